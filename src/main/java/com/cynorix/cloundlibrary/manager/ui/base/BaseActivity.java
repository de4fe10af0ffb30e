/*
 * Gives every activity built on it shared setup and screen helpers. onCreate registers the
 * activity with ActivityStack, puts the support action bar into custom-view mode, and builds the
 * progress dialog and the no-cancel dialog. The show, dismiss and text helpers depend on those
 * objects, so subclasses must call super.onCreate before using them. initHeader or
 * initHeaderWithBack then places the common header in the action bar and keeps its back, title and
 * confirm views. One static main-looper Handler runs the delayed progress dismissals, and each
 * post uses the posting activity as its token.
 */
package com.cynorix.cloundlibrary.manager.ui.base;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.util.ActivityStack;
import com.cynorix.cloundlibrary.manager.util.KeyboardUtils;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.cynorix.cloundlibrary.manager.ui.widget.CustomProgressDialog;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Static, so all instances share one main-thread queue. Each activity posts with itself as
     * token, which lets onDestroy remove only its own runnables.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    public int grayColor = Color.parseColor("#888888");
    public int themeColor = Color.parseColor("#8a633d");
    public ActionBar actionBar;
    public ImageButton backButton;
    public TextView titleView;
    public Button confirmButton;
    public CustomProgressDialog progressDialog;
    public CustomDialog noCancelDialog;
    /**
     * Created on the first showMessageDialog call and reused afterwards. Only its text changes
     * between calls.
     */
    private CustomDialog messageDialog;

    /**
     * Only DISPLAY_SHOW_CUSTOM is kept, so the bar shows just the custom view, and elevation 0
     * removes its shadow. If the theme has no action bar, actionBar stays null and the initHeader
     * methods throw a NullPointerException.
     */
    private void initActionBar() {
        actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.show();
            actionBar.setElevation(0.0F);
        }
    }

    /**
     * An existing dialog is kept, but its message is reset to the default loading text on every
     * call.
     */
    private void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this, R.style.CustomProgressDialog);
        }

        progressDialog.setMessage("加载中...");
    }

    /**
     * Built with empty text. setDialogText supplies the text later.
     */
    private void initNoCancelDialog() {
        noCancelDialog = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme, "");
        noCancelDialog.hasNoCancel(true);
    }

    /**
     * Does nothing before onCreate, while the dialog is still null. The isShowing check avoids a
     * second show call.
     */
    public void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Runs at the current uptime plus 200 ms; for example, a call at uptime 10000 dismisses at
     * 10200. The isShowing check is repeated at run time because the dialog may already be closed
     * by then. onDestroy removes the post through its token.
     */
    public void dismissProgressDelayed() {
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }, BaseActivity.this, SystemClock.uptimeMillis() + 200);
    }

    /**
     * No null check, so this must not be called before onCreate.
     */
    public void setProgressText(String text) {
        progressDialog.setMessage(text);
    }

    public void showNoCancelDialog() {
        if (noCancelDialog != null) {
            noCancelDialog.show();
        }
    }

    public void dismissNoCancelDialog() {
        if (noCancelDialog != null) {
            noCancelDialog.dismiss();
        }
    }

    /**
     * Each kind maps to one InputType combination; for example, NUMBERDECIMAL gives
     * TYPE_CLASS_NUMBER|TYPE_NUMBER_FLAG_DECIMAL, which allows a decimal point. A null inputKind
     * throws on equals. The last else falls back to plain text.
     */
    public void setInputKind(EditText editText, InputKind inputKind) {
        if (inputKind.equals(InputKind.TEXT)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (inputKind.equals(InputKind.NUMBER)) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (inputKind.equals(InputKind.NUMBERDECIMAL)) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (inputKind.equals(InputKind.DATE)) {
            editText.setInputType(InputType.TYPE_CLASS_DATETIME);
        } else if (inputKind.equals(InputKind.LETTER)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        } else if (inputKind.equals(InputKind.MYLETTER)) {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        } else if (inputKind.equals(InputKind.TEXT_PASSWORD)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (inputKind.equals(InputKind.NUMBER_PASSWORD)) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        editText.setFocusable(true);
    }

    /**
     * Calling finish only schedules the close, so the activity is still in place when the keyboard
     * is hidden afterwards.
     */
    @Override
    public void finish() {
        super.finish();
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * Replaces the action bar's custom view with the common header. The back button calls this
     * activity's finish, which also hides the keyboard. The confirm button is only looked up and
     * is left for subclasses to configure.
     */
    public void initHeaderWithBack(String title) {
        actionBar.setCustomView(R.layout.include_commom_header);
        View actionBarView = actionBar.getCustomView();
        backButton = (ImageButton) actionBarView.findViewById(R.id.imageButtonBack);
        titleView = (TextView) actionBarView.findViewById(R.id.mTextViewTitle);
        confirmButton = (Button) actionBarView.findViewById(R.id.mButtonComfirm);
        titleView.setText(title);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Same lookup as initHeaderWithBack, but the back button gets no listener; the subclass must
     * attach one.
     */
    public void initHeader(String title) {
        actionBar.setCustomView(R.layout.include_commom_header);
        View actionBarView = actionBar.getCustomView();
        backButton = (ImageButton) actionBarView.findViewById(R.id.imageButtonBack);
        titleView = (TextView) actionBarView.findViewById(R.id.mTextViewTitle);
        confirmButton = (Button) actionBarView.findViewById(R.id.mButtonComfirm);
        titleView.setText(title);
    }

    /**
     * Uses the application context, so the toast holds no reference to this activity.
     */
    public void showToast(String message) {
        if (message == null || TextUtils.isEmpty(message))
            return;

        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Throws if called before onCreate has built noCancelDialog.
     */
    public void setDialogText(String str) {
        noCancelDialog.setText(str);
    }

    /**
     * The dialog is not cancelable, and both of its buttons just dismiss it. If it is already
     * showing, only its text is replaced. Any exception is swallowed, so a failure shows nothing
     * and reaches no caller.
     */
    public void showMessageDialog(String message) {
        try {
            if (message == null || TextUtils.isEmpty(message))
                return;

            if (messageDialog == null) {
                messageDialog = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme, message);
                messageDialog.setCancelable(false);
                messageDialog.hasNoCancel(false);
                messageDialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
                    @Override
                    public void onClickOk() {
                        messageDialog.dismiss();
                    }

                    @Override
                    public void onClickCancel() {
                        messageDialog.dismiss();
                    }
                });
            }

            messageDialog.setText(message);

            if (!messageDialog.isShowing()) {
                messageDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * super.onCreate runs first so the support action bar exists before initActionBar reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        initActionBar();
        initProgressDialog();
        initNoCancelDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        ActivityStack.getInstance().removeActivity(this);
        // The handler is shared, so this clears only the pending runnables posted by this
        // activity, including its delayed progress dismissals.
        if (handler != null)
            handler.removeCallbacksAndMessages(this);
    }

    /**
     * Read by setInputKind, which maps each value to an EditText input type.
     */
    public enum InputKind {
        TEXT,
        NUMBER,
        NUMBERDECIMAL,
        DATE,
        LETTER,
        MYLETTER,
        TEXT_PASSWORD,
        NUMBER_PASSWORD
    }
}
