package com.jaltelio.base.web.service.security;

import com.jaltelio.base.web.model.system.LoginLog;
import com.jaltelio.base.web.model.system.Password;
import com.jaltelio.base.web.model.system.Permission;
import com.jaltelio.base.web.model.system.User;

import java.util.List;

import org.apache.shiro.config.Ini;

/**
 * 安全管理
 */
public interface AuthorizeService {

    /**
     * 
     * @Title: getUserByName 根据登录用户名称和部门id获取用户信息
     * @param {string}
     * @return {User}
     */
	public User getUserByName(String userName,String departId);
    
    /**
     * 
     * @Title: getPermissionByUser 根据用户id获取权限信息
     * @param {string} userId
     * @return {List<Permission>}
     */
    public List<Permission> getPermissionByUser(String userId);

    /**
     * 
     * @Title: obtainPermission 获得权限集合
     * @param none
     * @return {Ini.Section}
     */
    public Ini.Section obtainPermission();

    /**
     * 
     * @Title: updatePermission 更新权限信息
     * @param none
     * @return none
     */
    public void updatePermission();
    
    /**
     * 修改密码
     * @param password
     */
    public void editUserPassword(Password password);
    
    /**
	 * 写登录日志
	 * @param loginLog
	 */
	public void addLoginLog(LoginLog loginLog);
}
