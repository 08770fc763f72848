/*
 * Carries an Android Context in a public field, null until the sender assigns it.
 */
package com.zendera.rili.event;

import android.content.Context;

public class LightLoginEvent {

    public Context mCurrentContext;
}
