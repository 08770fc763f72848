/*
 * One public mutable flag, isForceLocal, false until a caller sets it.
 */
package com.zendera.rili.event;

public class RemindDelectEvent {
    public boolean isForceLocal;
}
