/*
 * Dictionary entry with a numeric id, a code and a name; Bean Validation rejects only a blank
 * dimName.
 */
package com.jaltelio.base.web.model.system;

import javax.validation.constraints.NotBlank;

/** 数据字典, parentId 为上级字典的编码 */
public class Dimension {

    /**
     * Integer rather than int, so it stays null until a value is given.
     */
    private Integer id;
    private String parentId;
    private String dimCode;
    @NotBlank
    private String dimName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getDimCode() {
        return dimCode;
    }

    public void setDimCode(String dimCode) {
        this.dimCode = dimCode;
    }

    public String getDimName() {
        return dimName;
    }

    public void setDimName(String dimName) {
        this.dimName = dimName;
    }
}
