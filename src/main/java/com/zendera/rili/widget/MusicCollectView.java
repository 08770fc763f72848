/*
 * Shows the collected songs in a vertical RecyclerView with a "共N首" count label, a play-all button
 * and an empty-state panel. setData picks a mode from its type argument: 1 shows the empty panel
 * and queues a Handler message that hides it after 3 seconds and posts MusicEmptyLayoutHideEvent
 * on EventBus, 2 clears the list and hides the panel with no timer, and any other value loads the
 * entity's list. isShowEmptyEnd records whether such a hide message may still be pending, and
 * every setData cancels it first so an old timer cannot act on newer content. Row play events go
 * to one listener and play-all clicks to another; the selected position is staged until the next
 * data load.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.Space;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.entity.FoMusicEntity;
import com.zendera.rili.entity.MusicCollectEntity;
import com.zendera.rili.event.MusicEmptyLayoutHideEvent;
import com.zendera.rili.ui.adapter.MusicCollectViewAdapter;
import com.zendera.rili.utils.CustomLog;

import org.greenrobot.eventbus.EventBus;

/**
 * 收藏view
 */
public class MusicCollectView extends RelativeLayout {
    public MusicCollectViewAdapter mAdapter;
    private OnClickViewListener onClickViewListener;
    private LinearLayoutManager manager;
    private RecyclerView recyclerView;
    private FoMusicLineView.OnPlayListener mListener;
    private RelativeLayout mRl_empty;
    private MusicCollectEntity musicCollectEntity;
    private LinearLayout mLl_album_music_count_layout;
    private LinearLayout mLl_play_all;
    private TextView mTv_album_count;
    private TextView mTv_eidt_btn;
    /**
     * Message code used both to queue and to cancel the delayed hide of the empty panel.
     */
    private int TYPE_HIDE_EMPTY = 10001;
    /**
     * False while a hide message may be queued; set false by showEmpty(true) and back to true by
     * removeHideEmptyMessage or by the handler once no such message remains.
     */
    private boolean isShowEmptyEnd = true;
    /**
     * Staged position, -1 for none; consumed and reset by the next setData.
     */
    private int mSelectPosition = -1;

    /**
     * Filler view shown under short or empty lists and hidden once there are 8 or more songs.
     */
    Space space;

    public MusicCollectView(Context context) {
        super(context);
        init();
    }

    public MusicCollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MusicCollectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * A field initializer, so it runs before the constructor body and exists when init runs; the
     * no-argument Handler uses the Looper of the thread that builds the view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TYPE_HIDE_EMPTY) {
                // Recomputed rather than set to true because showEmpty(true) may have queued more
                // than one message: after two calls the first delivery leaves the flag false and
                // only the second sets it true.
                isShowEmptyEnd = !mHandler.hasMessages(TYPE_HIDE_EMPTY);
                mRl_empty.setVisibility(View.GONE);
                EventBus.getDefault().post(new MusicEmptyLayoutHideEvent());
            }
        }
    };

    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_music_collect, this, true);
        recyclerView = findViewById(R.id.collect_recycley_view);
        manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mAdapter = new MusicCollectViewAdapter(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        mRl_empty = findViewById(R.id.rl_empty);
        space = findViewById(R.id.line);
        mLl_album_music_count_layout = findViewById(R.id.album_music_count_layout);
        mTv_album_count = findViewById(R.id.album_count);
        mLl_play_all = findViewById(R.id.play_all);
        mTv_eidt_btn = findViewById(R.id.eidt_btn);
        mTv_eidt_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Forwards to onClickViewListener if one is set; with none, taps do nothing.
        mLl_play_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickViewListener != null)
                    onClickViewListener.onClickPlayAll();
            }
        });
        mAdapter.setOnPlayListener(new FoMusicLineView.OnPlayListener() {
            @Override
            public void onPlay(FoMusicLineView foMusicLineView, FoMusicEntity foMusicEntity) {
                if (mListener != null)
                    mListener.onPlay(foMusicLineView, foMusicEntity);
            }

            @Override
            public void Pause(FoMusicLineView foMusicLineView, FoMusicEntity foMusicEntity) {
                if (mListener != null)
                    mListener.Pause(foMusicLineView, foMusicEntity);
            }

            @Override
            public void Start(FoMusicLineView foMusicLineView, FoMusicEntity foMusicEntity) {
                if (mListener != null)
                    mListener.Start(foMusicLineView, foMusicEntity);
            }
        });
    }

    /**
     * The count label is updated only for a non-null entity with count above 0, and play-all is
     * visible only above 2 songs (3 shows it, 2 hides it); otherwise both keep their previous
     * state. Types 1 and 2 ignore the entity's list even when it is present, and for other types a
     * null entity leaves the list unchanged.
     */
    public void setData(MusicCollectEntity musicCollectEntity,int type) {
        // Cancels a pending hide first so a timer from an earlier type-1 call cannot hide the
        // panel or post the event after new content is shown.
        removeHideEmptyMessage();
        this.musicCollectEntity = musicCollectEntity;
        if (this.musicCollectEntity != null && this.musicCollectEntity.count > 0) {
            mTv_album_count.setText("共" + this.musicCollectEntity.count + "首");
            if (musicCollectEntity.count > 2) {
                mLl_play_all.setVisibility(VISIBLE);
            } else {
                mLl_play_all.setVisibility(GONE);
            }
        }
        if (type==1){

            // The staged position is discarded because the list is emptied.
            mSelectPosition = -1;
            CustomLog.e("当前播放的音乐position11=：" + mSelectPosition+"，"+mAdapter);
            mAdapter.setDate(null);
            mAdapter.notifyDataSetChanged();
            showEmpty(true);
        }else if (type==2){
            CustomLog.e("当前播放的音乐position10=：" + mSelectPosition+"，"+mAdapter);
            mSelectPosition = -1;
            mAdapter.setDate(null);
            mAdapter.notifyDataSetChanged();
            showEmpty(false);
            requestLayout();
        }else if (this.musicCollectEntity != null) {
            CustomLog.e("当前播放的音乐position9=：" + mSelectPosition+"，"+mAdapter);
            // Passed before the data and the refresh so the rebound rows see it, then cleared so
            // it applies to this load only.
            mAdapter.setSelectPosition(mSelectPosition);
            mSelectPosition = -1;
            mAdapter.setDate(this.musicCollectEntity.list);
            mAdapter.notifyDataSetChanged();
            showData();
        }
    }

    /**
     * Hides the count row in both cases; true also shows the filler and empty panel and queues the
     * hide 3000 ms later, false hides both. space is used without a null check, so the layout must
     * contain R.id.line.
     */
    public void showEmpty(boolean isShow) {
        if (mLl_album_music_count_layout != null)
            mLl_album_music_count_layout.setVisibility(View.GONE);
        if (isShow) {
            space.setVisibility(View.VISIBLE);
            if (mRl_empty != null)
                mRl_empty.setVisibility(VISIBLE);
            isShowEmptyEnd = false;
            mHandler.sendEmptyMessageDelayed(TYPE_HIDE_EMPTY, 3 * 1000);
        } else {
            if (mRl_empty != null)
                mRl_empty.setVisibility(View.GONE);
            space.setVisibility(View.GONE);
        }
    }

    /**
     * Needs musicCollectEntity to be non-null, which setData ensures before calling it. The filler
     * shows only for short lists: count 7 keeps it visible, count 8 hides it.
     */
    public void showData() {
        if (mLl_album_music_count_layout != null)
            mLl_album_music_count_layout.setVisibility(View.VISIBLE);
        if (musicCollectEntity.count >= 8) {
            space.setVisibility(View.GONE);
        } else {
            space.setVisibility(View.VISIBLE);
        }

        if (mRl_empty != null)
            mRl_empty.setVisibility(View.GONE);
    }

    /**
     * Guarded by the flag so the queue is only cleared when a hide may be pending; resetting the
     * flag first keeps a later showEmpty(true) able to queue again.
     */
    private void removeHideEmptyMessage() {
        if (!isShowEmptyEnd) {
            isShowEmptyEnd = true;
            mHandler.removeMessages(TYPE_HIDE_EMPTY);
        }
    }

    public void setOnPlayListener(FoMusicLineView.OnPlayListener listener) {
        this.mListener = listener;
    }

    public void setOnClickViewListener(OnClickViewListener listener) {
        this.onClickViewListener = listener;
    }

    public interface OnClickViewListener {
        void onClickPlayAll();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Only stores the value; the next setData with a type other than 1 or 2 hands it to the
     * adapter.
     */
    public void setSelectPosition(int selectPosition) {
        this.mSelectPosition = selectPosition;
        CustomLog.e("当前播放的音乐position8=：" + mSelectPosition+"，"+mAdapter);
    }

    /**
     * Updates the adapter immediately and rebinds all rows, independent of the staged field.
     */
    public void notitySelectPosition( int selectPosition) {
        CustomLog.e("当前播放的音乐notitySelectPosition=：" + selectPosition+"，"+this);
        mAdapter.setSelectPosition(selectPosition);
        mAdapter.notifyDataSetChanged();
    }

}
