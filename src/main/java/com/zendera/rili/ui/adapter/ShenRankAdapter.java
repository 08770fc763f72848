/*
 * Shows a ranked list of god entries in a RecyclerView. Each row carries a name, a count with the
 * suffix "人", a "NO.n" label colored by rank, an image loaded with Glide, and up to four user
 * avatars. setItems swaps the list and redraws it, onCreateViewHolder inflates item_god_rank, and
 * the holder caches the row's views for onBindViewHolder to fill. Avatars go through loadAvatar,
 * which tags each image view with a fresh token, so a late Glide result from an earlier bind is
 * dropped once the view has been rebound. Tapping a row opens ShenGongdeListActivity with that
 * item's god_id, name and img.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.GodRankEntity;
import com.zendera.rili.ui.ShenGongdeListActivity;
import com.zendera.rili.widget.RoundImageView;

import java.util.List;

public class ShenRankAdapter extends RecyclerView.Adapter<ShenRankAdapter.ShenRankItemViewHolder> {
    private Context context;
    private List<GodRankEntity.GodRankItem> items;
    /**
     * Keeps the given list reference and redraws every row. A null list is allowed, since
     * getItemCount then reports 0 and no row is bound.
     */
    public void setItems(List<GodRankEntity.GodRankItem> items){
      this.items=items;
      notifyDataSetChanged();
    }
    public ShenRankAdapter(Context context) {
      this.context=context;
    }

    @Override
    public ShenRankItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_god_rank, parent, false);
        return new ShenRankItemViewHolder(view);
    }

    /**
     * The view first shows the default head image, and only a successful load replaces it. Each
     * call stores a new token object as the view's tag, and the listener compares tags by
     * identity. So if a recycled view is rebound before an older request finishes, only the newest
     * call's image is applied. preload() gives Glide no target view, so the drawable reaches the
     * view only through onResourceReady.
     */
    private void loadAvatar(final RoundImageView roundImageView, String url){
        roundImageView.setImageResource(R.drawable.icon_default_task_card_head);
        roundImageView.clear();
        final Object loadToken = new Object();
        roundImageView.setTag(loadToken);
        //图像加载
        Glide.with(ZendeRaApplication.getInstance()).load(url).placeholder(R.drawable.icon_default_task_card_head)
              .centerCrop().listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning true marks the failure as handled, and the default head image set
                // above stays in place.
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The identity check discards results for a view that loadAvatar has since
                // re-tagged for another user.
                if(roundImageView!=null && roundImageView.getTag() == loadToken) {
                    roundImageView.setImageDrawable(resource.getCurrent());
                    roundImageView.clear();
                }
                // Returning true stops Glide from handing the resource on itself, so the manual
                // setImageDrawable above is the only delivery.
                return true;
            }
        }).preload();
    }
    @Override
    public void onBindViewHolder(ShenRankItemViewHolder holder, int position) {
        // This is safe only when items is non-null, which holds whenever this is called, because
        // getItemCount returns 0 for a null list.
        GodRankEntity.GodRankItem item = items.get(position);
        holder.shen_name_tv.setText(item.name);
        holder.up_count_tv.setText(item.count+"人");
        // The first three ranks each get their own text color, and every later rank shares
        // 0xFF999999.
        if (position == 0) {
            holder.rank_index_tv.setTextColor(0xFFFEAB1B);
        } else if (position == 1) {
            holder.rank_index_tv.setTextColor(0xFF38AAFF);
        } else if (position == 2) {
            holder.rank_index_tv.setTextColor(0xFFD19160);
        }else{
            holder.rank_index_tv.setTextColor(0xFF999999);
        }
        // The label is one-based, so position 0 shows "NO.1".
        holder.rank_index_tv.setText("NO."+(position+1));
        //加载神灵的图片
        Glide.with(ZendeRaApplication.getInstance()).load(item.img).into(holder.shen_img_iv);

        Log.d("god", "item.userList.size():" + (item.userList != null ? item.userList.size() : 0) + " name:" + item.name);
        // All four avatar slots are hidden before the checks below because holders are recycled.
        // Without this, a row with fewer users would still show avatars left over from its
        // previous item.
        holder.userrank1_iv.setImageResource(R.drawable.icon_default_task_card_head);
        holder.userrank1_fl.setVisibility(View.GONE);
        holder.userrank2_fl.setVisibility(View.GONE);
        holder.userrank3_fl.setVisibility(View.GONE);
        holder.userrank4_fl.setVisibility(View.GONE);
        // A slot is shown only when the list holds more users than that slot's index. For example,
        // two users make slots 1 and 2 visible and leave 3 and 4 hidden. Users beyond the fourth
        // are never shown.
        if (item.userList != null && item.userList.size() > 0) {
            loadAvatar(holder.userrank1_iv, item.userList.get(0).avatar);
            holder.userrank1_fl.setVisibility(View.VISIBLE);
        }
        if (item.userList != null && item.userList.size() > 1) {
            loadAvatar(holder.userrank2_iv, item.userList.get(1).avatar);
            holder.userrank2_fl.setVisibility(View.VISIBLE);
        }
        if (item.userList != null && item.userList.size() > 2) {
            loadAvatar(holder.userrank3_iv, item.userList.get(2).avatar);
            holder.userrank3_fl.setVisibility(View.VISIBLE);
        }
        if (item.userList != null && item.userList.size() > 3) {
            loadAvatar(holder.userrank4_iv, item.userList.get(3).avatar);
            holder.userrank4_fl.setVisibility(View.VISIBLE);
        }
        // A new listener replaces the old one on each bind, so a tap always opens the item most
        // recently bound to this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              ShenGongdeListActivity.startActivity(context, item.god_id, item.name, item.img);
            }
        });
    }

    @Override
    public int getItemCount() {
      // A null list reports no rows until setItems supplies one.
      if(items!=null)
          return items.size();
        return 0;
    }

    /**
     * Caches the row's views once per holder, so binding does no lookups. The four avatar images
     * pair with the four frame layouts that hide or show them.
     */
    public class ShenRankItemViewHolder extends RecyclerView.ViewHolder {
        public TextView shen_name_tv;
        private TextView up_count_tv;
        private TextView rank_index_tv;
        private ImageView shen_img_iv;
        private RoundImageView userrank1_iv;
        private RoundImageView userrank2_iv;
        private RoundImageView userrank3_iv;
        private RoundImageView userrank4_iv;
        private FrameLayout userrank1_fl;
        private FrameLayout userrank2_fl;
        private FrameLayout userrank3_fl;
        private FrameLayout userrank4_fl;

        public ShenRankItemViewHolder(View itemView) {
            super(itemView);
            shen_name_tv = itemView.findViewById(R.id.shen_name_tv);
            up_count_tv = itemView.findViewById(R.id.up_count_tv);
            rank_index_tv = itemView.findViewById(R.id.rank_index_tv);
            shen_img_iv = itemView.findViewById(R.id.shen_img_iv);
            userrank1_iv = itemView.findViewById(R.id.userrank1_iv);
            userrank2_iv = itemView.findViewById(R.id.userrank2_iv);
            userrank3_iv = itemView.findViewById(R.id.userrank3_iv);
            userrank4_iv = itemView.findViewById(R.id.userrank4_iv);
            userrank1_fl = itemView.findViewById(R.id.userrank1_fl);
            userrank2_fl = itemView.findViewById(R.id.userrank2_fl);
            userrank3_fl = itemView.findViewById(R.id.userrank3_fl);
            userrank4_fl = itemView.findViewById(R.id.userrank4_fl);
        }
    }
}
