/*
 * Lets the user pick a literature type and a store location from two drop-down selectors, then
 * opens a cataloguing detail screen for that pair. Tapping a selector row puts placeholder text in
 * its label and asks the ConditionPresenter for options. The presenter answers through the
 * SelectionView callbacks, which fill and show the matching popup. A choice returns through that
 * popup's callback, which records it in selectedLiteratureType or selectedStoreRoom; the popup's
 * dismiss listener writes the recorded name back into the label.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;
import com.cynorix.cloundlibrary.manager.presenter.ConditionPresenter;
import com.cynorix.cloundlibrary.manager.inventory.view.SelectionView;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.cynorix.cloundlibrary.manager.widget.popupwindow.FlowIntoSelectorPPW;

import java.util.List;

public class CatalogueAIActivity extends BaseActivity implements SelectionView {
    @BindView(R.id.base_lib_rl)
    RelativeLayout mBaseLibRl;
    @BindView(R.id.literature_type_tv)
    TextView mLiteratureTypeTv;
    @BindView(R.id.choose_position_tv)
    TextView mStoreRoomTitleTv;

    private FlowIntoSelectorPPW literatureTypePopup;
    private FlowIntoSelectorPPW storeRoomPopup;

    private SingleSelectionConditionBean selectedLiteratureType;
    private SingleSelectionConditionBean selectedStoreRoom;

    private ConditionPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, CatalogueAIActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showFirstOptions(List<SingleSelectionConditionBean> options) {
        // An empty option list leaves the popup closed; the options are added before the popup is
        // anchored under the type label.
        if (literatureTypePopup != null && options.size() > 0) {
            literatureTypePopup.addDatas(options);
            literatureTypePopup.showAsDropDown(mLiteratureTypeTv, 0, 0);
        }
    }

    @Override
    public void showSecondOptions(List<SingleSelectionConditionBean> options) {
        // The isShowing guard stops a second response from adding options to a popup that is
        // already open.
        if (storeRoomPopup != null && !storeRoomPopup.isShowing()) {
            storeRoomPopup.addDatas(options);
            storeRoomPopup.showAsDropDown(mStoreRoomTitleTv, 0, 0);
        }
    }

    @Override
    public void showSelectedIndex(int index) {
        // The int is passed to getString, so it must be a string resource id; any other value
        // makes getString throw Resources.NotFoundException.
        showCustomDialog(getString(index));
    }

    @Override
    public void showCount(int count) {
        // As in showSelectedIndex, count is looked up as a string resource id and becomes the
        // dialog's message. With setCancelable(false), back or outside taps cannot close the
        // dialog, so the user must press a button.
        final CustomDialog dialog = new CustomDialog(
                this, R.layout.dialog_layout, R.style.DialogTheme, getString(count));
        dialog.setCancelable(false);
        dialog.hasNoCancel(false);
        dialog.show();
        // Confirming returns to the login screen
        dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }

            @Override
            public void onClickOk() {
                dialog.dismiss();
                LoginActivity.start(CatalogueAIActivity.this);
                finish();
            }
        });
    }

    @Override
    public void showLoading() {
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    public void showToast(String tips) {
        showCustomDialog(tips);
    }

    @Override
    public void initData() {
        // The two callbacks are field initializers, so they already exist when initData runs; each
        // popup reports choices only to its own callback.
        literatureTypePopup = new FlowIntoSelectorPPW(this, literatureTypeCallback);
        storeRoomPopup = new FlowIntoSelectorPPW(this, storeRoomCallback);

        literatureTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The click handler replaced the label with placeholder text before loading.
                // Restoring the recorded name here means that closing the popup without a new
                // choice shows the previous selection again; with no prior selection, the
                // placeholder stays.
                if (selectedLiteratureType != null) {
                    mLiteratureTypeTv.setText(selectedLiteratureType.getName());
                }
            }
        });

        storeRoomPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (selectedStoreRoom != null) {
                    mStoreRoomTitleTv.setText(selectedStoreRoom.getName());
                }
            }
        });
    }

    private FlowIntoSelectorPPW.CallbackSelectorOptionBean literatureTypeCallback = new FlowIntoSelectorPPW.CallbackSelectorOptionBean() {
        @Override
        public void callbackOptionBean(SingleSelectionConditionBean optionBean) {
            // A null option is ignored, leaving the earlier selection and the base-library row's
            // visibility unchanged.
            if (optionBean == null)
                return;

            selectedLiteratureType = optionBean;
            mLiteratureTypeTv.setText(optionBean.getName());
            // The base library row is only shown for Chinese periodicals
            if (selectedLiteratureType.getName().equals("中文期刊")) {
                mBaseLibRl.setVisibility(View.VISIBLE);
            } else {
                mBaseLibRl.setVisibility(View.GONE);
            }
        }
    };

    private FlowIntoSelectorPPW.CallbackSelectorOptionBean storeRoomCallback = new FlowIntoSelectorPPW.CallbackSelectorOptionBean() {
        @Override
        public void callbackOptionBean(SingleSelectionConditionBean optionBean) {
            if (optionBean == null)
                return;

            selectedStoreRoom = optionBean;
            mStoreRoomTitleTv.setText(optionBean.getName());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_catalogue_ai;
    }

    @Override
    public void initView() {
        presenter = new ConditionPresenter();
        // The presenter is created and attached here, so the loadConditions and loadBookTypes
        // calls in onViewClicked depend on initView having run.
        presenter.attachView(this);
    }

    @Override
    public void initToolbar() {
        titleBar.setTitle("智能编目");
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check makes a destroy that comes before initView a no-op; clearing the field
        // drops the reference once detachView has been called.
        BasePresenter basePresenter = presenter;
        if (basePresenter != null) {
            basePresenter.detachView();
            presenter = null;
        }
    }

    @OnClick({R.id.titlebar_left_btn, R.id.confirm_btn, R.id.literature_type_parent, R.id.choose_position_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choose_position_rl:
                // A tap while the popup is open does nothing, so repeated taps do not start
                // another load.
                if (storeRoomPopup != null && !storeRoomPopup.isShowing()) {
                    mStoreRoomTitleTv.setText("选择库位");
                    presenter.loadConditions();
                }
                break;
            case R.id.confirm_btn:
                // The literature type is checked before the store location, so with neither chosen
                // only the type message appears.
                if (selectedLiteratureType == null) {
                    showToast("请选择文献类型！");
                } else if (selectedStoreRoom == null) {
                    showToast("请选择库位！");
                } else {
                    // Books and non-standard books use the book detail screen, everything else the periodical one
                    if (selectedLiteratureType.getName().equals("中文图书") || selectedLiteratureType.getName().equals("非标准图书")) {
                        // Both values go through Integer.parseInt, and a non-numeric value throws
                        // NumberFormatException here. For example, a store value "3" and a type
                        // value "1" start the detail screen with 3, 1 and 0.
                        CatalogueAIDetailActivity.start(this, Integer.parseInt(selectedStoreRoom.getValue()),
                                Integer.parseInt(selectedLiteratureType.getValue()), 0);
                    } else {
                        CatalogueAIPeriodicalDetailActivity.start(this, Integer.parseInt(selectedStoreRoom.getValue()),
                                Integer.parseInt(selectedLiteratureType.getValue()), 0);
                    }
                }
                break;
            case R.id.literature_type_parent:
                if (literatureTypePopup != null && !literatureTypePopup.isShowing()) {
                    mLiteratureTypeTv.setText("文献类型");
                    presenter.loadBookTypes();
                }
                break;
            case R.id.titlebar_left_btn:
                finish();
                break;
        }
    }
}
