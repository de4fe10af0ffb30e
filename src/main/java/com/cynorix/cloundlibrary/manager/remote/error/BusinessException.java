/*
 * Unchecked exception that carries an int code and a message fixed at construction. Nothing is
 * passed to RuntimeException, so getMessage() returns null and the text must be read through
 * getErrorMessage.
 */
package com.cynorix.cloundlibrary.manager.remote.error;

public class BusinessException extends RuntimeException {

    private int                   code;
    private String           errorMessage;

    public BusinessException(int code, String errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
