/*
 * Builds a guide overlay view from the guide_huangli_share layout, with clicks handled by the
 * listener given to the constructor, and returns anchor 4, fit position 48, x offset 10 and y
 * offset -15.
 */
package com.zendera.rili.guide.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zendera.rili.R;
import com.zendera.rili.guide.Component;

public class HuangliShareComponent implements Component {
    private View.OnClickListener mListener;

    public HuangliShareComponent(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.guide_huangli_share, null);
        // Every view this instance builds shares the one listener passed to the constructor.
        ll.setOnClickListener(mListener);
        return ll;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 48;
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
