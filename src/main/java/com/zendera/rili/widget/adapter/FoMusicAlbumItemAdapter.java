/*
 * Shows music albums with a title, play count, cover image and lock overlay, and hands the tapped
 * album to a listener set from outside. setData stores the caller's list and refreshes the whole
 * list. onBindViewHolder decides the lock by comparing the album's gongdevalue with the current
 * user's gongde from UserInfoManager. A tap puts the album entity into the view's tag before
 * calling mClickAlbumListener, so that listener reads the album from view.getTag().
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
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

public class FoMusicAlbumItemAdapter extends RecyclerView.Adapter<FoMusicAlbumItemAdapter.FoMusicAlbumViewHolder> {

    private Context mContext;

    private List<FoMusicAlbumEntity> mList;

    /**
     * Optional; when none is set, a tap only updates the view's tag.
     */
    private View.OnClickListener mClickAlbumListener;
    public FoMusicAlbumItemAdapter(Context context){
        mContext=context;
    }

    public void setOnClickAlbumListener(View.OnClickListener clickListener){
        mClickAlbumListener=clickListener;
    }

    public void setData(List<FoMusicAlbumEntity> list){
        mList=list;
        notifyDataSetChanged();
    }

    @Override
    public FoMusicAlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fo_music_album_line, parent, false);
        return new FoMusicAlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FoMusicAlbumViewHolder holder, int position) {

        if (holder==null){
            return;
        }

        final FoMusicAlbumEntity foMusicAlbumEntity = mList.get(position);

        // A null entry leaves the title, count, icon and lock exactly as the recycled row last had
        // them; only the click listener is replaced below.
        if (foMusicAlbumEntity!=null){

            UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();

            // Without a login, or with a login but no user info, any album whose gongdevalue is
            // above 0 is locked. With user info, an album is locked only when its gongdevalue
            // exceeds the user's gongde: 100 against 80 locks, but 100 against 100 does not.
            if (!UserInfoManager.getInstance().isLogin()){
                if (foMusicAlbumEntity.gongdevalue>0){
                    holder.music_lock_layout.setVisibility(View.VISIBLE);
                }else{
                    holder.music_lock_layout.setVisibility(View.GONE);
                }
            }else if (userInfoEntity==null){
                if (foMusicAlbumEntity.gongdevalue>0){
                    holder.music_lock_layout.setVisibility(View.VISIBLE);
                }else{
                    holder.music_lock_layout.setVisibility(View.GONE);
                }
            }else{
                if (foMusicAlbumEntity.gongdevalue>userInfoEntity.gongde){
                    holder.music_lock_layout.setVisibility(View.VISIBLE);
                }else{
                    holder.music_lock_layout.setVisibility(View.GONE);
                }
            }


            holder.mIv_mIv_music_album_name.setText(foMusicAlbumEntity.title);
            // Concatenating with "" gives setText a String, so the count is shown as text.
            holder.mIv_music_album_play_number.setText(""+foMusicAlbumEntity.clicknum);
            holder.mIv_music_album_play_icon.clear();

            Glide.with(ZendeRaApplication.getInstance())
                    .load(foMusicAlbumEntity.image)
                    .into(holder.mIv_music_album_play_icon);

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is set at click time to the entity captured at bind time, which may be
                // null. The outside listener relies on this tag to know which album was tapped.
                view.setTag(foMusicAlbumEntity);
                if (mClickAlbumListener != null) {
                    mClickAlbumListener.onClick( view);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero until setData supplies a list.
        return mList!=null?mList.size():0;
    }

    public class FoMusicAlbumViewHolder extends RecyclerView.ViewHolder{
        private RoundImageView mIv_music_album_play_icon;
        private TextView mIv_music_album_play_number;
        private TextView mIv_mIv_music_album_name;
        private RelativeLayout music_lock_layout;

        public FoMusicAlbumViewHolder(View itemView) {
            super(itemView);
            mIv_music_album_play_icon=itemView.findViewById(R.id.music_album_play_icon);
            mIv_music_album_play_number=itemView.findViewById(R.id.music_album_play_number);
            mIv_mIv_music_album_name=itemView.findViewById(R.id.mIv_music_album_name);
            music_lock_layout=itemView.findViewById(R.id.music_lock_layout);
        }
    }

    public void setMoreAlbumStyle(){

    }
}
