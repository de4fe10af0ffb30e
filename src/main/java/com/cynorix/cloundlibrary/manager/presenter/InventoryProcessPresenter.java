/*
 * Loads pages of orders for the current stock-taking batch and decides what finishing the batch
 * opens. The batch is fetched once and cached in inventory, and each page request goes on from it
 * through flatMap, so later pages reuse it; orderCount holds the total from the latest page and
 * gates finishInventory. Requests run on the io scheduler and report on the main thread.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.BaseListBean;
import com.cynorix.cloundlibrary.manager.bean.InventoryBean;
import com.cynorix.cloundlibrary.manager.bean.InventoryOrderBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.inventory.view.InventoryOrderView2;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Stock-taking processing (盘点处理): the orders of the current batch, and the way into finishing
 * the batch once orders exist.
 */
public class InventoryProcessPresenter extends BasePresenter<InventoryOrderView2> implements Presenter {

    /**
     * Page size sent with every order-list request.
     */
    private static final int PAGE_COUNT = 20;
    private InventoryBean inventory;
    private int orderCount;

    private void onFailure(Throwable e) {
        if (view == null) {
            return;
        }
        view.hideOrdersRefreshing();
        // Non-API errors get code 0, so only an ApiException can match 1005 or 1006; the rest show
        // error_code_500 for an API error and network_fault otherwise.
        int code = e instanceof ApiException ? ((ApiException) e).getCode() : 0;
        if (code == 1005 || code == 1006) {
            view.onOrderCountChanged(code == 1005 ? R.string.kicked_offline : R.string.operate_timeout);
        } else {
            view.onOrderSelected(e instanceof ApiException ? R.string.error_code_500 : R.string.network_fault);
        }
    }

    public void loadOrders(final int page) {
        view.showOrdersRefreshing();
        // Once a batch is cached the server is not asked for it again; while inventory is null
        // every load asks.
        Observable<InventoryBean> batch = inventory != null ? Observable.just(inventory)
                : DataManager.getInstance().getCurrentInventory();
        addSubscription(batch.flatMap(new Func1<InventoryBean, Observable<BaseListBean<InventoryOrderBean>>>() {
                    @Override
                    public Observable<BaseListBean<InventoryOrderBean>> call(InventoryBean current) {
                        inventory = current;
                        // With no current batch, inventory stays null and a null page is emitted
                        // instead of a request, which onNext turns into showOrdersLoadMore.
                        return current == null ? Observable.<BaseListBean<InventoryOrderBean>>just(null)
                                : DataManager.getInstance().getInventoryOrderList(current.mId, page, PAGE_COUNT);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseListBean<InventoryOrderBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailure(e);
                    }

                    @Override
                    public void onNext(BaseListBean<InventoryOrderBean> orders) {
                        if (view == null) {
                            return;
                        }
                        view.hideOrdersRefreshing();
                        if (orders == null) {
                            view.showOrdersLoadMore();
                            return;
                        }
                        orderCount = orders.mTotalCount;
                        view.showOrderRange(inventory.mStartTime, inventory.mEndTime, inventory.mBatchNumber);
                        view.showOrderSummary(orders.mTotalCount, orders.mBookCount, orders.mTotalPrice);
                        // The flag is page == 1: true for the first page, false for page 2 and on.
                        view.showOrders(orders.mList, orders.mTotalCount, page == 1);
                    }
                }));
    }

    /** Opens the books of the batch not yet found, which is where the batch is finished. */
    public void finishInventory() {
        // Three cases: no batch loaded calls showOrdersLoadMore, a batch whose latest total was 0
        // calls showEmptyOrders, and otherwise the batch id goes to showOrderId. orderCount starts
        // at 0, so a batch that loaded while its order list failed also counts as empty.
        if (inventory == null) {
            view.showOrdersLoadMore();
        } else if (orderCount == 0) {
            view.showEmptyOrders();
        } else {
            view.showOrderId(inventory.mId);
        }
    }
}
