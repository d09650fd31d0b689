package com.jaltelio.base.core.exception;

/**
 *  参数异常
 */
public class FdParameterException extends RuntimeException{

    private static final long serialVersionUID = -3079654634997274129L;

    public FdParameterException() {
        super();

    }

    /**
     * validateModel throws this with comma-separated {name,message,rowNo} entries.
     */
    public FdParameterException(String msg) {
        super(msg);
    }
}
