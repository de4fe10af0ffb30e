/*
 * Exercises inter-library order screens after an admin login before each test. Lists are reached
 * through the condition screen, whose search starts the list activity. list and incomingOrder
 * build that chain, and the tests open orders from it. One test signs an incoming order from two
 * screens at once. Another fills an outgoing order by barcode and sends it. A third creates an
 * order for a searched library, finds it again by its number and deletes it.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.ServerTestBase;
import com.cynorix.cloundlibrary.manager.bean.MenuBean;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;
import com.cynorix.cloundlibrary.manager.widget.searchview.CustomAnimationSearchView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Inter-library orders: an incoming order signed in, an outgoing one filled and sent. */
public class CirculationTest extends ServerTestBase {

    @Before
    public void logIn() {
        loginAs("admin", "123456");
    }

    /** The list screen the entry's condition screen opens for December. */
    private static <T extends Activity> T list(MenuBean.MenuType type, Class<T> screen) {
        // menu_classify decides which order list the condition screen leads to, so the type passed
        // must fit the screen class asked for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatisticsSelectionActivity.class)
                .putExtra("menu_classify", new MenuBean("馆际", type));
        StatisticsSelectionActivity selection = Robolectric.buildActivity(StatisticsSelectionActivity.class, intent).setup().get();
        selection.<EditText>findViewById(R.id.start_content_ev).setText("2026-12-01");
        selection.<EditText>findViewById(R.id.end_content_ev).setText("2026-12-31");
        selection.findViewById(R.id.search_btn).performClick();
        // Builds the requested list screen from the intent the search click started.
        return Robolectric.buildActivity(screen, started(selection)).setup().get();
    }

    private static int books(Activity screen) {
        // Counts adapter items rather than laid-out children, so no layout pass is needed.
        return screen.<RecyclerView>findViewById(R.id.recycler_view).getAdapter().getItemCount();
    }

    /** The incoming order of December, opened from its list. */
    private static IntoManagementDetailActivity incomingOrder() {
        IntoManagementListActivity orders = list(MenuBean.MenuType.CIRCULATE_INFLOW, IntoManagementListActivity.class);
        TextView count = orders.findViewById(R.id.statistics_total_info_one_tv);
        // Exactly one order must match in the range, so row 0 is that order.
        waitFor(() -> "共1单".equals(count.getText().toString()));
        orders.onItemClick(0);
        return open(IntoManagementDetailActivity.class, orders);
    }

    @Test
    public void anIncomingOrderIsSignedInOnce() {
        IntoManagementDetailActivity order = incomingOrder();
        // A second screen on the same intent loads the order before it is signed, so it still
        // offers signing after the first screen has signed.
        IntoManagementDetailActivity sameOrder = Robolectric.buildActivity(IntoManagementDetailActivity.class,
                order.getIntent()).setup().get();
        waitFor(() -> books(order) == 1 && books(sameOrder) == 1);
        order.findViewById(R.id.post_btn).performClick();
        waitFor(() -> "本单已签收".equals(order.<TextView>findViewById(R.id.into_bottom_show_msg_tv).getText().toString()));
        sameOrder.findViewById(R.id.post_btn).performClick();
        // The stale screen is refused because the order's state changed, so the order is signed
        // only once.
        waitFor(() -> "该单状态已变更".equals(dialogMessage()));

        IntoManagementDetailActivity signed = incomingOrder();
        assertEquals("本单已签收", signed.<TextView>findViewById(R.id.into_bottom_show_msg_tv).getText().toString());
        // Reopened from the list, the order shows as signed and its sign button is disabled.
        assertFalse(signed.findViewById(R.id.post_btn).isEnabled());
    }

    @Test
    public void anOutgoingOrderTakesBooksAndIsSent() {
        FlowManagementListActivity orders = list(MenuBean.MenuType.CIRCULATE_OUTFLOW, FlowManagementListActivity.class);
        RecyclerView rows = orders.<EasyRecyclerView>findViewById(R.id.recycler_view).getRecyclerView();
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // RecyclerView creates row views only on layout, so it is measured and laid out at a fixed
        // size before getChildAt. Rows beyond the 1600-pixel height are not searched.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView code = rows.getChildAt(i).findViewById(R.id.order_code_tv);
            if (code != null && "LT000001".contentEquals(code.getText())) {
                // Opens the row whose code is LT000001, passing its adapter position.
                orders.onItemClick(rows.getChildAdapterPosition(rows.getChildAt(i)));
            }
        }
        Intent opened = started(orders);
        assertEquals(FlowManagementOperationActivity.class.getName(), opened.getComponent().getClassName());
        FlowManagementOperationActivity order = Robolectric.buildActivity(FlowManagementOperationActivity.class, opened).setup().get();
        // The order already holds one book when opened.
        waitFor(() -> books(order) == 1);

        EditText code = order.findViewById(R.id.edit_code_et);
        // Barcodes are sent with the done action. 00000110 joins the order, while 00000109 is
        // refused with a message that it has already flowed out.
        code.setText("00000110");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> books(order) == 2);
        code.setText("00000109");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> "该书已流出".equals(dialogMessage()));
        // Lets the refusal dialog's pending work run before sending.
        shadowOf(Looper.getMainLooper()).idle();
        order.findViewById(R.id.post_btn).performClick();
        waitFor(order::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
    }

    @Test
    public void aNewOrderGoesToThePickedLibraryAndCanBeDeleted() {
        FlowManageInLibraryListActivity libraries = Robolectric.buildActivity(FlowManageInLibraryListActivity.class).setup().get();
        CustomAnimationSearchView search = libraries.findViewById(R.id.custom_search_view);
        search.getEditText().setText("东城");
        search.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching the district name matches one library, and clicking result 0 starts the order
        // screen for it.
        waitFor(() -> search.getResultList().getCount() == 1);
        search.getResultList().performItemClick(null, 0, 0);
        FlowManagementOperationActivity order = Robolectric.buildActivity(FlowManagementOperationActivity.class,
                started(libraries)).setup().get();
        assertEquals("CL009 云图书馆东城分馆", order.<TextView>findViewById(R.id.flow_header_library_info_tv).getText().toString());
        EditText code = order.findViewById(R.id.edit_code_et);
        code.setText("00000105");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> books(order) == 1);
        // The order number is read from DataManager's current order, after a book was added.
        String number = com.cynorix.cloundlibrary.manager.deposit.DataManager.getInstance().getCirculateOrder().getCode();

        // Found by its number alone, the new order shows the receiving library's contact.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatisticsSelectionActivity.class)
                .putExtra("menu_classify", new MenuBean("馆际流出", MenuBean.MenuType.CIRCULATE_OUTFLOW));
        StatisticsSelectionActivity selection = Robolectric.buildActivity(StatisticsSelectionActivity.class, intent).setup().get();
        selection.findViewById(R.id.flow_selector_parent).performClick();
        // Row 1 of the flow selector is picked before the order number, not a date, is typed into
        // the start field.
        pick(1);
        selection.<EditText>findViewById(R.id.start_content_ev).setText(number);
        selection.findViewById(R.id.search_btn).performClick();
        FlowManagementListActivity found = open(FlowManagementListActivity.class, selection);
        waitFor(() -> "共1单".equals(found.<TextView>findViewById(R.id.statistics_total_info_one_tv).getText().toString()));
        found.onItemClick(0);
        FlowManagementOperationActivity reopened = open(FlowManagementOperationActivity.class, found);
        assertEquals("周红 01088880009", reopened.<TextView>findViewById(R.id.flow_header_user_info_tv).getText().toString());

        // Deleting from the first screen closes it with RESULT_OK.
        order.findViewById(R.id.flow_book_delete).performClick();
        waitFor(order::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
    }
}
