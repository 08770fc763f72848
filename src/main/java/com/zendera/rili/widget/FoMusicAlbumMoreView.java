/*
 * Shows music albums in a three-column grid backed by FoMusicAlbumMoreItemAdapter. The album list,
 * the album click listener and the single-line title option are each passed on to the adapter.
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
import com.zendera.rili.widget.adapter.FoMusicAlbumMoreItemAdapter;

import java.util.List;

public class FoMusicAlbumMoreView extends LinearLayout {

    private RecyclerView mRecycleView;
    private GridLayoutManager mManager;
    private FoMusicAlbumMoreItemAdapter mAdapter;
    private View.OnClickListener mOnClickAlbumListener;

    public FoMusicAlbumMoreView(Context context) {
        super(context);
        initView();
    }

    public FoMusicAlbumMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FoMusicAlbumMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_fo_music_album_more,this,true);
        mRecycleView =(RecyclerView)findViewById(R.id.music_album_hot_list);
        mManager =  new GridLayoutManager(getContext(),3);
        // mOnClickAlbumListener is still null here, so a listener reaches the adapter only through
        // setOnClickAlbumListener.
        mAdapter = new FoMusicAlbumMoreItemAdapter(getContext(),mOnClickAlbumListener);

        mRecycleView.setLayoutManager(mManager);
        mRecycleView.setAdapter(mAdapter);
    }

    /**
     * Stores the listener and hands it to the adapter, which exists from construction on.
     */
    public void setOnClickAlbumListener(View.OnClickListener onClickAlbumListener){
        mOnClickAlbumListener = onClickAlbumListener;
        mAdapter.setOnClickAlbumListener(mOnClickAlbumListener);
    }
    public void setSigleLineTitle(boolean isSigleLine){
        if(mAdapter != null){
            mAdapter.setShowSigleLineTitle(isSigleLine);
        }
    }
    public void setData(List<FoMusicAlbumEntity> mDates){
        if(mAdapter != null){
            mAdapter.setData(mDates);
        }
    }
}
