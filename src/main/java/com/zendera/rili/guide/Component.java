package com.zendera.rili.guide;

import android.view.LayoutInflater;
import android.view.View;

/**
 * One view of a guide overlay, placed beside the highlighted target: getAnchor says on which side
 * (ANCHOR_*), getFitPosition how it lines up with the target along that side (FIT_*), and the
 * offsets (dp) move it from there.
 */
public interface Component {
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
