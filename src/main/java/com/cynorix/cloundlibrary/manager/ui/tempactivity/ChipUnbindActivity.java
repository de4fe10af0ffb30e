/*
 * Runs a screen that collects books whose chips are to be unbound, taking each book by NFC tag UID
 * or by a typed barcode and passing it to a BookEntryPresenter. The presenter answers through the
 * BookBorrowView callbacks, which fill the list, update the count and price totals, and show
 * dialogs. The canScan flag is shared between those callbacks and onNewIntent, so tag reads are
 * not submitted while a request is loading. NFC foreground dispatch and an adapter-state receiver
 * are switched on in onResume and off in onPause, so each resume pairs with one pause.
 */
package com.cynorix.cloundlibrary.manager.ui.tempactivity;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcBarcode;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;
import com.cynorix.cloundlibrary.manager.inventory.view.BookBorrowView;
import com.cynorix.cloundlibrary.manager.presenter.BookEntryPresenter;
import com.cynorix.cloundlibrary.manager.util.KeyboardUtils;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;
import com.cynorix.cloundlibrary.manager.ui.activity.ChipUnbindingScanActivity;
import com.cynorix.cloundlibrary.manager.ui.activity.LoginActivity;
import com.cynorix.cloundlibrary.manager.ui.adapter.ChipBindingBookAdapter;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.decoration.DividerDecoration;

import java.util.List;

/**
 * Acts as the view for BookEntryPresenter, which is created and attached in initView and detached
 * in onDestroy.
 */
public class ChipUnbindActivity extends BaseActivity implements BookBorrowView {

    @BindView(R.id.edit_code_et)
    EditText mEditCodeEt;
    @BindView(R.id.nfc_state_tv)
    TextView mNfcStateTv;
    @BindView(R.id.nfc_switch_btn)
    Button mNfcSwitchBtn;
    @BindView(R.id.commit_btn)
    Button mCommitBtn;
    @BindView(R.id.nfc_binding_book_list_rv)
    RecyclerView mBookListRv;
    @BindView(R.id.nfc_binding_book_list_rl)
    RelativeLayout mNfcBindingBookListRl;
    @BindView(R.id.book_sum_tv)
    TextView mBookCountTv;
    @BindView(R.id.book_price_tv)
    TextView mBookPriceTv;

    private BookEntryPresenter presenter;

    private ChipBindingBookAdapter bookAdapter;

    // nfc部分
    private NfcAdapter nfcAdapter;
    /**
     * Built in initView only when the device has an NFC adapter. It reopens this same activity
     * with SINGLE_TOP, so discovered tags arrive in onNewIntent instead of starting a new
     * instance.
     */
    private PendingIntent pendingIntent;

    /**
     * Starts true, so a tag scanned before any request has run is submitted at once.
     */
    private boolean canScan = true;

    public static void start(Context context) {
        Intent starter = new Intent(context, ChipUnbindActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onBorrowCountChanged(int count) {
        // Clears the barcode field after a successful unbind so the next entry starts empty. The
        // dialog shows the count; for example, 3 gives "3册解绑成功！".
        mEditCodeEt.setText("");
        final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout,
                R.style.DialogTheme, count + "册解绑成功！");
        dialog.setCancelable(false);
        dialog.hasNoCancel(true);
        dialog.show();
        dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }

            @Override
            public void onClickOk() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showBorrowCountAndFee(int position, int count, double fee) {
        mBookCountTv.setText(getString(R.string.total_sum_three, String.valueOf(count)));
        mBookPriceTv.setText(getString(R.string.total_price_two, PriceFormatter.formatPrice(fee)));
        // The totals are set before the row at position is removed. When that was the last row,
        // the commit button is disabled and the list area is hidden.
        bookAdapter.remove(position);
        bookAdapter.notifyDataSetChanged();
        if (bookAdapter.getItemCount() == 0) {
            mCommitBtn.setEnabled(false);
            mNfcBindingBookListRl.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showBorrowBook(BookInfoBean book, int count, double fee) {
        // Re-enables scanning and the commit button because a book was just accepted. The row is
        // appended and the whole list is refreshed.
        canScan = true;
        mCommitBtn.setEnabled(true);
        mBookCountTv.setText(getString(R.string.total_sum_three, String.valueOf(count)));
        mBookPriceTv.setText(getString(R.string.total_price_two, PriceFormatter.formatPrice(fee)));
        if (mNfcBindingBookListRl.getVisibility() != View.VISIBLE) {
            mNfcBindingBookListRl.setVisibility(View.VISIBLE);
        }
        bookAdapter.add(book);
        bookAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBorrowBookSelected(int resourceId) {
        // Turns a string resource id into a message dialog, which also resets canScan when it is
        // closed.
        showBorrowMessage(getString(resourceId));
    }

    @Override
    public void onBorrowBookRemoved(int resourceId) {
        final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout,
                R.style.DialogTheme, getString(resourceId));
        dialog.setCancelable(false);
        dialog.hasNoCancel(false);
        dialog.show();
        dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }

            @Override
            public void onClickOk() {
                // Pressing OK ends this screen and opens LoginActivity. Cancel only dismisses the
                // dialog.
                dialog.dismiss();
                finish();
                LoginActivity.start(ChipUnbindActivity.this);
            }
        });
    }

    @Override
    public void showBorrowLoading() {
        // Blocks further tag submissions until a callback sets canScan back.
        canScan = false;
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void dismissBorrowLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showBorrowMessage(String message) {
        final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout,
                R.style.DialogTheme, message);
        dialog.setCancelable(false);
        dialog.hasNoCancel(false);
        dialog.show();
        dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickCancel() {
                // Both buttons re-allow scanning, so a failed lookup does not leave NFC input
                // locked after showBorrowLoading.
                dialog.dismiss();
                canScan = true;
            }

            @Override
            public void onClickOk() {
                dialog.dismiss();
                canScan = true;
            }
        });
    }

    @Override
    public void initData() {
        bookAdapter = new ChipBindingBookAdapter(this, itemClickListener);
        mBookListRv.setHasFixedSize(true);
        mBookListRv.setLayoutManager(new LinearLayoutManager(this));
        int dividerHeight = getResources().getDimensionPixelSize(R.dimen.space_margin_1dp);
        DividerDecoration itemDivider = new DividerDecoration(Color.parseColor("#D0D0D0"), dividerHeight, 0, 0);
        itemDivider.setDrawHeaderFooter(true);
        mBookListRv.addItemDecoration(itemDivider);
        mBookListRv.setAdapter(bookAdapter);

        // Any editor action, such as the keyboard's done key, hides the keyboard and sends the
        // trimmed text as a barcode. Returning false leaves the default action handling in place.
        mEditCodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyboardUtils.hideKeyboardFromView(mEditCodeEt);
                String barCode = mEditCodeEt.getText().toString().trim();
                presenter.addBookByBarcode(barCode);
                return false;
            }
        });
    }

    @Override
    public void showBorrowEmpty() {
        // Opens the scan screen with request code 1000, the same code onActivityResult checks
        // before it reloads.
        ChipUnbindingScanActivity.start(this, 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chip_unbind;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initView() {
        presenter = new BookEntryPresenter();
        presenter.attachView(this);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Without an NFC adapter the method returns early and pendingIntent stays null. The NFC
        // calls in onResume and onPause check nfcAdapter first, so they never use it.
        if (nfcAdapter == null) {
            showCustomDialog("设备不支持NFC功能!");
            return;
        }
        // FLAG_MUTABLE lets the system add the tag extras to the intent it delivers through
        // foreground dispatch.
        pendingIntent = PendingIntent.getActivity(this, 0, new
                Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_MUTABLE);
    }

    @Override
    public void initToolbar() {
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
        titleBar.setTitle("标签解绑");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the scan screen started by showBorrowEmpty returns RESULT_OK. A
        // cancelled scan leaves the list as it is.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            presenter.loadBooks();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * nfc在新的Intent中得到Tag数据
     *
     * @param intent 含有NFC设备数据的Intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent returns the latest tag intent. Only
        // ACTION_TAG_DISCOVERED intents are read here.
        setIntent(intent);
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
            //从Intent中获取Tag
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // The tag id becomes uppercase hex with two digits per byte. An empty id is rejected
            // with a dialog.
            String mUid = bytesToHex(tag.getId());
            if (TextUtils.isEmpty(mUid) || mUid.length() % 2 != 0) {
                showCustomDialog("RFID标签格式异常!");
                return;
            }
            // 按字节倒序拼接UID
            String sub = "";
            // For example, id bytes 04 A1 2B give mUid "04A12B". The loop prepends each pair,
            // building "04", then "A104", then "2BA104", so the byte order is reversed.
            for (int i = 0; i < mUid.length() / 2; i++) {
                sub = mUid.substring(i * 2, i * 2 + 2) + sub;
            }
            Log.e("......", "uid=" + sub);
            // The tag is read and reversed even when canScan is false, but it is only submitted
            // while scanning is allowed. showBorrowLoading clears the flag. showBorrowBook,
            // showBorrowBooks and closing a message dialog set it again.
            if (canScan) {
                presenter.addBookByChip(sub);
            }
        }
    }

    /**
     * %02X pads each byte to two uppercase hex digits; for example, 0x0A becomes "0A". An empty
     * array gives an empty string.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder str = new StringBuilder();
        for (byte abyte : bytes) {
            str.append(String.format("%02X", abyte));
        }
        return str.toString();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //取消前台调度
        if (nfcAdapter != null) {
            // Foreground dispatch must be disabled before the activity leaves the foreground. The
            // receiver registered in onResume is unregistered here, keeping registrations paired.
            nfcAdapter.disableForegroundDispatch(this);
        }
        if (stateReceiver != null) {
            unregisterReceiver(stateReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            // The switch label is refreshed to the current adapter state each time the screen
            // returns, for example after the user comes back from NFC settings.
            mNfcStateTv.setVisibility(View.GONE);
            mNfcSwitchBtn.setVisibility(View.VISIBLE);
            mNfcSwitchBtn.setText(nfcAdapter.isEnabled() ? "关闭NFC" : "开启NFC");
        } else {
            mNfcSwitchBtn.setVisibility(View.GONE);
            mNfcStateTv.setVisibility(View.VISIBLE);
            mNfcStateTv.setText("设备不支持NFC功能！");
        }
        //使NFC数据交换特定的apps(Receiver)优先级最高
        if (nfcAdapter != null) {
            IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
            IntentFilter iFilter = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
            IntentFilter mFilter = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
            IntentFilter[] intentFilters = new IntentFilter[]{ndef, iFilter, mFilter};

            String[][] techList = new String[][]{new String[]{
                    Ndef.class.getName(), NfcA.class.getName(), NfcB.class.getName(),
                    NfcF.class.getName(), NfcV.class.getName(), NdefFormatable.class.getName(),
                    MifareClassic.class.getName(), MifareUltralight.class.getName(),
                    NfcBarcode.class.getName()
            }};
            // Routes discovered tags to pendingIntent ahead of other apps while this activity is
            // resumed.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techList);
        }
        // The receiver object is created once and reused across resumes.
        if (stateReceiver == null) {
            stateReceiver = new NfcStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
        registerReceiver(stateReceiver, filter);
    }

    /**
     * Receives adapter state broadcasts only while registered between onResume and onPause, and
     * refreshes the switch label. nfcAdapter is set once in initView, so the else branch is
     * reached only on devices without NFC.
     */
    private class NfcStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)) {
                if (nfcAdapter != null) {
                    mNfcStateTv.setVisibility(View.GONE);
                    mNfcSwitchBtn.setText(nfcAdapter.isEnabled() ? "关闭NFC" : "开启NFC");
                } else {
                    mNfcSwitchBtn.setVisibility(View.GONE);
                    mNfcStateTv.setVisibility(View.VISIBLE);
                    mNfcStateTv.setText("设备不支持NFC功能！");
                }
            }
        }
    }

    private NfcStateReceiver stateReceiver = null;

    @OnClick({R.id.nfc_switch_btn, R.id.commit_btn, R.id.titlebar_left_btn, R.id.scan_code_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nfc_switch_btn:
                // Opens the system NFC settings instead of toggling NFC directly. onResume updates
                // the label when the user returns.
                startActivity(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS));
                break;
            case R.id.commit_btn:
                // Commit hands the collected list to the presenter for unbinding, while
                // scan_code_btn calls saveBooks instead.
                presenter.unbindBooks();
                break;
            case R.id.titlebar_left_btn:
                finish();
                break;
            case R.id.scan_code_btn:
                presenter.saveBooks();
                break;
        }
    }

    @Override
    public void showBorrowBooks(List<BookInfoBean> books, int bookCount, double totalFee) {
        // Replaces the whole list with the given books. An empty list disables commit and hides
        // the list area.
        canScan = true;
        mBookCountTv.setText(getString(R.string.total_sum_three, String.valueOf(bookCount)));
        mBookPriceTv.setText(getString(R.string.total_price_two, PriceFormatter.formatPrice(totalFee)));
        bookAdapter.clear();
        if (books.size() > 0) {
            mCommitBtn.setEnabled(true);
            if (mNfcBindingBookListRl.getVisibility() != View.VISIBLE) {
                mNfcBindingBookListRl.setVisibility(View.VISIBLE);
            }
            bookAdapter.addAll(books);
        } else {
            mCommitBtn.setEnabled(false);
            mNfcBindingBookListRl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Row clicks read an Integer position from the clicked view's tag and ask the presenter to
     * remove the book at that position.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            presenter.removeBook(position);
        }
    };
}
