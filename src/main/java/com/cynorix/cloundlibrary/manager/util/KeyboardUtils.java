/*
 * Shows and hides the soft keyboard. The Context and Activity forms act through the focused view,
 * and the View forms act through the given view's window.
 */
package com.cynorix.cloundlibrary.manager.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * Hides the soft keyboard of the activity's focused view, if there is one.
     */
    public static void hideKeyboard(Context context) {
        // Does nothing for a context that is not an Activity, or when no view has focus.
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideKeyboardFromView(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(View view) {
        hideKeyboardFromView(view);
    }

    /** Opens ("open") or closes ("close") the keyboard of the view. */
    public static void toggleKeyboard(View view, String action) {
        // Any action other than "open", null included, hides the keyboard.
        if ("open".equals(action)) {
            showKeyboard(view);
        } else {
            hideKeyboardFromView(view);
        }
    }

    /** Focuses the view and opens the keyboard for it. */
    public static void showKeyboard(View view) {
        // Focus comes first, so the view asking for the keyboard is the one holding focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not made explicitly by the user.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
