/*
 * Holds a DigestMarkEntity and an int type in public fields, unset until assigned.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.DigestMarkEntity;

public class SelectMarkEvent {
    public DigestMarkEntity mMarkEntity;
    public int type;
}
