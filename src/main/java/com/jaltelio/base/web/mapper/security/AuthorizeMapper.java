/*
 * MyBatis mapper behind login and authorization that looks up users and permissions, changes a
 * password and records a login log.
 */
package com.jaltelio.base.web.mapper.security;

import com.jaltelio.base.web.model.system.LoginLog;
import com.jaltelio.base.web.model.system.Permission;
import com.jaltelio.base.web.model.system.User;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 授权认证mapper;
 *
 */
public interface AuthorizeMapper {

    /**
     * Returns a list, so a name and departId pair can yield no user or several, and the caller
     * must handle both.
     */
    List<User> getUserByName(@Param("userName") String userName, @Param("departId") String departId);

    List<Permission> getUserPermissions(@Param("userId") String userId);

    void updatePermission();

    List<Permission> getPermissions();

    int editUserPassword(User user);

    int addLoginLog(LoginLog loginLog);

}
