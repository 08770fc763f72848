/*
 * A block showing albums in a three-column grid, plus a "more" entry that opens
 * MUsicAlbumMoreActivity. Each constructor calls initView, which inflates the layout and wires a
 * FoMusicAlbumItemAdapter to the RecyclerView. The public methods then forward data, refresh
 * requests and the album click listener to that one adapter. Callers set data and listeners only
 * after construction, so the adapter already exists.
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
import com.zendera.rili.widget.adapter.FoMusicAlbumItemAdapter;

import java.util.List;

public class FoMusicAlbumView extends LinearLayout {

    private RecyclerView mRecycleView;
    private GridLayoutManager mManager;
    private FoMusicAlbumItemAdapter mAdapter;
    private LinearLayout music_album_title;
    private LinearLayout mLl_more_album;

    public FoMusicAlbumView(Context context) {
        super(context);
        initView();
    }

    public FoMusicAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FoMusicAlbumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * The layout is inflated with attachToRoot true, so its children become children of this view
     * and the findViewById calls below can find them.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_fo_music_album_line, this, true);
        mLl_more_album = findViewById(R.id.music_album_hot_more);
        music_album_title=findViewById(R.id.music_album_title);
        mRecycleView=findViewById(R.id.music_album_hot_list);
        // Three columns per row, so six albums take two rows.
        mManager = new GridLayoutManager(getContext(),3);
        mAdapter = new FoMusicAlbumItemAdapter(getContext());
        mRecycleView.setLayoutManager(mManager);
        mRecycleView.setAdapter(mAdapter);
        mLl_more_album.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Tools.fittleQuickClick() returns true, the click is dropped, so a rapid
                // double tap cannot open the activity twice.
                if (Tools.fittleQuickClick())return;
                MUsicAlbumMoreActivity.startActivity(getContext());
            }
        });
    }

    private OnClickListener mOnClickAlbumListener;
    /**
     * Replaces the adapter's list; the null check never fails after construction because initView
     * always creates the adapter.
     */
    public void setData(List<FoMusicAlbumEntity> list){
            if(mAdapter != null){
                mAdapter.setData(list);
            }
    }

    public void refreshLayout(){
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The listener is kept in a field and also handed to the adapter, which attaches it to album
     * items.
     */
    public void setOnClickAlbumListener(OnClickListener listener){
        mOnClickAlbumListener = listener;
        mAdapter.setOnClickAlbumListener(mOnClickAlbumListener);
    }
}
