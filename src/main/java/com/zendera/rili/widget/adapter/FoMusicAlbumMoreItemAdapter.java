/*
 * Binds a list of album entries into cards that show a title, a play count, a cover image and a
 * lock overlay, and sends card taps to one listener supplied by the owner. setData replaces the
 * list and triggers a full rebind. onBindViewHolder then takes each entry by position and decides
 * the lock from its gongdevalue and the user state read from UserInfoManager. It also loads the
 * cover through Glide. The title line mode from setShowSigleLineTitle is applied on each bind, so
 * set it before setData or refresh afterwards to reach rows already on screen.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class FoMusicAlbumMoreItemAdapter extends RecyclerView.Adapter<FoMusicAlbumMoreItemAdapter.FoMusicAlbumViewHolder> {

    /**
     * Kept by reference and null until setData; while null, getItemCount reports 0, so no row is
     * bound.
     */
    private List<FoMusicAlbumEntity> mList;
    private Context mContext;
    //点击信息卡片的回调
    private View.OnClickListener mClickAlbumListener;
    //是否是单行
    private boolean isShowSigleLineTitle = false;


    public FoMusicAlbumMoreItemAdapter(Context context, View.OnClickListener listener) {
        this.mContext = context;
        this.mClickAlbumListener = listener;
    }

    public void setMoreAlbumStyle() {
    }

    public void setShowSigleLineTitle(boolean isShowSigleLineTitle) {
        this.isShowSigleLineTitle = isShowSigleLineTitle;
    }

    public void setOnClickAlbumListener(View.OnClickListener listener) {
        this.mClickAlbumListener = listener;
    }

    public void setData(List<FoMusicAlbumEntity> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public FoMusicAlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fo_music_album_more, parent, false);
        return new FoMusicAlbumViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final FoMusicAlbumViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Any exception while binding is caught and dropped, so a failing row keeps whatever its
        // recycled views last showed.
        try {
            final FoMusicAlbumEntity foMusicAlbumEntity = mList.get(position);
            if (null != foMusicAlbumEntity) {
                // Both branches set the line mode explicitly because holders are recycled and
                // would otherwise keep the previous row's setting.
                if (isShowSigleLineTitle) {
                    holder.mIv_mIv_music_album_name.setSingleLine(true);
                    holder.mIv_mIv_music_album_name.setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    holder.mIv_mIv_music_album_name.setSingleLine(false);
                }
                UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
                // Lock rule: when signed out, any album with a positive gongdevalue is locked.
                // When signed in with user info, an album is locked only if it needs more than the
                // user's gongde; 100 against 80 shows the lock, 80 against 80 hides it. When
                // signed in without user info, the signed-out rule applies.
                if (!UserInfoManager.getInstance().isLogin()) {//没有登陆，判断需要修行值
                    if (foMusicAlbumEntity.gongdevalue > 0) {
                        holder.music_lock_layout.setVisibility(View.VISIBLE);
                    } else {
                        holder.music_lock_layout.setVisibility(View.GONE);
                    }
                } else if (null != userInfoEntity) {
                    if (foMusicAlbumEntity.gongdevalue > userInfoEntity.gongde) {
                        holder.music_lock_layout.setVisibility(View.VISIBLE);
                    } else {
                        holder.music_lock_layout.setVisibility(View.GONE);
                    }
                } else {
                    if (foMusicAlbumEntity.gongdevalue > 0) {
                        holder.music_lock_layout.setVisibility(View.VISIBLE);
                    } else {
                        holder.music_lock_layout.setVisibility(View.GONE);
                    }
                }
                holder.mIv_mIv_music_album_name.setText(foMusicAlbumEntity.title);

                // Appending "" turns the count into a String; passing the int itself to setText
                // would be taken as a string resource id.
                holder.mIv_music_album_play_number.setText(foMusicAlbumEntity.clicknum + "");
                // The cover is loaded through Glide with the application instance, so the request
                // follows the application's lifecycle rather than the hosting screen's.
                holder.mIv_music_album_play_icon.clear();
                //加载媒体信息卡片图片
                Glide.with(ZendeRaApplication.getInstance()).load(foMusicAlbumEntity.image).into(holder.mIv_music_album_play_icon);
            }
            // The entry is put on the clicked view as its tag just before the callback, so the one
            // shared listener can tell which album was tapped through v.getTag(); a null entry
            // arrives as a null tag.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setTag(foMusicAlbumEntity);
                    if (mClickAlbumListener != null) {
                        mClickAlbumListener.onClick(v);
                    }
                }
            });
        } catch (Exception e) {
        }
    }


    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Looks up the four card views once per inflated item, so binding does not repeat
     * findViewById.
     */
    public class FoMusicAlbumViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView mIv_music_album_play_icon;
        private TextView mIv_music_album_play_number;
        private TextView mIv_mIv_music_album_name;
        private RelativeLayout music_lock_layout;

        public FoMusicAlbumViewHolder(View itemView) {
            super(itemView);
            mIv_music_album_play_icon = itemView.findViewById(R.id.music_album_play_icon);
            mIv_music_album_play_number = itemView.findViewById(R.id.music_album_play_number);
            mIv_mIv_music_album_name = itemView.findViewById(R.id.mIv_music_album_name);
            music_lock_layout = itemView.findViewById(R.id.music_lock_layout);
        }
    }

}
