/*
 * Checks deposit payment, refund and lost-book compensation for three readers after an admin login
 * before each test. Each screen is built with the reader's id as an extra. confirm fills an amount
 * and the operator password, lets the main looper run, then presses the screen's button. Results
 * are read from dialog messages and from the usable-deposit label, which is refreshed after each
 * success.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.ServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Reader deposits taken and refunded with the operator's password. */
public class DepositTest extends ServerTestBase {

    @Before
    public void logIn() {
        loginAs("admin", "123456");
    }

    /**
     * Builds the screen directly from an intent carrying the reader id under readerId.
     */
    private static <T extends Activity> T open(Class<T> screen, String readerId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("readerId", readerId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void confirm(Activity screen, int money, int password, int button, String amount, String secret) {
        screen.<EditText>findViewById(money).setText(amount);
        screen.<EditText>findViewById(password).setText(secret);
        // Idling runs work the text changes posted before the click, so the button sees both
        // fields filled.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(button).performClick();
    }

    @Test
    public void aDepositTakenWithTheRightPasswordRaisesTheUsableDeposit() {
        ChargeLibDepositActivity screen = open(ChargeLibDepositActivity.class, "1003");
        TextView deposit = screen.findViewById(R.id.usable_deposit_tv);
        waitFor(() -> deposit.getText().toString().equals("可用押金：0.00"));

        // The empty-amount check answers during the click itself, so it is asserted without
        // waiting.
        confirm(screen, R.id.pay_cost_money_et, R.id.pay_cost_pwd_et, R.id.pay_cost_confirm_btn, "", "123456");
        assertEquals("金额不能为空", dialogMessage());
        // A wrong operator password is refused. Only the third attempt, with 123456, pays, taking
        // the balance from 0.00 to 100.00.
        confirm(screen, R.id.pay_cost_money_et, R.id.pay_cost_pwd_et, R.id.pay_cost_confirm_btn, "100", "000000");
        waitFor(() -> "密码错误".equals(dialogMessage()));
        confirm(screen, R.id.pay_cost_money_et, R.id.pay_cost_pwd_et, R.id.pay_cost_confirm_btn, "100", "123456");
        waitFor(() -> "缴纳押金成功".equals(dialogMessage()));
        waitFor(() -> deposit.getText().toString().equals("可用押金：100.00"));
    }

    @Test
    public void aRefundWaitsUntilTheReadersBooksAreBack() {
        RefundDepositActivity refund = open(RefundDepositActivity.class, "1004");
        TextView tips = refund.findViewById(R.id.no_refund_tips_tv);
        // While a book is still out, the operator area is hidden and the no-refund tip shows.
        waitFor(() -> refund.findViewById(R.id.operator_ll).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, tips.getVisibility());

        ReturnBookManagementActivity returning = Robolectric.buildActivity(ReturnBookManagementActivity.class).setup().get();
        EditText code = returning.findViewById(R.id.edit_code_et);
        code.setText("00000107");
        // Returning 00000107 on the return screen clears the reader's outstanding book. The reader
        // line confirms which reader the return matched.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TextView reader = returning.findViewById(R.id.reader_name_number_tv);
        waitFor(() -> reader.getText().toString().startsWith("赵敏"));

        // A fresh refund screen is needed because the first one loaded its state before the
        // return.
        RefundDepositActivity again = open(RefundDepositActivity.class, "1004");
        waitFor(() -> again.findViewById(R.id.operator_ll).getVisibility() == View.VISIBLE);
        confirm(again, R.id.refund_deposit_money_et, R.id.refund_deposit_pwd_et, R.id.confirm_btn, "80", "123456");
        // 80 is more than the reader holds, while 50 then empties the balance to 0.00, so the
        // reader held 50.00.
        waitFor(() -> "余额不足".equals(dialogMessage()));
        confirm(again, R.id.refund_deposit_money_et, R.id.refund_deposit_pwd_et, R.id.confirm_btn, "50", "123456");
        waitFor(() -> "退押金成功".equals(dialogMessage()));
        TextView deposit = again.findViewById(R.id.usable_deposit_tv);
        waitFor(() -> deposit.getText().toString().equals("可用押金：0.00"));
    }

    @Test
    public void aLostBookIsPaidFromTheDepositThatHoldsEnough() {
        LostBookActivity screen = open(LostBookActivity.class, "1005");
        RecyclerView books = screen.findViewById(R.id.lost_book_list_rv);
        waitFor(() -> books.getAdapter().getItemCount() == 1);
        books.measure(0, 0);
        // Laying out the list creates row 0, so its checkbox can be ticked.
        books.layout(0, 0, 480, 800);
        books.getChildAt(0).<CheckBox>findViewById(R.id.kick_out_choose_cb).setChecked(true);
        assertEquals("赔偿金额：25.00", screen.<TextView>findViewById(R.id.compensate_money_tv).getText().toString());

        // Money and password are the same view here, so both writes put the password in it. The
        // platform-deposit button is refused for lack of funds.
        confirm(screen, R.id.operator_pwd_et, R.id.operator_pwd_et, R.id.use_platform_deposit_btn, "123456", "123456");
        waitFor(() -> "平台押金不足".equals(dialogMessage()));
        confirm(screen, R.id.operator_pwd_et, R.id.operator_pwd_et, R.id.confirm_btn, "123456", "123456");
        // The confirm button pays instead. 5.00 is left, so 30.00 was held before the 25.00 was
        // taken.
        waitFor(() -> "赔书成功".equals(dialogMessage()));
        TextView deposit = screen.findViewById(R.id.usable_deposit_tv);
        waitFor(() -> deposit.getText().toString().equals("可用押金：5.00"));
        waitFor(() -> screen.findViewById(R.id.unable_compensate_ll).getVisibility() == View.VISIBLE);
    }
}
