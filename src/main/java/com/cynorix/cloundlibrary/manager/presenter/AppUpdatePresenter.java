/*
 * Checks the server for a newer app build and hands the result to an UpdateAppView. checkUpdate
 * first removes any download recorded in SpCache, then sends the installed version name to
 * DataManager.getUpdateInfo, with the request on the IO scheduler and results delivered on the
 * Android main thread. A successful reply is copied into an UpdateAppBean, with the optional JSON
 * remark unpacked into title, subtitle and content, and shown as a dialog. Failures are mapped to
 * a string resource for onUpdateStatusChanged. The callbacks check view for null because they run
 * later than checkUpdate itself.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.UpdateAppBean;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.storage.SpCache;
import com.cynorix.cloundlibrary.manager.modle.remote.downloadmanager.DownloadHelper;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.UpdateAppRemarkVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.UpdateAppVo;
import com.cynorix.cloundlibrary.manager.inventory.view.UpdateAppView;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppUpdatePresenter extends BasePresenter<UpdateAppView>
        implements Presenter {

    /**
     * Must be called with a view attached, because view is dereferenced directly here, unlike in
     * the callbacks. The local version is read first because the server query is keyed by it.
     */
    public void checkUpdate(Context context) {
        view.hideUpdateProgress();

        String localVersionName = getVersionName(context);

        // A download left from an earlier check is removed before asking again, so a stale
        // download id is not left in SpCache when a new update is offered.
        cancelDownload(context);

        addSubscription(DataManager.getInstance().getUpdateInfo(localVersionName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UpdateAppVo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // showUpdateProgress runs before the error is examined, so it also runs
                        // for code 4001, which then returns without posting any status message.
                        if (view != null) {
                            view.showUpdateProgress();
                            int resId;
                            if (e instanceof ApiException) {
                                // Known server codes pick a specific message. Any other
                                // ApiException code falls to R.string.error_code_500, and any
                                // other Throwable gives R.string.network_fault.
                                switch (((ApiException) e).getCode()) {
                                    case 4001:
                                        return;
                                    case 1001:
                                        resId = R.string.library_is_not_exists;
                                        break;
                                    case 1014:
                                        resId = R.string.account_is_lost;
                                        break;
                                    case 1002:
                                        resId = R.string.account_is_not_exists;
                                        break;
                                    case 1003:
                                        resId = R.string.psw_error;
                                        break;
                                    case 1004:
                                        resId = R.string.validation_fails;
                                        break;
                                    case 1005:
                                        resId = R.string.kicked_offline;
                                        break;
                                    case 1006:
                                        resId = R.string.operate_timeout;
                                        break;
                                    default:
                                        resId = R.string.error_code_500;
                                }
                            } else {
                                resId = R.string.network_fault;
                            }
                            view.onUpdateStatusChanged(resId);
                        }
                    }

                    @Override
                    public void onNext(UpdateAppVo responseVo) {
                        if (view != null) {
                            view.showUpdateProgress();

                            // A reply with another status, or with no data, only triggers the
                            // progress call above: no dialog and no status message.
                            if (responseVo.status == 200 && responseVo.data != null) {
                                UpdateAppBean bean = new UpdateAppBean();
                                bean.href = responseVo.data.href;
                                bean.updateDate = responseVo.data.updateDate;
                                bean.version = responseVo.data.version;
                                bean.forceUpdate = responseVo.data.forceUpdate;

                                // The remark is a JSON string. JSONObject parses it first, so
                                // malformed text is caught and printed here; title, subtitle and
                                // content then stay unset, but the dialog is still shown.
                                if (responseVo.data.remark != null && !TextUtils.isEmpty(responseVo.data.remark)) {
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(responseVo.data.remark);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (jsonObject != null) {
                                        // Gson re-reads the already parsed JSON text into
                                        // UpdateAppRemarkVo, whose title, subtitle and content
                                        // fill the bean's update fields.
                                        UpdateAppRemarkVo remarkVo = new Gson().fromJson(jsonObject.toString(),
                                                UpdateAppRemarkVo.class);
                                        bean.updateTitle = remarkVo.title;
                                        bean.updateSubTitle = remarkVo.subtitle;
                                        bean.updateContentList = remarkVo.content;
                                    }
                                }
                                view.showUpdateDialog(bean);
                            }
                        }
                    }
                }));
    }

    //取消之前的下载任务
    private void cancelDownload(Context context) {
        // -1 marks that no download is pending. After removal the key is reset to -1, so the next
        // check skips the remove.
        long downloadId = SpCache.getInstance().getLong("downloadId", -1L);
        if (downloadId != -1L) {
            DownloadHelper.getInstance(context).remove(downloadId);
            SpCache.getInstance().putLong("downloadId", -1L);
        }
    }

    /**
     * Falls back to "1.0" when the package lookup throws, so the request still has a version to
     * send if the lookup fails.
     */
    private String getVersionName(Context context) {
        String version = "1.0";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
        }
        return version;
    }
}
