/*
 * Feeds a RecyclerView one flat run of rows built from three entity lists. Each group light gets
 * its own row first, then the two-per-row lights are packed in pairs, then the three-per-row
 * lights in threes. getItemCount, getItemViewType and onBindViewHolder each derive the same
 * section boundaries from the current list sizes, so all three must change together.
 * onCreateViewHolder picks a row layout per view type, using a thin-separator variant when
 * TaiChiConstant.lightSeperatorThinEnable() is true. Every cell's tap passes a quick-click filter
 * and a network check before it opens LightMakeWishActivity with the cell's entity and the
 * referrer source.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.R;
import com.zendera.rili.constant.TaiChiConstant;
import com.zendera.rili.entity.LightRawEntity;
import com.zendera.rili.light.LightTheme;
import com.zendera.rili.ui.LightMakeWishActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import java.util.List;

/**
 * Section boundaries are never stored: the sizes of the three lists alone decide which row belongs
 * to which section and which list index each cell shows.
 */
public class LightAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder;
     * TYPE_LIGHT_CUSTOM is the fallback for every position past the group and two-per-row rows, so
     * it stands for the three-per-row section.
     */
    private static int TYPE_LIGHT_CUSTOM=100;
    private static int TYPE_LIGHT_GROUP=101;
    private static int TYPE_LIGHT_TWO=102;

    private List<LightRawEntity> mLight;//1行3个的灯
    private List<LightRawEntity> mGroupLights;//组合灯
    private List<LightRawEntity> mTwoLights;//一行2个灯

    private Context mContext;

    private View.OnClickListener mOnItemClickListener;

    /**
     * Referrer tag passed unchanged to LightMakeWishActivity on each tap; it stays an empty string
     * until setSource is called.
     */
    private String source = "";

    public String DEFAULT_DESC_NAME="icon_light_font_";

    /**
     * Takes effect for any tap made after the call, because startMakeWishActivity reads the field
     * when a cell is tapped, not when it is bound.
     */
    public void setSource(String referrerSource){
        this.source = referrerSource;
    }

    /**
     * The context is kept to inflate rows, draw lights through LightTheme and start the wish
     * screen.
     */
    public LightAdapter(Context context,View.OnClickListener itemClickListener) {
        mContext=context;
        mOnItemClickListener=itemClickListener;
    }

    /**
     * Opens the wish screen first and only then logs, through ConsultationManager, whether the
     * thin-separator layouts are on ("yes" or "no"), so each launch from this adapter is followed
     * by one log call tagged "light".
     */
    private void startMakeWishActivity(Context context, LightRawEntity data){
        LightMakeWishActivity.startActivity(context, data, source);
        if (TaiChiConstant.lightSeperatorThinEnable()) {
            ConsultationManager.logLightThinSeperator("yes", "light");
        } else {
            ConsultationManager.logLightThinSeperator("no", "light");
        }
    }

    /**
     * The group layout has a single form; the two- and three-per-row layouts each have a
     * thin-separator version chosen by the flag at inflation time, so a flag change only reaches
     * holders created afterwards.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if(viewType==TYPE_LIGHT_GROUP){//组合
            View groupLightView= LayoutInflater.from(mContext).inflate(R.layout.item_group_light,parent,false);
            holder=new LightGroupItemHolder(groupLightView);
        }else if(viewType==TYPE_LIGHT_TWO) {//一行两个
            View toLightView;
            if (TaiChiConstant.lightSeperatorThinEnable()) {
                toLightView = LayoutInflater.from(mContext).inflate(R.layout.item_two_light_2, parent, false);
            } else {
                toLightView = LayoutInflater.from(mContext).inflate(R.layout.item_two_light, parent, false);
            }
            holder = new LightTwoItemHolder(toLightView);
        }else{//1行3个灯
            View lightView;
            if(TaiChiConstant.lightSeperatorThinEnable()){
                lightView= LayoutInflater.from(mContext).inflate(R.layout.item_light_2,parent,false);
            }else{
                lightView= LayoutInflater.from(mContext).inflate(R.layout.item_light,parent,false);
            }
            holder=new LightItemHolder(lightView);
        }
        return holder;
    }

    /**
     * A list is replaced only when it is non-null and non-empty, so passing null or an empty list
     * keeps that section's previous list instead of clearing it; a section never set stays null
     * and adds no rows.
     */
    public void setData(List<LightRawEntity> light,List<LightRawEntity> groupLight,List<LightRawEntity> twoLights){
        if(light!=null&&light.size()>0){
            mLight=light;
        }
        if(groupLight!=null&&groupLight.size()>0){
            mGroupLights=groupLight;
        }
        if(twoLights!=null&&twoLights.size()>0){
            mTwoLights=twoLights;
        }
        // Refreshes every row, because a change in any list size shifts the start of each section
        // after it.
        notifyDataSetChanged();
    }

    /**
     * Turns the adapter position into an index into the section's own list by subtracting the rows
     * of the sections above it, mirroring getItemViewType: group rows first, then ceil(n/2)
     * two-per-row rows, then the three-per-row rows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch follows the holder's class, which onCreateViewHolder chose from the view
        // type, so the offset arithmetic here must agree with getItemViewType.
        if(holder instanceof LightItemHolder){
            if(mLight!=null){
                LightItemHolder holderItem= (LightItemHolder) holder;
                // Example: with 2 group lights and 5 two-per-row lights there are 2 + 3 rows
                // before this section, so adapter position 6 becomes row 1 here and binds mLight
                // indices 3, 4 and 5.
                if(mGroupLights!=null){
                    position=position-mGroupLights.size();
                }
                // Subtracts ceil(size/2), the same row count getItemCount adds for the two-per-row
                // section.
                if(mTwoLights!=null){
                    position=position-(mTwoLights.size()/2+(mTwoLights.size()%2!=0?1:0));
                }
                int startPosition=position*3;
                CustomLog.e("当前的开始位置=== "+startPosition+"，"+position);
                // Binds the left, middle and right cells in turn, stopping at the first index past
                // the end of mLight.
                for(int i=0;i<3;i++){//3列
                    int curPosition=startPosition+i;
                        // Only the last row can run short. Example: 7 lights give 3 rows; row 2
                        // starts at index 6 and binds the left cell, then index 7 is past the end,
                        // so the middle and right cells are hidden and the method returns.
                        if(curPosition>=mLight.size()){
                            // If even the first index is past the end, all three buttons become
                            // INVISIBLE and all three tip areas GONE; in a partly filled row only
                            // the trailing cells' buttons and tip areas are set INVISIBLE.
                            if(i==0){
                                holderItem.light_btn_click_1.setVisibility(View.INVISIBLE);
                                holderItem.light_btn_click_2.setVisibility(View.INVISIBLE);
                                holderItem.light_btn_click_3.setVisibility(View.INVISIBLE);
                                holderItem.item_light_tip_layout_1.setVisibility(View.GONE);
                                holderItem.item_light_tip_layout_2.setVisibility(View.GONE);
                                holderItem.item_light_tip_layout_3.setVisibility(View.GONE);
                            }else if(i==1){
                                holderItem.light_btn_click_2.setVisibility(View.INVISIBLE);
                                holderItem.light_btn_click_3.setVisibility(View.INVISIBLE);
                                holderItem.item_light_tip_layout_2.setVisibility(View.INVISIBLE);
                                holderItem.item_light_tip_layout_3.setVisibility(View.INVISIBLE);
                            }else if(i==2){
                                holderItem.light_btn_click_3.setVisibility(View.INVISIBLE);
                                holderItem.item_light_tip_layout_3.setVisibility(View.INVISIBLE);
                            }
                            // Returning ends the whole bind, since the remaining cells were hidden
                            // just above.
                            return;
                        }
                        // curPosition is below mLight.size() at this point, so the lookup stays in
                        // range.
                        LightRawEntity entity=mLight.get(curPosition);
                        if(i==0){//左边灯
                            // Holders are recycled, so the button and tip area are made visible
                            // again here to undo hiding left by an earlier short row; the button
                            // is restored only while the thin-separator flag is off.
                            if(!TaiChiConstant.lightSeperatorThinEnable()){//仅适合改动前
                                holderItem.light_btn_click_1.setVisibility(View.VISIBLE);
                            }
                            holderItem.item_light_tip_layout_1.setVisibility(View.VISIBLE);
                            LightTheme.getInstance().setImageViewL(mContext, entity, holderItem.mIv_light_1);
                            // tip 0 means no badge; any other value shows getTipText's label,
                            // which is empty for codes other than 1 and 2.
                            if(entity.tip!=0){
                                holderItem.mTv_light_tip_1.setVisibility(View.VISIBLE);
                                holderItem.mTv_light_tip_1.setText(getTipText(entity.tip));
                            }else{
                                holderItem.mTv_light_tip_1.setVisibility(View.GONE);
                            }

                            holderItem.mIv_light_name_1.setText(entity.subtitle);
                            // The entity is stored as the cell's tag and read back in the
                            // listener, so a tap opens whichever entity was bound to this cell
                            // most recently, even after the holder is recycled.
                            holderItem.mLl_1.setTag(entity);
                            holderItem.mLl_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Taps for which Tools.fittleQuickClick() returns true are
                                    // dropped.
                                    if (Tools.fittleQuickClick()) {
                                        return;
                                    }
                                    // Without a connection the network tip is shown and the wish
                                    // screen is not opened.
                                    if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                                        Tools.showNetWorkTip();
                                        return;
                                    }
                                    LightRawEntity curEntity=(LightRawEntity) v.getTag();
                                    startMakeWishActivity(mContext, curEntity);
                                }
                            });
                        }else if(i==1){//中间灯
                            // Same steps as the left cell, applied to the middle cell's views.
                            if(!TaiChiConstant.lightSeperatorThinEnable()){//仅适合改动前
                                holderItem.light_btn_click_2.setVisibility(View.VISIBLE);
                            }
                            holderItem.item_light_tip_layout_2.setVisibility(View.VISIBLE);
                            LightTheme.getInstance().setImageViewL(mContext, entity,holderItem.mIv_light_2);
                            if(entity.tip!=0){
                                holderItem.mTv_light_tip_2.setVisibility(View.VISIBLE);
                                holderItem.mTv_light_tip_2.setText(getTipText(entity.tip));
                            }else{
                                holderItem.mTv_light_tip_2.setVisibility(View.GONE);
                            }
                            holderItem.mIv_light_name_2.setText(entity.subtitle);
                            holderItem.mLl_2.setTag(entity);
                            holderItem.mLl_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (Tools.fittleQuickClick()) {
                                        return;
                                    }
                                    if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                                        Tools.showNetWorkTip();
                                        return;
                                    }
                                    LightRawEntity curEntity=(LightRawEntity) v.getTag();
                                    startMakeWishActivity(mContext, curEntity);
                                }
                            });
                        }else{//右侧灯
                            // Same steps as the left cell, applied to the right cell's views.
                            if(!TaiChiConstant.lightSeperatorThinEnable()){//仅适合改动前
                                holderItem.light_btn_click_3.setVisibility(View.VISIBLE);
                            }
                            holderItem.item_light_tip_layout_3.setVisibility(View.VISIBLE);
                            LightTheme.getInstance().setImageViewL(mContext, entity,holderItem.mIv_light_3);
                            holderItem.mIv_light_name_3.setText(entity.subtitle);
                            if(entity.tip!=0){
                                holderItem.mTv_light_tip_3.setVisibility(View.VISIBLE);
                                holderItem.mTv_light_tip_3.setText(getTipText(entity.tip));
                            }else{
                                holderItem.mTv_light_tip_3.setVisibility(View.GONE);
                            }

                            holderItem.mLl_3.setTag(entity);
                            holderItem.mLl_3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (Tools.fittleQuickClick()) {
                                        return;
                                    }
                                    if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                                        Tools.showNetWorkTip();
                                        return;
                                    }
                                    LightRawEntity curEntity=(LightRawEntity)(v.getTag());
                                    startMakeWishActivity(mContext, curEntity);
                                }
                            });
                        }
                }
            }
        }else if(holder instanceof LightGroupItemHolder){//是灯组合
            // Group rows come first, so the adapter position is already the index into
            // mGroupLights; getItemViewType only yields this holder while mGroupLights is
            // non-null.
            LightRawEntity entity=mGroupLights.get(position);
            LightGroupItemHolder holderItem= (LightGroupItemHolder) holder;
            // A null entry in the list skips all binding for this row.
            if(entity!=null){
                // Group rows show the entity's desc and title, where the other sections show its
                // subtitle.
                holderItem.mTv_light_desc.setText(entity.desc);
                if(entity.tip!=0){
                    holderItem.mTv_light_tip.setVisibility(View.VISIBLE);
                    holderItem.mTv_light_tip.setText(getTipText(entity.tip));
                }else{
                    holderItem.mTv_light_tip.setVisibility(View.GONE);
                }
                LightTheme.getInstance().setImageViewL(mContext, entity,holderItem.mIv_light_1);
                holderItem.mIv_light_name.setText(entity.title);
                holderItem.mLl_1.setTag(entity);
                holderItem.mLl_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Tools.fittleQuickClick()) {
                            return;
                        }
                        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                            Tools.showNetWorkTip();
                            return;
                        }
                        LightRawEntity curEntity=(LightRawEntity)(v.getTag());
                        // Marks the entity as a group light before it reaches the wish screen; the
                        // flag is written on the list's own entry object, so it stays set on that
                        // object afterwards.
                        curEntity.isGroupLight = true;
                        startMakeWishActivity(mContext, curEntity);
                    }
                });
            }
        }else if(holder instanceof LightTwoItemHolder){
            LightTwoItemHolder holderItem= (LightTwoItemHolder) holder;
            // Only the group rows come before this section, so subtracting their count gives the
            // row within mTwoLights.
            if(mGroupLights!=null){//计算底下的灯开始位置
                position=position-mGroupLights.size();
            }
            // Example: with 2 group lights and 5 two-per-row lights, adapter position 4 becomes
            // row 2, binding index 4 on the left; index 5 is past the end, so the right cell is
            // hidden.
            int startPosition=position*2;
            CustomLog.e("当前的开始位置=== "+startPosition+"，"+position);
            for(int i=0;i<2;i++){//2列
                int curPosition=startPosition+i;
                // An odd-sized list leaves the last row with only its left cell bound. The right
                // cell is hidden here.
                if(curPosition>=mTwoLights.size()){
                    if(i==1){
                        holderItem.mLl_2.setVisibility(View.INVISIBLE);
                    }
                    break;
                }
                LightRawEntity entity=mTwoLights.get(curPosition);
                if(i==0){//左边灯
                    LightTheme.getInstance().setImageViewL(mContext, entity,holderItem.mIv_light_1);

                    if(entity.tip!=0){
                        holderItem.mTv_light_tip_1.setVisibility(View.VISIBLE);
                        holderItem.mTv_light_tip_1.setText(getTipText(entity.tip));
                    }else{
                        holderItem.mTv_light_tip_1.setVisibility(View.GONE);
                    }
                    holderItem.mIv_light_name_1.setText(entity.subtitle);
                    holderItem.mLl_1.setTag(entity);
                    holderItem.mLl_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Tools.fittleQuickClick()) {
                                return;
                            }
                            if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                                Tools.showNetWorkTip();
                                return;
                            }
                            LightRawEntity curEntity=(LightRawEntity)(v.getTag());
                            startMakeWishActivity(mContext, curEntity);
                        }
                    });
                }else if(i==1){//右边灯
                    // Makes the right cell visible again in case this recycled row was last used
                    // as a short final row.
                    holderItem.mLl_2.setVisibility(View.VISIBLE);
                    LightTheme.getInstance().setImageViewL(mContext, entity, holderItem.mIv_light_2);
                    if(entity.tip!=0){
                        holderItem.mTv_light_tip_2.setVisibility(View.VISIBLE);
                        holderItem.mTv_light_tip_2.setText(getTipText(entity.tip));
                    }else{
                        holderItem.mTv_light_tip_2.setVisibility(View.GONE);
                    }

                    holderItem.mIv_light_name_2.setText(entity.subtitle);
                    holderItem.mLl_2.setTag(entity);
                    holderItem.mLl_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Tools.fittleQuickClick()) {
                                return;
                            }
                            if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                                Tools.showNetWorkTip();
                                return;
                            }
                            LightRawEntity curEntity=(LightRawEntity)(v.getTag());
                            startMakeWishActivity(mContext, curEntity);
                        }
                    });
                }
            }
        }
    }

    /**
     * Counts one row per group light, ceil(n/2) rows for the two-per-row lights and ceil(n/3) rows
     * for the rest; a null section adds nothing. Example: 2, 5 and 7 lights give 2 + 3 + 3 = 8
     * rows.
     */
    @Override
    public int getItemCount() {
        int count=0;
        if(mGroupLights!=null){
            count=count+mGroupLights.size();
            CustomLog.e("当前size 1=="+count);
        }
        if(mTwoLights!=null){
            // n/2 plus one when n is odd, which is ceil(n/2) in integer arithmetic; 5 lights give
            // 2 + 1 = 3 rows.
            count=count+mTwoLights.size()/2+(mTwoLights.size()%2!=0?1:0);
            CustomLog.e("当前size 2=="+count);
        }
        if(mLight!=null){
            // Same rounding for three columns: 7 lights give 7/3 = 2 plus 1 for the remainder, so
            // 3 rows.
            count=count+mLight.size()/3+(mLight.size()%3!=0?1:0);
            CustomLog.e("当前size 3=="+count);
        }
        CustomLog.e("当前size 4=="+count);
        return count;
    }

    /**
     * Classifies by position ranges: [0, g) is a group row, [g, g + ceil(t/2)) a two-per-row row,
     * and every later position a three-per-row row, where g and t are the group and two-per-row
     * list sizes, taken as 0 when null.
     */
    @Override
    public int getItemViewType(int position) {
        if(mGroupLights!=null&&position<mGroupLights.size()){
            return TYPE_LIGHT_GROUP;
        }else if(mTwoLights!=null&&position>=(mGroupLights!=null?mGroupLights.size():0)&&position<(mTwoLights.size()/2+(mTwoLights.size()%2!=0?1:0)+(mGroupLights!=null?mGroupLights.size():0))){
            return TYPE_LIGHT_TWO;
        }
        return TYPE_LIGHT_CUSTOM;
    }

    /**
     * Holds the views of one three-cell row, looked up once by id when the row is inflated; both
     * three-per-row layouts are searched with the same ids.
     */
    class LightItemHolder extends RecyclerView.ViewHolder{
        private RelativeLayout mLl_1;
        private RelativeLayout mLl_2;
        private RelativeLayout mLl_3;
        private ImageView mIv_light_1;
        private ImageView mIv_light_2;
        private ImageView mIv_light_3;
        private TextView mIv_light_name_1;
        private TextView mIv_light_name_2;
        private TextView mIv_light_name_3;
        private ImageView mIv_light_click_1;
        private ImageView mIv_light_click_2;
        private ImageView mIv_light_click_3;
        private TextView mTv_light_tip_1;
        private TextView mTv_light_tip_2;
        private TextView mTv_light_tip_3;
        private RelativeLayout light_btn_click_1;
        private RelativeLayout light_btn_click_2;
        private RelativeLayout light_btn_click_3;
        private RelativeLayout item_light_tip_layout_1;
        private RelativeLayout item_light_tip_layout_2;
        private RelativeLayout item_light_tip_layout_3;
        public LightItemHolder(View itemView) {
            super(itemView);
            mLl_1=(RelativeLayout) itemView.findViewById(R.id.item_ll_1);
            mLl_2=(RelativeLayout) itemView.findViewById(R.id.item_ll_2);
            mLl_3=(RelativeLayout) itemView.findViewById(R.id.item_ll_3);
            mIv_light_1= (ImageView) itemView.findViewById(R.id.item_light_1);
            mIv_light_2= (ImageView) itemView.findViewById(R.id.item_light_2);
            mIv_light_3= (ImageView) itemView.findViewById(R.id.item_light_3);
            mIv_light_name_1= (TextView) itemView.findViewById(R.id.item_light_name_1);
            mIv_light_name_2= (TextView) itemView.findViewById(R.id.item_light_name_2);
            mIv_light_name_3= (TextView) itemView.findViewById(R.id.item_light_name_3);
            mIv_light_click_1= (ImageView) itemView.findViewById(R.id.light_btn_click_text_1);
            mIv_light_click_2= (ImageView) itemView.findViewById(R.id.light_btn_click_text_2);
            mIv_light_click_3= (ImageView) itemView.findViewById(R.id.light_btn_click_text_3);
            mTv_light_tip_1=(TextView) itemView.findViewById(R.id.item_light_group_tip_1);
            mTv_light_tip_2=(TextView) itemView.findViewById(R.id.item_light_group_tip_2);
            mTv_light_tip_3=(TextView) itemView.findViewById(R.id.item_light_group_tip_3);
            item_light_tip_layout_1=(RelativeLayout) itemView.findViewById(R.id.item_light_tip_layout_1);
            item_light_tip_layout_2=(RelativeLayout) itemView.findViewById(R.id.item_light_tip_layout_2);
            item_light_tip_layout_3=(RelativeLayout) itemView.findViewById(R.id.item_light_tip_layout_3);
            light_btn_click_1=(RelativeLayout) itemView.findViewById(R.id.light_btn_click_1);
            light_btn_click_2=(RelativeLayout) itemView.findViewById(R.id.light_btn_click_2);
            light_btn_click_3=(RelativeLayout) itemView.findViewById(R.id.light_btn_click_3);
        }
    }

    /**
     * Holds the views of one group-light row, looked up once when item_group_light is inflated.
     */
    class LightGroupItemHolder extends RecyclerView.ViewHolder{
        private RelativeLayout mLl_1;
        private ImageView mIv_light_1;
        private TextView mIv_light_name;
        private TextView mTv_light_desc;
        private ImageView mIv_light_click_1;
        private TextView mTv_light_tip;
        private RelativeLayout light_btn_click_1;
        public LightGroupItemHolder(View itemView) {
            super(itemView);
            mLl_1=(RelativeLayout) itemView.findViewById(R.id.item_ll_1);
            mIv_light_1= (ImageView) itemView.findViewById(R.id.item_light_1);
            mIv_light_name= (TextView) itemView.findViewById(R.id.item_light_group_name);
            mTv_light_desc= (TextView) itemView.findViewById(R.id.item_light_group_desc);
            mIv_light_click_1= (ImageView) itemView.findViewById(R.id.light_btn_click_text_1);
            mTv_light_tip=(TextView) itemView.findViewById(R.id.item_light_group_tip);
            light_btn_click_1=(RelativeLayout) itemView.findViewById(R.id.light_btn_click_1);
        }
    }

    /**
     * Holds the views of one two-cell row, looked up once with the same ids in either two-per-row
     * layout.
     */
    class LightTwoItemHolder extends RecyclerView.ViewHolder{
        private RelativeLayout mLl_1;
        private RelativeLayout mLl_2;
        private ImageView mIv_light_1;
        private ImageView mIv_light_2;
        private TextView mIv_light_name_1;
        private TextView mIv_light_name_2;
        private ImageView mIv_light_click_1;
        private ImageView mIv_light_click_2;
        private TextView mTv_light_tip_1;
        private TextView mTv_light_tip_2;
        public LightTwoItemHolder(View itemView) {
            super(itemView);
            mLl_1=(RelativeLayout) itemView.findViewById(R.id.item_ll_1);
            mLl_2=(RelativeLayout) itemView.findViewById(R.id.item_ll_2);
            mIv_light_1= (ImageView) itemView.findViewById(R.id.item_light_1);
            mIv_light_2= (ImageView) itemView.findViewById(R.id.item_light_2);
            mIv_light_name_1= (TextView) itemView.findViewById(R.id.item_light_name_1);
            mIv_light_name_2= (TextView) itemView.findViewById(R.id.item_light_name_2);
            mIv_light_click_1= (ImageView) itemView.findViewById(R.id.light_btn_click_text_1);
            mIv_light_click_2= (ImageView) itemView.findViewById(R.id.light_btn_click_text_2);
            mTv_light_tip_1=(TextView) itemView.findViewById(R.id.item_light_group_tip_1);
            mTv_light_tip_2=(TextView) itemView.findViewById(R.id.item_light_group_tip_2);
        }
    }

    /**
     * Maps a tip code to its badge text: 1 gives "新品", 2 gives "热门", and 0 or any other code gives
     * an empty string, since tipText starts empty and the switch has no default branch.
     */
    public String getTipText(int tip){
        String tipText="";
        switch (tip){
            case 0:
                tipText="";
                break;
            case 1:
                tipText="新品";
                break;
            case 2:
                tipText="热门";
                break;
        }
        return tipText;
    }
}
