package com.cynorix.cloundlibrary.manager.util;

import android.text.TextUtils;

/**
 * Checks and display forms of phone numbers, codes and names.
 */
public class PhoneUtils {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** A mobile number, or a fixed-line number of 7 to 12 digits with an optional area code. */
    public static boolean isPhoneNumber(String phone) {
        return isMobileNumber(phone) || (phone != null && phone.matches("(0\\d{2,3}-?)?\\d{7,8}"));
    }

    /** A full barcode: letters or digits only, at least 4 of them. */
    public static boolean isFullBarCode(String code) {
        return code != null && code.matches("[A-Za-z0-9]{4,}");
    }

    /** Whether the text holds an emoji (a character outside the basic plane, or a symbol). */
    public static boolean isEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            int type = Character.getType(text.charAt(i));
            if (Character.isSurrogate(text.charAt(i)) || type == Character.OTHER_SYMBOL) {
                return true;
            }
        }
        return false;
    }

    /** A reader's name as shown to others: the first character, the rest masked. */
    public static String formatName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        StringBuilder masked = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) {
            masked.append('*');
        }
        return masked.toString();
    }

    /** Who replied to whom; the library's own replies are signed as the librarian. */
    public static String formatReplyName(boolean adminReply, String name, boolean adminReplied, String repliedName) {
        String from = adminReply ? "管理员" : formatName(name);
        if (!adminReplied && TextUtils.isEmpty(repliedName)) {
            return from;
        }
        return from + " 回复 " + (adminReplied ? "管理员" : formatName(repliedName));
    }
}
