/*
 * Drives the book-shelving screen. searchBookByCode looks a book up by barcode and keeps it in
 * currentBook. Depending on action and mode, it then prints a label at once, loads a
 * classification number, asks the server for a frame code, or fills the form for editing. saveBook
 * validates the edited fields, may check the frame code through checkFrameCode, and hands them to
 * updateBook. updateBook builds and prints a label when label fields changed or action is 1. Every
 * request runs on the io scheduler, reports on the main thread and is registered with
 * addSubscription; codeType and searchModel stay 0 until loadLibraryInfo succeeds.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.LibraryBean;
import com.cynorix.cloundlibrary.manager.bean.PrintEntity;
import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.inventory.view.BookShelvingView;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.BookInfoResponseVo;
import com.cynorix.cloundlibrary.manager.util.PhoneUtils;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;
import com.cynorix.cloundlibrary.manager.util.PrinterManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookShelvingPresenter extends BasePresenter<BookShelvingView> implements Presenter {
    /**
     * Storeroom chosen for the screen; -1 means keep the book's own storeroom, any other value
     * overrides it, and 1 also triggers the storeroom tip.
     */
    private final int storeroom;
    /**
     * Selects the flow: 1 and 3 request a frame code right after the search, 2 prints labels
     * without a frame code, and 4 prefixes short barcodes with the hall code.
     */
    private final int mode;
    /**
     * Selects what follows a search or save: 1 always prints after saving, 2 shows the found state
     * instead of enabling edits, 3 prints immediately, and 4 loads the classification number.
     */
    private final int action;
    /**
     * Cache of publication time types; loadConditions fills it only on a successful fetch and
     * reuses it afterwards, and nothing here clears it.
     */
    private final List<SingleSelectionConditionBean> conditions = new ArrayList<>();
    /**
     * Index of the library's code type; values 0 and 1 blank the storeroom name on labels in the
     * cases buildPrintEntity checks.
     */
    private int codeType;
    /**
     * Index of the library's search model; 1 selects the first code-type label for the view, any
     * other value the second.
     */
    private int searchModel;
    /**
     * Book found by the last search; null means the next saveBook call searches instead of saving,
     * and success and printer-missing paths reset it to null.
     */
    private BookInfoResponseVo currentBook;
    /**
     * Four digits with a non-zero first digit, so "1234" matches while "0123" and "123" do not;
     * also applied to the first four characters of issue numbers.
     */
    private final Pattern yearPattern = Pattern.compile("^[1-9]\\d{3}$");
    /**
     * Printer callbacks are posted through this main-looper handler so that the view is only
     * touched on the UI thread, whatever thread PrinterManager calls back on.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    public BookShelvingPresenter(int storeroom, int action, int mode) {
        super();
        this.storeroom = storeroom;
        this.action = action;
        this.mode = mode;
    }

    /**
     * Treats null and "" as equal to each other; in every other case the result comes from
     * stra.equals(strb).
     */
    private boolean equalsOrBothEmpty(String stra, String strb) {
        if (TextUtils.isEmpty(stra) && TextUtils.isEmpty(strb)) {
            return true;
        } else {
            return stra.equals(strb);
        }
    }

    /**
     * Fetches the classification number for the given id. On success it re-displays currentBook
     * and then overwrites the classification field with the fetched value. That order matters
     * because showBookInfo also sets the classification from the book record.
     */
    private void loadBookById(long id) {
        addSubscription(DataManager.getInstance()
                .getClassificationNumber(String.valueOf(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may have been detached before the response arrives, so every
                        // callback checks it before touching the UI.
                        if (view != null) {
                            BookShelvingPresenter.this.view.dismissProgress();
                            if (e instanceof ApiException) {
                                int code = ((ApiException) e).getCode();
                                // Code 1005 and code 1006 each open the forced-logout dialog with
                                // a different message; any other failure shows the network-fault
                                // message.
                                if (code == 1005) {
                                    BookShelvingPresenter.this.view.showForceLogoutDialog(R.string.kicked_offline);
                                } else if (code == 1006) {
                                    BookShelvingPresenter.this.view.showForceLogoutDialog(R.string.operate_timeout);
                                } else {
                                    BookShelvingPresenter.this.view.showMessage(R.string.network_fault);
                                }
                            } else {
                                BookShelvingPresenter.this.view.showMessage(R.string.network_fault);
                            }
                        }
                    }

                    @Override
                    public void onNext(String string) {
                        if (view != null) {
                            BookShelvingPresenter.this.view.dismissProgress();
                            showBookInfo(currentBook);
                            BookShelvingPresenter.this.view.setClassificationNumber(string);
                            BookShelvingPresenter.this.view.onClassificationLoaded();
                        }
                    }
                }));
    }

    /**
     * Calls checkFrameCode with an empty frame code so the server supplies one. On success it
     * shows the book and then places the returned frame code over the one showBookInfo filled in.
     */
    private void shelveBook(int currentStoreroom, int shelveMode, String classNumber) {
        addSubscription(DataManager.getInstance()
                .checkFrameCode(String.valueOf(currentStoreroom), String.valueOf(shelveMode), "", classNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.dismissProgress();
                            if (e instanceof ApiException) {
                                int code = ((ApiException) e).getCode();
                                if (code == 1005) {
                                    view.showForceLogoutDialog(R.string.kicked_offline);
                                } else if (code == 1006) {
                                    view.showForceLogoutDialog(R.string.operate_timeout);
                                } else {
                                    view.showMessage(R.string.network_fault);
                                }
                            } else {
                                view.showMessage(R.string.network_fault);
                            }
                        }
                    }

                    @Override
                    public void onNext(String string) {
                        if (view != null) {
                            view.dismissProgress();
                            showBookInfo(currentBook);
                            // Action 2 only reports that the book was found; every other action
                            // unlocks the form for editing.
                            if (action == 2) {
                                BookShelvingPresenter.this.view.showBookFound();
                            } else {
                                BookShelvingPresenter.this.view.setEditEnable(true);
                                // The tip appears when either the configured storeroom or the
                                // book's storeroom is 1.
                                if (storeroom == 1 || currentBook.storeroom == 1) {
                                    BookShelvingPresenter.this.view.showStoreroomTip();
                                }
                            }
                            // An empty reply keeps the frame code already shown from the book
                            // record.
                            if (!TextUtils.isEmpty(string)) {
                                BookShelvingPresenter.this.view.setFrameCode(string);
                            }
                        }
                    }
                }));
    }

    /**
     * Builds a single label from the saved book record and sends it to the printer.
     */
    private void buildPrintEntity(BookInfoResponseVo response) {
        List<PrintEntity> printEntities = new ArrayList<>();
        String hallCode = response.belongLibraryHallCode;
        String shelfCode = response.frameCode;
        String storeroomName = response.descName;
        // Keeps only the text before the first colon, so "I247.5:1" prints as "I247.5"; a value
        // without a colon is used whole.
        String classNumber = response.classificationNumber.split(":")[0];
        // The author code is preferred over the variety code, and auxiliaryNo is appended to it.
        // For example, an empty author code, a variety code of 35 and auxiliaryNo "-2" give
        // "35-2".
        String verietyCode = TextUtils.isEmpty(response.authorCode) ? String.valueOf(response.verietyCode) : response.authorCode;
        if (!TextUtils.isEmpty(response.auxiliaryNo)) {
            verietyCode += response.auxiliaryNo;
        }
        String identifyCode = response.fullBarNumber;
        String regionCode = response.barNumber;
        String identifyCode2 = "";
        // With a region code, barNumber is split at the region code's length: regionCode "AB" and
        // barNumber "AB01234" give "AB" and "01234". Without one, the whole barNumber is the first
        // part and the second part is empty.
        if (!TextUtils.isEmpty(response.regionCode)) {
            regionCode = response.barNumber.substring(0, response.regionCode.length());
            identifyCode2 = response.barNumber.substring(response.regionCode.length(), response.barNumber.length());
        }
        PrintEntity printEntity = new PrintEntity();
        printEntity.setHallCode(hallCode);
        printEntity.setClassificationNumber(classNumber);
        printEntity.setVerietyCode(verietyCode);
        printEntity.setFullBarNumber(identifyCode);
        printEntity.setBarNumber(regionCode);
        printEntity.setBarNumberTwo(identifyCode2);
        // Mode 2 never prints a frame code, and the storeroom name is blank for code types 0 and
        // 1. Other modes print the storeroom name whenever a shelf code exists, and otherwise
        // follow the same code-type rule.
        if (mode == 2) {
            if (codeType == 0 || codeType == 1) {
                printEntity.setStoreroomName("");
            } else {
                printEntity.setStoreroomName(storeroomName);
            }
            printEntity.setFrameCode("");
        } else {
            if (TextUtils.isEmpty(shelfCode)) {
                if (codeType == 0 || codeType == 1) {
                    printEntity.setStoreroomName("");
                } else {
                    printEntity.setStoreroomName(storeroomName);
                }
            } else {
                printEntity.setStoreroomName(storeroomName);
            }
            printEntity.setFrameCode(shelfCode);
        }
        printEntities.add(printEntity);
        printEntities(printEntities);
    }

    /**
     * An empty list returns before any progress is shown. Failure and cancel only dismiss
     * progress, leaving currentBook and the form as they are so the user can retry.
     */
    private void printEntities(final List<PrintEntity> printEntities) {
        if (printEntities.size() == 0) {
            return;
        }
        BookShelvingPresenter.this.view.showProgressMessage("正在打印...");
        PrinterManager.getInstance().printEntities(printEntities, new PrinterManager.PrintListener() {
            @Override
            public void onFailure(String shelfCode) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.dismissProgress();
                        view.showToast("打印失败！");
                    }
                });
            }

            @Override
            public void onSuccess() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.dismissProgress();
                        // Clearing currentBook makes the next saveBook call start with a new
                        // search.
                        currentBook = null;
                        view.setEditEnable(false);
                        view.clearBookInfo();
                        if (searchModel == 1) {
                            view.setCodeTypeName("著者号");
                        } else {
                            view.setCodeTypeName("种次号");
                        }
                        view.onSaveSuccess();
                    }
                });
            }

            @Override
            public void cancel() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.dismissProgress();
                    }
                });
            }
        });
    }

    /**
     * Sends the edited fields for bookId. Whether a label must be printed is decided before
     * sending, by comparing the inputs with currentBook, which must be non-null.
     */
    private void updateBook(long bookId, String title, String subTitle, String cls, String classTitle, final String press,
                            final String author, String year, final String category, final String subCategory, final String serialNumber,
                            String copiesNumber, String frameCodeNum, String price, String contractPrice,
                            String startPeriod, String endPeriod, SingleSelectionConditionBean conditionId, int currentStoreroom) {
        final JSONObject object = new JSONObject();
        // Printing is needed when action is 1, when the storeroom overrides the book's own, or
        // when any label field differs from the record. The label fields are frame code,
        // classification, auxiliary number, variety code and author code. For example, storeroom
        // -1 with only the frame code changed from "A-2" to "A-3" needs a print.
        final boolean printNeeded = action == 1
                || !((storeroom == -1 || storeroom == currentBook.storeroom)
                && equalsOrBothEmpty(frameCodeNum, currentBook.frameCode)
                && equalsOrBothEmpty(category, currentBook.classificationNumber)
                && equalsOrBothEmpty(copiesNumber, currentBook.auxiliaryNo)
                && equalsOrBothEmpty(subCategory, currentBook.verietyCode)
                && equalsOrBothEmpty(serialNumber, currentBook.authorCode));
        // When a label is needed but no printer is connected, the form is reset and nothing is
        // sent to the server.
        if (printNeeded && !PrinterManager.getInstance().isConnected()) {
            view.dismissProgress();
            currentBook = null;
            BookShelvingPresenter.this.view.setEditEnable(false);
            BookShelvingPresenter.this.view.clearBookInfo();
            if (searchModel == 1) {
                view.setCodeTypeName("著者号");
            } else {
                view.setCodeTypeName("种次号");
            }
            view.showToast("打印机控件未启动！");
            return;
        }
        // A JSONException is only logged; the request still goes out with whatever keys were
        // already put.
        try {
            object.put("properTitle", title);
            object.put("secondTitle", subTitle);
            object.put("sectionNumber", cls);
            object.put("sectionName", classTitle);
            object.put("classificationNumber", category);//分类号
            object.put("press", press);//出版社
            object.put("attachPrice", contractPrice);
            object.put("publishDateYear", year);
            object.put("verietyCode", subCategory);
            object.put("authorCode", serialNumber);
            object.put("auxiliaryNo", copiesNumber);
            object.put("frameCode", frameCodeNum);
            object.put("price", price);
            object.put("price", price);
            object.put("catalogueType", 1);
            object.put("storeroom", currentStoreroom);
            // A non-null condition marks a periodical, which sends the time type and the issue
            // range instead of the author. Its value must be an integer string because it is
            // parsed.
            if (conditionId != null) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("index", Integer.parseInt(conditionId.getValue()));
                jsonObject1.put("desc", conditionId.getName());
                object.put("publicationTimeType", jsonObject1);
                object.put("startIssueNum", startPeriod);
                object.put("endIssueNum", endPeriod);
            } else {
                object.put("author", author);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addSubscription(DataManager.getInstance()
                .updateBookInfo(bookId, object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookInfoResponseVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.dismissProgress();
                            if (e instanceof ApiException) {
                                int code = ((ApiException) e).getCode();
                                if (code == 1005) {
                                    view.showForceLogoutDialog(R.string.kicked_offline);
                                } else if (code == 1006) {
                                    view.showForceLogoutDialog(R.string.operate_timeout);
                                } else {
                                    // Unlike the other requests, any ApiException code other than
                                    // 1005 or 1006 is reported as a failed save.
                                    view.onSaveFailed();
                                }
                            } else {
                                view.showMessage(R.string.network_fault);
                            }

                        }
                    }

                    @Override
                    public void onNext(BookInfoResponseVo response) {
                        if (view != null) {
                            view.dismissProgress();
                            // A null response only dismisses progress, leaving the form and
                            // currentBook untouched.
                            if (response != null) {
                                if (printNeeded) {
                                    // The printer is checked again because the save has already
                                    // been stored; if it is now disconnected, only the label is
                                    // skipped.
                                    if (!PrinterManager.getInstance().isConnected()) {
                                        currentBook = null;
                                        BookShelvingPresenter.this.view.setEditEnable(false);
                                        BookShelvingPresenter.this.view.clearBookInfo();
                                        if (searchModel == 1) {
                                            view.setCodeTypeName("著者号");
                                        } else {
                                            view.setCodeTypeName("种次号");
                                        }
                                        view.showToast("打印机控件未启动！");
                                    } else {
                                        buildPrintEntity(response);
                                    }
                                } else {
                                    currentBook = null;
                                    BookShelvingPresenter.this.view.setEditEnable(false);
                                    BookShelvingPresenter.this.view.clearBookInfo();
                                    if (searchModel == 1) {
                                        view.setCodeTypeName("著者号");
                                    } else {
                                        view.setCodeTypeName("种次号");
                                    }
                                    view.onSaveSuccess();
                                }
                            }
                        }
                    }
                }));
    }

    private void showBookInfo(BookInfoResponseVo response) {
        // Book number types 2 and 8 use the periodical layout, which shows issue numbers where
        // other books show the author.
        if (response.bookNumberType.index == 2 || response.bookNumberType.index == 8) {
            view.setPeriodicalInfo(response.properTitle
                    , response.secondTitle
                    , response.sectionNumber
                    , response.sectionName
                    , response.press//出版社
                    , response.startIssueNum
                    , response.endIssueNum
                    , response.publishDateYear
                    , response.verietyCode
                    , response.authorCode
                    , response.auxiliaryNo
                    , response.frameCode
                    , PriceFormatter.formatPrice(response.price)
                    , PriceFormatter.formatPrice(response.attachPrice)
            );
        } else {
            view.setBookInfo(response.properTitle
                    , response.secondTitle
                    , response.sectionNumber
                    , response.sectionName
                    , response.press
                    , response.author
                    , response.publishDateYear
                    , response.verietyCode
                    , response.authorCode
                    , response.auxiliaryNo
                    , response.frameCode
                    , PriceFormatter.formatPrice(response.price)
                    , PriceFormatter.formatPrice(response.attachPrice)
            );
        }
        // Classification and frame code are set last, so callers that set them again afterwards
        // override these values.
        view.setClassificationNumber(response.classificationNumber);
        view.setFrameCode(response.frameCode);
    }

    /**
     * Clears the previous book and form before searching, so a failed search leaves no stale
     * record to save against.
     */
    public void searchBookByCode(String code) {
        currentBook = null;
        //模式一和三，查询成功后直接执行操作
        view.setEditEnable(false);
        view.clearBookInfo();
        String hallCode = DataManager.getInstance().getLoginInfo().mHallCode;
        // A missing hall code in the login info is handled as a forced logout.
        if (hallCode == null) {
            view.showForceLogoutDialog(R.string.kicked_offline);
            return;
        }
        if (mode == 4) {
            // In mode 4, a partial barcode gets the hall code prefixed: hall "H01" and input
            // "000123" give "H01-000123", which is also shown back in the barcode field.
            if (!PhoneUtils.isFullBarCode(code)) {
                code = hallCode + "-" + code;
                view.setBarNumber(code);
            }
        }
        List<Number> codeTypes = new ArrayList<>();
        codeTypes.add(1);
        view.showProgress();
        addSubscription(DataManager.getInstance()
                .getBookInfo(codeTypes, code, hallCode, 2, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookInfoResponseVo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.dismissProgress();
                            // Codes 2207 through 2212 and code 2218 each show their own message
                            // resource; any other API code shows the server's error text.
                            if (e instanceof ApiException) {
                                int code = ((ApiException) e).getCode();
                                if (code == 1005) {
                                    view.showForceLogoutDialog(R.string.kicked_offline);
                                } else if (code == 1006) {
                                    view.showForceLogoutDialog(R.string.operate_timeout);
                                } else if (code == 2207) {
                                    view.showMessage(R.string.bar_code_error);
                                } else if (code == 2208) {
                                    view.showMessage(R.string.book_already_borrowed);
                                } else if (code == 2209) {
                                    view.showMessage(R.string.have_dish_deficient);
                                } else if (code == 2210) {
                                    view.showMessage(R.string.has_been_out);
                                } else if (code == 2211) {
                                    view.showMessage(R.string.have_lost);
                                } else if (code == 2212) {
                                    view.showMessage(R.string.have_stuck_between_old);
                                } else if (code == 2218) {
                                    view.showMessage(R.string.have_been_sale);
                                } else {
                                    view.showToast(((ApiException) e).getErrorMessage());
                                }
                            } else {
                                view.showMessage(R.string.network_fault);
                            }
                        }
                    }

                    @Override
                    public void onNext(BookInfoResponseVo response) {
                        if (view != null) {
                            // currentBook is stored before branching because the chained requests
                            // in loadBookById and shelveBook display it in their callbacks.
                            currentBook = response;
                            view.setBarNumber(currentBook.barNumber);
                            // Branches are checked in this order: action 3, action 4, mode 1 or 3,
                            // then filling the form. For action 4 and for modes 1 and 3, progress
                            // stays visible until the chained request dismisses it.
                            if (action == 3) {
                                view.dismissProgress();
                                if (!PrinterManager.getInstance().isConnected()) {
                                    currentBook = null;
                                    BookShelvingPresenter.this.view.setEditEnable(false);
                                    BookShelvingPresenter.this.view.clearBookInfo();
                                    if (searchModel == 1) {
                                        view.setCodeTypeName("著者号");
                                    } else {
                                        view.setCodeTypeName("种次号");
                                    }
                                    view.showToast("打印机控件未启动！");
                                } else {
                                    buildPrintEntity(response);
                                }
                            } else if (action == 4) {
                                loadBookById(response.bookId);
                            } else if (mode == 1 || mode == 3) {
                                // The book's own storeroom is used when storeroom is -1 or equal
                                // to it, otherwise the configured one. Mode 1 sends shelve mode 1
                                // and mode 3 sends shelve mode 0 plus the book's classification
                                // number.
                                shelveBook(storeroom == -1
                                                || storeroom == currentBook.storeroom
                                                ? currentBook.storeroom : storeroom
                                        , mode == 1 ? 1 : 0
                                        , mode == 3 ? response.classificationNumber : "");
                            } else {
                                //将查询到的结果填充界面
                                view.dismissProgress();
                                showBookInfo(response);
                                if (action == 2) {
                                    view.showBookFound();
                                } else {
                                    view.setEditEnable(true);
                                    if (storeroom == 1 || response.storeroom == 1) {
                                        view.showStoreroomTip();
                                    }
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Asks the server to check a user-entered frame code and shows the returned code; currentBook
     * must be non-null because its storeroom and classification are read.
     */
    public void submitFrameCode(String frameCode) {
        int currentStoreroom = storeroom == -1 || storeroom == currentBook.storeroom
                ? currentBook.storeroom : storeroom;
        int shelveMode = mode == 1 ? 1 : 0;
        String classNumber = mode == 3 ? currentBook.classificationNumber : "";
        view.showProgress();
        addSubscription(DataManager.getInstance()
                .checkFrameCode(String.valueOf(currentStoreroom), String.valueOf(shelveMode), frameCode, classNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.dismissProgress();
                            if (e instanceof ApiException) {
                                int code = ((ApiException) e).getCode();
                                if (code == 1005) {
                                    view.showForceLogoutDialog(R.string.kicked_offline);
                                } else if (code == 1006) {
                                    view.showForceLogoutDialog(R.string.operate_timeout);
                                } else {
                                    // Any API failure other than 1005 or 1006 is shown as a wrong
                                    // frame code.
                                    view.showToast("排架号错误！");
                                }
                            } else {
                                view.showMessage(R.string.network_fault);
                            }
                        }
                    }

                    @Override
                    public void onNext(String string) {
                        if (view != null) {
                            view.dismissProgress();
                            if (!TextUtils.isEmpty(string)) {
                                view.setFrameCode(string);
                            }
                        }
                    }
                }));
    }

    /**
     * Loads the library settings that decide label content and the code-type label; a missing hall
     * code forces logout before any request.
     */
    public void loadLibraryInfo() {
        String hallCode = DataManager.getInstance().getLoginInfo().mHallCode;
        if (hallCode == null) {
            view.showForceLogoutDialog(R.string.kicked_offline);
            return;
        }
        view.showLoading();
        addSubscription(DataManager.getInstance()
                .getLibraryInfo(hallCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LibraryBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            BookShelvingPresenter.this.view.hideLoading();
                            if (e instanceof ApiException) {
                                int code = ((ApiException) e).getCode();
                                if (code == 1005) {
                                    BookShelvingPresenter.this.view.showForceLogoutDialog(R.string.kicked_offline);
                                } else if (code == 1006) {
                                    BookShelvingPresenter.this.view.showForceLogoutDialog(R.string.operate_timeout);
                                } else {
                                    BookShelvingPresenter.this.view.showLoadLibraryFailed();
                                }
                            } else {
                                BookShelvingPresenter.this.view.showLoadLibraryFailed();
                            }
                        }
                    }

                    @Override
                    public void onNext(LibraryBean bean) {
                        if (view != null) {
                            view.hideLoading();
                            if (bean != null) {
                                // These indices stay 0 until this succeeds, which buildPrintEntity
                                // and the code-type label treat like code type 0 and a search
                                // model other than 1.
                                codeType = bean.mCodeType.mIndex;
                                searchModel = bean.mSearchModel.mIndex;
                                if (bean.mSearchModel.mIndex == 1) {
                                    view.setCodeTypeName("著者号");
                                } else {
                                    view.setCodeTypeName("种次号");
                                }
                            } else {
                                BookShelvingPresenter.this.view.showLoadLibraryFailed();
                            }
                        }
                    }
                }));
    }

    public void loadConditions() {
        String hallCode = DataManager.getInstance().getLoginInfo().mHallCode;
        if (hallCode == null) {
            view.showForceLogoutDialog(R.string.kicked_offline);
            return;
        }
        // Once cached, the types are shown without a request. A failed fetch adds nothing, so the
        // next call retries.
        if (conditions.size() > 0) {
            ((BookShelvingView) view).showPublicationTimeTypes(conditions);
        } else {
            view.showProgress();
            addSubscription(DataManager.getInstance()
                    .getPublicationTimeTypes(hallCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<SingleSelectionConditionBean>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                BookShelvingPresenter.this.view.dismissProgress();
                                if (e instanceof ApiException) {
                                    int code = ((ApiException) e).getCode();
                                    if (code == 1005) {
                                        BookShelvingPresenter.this.view.showForceLogoutDialog(R.string.kicked_offline);
                                    } else if (code == 1006) {
                                        BookShelvingPresenter.this.view.showForceLogoutDialog(R.string.operate_timeout);
                                    } else {
                                        BookShelvingPresenter.this.view.showMessage(R.string.network_fault);
                                    }
                                } else {
                                    BookShelvingPresenter.this.view.showMessage(R.string.network_fault);
                                }
                            }
                        }

                        @Override
                        public void onNext(List<SingleSelectionConditionBean> response) {
                            if (view != null) {

                                BookShelvingPresenter.this.view.dismissProgress();
                                conditions.addAll(response);
                                ((BookShelvingView) view).showPublicationTimeTypes(response);
                            }
                        }
                    }));
        }
    }

    /**
     * Works in two steps: without a current book it only searches by code, and once a book is
     * loaded it validates the fields and saves. Validation stops at the first failing check and
     * shows its toast.
     */
    public void saveBook(String code, final String title, String subTitle, String cls, String classTitle, final String press,
                         final String author, String year, final String category, final String subCategory, final String serialNumber,
                         String copiesNumber, String frameCodeNum, String price, String contractPrice,
                         String startPeriod, String endPeriod, SingleSelectionConditionBean conditionId) {
        if (currentBook == null) {
            searchBookByCode(code);
        } else {
            //查询成功后，将界面的内容提交
            if (TextUtils.isEmpty(title)) {
                view.showToast("题名不能为空！");
                return;
            }
            if (TextUtils.isEmpty(press)) {
                view.showToast("出版社不能为空！");
                return;
            }
            if (TextUtils.isEmpty(year)) {
                view.showToast("出版年不能为空！");
                return;
            }
            // The year must be four digits with a non-zero first digit, for example "1234".
            if (!yearPattern.matcher(year).matches()) {
                view.showToast("年份错误！");
                return;
            }
            if (TextUtils.isEmpty(category)) {
                view.showToast("分类号不能为空！");
                return;
            }
            // Non-periodical books need an author and a price that parses as a float greater than
            // zero.
            if (currentBook.bookNumberType.index != 2 && currentBook.bookNumberType.index != 8) {
                if (TextUtils.isEmpty(author)) {
                    view.showToast("著作者不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(price)) {
                    view.showToast("定价不能为空！");
                    return;
                }
                if (Float.parseFloat(price) <= 0) {
                    view.showToast("定价错误！");
                    return;
                }
            } else {
                // Issue numbers are seven characters: a four-digit year part followed by a
                // three-digit issue from 1 to 999. For example, "1234005" is year part "1234" with
                // issue 5, and it must not exceed the end number.
                if (TextUtils.isEmpty(startPeriod) || TextUtils.isEmpty(endPeriod)) {
                    view.showToast("起止期号不能为空！");
                    return;
                }
                if (startPeriod.length() != 7 || endPeriod.length() != 7) {
                    view.showToast("起止期号错误！");
                    return;
                }
                // The whole seven-digit values are compared, so start "1234010" with end "1234005"
                // is rejected.
                if (Integer.parseInt(startPeriod) > Integer.parseInt(endPeriod)) {
                    view.showToast("起止期号错误！");
                    return;
                }
                Matcher startPeriodMatcher = yearPattern.matcher(startPeriod.substring(0, 4));
                Matcher endPeriodMatcher = yearPattern.matcher(endPeriod.substring(0, 4));
                if (!startPeriodMatcher.matches() || !endPeriodMatcher.matches()) {
                    view.showToast("起止期号错误！");
                    return;
                }
                if (Integer.parseInt(startPeriod.substring(4)) < 1 || Integer.parseInt(startPeriod.substring(4)) > 999) {
                    view.showToast("起止期号错误！");
                    return;
                }
                if (Integer.parseInt(endPeriod.substring(4)) < 1 || Integer.parseInt(endPeriod.substring(4)) > 999) {
                    view.showToast("起止期号错误！");
                    return;
                }
                // Periodicals also need a time type, and its presence later selects the periodical
                // fields in updateBook.
                if (conditionId == null) {
                    view.showToast("刊别不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(price)) {
                    view.showToast("合订价不能为空！");
                    return;
                }
                if (Float.parseFloat(price) <= 0) {
                    view.showToast("合订价错误！");
                    return;
                }
            }
            int currentStoreroom = storeroom == -1 || storeroom == currentBook.storeroom
                    ? currentBook.storeroom : storeroom;
            // Saving goes straight to updateBook when mode is not 1 and the frame code is either
            // empty, or unchanged with no storeroom override. Otherwise the frame code is checked
            // first; mode 1 always checks.
            if (mode != 1
                    && (TextUtils.isEmpty(frameCodeNum) || storeroom == -1 || storeroom == currentBook.storeroom)
                    && (TextUtils.isEmpty(frameCodeNum) || frameCodeNum.equals(currentBook.frameCode))) {
                view.showProgress();
                updateBook(currentBook.id, title, subTitle, cls, classTitle, press, author, year,
                        category, subCategory, serialNumber, copiesNumber, frameCodeNum, price, contractPrice,
                        startPeriod, endPeriod, conditionId, currentStoreroom);
            } else {
                view.showProgress();
                // The server validates the entered frame code for the chosen storeroom; on any
                // failure nothing is saved.
                addSubscription(DataManager.getInstance()
                        .checkFrameCode(String.valueOf(currentStoreroom)
                                , String.valueOf(mode == 1 ? 1 : 0)
                                , frameCodeNum
                                , mode == 3 ? category : "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (view != null) {
                                    view.dismissProgress();
                                    if (e instanceof ApiException) {
                                        int code = ((ApiException) e).getCode();
                                        if (code == 1005) {
                                            view.showForceLogoutDialog(R.string.kicked_offline);
                                        } else if (code == 1006) {
                                            view.showForceLogoutDialog(R.string.operate_timeout);
                                        } else {
                                            view.showToast("排架号错误！");
                                        }
                                    } else {
                                        view.showMessage(R.string.network_fault);
                                    }

                                }
                            }

                            @Override
                            public void onNext(String string) {
                                if (view != null) {
                                    // The frame code returned by the server replaces the user's
                                    // input in the update, and the progress shown earlier stays up
                                    // until updateBook's callbacks dismiss it.
                                    updateBook(currentBook.id, title, subTitle, cls, classTitle, press, author, year,
                                            category, subCategory, serialNumber, copiesNumber, string, price, contractPrice,
                                            startPeriod, endPeriod, conditionId, currentStoreroom);
                                }
                            }
                        }));
            }
        }
    }
}
