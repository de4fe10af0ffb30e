/*
 * Shows an editable list of storerooms and hands every edit to a StoreroomPresenter, which reports
 * back through the StoreroomView callbacks this activity implements. initView attaches the
 * presenter and starts the first load, and from then on the presenter drives the screen through
 * showStoreroomList and the dialog and multi-state methods. Choosing a storeroom's type is a round
 * trip. The row tap records the row and anchor view, the presenter loads options,
 * showStoreroomChoices opens the popup, and the popup's callback writes the chosen value back for
 * the recorded row. mView and mIndex are the state shared across that round trip.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;
import com.cynorix.cloundlibrary.manager.bean.StoreroomBean;
import com.cynorix.cloundlibrary.manager.presenter.StoreroomPresenter;
import com.cynorix.cloundlibrary.manager.inventory.view.StoreroomView;
import com.cynorix.cloundlibrary.manager.ui.adapter.StoreroomListAdapter;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;
import com.cynorix.cloundlibrary.manager.widget.popupwindow.FlowIntoSelectorPPW;
import com.cynorix.cloundlibrary.manager.widget.recyclerview.decoration.DividerDecoration;

import java.util.List;

public class StoreroomSettingActivity extends BaseActivity implements StoreroomView {
    @BindView(R.id.recycler_view)
    RecyclerView mStoreroomListRv;
    @BindView(R.id.multi_state_layout)
    MultiStateLayout mMultiStateLayout;
    private FlowIntoSelectorPPW mFlowIntoSelectorPPW;
    /**
     * Anchor view of the row whose type is being chosen. onChooseType sets it and
     * showStoreroomChoices reads it when the popup opens.
     */
    private View mView;
    private StoreroomListAdapter mAdapter;
    private StoreroomPresenter mPresenter;

    /**
     * The Intent sets no FLAG_ACTIVITY_NEW_TASK, so context should be an Activity.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, StoreroomSettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initData() {
        mStoreroomListRv.setHasFixedSize(true);
        mStoreroomListRv.setLayoutManager(new LinearLayoutManager(this));
        // The popup is built once and reused for every row. mCallbackSelectorOptionBean is a field
        // initializer, so it is already set when this runs, and every pick applies to the row
        // stored in mIndex.
        mFlowIntoSelectorPPW = new FlowIntoSelectorPPW(this, mCallbackSelectorOptionBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_storeroom_setting;
    }

    @Override
    public void initView() {
        mPresenter = new StoreroomPresenter();
        // The view is attached before the load so the presenter can call back into this activity.
        mPresenter.attachView(this);
        mPresenter.loadStorerooms(true);
    }

    @Override
    public void initToolbar() {
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
        titleBar.setTitle("库位设置");
    }

    /**
     * 返回或保存
     *
     * @param view view
     */
    @OnClick({R.id.titlebar_left_btn, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_btn:
                finish();
                break;

            case R.id.save_btn:
                // Nothing on screen changes here; the list only updates when the presenter calls
                // back.
                mPresenter.saveStorerooms();
                break;

            default:
                break;

        }
    }

    @Override
    public void showStoreroomList(List<StoreroomBean> data) {
        mMultiStateLayout.showContentView();
        // The adapter, its listeners and the divider are created only for the first list; later
        // calls reuse them. This also keeps the divider decoration from being added again on each
        // refresh.
        if (mAdapter == null) {
            mAdapter = new StoreroomListAdapter(this, new StoreroomListAdapter.OperateClickListener() {
                @Override
                public void onChooseType(int position, View view) {
                    mView = view;
                    // The position is stored before the options request because the popup callback
                    // fires later and needs to know which row to update.
                    mIndex = position;
                    // While the popup is already open, the tap sends no new options request.
                    if (null != mFlowIntoSelectorPPW && !mFlowIntoSelectorPPW.isShowing()) {
                        mPresenter.loadTypeOptions();
                    }
                }

                @Override
                public void onAddStoreroom(int position) {
                    mPresenter.addStoreroom();
                    // Scrolls to the row after the tapped one: tapping add on position 2 scrolls
                    // to position 3.
                    mStoreroomListRv.scrollToPosition(position + 1);
                }

                @Override
                public void onDelStoreroom(int position) {
                    mPresenter.deleteStoreroom(position);
                }
            }, new StoreroomListAdapter.ContentChangeListener() {
                @Override
                public void updateName(int i, String name) {
                    // Name and remark edits go to the presenter by row index as they happen.
                    mPresenter.renameStoreroom(i, name);
                }

                @Override
                public void updateRemark(int i, String remark) {
                    mPresenter.setStoreroomRemark(i, remark);
                }
            });
            final int dividerHeight = getResources().getDimensionPixelSize(R.dimen.space_margin_10dp);
            final DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor("#f4f4f4"),
                    dividerHeight, 0, 0);
            dividerDecoration.setDrawHeaderFooter(true);
            mStoreroomListRv.addItemDecoration(dividerDecoration);
            mStoreroomListRv.setAdapter(mAdapter);
        }
        // The adapter's contents are replaced on each call. clear followed by addAll at index 0
        // leaves exactly data, in its given order.
        mAdapter.clear();
        mAdapter.addAll(0, data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showStoreroomRefresh() {
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void showStoreroomNoChoice() {
        dismissLoadingDialog();
    }

    @Override
    public void showStoreroomHasBookTip() {
        showCustomDialog("有数据库位不可删除！");
    }

    @Override
    public void showStoreroomMessage(String msg) {
        showCustomDialog(msg);
    }

    @Override
    public void hideStoreroomLoading() {
        mMultiStateLayout.showProgress();
    }

    @Override
    public void onStoreroomSelected(int resId) {
        showCustomDialog(getString(resId));
    }

    @Override
    public void onStoreroomRemoved(int resId) {
        // Non-cancelable dialog, so only its buttons close it. OK sends the user to LoginActivity
        // and finishes this screen, while cancel only dismisses.
        final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme, this.getString(resId));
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
                LoginActivity.start(StoreroomSettingActivity.this);
                finish();
            }
        });
    }

    @Override
    public void clearStoreroomInputs() {
        // Tapping retry repeats the same load that initView starts.
        mMultiStateLayout.showRetryError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.loadStorerooms(true);
            }
        });
    }

    /**
     * Row index for the pending type choice, written by onChooseType and read by the popup
     * callback.
     */
    private int mIndex;
    private final FlowIntoSelectorPPW.CallbackSelectorOptionBean mCallbackSelectorOptionBean =
            new FlowIntoSelectorPPW.CallbackSelectorOptionBean() {

                /**
                 * 回调函数
                 *
                 * @param bean 类型实体
                 */
                @Override
                public void callbackOptionBean(SingleSelectionConditionBean bean) {
                    // A null pick is ignored, leaving the row's type unchanged.
                    if (bean == null) {
                        return;
                    }
                    // The option's value must be a decimal integer string, because parseInt throws
                    // NumberFormatException on anything else.
                    mPresenter.setStoreroomType(mIndex, Integer.parseInt(bean.getValue()));
                }
            };

    @Override
    public void showStoreroomChoices(List<SingleSelectionConditionBean> options) {
        // An empty option list opens nothing. Results that arrive while the popup is open are
        // passed to it without reopening it.
        if (null != mFlowIntoSelectorPPW && options.size() > 0) {
            mFlowIntoSelectorPPW.addDatas(options);
            if (!mFlowIntoSelectorPPW.isShowing()) {
                mFlowIntoSelectorPPW.showAsDropDown(mView, 0, 0);
            }
        }
    }
}
