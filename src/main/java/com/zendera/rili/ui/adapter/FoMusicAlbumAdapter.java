/*
 * Lists the tracks of one album, numbered from 1, all with the same row type. setDate replaces the
 * list and addDate appends to it, and both first copy the album's image onto each track. The
 * playing row is tracked twice: by position in mSelectPosition and by holder in mSelectHolder.
 * Binding turns the playing look back on for the selected position, and a play event on another
 * row moves the selection, notifies the outside listener and resets the earlier row.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.R;
import com.zendera.rili.entity.FoMusicAlbumListEntity;
import com.zendera.rili.entity.FoMusicEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.widget.FoMusicLineView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc: 听佛音列表页的适配器
 */
public class FoMusicAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static int MUSIC_TYPE = 1;
    private Context mContext;
    private FoMusicViewHolder mSelectHolder;
    public List<FoMusicEntity> mMusicList = new ArrayList<>();
    private FoMusicLineView.OnPlayListener mOnPlayListener;
    /**
     * Position of the selected track, or -1 when none is selected.
     */
    public int mSelectPosition = -1;

    public FoMusicAlbumAdapter(Context context){
        mContext = context;
    }

    /**
     * Only stores the position; it is applied the next time that row is bound.
     */
    public void setSelectPosition(int position){
        mSelectPosition = position;
    }

    /**
     * Gives every track the album's image, so albuminfo must be non-null whenever list is
     * non-null. For example, 10 tracks in the entity all get the same album image.
     */
    public void setDate(FoMusicAlbumListEntity entity){
        if(entity != null && entity.list != null) {
            for(int i = 0; i < entity.list.size(); i++){
                entity.list.get(i).image = entity.albuminfo.image;
            }
            // Clearing first makes this a replacement; addDate keeps the existing tracks and
            // appends.
            mMusicList.clear();
            mMusicList.addAll(entity.list);
        }
    }


    public void addDate(FoMusicAlbumListEntity entity){
        if(entity != null && entity.list != null) {
            for(int i = 0; i < entity.list.size(); i++){
                entity.list.get(i).image = entity.albuminfo.image;
            }
            mMusicList.addAll(entity.list);
        }
    }

    public void setOnPlayListener(FoMusicLineView.OnPlayListener onPlayListener){
        mOnPlayListener = onPlayListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one type exists, so every row uses the album-item layout.
        RecyclerView.ViewHolder holder = null;
        if(viewType == MUSIC_TYPE){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_fo_music_album_item, parent, false);
            holder = new FoMusicViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof FoMusicViewHolder) {
            final FoMusicEntity fomusicEntity = mMusicList.get(position);
            final FoMusicViewHolder foMusicViewHolder = (FoMusicViewHolder)holder;
            // The displayed number is one above the position, so position 0 is shown as track 1.
            foMusicViewHolder.foMusicLineView.setData(fomusicEntity, position + 1);
            // The holder bound to the selected position becomes mSelectHolder and is shown as
            // playing. A recycled holder that was selected but now shows another position drops
            // the selection, so a later reset does not hit the wrong row.
            if(mSelectPosition == position){
                mSelectHolder = foMusicViewHolder;
                mSelectHolder.foMusicLineView.changePlayStatus(true);
            } else if(mSelectHolder == foMusicViewHolder){
                mSelectHolder = null;
            }
            foMusicViewHolder.foMusicLineView.setOnPlayListener(new FoMusicLineView.OnPlayListener() {
                @Override
                public void onPlay(FoMusicLineView foMusicLineview, FoMusicEntity foMusicEntity) {
                    // Acts only when a different row starts; the position recorded is the one
                    // captured at bind time. The outside listener is called before the earlier row
                    // is reset.
                    if(mSelectHolder != foMusicViewHolder){
                        mSelectPosition = position;
                        if(mOnPlayListener != null) mOnPlayListener.onPlay(foMusicLineview,foMusicEntity);
                        if(mSelectHolder != null) mSelectHolder.foMusicLineView.showDefault();
                        mSelectHolder = foMusicViewHolder;
                    }
                }

                @Override
                public void Pause(FoMusicLineView foMusicLineview, FoMusicEntity foMusicEntity) {
                    // Resets the selected row's look but leaves mSelectHolder and mSelectPosition
                    // unchanged.
                    if(mSelectHolder != null) mSelectHolder.foMusicLineView.showDefault();
                    if(mOnPlayListener != null) mOnPlayListener.Pause(foMusicLineview,foMusicEntity);
                }

                @Override
                public void Start(FoMusicLineView foMusicLineview, FoMusicEntity foMusicEntity) {
                    if(mOnPlayListener != null) mOnPlayListener.Start(foMusicLineview,foMusicEntity);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        int count = mMusicList.size();
        CustomLog.e("当前item的数据量== "+count);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return MUSIC_TYPE;
    }

    public class FoMusicViewHolder extends RecyclerView.ViewHolder {
        private FoMusicLineView foMusicLineView;
        public FoMusicViewHolder(View view) {
            super(view);
            foMusicLineView = view.findViewById(R.id.item_music_album_view);
        }
    }

}
