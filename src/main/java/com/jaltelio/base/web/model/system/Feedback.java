/*
 * Feedback entry whose content must be non-blank under Bean Validation, while solution may stay
 * null; the id is a String.
 */
package com.jaltelio.base.web.model.system;

import javax.validation.constraints.NotBlank;

/** 意见反馈 */
public class Feedback {

    private String id;
    @NotBlank
    private String content;
    /**
     * No constraint, so it passes validation while null or blank.
     */
    private String solution;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }
}
