/*
 * Response body whose code, message and payload are set only through the constructors. The no-arg
 * form gives code 200 with null message and data, and FdExceptionHandler uses the two-argument
 * form with the HTTP status as code.
 */
package com.jaltelio.base.core.entity;

import org.springframework.http.HttpStatus;

/**
 * 接口统一返回结构: 状态码, 提示信息, 数据.
 */
public class FdResponse<T> {

    private int code = HttpStatus.OK.value();
    private String message;
    private T data;

    public FdResponse() {
    }

    public FdResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public FdResponse(int code, String message, T data) {
        this(code, message);
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
