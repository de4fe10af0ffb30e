/*
 * Robolectric tests of the main screen after logging in through ServerTestBase. Each test starts
 * from a MainActivity set up in openMain, taps through the UI and asserts on the activities it
 * starts, reading each one through started, which also checks that it resolves. Screens reached
 * from an Intent are built by hand with Robolectric.buildActivity from that Intent. Lists are
 * measured and laid out by hand before their children are read, and waitFor idles the main looper
 * until server-backed data arrives.
 */
package com.cynorix.cloundlibrary.manager;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.bean.MenuBean;
import com.cynorix.cloundlibrary.manager.ui.activity.CustomerServiceActivity;
import com.cynorix.cloundlibrary.manager.ui.activity.HomeMessageDetailActivity;
import com.cynorix.cloundlibrary.manager.ui.activity.MessageActivity;
import com.cynorix.cloundlibrary.manager.ui.activity.MessageDetailActivity;
import com.cynorix.cloundlibrary.manager.ui.activity.LoginActivity;
import com.cynorix.cloundlibrary.manager.ui.activity.SecondMenuActivity;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen of operator admin, who holds every permission flag. */
public class MainScreenTest extends ServerTestBase {

    private ActivityController<MainActivity> main;

    /**
     * loginAs waits until the presenter reports opening the main screen, so the activity is set up
     * only after login has finished.
     */
    @Before
    public void openMain() {
        loginAs("admin", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void theHomeTabNamesTheLibraryAndOpensNestedMenus() {
        assertEquals("云图书馆总馆", main.get().<TextView>findViewById(R.id.library_name_tv).getText().toString());
        main.get().findViewById(R.id.readerBtn).performClick();
        // The click only records an Intent; the menu screen is built from it so its entries can be
        // read.
        SecondMenuActivity reader = Robolectric.buildActivity(SecondMenuActivity.class,
                started(main.get())).setup().get();
        // entries reads titles from the laid-out rows, so this checks display order too.
        assertEquals(java.util.Arrays.asList("读者账户", "读者维护", "收馆押金", "退馆押金"), entries(reader));

        // Index 1 is the second entry, 读者维护, which opens a nested menu of type
        // MENU_READER_MAINTAIN.
        reader.onItemClick(1);
        Intent nested = started(reader);
        assertEquals(MenuBean.MenuType.MENU_READER_MAINTAIN, ((MenuBean) nested.getSerializableExtra("menu_type")).getType());
        SecondMenuActivity maintain = Robolectric.buildActivity(SecondMenuActivity.class, nested).setup().get();
        // entries counts rows laid out in a 480 by 1600 area, so the size is of the rows that fit
        // there.
        assertEquals(3, entries(maintain).size());
    }

    @Test
    public void theMessageTabListsNewsAndOpensOne() {
        main.get().findViewById(R.id.tabbutton_message).performClick();
        RecyclerView news = main.get().findViewById(R.id.mRecyclerView);
        // The news list fills from the server on another thread; waitFor idles the main looper
        // until an adapter with items is attached.
        waitFor(() -> news.getAdapter() != null && news.getAdapter().getItemCount() > 0);
        // Rows that arrive after setup have no child views until the list is measured and laid
        // out; specs of 0 are UNSPECIFIED.
        news.measure(0, 0);
        news.layout(0, 0, 480, 1600);
        news.getChildAt(0).performClick();
        Intent detail = started(main.get());
        assertEquals(HomeMessageDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void twoBacksLeaveTheAppAndTheNextLoginIsPrefilled() {
        // The same ACTION_DOWN event is sent twice: after the first back the activity is still
        // open, after the second it is finishing.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.get().onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(!main.get().isFinishing());
        main.get().onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.get().isFinishing());

        // A new login screen shows the library number and user name that openMain logged in with,
        // CL001 being the default library of the two-argument loginAs.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("CL001", login.<EditText>findViewById(R.id.editTextLibraryNum).getText().toString());
        assertEquals("admin", login.<EditText>findViewById(R.id.editTextUserName).getText().toString());
    }

    @Test
    public void theNewsScreenOpensANewsItemAndCustomerServiceCalls() {
        MessageActivity news = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = news.<EasyRecyclerView>findViewById(R.id.recycler_view).getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        news.onItemClick(0);
        assertEquals(MessageDetailActivity.class.getName(), started(news).getComponent().getClassName());

        // CALL_PHONE is granted through the application shadow before the screen is built; the
        // button is then expected to start an ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        service.findViewById(R.id.call_btn).performClick();
        // Read directly rather than through started, so the call intent is not resolved against
        // the manifest.
        Intent call = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
