/*
 * Drives a refund (withdrawal) screen. queryRefundInfo loads the refund info on an IO thread and
 * shows it on the main thread, and it also caches the limit flag, the limit message and the
 * allowed maximum. withdraw checks the entered amount against that cached state. It then verifies
 * the operator password and submits the withdrawal, but only when the password check passes.
 * Server error codes are mapped to string resources. If withdraw runs before queryRefundInfo has
 * succeeded, maxAmount is still 0, so any amount of 1 or more fails the maximum check.
 */
package com.cynorix.cloundlibrary.manager.presenter;

import android.text.TextUtils;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BasePresenter;
import com.cynorix.cloundlibrary.manager.base.Presenter;
import com.cynorix.cloundlibrary.manager.bean.LibraryInfo;
import com.cynorix.cloundlibrary.manager.deposit.DataManager;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.RefundInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.VerifyLibraryOperatorPswVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.WithdrawDepositVo;
import com.cynorix.cloundlibrary.manager.inventory.view.StudentView;
import com.cynorix.cloundlibrary.manager.util.Md5Utils;
import com.cynorix.cloundlibrary.manager.util.PriceFormatter;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WithdrawPresenter extends BasePresenter<StudentView> implements Presenter {

    /**
     * The upper bound for one withdrawal. It is the server maximum when that is positive and below
     * the available balance; otherwise it is the balance itself.
     */
    private double maxAmount;
    /**
     * Set from the server's isLimit flag. While true, withdraw stops after the amount checks and
     * shows limitMessage instead of sending a request.
     */
    private boolean limited;
    private String limitMessage;

    /**
     * 查询退款信息
     */
    public void queryRefundInfo() {
        // Every path in onNext and onError calls hideLoading first, so the loading state is always
        // cleared.
        view.showLoading();
        addSubscription(DataManager.getInstance().getRefundInfo().subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RefundInfoVo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (view != null) {
                    view.hideLoading();
                    view.showClassStatus(R.string.network_fault, true);
                }
            }

            @Override
            public void onNext(RefundInfoVo refundInfoVo) {
                if (view != null) {
                    view.hideLoading();
                    // A status of 200 with non-null data fills the screen. Other statuses are read
                    // through data.errorCode.
                    if (refundInfoVo.status == 200) {
                        if (refundInfoVo.data != null) {
                            LibraryInfo info = DataManager.getInstance().getLibraryInfo();
                            // Passes true only when library info is cached and its
                            // mHaveRefundAccount flag is set.
                            view.showRefreshing(info != null && info.mHaveRefundAccount);
                            view.showName(PriceFormatter.formatPrice(refundInfoVo.data.availableBalance));
                            limited = refundInfoVo.data.isLimit;
                            double max = refundInfoVo.data.maxAmount;
                            // For example, balance 300 with max 200 gives maxAmount 200. Balance
                            // 150 with max 200 gives 150. Max 0 with balance 150 also gives 150,
                            // because a non-positive max means no cap.
                            if (max > 0 && refundInfoVo.data.availableBalance > max) {
                                maxAmount = max;
                            } else {
                                maxAmount = refundInfoVo.data.availableBalance;
                            }
                            limitMessage = refundInfoVo.data.limitMessage;
                        } else {
                            view.showClassStatus(R.string.network_fault, true);
                        }
                    } else {
                        if (refundInfoVo.data != null) {
                            // Codes 1005 and 1006 go to showCount instead of the generic network
                            // fault message.
                            if (refundInfoVo.data.errorCode == 1005) {
                                view.showCount(R.string.kicked_offline);
                            } else if (refundInfoVo.data.errorCode == 1006) {
                                view.showCount(R.string.operate_timeout);
                            } else {
                                view.showClassStatus(R.string.network_fault, true);
                            }
                        } else {
                            view.showClassStatus(R.string.network_fault, true);
                        }
                    }
                }
            }
        }));
    }

    /**
     * 退款操作
     */
    public void withdraw(String psw, final String money, final String account) {
        // The checks run in a fixed order, and the first failure returns before any request is
        // made. Format problems are therefore reported before the limit or maximum checks.
        if (TextUtils.isEmpty(money)) {
            view.showClassStatus(R.string.money_not_empty, false);
            return;
        }

        if (TextUtils.isEmpty(psw)) {
            view.showClassStatus(R.string.password_cannot_be_empty, false);
            return;
        }
        if (!PriceFormatter.isValidAmount(money)) {
            view.showClassStatus(R.string.enter_correct_amount, false);
            return;
        }
        //如果输入的退款金额< 1元 则提示“单笔退款申请最少1元起”
        if (PriceFormatter.parseAmount(money) < 1) {
            view.showClassStatus(R.string.withdraw_deposit_more_than_one, false);
            return;
        }
        // The limit is checked only after the amount is known to be valid. A limited account sees
        // limitMessage no matter what amount it entered.
        if (limited) {
            view.showSelected(limitMessage, false);
            return;
        }

        // For example, with maxAmount 200, entering "250" passes the formatted 200 to showNumber
        // and sends nothing.
        if (PriceFormatter.parseAmount(money) > maxAmount) {
            view.showNumber(PriceFormatter.formatPrice(maxAmount));
            return;
        }

        // When no library info is cached, the method ends here with no view call and no request.
        final LibraryInfo info = DataManager.getInstance().getLibraryInfo();
        if (info != null) {
            view.showLoading();
            // The password is hashed with Md5Utils.md5 before it is sent, together with the cached
            // hall code and operator name. Because of subscribeOn, both chained requests run on
            // the IO scheduler.
            addSubscription(DataManager.getInstance().verifyLibraryOperatorPsw(info.mHallCode, info.mOperaterName, Md5Utils.md5
                    (psw)).flatMap(new Func1<VerifyLibraryOperatorPswVo, Observable<WithdrawDepositVo>>() {
                @Override
                public Observable<WithdrawDepositVo> call(VerifyLibraryOperatorPswVo verifyLibraryOperatorPswVo) {
                    // The withdrawal request is issued only when the check returns status 200,
                    // non-null data and value true. Any other result becomes a synthetic error
                    // with status 500 and code 3103, which onNext below shows as psw_error.
                    if (verifyLibraryOperatorPswVo.status == 200 && verifyLibraryOperatorPswVo.data != null
                            && verifyLibraryOperatorPswVo.data.value) {
                        return DataManager.getInstance().withdrawDeposit(PriceFormatter.parseAmount(money),
                                account);
                    } else {
                        return DataManager.getInstance().createWithdrawDepositError(500, 3103);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                    Observer<WithdrawDepositVo>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable throwable) {
                    if (view != null) {
                        view.hideLoading();
                        view.showClassStatus(R.string.network_fault, false);
                    }
                }

                @Override
                public void onNext(WithdrawDepositVo withdrawDepositVo) {
                    if (view != null) {
                        view.hideLoading();
                        if (withdrawDepositVo.status == 200) {
                            view.showPageIndex(R.string.successful_withdrawal_application);
                        } else {
                            // This default covers unknown error codes and a null data field.
                            int errorMsgId = R.string.network_fault;
                            if (withdrawDepositVo.data != null) {
                                int errorCode = withdrawDepositVo.data.errorCode;
                                switch (errorCode) {
                                    // Codes 1005, 1006 and 6113 use their own view methods and
                                    // return early, so showClassStatus is skipped for them.
                                    case 1005:
                                        view.showCount(R.string.kicked_offline);
                                        return;
                                    case 1006:
                                        view.showCount(R.string.operate_timeout);
                                        return;
                                    case 3103:
                                        errorMsgId = R.string.psw_error;
                                        break;
                                    case 6105:
                                        errorMsgId = R.string.money_not_enough;
                                        break;
                                    case 6106:
                                        errorMsgId = R.string.withdraw_deposit_wx;
                                        break;
                                    // Codes 2500 and 2501 both map to the monthly limit message.
                                    case 2500:
                                    case 2501:
                                        errorMsgId = R.string.limit_month;
                                        break;
                                    case 2502:
                                        errorMsgId = R.string.limit_year;
                                        break;
                                    case 3400:
                                        errorMsgId = R.string.failure_withdrawal_application;
                                        break;
                                    case 6113:
                                        view.showNoRefundAccount(R.string.no_refund_account);
                                        return;
                                    default:
                                        break;
                                }
                                view.showClassStatus(errorMsgId, false);
                            } else {
                                view.showClassStatus(errorMsgId, false);
                            }
                        }
                    }
                }
            }));
        }
    }
}
