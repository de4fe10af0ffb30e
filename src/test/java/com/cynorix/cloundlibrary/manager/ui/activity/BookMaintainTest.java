/*
 * Exercises the 典藏 second menu: the maintenance form, reached through its settings screen, and the
 * deletion screen. Results are checked against the test server through DataManager and against the
 * labels that JCPrinter reports as committed. upkeep registers and connects a printer at a fixed
 * Bluetooth address, picks the given control position and the first storeroom in the settings, and
 * waits for the form; each maintenance test then types barcodes, edits the shelf fields and
 * confirms. Every test logs in as admin first through the @Before method. Label counts are taken
 * before an action and compared after it, because the committed list also holds labels from
 * earlier steps.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.ServerTestBase;
import com.cynorix.cloundlibrary.manager.bean.MenuBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.BookInfoResponseVo;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.util.PrinterManager;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** 典藏: a book's record is kept up with a new label, and books are deleted from the collection. */
public class BookMaintainTest extends ServerTestBase {

    @Before
    public void logIn() {
        loginAs("admin", "123456");
    }

    private static SecondMenuActivity menu() {
        // Builds the second menu the way the main screen starts it, with a MenuBean for 典藏 in the
        // menu_type extra; in these tests item 0 leads to the maintenance settings and item 2 to
        // deletion.
        return Robolectric.buildActivity(SecondMenuActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SecondMenuActivity.class).putExtra("menu_type", new MenuBean("典藏", MenuBean.MenuType.MENU_BOOK_MAINTAIN))).setup().get();
    }

    private static void type(android.app.Activity screen, int field, String barcode) {
        // The barcode is submitted by firing IME_ACTION_DONE on the field, the editor action each
        // test relies on to send a code.
        EditText code = screen.findViewById(field);
        code.setText(barcode);
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** The error code of the call, which must fail. */
    private static int errorOf(rx.Observable<?> call) {
        // The code is read from the ApiException that the test expects as the cause of the thrown
        // exception; a call that succeeds ends the test through fail, so the trailing return 0
        // only satisfies the compiler.
        try {
            call.toBlocking().single();
        } catch (RuntimeException e) {
            return ((ApiException) e.getCause()).getCode();
        }
        fail("the call succeeded");
        return 0;
    }

    /** 典藏维护 from the menu with the control at the position and the first storeroom, the label printer connected. */
    private static BooKMaintainActivity upkeep(int control) {
        JCPrinter.addPrinter("00:11:22:33:44:99");
        // connectDevice must report success, or the later assertions on printed labels would have
        // no printer behind them.
        assertTrue(PrinterManager.getInstance().connectDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:99")));
        SecondMenuActivity menu = menu();
        menu.onItemClick(0);
        BookMaintainSettingActivity settings = open(BookMaintainSettingActivity.class, menu);
        // Each setting is ticked, its row is clicked and then pick receives the position: control
        // gets the caller's position and the storeroom gets 0.
        settings.findViewById(R.id.control_cb).performClick();
        settings.findViewById(R.id.control_parent).performClick();
        pick(control);
        settings.findViewById(R.id.storage_room_cb).performClick();
        settings.findViewById(R.id.storage_room_parent).performClick();
        pick(0);
        settings.findViewById(R.id.confirm_btn).performClick();
        BooKMaintainActivity upkeep = open(BooKMaintainActivity.class, settings);
        // The form is returned only once the barcode field and the confirm button are both shown,
        // so no test types into a screen that hasn't loaded.
        waitFor(() -> upkeep.findViewById(R.id.book_bar_code_et).isShown() && upkeep.findViewById(R.id.confirm_btn).isShown());
        return upkeep;
    }

    @Test
    public void aBooksNewFrameCodeIsCheckedSavedAndPrintedAgain() {
        BooKMaintainActivity upkeep = upkeep(0);

        type(upkeep, R.id.book_bar_code_et, "00009999");
        // An unknown barcode opens a dialog, which is dismissed before the next barcode is typed.
        waitFor(() -> "条码错误".equals(dialogMessage()));
        ShadowDialog.getLatestDialog().dismiss();

        type(upkeep, R.id.book_bar_code_et, "00000203");
        EditText frameCode = upkeep.findViewById(R.id.shelf_num_et);
        waitFor(() -> "I246.5/1".equals(frameCode.getText().toString()) && frameCode.isEnabled());
        // A frame code whose tail isn't a number is refused on confirm with a toast.
        frameCode.setText("I246.5/x");
        upkeep.findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> "排架号错误！".equals(ShadowToast.getTextOfLatestToast()));

        // printed is the label count before saving, so the one label this save commits sits at
        // index printed.
        int printed = JCPrinter.committedLabels().size();
        frameCode.setText("I246.5/3");
        upkeep.findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Reading the record back from the server shows that the new frame code was stored, not
        // only displayed.
        assertEquals("I246.5/3", DataManager.getInstance().getBookInfo(Collections.singletonList(1), "00000203", "CL001", 0, false)
                .toBlocking().single().frameCode);
        assertEquals(printed + 1, JCPrinter.committedLabels().size());
        // The label JSON may escape slashes as \/, so they are unescaped before the test looks for
        // the frame code value.
        assertTrue(JCPrinter.committedLabels().get(printed).replace("\\/", "/").contains("\"value\":\"I246.5/3\""));
        // No field of the label may print as the word null.
        assertFalse(JCPrinter.committedLabels().get(printed).contains("null"));
        // The variety code prints alone; reopened, the form shows no auxiliary number.
        assertTrue(JCPrinter.committedLabels().get(printed).contains("\"value\":\"1\""));
        type(upkeep, R.id.book_bar_code_et, "00000203");
        waitFor(() -> "I246.5/3".equals(frameCode.getText().toString()));
        assertEquals("1", upkeep.<EditText>findViewById(R.id.book_code_et).getText().toString());
        assertEquals("", upkeep.<EditText>findViewById(R.id.auxiliary_no_et).getText().toString());

        // With auxiliary number 2 the next label carries "12", the variety code 1 followed by 2,
        // and the server keeps 2 as auxiliaryNo.
        upkeep.<EditText>findViewById(R.id.auxiliary_no_et).setText("2");
        upkeep.findViewById(R.id.confirm_btn).performClick();
        // For this confirm the test waits for the second committed label.
        waitFor(() -> JCPrinter.committedLabels().size() == printed + 2);
        assertTrue(JCPrinter.committedLabels().get(printed + 1).contains("\"value\":\"12\""));
        assertEquals("2", DataManager.getInstance().getBookInfo(Collections.singletonList(1), "00000203", "CL001", 0, false)
                .toBlocking().single().auxiliaryNo);
    }

    @Test
    public void aSeededBooksLabelIsPrintedWithItsCallNumber() {
        // At control position 2 a known barcode prints its label without a confirm; for 00000102
        // the label carries call number I246.57 and code 1.
        BooKMaintainActivity upkeep = upkeep(2);
        int printed = JCPrinter.committedLabels().size();
        type(upkeep, R.id.book_bar_code_et, "00000102");
        waitFor(() -> JCPrinter.committedLabels().size() == printed + 1);
        String label = JCPrinter.committedLabels().get(printed);
        // The label text is the assertion message, so a failure shows what was printed.
        assertTrue(label, label.contains("\"value\":\"I246.57\"") && label.contains("\"value\":\"1\""));
    }

    @Test
    public void onlyTheFrameCodeOfABookIsCheckedAndSaved() {
        BooKMaintainActivity upkeep = upkeep(1);
        type(upkeep, R.id.book_bar_code_et, "00000111");
        EditText frameCode = upkeep.findViewById(R.id.shelf_num_et);
        waitFor(() -> "I247.57/2".equals(frameCode.getText().toString()) && frameCode.isEnabled());
        // The title field stays disabled while the frame code field becomes editable.
        assertFalse(upkeep.findViewById(R.id.book_name_et).isEnabled());
        // In 种次号 mode the code field holds the variety code, though the book has an author code too.
        assertEquals("2", upkeep.<EditText>findViewById(R.id.book_code_et).getText().toString());
        frameCode.setText("I247.57/x");
        // obtain_shelf_num checks the typed frame code and refuses a tail that isn't a number with
        // the same toast that confirm gives.
        upkeep.findViewById(R.id.obtain_shelf_num).performClick();
        waitFor(() -> "排架号错误！".equals(ShadowToast.getTextOfLatestToast()));

        frameCode.setText("I247.57/6");
        upkeep.findViewById(R.id.obtain_shelf_num).performClick();
        // Work still pending on the main thread from the check runs before confirm is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        upkeep.findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        BookInfoResponseVo saved = DataManager.getInstance().getBookInfo(Collections.singletonList(1), "00000111", "CL001", 0, false)
                .toBlocking().single();
        assertEquals("I247.57/6", saved.frameCode);
        // The save changes only the frame code, and the variety code 2 is kept.
        assertEquals("2", saved.verietyCode);
    }

    @Test
    public void deletedBooksAreGoneFromTheCollection() {
        SecondMenuActivity menu = menu();
        // Menu item 2 opens the deletion screen.
        menu.onItemClick(2);
        KickOutUsedActivity deletion = open(KickOutUsedActivity.class, menu);
        RecyclerView list = deletion.findViewById(R.id.kick_out_use_list_rv);
        // Four barcodes are tried: one refused with 条码错误, one refused with 该书已借出, and two
        // deletable ones that each add a row, while a refused barcode adds none.
        type(deletion, R.id.edit_code_et, "00000104");
        waitFor(() -> "条码错误".equals(dialogMessage()));
        type(deletion, R.id.edit_code_et, "00000108");
        waitFor(() -> "该书已借出".equals(dialogMessage()));
        type(deletion, R.id.edit_code_et, "00000201");
        // The adapter may still be unset before the first book is listed, which is why only the
        // first wait checks it for null.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        type(deletion, R.id.edit_code_et, "00000202");
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Deleting first asks for a reason in a dialog, and its OK button sends both listed books.
        deletion.findViewById(R.id.kick_out_right_btn).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        reason.<EditText>findViewById(R.id.dlg_et).setText("重复入藏");
        reason.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "删除成功！".equals(dialogMessage()));
        // After deletion the book lookup fails with code 2207 and the borrow lookup with code
        // 3002; errorOf fails the test if either call still succeeds.
        assertEquals(2207, errorOf(DataManager.getInstance().getBookInfo(Collections.singletonList(1), "00000201", "CL001", 2, false)));
        assertEquals(3002, errorOf(DataManager.getInstance().getBorrowBook("00000202", "1001")));
    }
}
