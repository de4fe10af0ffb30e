/*
 * Walks the stock-taking screens in the order they depend on: a batch is planned in
 * InventoryPlanActivity before InventoryOrderListActivity can add orders, an order built in
 * InventoryOrderEditActivity records typed barcodes, and processing leads to the list of books not
 * found and the compensation screen. Each step builds the next activity from the intent the
 * previous one started, and every change is polled because it waits on the server. The first test
 * removes what it created in reverse order, the order and then the batch, while the second ends by
 * confirming the compensation.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.ServerTestBase;
import com.cynorix.cloundlibrary.manager.ui.tempactivity.InventoryPlanActivity;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 盘点: a batch is planned, an order records typed books once each, and the batch is deleted. */
public class StockTakingTest extends ServerTestBase {

    @Test
    public void aPlannedBatchTakesOrdersOfBooksCountedOnce() {
        loginAs("admin", "123456");
        InventoryPlanActivity plan = Robolectric.buildActivity(InventoryPlanActivity.class).setup().get();
        // Runs the tasks posted in the plan screen's first second before its date fields are
        // overwritten.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Both dates are entered as yyyyMMdd text.
        plan.<TextView>findViewById(R.id.start_date_tv).setText("20261216");
        plan.<TextView>findViewById(R.id.end_date_tv).setText("20261231");
        plan.findViewById(R.id.inventory_add_btn).performClick();
        TextView batch = plan.findViewById(R.id.inventory_batch_tv);
        // A created batch shows a number beginning with PD.
        waitFor(() -> batch.getText().toString().startsWith("PD"));

        InventoryOrderListActivity orders = Robolectric.buildActivity(InventoryOrderListActivity.class).setup().get();
        TextView count = orders.findViewById(R.id.inventory_total_info_one_tv);
        // A new batch starts with no orders.
        waitFor(() -> count.getText().toString().equals("共0单"));
        orders.findViewById(R.id.inventory_bottom_btn).performClick();
        // The edit screen is started only after the server answers, so the test waits for an
        // intent before taking it with started.
        waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        Intent order = started(orders);
        assertEquals(InventoryOrderEditActivity.class.getName(), order.getComponent().getClassName());

        InventoryOrderEditActivity edit = Robolectric.buildActivity(InventoryOrderEditActivity.class, order).setup().get();
        EditText code = edit.findViewById(R.id.edit_code_et);
        code.setText("00000101");
        // The done action submits the typed barcode, as a scanner's entry would.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TextView total = edit.findViewById(R.id.inventory_order_edit_total_info_one_tv);
        waitFor(() -> total.getText().toString().equals("共 1 册"));
        code.setText("00000101");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The same barcode a second time is refused with a dialog, and the count stays at one.
        waitFor(() -> "本书已盘点".equals(dialogMessage()));
        code.setText("00000105");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> total.getText().toString().equals("共 2 册"));

        // Both chosen, the books leave the order.
        edit.<android.view.ViewGroup>findViewById(R.id.title_ll).getChildAt(0).performClick();
        // With both books selected through the header, the bottom button removes them, so the
        // total leaves 2.
        edit.findViewById(R.id.inventory_order_edit_bottom_btn).performClick();
        waitFor(() -> !total.getText().toString().equals("共 2 册"));
        // Re-entering a removed barcode counts it again, bringing the total back to 1.
        code.setText("00000101");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> total.getText().toString().equals("共 1 册"));

        InventoryOrderListActivity again = Robolectric.buildActivity(InventoryOrderListActivity.class).setup().get();
        TextView orderCount = again.findViewById(R.id.inventory_total_info_one_tv);
        waitFor(() -> orderCount.getText().toString().equals("共1单"));
        RecyclerView rows = again.<EasyRecyclerView>findViewById(R.id.recycler_content_list).getRecyclerView();
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        // The delete button of the first order row asks for confirmation before anything is
        // removed.
        rows.getChildAt(0).findViewById(R.id.order_delete_btn).performClick();
        assertEquals("确定删除本单吗？", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        waitFor(() -> orderCount.getText().toString().equals("共0单"));

        // The left button on the plan screen deletes the batch once its dialog is confirmed, and
        // the batch line then empties.
        plan.findViewById(R.id.inventory_left_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        waitFor(() -> batch.getText().toString().isEmpty());
    }

    @Test
    public void processingListsTheBooksNotFoundAndTheirCompensationClosesTheBatch() {
        loginAs("admin", "123456");
        InventoryPlanActivity plan = Robolectric.buildActivity(InventoryPlanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        plan.<TextView>findViewById(R.id.start_date_tv).setText("20261216");
        plan.<TextView>findViewById(R.id.end_date_tv).setText("20261231");
        plan.findViewById(R.id.inventory_add_btn).performClick();
        waitFor(() -> plan.<TextView>findViewById(R.id.inventory_batch_tv).getText().toString().startsWith("PD"));
        InventoryOrderListActivity orders = Robolectric.buildActivity(InventoryOrderListActivity.class).setup().get();
        waitFor(() -> orders.<TextView>findViewById(R.id.inventory_total_info_one_tv).getText().toString().equals("共0单"));
        orders.findViewById(R.id.inventory_bottom_btn).performClick();
        waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        InventoryOrderEditActivity edit = Robolectric.buildActivity(InventoryOrderEditActivity.class,
                started(orders)).setup().get();
        EditText code = edit.findViewById(R.id.edit_code_et);
        // One barcode is counted, so the batch's other books stay uncounted and show up as missing
        // in processing.
        code.setText("00000110");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> edit.<TextView>findViewById(R.id.inventory_order_edit_total_info_one_tv).getText().toString().equals("共 1 册"));

        InventoryProcessActivity process = Robolectric.buildActivity(InventoryProcessActivity.class).setup().get();
        // The processing screen lists the one order just made.
        waitFor(() -> process.<TextView>findViewById(R.id.inventory_total_info_one_tv).getText().toString().equals("共1单"));
        process.findViewById(R.id.inventory_bottom_btn).performClick();
        InventoryProcessBooksActivity missing = Robolectric.buildActivity(InventoryProcessBooksActivity.class,
                started(process)).setup().get();
        TextView lost = missing.findViewById(R.id.inventory_total_info_one_tv);
        waitFor(() -> lost.getText().toString().startsWith("盘亏数量"));
        missing.findViewById(R.id.inventory_right_btn).performClick();
        Intent done = started(missing);
        InventoryDoneActivity compensation = Robolectric.buildActivity(InventoryDoneActivity.class, done).setup().get();
        // The amount due travels in the inventory_price extra; -1 is read when the extra is
        // absent.
        double due = done.getDoubleExtra("inventory_price", -1);
        // One more than the amount due is refused; for a due of 30.00 the field would read 31.00.
        compensation.<EditText>findViewById(R.id.inventory_reparations_et).setText(PriceFormatter.format(due + 1));
        compensation.findViewById(R.id.inventory_done_btn).performClick();
        assertEquals("赔款金额错误！", dialogMessage());
        compensation.<EditText>findViewById(R.id.inventory_reparations_et).setText(PriceFormatter.format(due));
        // The looper is idled so the text change is handled before the done tap.
        shadowOf(Looper.getMainLooper()).idle();
        compensation.findViewById(R.id.inventory_done_btn).performClick();
        waitFor(() -> "盘点生效成功!".equals(dialogMessage()));
    }
}
