/*
 * Callback for a pay click that passes the chosen coin recharge entity.
 */
package com.zendera.rili.interf;

import com.zendera.rili.entity.CoinRechanngeEntity;

public interface CoinPayClickListener {
    void onClickPay(CoinRechanngeEntity entity);
}
