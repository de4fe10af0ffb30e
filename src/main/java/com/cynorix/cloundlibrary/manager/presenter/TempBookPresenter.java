/*
 * Drives a screen for the temporary books of one catalogue. It pages through the catalogue's
 * books, turns each page into rows of StatisticsItem cells for a StatisticsChartView, and can
 * delete a single book or remove the whole catalogue. loadBookPage is the main entry: it builds
 * the query from the hall code, the catalogue code and a paging mode. On success it shows the
 * volume count and summed price, a header row on the first page, and the data rows. After
 * deleteTempBook succeeds, loadTempBookList requests the first page again but only refreshes the
 * count and price summary. Every request runs on the IO scheduler, reports back on the main
 * thread, and is registered through addSubscription.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.StatisticsItem;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.TempBookListVo;
import com.cynorix.cloundlibrary.manager.inventory.view.StatisticsChartView;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 临时图书列表
 */
public class TempBookPresenter extends BasePresenter<StatisticsChartView> implements Presenter {
    /**
     * Text of the last cell in each data row; that cell also carries the row's book id in mId.
     */
    private static final String OPERATE_KEY = "X";
    /**
     * Page size sent as pageCount by both the summary reload and every page load.
     */
    private static final int PAGE_COUNT = 20;
    /**
     * Sent as catalogueCode with every list query and as the target of removeCatalogue; it is
     * fixed for the presenter's lifetime.
     */
    private final String catalogueCode;

    public TempBookPresenter(String catalogueCode) {
        this.catalogueCode = catalogueCode;
    }

    /**
     * Builds a cell capped at one line; it is used for every header and for short values such as
     * ISBN, price, publication date and call number.
     */
    private StatisticsItem buildSingleLineItem(String content, int width, int gravity) {
        StatisticsItem item = new StatisticsItem();
        item.mContent = content;
        item.mWidth = width;
        item.mGravity = gravity;
        item.mLines = 1;

        return item;
    }

    /**
     * Same as buildSingleLineItem but allows two lines. The barcode column needs this because its
     * text may hold a line break, and the title and author columns use it for longer text.
     */
    private StatisticsItem buildMultiLineItem(String content, int width, int gravity) {
        StatisticsItem item = new StatisticsItem();
        item.mContent = content;
        item.mWidth = width;
        item.mGravity = gravity;
        item.mLines = 2;

        return item;
    }

    /**
     * Requests the first page with the same query that loadBookPage builds for pageType 1, but
     * reads only totalCount and totalSumPrice from the reply, so no rows are rebuilt. An empty
     * hall code shows kicked_offline and sends nothing.
     */
    private void loadTempBookList() {
        String hallCode = DataManager.getInstance().getLibraryInfo().mHallCode;
        if (TextUtils.isEmpty(hallCode)) {
            view.showCount(R.string.kicked_offline);
            return;
        }

        ArrayMap<String, String> queryMap = new ArrayMap<>();
        queryMap.put("belongLibraryHallCode", hallCode);
        queryMap.put("catalogueCode", catalogueCode);
        // Paging mode 1 with ascending unique ordering by id requests the first page; loadBookPage
        // switches to mode 3 with a searchBeforeAfter cursor for later pages.
        queryMap.put("pagingType", "1");
        queryMap.put("resetOrderBy", "lbt.id-asc-unique");
        queryMap.put("supportSearchAfter", "1");
        queryMap.put("pageCount", String.valueOf(PAGE_COUNT));

        Subscription subscription = DataManager.getInstance().getTempBookList(queryMap).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<TempBookListVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    // The view can be null once the reply arrives, so nothing is shown then.
                    // Otherwise the loading state is reset first. Code 500 uses showTabIndex, 1005
                    // and 1006 use showCount, and any other API code or non-API failure calls
                    // showRefreshing(true).
                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showReset();
                            if (e instanceof ApiException) {
                                ApiException exception = (ApiException) e;
                                if (exception.getCode() == 500) {
                                    view.showTabIndex(R.string.error_code_500);
                                } else if (exception.getCode() == 1005) {
                                    view.showCount(R.string.kicked_offline);
                                } else if (exception.getCode() == 1006) {
                                    view.showCount(R.string.operate_timeout);
                                } else {
                                    view.showRefreshing(true);
                                }
                            } else {
                                view.showRefreshing(true);
                            }
                        }
                    }

                    @Override
                    public void onNext(TempBookListVo vo) {
                        if (view != null) {
                            view.showReset();
                            // A zero total switches the view to its empty chart instead of
                            // printing a count of zero.
                            if (vo.data.totalCount == 0) {
                                view.showEmptyChart();
                            } else {
                                // The two summary strings hold the volume count and the list-price
                                // total, the latter formatted by PriceFormatter.formatPrice.
                                view.showPeriod("共 " + vo.data.totalCount + " 册", "码洋 " + PriceFormatter.formatPrice(vo.data.totalSumPrice));
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Asks the server to remove the whole catalogue for the current hall; an empty hall code shows
     * the empty chart and sends nothing.
     */
    public void removeCatalogue() {
        String hallCode = DataManager.getInstance().getLibraryInfo().mHallCode;
        if (TextUtils.isEmpty(hallCode)) {
            view.showEmptyChart();
            return;
        }
        // Shows the loading text before the request; both callbacks below clear it again through
        // showReset.
        view.showUnit("加载中...");
        Subscription subscription = DataManager.getInstance().removeCatalogue(hallCode, catalogueCode).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showReset();
                            if (e instanceof ApiException) {
                                ApiException exception = (ApiException) e;
                                if (exception.getCode() == 500) {
                                    view.showTabIndex(R.string.error_code_500);
                                } else if (exception.getCode() == 1005) {
                                    view.showCount(R.string.kicked_offline);
                                } else if (exception.getCode() == 2303 || exception.getCode() == 2304) {
                                    view.showLabel(exception.getErrorMessage());
                                } else {
                                    view.showMessage(exception.getErrorMessage());
                                }
                            } else {
                                view.showTabIndex(R.string.network_fault);

                            }
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (view != null) {
                            view.showReset();
                            // A true reply means the removal succeeded and the view is told
                            // through showNoData; false is shown like a network fault.
                            if (aBoolean) {
                                view.showNoData();
                            } else {
                                view.showTabIndex(R.string.network_fault);
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Deletes one book by id without checking the hall code. On success it signals showRetry and
     * reloads the summary, so the count and price reflect the deletion.
     */
    public void deleteTempBook(long bookId) {
        view.showUnit("加载中...");
        Subscription subscription = DataManager.getInstance().deleteTempBook(bookId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showReset();
                            if (e instanceof ApiException) {
                                ApiException exception = (ApiException) e;
                                if (exception.getCode() == 500) {
                                    view.showTabIndex(R.string.error_code_500);
                                } else if (exception.getCode() == 1005) {
                                    view.showCount(R.string.kicked_offline);
                                } else if (exception.getCode() == 1006) {
                                    view.showCount(R.string.operate_timeout);
                                } else {
                                    view.showMessage(exception.getErrorMessage());
                                }
                            } else {
                                view.showTabIndex(R.string.network_fault);
                            }
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (view != null) {
                            // showReset is not called here before the reload; the callbacks of
                            // loadTempBookList call it when their reply or error arrives.
                            if (aBoolean) {
                                view.showRetry();
                                loadTempBookList();
                            } else {
                                view.showTabIndex(R.string.network_fault);
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * pageType 1 fetches the first page and ignores lastBookId. Any other value sends pagingType 3
     * with lastBookId as searchBeforeAfter. For example, pageType 2 with lastBookId 140 sends
     * pagingType 3 and searchBeforeAfter 140.
     */
    public void loadBookPage(int pageType, long lastBookId) {
        String hallCode = DataManager.getInstance().getLibraryInfo().mHallCode;
        if (TextUtils.isEmpty(hallCode)) {
            view.showCount(R.string.kicked_offline);
            return;
        }

        ArrayMap<String, String> queryMap = new ArrayMap<>();
        queryMap.put("belongLibraryHallCode", hallCode);
        queryMap.put("catalogueCode", catalogueCode);
        if (pageType ==1) {
            queryMap.put("pagingType", "1");
        } else {
            queryMap.put("pagingType", "3");
            queryMap.put("searchBeforeAfter", String.valueOf(lastBookId));
        }
        queryMap.put("resetOrderBy", "lbt.id-asc-unique");
        queryMap.put("supportSearchAfter", "1");
        queryMap.put("pageCount", String.valueOf(PAGE_COUNT));

        // A first-page load hides the loading indicator here while a later page shows the loading
        // text; the showRefreshing and showGroupedChart calls below pass the same first-page flag.
        if (pageType == 1) {
            view.hideLoading();
        } else {
            view.showTotal(R.string.loading);
        }

        Subscription subscription = DataManager.getInstance().getTempBookList(queryMap).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<TempBookListVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showReset();
                            if (e instanceof ApiException) {
                                ApiException exception = (ApiException) e;
                                if (exception.getCode() == 500) {
                                    view.showTabIndex(R.string.error_code_500);
                                } else if (exception.getCode() == 1005) {
                                    view.showCount(R.string.kicked_offline);
                                } else if (exception.getCode() == 1006) {
                                    view.showCount(R.string.operate_timeout);
                                } else {
                                    // For codes other than 500, 1005 and 1006, and for non-API
                                    // errors, showRefreshing receives whether this was the
                                    // first-page load.
                                    view.showRefreshing(pageType == 1);
                                }
                            } else {
                                view.showRefreshing(pageType == 1);
                            }
                        }
                    }

                    @Override
                    public void onNext(TempBookListVo vo) {
                        if (view != null) {
                            view.showReset();
                            if (vo.data.totalCount == 0) {
                                view.showEmptyChart();
                            } else {
                                view.showPeriod("共 " + vo.data.totalCount + " 册", "码洋 " + PriceFormatter.formatPrice(vo.data.totalSumPrice));
                                // Each result becomes one row of eight cells in fixed column
                                // order. Header cells are appended only while handling the first
                                // result, so firstRow holds eight headers whose widths (120, 145,
                                // 155, 110, 75, 85, 95 and 60) match the data cells of the same
                                // column.
                                List<List<StatisticsItem>> dataList = new ArrayList<>();
                                List<StatisticsItem> firstRow = new ArrayList<>();
                                for (int i = 0; i < vo.data.resultList.size(); i++) {
                                    TempBookListVo.TempBookVo bookVo = vo.data.resultList.get(i);
                                    List<StatisticsItem> itemList = new ArrayList<>();
                                    StatisticsItem item;

                                    if (i == 0) {
                                        firstRow.add(buildSingleLineItem("条码号", 120, Gravity.CENTER));
                                    }
                                    String barNo = bookVo.barNumber;
                                    // A missing barcode shows "--". When a region code is present,
                                    // the barcode is split after as many characters as the region
                                    // code is long: barcode AB12345 with region code AB becomes
                                    // AB, a line break and 12345.
                                    if (!TextUtils.isEmpty(barNo)) {
                                        if (!TextUtils.isEmpty(bookVo.regionCode)) {
                                            barNo = barNo.substring(0, bookVo.regionCode.length()) + "\n" +
                                                    barNo.substring(bookVo.regionCode.length());
                                        }
                                        item = buildMultiLineItem(barNo, 120, Gravity.CENTER);
                                    } else {
                                        item = buildMultiLineItem("--", 120, Gravity.CENTER);
                                    }
                                    itemList.add(item);

                                    if (i == 0) {
                                        firstRow.add(buildSingleLineItem("ISBN/ISSN", 145, Gravity.CENTER));
                                    }
                                    itemList.add(buildSingleLineItem(TextUtils.isEmpty(bookVo.isbn) ? "--" : bookVo.isbn,
                                            145, Gravity.CENTER));

                                    if (i == 0) {
                                        firstRow.add(buildSingleLineItem("题名", 155, Gravity.CENTER));
                                    }
                                    // An empty title shows a centered "--"; a real title is
                                    // aligned to the start and vertically centered, across up to
                                    // two lines.
                                    itemList.add(buildMultiLineItem(TextUtils.isEmpty(bookVo.properTitle) ? "--" : bookVo.properTitle,
                                            155, TextUtils.isEmpty(bookVo.properTitle) ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL));

                                    if (i == 0) {
                                        firstRow.add(buildSingleLineItem("著作者", 110, Gravity.CENTER));
                                    }
                                    itemList.add(buildMultiLineItem(TextUtils.isEmpty(bookVo.author) ? "--" : bookVo.author,
                                            110, Gravity.CENTER));

                                    if (i == 0) {
                                        firstRow.add(buildSingleLineItem("定价", 75, Gravity.CENTER));
                                    }
                                    // The price is aligned to the end and vertically centered; the
                                    // raw value goes to formatPrice with no "--" fallback.
                                    itemList.add(buildSingleLineItem(PriceFormatter.formatPrice(bookVo.price), 75, Gravity.END | Gravity.CENTER_VERTICAL));

                                    if (i == 0) {
                                        firstRow.add(buildSingleLineItem("出版年月", 85, Gravity.CENTER));
                                    }
                                    // Year and month are joined with no separator; a missing month
                                    // is left out.
                                    itemList.add(buildSingleLineItem(TextUtils.isEmpty(bookVo.publishDateYear) ? "--" :
                                                    bookVo.publishDateYear + (TextUtils.isEmpty(bookVo.publishDateMonth) ? "" : bookVo.publishDateMonth),
                                            85, Gravity.CENTER));

                                    if (i == 0) {
                                        firstRow.add(buildSingleLineItem("索书号", 95, Gravity.CENTER));
                                    }
                                    // Shows searchCode, or classificationNumber when searchCode is
                                    // empty. Unlike the other columns there is no "--" fallback,
                                    // so an empty classification number is passed through as it
                                    // is.
                                    itemList.add(buildSingleLineItem(TextUtils.isEmpty(bookVo.searchCode) ? bookVo.classificationNumber : bookVo.searchCode,
                                            95, Gravity.CENTER));

                                    if (i == 0) {
                                        firstRow.add(buildSingleLineItem("操作", 60, Gravity.CENTER));
                                    }
                                    // The operation cell shows OPERATE_KEY and carries the book's
                                    // id in mId, the only cell in the row that does.
                                    item = buildSingleLineItem(OPERATE_KEY, 60, Gravity.CENTER);
                                    item.mId = bookVo.id;
                                    itemList.add(item);
                                    dataList.add(itemList);
                                }

                                // A non-zero total with an empty result list still ends in
                                // showEmptyChart. The header row is sent only for the first page,
                                // so later pages send only data rows; showGroupedChart also
                                // receives totalCount and whether this is the first page.
                                if (dataList.size() > 0) {
                                    if (pageType == 1) {
                                        view.showSeries(firstRow);
                                    }
                                    view.showGroupedChart(dataList, vo.data.totalCount, pageType == 1);
                                } else {
                                    view.showEmptyChart();
                                }
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }
}
