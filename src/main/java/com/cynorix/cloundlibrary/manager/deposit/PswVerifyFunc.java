/*
 * Rx step that runs after an operator password check. When the check passes, it queries the
 * deposit for the library and amount, then saves the given items. Any non-200 status becomes a
 * BusinessException carrying the server's error code, and a wrong password gets code 3103.
 * Exceptions thrown here surface as onError when the function runs inside an RxJava operator such
 * as flatMap.
 */
package com.cynorix.cloundlibrary.manager.deposit;

import com.cynorix.cloundlibrary.manager.remote.error.BusinessException;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.AddDepositVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.VerifyLibraryOperatorPswVo;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class PswVerifyFunc implements Func1<VerifyLibraryOperatorPswVo, Observable<Boolean>> {
    final DataManager dataManager;
    final String libraryId;
    final double amount;
    final List items;

    PswVerifyFunc(DataManager dataManager, String libraryId, double amount, List items) {
        this.dataManager = dataManager;
        this.libraryId = libraryId;
        this.amount = amount;
        this.items = items;
    }

    @Override
    public Observable<Boolean> call(VerifyLibraryOperatorPswVo pswVo) {
        // Status 200 only means the check ran; data.value tells whether the password matched.
        if (pswVo.status == 200) {
            if (pswVo.data.value) {
                // saveDeposit is built inside this flatMap, so it is only subscribed after the
                // deposit query returns status 200.
                return dataManager.queryDeposit(libraryId, 2, amount).flatMap(new Func1<AddDepositVo, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(AddDepositVo depositVo) {
                        if (depositVo.status == 200) {
                            return dataManager.saveDeposit(libraryId, items);
                        } else {
                            throw new BusinessException(depositVo.data.errorCode, "");
                        }
                    }
                });
            } else {
                throw new BusinessException(3103, "密码错误");
            }
        } else {
            throw new BusinessException(pswVo.data.errorCode, "");
        }
    }
}
