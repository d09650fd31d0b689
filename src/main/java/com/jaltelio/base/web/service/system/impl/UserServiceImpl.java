/*
 * Spring service for user accounts that combines UserMapper calls with values from the current
 * session: the creator id, the authorised department and the login name. Adding or updating a user
 * writes the main and extension rows, then the roles, then the user's permission rows, all in one
 * transaction. Passwords are stored through EncryptUtils.getPassword with a salt generated on each
 * call. Data-department access is kept as one comma-separated string, which
 * editDataDepartIdsByUserId writes and getDataDepartIdsByUserId splits.
 */
package com.jaltelio.base.web.service.system.impl;

import com.jaltelio.base.core.config.AppConfig;
import com.jaltelio.base.core.db.page.FdPageHelper;
import com.jaltelio.base.core.util.AppUtils;
import com.jaltelio.base.core.util.EncryptUtils;
import com.jaltelio.base.core.util.StringUtils;
import com.jaltelio.base.web.core.AppSession;
import com.jaltelio.base.web.mapper.system.UserMapper;
import com.jaltelio.base.web.model.system.User;
import com.jaltelio.base.web.service.system.UserService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UserServiceImpl implements UserService {
	@Autowired
	private UserMapper userMapper;

	@Transactional
	@Override
	public User addUser(User user) {
		String currentUserId = AppSession.getCurrentUser().getUserId();
		// A caller-supplied userId is kept; a UUID is generated only when it is null or empty.
		if (StringUtils.isEmpty(user.getUserId()))
			user.setUserId(AppUtils.randomUUID());
		user.setCreateBy(currentUserId);
		user.setCompanyId(getCompanyId(user.getDepartId()));
		user.setSalt(EncryptUtils.getSalt());
		// A new user always starts with the configured default password, whatever password the
		// object carried.
		user.setPassword(EncryptUtils.getPassword(AppConfig.get("user.default.password"), user.getSalt()));
		userMapper.addUser(user);
		userMapper.addUserExt(user);
		// Roles are optional, and the permission rows are written last, after any role rows.
		if (null != user.getRoles()) {
			userMapper.addUserRole(user.getUserId(), user.getRoles(), currentUserId);
		}
		// 重新保存用户权限
		userMapper.addUserPermission(user.getUserId());
		return user;
	}

	@Override
	public User getUserById(String id) {
		return userMapper.getUserById(id);
	}

	@Transactional
	@Override
	public void updateUserById(User user) {
		String currentUserId = AppSession.getCurrentUser().getUserId();
		// The company id is recomputed from the department on every update (see getCompanyId).
		user.setCompanyId(getCompanyId(user.getDepartId()));
		userMapper.updateUserById(user);
		userMapper.updateUserExtById(user);
		user.setCreateBy(currentUserId);
		String userId = user.getUserId();
		// 更新角色
		userMapper.deleteUserRole(userId);
		if (null != user.getRoles()) {
			userMapper.addUserRole(userId, user.getRoles(), currentUserId);
		}
		// 重新保存用户权限
		userMapper.deleteUserPermission(user.getUserId());
		// Old permission rows are deleted first, so the insert that follows does not stack on the
		// previous set.
		userMapper.addUserPermission(user.getUserId());
	}

	/**
	 * 修改密码
	 */
	@Override
	public void chgPassword(User user) {
		String newPassword = user.getPassword();
		// An empty new password resets the account to the configured default. A new salt is
		// generated either way.
		if (StringUtils.isEmpty(newPassword)) {
			newPassword = AppConfig.get("user.default.password");
		}
		user.setSalt(EncryptUtils.getSalt());
		user.setPassword(EncryptUtils.getPassword(newPassword, user.getSalt()));
		userMapper.chgPassword(user);
	}

	@Transactional
	@Override
	public void delUserById(String userId) {
		userMapper.delUserById(userId);
		userMapper.delUserExtById(userId);
	}

	@Transactional
	@Override
	public void delUserByIds(List<String> userIds) {
		userMapper.delUserByIds(userIds);
		userMapper.delUserExtByIds(userIds);
	}

	@Override
	public List<Map<String, Object>> getUsers(int start, int pageSize, Map<String, Object> condition) {
		FdPageHelper.start(start, pageSize);
		// The caller's departId and loginName entries are always overwritten with session values,
		// so condition must be a non-null, mutable map.
		condition.put("departId", AppSession.getCurrentUserAuthDepart());
		String departIdQuery = String.valueOf(condition.get("departIdQuery"));
		// A six-character department query ending in "00" is cut to its first four characters,
		// e.g. "110100" becomes "1101". A missing value becomes the text "null" and is left
		// unchanged.
		if (!StringUtils.isEmpty(departIdQuery) && departIdQuery.length() == 6 && departIdQuery.endsWith("00")) {
			condition.put("departIdQuery", departIdQuery.substring(0, 4));
		}
		condition.put("loginName", AppSession.getCurrentUser().getLoginName());
		return userMapper.getUsers(condition);
	}

	@Override
	public Map<String, Object> getCurrentUserPermissionById() {
		Map<String, Object> data = new HashMap<String, Object>();
		String currentUserId = AppSession.getCurrentUser().getUserId();
		data.put("noAuthHtmlEl", userMapper.getUserNoAuthHtmlEl(currentUserId));
		data.put("permissionMenu", userMapper.getUserPermissionMenu(currentUserId));
		return data;
	}

	@Override
	public List<Map<String, Object>> getCurrentUserDataDeparts() {
		String departId = AppSession.getCurrentUserAuthDepart();
		return userMapper.getCurrentUserDataDeparts(departId);
	}

	@Override
	public List<String> getDataDepartIdsByUserId(String userId) {
		String dataDepartIds = userMapper.getDataDepartIds(userId);
		if (!StringUtils.isEmpty(dataDepartIds)) {
			// A stored string "a,b" yields the fixed-size list ["a", "b"].
			return Arrays.asList(dataDepartIds.split(","));
		}
		String departId = AppSession.getCurrentUserAuthDepart();
		// With nothing stored, the defaults come from the session user's authorised department,
		// not from userId.
		return userMapper.getDefaultDataDepartIds(departId);
	}

	/**
	 * 获取公司id
	 * 
	 * @param departId
	 *            当前部门id
	 * @return 公司id
	 */
	private String getCompanyId(String departId) {
		// Ids longer than six characters keep their first six, e.g. "12345678" gives "123456".
		// Shorter, empty or null ids are returned unchanged.
		if (!StringUtils.isEmpty(departId) && departId.length() > 6) {
			return departId.substring(0, 6);
		}
		return departId;
	}

	@Override
	public void editDataDepartIdsByUserId(String userId, List<String> dataDepartIds) {
		// The list is joined into one comma-separated string, the form that
		// getDataDepartIdsByUserId splits. A null list fails on toArray.
		userMapper.editDataDepartIdsByUserId(userId, org.apache.commons.lang.StringUtils.join(dataDepartIds.toArray(), ","));
	}

}
