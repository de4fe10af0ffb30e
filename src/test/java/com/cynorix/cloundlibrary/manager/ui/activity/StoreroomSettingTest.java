/*
 * Logs in as admin, opens the storeroom setting screen and drives its list through one scenario.
 * Removing the first row is refused with a message, and the add button appends a third row. Saving
 * with a name the list already holds is rejected. After the two rows are renamed, the save
 * succeeds and the list comes back with three rows holding the new names. Every row lookup goes
 * through list(), which lays the RecyclerView out again first.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 库位设置: the library's storerooms are listed, added, named, removed and saved. */
public class StoreroomSettingTest extends ServerTestBase {

    private static RecyclerView list(StoreroomSettingActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Measuring and laying out before each lookup attaches the adapter's current rows as child
        // views, so getChildAt(i) also finds rows added since the last layout, such as the third
        // one after add. The 3000-pixel height leaves room for all three rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 3000);
        return list;
    }

    @Test
    public void aRoomWithBooksStaysWhileANewAndARenamedRoomAreSaved() {
        loginAs("admin", "123456");
        StoreroomSettingActivity screen = Robolectric.buildActivity(StoreroomSettingActivity.class).setup().get();
        waitFor(() -> list(screen).getAdapter() != null && list(screen).getAdapter().getItemCount() == 2);

        // The expected message says a storeroom with data cannot be deleted, so the first row is
        // not removed.
        list(screen).getChildAt(0).findViewById(R.id.remove_btn).performClick();
        assertEquals("有数据库位不可删除！", dialogMessage());

        list(screen).getChildAt(1).findViewById(R.id.add_btn).performClick();
        assertEquals(3, list(screen).getAdapter().getItemCount());
        // The test expects the duplicate-name message for this name, so it must match a name
        // already in the list.
        list(screen).getChildAt(2).<EditText>findViewById(R.id.storeroom_name_et).setText("中文图书库");
        screen.findViewById(R.id.save_btn).performClick();
        waitFor(() -> "库名不能重复！".equals(dialogMessage()));

        list(screen).getChildAt(2).<EditText>findViewById(R.id.storeroom_name_et).setText("外文图书库");
        list(screen).getChildAt(1).<EditText>findViewById(R.id.storeroom_name_et).setText("期刊杂志库");
        // Runs the tasks posted to the main looper so the edits are handled before save is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.save_btn).performClick();
        waitFor(() -> "保存成功！".equals(dialogMessage()));
        // The save reloads the list, and the checks below read the reloaded rows, not the edited
        // ones.
        waitFor(() -> list(screen).getAdapter().getItemCount() == 3);
        assertEquals("期刊杂志库", list(screen).getChildAt(1).<EditText>findViewById(R.id.storeroom_name_et).getText().toString());
        assertEquals("外文图书库", list(screen).getChildAt(2).<EditText>findViewById(R.id.storeroom_name_et).getText().toString());
    }
}
