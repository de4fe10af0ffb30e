/*
 * Walks the app under Robolectric from LoginActivity to the reader entry of the second menu,
 * building each screen from the Intent that the previous one started. A wrong password first
 * brings up the server's refusal dialog. After a pause the right password starts MainActivity,
 * whose reader button starts SecondMenuActivity, and the one entry shown for desk starts
 * ReaderLoginActivity once the camera permission is granted. printScreen writes the visible texts
 * of the login screen to standard output as a trace of the start.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.MainActivity;
import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.ServerTestBase;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.EasyRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as it starts: the launcher's login screen, the main screen's home tab and the second
 * menus it opens. Run alone, {@code startsAtLoginAndReachesTheReaderMenu} is the app's start.
 */
public class AppStartTest extends ServerTestBase {

    @Test
    public void startsAtLoginAndReachesTheReaderMenu() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        printScreen(login.getWindow().getDecorView(), "");
        login.<EditText>findViewById(R.id.editTextLibraryNum).setText("CL001");
        login.<EditText>findViewById(R.id.editTextUserName).setText("desk");
        login.<EditText>findViewById(R.id.editTextPassword).setText("000000");
        login.findViewById(R.id.buttonLogin).performClick();
        // The refusal arrives asynchronously as a dialog, so the test waits for its message before
        // it retries.
        waitFor(() -> "密码错误".equals(dialogMessage()));
        // A second tap within the double-tap interval is ignored.
        Thread.sleep(1000);
        login.<EditText>findViewById(R.id.editTextLibraryNum).setText("CL001");
        login.<EditText>findViewById(R.id.editTextUserName).setText("desk");
        login.<EditText>findViewById(R.id.editTextPassword).setText("654321");
        login.findViewById(R.id.buttonLogin).performClick();
        // The Intent for MainActivity appears only after the login reply has been handled, so the
        // test waits for it before started takes it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = started(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        home.findViewById(R.id.readerBtn).performClick();
        Intent second = started(home);
        SecondMenuActivity menu = Robolectric.buildActivity(SecondMenuActivity.class, second).setup().get();
        // desk may manage readers but neither take nor refund deposits.
        RecyclerView entries = menu.<EasyRecyclerView>findViewById(R.id.recycler_view).getRecyclerView();
        // Measuring and laying out at 480x800 makes the RecyclerView create its child views;
        // without this, getChildAt(0) would return null.
        entries.measure(0, 0);
        entries.layout(0, 0, 480, 800);
        assertEquals(1, entries.getAdapter().getItemCount());
        assertEquals("读者账户", ((TextView) entries.getChildAt(0).findViewById(R.id.msg_tv)).getText().toString());

        // The camera permission is granted before the click, and the test then expects
        // ReaderLoginActivity to have been started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        menu.onItemClick(0);
        Intent reader = started(menu);
        assertEquals(ReaderLoginActivity.class.getName(), reader.getComponent().getClassName());
    }

    /** Prints the texts and hints the screen shows, one view a line. */
    private static void printScreen(View view, String indent) {
        // A view that isn't visible is skipped together with everything below it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty TextView, EditTexts included, prints its hint in parentheses instead, so
            // input fields still show up in the trace.
            System.out.println(indent + view.getClass().getSimpleName() + ": "
                    + (text.getText().length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
        }
        // The loop condition checks for ViewGroup on every pass, so a leaf view runs no iterations
        // and the recursion stops there, each level indenting two more spaces.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printScreen(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
