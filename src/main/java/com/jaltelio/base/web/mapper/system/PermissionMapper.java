/*
 * MyBatis mapper for permission rows keyed by a String pId, with a separate delete by parentId.
 */
package com.jaltelio.base.web.mapper.system;

import com.jaltelio.base.web.model.system.Permission;

import java.util.List;
import java.util.Map;

/**
 * 权限mapper;
 *
 */
public interface PermissionMapper {

    /**
     * @DESC 添加权限;
     */
    int addPermission(Permission permission);

    /**
     * @DESC 根据权限pId获取权限;
     */
    Map<String, Object> getPermissionById(String pId);

    /**
     * @DESC 根据权限pId修改权限;
     */
    int editPermissionById(Permission permission);

    /**
     * A second edit that takes the same Permission as editPermissionById. Which columns each edit
     * changes is set by the mapping.
     */
    int editPermissionStructure(Permission permission);

    /**
     * @DESC 根据权限pId删除权限;
     */
    int delPermissionById(String pId);

    /**
     * @DESC 根据权限parentId删除权限;
     */
    int delPermissionByPId(String parentId);

    /**
     * @DESC 权限列表;
     */
    List<Map<String, Object>> getPermissions();

    /**
     * Takes no arguments, like getPermissions.
     */
    List<Map<String, Object>> getPermissionsAll();

}
