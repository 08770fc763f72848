/*
 * Wraps the account record passed to the constructor in a public field.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.AccountInfoEntity;

public class ExchangeSucessEvent {
    public AccountInfoEntity entity;

    public ExchangeSucessEvent(AccountInfoEntity entity) {
        this.entity = entity;
    }
}
