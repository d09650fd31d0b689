/*
 * Department record; Bean Validation checks only departName, which must be non-blank.
 */
package com.jaltelio.base.web.model.system;

import javax.validation.constraints.NotBlank;

/** 部门, 编号为六位行政区划式代码 */
public class Depart {

    /**
     * The level follows the trailing zeros of the six-digit code, as DepartUtilsTest shows: 340000
     * is high, 340100 is middle, 340101 is base.
     */
    private String departId;
    @NotBlank
    private String departName;
    private String parentId;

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

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
