/*
 * Loads and saves the hall's catalogue settings, keyed by the hall code in DataManager's library
 * info; with no hall code neither call reaches the server and the view is told the user is
 * offline. Loading fills three setting rows, putting in a default index for any setting the server
 * leaves null; saving sends the three row indexes as one map. Both requests run on the io
 * scheduler and report on the main thread, and their failures share onFailure, which treats
 * loading and saving errors differently.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import android.util.ArrayMap;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.inventory.view.CardLinkView;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CatalogueLibInfoVo;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The library's catalogue settings: label direction (row one), classification code type (row
 * three) and shelf number keeping (row four, needRemeber).
 */
public class CataloguePresenter extends BasePresenter<CardLinkView> implements Presenter {

    /**
     * Codes 1005 and 1006 go to onCardRemoved with kicked_offline and operate_timeout in either
     * case; past that, any load error only clears the input, while a save error shows the server's
     * message for an ApiException or network_fault for anything else. Callers check that view is
     * attached first.
     */
    private void onFailure(Throwable e, boolean loading) {
        if (e instanceof ApiException && (((ApiException) e).getCode() == 1005 || ((ApiException) e).getCode() == 1006)) {
            view.onCardRemoved(((ApiException) e).getCode() == 1005 ? R.string.kicked_offline : R.string.operate_timeout);
        } else if (loading) {
            view.clearCardInput();
        } else if (e instanceof ApiException) {
            view.showCardMessage(((ApiException) e).getErrorMessage());
        } else {
            view.onCardSelected(R.string.network_fault);
        }
    }

    public void loadCatalogueSettings() {
        String hallCode = DataManager.getInstance().getLibraryInfo().mHallCode;
        if (hallCode == null) {
            view.onCardRemoved(R.string.kicked_offline);
            return;
        }
        view.showCardEmpty();
        addSubscription(DataManager.getInstance().getCatalogueSettings(hallCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CatalogueLibInfoVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            onFailure(e, true);
                        }
                    }

                    @Override
                    public void onNext(CatalogueLibInfoVo vo) {
                        if (view != null) {
                            view.showLinkSuccess();
                            // Missing settings fall back to index 0 for the label direction, 1 for
                            // the code type and 2 for needRemeber; for example a reply whose
                            // codeType is null selects index 1 in row three.
                            view.onCardLinked(vo.data.labelDir == null ? 0 : vo.data.labelDir.index);
                            view.onCardPageChanged(vo.data.codeType == null ? 1 : vo.data.codeType.index);
                            view.onCardStatusChanged(vo.data.needRemeber == null ? 2 : vo.data.needRemeber.index);
                        }
                    }
                }));
    }

    public void saveCatalogueSettings(int rowOne, int rowThree, int rowFour) {
        String hallCode = DataManager.getInstance().getLibraryInfo().mHallCode;
        if (hallCode == null) {
            view.onCardRemoved(R.string.kicked_offline);
            return;
        }
        // Each value is the index of the row's choice, so rows 0, 1, 1 send labelDir 0, codeType 1
        // and needRemeber 1 together with the hall code.
        ArrayMap<String, Object> settings = new ArrayMap<>();
        settings.put("hallCode", hallCode);
        settings.put("labelDir", rowOne);
        settings.put("codeType", rowThree);
        settings.put("needRemeber", rowFour);
        // hideCardLoading is called before the request and showCardLoading once it answers,
        // whether it succeeded or failed.
        view.hideCardLoading();
        addSubscription(DataManager.getInstance().saveCatalogueSetting(settings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showCardLoading();
                            onFailure(e, false);
                        }
                    }

                    @Override
                    public void onNext(Boolean saved) {
                        if (view != null) {
                            view.showCardLoading();
                            view.showCardMessage("保存成功！");
                        }
                    }
                }));
    }
}
