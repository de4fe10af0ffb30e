/*
 * Turns paged library statistics fetched through DataManager into table cells for a
 * StatisticsView2. loadStatistics builds the request arguments from the stored condition, adds
 * hall code and paging, then dispatches by menu type to one loader per kind of statistic. Each
 * loader fetches on the io scheduler and handles the result on the Android main thread. It builds
 * a header row from the first record and one row of cells per record, then hands the header (page
 * 1 only), the rows and a summary line to the view. Error codes 1005 and 1006 map to string
 * resources. The serialNumber and readerMessages fields carry state across pages.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import android.text.Html;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.MenuBean;
import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;
import com.cynorix.cloundlibrary.manager.bean.StatisticsConditionBean;
import com.cynorix.cloundlibrary.manager.bean.StatisticsItem;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.inventory.view.StatisticsView2;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.BorrowBookStatisticsVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CollectingBookInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CollectingBookStatisticsVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CollectingStatisticsMoneyVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CollectingStatisticsVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CurrentCirculationStatisticsVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.InterlibraryCirculationStatisticsVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.InventoryLossStatisticsVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.LostBookStatisticsVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ObsoleteStatisticsVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.PenaltyFreeStatisticsInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.PenaltyFreeStatisticsVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReaderInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReaderMsgListVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReaderMsgVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReaderStatisticsVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReturnBookStatisticsVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.StatisticsEnterTibetVo;
import com.cynorix.cloundlibrary.manager.util.DateUtils;
import com.cynorix.cloundlibrary.manager.util.PhoneUtils;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Relies on BasePresenter for the view field and for addSubscription. Every asynchronous callback
 * checks view for null before using it. loadStatistics uses view directly, so it must only be
 * called while a view is attached.
 */
public class StatisticsPresenter extends BasePresenter<StatisticsView2>
        implements Presenter {
    /**
     * 序号
     */
    private int serialNumber = 1;

    /**
     * Receives every ReaderMsgVo that loadReaderMessages gets, across all pages, in the order the
     * responses arrive. This class only ever adds to the list. deleteReaderMessage passes the
     * whole list to DataManager before sending a delete request.
     */
    final private List<ReaderMsgVo> readerMessages = new ArrayList<>();

    /**
     * 创建单行的富文本单元格
     */
    private StatisticsItem createSingleLineSequenceItem(CharSequence mContentSequence, int mWidth, int mGravity) {
        // Fills mContentSequence and leaves mContent alone, so the cell can hold styled text such
        // as the output of Html.fromHtml. mLines of 1 marks a single-line cell, and width and
        // gravity are stored unchanged.
        StatisticsItem item = new StatisticsItem();
        item.mContentSequence = mContentSequence;
        item.mWidth = mWidth;
        item.mGravity = mGravity;
        item.mLines = 1;
        return item;
    }

    /**
     * Plain-string counterpart of the sequence factory: it fills mContent instead of
     * mContentSequence. Every header cell in this class is built with it, as are most data cells.
     * mWidth is the column width shared by a header cell and the cells below it, and mGravity is a
     * combination of android.view.Gravity flags.
     */
    private StatisticsItem createSingleLineTextItem(String mContent, int mWidth, int mGravity) {
        StatisticsItem item = new StatisticsItem();
        item.mContent = mContent;
        item.mWidth = mWidth;
        item.mGravity = mGravity;
        item.mLines = 1;
        return item;
    }

    /**
     * 创建两行的富文本单元格
     */
    private StatisticsItem createMultiLineSequenceItem(CharSequence mContentSequence, int mWidth, int mGravity) {
        // Same as the single-line sequence factory except that mLines is 2. It is used only for
        // the message author cell, whose HTML can put the author name and phone number on separate
        // lines.
        StatisticsItem item = new StatisticsItem();
        item.mContentSequence = mContentSequence;
        item.mWidth = mWidth;
        item.mGravity = mGravity;
        item.mLines = 2;
        return item;
    }

    /**
     * Two-line plain-text cell, used for barcodes split after the region code and for titles,
     * publishers, authors, hall names and audit remarks. All of these can need a second line
     * within their column width.
     */
    private StatisticsItem createMultiLineTextItem(String mContent, int mWidth, int mGravity) {
        StatisticsItem item = new StatisticsItem();
        item.mContent = mContent;
        item.mWidth = mWidth;
        item.mGravity = mGravity;
        item.mLines = 2;
        return item;
    }

    /**
     * Only cancels pending statistics requests in DataManager. Unlike detachView, it keeps the
     * view attached and leaves DataManager's statistics data in place, so a caller can stop
     * loading without tearing anything down.
     */
    public void cancelRequests() {
        DataManager.getInstance().cancelStatisticsRequests();
    }

    @Override
    public void detachView() {
        // The base class detach runs first. After it, outstanding statistics requests are
        // cancelled and DataManager's statistics data is cleared. That is three steps, in that
        // order.
        super.detachView();

        DataManager.getInstance().cancelStatisticsRequests();
        DataManager.getInstance().clearStatisticsData();
    }

    /**
     * 加载借书统计内容
     */
    private void loadBorrowStatistics(final ArrayMap<String, String> statisticsArgs, final int pageNum) {
        // Fetches one page of borrow records using the arguments built by loadStatistics.
        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) delivers
        // onNext and onError on the main thread, where view methods are called. addSubscription
        // registers the subscription with the base presenter.
        addSubscription(DataManager.getInstance().getBorrowBookStatistics(statisticsArgs).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<BorrowBookStatisticsVo>() {
                    // Nothing happens on completion; every view update is made in onNext or
                    // onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request ends the same way as a non-200 response without a
                        // recognised error code: showStatisticsRefreshing first, then
                        // setStatisticsEnabled with true on page 1 and false on later pages. The
                        // null check skips all of this when the response arrives with no view
                        // attached.
                        if (view != null) {
                            view.showStatisticsRefreshing();

                            view.setStatisticsEnabled(pageNum == 1);
                        }
                    }

                    @Override
                    public void onNext(BorrowBookStatisticsVo borrowBookStatisticsVo) {
                        // Responses that arrive with no view attached are dropped without touching
                        // any state.
                        if (view == null) return;

                        // Called first on every response, success or not, which matches what
                        // onError does.
                        view.showStatisticsRefreshing();

                        // Only status 200 is read as table data. Any other status goes to the
                        // error-code branch at the end of this method.
                        if (borrowBookStatisticsVo.status == 200) {
                            if (borrowBookStatisticsVo.data != null) {
                                // groups gets one list of cells per record. items gets the header
                                // row, which is filled only while i is 0, so it ends up with
                                // exactly one header cell per column. group is reassigned to a
                                // fresh list on every iteration.
                                final List<List<StatisticsItem>> groups = new ArrayList<>();
                                final List<StatisticsItem> items = new ArrayList<>();
                                List<StatisticsItem> group;

                                // Each iteration appends one cell per column in a fixed order. The
                                // header cell added at i == 0 uses the same width as the data cell
                                // next to it, so headers and rows line up column by column. The
                                // fifteen borrow columns add up to a width of 1625. An empty
                                // resultList leaves groups empty and ends in showStatisticsEmpty.
                                for (int i = 0; i < borrowBookStatisticsVo.data.resultList.size(); i++) {
                                    final BorrowBookStatisticsVo.BorrowingBookVo borrowingBook =
                                            borrowBookStatisticsVo.data.resultList.get(i);
                                    group = new ArrayList<>();

                                    // 日期
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("日期", 95, Gravity.CENTER));
                                    }
                                    // A null or empty borrowTime shows as --. Otherwise every dash
                                    // is removed, so text in yyyy-MM-dd form becomes yyyyMMdd
                                    // before it goes into the 95-wide column.
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(borrowingBook.borrowTime) ?
                                            "--" : borrowingBook.borrowTime.replace("-", ""), 95, Gravity.CENTER));

                                    // 单号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("单号", 125, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(borrowingBook.borrowNumber) ?
                                            "--" : borrowingBook.borrowNumber, 125, Gravity.CENTER));

                                    // 馆号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("馆号", 85, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(borrowingBook.belongLibraryHallCode) ?
                                            "--" : borrowingBook.belongLibraryHallCode, 85, Gravity.CENTER));

                                    // 条码号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("条码号", 120, Gravity.CENTER));
                                    }

                                    // Without a region code, the bar number is shown as it is.
                                    // With one, the bar number is split after as many characters
                                    // as the region code has. For example, regionCode AB and
                                    // barNumber AB12345 give AB, a line break, then 12345, which
                                    // is why this cell has two lines. The split needs barNumber to
                                    // be at least as long as regionCode, since substring throws
                                    // StringIndexOutOfBoundsException otherwise.
                                    String barcode;
                                    if (TextUtils.isEmpty(borrowingBook.regionCode)) {
                                        barcode = TextUtils.isEmpty(borrowingBook.barNumber) ? "--" : borrowingBook.barNumber;
                                    } else {
                                        barcode = TextUtils.isEmpty(borrowingBook.barNumber) ? "--" :
                                                borrowingBook.barNumber.substring(0, borrowingBook.regionCode.length())
                                                        + "\n" + borrowingBook.barNumber.substring(borrowingBook.regionCode.length());

                                    }
                                    group.add(createMultiLineTextItem(barcode, 120, Gravity.CENTER));

                                    // ISBN
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("ISBN/ISSN", 145, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(borrowingBook.isbn) ? "--"
                                            : borrowingBook.isbn, 145, Gravity.CENTER));

                                    // 书名
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("题名", 155, Gravity.CENTER));
                                    }

                                    // A real title is left-aligned and vertically centred in a
                                    // two-line cell. The -- placeholder is centred instead. The
                                    // publisher cell below follows the same rule.
                                    group.add(createMultiLineTextItem(TextUtils.isEmpty(borrowingBook.properTitle) ? "--"
                                                    : borrowingBook.properTitle, 155,
                                            TextUtils.isEmpty(borrowingBook.properTitle) ? Gravity.CENTER :
                                                    (Gravity.START | Gravity.CENTER_VERTICAL)));

                                    // 出版社
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("出版社", 110, Gravity.CENTER));
                                    }

                                    group.add(createMultiLineTextItem(TextUtils.isEmpty(borrowingBook.press) ? "--"
                                                    : borrowingBook.press, 110, TextUtils.isEmpty(borrowingBook.press) ?
                                                    Gravity.CENTER : (Gravity.START | Gravity.CENTER_VERTICAL)));

                                    // 定价
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("定价", 75, Gravity.CENTER));
                                    }
                                    // The price text comes straight from
                                    // PriceFormatter.formatPrice with no empty check. It is
                                    // aligned to the end and vertically centred, as every money
                                    // column in this class is.
                                    group.add(createSingleLineTextItem(PriceFormatter.formatPrice(borrowingBook.price),
                                            75, Gravity.END | Gravity.CENTER_VERTICAL));

                                    // 著作者
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("著作者", 110, Gravity.CENTER));
                                    }
                                    // The author cell has two lines but stays centred even when it
                                    // holds real text, unlike the title and publisher cells.
                                    group.add(createMultiLineTextItem(TextUtils.isEmpty(borrowingBook.author) ? "--"
                                            : borrowingBook.author, 110, Gravity.CENTER));

                                    // 索书号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("索书号", 95, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(borrowingBook.classificationNumber) ?
                                            "--" : borrowingBook.classificationNumber, 95, Gravity.CENTER));

                                    // 库位
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("库位", 110, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(borrowingBook.storeroomName) ?
                                            "--" : borrowingBook.storeroomName, 110, Gravity.CENTER));

                                    // 读者
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("读者", 80, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(borrowingBook.cardName) ? "--"
                                            : borrowingBook.cardName, 80, Gravity.CENTER));

                                    // 手机号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("手机号", 125, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(borrowingBook.phone) ? "--"
                                            : borrowingBook.phone, 125, Gravity.CENTER));

                                    // 还书日期
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("还书日期", 95, Gravity.CENTER));
                                    }
                                    // returnTimestamp is numeric. A value of 0 is read as no
                                    // return date and shows --; any other value goes through
                                    // DateUtils.formatDate.
                                    group.add(createSingleLineTextItem(borrowingBook.returnTimestamp == 0 ?
                                            "--" : DateUtils.formatDate(borrowingBook.returnTimestamp), 95, Gravity.CENTER));

                                    // 操作员
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("操作员", 100, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(borrowingBook.userName) ? "--"
                                            : borrowingBook.userName, 100, Gravity.CENTER));

                                    groups.add(group);
                                }

                                // The header row is sent only on page 1, so later pages add rows
                                // under the header already shown. showStatisticsGroups receives
                                // the server's totalCount, and its last argument is true only for
                                // page 1.
                                if (groups.size() > 0) {
                                    if (pageNum == 1) {
                                        view.showStatisticsItems(items);
                                    }
                                    view.showStatisticsGroups(groups, borrowBookStatisticsVo.data.totalCount, pageNum == 1);
                                    // The summary gets the record count with the unit 册 and the
                                    // total list price formatted by formatAmount. The last three
                                    // slots are null here; other loaders use them for extra
                                    // totals.
                                    view.showStatisticsSummary("共 " + borrowBookStatisticsVo.data.totalCount + " 册",
                                            "码洋 " + PriceFormatter.formatAmount(borrowBookStatisticsVo.data.totalSumPrice),
                                            null, null, null);
                                } else {
                                    view.showStatisticsEmpty();
                                }
                            } else {
                                // A 200 status without a data object is shown as an empty table,
                                // not treated as an error.
                                view.showStatisticsEmpty();
                            }
                        } else {
                            // For a non-200 status, errorCode 1005 sends kicked_offline and 1006
                            // sends operate_timeout through onStatisticsCountChanged. Any other
                            // code, or a missing data object, calls setStatisticsEnabled(pageNum
                            // == 1), just as onError does.
                            if (borrowBookStatisticsVo.data != null) {
                                if (borrowBookStatisticsVo.data.errorCode == 1005) {
                                    view.onStatisticsCountChanged(R.string.kicked_offline);
                                } else if (borrowBookStatisticsVo.data.errorCode == 1006) {
                                    view.onStatisticsCountChanged(R.string.operate_timeout);
                                } else {
                                    view.setStatisticsEnabled(pageNum == 1);
                                }
                            } else {
                                view.setStatisticsEnabled(pageNum == 1);
                            }
                        }
                    }
                }));
    }

    /**
     * 加载还书统计内容
     */
    private void loadReturnBookStatistics(final ArrayMap<String, String> statisticsArgs, final int pageNum) {
        // Return records go through the same pipeline as borrow records. The onNext parameter is
        // still named borrowBookStatisticsVo but holds a ReturnBookStatisticsVo, and each record
        // is a ReturnBookStatisticsVo.BorrowingBookVo.
        addSubscription(DataManager.getInstance().getReturnBookStatistics(statisticsArgs).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ReturnBookStatisticsVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same failure handling as the borrow loader: showStatisticsRefreshing,
                        // then setStatisticsEnabled with the page-1 flag.
                        if (view != null) {
                            view.showStatisticsRefreshing();

                            view.setStatisticsEnabled(pageNum == 1);
                        }
                    }

                    @Override
                    public void onNext(ReturnBookStatisticsVo borrowBookStatisticsVo) {
                        if (view == null) return;

                        view.showStatisticsRefreshing();

                        // Status 200 leads to cell building; every other status goes to the
                        // error-code branch.
                        if (borrowBookStatisticsVo.status == 200) {
                            if (borrowBookStatisticsVo.data != null) {
                                final List<List<StatisticsItem>> groups = new ArrayList<>();
                                final List<StatisticsItem> items = new ArrayList<>();
                                List<StatisticsItem> group;

                                // This table has fourteen columns with a combined width of 1515.
                                // Compared with the borrow table, it adds a shelf-mark column and
                                // drops the author and return-date columns, so the two headers
                                // differ.
                                for (int i = 0; i < borrowBookStatisticsVo.data.resultList.size(); i++) {
                                    final ReturnBookStatisticsVo.BorrowingBookVo borrowingBook =
                                            borrowBookStatisticsVo.data.resultList.get(i);
                                    group = new ArrayList<>();

                                    // 日期
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("日期", 95, Gravity.CENTER));
                                    }
                                    // The date comes from returnTime with its dashes stripped, and
                                    // falls back to -- when it is null or empty.
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(borrowingBook.returnTime) ?
                                            "--" : borrowingBook.returnTime.replace("-", ""), 95, Gravity.CENTER));

                                    // 单号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("单号", 125, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(borrowingBook.returnNumber) ?
                                            "--" : borrowingBook.returnNumber, 125, Gravity.CENTER));

                                    // 馆号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("馆号", 85, Gravity.CENTER));
                                    }
                                    // hallCode is passed through unchanged, without the --
                                    // fallback most other columns use.
                                    group.add(createSingleLineTextItem(borrowingBook.hallCode, 85, Gravity.CENTER));

                                    // 条码号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("条码号", 120, Gravity.CENTER));
                                    }

                                    // The barcode uses the same region-code split as the borrow
                                    // table, so barNumber must again be at least as long as
                                    // regionCode.
                                    String barcode;
                                    if (TextUtils.isEmpty(borrowingBook.regionCode)) {
                                        barcode = TextUtils.isEmpty(borrowingBook.barNumber) ?
                                                "--" : borrowingBook.barNumber;
                                    } else {
                                        barcode = TextUtils.isEmpty(borrowingBook.barNumber) ?
                                                "--" : borrowingBook.barNumber.substring(0, borrowingBook.regionCode.length())
                                                        + "\n" + borrowingBook.barNumber.substring(borrowingBook.regionCode.length());

                                    }
                                    group.add(createMultiLineTextItem(barcode, 120, Gravity.CENTER));

                                    // ISBN
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("ISBN/ISSN", 145, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(borrowingBook.isbn) ? "--"
                                            : borrowingBook.isbn, 145, Gravity.CENTER));

                                    // 书名
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("题名", 155, Gravity.CENTER));
                                    }

                                    group.add(createMultiLineTextItem(TextUtils.isEmpty(borrowingBook.properTitle) ? "--"
                                                    : borrowingBook.properTitle, 155,
                                            TextUtils.isEmpty(borrowingBook.properTitle) ? Gravity.CENTER :
                                                    (Gravity.START | Gravity.CENTER_VERTICAL)));

                                    // 出版社
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("出版社", 110, Gravity.CENTER));
                                    }

                                    group.add(createMultiLineTextItem(TextUtils.isEmpty(borrowingBook.press) ? "--"
                                                    : borrowingBook.press, 110, TextUtils.isEmpty(borrowingBook.press) ?
                                                    Gravity.CENTER : (Gravity.START | Gravity.CENTER_VERTICAL)));

                                    // 定价
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("定价", 75, Gravity.CENTER));
                                    }
                                    // The price is right-aligned text from formatPrice, with the
                                    // same 75 width as its header.
                                    group.add(createSingleLineTextItem(PriceFormatter.formatPrice(borrowingBook.price),
                                            75, Gravity.END | Gravity.CENTER_VERTICAL));

                                    // 索书号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("索书号", 95, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(borrowingBook.classificationNumber) ?
                                            "--" : borrowingBook.classificationNumber, 95, Gravity.CENTER));

                                    // 库位
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("库位", 110, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(borrowingBook.storeroomName) ?
                                            "--" : borrowingBook.storeroomName, 110, Gravity.CENTER));

                                    // 排架号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("排架号", 95, Gravity.CENTER));
                                    }
                                    // Shelf-mark text, or -- when frameCode is null or empty, in a
                                    // 95-wide column.
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(borrowingBook.frameCode) ?
                                            "--" : borrowingBook.frameCode, 95, Gravity.CENTER));

                                    // 读者
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("读者", 80, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(borrowingBook.cardName) ?
                                            "--" : borrowingBook.cardName, 80, Gravity.CENTER));

                                    // 手机号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("手机号", 125, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(borrowingBook.phone) ?
                                            "--" : borrowingBook.phone, 125, Gravity.CENTER));

                                    // 操作员
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("操作员", 100, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(borrowingBook.userName) ?
                                            "--" : borrowingBook.userName, 100, Gravity.CENTER));

                                    groups.add(group);
                                }

                                // Same paging rule as the borrow loader: header on page 1 only,
                                // then rows with totalCount, then a summary of volumes and list
                                // price formatted by formatAmount.
                                if (groups.size() > 0) {
                                    if (pageNum == 1) {
                                        view.showStatisticsItems(items);
                                    }
                                    view.showStatisticsGroups(groups, borrowBookStatisticsVo.data.totalCount, pageNum == 1);
                                    view.showStatisticsSummary("共 " + borrowBookStatisticsVo.data.totalCount + " 册",
                                            "码洋 " + PriceFormatter.formatAmount(borrowBookStatisticsVo.data.totalSumPrice),
                                            null,
                                            null,
                                            null);
                                } else {
                                    view.showStatisticsEmpty();
                                }
                            } else {
                                view.showStatisticsEmpty();
                            }
                        } else {
                            // Error codes 1005 and 1006 are reported through
                            // onStatisticsCountChanged. Everything else falls back to
                            // setStatisticsEnabled with the page-1 flag.
                            if (borrowBookStatisticsVo.data != null) {
                                if (borrowBookStatisticsVo.data.errorCode == 1005) {
                                    view.onStatisticsCountChanged(R.string.kicked_offline);
                                } else if (borrowBookStatisticsVo.data.errorCode == 1006) {
                                    view.onStatisticsCountChanged(R.string.operate_timeout);
                                } else {
                                    view.setStatisticsEnabled(pageNum == 1);
                                }
                            } else {
                                view.setStatisticsEnabled(pageNum == 1);
                            }
                        }
                    }
                }));
    }

    /**
     * 加载当前流通统计内容
     */
    public void loadCurrentCirculationStatistics(final ArrayMap<String, String> statisticsArgs, final int pageNum) {
        // This loader is public. loadStatistics reaches it with hallCode, pageNo, pageCount and
        // the condition keys already filled in. Callers that invoke it directly must supply their
        // own argument map.
        addSubscription(DataManager.getInstance().getCurrentCirculationStatistics(statisticsArgs)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CurrentCirculationStatisticsVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure path identical to the other loaders: showStatisticsRefreshing,
                        // then setStatisticsEnabled(pageNum == 1).
                        if (view != null) {
                            view.showStatisticsRefreshing();

                            view.setStatisticsEnabled(pageNum == 1);
                        }
                    }

                    @Override
                    public void onNext(CurrentCirculationStatisticsVo statisticsVo) {
                        if (view == null) return;

                        view.showStatisticsRefreshing();

                        if (statisticsVo.status == 200) {
                            if (statisticsVo.data != null) {
                                // Groups and Group here play the same roles as groups and group in
                                // the other loaders.
                                final List<List<StatisticsItem>> Groups = new ArrayList<>();
                                final List<StatisticsItem> items = new ArrayList<>();
                                List<StatisticsItem> Group;

                                // Fifteen circulation columns with a combined width of 1515. The
                                // order number comes last here, whereas the borrow and return
                                // tables show it second.
                                for (int i = 0; i < statisticsVo.data.resultList.size(); i++) {
                                    final CurrentCirculationStatisticsVo.ResultList resultList = statisticsVo.data.resultList.get(i);
                                    Group = new ArrayList<>();

                                    // 日期
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("日期", 95, Gravity.CENTER));
                                    }
                                    // circulateDate is a numeric timestamp: 0 shows --, and other
                                    // values go through DateUtils.formatDate instead of having
                                    // dashes stripped.
                                    Group.add(createSingleLineTextItem(resultList.circulateDate == 0 ? "--" :
                                            DateUtils.formatDate(resultList.circulateDate), 95, Gravity.CENTER));

                                    // 流向
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("流向", 60, Gravity.CENTER));
                                    }
                                    // The direction text goes into a narrow 60-wide column, with
                                    // -- when it is empty.
                                    Group.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.out) ?
                                            "--" : resultList.out, 60, Gravity.CENTER));

                                    // 单位代码
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("单位代码", 85, Gravity.CENTER));
                                    }
                                    Group.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.customerHallCode) ?
                                            "--" : resultList.customerHallCode, 85, Gravity.CENTER));

                                    // 流通馆
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("流通馆", 85, Gravity.CENTER));
                                    }
                                    Group.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.circulateHallCode) ?
                                            "--" : resultList.circulateHallCode, 85, Gravity.CENTER));

                                    // 状态
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("状态", 85, Gravity.CENTER));
                                    }
                                    // Status uses the descriptive circulateStatusStr text from the
                                    // response, not a code mapped in this class.
                                    Group.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.circulateStatusStr) ?
                                            "--" : resultList.circulateStatusStr, 85, Gravity.CENTER));

                                    // 文献类别
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("文献类别", 100, Gravity.CENTER));
                                    }
                                    Group.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.bookNumberTypeName) ?
                                            "--" : resultList.bookNumberTypeName, 100, Gravity.CENTER));

                                    // 所属馆
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("所属馆", 85, Gravity.CENTER));
                                    }
                                    Group.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.belongLibraryHallCode) ? "--" :
                                            resultList.belongLibraryHallCode, 85, Gravity.CENTER));

                                    // 条码号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("条码号", 120, Gravity.CENTER));
                                    }

                                    // barcode is final and assigned on exactly one of the two
                                    // branches. It uses the region-code split shared by every
                                    // table that has a barcode.
                                    final String barcode;
                                    if (TextUtils.isEmpty(resultList.regionCode)) {
                                        barcode = TextUtils.isEmpty(resultList.barNumber) ?
                                                "--" : resultList.barNumber;
                                    } else {
                                        barcode = TextUtils.isEmpty(resultList.barNumber) ?
                                                "--" : resultList.barNumber.substring(0, resultList.regionCode.length())
                                                        + "\n" + resultList.barNumber.substring(resultList.regionCode.length());

                                    }
                                    Group.add(createMultiLineTextItem(barcode, 120, Gravity.CENTER));

                                    // ISBN
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("ISBN/ISSN", 145, Gravity.CENTER));
                                    }
                                    Group.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.isbn) ? "--"
                                            : resultList.isbn, 145, Gravity.CENTER));

                                    // 书名
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("题名", 155, Gravity.CENTER));
                                    }

                                    Group.add(createMultiLineTextItem(TextUtils.isEmpty(resultList.properTitle) ? "--"
                                                    : resultList.properTitle, 155,
                                            TextUtils.isEmpty(resultList.properTitle) ? Gravity.CENTER :
                                                    (Gravity.START | Gravity.CENTER_VERTICAL)));

                                    // 出版社
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("出版社", 110, Gravity.CENTER));
                                    }

                                    Group.add(createMultiLineTextItem(TextUtils.isEmpty(resultList.press) ? "--"
                                                    : resultList.press, 110, TextUtils.isEmpty(resultList.press) ?
                                                    Gravity.CENTER : (Gravity.START | Gravity.CENTER_VERTICAL)));

                                    // 定价
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("定价", 75, Gravity.CENTER));
                                    }
                                    // Price cell aligned to the end, the same as the other money
                                    // columns.
                                    Group.add(createSingleLineTextItem(PriceFormatter.formatPrice(resultList.price),
                                            75, Gravity.END | Gravity.CENTER_VERTICAL));

                                    // 索书号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("索书号", 95, Gravity.CENTER));
                                    }
                                    Group.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.classificationNumber) ?
                                            "--" : resultList.classificationNumber, 95, Gravity.CENTER));

                                    // 排架号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("排架号", 95, Gravity.CENTER));
                                    }
                                    Group.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.frameCode) ?
                                            "--" : resultList.frameCode, 95, Gravity.CENTER));

                                    // 单号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("单号", 125, Gravity.CENTER));
                                    }
                                    Group.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.circulateCode) ? "--" :
                                            resultList.circulateCode, 125, Gravity.CENTER));

                                    Groups.add(Group);
                                }

                                // Rows are sent only when at least one record was built. An empty
                                // result on any page shows the empty state.
                                if (Groups.size() > 0) {
                                    if (pageNum == 1) {
                                        view.showStatisticsItems(items);
                                    }
                                    // The row total passed to the view is data.totalCount. The
                                    // summary's first figure instead comes from
                                    // data.aggregation.totalCount.
                                    view.showStatisticsGroups(Groups, statisticsVo.data.totalCount, pageNum == 1);
                                    // The summary fills all five slots: record count with the unit
                                    // 条, outgoing quantity and list price, then incoming quantity
                                    // and list price. The money figures use formatPrice, and
                                    // data.aggregation must not be null at this point.
                                    view.showStatisticsSummary("共 " + statisticsVo.data.aggregation.totalCount + " 条",
                                            "流出数量 " + statisticsVo.data.aggregation.circulateOutTotalNum,
                                            "流出码洋 " + PriceFormatter.formatPrice(statisticsVo.data.aggregation.circulateOutTotalMoney),
                                            "流入数量 " + statisticsVo.data.aggregation.circulateInTotalNum,
                                            "流入码洋 " + PriceFormatter.formatPrice(statisticsVo.data.aggregation.circulateInTotalMoney));
                                } else {
                                    view.showStatisticsEmpty();
                                }
                            } else {
                                view.showStatisticsEmpty();
                            }
                        } else {
                            // Non-200 handling matches the other loaders: errors 1005 and 1006 go
                            // to onStatisticsCountChanged, and anything else to
                            // setStatisticsEnabled(pageNum == 1).
                            if (statisticsVo.data != null) {
                                if (statisticsVo.data.errorCode == 1005) {
                                    view.onStatisticsCountChanged(R.string.kicked_offline);
                                } else if (statisticsVo.data.errorCode == 1006) {
                                    view.onStatisticsCountChanged(R.string.operate_timeout);
                                } else {
                                    view.setStatisticsEnabled(pageNum == 1);
                                }
                            } else {
                                view.setStatisticsEnabled(pageNum == 1);
                            }
                        }
                    }
                }));
    }

    /**
     * 加载馆际流通统计内容
     */
    public void loadInterlibraryCirculationStatistics(final ArrayMap<String, String> statisticsArgs, final int pageNum) {
        // Interlibrary transfer records go through the same pipeline. There are twelve columns
        // with a combined width of 1095: date, order number, unit code, hall code, hall name,
        // direction, quantity, list price, and four person columns.
        addSubscription(DataManager.getInstance().getInterlibraryCirculationStatistics(statisticsArgs)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InterlibraryCirculationStatisticsVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, the view is refreshed and setStatisticsEnabled gets true
                        // only on page 1.
                        if (view != null) {
                            view.showStatisticsRefreshing();

                            view.setStatisticsEnabled(pageNum == 1);
                        }
                    }

                    @Override
                    public void onNext(InterlibraryCirculationStatisticsVo statisticsVo) {
                        if (view == null) return;

                        view.showStatisticsRefreshing();

                        if (statisticsVo.status == 200) {
                            if (statisticsVo.data != null) {
                                final List<List<StatisticsItem>> Groups = new ArrayList<>();
                                final List<StatisticsItem> items = new ArrayList<>();
                                List<StatisticsItem> Group;

                                for (int i = 0; i < statisticsVo.data.resultList.size(); i++) {
                                    final InterlibraryCirculationStatisticsVo.ResultList resultList = statisticsVo.data.resultList.get(i);
                                    Group = new ArrayList<>();

                                    // 日期
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("日期", 95, Gravity.CENTER));
                                    }
                                    // flowDate of 0 shows --; any other value is formatted by
                                    // DateUtils.formatDate.
                                    Group.add(createSingleLineTextItem(resultList.flowDate == 0 ? "--" :
                                            DateUtils.formatDate(resultList.flowDate), 95, Gravity.CENTER));

                                    // 单号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("单号", 125, Gravity.CENTER));
                                    }
                                    Group.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.circulateCode) ? "--" :
                                            resultList.circulateCode, 125, Gravity.CENTER));

                                    // 单位代码
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("单位代码", 85, Gravity.CENTER));
                                    }
                                    Group.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.customerHallCode) ?
                                            "--" : resultList.customerHallCode, 85, Gravity.CENTER));

                                    // 馆号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("馆号", 85, Gravity.CENTER));
                                    }
                                    // hallCode is shown as it is, with no -- fallback.
                                    Group.add(createSingleLineTextItem(resultList.hallCode, 85, Gravity.CENTER));

                                    // 馆名
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("馆名", 155, Gravity.CENTER));
                                    }
                                    Group.add(createMultiLineTextItem(TextUtils.isEmpty(resultList.name) ? "--" : resultList.name, 155,
                                            TextUtils.isEmpty(resultList.name) ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL));

                                    // 流向
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("流向", 60, Gravity.CENTER));
                                    }
                                    Group.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.out) ?
                                            "--" : resultList.out, 60, Gravity.CENTER));

                                    // 数量
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("数量", 60, Gravity.CENTER));
                                    }
                                    // bookNumber is string text. It falls back to -- when empty
                                    // and is aligned to the end like a number.
                                    Group.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.bookNumber) ? "--" : resultList.bookNumber,
                                            60, Gravity.END | Gravity.CENTER_VERTICAL));

                                    // 码洋
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("码洋", 75, Gravity.CENTER));
                                    }
                                    // The 码洋 column formats resultList.price with formatPrice.
                                    Group.add(createSingleLineTextItem(PriceFormatter.formatPrice(resultList.price), 75, Gravity.END | Gravity.CENTER_VERTICAL));

                                    // 移交人
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("移交人", 85, Gravity.CENTER));
                                    }
                                    // The handover, reviewer, receiver and operator columns each
                                    // show the person's name, or -- when it is missing.
                                    Group.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.outUserName) ? "--" : resultList.outUserName,
                                            85, Gravity.CENTER));

                                    // 审核人
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("审核人", 85, Gravity.CENTER));
                                    }
                                    Group.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.contactPerson) ? "--" : resultList.contactPerson,
                                            85, Gravity.CENTER));

                                    // 接交人
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("接交人", 85, Gravity.CENTER));
                                    }
                                    Group.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.inUserName) ? "--" : resultList.inUserName,
                                            85, Gravity.CENTER));

                                    // 操作员
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("操作员", 100, Gravity.CENTER));
                                    }
                                    Group.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.operUserName) ? "--" : resultList.operUserName,
                                            100, Gravity.CENTER));

                                    Groups.add(Group);
                                }

                                // Header on page 1 only, then rows and the summary, as in the
                                // other loaders.
                                if (Groups.size() > 0) {
                                    if (pageNum == 1) {
                                        view.showStatisticsItems(items);
                                    }
                                    view.showStatisticsGroups(Groups, statisticsVo.data.totalCount, pageNum == 1);
                                    // The summary matches current circulation: the record count
                                    // from aggregation, plus outgoing and incoming quantities and
                                    // list prices.
                                    view.showStatisticsSummary("共 " + statisticsVo.data.aggregation.totalCount + " 条",
                                            "流出数量 " + statisticsVo.data.aggregation.circulateOutTotalNum,
                                            "流出码洋 " + PriceFormatter.formatPrice(statisticsVo.data.aggregation.circulateOutTotalMoney),
                                            "流入数量 " + statisticsVo.data.aggregation.circulateInTotalNum,
                                            "流入码洋 " + PriceFormatter.formatPrice(statisticsVo.data.aggregation.circulateInTotalMoney));
                                } else {
                                    view.showStatisticsEmpty();
                                }
                            } else {
                                view.showStatisticsEmpty();
                            }
                        } else {
                            if (statisticsVo.data != null) {
                                if (statisticsVo.data.errorCode == 1005) {
                                    view.onStatisticsCountChanged(R.string.kicked_offline);
                                } else if (statisticsVo.data.errorCode == 1006) {
                                    view.onStatisticsCountChanged(R.string.operate_timeout);
                                } else {
                                    view.setStatisticsEnabled(pageNum == 1);
                                }
                            } else {
                                view.setStatisticsEnabled(pageNum == 1);
                            }
                        }
                    }
                }));
    }

    /**
     * 加载盘点减损统计
     */
    public void loadInventoryLossStatistics(final ArrayMap<String, String> statisticsArgs, final int pageNum) {
        // Stocktaking loss records have twelve columns with a combined width of 1345. The first
        // two columns hold the effective date and the batch number instead of a date and an order
        // number.
        addSubscription(DataManager.getInstance().getInventoryLossStatistics(statisticsArgs)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InventoryLossStatisticsVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure ends the same way as a non-200 response with an unrecognised
                        // code.
                        if (view != null) {
                            view.showStatisticsRefreshing();

                            view.setStatisticsEnabled(pageNum == 1);
                        }
                    }

                    @Override
                    public void onNext(InventoryLossStatisticsVo statisticsVo) {
                        if (view == null) return;

                        view.showStatisticsRefreshing();

                        if (statisticsVo.status == 200) {
                            if (statisticsVo.data != null) {
                                final List<List<StatisticsItem>> groups = new ArrayList<>();
                                final List<StatisticsItem> items = new ArrayList<>();
                                List<StatisticsItem> groupItems;

                                // groupItems is the per-record row list here, built one cell per
                                // column in header order.
                                for (int i = 0; i < statisticsVo.data.resultList.size(); i++) {
                                    final InventoryLossStatisticsVo.ResultList resultList = statisticsVo.data.resultList.get(i);
                                    groupItems = new ArrayList<>();

                                    // 生效日期
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("生效日期", 95, Gravity.CENTER));
                                    }
                                    // endheckTime of 0 shows --; any other timestamp is formatted
                                    // by DateUtils.formatDate.
                                    groupItems.add(createSingleLineTextItem(resultList.endheckTime == 0 ?
                                            "--" : DateUtils.formatDate(resultList.endheckTime), 95, Gravity.CENTER));

                                    // 盘点批次
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("盘点批次", 125, Gravity.CENTER));
                                    }
                                    // The batch number uses the 125 width that order numbers get
                                    // in other tables.
                                    groupItems.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.checkBatchNumber) ?
                                            "--" : resultList.checkBatchNumber, 125, Gravity.CENTER));

                                    // 条码号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("条码号", 120, Gravity.CENTER));
                                    }

                                    String barcode;
                                    if (TextUtils.isEmpty(resultList.regionCode)) {
                                        // With no region code, the whole bar number is shown on
                                        // one line inside the two-line cell.
                                        barcode = TextUtils.isEmpty(resultList.barNumber) ? "--" : resultList.barNumber;
                                    } else {
                                        // With a region code, the first regionCode.length()
                                        // characters go on the first line and the rest on the
                                        // second.
                                        barcode = TextUtils.isEmpty(resultList.barNumber) ? "--" : resultList.barNumber.substring(0, resultList.regionCode.length())
                                                + "\n" + resultList.barNumber.substring(resultList.regionCode.length());

                                    }
                                    groupItems.add(createMultiLineTextItem(barcode, 120, Gravity.CENTER));

                                    // ISBN
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("ISBN/ISSN", 145, Gravity.CENTER));
                                    }
                                    groupItems.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.isbn) ? "--" : resultList.isbn,
                                            145, Gravity.CENTER));

                                    // 书名
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("题名", 155, Gravity.CENTER));
                                    }
                                    groupItems.add(createMultiLineTextItem(TextUtils.isEmpty(resultList.properTitle) ? "--" : resultList.properTitle, 155,
                                            TextUtils.isEmpty(resultList.properTitle) ? Gravity.CENTER :
                                                    (Gravity.START | Gravity.CENTER_VERTICAL)));

                                    // 出版社
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("出版社", 110, Gravity.CENTER));
                                    }
                                    groupItems.add(createMultiLineTextItem(TextUtils.isEmpty(resultList.press) ? "--" : resultList.press,
                                            110, TextUtils.isEmpty(resultList.press) ? Gravity.CENTER :
                                                    (Gravity.START | Gravity.CENTER_VERTICAL)));

                                    // 定价
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("定价", 75, Gravity.CENTER));
                                    }
                                    groupItems.add(createSingleLineTextItem(PriceFormatter.formatPrice(resultList.price), 75, Gravity.END | Gravity.CENTER_VERTICAL));

                                    // 著作者
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("著作者", 110, Gravity.CENTER));
                                    }
                                    groupItems.add(createMultiLineTextItem(TextUtils.isEmpty(resultList.author) ? "--" : resultList.author,
                                            110, Gravity.CENTER));

                                    // 索书号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("索书号", 95, Gravity.CENTER));
                                    }
                                    groupItems.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.classificationNumber) ?
                                            "--" : resultList.classificationNumber, 95, Gravity.CENTER));

                                    // 库位
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("库位", 110, Gravity.CENTER));
                                    }
                                    groupItems.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.storeroomName) ?
                                            "--" : resultList.storeroomName, 110, Gravity.CENTER));

                                    // 排架号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("排架号", 95, Gravity.CENTER));
                                    }
                                    groupItems.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.frameCode) ?
                                            "--" : resultList.frameCode, 95, Gravity.CENTER));

                                    // 层架名
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("层架名", 110, Gravity.CENTER));
                                    }
                                    // The shelf description falls back to -- and is centred in a
                                    // 110-wide column.
                                    groupItems.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.shelfDesc) ?
                                            "--" : resultList.shelfDesc, 110, Gravity.CENTER));

                                    groups.add(groupItems);
                                }

                                // Header on page 1 only, then rows and the summary.
                                if (groups.size() > 0) {
                                    if (pageNum == 1) {
                                        view.showStatisticsItems(items);
                                    }
                                    view.showStatisticsGroups(groups, statisticsVo.data.totalCount, pageNum == 1);
                                    // The summary shows the volume count and the list price total
                                    // formatted by formatAmount.
                                    view.showStatisticsSummary("共 " + statisticsVo.data.totalCount + " 册",
                                            "码洋 " + PriceFormatter.formatAmount(statisticsVo.data.totalSumPrice),
                                            null, null, null);
                                } else {
                                    view.showStatisticsEmpty();
                                }
                            } else {
                                view.showStatisticsEmpty();
                            }
                        } else {
                            // Error codes 1005 and 1006 produce messages; other non-200 results
                            // call setStatisticsEnabled with the page-1 flag.
                            if (statisticsVo.data != null) {
                                if (statisticsVo.data.errorCode == 1005) {
                                    view.onStatisticsCountChanged(R.string.kicked_offline);
                                } else if (statisticsVo.data.errorCode == 1006) {
                                    view.onStatisticsCountChanged(R.string.operate_timeout);
                                } else {
                                    view.setStatisticsEnabled(pageNum == 1);
                                }
                            } else {
                                view.setStatisticsEnabled(pageNum == 1);
                            }
                        }
                    }
                }));
    }

    /**
     * 加载剔旧统计内容
     */
    public void loadObsoleteStatistics(final ArrayMap<String, String> statisticsArgs, final int pageNum) {
        // Weeding records have eleven columns with a combined width of 1315. Date and order number
        // come from the damageDate and damageCode fields.
        addSubscription(DataManager.getInstance().getObsoleteStatistics(statisticsArgs)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ObsoleteStatisticsVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same failure path as the other loaders.
                        if (view != null) {
                            view.showStatisticsRefreshing();

                            view.setStatisticsEnabled(pageNum == 1);
                        }
                    }

                    @Override
                    public void onNext(ObsoleteStatisticsVo statisticsVo) {
                        if (view == null) return;

                        view.showStatisticsRefreshing();

                        if (statisticsVo.status == 200) {
                            if (statisticsVo.data != null) {
                                final List<List<StatisticsItem>> groups = new ArrayList<>();
                                final List<StatisticsItem> items = new ArrayList<>();
                                List<StatisticsItem> groupItems;

                                for (int i = 0; i < statisticsVo.data.resultList.size(); i++) {
                                    final ObsoleteStatisticsVo.ResultList resultList = statisticsVo.data.resultList.get(i);
                                    groupItems = new ArrayList<>();

                                    // 日期
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("日期", 95, Gravity.CENTER));
                                    }
                                    // damageDate of 0 shows --; any other value goes through
                                    // DateUtils.formatDate.
                                    groupItems.add(createSingleLineTextItem(resultList.damageDate == 0 ?
                                            "--" : DateUtils.formatDate(resultList.damageDate), 95, Gravity.CENTER));

                                    // 单号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("单号", 125, Gravity.CENTER));
                                    }
                                    // damageCode is shown as the order number, or -- when it is
                                    // empty.
                                    groupItems.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.damageCode) ?
                                            "--" : resultList.damageCode, 125, Gravity.CENTER));

                                    // 条码号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("条码号", 120, Gravity.CENTER));
                                    }

                                    String barcode;
                                    if (TextUtils.isEmpty(resultList.regionCode)) {
                                        barcode = TextUtils.isEmpty(resultList.barNumber) ? "--" : resultList.barNumber;
                                    } else {
                                        // The region-code split applies here too, so barNumber
                                        // must be at least as long as regionCode.
                                        barcode = TextUtils.isEmpty(resultList.barNumber) ? "--" : resultList.barNumber.substring(0, resultList.regionCode.length())
                                                + "\n" + resultList.barNumber.substring(resultList.regionCode.length());

                                    }

                                    groupItems.add(createMultiLineTextItem(barcode, 120, Gravity.CENTER));

                                    // ISBN
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("ISBN/ISSN", 145, Gravity.CENTER));
                                    }
                                    groupItems.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.isbn) ?
                                            "--" : resultList.isbn, 145, Gravity.CENTER));

                                    // 书名
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("题名", 155, Gravity.CENTER));
                                    }
                                    groupItems.add(createMultiLineTextItem(TextUtils.isEmpty(resultList.properTitle) ?
                                            "--" : resultList.properTitle, 155,
                                            TextUtils.isEmpty(resultList.properTitle) ? Gravity.CENTER : (Gravity.START | Gravity.CENTER_VERTICAL)));

                                    // 出版社
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("出版社", 110, Gravity.CENTER));
                                    }
                                    groupItems.add(createMultiLineTextItem(TextUtils.isEmpty(resultList.press) ?
                                            "--" : resultList.press, 110,
                                            TextUtils.isEmpty(resultList.press) ? Gravity.CENTER :
                                                    (Gravity.START | Gravity.CENTER_VERTICAL)));

                                    // 定价
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("定价", 75, Gravity.CENTER));
                                    }
                                    groupItems.add(createSingleLineTextItem(PriceFormatter.formatPrice(resultList.price),
                                            75, Gravity.END | Gravity.CENTER_VERTICAL));

                                    // 著作者
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("著作者", 110, Gravity.CENTER));
                                    }
                                    groupItems.add(createMultiLineTextItem(TextUtils.isEmpty(resultList.author) ?
                                            "--" : resultList.author, 110, Gravity.CENTER));

                                    // 索书号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("索书号", 95, Gravity.CENTER));
                                    }
                                    groupItems.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.classificationNumber) ?
                                            "--" : resultList.classificationNumber, 95, Gravity.CENTER));

                                    // 原因
                                    if (i == 0) {
                                        // Reason gets this table's widest column, 185.
                                        items.add(createSingleLineTextItem("原因", 185, Gravity.CENTER));
                                    }
                                    // The reason text is left-aligned but stays in a single-line
                                    // cell, unlike the two-line title and publisher cells.
                                    groupItems.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.reason) ?
                                            "--" : resultList.reason, 185, TextUtils.isEmpty(resultList.reason) ? Gravity.CENTER :
                                            (Gravity.START | Gravity.CENTER_VERTICAL)));

                                    // 操作员
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("操作员", 100, Gravity.CENTER));
                                    }
                                    groupItems.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.userName) ?
                                            "--" : resultList.userName, 100, Gravity.CENTER));

                                    groups.add(groupItems);
                                }

                                // Header on page 1 only, then rows and the summary.
                                if (groups.size() > 0) {
                                    if (pageNum == 1) {
                                        view.showStatisticsItems(items);
                                    }
                                    view.showStatisticsGroups(groups, statisticsVo.data.totalCount, pageNum == 1);
                                    // This summary formats totalSumPrice with formatPrice. The
                                    // borrow, return, loss, lost-book and deposit summaries use
                                    // formatAmount instead.
                                    view.showStatisticsSummary("共 " + statisticsVo.data.totalCount + " 册",
                                            "码洋 " + PriceFormatter.formatPrice(statisticsVo.data.totalSumPrice),
                                            null, null, null);
                                } else {
                                    view.showStatisticsEmpty();
                                }
                            } else {
                                view.showStatisticsEmpty();
                            }
                        } else {
                            // Non-200 handling: 1005 and 1006 go to onStatisticsCountChanged; any
                            // other code or missing data calls setStatisticsEnabled(pageNum == 1).
                            if (statisticsVo.data != null) {
                                if (statisticsVo.data.errorCode == 1005) {
                                    view.onStatisticsCountChanged(R.string.kicked_offline);
                                } else if (statisticsVo.data.errorCode == 1006) {
                                    view.onStatisticsCountChanged(R.string.operate_timeout);
                                } else {
                                    view.setStatisticsEnabled(pageNum == 1);
                                }
                            } else {
                                view.setStatisticsEnabled(pageNum == 1);
                            }
                        }
                    }
                }));
    }

    /**
     * 加载编目统计内容
     */
    public void loadAccessionStatistics(final ArrayMap<String, String> statisticsArgs, final int pageNum) {
        // Cataloguing records come from DataManager.getEnterTibetStatistics as
        // StatisticsEnterTibetVo. There are fourteen columns with a combined width of 1525.
        addSubscription(DataManager.getInstance().getEnterTibetStatistics(statisticsArgs)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StatisticsEnterTibetVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure path shared with the other loaders.
                        if (view != null) {
                            view.showStatisticsRefreshing();

                            view.setStatisticsEnabled(pageNum == 1);
                        }
                    }

                    @Override
                    public void onNext(StatisticsEnterTibetVo statisticsVo) {
                        if (view == null) return;

                        view.showStatisticsRefreshing();

                        if (statisticsVo.status == 200) {
                            if (statisticsVo.data != null) {
                                final List<List<StatisticsItem>> Groups = new ArrayList<>();
                                final List<StatisticsItem> items = new ArrayList<>();
                                List<StatisticsItem> Group;

                                for (int i = 0; i < statisticsVo.data.resultList.size(); i++) {
                                    final StatisticsEnterTibetVo.ResultList resultList = statisticsVo.data.resultList.get(i);
                                    Group = new ArrayList<>();

                                    // 日期
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("日期", 95, Gravity.CENTER));
                                    }
                                    // catalogueDate of 0 shows --; any other timestamp is
                                    // formatted.
                                    Group.add(createSingleLineTextItem(resultList.catalogueDate == 0 ? "--" :
                                            DateUtils.formatDate(resultList.catalogueDate), 95, Gravity.CENTER));

                                    // 单号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("单号", 125, Gravity.CENTER));
                                    }
                                    Group.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.catalogueCode) ? "--" :
                                            resultList.catalogueCode, 125, Gravity.CENTER));

                                    // 文献类别
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("文献类别", 110, Gravity.CENTER));
                                    }
                                    // bookNumberType is read without a null check, so every record
                                    // needs a non-null bookNumberType. Only its bookType text
                                    // falls back to --.
                                    Group.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.bookNumberType.bookType) ?
                                            "--" : resultList.bookNumberType.bookType, 110, Gravity.CENTER));

                                    // 条码号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("条码号", 120, Gravity.CENTER));
                                    }

                                    final String barcode;
                                    if (TextUtils.isEmpty(resultList.regionCode)) {
                                        barcode = TextUtils.isEmpty(resultList.barNumber) ? "--" : resultList.barNumber;
                                    } else {
                                        // The region-code split keeps the region code on the first
                                        // line and the rest of the bar number on the second.
                                        barcode = TextUtils.isEmpty(resultList.barNumber) ? "--" : resultList.barNumber.substring(0, resultList.regionCode.length()) +
                                                "\n" + resultList.barNumber.substring(resultList.regionCode.length());
                                    }
                                    Group.add(createMultiLineTextItem(barcode, 120, Gravity.CENTER));

                                    // ISBN
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("ISBN/ISSN", 145, Gravity.CENTER));
                                    }
                                    Group.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.isbn) ?
                                            "--" : resultList.isbn, 145, Gravity.CENTER));

                                    // 书名
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("题名", 155, Gravity.CENTER));
                                    }

                                    Group.add(createMultiLineTextItem(TextUtils.isEmpty(resultList.properTitle) ?
                                            "--" : resultList.properTitle, 155,
                                            TextUtils.isEmpty(resultList.properTitle) ? Gravity.CENTER :
                                                    (Gravity.START | Gravity.CENTER_VERTICAL)));

                                    // 出版社
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("出版社", 110, Gravity.CENTER));
                                    }

                                    Group.add(createMultiLineTextItem(TextUtils.isEmpty(resultList.press) ?
                                            "--" : resultList.press, 110, TextUtils.isEmpty(resultList.press) ?
                                            Gravity.CENTER : (Gravity.START | Gravity.CENTER_VERTICAL)));

                                    // 定价
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("定价", 75, Gravity.CENTER));
                                    }
                                    Group.add(createSingleLineTextItem(PriceFormatter.formatPrice(resultList.price),
                                            75, Gravity.END | Gravity.CENTER_VERTICAL));

                                    // 著作者
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("著作者", 110, Gravity.CENTER));
                                    }
                                    Group.add(createMultiLineTextItem(TextUtils.isEmpty(resultList.author) ?
                                            "--" : resultList.author, 110, Gravity.CENTER));

                                    // 索书号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("索书号", 95, Gravity.CENTER));
                                    }
                                    Group.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.classificationNumber) ? "--" :
                                            resultList.classificationNumber, 95, Gravity.CENTER));

                                    // 出版年月
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("出版年月", 80, Gravity.CENTER));
                                    }
                                    // publishDate of 0 shows --. Otherwise
                                    // DateUtils.formatYearMonth produces year-and-month text for
                                    // the 80-wide column.
                                    Group.add(createSingleLineTextItem(resultList.publishDate == 0 ? "--" : DateUtils.formatYearMonth(resultList.publishDate),
                                            80, Gravity.CENTER));

                                    // 库位
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("库位", 110, Gravity.CENTER));
                                    }
                                    Group.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.storeroomName) ?
                                            "--" : resultList.storeroomName, 110, Gravity.CENTER));

                                    // 排架号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("排架号", 95, Gravity.CENTER));
                                    }
                                    Group.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.frameCode) ?
                                            "--" : resultList.frameCode, 95, Gravity.CENTER));

                                    // 操作员
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("操作员", 100, Gravity.CENTER));
                                    }
                                    Group.add(createSingleLineTextItem(TextUtils.isEmpty(resultList.userName) ?
                                            "--" : resultList.userName, 100, Gravity.CENTER));

                                    Groups.add(Group);
                                }

                                // Header on page 1 only, then rows and the summary.
                                if (Groups.size() > 0) {
                                    if (pageNum == 1) {
                                        view.showStatisticsItems(items);
                                    }
                                    view.showStatisticsGroups(Groups, statisticsVo.data.totalCount, pageNum == 1);
                                    // The summary shows the volume count and the list price total,
                                    // formatted with formatPrice.
                                    view.showStatisticsSummary("共 " + statisticsVo.data.totalCount + " 册",
                                            "码洋 " + PriceFormatter.formatPrice(statisticsVo.data.totalSumPrice),
                                            null,null, null);
                                } else {
                                    view.showStatisticsEmpty();
                                }
                            } else {
                                view.showStatisticsEmpty();
                            }
                        } else {
                            // Error codes 1005 and 1006 produce messages; anything else calls
                            // setStatisticsEnabled with the page-1 flag.
                            if (statisticsVo.data != null) {
                                if (statisticsVo.data.errorCode == 1005) {
                                    view.onStatisticsCountChanged(R.string.kicked_offline);
                                } else if (statisticsVo.data.errorCode == 1006) {
                                    view.onStatisticsCountChanged(R.string.operate_timeout);
                                } else {
                                    view.setStatisticsEnabled(pageNum == 1);
                                }
                            } else {
                                view.setStatisticsEnabled(pageNum == 1);
                            }
                        }
                    }
                }));
    }

    /**
     * 加载免罚统计内容
     */
    private void loadPenaltyFreeStatistics(final ArrayMap<String, String> statisticsArgs, final int pageNum) {
        // Penalty-waiver records have nine columns with a combined width of 1125. There are no
        // barcode or bibliographic columns; the table has reader identity, amount, status and
        // audit remark.
        addSubscription(DataManager.getInstance().getPenaltyFreeStatistics(statisticsArgs).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<PenaltyFreeStatisticsVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, the view is refreshed and setStatisticsEnabled gets pageNum
                        // == 1.
                        if (view != null) {
                            view.showStatisticsRefreshing();

                            view.setStatisticsEnabled(pageNum == 1);
                        }
                    }

                    @Override
                    public void onNext(PenaltyFreeStatisticsVo penaltyFreeStatisticsVo) {
                        if (view == null) return;

                        view.showStatisticsRefreshing();

                        if (penaltyFreeStatisticsVo.status == 200) {
                            if (penaltyFreeStatisticsVo.data != null) {
                                final List<List<StatisticsItem>> groups = new ArrayList<>();
                                final List<StatisticsItem> items = new ArrayList<>();
                                List<StatisticsItem> group;

                                for (int i = 0; i < penaltyFreeStatisticsVo.data.resultList.size(); i++) {
                                    final PenaltyFreeStatisticsInfoVo penalty =
                                            penaltyFreeStatisticsVo.data.resultList.get(i);
                                    group = new ArrayList<>();

                                    // 日期
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("日期", 95, Gravity.CENTER));
                                    }
                                    // applyTime is always formatted. The empty check then applies
                                    // to the formatted text, not to the raw value as in the other
                                    // loaders.
                                    final String date = DateUtils.formatDate(penalty.applyTime);
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(date) ? "--"
                                            : date, 95, Gravity.CENTER));

                                    // 单号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("单号", 125, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(penalty.operCode) ?
                                            "--" : penalty.operCode, 125, Gravity.CENTER));

                                    // 读者
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("读者", 80, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(penalty.readerName) ? "--"
                                            : penalty.readerName, 80, Gravity.CENTER));

                                    // 身份证号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("身份证号", 185, Gravity.CENTER));
                                    }
                                    // The identity-card number and the card number each get a
                                    // 185-wide single-line cell.
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(penalty.idCard) ?
                                            "--" : penalty.idCard, 185, Gravity.CENTER));

                                    // 借阅证号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("借阅证号", 185, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(penalty.borrowCard) ?
                                            "--" : penalty.borrowCard, 185, Gravity.CENTER));

                                    // 金额
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("金额", 75, Gravity.CENTER));
                                    }
                                    // The waived amount is aligned to the end and formatted with
                                    // formatPrice.
                                    group.add(createSingleLineTextItem(PriceFormatter.formatPrice(penalty.amount),
                                            75, Gravity.END | Gravity.CENTER_VERTICAL));

                                    // 状态
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("状态", 95, Gravity.CENTER));
                                    }
                                    // statusDesc is shown as sent by the server, or -- when it is
                                    // empty.
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(penalty.statusDesc) ?
                                            "--" : penalty.statusDesc, 95, Gravity.CENTER));

                                    // 驳回理由
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("驳回理由", 185, Gravity.CENTER));
                                    }
                                    group.add(createMultiLineTextItem(TextUtils.isEmpty(penalty.auditRemark) ? "--"
                                                    : penalty.auditRemark, 185, TextUtils.isEmpty(penalty.auditRemark) ?
                                                    Gravity.CENTER : (Gravity.START | Gravity.CENTER_VERTICAL)));

                                    // 操作员
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("操作员", 100, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(penalty.applyName) ? "--"
                                            : penalty.applyName, 100, Gravity.CENTER));

                                    groups.add(group);
                                }

                                // Header on page 1 only, then rows and the summary.
                                if (groups.size() > 0) {
                                    if (pageNum == 1) {
                                        view.showStatisticsItems(items);
                                    }
                                    view.showStatisticsGroups(groups, penaltyFreeStatisticsVo.data.totalCount, pageNum == 1);
                                    // The summary shows the record count with the unit 条 and the
                                    // total waived amount from data.aggregation.totalFreePenalty.
                                    // data.aggregation must not be null here.
                                    view.showStatisticsSummary("共 " + penaltyFreeStatisticsVo.data.totalCount + " 条",
                                            "金额 " + PriceFormatter.formatPrice(penaltyFreeStatisticsVo.data.aggregation.
                                                    totalFreePenalty), null, null, null);
                                } else {
                                    view.showStatisticsEmpty();
                                }
                            } else {
                                view.showStatisticsEmpty();
                            }
                        } else {
                            // Non-200 responses follow the common error-code handling.
                            if (penaltyFreeStatisticsVo.data != null) {
                                if (penaltyFreeStatisticsVo.data.errorCode == 1005) {
                                    view.onStatisticsCountChanged(R.string.kicked_offline);
                                } else if (penaltyFreeStatisticsVo.data.errorCode == 1006) {
                                    view.onStatisticsCountChanged(R.string.operate_timeout);
                                } else {
                                    view.setStatisticsEnabled(pageNum == 1);
                                }
                            } else {
                                view.setStatisticsEnabled(pageNum == 1);
                            }
                        }
                    }
                }));
    }

    /**
     * 加载遗失统计内容
     */
    private void loadLostBookStatistics(final ArrayMap<String, String> statisticsArgs, final int pageNum) {
        // Lost-book compensation records have twelve columns with a combined width of 1365. There
        // are two money columns: the book's price and the amount paid.
        addSubscription(DataManager.getInstance().getLostBookStatistics(statisticsArgs).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<LostBookStatisticsVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure path shared with the other loaders.
                        if (view != null) {
                            view.showStatisticsRefreshing();

                            view.setStatisticsEnabled(pageNum == 1);
                        }
                    }

                    @Override
                    public void onNext(LostBookStatisticsVo lostBookStatisticsVo) {
                        if (view == null) return;

                        view.showStatisticsRefreshing();

                        if (lostBookStatisticsVo.status == 200) {
                            if (lostBookStatisticsVo.data != null) {
                                final List<List<StatisticsItem>> groups = new ArrayList<>();
                                final List<StatisticsItem> items = new ArrayList<>();
                                List<StatisticsItem> group;

                                for (int i = 0; i < lostBookStatisticsVo.data.resultList.size(); i++) {
                                    final LostBookStatisticsVo.LostBookVo lostBook =
                                            lostBookStatisticsVo.data.resultList.get(i);
                                    group = new ArrayList<>();

                                    // 日期
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("日期", 95, Gravity.CENTER));
                                    }
                                    // compensateDate is string text. Dashes are removed, and the
                                    // value falls back to -- when it is null or empty.
                                    final String date = TextUtils.isEmpty(lostBook.compensateDate) ? "--" :
                                            lostBook.compensateDate.replace("-", "");
                                    group.add(createSingleLineTextItem(date, 95, Gravity.CENTER));

                                    // 单号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("单号", 125, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(lostBook.returnCode) ?
                                            "--" : lostBook.returnCode, 125, Gravity.CENTER));

                                    // 馆号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("馆号", 85, Gravity.CENTER));
                                    }
                                    // hallCode is passed through without a -- fallback.
                                    group.add(createSingleLineTextItem(lostBook.hallCode, 85, Gravity.CENTER));

                                    // 条码号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("条码号", 120, Gravity.CENTER));
                                    }

                                    String barcode;
                                    if (TextUtils.isEmpty(lostBook.regionCode)) {
                                        barcode = TextUtils.isEmpty(lostBook.barNumber) ? "--" : lostBook.barNumber;
                                    } else {
                                        // The region-code split is the same as in the other
                                        // tables.
                                        barcode = TextUtils.isEmpty(lostBook.barNumber) ? "--"
                                                : lostBook.barNumber.substring(0, lostBook.regionCode.length())
                                                + "\n" + lostBook.barNumber.substring(lostBook.regionCode.length());
                                    }
                                    group.add(createMultiLineTextItem(barcode, 120, Gravity.CENTER));

                                    // ISBN
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("ISBN/ISSN", 145, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(lostBook.isbn) ?
                                            "--" : lostBook.isbn, 145, Gravity.CENTER));

                                    // 书名
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("题名", 155, Gravity.CENTER));
                                    }
                                    group.add(createMultiLineTextItem(TextUtils.isEmpty(lostBook.properTitle) ?
                                                    "--" : lostBook.properTitle, 155,
                                            TextUtils.isEmpty(lostBook.properTitle) ? Gravity.CENTER :
                                                    (Gravity.START | Gravity.CENTER_VERTICAL)));

                                    // 出版社
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("出版社", 110, Gravity.CENTER));
                                    }
                                    group.add(createMultiLineTextItem(TextUtils.isEmpty(lostBook.press) ?
                                                    "--" : lostBook.press, 110,
                                            TextUtils.isEmpty(lostBook.press) ? Gravity.CENTER :
                                                    (Gravity.START | Gravity.CENTER_VERTICAL)));

                                    // 定价
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("定价", 75, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(PriceFormatter.formatPrice(lostBook.price),
                                            75, Gravity.END | Gravity.CENTER_VERTICAL));

                                    // 索书号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("索书号", 95, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(lostBook.classificationNumber) ?
                                            "--" : lostBook.classificationNumber, 95, Gravity.CENTER));

                                    // 金额
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("金额", 75, Gravity.CENTER));
                                    }
                                    // moneySum is the per-record amount, right-aligned and
                                    // formatted by formatPrice.
                                    group.add(createSingleLineTextItem(PriceFormatter.formatPrice(lostBook.moneySum),
                                            75, Gravity.END | Gravity.CENTER_VERTICAL));

                                    // 赔书方
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("赔书方", 185, Gravity.CENTER));
                                    }
                                    // The indemnifier gets a 185-wide single-line centred cell.
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(lostBook.indemnifier) ?
                                            "--" : lostBook.indemnifier, 185, Gravity.CENTER));

                                    // 操作员
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("操作员", 100, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(lostBook.userName) ?
                                            "--" : lostBook.userName, 100, Gravity.CENTER));

                                    groups.add(group);
                                }

                                // Header on page 1 only, then rows and the summary.
                                if (groups.size() > 0) {
                                    if (pageNum == 1) {
                                        view.showStatisticsItems(items);
                                    }
                                    view.showStatisticsGroups(groups, lostBookStatisticsVo.data.totalCount, pageNum == 1);
                                    // Both the 码洋 and 金额 summary slots are built from
                                    // data.totalSumPrice with formatAmount.
                                    view.showStatisticsSummary("共 " + lostBookStatisticsVo.data.totalCount + " 册",
                                            "码洋 " + PriceFormatter.formatAmount(lostBookStatisticsVo.data.totalSumPrice),
                                            "金额 " + PriceFormatter.formatAmount(lostBookStatisticsVo.data.totalSumPrice),
                                            null, null);
                                } else {
                                    view.showStatisticsEmpty();
                                }
                            } else {
                                view.showStatisticsEmpty();
                            }
                        } else {
                            // Error codes 1005 and 1006 produce messages; any other result calls
                            // setStatisticsEnabled(pageNum == 1).
                            if (lostBookStatisticsVo.data != null) {
                                if (lostBookStatisticsVo.data.errorCode == 1005) {
                                    view.onStatisticsCountChanged(R.string.kicked_offline);
                                } else if (lostBookStatisticsVo.data.errorCode == 1006) {
                                    view.onStatisticsCountChanged(R.string.operate_timeout);
                                } else {
                                    view.setStatisticsEnabled(pageNum == 1);
                                }
                            } else {
                                view.setStatisticsEnabled(pageNum == 1);
                            }
                        }
                    }
                }));
    }

    /**
     * 加载押金统计内容
     */
    private void loadCollectingStatistics(final ArrayMap<String, String> statisticsArgs, final int pageNum) {
        // Deposit and payment records have eight columns with a combined width of 915. This is the
        // only loader here that maps a numeric operation code to display text.
        addSubscription(DataManager.getInstance().getCollectingStatistics(statisticsArgs).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<CollectingStatisticsVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, the view is refreshed and setStatisticsEnabled gets the
                        // page-1 flag.
                        if (view != null) {
                            view.showStatisticsRefreshing();

                            view.setStatisticsEnabled(pageNum == 1);
                        }
                    }

                    @Override
                    public void onNext(CollectingStatisticsVo collectingStatisticsVo) {
                        if (view == null) return;

                        view.showStatisticsRefreshing();

                        if (collectingStatisticsVo.status == 200) {
                            // Besides a non-null data object, this loader also requires a non-null
                            // resultList. A null list shows the empty state instead of being
                            // iterated.
                            if (collectingStatisticsVo.data != null && collectingStatisticsVo.data.resultList != null) {
                                final List<List<StatisticsItem>> groups = new ArrayList<>();
                                final List<StatisticsItem> items = new ArrayList<>();
                                List<StatisticsItem> group;

                                for (int i = 0; i < collectingStatisticsVo.data.resultList.size(); i++) {
                                    final CollectingStatisticsMoneyVo collectingMoney =
                                            collectingStatisticsVo.data.resultList.get(i);
                                    group = new ArrayList<>();

                                    // 日期
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("日期", 95, Gravity.CENTER));
                                    }
                                    // operDate has its dashes stripped, and falls back to -- when
                                    // it is null or empty.
                                    final String createTime = TextUtils.isEmpty(collectingMoney.operDate) ? "--" :
                                            collectingMoney.operDate.replace("-", "");
                                    group.add(createSingleLineTextItem(createTime, 95, Gravity.CENTER));

                                    // 单号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("单号", 125, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(collectingMoney.operOrder) ?
                                            "--" : collectingMoney.operOrder, 125, Gravity.CENTER));

                                    // 读者
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("读者", 80, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(collectingMoney.cardName) ?
                                            "--" : collectingMoney.cardName, 80, Gravity.CENTER));

                                    // 身份证号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("身份证号", 185, Gravity.CENTER));
                                    }
                                    // The identity-card number is shown as it is, in a 185-wide
                                    // cell.
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(collectingMoney.idcard) ?
                                            "--" : collectingMoney.idcard, 185, Gravity.CENTER));

                                    // 借阅证号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("借阅证号", 185, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(collectingMoney.borrowCard) ?
                                            "--" : collectingMoney.borrowCard, 185, Gravity.CENTER));

                                    // 金额
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("金额", 75, Gravity.CENTER));
                                    }
                                    // The deposit amount uses formatAmount, while most per-row
                                    // money cells in this class use formatPrice.
                                    group.add(createSingleLineTextItem(PriceFormatter.formatAmount(collectingMoney.deposit),
                                            75, Gravity.END | Gravity.CENTER_VERTICAL));

                                    // 操作方式
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("项目", 70, Gravity.CENTER));
                                    }
                                    // Defaults to 其他. A null or empty operation, or any code not
                                    // listed in the switch, keeps that text.
                                    String operation = "其他";
                                    if (!TextUtils.isEmpty(collectingMoney.operation)) {
                                        // The code groups are: 3, 30 and 34 become 收罚金; 4, 31 and
                                        // 33 become 收赔金; 5 and 9 become 收现金; 6 and 10 become 退押金.
                                        // For example, "31" gives 收赔金. operation must hold a
                                        // decimal integer, because Integer.parseInt throws
                                        // NumberFormatException on any other text.
                                        switch (Integer.parseInt(collectingMoney.operation)) {
                                            case 3:
                                                operation = "收罚金";
                                                break;

                                            case 34:
                                                operation = "收罚金";
                                                break;

                                            case 4:
                                                operation = "收赔金";
                                                break;

                                            case 31:
                                                operation = "收赔金";
                                                break;

                                            case 33:
                                                operation = "收赔金";
                                                break;

                                            case 5:
                                                operation = "收现金";
                                                break;

                                            case 6:
                                                operation = "退押金";
                                                break;

                                            case 9:
                                                operation = "收现金";
                                                break;

                                            case 10:
                                                operation = "退押金";
                                                break;

                                            case 30:
                                                operation = "收罚金";
                                                break;
                                        }
                                    }
                                    // The mapped text goes into the 70-wide column headed 项目.
                                    group.add(createSingleLineTextItem(operation, 70, Gravity.CENTER));

                                    // 操作员
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("操作员", 100, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(collectingMoney.userName) ?
                                            "--" : collectingMoney.userName, 100, Gravity.CENTER));

                                    groups.add(group);
                                }

                                // Header on page 1 only, then rows and the summary.
                                if (groups.size() > 0) {
                                    if (pageNum == 1) {
                                        view.showStatisticsItems(items);
                                    }
                                    view.showStatisticsGroups(groups, collectingStatisticsVo.data.totalCount, pageNum == 1);
                                    // The summary shows the record count with the unit 条 and
                                    // totalSumPrice formatted by formatAmount.
                                    view.showStatisticsSummary("共 " + collectingStatisticsVo.data.totalCount + " 条",
                                            "码洋 " + PriceFormatter.formatAmount(collectingStatisticsVo.data.totalSumPrice),
                                            null, null, null);
                                } else {
                                    view.showStatisticsEmpty();
                                }
                            } else {
                                view.showStatisticsEmpty();
                            }
                        } else {
                            // Non-200 responses use the common 1005 and 1006 handling.
                            if (collectingStatisticsVo.data != null) {
                                if (collectingStatisticsVo.data.errorCode == 1005) {
                                    view.onStatisticsCountChanged(R.string.kicked_offline);
                                } else if (collectingStatisticsVo.data.errorCode == 1006) {
                                    view.onStatisticsCountChanged(R.string.operate_timeout);
                                } else {
                                    view.setStatisticsEnabled(pageNum == 1);
                                }
                            } else {
                                view.setStatisticsEnabled(pageNum == 1);
                            }
                        }
                    }
                }));
    }

    /**
     * 加载在编馆藏统计内容
     */
    private void loadCollectingBookStatistics(final ArrayMap<String, String> statisticsArgs, final int pageNum) {
        // In-process collection records have fourteen columns with a combined width of 1510. There
        // is no date or order-number column; rows start with the hall code.
        addSubscription(DataManager.getInstance().getCollectingBookStatistics(statisticsArgs).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<CollectingBookStatisticsVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure path shared with the other loaders.
                        if (view != null) {
                            view.showStatisticsRefreshing();

                            view.setStatisticsEnabled(pageNum == 1);
                        }
                    }

                    @Override
                    public void onNext(CollectingBookStatisticsVo bookStatisticsVo) {
                        if (view == null) return;

                        view.showStatisticsRefreshing();

                        if (bookStatisticsVo.status == 200) {
                            if (bookStatisticsVo.data != null) {
                                final List<List<StatisticsItem>> groups = new ArrayList<>();
                                final List<StatisticsItem> items = new ArrayList<>();
                                List<StatisticsItem> group;

                                for (int i = 0; i < bookStatisticsVo.data.resultList.size(); i++) {
                                    final CollectingBookInfoVo collectingBook =
                                            bookStatisticsVo.data.resultList.get(i);
                                    group = new ArrayList<>();

                                    // 馆号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("馆号", 85, Gravity.CENTER));
                                    }
                                    // belongLibraryHallCode falls back to -- when it is empty,
                                    // unlike the unchanged hallCode in the return and lost-book
                                    // tables.
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(collectingBook.belongLibraryHallCode) ?
                                            "--" : collectingBook.belongLibraryHallCode, 85, Gravity.CENTER));

                                    // 条码号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("条码号", 120, Gravity.CENTER));
                                    }

                                    String barcode;
                                    if (TextUtils.isEmpty(collectingBook.regionCode)) {
                                        barcode = TextUtils.isEmpty(collectingBook.barNumber) ? "--" : collectingBook.barNumber;
                                    } else {
                                        // The barcode is split after the region code, and
                                        // barNumber must be at least as long as regionCode.
                                        barcode = TextUtils.isEmpty(collectingBook.barNumber) ? "--" : collectingBook.barNumber.substring(0, collectingBook.regionCode.length())
                                                + "\n" + collectingBook.barNumber.substring(collectingBook.regionCode.length());
                                    }
                                    group.add(createMultiLineTextItem(barcode, 120, Gravity.CENTER));

                                    // ISBN
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("ISBN/ISSN", 145, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(collectingBook.isbn) ?
                                            "--" : collectingBook.isbn, 145, Gravity.CENTER));

                                    // 书名
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("题名", 155, Gravity.CENTER));
                                    }
                                    group.add(createMultiLineTextItem(TextUtils.isEmpty(collectingBook.properTitle) ? "--" : collectingBook.properTitle,
                                            155, TextUtils.isEmpty(collectingBook.properTitle) ? Gravity.CENTER :
                                                    (Gravity.START | Gravity.CENTER_VERTICAL)));

                                    // 出版社
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("出版社", 110, Gravity.CENTER));
                                    }
                                    group.add(createMultiLineTextItem(TextUtils.isEmpty(collectingBook.press) ? "--" : collectingBook.press,
                                            110, TextUtils.isEmpty(collectingBook.press) ? Gravity.CENTER :
                                                    (Gravity.START | Gravity.CENTER_VERTICAL)));

                                    // 定价
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("定价", 75, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(PriceFormatter.formatPrice(collectingBook.price),
                                            75, Gravity.END | Gravity.CENTER_VERTICAL));

                                    // 溢价
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("溢价", 75, Gravity.CENTER));
                                    }
                                    // attachPrice gets its own right-aligned money column next to
                                    // the list price.
                                    group.add(createSingleLineTextItem(PriceFormatter.formatPrice(collectingBook.attachPrice),
                                            75, Gravity.END | Gravity.CENTER_VERTICAL));

                                    // 著作者
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("著作者", 110, Gravity.CENTER));
                                    }
                                    group.add(createMultiLineTextItem(TextUtils.isEmpty(collectingBook.author) ? "--" : collectingBook.author,
                                            110, Gravity.CENTER));

                                    // 索书号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("索书号", 95, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(collectingBook.classificationNumber) ?
                                            "--" : collectingBook.classificationNumber, 95, Gravity.CENTER));

                                    // 出版年月
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("出版年月", 80, Gravity.CENTER));
                                    }
                                    // publishDate of 0 shows --; any other value goes through
                                    // formatYearMonth.
                                    group.add(createSingleLineTextItem(collectingBook.publishDate == 0 ? "--" :
                                            DateUtils.formatYearMonth(collectingBook.publishDate), 80, Gravity.CENTER));

                                    // 库位
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("库位", 110, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(collectingBook.storeRoomName) ?
                                            "--" : collectingBook.storeRoomName, 110, Gravity.CENTER));

                                    // 排架号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("排架号", 95, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(collectingBook.frameCode) ?
                                            "--" : collectingBook.frameCode, 95, Gravity.CENTER));

                                    // 层架名
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("层架名", 185, Gravity.CENTER));
                                    }
                                    // The shelf description gets 185 width here, wider than the
                                    // 110 used in the loss table.
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(collectingBook.shelfDesc) ? "--" :
                                            collectingBook.shelfDesc, 185, Gravity.CENTER));

                                    // 状态
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("状态", 70, Gravity.CENTER));
                                    }
                                    // bookstatus is passed through unchanged, with no -- fallback.
                                    group.add(createSingleLineTextItem(collectingBook.bookstatus, 70, Gravity.CENTER));

                                    groups.add(group);
                                }

                                // Header on page 1 only, then rows and the summary.
                                if (groups.size() > 0) {
                                    if (pageNum == 1) {
                                        view.showStatisticsItems(items);
                                    }
                                    view.showStatisticsGroups(groups, bookStatisticsVo.data.totalCount, pageNum == 1);
                                    // The summary shows the volume count and totalSumPrice
                                    // formatted by formatPrice.
                                    view.showStatisticsSummary("共 " + bookStatisticsVo.data.totalCount + " 册",
                                            "码洋 " + PriceFormatter.formatPrice(bookStatisticsVo.data.totalSumPrice),
                                            null, null, null);
                                } else {
                                    view.showStatisticsEmpty();
                                }
                            } else {
                                // When a 200 response has no data, this loader calls
                                // setStatisticsEnabled(pageNum == 1), whereas the other loaders
                                // show the empty state.
                                view.setStatisticsEnabled(pageNum == 1);
                            }
                        } else {
                            // Non-200 responses use the common error-code handling.
                            if (bookStatisticsVo.data != null) {
                                if (bookStatisticsVo.data.errorCode == 1005) {
                                    view.onStatisticsCountChanged(R.string.kicked_offline);
                                } else if (bookStatisticsVo.data.errorCode == 1006) {
                                    view.onStatisticsCountChanged(R.string.operate_timeout);
                                } else {
                                    view.setStatisticsEnabled(pageNum == 1);
                                }
                            } else {
                                view.setStatisticsEnabled(pageNum == 1);
                            }
                        }
                    }
                }));
    }


    /**
     * Loads reader records. It is the only loader that numbers its rows, and it does so with the
     * serialNumber field, which is shared across pages.
     */
    private void loadReaderStatistics(final ArrayMap<String, String> statisticsArgs, final int pageNum) {
        // Numbering restarts before the page-1 request is sent. Later pages continue from wherever
        // the previous page left the counter.
        if (pageNum == 1) {
            serialNumber = 1;
        }

        addSubscription(DataManager.getInstance().getReaderStatistics(statisticsArgs).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ReaderStatisticsVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure path shared with the other loaders. serialNumber keeps any value
                        // it reached.
                        if (view != null) {
                            view.showStatisticsRefreshing();

                            view.setStatisticsEnabled(pageNum == 1);
                        }
                    }

                    @Override
                    public void onNext(ReaderStatisticsVo readerStatisticsVo) {
                        if (view == null) return;

                        view.showStatisticsRefreshing();

                        if (readerStatisticsVo.status == 200) {
                            // This loader checks for a non-empty resultList up front. An empty
                            // list goes straight to showStatisticsEmpty. A null resultList inside
                            // non-null data would throw on size().
                            if (readerStatisticsVo.data != null && readerStatisticsVo.data.resultList.size() > 0) {
                                final List<List<StatisticsItem>> groups = new ArrayList<>();
                                final List<StatisticsItem> items = new ArrayList<>();
                                List<StatisticsItem> group;

                                for (int i = 0; i < readerStatisticsVo.data.resultList.size(); i++) {
                                    final ReaderInfoVo readerInfo =
                                            readerStatisticsVo.data.resultList.get(i);
                                    group = new ArrayList<>();

                                    // 序号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("序号", 55, Gravity.CENTER));
                                    }
                                    // Post-increment: the cell shows the current value and the
                                    // field moves on. With serialNumber at 21, this row shows 21
                                    // and the next row gets 22.
                                    group.add(createSingleLineTextItem(String.valueOf(serialNumber++), 55, Gravity.CENTER));

                                    // 读者类型
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("读者类型", 85, Gravity.CENTER));
                                    }

                                    String readerType;
                                    if (readerInfo.isServiceReader == 1) { // 1 为许可读者，其余为注册读者
                                        readerType = "许可读者";
                                    } else {
                                        readerType = "注册读者";
                                    }
                                    group.add(createSingleLineTextItem(readerType, 85, Gravity.CENTER));

                                    // The class, gender and phone columns appear only when the
                                    // library's hallType is 0 or 1. The header and every row apply
                                    // the same test, giving 13 columns of combined width 1315 in
                                    // that case, or 10 columns of width 980 otherwise.
                                    if (DataManager.getInstance().getLibraryInfo().hallType == 0 ||
                                            DataManager.getInstance().getLibraryInfo().hallType == 1) {
                                        // 班级
                                        if (i == 0) {
                                            items.add(createSingleLineTextItem("班级", 155, Gravity.CENTER));
                                        }
                                        group.add(createMultiLineTextItem(TextUtils.isEmpty(readerInfo.classMessage) ?
                                                        "--" : readerInfo.classMessage, 155,
                                                TextUtils.isEmpty(readerInfo.classMessage) ? Gravity.CENTER :
                                                        (Gravity.START | Gravity.CENTER_VERTICAL)));
                                    }

                                    // 姓名
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("姓名", 85, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(readerInfo.cardName) ? "--"
                                            : readerInfo.cardName, 85, Gravity.CENTER));

                                    // Same hallType test as for the class column, so the gender
                                    // header and gender cells appear together.
                                    if (DataManager.getInstance().getLibraryInfo().hallType == 0 ||
                                            DataManager.getInstance().getLibraryInfo().hallType == 1) {
                                        // 性别
                                        if (i == 0) {
                                            items.add(createSingleLineTextItem("性别", 55, Gravity.CENTER));
                                        }
                                        group.add(createSingleLineTextItem(TextUtils.isEmpty(readerInfo.genderStr) ?
                                                "--" : readerInfo.genderStr, 55, Gravity.CENTER));
                                    }

                                    // 身份证号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("身份证号", 185, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(readerInfo.readerIdCard) ?
                                            "--" : readerInfo.readerIdCard, 185, Gravity.CENTER));

                                    // 借阅证号
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("借阅证号", 185, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(readerInfo.borrowCard) ?
                                            "--" : readerInfo.borrowCard, 185, Gravity.CENTER));

                                    // The phone column follows the same hallType rule as the class
                                    // and gender columns.
                                    if (DataManager.getInstance().getLibraryInfo().hallType == 0 ||
                                            DataManager.getInstance().getLibraryInfo().hallType == 1) {
                                        // 手机号
                                        if (i == 0) {
                                            items.add(createSingleLineTextItem("手机号", 125, Gravity.CENTER));
                                        }
                                        group.add(createSingleLineTextItem(TextUtils.isEmpty(readerInfo.phone) ? "--" :
                                                readerInfo.phone, 125, Gravity.CENTER));
                                    }

                                    // 建档日期
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("建档日期", 95, Gravity.CENTER));
                                    }

                                    // createTime has its dashes stripped, and falls back to --
                                    // when it is null or empty.
                                    final String createTime = TextUtils.isEmpty(readerInfo.createTime) ?
                                            "--" : readerInfo.createTime.replace("-", "");
                                    group.add(createSingleLineTextItem(createTime, 95, Gravity.CENTER));

                                    // 借次
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("借次", 55, Gravity.CENTER));
                                    }
                                    // The borrow count is an int rendered with String.valueOf, so
                                    // 0 shows as 0 rather than --. It is aligned to the end.
                                    group.add(createSingleLineTextItem(String.valueOf(readerInfo.borrowerCount),
                                            55, Gravity.END | Gravity.CENTER_VERTICAL));

                                    // 馆押金
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("馆押金", 75, Gravity.CENTER));
                                    }
                                    // The deposit balance and the owed penalty are both
                                    // right-aligned and formatted by formatPrice.
                                    group.add(createSingleLineTextItem(PriceFormatter.formatPrice(readerInfo.balance),
                                            75, Gravity.END | Gravity.CENTER_VERTICAL));

                                    // 欠罚金
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("欠罚金", 75, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(PriceFormatter.formatPrice(readerInfo.owePenaltySum),
                                            75, Gravity.END | Gravity.CENTER_VERTICAL));

                                    // 读者级别
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("读者级别", 85, Gravity.CENTER));
                                    }
                                    group.add(createSingleLineTextItem(TextUtils.isEmpty(readerInfo.readerJiBie) ?
                                            "--" : readerInfo.readerJiBie, 85, Gravity.CENTER));

                                    groups.add(group);
                                }

                                // Header on page 1 only, then rows and the summary.
                                if (groups.size() > 0) {
                                    if (pageNum == 1) {
                                        view.showStatisticsItems(items);
                                    }
                                    view.showStatisticsGroups(groups, readerStatisticsVo.data.totalCount, pageNum == 1);
                                    // The summary shows the reader count with the unit 人, then the
                                    // deposit total and the owed-penalty total, both formatted by
                                    // formatAmount.
                                    view.showStatisticsSummary("共 " + readerStatisticsVo.data.totalCount + " 人",
                                            "馆押金 " + PriceFormatter.formatAmount(readerStatisticsVo.data.totalSumPrice),
                                            "欠罚金 " + PriceFormatter.formatAmount(readerStatisticsVo.data.totalPenalty),
                                            null, null);
                                } else {
                                    view.showStatisticsEmpty();
                                }
                            } else {
                                view.showStatisticsEmpty();
                            }
                        } else {
                            // 1005 shows kicked_offline and 1006 shows operate_timeout. Other
                            // codes, or no data, re-enable on page 1 only.
                            if (readerStatisticsVo.data != null && readerStatisticsVo.data.errorCode == 1005) {
                                view.onStatisticsCountChanged(R.string.kicked_offline);
                            } else if (readerStatisticsVo.data != null && readerStatisticsVo.data.errorCode == 1006) {
                                view.onStatisticsCountChanged(R.string.operate_timeout);
                            } else {
                                view.setStatisticsEnabled(pageNum == 1);
                            }
                        }
                    }
                }));
    }

    /**
     * 按统计类型加载一页统计内容
     */
    public void loadStatistics(MenuBean.MenuType menuType, final int pageNum) {
        // Prepares the view before any request: page 1 calls hideStatisticsProgress and later
        // pages call clearStatistics. view is used without a null check here.
        if (pageNum == 1) {
            view.hideStatisticsProgress();
        } else {
            view.clearStatistics();
        }

        // The query condition is held by DataManager. Without one, no request is made and the view
        // shows the empty state.
        final StatisticsConditionBean conditionBean =
                DataManager.getInstance().getStatisticsCondition();

        if (conditionBean == null) {
            view.showStatisticsEmpty();
            return;
        }

        // An empty or null hall code also ends in the empty state without a request, via the else
        // branch at the end.
        String hallCode = DataManager.getInstance().getLibraryInfo().mHallCode;
        if (!TextUtils.isEmpty(hallCode)) {
            // A fresh map per call. The keys put first are hallCode, pageNo (the 1-based pageNum
            // as text) and pageCount. ArrayMap.put replaces the value of an existing key, so a
            // condition key with one of these names would override it.
            final ArrayMap<String, String> statisticsArgs = new ArrayMap<>();
            statisticsArgs.put("hallCode", hallCode);
            statisticsArgs.put("pageNo", String.valueOf(pageNum));
            // The page size is fixed at 20 records per request, which is why reader numbering on
            // page 2 starts at 21.
            statisticsArgs.put("pageCount", String.valueOf(20));
            // Single selection sends only the first selected key and value. The result list must
            // hold at least one element, since get(0) throws IndexOutOfBoundsException otherwise.
            if (conditionBean.getConditionType() == StatisticsConditionBean.ConditionType.SingleSelection) {
                List<SingleSelectionConditionBean> selectConditionResult = conditionBean.getSelectConditionResult();
                statisticsArgs.put(selectConditionResult.get(0).getKey(), selectConditionResult.get(0).getValue());
            } else if (conditionBean.getConditionType() == StatisticsConditionBean.ConditionType.MultiSelection) {
                // Multiple selection sends every selected pair. When two pairs share a key, the
                // later one wins, because put replaces the earlier value.
                List<SingleSelectionConditionBean> selectConditions = conditionBean.getSelectConditionResult();

                for (SingleSelectionConditionBean selectCondition : selectConditions) {
                    statisticsArgs.put(selectCondition.getKey(), selectCondition.getValue());
                }
            } else if (conditionBean.getConditionType() == StatisticsConditionBean.ConditionType.SingleInput) {
                // An isbn input is sent under isbn, together with conditionDesc set to ISBN: plus
                // the value. getSingleConditionKey must not be null here.
                if (conditionBean.getSingleConditionKey().equals("isbn")) {
                    statisticsArgs.put(conditionBean.getSingleConditionKey(), conditionBean.getSingleValue());
                    statisticsArgs.put("conditionDesc", "ISBN:" + conditionBean.getSingleValue());
                } else if (conditionBean.getSingleConditionKey().equals("issn")) {
                    // An issn input is also sent under the isbn key, with conditionDesc marking it
                    // as ISSN. For example, key issn with value abc gives isbn=abc and
                    // conditionDesc=ISSN:abc.
                    statisticsArgs.put("isbn", conditionBean.getSingleValue());
                    statisticsArgs.put("conditionDesc", "ISSN:" + conditionBean.getSingleValue());
                } else {
                    // Any other single-input key is sent unchanged under its own name.
                    statisticsArgs.put(conditionBean.getSingleConditionKey(), conditionBean.getSingleValue());
                }
            } else if (conditionBean.getConditionType() == StatisticsConditionBean.ConditionType.DoubleInput ||
                    conditionBean.getConditionType() == StatisticsConditionBean.ConditionType.DateSelection) {
                // Two-value inputs and date selections send a start pair and an end pair.
                // Condition types not listed here add no extra arguments.
                statisticsArgs.put(conditionBean.getStartConditionKey(), conditionBean.getStartValue());
                statisticsArgs.put(conditionBean.getEndConditionKey(), conditionBean.getEndValue());
            }

            // Each menu type goes to its own loader with the same argument map. Types not listed
            // reach default, so no request is made and the view gets nothing beyond the
            // preparation call above.
            switch (menuType) {
                case STATISTICS_BOOK:
                    loadCollectingBookStatistics(statisticsArgs, pageNum);
                    break;

                case STATISTICS_BORROW:
                    loadBorrowStatistics(statisticsArgs, pageNum);
                    break;

                case STATISTICS_RETURN:
                    loadReturnBookStatistics(statisticsArgs, pageNum);
                    break;

                case STATISTICS_READER:
                    loadReaderStatistics(statisticsArgs, pageNum);
                    break;

                case STATISTICS_DEPOSIT:
                    loadCollectingStatistics(statisticsArgs, pageNum);
                    break;

                case STATISTICS_COMPENSATE:
                    loadLostBookStatistics(statisticsArgs, pageNum);
                    break;

                case STATISTICS_PENALTY_FREE:
                    loadPenaltyFreeStatistics(statisticsArgs, pageNum);
                    break;

                case STATISTICS_ACCESSION:
                    loadAccessionStatistics(statisticsArgs, pageNum);
                    break;

                case STATISTICS_KICK_OUT_USED: //剔旧统计
                    loadObsoleteStatistics(statisticsArgs, pageNum);
                    break;

                case STATISTICS_CHECK_LOSS: //盘点减损统计
                    loadInventoryLossStatistics(statisticsArgs, pageNum);
                    break;

                case STATISTICS_LIB_CIRCULATE: //加载馆际流通统计内容
                    loadInterlibraryCirculationStatistics(statisticsArgs, pageNum);
                    break;

                case STATISTICS_CURRENT_CIRCULATE: //当前流通统计
                    loadCurrentCirculationStatistics(statisticsArgs, pageNum);
                    break;

                // Reader messages use the same hall, paging and condition arguments as the
                // statistics tables.
                case READER_MSG:
                    loadReaderMessages(statisticsArgs, pageNum);
                    break;

                default:
                    break;
            }
        } else {
            // A missing hall code shows the empty state instead of sending a request.
            view.showStatisticsEmpty();
        }
    }

    /**
     * Loads one page of reader messages, with five columns of combined width 525. Besides building
     * rows, it adds every received message to readerMessages for later use by deleteReaderMessage.
     */
    private void loadReaderMessages(final ArrayMap<String, String> statisticsArgs, final int pageNum) {
        addSubscription(DataManager.getInstance().getReaderMsgList(statisticsArgs).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ReaderMsgListVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure path shared with the statistics loaders.
                        if (view != null) {
                            view.showStatisticsRefreshing();

                            view.setStatisticsEnabled(pageNum == 1);
                        }
                    }

                    @Override
                    public void onNext(ReaderMsgListVo vo) {
                        if (view == null) return;

                        view.showStatisticsRefreshing();

                        if (vo.status == 200) {
                            // A 200 response without data shows the empty state.
                            if (vo.data != null) {
                                final List<List<StatisticsItem>> groups = new ArrayList<>();
                                final List<StatisticsItem> items = new ArrayList<>();

                                for (int i = 0; i < vo.data.resultList.size(); i++) {
                                    final ReaderMsgVo msg = vo.data.resultList.get(i);
                                    // The message is added before any cell is built, so
                                    // readerMessages grows by resultList.size() per page and keeps
                                    // arrival order. Reloading page 1 adds to the earlier entries
                                    // rather than replacing them.
                                    readerMessages.add(msg);

                                    List<StatisticsItem> group = new ArrayList<>();

                                    // 日期
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("日期", 95, Gravity.CENTER));
                                    }
                                    // createTime of 0 shows --; any other timestamp goes through
                                    // DateUtils.formatDate.
                                    String createTime = msg.createTime == 0 ? "--" : DateUtils.formatDate(msg.createTime);
                                    group.add(createSingleLineTextItem(createTime, 95, Gravity.CENTER));

                                    // 留言内容
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("留言内容", 185, Gravity.CENTER));
                                    }
                                    // The content cell has two lines and is 185 wide. It is
                                    // left-aligned when there is text and centred when it falls
                                    // back to --.
                                    group.add(createMultiLineTextItem(TextUtils.isEmpty(msg.content) ? "--" : msg.content, 185,
                                            TextUtils.isEmpty(msg.content) ? Gravity.CENTER : (Gravity.START | Gravity.CENTER_VERTICAL)));

                                    // 手机号
                                    String phone = null;
                                    // When msg.phone passes PhoneUtils.isMobileNumber, the author
                                    // cell shows the name, an HTML line break, and the number in
                                    // #007aff. phone is then kept for the cell's mPhone. A
                                    // non-mobile or empty phone shows only leaveWordName and
                                    // leaves mPhone null.
                                    String text = null;
                                    if (!TextUtils.isEmpty(msg.phone)) {
                                        if (PhoneUtils.isMobileNumber(msg.phone)) {
                                            phone = msg.phone;
                                            text = msg.leaveWordName + "<br/>\r\n<font color=#007aff>" + msg.phone + "</font>";
                                        } else {
                                            text = msg.leaveWordName;
                                        }
                                    } else {
                                        text = msg.leaveWordName;
                                    }
                                    // Html.fromHtml turns the markup into styled text. A null or
                                    // empty text skips parsing and leaves content null, which
                                    // becomes -- below.
                                    CharSequence content = TextUtils.isEmpty(text) ? null : Html.fromHtml(text);

                                    // 留言人信息
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("留言人信息", 125, Gravity.CENTER));
                                    }
                                    StatisticsItem infoItem = createMultiLineSequenceItem(TextUtils.isEmpty(content) ? "--" : content,
                                            125, Gravity.CENTER);
                                    // mOperateType 1 marks the author cell, which carries mPhone.
                                    // The detail cell below uses type 2 and carries the message id
                                    // in mId instead.
                                    infoItem.mPhone = phone;
                                    infoItem.mOperateType = 1;
                                    group.add(infoItem);

                                    // 状态
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("状态", 60, Gravity.CENTER));
                                    }
                                    // An isRead of 1 shows 已读; any other value shows 未读.
                                    String status = msg.isRead == 1 ? "已读" : "未读";
                                    group.add(createSingleLineTextItem(status, 60, Gravity.CENTER));

                                    // 操作
                                    if (i == 0) {
                                        items.add(createSingleLineTextItem("操作", 60, Gravity.CENTER));
                                    }
                                    // The 详情 label is styled in #007aff through Html.fromHtml. If
                                    // parsing produced empty text, the plain word is used.
                                    CharSequence operate = Html.fromHtml("<font color=#007aff>详情</font>");
                                    StatisticsItem operateItem = createSingleLineSequenceItem(TextUtils.isEmpty(operate) ? "详情" : operate,
                                            60, Gravity.CENTER);
                                    // The message id stored on the cell is the value a later
                                    // delete request is expected to use, through the id parameter
                                    // of deleteReaderMessage.
                                    operateItem.mId = msg.id;
                                    operateItem.mOperateType = 2;
                                    group.add(operateItem);

                                    groups.add(group);
                                }

                                // Header on page 1 only, then rows and a summary that holds just
                                // the message count with the unit 条.
                                if (groups.size() > 0) {
                                    if (pageNum == 1) {
                                        view.showStatisticsItems(items);
                                    }
                                    view.showStatisticsGroups(groups, vo.data.totalCount, pageNum == 1);
                                    view.showStatisticsSummary("共 " + vo.data.totalCount + " 条",
                                            null, null, null, null);
                                } else {
                                    view.showStatisticsEmpty();
                                }
                            } else {
                                view.showStatisticsEmpty();
                            }
                        } else {
                            // Non-200 responses use the same 1005 and 1006 handling as the
                            // statistics loaders.
                            if (vo.data != null) {
                                if (vo.data.errorCode == 1005) {
                                    view.onStatisticsCountChanged(R.string.kicked_offline);
                                } else if (vo.data.errorCode == 1006) {
                                    view.onStatisticsCountChanged(R.string.operate_timeout);
                                } else {
                                    view.setStatisticsEnabled(pageNum == 1);
                                }
                            } else {
                                view.setStatisticsEnabled(pageNum == 1);
                            }
                        }
                    }
                }));
    }

    /**
     * 删除留言
     */
    public void deleteReaderMessage(final int position, final long id) {
        // The accumulated message list is handed to DataManager before the delete request is sent,
        // so this happens even if the request fails.
        DataManager.getInstance().setReaderMsgList(readerMessages);
        // Deletes by message id. position is used only after the server reports success.
        addSubscription(DataManager.getInstance().deleteReaderMsg(id).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            // An ApiException with code 1005 or 1006 goes to
                            // onStatisticsCountChanged. Any other ApiException, and every other
                            // kind of error, calls onStatisticsSelected with error_code_500.
                            if (e instanceof ApiException) {
                                int errorCode = ((ApiException) e).getCode();
                                if (errorCode == 1005) {
                                    view.onStatisticsCountChanged(R.string.kicked_offline);
                                } else if (errorCode == 1006) {
                                    view.onStatisticsCountChanged(R.string.operate_timeout);
                                } else {
                                    view.onStatisticsSelected(R.string.error_code_500);
                                }
                            } else {
                                view.onStatisticsSelected(R.string.error_code_500);
                            }
                        }
                    }

                    @Override
                    public void onNext(Boolean success) {
                        if (view != null) {
                            // showStatisticsTotal(id) is called on every response, whether true or
                            // false. onStatisticsPageChanged(position) follows only when success
                            // is true.
                            view.showStatisticsTotal(id);

                            if (success) {
                                view.onStatisticsPageChanged(position);
                            }
                        }
                    }
                }));
    }
}
