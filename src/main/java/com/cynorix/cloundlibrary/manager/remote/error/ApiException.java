/*
 * Checked exception that wraps a cause together with an int code and an optional message. getCode
 * and getErrorCode return the same field, and the message stays null until setErrorMessage is
 * called.
 */
package com.cynorix.cloundlibrary.manager.remote.error;

public class ApiException extends Exception {

    private int                   code;
    private String    errorMessage;

    public ApiException(Throwable e, int code) {
        super(e);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
