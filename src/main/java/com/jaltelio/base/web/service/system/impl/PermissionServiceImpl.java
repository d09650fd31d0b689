/*
 * Manages permission rows through PermissionMapper. An add fills in a UUID id and a default icon
 * class, structure edits are applied one permission at a time, and a delete also runs a second
 * delete by the same id.
 */
package com.jaltelio.base.web.service.system.impl;

import com.jaltelio.base.core.util.AppUtils;
import com.jaltelio.base.web.mapper.system.PermissionMapper;
import com.jaltelio.base.web.model.system.Permission;
import com.jaltelio.base.web.service.system.PermissionService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class PermissionServiceImpl implements PermissionService {
  @Autowired
  private PermissionMapper permissionMapper;

  @Override
  public Permission addPermission(Permission permission) {
    // Any id set by the caller is replaced, so each add creates a new permission.
    permission.setPermissionId(AppUtils.randomUUID());
    // A null or empty icon class is replaced by the default "fa fa-circle-o"; any non-empty value
    // is kept as given.
    if (StringUtils.isEmpty(permission.getIconClass())) {
        permission.setIconClass("fa fa-circle-o");
    }
    this.permissionMapper.addPermission(permission);
    return permission;
  }

  @Override
  public Map<String, Object> getPermissionById(String id) {
    return this.permissionMapper.getPermissionById(id);
  }

  @Override
  public void editPermissionById(Permission permission) {
    this.permissionMapper.editPermissionById(permission);
  }

  @Override
  public void editPermissionStructure(List<Permission> permissions) {
    // Makes one mapper call per permission, in list order; an empty list makes no calls.
    for (Permission permission : permissions) {
      this.permissionMapper.editPermissionStructure(permission);
    }
  }

  @Override
  public void delPermissionById(String id) {
      this.permissionMapper.delPermissionById(id);
      // The same id is passed first to the row delete and then to the PId delete, so one call here
      // can remove more than the single permission row.
      this.permissionMapper.delPermissionByPId(id);
  }
    
  @Override
  public List<Map<String, Object>> getPermissions() {
    return this.permissionMapper.getPermissions();
  }
  
  @Override
  public List<Map<String, Object>> getPermissionsAll() {
    return this.permissionMapper.getPermissionsAll();
  }
}
