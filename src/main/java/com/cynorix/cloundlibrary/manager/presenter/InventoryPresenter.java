/*
 * Drives an inventory screen by running three remote calls (create, delete and fetch the current
 * inventory) through the DataManager singleton off the main thread and turning each result into
 * view updates on the main thread. Create and fetch store the returned inventory's id in a shared
 * field, and delete sends whatever id that field holds, so delete depends on an earlier create or
 * load having succeeded. All three map failures to view messages the same way and register their
 * subscriptions with BasePresenter.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.InventoryBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.inventory.view.InventoryCheckView;

import java.util.concurrent.TimeUnit;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InventoryPresenter extends BasePresenter<InventoryCheckView> implements Presenter {

    /**
     * Id of the inventory last returned by a create or fetch. It starts at 0 and is reset to 0
     * after a successful delete.
     */
    private long inventoryId;

    /**
     * Shows a progress message, then requests a new inventory for the given library and manager.
     * The request runs on the io scheduler and its callbacks run on the Android main thread.
     */
    public void addInventory(long libraryId, long managerId) {
        this.view.showMessage("新增中...");
        Subscription subscription = DataManager.getInstance()
                .addInventory(libraryId, managerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InventoryBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A result that arrives while the view is null is dropped entirely, and
                        // inventoryId is not updated in that case either.
                        if (view == null) {
                            return;
                        }
                        view.showLoading();
                        // Only ApiException codes 1005 and 1006 get their own strings. For
                        // example, code 1005 shows R.string.kicked_offline through showCount and
                        // returns early.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            int errorCode = apiException.getCode();
                            if (errorCode == 1005) {
                                view.showCount(R.string.kicked_offline);
                                return;
                            } else if (errorCode == 1006) {
                                view.showCount(R.string.operate_timeout);
                                return;
                            }
                        }
                        // Any other ApiException code, and any non-API error such as an IO
                        // failure, falls through to the generic error_code_500 message.
                        view.showTabIndex(R.string.error_code_500);
                    }

                    @Override
                    public void onNext(InventoryBean result) {
                        if (view == null) {
                            return;
                        }
                        view.showLoading();
                        if (result != null) {
                            // Remembering the id here is what lets a later deleteInventory target
                            // this inventory.
                            inventoryId = result.mId;
                            // Unlike loadInventory, a fresh inventory also triggers showNoRecord
                            // before its time range and batch number are shown.
                            view.showNoRecord();
                            view.showCheckRange(result.mStartTime, result.mEndTime, result.mBatchNumber);
                        } else {
                            // A null body is treated as "no inventory" rather than as an error.
                            view.showDone();
                        }
                    }
                });
        // The subscription is handed to the base presenter so it is tracked together with the
        // presenter's other requests.
        addSubscription(subscription);
    }

    /**
     * Sends the current inventoryId. If no create or load has stored an id yet, that value is 0.
     */
    public void deleteInventory() {
        this.view.showMessage("删除中...");
        Subscription subscription = DataManager.getInstance()
                .deleteInventory(inventoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.showLoading();
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            int errorCode = apiException.getCode();
                            if (errorCode == 1005) {
                                view.showCount(R.string.kicked_offline);
                                return;
                            } else if (errorCode == 1006) {
                                view.showCount(R.string.operate_timeout);
                                return;
                            }
                        }
                        view.showTabIndex(R.string.error_code_500);
                    }

                    @Override
                    public void onNext(Boolean bDelete) {
                        if (view == null) {
                            return;
                        }
                        view.showLoading();
                        // The server's boolean decides the outcome: true clears the stored id, and
                        // false is shown as the same generic error used for unexpected failures.
                        if (bDelete) {
                            // Zeroing the id means a repeated delete call cannot resend the id
                            // that was just removed.
                            inventoryId = 0;
                            view.showRetry();
                        } else {
                            view.showTabIndex(R.string.error_code_500);
                        }
                    }
                });
        addSubscription(subscription);
    }

    public void loadInventory() {
        this.view.showMessage("加载中...");
        // Fetches the inventory currently in progress. The delay shifts the emitted result by 500
        // ms before it reaches the main-thread observer.
        Subscription subscription = DataManager.getInstance()
                .getCurrentInventory()
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InventoryBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.showLoading();
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            int errorCode = apiException.getCode();
                            if (errorCode == 1005) {
                                view.showCount(R.string.kicked_offline);
                                return;
                            } else if (errorCode == 1006) {
                                view.showCount(R.string.operate_timeout);
                                return;
                            }
                        }
                        view.showTabIndex(R.string.error_code_500);
                    }

                    @Override
                    public void onNext(InventoryBean result) {
                        if (view == null) {
                            return;
                        }
                        view.showLoading();
                        if (result != null) {
                            // A fetched inventory replaces the stored id, so later deletes act on
                            // the server's current inventory.
                            inventoryId = result.mId;
                            view.showCheckRange(result.mStartTime, result.mEndTime, result.mBatchNumber);
                        } else {
                            view.showDone();
                        }
                    }
                });
        addSubscription(subscription);
    }
}
