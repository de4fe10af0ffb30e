/*
 * Presenter that catalogues a book into one storeroom and then prints labels for the copies the
 * server creates. loadCatalogueInfo fills the shared fields catalogueCode, rememberMode and
 * codeType. loadBookInfo may set libraryBookId, and addBook sends all of these with the form
 * values. addBook's result goes through addBookObserver, which builds PrintEntity objects and
 * passes them to PrinterManager. Network calls subscribe on the io scheduler and deliver on the
 * main thread, and printer callbacks reach the view through mainHandler, so loadCatalogueInfo
 * should succeed before addBook is called.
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
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.remote.error.BusinessException;
import com.cynorix.cloundlibrary.manager.inventory.view.BookManageView;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CatalogueAddBookTempVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CatalogueBookInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CatalogueShelfNumVo;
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

/**
 * Talks to the BookManageView held in the inherited view field, which may become null while a
 * request is running. Every request is registered with addSubscription.
 */
public class CatalogueAddPresenter extends BasePresenter<BookManageView> implements Presenter {

    /**
     * Fixed at construction and sent in the catalogue-info request, the shelf-number requests and
     * the add request as storeroom.
     */
    private final int                 storeroomId;//书库ID
    private final int                 bookNumberType;//书号类型
    private final int                 baseNum;//基数
    /**
     * Reset to "" at the start of loadCatalogueInfo, then set from the catalogue-number response
     * and sent as catalogueCode by addBook.
     */
    private       String              catalogueCode;//书目编号
    /**
     * Stays 0 unless loadBookInfo found an existing book. It is cleared again after a successful
     * add or on error code 2303.
     */
    private       int                 libraryBookId;//书在该图书馆的ID
    /**
     * mainHandler is bound to the main looper so printer callbacks can reach the view. A
     * rememberMode of 2 makes addBook skip shelf-number validation and changes the label layout.
     */
    private       Handler             mainHandler;    private       int                 rememberMode; //图书排架类型
    /**
     * Only read when rememberMode is 2: a value of 0 or 1 prints labels with a blank storeroom
     * name.
     */
    private       int                 codeType;//编码类型

    /**
     * The num argument becomes baseNum, which is passed to every shelf-number lookup and sent in
     * the add request.
     */
    public CatalogueAddPresenter(int storeroomId, int bookNumberType, int num) {
        this.storeroomId = storeroomId;
        this.bookNumberType = bookNumberType;
        this.baseNum = num;

        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * One shared observer for every addBook call, whichever request path produced the result.
     */
    private Observer<CatalogueAddBookTempVo> addBookObserver = new Observer<CatalogueAddBookTempVo>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // The view can be detached before the response arrives, so results are dropped when it
            // is null.
            if (view == null)
                return;

            view.showLoading();
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                // Server codes 2000 and 2110 both give the same shelf-number error text. Code 2303
                // clears libraryBookId and passes the server message to showBarcode, 1005 and 1006
                // map to fixed string resources, and any other code shows the server's own
                // message.
                switch (apiException.getCode()) {
                    case 2000:
                    case 2110:
                        view.showMessage("排架号错误！");
                        break;

                    case 2303:
                        libraryBookId = 0;
                        view.showBarcode(apiException.getErrorMessage());
                        break;

                    case 1005:
                        view.showCount(R.string.kicked_offline);
                        break;

                    case 1006:
                        view.showCount(R.string.operate_timeout);
                        break;

                    default:
                        view.showMessage(apiException.getErrorMessage());
                        break;
                }
            } else {
                // Any throwable that is not an ApiException is reported as a network fault.
                view.showTabIndex(R.string.network_fault);
            }
        }

        @Override
        public void onNext(CatalogueAddBookTempVo vo) {
            if (view == null)
                return;

            view.showLoading();
            // A status of 200 means the copies were added. libraryBookId is cleared so the next
            // add does not point at the same existing book, and each list item becomes one label.
            if (vo.status == 200) {
                libraryBookId = 0;
                List<PrintEntity> mPrints = new ArrayList<>();
                if (vo.data.list != null) {
                    for (int i = 0; i < vo.data.list.size(); i++) {
                        CatalogueAddBookTempVo.AddTempResultVo bookTemp = vo.data.list.get(i);
                        String libraryHallCode = bookTemp.belongLibraryHallCode;
                        String frameCode = bookTemp.frameCode;
                        String descName = bookTemp.descName;
                        // Only the part before the first colon is printed: "I247.5:1" becomes
                        // "I247.5", and a value with no colon is kept whole.
                        String classificationNo = bookTemp.classificationNumber.split(":")[0];
                        String typeNo;
                        // authorCode is preferred over the numeric verietyCode, and auxiliaryNo is
                        // appended to whichever is used. For example, authorCode "W12" with
                        // auxiliaryNo "-2" gives "W12-2".
                        if (TextUtils.isEmpty(bookTemp.authorCode)) {
                            typeNo = String.valueOf(bookTemp.verietyCode);
                        } else {
                            typeNo = bookTemp.authorCode;
                        }
                        if (!TextUtils.isEmpty(bookTemp.auxiliaryNo)) {
                            typeNo = typeNo + bookTemp.auxiliaryNo;
                        }
                        String isbn = bookTemp.fullBarNumber;
                        String bookNo1;
                        String bookNo2;
                        // The length of regionCode decides where barNumber is split. With
                        // regionCode "AB" and barNumber "AB001234", the two parts are "AB" and
                        // "001234". Without a regionCode, the whole number goes in the first part
                        // and the second is empty.
                        if (TextUtils.isEmpty(bookTemp.regionCode)) {
                            bookNo1 = bookTemp.barNumber;
                            bookNo2 = "";
                        } else {
                            bookNo1 = bookTemp.barNumber.substring(0, bookTemp.regionCode.length());
                            bookNo2 = bookTemp.barNumber.substring(bookTemp.regionCode.length(), bookTemp.barNumber.length());
                        }
                        PrintEntity print = new PrintEntity();
                        print.setHallCode(libraryHallCode);
                        // In mode 2 the frame code is always blank, and the storeroom name appears
                        // only when codeType is not 0 or 1. In other modes the storeroom name is
                        // printed only beside a non-empty frame code.
                        if (rememberMode == 2) {
                            if (codeType == 0 || codeType == 1) {
                                print.setStoreroomName("");
                            } else {
                                print.setStoreroomName(descName);
                            }
                            print.setFrameCode("");
                        } else {
                            if (TextUtils.isEmpty(frameCode)) {
                                print.setStoreroomName("");
                            } else {
                                print.setStoreroomName(descName);
                            }
                            print.setFrameCode(frameCode);
                        }
                        print.setClassificationNumber(classificationNo);
                        print.setVerietyCode(typeNo);
                        print.setFullBarNumber(isbn);
                        print.setBarNumber(bookNo1);
                        print.setBarNumberTwo(bookNo2);

                        mPrints.add(print);
                    }
                }

                // A missing list leaves mPrints empty, and printEntities then returns without
                // printing.
                printEntities(mPrints);
            } else {
                // Any status other than 200 is reported as a network fault, and libraryBookId is
                // kept.
                view.showTabIndex(R.string.network_fault);
            }
        }
    };

    /**
     * Shows a printing notice, then hands the whole list to PrinterManager in one call. Each
     * listener callback posts its view updates through mainHandler, so they run on the main looper
     * whatever thread calls the listener, and they are skipped if the view is gone by then.
     */
    private void printEntities(List<PrintEntity> mPrints) {
        if (mPrints.size() == 0)
            return;

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (view == null)
                    return;
                view.showIsbn("正在打印...");
            }
        });
        // On success the view gets showBookRemoved and showLoadMoreDone, on failure it gets a
        // print-failed message, and on cancel it only gets showLoading.
        PrinterManager.getInstance().printEntities(mPrints, new PrinterManager.PrintListener() {
            @Override
            public void onFailure(String msg) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null)
                            return;
                        view.showLoading();
                        view.showMessage("打印失败！");
                    }
                });
            }

            @Override
            public void onSuccess() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null)
                            return;
                        view.showLoading();
                        view.showBookRemoved();
                        view.showLoadMoreDone();
                    }
                });
            }

            @Override
            public void cancel() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null)
                            return;
                        view.showLoading();
                    }
                });
            }
        });
    }

    /**
     * Clears catalogueCode and libraryBookId before the request, so a failed lookup never leaves
     * values from an earlier catalogue behind. The view is used here without a null check, so this
     * must be called while a view is attached.
     */
    public void loadCatalogueInfo() {
        catalogueCode = "";
        libraryBookId = 0;
        DataManager dataManager = DataManager.getInstance();
        String hallCode = dataManager.getLoginInfo().mHallCode;
        // With no hall code in the login info, the view is told the session is offline and no
        // request is made.
        if (hallCode == null) {
            view.showCount(R.string.kicked_offline);
            return;
        }
        view.hideLoading();
        addSubscription(dataManager.getCatalogueNumLibInfo(hallCode, storeroomId, bookNumberType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CatalogueNumLibInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null)
                            return;

                        // Codes 1005 and 1006 get their own messages, and every other failure,
                        // including non-API errors, ends in showEmpty.
                        if (e instanceof ApiException) {
                            ApiException mApiException = (ApiException) e;
                            switch (mApiException.getCode()) {
                                case 1005:
                                    view.showCount(R.string.kicked_offline);
                                    break;

                                case 1006:
                                    view.showCount(R.string.operate_timeout);
                                    break;

                                default:
                                    view.showEmpty();
                                    break;
                            }
                        } else {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onNext(CatalogueNumLibInfo vo) {
                        if (view == null)
                            return;

                        view.showRefreshDone();
                        // The response carries two parts: mNum supplies the catalogue code, and
                        // mLibInfo supplies the shelving mode and code type as index values.
                        // showRefreshing is called with true only for mode 2.
                        catalogueCode = vo.mNum.data.value;
                        rememberMode = vo.mLibInfo.data.needRemeber.index;
                        codeType = vo.mLibInfo.data.codeType.index;
                        if (rememberMode == 2) {
                            view.showRefreshing(true);
                        } else {
                            view.showRefreshing(false);
                        }
                    }
                }));
    }

    /**
     * Asks the server for a shelf number built from baseNum, the class and type numbers, the ISBN,
     * the version and this storeroom. On status 200 the returned value goes to showVersion.
     */
    public void loadShelfNumber(String classNo, String typeNo, String isbn, int version) {
        view.showIsbn("加载中...");
        addSubscription(DataManager.getInstance().getShelfNumber(baseNum, classNo, typeNo, isbn, version, storeroomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CatalogueShelfNumVo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null)
                            return;

                        view.showLoading();
                        if (e instanceof ApiException) {
                            ApiException mApiException = (ApiException) e;
                            switch (mApiException.getCode()) {
                                case 1005:
                                    view.showCount(R.string.kicked_offline);
                                    break;
                                case 1006:
                                    view.showCount(R.string.operate_timeout);
                                    break;
                                default:
                                    view.showMessage(mApiException.getErrorMessage());
                                    break;

                            }
                        } else {
                            view.showTabIndex(R.string.network_fault);
                        }
                    }

                    @Override
                    public void onNext(CatalogueShelfNumVo vo) {
                        if (view == null)
                            return;

                        view.showLoading();
                        if (vo.status == 200) {
                            view.showVersion(vo.data.value);
                        } else {
                            view.showTabIndex(R.string.network_fault);
                        }
                    }
                }));
    }

    /**
     * True for modes 0 and 1 and false for 2 or any other value. Before loadCatalogueInfo
     * succeeds, rememberMode still holds its default of 0, so this returns true.
     */
    public boolean isRememberOff() {
        return rememberMode == 0 || rememberMode == 1;
    }

    public void addBook(String author, String classNo, String isbn, String press, String price,
                        String properTitle, String secondTitle, String sectionName, String sectionNumber,
                        String publishMonth, String publishYear, String frameCode, int version) {
        // The printer must already be connected, because a successful add goes straight to
        // printing. Without a connection, nothing is sent.
        if (!PrinterManager.getInstance().isConnected()) {
            view.showMessage("打印机控件未启动！");
            return;
        }

        // secondTitle, sectionName and sectionNumber are left out when empty, and version is sent
        // under the key replicaRate. A JSONException is only logged, so the request still goes out
        // with whatever keys were put before it.
        final JSONObject mRequestParams = new JSONObject();
        try {
            mRequestParams.put("author", author);
            mRequestParams.put("baseNum", baseNum);
            mRequestParams.put("bookNumberType", bookNumberType);
            mRequestParams.put("catalogueCode", catalogueCode);
            mRequestParams.put("classificationNumber", classNo);
            mRequestParams.put("frameCode", frameCode);
            mRequestParams.put("isbn", isbn);
            mRequestParams.put("libraryBookId", libraryBookId);
            mRequestParams.put("press", press);
            mRequestParams.put("price", price);
            mRequestParams.put("properTitle", properTitle);
            if (!TextUtils.isEmpty(secondTitle)) {
                mRequestParams.put("secondTitle", secondTitle);
            }
            if (!TextUtils.isEmpty(sectionName)) {
                mRequestParams.put("sectionName", sectionName);
            }
            if (!TextUtils.isEmpty(sectionNumber)) {
                mRequestParams.put("sectionNumber", sectionNumber);
            }
            mRequestParams.put("publishDateMonth", publishMonth);
            mRequestParams.put("publishDateYear", publishYear);
            mRequestParams.put("replicaRate", version);
            mRequestParams.put("storeroom", storeroomId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        view.showIsbn("加载中...");
        DataManager dataManager = DataManager.getInstance();
        Observable<CatalogueAddBookTempVo> observable;
        // Mode 2 submits the book directly. Any other mode first asks for a shelf number, with
        // frameCode passed in the type-number position.
        if (rememberMode == 2) {
            observable = dataManager.addBookTemp(mRequestParams);
        } else {
            // 先校验排架号，成功后再提交
            observable = dataManager.getShelfNumber(baseNum, classNo, frameCode, isbn, version, storeroomId)
                    .flatMap(new Func1<CatalogueShelfNumVo, Observable<CatalogueAddBookTempVo>>() {
                        @Override
                        public Observable<CatalogueAddBookTempVo> call(CatalogueShelfNumVo vo) {
                            if (vo.status == 200) {
                                return DataManager.getInstance().addBookTemp(mRequestParams);
                            } else {
                                // A non-200 validation result becomes a BusinessException carrying
                                // the server's error code and message, which ends the chain before
                                // addBookTemp is called and is delivered to
                                // addBookObserver.onError.
                                throw new BusinessException(vo.data.errorCode, vo.data.message);
                            }
                        }
                    });
        }
        // Both paths report through addBookObserver, which clears libraryBookId after a successful
        // add.
        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addBookObserver));
    }

    public void loadBookInfo(String isbn, String barcode) {
        // An empty barcode is rejected locally with a message, and no request is made.
        if (TextUtils.isEmpty(barcode)) {
            view.showMessage("书号不能为空！");
            return;
        }

        view.showIsbn("加载中...");
        addSubscription(DataManager.getInstance().getCatalogueBookInfo(isbn, barcode, bookNumberType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CatalogueBookInfoVo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null)
                            return;

                        // Every error on this lookup is shown as a network fault, without checking
                        // error codes.
                        view.showLoading();
                        view.showTabIndex(R.string.network_fault);
                    }

                    @Override
                    public void onNext(CatalogueBookInfoVo vo) {
                        if (view == null)
                            return;

                        view.showLoading();
                        // A 200 status with data stores the book's libraryBookId, which the next
                        // addBook sends so the copies attach to that existing book. Each book
                        // field then goes to a fixed view method, for example properTitle to
                        // showPrice and author to showCategory.
                        if (vo.status == 200) {
                            if (vo.data != null) {
                                libraryBookId = vo.data.book.libraryBookId;

                                view.showPrice(vo.data.book.properTitle);
                                view.showSubtitle(vo.data.book.secondTitle);
                                view.showCoverUrl(vo.data.book.sectionNumber);
                                view.showLocation(vo.data.book.sectionName);
                                // The price is shown only when present, and it must parse as a
                                // number, because parseDouble throws on non-numeric text.
                                if (!TextUtils.isEmpty(vo.data.book.price)) {
                                    view.showScore(Double.parseDouble(vo.data.book.price));
                                }
                                view.showTitle(vo.data.book.press);
                                view.showCategory(vo.data.book.author);
                                view.showPublisher(vo.data.book.classificationNumber);
                                view.showRemark(vo.data.book.publishDateYear);
                                view.showAuthor(vo.data.book.publishDateMonth);
                            } else {
                                view.showNoBook();
                            }
                        } else if (vo.status == 417) {
                            view.showNoBook();
                        } else {
                            if (vo.data != null) {
                                // For other statuses the error code is read from the response
                                // body, and codes 1005 and 1006 get their own messages.
                                switch (vo.data.errorCode) {
                                    case 1005:
                                        view.showCount(R.string.kicked_offline);
                                        break;

                                    case 1006:
                                        view.showCount(R.string.operate_timeout);
                                        break;

                                    default:
                                        view.showTabIndex(R.string.network_fault);
                                        break;
                                }
                            } else {
                                view.showTabIndex(R.string.network_fault);
                            }
                        }
                    }
                }));
    }

    /**
     * Returns null before loadCatalogueInfo is first called, and "" after a call until its
     * response arrives.
     */
    public String getCatalogueCode() {
        return catalogueCode;
    }
}
