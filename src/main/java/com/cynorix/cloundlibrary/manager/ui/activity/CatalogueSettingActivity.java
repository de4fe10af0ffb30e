/*
 * Shows a settings screen with mutually exclusive check boxes in three rows (two boxes in row one,
 * three each in rows three and four), loads the current choices through CataloguePresenter and
 * sends them back on confirm. initView creates the presenter, attaches this activity as its view
 * and requests the settings. The presenter answers through the CardLinkView callbacks, which store
 * a code for each row and check the matching box. The listeners set in initData make each row
 * behave like a radio group and keep the three int fields in step with what the user picks. The
 * confirm button passes those fields to saveCatalogueSettings, and onDestroy detaches the
 * presenter.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.inventory.view.CardLinkView;
import com.cynorix.cloundlibrary.manager.presenter.CataloguePresenter;
import com.cynorix.cloundlibrary.manager.widget.MultiStateLayout;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;

public class CatalogueSettingActivity extends BaseActivity implements CardLinkView {

    @BindView(R.id.one_one_cb)
    CheckBox mOneOneCb;
    @BindView(R.id.one_two_cb)
    CheckBox mOneTwoCb;
    @BindView(R.id.three_one_cb)
    CheckBox mThreeOneCb;
    @BindView(R.id.three_two_cb)
    CheckBox mThreeTwoCb;
    @BindView(R.id.three_three_cb)
    CheckBox mThreeThreeCb;
    @BindView(R.id.four_one_cb)
    CheckBox mFourOneCb;
    @BindView(R.id.four_two_cb)
    CheckBox mFourTwoCb;
    @BindView(R.id.four_three_cb)
    CheckBox mFourThreeCb;
    @BindView(R.id.multi_state_layout)
    MultiStateLayout mMultiStateLayout;

    /**
     * Created in initView and detached in onDestroy; the retry action and the confirm handler
     * reach the presenter through this field.
     */
    private CataloguePresenter presenter;
    /**
     * Row-one code sent on confirm: the first box stores 0 and the second stores 1. It starts at
     * 0, so 0 is saved if no callback or user pick changes it.
     */
    private int oneRowSelection = 0;
    /**
     * Row-three code: the first box stores 1, the second 0 and the third 2, so here the first box
     * does not map to 0.
     */
    private int threeRowSelection = 0;
    /**
     * Row-four code: the first box stores 2, the second 0 and the third 1.
     */
    private int fourRowSelection = 0;

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so callers should pass an Activity as the context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CatalogueSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Stores the row-one code and checks its box; any value other than 0 checks the second box.
     * Once initData's listeners are attached, checking a box that was unchecked fires its
     * listener, which overwrites the field with that box's own code, so a value of 5 ends up
     * stored as 1.
     */
    @Override
    public void onCardLinked(int linkMode) {
        oneRowSelection = linkMode;
        if (linkMode == 0) {
            mOneOneCb.setChecked(true);
        } else {
            mOneTwoCb.setChecked(true);
        }
    }

    @Override
    public void showLinkSuccess() {
        mMultiStateLayout.showContentView();
    }

    /**
     * Status 0 checks the second box, 1 the third, and any other value the first. If the first box
     * was unchecked, its listener then stores 2, so status 7 is saved as 2.
     */
    @Override
    public void onCardStatusChanged(int status) {
        fourRowSelection = status;
        if (status == 0) {
            mFourTwoCb.setChecked(true);
        } else if (status == 1) {
            mFourThreeCb.setChecked(true);
        } else {
            mFourOneCb.setChecked(true);
        }
    }

    /**
     * Treats msg as a string resource id and shows the resolved text in BaseActivity's dialog.
     */
    @Override
    public void onCardSelected(int msg) {
        showCustomDialog(getString(msg));
    }

    /**
     * The dialog cannot be dismissed with Back. OK opens LoginActivity and finishes this screen,
     * so Back from login does not return here; cancel only closes the dialog.
     */
    @Override
    public void onCardRemoved(int msg) {
        final CustomDialog dialog = new CustomDialog(this,
                R.layout.dialog_layout, R.style.DialogTheme, getString(msg));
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
                LoginActivity.start(CatalogueSettingActivity.this);
                finish();
            }
        });
    }

    /**
     * Dismisses BaseActivity's loading dialog; the dialog is shown by hideCardLoading below.
     */
    @Override
    public void showCardLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void hideCardLoading() {
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void showCardMessage(String message) {
        showCustomDialog(message);
    }

    /**
     * Code 0 checks the second box, 1 the first, and any other value the third, matching the codes
     * that the row-three listeners store.
     */
    @Override
    public void onCardPageChanged(int linkMode) {
        threeRowSelection = linkMode;
        if (linkMode == 0) {
            mThreeTwoCb.setChecked(true);
        } else if (linkMode == 1) {
            mThreeOneCb.setChecked(true);
        } else {
            mThreeThreeCb.setChecked(true);
        }
    }

    @Override
    public void showCardEmpty() {
        mMultiStateLayout.showProgress();
    }

    /**
     * Back finishes without saving. Confirm sends the current codes in row order one, three, four,
     * whether they came from the load callbacks or from user taps.
     */
    @OnClick({R.id.titlebar_left_btn, R.id.confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_btn:
                finish();
                break;
            case R.id.confirm_btn:
                presenter.saveCatalogueSettings(oneRowSelection, threeRowSelection, fourRowSelection);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_catalogue_setting;
    }

    /**
     * The view is attached before the load is requested, so the presenter has a view to report
     * results to.
     */
    @Override
    public void initView() {
        presenter = new CataloguePresenter();
        presenter.attachView(this);

        presenter.loadCatalogueSettings();
    }

    /**
     * Puts the layout into its error state with a retry action that calls loadCatalogueSettings
     * again on the current presenter.
     */
    @Override
    public void clearCardInput() {
        mMultiStateLayout.showError();
        mMultiStateLayout.showRetryError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadCatalogueSettings();
            }
        });
    }

    @Override
    public void initToolbar() {
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
        titleBar.setTitle("编目设置");
    }

    /**
     * Each listener acts only when its box becomes checked. It stores the box's code, unchecks the
     * other boxes in the row and locks the checked box so a tap cannot leave the row empty.
     * Unchecking another box fires that box's listener with isChecked false, which the if guard
     * ignores, so the listeners do not call each other in a loop.
     */
    @Override
    public void initData() {
        mOneOneCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    oneRowSelection = 0;
                    if (mOneTwoCb.isChecked()){
                        mOneTwoCb.setChecked(false);
                    }
                    // setClickable only blocks user taps. The load callbacks can still call
                    // setChecked on a box that is not clickable.
                    mOneOneCb.setClickable(false);
                    mOneTwoCb.setClickable(true);
                }
            }
        });

        mOneTwoCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    oneRowSelection = 1;
                    if (mOneOneCb.isChecked()){
                        mOneOneCb.setChecked(false);
                    }
                    mOneOneCb.setClickable(true);
                    mOneTwoCb.setClickable(false);
                }
            }
        });

        //第三排只保留第一个选项可用，其余两个置灰
        mThreeTwoCb.setEnabled(false);
        // A disabled box still accepts setChecked, so onCardPageChanged can check the second or
        // third box even though the user cannot tap either one.
        mThreeThreeCb.setEnabled(false);

        // This is the only row-three box the user can pick; it stores code 1.
        mThreeOneCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    threeRowSelection = 1;
                    if (mThreeTwoCb.isChecked()){
                        mThreeTwoCb.setChecked(false);
                    }
                    if (mThreeThreeCb.isChecked()){
                        mThreeThreeCb.setChecked(false);
                    }
                    mThreeOneCb.setClickable(false);
                }
            }
        });

        // Reached only through onCardPageChanged with code 0, because this box is disabled above.
        mThreeTwoCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    threeRowSelection = 0;
                    if (mThreeOneCb.isChecked()){
                        mThreeOneCb.setChecked(false);
                    }
                    if (mThreeThreeCb.isChecked()){
                        mThreeThreeCb.setChecked(false);
                    }
                }
            }
        });

        // Reached only through onCardPageChanged with a code other than 0 or 1; the box stores 2.
        mThreeThreeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    threeRowSelection = 2;
                    if (mThreeOneCb.isChecked()){
                        mThreeOneCb.setChecked(false);
                    }
                    if (mThreeTwoCb.isChecked()){
                        mThreeTwoCb.setChecked(false);
                    }
                }
            }
        });

        // Unlike row three, all three row-four boxes can be tapped. Every pick resets the
        // clickable flags so that only the checked box is locked.
        mFourOneCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    fourRowSelection = 2;
                    if (mFourTwoCb.isChecked()){
                        mFourTwoCb.setChecked(false);
                    }
                    if (mFourThreeCb.isChecked()){
                        mFourThreeCb.setChecked(false);
                    }
                    mFourOneCb.setClickable(false);
                    mFourTwoCb.setClickable(true);
                    mFourThreeCb.setClickable(true);
                }
            }
        });

        // Stores code 0, the value for which onCardStatusChanged checks this box.
        mFourTwoCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    fourRowSelection = 0;
                    if (mFourOneCb.isChecked()){
                        mFourOneCb.setChecked(false);
                    }
                    if (mFourThreeCb.isChecked()){
                        mFourThreeCb.setChecked(false);
                    }
                    mFourOneCb.setClickable(true);
                    mFourTwoCb.setClickable(false);
                    mFourThreeCb.setClickable(true);
                }
            }
        });

        // Stores code 1, the value for which onCardStatusChanged checks this box.
        mFourThreeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    fourRowSelection = 1;
                    if (mFourOneCb.isChecked()){
                        mFourOneCb.setChecked(false);
                    }
                    if (mFourTwoCb.isChecked()){
                        mFourTwoCb.setChecked(false);
                    }
                    mFourOneCb.setClickable(true);
                    mFourTwoCb.setClickable(true);
                    mFourThreeCb.setClickable(false);
                }
            }
        });
    }

    /**
     * The null check covers a destroy that happens before initView has created the presenter.
     * Clearing the field also drops this activity's reference to the presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
