/*
 * Handles sign-in, sign-out, password change and current-user lookup under /api using Shiro. GET
 * /ssologin and POST /login follow the same sequence. Each gets the current subject and logs in
 * with an AuthorizeToken, unless the subject is already authenticated under the same user name.
 * Each then writes a LoginLog through AuthorizeService, loads the user's permissions, and either
 * stores them in AppSession or logs the subject out. /ssologin answers with view names and puts
 * messages in the model, while /login answers with FdResponse status codes; getIpAddr supplies the
 * client address for the login log.
 */
package com.jaltelio.base.web.controller.api.security;

import com.jaltelio.base.core.entity.FdResponse;
import com.jaltelio.base.core.exception.FdNotFoundException;
import com.jaltelio.base.core.exception.FdParameterException;
import com.jaltelio.base.core.util.AppUtils;
import com.jaltelio.base.web.core.AppSession;
import com.jaltelio.base.web.model.system.LoginLog;
import com.jaltelio.base.web.model.system.Password;
import com.jaltelio.base.web.model.system.Permission;
import com.jaltelio.base.web.model.system.User;
import com.jaltelio.base.web.security.AuthorizeToken;
import com.jaltelio.base.web.service.security.AuthorizeService;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api")
public class AuthorizeAPI {

    private static final Logger LOGGER = LoggerFactory.getLogger(AuthorizeAPI.class);

    /**
     * Injected service used for login logs, permission lookup and password changes.
     */
    @Resource
    AuthorizeService authorizeService;

    /**
     * Credentials arrive as query parameters and are not checked for emptiness. Blank values go
     * straight to the login attempt, whose failure shows the login view.
     */
    @RequestMapping(value = "/ssologin", method = RequestMethod.GET)
    public String auth(HttpServletRequest request, HttpServletResponse response, Model model) {
        String userName = request.getParameter("userName");
        String departId = request.getParameter("departId");
        String password = request.getParameter("password");

        Subject subject = SecurityUtils.getSubject();
        // Without a subject or session there is nothing to log in to, so the login view is shown
        // with a generic error.
        if (subject == null || subject.getSession() == null) {
            model.addAttribute("message", "未知错误.");
            return "login";
        }
        if (!subject.isAuthenticated()) {
            // The fourth AuthorizeToken argument is true on this path and false on POST /login.
            AuthorizeToken token = new AuthorizeToken(userName, password, departId, true);
            try {
                subject.login(token);
            } catch (AuthenticationException e) {
                model.addAttribute("message", "用户名或密码错误,登录失败.");
                return "login";
            }
        } else {
            // When the subject is already signed in and the name matches the request, the existing
            // login is kept without checking the password. A different name logs the old user out
            // first, so the new principal replaces it.
            User user = (User) subject.getPrincipal();
            if (!user.getUserName().equals(userName)) {
                subject.logout();
                AuthorizeToken token = new AuthorizeToken(userName, password, departId, true);
                try {
                    subject.login(token);
                } catch (AuthenticationException e) {
                    model.addAttribute("message", "用户名或密码错误,登录失败.");
                    return "login";
                }
            }
        }
        // The log entry is written once authentication succeeds and before the permission check. A
        // user then turned away for lacking permissions still has a recorded login.
        LoginLog log = new LoginLog();
        log.setId(AppUtils.randomUUID());
        log.setLoginIP(getIpAddr(request));
        log.setUserAgent(request.getHeader("User-Agent"));
        authorizeService.addLoginLog(log);

        // The principal is read again because the login above may have replaced it.
        User user = (User) subject.getPrincipal();
        List<Permission> permissions = authorizeService.getPermissionByUser(user.getUserId());
        // No permissions means no access, so the subject is logged out rather than left
        // authenticated.
        if (permissions == null || permissions.isEmpty()) {
            subject.logout();
            model.addAttribute("message", "您暂无权限访问此系统,请联系管理员授权.");
            return "login";
        } else {
            try {
                // An FdNotFoundException from storing the permissions is only logged; the user is
                // still redirected as signed in.
                AppSession.setUserPermissions(permissions);
            } catch (FdNotFoundException e) {
                LOGGER.error(e.getMessage(), e);
            }
            return "redirect:/index";
        }

    }

    @RequestMapping(value = "/login", method = RequestMethod.POST)
    @ResponseBody
    public FdResponse<String> auth(@RequestParam(required = false) String userName,
                                   @RequestParam(required = false) String password,
                                   @RequestParam(required = false) String departId,
                                   HttpServletRequest request) {

        // The department is checked before the user name and password, so a request missing all
        // three reports the department message. The thrown exception leaves this method unhandled.
        if (StringUtils.isEmpty(departId)) {
            throw new FdParameterException("请选择法院.");
        }
        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(password)) {
            throw new FdParameterException("请输入用户名和密码.");
        }

        Subject subject = SecurityUtils.getSubject();
        // Answers 404 rather than 401 when there is no subject or session.
        if (subject == null || subject.getSession() == null) {
            return new FdResponse<>(HttpStatus.NOT_FOUND.value(), "未知错误.");
        }
        if (!subject.isAuthenticated()) {
            AuthorizeToken token = new AuthorizeToken(userName, password, departId, false);
            try {
                subject.login(token);
            } catch (AuthenticationException e) {
                // A failed first login and a failed re-login after switching users both return 401
                // with the same message.
                return new FdResponse<>(HttpStatus.UNAUTHORIZED.value(), "用户名或密码错误,登录失败.");
            }
        } else {
            User user = (User) subject.getPrincipal();
            if (!user.getUserName().equals(userName)) {
                subject.logout();
                AuthorizeToken token = new AuthorizeToken(userName, password, departId, false);
                try {
                    subject.login(token);
                } catch (AuthenticationException e) {
                    return new FdResponse<>(HttpStatus.UNAUTHORIZED.value(), "用户名或密码错误,登录失败.");
                }
            }
        }
        LoginLog log = new LoginLog();
        log.setId(AppUtils.randomUUID());
        log.setLoginIP(getIpAddr(request));
        log.setUserAgent(request.getHeader("User-Agent"));
        authorizeService.addLoginLog(log);

        User user = (User) subject.getPrincipal();
        List<Permission> permissions = authorizeService.getPermissionByUser(user.getUserId());
        // Same outcome as the GET path, but reported as a 401 response instead of the login view.
        if (permissions == null || permissions.isEmpty()) {
            subject.logout();
            return new FdResponse<>(HttpStatus.UNAUTHORIZED.value(), "您暂无权限访问此系统,请联系管理员授权.");
        } else {
            try {
                AppSession.setUserPermissions(permissions);
            } catch (FdNotFoundException e) {
                LOGGER.error(e.getMessage(), e);
            }
            if (user.getPasswordChgTimes() < 1) {
                ;
            }
            // Success returns status 200 with a message and no data; the session now holds the
            // principal and its permissions.
            return new FdResponse<>(HttpStatus.OK.value(), "登录成功");
        }
    }

    @RequestMapping(value = "/logout", method = RequestMethod.GET)
    @ResponseBody
    public FdResponse<String> logout() {
        // Does nothing when there is no subject, and always answers with a default FdResponse.
        Subject subject = SecurityUtils.getSubject();
        if (subject != null) {
            subject.logout();
        }
        return new FdResponse<>();
    }

    @RequestMapping(value = "/password", method = RequestMethod.PUT)
    @ResponseBody
    public FdResponse<Password> editUserPassword(@RequestBody Password pwd) {
        // After the service call, the request body is returned unchanged as the response data.
        authorizeService.editUserPassword(pwd);
        return new FdResponse<>(HttpStatus.OK.value(), "密码修改成功", pwd);
    }

    @RequestMapping(value = "/currentUser", method = RequestMethod.GET)
    @ResponseBody
    public FdResponse<User> getCurrentUser() {
        // Builds a fresh User with only the listed fields copied from the session user. Any field
        // not copied stays at its default in the response.
        User user = AppSession.getCurrentUser();
        User info = new User();
        info.setUserId(user.getUserId());
        info.setUserName(user.getUserName());
        info.setLoginName(user.getLoginName());
        info.setUserMobile(user.getUserMobile());
        info.setUserEmail(user.getUserEmail());
        info.setUserSex(user.getUserSex());
        info.setWorkDuty(user.getWorkDuty());
        info.setCompanyId(user.getCompanyId());
        info.setWorkTelephone(user.getWorkTelephone());
        info.setUserBirthdate(user.getUserBirthdate());
        info.setDepartId(user.getDepartId());
        info.setDepartName(user.getDepartName());
        info.setRoles(user.getRoles());

        return new FdResponse<>(HttpStatus.OK.value(), "获取当前用户信息成功", info);
    }

    @RequestMapping(value = "/authorFail", method = RequestMethod.GET)
    @ResponseBody
    public FdResponse<String> authorFail() {
        // Answers with a default FdResponse carrying no data.
        return new FdResponse<>();
    }

    /**
     * 获取请求主机IP地址,如果通过代理进来，则透过防火墙获取真实IP地址.
     */
    private String getIpAddr(HttpServletRequest request) {
        // Without a request, the login log gets an empty address.
        if (request == null) {
            return "";
        }
        // Headers are tried in this order: x-forwarded-for, Proxy-Client-IP, WL-Proxy-Client-IP. A
        // value counts as missing when it is empty or equals unknown in any case, and the socket's
        // remote address is the last fallback.
        String ipString = request.getHeader("x-forwarded-for");
        if (StringUtils.isEmpty(ipString) || "unknown".equalsIgnoreCase(ipString)) {
            ipString = request.getHeader("Proxy-Client-IP");
        }
        if (StringUtils.isEmpty(ipString) || "unknown".equalsIgnoreCase(ipString)) {
            ipString = request.getHeader("WL-Proxy-Client-IP");
        }
        if (StringUtils.isEmpty(ipString) || "unknown".equalsIgnoreCase(ipString)) {
            ipString = request.getRemoteAddr();
        }

        // 多个路由时，取第一个非unknown的ip
        String[] arr = ipString.split(",");
        for (String str : arr) {
            if (!"unknown".equalsIgnoreCase(str)) {
                ipString = str;
                break;
            }
        }
        return ipString;
    }
}
