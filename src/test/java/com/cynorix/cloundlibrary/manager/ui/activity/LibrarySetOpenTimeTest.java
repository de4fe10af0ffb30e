/*
 * Checks the opening-settings screen and its address and region pickers. The first test edits the
 * phone, one morning time slot and the address. It confirms once with a wrong and once with the
 * right operator password, then builds a fresh screen to see the values reloaded. The second walks
 * the region list from province to city to district and expects the choice to reach an already
 * open address search screen. The helpers measure and lay out lists by hand so rows exist as child
 * views before they are read or tapped, and they search view trees depth-first.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.ServerTestBase;
import com.cynorix.cloundlibrary.manager.widget.PickerView;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 开放设置: the opening hours and phone are saved only with the operator's password. */
public class LibrarySetOpenTimeTest extends ServerTestBase {

    /**
     * Idles the main looper before the tap so earlier posted work has run, and again after it so
     * the password dialog is showing before getLatestDialog reads it. The dialog is cast to
     * AlertDialog and must hold an EditText somewhere in its tree.
     */
    private static void confirmWith(LibrarySetOpenTimeActivity screen, String password) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first, pre-order search that returns the first EditText met, or null when the tree
     * holds none; a view that is not a ViewGroup ends the loop at once.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void newHoursAndAddressAreSavedWithTheRightPasswordOnly() {
        loginAs("admin", "123456");
        LibrarySetOpenTimeActivity screen = Robolectric.buildActivity(LibrarySetOpenTimeActivity.class).setup().get();
        EditText phone = screen.findViewById(R.id.phone_et);
        waitFor(() -> phone.getText().toString().equals("13800138000"));
        phone.setText("13900139000");

        TextView monday = screen.findViewById(R.id.monday_am_time_tv);
        screen.findViewById(R.id.monday_am_time_tv).performClick();
        android.app.Dialog times = ShadowDialog.getLatestDialog();
        PickerView fromHour = times.findViewById(R.id.from_hour_pv);
        // Moves the start hour one step so the value to be saved differs from the loaded one.
        fromHour.setValue(fromHour.getValue() + 1);
        // The expected label is built from the four pickers' chosen values in the form "h:m -
        // h:m", the text the morning label must show once OK is tapped.
        String newMorning = fromHour.getChoosdData() + ":" + times.<PickerView>findViewById(R.id.from_minute_pv).getChoosdData()
                + " - " + times.<PickerView>findViewById(R.id.end_hour_pv).getChoosdData() + ":"
                + times.<PickerView>findViewById(R.id.end_minute_pv).getChoosdData();
        times.findViewById(R.id.btn_ok).performClick();
        assertEquals(newMorning, monday.getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.address_et).performClick();
        SearchAddressActivity search = Robolectric.buildActivity(SearchAddressActivity.class,
                started(screen)).setup().get();
        search.<EditText>findViewById(R.id.search_bar_center_content_et).setText("图书馆");
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.search_bar_right_confirm_tv).performClick();
        EasyRecyclerView places = search.findViewById(R.id.address_list_rv);
        waitFor(() -> places.getRecyclerView().getAdapter().getItemCount() > 1);
        // Measure and layout give the RecyclerView child views; without them getChildAt(0) has
        // nothing to click.
        places.getRecyclerView().measure(0, 0);
        places.getRecyclerView().layout(0, 0, 480, 1600);
        places.getRecyclerView().getChildAt(0).performClick();
        waitFor(() -> screen.<TextView>findViewById(R.id.address_et).getText().toString().contains("未审核"));

        // 000000 differs from the admin password 123456 used at login, so this first attempt must
        // end in 密码错误 before the right one is tried.
        confirmWith(screen, "000000");
        waitFor(() -> "密码错误".equals(dialogMessage()));
        confirmWith(screen, "123456");
        waitFor(() -> "设置成功".equals(dialogMessage()));

        // A second, freshly built screen shares no views with the first, so matching values here
        // come from what was saved.
        LibrarySetOpenTimeActivity again = Robolectric.buildActivity(LibrarySetOpenTimeActivity.class).setup().get();
        EditText saved = again.findViewById(R.id.phone_et);
        waitFor(() -> saved.getText().toString().equals("13900139000"));
        // The reloaded label carries no spaces, so a chosen "08:30 - 12:00", for instance, is
        // expected back as "08:30-12:00"; hence the replace.
        assertEquals(newMorning.replace(" ", ""), again.<TextView>findViewById(R.id.monday_am_time_tv).getText().toString());
    }

    /**
     * Lays the list out at 480x1600, then taps the first row whose first TextView reads text. Only
     * laid-out rows are searched, so a row that does not fit in that height fails with the
     * AssertionError.
     */
    private static void tapRow(RecyclerView rows, String text) {
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text.equals(firstText(rows.getChildAt(i)))) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * True only when the top row's first text equals text, which shows the list has moved on to
     * the next level.
     */
    private static boolean shows(RecyclerView rows, String text) {
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        return rows.getChildCount() > 0 && text.equals(firstText(rows.getChildAt(0)));
    }

    /**
     * Same depth-first order as editText, but any TextView matches, an EditText included, and its
     * text is returned.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    @Test
    public void theRegionPickerGoesFromProvinceToDistrict() {
        loginAs("admin", "123456");
        // Built before the region list so it exists when a district is chosen; the final assertion
        // reads its search bar label.
        SearchAddressActivity search = Robolectric.buildActivity(SearchAddressActivity.class).setup().get();
        SwitchCityActivity regions = Robolectric.buildActivity(SwitchCityActivity.class).setup().get();
        RecyclerView rows = regions.<EasyRecyclerView>findViewById(R.id.switch_city_list_rv).getRecyclerView();
        // Two rows are expected at province level before any tap.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        tapRow(rows, "四川省");
        waitFor(() -> shows(rows, "成都市"));
        tapRow(rows, "成都市");
        waitFor(() -> shows(rows, "锦江区"));
        tapRow(rows, "锦江区");
        assertEquals("锦江区", search.<TextView>findViewById(R.id.search_bar_type_tv).getText().toString());
    }
}
