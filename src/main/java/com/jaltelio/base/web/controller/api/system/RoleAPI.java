/*
 * Serves role management under /api: create, fetch, update, single and batch delete, paged
 * listing, and reading or replacing the permission ids attached to a role. Each handler binds
 * request data and validates Role bodies where they are created or updated. It then delegates to
 * RoleService and wraps the outcome in an FdResponse with an HTTP status code and message.
 */
package com.jaltelio.base.web.controller.api.system;

import com.jaltelio.base.core.entity.DatatablesViewPage;
import com.jaltelio.base.core.entity.FdResponse;
import com.jaltelio.base.core.entity.MapWapper;
import com.jaltelio.base.core.util.AppUtils;
import com.jaltelio.base.web.annotation.RequestJsonParam;
import com.jaltelio.base.web.model.system.Role;
import com.jaltelio.base.web.service.system.RoleService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 角色处理接口
 *
 */
@Controller
@RequestMapping(value = "/api")
public class RoleAPI {
    @Resource
    private RoleService roleService;

    /**
     * 添加角色
     *
     * @param role
     * @return
     */
    @RequestMapping(value = "/role", method = RequestMethod.POST)
    @ResponseBody
    public FdResponse<Role> addRole(@RequestBody Role role) {
        // Validation runs first, and the data returned is the object addRole produces, not the
        // request body, so fields the service sets appear in the response.
        AppUtils.validateModel(role);
        return new FdResponse<>(HttpStatus.CREATED.value(), "角色创建成功", roleService.addRole(role));
    }

    /**
     * 根据id获取角色
     *
     * @param id
     * @return
     */
    @RequestMapping(value = "/roles/{id}", method = RequestMethod.GET)
    @ResponseBody
    public FdResponse<Role> getRoleById(@PathVariable("id") String id) {
        // Returns whatever the service finds for the id; how an unknown id is reported is left to
        // RoleService.
        return new FdResponse<>(HttpStatus.OK.value(), "查询成功", roleService.getRoleById(id));
    }

    /**
     * 更新角色权限
     *
     * @param roleId
     * @param permissionIds
     * @return
     */
    @RequestMapping(value = "/roles/{id}/permissions", method = RequestMethod.PUT)
    @ResponseBody
    public FdResponse<String> updateRolePermissions(@PathVariable("id") String roleId, @RequestBody List<String> permissionIds) {
        // The JSON body is a plain array of permission id strings, for example ["p1","p2"], and
        // both it and the role id go to the service in a single call.
        roleService.updateRolePermissions(roleId, permissionIds);
        return new FdResponse<>(HttpStatus.OK.value(), "修改角色权限成功", null);
    }

    /**
     * 根据id修改角色信息
     *
     * @param id
     * @param role
     * @return
     */
    @RequestMapping(value = "/roles/{id}", method = RequestMethod.PUT)
    @ResponseBody
    public FdResponse<Role> updataRoleById(@PathVariable("id") String id, @RequestBody Role role) {
        // The path id is set before validation and the update, so the URL decides which role is
        // changed whatever id the body carried.
        role.setRoleId(id);
        AppUtils.validateModel(role);
        roleService.updateRoleById(role);
        // Echoes the bound role with the path id applied, rather than reloading it from storage.
        return new FdResponse<>(HttpStatus.OK.value(), "修改成功", role);
    }

    /**
     * 根据id删除角色信息
     *
     * @param id
     * @return
     */
    @RequestMapping(value = "/roles/{id}", method = RequestMethod.DELETE)
    @ResponseBody
    public FdResponse<Role> delRoleById(@PathVariable("id") String id) {
        // Deletes by the path id alone; the response carries only a status and message.
        roleService.delRoleById(id);
        return new FdResponse<>(HttpStatus.NO_CONTENT.value(), "删除成功");
    }

    /**
     * 批量删除角色信息
     *
     * @param roleIds
     * @return
     */
    @RequestMapping(value = "/roles/batch", method = RequestMethod.DELETE)
    @ResponseBody
    public FdResponse<List<Role>> delRoleByIds(@RequestJsonParam(value = "ids", required = false) List<String> roleIds) {
        // ids is optional and read as a JSON list, so a request without it passes null to
        // delRoleByIds; with ids=["a","b"] both ids go to the service in one call.
        roleService.delRoleByIds(roleIds);
        return new FdResponse<>(HttpStatus.NO_CONTENT.value(), "删除成功");
    }

    /**
     * 分页条件查询角色信息
     *
     * @param start
     * @param pageSize
     * @param condition
     * @return
     */
    @RequestMapping(value = "/roles", method = RequestMethod.GET)
    @ResponseBody
    public FdResponse<DatatablesViewPage<Map<String, Object>>> getRoles(
            @RequestParam(value = "start", required = false, defaultValue = "0") int start,
            @RequestParam(value = "length", required = false, defaultValue = "0") int pageSize,
            @RequestJsonParam(value = "condition", required = false) MapWapper<String, Object> condition) {
        // start is the row offset and pageSize comes from the length parameter, so
        // start=20&length=10 asks for rows 21 to 30, the third page of ten. A missing condition
        // reaches the service as null rather than an empty map.
        List<Map<String, Object>> list = roleService.getRoles(start, pageSize, condition == null ? null : condition.getInnerMap());
        DatatablesViewPage<Map<String, Object>> page = new DatatablesViewPage<>(list);
        // The rows are wrapped as they are into a DatatablesViewPage for the Datatables-style
        // client.
        return new FdResponse<>(HttpStatus.OK.value(), "获取角色列表成功", page);
    }

    /**
     * 查询角色的权限id
     *
     * @param id
     * @return
     */
    @RequestMapping(value = "/roles/{id}/permissionIds", method = RequestMethod.GET)
    @ResponseBody
    public FdResponse<List<String>> getPermissionIdsByRoleId(@PathVariable("id") String id) {
        // Returns only the ids, not full permission records, in the order the service gives them;
        // this pairs with the permission-id update above.
        List<String> permissionIds = roleService.getPermissionIdsByRoleId(id);
        return new FdResponse<>(HttpStatus.OK.value(), "查询成功", permissionIds);
    }
}
