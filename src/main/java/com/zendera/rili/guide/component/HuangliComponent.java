/*
 * Builds a guide overlay view from the guide_huangli layout and returns fixed placement numbers
 * through Component: anchor 4, fit position 32, x offset 0 and y offset -30.
 */
package com.zendera.rili.guide.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zendera.rili.R;
import com.zendera.rili.guide.Component;

public class HuangliComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.guide_huangli, null);
        // An empty listener still makes the layout clickable, so taps on it stop here and do not
        // reach views behind it.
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
        return 0;
    }

    @Override
    public int getYOffset() {
        return -30;
    }
}
