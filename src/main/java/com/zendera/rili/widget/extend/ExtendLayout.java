package com.zendera.rili.widget.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of a header (or footer) that a PullExtendLayout pulls out. The subclass gives its view
 * (createLoadingView, then bindView), its sizes and onPull; setState calls the hook of each state:
 * RESET onReset, startShowList onPullToRefresh, beyondListHeight onReleaseToRefresh,
 * arrivedListHeight onArrivedListHeight.
 */
public abstract class ExtendLayout extends FrameLayout implements IExtendLayout {
    private State mState = State.NONE;

    public ExtendLayout(Context context) {
        this(context, null);
    }

    public ExtendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View content = createLoadingView(context, attrs);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bindView(content);
    }

    protected abstract View createLoadingView(Context context, AttributeSet attrs);

    protected abstract void bindView(View rootView);

    /**
     * Pull distance at which the whole list is shown; getContentSize is the first stage before it.
     */
    public abstract int getListSize();

    @Override
    public State getState() {
        return mState;
    }

    @Override
    public void setState(State state) {
        if (mState == state) {
            return;
        }
        mState = state;
        switch (state) {
            case RESET:
                onReset();
                break;
            case startShowList:
                onPullToRefresh();
                break;
            case beyondListHeight:
                onReleaseToRefresh();
                break;
            case arrivedListHeight:
                onArrivedListHeight();
                break;
            default:
                break;
        }
    }

    protected void onReset() {
    }

    protected void onPullToRefresh() {
    }

    protected void onReleaseToRefresh() {
    }

    /**
     * Kept for subclasses; no pull state leads here.
     */
    protected void onRefreshing() {
    }

    protected void onArrivedListHeight() {
    }
}
