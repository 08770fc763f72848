/*
 * Builds a guide overlay view from the guide_huangli_shicheng layout and returns fixed placement
 * numbers through Component: anchor 4, fit position 32, x offset 10 and y offset -15.
 */
package com.zendera.rili.guide.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zendera.rili.R;
import com.zendera.rili.guide.Component;

public class HuangliComponentShichen implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.guide_huangli_shicheng, null);
        // The listener does nothing, but setting it makes the layout clickable, so taps on it are
        // consumed here.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return ll;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 10;
    }

    @Override
    public int getYOffset() {
        return -15;
    }
}
