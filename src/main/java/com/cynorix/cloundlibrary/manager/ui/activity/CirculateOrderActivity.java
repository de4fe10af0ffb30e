/*
 * Base for the circulation order screens. initView builds the book list and a
 * CirculateOrderPresenter whose kind comes from the subclass's type(), and initData asks it for
 * the library header. From then on the presenter drives the screen through the CirculateReturnView
 * callbacks, several of which do something other than their names say; their comments state what
 * they do here. Success closes the screen with RESULT_OK, so a caller that started it for a result
 * can reload.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;
import com.cynorix.cloundlibrary.manager.bean.CirculateBookInfoBean;
import com.cynorix.cloundlibrary.manager.inventory.view.CirculateReturnView;
import com.cynorix.cloundlibrary.manager.presenter.CirculateOrderPresenter;
import com.cynorix.cloundlibrary.manager.ui.adapter.ReturnBookListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * What the circulation order screens share: the order's library in the header, its books with
 * their totals, and the answers of the CirculateOrderPresenter of the screen's type. A finished
 * action closes the screen with RESULT_OK.
 */
public abstract class CirculateOrderActivity extends BaseActivity implements CirculateReturnView {

    protected CirculateOrderPresenter mPresenter;
    /**
     * The adapter renders this same list instance, so a change here needs only
     * notifyDataSetChanged.
     */
    private final List<BookInfoBean> mBooks = new ArrayList<>();
    private ReturnBookListAdapter mAdapter;

    /** The presenter type: 0 or 1 collect books, 2 signs in, 3 deletes, 4 only shows. */
    protected abstract int type();

    @Override
    public void initToolbar() {
        titleBar.setLeftBtnIcon(R.mipmap.ic_arrow_left);
    }

    @Override
    public void initView() {
        mAdapter = new ReturnBookListAdapter(this, mBooks);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        // type() is called during initView, so a subclass must be able to answer by then;
        // FlowManagementOperationActivity reads it from the intent.
        mPresenter = new CirculateOrderPresenter(type());
        mPresenter.attachView(this);
    }

    @Override
    public void initData() {
        // Relies on initView having already created the presenter.
        mPresenter.showLibraryInfo();
    }

    @Override
    protected void onDestroy() {
        // Detaching stops later presenter answers from reaching this finished screen.
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void showReturnBookDetail(CharSequence library, CharSequence contact) {
        this.<TextView>findViewById(R.id.flow_header_library_info_tv).setText(library);
        this.<TextView>findViewById(R.id.flow_header_user_info_tv).setText(contact);
    }

    @Override
    public void showReturnBooks(List<CirculateBookInfoBean> books, int total, boolean firstPage) {
        // A first page replaces the list and later pages append: a 10-book first page followed by
        // a 5-book second page leaves 15 rows.
        if (firstPage) {
            mBooks.clear();
        }
        for (CirculateBookInfoBean book : books) {
            // Only the inner BookInfoBean of each entry is kept for the adapter.
            mBooks.add(book.mBookInfoBean);
        }
        mAdapter.notifyDataSetChanged();
    }

    /** The order holds no books. */
    @Override
    public void setReturnBookEnabled(boolean firstPage) {
        if (firstPage) {
            clearReturnBooks();
        }
    }

    @Override
    public void clearReturnBooks() {
        mBooks.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Despite its name, this fills the totals footer with the book count and the price string,
     * both through string resources.
     */
    @Override
    public void showReturnError(int count, String price) {
        this.<TextView>findViewById(R.id.statistics_total_info_one_tv).setText(getString(R.string.total_sum, String.valueOf(count)));
        this.<TextView>findViewById(R.id.statistics_total_info_two_tv).setText(getString(R.string.total_price_two, price));
    }

    /** A request starts. */
    @Override
    public void hideReturnLoading() {
        showLoadingDialog(getString(R.string.loading));
    }

    /** A request ended. */
    @Override
    public void showReturnLoading() {
        dismissLoadingDialog();
    }

    /** The session ended. */
    @Override
    public void onReturnBookCountChanged(int resId) {
        showCustomDialog(getString(resId));
        LoginActivity.start(this);
    }

    @Override
    public void onReturnBookSelected(int resId) {
        showCustomDialog(getString(resId));
    }

    @Override
    public void showReturnMessage(String message) {
        showCustomDialog(message);
    }

    @Override
    public void showReturnSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Left empty here; FlowManagementOperationActivity overrides it to toggle its send and delete
     * controls.
     */
    @Override
    public void setCirculateReturnEnabled(boolean actionEnabled, boolean deleteEnabled) {
    }

    @Override
    public void showReturnEmptyState() {
    }

    @Override
    public void showReturnTip(int type, String orderId) {
        // type and orderId are not passed on, because the detail screen reads the current order
        // from DataManager.
        startActivity(new Intent(this, FlowManagementDetailActivity.class));
    }

    /** The order was sent. */
    @Override
    public void showReturnRefresh() {
        showReturnSuccess();
    }
}
