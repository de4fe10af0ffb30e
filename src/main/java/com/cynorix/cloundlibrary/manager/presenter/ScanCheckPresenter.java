/*
 * Drives a QR-code sign-in flow for one scanned URL against a SearchFilterView. The URL given to
 * the constructor is shared by all calls: the location check sends it whole, while the three
 * status calls send only the part after the last slash, with status values 2, 4 and 1.
 * requestLocation starts a location fix whose listener then posts the check with the fix's
 * coordinates, so the check request is sent only through it. Replies arrive on the main thread,
 * and server codes 1005 and 1006 are turned into onFilterModeChanged messages wherever errors are
 * handled.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.LocationBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ScanResultVo;
import com.cynorix.cloundlibrary.manager.inventory.view.SearchFilterView;
import com.cynorix.cloundlibrary.manager.application.CloundLibraryMangerApplication;
import com.cynorix.cloundlibrary.manager.utils.location.LocationManager;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScanCheckPresenter extends BasePresenter<SearchFilterView>
        implements Presenter {

    /**
     * Scanned code URL; set once in the constructor and read by every request method.
     */
    private final String url;

    public ScanCheckPresenter(String url) {
        this.url = url;
    }

    /**
     * 定位结果监听
     */
    private LocationManager.LocationListener locationListener = new LocationManager.LocationListener() {
        @Override
        public void onLocationFailed(int error) {
            // A failed fix ends the flow with a confirm dialog, and no request is sent.
            if (null != view) {
                view.showFilterConfirm("签到失败", "定位失败，无法签到！");
            }
        }

        @Override
        public void onLocationReceived(LocationBean bean) {
            // lngLat holds "longitude,latitude", so index 0 is longitude; checkScanCode then takes
            // latitude before longitude.
            String[] lat = bean.lngLat.split(",");
            double longitude = Double.valueOf(lat[0]);
            double latitude = Double.valueOf(lat[1]);
            // The view is not checked before this request; only the callbacks check it.
            Subscription subscription = DataManager.getInstance()
                    .checkScanCode(url, latitude, longitude)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ScanResultVo>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (null != view) {
                                view.resetFilter();
                            }
                        }

                        @Override
                        public void onNext(ScanResultVo vo) {
                            if (null != view) {
                                if (vo.status == 200) {
                                    // For a 200 reply, data.code 1 sends the URL to
                                    // showFilterWarning; any other code shows title and content,
                                    // as a dialog when success is true and as a confirm otherwise.
                                    if (vo.data.code != 1) {
                                        if (vo.data.success) {
                                            view.showFilterDialog(vo.data.title, vo.data.content);
                                        } else {
                                            view.showFilterConfirm(vo.data.title, vo.data.content);
                                        }
                                    } else {
                                        view.showFilterWarning(url);
                                    }
                                } else {
                                    // For non-200 replies the error code picks a message first,
                                    // and resetFilter then runs after the switch in every case, so
                                    // the default branch calls it twice.
                                    switch (vo.data.errorCode) {
                                        case 1005:
                                            view.onFilterModeChanged(R.string.kicked_offline);
                                            break;
                                        case 1006:
                                            view.onFilterModeChanged(R.string.operate_timeout);
                                            break;
                                        default:
                                            view.resetFilter();
                                            break;
                                    }
                                    view.resetFilter();
                                }
                            }
                        }
                    });
            addSubscription(subscription);
        }
    };

    public void checkScanStatus() {
        // code is the text after the last '/': a URL ending in "/abc" gives "abc", and a URL with
        // no slash gives index -1 + 1 = 0, so the whole URL is used.
        int mLastPathIndex = url.lastIndexOf('/');
        String code = url.substring(mLastPathIndex + 1);
        //更新二维码状态
        Subscription subscription = DataManager.getInstance()
                .updateScanStatus(code, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer state) {
                    }
                });
        // Status 2 is sent and every callback is empty, so nothing about the outcome reaches the
        // view.
        addSubscription(subscription);
    }

    public void verifyScanCode() {
        // The view must be attached here because it is used unchecked. Loading is shown before
        // the request, and each callback hides it again before doing anything else.
        view.showFilterLoading();
        int mLastPathIndex = url.lastIndexOf('/');
        String code = url.substring(mLastPathIndex + 1);
        // Status 4 is requested; a returned 4 shows the empty state, while any other value shows
        // the expired-code alert.
        Subscription subscription = DataManager.getInstance()
                .updateScanStatus(code, 4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != view) {
                            view.hideFilterLoading();
                            if (e instanceof ApiException) {
                                int code = ((ApiException) e).getCode();
                                // 1005 and 1006 give a message; other API codes and any non-API
                                // error reset the filter.
                                switch (code) {
                                    case 1005:
                                        view.onFilterModeChanged(R.string.kicked_offline);
                                        break;
                                    case 1006:
                                        view.onFilterModeChanged(R.string.operate_timeout);
                                        break;
                                    default:
                                        view.resetFilter();
                                        break;
                                }
                            } else {
                                view.resetFilter();
                            }
                        }
                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (null != view) {
                            view.hideFilterLoading();
                            // The Integer is unboxed for the comparison; only a value equal to the
                            // status that was sent, 4, counts as success.
                            if (integer == 4) {
                                view.showFilterEmpty();
                            } else {
                                view.showFilterAlert("二维码已失效，请重新扫描确认！");
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Sends status 1 and, unlike verifyScanCode, shows no loading indicator.
     */
    public void confirmScanStatus() {
        int mLastPathIndex = url.lastIndexOf('/');
        String code = url.substring(mLastPathIndex + 1);
        Subscription subscription = DataManager.getInstance()
                .updateScanStatus(code, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != view) {
                            if (e instanceof ApiException) {
                                int code = ((ApiException) e).getCode();
                                switch (code) {
                                    case 1005:
                                        view.onFilterModeChanged(R.string.kicked_offline);
                                        break;
                                    case 1006:
                                        view.onFilterModeChanged(R.string.operate_timeout);
                                        break;
                                    default:
                                        view.resetFilter();
                                        break;
                                }
                            } else {
                                view.resetFilter();
                            }
                        }
                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (null != view) {
                            // Only a returned 1, matching the status sent, calls onScanConfirmed;
                            // other values show the same alert as verifyScanCode.
                            if (integer == 1) {
                                view.onScanConfirmed();
                            } else {
                                view.showFilterAlert("二维码已失效，请重新扫描确认！");
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 请求定位
     */
    public void requestLocation() {
        // Uses the application instance as context; the check request is sent later from
        // locationListener, not here.
        LocationManager.getInstance().startLocation(CloundLibraryMangerApplication.getInstance(), locationListener);
    }

}
