/*
 * Plain holder for one login record's id, client IP and user agent, with no validation
 * constraints; values are stored exactly as set.
 */
package com.jaltelio.base.web.model.system;

/** 登录日志 */
public class LoginLog {

    private String id;
    private String loginIP;
    private String userAgent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginIP() {
        return loginIP;
    }

    public void setLoginIP(String loginIP) {
        this.loginIP = loginIP;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
