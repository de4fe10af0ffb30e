/*
 * Presents the inventory order screen: it loads the paged order list, creates the current order
 * and deletes orders, and reports each result to an InventoryOrderView. Each request is a
 * DataManager observable run on the io scheduler, observed on the main thread and registered
 * through addSubscription. The inventory id is shared state: the list load resolves it on first
 * use, and order creation and deletion reuse it. Each public method shows the progress dialog, and
 * the callback that ends the request is expected to dismiss it.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import android.os.Handler;
import android.os.Looper;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.BaseListBean;
import com.cynorix.cloundlibrary.manager.bean.InventoryBean;
import com.cynorix.cloundlibrary.manager.bean.InventoryOrderBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.inventory.view.InventoryOrderView;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Callbacks check view for null before touching it, because a result can arrive after the view
 * reference has been cleared.
 */
public class InventoryOrderPresenter extends
        BasePresenter<InventoryOrderView>
        implements Presenter {

    /**
     * Starts at 0 and is set only inside getInventoryOrderList, so loadCurrentOrder and
     * removeOrder pass 0 until a list load has resolved an inventory.
     */
    private long mInventoryId;
    /**
     * Bound to the main looper so that code running inside the io-thread flatMap can post view
     * updates onto the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * On success, opens the returned order through its batch id and order id; a null order or any
     * error gets the generic toast.
     */
    public void loadCurrentOrder() {
        view.showProgressDialog();
        addSubscription(DataManager.getInstance().createInventoryOrder(mInventoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InventoryOrderBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.dismissProgressDialog();
                            if (e instanceof ApiException) {
                                int code = ((ApiException) e).getErrorCode();
                                // Error code 1005 and code 1006 both lead to the re-login dialog,
                                // with different messages; any other code falls through to the
                                // generic error toast.
                                if (code == 1005) {
                                    view.showReLoginDialog(R.string.kicked_offline);
                                } else if (code == 1006) {
                                    view.showReLoginDialog(R.string.operate_timeout);
                                } else {
                                    view.showToastMsg(R.string.error_code_500);
                                }
                            } else {
                                view.showToastMsg(R.string.error_code_500);
                            }
                        }
                    }

                    @Override
                    public void onNext(InventoryOrderBean order) {
                        if (view != null) {
                            view.dismissProgressDialog();

                            if (order != null) {
                                view.openInventoryOrder(order.mBatchId, order.mId);
                            } else {
                                view.showToastMsg(R.string.error_code_500);
                            }
                        }
                    }
                }));
    }

    /**
     * The progress dialog stays open after a successful delete, and the follow-up reload of page 1
     * dismisses it when that reload finishes.
     */
    public void removeOrder(long orderId) {
        view.showProgressDialog();
        addSubscription(DataManager.getInstance().deleteInventoryOrder(mInventoryId, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.dismissProgressDialog();
                            if (e instanceof ApiException) {
                                int code = ((ApiException) e).getErrorCode();
                                // This chain adds one branch, for code 4004, on top of the shared
                                // 1005 and 1006 handling.
                                if (code == 1005) {
                                    view.showReLoginDialog(R.string.kicked_offline);
                                } else if (code == 1006) {
                                    view.showReLoginDialog(R.string.operate_timeout);
                                } else if (code == 4004) {
                                    // For 4004, both the fixed dialog message and the generic
                                    // toast are shown.
                                    view.showDialogMsg("盘点批次已完成！");
                                    view.showToastMsg(R.string.error_code_500);
                                } else {
                                    view.showToastMsg(R.string.error_code_500);
                                }
                            } else {
                                view.showToastMsg(R.string.error_code_500);
                            }
                        }
                    }

                    @Override
                    public void onNext(Boolean success) {
                        if (view != null) {
                            // A false result means the delete was rejected without an error, so it
                            // is handled here rather than in onError.
                            if (success) {
                                // Called directly rather than through refreshOrders, so
                                // the progress dialog is not shown a second time.
                                getInventoryOrderList(1);
                            } else {
                                view.dismissProgressDialog();
                                view.showToastMsg(R.string.error_code_500);
                            }
                        }
                    }
                }));
    }

    /**
     * Public entry point for paging, such as page 1 on pull-to-refresh or later pages when
     * scrolling; the page number passes straight through to the list request.
     */
    public void refreshOrders(int page) {
        view.showProgressDialog();

        getInventoryOrderList(page);
    }

    /**
     * Fetches 20 orders per page. With a known inventory id it queries directly; otherwise it
     * chains the current-inventory lookup into the list request.
     */
    private void getInventoryOrderList(final int page) {
        Observable<BaseListBean<InventoryOrderBean>> observable;
        if (mInventoryId > 0) {
            observable = DataManager.getInstance().getInventoryOrderList(mInventoryId, page, 20)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            // No inventory known yet: load the current inventory first, then its orders
            observable = DataManager.getInstance().getCurrentInventory()
                    .flatMap(new Func1<InventoryBean, Observable<BaseListBean<InventoryOrderBean>>>() {
                        @Override
                        public Observable<BaseListBean<InventoryOrderBean>> call(final InventoryBean bean) {
                            // A null inventory means there is none to show, so the chain is ended
                            // early instead of requesting orders.
                            if (bean != null) {
                                // Written on the io thread and cached, so later pages and the
                                // other order calls skip the lookup.
                                mInventoryId = bean.mId;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (view == null) {
                                            return;
                                        }
                                        view.setInventoryInfo(bean.mStartTime, bean.mEndTime, bean.mBatchNumber);
                                        // Resets the totals to zero so that stale figures do not
                                        // stay visible; the list callback overwrites them with the
                                        // real counts once the page arrives.
                                        view.setInventoryStatistics(0, 0, 0.00D);
                                    }
                                });

                                return DataManager.getInstance().getInventoryOrderList(mInventoryId, page, 20);
                            }

                            // Observable.empty() completes without calling onNext, and onCompleted
                            // does nothing, so this posted runnable must dismiss the progress
                            // dialog itself.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (view == null) {
                                        return;
                                    }
                                    view.dismissProgressDialog();
                                    view.showNoInventory();
                                }
                            });

                            return Observable.empty();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        // Both branches end on the main thread, so this one observer serves the direct query and
        // the chained one.
        addSubscription(observable.subscribe(new Observer<BaseListBean<InventoryOrderBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.dismissProgressDialog();
                    if (e instanceof ApiException) {
                        int code = ((ApiException) e).getErrorCode();
                        if (code == 1005) {
                            view.showReLoginDialog(R.string.kicked_offline);
                        } else if (code == 1006) {
                            view.showReLoginDialog(R.string.operate_timeout);
                        } else {
                            view.showToastMsg(R.string.error_code_500);
                        }
                    } else {
                        view.showToastMsg(R.string.error_code_500);
                    }
                }
            }

            @Override
            public void onNext(BaseListBean<InventoryOrderBean> listBean) {
                if (view != null) {
                    view.dismissProgressDialog();

                    if (listBean != null) {
                        // The last argument is true only for page 1. For example, refreshOrders(1)
                        // passes true, while refreshOrders(2) passes false.
                        view.setInventoryOrderList(listBean.mList, listBean.mTotalCount, page == 1);
                        // Statistics come from the list response's totals, not from the page's
                        // items, so they stay the same on every page.
                        view.setInventoryStatistics(listBean.mTotalCount, listBean.mBookCount, listBean.mTotalPrice);
                    } else {
                        view.showToastMsg(R.string.error_code_500);
                    }
                }
            }
        }));
    }
}
