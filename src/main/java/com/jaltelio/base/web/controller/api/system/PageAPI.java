/*
 * Maps GET URLs to view names for server-rendered pages. Each handler returns a String that
 * Spring's view resolver turns into a template, and none adds model data. The class has no
 * @RequestMapping prefix, so paths are matched from the application root, and the bean is
 * registered under the explicit name PageAPI.
 */
package com.jaltelio.base.web.controller.api.system;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 页面
 *
 */
@Controller("PageAPI")
public class PageAPI {
    @RequestMapping(value = { "/login" }, method = { RequestMethod.GET})
    public String login(){
        // The login and index views live at the template root, while the management pages below
        // sit under system/.
        return "login";
    }

    @RequestMapping(value = { "/index" }, method = { RequestMethod.GET})
    public String index() {
        return "index";
    }

    /**
     * For the user, role, depart, permission, dimension and userAuthorize routes, the view name is
     * the URL segment prefixed with system/.
     */
    @RequestMapping(value = { "/user" }, method = { RequestMethod.GET})
    public String user() {
        return "system/user";
    }

    @RequestMapping(value = { "/role" }, method = { RequestMethod.GET})
    public String role() {
        return "system/role";
    }

    @RequestMapping(value = { "/depart" }, method = { RequestMethod.GET})
    public String depart() {
        return "system/depart";
    }

    @RequestMapping(value = { "/permission" }, method = { RequestMethod.GET})
    public String permission() {
        return "system/permission";
    }

    @RequestMapping(value = {"/dimension"}, method = {RequestMethod.GET})
    public String dimension() {
        return "system/dimension";
    }

    @RequestMapping(value = {"/userAuthorize"}, method = {RequestMethod.GET})
    public String userAuthorize() {
        return "system/userAuthorize";
    }


    /**
     * Monitoring pages use a monitor/ URL prefix that mirrors their template folder, so route and
     * view name match.
     */
    @RequestMapping(value = {"/monitor/systemBase"}, method = {RequestMethod.GET})
    public String monitorSystemBase() {
        return "monitor/systemBase";
    }

    @RequestMapping(value = {"/monitor/sql"}, method = {RequestMethod.GET})
    public String monitorSql() {
        return "monitor/sql";
    }

    @RequestMapping(value = {"/monitor/uri"}, method = {RequestMethod.GET})
    public String monitorUri() {
        return "monitor/uri";
    }

    @RequestMapping(value = {"/monitor/dataSource"}, method = {RequestMethod.GET})
    public String monitorDataSource() {
        return "monitor/dataSource";
    }

    @RequestMapping(value = {"/log"}, method = {RequestMethod.GET})
    public String log() {
        return "system/log";
    }
    /**
     * The path has no leading slash; Spring prepends one when it registers the pattern, so this
     * still matches /feedback.
     */
    @RequestMapping(value = {"feedback"}, method = {RequestMethod.GET})
    public String feedback() {
        return "system/feedback";
    }
    /**
     * 无权限页面
     *
     * @return
     */
    @RequestMapping(value = {"/authorFail"}, method = {RequestMethod.GET})
    public String authorFail() {
        // The route /authorFail and the template noAuth have different names, so renaming one does
        // not change the other.
        return "system/noAuth";
    }

    /**
     * 报错404的页面
     *
     * @return
     */
    @RequestMapping(value = {"/noFound"}, method = {RequestMethod.GET})
    public String noFound() {
        // The route /noFound renders system/noFound; the URL and the template name match here.
        return "system/noFound";
    }

    @RequestMapping(value = {"/sysError"}, method = {RequestMethod.GET})
    public String sysError() {
        // Renders the system/sysError template for the /sysError route.
        return "system/sysError";
    }


}
