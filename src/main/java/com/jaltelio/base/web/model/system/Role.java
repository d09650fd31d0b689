/*
 * Plain bean for a role's id and name; only the name carries a validation constraint.
 */
package com.jaltelio.base.web.model.system;

import javax.validation.constraints.NotBlank;

/** 角色 */
public class Role {

    private String roleId;
    /**
     * Bean Validation rejects a null, empty or whitespace-only name; roleId may be null.
     */
    @NotBlank
    private String roleName;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
