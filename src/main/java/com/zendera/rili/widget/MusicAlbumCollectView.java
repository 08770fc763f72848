/*
 * Shows the user's collected albums in one of three states: an empty view, an exception layout, or
 * the list with an album count. setData picks the state from refreshType and binds the list to
 * MusicAlbumCollectViewAdapter. When the empty view is shown with its timer, a 3-second delayed
 * message is queued; when it fires, isShowEmptyEnd is set and a MusicAlbumEmptyLayoutHideEvent is
 * posted on the default EventBus. Each setData call first cancels any pending timer, so only the
 * latest empty state can post the event.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.entity.MusicAlbumCollectEntity;
import com.zendera.rili.event.MusicAlbumEmptyLayoutHideEvent;
import com.zendera.rili.ui.adapter.MusicAlbumCollectViewAdapter;
import com.zendera.rili.utils.CustomLog;

import org.greenrobot.eventbus.EventBus;

public class MusicAlbumCollectView extends RelativeLayout {

    private RecyclerView recyclerView;
    private MusicAlbumCollectViewAdapter mAdapter;
    private LinearLayoutManager manager;
    private MusicAlbumCollectEntity musicAlbumCollectEntity;
    private RelativeLayout mRl_empty;
    private LinearLayout mLl_exception_layout;

    private LinearLayout mLl_album_music_count_layout;
    private TextView mTv_album_count;
    private TextView mTv_eidt_btn;

    public MusicAlbumCollectView(Context context) {
        super(context);
        init();
    }

    public MusicAlbumCollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MusicAlbumCollectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Message code for the delayed hide-empty notification; handleMessage acts on this code only.
     */
    private int TYPE_HIDE_EMPTY = 10001;
    /**
     * A Handler built without a Looper argument is bound to the thread that constructs the view,
     * so handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            CustomLog.e("当前显示为空页面2");
            if (what == TYPE_HIDE_EMPTY ) {
                isShowEmptyEnd = true;
                EventBus.getDefault().post(new MusicAlbumEmptyLayoutHideEvent());
            }
        }
    };
    /**
     * False only while a hide-empty message is pending; removeHideEmptyMessage checks it to skip
     * removeMessages when nothing is queued.
     */
    private boolean isShowEmptyEnd = true;

    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_music_album_collect, this, true);
        recyclerView = findViewById(R.id.collect_recycley_view);
        manager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        mAdapter = new MusicAlbumCollectViewAdapter(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        mRl_empty = findViewById(R.id.rl_empty);
        mLl_exception_layout = findViewById(R.id.exception_layout);

        mLl_album_music_count_layout = findViewById(R.id.album_music_count_layout);
        mTv_album_count = findViewById(R.id.album_count);

    }

    public void setData(MusicAlbumCollectEntity musicAlbumCollectEntity, int refreshType) {

        CustomLog.e("当前显示为空页面0 ="+refreshType);

        removeHideEmptyMessage();

        this.musicAlbumCollectEntity = musicAlbumCollectEntity;

        // The count text changes only when count is above zero, for example count 5 gives 共5个;
        // otherwise the previous text stays.
        if (this.musicAlbumCollectEntity != null && this.musicAlbumCollectEntity.count > 0) {
            mTv_album_count.setText("共"+musicAlbumCollectEntity.count+"个");
        }

        // refreshType 1 shows the empty view and starts the timer. refreshType 2 clears the list
        // and hides the count and exception layouts without touching the empty view. Any other
        // value shows entity.list, or keeps the adapter's old data when the entity is null.
        if (refreshType == 1) {

            showEmpty(true);

            mAdapter.setDate(null);
            mAdapter.notifyDataSetChanged();
        } else if (refreshType == 2) {
            mAdapter.setDate(null);
            mAdapter.notifyDataSetChanged();
            showEmpty(false);
        } else {
            if (this.musicAlbumCollectEntity != null) {
                mAdapter.setDate(this.musicAlbumCollectEntity.list);
                mAdapter.notifyDataSetChanged();
            }
            showData();
        }
    }
    public void showEmpty(boolean hideAnim) {

        if (mLl_exception_layout != null)
            mLl_exception_layout.setVisibility(GONE);

        if(mLl_album_music_count_layout!=null)
            mLl_album_music_count_layout.setVisibility(View.GONE);

        // With hideAnim false, only the exception and count layouts are hidden, and the empty view
        // keeps its current visibility.
        if (hideAnim) {
            if (null != mRl_empty) {
                mRl_empty.setVisibility(VISIBLE);
            }
            isShowEmptyEnd = false;
            // Delay of 3 * 1000 ms; a later setData removes this message before it fires.
            mHandler.sendEmptyMessageDelayed(TYPE_HIDE_EMPTY, 3* 1000);
        }
    }
    public void showException() {
        if (null != mRl_empty) {
            mRl_empty.setVisibility(GONE);
        }
        if (mLl_exception_layout != null)
            mLl_exception_layout.setVisibility(VISIBLE);
        if(mLl_album_music_count_layout!=null)
            mLl_album_music_count_layout.setVisibility(View.GONE);
    }
    /**
     * Resets the flag and removes the queued message together, so the two stay in step.
     */
    private void removeHideEmptyMessage() {
        if (!isShowEmptyEnd){
            isShowEmptyEnd = true;
            mHandler.removeMessages(TYPE_HIDE_EMPTY);
        }
    }

    public void showData() {
        if(mLl_album_music_count_layout!=null)
            mLl_album_music_count_layout.setVisibility(View.VISIBLE);

        if (mRl_empty != null)
            mRl_empty.setVisibility(GONE);

        if (mLl_exception_layout != null)
            mLl_exception_layout.setVisibility(GONE);
    }
}
