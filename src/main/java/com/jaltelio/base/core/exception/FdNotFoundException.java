/*
 * Unchecked exception type with a no-message and a message constructor.
 */
package com.jaltelio.base.core.exception;

public class FdNotFoundException extends RuntimeException {

    private static final long serialVersionUID = 8096927982277821689L;

    public FdNotFoundException() {
    }

    public FdNotFoundException(String msg){
        super(msg);
    }
}
