/*
 * Exercises the older statistics search path: search opens the analysis list, lays its rows out by
 * hand, taps one, and fills the StatisticAnalysisSearchActivity it starts with a condition kind
 * and a from and to text before searching. Each test then opens the result activity that the
 * search screen started and polls its count line until the server's answer arrives.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** 统计分析: the older statistics screens, opened from their manifest entries. */
public class StatisticAnalysisTest extends ServerTestBase {

    /** Opens the analysis at the position and searches it by the kind of condition at the position, from and to the texts. */
    private static StatisticAnalysisSearchActivity search(int analysis, int kind, String from, String to) throws Exception {
        StatisticAnalysisActivity analyses = Robolectric.buildActivity(StatisticAnalysisActivity.class).setup().get();
        RecyclerView list = analyses.findViewById(R.id.mRecyclerView);
        // Without an explicit measure and layout the list has no child views, so
        // getChildAt(analysis) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        list.getChildAt(analysis).performClick();
        StatisticAnalysisSearchActivity search = open(StatisticAnalysisSearchActivity.class, analyses);

        // The older screens drop a tap that follows another within half a second.
        Thread.sleep(600);
        search.findViewById(R.id.editTextSelector).performClick();
        // pick runs on the chooser that the selector tap opens, so the tap must come first.
        pick(kind);
        search.<EditText>findViewById(R.id.editTextComForm).setText(from);
        search.<EditText>findViewById(R.id.editTextTo).setText(to);
        // The same half-second gap before the search tap, for the same reason as above.
        Thread.sleep(600);
        search.findViewById(R.id.buttonSearch).performClick();
        return search;
    }

    @Test
    public void readersRegisteredInARangeOfDaysAreCounted() throws Exception {
        loginAs("admin", "123456");
        // Analysis 3, condition kind 0, searched over January 2026; the count line must read 3.
        ReaderStatisticsActivity readers = open(ReaderStatisticsActivity.class, search(3, 0, "2026-1-1", "2026-1-31"));
        waitFor(() -> "数量 3".equals(readers.<TextView>findViewById(R.id.textViewNumber).getText().toString()));
    }

    @Test
    public void aReturnIsFoundByItsTypedOrderNumber() throws Exception {
        loginAs("admin", "123456");
        // Analysis 1 with condition kind 1, typed as a short order number in both fields.
        StatisticAnalysisSearchActivity search = search(1, 1, "hs2", "hs2");
        // The typed hs2 has become the full HS000002 in the from field, so the screen expands
        // short order numbers before searching.
        assertEquals("HS000002", search.<EditText>findViewById(R.id.editTextComForm).getText().toString());
        LibraryStatisticsActivity returns = open(LibraryStatisticsActivity.class, search);
        waitFor(() -> "数量 1".equals(returns.<TextView>findViewById(R.id.textViewNumber).getText().toString()));
    }
}
