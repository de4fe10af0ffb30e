/*
 * Drives a screen that works on one circulation order, fetched from DataManager at construction:
 * it lists the order's books page by page and can submit codes, check in, confirm, delete, cancel
 * or hand over the order. The constructor's type picks the path. Types 0 and 1 submit codes
 * through circulate and confirm out, type 2 checks codes in, type 3 deletes and type 4 only asks
 * the view for its empty state. Every request runs on the RxJava IO scheduler and reports back on
 * the Android main thread. Most successful calls set hasChanged and reload page 1 through
 * loadBooks, and the shared order carries id, code, count and price between calls.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import android.text.TextUtils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.BaseListBean;
import com.cynorix.cloundlibrary.manager.bean.CirculateBookInfoBean;
import com.cynorix.cloundlibrary.manager.bean.CirculateOrdersBean;
import com.cynorix.cloundlibrary.manager.bean.LibraryInfo;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.inventory.view.CirculateReturnView;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * view and addSubscription are inherited from BasePresenter, and every callback below reads view
 * when the result arrives rather than when the request was made.
 */
public class CirculateOrderPresenter extends BasePresenter<CirculateReturnView> implements Presenter {

    /**
     * The constructor always overwrites the -1 default. Values outside 0 to 4 make both submit and
     * performAction do nothing.
     */
    private int circulateType = -1;
    /**
     * The reference never changes, but its fields are written here: setCode in submitCirculate,
     * setId in saveObserver, and setBookNum and setSumPrice after each page load.
     */
    private final CirculateOrdersBean order;
    /**
     * Set to true after any successful cancel, check-in, circulate, confirm, delete or handover,
     * and never reset, so isChanged reports whether anything changed during this presenter's life.
     */
    private boolean hasChanged = false;

    public CirculateOrderPresenter(int type) {
        circulateType = type;
        // The order is read once, so a different order later returned by DataManager is not seen
        // by this presenter.
        order = DataManager.getInstance().getCirculateOrder();
    }

    /**
     * Cancels the current order with the given reason. A true result marks the presenter changed
     * and reloads page 1; a false result only ends the loading state.
     */
    public void cancelOrder(String reason) {
        addSubscription(
                DataManager.getInstance().cancelOrder(order.getId(), reason)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors follow the shared pattern. Codes 1005 and 1006 go to
                                // onReturnBookCountChanged with kicked_offline or operate_timeout,
                                // other ApiException codes show the server's error message, and
                                // any other throwable shows error_code_500.
                                if (view != null) {
                                    view.showReturnLoading();
                                    if (e instanceof ApiException) {
                                        ApiException apiException = (ApiException) e;
                                        int code = apiException.getCode();
                                        switch (code) {
                                            case 1005:
                                                view.onReturnBookCountChanged(R.string.kicked_offline);
                                                break;
                                            case 1006:
                                                view.onReturnBookCountChanged(R.string.operate_timeout);
                                                break;
                                            default:
                                                view.showReturnMessage(apiException.getErrorMessage());
                                                break;
                                        }
                                    } else {
                                        view.onReturnBookSelected(R.string.error_code_500);
                                    }
                                }
                            }

                            @Override
                            public void onNext(Boolean success) {
                                if (view != null) {
                                    // showReturnLoading runs on every response, success or not,
                                    // pairing with the hideReturnLoading that most requests call
                                    // before subscribing.
                                    view.showReturnLoading();
                                    if (success) {
                                        hasChanged = true;
                                        loadBooks(1);
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Paging requests from the view go straight to loadBooks. A page other than 1 skips the
     * up-front hideReturnLoading call and reaches showReturnBooks with a false first-page flag.
     */
    public void onReturnBookSelected(int page) {
        loadBooks(page);
    }

    public void showLibraryInfo() {
        // The first line is hall code, space, library name; the second is contact person, space,
        // phone, with each missing part replaced by an empty string, so a missing hall code gives
        // a line that starts with a space. Contact names longer than three characters are cut to
        // three plus an ellipsis: "ABCDE" becomes "ABC...", while "ABC" stays whole.
        view.showReturnBookDetail(
                new StringBuilder()
                        .append(TextUtils.isEmpty(order.getInHallCode()) ? "" : order.getInHallCode())
                        .append(' ')
                        .append(TextUtils.isEmpty(order.getInLibraryName()) ? "" : order.getInLibraryName()),
                new StringBuilder()
                        .append(TextUtils.isEmpty(order.getInLibraryConPerson()) ? "" : (order.getInLibraryConPerson().length() > 3 ? order.getInLibraryConPerson().substring(0, 3) + "..." : order.getInLibraryConPerson()))
                        .append(' ')
                        .append(TextUtils.isEmpty(order.getInLibraryPhone()) ? "" : order.getInLibraryPhone())
        );
        // loadBooks queries by order id, so an order without an id lists nothing here. The id is
        // set later by the first successful circulate in saveObserver.
        if (!TextUtils.isEmpty(order.getId())) {
            loadBooks(1);
        }
    }

    public boolean isChanged() {
        return hasChanged;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Once the base class has detached the view, DataManager.release is called, ending this
        // presenter's use of the shared manager.
        DataManager.getInstance().release();
    }

    /**
     * Entry point for an entered code. Empty codes are ignored, types 0 and 1 send the code
     * through circulate, type 2 checks it in, and any other type drops it.
     */
    public void submit(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        switch (circulateType) {
            case 0:
            case 1:
                submitCirculate(code);
                break;
            case 2:
                checkIn(code);
                break;
            default:
                break;
        }
    }

    /**
     * Despite its name, the parameter holds the code given to submit and becomes circulate's first
     * argument. If the order has no code yet, loadCode runs first; either way the resulting id
     * goes to saveObserver.
     */
    private void submitCirculate(final String type) {
        // saveObserver ends this state only on error. On success it calls loadBooks(1), whose own
        // response calls showReturnLoading.
        view.hideReturnLoading();
        addSubscription(
                (TextUtils.isEmpty(order.getCode())
                        ? DataManager.getInstance().loadCode().flatMap(new Func1<String, Observable<String>>() {
                    // Runs only after loadCode emits. Storing the code on the order first sends
                    // later submits down the direct circulate branch, and an error from either
                    // request reaches saveObserver.onError.
                    @Override
                    public Observable<String> call(String code) {
                        order.setCode(code);
                        return DataManager.getInstance()
                                .circulate(type, order.getId(), order.getInHallCode(), order.getCode(), order.getOutHallCode(), order.getOutOperUserId());
                    }
                })
                        : DataManager.getInstance()
                        .circulate(type, order.getId(), order.getInHallCode(), order.getCode(), order.getOutHallCode(), order.getOutOperUserId()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(saveObserver)
        );
    }

    /**
     * Checks the code into the order by id. A true result marks the presenter changed and reloads
     * page 1 so the list and totals reflect the change.
     */
    private void checkIn(String inCode) {
        addSubscription(
                DataManager.getInstance().checkIn(order.getId(), inCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (view != null) {
                                    view.showReturnLoading();
                                    if (e instanceof ApiException) {
                                        ApiException apiException = (ApiException) e;
                                        int code = apiException.getCode();
                                        // On top of the shared 1005/1006 handling, 2217 maps to
                                        // book_already_in_library, and 2405, 2410 and 2412 all map
                                        // to list_no_book. Anything else shows the server's
                                        // message.
                                        switch (code) {
                                            case 1005:
                                                view.onReturnBookCountChanged(R.string.kicked_offline);
                                                break;
                                            case 1006:
                                                view.onReturnBookCountChanged(R.string.operate_timeout);
                                                break;
                                            case 2217:
                                                view.onReturnBookSelected(R.string.book_already_in_library);
                                                break;
                                            case 2405:
                                            case 2410:
                                            case 2412:
                                                view.onReturnBookSelected(R.string.list_no_book);
                                                break;
                                            default:
                                                view.showReturnMessage(apiException.getErrorMessage());
                                                break;
                                        }
                                    } else {
                                        view.onReturnBookSelected(R.string.error_code_500);
                                    }
                                }
                            }

                            @Override
                            public void onNext(Boolean success) {
                                if (view != null) {
                                    view.showReturnLoading();
                                    if (success) {
                                        hasChanged = true;
                                        loadBooks(1);
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Fetches one page of ten books for the order's id. Only page 1 calls hideReturnLoading first,
     * while every response calls showReturnLoading.
     */
    private void loadBooks(final int page) {
        if (page == 1) {
            view.hideReturnLoading();
        }
        addSubscription(
                DataManager.getInstance().loadBooks(page, 10, order.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseListBean<CirculateBookInfoBean>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (view != null) {
                                    view.showReturnLoading();
                                    if (e instanceof ApiException) {
                                        ApiException apiException = (ApiException) e;
                                        int code = apiException.getCode();
                                        // Unlike the other handlers, API codes other than 1005 and
                                        // 1006 break out and fall through to error_code_500, just
                                        // like a non-API error. The two returns are what skip that
                                        // fallback.
                                        switch (code) {
                                            case 1005:
                                                view.onReturnBookCountChanged(R.string.kicked_offline);
                                                return;
                                            case 1006:
                                                view.onReturnBookCountChanged(R.string.operate_timeout);
                                                return;
                                            default:
                                                break;
                                        }
                                    }
                                    view.onReturnBookSelected(R.string.error_code_500);
                                }
                            }

                            @Override
                            public void onNext(BaseListBean<CirculateBookInfoBean> bookInfoBeanBaseListBean) {
                                if (view != null) {
                                    view.showReturnLoading();
                                    List<CirculateBookInfoBean> books = bookInfoBeanBaseListBean.mList;
                                    if (books != null && books.size() > 0) {
                                        // The final argument is true only for page 1, so the view
                                        // can tell a first page from a later one.
                                        view.showReturnBooks(bookInfoBeanBaseListBean.mList, bookInfoBeanBaseListBean.mTotalCount, page == 1);
                                        // With books present, type 2 gets (true, false) and every
                                        // other type gets (true, true).
                                        if (circulateType == 2) {
                                            view.setCirculateReturnEnabled(true, false);
                                        } else {
                                            view.setCirculateReturnEnabled(true, true);
                                        }
                                    } else {
                                        // An empty page 1 passes true, and an empty later page
                                        // passes false.
                                        view.setReturnBookEnabled(page == 1);
                                        // With no books, types 0 and 1 get (false, false), type 2
                                        // gets (true, false) and any other type gets (true, true).
                                        // For example, a type 0 order with no books yet has both
                                        // flags false.
                                        if (circulateType == 0 || circulateType == 1) {
                                            view.setCirculateReturnEnabled(false, false);
                                        } else {
                                            if (circulateType == 2) {
                                                view.setCirculateReturnEnabled(true, false);
                                            } else {
                                                view.setCirculateReturnEnabled(true, true);
                                            }
                                        }
                                    }
                                    // Totals are written back to the shared order after every
                                    // successful page, empty or not, so the order's count and
                                    // price follow the server's latest figures.
                                    order.setBookNum(bookInfoBeanBaseListBean.mTotalCount);
                                    order.setSumPrice(bookInfoBeanBaseListBean.mTotalPrice);
                                    // The count and the PriceFormatter text of the total price
                                    // reach the view through showReturnError on every successful
                                    // load.
                                    view.showReturnError(bookInfoBeanBaseListBean.mTotalCount, PriceFormatter.format(bookInfoBeanBaseListBean.mTotalPrice));
                                }
                            }
                        })
        );
    }

    /**
     * Confirms the outbound order using its id and out operator. Success marks the presenter
     * changed and calls showReturnRefresh instead of reloading the list.
     */
    private void confirmOut() {
        view.hideReturnLoading();
        addSubscription(
                DataManager.getInstance().confirmCirculateOut(order.getId(), order.getOutOperUserId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (view != null) {
                                    view.showReturnLoading();
                                    if (e instanceof ApiException) {
                                        ApiException apiException = (ApiException) e;
                                        int code = apiException.getCode();
                                        switch (code) {
                                            case 1005:
                                                view.onReturnBookCountChanged(R.string.kicked_offline);
                                                break;
                                            case 1006:
                                                view.onReturnBookCountChanged(R.string.operate_timeout);
                                                break;
                                            // 2408 maps to circulation_without_authorization and
                                            // 2403 to list_deleted; deleteOrder and saveObserver
                                            // map 2403 the same way.
                                            case 2408:
                                                view.onReturnBookSelected(R.string.circulation_without_authorization);
                                                break;
                                            case 2403:
                                                view.onReturnBookSelected(R.string.list_deleted);
                                                break;
                                            default:
                                                view.showReturnMessage(apiException.getErrorMessage());
                                                break;
                                        }
                                    } else {
                                        view.onReturnBookSelected(R.string.error_code_500);
                                    }
                                }
                            }

                            @Override
                            public void onNext(Boolean success) {
                                if (view != null) {
                                    view.showReturnLoading();
                                    if (success) {
                                        hasChanged = true;
                                        view.showReturnRefresh();
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Deletes the whole order by id. Success calls showReturnSuccess, and the book list is not
     * reloaded.
     */
    private void deleteOrder() {
        view.hideReturnLoading();
        addSubscription(
                DataManager.getInstance().deleteCirculateOrder(order.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (view != null) {
                                    view.showReturnLoading();
                                    if (e instanceof ApiException) {
                                        ApiException apiException = (ApiException) e;
                                        int code = apiException.getCode();
                                        switch (code) {
                                            case 1005:
                                                view.onReturnBookCountChanged(R.string.kicked_offline);
                                                break;
                                            case 1006:
                                                view.onReturnBookCountChanged(R.string.operate_timeout);
                                                break;
                                            // On top of the shared 1005/1006 handling, 2403 maps
                                            // to list_deleted and 2406 to delete_fail.
                                            case 2403:
                                                view.onReturnBookSelected(R.string.list_deleted);
                                                break;
                                            case 2406:
                                                view.onReturnBookSelected(R.string.delete_fail);
                                                break;
                                            default:
                                                view.showReturnMessage(apiException.getErrorMessage());
                                                break;
                                        }
                                    } else {
                                        view.onReturnBookSelected(R.string.error_code_500);
                                    }
                                }
                            }

                            @Override
                            public void onNext(Boolean success) {
                                if (view != null) {
                                    view.showReturnLoading();
                                    if (success) {
                                        hasChanged = true;
                                        view.showReturnSuccess();
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Hands the order to the operator id from DataManager's library info.
     */
    public void handover() {
        LibraryInfo libraryInfo = DataManager.getInstance().getLibraryInfo();
        // With no operator id, the method returns before any loading call or request, so nothing
        // reaches the view.
        if (TextUtils.isEmpty(libraryInfo.mOperaterId)) {
            return;
        }
        view.hideReturnLoading();
        addSubscription(
                DataManager.getInstance().handoverCirculate(order.getId(), libraryInfo.mOperaterId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (view != null) {
                                    view.showReturnLoading();
                                    if (e instanceof ApiException) {
                                        ApiException apiException = (ApiException) e;
                                        int code = apiException.getCode();
                                        switch (code) {
                                            case 1005:
                                                view.onReturnBookCountChanged(R.string.kicked_offline);
                                                break;
                                            case 1006:
                                                view.onReturnBookCountChanged(R.string.operate_timeout);
                                                break;
                                            default:
                                                view.showReturnMessage(apiException.getErrorMessage());
                                                break;
                                        }
                                    } else {
                                        view.onReturnBookSelected(R.string.error_code_500);
                                    }
                                }
                            }

                            @Override
                            public void onNext(Boolean success) {
                                if (view != null) {
                                    view.showReturnLoading();
                                    if (success) {
                                        hasChanged = true;
                                        // A successful handover clears the view's book list
                                        // instead of reloading it.
                                        view.clearReturnBooks();
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Types 0 and 1 confirm out and type 3 deletes. Type 4 only asks the view for its empty state
     * with no request, and type 2 or any other type does nothing.
     */
    public void performAction() {
        switch (circulateType) {
            case 0:
            case 1:
                confirmOut();
                break;
            case 3:
                deleteOrder();
                break;
            case 4:
                view.showReturnEmptyState();
                break;
            default:
                break;
        }
    }

    /**
     * Passes the type and the order id to the view; the id can still be empty before the first
     * successful circulate.
     */
    public void openDetail() {
        view.showReturnTip(circulateType, order.getId());
    }

    /**
     * A single instance serves every circulate request, since it keeps no per-request state. Its
     * value is the id that circulate returns, with or without a loadCode step before it.
     */
    private Observer<String> saveObserver = new Observer<String>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            if (view != null) {
                view.showReturnLoading();
                if (e instanceof ApiException) {
                    int code = ((ApiException) e).getCode();
                    // Each listed code maps to its own view message, and 2006 and 2400 share
                    // network_fault. Any unlisted ApiException code shows bar_code_error rather
                    // than the server's message, unlike the other handlers.
                    switch (code) {
                        case 1005:
                            view.onReturnBookCountChanged(R.string.kicked_offline);
                            break;
                        case 1006:
                            view.onReturnBookCountChanged(R.string.operate_timeout);
                            break;
                        case 2006:
                            view.onReturnBookSelected(R.string.network_fault);
                            break;
                        case 2206:
                            view.onReturnBookSelected(R.string.periodical_bound_volume);
                            break;
                        case 2208:
                            view.onReturnBookSelected(R.string.book_already_borrowed);
                            break;
                        case 2209:
                            view.onReturnBookSelected(R.string.have_dish_deficient);
                            break;
                        case 2210:
                            view.onReturnBookSelected(R.string.has_been_out);
                            break;
                        case 2211:
                            view.onReturnBookSelected(R.string.have_lost);
                            break;
                        case 2212:
                            view.onReturnBookSelected(R.string.have_stuck_between_old);
                            break;
                        case 2214:
                            view.onReturnBookSelected(R.string.have_make_appointment);
                            break;
                        case 2315: {
                            view.onReturnBookSelected(R.string.not_pass_also_pavilion_book);
                            break;
                        }
                        case 2400:
                            view.onReturnBookSelected(R.string.network_fault);
                            break;
                        case 2403:
                            view.onReturnBookSelected(R.string.list_deleted);
                            break;
                        case 2402:
                            view.onReturnBookSelected(R.string.library_limit_book_circulation);
                            break;
                        case 2404:
                            view.onReturnBookSelected(R.string.list_send);
                            break;
                        default:
                            view.onReturnBookSelected(R.string.bar_code_error);
                            break;
                    }
                } else {
                    view.onReturnBookSelected(R.string.error_code_500);
                }
            }
        }

        // On success this handler does not call showReturnLoading itself; the response to the
        // loadBooks(1) call below does that.
        @Override
        public void onNext(String id) {
            if (view != null) {
                // The id must be stored before loadBooks(1), which queries by it, so the first
                // successful circulate turns an order with no id into one whose books can be
                // listed.
                order.setId(id);
                hasChanged = true;
                loadBooks(1);
            }
        }
    };

}
