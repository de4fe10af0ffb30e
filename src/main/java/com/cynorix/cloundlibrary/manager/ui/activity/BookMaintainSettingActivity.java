/*
 * Lets the user pick up to three optional filters (storage location, control option, special
 * option), each guarded by its own checkbox, then opens BooKMaintainActivity with their numeric
 * values. Tapping a row whose checkbox is checked blanks that row's label and asks
 * LabelPrintPresenter to load options. The presenter answers through showFirstConditions,
 * showSecondConditions or showThirdConditions, which fill the special, control or storage popup
 * and drop it below the row's label. A pick in a popup is stored in one of three shared option
 * fields and shown as the label, while unchecking a box clears its field. A control value of 2 or
 * 3 also clears and locks the storage filter.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;
import com.cynorix.cloundlibrary.manager.presenter.LabelPrintPresenter;
import com.cynorix.cloundlibrary.manager.inventory.view.ConditionSelectionView;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.cynorix.cloundlibrary.manager.widget.popupwindow.FlowIntoSelectorPPW;

import java.util.List;

/**
 * 典藏维护；
 */
public class BookMaintainSettingActivity extends BaseActivity
        implements ConditionSelectionView {

    /**
     * Each checkbox decides whether tapping its row opens the picker; unchecking one clears its
     * selection, so confirm then sends -1 for it.
     */
    @BindView(R.id.storage_room_cb)
    CheckBox mStorageRoomCB;                            // 库位复选框
    @BindView(R.id.control_cb)
    CheckBox mControlCb;                                // 控制选项复选框
    @BindView(R.id.special_cb)
    CheckBox mSpecialCb;                                // 特殊复选框

    @BindView(R.id.storage_room_parent)
    RelativeLayout mStorageRoomParent;                  // 库位数据的父布局
    @BindView(R.id.control_parent)
    RelativeLayout mControlParent;                      // 控制选项的父布局
    @BindView(R.id.special_type_parent)
    RelativeLayout mSpecialParent;                      // 特殊的父布局

    @BindView(R.id.storage_room_tv)
    TextView mStorageRoomTv;                            // 库位数据文案
    @BindView(R.id.control_type_tv)
    TextView mControlTypeTv;                            // 控制选项文案
    @BindView(R.id.special_type_tv)
    TextView mSpecialTypeTv;                            // 特殊文案

    @BindView(R.id.multi_state_layout)
    MultiStateLayout mMultiStateLayout;

    /**
     * Created and attached in initView, then detached and set to null in onDestroy.
     */
    private LabelPrintPresenter presenter;

    /**
     * Built in initData; until then they are null, and every show and click path checks for null
     * and does nothing.
     */
    private FlowIntoSelectorPPW storageRoomPopup;       // 库位
    private FlowIntoSelectorPPW controlPopup;           // 控制项
    private FlowIntoSelectorPPW specialPopup;           // 特殊项

    /**
     * A null field means not chosen and is sent as -1 on confirm; getValue is read with
     * Integer.parseInt, so it must hold decimal digits or a NumberFormatException is thrown.
     */
    private SingleSelectionConditionBean storageRoomOption;     // 库位选项
    private SingleSelectionConditionBean controlOption;         // 操作
    private SingleSelectionConditionBean specialOption;         // 特殊功能

    /**
     * Opens the screen with an Intent that carries no extras; all state starts empty.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, BookMaintainSettingActivity.class);
        context.startActivity(starter);
    }

    /**
     * The special pick is stored and labelled; a null pick is ignored and keeps the earlier
     * choice.
     */
    private final FlowIntoSelectorPPW.CallbackSelectorOptionBean
            specialCallback = new FlowIntoSelectorPPW.CallbackSelectorOptionBean() {
        @Override
        public void callbackOptionBean(SingleSelectionConditionBean optionBean) {
            if (optionBean == null)
                return;
            specialOption = optionBean;
            mSpecialTypeTv.setText(specialOption.getName());
        }
    };

    /**
     * Besides storing the control pick, this callback enforces the rule between control and
     * storage, because the value it parses decides whether storage may be used.
     */
    private final FlowIntoSelectorPPW.CallbackSelectorOptionBean
            controlCallback = new FlowIntoSelectorPPW.CallbackSelectorOptionBean() {
        @Override
        public void callbackOptionBean(SingleSelectionConditionBean optionBean) {
            if (optionBean == null)
                return;
            controlOption = optionBean;
            mControlTypeTv.setText(controlOption.getName());
            //控制选项为2或3时，清除并禁用库位
            if (Integer.parseInt(optionBean.getValue()) == 2 ||
                    Integer.parseInt(optionBean.getValue()) == 3) {
                // Unchecking also fires the storage checkbox listener, which resets the label to
                // its placeholder. Disabling then makes the storage row click return early.
                // Example: picking control "3" makes confirm send -1 for storage.
                storageRoomOption = null;
                mStorageRoomCB.setChecked(false);
                mStorageRoomCB.setEnabled(false);
                //特殊选项为3时，同时取消特殊选项
                if (specialOption != null &&
                        Integer.parseInt(specialOption.getValue())==3)
                    mSpecialCb.setChecked(false);
            } else {
                // Any other control value only re-enables the box; it stays unchecked, so the user
                // must check it again before picking a location.
                mStorageRoomCB.setEnabled(true);
            }
        }
    };

    /**
     * The storage pick is stored and labelled; a null pick is ignored.
     */
    private final FlowIntoSelectorPPW.CallbackSelectorOptionBean
            storageRoomCallback = new FlowIntoSelectorPPW.CallbackSelectorOptionBean() {
        @Override
        public void callbackOptionBean(SingleSelectionConditionBean optionBean) {
            if (optionBean == null)
                return;
            storageRoomOption = optionBean;
            mStorageRoomTv.setText(storageRoomOption.getName());
        }
    };

    /**
     * Popups are built before their dismiss listeners are attached, since setOnDismissListener
     * needs the instance.
     */
    @Override
    public void initData() {
        storageRoomPopup = new FlowIntoSelectorPPW(this, storageRoomCallback);
        controlPopup = new FlowIntoSelectorPPW(this, controlCallback);
        specialPopup = new FlowIntoSelectorPPW(this, specialCallback);

        // Opening a picker first sets the label to a placeholder, so on dismiss without a pick the
        // label of the earlier choice comes back; with no earlier choice the placeholder stays.
        storageRoomPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (storageRoomOption != null)
                    mStorageRoomTv.setText(storageRoomOption.getName());
            }
        });
        controlPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (controlOption != null)
                    mControlTypeTv.setText(controlOption.getName());
            }
        });
        specialPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (specialOption != null)
                    mSpecialTypeTv.setText(specialOption.getName());
            }
        });

        //库位选项
        mStorageRoomCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only unchecking acts; checking the box again selects nothing until the row is
                // tapped.
                if (!isChecked) {
                    mStorageRoomTv.setText("选择库位");
                    storageRoomOption=null;
                }

            }
        });

        //操作选项
        mControlCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    mControlTypeTv.setText("控制选项");
                    controlOption=null;
                    // Unchecking control also undoes the storage lock that control values 2 or 3
                    // set.
                    mStorageRoomCB.setEnabled(true);
                }

            }
        });

        //特殊选项
        mSpecialCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    mSpecialTypeTv.setText("特殊选项");
                    specialOption=null;
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        // The layout resource name differs from the class name; it must still contain every id
        // bound in the ViewBinding class, or binding throws.
        return R.layout.activity_reservation_preserve_setting;
    }

    @Override
    public void initView() {
        // The presenter must be attached before loadRememberIndex so its callbacks reach this
        // view; the same load is rerun by the retry in showLoadFailed.
        presenter = new LabelPrintPresenter();
        presenter.attachView(this);

        presenter.loadRememberIndex();
    }

    @Override
    public void showProgressDialog() {
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void dismissProgressDialog() {
        dismissLoadingDialog();
    }

    /**
     * Fills the special popup. An empty list is ignored, and the label keeps the placeholder set
     * when the row was tapped, because no popup shows and so no dismiss restores it.
     */
    @Override
    public void showFirstConditions(List<SingleSelectionConditionBean> optionBeans) {
        //特殊选项数据
        if (specialPopup != null && optionBeans.size() > 0) {
            specialPopup.addDatas(optionBeans);
            if (!specialPopup.isShowing()) {
                specialPopup.showAsDropDown(mSpecialTypeTv, 0, 0);
            }
        }
    }

    /**
     * The int is passed to getString, so it is a string resource id whatever its name says.
     */
    @Override
    public void showMsgToast(int selectedIndex) {
        showCustomDialog(getString(selectedIndex));
    }

    /**
     * The int is a string resource id for the message text. OK opens LoginActivity and finishes
     * this screen; cancel only closes the dialog.
     */
    @Override
    public void showMsgDialog(int count) {

        final CustomDialog dialog = new CustomDialog(this,
                R.layout.dialog_layout, R.style.DialogTheme,
                getString(count));
        // Non-cancelable, so the back key and outside taps cannot close it; only the dialog's own
        // buttons do.
        dialog.setCancelable(false);
        dialog.hasNoCancel(Boolean.FALSE);
        dialog.show();
        dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {

            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }

            @Override
            public void onClickOk() {
                dialog.dismiss();
                LoginActivity.start(BookMaintainSettingActivity.this);
                finish();
            }

        });
    }

    /**
     * The three loading states share one MultiStateLayout: content, progress, and an error view
     * whose retry reruns loadRememberIndex.
     */
    @Override
    public void dismissLoading() {
        mMultiStateLayout.showContentView();
    }

    @Override
    public void showLoading() {
        mMultiStateLayout.showProgress();
    }

    @Override
    public void showLoadFailed() {
        mMultiStateLayout.showRetryError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadRememberIndex();
            }
        });
    }

    @Override
    public void initToolbar() {
        titleBar.setTitle("典藏维护");
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    /**
     * Fills the control popup under the same rules as showFirstConditions.
     */
    @Override
    public void showSecondConditions(List<SingleSelectionConditionBean> optionBeans) {
        //操作选项数据
        if (controlPopup != null && optionBeans.size() > 0) {
            controlPopup.addDatas(optionBeans);
            if (!controlPopup.isShowing()) {
                controlPopup.showAsDropDown(mControlTypeTv, 0, 0);
            }
        }
    }

    /**
     * Detaching and nulling lets go of the activity from the presenter once the screen is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * Fills the storage popup under the same rules as showFirstConditions.
     */
    @Override
    public void showThirdConditions(List<SingleSelectionConditionBean> optionBeans) {
        //库位
        if (storageRoomPopup != null && optionBeans.size() > 0) {
            storageRoomPopup.addDatas(optionBeans);
            if (!storageRoomPopup.isShowing()) {
                storageRoomPopup.showAsDropDown(mStorageRoomTv, 0, 0);
            }
        }
    }

    /**
     * All five ids route here through the debounced listeners in the ViewBinding class.
     */
    @OnClick({R.id.storage_room_parent, R.id.control_parent, R.id.special_type_parent, R.id.titlebar_left_btn, R.id.confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_btn:
                finish();
                break;
            case R.id.confirm_btn:
                // Unset selections become -1. Example: storage unset, control "2", special "1"
                // gives start(this, -1, 2, 1).
                int shelfOption = storageRoomOption != null ? Integer.parseInt(storageRoomOption.getValue()) : -1;
                int controlIndex = controlOption != null ? Integer.parseInt(controlOption.getValue()) : -1;
                int controlSpecial = specialOption != null ? Integer.parseInt(specialOption.getValue()) : -1;
                BooKMaintainActivity.start(BookMaintainSettingActivity.this, shelfOption, controlIndex, controlSpecial);
                break;
            case R.id.storage_room_parent:
                //库位选项
                if (!mStorageRoomCB.isChecked()) {
                    // Returning leaves the method at once; a disabled or unchecked box means the
                    // row opens nothing.
                    return;
                }
                // Skipping while showing avoids reloading into an open popup; the placeholder set
                // here is what the dismiss listener replaces if nothing is picked.
                if (storageRoomPopup != null && !storageRoomPopup.isShowing()) {
                    mStorageRoomTv.setText("选择库位");
                    presenter.loadCachedOptions();
                }
                break;
            case R.id.control_parent:
                //操作选项
                if (!mControlCb.isChecked()) {
                    return;
                }

                if (controlPopup != null && !controlPopup.isShowing()) {
                    mControlTypeTv.setText("控制选项");
                    presenter.loadPrintOptions();
                }
                break;
            case R.id.special_type_parent:
                //特殊选项
                if (!mSpecialCb.isChecked()) {
                    return;
                }
                if (specialPopup != null && !specialPopup.isShowing()) {
                    mSpecialTypeTv.setText("特殊选项");
                    // The special options load is told whether a storage location is currently
                    // chosen.
                    presenter.loadShelfOptions(storageRoomOption!=null);
                }
                break;
        }
    }
}
