/*
 * Tests the older outflow and inflow screens, built directly from intents with their extras.
 * search fills the date range of the shared management screen, whose flag picks outflow or inflow.
 * row waits until a list lays out a row holding a text, and newOrder chains the add button and the
 * library list to an order screen. status reads an order's status from CL001's outgoing orders.
 * Barcodes reach order screens through callbackShowText, typing or scanned frames. Order state is
 * checked through DataManager once a screen finishes.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.ServerTestBase;
import com.cynorix.cloundlibrary.manager.bean.CirculateOrdersBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.logic.bean.InflowManage;
import com.cynorix.cloundlibrary.manager.ui.widget.scanner.ScannerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;

/** 流出管理 and 流入管理, the older inter-library screens, opened from their manifest entries. */
public class InflowOutflowTest extends ServerTestBase {

    private static InflowOutflowManagementActivity search(int flow, String from, String to) throws Exception {
        // The tests pass 0 for the outflow screens and 1 for the inflow ones.
        Intent intent = new Intent().putExtra("flow_management", flow);
        InflowOutflowManagementActivity search = Robolectric.buildActivity(InflowOutflowManagementActivity.class, intent).setup().get();
        search.<EditText>findViewById(R.id.editTextComForm).setText(from);
        search.<EditText>findViewById(R.id.editTextTo).setText(to);
        return search;
    }

    /** The row of the list whose columns hold the text, once it shows. */
    private static View row(RecyclerView list, String text) {
        // A row matches when either of its first two columns equals the text exactly.
        Predicate<View> holds = row -> text.contentEquals(row.<TextView>findViewById(R.id.column_one_tv).getText())
                || text.contentEquals(row.<TextView>findViewById(R.id.column_two_tv).getText());
        // A one-slot array carries the found row out of the lambda, which can only read
        // effectively final locals.
        View[] found = new View[1];
        waitFor(() -> {
            // Layout is redone on each poll, so rows loaded since the last try become children.
            // With no break, the last matching child is the one returned.
            list.measure(0, 0);
            list.layout(0, 0, 480, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (holds.test(list.getChildAt(i))) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A new outflow order to the library, from 流出管理's 新增 and its list of libraries. */
    private static OutFlowAddNewActivity newOrder(String library) throws Exception {
        // The new-order button lives on the outflow search screen, so one is built first.
        InflowOutflowManagementActivity outflow = search(0, "2026-12-5", "2026-12-5");
        Thread.sleep(600);
        outflow.findViewById(R.id.buttonNewAdd).performClick();
        OutflowManagementAddNewActivity libraries = open(OutflowManagementAddNewActivity.class, outflow);
        // The library's row in the picker opens the order screen for that library.
        row(libraries.findViewById(R.id.mRecyclerView), library).performClick();
        return open(OutFlowAddNewActivity.class, libraries);
    }

    private static int status(String orderId) {
        android.util.ArrayMap<String, String> args = new android.util.ArrayMap<>();
        args.put("outHallCode", "CL001");
        args.put("pageNo", "1");
        args.put("pageCount", "100");
        // Reads page 1, up to 100 of CL001's outgoing orders. An id not among them gives -1, which
        // the deletion test relies on.
        for (CirculateOrdersBean order : DataManager.getInstance().getCirculateOrders(args).toBlocking().single().mList) {
            if (order.getId().equals(orderId)) {
                return order.getStatus();
            }
        }
        return -1;
    }

    @Test
    public void anOrderIsSentAnotherRevokedAndTheSentOneArrives() throws Exception {
        loginAs("admin", "123456");
        // Built without zero padding, so a single-digit month or day is written as one digit, the
        // same form the search dates use.
        String today = LocalDate.now().getYear() + "-" + LocalDate.now().getMonthValue() + "-" + LocalDate.now().getDayOfMonth();
        OutFlowAddNewActivity order = newOrder("CL002");
        RecyclerView books = order.findViewById(R.id.mRecyclerView);
        order.callbackShowText("CL001-00000113");
        waitFor(() -> books.getAdapter().getItemCount() == 1);
        // The repeated barcode is refused during the call itself, so the message is asserted
        // without waiting.
        order.callbackShowText("CL001-00000113");
        assertEquals("重复录入！", dialogMessage());
        // The dialog is kept so the next refusal can be checked on the same instance once it shows
        // again.
        android.app.Dialog refused = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        refused.findViewById(R.id.dialog_ok_btn).performClick();
        order.callbackShowText("CL001-00009999");
        waitFor(() -> refused.isShowing() && "条码错误".contentEquals(refused.<TextView>findViewById(R.id.dialog_msg_tv).getText()));
        refused.findViewById(R.id.dialog_ok_btn).performClick();
        // Neither refused barcode was added.
        assertEquals(1, books.getAdapter().getItemCount());
        order.findViewById(R.id.buttonDelete).performClick();
        waitFor(order::isFinishing);

        // 撤回: a sent order of 5 December goes back to the library.
        InflowOutflowManagementActivity outflow = search(0, "2026-12-5", "2026-12-5");
        Thread.sleep(600);
        outflow.findViewById(R.id.buttonSearch).performClick();
        OutflowManagementActivity orders = open(OutflowManagementActivity.class, outflow);
        // Order 3 starts at status 1, and the revocation below brings it to 0.
        assertEquals(1, status("3"));
        // Used only to wait until the list has laid out, with CL009 among its rows.
        row(orders.findViewById(R.id.mRecyclerView), "CL009");
        RecyclerView list = orders.findViewById(R.id.mRecyclerView);
        View revoked = null;
        // Picks the last row shown as 已发送. Its second action, with choice 1 in the picker, opens
        // the revoke screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("已发送".contentEquals(list.getChildAt(i).<TextView>findViewById(R.id.column_five_tv).getText())) {
                revoked = list.getChildAt(i);
            }
        }
        revoked.findViewById(R.id.action_two_tv).performClick();
        pick(1);
        OutFlowDeleteActivity revoke = open(OutFlowDeleteActivity.class, orders);
        Thread.sleep(600);
        revoke.findViewById(R.id.buttonDelete).performClick();
        // The confirmation dialog must be accepted before the revoke goes ahead.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        waitFor(revoke::isFinishing);
        assertEquals(0, status("3"));

        // Logged in at the receiving library CL002, today's inflow list shows the order from CL001
        // sent earlier in this test.
        loginAs("CL002", "teacher", "123456");
        InflowOutflowManagementActivity inflow = search(1, today, today);
        Thread.sleep(600);
        inflow.findViewById(R.id.buttonSearch).performClick();
        InflowManagementActivity arrived = open(InflowManagementActivity.class, inflow);
        row(arrived.findViewById(R.id.mRecyclerView), "CL001");
    }

    @Test
    public void aNewOrderOfAFourLetterLibraryTakesTypedAndScannedBooksAndIsSent() throws Exception {
        // The three-argument login selects the library code, here one of four letters.
        loginAs("CLXC", "admin", "123456");
        OutFlowAddNewActivity order = newOrder("CLHD");
        ScannerView scanner = order.findViewById(R.id.mScannerView);
        RecyclerView books = order.findViewById(R.id.mRecyclerView);
        typeBarcode(scanner, "CLXC5");
        waitFor(() -> books.getAdapter().getItemCount() == 1);
        // The typed short form and the scanned padded form name the same book, so the scan counts
        // as a repeat.
        scanFrame(scanner, "CLXC-0000005");
        waitFor(() -> "重复录入！".equals(dialogMessage()));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        scanFrame(scanner, "CLXC-0000006");
        // A different number adds the second book.
        waitFor(() -> books.getAdapter().getItemCount() == 2);
        Thread.sleep(600);
        order.findViewById(R.id.buttonDelete).performClick();
        waitFor(order::isFinishing);
    }

    @Test
    public void anUnsentOrderLosesABookCountedOffTakesAnotherAndIsDeleted() throws Exception {
        loginAs("admin", "123456");
        com.cynorix.cloundlibrary.manager.logic.bean.OutflowManage unsent = new com.cynorix.cloundlibrary.manager.logic.bean.OutflowManage();
        // Only the id is set, and the screens load order 5's books from it.
        unsent.id = 5;
        Intent counting = new Intent().putExtra("outflow_delete_type", 1).putExtra("InflowManage", unsent);
        OutFlowDeleteActivity count = Robolectric.buildActivity(OutFlowDeleteActivity.class, counting).setup().get();
        RecyclerView books = count.findViewById(R.id.mRecyclerView);
        waitFor(() -> books.getAdapter().getItemCount() == 2);
        // With type 1, the scanned barcode removes its book, so two books become one.
        count.callbackShowText("CL001-00000117");
        waitFor(() -> books.getAdapter().getItemCount() == 1);

        // 修改: a book scanned joins the unsent order.
        Intent editing = new Intent().putExtra("outflow_delete_type", 5).putExtra("InflowManage", unsent);
        // Type 5 opens the same order, now holding one book, and the scanned barcode adds a
        // second.
        OutFlowDeleteActivity edit = Robolectric.buildActivity(OutFlowDeleteActivity.class, editing).setup().get();
        RecyclerView edited = edit.findViewById(R.id.mRecyclerView);
        waitFor(() -> edited.getAdapter().getItemCount() == 1);
        edit.callbackShowText("CL001-00000114");
        waitFor(() -> edited.getAdapter().getItemCount() == 2);

        Intent deleting = new Intent().putExtra("outflow_delete_type", 0).putExtra("InflowManage", unsent);
        OutFlowDeleteActivity delete = Robolectric.buildActivity(OutFlowDeleteActivity.class, deleting).setup().get();
        Thread.sleep(600);
        delete.findViewById(R.id.buttonDelete).performClick();
        waitFor(delete::isFinishing);
        // Once deleted, order 5 is no longer among CL001's outgoing orders, so status returns -1.
        assertEquals(-1, status("5"));
    }

    @Test
    public void anOrderSentHereIsRefused() throws Exception {
        loginAs("admin", "123456");
        InflowManage sent = new InflowManage();
        sent.id = 4;
        // Type 3 opens order 4's detail screen. Its delete button, once confirmed, refuses the
        // order.
        Intent intent = new Intent().putExtra("inflow_operation_type", 3).putExtra("InflowManage", sent);
        InFlowDetailActivity detail = Robolectric.buildActivity(InFlowDetailActivity.class, intent).setup().get();
        RecyclerView books = detail.findViewById(R.id.mRecyclerView);
        waitFor(() -> books.getAdapter().getItemCount() == 1);
        detail.findViewById(R.id.buttonDelete).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        waitFor(detail::isFinishing);
        android.util.ArrayMap<String, String> args = new android.util.ArrayMap<>();
        args.put("inHallCode", "CL001");
        args.put("pageNo", "1");
        args.put("pageCount", "100");
        int state = -1;
        // Scans CL001's incoming orders and keeps order 4's status, or -1 if it is absent. The
        // refused order is expected at 3.
        for (CirculateOrdersBean order : DataManager.getInstance().getCirculateOrders(args).toBlocking().single().mList) {
            state = order.getId().equals("4") ? order.getStatus() : state;
        }
        assertEquals(3, state);
    }
}
