/*
 * Spring service that manages roles by passing each operation to the injected RoleMapper. Its own
 * work is generating ids, setting up paging and marking transaction boundaries. Changing a role's
 * permissions rewrites both the role's permission rows and the user permission rows tied to that
 * role, in one transaction.
 */
package com.jaltelio.base.web.service.system.impl;

import com.jaltelio.base.core.db.page.FdPageHelper;
import com.jaltelio.base.core.util.AppUtils;
import com.jaltelio.base.web.mapper.system.RoleMapper;
import com.jaltelio.base.web.model.system.Role;
import com.jaltelio.base.web.service.system.RoleService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class RoleServiceImpl implements RoleService {
	@Autowired
	private RoleMapper roleMapper;

	@Transactional
	@Override
	public Role addRole(Role role) {
		// Any roleId already on the object is replaced with a new UUID, and the same object is
		// returned carrying it.
		role.setRoleId(AppUtils.randomUUID());
		roleMapper.addRole(role);
		return role;
	}

	@Override
	public Role getRoleById(String id) {
		return roleMapper.getRoleById(id);
	}

	@Transactional
	@Override
	public void updateRoleById(Role role) {
		roleMapper.updateRoleById(role);
	}

	@Transactional
	@Override
	public void updateRolePermissions(String roleId, List<String> permissionIds) {
		// 重新保存角色权限
		roleMapper.deleteRolePermissions(roleId);
		// Delete-then-insert replaces the role's whole permission set rather than merging into it.
		roleMapper.addRolePermissions(roleId, permissionIds);
		// 重新保存用户权限
		roleMapper.deleteUserPermissionsByRole(roleId);
		// User permission rows for this role are rebuilt only after the role's own permissions are
		// rewritten, so they follow the new set.
		roleMapper.addUserPermissionsByRole(roleId);
	}

	@Override
	public void delRoleById(String id) {
		roleMapper.delRoleById(id);
	}

	@Override
	public void delRoleByIds(List<String> roleIds) {
		roleMapper.delRoleByIds(roleIds);
	}

	@Override
	public List<Map<String, Object>> getRoles(int start, int pageSize, Map<String, Object> condition) {
		// Paging is set up immediately before the query, with no other mapper call in between.
		FdPageHelper.start(start, pageSize);
		return roleMapper.getRoles(condition);
	}

	@Override
	public List<String> getPermissionIdsByRoleId(String roleId) {
		return roleMapper.getPermissionIdsByRoleId(roleId);
	}

}
