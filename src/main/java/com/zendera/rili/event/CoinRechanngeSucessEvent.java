/*
 * Carries one recharge record in a public field set after construction.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.CoinRechanngeEntity;

public class CoinRechanngeSucessEvent {

    public CoinRechanngeEntity coinRechanngeEntity;
}
