package com.cynorix.cloundlibrary.manager.ui.activity;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 统计分析: the older statistics screens, opened from their manifest entries. */
public class StatisticAnalysisTest extends ServerTestBase {

    @Test
    public void readersRegisteredInARangeOfDaysAreCounted() throws Exception {
        loginAs("admin", "123456");
        StatisticAnalysisActivity analyses = Robolectric.buildActivity(StatisticAnalysisActivity.class).setup().get();
        RecyclerView list = analyses.findViewById(R.id.mRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        list.getChildAt(3).performClick();
        StatisticAnalysisSearchActivity search = open(StatisticAnalysisSearchActivity.class, analyses);

        // The older screens drop a tap that follows another within half a second.
        Thread.sleep(600);
        search.findViewById(R.id.editTextSelector).performClick();
        pick(0);
        search.<EditText>findViewById(R.id.editTextComForm).setText("2026-1-1");
        search.<EditText>findViewById(R.id.editTextTo).setText("2026-1-31");
        Thread.sleep(600);
        search.findViewById(R.id.buttonSearch).performClick();
        ReaderStatisticsActivity readers = open(ReaderStatisticsActivity.class, search);
        waitFor(() -> "数量 3".equals(readers.<TextView>findViewById(R.id.textViewNumber).getText().toString()));
    }
}
