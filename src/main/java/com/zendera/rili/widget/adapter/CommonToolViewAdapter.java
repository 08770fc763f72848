/*
 * Shows tool entries as a three-column grid of icon-and-title cells, draws divider lines from each
 * cell's row and column, and opens an entry's link through NotificationManager and
 * SchemeSwitchManager when tapped. fittlerList fills mList from the caller's list, dropping
 * entries by State and login, and onBindViewHolder reads mList by position. Each icon comes either
 * from the entry's URL or from its bundled resource, depending on isLocalData. When a bundled-icon
 * load succeeds for a link of type 3 or 7, the bitmap is cached in mHDXBitmap or mZGJMBitmap.
 * Later URL loads for such links use that bitmap as their placeholder, so a bundled-icon bind has
 * to come first for the cache to take effect.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.ToolItemEntity;
import com.zendera.rili.utils.CornerTransform;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.JXImageView;

import java.util.ArrayList;
import java.util.List;

public class CommonToolViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Public, and cleared and refilled in place by fittlerList, so any outside reference to it
     * sees each new set of entries; neither the constructor nor setData notifies the RecyclerView
     * of the change.
     */
    public List<ToolItemEntity> mList = new ArrayList<>();
    private Context mContext;
    /**
     * False by default, so entries with a non-empty icon URL load it from the network until
     * setIsLocalData(true) is called; the flag is read at bind time, so a change only affects rows
     * bound afterwards.
     */
    private boolean isLocalData = false;
    /**
     * Bitmaps kept from bundled-icon loads for links of type 3 and type 7 and reused as
     * placeholders for URL loads; each is used only while it is not recycled.
     */
    private Bitmap mHDXBitmap, mZGJMBitmap;
    private int mDefault_raduis;

    public CommonToolViewAdapter(Context context,List<ToolItemEntity> list) {
        mContext = context;
        fittlerList(list);
        // Corner radius in pixels passed to every CornerTransform in this adapter.
        mDefault_raduis = mContext.getResources().getDimensionPixelSize(R.dimen.dp_15);
    }

    public void setData(List<ToolItemEntity> list) {
        fittlerList(list);
    }

    public void setIsLocalData(boolean isLocallzed) {
        isLocalData = isLocallzed;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_common_too, parent, false);

        return new ToolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try{
            ToolItemEntity toolItemEntity=null;
            // Guards against a position past the end of mList. The entity then stays null, the
            // title and icon are left untouched, and only the divider lines and click listener are
            // set.
            if (mList!=null&&mList.size()>position){
                toolItemEntity = mList.get(position);
            }


            if (holder instanceof ToolViewHolder) {
                ToolViewHolder toolViewHolder = (ToolViewHolder) holder;

                // Number of grid rows, rounded up: 7 items give 7 / 3 = 2, plus 1 for the
                // remainder, so 3 rows.
                int ycount = mList.size() / 3 + (mList.size() % 3 != 0 ? 1 : 0);
                // The bottom line is drawn under every row but the last, and not at all when
                // everything fits in one row. With 7 items, position 3 gives cpposition 4, which
                // is row 2 of 3, so the line shows; position 6 gives row 3, so it is hidden.
                if (mList.size() > 3) {
                    int cpposition = position + 1;
                    int p = cpposition / 3 + (cpposition % 3 != 0 ? 1 : 0);
                    if (p == ycount) {
                        toolViewHolder.view_line.setVisibility(View.GONE);
                    } else {
                        toolViewHolder.view_line.setVisibility(View.VISIBLE);
                    }
                } else {
                    toolViewHolder.view_line.setVisibility(View.GONE);
                }

                // The third cell of each row (positions 2, 5, 8 and so on) gets a white right edge
                // so no divider shows at the grid's right side; every other cell gets the
                // color_30999999 divider.
                if ((position+1)%3==0){
                    toolViewHolder.view_right_line.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }else {
                    toolViewHolder.view_right_line.setBackgroundColor(mContext.getResources().getColor(R.color.color_30999999));
                }


                if (toolItemEntity != null) {
                    toolViewHolder.mTv_content.setText(toolItemEntity.getTitle());
                    // The URL path is taken only when local data is off and the URL is non-empty;
                    // every other case loads the bundled resource icon_res.
                    if (!isLocalData && toolItemEntity.getIconUrl() != null && !"".equals(toolItemEntity.getIconUrl())) {
                        CustomLog.e("是否加载了网络图片=="+isLocalData);

                        Uri mNurl = Uri.parse(toolItemEntity.getLink());
                        // The placeholder starts as the bundled icon. An icon_res that is not a
                        // valid drawable throws here and ends the bind through the catch block.
                        Drawable drawable = ZendeRaApplication.getInstance().getResources().getDrawable(toolItemEntity.getIcon_res());
                        // If the link maps to type 3 or 7 and the matching cached bitmap is still
                        // usable, that bitmap replaces the bundled icon as the placeholder while
                        // the URL loads.
                        if (mNurl != null) {
                            NotifyEntity notifyEntity = NotificationManager.jumpActivity(mNurl);
                            if (toolItemEntity!=null){
                                if (notifyEntity.getType()==3 && mHDXBitmap != null && !mHDXBitmap.isRecycled()) {
                                    drawable  = new BitmapDrawable(mHDXBitmap);
                                }else if (notifyEntity.getType()==7 && mZGJMBitmap != null && !mZGJMBitmap.isRecycled()){
                                    drawable  = new BitmapDrawable(mZGJMBitmap);
                                }
                            }
                        }

                        RequestBuilder<Bitmap> thumbnailRequest = Glide.with(ZendeRaApplication.getInstance())
                                .asBitmap()
                                .load(toolItemEntity.getIconUrl())
                                .placeholder(drawable)
                                .dontAnimate()
                                .transform(new CornerTransform(ZendeRaApplication.getInstance(), mDefault_raduis));

                        thumbnailRequest.into(toolViewHolder.mIcon);

                    } else {
                        CustomLog.e("是否加载了网络图片=="+isLocalData);

                        // Final copy so the anonymous listener can still read the entity after
                        // this method returns.
                        final ToolItemEntity listenerEntity=toolItemEntity;

                        RequestBuilder<Bitmap> thumbnailRequest = Glide.with(ZendeRaApplication.getInstance())
                                .asBitmap()
                                .load(toolItemEntity.getIcon_res())
                                .dontAnimate()
                                .transform(new CornerTransform(ZendeRaApplication.getInstance(), mDefault_raduis));

                        // Both callbacks return false, so Glide still delivers the result or
                        // failure to the image view itself; the listener only records the bitmap.
                        thumbnailRequest.listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                                // On success the link is resolved again, and the bitmap is stored
                                // for type 3 or type 7, where the URL branch above picks it up on
                                // later binds. Only the latest load of each type is kept.
                                Uri mNurl = Uri.parse(listenerEntity.getLink());
                                if (mNurl != null) {
                                    NotifyEntity notifyEntity = NotificationManager.jumpActivity(mNurl);
                                    if (listenerEntity!=null){
                                        if (notifyEntity.getType()==3) {
                                            mHDXBitmap = resource;
                                        }else if (notifyEntity.getType()==7){
                                            mZGJMBitmap = resource;
                                        }
                                    }
                                }
                                return false;
                            }
                        });

                        thumbnailRequest.into(toolViewHolder.mIcon);
                    }
                }
            }

            // The click listener is set outside the holder check, so it is attached to every row
            // whose bind gets this far without an exception.
            final ToolItemEntity finalToolItemEntity = toolItemEntity;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // When Tools.fittleQuickClick() returns true, the click is ignored.
                    if (Tools.fittleQuickClick()) {
                        return;
                    }

                    Uri mNurl = Uri.parse(finalToolItemEntity.getLink());
                    if (mNurl != null) {
                        // The link is turned into a NotifyEntity and given the entry's title and a
                        // fixed source label. It is then passed to
                        // SchemeSwitchManager.switchActivity with a second fixed label. A link
                        // that yields no NotifyEntity does nothing.
                        NotifyEntity notifyEntity = NotificationManager.jumpActivity(mNurl);
                        if (notifyEntity != null) {
                            notifyEntity.setTitle(finalToolItemEntity.getTitle());
                            notifyEntity.from="TAB工具页";
                            SchemeSwitchManager.switchActivity(mContext, notifyEntity, "工具TAB热门应用");
                        }
                    }
                }
            });

        }catch (Exception e){
            // Any exception while binding ends the bind silently. The title is set before anything
            // that can throw; the icon and click listener are cleared so nothing from a previously
            // bound item stays on the recycled row.
            holder.itemView.setOnClickListener(null);
            if (holder instanceof ToolViewHolder) {
                ToolViewHolder failedHolder = (ToolViewHolder) holder;
                Glide.with(ZendeRaApplication.getInstance()).clear(failedHolder.mIcon);
                failedHolder.mIcon.setImageDrawable(null);
            }
            return;
        }




    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ToolViewHolder extends RecyclerView.ViewHolder {

        private JXImageView mIcon;
        private TextView mTv_content;
        private View view_line, view_right_line;


        public ToolViewHolder(View inflate) {
            super(inflate);
            mIcon = (JXImageView) inflate.findViewById(R.id.tool_tool_icon);
            mTv_content = (TextView) inflate.findViewById(R.id.tool_tool_textView);
            view_line = inflate.findViewById(R.id.weather_bottom_line);
            view_right_line=inflate.findViewById(R.id.weather_right_line);


        }

    }

    /**
     * Replaces the contents of mList, in order, with the entries of tempList that pass the State
     * filter; null elements are kept as they are, and a null tempList leaves mList unchanged.
     * Login is checked here, so a later login or logout only takes effect on the next setData
     * call. For example, States 1, 0 and 2 with no login keep only the first entry.
     */
    public void fittlerList(List<ToolItemEntity> tempList) {
        if (tempList != null&&mList!=null) {
            mList.clear();
            ToolItemEntity toolItemEntity;
            for (int i = 0; i < tempList.size(); i++) {
                toolItemEntity = tempList.get(i);
                if (toolItemEntity != null) {
                    // State 0 is skipped; State 2 is only kept for logged-in users
                    if (toolItemEntity.State != 0 && (toolItemEntity.State != 2 || GlobalConfigManager.getInstance()
                            .isLogin())) {
                        mList.add(toolItemEntity);
                    }
                } else {
                    mList.add(toolItemEntity);
                }
            }
        }
    }
}
