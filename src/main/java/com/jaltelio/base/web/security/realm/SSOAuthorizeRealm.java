/*
 * CAS single sign-on realm. The parent CasRealm validates the ticket. doGetAuthenticationInfo then
 * reads the attribute map that the parent returns and URL-decodes each value. It parses the
 * URL-encoded JSON arrays under "permission" and "role" into Permission and Role lists and stores
 * them on a new User, which becomes the principal. doGetAuthorizationInfo needs no lookup: it
 * reads the permissions carried on that principal and converts them with cleanPermission.
 */
package com.jaltelio.base.web.security.realm;

import com.jaltelio.base.core.util.JsonUtils;
import com.jaltelio.base.core.util.StringUtils;
import com.jaltelio.base.web.model.system.Permission;
import com.jaltelio.base.web.model.system.Role;
import com.jaltelio.base.web.model.system.User;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.cas.CasRealm;
import org.apache.shiro.subject.PrincipalCollection;

/**
 * CAS单点登录认证域
 */
@SuppressWarnings({"unused", "unchecked"})
public class SSOAuthorizeRealm extends CasRealm {


        @Override
        protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
            // Only principals from this realm are read; without one the subject gets no
            // authorization info.
            User user = (User) principals.fromRealm(this.getName()).stream().findFirst().orElse(null);
            if (user == null) {
                return null;
            }
            // Permissions come from the User built at login, so changes on the CAS side take
            // effect only after a new login.
            List<Permission> permissions = user.getPermissions();
            if (permissions == null || permissions.isEmpty()) {
                return null;
            }
            SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
            for (Permission permission : permissions) {
                if (StringUtils.isEmpty(permission.getPermissionValue())|| permission.getPermissionValue().equals("anon")) {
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
            if(permission.contains("[")){
                String[] pa = permission.split("\\[",2);
                // Same parsing as the form-login realm: "perms[x/y.do]" splits into "perms" and
                // "x/y.do]", and the last character is cut.
                return pa[1].substring(0,pa[1].length()-1);
            }
            return permission;
        }
        
        // Gives the string form of a JSON value and keeps null as null, so absent keys leave the
        // Permission or Role field unset.
        private String getStringValue(Object obj){
            if(obj==null){
                return null;
            }
            return obj.toString();
        }

        
        private String toBase64String(Object obj){
            if(obj==null||"".equals(obj.toString().trim())){
                return null;
            }
            return parseBase64(obj.toString());
        }
        
        private String parseBase64(String str){
            Base64.Decoder decoder =    Base64.getMimeDecoder();     
            try {
                return new String(decoder.decode(str),"UTF-8");
            } catch (UnsupportedEncodingException ue) {
                ue.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } 
            return null;
        }
        
        @SuppressWarnings({ "unchecked", "rawtypes" })
        @Override
        protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) {
            //调用父类做认证 (父类会根据配置文件的路径去认证服务）
            AuthenticationInfo  authc = super.doGetAuthenticationInfo(token);

            
            // A null from the parent ends authentication here without building a user.
            if(authc==null){
            	return null;
            }
            // The parent stores the CAS attributes as a Map among the principals; oneByType
            // fetches it by type.
            Map<String, Object> userInfo= authc.getPrincipals().oneByType(Map.class);
            
            User user = new User();
            // Every attribute arrives URL-encoded; through getUrlDecode, blank values become null
            // instead of empty strings.
            user.setDepartId(getUrlDecode(userInfo.get("departId")));
            user.setDepartName(getUrlDecode(userInfo.get("departName")));
            user.setUserName(getUrlDecode(userInfo.get("userName")));
            user.setLoginName(getUrlDecode(userInfo.get("loginName")));
            user.setUserId(getUrlDecode(userInfo.get("userId")));
            user.setCompanyId(getUrlDecode(userInfo.get("companyId")));
            user.setPassword(getUrlDecode(userInfo.get("password")));
            user.setSalt(getUrlDecode(userInfo.get("salt")));
            
            String permissionStrEncode = String.valueOf(userInfo.get("permission"));//所有权限集合（功能权限）
            // The decoded text must be a JSON array of objects. Each object fills one Permission
            // from its requestType, requestUrl and permissionValue keys, and other keys are
            // ignored.
            List<Map<String,Object>>  permissionInfo = (List<Map<String, Object>>) JsonUtils.toCollection(List.class, Map.class, getUrlDecode(permissionStrEncode));
            List<Permission> permissions = new ArrayList<Permission>();
            for (Map<String, Object> obj : permissionInfo) {
                Permission permission=new Permission();
                permission.setRequestType(getStringValue(obj.get("requestType")));
                permission.setRequestUrl(getStringValue(obj.get("requestUrl")));
                permission.setPermissionValue(getStringValue(obj.get("permissionValue")));
                permissions.add(permission);
            }
            user.setPermissions(permissions);
            
            String roleStrEncode = String.valueOf(userInfo.get("role"));//所有角色集合（角色信息）
            // Roles use the same array format, with each object read only for roleId and roleName.
            List<Map<String,Object>>  roleInfo = (List<Map<String, Object>>) JsonUtils.toCollection(List.class, Map.class, getUrlDecode(roleStrEncode));
            List<Role>       roles  = new ArrayList<Role>();
            for (Map<String, Object> obj : roleInfo) {
                Role role = new Role();
                role.setRoleId(getStringValue(obj.get("roleId")));
                role.setRoleName(getStringValue(obj.get("roleName")));
                roles.add(role);
            }
            user.setRoles(roles);
            
            //返回做认证 
            return new SimpleAuthenticationInfo(user, token.getCredentials(), getName());
        }
        
        // Returns null for null or blank input; otherwise it decodes as UTF-8, so "a%2Fb+c"
        // becomes "a/b c". If UTF-8 is reported unsupported, it falls back to the overload that
        // uses the platform charset.
        private String getUrlDecode(Object str){
            try {
                if (str == null || "".equals(str.toString().trim())) {
                    return null;
                }
                return URLDecoder.decode(str.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return URLDecoder.decode(str.toString());
        }

        

    }
