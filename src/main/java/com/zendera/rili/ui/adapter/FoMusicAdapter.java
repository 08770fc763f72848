/*
 * Lists music tracks, one row each, and then, only when album data exists, a single extra row at
 * the end that shows all albums. The adapter keeps the holder of the row that last started playing
 * in mSelectHolder. When a different row starts, the earlier row is reset to its default look, and
 * play, pause and start events are passed on to an outside listener. setMusicData and
 * setAlbumtData swap in new list references; getItemCount and getItemViewType work out the row
 * layout from the sizes of those two lists.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.R;
import com.zendera.rili.entity.FoMusicAlbumEntity;
import com.zendera.rili.entity.FoMusicEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.widget.FoMusicAlbumView;
import com.zendera.rili.widget.FoMusicLineView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc: 听佛音列表页的适配器
 */
public class FoMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Holder of the row whose play event came last, or null after a pause. Used to reset that row
     * when another row starts.
     */
    private FoMusicViewHolder mSelectHolder;
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static int MUSIC_TYPE = 1;
    private static int MUSIC_ALBUM_TYPE = 2;
    private View.OnClickListener mOnClickAlbumListener;
    /**
     * Public and initially empty. Both setters replace these references, so they must not be set
     * to null, because getItemCount calls size() on each.
     */
    public List<FoMusicEntity> mMusicList = new ArrayList<>();
    public List<FoMusicAlbumEntity> mMusicAalbumList = new ArrayList<>();
    private FoMusicLineView.OnPlayListener mOnPlayListener;
    public FoMusicAdapter(Context context){
        mContext = context;
    }

    public void setOnClickAlbumListener(View.OnClickListener onClickAlbumListener){
        mOnClickAlbumListener = onClickAlbumListener;
    }
    public void setOnPlayListener(FoMusicLineView.OnPlayListener onPlayListener){
        mOnPlayListener = onPlayListener;
    }
    public void setMusicData(List<FoMusicEntity> listMusicEntity){
        mMusicList = listMusicEntity;
    }

    public void setAlbumtData(List<FoMusicAlbumEntity> listAlbummEntity){
        mMusicAalbumList = listAlbummEntity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any viewType other than the two codes yields a null holder, but getItemViewType only
        // returns these two.
        if(viewType == MUSIC_TYPE){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_fo_music_line, parent, false);
            holder = new FoMusicViewHolder(view);
        }else if(viewType == MUSIC_ALBUM_TYPE){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_fo_music_album, parent, false);
            holder = new FoMusicalbumViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof FoMusicViewHolder) {
            // Skips binding a music holder whose position falls past the end of the music list.
            if(position <= mMusicList.size() - 1) {
                final FoMusicEntity fomusicEntity = mMusicList.get(position);
                final FoMusicViewHolder foMusicViewHolder = (FoMusicViewHolder) holder;
                foMusicViewHolder.fomusic_lineview.setData(fomusicEntity);
                // A new listener is set on every bind and replaces the one left on the recycled
                // view, so the events always report the holder's current row.
                foMusicViewHolder.fomusic_lineview.setOnPlayListener(new FoMusicLineView.OnPlayListener() {
                    @Override
                    public void onPlay(FoMusicLineView foMusicLineview, FoMusicEntity foMusicEntity) {
                        CustomLog.e("当前点击了播放====");
                        // For example, if row A is playing and row B is tapped, A gets
                        // showDefault() and mSelectHolder becomes B. Tapping A again changes
                        // nothing here, and only forwards the event.
                        if (mSelectHolder != foMusicViewHolder) {
                            if (mSelectHolder != null) {
                                mSelectHolder.fomusic_lineview.showDefault();
                            }
                            mSelectHolder = foMusicViewHolder;
                        }
                        if (mOnPlayListener != null) {
                            mOnPlayListener.onPlay(foMusicLineview, foMusicEntity);
                        }
                    }

                    @Override
                    public void Pause(FoMusicLineView foMusicLineview, FoMusicEntity foMusicEntity) {
                        // Pausing clears the selection, so the next onPlay on any row has no
                        // earlier row to reset.
                        if (mSelectHolder != null) {
                            mSelectHolder =  null;
                        }
                        if (mOnPlayListener != null) {
                            mOnPlayListener.Pause(foMusicLineview, foMusicEntity);
                        }
                    }

                    @Override
                    public void Start(FoMusicLineView foMusicLineview, FoMusicEntity foMusicEntity) {
                        if (mOnPlayListener != null) {
                            mOnPlayListener.Start(foMusicLineview, foMusicEntity);
                        }
                    }
                });
            }
        }else if(holder instanceof FoMusicalbumViewHolder){
            // The single album row receives the whole album list and the album click listener.
            FoMusicalbumViewHolder holder2 = (FoMusicalbumViewHolder) holder;
            holder2.foMusicAlbumView.setData(mMusicAalbumList);
            holder2.foMusicAlbumView.setOnClickAlbumListener(mOnClickAlbumListener);
        }
    }

    @Override
    public int getItemCount() {
        // Music rows plus one row for all albums. For example, 5 tracks and 3 albums give 6 rows,
        // and 5 tracks with no albums give 5.
        int count = mMusicList.size() + (mMusicAalbumList.size() > 0 ? 1 : 0);
        CustomLog.e("当前item的数据量== "+count);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position after the last music index is the album row. With 5 tracks, position 5 is
        // the album row; with no tracks, size() - 1 is -1, so position 0 is the album row.
        if(position > mMusicList.size() - 1) return MUSIC_ALBUM_TYPE;
        else
            return MUSIC_TYPE;
    }

    public class FoMusicViewHolder extends RecyclerView.ViewHolder {
        FoMusicLineView fomusic_lineview;
        public FoMusicViewHolder(View view) {
            super(view);
            fomusic_lineview = view.findViewById(R.id.fomusic_lineview);
        }
    }

    public class FoMusicalbumViewHolder extends RecyclerView.ViewHolder {
        private FoMusicAlbumView foMusicAlbumView;
        public FoMusicalbumViewHolder(View view) {
            super(view);
            // The inflated root view is the album widget itself, so it is cast rather than looked
            // up by id.
            foMusicAlbumView = (FoMusicAlbumView)view;
        }
    }
}
