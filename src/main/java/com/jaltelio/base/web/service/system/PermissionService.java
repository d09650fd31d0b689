/*
 * Covers permission entries: add one, read one as a map, edit its fields or the structure of
 * several at once, delete one by id, and list them in two forms.
 */
package com.jaltelio.base.web.service.system;

import com.jaltelio.base.web.model.system.Permission;

import java.util.List;
import java.util.Map;

public interface PermissionService {
  public Permission addPermission(Permission permission);

  public Map<String, Object> getPermissionById(String id);

  public void editPermissionById(Permission permission);

  public void editPermissionStructure(List<Permission> permissions);

  public void delPermissionById(String id);
  
  public List<Map<String, Object>> getPermissions();
  
  public List<Map<String, Object>> getPermissionsAll();
}
