/*
 * Covers the StatisticsSelectionActivity condition screen and the screens it starts. Each case
 * reaches the selection screen either by building it with a MenuBean extra or through the menu,
 * fills dates or a card number or picks choices, taps search, and then builds or opens the result
 * activity and polls until the server's rows arrive. firstRow reads the first list row by pairing
 * each header in title_ll with the cell at the same index, so assertions name columns by their
 * header text. showsEmpty looks for the visible no-data text in the multi-state layout. Every case
 * starts from an admin login, and some log in again as another library's operator.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.ServerTestBase;
import com.cynorix.cloundlibrary.manager.bean.MenuBean;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The condition screen leads to the statistics tables, the reader messages and the reader lists. */
public class StatisticsTest extends ServerTestBase {

    @Before
    public void logIn() {
        // Runs before every test, so a test that calls loginAs again replaces this session.
        loginAs("admin", "123456");
    }

    /** Searches the entry's condition screen with the range or text and returns the result screen's intent. */
    private static Intent search(MenuBean.MenuType type, String start, String end) {
        // The selection screen takes its entry from the MenuBean under menu_classify; the type
        // picks the entry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatisticsSelectionActivity.class)
                .putExtra("menu_classify", new MenuBean("统计", type));
        StatisticsSelectionActivity selection = Robolectric.buildActivity(StatisticsSelectionActivity.class, intent).setup().get();
        selection.<EditText>findViewById(R.id.start_content_ev).setText(start);
        selection.<EditText>findViewById(R.id.end_content_ev).setText(end);
        selection.findViewById(R.id.search_btn).performClick();
        // getNextStartedActivity gives null when the search tap started nothing, which the
        // required-date case relies on.
        return shadowOf(selection).getNextStartedActivity();
    }

    @Test
    public void borrowStatisticsOfADateRangeAreListedWithTotals() {
        Intent result = search(MenuBean.MenuType.STATISTICS_BORROW, "2026-12-01", "2026-12-31");
        StatisticsResultListActivity screen = Robolectric.buildActivity(StatisticsResultListActivity.class, result).setup().get();
        TextView total = screen.findViewById(R.id.statistics_total_info_one_tv);
        // The prefix is polled first so the exact total is compared only after the server's answer
        // is shown.
        waitFor(() -> total.getText().toString().startsWith("共 "));
        // December 2026 holds one borrowed volume, and the reader column of its row is read
        // through the header map.
        assertEquals("共 1 册", total.getText().toString());
        assertEquals("李华", firstRow(screen).get("读者"));
    }

    @Test
    public void everyStatisticsEntryListsItsRowsOfADateRange() {
        // Each listed entry is searched over the same range from 2025-01-01 to 2026-11-30; only
        // the filled total line is required, not a count.
        for (MenuBean.MenuType type : new MenuBean.MenuType[]{MenuBean.MenuType.STATISTICS_ACCESSION,
                MenuBean.MenuType.STATISTICS_BOOK, MenuBean.MenuType.STATISTICS_KICK_OUT_USED, MenuBean.MenuType.STATISTICS_CHECK_LOSS,
                MenuBean.MenuType.STATISTICS_RETURN, MenuBean.MenuType.STATISTICS_COMPENSATE,
                MenuBean.MenuType.STATISTICS_LIB_CIRCULATE, MenuBean.MenuType.STATISTICS_CURRENT_CIRCULATE,
                MenuBean.MenuType.STATISTICS_READER, MenuBean.MenuType.STATISTICS_DEPOSIT, MenuBean.MenuType.STATISTICS_PENALTY_FREE}) {
            StatisticsResultListActivity screen = Robolectric.buildActivity(StatisticsResultListActivity.class,
                    search(type, "2025-01-01", "2026-11-30")).setup().get();
            // Each screen is polled within its own loop turn, so one entry that never answers
            // fails the test there.
            waitFor(() -> total(screen, R.id.statistics_total_info_one_tv).startsWith("共 "));
        }
    }

    @Test
    public void aDateIsRequiredBeforeSearching() {
        // With both dates empty no result screen is started, so the intent is null and a toast
        // asks for a date.
        assertEquals(null, search(MenuBean.MenuType.STATISTICS_BORROW, "", ""));
        assertEquals("请选择日期！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readerMessagesOfTheMonthAreListedAndAnswered() {
        Intent result = search(MenuBean.MenuType.READER_MSG, "2026-12-01", "2026-12-31");
        StatisticsResultListActivity screen = Robolectric.buildActivity(StatisticsResultListActivity.class, result).setup().get();
        TextView total = screen.findViewById(R.id.statistics_total_info_one_tv);
        waitFor(() -> "共 2 条".equals(total.getText().toString()));

        // Message 502 is opened by its id through the extra, without going through the list.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), ReaderMsgDetailActivity.class).putExtra("msg_board_id", 502L);
        ReaderMsgDetailActivity message = Robolectric.buildActivity(ReaderMsgDetailActivity.class, detail).setup().get();
        TextView hint = message.findViewById(R.id.discuss_comment_content_tv);
        // The hint names the message's author once the detail has loaded.
        waitFor(() -> "回复李华".equals(hint.getText().toString()));
        RecyclerArrayAdapter<?> entries = (RecyclerArrayAdapter<?>) message.<EasyRecyclerView>findViewById(R.id.recycler_view)
                .getRecyclerView().getAdapter();
        // The count is taken before sending so the reply can be checked as exactly one added
        // entry.
        int shown = entries.getCount();
        hint.performClick();
        message.<EditText>findViewById(R.id.comment_publish_content_et).setText("下周上架");
        // Idling the main looper runs the work queued by the hint tap and the text change before
        // the send tap.
        shadowOf(Looper.getMainLooper()).idle();
        message.findViewById(R.id.comment_publish_send_btn).performClick();
        waitFor(() -> "回复成功！".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> entries.getCount() == shown + 1);
    }

    /** The first row's cells under their headers, as the list shows them. */
    private static Map<String, String> firstRow(android.app.Activity screen) {
        // Headers and cells are matched by index: for the first cell, header text maps to that
        // cell's text.
        ViewGroup headers = screen.findViewById(R.id.title_ll);
        RecyclerView cells = firstRowCells(screen);
        Map<String, String> row = new HashMap<>();
        // firstRowCells may return null when there is no row; the loop then never runs and the map
        // comes back empty.
        for (int i = 0; cells != null && i < headers.getChildCount(); i++) {
            TextView header = headers.getChildAt(i).findViewById(R.id.info_tv);
            TextView cell = cells.getChildAt(i).findViewById(R.id.info_tv);
            // Children without an info_tv view, such as a checkbox column, are skipped instead of
            // failing.
            if (header != null && cell != null) {
                row.put(header.getText().toString(), cell.getText().toString());
            }
        }
        return row;
    }

    /** Opens the selection screen that the menu entry starts and searches it by reader card number. */
    private static StatisticsSelectionActivity searchCard(android.app.Activity menu, String card) {
        // The selection screen opened here is the one the menu activity started.
        StatisticsSelectionActivity selection = open(StatisticsSelectionActivity.class, menu);
        selection.findViewById(R.id.flow_selector_parent).performClick();
        // Condition kind 1 is the one the callers fill with a card number.
        pick(1);
        selection.<EditText>findViewById(R.id.start_content_ev).setText(card);
        selection.findViewById(R.id.search_btn).performClick();
        return selection;
    }

    @Test
    public void aReaderFoundByCardNumberIsListedByNameAndCardNumber() {
        ReaderMaintainActivity readers = open(ReaderMaintainActivity.class,
                searchCard(fromMenu(R.id.readerBtn, "读者维护", "读者维护"), "RC0001"));
        waitFor(() -> "共 1 人".equals(readers.<TextView>findViewById(R.id.reader_maintain_total_info_one_tv).getText().toString()));
        assertEquals("王小明", firstRow(readers).get("姓名"));
        assertEquals("RC0001", firstRow(readers).get("借阅证号"));

        StatisticsResultListActivity statistics = open(StatisticsResultListActivity.class,
                searchCard(fromMenu(R.id.statisticsBtn, "读者统计"), "RC0001"));
        waitFor(() -> "共 1 人".equals(total(statistics, R.id.statistics_total_info_one_tv)));
        assertEquals("王小明", firstRow(statistics).get("姓名"));
        assertEquals("RC0001", firstRow(statistics).get("借阅证号"));
    }

    /** The white list of December 2025, as 白名单维护 shows it from the menu. */
    private static ReaderMaintainActivity whiteList() {
        // The December 2025 range is fixed, so each call builds a fresh pair of screens and reads
        // the server as it now is.
        StatisticsSelectionActivity selection = open(StatisticsSelectionActivity.class, fromMenu(R.id.readerBtn, "读者维护", "白名单维护"));
        selection.<EditText>findViewById(R.id.start_content_ev).setText("2025-12-01");
        selection.<EditText>findViewById(R.id.end_content_ev).setText("2025-12-31");
        selection.findViewById(R.id.search_btn).performClick();
        return open(ReaderMaintainActivity.class, selection);
    }

    @Test
    public void aCancelledReaderLeavesTheWhiteList() {
        // CLXC's seeded white list has the reader to be cancelled in its first row.
        loginAs("CLXC", "admin", "123456");
        ReaderMaintainActivity listed = whiteList();
        waitFor(() -> "陈静".equals(firstRow(listed).get("姓名")));

        ReaderMaintainActivity readers = open(ReaderMaintainActivity.class,
                searchCard(fromMenu(R.id.readerBtn, "读者维护", "读者维护"), "XC0002"));
        waitFor(() -> "共 1 人".equals(readers.<TextView>findViewById(R.id.reader_maintain_total_info_one_tv).getText().toString()));
        // Ticks the checkbox of the only row, then the bottom button cancels that reader.
        firstRowCells(readers).getChildAt(0).findViewById(R.id.choose_cb).performClick();
        readers.findViewById(R.id.reader_maintain_bottom_btn).performClick();
        waitFor(() -> "注销成功！".equals(dialogMessage()));

        ReaderMaintainActivity emptied = whiteList();
        // After the cancellation the same white-list search must show the no-data state.
        waitFor(() -> showsEmpty(emptied));
    }

    @Test
    public void aReaderIsTakenOffTheBlackList() {
        // Built directly with the black-list MenuBean instead of through the menu.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatisticsSelectionActivity.class)
                .putExtra("menu_classify", new MenuBean("黑名单维护", MenuBean.MenuType.READER_MAINTAIN_BLACK_LIST));
        StatisticsSelectionActivity selection = Robolectric.buildActivity(StatisticsSelectionActivity.class, intent).setup().get();
        selection.<EditText>findViewById(R.id.start_content_ev).setText("2025-12-01");
        selection.<EditText>findViewById(R.id.end_content_ev).setText("2025-12-31");
        selection.findViewById(R.id.search_btn).performClick();
        ReaderMaintainActivity blacklist = open(ReaderMaintainActivity.class, selection);
        TextView total = blacklist.findViewById(R.id.reader_maintain_total_info_one_tv);
        // December 2025 holds two black-listed readers in the seed.
        waitFor(() -> "共 2 人".equals(total.getText().toString()));
        assertEquals("admin", firstRow(blacklist).get("操作员"));
        RecyclerView cells = firstRowCells(blacklist);
        cells.getChildAt(0).findViewById(R.id.choose_cb).performClick();
        blacklist.findViewById(R.id.reader_maintain_bottom_btn).performClick();
        waitFor(() -> "删除成功！".equals(dialogMessage()));
        // After the success dialog is confirmed, the total must drop from 2 to 1.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        waitFor(() -> "共 1 人".equals(total.getText().toString()));
    }

    /** Searches the entry with the kind of condition at the position and the server's choices at the positions, row by row. */
    private static StatisticsResultListActivity searchByChoice(MenuBean.MenuType type, int kind, int... choices) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatisticsSelectionActivity.class)
                .putExtra("menu_classify", new MenuBean("统计", type));
        StatisticsSelectionActivity selection = Robolectric.buildActivity(StatisticsSelectionActivity.class, intent).setup().get();
        selection.findViewById(R.id.flow_selector_parent).performClick();
        pick(kind);
        // At most three selector rows exist, so more than three choices would index past this
        // array.
        int[] rows = {R.id.library_selector_rl, R.id.library_selector_two_rl, R.id.library_selector_three_rl};
        // For example searchByChoice(STATISTICS_READER, 3, 1, 1, 0) taps the three rows in turn
        // and picks positions 1, 1 and 0.
        for (int row = 0; row < choices.length; row++) {
            selection.findViewById(rows[row]).performClick();
            pick(choices[row]);
        }
        selection.findViewById(R.id.search_btn).performClick();
        return open(StatisticsResultListActivity.class, selection);
    }

    private static String total(StatisticsResultListActivity screen, int line) {
        return screen.<TextView>findViewById(line).getText().toString();
    }

    @Test
    public void statisticsOfAChosenLibraryStatusAndClassAreCountedFromTheSeed() {
        // Condition kind 3 with the second choice yields one volume whose total value is 59.00.
        StatisticsResultListActivity branch = searchByChoice(MenuBean.MenuType.STATISTICS_BOOK, 3, 1);
        waitFor(() -> "共 1 册".equals(total(branch, R.id.statistics_total_info_one_tv)));
        assertEquals("码洋 59.00", total(branch, R.id.statistics_total_info_two_tv));

        // Penalty-free records with condition kind 3 and the third choice: one record of 5.00.
        StatisticsResultListActivity refused = searchByChoice(MenuBean.MenuType.STATISTICS_PENALTY_FREE, 3, 2);
        waitFor(() -> "共 1 条".equals(total(refused, R.id.statistics_total_info_one_tv)));
        assertEquals("金额 5.00", total(refused, R.id.statistics_total_info_two_tv));

        // Check-loss with condition kind 2 and the second choice has no rows, so the empty state
        // must appear.
        StatisticsResultListActivity none = searchByChoice(MenuBean.MenuType.STATISTICS_CHECK_LOSS, 2, 1);
        waitFor(() -> showsEmpty(none));
    }

    @Test
    public void aSchoolsReadersAreCountedByCollegeSpecialityAndClass() {
        // Under CL002 the statistics menu must list the reader entry before that entry is
        // searched.
        loginAs("CL002", "teacher", "123456");
        assertTrue(entries(open(SecondMenuActivity.class, fromMenu(R.id.statisticsBtn))).contains("读者统计"));
        // Condition kind 3, then the second college, the second speciality and the first class.
        StatisticsResultListActivity readers = searchByChoice(MenuBean.MenuType.STATISTICS_READER, 3, 1, 1, 0);
        waitFor(() -> "共 1 人".equals(total(readers, R.id.statistics_total_info_one_tv)));
        assertEquals("馆押金 50.00", total(readers, R.id.statistics_total_info_two_tv));
    }

    private static boolean showsEmpty(android.app.Activity screen) {
        // Only a visible TextView child whose text equals the no_datas string counts, so a loading
        // or filled list gives false.
        android.view.ViewGroup states = screen.findViewById(R.id.multi_state_layout);
        for (int i = 0; i < states.getChildCount(); i++) {
            android.view.View state = states.getChildAt(i);
            if (state.getVisibility() == android.view.View.VISIBLE && state instanceof TextView
                    && screen.getString(R.string.no_datas).contentEquals(((TextView) state).getText())) {
                return true;
            }
        }
        return false;
    }
}
