/*
 * Keeps a working list of scanned books for one menu action, fills it by looking up barcodes on
 * the server, and lets the operator check, remove and total the entries before either discarding
 * or deleting them in one batch. Each lookup or batch call runs on the io scheduler and reports
 * back on the main thread to the attached BookListView, and every change to the list ends in
 * updateSummary so counts, fee and control states stay in step. The list can be parked in
 * DataManager with submitBooks and read back with reloadBooks, while detachView empties that
 * shared copy. The menu given at construction decides both the lookup flag and which batch
 * operation kickOutBooks runs.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;
import com.cynorix.cloundlibrary.manager.bean.MenuBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.inventory.view.BookListView;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.BookInfoResponseVo;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BookOperatePresenter extends BasePresenter<BookListView> implements Presenter {

    /**
     * Working list owned by this presenter, newest scan at index 0; callbacks and UI methods all
     * mutate it on the main thread.
     */
    private final List<BookInfoBean> books = new ArrayList<>();

    /**
     * Fixed for the presenter's life; its type selects discard versus delete and the numeric flag
     * passed to the book lookup.
     */
    private final MenuBean menu;

    public BookOperatePresenter(MenuBean menu) {
        this.menu = menu;
    }

    /**
     * Looks up one barcode and, on success, prepends the result unless an equal entry is already
     * listed; the list only grows through this path or reloadBooks.
     */
    public void queryBook(String barcode) {
        // Without a hall code the method returns before touching the view, so no empty state or
        // message is shown.
        final String hallCode = DataManager.getInstance().getOperatorInfo().mHallCode;
        if (hallCode == null) {
            return;
        }

        // Passed unchanged as the first argument of getBookInfo.
        List<Number> list = new ArrayList<>();
        list.add(1);

        // The view is reset before the request is sent; each callback then calls hideListProgress
        // to end the waiting state.
        view.showListEmpty();
        // The fourth argument is 2 for the KICK_OUT_USED menu and 0 for every other menu type.
        addSubscription(DataManager.getInstance().getBookInfo(
                list, barcode, hallCode, menu.getType() == MenuBean.MenuType.KICK_OUT_USED ? 2 : 0, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookInfoResponseVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The view may have been detached while the request was in flight, so
                        // every callback checks it before use.
                        if (view != null) {
                            view.hideListProgress();
                            if (error instanceof ApiException) {
                                ApiException apiException = (ApiException) error;
                                // server error codes of the book lookup
                                switch (apiException.getCode()) {
                                    // Known server codes each map to a fixed string resource; any
                                    // code not listed falls to the default branch, which shows the
                                    // server's own message instead.
                                    case 2207:
                                        view.onListItemSelected(R.string.bar_code_error);
                                        break;
                                    case 2208:
                                        view.onListItemSelected(R.string.book_already_borrowed);
                                        break;
                                    case 2209:
                                        view.onListItemSelected(R.string.have_dish_deficient);
                                        break;
                                    case 2210:
                                        view.onListItemSelected(R.string.has_been_out);
                                        break;
                                    case 2211:
                                        view.onListItemSelected(R.string.have_lost);
                                        break;
                                    case 2212:
                                        view.onListItemSelected(R.string.have_stuck_between_old);
                                        break;
                                    // This code both shows its resource and puts the server's
                                    // message in the title.
                                    case 2218:
                                        view.onListItemSelected(R.string.have_been_sale);
                                        view.showListTitle(apiException.getErrorMessage());
                                        break;
                                    // Codes 1005 and 1006 go to onListItemRemoved rather than
                                    // onListItemSelected, the same split used by the two batch
                                    // operations below.
                                    case 1005:
                                        view.onListItemRemoved(R.string.kicked_offline);
                                        break;
                                    case 1006:
                                        view.onListItemRemoved(R.string.operate_timeout);
                                        break;
                                    default:
                                        view.showListTitle(apiException.getErrorMessage());
                                        break;
                                }
                            } else {
                                // Any failure that is not an ApiException, such as an I/O error,
                                // gets the generic network message.
                                view.onListItemSelected(R.string.network_fault);
                            }
                        }
                    }

                    @Override
                    public void onNext(BookInfoResponseVo bookInfoResponseVo) {
                        if (view != null) {
                            view.hideListProgress();
                            // Only these five response fields are copied; mCompensateChoosed keeps
                            // the bean's default until the operator checks it.
                            BookInfoBean bookInfoBean = new BookInfoBean();
                            bookInfoBean.mId = bookInfoResponseVo.id;
                            bookInfoBean.mProperTitle = bookInfoResponseVo.fullProperTitle;
                            bookInfoBean.mBarNumber = bookInfoResponseVo.barNumber;
                            bookInfoBean.mPrice = bookInfoResponseVo.price;
                            bookInfoBean.mRegionCode = bookInfoResponseVo.regionCode;
                            // Duplicate detection relies on BookInfoBean.equals, so what counts as
                            // the same book is decided there, not here.
                            if (!books.contains(bookInfoBean)) {
                                books.add(0, bookInfoBean);
                                view.showBookDetail(bookInfoBean);
                                updateSummary();
                            } else {
                                view.onListItemSelected(R.string.duplicate_entry);
                            }
                        }
                    }
                }));
    }

    /**
     * Sends every listed book's id to the discard operation in two steps: fetch a token for the
     * hall, then use it for the call itself.
     */
    private void discardBooks(final String reason) {
        final String hallCode = DataManager.getInstance().getOperatorInfo().mHallCode;
        if (hallCode == null) {
            return;
        }

        // Ids are copied before the async chain starts, so edits to the list during the request do
        // not change what is sent; an empty list sends an empty id list.
        final List<Long> ids = new ArrayList<>();
        for (BookInfoBean book : books) {
            ids.add(book.mId);
        }

        view.showListEmpty();
        addSubscription(DataManager.getInstance()
                .requestKickOutToken(hallCode)
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String token) {
                        // The operator id is read when the token arrives, not when the method was
                        // called.
                        final String operatorId = DataManager.getInstance().getOperatorInfo().mOperaterId;
                        return DataManager.getInstance().kickOutUsedBooks(token, operatorId, hallCode, ids, reason);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (view != null) {
                            view.hideListProgress();
                            if (error instanceof ApiException) {
                                ApiException apiException = (ApiException) error;
                                // Only codes 1005 and 1006 get their own messages here; all other
                                // server codes show the generic network message.
                                switch (apiException.getCode()) {
                                    case 1005:
                                        view.onListItemRemoved(R.string.kicked_offline);
                                        break;
                                    case 1006:
                                        view.onListItemRemoved(R.string.operate_timeout);
                                        break;
                                    default:
                                        view.onListItemSelected(R.string.network_fault);
                                        break;
                                }
                            } else {
                                view.onListItemSelected(R.string.network_fault);
                            }
                        }
                    }

                    @Override
                    public void onNext(Boolean flag) {
                        if (view != null) {
                            view.hideListProgress();
                            // The list is cleared only when the server answers true; a false
                            // answer leaves every book in place so the operator can retry.
                            if (flag) {
                                books.clear();
                                view.showBookList(books);
                                updateSummary();
                                // A fixed success title is shown after the refresh so it is not
                                // replaced by the summary update.
                                view.showListTitle("剔旧成功！");
                            } else {
                                view.onListItemSelected(R.string.network_fault);
                            }
                        }
                    }
                }));
    }

    /**
     * Mirrors discardBooks step for step but requests a delete token and calls deleteBooks; both
     * share the same error mapping and clear-on-success rule.
     */
    private void deleteBooks(final String reason) {
        final String hallCode = DataManager.getInstance().getOperatorInfo().mHallCode;
        if (hallCode == null) {
            return;
        }

        final List<Long> ids = new ArrayList<>();
        for (BookInfoBean book : books) {
            ids.add(book.mId);
        }

        view.showListEmpty();
        addSubscription(DataManager.getInstance()
                .requestDeleteToken(hallCode)
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String token) {
                        final String operatorId = DataManager.getInstance().getOperatorInfo().mOperaterId;
                        return DataManager.getInstance().deleteBooks(token, operatorId, hallCode, ids, reason);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (view != null) {
                            view.hideListProgress();
                            if (error instanceof ApiException) {
                                ApiException apiException = (ApiException) error;
                                switch (apiException.getCode()) {
                                    case 1005:
                                        view.onListItemRemoved(R.string.kicked_offline);
                                        break;
                                    case 1006:
                                        view.onListItemRemoved(R.string.operate_timeout);
                                        break;
                                    default:
                                        view.onListItemSelected(R.string.network_fault);
                                        break;
                                }
                            } else {
                                view.onListItemSelected(R.string.network_fault);
                            }
                        }
                    }

                    @Override
                    public void onNext(Boolean flag) {
                        if (view != null) {
                            view.hideListProgress();
                            if (flag) {
                                books.clear();
                                view.showBookList(books);
                                updateSummary();
                                view.showListTitle("删除成功！");
                            } else {
                                view.onListItemSelected(R.string.network_fault);
                            }
                        }
                    }
                }));
    }

    /**
     * Parks the current list in DataManager before showing the menu, so reloadBooks can restore it
     * later.
     */
    public void submitBooks() {
        DataManager.getInstance().setBookList(books);
        view.showMenu(menu);
    }

    /**
     * After the base detach, the parked list in DataManager is emptied, so a later reloadBooks
     * from a new view starts from whatever DataManager then returns.
     */
    @Override
    public void detachView() {
        super.detachView();
        DataManager.getInstance().clearBookList();
    }

    /**
     * Replaces the working list with DataManager's parked copy; after clear the addAll at index 0
     * keeps the parked order.
     */
    public void reloadBooks() {
        books.clear();
        books.addAll(0, DataManager.getInstance().getBookList());
        view.showBookList(books);
        updateSummary();
    }

    /**
     * Recomputes totals from scratch on each call: item count, number of checked books, and the
     * summed price built up with PriceFormatter.add.
     */
    private void updateSummary() {
        double price = 0;
        // Stays true only if every book is checked; the else-if flips it once on the first
        // unchecked book, e.g. three books with two checked give count 3, chosen 2 and matchAll
        // false.
        boolean matchAll = true;
        int choosedSize = 0;
        for (BookInfoBean bookInfoBean : books) {
            if (bookInfoBean.mCompensateChoosed) {
                choosedSize++;
            } else if (matchAll) {
                matchAll = false;
            }
            price = PriceFormatter.add(price, bookInfoBean.mPrice);
        }
        view.showListCountAndFee(books.size(), choosedSize, price);

        // With at least one book, refresh follows matchAll while load-more and item checking are
        // enabled; an empty list disables all three even though matchAll is still true.
        if (books.size() > 0) {
            view.setRefreshEnabled(matchAll);
            view.setLoadMoreEnabled(true);
            view.setItemsChecked(true);
        } else {
            view.setRefreshEnabled(false);
            view.setLoadMoreEnabled(false);
            view.setItemsChecked(false);
        }
    }

    /**
     * Removal goes through the iterator because removing from the list inside a for-each loop
     * would throw ConcurrentModificationException.
     */
    public void removeCheckedBooks() {
        Iterator<BookInfoBean> iter = books.iterator();
        while (iter.hasNext()) {
            BookInfoBean bookInfoBean = iter.next();
            if (bookInfoBean.mCompensateChoosed) {
                iter.remove();
            }
        }
        view.showBookList(books);
        updateSummary();
    }

    /**
     * Sets every book to the same checked state, then redraws the whole list and the summary.
     */
    public void setAllChecked(boolean choosed) {
        for (BookInfoBean bookInfoBean : books) {
            bookInfoBean.mCompensateChoosed = choosed;
        }
        view.showBookList(books);
        updateSummary();
    }

    /**
     * The position must be a valid index into the list, or get throws IndexOutOfBoundsException;
     * only the summary is refreshed, not the list rows.
     */
    public void setBookChecked(int position, boolean chosen) {
        BookInfoBean bookInfoBean = books.get(position);
        bookInfoBean.mCompensateChoosed = chosen;
        updateSummary();
    }

    /**
     * The reason text is passed through unchanged to whichever batch operation the menu type
     * selects.
     */
    public void kickOutBooks(String reason) {
        if (menu.getType() == MenuBean.MenuType.KICK_OUT_USED) {
            discardBooks(reason);
        } else {
            deleteBooks(reason);
        }
    }
}
