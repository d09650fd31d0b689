/*
 * Exposes create, read, update, delete and listing of permissions under /api, with storage
 * delegated to PermissionService. Adding, editing by id and deleting are each followed by
 * AuthorizeService.updatePermission. That refresh runs after the service call so it reads the
 * changed data. Reads return generic maps rather than Permission objects.
 */
package com.jaltelio.base.web.controller.api.system;

import com.jaltelio.base.core.entity.FdResponse;
import com.jaltelio.base.core.util.AppUtils;
import com.jaltelio.base.web.model.system.Depart;
import com.jaltelio.base.web.model.system.Permission;
import com.jaltelio.base.web.service.security.AuthorizeService;
import com.jaltelio.base.web.service.system.PermissionService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 权限处理接口
 *
 */
@Controller
@RequestMapping(value = "/api")
public class PermissionAPI {
    /**
     * Stores and loads permission records for every handler here.
     */
    @Resource
    private PermissionService permissionService;
    /**
     * Used only to refresh authorization data after the add, edit-by-id and delete calls.
     */
    @Resource
    private AuthorizeService authorizeService;

    /**
     * 添加权限
     *
     * @param permission
     * @return
     */
    @RequestMapping(value = "/permission", method = RequestMethod.POST)
    @ResponseBody
    public FdResponse<Permission> addPermission(@RequestBody Permission permission) {
        // Validation comes before both the insert and the authorization refresh, so a body that
        // fails it is checked before either step is reached.
        AppUtils.validateModel(permission);
        Permission addPermission = permissionService.addPermission(permission);
        //更新权限资源
        authorizeService.updatePermission();
        // Returns the object the service produced, which can carry fields set during the insert,
        // rather than the request body.
        return new FdResponse<>(HttpStatus.CREATED.value(), "权限创建成功", addPermission);
    }

    /**
     * 根据id查询单个权限信息
     *
     * @param id
     * @return
     */
    @RequestMapping(value = "/permissions/{id}", method = RequestMethod.GET)
    @ResponseBody
    public FdResponse<Map<String, Object>> getPermissionById(@PathVariable("id") String id) {
        // The permission comes back as a generic map, so its keys are whatever the service's
        // lookup yields.
        return new FdResponse<>(HttpStatus.OK.value(), "查询成功", permissionService.getPermissionById(id));
    }

    /**
     * 更新权限结构
     *
     * @param permissions
     * @return
     */
    @RequestMapping(value = "/permissions/structure", method = RequestMethod.PUT)
    @ResponseBody
    public FdResponse<List<Permission>> editPermissionStructure(@RequestBody List<Permission> permissions) {
        // The whole list goes to the service in one call, and the response carries only a status
        // and message.
        permissionService.editPermissionStructure(permissions);
        return new FdResponse<>(HttpStatus.OK.value(), "修改成功");
    }

    /**
     * 根据id更新权限信息
     *
     * @param id
     * @param permission
     * @return
     */
    @RequestMapping(value = "/permissions/{id}", method = RequestMethod.PUT)
    @ResponseBody
    public FdResponse<Permission> editPermissionById(@PathVariable("id") String id, @RequestBody Permission permission) {
        // The path id overwrites any id in the body before validation and the update, so the URL
        // alone decides which permission is edited.
        permission.setPermissionId(id);
        AppUtils.validateModel(permission);
        permissionService.editPermissionById(permission);
        //更新权限资源
        authorizeService.updatePermission();
        // Echoes the request body with the path id applied, rather than reloading the stored
        // record.
        return new FdResponse<>(HttpStatus.OK.value(), "修改成功", permission);
    }

    /**
     * 根据id删除权限信息
     *
     * @param id
     * @return
     */
    @RequestMapping(value = "/permissions/{id}", method = RequestMethod.DELETE)
    @ResponseBody
    public FdResponse<Depart> delPermissionById(@PathVariable("id") String id) {
        // The refresh runs only after the delete has been handed to the service, so authorization
        // data is rebuilt without the removed permission.
        permissionService.delPermissionById(id);
        //更新权限资源
        authorizeService.updatePermission();
        return new FdResponse<>(HttpStatus.NO_CONTENT.value(), "删除成功");
    }

    /**
     * 获取权限列表
     *
     * @return
     */
    @RequestMapping(value = "/permissions", method = RequestMethod.GET)
    @ResponseBody
    public FdResponse<List<Map<String, Object>>> getPermissions() {
        // getPermissions and getPermissionsAll differ only in which service method they call; any
        // difference in which rows come back is decided in the service.
        List<Map<String, Object>> list = permissionService.getPermissions();
        return new FdResponse<>(HttpStatus.OK.value(), "获取权限列表成功", list);
    }

    /**
     * 获取全部权限列表
     *
     * @return
     */
    @RequestMapping(value = "/permissions/all", method = RequestMethod.GET)
    @ResponseBody
    public FdResponse<List<Map<String, Object>>> getPermissionsAll() {
        // Returns the service's list unchanged with status 200, with no paging applied here.
        List<Map<String, Object>> list = permissionService.getPermissionsAll();
        return new FdResponse<>(HttpStatus.OK.value(), "获取权限列表成功", list);
    }
}
