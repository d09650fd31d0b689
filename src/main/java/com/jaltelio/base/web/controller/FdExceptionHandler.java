/*
 * Catches the four project exception types thrown from controllers. It answers with an FdResponse
 * whose code equals the HTTP status and whose message is the exception message, with no data.
 */
package com.jaltelio.base.web.controller;

import com.jaltelio.base.core.entity.FdResponse;
import com.jaltelio.base.core.exception.FdBusinessException;
import com.jaltelio.base.core.exception.FdNotFoundException;
import com.jaltelio.base.core.exception.FdParameterException;
import com.jaltelio.base.core.exception.FdSystemException;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;

/**
 * 将项目异常转为带异常信息的 FdResponse: 参数 400, 未找到 404, 业务与系统 500.
 */
@ControllerAdvice
public class FdExceptionHandler {

    @ExceptionHandler({FdParameterException.class, FdNotFoundException.class, FdBusinessException.class, FdSystemException.class})
    public ResponseEntity<FdResponse<String>> handle(RuntimeException e) {
        // FdBusinessException and FdSystemException fall through to this default.
        HttpStatus status = HttpStatus.INTERNAL_SERVER_ERROR;
        if (e instanceof FdParameterException) {
            status = HttpStatus.BAD_REQUEST;
        } else if (e instanceof FdNotFoundException) {
            status = HttpStatus.NOT_FOUND;
        }
        // E.g. an FdNotFoundException with message "x" yields HTTP 404 and a body of code 404,
        // message "x", data null.
        return ResponseEntity.status(status).body(new FdResponse<String>(status.value(), e.getMessage()));
    }
}
