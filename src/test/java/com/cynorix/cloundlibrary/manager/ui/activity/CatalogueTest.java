/*
 * Drives smart cataloguing from menu to collection against the test server. Each test logs in,
 * walks the catalogue menu to an entry screen, looks a book or periodical up by number and takes a
 * shelf number. Each added copy must print one label through the printer connected before every
 * test. Labels are read back from JCPrinter.committedLabels(), so that connection is needed. The
 * batch screen, opened from the entry screen, shows the running count, and the tests either take
 * the batch into the collection or delete a copy from it.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.ServerTestBase;
import com.cynorix.cloundlibrary.manager.bean.MenuBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.util.PrinterManager;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.RecyclerArrayAdapter;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 智能编目: books catalogued by ISBN are labelled, kept in the operator's batch and taken into the collection. */
public class CatalogueTest extends ServerTestBase {

    /**
     * One Bluetooth address is registered with JCPrinter and then connected through
     * PrinterManager, so both calls must use the same string.
     */
    private static final String PRINTER = "00:11:22:33:44:88";

    @Before
    public void connectAPrinter() {
        JCPrinter.addPrinter(PRINTER);
        // The assertion stops a test early when no connection is made, since addCopy waits for a
        // printed label.
        assertTrue(PrinterManager.getInstance().connectDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER)));
    }

    /** 编目 → 智能编目 → the kind of document and the first storeroom → the entry screen. */
    private static <T extends Activity> T entryScreen(int kind, Class<T> type) {
        SecondMenuActivity menu = Robolectric.buildActivity(SecondMenuActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), SecondMenuActivity.class)
                        .putExtra("menu_type", new MenuBean("编目", MenuBean.MenuType.MENU_CATALOGUE))).setup().get();
        // Item 0 of the catalogue menu opens the choice screen. kind is the row picked in the
        // document-type list: the tests pair 0 with the book entry screen and 1 with the
        // periodical one. Storeroom row 0 is always taken.
        menu.onItemClick(0);
        CatalogueAIActivity choice = open(CatalogueAIActivity.class, menu);
        choice.findViewById(R.id.literature_type_parent).performClick();
        pick(kind);
        choice.findViewById(R.id.choose_position_rl).performClick();
        pick(0);
        choice.findViewById(R.id.confirm_btn).performClick();
        // The caller passes the entry screen's class because it differs by kind.
        return open(type, choice);
    }

    private static String text(Activity screen, int id) {
        return screen.<TextView>findViewById(id).getText().toString();
    }

    private static void lookUp(CatalogueAIDetailActivity screen, String isbn) {
        EditText number = screen.findViewById(R.id.book_num_et);
        number.setText(isbn);
        // The search editor action, not a click, starts the lookup, as a keyboard search key
        // would.
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Takes the shelf number of the book looked up and adds one copy; returns the label printed. */
    private static String addCopy(CatalogueAIDetailActivity screen) {
        // The count before adding is the index the new label takes in committedLabels, so the
        // returned label is the one this copy printed.
        int printed = JCPrinter.committedLabels().size();
        // Needs a lookUp first: the title filling in marks a finished lookup, and without one this
        // wait never passes.
        waitFor(() -> !text(screen, R.id.book_name_et).isEmpty());
        screen.findViewById(R.id.obtain_shelf_num).performClick();
        waitFor(() -> !text(screen, R.id.shelf_num_et).isEmpty());
        screen.findViewById(R.id.catalogue_detail_right_btn).performClick();
        // Both parts matter. One more label means the copy was printed, and an empty title means
        // the form was reset for the next book.
        waitFor(() -> JCPrinter.committedLabels().size() == printed + 1 && text(screen, R.id.book_name_et).isEmpty());
        return JCPrinter.committedLabels().get(printed);
    }

    private static String barcode(String label) {
        // Trace: a label holding CL001 followed by 00000108 yields 00000108. When no such match is
        // found, the label text becomes the assertion message.
        Matcher barcode = Pattern.compile("CL001(\\d{8})").matcher(label);
        assertTrue(label, barcode.find());
        return barcode.group(1);
    }

    private static String titleOf(String barcode) {
        List<Number> onShelf = Collections.singletonList(1);
        // Blocks on the query's single result, which the test compares as the book's title.
        return DataManager.getInstance().queryBooks(onShelf, barcode, "CL001", 2, false).toBlocking().single();
    }

    @Test
    public void twoBooksTypedAndScannedArePrintedAndTakenIntoTheCollection() throws Exception {
        loginAs("cataloguer", "123456");
        CatalogueAIDetailActivity screen = entryScreen(0, CatalogueAIDetailActivity.class);
        waitFor(() -> screen.findViewById(R.id.obtain_shelf_num).isShown());

        lookUp(screen, "9787536692930");
        String first = addCopy(screen);
        // The second book comes through the scanner. Its start intent builds
        // CatalogueScanActivity, and the scan's result intent is handed back through receiveResult
        // as if the scanner had finished.
        screen.findViewById(R.id.scanner_isbn).performClick();
        android.content.Intent scanning = started(screen);
        CatalogueScanActivity scanner = Robolectric.buildActivity(CatalogueScanActivity.class, scanning).setup().get();
        scan(scanner.findViewById(R.id.catalogue_scan_wrapper), "9787020090006");
        shadowOf(screen).receiveResult(scanning, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        String second = addCopy(screen);
        // A scanned book's label done, the scanner opens for the next one.
        assertEquals(CatalogueScanActivity.class.getName(), started(screen).getComponent().getClassName());
        // The call number: class number and variety number.
        assertTrue(first, first.contains("\"value\":\"I247.55\"") && first.contains("\"value\":\"1\""));
        // Both copies get variety number 1 under their different class numbers.
        assertTrue(second, second.contains("\"value\":\"I247.5\"") && second.contains("\"value\":\"1\""));

        screen.findViewById(R.id.catalogue_detail_left_btn).performClick();
        CatalogueInventoryActivity batch = open(CatalogueInventoryActivity.class, screen);
        waitFor(() -> "共 2 册".equals(text(batch, R.id.inventory_total_info_one_tv)));
        batch.findViewById(R.id.inventory_right_btn).performClick();
        waitFor(() -> "入藏成功！".equals(dialogMessage()));

        // The barcodes cut from the printed labels find the titles in the collection, showing the
        // batch was taken in.
        assertEquals("三体", titleOf(barcode(first)));
        assertEquals("白鹿原", titleOf(barcode(second)));
    }

    @Test
    public void anUnknownIsbnLeavesTheTitleToTypeAndABadMonthIsRefused() {
        loginAs("admin", "123456");
        CatalogueAIDetailActivity screen = entryScreen(0, CatalogueAIDetailActivity.class);
        lookUp(screen, "9780000000000");
        // An unknown ISBN brings no title. Focus moving to the title field is what shows the
        // lookup has ended.
        waitFor(() -> screen.findViewById(R.id.book_name_et).hasFocus());
        assertEquals("", text(screen, R.id.book_name_et));

        lookUp(screen, "9787536692930");
        waitFor(() -> !text(screen, R.id.book_name_et).isEmpty());
        screen.<EditText>findViewById(R.id.pub_time_month_et).setText("13");
        screen.findViewById(R.id.catalogue_detail_right_btn).performClick();
        // The month check answers during the click itself, so it is asserted without waiting.
        // Idling the looper then lets the dialog's pending work run before the next attempt.
        assertEquals("月份错误！", dialogMessage());
        shadowOf(Looper.getMainLooper()).idle();

        screen.<EditText>findViewById(R.id.pub_time_month_et).setText("1");
        // With the month corrected, the shelf-number check is reached next, and this typed number
        // is refused.
        screen.<EditText>findViewById(R.id.shelf_num_et).setText("I247.57/1");
        screen.findViewById(R.id.catalogue_detail_right_btn).performClick();
        waitFor(() -> "排架号错误！".equals(dialogMessage()));
    }

    @Test
    public void theIsbnSearchListsTheEditionsHeldAndTheChosenOneFillsTheForm() {
        loginAs("admin", "123456");
        CatalogueAIDetailActivity screen = entryScreen(0, CatalogueAIDetailActivity.class);
        screen.<EditText>findViewById(R.id.book_num_et).setText("9787530216781");
        screen.findViewById(R.id.search_isbn).performClick();
        android.content.Intent search = started(screen);
        IsbnSearchResultActivity editions = Robolectric.buildActivity(IsbnSearchResultActivity.class, search).setup().get();
        EasyRecyclerView list = editions.findViewById(R.id.recycler_content_list);
        waitFor(() -> "共 2 册".equals(text(editions, R.id.result_total_info_one_tv)));
        assertEquals(2, ((RecyclerArrayAdapter<?>) list.getRecyclerView().getAdapter()).getCount());

        android.content.Intent chosen = new android.content.Intent().putExtra("LIB_BOOK_ID", "111");
        // Hands back the chosen edition's id as the search screen would. The form then loads that
        // edition; the price is what the wait watches.
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK, chosen);
        waitFor(() -> "79.00".equals(text(screen, R.id.book_price_et)));
        assertEquals("平凡的世界", text(screen, R.id.book_name_et));
    }

    @Test
    public void aPeriodicalIsCataloguedWithItsFrequency() {
        loginAs("admin", "123456");
        CatalogueAIPeriodicalDetailActivity screen = entryScreen(1, CatalogueAIPeriodicalDetailActivity.class);
        // Counted before anything is added, so the new label is found at this index.
        int printed = JCPrinter.committedLabels().size();
        screen.<EditText>findViewById(R.id.book_num_et).setText("1000-6613");
        screen.findViewById(R.id.search_isbn).performClick();
        waitFor(() -> "半月刊".equals(text(screen, R.id.flow_selector_tv)));
        screen.<EditText>findViewById(R.id.issue_start_et).setText("1");
        screen.<EditText>findViewById(R.id.issue_end_et).setText("24");
        screen.findViewById(R.id.obtain_shelf_num).performClick();
        // The shelf number is the class number and variety number 1.
        waitFor(() -> "Z228/1".equals(text(screen, R.id.shelf_num_et)));
        screen.findViewById(R.id.catalogue_detail_right_btn).performClick();
        waitFor(() -> JCPrinter.committedLabels().size() == printed + 1);
        assertTrue(JCPrinter.committedLabels().get(printed).contains("\"value\":\"Z228\""));

        // Deleted from the batch list, the copy leaves the batch.
        screen.findViewById(R.id.catalogue_detail_left_btn).performClick();
        CatalogueInventoryActivity batch = open(CatalogueInventoryActivity.class, screen);
        waitFor(() -> "共 1 册".equals(text(batch, R.id.inventory_total_info_one_tv)));
        // firstRowCells gives the cells of the batch's first row. No cell may show the text null,
        // and the last cell deletes the copy.
        RecyclerView cells = firstRowCells(batch);
        for (int i = 0; i < cells.getChildCount(); i++) {
            TextView cell = cells.getChildAt(i).findViewById(R.id.info_tv);
            assertFalse(cell != null && cell.getText().toString().contains("null"));
        }
        // Clicking the last cell removes the only copy, so the count drops from 1 to 0.
        cells.getChildAt(cells.getChildCount() - 1).performClick();
        waitFor(() -> "共 0 册".equals(text(batch, R.id.inventory_total_info_one_tv)));
    }
}
