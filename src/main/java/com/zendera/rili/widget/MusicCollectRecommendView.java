/*
 * Shows a list of FoMusicEntity rows in a vertical RecyclerView backed by a
 * MusicCollectViewAdapter, with a count header row and a "more" button that opens
 * MUsicAlbumMoreActivity. The adapter gets one fixed play listener in init, which relays play,
 * pause and start events to whatever listener setOnPlayListener last stored. A selected position
 * is only staged by setSelectPosition and reaches the adapter on the next setData call, which then
 * resets it to -1. So setSelectPosition must come before setData to take effect, while
 * notitySelectPosition pushes a position to the adapter at once.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendera.rili.R;
import com.zendera.rili.entity.FoMusicEntity;
import com.zendera.rili.ui.MUsicAlbumMoreActivity;
import com.zendera.rili.ui.adapter.MusicCollectViewAdapter;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import java.util.List;

/**
 * 收藏推荐view
 */
public class MusicCollectRecommendView extends RelativeLayout {
    /**
     * Created in init, so it is non-null once any constructor returns; setData and
     * notitySelectPosition rely on that.
     */
    public MusicCollectViewAdapter mAdapter;
    private LinearLayoutManager manager;
    private RecyclerView recyclerView;
    /**
     * May stay null; each relayed event checks it, so events arriving before setOnPlayListener are
     * dropped.
     */
    private FoMusicLineView.OnPlayListener mListener;
    private LinearLayout mLl_album_more;
    private LinearLayout mLl_album_music_count_layout;
    //从外部传入的当前播放的音乐position，在list数据设置时交给adapter
    private int mSelectPosition = -1;

    public MusicCollectRecommendView(Context context) {
        super(context);
        init();
    }

    public MusicCollectRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MusicCollectRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the list, header row and click handlers exist before any
     * public setter can run.
     */
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_music_collect_recommend, this, true);
        recyclerView = findViewById(R.id.collect_recycley_view);
        manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mAdapter = new MusicCollectViewAdapter(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        mLl_album_music_count_layout = findViewById(R.id.album_music_count_layout);
        mLl_album_more = findViewById(R.id.album_more);
        mLl_album_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Tools.fittleQuickClick() returns true the click is ignored and no activity
                // starts.
                if (Tools.fittleQuickClick())
                    return;
                MUsicAlbumMoreActivity.startActivity(getContext());
            }
        });
        // The relay reads mListener at event time, so setOnPlayListener can be called before or
        // after data is loaded and still receives later events.
        mAdapter.setOnPlayListener(new FoMusicLineView.OnPlayListener() {
            @Override
            public void onPlay(FoMusicLineView foMusicLineView, FoMusicEntity foMusicEntity) {
                if (mListener != null) {
                    mListener.onPlay(foMusicLineView, foMusicEntity);
                }
            }

            @Override
            public void Pause(FoMusicLineView foMusicLineView, FoMusicEntity foMusicEntity) {
                if (mListener != null) {
                    mListener.Pause(foMusicLineView, foMusicEntity);
                }
            }

            @Override
            public void Start(FoMusicLineView foMusicLineView, FoMusicEntity foMusicEntity) {
                if (mListener != null) {
                    mListener.Start(foMusicLineView, foMusicEntity);
                }
            }
        });
    }

    public void setOnPlayListener(FoMusicLineView.OnPlayListener listener) {
        this.mListener = listener;
    }

    /**
     * A non-empty list shows the header and loads the rows; null or empty clears the adapter with
     * null and hides the header. Example: setSelectPosition(3) then setData(five items) hands 3 to
     * the adapter, and a second setData without a new setSelectPosition hands -1.
     */
    public void setData(List<FoMusicEntity> list) {
        if (list != null && list.size() > 0) {
            if (mLl_album_music_count_layout != null)
                mLl_album_music_count_layout.setVisibility(View.VISIBLE);
            // The position is given before the new data and the refresh, so rows rebound by
            // notifyDataSetChanged already see it.
            mAdapter.setSelectPosition(mSelectPosition);
            mSelectPosition = -1;
            mAdapter.setDate(list);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.setDate(null);
            mAdapter.notifyDataSetChanged();
            // A staged position is dropped on empty data as well, so it cannot carry over to a
            // later non-empty list.
            mSelectPosition = -1;
            if (mLl_album_music_count_layout != null)
                mLl_album_music_count_layout.setVisibility(View.GONE);

        }
    }

    /**
     * Only stores the value; nothing is redrawn until setData runs.
     */
    public void setSelectPosition(int selectPosition) {
        this.mSelectPosition = selectPosition;
        CustomLog.e("当前播放的音乐position8=：" + mSelectPosition+"，"+mAdapter);
    }

    /**
     * Bypasses the staging field and refreshes every row straight away.
     */
    public void notitySelectPosition( int selectPosition) {
        mAdapter.setSelectPosition(selectPosition);
        mAdapter.notifyDataSetChanged();
    }

}
