/*
 * Shows the list of books picked for weeding or deletion, depending on the MenuBean type in the
 * intent, and lets the user add books by typing a code or by opening the scan screen. Each user
 * action goes to a BookOperatePresenter made in initView. The presenter answers through the
 * BookListView callbacks below, which fill the list, update totals, enable buttons and show
 * dialogs. The presenter is detached in onDestroy. Books scanned on KickOutUsedScanActivity are
 * picked up through onActivityResult, which asks the presenter to reload.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;
import com.cynorix.cloundlibrary.manager.bean.MenuBean;
import com.cynorix.cloundlibrary.manager.inventory.view.BookListView;
import com.cynorix.cloundlibrary.manager.presenter.BookOperatePresenter;
import com.cynorix.cloundlibrary.manager.util.KeyboardUtils;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;
import com.cynorix.cloundlibrary.manager.util.ToastUtils;
import com.cynorix.cloundlibrary.manager.permissions.PermissionsDialogFragment;
import com.cynorix.cloundlibrary.manager.ui.adapter.KickOutUsedBookAdapter;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.cynorix.cloundlibrary.manager.widget.dialog.KickOutUsedReasonDialog;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 剔旧/删除
 */

public class KickOutUsedActivity extends BaseActivity implements BookListView {
    @BindView(R.id.edit_code_et)
    EditText mEditCodeEt;
    @BindView(R.id.choose_all_cb)
    CheckBox mChooseAllCB;
    @BindView(R.id.kick_out_use_list_rv)
    RecyclerView mKickOutUseListRv;
    @BindView(R.id.total_info_rl)
    RelativeLayout mTotalInfoRl;
    @BindView(R.id.total_info_one_tv)
    TextView mTotalInfoOneTv;
    @BindView(R.id.total_info_two_tv)
    TextView mTotalInfoTwoTv;
    @BindView(R.id.kick_out_left_btn)
    Button mKickOutLeftBtn;
    @BindView(R.id.kick_out_right_btn)
    Button mKickOutRightBtn;

    /**
     * Read from the "menu_classify" extra in initView; its type picks the titles and is handed to
     * the reason dialog.
     */
    private MenuBean mMenuBean;
    /**
     * Owns the book list and its checked state; the adapter only shows what the presenter passes
     * to the view callbacks.
     */
    private BookOperatePresenter mPresenter;
    /**
     * Built lazily by the first showBookList or showBookDetail call, so it stays null until the
     * presenter first delivers books.
     */
    private KickOutUsedBookAdapter mBookAdapter;

    /**
     * Stores the MenuBean under "menu_classify", the key initView reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, MenuBean menuBean) {
        Intent intent = new Intent(context, KickOutUsedActivity.class);
        intent.putExtra("menu_classify", menuBean);
        context.startActivity(intent);
    }

    /**
     * Below API 23 there are no runtime permissions, so the books are submitted right away.
     * Otherwise CAMERA is requested through XXPermissions, and submitBooks runs only when the
     * granted callback's flag is true. On denial, a true flag opens PermissionsDialogFragment and
     * a false one shows a toast.
     */
    private void requestCameraPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mPresenter.submitBooks();
            return;
        }
        XXPermissions permissionRequest = XXPermissions.with(this);
        permissionRequest.permission(Manifest.permission.CAMERA);
        permissionRequest.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> list, boolean b) {
                if (b) {
                    mPresenter.submitBooks();
                }
            }

            @Override
            public void onDenied(List<String> list, boolean b) {
                if (b) {
                    showPermissionsDialog(list);
                } else {
                    ToastUtils.showToast("获取相机权限失败");
                }
            }
        });
    }

    /**
     * If CAMERA is already granted it goes straight to requestCameraPermission. Otherwise a
     * non-cancelable explanation dialog comes first, and the request is made only after the user
     * taps OK; cancel just closes the dialog and nothing else happens.
     */
    private void checkCameraPermission() {
        if (XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
            requestCameraPermission();
        } else {
            final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme, "相机权限使用说明：\n" + "用于扫描二维码");
            dialog.setCancelable(false);
            dialog.setOkBtnTxt("好的");
            dialog.hasNoCancel(false);
            dialog.show();
            dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
                @Override
                public void onClickCancel() {
                    dialog.dismiss();
                }

                @Override
                public void onClickOk() {
                    dialog.dismiss();
                    requestCameraPermission();
                }
            });
        }
    }

    /**
     * Shows the denied permission names in a PermissionsDialogFragment added under a fixed tag.
     */
    private void showPermissionsDialog(List<String> permissions) {
        PermissionsDialogFragment dialogFragment = PermissionsDialogFragment.newInstance(permissions, 1);
        dialogFragment.show(getSupportFragmentManager(), "PermissionsDialogFragment");
    }

    /**
     * One handler for all five bound views; KickOutUsedActivity_ViewBinding sends each of their
     * clicks here, and the switch picks the action by view id.
     */
    @OnClick({R.id.choose_all_cb, R.id.kick_out_left_btn, R.id.kick_out_right_btn, R.id.titlebar_left_btn, R.id.scan_code_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choose_all_cb:
                // A CheckBox has already toggled when its click is delivered, so isChecked() is
                // the new state: going from unchecked to checked passes true (select all), and the
                // reverse passes false.
                mPresenter.setAllChecked(mChooseAllCB.isChecked() ? true : false);
                break;
            case R.id.kick_out_left_btn:
                // Asks the presenter to drop the checked books from the list.
                mPresenter.removeCheckedBooks();
                break;
            case R.id.kick_out_right_btn:
                // The reason dialog gets the menu type. The presenter's kickOutBooks runs only
                // when the user confirms a reason, and the dialog is dismissed right after that
                // call.
                final KickOutUsedReasonDialog reasonDialog = new KickOutUsedReasonDialog(KickOutUsedActivity.this, mMenuBean.getType());
                reasonDialog.setSureReasonListener(new KickOutUsedReasonDialog.OnSureKickOutUsedListener() {
                    @Override
                    public void kickOutUsed(String reason) {
                        mPresenter.kickOutBooks(reason);
                        reasonDialog.dismiss();
                    }
                });
                reasonDialog.show();

                break;
            case R.id.scan_code_btn:
                checkCameraPermission();
                break;
            case R.id.titlebar_left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        // Runs on any editor action: hides the keyboard and queries the trimmed code, so " 978 "
        // is sent as "978"; an empty field is still passed on. Returning false leaves the default
        // editor handling in place.
        mEditCodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyboardUtils.hideKeyboard(mEditCodeEt);
                String bookCode = mEditCodeEt.getText().toString().trim();
                mPresenter.queryBook(bookCode);
                return false;
            }
        });

        // Tells RecyclerView that item changes do not change its own size, so adapter updates need
        // not re-measure the whole view.
        mKickOutUseListRv.setHasFixedSize(true);
        mKickOutUseListRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kick_out_used;
    }

    @Override
    public void initView() {
        // Needs the extra set by start(); mMenuBean is dereferenced on the very next line.
        mMenuBean = (MenuBean) getIntent().getSerializableExtra("menu_classify");
        // KICK_OUT_USED gets the weeding title and button text; every other type is shown as data
        // deletion.
        if (mMenuBean.getType() == MenuBean.MenuType.KICK_OUT_USED) {
            titleBar.setTitle("剔旧管理");
            mKickOutRightBtn.setText("确定剔旧");
        } else {
            titleBar.setTitle("数据删除");
            mKickOutRightBtn.setText("确定删除");
        }
        // The presenter is built from the MenuBean, and attachView lets it call the BookListView
        // methods of this activity.
        mPresenter = new BookOperatePresenter(mMenuBean);
        mPresenter.attachView(this);
    }

    @Override
    public void initToolbar() {
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    public void showBookList(List<BookInfoBean> books) {
        // Clears the input so the next code starts empty. The first call builds the adapter on an
        // empty list, adds a 1dp grey divider that is also drawn at header and footer, and
        // attaches both; later calls reuse them.
        mEditCodeEt.setText("");
        if (mBookAdapter == null) {
            mBookAdapter = new KickOutUsedBookAdapter(this, new ArrayList<BookInfoBean>(), new KickOutUsedBookAdapter.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(int position, boolean isChecked) {
                    // Row checkbox changes are forwarded by adapter position, so the adapter order
                    // has to match the presenter's list order.
                    mPresenter.setBookChecked(position, isChecked);
                }
            });

            int mDividerHeight = getResources().getDimensionPixelSize(R.dimen.space_margin_1dp);
            DividerDecoration mDividerDecoration = new DividerDecoration(Color.parseColor("#D0D0D0"), mDividerHeight, 0, 0);
            mDividerDecoration.setDrawHeaderFooter(true);
            mKickOutUseListRv.addItemDecoration(mDividerDecoration);

            mKickOutUseListRv.setAdapter(mBookAdapter);
        }

        mBookAdapter.clear();
        // Replaces the shown content: clear, then insert the whole list at index 0.
        mBookAdapter.addAll(0, books);
        mBookAdapter.notifyDataSetChanged();
    }

    @Override
    public void showBookDetail(BookInfoBean book) {
        mEditCodeEt.setText("");
        if (mBookAdapter == null) {
            mBookAdapter = new KickOutUsedBookAdapter(this, new ArrayList<BookInfoBean>(), new KickOutUsedBookAdapter.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(int position, boolean isChecked) {
                    mPresenter.setBookChecked(position, isChecked);
                }
            });

            int mDividerHeight = getResources().getDimensionPixelSize(R.dimen.space_margin_1dp);
            DividerDecoration mDividerDecoration = new DividerDecoration(Color.parseColor("#D0D0D0"), mDividerHeight, 0, 0);
            mDividerDecoration.setDrawHeaderFooter(true);
            mKickOutUseListRv.addItemDecoration(mDividerDecoration);

            mKickOutUseListRv.setAdapter(mBookAdapter);
        }

        // Unlike showBookList, this prepends one book without clearing, so the latest lookup sits
        // at position 0.
        mBookAdapter.add(0, book);
        mBookAdapter.notifyDataSetChanged();
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        // Sets the select-all checkbox to checked or unchecked.
        mChooseAllCB.setChecked(enabled);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        // Enables or disables the select-all checkbox.
        mChooseAllCB.setEnabled(enabled);
    }

    @Override
    public void setItemsChecked(boolean hasItemChecked) {
        // The totals bar shows only while an item is reported checked; GONE also frees its layout
        // space.
        mTotalInfoRl.setVisibility(hasItemChecked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showListCountAndFee(int booksSum, int checkedSum, double priceSum) {
        // The remove button needs at least one checked book, and the confirm button needs at least
        // one listed book. For example, booksSum 3 with checkedSum 0 enables only the confirm
        // button.
        if (checkedSum > 0) {
            mKickOutLeftBtn.setEnabled(true);
        } else {
            mKickOutLeftBtn.setEnabled(false);
        }

        if (booksSum > 0) {
            mKickOutRightBtn.setEnabled(true);
        } else {
            mKickOutRightBtn.setEnabled(false);
        }

        mTotalInfoOneTv.setText(getString(R.string.total_sum_three, String.valueOf(booksSum)));
        // The count and the sum go into string resources, the sum formatted by PriceFormatter.
        mTotalInfoTwoTv.setText(getString(R.string.total_price_two, PriceFormatter.format(priceSum)));
    }

    @Override
    public void onListItemSelected(int resId) {
        showCustomDialog(getString(resId));
    }

    @Override
    public void onListItemRemoved(int resId) {
        // Non-cancelable dialog with the given message. OK opens LoginActivity and closes this
        // screen; cancel only closes the dialog.
        final CustomDialog dialog = new CustomDialog(KickOutUsedActivity.this, R.layout.dialog_layout, R.style.DialogTheme, getString(resId));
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
                dialog.dismiss();
                LoginActivity.start(KickOutUsedActivity.this);
                KickOutUsedActivity.this.finish();
            }
        });
    }

    @Override
    public void showListEmpty() {
        // Shows the loading dialog that hideListProgress dismisses.
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void hideListProgress() {
        dismissLoadingDialog();
    }

    @Override
    public void showListTitle(String tips) {
        showCustomDialog(tips);
    }

    @Override
    public void showMenu(MenuBean menuBean) {
        // Opens the scan screen with request code 1000, the value onActivityResult checks.
        KickOutUsedScanActivity.start(KickOutUsedActivity.this, menuBean, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan screen's finish() always sets RESULT_OK, so every return through it reloads the
        // list here.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            mPresenter.reloadBooks();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches after super so the presenter no longer calls back into this destroyed activity.
        mPresenter.detachView();
    }
}
