/*
 * Loads a plan's not-yet-checked books page by page, builds a ten-column table of display cells
 * from them, and asks the server to finish the inventory for that plan, routing each result and
 * error to the attached StatisticsListView. In loadBooks, the request runs on an IO thread and the
 * results arrive on the main thread, where onNext builds a header row and one row per book. onNext
 * also stores the server's totals in two fields, which refreshSummary later reads. Both requests
 * use the planId fixed in the constructor and register their subscriptions through addSubscription
 * from the base class.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import android.text.TextUtils;
import android.view.Gravity;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.StatisticsItem;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.inventory.view.StatisticsListView;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.BookInfoResponseVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.NotCheckBookListResponseVo;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InventoryPresenter2 extends BasePresenter<StatisticsListView> implements Presenter {

    /**
     * Both totals are overwritten, not added to, by each non-empty page's aggregation. They stay
     * at Java's default 0 until the first non-empty page arrives, so refreshSummary reports zeros
     * before that.
     */
    private double totalPrice;
    private int totalCount;

    /**
     * Fixed for the presenter's lifetime and sent with the page requests, the finish request and
     * the summary.
     */
    private final long planId;

    public InventoryPresenter2(long planId) {
        this.planId = planId;
    }

    /**
     * Builds a one-line cell; width and gravity are stored as given for the view to lay out.
     */
    private StatisticsItem createCell(String content, int width, int gravity) {
        StatisticsItem statisticsItem = new StatisticsItem();
        statisticsItem.mContent = content;
        statisticsItem.mWidth = width;
        statisticsItem.mGravity = gravity;
        statisticsItem.mLines = 1;
        return statisticsItem;
    }

    /**
     * Same as createCell but allows two lines; used for the bar number, title and press, which may
     * wrap or carry an embedded newline.
     */
    private StatisticsItem createMultiLineCell(String content, int width, int gravity) {
        StatisticsItem statisticsItem = new StatisticsItem();
        statisticsItem.mContent = content;
        statisticsItem.mWidth = width;
        statisticsItem.mGravity = gravity;
        statisticsItem.mLines = 2;
        return statisticsItem;
    }

    /**
     * pageIndex 1 is treated as the first page: it decides which view call happens before the
     * request, and the boolean pageIndex == 1 is passed on to showRefreshing and showGroupedItems.
     */
    public void loadBooks(final int pageIndex) {
        // Unlike the callbacks, this runs before any null check, so view must be set when
        // loadBooks is called.
        if (pageIndex == 1) {
            view.hideLoading();
        } else {
            view.showLoadMoreDone();
        }
        // Requests 20 books per page for this plan.
        addSubscription(DataManager.getInstance().getNotCheckBookList(this.planId, pageIndex, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NotCheckBookListResponseVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Each callback checks view for null before touching it.
                        if (view != null) {
                            view.showLoading();
                            if (e instanceof ApiException) {
                                ApiException exception = (ApiException) e;
                                // Codes 1005 and 1006 show their own string resource and return.
                                // Any other ApiException, and any other error type, goes to
                                // showRefreshing with the first-page flag.
                                switch (exception.getCode()) {
                                    case 1005:
                                        view.showCount(R.string.kicked_offline);
                                        return;
                                    case 1006:
                                        view.showCount(R.string.operate_timeout);
                                        return;
                                    default:
                                        view.showRefreshing(pageIndex == 1);
                                        break;
                                }
                            } else {
                                view.showRefreshing(pageIndex == 1);
                            }
                        }
                    }

                    @Override
                    public void onNext(NotCheckBookListResponseVo vo) {
                        if (view != null) {
                            view.showLoading();
                            // A null or empty result list shows the empty state only on page 1; on
                            // later pages, showLoading is the only view call made.
                            if (vo.data.resultList != null
                                    && vo.data.resultList.size() > 0) {
                                List<List<StatisticsItem>> dataGroup = new ArrayList<>();
                                // Header cells are added only while handling the first book (i ==
                                // 0), so the header gets exactly one cell per column, in the same
                                // order as the data cells. Each header label and its width must
                                // stay paired with the data cell added just after it.
                                List<StatisticsItem> firstRow = new ArrayList<>();
                                for (int i = 0; i < vo.data.resultList.size(); i++) {
                                    BookInfoResponseVo resultVo = vo.data.resultList.get(i);

                                    List<StatisticsItem> items = new ArrayList<>();

                                    // The ten columns use widths 85, 120, 145, 155, 110, 75, 95,
                                    // 110, 95 and 110, which add up to 1100, and the header and
                                    // data cells share each width.
                                    if (i == 0) {
                                        firstRow.add(createCell("\u9986\u53f7", 85, Gravity.CENTER));
                                    }
                                    // Empty or null text fields are shown as "--" here and in the
                                    // later columns.
                                    items.add(createCell(TextUtils.isEmpty(resultVo.belongLibraryHallCode) ?
                                            "--" : resultVo.belongLibraryHallCode, 85, Gravity.CENTER));

                                    if (i == 0) {
                                        firstRow.add(createCell("\u6761\u7801\u53f7", 120, Gravity.CENTER));
                                    }
                                    // With no region code, the bar number is shown whole. With a
                                    // region code, the bar number is split after that many
                                    // characters: region code "AB" and bar number "AB0012" give
                                    // "AB\n0012", which fills both lines of the cell. An empty bar
                                    // number stays "--" in both cases.
                                    String barNumber = "--";
                                    if (TextUtils.isEmpty(resultVo.regionCode)) {
                                        if (!TextUtils.isEmpty(resultVo.barNumber)) {
                                            barNumber = resultVo.barNumber;
                                        }
                                    } else {//split the bar number after the region code prefix
                                        if (!TextUtils.isEmpty(resultVo.barNumber)) {
                                            barNumber = resultVo.barNumber.substring(0, resultVo.regionCode.length())
                                                    + "\n"
                                                    + resultVo.barNumber.substring(resultVo.regionCode.length());
                                        }
                                    }
                                    items.add(createMultiLineCell(barNumber, 120, Gravity.CENTER));

                                    if (i == 0) {
                                        firstRow.add(createCell("ISBN/ISSN", 145, Gravity.CENTER));
                                    }
                                    items.add(createCell(TextUtils.isEmpty(resultVo.isbn) ? "--" : resultVo.isbn,
                                            145, Gravity.CENTER));

                                    if (i == 0) {
                                        firstRow.add(createCell("\u9898\u540d", 155, Gravity.CENTER));
                                    }
                                    // A present title is aligned to the start and centered
                                    // vertically, while the "--" placeholder is centered; the
                                    // press column below follows the same rule.
                                    items.add(createMultiLineCell(TextUtils.isEmpty(resultVo.properTitle) ? "--" :
                                            resultVo.properTitle, 155, TextUtils.isEmpty(resultVo.properTitle) ?
                                            Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL));

                                    if (i == 0) {
                                        firstRow.add(createCell("\u51fa\u7248\u793e", 110, Gravity.CENTER));
                                    }
                                    items.add(createMultiLineCell(TextUtils.isEmpty(resultVo.press) ? "--" :
                                            resultVo.press, 110, TextUtils.isEmpty(resultVo.press) ?
                                            Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL));

                                    if (i == 0) {
                                        firstRow.add(createCell("\u5b9a\u4ef7", 75, Gravity.CENTER));
                                    }
                                    // The price always goes through PriceFormatter, with no "--"
                                    // fallback, and is aligned to the end like a numeric column.
                                    items.add(createCell(PriceFormatter.format(resultVo.price), 75, Gravity.END | Gravity.CENTER_VERTICAL));

                                    if (i == 0) {
                                        firstRow.add(createCell("\u7d22\u4e66\u53f7", 95, Gravity.CENTER));
                                    }
                                    items.add(createCell(TextUtils.isEmpty(resultVo.searchCode) ? "--" :
                                            resultVo.searchCode, 95, Gravity.CENTER));


                                    if (i == 0) {
                                        firstRow.add(createCell("\u5e93\u4f4d", 110, Gravity.CENTER));
                                    }
                                    items.add(createCell(TextUtils.isEmpty(resultVo.descName) ? "--" :
                                            resultVo.descName, 110, Gravity.CENTER));

                                    if (i == 0) {
                                        firstRow.add(createCell("\u6392\u67b6\u53f7", 95, Gravity.CENTER));
                                    }
                                    items.add(createCell(TextUtils.isEmpty(resultVo.frameCode) ? "--" :
                                            resultVo.frameCode, 95, Gravity.CENTER));

                                    if (i == 0) {
                                        firstRow.add(createCell("\u5c42\u67b6\u540d", 110, Gravity.CENTER));
                                    }
                                    items.add(createCell(TextUtils.isEmpty(resultVo.shelfDesc) ? "--" :
                                            resultVo.shelfDesc, 110, Gravity.CENTER));

                                    // One row is added per book, in the server's order.
                                    dataGroup.add(items);

                                }

                                if (dataGroup.size() > 0) {
                                    if (pageIndex == 1) {
                                        // The header row is sent only with page 1, so later pages
                                        // reach the view without a second header.
                                        view.showItems(firstRow);
                                    }

                                    // The totals come from the response's aggregation block, not
                                    // from counting the rows on this page.
                                    totalCount = vo.data.aggregation.totalCount;
                                    totalPrice = vo.data.aggregation.totalPrice;
                                    // Each of the two labels is followed by its value, with the
                                    // price formatted the same way as the row prices.
                                    view.showPeriod("\u76d8\u4e8f\u6570\u91cf " + totalCount,
                                            "\u76d8\u4e8f\u7801\u6d0b " + PriceFormatter.format(totalPrice));
                                    // vo.data.totalCount, the list's own total rather than the
                                    // aggregation count, is passed together with this page's rows.
                                    view.showGroupedItems(dataGroup, vo.data.totalCount, pageIndex == 1);
                                } else {
                                    if (pageIndex == 1) {
                                        view.showEmptyList();
                                    }
                                }
                            } else {
                                if (pageIndex == 1) {
                                    view.showEmptyList();
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Reports the totals stored by the most recent non-empty page, or zeros if none has arrived
     * yet.
     */
    public void refreshSummary() {
        view.showSummary(this.planId, totalCount, totalPrice);
    }

    /**
     * Sends the finish request for this plan. As in loadBooks, view is used before any null check,
     * so it must be attached.
     */
    public void finishBatch() {
        view.showLoadMoreDone();
        addSubscription(DataManager.getInstance().finishInventory(this.planId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showLoading();
                            if (e instanceof ApiException) {
                                ApiException exception = (ApiException) e;
                                // 1005, 1006 and 4004 return early with their own message. Any
                                // other ApiException reaches showMessage with the server's error
                                // message.
                                switch (exception.getCode()) {
                                    case 1005:
                                        view.showCount(R.string.kicked_offline);
                                        return;
                                    case 1006:
                                        view.showCount(R.string.operate_timeout);
                                        return;
                                    case 4004:
                                        view.showMessage("\u76d8\u70b9\u6279\u6b21\u5df2\u5b8c\u6210\uff01");
                                        return;
                                }
                                view.showMessage(exception.getErrorMessage());
                            } else {
                                // Errors other than ApiException show the same string resource
                                // that onNext uses when the server returns false.
                                view.showTabIndex(R.string.error_code_500);
                            }
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (view != null) {
                            view.showLoading();
                            // true shows the no-data state; false falls back to the error_code_500
                            // string resource.
                            if (aBoolean) {
                                view.showNoData();
                            } else {
                                view.showTabIndex(R.string.error_code_500);
                            }
                        }
                    }
                }));
    }
}
