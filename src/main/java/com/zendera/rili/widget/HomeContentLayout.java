/*
 * A LinearLayout that, when its bottom edge moves during layout, scrolls an attached
 * PullExtendLayout by the same amount, at most once per setNeed_adjust(true).
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zendera.rili.widget.extend.PullExtendLayout;

public class HomeContentLayout extends LinearLayout {
    /**
     * Bottom edge from the previous layout pass. -1 means there is none yet, so the first pass
     * only records it.
     */
    private int lastBottom = -1;
    private boolean need_adjust = false;

    public void setNeed_adjust(boolean need_adjust) {
        this.need_adjust = need_adjust;
    }

    private PullExtendLayout pullExtendLayout;

    public HomeContentLayout(Context context) {
        super(context);
    }

    public HomeContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeContentLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pullExtendLayout != null && changed) {
            // Adjusts only when armed by setNeed_adjust, when the outer layout is already
            // scrolled, and when a previous bottom exists. The flag is then reset, so one request
            // gives one shift. For example, a bottom moving from 800 to 950 scrolls the outer
            // layout down by 150.
            if (lastBottom != -1 && pullExtendLayout.getScrollY() != 0 && need_adjust) {
                need_adjust = false;
                int offset = b - lastBottom;
                pullExtendLayout.scrollBy(0, offset);
            }
        }
        // Recorded on every pass, even when the layout did not change, so the next offset is
        // measured from the latest bottom.
        lastBottom = b;
    }

    public void setPullExtendLayout(PullExtendLayout pullExtendLayout) {
        this.pullExtendLayout = pullExtendLayout;
    }
}
