package com.cynorix.cloundlibrary.manager.logic.cache;

import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.storage.SpCache;

/**
 * The library number and user name of the last login, kept for the next start.
 */
public class AccountCache {

    private static final String KEY_LIBRARY_NUM = "saved_library_num";
    private static final String KEY_USER_NAME = "saved_user_name";

    public static String getSavedLibraryNum() {
        return SpCache.getInstance().getString(KEY_LIBRARY_NUM);
    }

    public static String getSavedUserName() {
        return SpCache.getInstance().getString(KEY_USER_NAME);
    }

    public static void saveAccount(String libraryNum, String userName) {
        SpCache.getInstance().putString(KEY_LIBRARY_NUM, libraryNum).putString(KEY_USER_NAME, userName);
    }

    /**
     * Drops the session (token and operator); the saved library number and user name stay.
     */
    public static void clearUserInfo() {
        DataManager.getInstance().logout();
    }

    public static void clearCache() {
        DataManager.getInstance().release();
    }
}
