/*
 * Shiro realm for username and password login, with users looked up through AuthorizeService.
 * doGetAuthenticationInfo finds the single user for a login name and department, checks the salted
 * hash unless the token is marked SSO, and returns the User as principal. doGetAuthorizationInfo
 * later reads that principal back and turns its permission records into string permissions through
 * cleanPermission.
 */
package com.jaltelio.base.web.security.realm;

import com.jaltelio.base.core.util.EncryptUtils;
import com.jaltelio.base.core.util.StringUtils;
import com.jaltelio.base.web.model.system.Permission;
import com.jaltelio.base.web.model.system.Role;
import com.jaltelio.base.web.model.system.User;
import com.jaltelio.base.web.security.AuthorizeToken;
import com.jaltelio.base.web.service.security.AuthorizeService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;

/**
 * 身份认证域
 */
@SuppressWarnings("unused")
public class AuthorizeRealm extends AuthorizingRealm {

    @Resource
    private AuthorizeService authorizeService;

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        // Only principals added by this realm are read, so a login through another realm yields
        // null here and grants nothing.
        User user = (User) principals.fromRealm(this.getName()).stream().findFirst().orElse(null);
        if (user == null) {
            return null;
        }
        List<Permission> permissions = authorizeService.getPermissionByUser(user.getUserId());
        if (permissions == null || permissions.isEmpty()) {
            return null;
        }
        SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
        for (Permission permission : permissions) {
            // Records with no value or the value "anon" grant nothing; the test reads
            // getPermissionValue, while the added string comes from getPermissionValueRestFul.
            if (StringUtils.isEmpty(permission.getPermissionValue()) || permission.getPermissionValue().equals("anon")) {
                continue;
            }
            info.addStringPermission(cleanPermission(permission.getPermissionValueRestFul()));
        }
        return info;
    }

    /**
     * 
     * @Title: cleanPermission 解析url
     *         例如perms[sys/sysDepart/sysDepartTree.do]解析成sys/sysDepart/sysDepartTree.do
     * @param {sting} permission 传入url
     * @return {string} url
     */
    private String cleanPermission(String permission){
        // Everything after the first "[" is kept and its last character dropped, whatever it is:
        // "perms[a:b]" splits into "perms" and "a:b]", giving "a:b". Text without "[" is returned
        // unchanged.
        if(permission.contains("[")){
            String[] pa = permission.split("\\[",2);
            return pa[1].substring(0,pa[1].length()-1);
        }
        return permission;
    }
    
    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {

        final AuthorizeToken authorizeToken = (AuthorizeToken) token;
        // A null result covers both no match and more than one match, and both end as
        // UnknownAccountException.
        User userVo = authorizeService.getUserByName(authorizeToken.getUsername(),authorizeToken.getDepartId());

        if (userVo == null) {
            throw new UnknownAccountException();
        }
        // A role id of "1" overwrites the loaded user's company id with a fixed value before the
        // user becomes the principal.
        for (Role role : userVo.getRoles()) {
            if ("1".equals(role.getRoleId())) {
                userVo.setCompanyId("34");
                break;
            }
        }
        String pwdString=userVo.getPassword();
        if (!authorizeToken.isSso()) {
            Object pwd=authorizeToken.getCredentials();
            if (pwd == null) {
                throw new IncorrectCredentialsException();
            }
            pwdString=new String((char[])pwd);
            if (!EncryptUtils.getPassword(pwdString, userVo.getSalt()).equals(userVo.getPassword())) {
                throw new IncorrectCredentialsException();
            }
        }else {
        	// For SSO tokens no password check runs; the stored value is written into the token,
        	// so the token's credentials equal the credentials returned below.
        	authorizeToken.setPassword(pwdString.toCharArray());
        }
        return new SimpleAuthenticationInfo(userVo, pwdString, getName());
    }

}
