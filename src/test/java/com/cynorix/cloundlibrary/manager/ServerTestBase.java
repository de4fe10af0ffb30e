package com.cynorix.cloundlibrary.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.logic.presenter.LoginPresenter;
import com.cynorix.cloundlibrary.manager.logic.view.LoginView;
import com.cynorix.cloundlibrary.manager.storage.SpCache;
import com.cynorix.cloundlibrary.manager.ui.activity.SecondMenuActivity;
import com.cynorix.cloundlibrary.manager.ui.widget.scanner.ScannerView;
import com.cynorix.cloundlibrary.manager.widget.camera.ScanWrapperTest;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import libraryserver.LibraryServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in library server, started once on a free port
 * of this machine; the app's server setting points at it and no one is logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    private static LibraryServer server;

    protected static synchronized String serverUrl() throws IOException {
        if (server == null) {
            server = LibraryServer.start(0);
        }
        return server.baseUrl();
    }

    /** The SMS code the stand-in server last sent to the phone. */
    protected static String smsCode(String phone) {
        return server.smsCode(phone);
    }

    @Before
    public void pointAtServer() throws Exception {
        // ButterKnife re-enables clicks from a main-looper task, which a test's end may drop.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        SpCache.getInstance().putString(DataManager.KEY_BASE_URL, serverUrl());
        DataManager.getInstance().logout();
    }

    /** Logs the operator of library CL001 in through the app's login presenter. */
    protected static void loginAs(final String userName, final String password) {
        loginAs("CL001", userName, password);
    }

    protected static void loginAs(final String library, final String userName, final String password) {
        final String[] shown = new String[1];
        new LoginPresenter(new LoginView() {
            public String getLibraryNum() { return library; }
            public String getUserName() { return userName; }
            public String getPassword() { return password; }
            public void showLoading() { }
            public void hideLoading() { }
            public void showNetworkError() { shown[0] = "network"; }
            public void showLoginError(String msg) { shown[0] = msg; }
            public void showMessage(String msg) { shown[0] = msg; }
            public void openMainActivity(String name) { shown[0] = "main"; }
        }).login();
        waitFor(() -> shown[0] != null);
        assertEquals("main", shown[0]);
    }

    /** The message of the dialog shown last, or null when none shows. */
    protected static String dialogMessage() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_msg_tv);
        return message == null ? null : message.getText().toString();
    }

    /** The screen the activity started last, which must be declared in the manifest to open. */
    protected static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertNotNull("not declared: " + intent.getComponent(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    /** Opens the screen of the type that the activity started last. */
    protected static <T extends Activity> T open(Class<T> type, Activity from) {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the choice of the drop-down list shown last, once it shows. */
    protected static void pick(int position) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        android.widget.ListView list = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the code to the scan view's callback, as its camera does when it reads one. */
    protected static void scan(com.cynorix.cloundlibrary.manager.widget.camera.ScanWrapper wrapper, String code) throws Exception {
        java.lang.reflect.Field callback = wrapper.getClass().getDeclaredField("scanCallback");
        callback.setAccessible(true);
        ((com.cynorix.cloudlibrary.camera.ResultCallback) callback.get(wrapper)).onResult(code);
    }

    /** The titles of the menu's entries as it shows them. */
    protected static List<String> entries(SecondMenuActivity menu) {
        RecyclerView list = menu.<EasyRecyclerView>findViewById(R.id.recycler_view).getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.msg_tv)).getText().toString());
        }
        return titles;
    }

    /** The cells of the first row of the screen's list, laid out as it shows them; null while it has none. */
    protected static RecyclerView firstRowCells(Activity screen) {
        RecyclerView rows = screen.<EasyRecyclerView>findViewById(R.id.recycler_content_list).getRecyclerView();
        rows.measure(0, 0);
        rows.layout(0, 0, 8000, 1600);
        RecyclerView cells = (RecyclerView) rows.getChildAt(0);
        if (cells != null) {
            cells.measure(0, 0);
            cells.layout(0, 0, 8000, 100);
        }
        return cells;
    }

    /** Opens the main screen, taps the home button and then the menu entries of the titles, one menu after another. */
    protected static Activity fromMenu(int button, String... titles) {
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen.findViewById(button).performClick();
        for (String title : titles) {
            SecondMenuActivity menu = open(SecondMenuActivity.class, screen);
            menu.onItemClick(entries(menu).indexOf(title));
            screen = menu;
        }
        return screen;
    }

    /** Types the code into the older screens' scanner field and presses the keyboard's action key. */
    protected static void typeBarcode(ScannerView scanner, String code) throws Exception {
        if (scanner.getShowModel() != 2) {
            Thread.sleep(600);
            scanner.findViewById(R.id.scans_ba_code_image).performClick();
        }
        EditText field = scanner.findViewById(R.id.editTextBarNum);
        field.setText(code);
        Thread.sleep(600);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the older screens' scanner to its camera, which then sees a frame with the code as a barcode. */
    protected static void scanFrame(ScannerView scanner, String code) throws Exception {
        if (scanner.getShowModel() != 1) {
            Thread.sleep(600);
            scanner.findViewById(scanner.getShowModel() == 0 ? R.id.mTextViewDefaultModelLayout : R.id.scans_ba_code_image).performClick();
        }
        scanner.reStartCamera();
        java.lang.reflect.Field camera = ScannerView.class.getDeclaredField("mCamera");
        camera.setAccessible(true);
        shadowOf((android.hardware.Camera) camera.get(scanner)).invokePreviewCallback(ScanWrapperTest.frame(code));
    }

    /** Runs the main looper until the condition holds; server calls run on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out; dialog: " + dialogMessage(), condition.getAsBoolean());
    }
}
