package com.jaltelio.base.web.filter;

import org.apache.shiro.web.filter.authz.PermissionsAuthorizationFilter;

/**
 * 权限认证;
 *
 */
public class PermissionsFilter extends PermissionsAuthorizationFilter {

}
