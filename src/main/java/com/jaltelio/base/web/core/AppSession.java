/*
 * Static helpers around the Shiro Subject of the current thread: the permissions object is kept as
 * a session attribute, and the logged-in User is read from the principal to get its company id.
 * Each Subject-based method throws FdNotFoundException when SecurityUtils.getSubject() yields
 * null. A separate static ConcurrentHashMap records which userId is bound to which sessionId.
 */
package com.jaltelio.base.web.core;

import com.jaltelio.base.core.exception.FdNotFoundException;
import com.jaltelio.base.web.model.system.User;

import java.util.concurrent.ConcurrentHashMap;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;

public class AppSession {
    /**
     * Session attribute key shared by getUserPermissions and setUserPermissions, so both read and
     * write the same slot.
     */
    private static final String USER_PERMISSION = "USER_PERMISSION";//用户权限存放session的Key
    public static final String FILE_UPLOAD_PATH = "fileUploadPath";//文件路径

    /**
     * 存储sessionId和userId的map
     */
    private static final ConcurrentHashMap<String, String> sessionUserMap = new ConcurrentHashMap<>(8);

    /**
     * 取得session中存放的用户权限信息
     *
     * @return 用户权限信息
     */
    public static final Object getUserPermissions() throws FdNotFoundException {
        Subject subject = SecurityUtils.getSubject();
        if (subject != null) {
            // Returns null if setUserPermissions was never called for this session.
            return subject.getSession().getAttribute(USER_PERMISSION);
        }
        throw new FdNotFoundException();
    }

    /**
     * 将用户权限信息存进session
     *
     * @param permissions 用户权限信息
     * @throws FdNotFoundException
     */
    public static final void setUserPermissions(Object permissions) throws FdNotFoundException {
        Subject subject = SecurityUtils.getSubject();
        if (subject != null) {
            subject.getSession().setAttribute(USER_PERMISSION, permissions);
        } else {
            throw new FdNotFoundException();
        }
    }

    /**
     * 取得当前登录的用户信息
     */
    public static final User getCurrentUser() throws FdNotFoundException {
        Subject subject = SecurityUtils.getSubject();
        if (subject != null) {
            // The principal is cast to User, so a principal of another type throws
            // ClassCastException; with no logged-in user Shiro's getPrincipal gives null.
            return (User) subject.getPrincipal();
        } else {
            throw new FdNotFoundException();
        }
    }

    /**
     * 取得当前登陆用户权限的部门编号
     * 长度不少于6位且末两位为00时，返回前4位
     * 假设部门是310400->3104
     * 假设部门是310401->310401
     * 假设部门是3104->3104
     *
     * @return 部门编号
     */
    public static final String getCurrentUserAuthDepart() throws FdNotFoundException {
        Subject subject = SecurityUtils.getSubject();
        if (subject != null) {
            String authDepartId = ((User) subject.getPrincipal()).getCompanyId();
            // Worked cases: "310400" has length 6 and ends in "00", so it returns "3104"; "310401"
            // and "3104" are returned unchanged; "31040000" also gives "3104"; a null company id
            // throws NullPointerException here.
            if (authDepartId.length() >= 6 && authDepartId.endsWith("00")) {
                return authDepartId.substring(0, 4);
            }
            return authDepartId;
        }
        throw new FdNotFoundException();
    }

    /**
     * 取得当前登陆用户所属部门
     *
     * @return 部门编号
     */
    public static final String getCurrentUserDepart() throws FdNotFoundException {
        Subject subject = SecurityUtils.getSubject();
        if (subject != null) {
            // Same source as getCurrentUserAuthDepart but without trimming, so "310400" stays
            // "310400".
            return ((User) subject.getPrincipal()).getCompanyId();
        }
        throw new FdNotFoundException();
    }

    /**
     * put replaces any userId already bound to this sessionId; ConcurrentHashMap rejects a null
     * key or value with NullPointerException.
     */
    public static final void bindSession(String sessionId, String userId) {
        sessionUserMap.put(sessionId, userId);
    }

    public static final void releaseSession(String sessionId) {
        // Removing an unknown sessionId does nothing; a null sessionId throws
        // NullPointerException.
        sessionUserMap.remove(sessionId);
    }

}
