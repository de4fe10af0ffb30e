/*
 * Runs an ISBN search for an isbn and type fixed at construction and turns the result into a table
 * for an IsbnSearchView. search() shows progress, fetches through DataManager on the io scheduler
 * and, on the main thread, turns each returned book into a row of six cells while collecting the
 * six column headers during the first row only. Each header and its cells share one width (155,
 * 110, 75, 85, 95, 60), so the header list and every row line up column by column. buildTextCell
 * makes single-line cells from a String, and buildSpannedCell makes two-line cells from any
 * CharSequence.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.IsbnSearchResultBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.inventory.view.IsbnSearchView;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.IsbnSearchBookVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.IsbnSearchResultVo;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;
import com.cynorix.cloundlibrary.manager.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IsbnSearchPresenter extends BasePresenter<IsbnSearchView> implements Presenter {

    /**
     * Both values are sent to searchByIsbn; type also picks the price header label, one text when
     * it is 2 and another otherwise.
     */
    private final String isbn;
    private final int type;

    public IsbnSearchPresenter(String isbn, int type) {
        this.isbn = isbn;
        this.type = type;
    }

    /**
     * Needs an attached view, because showSearchProgress is called before any null check.
     */
    public void search() {
        view.showSearchProgress();
        addSubscription(DataManager.getInstance().searchByIsbn(type, isbn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IsbnSearchResultVo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a transport or parsing error the only reaction is to re-enable
                        // search; no result or empty-state call is made.
                        if (view != null) {
                            view.setSearchEnabled(true);
                        }
                    }

                    @Override
                    public void onNext(IsbnSearchResultVo response) {
                        if (view != null) {
                            // Status 200 with at least one book builds the table. Status 200 with
                            // null data, a null list or an empty list shows the empty state
                            // instead.
                            if (response.status == 200) {
                                if (response.data != null && response.data.resultList != null
                                        && response.data.resultList.size() > 0) {
                                    List<List<IsbnSearchResultBean>> beanGroups = new ArrayList<>();
                                    List<IsbnSearchResultBean> columns = new ArrayList<>();

                                    // Column headers are collected while the first row is built
                                    for (int i = 0; i < response.data.resultList.size(); i++) {
                                        IsbnSearchBookVo vo = response.data.resultList.get(i);
                                        List<IsbnSearchResultBean> beans =
                                                new ArrayList<>();
                                        // Each i == 0 check appends a header just before the first
                                        // row's matching cell, so header order equals cell order.
                                        // For example, two books give six headers and two rows of
                                        // six cells each.
                                        if (i == 0) {
                                            columns.add(buildTextCell("题名", 155, Gravity.CENTER));
                                        }
                                        // Title and author go through buildSpannedCell with "--"
                                        // for empty values, so these two columns may wrap to two
                                        // lines. Price, date and call number use single-line text
                                        // cells.
                                        beans.add(buildSpannedCell(TextUtils.isEmpty(vo.properTitle) ?
                                                "--" : vo.properTitle, 155, Gravity.START | Gravity.CENTER_VERTICAL));
                                        if (i == 0) {
                                            columns.add(buildTextCell("著作者", 110, Gravity.CENTER));
                                        }
                                        beans.add(buildSpannedCell(TextUtils.isEmpty(vo.author) ?
                                                "--" : vo.author, 110, Gravity.CENTER));
                                        if (i == 0) {
                                            columns.add(buildTextCell(type == 2 ?
                                                    "合订价" : "定价", 75, Gravity.CENTER));
                                        }
                                        // The price goes through PriceFormatter and is
                                        // end-aligned, unlike the other value cells.
                                        beans.add(buildTextCell(PriceFormatter.formatPrice(vo.price), 75,
                                                Gravity.END | Gravity.CENTER_VERTICAL));
                                        if (i == 0) {
                                            columns.add(buildTextCell("出版年月", 85, Gravity.CENTER));
                                        }
                                        beans.add(buildTextCell(DateUtils.formatYearMonth(vo.publishDate),
                                                85, Gravity.CENTER));
                                        if (i == 0) {
                                            columns.add(buildTextCell("索书号", 95, Gravity.CENTER));
                                        }
                                        beans.add(buildTextCell(TextUtils.isEmpty(vo.classificationNumber) ?
                                                "--" : vo.classificationNumber, 95, Gravity.CENTER));
                                        // The action label is an HTML-coloured span built again
                                        // for every row and placed in the last column.
                                        Spanned operate = Html.fromHtml("<font color=#007aff>选中</font>");
                                        if (i == 0) {
                                            columns.add(buildTextCell("操作", 60, Gravity.CENTER));
                                        }
                                        IsbnSearchResultBean cell = buildSpannedCell(
                                                TextUtils.isEmpty(operate) ? "" : operate,
                                                60, Gravity.CENTER);
                                        // The action cell carries the book's id in mId, which ties
                                        // a displayed row back to its record.
                                        cell.mId = vo.id;
                                        beans.add(cell);
                                        beanGroups.add(beans);
                                    }
                                    if (beanGroups.size() > 0) {
                                        view.showSearchResults(columns);
                                        view.showSearchGroups(beanGroups);
                                        // The count text is built from the number of rows, so
                                        // three books give "共 3 册"; the second argument is always
                                        // an empty string.
                                        view.showIsbnDetail("共 " + beanGroups.size() + " 册", "");
                                    } else {
                                        view.showSearchEmpty();
                                    }
                                } else {
                                    view.showSearchEmpty();
                                }
                            } else {
                                // For a non-200 status, data.errorCode 1005 and 1006 go to
                                // onResultSelected with the kicked_offline and operate_timeout
                                // strings. Any other code, or missing data, only re-enables
                                // search.
                                if (response.data != null) {
                                    if (response.data.errorCode == 1005) {
                                        view.onResultSelected(R.string.kicked_offline);
                                    } else if (response.data.errorCode == 1006) {
                                        view.onResultSelected(R.string.operate_timeout);
                                    } else {
                                        view.setSearchEnabled(true);
                                    }
                                } else {
                                    view.setSearchEnabled(true);
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Sets mContent, while buildSpannedCell sets mContentSequence instead, so each cell fills
     * exactly one of the two content fields.
     */
    private IsbnSearchResultBean buildTextCell(String content, int width, int gravity) {
        IsbnSearchResultBean cell = new IsbnSearchResultBean();
        cell.mContent = content;
        cell.mWidth = width;
        cell.mGravity = gravity;
        cell.mLines = 1;
        return cell;
    }

    private IsbnSearchResultBean buildSpannedCell(CharSequence contentSequence, int width, int gravity) {
        IsbnSearchResultBean cell = new IsbnSearchResultBean();
        cell.mContentSequence = contentSequence;
        cell.mWidth = width;
        cell.mGravity = gravity;
        cell.mLines = 2;
        return cell;
    }
}
