/*
 * Shows a two-row list for collected music albums: row 0 shows the collected-album block and row 1
 * shows a recommendation block. getItemViewType maps the position to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands each row the data
 * stored by the setters. The setters only store values and never notify the RecyclerView, so the
 * caller must call a notify method after changing data.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.R;
import com.zendera.rili.entity.FoMusicAlbumEntity;
import com.zendera.rili.entity.MusicAlbumCollectEntity;
import com.zendera.rili.widget.FoMusicLineView;
import com.zendera.rili.widget.MusicAlbumCollectRecommendView;
import com.zendera.rili.widget.MusicAlbumCollectView;

import java.util.ArrayList;
import java.util.List;

public class MusicAlbumCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The setter assigns the caller's list itself, not a copy, so later edits to that list show up
     * at the next bind of row 1.
     */
    public List<FoMusicAlbumEntity> mMusicAalbumList = new ArrayList<>();
    public MusicAlbumCollectEntity musicAlbumCollectEntity;
    private FoMusicLineView.OnPlayListener mOnPlayListener;
    private int mMusciType;
    private View.OnClickListener mOnClickAlbumListener;

    public MusicAlbumCollectAdapter(Context context) {
        mContext = context;
    }

    public void setOnClickAlbumListener(View.OnClickListener onClickListener) {
        mOnClickAlbumListener = onClickListener;
    }

    public void setOnPlayListener(FoMusicLineView.OnPlayListener onPlayListener) {
        mOnPlayListener = onPlayListener;
    }

    /**
     * The entity and the type are passed together to the row-0 view at bind time, so both should
     * be set before that row is bound.
     */
    public void setMusicAlbumCollect(MusicAlbumCollectEntity musicAlbumCollectEntity, int musciType) {
        this.musicAlbumCollectEntity = musicAlbumCollectEntity;
        mMusciType = musciType;
    }

    public void setAlbumtData(List<FoMusicAlbumEntity> albumDatas) {
        mMusicAalbumList = albumDatas;
    }

    /**
     * Kept distinct from TYPE_MUSIC_ALBUM_RECOMMEND because onCreateViewHolder and getItemViewType
     * tell the two rows apart only by these values.
     */
    private int TYPE_MUSIC_ALBUM = 2;
    private int TYPE_MUSIC_ALBUM_RECOMMEND = 3;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType returns only 2 or 3, so exactly one of these branches runs and
        // viewHolder is never left null.
        if (viewType == TYPE_MUSIC_ALBUM) {
            View musicLayoutView = LayoutInflater.from(mContext).inflate(R.layout.item_fo_music_album_collect, parent, false);
            FoMusicViewHolder musicViewHolder = new FoMusicViewHolder(musicLayoutView);
            viewHolder = musicViewHolder;
        } else if (viewType == TYPE_MUSIC_ALBUM_RECOMMEND) {
            View musicRecommendLayoutView = LayoutInflater.from(mContext).inflate(R.layout.item_fo_music_album_collect_recommend, parent, false);
            FoMusicalbumViewHolder musicRecommendViewHolder = new FoMusicalbumViewHolder(musicRecommendLayoutView);
            viewHolder = musicRecommendViewHolder;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides which data it gets, so a recycled holder is always filled by
        // the branch that matches its layout.
        if (holder instanceof FoMusicViewHolder) {
            FoMusicViewHolder musicViewHolder = (FoMusicViewHolder) holder;
            musicViewHolder.fomusic_lineview.setData(musicAlbumCollectEntity, mMusciType);
        } else if (holder instanceof FoMusicalbumViewHolder) {
            FoMusicalbumViewHolder musicAlbumViewHolder = (FoMusicalbumViewHolder) holder;
            // The click listener is set again on every bind, so a listener changed after the first
            // bind takes effect when row 1 is next bound.
            musicAlbumViewHolder.foMusicAlbumView.setData(mMusicAalbumList);
            musicAlbumViewHolder.foMusicAlbumView.setOnClickAlbumListener(mOnClickAlbumListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 0 gives 2 (the collected-album layout) and position 1 gives 3 (the
        // recommendation layout).
        if (position == 1) {
            return TYPE_MUSIC_ALBUM_RECOMMEND;
        }
        return TYPE_MUSIC_ALBUM;
    }

    @Override
    public int getItemCount() {
        // The count is fixed and does not depend on the data, so both rows show even when the
        // album list is empty or the entity is null.
        return 2;
    }

    public class FoMusicViewHolder extends RecyclerView.ViewHolder {
        MusicAlbumCollectView fomusic_lineview;

        public FoMusicViewHolder(View view) {
            super(view);
            fomusic_lineview = (MusicAlbumCollectView) view.findViewById(R.id.fomusic_lineview);
        }
    }

    public class FoMusicalbumViewHolder extends RecyclerView.ViewHolder {

        private MusicAlbumCollectRecommendView foMusicAlbumView;

        public FoMusicalbumViewHolder(View view) {
            super(view);
            // The inflated root view is cast directly to the recommend view, while
            // FoMusicViewHolder looks up a child by id; the two layouts must keep those roots.
            foMusicAlbumView = (MusicAlbumCollectRecommendView) view;
        }
    }
}
