// Stand-in for the feed SDK (not served): measures how long a screen stays shown.
package com.raltarel.core;

import android.os.SystemClock;

public class BLMeasure {

    private long mStart = -1;
    private long mSnap;
    private long mTotal;

    /** The name only labels the measure for the caller. */
    public BLMeasure(String name) {
    }

    public void start() {
        mStart = SystemClock.elapsedRealtime();
    }

    /** Ends the running span (if any): its length becomes the snap duration and adds to the total. */
    public void end() {
        if (mStart >= 0) {
            mSnap = SystemClock.elapsedRealtime() - mStart;
            mTotal += mSnap;
            mStart = -1;
        }
    }

    /** Milliseconds of the last ended span. */
    public long getSnapDuration() {
        return mSnap;
    }

    /** Milliseconds of all ended spans. */
    public long getDuration() {
        return mTotal;
    }
}
