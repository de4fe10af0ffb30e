/*
 * Covers reader-account flows with an admin logged in before each test. identify scans a code on
 * the reader login screen under a menu type and returns the intent that screen starts; the tests
 * build the next screen from that intent. One test registers an unknown ID card through
 * authentication and an SMS-checked form, then sees the same card routed to borrowing. The other
 * changes a known reader's password and logs in with it by account.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.ServerTestBase;
import com.cynorix.cloundlibrary.manager.bean.MenuBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Reader accounts: a new reader registered from an ID card, a known reader's password changed. */
public class ReaderAccountTest extends ServerTestBase {

    @Before
    public void logIn() {
        loginAs("admin", "123456");
    }

    /**
     * Idles the main looper before tapping so work posted by earlier steps has run.
     */
    private static void click(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    private static void type(Activity screen, int id, String text) {
        screen.<EditText>findViewById(id).setText(text);
    }

    /**
     * The menu type travels in the intent and decides where the scanned reader goes. Here
     * READER_ACCOUNT leads to the authentication or password screens, and BORROW_MANAGE leads to
     * borrowing.
     */
    private static Intent identify(MenuBean.MenuType type, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderLoginActivity.class)
                .putExtra("menu_classify", new MenuBean("读者", type));
        ReaderLoginActivity login = Robolectric.buildActivity(ReaderLoginActivity.class, intent).setup().get();
        login.onScanned(code);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return started(login);
    }

    @Test
    public void anIdCardWithoutAccountIsRegisteredWithTheSmsCode() {
        String idCard = "110101200001011235";
        ReaderAuthenticationActivity check = Robolectric.buildActivity(ReaderAuthenticationActivity.class,
                identify(MenuBean.MenuType.READER_ACCOUNT, idCard)).setup().get();
        // Sex and birthday follow from the ID number: digits 7 to 14 of 110101200001011235 are
        // 20000101, and the 17th digit, 3, is odd, which marks a man.
        assertEquals("男", check.<TextView>findViewById(R.id.reader_sex_tv).getText().toString());
        assertEquals("2000-01-01", check.<TextView>findViewById(R.id.reader_birthday_tv).getText().toString());
        click(check, R.id.reader_name_edit_btn);
        type(check, R.id.reader_name_et, "陈晨");
        click(check, R.id.reader_submit_btn);

        ReaderRegisterActivity register = Robolectric.buildActivity(ReaderRegisterActivity.class,
                started(check)).setup().get();
        type(register, R.id.register_pwd_et, "666666");
        type(register, R.id.register_sure_pwd_et, "666666");
        type(register, R.id.register_phone_et, "13900000001");
        click(register, R.id.register_send_code_tv);
        waitFor(() -> smsCode("13900000001") != null);
        // Picks a code sure to differ from the one sent: 000001 if the sent code is 000000, else
        // 000000, so the first attempt always fails.
        type(register, R.id.register_code_et, smsCode("13900000001").equals("000000") ? "000001" : "000000");
        click(register, R.id.register_btn);
        waitFor(() -> "验证码错误".equals(dialogMessage()));
        type(register, R.id.register_code_et, smsCode("13900000001"));
        click(register, R.id.register_btn);
        waitFor(() -> "注册成功".equals(dialogMessage()));

        // The same card that had no account now routes straight to borrowing, which shows the
        // registration took.
        Intent borrowing = identify(MenuBean.MenuType.BORROW_MANAGE, idCard);
        assertEquals(BorrowBookManagementActivity.class.getName(), borrowing.getComponent().getClassName());
    }

    @Test
    public void aKnownReadersNewPasswordLogsTheReaderIn() {
        Intent account = identify(MenuBean.MenuType.READER_ACCOUNT, "RC0003");
        ReaderPwdManagementActivity screen = Robolectric.buildActivity(ReaderPwdManagementActivity.class, account).setup().get();
        waitFor(() -> "张三".equals(screen.<TextView>findViewById(R.id.reader_name_tv).getText().toString()));
        type(screen, R.id.reader_pwd_et, "777777");
        type(screen, R.id.reader_sure_pwd_et, "777778");
        click(screen, R.id.confirm_btn);
        // Checked with no wait: the mismatch of 777777 against 777778 must raise the dialog at
        // once.
        assertEquals("两次输入的密码不一致", dialogMessage());
        type(screen, R.id.reader_sure_pwd_et, "777777");
        type(screen, R.id.reader_phone_et, "13900000003");
        click(screen, R.id.send_code_tv);
        waitFor(() -> smsCode("13900000003") != null);
        type(screen, R.id.reader_code_et, smsCode("13900000003"));
        click(screen, R.id.confirm_btn);
        waitFor(() -> "修改成功".equals(dialogMessage()));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderLoginActivity.class)
                .putExtra("menu_classify", new MenuBean("借书管理", MenuBean.MenuType.BORROW_MANAGE));
        ReaderLoginActivity login = Robolectric.buildActivity(ReaderLoginActivity.class, intent).setup().get();
        // Switches the login screen to account mode before name and password are filled in.
        click(login, R.id.reader_login_account_rb);
        type(login, R.id.reader_login_account_et, "zhangsan");
        type(login, R.id.reader_login_pwd_et, "777777");
        click(login, R.id.reader_login_btn);
        // A started activity is the sign that the login with 777777 succeeded.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
    }
}
