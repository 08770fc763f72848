/*
 * Callbacks for an exchange screen: an int status with a message for whether exchange is possible,
 * success or failure for exchange info, for the exchange itself and for account info, plus a
 * bindPhone request.
 */
package com.zendera.rili.ui.viewinterface;

import com.zendera.rili.entity.AccountInfoEntity;
import com.zendera.rili.entity.ExchangeInfoEntity;

public interface PayToPersonInterface {
    void onExchangeCanStatus(int status,String message);
    void getExchangeInfoSucess(ExchangeInfoEntity dataBeans);
    void getExchangeInfoFail();
    void onExchangeFail(String error);
    void onExchangeSucess(String exchangeId);
    void onLoadAccountInfoSucess(AccountInfoEntity entity);
    void onLoadAccountInfoFail();
    void bindPhone();
}
