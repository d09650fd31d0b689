/*
 * User account with profile, department and company fields, plus lists of roles and permissions.
 * Bean Validation checks only loginName and userName for non-blank values, which is why
 * AppUtilsTest finds exactly two faults on a new User.
 */
package com.jaltelio.base.web.model.system;

import java.util.List;

import javax.validation.constraints.NotBlank;

/** 用户 */
public class User {

    private String userId;
    @NotBlank
    private String loginName;
    @NotBlank
    private String userName;
    /**
     * Kept beside salt. EncryptUtils.getPassword(password, salt) gives the SHA-256 hex of the salt
     * followed by the password, so such a digest can be checked only with the same salt.
     */
    private String password;
    private String salt;
    /**
     * Six-digit department code whose trailing zeros give its level, as in Depart.
     */
    private String departId;
    /**
     * Plain copy kept beside departId; nothing in this class keeps the two in step.
     */
    private String departName;
    private String companyId;
    private String userMobile;
    private String userEmail;
    private String userSex;
    private String workDuty;
    private String workTelephone;
    /**
     * Kept as a String, so no date parsing or format check happens in this class.
     */
    private String userBirthdate;
    /**
     * Primitive int, so it reads 0 when never set, unlike the nullable reference fields.
     */
    private int passwordChgTimes;
    private String createBy;
    /**
     * Null until set. The getters return the lists themselves, so changes to them show through the
     * user.
     */
    private List<Role> roles;
    /**
     * Each entry can give its permission string through getPermissionValueRestFul.
     */
    private List<Permission> permissions;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getWorkDuty() {
        return workDuty;
    }

    public void setWorkDuty(String workDuty) {
        this.workDuty = workDuty;
    }

    public String getWorkTelephone() {
        return workTelephone;
    }

    public void setWorkTelephone(String workTelephone) {
        this.workTelephone = workTelephone;
    }

    public String getUserBirthdate() {
        return userBirthdate;
    }

    public void setUserBirthdate(String userBirthdate) {
        this.userBirthdate = userBirthdate;
    }

    public int getPasswordChgTimes() {
        return passwordChgTimes;
    }

    public void setPasswordChgTimes(int passwordChgTimes) {
        this.passwordChgTimes = passwordChgTimes;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public List<Role> getRoles() {
        return roles;
    }

    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }

    public List<Permission> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<Permission> permissions) {
        this.permissions = permissions;
    }
}
