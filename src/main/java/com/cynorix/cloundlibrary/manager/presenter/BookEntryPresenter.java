/*
 * Builds a batch of books whose chips are to be unbound. Books are added by barcode or by chip
 * lookup through DataManager on an IO thread, with a loading indicator shown while the lookup
 * runs. Each book is kept once in an in-memory list and shown with the running count and total
 * price. unbindBooks sends the ids of every listed book; on a true result it empties both the list
 * and DataManager's local book store. loadBooks and saveBooks move the list to and from that
 * store, removeBook deletes from both, and detachView clears the store. Every view update
 * recomputes count and total from the list.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.inventory.view.BookBorrowView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookEntryPresenter extends BasePresenter<BookBorrowView> implements Presenter {

    /**
     * Current batch of books; it is the single source for the count, the total price and the ids
     * sent by unbindBooks.
     */
    private final List<BookInfoBean> bookList = new ArrayList<>();

    @Override
    public void detachView() {
        super.detachView();
        // Detaching the view also wipes the locally stored books, so a batch saved by saveBooks
        // does not outlast this presenter's view.
        DataManager.getInstance().clearLocalBooks();
    }


    /**
     * 扫描码查询图书信息
     */
    public void addBookByBarcode(String code) {
        // The loading indicator is shown before the request; onNext and onError both dismiss it.
        view.showBorrowLoading();
        Subscription subscription = DataManager.getInstance().getBookInfoByBarcode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.dismissBorrowLoading();
                            if (e instanceof ApiException) {
                                ApiException exception = (ApiException) e;
                                // Codes -1 to -4 are shown as network_fault here, unlike the count
                                // presenter, which shows a barcode error for them.
                                switch (exception.getCode()) {
                                    case -4:
                                    case -3:
                                    case -2:
                                    case -1:
                                        view.onBorrowBookSelected(R.string.network_fault);
                                        break;
                                    case 500:
                                        view.onBorrowBookSelected(R.string.error_code_500);
                                        break;
                                    // During a lookup, 2228 maps to chip_has_bind; during
                                    // unbindBooks the same code maps to chip_unbind_failed.
                                    case 2228:
                                        view.onBorrowBookSelected(R.string.chip_has_bind);
                                        break;
                                    case 1015:
                                        view.onBorrowBookSelected(R.string.library_has_stopped);
                                        break;
                                    // 1005 and 1006 go through onBorrowBookRemoved rather than
                                    // onBorrowBookSelected.
                                    case 1005:
                                        view.onBorrowBookRemoved(R.string.kicked_offline);
                                        break;
                                    case 1006:
                                        view.onBorrowBookRemoved(R.string.operate_timeout);
                                        break;
                                    default:
                                        view.showBorrowMessage(exception.getErrorMessage());
                                        break;
                                }
                            } else {
                                view.onBorrowBookSelected(R.string.network_fault);
                            }
                        }
                    }

                    @Override
                    public void onNext(BookInfoBean info) {
                        if (view != null) {
                            view.dismissBorrowLoading();
                            // A new book is appended and shown with the updated totals; two books
                            // priced 20 and 15 give size 2 and total 35. A book equal to a listed
                            // one only shows duplicate_entry.
                            if (!bookList.contains(info)) {
                                bookList.add(info);
                                view.showBorrowBook(info, bookList.size(), getTotalPrice());
                            } else {
                                view.onBorrowBookSelected(R.string.duplicate_entry);
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }


    /**
     * 芯片查询图书信息
     */
    public void addBookByChip(String chip) {
        view.showBorrowLoading();
        Subscription subscription = DataManager.getInstance().getBookInfoByChip(chip)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.dismissBorrowLoading();
                            if (e instanceof ApiException) {
                                ApiException exception = (ApiException) e;
                                switch (exception.getCode()) {
                                    case -4:
                                    case -3:
                                    case -2:
                                    case -1:
                                        view.onBorrowBookSelected(R.string.network_fault);
                                        break;
                                    case 500:
                                        view.onBorrowBookSelected(R.string.error_code_500);
                                        break;
                                    case 2228:
                                        view.onBorrowBookSelected(R.string.chip_has_bind);
                                        break;
                                    case 1015:
                                        view.onBorrowBookSelected(R.string.library_has_stopped);
                                        break;
                                    case 1005:
                                        view.onBorrowBookRemoved(R.string.kicked_offline);
                                        break;
                                    case 1006:
                                        view.onBorrowBookRemoved(R.string.operate_timeout);
                                        break;
                                    default:
                                        view.showBorrowMessage(exception.getErrorMessage());
                                        break;
                                }
                            } else {
                                view.onBorrowBookSelected(R.string.network_fault);
                            }
                        }
                    }

                    @Override
                    public void onNext(BookInfoBean info) {
                        if (view != null) {
                            view.dismissBorrowLoading();
                            if (!bookList.contains(info)) {
                                bookList.add(info);
                                view.showBorrowBook(info, bookList.size(), getTotalPrice());
                            } else {
                                view.onBorrowBookSelected(R.string.duplicate_entry);
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Asks the server to unbind the chips of every listed book and, on a true result, resets the
     * batch.
     */
    public void unbindBooks() {
        view.showBorrowLoading();
        // The ids are collected in list order before the request, so ids.size() still holds the
        // unbound count after the list is cleared in onNext.
        List<Long> ids = new ArrayList<>();
        for (BookInfoBean bookInfoBean : bookList) {
            ids.add(bookInfoBean.mId);
        }
        Subscription subscription = DataManager.getInstance().unbindBookChips(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.dismissBorrowLoading();
                            if (e instanceof ApiException) {
                                ApiException exception = (ApiException) e;
                                switch (exception.getCode()) {
                                    case -4:
                                    case -3:
                                    case -2:
                                    case -1:
                                        view.onBorrowBookSelected(R.string.network_fault);
                                        break;
                                    case 500:
                                        view.onBorrowBookSelected(R.string.error_code_500);
                                        break;
                                    case 2228:
                                        view.onBorrowBookSelected(R.string.chip_unbind_failed);
                                        break;
                                    case 1015:
                                        view.onBorrowBookSelected(R.string.library_has_stopped);
                                        break;
                                    case 1005:
                                        view.onBorrowBookRemoved(R.string.kicked_offline);
                                        break;
                                    case 1006:
                                        view.onBorrowBookRemoved(R.string.operate_timeout);
                                        break;
                                    default:
                                        view.showBorrowMessage(exception.getErrorMessage());
                                        break;
                                }
                            } else {
                                view.onBorrowBookSelected(R.string.network_fault);
                            }
                        }
                    }

                    @Override
                    public void onNext(Boolean success) {
                        if (view != null) {
                            view.dismissBorrowLoading();
                            // On a false result only the loading indicator is dismissed, and the
                            // list and store stay as they were.
                            if (success) {
                                // Both the store and the list are emptied, so the view gets an
                                // empty list with count 0 and total 0.0. It is then told how many
                                // books were sent; unbinding 3 books reports 3.
                                DataManager.getInstance().clearLocalBooks();
                                bookList.clear();
                                view.showBorrowBooks(bookList, bookList.size(), getTotalPrice());
                                view.onBorrowCountChanged(ids.size());
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }


    /**
     * 读取图书
     */
    public void loadBooks() {
        // Clearing first makes the stored books replace the in-memory batch rather than add to it.
        bookList.clear();
        bookList.addAll(DataManager.getInstance().getLocalBooks());
        view.showBorrowBooks(bookList, bookList.size(), getTotalPrice());
    }


    /**
     * Writes the batch to the local store and shows the empty state, while the in-memory list
     * keeps its books.
     */
    public void saveBooks() {
        DataManager.getInstance().saveLocalBooks(bookList);
        view.showBorrowEmpty();
    }

    public void removeBook(int position) {
        // Only positions at or past the end are screened; such a position just re-renders the
        // current list, so removing at position 2 from a 2-book list changes nothing.
        if (position >= bookList.size()) {
            view.showBorrowBooks(bookList, bookList.size(), getTotalPrice());
            return;
        }

        BookInfoBean info = bookList.get(position);
        if (info == null) {
            view.showBorrowBooks(bookList, bookList.size(), getTotalPrice());
            return;
        }

        // Removes by object equality and then deletes the same book from the local store, keeping
        // memory and store in step.
        bookList.remove(info);
        //删除本地图书记录
        DataManager.getInstance().deleteLocalBook(info);
        // Passes the removed position with the new count and total, so the view can drop that
        // single row; removing a book priced 15 from a total of 35 leaves 20.
        view.showBorrowCountAndFee(position, bookList.size(), getTotalPrice());
    }

    /**
     * 获取总费用
     */
    private double getTotalPrice() {
        double fee = 0;
        for (BookInfoBean book : bookList) {
            fee += book.mPrice;
        }
        return fee;
    }

}
