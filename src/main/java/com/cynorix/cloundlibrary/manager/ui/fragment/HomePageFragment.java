/*
 * Home tab that shows the session library's name and hall code from DataManager. Tapping one of
 * eight menu buttons opens SecondMenuActivity with a titled MenuBean. The labels are filled in
 * initView and again in onResume, so they pick up any change to the session's library info made
 * while the tab was hidden. As a top-level page it reports no sub-page, and backToMain does
 * nothing.
 */
package com.cynorix.cloundlibrary.manager.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseFragment;
import com.cynorix.cloundlibrary.manager.bean.LibraryInfo;
import com.cynorix.cloundlibrary.manager.bean.MenuBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.ui.activity.SecondMenuActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The home tab: the library of the session and one button per top-level menu.
 */
public class HomePageFragment extends BaseFragment {

    @BindView(R.id.library_name_tv)
    TextView mLibraryNameTv;
    @BindView(R.id.library_code_btn)
    TextView mLibraryCodeBtn;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void initView() {
        showLibrary();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh while the views are not yet bound, because showLibrary uses them
        // without checking.
        if (mLibraryNameTv != null) {
            showLibrary();
        }
    }

    private void showLibrary() {
        // The library info is read from DataManager on every call rather than kept in the
        // fragment.
        LibraryInfo info = DataManager.getInstance().getLibraryInfo();
        mLibraryNameTv.setText(info.mLibraryName);
        mLibraryCodeBtn.setText(info.mHallCode);
    }

    /** The home tab has no page of its own to leave. */
    public boolean isInSubPage() {
        return false;
    }

    public void backToMain() {
    }

    @OnClick({R.id.catalogBtn, R.id.bookReservationBtn, R.id.readerBtn, R.id.circulateBtn,
            R.id.interlibraryBtn, R.id.assistBtn, R.id.statisticsBtn, R.id.setUpBtn})
    public void onViewClicked(View v) {
        // Each button maps to one menu type and the title passed with it; an id not listed here
        // falls through and opens nothing.
        switch (v.getId()) {
            case R.id.catalogBtn:
                open("编目", MenuBean.MenuType.MENU_CATALOGUE);
                break;
            case R.id.bookReservationBtn:
                open("典藏", MenuBean.MenuType.MENU_BOOK_MAINTAIN);
                break;
            case R.id.readerBtn:
                open("读者", MenuBean.MenuType.MENU_READER);
                break;
            case R.id.circulateBtn:
                open("流通", MenuBean.MenuType.MENU_BORROW_RETURN);
                break;
            case R.id.interlibraryBtn:
                open("馆际", MenuBean.MenuType.MENU_LIB_CIRCULATE);
                break;
            case R.id.assistBtn:
                open("辅助", MenuBean.MenuType.MENU_ASSIST);
                break;
            case R.id.statisticsBtn:
                open("统计", MenuBean.MenuType.MENU_STATISTICS);
                break;
            case R.id.setUpBtn:
                open("设置", MenuBean.MenuType.MENU_SETTING);
                break;
        }
    }

    private void open(String title, MenuBean.MenuType type) {
        // Every menu goes through the same second-level menu screen; only the MenuBean differs.
        SecondMenuActivity.start(getActivity(), new MenuBean(title, type));
    }
}
