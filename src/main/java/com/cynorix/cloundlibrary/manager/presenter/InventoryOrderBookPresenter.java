/*
 * Drives an inventory order-book screen through an AmountView: submitRecord sends a recorder name
 * to the server and, on success, calls loadAggregation, which fetches the totals passed to
 * showAmount. Both requests run on the io scheduler and deliver results on the Android main
 * thread, and every callback checks view for null before touching it. The submitted flag is the
 * only mutable state; it turns true after a successful record and is read through isSubmitted.
 * Each subscription is handed to addSubscription from BasePresenter.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.inventory.view.AmountView;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.InventoryOrderBookListResponseVo;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InventoryOrderBookPresenter extends BasePresenter<AmountView> implements Presenter {

    /**
     * Used by both requests; submitRecord sends only this id together with the recorder.
     */
    private final long storeId;
    /**
     * Only loadAggregation sends this id.
     */
    private final long inventoryId;
    /**
     * Starts false and is set true once a record succeeds; nothing in this class sets it back to
     * false.
     */
    private boolean submitted;

    /**
     * The argument order is inventory id first, then store id, the reverse of the field
     * declarations, so callers must pass them in that order.
     */
    public InventoryOrderBookPresenter(long inventoryId, long storeId) {
        this.inventoryId = inventoryId;
        this.storeId = storeId;
    }

    /**
     * Records the order book for storeId under the given recorder; the result arrives
     * asynchronously, so this method returns before the view is updated.
     */
    public void submitRecord(String recorder) {
        Subscription subscribe = DataManager.getInstance()
                .recordInventoryOrderBook(storeId, recorder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view can be detached before the response arrives, so every view call
                        // here is guarded.
                        if (null != view) {
                            if (e instanceof ApiException) {
                                ApiException exception = (ApiException) e;
                                // server error codes
                                switch (exception.getCode()) {
                                    case 1005:
                                        view.showReLoginDialog(R.string.kicked_offline);
                                        break;
                                    case 1006:
                                        view.showReLoginDialog(R.string.operate_timeout);
                                        break;
                                    case 2208:
                                        view.showCount(R.string.book_already_borrowed);
                                        break;
                                    case 2206:
                                        view.showCount(R.string.periodical_bound_volume);
                                        break;
                                    case 2207:
                                        view.showCount(R.string.bar_code_error);
                                        break;
                                    case 2211:
                                        view.showCount(R.string.have_lost);
                                        break;
                                    case 2212:
                                        view.showCount(R.string.have_stuck_between_old);
                                        break;
                                    case 2209:
                                        view.showCount(R.string.have_dish_deficient);
                                        break;
                                    case 2210:
                                        view.showCount(R.string.has_been_out);
                                        break;
                                    case 2218:
                                        view.showCount(R.string.have_been_sale);
                                        break;
                                    case 4005:
                                        view.showName("盘点批次已失效！");
                                        break;
                                    case 2220:
                                        view.showName("本书调拨种！");
                                        break;
                                    case 2224:
                                        view.showName("本书已经流出！");
                                        break;
                                    case 4004:
                                        view.showName("盘点批次已完成！");
                                        break;
                                    // Falls back to the message carried by the exception for any
                                    // code not listed above.
                                    default:
                                        view.showName(exception.getErrorMessage());
                                        break;
                                }
                            } else {
                                // Any failure that is not an ApiException gets the same generic
                                // resource string used for a false response.
                                view.showCount(R.string.error_code_500);
                            }
                        }
                    }

                    @Override
                    public void onNext(Boolean response) {
                        if (null != view) {
                            // A false result is handled here as a generic failure; onError does
                            // not run for it.
                            if (response) {
                                // Refreshes the totals right after a successful record; that
                                // request runs independently, so the flag and message below are
                                // set before its result comes back.
                                loadAggregation();
                                submitted = true;
                                view.showName("录单成功！");
                                view.showEmpty();
                            } else {
                                view.showCount(R.string.error_code_500);
                            }
                        }
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Requests the order-book list for inventoryId and storeId with the fixed arguments 1 and 20,
     * and uses only the aggregation part of the response.
     */
    public void loadAggregation() {
        Subscription subscribe = DataManager.getInstance()
                .getInventoryOrderBookList(inventoryId, storeId, 1, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InventoryOrderBookListResponseVo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != view) {
                            if (e instanceof ApiException) {
                                ApiException exception = (ApiException) e;
                                // Only the two re-login codes produce feedback; any other
                                // ApiException code, and any error that is not an ApiException,
                                // leaves the view unchanged.
                                switch (exception.getCode()) {
                                    case 1005:
                                        view.showReLoginDialog(R.string.kicked_offline);
                                        break;
                                    case 1006:
                                        view.showReLoginDialog(R.string.operate_timeout);
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(InventoryOrderBookListResponseVo response) {
                        if (null != view) {
                            // Passes the aggregation's totalCount and totalPrice straight to the
                            // view without further processing.
                            view.showAmount(response.data.aggregation.totalCount, response.data.aggregation.totalPrice);
                        }
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Reports whether a record has succeeded during this presenter's lifetime.
     */
    public boolean isSubmitted() {
        return submitted;
    }
}
