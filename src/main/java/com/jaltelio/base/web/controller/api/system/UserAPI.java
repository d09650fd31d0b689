/*
 * Spring MVC controller for user management under /api: each handler takes path, body or query
 * input, passes it to UserService and wraps the outcome in an FdResponse with a numeric status
 * code and a fixed message. Create and update run AppUtils.validateModel on the User before the
 * service sees it. The current-user endpoints take no id from the request, so which user they
 * report is decided inside the service. Paging and batch-delete parameters are optional, so
 * handlers either substitute defaults or pass them through as given.
 */
package com.jaltelio.base.web.controller.api.system;

import com.jaltelio.base.core.entity.DatatablesViewPage;
import com.jaltelio.base.core.entity.FdResponse;
import com.jaltelio.base.core.entity.MapWapper;
import com.jaltelio.base.core.util.AppUtils;
import com.jaltelio.base.web.annotation.RequestJsonParam;
import com.jaltelio.base.web.model.system.User;
import com.jaltelio.base.web.service.system.UserService;

import java.util.HashMap;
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

@Controller
@RequestMapping(value = "/api")
public class UserAPI {

    /**
     * Single service dependency injected by the container; every endpoint below delegates to it,
     * so this controller keeps no state of its own.
     */
    @Resource
    private UserService userService;

    /**
     * 创建用户
     *
     * @param user 用户
     * @return 用户
     */
    @RequestMapping(value = "/user", method = RequestMethod.POST)
    @ResponseBody
    public FdResponse<User> addUser(@RequestBody User user) {
        // Validation runs before the service call, so the service is reached only after
        // validateModel returns normally.
        AppUtils.validateModel(user);
        // The 201 status is carried as a value inside the FdResponse, and the data is whatever
        // addUser returns, not the request object.
        return new FdResponse<>(HttpStatus.CREATED.value(), "\u7528\u6237\u521b\u5efa\u6210\u529f", userService.addUser(user));
    }

    /**
     * 获取单个用户信息
     *
     * @param id 用户id
     * @return 用户
     */
    @RequestMapping(value = "/users/{id}", method = RequestMethod.GET)
    @ResponseBody
    public FdResponse<User> getUserById(@PathVariable(value = "id") String id) {
        // The service result is returned as is; this handler does no null or not-found check of
        // its own.
        return new FdResponse<>(HttpStatus.OK.value(), "\u67e5\u8be2\u6210\u529f", userService.getUserById(id));
    }

    /**
     * 获取当前登陆用户的权限信息
     *
     * @return 权限信息
     */
    @RequestMapping(value = "/currentUser/permissions", method = RequestMethod.GET)
    @ResponseBody
    public FdResponse<Map<String, Object>> getCurrentUserPermissionById() {
        // Nothing from the request identifies the user, so the result depends only on the caller's
        // login state as the service reads it.
        return new FdResponse<>(HttpStatus.OK.value(), "\u67e5\u8be2\u6210\u529f", userService.getCurrentUserPermissionById());
    }

    /**
     * 获取当前用户的数据权限列表
     *
     * @return 权限列表
     */
    @RequestMapping(value = "/currentUser/dataDeparts", method = RequestMethod.GET)
    @ResponseBody
    public FdResponse<List<Map<String, Object>>> getCurrentUserDataDeparts() {
        return new FdResponse<>(HttpStatus.OK.value(), "\u67e5\u8be2\u6210\u529f", userService.getCurrentUserDataDeparts());
    }

    /**
     * 修改用户
     *
     * @param id   用户id
     * @param user 用户信息
     * @return 修改后的用户
     */
    @RequestMapping(value = "/users/{id}", method = RequestMethod.PUT)
    @ResponseBody
    public FdResponse<User> updataUserById(@PathVariable(value = "id") String id, @RequestBody User user) {
        // The path id overwrites any userId in the body, and it is set before validation so
        // validateModel checks the object with the id that will be used.
        user.setUserId(id);
        AppUtils.validateModel(user);
        userService.updateUserById(user);
        // The response echoes the request's User object after the update call; it is not reloaded,
        // so it shows stored values only if updateUserById changed this object.
        return new FdResponse<>(HttpStatus.OK.value(), "\u4fee\u6539\u6210\u529f", user);
    }

    /**
     * 修改密码
     *
     * @param id 用户id
     * @return 用户信息
     */
    @RequestMapping(value = "/users/{id}/password", method = RequestMethod.PUT)
    @ResponseBody
    public FdResponse<User> chgPassword(@PathVariable(value = "id") String id) {
        // Only the id is filled in and no request body is read, so the new password, if any, comes
        // entirely from chgPassword.
        User user = new User();
        user.setUserId(id);
        userService.chgPassword(user);
        return new FdResponse<>(HttpStatus.OK.value(), "\u4fee\u6539\u6210\u529f", user);
    }

    /**
     * 删除用户
     *
     * @param userId 用户id
     * @return 成功标识
     */
    @RequestMapping(value = "/users/{id}", method = RequestMethod.DELETE)
    @ResponseBody
    public FdResponse<User> delUserById(@PathVariable(value = "id") String userId) {
        userService.delUserById(userId);
        // Code 204 is sent with no data object.
        return new FdResponse<>(HttpStatus.NO_CONTENT.value(), "\u5220\u9664\u6210\u529f");
    }

    /**
     * 批量删除用户
     *
     * @param userIds 用户ids
     * @return 成功标识
     */
    @RequestMapping(value = "/users/batch", method = RequestMethod.DELETE)
    @ResponseBody
    public FdResponse<List<User>> delUserByIds(@RequestJsonParam(value = "ids", required = false) List<String> userIds) {
        // With required=false, userIds is null when the "ids" parameter is absent, and it is
        // passed to the service unchanged.
        userService.delUserByIds(userIds);
        return new FdResponse<>(HttpStatus.NO_CONTENT.value(), "\u5220\u9664\u6210\u529f");
    }

    /**
     * 获取用户列表
     *
     * @param start     起始位置
     * @param pageSize  每页条数
     * @param condition 查询条件
     * @return 用户列表
     */
    @RequestMapping(value = "/users", method = RequestMethod.GET)
    @ResponseBody
    public FdResponse<DatatablesViewPage<Map<String, Object>>> getUsers(@RequestParam(value = "start", required = false, defaultValue = "0") int start,
                                                                        @RequestParam(value = "length", required = false, defaultValue = "0") int pageSize,
                                                                        @RequestJsonParam(value = "condition", required = false) MapWapper<String, Object> condition) {
        // start and length default to 0 when missing, and length is bound to pageSize; a missing
        // condition becomes an empty HashMap so getUsers always gets a non-null map.
        List<Map<String, Object>> users = userService.getUsers(start, pageSize, condition == null ? new HashMap<String, Object>() : condition.getInnerMap());
        // The list is wrapped as is; this handler does no paging or counting.
        DatatablesViewPage<Map<String, Object>> page = new DatatablesViewPage<>(users);
        return new FdResponse<>(HttpStatus.OK.value(), "\u83b7\u53d6\u7528\u6237\u5217\u8868\u6210\u529f", page);
    }

    /**
     * 获取用户的数据权限部门编号列表
     *
     * @param userId 用户id
     * @return 部门编号列表
     */
    @RequestMapping(value = "/users/{userId}/dataDepartIds", method = RequestMethod.GET)
    @ResponseBody
    public FdResponse<List<String>> getDataDepartIdsByUserId(@PathVariable(value = "userId") String userId) {
        return new FdResponse<>(HttpStatus.OK.value(), "\u83b7\u53d6\u7528\u6237\u5217\u8868\u6210\u529f", userService.getDataDepartIdsByUserId(userId));
    }

    /**
     * 编辑用户数据权限
     */
    @RequestMapping(value = "/users/{userId}/dataDepartIds", method = RequestMethod.PUT)
    @ResponseBody
    public FdResponse<List<String>> editDataDepartIdsByUserId(@PathVariable(value = "userId") String userId, @RequestBody List<String> dataDepartIds) {
        // The request body list is passed unchanged, and the response carries only a code and
        // message with no data.
        userService.editDataDepartIdsByUserId(userId, dataDepartIds);
        return new FdResponse<>(HttpStatus.OK.value(), "\u4fee\u6539\u7528\u6237\u7684\u6570\u636e\u6743\u9650\u6210\u529f");
    }
}
