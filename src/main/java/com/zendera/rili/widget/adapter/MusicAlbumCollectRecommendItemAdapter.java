/*
 * A RecyclerView adapter that shows a list of music albums, each row with a title, a play count
 * and a cover image. Each row also has a lock overlay, whose visibility depends on whether the
 * album's gongdevalue exceeds what the current user holds. The list is supplied through setData,
 * which refreshes the whole view. A row tap is passed to one external click listener, with the
 * row's entity attached as the view tag.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.FoMusicAlbumEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.widget.RoundImageView;

import java.util.List;

public class MusicAlbumCollectRecommendItemAdapter extends RecyclerView.Adapter<MusicAlbumCollectRecommendItemAdapter.FoMusicAlbumViewHolder> {

    /**
     * Stays null until setData is called; getItemCount reports 0 while it is null, so no row is
     * bound before then.
     */
    private List<FoMusicAlbumEntity> mList;

    private Context mContext;

    /**
     * Optional; a row click is dropped silently while this is null.
     */
    private View.OnClickListener mClickAlbumListener;


    public MusicAlbumCollectRecommendItemAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnClickAlbumListener(View.OnClickListener onClickListener) {
        this.mClickAlbumListener = onClickListener;
    }

    /**
     * Keeps the caller's list reference and redraws every row, so the caller should not modify the
     * list afterwards without calling this again.
     */
    public void setData(List<FoMusicAlbumEntity> entityList) {
        this.mList = entityList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MusicAlbumCollectRecommendItemAdapter.FoMusicAlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_fo_music_album_collect_recommend_line, parent, false);
        return new MusicAlbumCollectRecommendItemAdapter.FoMusicAlbumViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull MusicAlbumCollectRecommendItemAdapter.FoMusicAlbumViewHolder holder, int position) {
        if (holder != null) {
            // The size check also covers the empty list, where no row would be bound anyway
            // because getItemCount returns 0.
            if (mList != null && mList.size() > 0) {
                final FoMusicAlbumEntity entity = mList.get(position);
                if (entity != null) {
                    // The lock overlay is shown when the album needs more gongde than the user
                    // has; a logged-out user, or a missing user record, counts as having none. For
                    // example, an album with gongdevalue 50 is locked for a logged-out user and
                    // for a user holding 30, but unlocked for a user holding 50, because the test
                    // is strictly greater.
                    UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
                    if (!UserInfoManager.getInstance().isLogin()) {
                        if (entity.gongdevalue > 0) {
                            holder.music_lock_layout.setVisibility(View.VISIBLE);
                        } else {
                            holder.music_lock_layout.setVisibility(View.GONE);
                        }
                    } else {
                        if (userInfoEntity == null) {
                            if (entity.gongdevalue > 0) {
                                holder.music_lock_layout.setVisibility(View.VISIBLE);
                            } else {
                                holder.music_lock_layout.setVisibility(View.GONE);
                            }
                        } else {
                            if (entity.gongdevalue > userInfoEntity.gongde) {
                                holder.music_lock_layout.setVisibility(View.VISIBLE);
                            } else {
                                holder.music_lock_layout.setVisibility(View.GONE);
                            }
                        }
                    }
                    holder.mIv_mIv_music_album_name.setText(entity.title);
                    holder.mIv_music_album_play_number.setText(entity.clicknum + "");
                    holder.mIv_music_album_play_icon.clear();
                    Glide.with(ZendeRaApplication.getInstance()).load(entity.image).into(holder.mIv_music_album_play_icon);
                }
                // The listener is set even when the entity is null, in which case the tag becomes
                // null.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entity is set as the tag before the listener runs, so the listener
                        // can read the album from v.getTag().
                        v.setTag(entity);
                        if (mClickAlbumListener != null) {
                            mClickAlbumListener.onClick(v);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Looks up the four row views once per inflated layout, so rebinding a recycled row only
     * changes their contents.
     */
    public class FoMusicAlbumViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView mIv_music_album_play_icon;

        private TextView mIv_music_album_play_number;

        private TextView mIv_mIv_music_album_name;

        private RelativeLayout music_lock_layout;

        public FoMusicAlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_music_album_play_icon = itemView.findViewById(R.id.music_album_play_icon);
            mIv_music_album_play_number = itemView.findViewById(R.id.music_album_play_number);
            mIv_mIv_music_album_name = itemView.findViewById(R.id.mIv_music_album_name);
            music_lock_layout = itemView.findViewById(R.id.music_lock_layout);
        }
    }

    public void setMoreAlbumStyle() {

    }

}
