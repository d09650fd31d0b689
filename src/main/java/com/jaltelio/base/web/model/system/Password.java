/*
 * Pairs the current and new password of one change request. Unlike the other models it has no
 * validation annotations, so empty values pass Bean Validation.
 */
package com.jaltelio.base.web.model.system;

/** 修改密码表单 */
public class Password {

    private String oldPassword;
    private String newPassword;

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
