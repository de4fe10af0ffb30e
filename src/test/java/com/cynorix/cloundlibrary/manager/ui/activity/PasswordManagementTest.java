/*
 * Exercises two password screens. In the first test an operator changes their own password, which
 * needs the old one. In the second an admin sets a reader's password from an ID card bean passed
 * in the intent. Each test ends by using the new password, through a fresh operator login or a
 * reader login call.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.ServerTestBase;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.ocr.IdCardBean;
import com.cynorix.cloundlibrary.manager.util.Md5Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** 密码管理: the older password screens, opened from their manifest entries. */
public class PasswordManagementTest extends ServerTestBase {

    /** The older screens drop a tap that follows another within half a second. */
    private static void pause() throws InterruptedException {
        Thread.sleep(600);
    }

    @Test
    public void theOperatorsPasswordChangesOnlyWithTheOldOne() throws Exception {
        loginAs("clerk", "123456");
        PasswordManagerListActivitiy menu = Robolectric.buildActivity(PasswordManagerListActivitiy.class).setup().get();
        androidx.recyclerview.widget.RecyclerView items = menu.findViewById(R.id.mRecyclerView);
        items.measure(0, 0);
        items.layout(0, 0, 480, 800);
        // Row index 1 of the menu is the entry for the operator's own password screen; the 480x800
        // layout is what creates the row views.
        items.getChildAt(1).performClick();
        PasswordManagerActivitiy screen = open(PasswordManagerActivitiy.class, menu);
        screen.<EditText>findViewById(R.id.editTextOldPassword).setText("000000");
        screen.<EditText>findViewById(R.id.editTextNewPassword1).setText("654321");
        screen.<EditText>findViewById(R.id.editTextNewPassword2).setText("654321");
        // Spaces the confirm tap from the menu tap above so it is not dropped.
        pause();
        screen.findViewById(R.id.buttonConfirm).performClick();
        waitFor(() -> "密码错误".equals(dialogMessage()));

        screen.<EditText>findViewById(R.id.editTextOldPassword).setText("123456");
        pause();
        screen.findViewById(R.id.buttonConfirm).performClick();
        waitFor(() -> "密码修改成功".equals(dialogMessage()));
        // Logging in again with 654321 is the check that the change took effect.
        loginAs("clerk", "654321");
    }

    @Test
    public void aReadersPasswordIsSetByTheCardRead() throws Exception {
        loginAs("admin", "123456");
        IdCardBean card = new IdCardBean();
        card.name = "钱多";
        card.idCardNumber = "110101199505051258";
        PasswordUserManagerActivitiy screen = Robolectric.buildActivity(PasswordUserManagerActivitiy.class,
                new Intent(RuntimeEnvironment.getApplication(), PasswordUserManagerActivitiy.class).putExtra("IDcardBean", card))
                .setup().get();
        screen.<EditText>findViewById(R.id.editTextNewPassword1).setText("246810");
        screen.<EditText>findViewById(R.id.editTextNewPassword2).setText("246810");
        pause();
        screen.findViewById(R.id.buttonConfirm).performClick();
        waitFor(() -> "密码修改成功".equals(dialogMessage()));
        // toBlocking().single() waits for the one value the observable emits; "1010" is the reader
        // id expected for this account logging in with the MD5 of the new password.
        assertEquals("1010", DataManager.getInstance().readerLogin("qiand", Md5Utils.md5("246810")).toBlocking().single());
    }
}
