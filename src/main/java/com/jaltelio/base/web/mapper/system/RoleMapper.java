/*
 * MyBatis mapper for roles and their links. It handles role rows, role-permission rows given as a
 * role id plus a list of permission ids, and user permission rows handled per role.
 */
package com.jaltelio.base.web.mapper.system;

import com.jaltelio.base.web.model.system.Role;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 角色mapper;
 *
 */
public interface RoleMapper {

    /**
     * @DESC 添加角色;
     */
    int addRole(Role role);

    /**
     * @DESC 获取角色;
     */
    Role getRoleById(String pId);

    /**
     * Returns rows of String maps for the given role id rather than an affected row count.
     */
    List<Map<String, String>> updateRolePermissions(String roleId);

    /**
     * @DESC 删除角色关联权限;
     */
    int deleteRolePermissions(String roleId);

    /**
     * Takes only the role id. Together with addUserPermissionsByRole, it handles the user
     * permission rows for a whole role rather than for one user.
     */
    int deleteUserPermissionsByRole(String roleId);

    int addUserPermissionsByRole(String roleId);

    /**
     * @DESC 添加角色关联权限;
     */
    int addRolePermissions(@Param("roleId") String roleId, @Param("permissionIds") List<String> permissionIds);

    /**
     * @DESC 根据角色pId修改角色;
     */
    int updateRoleById(Role role);

    /**
     * @DESC 根据角色pId删除角色;
     */
    int delRoleById(String pId);

    /**
     * @DESC 根据角色id集合删除角色;
     */
    int delRoleByIds(@Param("roleIds") List<String> roleIds);

    /**
     * @DESC 角色列表;
     */
    List<Map<String, Object>> getRoles(@Param("map") Map<String, Object> data);

    /**
     * @DESC 获得角色关联权限;
     */
    List<String> getPermissionIdsByRoleId(@Param("roleId") String roleId);

}
