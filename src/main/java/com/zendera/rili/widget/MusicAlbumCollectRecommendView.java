/*
 * Shows a block of recommended albums: a title, a "more" entry and a three-column grid backed by
 * MusicAlbumCollectRecommendItemAdapter. setData hands the list to the adapter and hides the title
 * when there is nothing to show. Album clicks are forwarded to the adapter's listener, while the
 * "more" entry opens MUsicAlbumMoreActivity.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zendera.rili.R;
import com.zendera.rili.entity.FoMusicAlbumEntity;
import com.zendera.rili.ui.MUsicAlbumMoreActivity;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.adapter.MusicAlbumCollectRecommendItemAdapter;

import java.util.List;

public class MusicAlbumCollectRecommendView extends LinearLayout {
    private RecyclerView mRecycleView;
    private GridLayoutManager mManager;
    private MusicAlbumCollectRecommendItemAdapter mAdapter;
    private LinearLayout mLl_more_album;
    private LinearLayout music_album_title;
    private View.OnClickListener mOnClickAlbumListener;
    public MusicAlbumCollectRecommendView(Context context) {
        super(context);
        initView();
    }
    public MusicAlbumCollectRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MusicAlbumCollectRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_fo_music_album_collect_recommend_line, this, true);
        mLl_more_album = findViewById(R.id.music_album_hot_more);
        music_album_title = findViewById(R.id.music_album_title);
        mRecycleView = findViewById(R.id.music_album_hot_list);
        mManager = new GridLayoutManager(getContext(), 3);
        mAdapter = new MusicAlbumCollectRecommendItemAdapter(getContext());
        mRecycleView.setLayoutManager(mManager);
        mRecycleView.setAdapter(mAdapter);

        mLl_more_album.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is dropped whenever Tools.fittleQuickClick() returns true, before any
                // activity is started.
                if (Tools.fittleQuickClick()) {
                    return;
                }
                MUsicAlbumMoreActivity.startActivity(getContext());
            }
        });
    }

    /**
     * The adapter receives the list as passed, including null. A null or empty list hides the
     * title; any other list shows it again. refreshLayout forces a notifyDataSetChanged when
     * needed.
     */
    public void setData(List<FoMusicAlbumEntity> recommend_list) {
        if (mAdapter != null) {
            mAdapter.setData(recommend_list);
            if (recommend_list == null || recommend_list.size() == 0) {
                music_album_title.setVisibility(GONE);
            } else {
                music_album_title.setVisibility(VISIBLE);
            }
        }
    }

    public void refreshLayout() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stored and passed straight to the adapter. The adapter is built in initView during
     * construction, so it exists by the time this can be called.
     */
    public void setOnClickAlbumListener(OnClickListener onClickListener) {
        mOnClickAlbumListener = onClickListener;
        mAdapter.setOnClickAlbumListener(mOnClickAlbumListener);
    }
}
