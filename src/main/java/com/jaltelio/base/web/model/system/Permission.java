/*
 * Permission record covering menu, page element and interface entries. It also has
 * getPermissionValueRestFul, which combines a stored rest[...] value with the request method to
 * give the matching permission string. REST_ACTIONS is filled once at class load and only read
 * afterwards, and Bean Validation checks only permissionName.
 */
package com.jaltelio.base.web.model.system;

import java.util.HashMap;
import java.util.Map;

import javax.validation.constraints.NotBlank;

/** 权限: 菜单(1), 页面元素(2), 接口(3) */
public class Permission {

    /** Shiro rest 过滤器对请求方法的动作映射 */
    private static final Map<String, String> REST_ACTIONS = new HashMap<>();

    static {
        // Keys are upper-case method names; HEAD, PATCH and other methods have no entry and so get
        // no action.
        REST_ACTIONS.put("GET", "read");
        REST_ACTIONS.put("POST", "create");
        REST_ACTIONS.put("PUT", "update");
        REST_ACTIONS.put("DELETE", "delete");
    }

    private String permissionId;
    @NotBlank
    private String permissionName;
    private String parentId;
    /**
     * Holds the type code as a String, so compare it with "1", "2" or "3", not with numbers.
     */
    private String permissionType;
    private String pageUrl;
    private String htmlEl;
    private String requestUrl;
    /**
     * Read as an HTTP method name by getPermissionValueRestFul, without regard to case.
     */
    private String requestType;
    /**
     * Either rest[resource], which getPermissionValueRestFul rewrites, or any other value, which
     * it returns untouched.
     */
    private String permissionValue;
    private String iconClass;
    /**
     * Integer, so an unset order is null rather than 0.
     */
    private Integer orderNo;

    public String getPermissionId() {
        return permissionId;
    }

    public void setPermissionId(String permissionId) {
        this.permissionId = permissionId;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getHtmlEl() {
        return htmlEl;
    }

    public void setHtmlEl(String htmlEl) {
        this.htmlEl = htmlEl;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getPermissionValue() {
        return permissionValue;
    }

    public void setPermissionValue(String permissionValue) {
        this.permissionValue = permissionValue;
    }

    public String getIconClass() {
        return iconClass;
    }

    public void setIconClass(String iconClass) {
        this.iconClass = iconClass;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * 域授予的权限串, 与过滤器链检查的一致: perms[x] 原样返回; rest[x] 按请求方式得到 x:read 等
     * (与 Shiro 的 rest 过滤器相同), 未给请求方式时为 x (包含其所有动作).
     */
    public String getPermissionValueRestFul() {
        // Null, and any value without the rest[ prefix, leave by this early return.
        if (permissionValue == null || !permissionValue.startsWith("rest[")) {
            return permissionValue;
        }
        // Drops the five-character "rest[" prefix and the last character, e.g. "rest[user]" gives
        // "user".
        String resource = permissionValue.substring(5, permissionValue.length() - 1);
        // Upper-casing lets "post" match POST; a null or unmapped method gives a null action.
        String action = requestType == null ? null : REST_ACTIONS.get(requestType.toUpperCase());
        // E.g. "rest[user]" with "post" gives "user:create", and with "PATCH" or no method gives
        // just "user".
        return action == null ? resource : resource + ":" + action;
    }
}
