package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.ServerTestBase;
import com.cynorix.cloundlibrary.manager.ui.tempactivity.InventoryPlanActivity;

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
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        plan.<TextView>findViewById(R.id.start_date_tv).setText("20261216");
        plan.<TextView>findViewById(R.id.end_date_tv).setText("20261231");
        plan.findViewById(R.id.inventory_add_btn).performClick();
        TextView batch = plan.findViewById(R.id.inventory_batch_tv);
        waitFor(() -> batch.getText().toString().startsWith("PD"));

        InventoryOrderListActivity orders = Robolectric.buildActivity(InventoryOrderListActivity.class).setup().get();
        TextView count = orders.findViewById(R.id.inventory_total_info_one_tv);
        waitFor(() -> count.getText().toString().equals("共0单"));
        orders.findViewById(R.id.inventory_bottom_btn).performClick();
        waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        Intent order = shadowOf(orders).getNextStartedActivity();
        assertEquals(InventoryOrderEditActivity.class.getName(), order.getComponent().getClassName());

        InventoryOrderEditActivity edit = Robolectric.buildActivity(InventoryOrderEditActivity.class, order).setup().get();
        EditText code = edit.findViewById(R.id.edit_code_et);
        code.setText("00000101");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TextView total = edit.findViewById(R.id.inventory_order_edit_total_info_one_tv);
        waitFor(() -> total.getText().toString().equals("共 1 册"));
        code.setText("00000101");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> "本书已盘点".equals(dialogMessage()));

        plan.findViewById(R.id.inventory_left_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        waitFor(() -> batch.getText().toString().isEmpty());
    }
}
