/*
 * Drives a book-cataloguing screen: it loads the numbering state for a storeroom, looks up a book
 * by ISBN, fetches shelf numbers and publication time types, and submits a book to a temporary
 * list, then prints a label for each copy the server returns. initNumberLibrary has to finish
 * first, because it sets catalogueCode, needRemember and codeType, which later requests and label
 * layout read. loadBookInfo then stores classificationNumber, serialType and libraryBookId, and
 * addCatalogueBook sends them. The add result goes to the shared addBookObserver, which builds
 * PrintEntity objects and passes them to printEntities. Every request runs on the io scheduler and
 * delivers on the main thread.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.CatalogueNumLibInfo;
import com.cynorix.cloundlibrary.manager.bean.PrintEntity;
import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.remote.error.BusinessException;
import com.cynorix.cloundlibrary.manager.inventory.view.BookFilterView;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CatalogueAddBookTempVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CatalogueBookInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CatalogueShelfNumVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.PublicationTimeTypeResultVo;
import com.cynorix.cloundlibrary.manager.util.PrinterManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CataloguePrintPresenter extends BasePresenter<BookFilterView> implements Presenter {

    /**
     * Fixed by the constructor and sent with every request that needs storeroom, number type or
     * base number.
     */
    private final int storeroom;
    private final int bookNumberType;
    private final int baseNum;
    private final List<SingleSelectionConditionBean> conditionList = new ArrayList<>();

    /**
     * Number value loaded by initNumberLibrary; it is cleared to "" each time that method starts
     * and is sent with book lookups and adds.
     */
    private String catalogueCode;
    /**
     * Index of the library setting loaded by initNumberLibrary. The value 2 makes addCatalogueBook
     * skip the shelf-number check and leaves frame codes off the labels. It stays 0 until the
     * first load succeeds.
     */
    private int needRemember;
    /**
     * Index loaded with needRemember; it only matters when needRemember is 2, where 0 or 1 blanks
     * the storeroom name on labels.
     */
    private int codeType;
    /**
     * Book id from the last loadBookInfo, with 0 meaning none. It is cleared after a successful
     * add or error 2303, so the next add does not reuse it.
     */
    private int libraryBookId;
    /**
     * Set by loadBookInfo and sent as the "author" field in addCatalogueBook, separate from the
     * classificationNumber argument of that call.
     */
    private String classificationNumber;
    /**
     * Reset to -1 by initNumberLibrary and set from the looked-up book's serial type.
     */
    private int serialType;

    public CataloguePrintPresenter(int storeroom, int bookNumberType, int baseNum) {
        this.storeroom = storeroom;
        this.bookNumberType = bookNumberType;
        this.baseNum = baseNum;
    }

    /**
     * Called from addBookObserver.onNext with the labels built for one add result.
     */
    private void printEntities(List<PrintEntity> entities) {
        // An empty list returns at once, so no "printing" text is shown and the printer is not
        // called.
        if (entities.size() == 0) {
            return;
        }
        // Posting queues the status text on the main looper even though the caller already runs
        // there.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                view.showIsbn("正在打印...");
            }
        });

        // The printer callbacks may arrive on any thread, so each one posts its view updates
        // through mainHandler. Each also checks view for null, because the screen can detach while
        // printing runs.
        PrinterManager.getInstance().printEntities(entities, new PrinterManager.PrintListener() {
            @Override
            public void onSuccess() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.showLoading();
                        view.showMessage("已入清单！");
                        view.showRefreshDone();
                    }
                });
            }

            @Override
            public void onFailure(String errorCode) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.showLoading();
                        view.showMessage("打印失败！");
                    }
                });
            }

            @Override
            public void cancel() {
                // A cancel shows the same failure message as onFailure.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.showLoading();
                        view.showMessage("打印失败！");
                    }
                });
            }
        });
    }

    /**
     * One observer shared by every addCatalogueBook subscription. It is used both for the direct
     * add and for the add chained after the shelf-number check, so it also receives errors thrown
     * in that check.
     */
    private final Observer<CatalogueAddBookTempVo> addBookObserver = new Observer<CatalogueAddBookTempVo>() {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            if (view == null) return;
            view.showLoading();
            // Server errors are told apart by code: 1005 and 1006 show session messages, 2303 also
            // clears libraryBookId, and 2000/2110 show a fixed shelf-number error. Any other
            // Throwable is reported as a network fault.
            if (e instanceof ApiException) {
                ApiException exception = (ApiException) e;
                switch (exception.getCode()) {
                    case 1005:
                        view.showCount(R.string.kicked_offline);
                        break;
                    case 1006:
                        view.showCount(R.string.operate_timeout);
                        break;
                    case 2303:
                        libraryBookId = 0;
                        view.showErrorTip(exception.getErrorMessage());
                        break;
                    case 2000:
                    case 2110:
                        view.showMessage("排架号错误！");
                        break;
                    default:
                        view.showMessage(exception.getErrorMessage());
                        break;
                }
            } else {
                view.showTabIndex(R.string.network_fault);
            }
        }

        @Override
        public void onNext(CatalogueAddBookTempVo result) {
            if (view == null) return;
            view.showLoading();

            // Any status other than 200 is shown as a network fault, and no labels are printed.
            if (result.status != 200) {
                view.showTabIndex(R.string.network_fault);
            } else {
                libraryBookId = 0;

                List<PrintEntity> entities = new ArrayList<>();
                if (result.data.list != null) {
                    // One label is built per returned entry; a null list still reaches
                    // printEntities as an empty list, which prints nothing.
                    for (int i = 0; i < result.data.list.size(); i++) {
                        CatalogueAddBookTempVo.AddTempResultVo cbTemp = result.data.list.get(i);
                        String hallCode = cbTemp.belongLibraryHallCode;   //馆区代码;
                        String frameCode = cbTemp.frameCode;              //书架号;
                        String descName = cbTemp.descName;

                        // Keeps only the text before the first colon, so "ABC:2" becomes "ABC"; a
                        // value without a colon is kept whole.
                        String classificationNumber = cbTemp.classificationNumber.split(":")[0];//分类号;
                        // Falls back to the numeric verietyCode when authorCode is empty, then
                        // appends auxiliaryNo. For example, authorCode "", verietyCode 12 and
                        // auxiliaryNo "a" give "12a".
                        String authorCode = TextUtils.isEmpty(cbTemp.authorCode) ?
                                String.valueOf(cbTemp.verietyCode) : cbTemp.authorCode;  //作者号;
                        if (!TextUtils.isEmpty(cbTemp.auxiliaryNo)) {
                            authorCode += cbTemp.auxiliaryNo;                                //辅助号;
                        }
                        String fullBarNumber = cbTemp.fullBarNumber;      //条形码;

                        String layerCode;
                        String regionCode;
                        // The bar number is split at the length of regionCode. With regionCode
                        // "AB" and barNumber "0012345", layerCode is "00" and regionCode becomes
                        // "12345". barNumber must be at least as long as regionCode, or substring
                        // throws.
                        if (TextUtils.isEmpty(cbTemp.regionCode)) {
                            layerCode = cbTemp.barNumber;
                            regionCode = "";
                        } else {
                            layerCode = cbTemp.barNumber.substring(0, cbTemp.regionCode.length());
                            regionCode = cbTemp.barNumber.substring(cbTemp.regionCode.length(), cbTemp.barNumber.length());
                        }
                        PrintEntity printEntity = new PrintEntity();
                        printEntity.setHallCode(hallCode);
                        // In mode 2 the label never shows a frame code, and the storeroom name
                        // appears only when codeType is neither 0 nor 1. Otherwise the name is
                        // shown only when the entry has a frame code.
                        if (needRemember == 2) {
                            if (codeType == 0 || codeType == 1) {
                                printEntity.setStoreroomName("");
                            } else {
                                printEntity.setStoreroomName(descName);
                            }
                            printEntity.setFrameCode("");
                        } else {
                            if (TextUtils.isEmpty(frameCode)) {
                                printEntity.setStoreroomName("");
                            } else {
                                printEntity.setStoreroomName(descName);
                            }
                            printEntity.setFrameCode(frameCode);
                        }
                        printEntity.setClassificationNumber(classificationNumber);
                        printEntity.setVerietyCode(authorCode);
                        printEntity.setFullBarNumber(fullBarNumber);
                        printEntity.setBarNumber(layerCode);
                        printEntity.setBarNumberTwo(regionCode);
                        entities.add(printEntity);
                    }
                }
                printEntities(entities);
            }
        }
    };

    /**
     * Bound to the main looper, so posted runnables run on the UI thread. It is declared after
     * addBookObserver, but that observer only reads it when callbacks fire, after construction.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void addCatalogueBook(String classificationNumber, final String isbn, String press,
                                 String price, String properTitle, final String publishDateYear,
                                 String startIssueNum, String endIssueNum, int publicationTimeType,
                                 String frameCode, final int replicaRate) {
        // The printer link is checked before anything is sent, so no book is added when its labels
        // could not be printed.
        if (!PrinterManager.getInstance().isConnected()) {
            view.showMessage("打印机控件未启动！");
            return;
        }
        final JSONObject json = new JSONObject();
        try {
            // Values come partly from the arguments and partly from state set by initNumberLibrary
            // and loadBookInfo, so those calls should come first.
            json.put("author", this.classificationNumber);
            json.put("baseNum", baseNum);
            json.put("bookNumberType", bookNumberType);
            json.put("catalogueCode", catalogueCode);
            json.put("classificationNumber", classificationNumber);
            json.put("frameCode", frameCode);
            json.put("isbn", isbn);
            json.put("libraryBookId", libraryBookId);
            json.put("press", press);
            json.put("price", price);
            json.put("properTitle", properTitle);
            json.put("publicationTimeType", publicationTimeType);
            json.put("publishDateYear", publishDateYear);
            json.put("replicaRate", replicaRate);
            json.put("serialType", serialType);
            json.put("startIssueNum", startIssueNum);
            json.put("endIssueNum", endIssueNum);
            json.put("storeroom", storeroom);
            json.put("source", -1);//录入来源
        } catch (JSONException e) {
            e.printStackTrace();
        }

        view.showIsbn("加载中...");
        Observable<CatalogueAddBookTempVo> observable;
        // Mode 2 adds directly; every other mode goes through the shelf-number check below.
        if (needRemember == 2) {
            observable = DataManager.getInstance().addBookTemp(json);
        } else {
            // the shelf number is checked first, the book is only added when that succeeds
            observable = DataManager.getInstance().getShelfNum(baseNum, classificationNumber,
                    frameCode, isbn, replicaRate, storeroom).flatMap(new Func1<CatalogueShelfNumVo, Observable<CatalogueAddBookTempVo>>() {
                @Override
                public Observable<CatalogueAddBookTempVo> call(CatalogueShelfNumVo catalogueShelfNumVo) {
                    // A non-200 shelf-number reply is thrown as BusinessException, which skips the
                    // add and ends in addBookObserver.onError.
                    if (catalogueShelfNumVo.status == 200) {
                        return DataManager.getInstance().addBookTemp(json);
                    } else {
                        throw new BusinessException(catalogueShelfNumVo.data.errorCode, catalogueShelfNumVo.data.message);
                    }
                }
            });
        }
        addSubscription(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(addBookObserver));
    }

    public void loadBookInfo(String catalogueCode, String isbn) {
        // An empty ISBN is rejected before any request is made.
        if (TextUtils.isEmpty(isbn)) {
            view.showMessage("书号不能为空！");
            return;
        }

        view.showIsbn("加载中...");
        addSubscription(DataManager.getInstance()
                .getBookInfo(catalogueCode, isbn, bookNumberType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CatalogueBookInfoVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;

                        view.showLoading();
                        view.showTabIndex(R.string.network_fault);
                    }

                    @Override
                    public void onNext(CatalogueBookInfoVo result) {
                        if (view == null) return;
                        view.showLoading();

                        // A 200 reply with null data, or a 417 reply, both count as "not found"
                        // and show the empty state.
                        if (result.status == 200) {
                            if (result.data != null) {
                                view.showPrice(result.data.book.properTitle);
                                view.showTitle(result.data.book.press);
                                // The publication time type is optional and only pushed to the
                                // view when present, but serialType below is read without a null
                                // check.
                                if (result.data.book.publicationTimeType != null) {
                                    SingleSelectionConditionBean bean = new SingleSelectionConditionBean(
                                            result.data.book.publicationTimeType.name,
                                            String.valueOf(result.data.book.publicationTimeType.index),
                                            result.data.book.publicationTimeType.desc);
                                    view.showSelectedCondition(bean);
                                }
                                // The price string is parsed as a float, so a null or non-numeric
                                // price throws here.
                                view.showScore(Float.parseFloat(result.data.book.price));
                                view.showPublisher(result.data.book.classificationNumber);
                                view.showRemark(result.data.book.publishDateYear);

                                // These three values are kept for the next addCatalogueBook
                                // request.
                                classificationNumber = result.data.book.classificationNumber;
                                serialType = result.data.book.serialType.index;
                                libraryBookId = result.data.book.libraryBookId;
                                view.showReset();
                            } else {
                                view.showEmpty();
                            }
                        } else if (result.status == 417) {
                            view.showEmpty();
                        } else if (result.data != null && (result.data).errorCode == 1005) {
                            view.showCount(R.string.kicked_offline);
                        } else if (result.data != null && (result.data).errorCode == 1006) {
                            view.showCount(R.string.operate_timeout);
                        } else {
                            view.showTabIndex(R.string.network_fault);
                        }
                    }
                }));
    }

    public String getCatalogueCode() {
        return catalogueCode;
    }

    /**
     * Must complete before addCatalogueBook and label printing, since it supplies catalogueCode,
     * needRemember and codeType.
     */
    public void initNumberLibrary() {
        // Per-book state is cleared before the request, so a failed load does not leave values
        // from an earlier book.
        catalogueCode = "";
        libraryBookId = 0;
        classificationNumber = "";
        serialType = -1;

        String hallCode = DataManager.getInstance().getLoginInfo().mHallCode;
        // A missing hall code is treated as a lost login, and no request is made.
        if (hallCode == null) {
            view.showCount(R.string.kicked_offline);
            return;
        }
        view.hideLoading();

        addSubscription(DataManager.getInstance()
                .getNumLibInfo(hallCode, storeroom, bookNumberType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CatalogueNumLibInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;

                        // Apart from the two session codes, every failure, whether API or not,
                        // shows the barcode state.
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            switch (exception.getCode()) {
                                case 1005:
                                    view.showCount(R.string.kicked_offline);
                                    break;
                                case 1006:
                                    view.showCount(R.string.operate_timeout);
                                    break;
                                default:
                                    view.showBarcode();
                                    break;
                            }
                        } else {
                            view.showBarcode();
                        }
                    }

                    @Override
                    public void onNext(CatalogueNumLibInfo result) {
                        if (view == null) return;
                        view.showContent();

                        // Stores the number value and both setting indexes, and tells the view
                        // whether mode 2 is active.
                        catalogueCode = result.mNum.data.value;
                        needRemember = result.mLibInfo.data.needRemeber.index;
                        codeType = result.mLibInfo.data.codeType.index;
                        view.showRefreshing(needRemember == 2);
                    }
                }));
    }

    /**
     * Shows the computed shelf number through showVersion. The replicaRate argument is not used
     * here; a fixed 1 is sent instead.
     */
    public void loadShelfNum(String classificationNumber, String authorCode, String auxiliaryCode,
                             int replicaRate) {
        view.showIsbn("加载中...");
        addSubscription(DataManager.getInstance()
                .getShelfNum(baseNum, classificationNumber, authorCode, auxiliaryCode, 1, storeroom)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CatalogueShelfNumVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        view.showLoading();

                        // Only ApiException carries a code; any other error is reported as a
                        // network fault.
                        if (!(e instanceof ApiException)) {
                            view.showTabIndex(R.string.network_fault);
                            return;
                        }
                        ApiException exception = (ApiException) e;
                        switch (exception.getCode()) {
                            case 1005:
                                view.showCount(R.string.kicked_offline);
                                break;
                            case 1006:
                                view.showCount(R.string.operate_timeout);
                                break;
                            default:
                                view.showMessage(exception.getErrorMessage());
                                break;
                        }
                    }

                    @Override
                    public void onNext(CatalogueShelfNumVo result) {
                        if (view == null) return;
                        view.showLoading();

                        // The value is shown only for status 200; other statuses become a network
                        // fault without checking data.
                        if (result.status == 200) {
                            view.showVersion(result.data.value);
                        } else {
                            view.showTabIndex(R.string.network_fault);
                        }
                    }
                }));
    }

    public void loadPublicationTimeTypes() {
        // Needs a login hall code like initNumberLibrary; without it, the kicked-offline message
        // is shown and nothing is loaded.
        String hallCode = DataManager.getInstance().getLoginInfo().mHallCode;
        if (hallCode == null) {
            view.showCount(R.string.kicked_offline);
            return;
        }

        if (conditionList.size() > 0) {
            ((BookFilterView) view).showConditions(conditionList);
        } else {
            view.showIsbn("加载中...");
            addSubscription(DataManager.getInstance()
                    .getPublicationTimeTypeResult(hallCode)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<PublicationTimeTypeResultVo>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view == null) return;
                            view.showLoading();

                            view.showTabIndex(R.string.network_fault);
                        }

                        @Override
                        public void onNext(PublicationTimeTypeResultVo result) {
                            if (view == null) return;
                            view.showLoading();

                            if (result.status == 200) {
                                // A 200 reply with null data ends after showLoading, and no
                                // conditions are shown.
                                if (result.data != null) {
                                    // Each entry becomes a condition whose second field is its
                                    // numeric value as a string.
                                    List<SingleSelectionConditionBean> conditionList =
                                            new ArrayList<>();
                                    for (PublicationTimeTypeResultVo.PublicationTimeTypeVo vo :
                                            result.data.resultList) {
                                        SingleSelectionConditionBean bean = new SingleSelectionConditionBean(
                                                vo.name, String.valueOf(vo.value), vo.desc);
                                        conditionList.add(bean);
                                    }
                                    ((BookFilterView) view).showConditions(conditionList);
                                }
                            } else if (result.status == 417) {
                                ((BookFilterView) view).showMessage(result.data.message);
                            } else if (result.data != null && result.data.errorCode == 1005) {
                                view.showCount(R.string.kicked_offline);
                            } else if (result.data != null && result.data.errorCode == 1006) {
                                view.showCount(R.string.operate_timeout);
                            } else {
                                view.showTabIndex(R.string.network_fault);
                            }
                        }
                    }));
        }
    }

    /**
     * True for setting indexes 0 and 1. It also returns true before initNumberLibrary has
     * succeeded, because needRemember starts at 0.
     */
    public boolean isShelfNumberOptional() {
        return needRemember == 0 || needRemember == 1;
    }
}
