/*
 * Binds ranking rows to a RecyclerView: each row shows a user's name, score, rank, avatar, VIP
 * badge and a blessing button with its count and liked state. setData swaps in a new list and
 * refreshes the view. Ranks 1 to 3 get their own backgrounds and icons. The button label picks a
 * pronoun by comparing the row's user id with the signed-in user from UserInfoManager. Avatars
 * load through Glide with a URL check so a late load cannot overwrite a rebound row, and button
 * clicks go to the listener given at construction, with the row position in the view's tag.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.GongdeEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.widget.RoundImageView;

import java.util.List;

/**
 * 功德通知
 */
public class GongdeNoticeAdapter extends RecyclerView.Adapter<GongdeNoticeAdapter.GongdeItemViewHolder> {

    private Context mContext;
    public List<GongdeEntity.GongDeItem> mList;
    /**
     * May be null, in which case blessing-button clicks are ignored.
     */
    private View.OnClickListener mListener_qifu;

    public GongdeNoticeAdapter(Context context, View.OnClickListener listener_qifu) {
        this.mContext = context;
        this.mListener_qifu = listener_qifu;

    }

    /**
     * Keeps the passed list by reference and refreshes all rows; a null or empty list leaves both
     * the old data and the view untouched.
     */
    public void setData(List<GongdeEntity.GongDeItem> list){
        if (list != null && list.size() > 0){
            this.mList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * item的holder
     */
    public class GongdeItemViewHolder extends RecyclerView.ViewHolder {

        private  ImageView mIv_rank_icon;
        private  RoundImageView mIv_user_photo;
        private  TextView mTv_userName;
        private  TextView mTv_gongde_num;
        private  TextView mTv_gongde_rank_num;
        private  LinearLayout mLl_qifu;
        private  TextView mTv_like_num_people;
        private  TextView mTv_like_value;
        private  ImageView mIv_like;
        private  ImageView vip_logo_iv;
        /**
         * Avatar URL of the item this holder is currently bound to, compared in the Glide callback
         * to spot loads that finish after the holder was rebound.
         */
        private  String mAvatarUrl;


        public GongdeItemViewHolder(View view) {
            super(view);
            mIv_rank_icon = (ImageView) view.findViewById(R.id.gongde_rank);
            mIv_user_photo=(RoundImageView)view.findViewById(R.id.gongde_photo_icon);
            mTv_userName = (TextView) view.findViewById(R.id.gongde_username);
            mTv_gongde_num=(TextView)view.findViewById(R.id.gongde_value);
            mTv_gongde_rank_num=(TextView)view.findViewById(R.id.gongde_rank_num);
            mLl_qifu=(LinearLayout)view.findViewById(R.id.gongde_item_qifu);
            mTv_like_num_people=(TextView)view.findViewById(R.id.gongde_item_qifu_num);
            mTv_like_value=(TextView)view.findViewById(R.id.gongde_item_qifu_value);
            mIv_like=(ImageView)view.findViewById(R.id.gongde_item_qifu_state);
            vip_logo_iv = view.findViewById(R.id.vip_logo_iv);
        }
    }

    @Override
    public GongdeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //获取控制器 view
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gonde, parent, false);
        //创建 VH 并返回回去
        return new GongdeItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GongdeItemViewHolder holder, final int position) {
        final GongdeEntity.GongDeItem data = mList.get(position);
        if (data != null) {
            holder.mTv_userName.setText(data.username);
            holder.mTv_gongde_num.setText(""+data.score);
            holder.mTv_gongde_rank_num.setText("");
            // Top three ranks get their own background and icon; e.g. rank 2 uses the second-place
            // pair.
            if (data.rank == 1){
                holder.itemView.setBackgroundResource(R.drawable.shape_gongde_item_one_bg);
                holder.mIv_rank_icon.setImageResource(R.drawable.gongde_merit_top_1);
            }else if(data.rank == 2){
                holder.itemView.setBackgroundResource(R.drawable.shape_gongde_item_two_bg);
                holder.mIv_rank_icon.setImageResource(R.drawable.gongde_merit_top_2);
            }else if(data.rank == 3){
                holder.itemView.setBackgroundResource(R.drawable.shape_gongde_item_three_bg);
                holder.mIv_rank_icon.setImageResource(R.drawable.gongde_merit_top_3);
            }else{
                // Resource id 0 clears both the icon and the background, needed because a recycled
                // holder may still carry a top-three look.
                holder.mIv_rank_icon.setImageResource(0);
                holder.itemView.setBackgroundResource(0);

            }
            holder.mTv_gongde_rank_num.setText(""+data.rank);

            holder.mTv_like_num_people.setText(data.ups+"人");
            UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
            // Stays empty when no user info is available, and the comparison below then usually
            // falls through to the gender checks.
            String userid = "";
            if (userInfoEntity != null) {
                userid = userInfoEntity.getUserid();
            }

            // Default pronoun, kept for any gender value other than 1 or 2; the row's own user
            // gets 我 before gender is looked at.
            String pronouns = "她";

            if (data.userid.equals(userid)) {
                pronouns = "我";
            } else if (data.gender == 1) {
                pronouns = "他";
            } else if (data.gender == 2) {
                pronouns = "她";
            }

            holder.mTv_like_value.setText("为" + pronouns + "祈福");

            // is_up equal to 1 shows the filled icon; any other value shows the unselected one, so
            // recycled rows are always reset.
            if(data.is_up==1){
                holder.mIv_like.setImageResource(R.drawable.gongde_page_like_);
            }else{
                holder.mIv_like.setImageResource(R.drawable.gongde_page_like_unslecter);
            }

            // GONE rather than INVISIBLE, so non-VIP rows reserve no space for the badge.
            if (data.is_vip == 1) {
                holder.vip_logo_iv.setVisibility(View.VISIBLE);
            } else {
                holder.vip_logo_iv.setVisibility(View.GONE);
            }

            // Stamped before the load starts so the callback can tell whether this holder still
            // belongs to the same item.
            holder.mAvatarUrl = data.avatar;
            holder.mIv_user_photo.clear();
            // Emptying the image first keeps the previous item's avatar from showing while the new
            // one loads.
            holder.mIv_user_photo.setImageDrawable(null);
            Glide.with(mContext).load(data.avatar).listener(new RequestListener<Drawable>() {

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Reference comparison: once the holder is rebound its stamp is another item's
                    // string object, so the late result is dropped. Returning false leaves Glide's
                    // own handling in place.
                    if (holder.mAvatarUrl != data.avatar) {
                        return false;
                    }
                    holder.mIv_user_photo.clear();
                    holder.mIv_user_photo.setImageDrawable(resource);
                    return false;
                }
            }).preload();

            holder.mLl_qifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener_qifu != null) {
                        // The position captured at bind time is stored in the clicked view's tag
                        // so the listener can tell which row was tapped.
                        view.setTag(position);
                        mListener_qifu.onClick(view);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

}
