/*
 * Converts any Throwable into an ApiException by testing its type in a fixed order and attaching a
 * code and a short Chinese message. HTTP errors get -4, parse errors -2, connection failures -3,
 * and everything else, including null, gets -1. A BusinessException keeps its own code and
 * message, so business codes that reuse these negatives cannot be told apart from them afterwards.
 */
package com.cynorix.cloundlibrary.manager.remote.error;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ErrorHandler {

    public static ApiException toApiException(Throwable throwable) {
        ApiException apiException;
        if (throwable instanceof HttpException) {
            HttpException httpError = (HttpException) throwable;
            apiException = new ApiException(throwable, -4);

            httpError.code();

            apiException.setErrorMessage("网络错误");
        } else if (throwable instanceof BusinessException) {
            BusinessException serverException = (BusinessException) throwable;
            // Example: BusinessException(1001, "x") becomes an ApiException with code 1001,
            // message "x", and the business exception as its cause.
            apiException = new ApiException(serverException, serverException.getCode());
            apiException.setErrorMessage(serverException.getErrorMessage());
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            // Gson, org.json and java.text parse failures all share code -2.
            apiException = new ApiException(throwable, -2);
            apiException.setErrorMessage("解析错误");
        } else if (throwable instanceof ConnectException) {
            apiException = new ApiException(throwable, -3);
            apiException.setErrorMessage("连接失败");
        } else {
            // Null also lands here because instanceof is false for null, which gives an
            // ApiException with no cause.
            apiException = new ApiException(throwable, -1);
            apiException.setErrorMessage("未知错误");
        }
        return apiException;
    }
}
