package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** 开放设置: the opening hours and phone are saved only with the operator's password. */
public class LibrarySetOpenTimeTest extends ServerTestBase {

    private static void confirmWith(LibrarySetOpenTimeActivity screen, String password) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aNewPhoneIsSavedWithTheRightPasswordOnly() {
        loginAs("admin", "123456");
        LibrarySetOpenTimeActivity screen = Robolectric.buildActivity(LibrarySetOpenTimeActivity.class).setup().get();
        EditText phone = screen.findViewById(R.id.phone_et);
        waitFor(() -> phone.getText().toString().equals("13800138000"));
        phone.setText("13900139000");

        confirmWith(screen, "000000");
        waitFor(() -> "密码错误".equals(dialogMessage()));
        confirmWith(screen, "123456");
        waitFor(() -> "设置成功".equals(dialogMessage()));

        LibrarySetOpenTimeActivity again = Robolectric.buildActivity(LibrarySetOpenTimeActivity.class).setup().get();
        EditText saved = again.findViewById(R.id.phone_et);
        waitFor(() -> saved.getText().toString().equals("13900139000"));
    }
}
