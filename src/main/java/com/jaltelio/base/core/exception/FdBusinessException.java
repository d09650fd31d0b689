/*
 * Unchecked exception for business failures, built with or without a message.
 */
package com.jaltelio.base.core.exception;

/**
 *  业务异常
 */
public class FdBusinessException extends RuntimeException{

    private static final long serialVersionUID = -3079654634997274129L;

    public FdBusinessException() {
        super();
    }

    public FdBusinessException(String msg) {
        super(msg);
    }
}
