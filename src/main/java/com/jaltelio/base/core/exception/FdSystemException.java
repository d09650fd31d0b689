/*
 * Unchecked exception type with a no-message and a message constructor.
 */
package com.jaltelio.base.core.exception;

public class FdSystemException extends RuntimeException {

    private static final long serialVersionUID = -3079654634997274129L;

    public FdSystemException() {
        super();
    }

    public FdSystemException(String msg) {
        super(msg);
    }
}
