package com.zendera.rili.widget.TextView;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that tells its listener, once after the next layout, whether the text was cut with an
 * ellipsis. openListner arms the report again, e.g. after switching to a single line.
 */
public class EllipsisTextView extends TextView {
    private OnEllipsisListener mListener;
    private boolean mListening = true;

    public EllipsisTextView(Context context) {
        super(context);
    }

    public EllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEllipsisListener(OnEllipsisListener listener) {
        mListener = listener;
        mListening = true;
    }

    public void openListner() {
        mListening = true;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        if (mListening && mListener != null && layout != null) {
            mListening = false;
            int lines = layout.getLineCount();
            boolean ellipsized = lines > 0 && layout.getEllipsisCount(lines - 1) > 0;
            mListener.onEllipsis(ellipsized, lines);
        }
    }

    public interface OnEllipsisListener {
        /**
         * @param sublineCount lines of the laid out text
         */
        void onEllipsis(boolean isEllipsized, int sublineCount);
    }
}
