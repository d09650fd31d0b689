/*
 * Serves routes under /public/api rather than /api. The court tree handler asks BasicDataService
 * for the tree of type court with an empty second argument and returns its list of string maps
 * with status 200. The user handlers bind their request data and answer with status codes and
 * messages only.
 */
package com.jaltelio.base.web.controller.api.system;

import com.jaltelio.base.core.entity.FdResponse;
import com.jaltelio.base.core.util.AppUtils;
import com.jaltelio.base.web.annotation.RequestJsonParam;
import com.jaltelio.base.web.model.system.User;
import com.jaltelio.base.web.service.system.BasicDataService;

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
 * 不需要权限验证的接口
 *
 */
@Controller
@RequestMapping(value = "/public/api")
public class PublicAPI {
    /**
     * Only the court tree lookup uses this service.
     */
    @Resource
    private BasicDataService basicDataService;

    @RequestMapping(value = "/basicdata/trees/court", method = RequestMethod.GET)
    @ResponseBody
    public FdResponse<List<Map<String, String>>> getTrees() {
        // The empty string is passed as the second getTree argument; what it selects is decided
        // inside BasicDataService.
        return new FdResponse<>(HttpStatus.OK.value(), "查询成功", basicDataService.getTree("court", ""));
    }

    @RequestMapping(value = "/user", method = RequestMethod.POST)
    @ResponseBody
    public FdResponse<User> addUser(@RequestBody User user) {
        // Validation runs before the 201 response is built.
        AppUtils.validateModel(user);
        return new FdResponse<>(HttpStatus.CREATED.value(), "用户创建成功");
    }

    @RequestMapping(value = "/users/{id}", method = RequestMethod.DELETE)
    @ResponseBody
    public FdResponse<User> delUserById(@PathVariable("id") String userId) {
        return new FdResponse<>(HttpStatus.NO_CONTENT.value(), "删除成功");
    }

    @RequestMapping(value = "/users/{id}", method = RequestMethod.PUT)
    @ResponseBody
    public FdResponse<User> updataUserById(@PathVariable("id") String id) {
        System.out.println(id);
        return new FdResponse<>(HttpStatus.OK.value(), "修改成功");
    }

    @RequestMapping(value = "/users/batch", method = RequestMethod.DELETE)
    @ResponseBody
    public FdResponse<List<User>> delUserByIds(@RequestJsonParam(value = "ids", required = false) List<String> userIds) {
        // ids is optional and bound from JSON through RequestJsonParam, so a request without it
        // binds the parameter as null.
        return new FdResponse<>(HttpStatus.NO_CONTENT.value(), "删除成功");
    }
}
