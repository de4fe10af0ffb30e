/*
 * Counts books scanned for a renew view. Each barcode is looked up through DataManager on an IO
 * thread, and the result is handled on the Android main thread. A book not already in the
 * in-memory list is appended and the view shows the new count; any other outcome is turned into a
 * string-resource message. saveBooks writes the list to DataManager's local book store, and
 * showBookCount replaces the list with the stored books and shows that count.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.inventory.view.RenewView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookCountPresenter extends BasePresenter<RenewView> implements Presenter {

    /**
     * Scanned books held in memory; the shown count is its size, saveBooks writes it out, and
     * showBookCount overwrites it from the local store.
     */
    private final List<BookInfoBean> bookList = new ArrayList<>();

    /**
     * 扫描图书，存到临时
     */
    public void scanBarcode(String code) {
        // The lookup runs on the IO scheduler and the callbacks on the main thread, so the view
        // methods below are called on the UI thread.
        Subscription subscription = DataManager.getInstance().getBookInfoByBarcode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The result arrives asynchronously, so the view may be detached by then;
                        // in that case the error is dropped silently.
                        if (view != null) {
                            if (e instanceof ApiException) {
                                ApiException exception = (ApiException) e;
                                // Codes -1 to -4 share the bar_code_error message here, while the
                                // entry presenter shows network_fault for the same codes.
                                switch (exception.getCode()) {
                                    case -4:
                                    case -3:
                                    case -2:
                                    case -1:
                                        view.onRenewSelected(R.string.bar_code_error);
                                        break;
                                    case 500:
                                        view.onRenewSelected(R.string.error_code_500);
                                        break;
                                    case 2228:
                                        view.onRenewSelected(R.string.chip_unbind_failed);
                                        break;
                                    case 1015:
                                        view.onRenewSelected(R.string.library_has_stopped);
                                        break;
                                    // 1005 and 1006 go through onRenewRemoved instead of
                                    // onRenewSelected, unlike the other mapped codes.
                                    case 1005:
                                        view.onRenewRemoved(R.string.kicked_offline);
                                        break;
                                    case 1006:
                                        view.onRenewRemoved(R.string.operate_timeout);
                                        break;
                                    // Any unmapped code shows the exception's own error message
                                    // text.
                                    default:
                                        view.showRenewTitle(exception.getErrorMessage());
                                        break;
                                }
                            } else {
                                // Any throwable that is not an ApiException is reported as a
                                // network fault.
                                view.onRenewSelected(R.string.network_fault);
                            }
                        }
                    }

                    @Override
                    public void onNext(BookInfoBean info) {
                        if (view != null) {
                            // Duplicates are judged by BookInfoBean's equals; scanning the same
                            // book twice gives duplicate_entry on the second scan and the count
                            // stays unchanged.
                            if (!bookList.contains(info)) {
                                bookList.add(info);
                                view.showRenewMessage("数量 " + bookList.size());
                                view.showRenewSuccess();
                            } else {
                                //重复
                                view.onRenewSelected(R.string.duplicate_entry);
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 保存本地图书
     */
    public void saveBooks() {
        // Writes the whole in-memory list, including books loaded earlier by showBookCount.
        DataManager.getInstance().saveLocalBooks(bookList);
    }

    /**
     * 显示图书数量
     */
    public void showBookCount() {
        // Clearing first makes the stored books replace the list rather than add to it; with 3 in
        // memory and 5 stored, the count shown is 5.
        bookList.clear();
        bookList.addAll(DataManager.getInstance().getLocalBooks());
        if (bookList.size() > 0) {
            view.showRenewMessage("数量 " + bookList.size());
        } else {
            view.showRenewMessage("数量 " + 0);
        }
    }

}
