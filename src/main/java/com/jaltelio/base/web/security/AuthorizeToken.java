/*
 * Shiro username-password token that also carries a department id and an SSO flag for login. One
 * constructor sets those two and forces rememberMe off, while the other sets only the plain Shiro
 * fields.
 */
package com.jaltelio.base.web.security;

import org.apache.shiro.authc.UsernamePasswordToken;

/**
 * 认证token;
 *
 */
public class AuthorizeToken extends UsernamePasswordToken {

    /**
     * UsernamePasswordToken is Serializable, so a fixed id keeps serialized forms compatible.
     */
    private static final long serialVersionUID = -2500167661297611759L;

    private String departId;
    private boolean isSso;

    public AuthorizeToken(final String userName, final String pwd, final String departId, final boolean isSso) {
        super();
        this.setUsername(userName);
        // A null password stays null rather than failing on toCharArray.
        this.setPassword(pwd == null ? null : pwd.toCharArray());
        this.setRememberMe(false);
        this.setDepartId(departId);
        this.setSso(isSso);
    }

    /**
     * Leaves departId null and the SSO flag false.
     */
    public AuthorizeToken(final String userName, final String pwd, final boolean rememberMe) {
        super();
        this.setUsername(userName);
        this.setPassword(pwd == null ? null : pwd.toCharArray());
        this.setRememberMe(rememberMe);
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(final String departId) {
        this.departId = departId;
    }

    public boolean isSso() {
        return isSso;
    }

    public void setSso(final boolean isSso) {
        this.isSso = isSso;
    }

}
