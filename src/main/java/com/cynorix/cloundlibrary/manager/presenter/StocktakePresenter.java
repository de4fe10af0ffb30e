/*
 * Builds a stocktake list from scanned barcodes and reports its volume count and summed price to a
 * FineView. The expected order is to construct with a menu type, call prepare once the view is
 * attached to show totals for the stored books, call handleScanCode for each scan, then call
 * release. Each scan is looked up on the server off the main thread. A found book that is not
 * already in the list is appended and the totals are recomputed over the whole list. Lookup errors
 * and duplicates only change the status message.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;
import com.cynorix.cloundlibrary.manager.bean.MenuBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.BookInfoResponseVo;
import com.cynorix.cloundlibrary.manager.inventory.view.FineView;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 按条码添加图书并统计册数与总价
 */
public class StocktakePresenter extends BasePresenter<FineView> implements Presenter {
    /**
     * Seeded from the stored list in the constructor and written back only by release.
     */
    private final List<BookInfoBean> bookList = new ArrayList<>();
    /**
     * Chooses the fourth argument of the book lookup: 2 when the type is KICK_OUT_USED, and 0 for
     * any other menu type.
     */
    private final MenuBean.MenuType menuType;

    public StocktakePresenter(MenuBean.MenuType type) {
        menuType = type;
        bookList.addAll(DataManager.getInstance().getStoredBookList());
    }

    /**
     * Counts every entry and folds each mPrice into the total through PriceFormatter.add, starting
     * from zero. For two books priced 12.5 and 30 it reports 2 and add(add(0, 12.5), 30). An empty
     * list reports 0 and 0.0. It dereferences view without a check, so it needs an attached view.
     */
    private void updateTotals() {
        int counts = 0;
        double totalPrice = 0d;
        for (BookInfoBean infoBean : bookList) {
            counts++;
            totalPrice = PriceFormatter.add(totalPrice, infoBean.mPrice);
        }
        view.showFineAmount(counts, totalPrice);
    }

    /**
     * Saves every entry, those from the constructor as well as those scanned since; totals are not
     * recomputed here.
     */
    public void release(){
        DataManager.getInstance().saveBookList(bookList);
    }

    public void handleScanCode(String barcode) {
        // Without a hall code the scan is dropped silently: no request is made and the view is not
        // told.
        String hallCode = DataManager.getInstance().getLibraryInfo().mHallCode;
        if (hallCode == null) {
            return;
        }
        // The lookup is always asked for the single book type 1.
        List<Number> bookTypes = new ArrayList<>();
        bookTypes.add(1);

        // The request runs on the IO scheduler and its callbacks on the Android main thread, so
        // the observer can touch the view directly; the subscription is handed to the base
        // presenter through addSubscription.
        Subscription subscription = DataManager.getInstance()
                .getBookInfo(bookTypes, barcode, hallCode, menuType == MenuBean.MenuType.KICK_OUT_USED ? 2 : 0, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Observer<BookInfoResponseVo>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The view can be null by the time the reply arrives, so nothing
                                // is shown then. Codes 1005 and 1006 go through onFineSelected;
                                // codes 2207 to 2212 and 2218 go through onFineStatusChanged with
                                // their own status string; any other code and any non-API failure
                                // show network_fault.
                                if (view != null) {
                                    if (e instanceof ApiException) {
                                        int code = ((ApiException) e).getCode();
                                        if (code == 1005) {
                                            view.onFineSelected(R.string.kicked_offline);
                                        } else if (code == 1006) {
                                            view.onFineSelected(R.string.operate_timeout);
                                        } else if (code == 2207) {
                                            view.onFineStatusChanged(R.string.bar_code_error);
                                        } else if (code == 2208) {
                                            view.onFineStatusChanged(R.string.book_already_borrowed);
                                        } else if (code == 2209) {
                                            view.onFineStatusChanged(R.string.have_dish_deficient);
                                        } else if (code == 2210) {
                                            view.onFineStatusChanged(R.string.has_been_out);
                                        } else if (code == 2211) {
                                            view.onFineStatusChanged(R.string.have_lost);
                                        } else if (code == 2212) {
                                            view.onFineStatusChanged(R.string.have_stuck_between_old);
                                        } else if (code == 2218) {
                                            view.onFineStatusChanged(R.string.have_been_sale);
                                        }else {
                                            view.onFineStatusChanged(R.string.network_fault);
                                        }
                                    } else {
                                        view.onFineStatusChanged(R.string.network_fault);
                                    }
                                }
                            }

                            @Override
                            public void onNext(BookInfoResponseVo bookInfoVo) {
                                if (view != null) {
                                    BookInfoBean infoBean = new BookInfoBean();
                                    infoBean.mId = bookInfoVo.id;
                                    infoBean.mProperTitle = bookInfoVo.properTitle;
                                    infoBean.mBarNumber = bookInfoVo.barNumber;
                                    infoBean.mPrice = bookInfoVo.price;
                                    infoBean.mRegionCode = bookInfoVo.regionCode;

                                    // Duplicate detection relies on BookInfoBean.equals, so what
                                    // counts as a rescan depends on the fields that method
                                    // compares; a duplicate leaves the list and totals unchanged.
                                    if (bookList.contains(infoBean)) {
                                        view.onFineStatusChanged(R.string.duplicate_entry);
                                    } else {
                                        // Clears the previous status before the book is added and
                                        // the totals are recomputed over the whole list.
                                        view.showFineEmpty();
                                        bookList.add(infoBean);
                                        updateTotals();
                                    }
                                }
                            }
                        });
        addSubscription(subscription);
    }

    /**
     * Call once the view is attached, so the stored list's count and price appear before any scan.
     */
    public void prepare() {
        updateTotals();
    }
}
