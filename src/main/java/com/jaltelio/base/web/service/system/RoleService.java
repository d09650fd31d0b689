/*
 * Defines role management: add, read, update and delete roles, singly or in bulk, page through
 * roles under a filter map, and read or set the permission ids linked to a role.
 */
package com.jaltelio.base.web.service.system;

import com.jaltelio.base.web.model.system.Role;

import java.util.List;
import java.util.Map;

public interface RoleService {
  public Role addRole(Role role);

  public Role getRoleById(String id);

  public void updateRoleById(Role role);

  public void updateRolePermissions(String roleId, List<String> permissionIds);

  public void delRoleById(String id);

  public void delRoleByIds(List<String> ids);

  public List<Map<String, Object>> getRoles(int pageNo, int pageSize, Map<String, Object> map);
  
  public List<String> getPermissionIdsByRoleId(String roleId);
}
