package com.cynorix.cloundlibrary.manager.logic.session;

/**
 * The order number of the borrowing under way, kept across the borrowing screen's dialogs.
 */
public class UserSession {

    private static String userCode;

    public static synchronized void saveUserCode(String code) {
        userCode = code;
    }

    /** The order number kept, or "" when there is none. */
    public static synchronized String getUserCode() {
        return userCode == null ? "" : userCode;
    }

    public static synchronized void clear() {
        userCode = null;
    }
}
