/*
 * Runs two book queries for the logged-in hall and reports to a BookOperationView: a barcode
 * lookup that shows a returned name, and a catalogue summary that shows a count and a total price.
 * Both read the hall code from DataManager's login info, run on an IO thread and deliver on the
 * main thread, then register the subscription with the base presenter. In both, server codes 1005
 * and 1006 go to onBookRemoved, while other failures go to onBookSelected with a message resource.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.TempBookListVo;
import com.cynorix.cloundlibrary.manager.inventory.view.BookOperationView;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BarcodeQueryPresenter extends BasePresenter<BookOperationView>
        implements Presenter {

    public void queryBarcode(String barcode) {
        // Only a null hall code stops the lookup, with no view call; an empty one is still sent.
        String hallCode = DataManager.getInstance().getLoginInfo().mHallCode;
        if (null == hallCode) {
            return;
        }
        // A one-element list holding 1 is passed as the first query argument, along with the fixed
        // values 2 and false.
        List<Number> list = new ArrayList<>();
        list.add(1);
        Subscription subscription = DataManager
                .getInstance()
                .queryBooks(list, barcode, hallCode, 2, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != view) {
                            if (e instanceof ApiException) {
                                // API code 500 gives error_code_500, 1005 kicked_offline, 1006
                                // operate_timeout, and any other API code bar_code_error; any
                                // throwable that is not an ApiException gives network_fault.
                                switch (((ApiException) e).getCode()) {
                                    case 500:
                                        view.onBookSelected(R.string.error_code_500);
                                        break;
                                    case 1005:
                                        view.onBookRemoved(R.string.kicked_offline);
                                        break;
                                    case 1006:
                                        view.onBookRemoved(R.string.operate_timeout);
                                        break;
                                    default:
                                        view.onBookSelected(R.string.bar_code_error);
                                        break;
                                }
                            } else {
                                view.onBookSelected(R.string.network_fault);
                            }
                        }
                    }

                    @Override
                    public void onNext(String name) {
                        if (null != view) {
                            // A null or empty name is reported with the same bar_code_error
                            // message as an unmapped API error.
                            if (!TextUtils.isEmpty(name)) {
                                view.showOperationTip(name);
                            } else {
                                view.onBookSelected(R.string.bar_code_error);
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    public void loadCatalogueSummary(String catalogueCode) {
        String hallCode = DataManager.getInstance().getLoginInfo().mHallCode;
        // Here null and empty hall codes are both treated as logged out, and the view is called
        // without a null check, so it must be attached.
        if (TextUtils.isEmpty(hallCode)) {
            view.onBookRemoved(R.string.kicked_offline);
        } else {
            // Only the hall and catalogue codes vary between calls; every other parameter,
            // including the page count of 20, is fixed.
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("belongLibraryHallCode", hallCode);
            params.put("catalogueCode", catalogueCode);
            params.put("pagingType", "1");
            params.put("resetOrderBy", "lbt.id-asc-unique");
            params.put("supportSearchAfter", "1");
            params.put("pageCount", String.valueOf(20));
            Subscription subscription = DataManager
                    .getInstance()
                    .queryCatalogueBooks(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TempBookListVo>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (null != view) {
                                if (e instanceof ApiException) {
                                    // Unlike queryBarcode there is no 500 case: every API code
                                    // other than 1005 and 1006, and every non-API error, shows
                                    // error_code_500.
                                    switch (((ApiException) e).getCode()) {
                                        case 1005:
                                            view.onBookRemoved(R.string.kicked_offline);
                                            break;
                                        case 1006:
                                            view.onBookRemoved(R.string.operate_timeout);
                                            break;
                                        default:
                                            view.onBookSelected(R.string.error_code_500);
                                            break;
                                    }
                                } else {
                                    view.onBookSelected(R.string.error_code_500);
                                }
                            }
                        }

                        @Override
                        public void onNext(TempBookListVo vo) {
                            if (null != view) {
                                // With no books the price is formatted from 0 with formatPrice
                                // instead of reading totalSumPrice; otherwise the sum goes through
                                // formatAmount. For example, totalCount 12 shows "数量 12" next to
                                // the formatted sum.
                                if (vo.data.totalCount == 0) {
                                    view.showOperationResult("数量 0", "码洋 " + PriceFormatter.formatPrice(0D));
                                } else {
                                    view.showOperationResult("数量 " + vo.data.totalCount, "码洋 " + PriceFormatter.formatAmount(vo.data.totalSumPrice));
                                }
                            }
                        }
                    });
            // Registered with the base presenter like the barcode lookup; nothing is registered
            // when the hall code is missing.
            addSubscription(subscription);
        }
    }

}
