/*
 * MyBatis mapper for users, whose writes come in pairs: add, update, single delete and batch
 * delete each have an Ext twin that takes the same argument. It also manages user-role links, user
 * permissions, passwords and the data department ids of each user.
 */
package com.jaltelio.base.web.mapper.system;

import com.jaltelio.base.web.model.system.Role;
import com.jaltelio.base.web.model.system.User;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 用户mapper;
 *
 */
public interface UserMapper {

    /**
     * @DESC 添加用户;
     */
    int addUser(User user);

    int addUserExt(User user);

    /**
     * @DESC 根据用户pId获取用户;
     */
    User getUserById(String userId);

    /**
     * @DESC 根据用户pId修改用户;
     */
    int updateUserById(User user);

    /**
     * Ext twin of updateUserById, taking the same User.
     */
    int updateUserExtById(User user);

    /**
     * @DESC 修改用户密码;
     */
    int chgPassword(User user);

    /**
     * @DESC 根据用户pId删除用户;
     */
    int delUserById(String pId);

    /**
     * Ext twin of delUserById, taking the same pId.
     */
    int delUserExtById(String pId);

    /**
     * @DESC 根据用户id集合删除用户;
     */
    int delUserByIds(@Param("userIds") List<String> userIds);

    /**
     * Batch twin of delUserExtById, with the ids bound as "userIds" like delUserByIds.
     */
    int delUserExtByIds(@Param("userIds") List<String> userIds);

    /**
     * @DESC 用户列表;
     */
    List<Map<String, Object>> getUsers(@Param("map") Map<String, Object> data);

    /**
     * @DESC 功能权限获取;
     */
    List<Map<String, String>> getUserPermissionMenu(@Param("userId") String userId);

    /**
     * @DESC 获取没有权限的html元素;
     */
    List<String> getUserNoAuthHtmlEl(@Param("userId") String userId);

    /**
     * @DESC 解除用户角色关联;
     */
    int deleteUserRole(@Param("userId") String userId);

    /**
     * @DESC 添加用户角色关联;
     */
    int addUserRole(@Param("userId") String userId, @Param("roles") List<Role> roles, @Param("currentUserId") String currentUserId);

    /**
     * @DESC 删除用户相关权限;
     */
    int deleteUserPermission(@Param("userId") String userId);

    /**
     * @DESC 更新用户关联权限
     * 附加条件：用户拥有的角色
     */
    int addUserPermission(@Param("userId") String userId);

    /**
     * Returns the data department ids as one String, the same form that editDataDepartIdsByUserId
     * writes, whereas getDefaultDataDepartIds returns a list.
     */
    String getDataDepartIds(@Param("userId") String userId);

    /**
     * @DESC 获取默认的数据部门;
     */
    List<String> getDefaultDataDepartIds(@Param("departId") String departId);

    /**
     * @DESC 获取当前用户的数据部门;
     */
    List<Map<String, Object>> getCurrentUserDataDeparts(@Param("departId") String departId);

    /**
     * @DESC 修改用户分配部门;
     */
    int editDataDepartIdsByUserId(@Param("userId") String userId, @Param("dataDepartIds") String dataDepartIds);

}
