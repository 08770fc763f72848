/*
 * Wraps the ExchangeInfoEntity.BindAccount passed to the constructor and exposes it through the
 * public mBindAccount field.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.ExchangeInfoEntity;

public class BindAccountEvent {
    public ExchangeInfoEntity.BindAccount mBindAccount;

    public BindAccountEvent(ExchangeInfoEntity.BindAccount bindAccount) {
        this.mBindAccount = bindAccount;
    }
}
