/*
 * Drives the circulation desk screens with the desk operator logged in. Readers log in by account,
 * by reader card, by a scanned ID card and by a camera frame, then the tests cover borrowing,
 * returning, fines and the borrowing scanner. Screens are chained by taking the intent one
 * activity started and building the next from it, and results are handed back by hand with
 * receiveResult. Codes reach the screens through the editor action, through Enter key events or
 * through onScanned, and the tests mix these so each path is used.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.ServerTestBase;
import com.cynorix.cloundlibrary.manager.bean.MenuBean;
import com.cynorix.cloundlibrary.manager.widget.camera.ScanWrapper;
import com.idcard.TFieldID;
import com.idcard.TRECAPIImpl;
import com.idcard.TengineID;

import java.util.EnumMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Reader login, borrowing and returning at the circulation desk. */
public class ReaderCirculationTest extends ServerTestBase {

    @Before
    public void logIn() {
        loginAs("desk", "654321");
    }

    /**
     * The menu type sets where a successful login goes; the title string is the same for both
     * types used here.
     */
    private static ReaderLoginActivity readerLogin(MenuBean.MenuType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderLoginActivity.class)
                .putExtra("menu_classify", new MenuBean("借书管理", type));
        return Robolectric.buildActivity(ReaderLoginActivity.class, intent).setup().get();
    }

    /**
     * Submits by the keyboard's Done action.
     */
    private static void type(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Types the code and presses a hardware keyboard's or scanner's Enter, down and up. */
    private static void enter(EditText field, String text) {
        field.setText(text);
        // Sends a full press, down then up, through dispatchKeyEvent so the field's own key
        // handling sees it.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void aReaderLoggedInByAccountBorrowsTwoBooksAndReturnsOne() throws Exception {
        ReaderLoginActivity login = readerLogin(MenuBean.MenuType.BORROW_MANAGE);
        login.findViewById(R.id.reader_login_account_rb).performClick();
        login.<EditText>findViewById(R.id.reader_login_account_et).setText("wangxm");
        login.<EditText>findViewById(R.id.reader_login_pwd_et).setText("111111");
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.reader_login_btn).performClick();
        // Success shows as a started activity; its intent must carry readerId 1001 for account
        // wangxm.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent borrowing = started(login);
        assertEquals(BorrowBookManagementActivity.class.getName(), borrowing.getComponent().getClassName());
        assertEquals("1001", borrowing.getStringExtra("readerId"));

        BorrowBookManagementActivity screen = Robolectric.buildActivity(BorrowBookManagementActivity.class, borrowing).setup().get();
        TextView borrowable = screen.findViewById(R.id.borrowable_sum_tv);
        // Starts at 3 borrowable books. After two are borrowed below it reads 1 (3 − 2), and after
        // one is returned at the end it reads 2 (1 + 1).
        waitFor(() -> borrowable.getText().toString().equals("可借：3册"));
        // The first book goes in by the Enter key and the second by the Done action, so both
        // submit paths must add a row.
        enter(screen.findViewById(R.id.edit_code_et), "00000101");
        RecyclerView list = screen.findViewById(R.id.borrow_book_list_rv);
        waitFor(() -> rows(list) == 1);
        type(screen.findViewById(R.id.edit_code_et), "00000106");
        waitFor(() -> rows(list) == 2);
        // No toast means neither book was rejected while being added.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("共2册", screen.<TextView>findViewById(R.id.book_sum_tv).getText().toString());
        // 码洋 is the summed list price of the two listed books, shown with two decimals.
        assertEquals("码洋：61.80", screen.<TextView>findViewById(R.id.book_price_tv).getText().toString());
        screen.findViewById(R.id.post_btn).performClick();
        waitFor(() -> "借书成功".equals(dialogMessage()));
        assertEquals(0, rows(list));
        waitFor(() -> borrowable.getText().toString().equals("可借：1册"));

        Intent other = new Intent(RuntimeEnvironment.getApplication(), BorrowBookManagementActivity.class).putExtra("readerId", "1003");
        BorrowBookManagementActivity second = Robolectric.buildActivity(BorrowBookManagementActivity.class, other).setup().get();
        // Reader 1003 now asks for 00000101, which reader 1001 just borrowed, so it must be
        // refused.
        type(second.findViewById(R.id.edit_code_et), "00000101");
        waitFor(() -> "该书已借出".equals(dialogMessage()));

        ReturnBookManagementActivity returning = Robolectric.buildActivity(ReturnBookManagementActivity.class).setup().get();
        enter(returning.findViewById(R.id.edit_code_et), "00000106");
        TextView reader = returning.findViewById(R.id.reader_name_number_tv);
        // Returning 00000106 alone identifies its borrower, shown as name and card number.
        waitFor(() -> reader.getText().toString().equals("王小明(RC0001)"));
        waitFor(() -> returning.<TextView>findViewById(R.id.borrowable_sum_tv).getText().toString().equals("可借：2册"));
        // After a short pause and an idle no dialog may be showing: a plain return raises none.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialogMessage());
    }

    @Test
    public void booksPastTheReadersLimitAreRefusedWithTheServersMessage() {
        Intent borrowing = new Intent(RuntimeEnvironment.getApplication(), BorrowBookManagementActivity.class).putExtra("readerId", "1003");
        BorrowBookManagementActivity screen = Robolectric.buildActivity(BorrowBookManagementActivity.class, borrowing).setup().get();
        // The book joins reader 1003's list; the refusal comes only when the list is posted, and
        // the refused list keeps its row.
        type(screen.findViewById(R.id.edit_code_et), "00000102");
        RecyclerView list = screen.findViewById(R.id.borrow_book_list_rv);
        waitFor(() -> rows(list) == 1);
        screen.findViewById(R.id.post_btn).performClick();
        waitFor(() -> "超出可借册数".equals(dialogMessage()));
        assertEquals(1, rows(list));
    }

    @Test
    public void aReaderCardIdentifiesItsReaderButAWrongPasswordOrAnUnregisteredIdCardNoOne() {
        ReaderLoginActivity login = readerLogin(MenuBean.MenuType.BORROW_MANAGE);
        login.findViewById(R.id.reader_login_account_rb).performClick();
        login.<EditText>findViewById(R.id.reader_login_account_et).setText("wangxm");
        login.<EditText>findViewById(R.id.reader_login_pwd_et).setText("000000");
        login.findViewById(R.id.reader_login_btn).performClick();
        waitFor(() -> "读者账号或密码错误".equals(dialogMessage()));

        login.onScanned("110101199909091111");
        // Under BORROW_MANAGE an ID card with no account stops at a dialog, and
        // getNextStartedActivity confirms nothing was started.
        waitFor(() -> "该读者尚未注册".equals(dialogMessage()));
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        login.onScanned("RC0003");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The reader card code RC0003 resolves to readerId 1003.
        assertEquals("1003", started(login).getStringExtra("readerId"));

        ReaderLoginActivity account = readerLogin(MenuBean.MenuType.READER_ACCOUNT);
        account.onScanned("110101199909091111");
        waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);
        // The same unregistered card under READER_ACCOUNT opens authentication instead; the
        // expected class name is built from the package name.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".ui.activity.ReaderAuthenticationActivity",
                started(account).getComponent().getClassName());
    }

    @Test
    public void aFineIsWaivedOnlyWithTheOperatorsPassword() {
        ReturnBookManagementActivity screen = Robolectric.buildActivity(ReturnBookManagementActivity.class).setup().get();
        Button fines = screen.findViewById(R.id.penalty_or_exit_btn);
        type(screen.findViewById(R.id.edit_code_et), "00000207");
        // Returning 00000207 leaves a fine, which turns the button into 处理滞纳金.
        waitFor(() -> "处理滞纳金".equals(fines.getText().toString()));
        // Idles so posted work settles before the button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        fines.performClick();
        PenaltyDealActivity deal = open(PenaltyDealActivity.class, screen);
        waitFor(() -> deal.<TextView>findViewById(R.id.book_under_penalty_tv).getText().toString().startsWith("未处理："));
        deal.findViewById(R.id.deal_penalty_left_btn).performClick();
        PayCostActivity pay = open(PayCostActivity.class, deal);
        // Ticking the free-charge box and giving a reason makes this a waiver request, which still
        // needs the operator's password.
        pay.findViewById(R.id.apply_free_charge_cb).performClick();
        pay.<EditText>findViewById(R.id.apply_free_charge_reason_et).setText("系统故障");
        pay.<EditText>findViewById(R.id.pay_cost_pwd_et).setText("000000");
        pay.findViewById(R.id.pay_cost_confirm_btn).performClick();
        waitFor(() -> pay.getString(R.string.psw_error).equals(dialogMessage()));

        shadowOf(Looper.getMainLooper()).idle();
        // 654321 is the desk operator's password from logIn, so this attempt is accepted.
        pay.<EditText>findViewById(R.id.pay_cost_pwd_et).setText("654321");
        pay.findViewById(R.id.pay_cost_confirm_btn).performClick();
        waitFor(() -> "免单申请已提交".equals(dialogMessage()));
    }

    @Test
    public void aReturnedBookIsListedWithItsReaderAndUnpaidPenalty() {
        ReturnBookManagementActivity screen = Robolectric.buildActivity(ReturnBookManagementActivity.class).setup().get();
        Button exit = screen.findViewById(R.id.penalty_or_exit_btn);
        // Before any return the button reads 退出; it switches to 处理滞纳金 once a returned book carries
        // a fine.
        assertEquals("退出", exit.getText().toString());
        type(screen.findViewById(R.id.edit_code_et), "00000103");
        TextView reader = screen.findViewById(R.id.reader_name_number_tv);
        waitFor(() -> reader.getText().toString().equals("李华(RC0002)"));
        assertEquals(1, rows(screen.findViewById(R.id.return_book_list_rv)));
        assertEquals("处理滞纳金", exit.getText().toString());

        // The same barcode again is refused with 该书未借出, since it was just returned.
        type(screen.findViewById(R.id.edit_code_et), "00000103");
        waitFor(() -> "该书未借出".equals(dialogMessage()));

        shadowOf(Looper.getMainLooper()).idle();
        exit.performClick();
        Intent fines = started(screen);
        ActivityController<PenaltyDealActivity> deal = Robolectric.buildActivity(PenaltyDealActivity.class, fines).setup();
        TextView unpaid = deal.get().findViewById(R.id.book_under_penalty_tv);
        waitFor(() -> unpaid.getText().toString().startsWith("未处理："));
        assertEquals(View.VISIBLE, deal.get().findViewById(R.id.penalty_list_rl).getVisibility());
        // The right button is refused with 余额不足 for this reader; the left one opens the payment
        // screen.
        deal.get().findViewById(R.id.deal_penalty_right_btn).performClick();
        waitFor(() -> "余额不足".equals(dialogMessage()));
        shadowOf(Looper.getMainLooper()).idle();
        deal.get().findViewById(R.id.deal_penalty_left_btn).performClick();
        Intent payment = started(deal.get());
        PayCostActivity pay = Robolectric.buildActivity(PayCostActivity.class, payment).setup().get();
        pay.<EditText>findViewById(R.id.pay_cost_pwd_et).setText("654321");
        pay.findViewById(R.id.pay_cost_confirm_btn).performClick();
        waitFor(() -> "缴费成功".equals(dialogMessage()));
        // Robolectric does not pass results between separately built activities, so RESULT_OK is
        // fed to the fines screen by hand, after which it hides the unpaid list.
        shadowOf(deal.get()).receiveResult(payment, Activity.RESULT_OK, null);
        waitFor(() -> deal.get().findViewById(R.id.penalty_list_rl).getVisibility() == View.GONE);
    }

    @Test
    public void scannedBooksComeBackToTheBorrowingList() {
        Intent borrowing = new Intent(RuntimeEnvironment.getApplication(), BorrowBookManagementActivity.class).putExtra("readerId", "1002");
        ActivityController<BorrowBookManagementActivity> controller = Robolectric.buildActivity(BorrowBookManagementActivity.class, borrowing).setup();
        controller.get().findViewById(R.id.scan_code_btn).performClick();
        Intent scanning = started(controller.get());
        BorrowBookScanActivity scan = Robolectric.buildActivity(BorrowBookScanActivity.class, scanning).setup().get();
        scan.onScanned("00000106");
        TextView status = scan.findViewById(R.id.scan_book_status);
        // The status line shows the title, availability and running count, with one book scanned
        // so far.
        waitFor(() -> status.getText().toString().equals("边城：可借（已扫1册）"));
        scan.onScanned("00009999");
        // An unknown barcode is answered with 本馆无此书 on the status line.
        waitFor(() -> status.getText().toString().equals("本馆无此书"));
        shadowOf(Looper.getMainLooper()).idle();
        scan.findViewById(R.id.return_list_btn).performClick();

        // The scanner's result intent is handed back by hand; the borrowing list ends with one
        // row, the one known book.
        shadowOf(controller.get()).receiveResult(scanning, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        waitFor(() -> rows(controller.get().findViewById(R.id.borrow_book_list_rv)) == 1);
    }

    /** Holds the card before the login screen's camera until the screen opens the next one. */
    private static void showCard(ReaderLoginActivity login, String number, String name, String nation) throws Exception {
        // Fields are keyed by TFieldID; only number, name and nationality are set.
        Map<TFieldID, String> card = new EnumMap<>(TFieldID.class);
        card.put(TFieldID.NUM, number);
        card.put(TFieldID.NAME, name);
        card.put(TFieldID.FOLK, nation);
        // Paired with the finally below, which clears the card with nulls so it cannot linger into
        // another test.
        TRECAPIImpl.presentCard(TengineID.TIDCARD2, card);
        try {
            // ScanWrapper keeps its Camera in a private field named camera, read by reflection to
            // reach the shadow that can fire preview callbacks.
            java.lang.reflect.Field field = ScanWrapper.class.getDeclaredField("camera");
            field.setAccessible(true);
            ShadowCamera camera = shadowOf((android.hardware.Camera) field.get(login.findViewById(R.id.scan_reader_card)));
            // Sized as a 640x480 YUV 4:2:0 preview frame: 640 × 480 × 3 / 2 = 460800 bytes, all
            // left at zero.
            byte[] frame = new byte[640 * 480 * 3 / 2];
            // Sends up to four frames, 200 ms apart with the main looper idled between, and stops
            // early once the screen has started the next activity; the waitFor after the loop
            // covers a start that lands later.
            for (int i = 0; i < 4 && shadowOf(login).peekNextStartedActivity() == null; i++) {
                camera.invokePreviewCallback(frame);
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idle();
            }
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        } finally {
            TRECAPIImpl.presentCard(null, null);
        }
    }

    @Test
    public void anIdCardInFrontOfTheCameraIdentifiesItsReader() throws Exception {
        ReaderLoginActivity login = readerLogin(MenuBean.MenuType.BORROW_MANAGE);
        showCard(login, "110101199001011234", "王小明", "汉");
        // This card's number belongs to reader 1001.
        assertEquals("1001", started(login).getStringExtra("readerId"));
    }

    @Test
    public void aNewReadersCardGivesTheNameAndNationalityToCheck() throws Exception {
        ReaderLoginActivity login = readerLogin(MenuBean.MenuType.READER_ACCOUNT);
        showCard(login, "110101199808081226", "马丽", "回");
        ReaderAuthenticationActivity check = open(ReaderAuthenticationActivity.class, login);
        assertEquals("马丽", check.<EditText>findViewById(R.id.reader_name_et).getText().toString());
        // The card gives 回 and the screen shows 回族, so the screen adds the suffix.
        assertEquals("回族", check.<TextView>findViewById(R.id.reader_nationality_tv).getText().toString());
    }
}
