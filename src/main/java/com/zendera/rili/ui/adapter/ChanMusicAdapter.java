/*
 * Shows a RecyclerView of music rows followed by at most one album row. Positions below the music
 * list size bind a music line view, and the single position after them binds a view that receives
 * the whole album list. Play events from any row first pass through a wrapper that tracks the
 * currently selected row and resets the previous one to its default look. Only then are they
 * forwarded to the listener given to setOnPlayListener. The list setters only swap references, so
 * the caller has to notify the adapter afterwards.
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


public class ChanMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * setMusicData replaces this with the caller's list by reference, so later changes made by the
     * caller show up here.
     */
    public List<FoMusicEntity> mMusicList = new ArrayList<>();
    public List<FoMusicAlbumEntity> mMusicAalbumList = new ArrayList<>();
    private final static int MUSIC_TYPE = 1;
    private final static int MUSIC_ALBUM_TYPE = 2;
    private Context mContext;
    /**
     * Holder whose line view last started playing. onPlay sets it, Pause clears it, and it is used
     * to reset that row when a different row starts playing.
     */
    private FoMusicViewHolder mSelectHolder;
    private FoMusicLineView.OnPlayListener mOnPlayListener;
    private View.OnClickListener mOnClickAlbumListener;


    public ChanMusicAdapter(Context context) {
        mContext = context;
    }

    public void setOnClickAlbumListener(View.OnClickListener onClickListener) {
        this.mOnClickAlbumListener = onClickListener;
    }

    public void setOnPlayListener(FoMusicLineView.OnPlayListener playListener) {
        this.mOnPlayListener = playListener;
    }

    public void setMusicData(List<FoMusicEntity> data) {
        this.mMusicList = data;
    }

    public void setAlbumtData(List<FoMusicAlbumEntity> music_albums) {
        this.mMusicAalbumList = music_albums;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two constants leaves this null.
        RecyclerView.ViewHolder holder = null;
        if (viewType == MUSIC_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_fo_music_line, parent, false);
            holder = new FoMusicViewHolder(view);
        } else if (viewType == MUSIC_ALBUM_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_fo_music_album, parent, false);
            holder = new FoMusicalbumViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder inholder, int position) {
        if (inholder instanceof FoMusicViewHolder) {
            // Keeps the album position out of this branch: with 3 songs, only positions 0 to 2
            // reach this point.
            if (position <= mMusicList.size() - 1) {
                FoMusicEntity foMusicEntity = mMusicList.get(position);
                final FoMusicViewHolder foMusicViewHolder = (FoMusicViewHolder) inholder;
                foMusicViewHolder.fomusic_lineview.setData(foMusicEntity);
                // A new wrapper is installed on every bind and captures this holder, so the
                // selection follows whichever holder is showing the row.
                foMusicViewHolder.fomusic_lineview.setOnPlayListener(new FoMusicLineView.OnPlayListener() {
                    @Override
                    public void onPlay(FoMusicLineView fomusic_lineview, FoMusicEntity entity) {
                        CustomLog.e("当前点击了播放====");
                        // When a different row plays, the old row is reset with showDefault before
                        // the new one is recorded. Playing the same row again keeps it selected.
                        if (mSelectHolder != foMusicViewHolder) {
                            if (mSelectHolder != null) {
                                mSelectHolder.fomusic_lineview.showDefault();
                            }
                            mSelectHolder = foMusicViewHolder;
                        }
                        if (mOnPlayListener != null) {
                            mOnPlayListener.onPlay(fomusic_lineview, entity);
                        }
                    }

                    @Override
                    public void Pause(FoMusicLineView fomusic_lineview, FoMusicEntity entity) {
                        // The selection is cleared on any pause, whichever row sent it.
                        if (mSelectHolder != null) {
                            mSelectHolder = null;
                        }
                        if (mOnPlayListener != null) {
                            mOnPlayListener.Pause(fomusic_lineview, entity);
                        }
                    }

                    @Override
                    public void Start(FoMusicLineView fomusic_lineview, FoMusicEntity entity) {
                        if (mOnPlayListener != null) {
                            mOnPlayListener.Start(fomusic_lineview, entity);
                        }
                    }
                });
            }


        } else if (inholder instanceof FoMusicalbumViewHolder) {
            FoMusicalbumViewHolder foMusicalbumViewHolder = (FoMusicalbumViewHolder) inholder;
            // The album row receives the entire album list rather than a single item.
            foMusicalbumViewHolder.foMusicAlbumView.setData(mMusicAalbumList);
            foMusicalbumViewHolder.foMusicAlbumView.setOnClickAlbumListener(mOnClickAlbumListener);

        }
    }

    @Override
    public int getItemCount() {
        // A single row is added for all the albums, and only when at least one album exists: 3
        // songs and 5 albums give 4 items, while 3 songs and no albums give 3.
        int i = mMusicList.size() + (mMusicAalbumList.size() > 0 ? 1 : 0);
        CustomLog.e("当前item的数据量== " + i);
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position after the last song is the album row. With 3 songs, position 3 maps to
        // MUSIC_ALBUM_TYPE.
        if (position > mMusicList.size() - 1) {
            return MUSIC_ALBUM_TYPE;
        } else {
            return MUSIC_TYPE;
        }
    }

    public class FoMusicViewHolder extends RecyclerView.ViewHolder {

        FoMusicLineView fomusic_lineview;

        public FoMusicViewHolder(View itemView) {
            super(itemView);
            fomusic_lineview = (FoMusicLineView) itemView.findViewById(R.id.fomusic_lineview);

        }
    }

    public class FoMusicalbumViewHolder extends RecyclerView.ViewHolder {

        private FoMusicAlbumView foMusicAlbumView;

        public FoMusicalbumViewHolder(View itemView) {
            super(itemView);
            // The inflated root is itself the album view, so no findViewById lookup is needed.
            foMusicAlbumView = (FoMusicAlbumView) itemView;
        }
    }
}
