/*
 * Shows downloadable apps in the same cell layout as the tool grid, but with every divider hidden,
 * and on tap either launches the app or sends the user to get it. fittlerList copies the caller's
 * entries into mList without filtering, and onBindViewHolder reads them by position. Each app icon
 * is loaded from its display URL with rounded corners. A tap first tries to start the installed
 * package. If the package is not installed or cannot be started, entries with app_market 1 open
 * the app market and all others open a web page with the download URL.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.DownloadAppEntity;
import com.zendera.rili.ui.WebViewADActivity;
import com.zendera.rili.utils.CornerTransform;
import com.zendera.rili.utils.GoodCommentUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.JXImageView;

import java.util.ArrayList;
import java.util.List;

public class DownloadToolViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Cleared and refilled in place by fittlerList, null entries included; setData does not notify
     * the RecyclerView.
     */
    public List<DownloadAppEntity> mList = new ArrayList<>();
    private Context mContext;
    private boolean isLocalData = false;
    private Bitmap mHDXBitmap, mZGJMBitmap;
    private int mDefault_raduis;

    public DownloadToolViewAdapter(Context context,List<DownloadAppEntity> list) {
        mContext = context;
        fittlerList(list);
        // Pixel radius for the icon corners.
        mDefault_raduis = mContext.getResources().getDimensionPixelSize(R.dimen.dp_6);
    }

    public void setData(List<DownloadAppEntity> list) {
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
            // A position outside mList throws here, and the empty catch below ends the bind with
            // nothing on the row reset.
            final DownloadAppEntity  entity = mList.get(position);

            // onCreateViewHolder only creates ToolViewHolder, so this cast holds for every holder.
            ToolViewHolder toolViewHolder = (ToolViewHolder) holder;

            // This list draws no grid lines: every cell hides the bottom line and paints the right
            // line white.
            toolViewHolder.view_line.setVisibility(View.GONE);
            toolViewHolder.view_right_line.setBackgroundColor(mContext.getResources().getColor(R.color.white));

            if (entity != null) {
                toolViewHolder.mTv_content.setText(entity.getApp_name());
                RequestBuilder<Bitmap> thumbnailRequest = Glide.with(ZendeRaApplication.getInstance())
                        .asBitmap()
                        .load(entity.getApp_icon_display())
                        .dontAnimate()
                        .transform( new CornerTransform(ZendeRaApplication.getInstance(),mDefault_raduis));

                thumbnailRequest.into(toolViewHolder.mIcon);
            } else {
                toolViewHolder.mTv_content.setText("");
                Glide.with(ZendeRaApplication.getInstance()).clear(toolViewHolder.mIcon);
                toolViewHolder.mIcon.setImageDrawable(null);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Null entries, and clicks for which Tools.fittleQuickClick() returns true, do
                    // nothing.
                    if (Tools.fittleQuickClick() || entity == null) {
                        return;
                    }

                    // startPackage is only tried when isInstallPackage reports the package,
                    // because of short-circuit evaluation; the fallback runs when either one is
                    // false.
                    if (!Tools.isInstallPackage(entity.app_package_name)||!Tools.startPackage(entity.app_package_name)){
                        // app_market 1 opens the market from GoodCommentUtils.getCurrentOsMarket()
                        // for this package; any other value opens WebViewADActivity on
                        // app_down_url.
                        if (entity.app_market==1){
                            GoodCommentUtils.startAppMarket(mContext,entity.app_package_name, GoodCommentUtils.getCurrentOsMarket());
                        }else{
                            WebViewADActivity.startActivity( mContext, "consultation", entity.app_down_url);

                        }

                    }
                }
            });

        }catch (Exception e){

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
     * Copies tempList into mList in order with no filtering; a null tempList leaves mList as it
     * was.
     */
    public void fittlerList(List<DownloadAppEntity> tempList) {
        if (tempList != null&&mList!=null) {
            mList.clear();
            DownloadAppEntity entity;
            for (int i = 0; i < tempList.size(); i++) {
                entity = tempList.get(i);
                mList.add(entity);
            }
        }
    }
}
