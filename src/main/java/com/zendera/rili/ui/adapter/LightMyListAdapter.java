/*
 * Displays the user's wish lights as a RecyclerView list whose first row uses a header layout and
 * every later row a normal row layout, always showing at least three rows and rendering rows past
 * the end of the data as empty placeholders. Data lives in mList, which refresh replaces and
 * addData extends; neither calls any notify method, so the caller has to notify the adapter
 * afterwards. A Handler started in the constructor ticks once per second and asks each visible
 * countdown view to redraw. onBindViewHolder first resets a recycled holder's animations and
 * visibility, then picks a single or group light layout from the entity's template, starts the
 * Lottie and rotating-glow animations only while time remains, and wires taps to the pray
 * listener, the vow dialog and the wish detail screen.
 */
package com.zendera.rili.ui.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.andview.refreshview.XRefreshView;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.LightInfoEntity;
import com.zendera.rili.entity.MyWishEntity;
import com.zendera.rili.event.CloseWeekLightEvent;
import com.zendera.rili.light.LightTheme;
import com.zendera.rili.ui.LightGongdeActivity;
import com.zendera.rili.ui.LightNewMainActivity;
import com.zendera.rili.ui.LightWishDetailActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.LightUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.LightTimeTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LightMyListAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows and read resources, and cast to Activity both by the tick handler's end
     * check and by the header buttons that finish the screen.
     */
    private Context mContext;
    /**
     * View type for adapter position 0, which gets the header layout whether or not data exists.
     */
    private static final int LAYOUT_TYPE_TOP = 0x20;
    /**
     * View type for every position after 0.
     */
    private static final int LAYOUT_TYPE_NORMAL = 0x10;
    /**
     * The only message code the tick handler sends, always with a 1000 ms delay.
     */
    private static final int LIGHT_TIME_CODE = 0x40;
    /**
     * Null until the first addData or refresh, and it may hold fewer entries than getItemCount
     * reports; positions past its end bind as placeholders.
     */
    public List<LightInfoEntity> mList;
    /**
     * Receives taps on a row's pray button, with the tapped view's tag set to that row's adapter
     * position.
     */
    private View.OnClickListener mClickListener_zan;
    /**
     * Walked by the tick handler to reach the countdown view of each attached child; if it is null
     * the tick still reschedules but updates nothing.
     */
    private RecyclerView mRecycleView;
    private XRefreshView mRefreshView;
    /**
     * Field initializers run before this body, so mHandler already exists when the first tick is
     * queued here; from then on each tick queues the next one.
     */
    public LightMyListAdapter(Context mContext, View.OnClickListener mClickListener_zan,RecyclerView mRecycleView,XRefreshView mRefreshView){
        this.mContext = mContext;
        this.mClickListener_zan = mClickListener_zan;
        this.mRecycleView = mRecycleView;
        this.mRefreshView = mRefreshView;
        mHandler.sendEmptyMessageDelayed(LIGHT_TIME_CODE,1000);
    }

    /**
     * With no current list, the passed list object itself becomes mList, so a later addAll or
     * clear on mList changes the caller's list too.
     */
    public void addData(List<LightInfoEntity> mList){
        CustomLog.e("当前删除许愿灯成功==5");
        if(this.mList == null){
            this.mList = mList;
        }else{
            this.mList.addAll(mList);
        }
    }

    /**
     * Keeps the existing list object and swaps its contents, so references to mList held elsewhere
     * see the new data.
     */
    public void refresh(List<LightInfoEntity> mList){
        if (this.mList == null) {
            this.mList = mList;
        } else {
            this.mList.clear();
            this.mList.addAll(mList);
        }
    }

    // Refreshes the remaining-time text of every visible item once per second
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The tick ends once the owning activity is finishing or destroyed.
            if(mContext instanceof Activity && Tools.isActivityEnd((Activity) mContext)){
                return;
            }
            // getChildCount counts only the children currently attached, so the work per tick is
            // bounded by what is on screen rather than by the data size.
            if(mRecycleView != null){
                int childCount = mRecycleView.getChildCount();
                for(int i = 0 ;i < childCount;i++){
                    View childAt = mRecycleView.getChildAt(i);
                    // The countdown view is found by id on each child instead of through its
                    // holder; any child without that id is skipped by the null check.
                    LightTimeTextView viewById = (LightTimeTextView) childAt.findViewById(R.id.light_detail_has_time_value);
                    if(viewById != null){
                        viewById.showData();
                    }

                }
            }
            // Rescheduled even when there is no RecyclerView, so the tick keeps going while the activity lives.
            mHandler.sendEmptyMessageDelayed(LIGHT_TIME_CODE,1000);
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unknown view types fall through to the normal row layout, the same as
        // LAYOUT_TYPE_NORMAL.
        if(viewType == LAYOUT_TYPE_TOP){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_mylight_top_layout,parent,false);
            LightTopItemHolder holder =  new LightTopItemHolder(view);
            return holder;
        }else if(viewType == LAYOUT_TYPE_NORMAL){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_mylight_list,parent,false);
            LightItemHolder holder =  new LightItemHolder(view);
            return holder;
        }else{
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_mylight_list,parent,false);
            LightItemHolder holder =  new LightItemHolder(view);
            return holder;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Three cases: a real entry, a placeholder when the position is past the end of mList, and
        // a placeholder for every row when mList is null.
        if(mList != null){
            LightInfoEntity itemEntity = null;
            // Positions at or past the list size leave itemEntity null; for example, one entry
            // with a row count of 3 makes positions 1 and 2 placeholders.
            if(mList.size() > position){
                itemEntity =    mList.get(position);
            }
            // Safe for both row types because LightItemHolder and LightTopItemHolder both extend
            // LightItemBaseHolder.
            LightItemBaseHolder itemHolder = (LightItemBaseHolder) holder;
            if(itemEntity != null){

                // Each timestamp is multiplied by 1000L, so the arithmetic runs in long; for
                // example expiretime 1000 and server_time 400 give 600000.
                long duration = itemEntity.expiretime *1000L-itemEntity.server_time * 1000L;

                boolean isShow = Tools.computeHasTime(duration);
                // Holders are recycled, so the previous row's Lottie playback, glow rotation and
                // countdown are stopped and hidden here; without this a finished light could keep
                // showing another light's animation.
                itemHolder.item_light_list_light_group_loti.cancelAnimation();
                itemHolder.item_light_list_light_group_loti.clearAnimation();
                itemHolder.item_light_list_light_loti.cancelAnimation();
                itemHolder.item_light_list_light_loti.clearAnimation();


                itemHolder.item_light_list_light_loti.setVisibility(View.GONE);
                itemHolder.item_light_list_light_group_loti.setVisibility(View.GONE);

                itemHolder.mIv_faguang_group.setVisibility(View.INVISIBLE);
                itemHolder.mIv_faguang_single.setVisibility(View.INVISIBLE);
                itemHolder.objectAnimator_sigle.cancel();
                itemHolder.objectAnimator_group.cancel();
                itemHolder.mTv_has_time.stop();
                // Resets any scroll left in the wish text by the previous entry shown in this
                // holder.
                itemHolder.mTv_desc.setScrollY(0);
                // The countdown view gets this entry and a fresh listener on every bind, replacing
                // the ones from the holder's previous entry.
                itemHolder.mTv_has_time.setCurrentLightInfoEntity(itemEntity);
                final LightInfoEntity entity = itemEntity;
                // onChageLightTime re-runs the pray-button rule as the countdown changes;
                // onTimerEnd hides both glow images and clears their view animation.
                itemHolder.mTv_has_time.setOnLightTimeChangeListener(new LightTimeTextView.OnLightTimeChangeListener(){
                    @Override
                    public void onChageLightTime() {
                        changeBtnState(entity,itemHolder.mTv_qifu);
                    }

                    @Override
                    public void onTimerEnd() {
                        itemHolder.mIv_faguang_single.setVisibility(View.INVISIBLE);
                        itemHolder.mIv_faguang_group.setVisibility(View.INVISIBLE);
                        itemHolder.mIv_faguang_single.clearAnimation();
                        itemHolder.mIv_faguang_group.clearAnimation();
                    }
                });
                // Sets the button state right away rather than waiting for the first countdown
                // change.
                changeBtnState(itemEntity,itemHolder.mTv_qifu);

                // Undoes the hiding that the placeholder branch may have applied to this recycled
                // holder earlier.
                itemHolder.mRl_item_light_qifu.setVisibility(View.VISIBLE);
                itemHolder.mRl_item_light_votive.setVisibility(View.VISIBLE);
                itemHolder.mLl_light_has_time_layout.setVisibility(View.VISIBLE);
                itemHolder.mTv_name.setVisibility(View.VISIBLE);

                itemHolder.mTv_qifu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Tools.fittleQuickClick())
                            return;
                        if(mClickListener_zan != null){

                            // The connection check comes before the tag is set, so the pray
                            // listener is only called while a network is reported as connected.
                            if(!Tools.isConnected(ZendeRaApplication.getInstance())){
                                Tools.showNetWorkTip();
                                return;
                            }
                            // The tag holds the position captured when this row was bound.
                            v.setTag(position);
                            mClickListener_zan.onClick(v);
                        }
                    }
                });
                itemHolder.mRl_item_light_votive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(Tools.fittleQuickClick())
                            return;
                        // With the vow config already cached, the dialog opens at once from its
                        // huanyuan section for this entry and an open event is uploaded.
                        if(ConsultationManager.getXuyaundeConfigEntity() != null){
                            DialogManager.getInstance().getHuanyuanDialog(mContext,ConsultationManager.getXuyaundeConfigEntity().huanyuan,entity).
                                    show();
                            EventUploadUtils.uploadAction(mContext,"event_open_huanyuan_dialog");
                        }else{//加载配置文件失败需要点击进行重新加载
                            // When the config is not cached, the tap requests it and opens the
                            // same dialog from loadSucess; only the success callback is
                            // implemented here.
                            ConsultationManager.getXuyuandeConfig(new ConsultationManager.OnLoadXuyuanConfigListener(){
                                @Override
                                public void loadSucess() {
                                    DialogManager.getInstance().getHuanyuanDialog(mContext, ConsultationManager.getXuyaundeConfigEntity().huanyuan,entity).show();
                                    EventUploadUtils.uploadAction(mContext,"event_open_huanyuan_dialog");
                                }
                            });
                        }
                    }
                });
                if(itemEntity.gender.equals("1")){
                }else if(itemEntity.gender.equals("2")){
                }

                // The string resource is formatted with the vote count first and a fixed second
                // argument.
                String qifu_zan  = String.format(mContext.getResources().getString(R.string.light_qifu_num),itemEntity.ups+"","我");
                itemHolder.mTv_zan_num.setText(qifu_zan);
                String wish_title = ZendeRaApplication.getInstance().getResources().getString(R.string.wish_title);
                // The prefix and the wish text share one spannable; the color span covers only the
                // prefix, so a 4-character prefix colors characters 0 to 3 and the wish keeps the
                // default color.
                SpannableString ssb = new SpannableString(wish_title+itemEntity.yuanwang);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Tools.getColor(R.color.color_FFAE59));
                ssb.setSpan(colorSpan, 0, wish_title.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                itemHolder.mTv_desc.setText(ssb);
                itemHolder.mTv_name.setText(itemEntity.username);
                // The light image, the group light image and the whole row all open the same
                // detail screen for this entry.
                itemHolder.mIv_light.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switchWishDetail(entity);
                    }
                });
                itemHolder.mIv_light_group.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switchWishDetail(entity);
                    }
                });
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switchWishDetail(entity);
                    }
                });
                // Glow image and rotation period come from the template, replacing the 8000 ms
                // default set in the holder constructor.
                itemHolder.mIv_faguang_group.setImageResource(LightUtils.getFuguangResId(mContext,itemEntity.template));
                itemHolder.mIv_faguang_single.setImageResource(LightUtils.getFuguangResId(mContext,itemEntity.template));
                itemHolder.objectAnimator_group.setDuration(LightUtils.getFuguangDuration(itemEntity.template));
                itemHolder.objectAnimator_sigle.setDuration(LightUtils.getFuguangDuration(itemEntity.template));
                // Template 1 always uses the single light container and never checks for a group
                // light.
                if(itemEntity.template == 1){//默认
                    itemHolder.mIv_light.setImageResource(R.mipmap.light_list_default_pic);
                    // The default picture is set first so a recycled row does not show the
                    // previous light while LightTheme sets this entry's image.
                    LightTheme.getInstance().setImageViewN(mContext,itemEntity,itemHolder.mIv_light);
                    itemHolder.item_light_list_light_container.setVisibility(View.VISIBLE);
                    itemHolder.item_light_list_light_group_container.setVisibility(View.GONE);
                    // Only a light with time remaining gets the Lottie and a rotating glow;
                    // otherwise both stay hidden from the reset above.
                    if(isShow){

                        LightUtils.setLottieAnimation(mContext,itemHolder.item_light_list_light_loti,3,itemEntity.template,false);
                        if(itemHolder.item_light_list_light_loti != null)
                        itemHolder.item_light_list_light_loti.setVisibility(View.VISIBLE);
                        itemHolder.mIv_faguang_single.setVisibility(View.VISIBLE);
                        itemHolder.objectAnimator_sigle.start();
                    }
                    // The countdown view is handed the Lottie view for this layout even when no
                    // animation was started.
                    itemHolder.mTv_has_time.setLottieAnimationView(itemHolder.item_light_list_light_loti);
                }else {
                    // Any other template chooses between the group and single containers using
                    // LightUtils.isGroupLight, and the same choice decides which Lottie view and
                    // glow animator are used below.
                    boolean needLoadSecondLoti = LightUtils.isGroupLight(itemEntity);
                    if(needLoadSecondLoti){
                        //群灯
                        itemHolder.item_light_list_light_container.setVisibility(View.GONE);
                        itemHolder.item_light_list_light_group_container.setVisibility(View.VISIBLE);
                        itemHolder.mIv_light_group.setImageResource(R.mipmap.light_list_default_pic);
                        LightTheme.getInstance().setImageViewN(mContext,itemEntity,itemHolder.mIv_light_group);
                        // For a group light the countdown view drives the group Lottie view
                        // instead of the single one.
                        itemHolder.mTv_has_time.setLottieAnimationView(itemHolder.item_light_list_light_group_loti);
                    }else{
                        itemHolder.mIv_light.setImageResource(R.mipmap.light_list_default_pic);
                        itemHolder.item_light_list_light_container.setVisibility(View.VISIBLE);
                        itemHolder.item_light_list_light_group_container.setVisibility(View.GONE);
                        itemHolder.mIv_light.setImageResource(R.mipmap.light_list_default_pic);
                        LightTheme.getInstance().setImageViewN(mContext,itemEntity,itemHolder.mIv_light);
                        itemHolder.mTv_has_time.setLottieAnimationView(itemHolder.item_light_list_light_loti);
                    }

                    // Same rule as for template 1: animations start only while time remains, on
                    // the container chosen above.
                    if(isShow) {
                        if (needLoadSecondLoti) {
                            //设置动画属性
                            LightUtils.setLottieAnimation(mContext,itemHolder.item_light_list_light_group_loti,3,itemEntity.template,needLoadSecondLoti);
                            if(itemHolder.item_light_list_light_group_loti != null)
                                itemHolder.item_light_list_light_group_loti.setVisibility(View.VISIBLE);
                            itemHolder.mIv_faguang_group.setVisibility(View.VISIBLE);
                            itemHolder.objectAnimator_group.start();
                        }else{
                            //设置动画属性
                            if(itemHolder.item_light_list_light_loti != null)
                                itemHolder.item_light_list_light_loti.setVisibility(View.VISIBLE);
                            LightUtils.setLottieAnimation(mContext,itemHolder.item_light_list_light_loti,3,itemEntity.template,needLoadSecondLoti);
                            itemHolder.mIv_faguang_single.setVisibility(View.VISIBLE);
                            itemHolder.objectAnimator_sigle.start();
                        }

                    }
                }

            }else{
                // Placeholder for a position past the end of mList: everything is stopped and
                // hidden, and the click listeners are removed so a recycled row cannot open a
                // previous entry's detail.
                itemHolder.mIv_faguang_group.setVisibility(View.INVISIBLE);
                itemHolder.mIv_faguang_single.setVisibility(View.INVISIBLE);
                itemHolder.objectAnimator_sigle.cancel();
                itemHolder.objectAnimator_group.cancel();
                itemHolder.mTv_has_time.stop();
                itemHolder.item_light_list_light_group_loti.cancelAnimation();
                itemHolder.item_light_list_light_group_loti.clearAnimation();
                itemHolder.item_light_list_light_loti.cancelAnimation();
                itemHolder.item_light_list_light_loti.clearAnimation();


                itemHolder.item_light_list_light_loti.setVisibility(View.GONE);
                itemHolder.item_light_list_light_group_loti.setVisibility(View.GONE);

                itemHolder.mRl_item_light_qifu.setVisibility(View.INVISIBLE);
                itemHolder.mRl_item_light_votive.setVisibility(View.INVISIBLE);
                itemHolder.mLl_light_has_time_layout.setVisibility(View.GONE);
                itemHolder.mTv_name.setVisibility(View.INVISIBLE);
                itemHolder.mTv_desc.setText("");
                itemHolder.mTv_zan_num.setText("");
                // The header placeholder shows the icon_light_0 default light, while normal
                // placeholder rows show no image because resource 0 clears it.
                if(itemHolder instanceof LightTopItemHolder){
                    itemHolder.mIv_light.setVisibility(View.VISIBLE);
                    itemHolder.item_light_list_light_container.setVisibility(View.VISIBLE);
                    itemHolder.item_light_list_light_group_container.setVisibility(View.GONE);
                    itemHolder.mIv_light.setImageResource(R.drawable.icon_light_0);
                    itemHolder.mIv_light_group.setImageResource(0);
                }else{
                    itemHolder.mIv_light.setImageResource(0);
                    itemHolder.mIv_light_group.setImageResource(0);
                }
                itemHolder.itemView.setOnClickListener(null);
                itemHolder.mIv_light.setOnClickListener(null);
                itemHolder.mIv_light_group.setOnClickListener(null);

            }
            // Normal rows need nothing more; the header additionally hides its empty-state layout
            // when an entry exists, or shows it together with the make button when it does not.
            if(holder instanceof LightItemHolder){

            }else{
                LightTopItemHolder topItemHolder = (LightTopItemHolder) holder;
                if(itemEntity != null){
                    topItemHolder.mLl_empty_light.setVisibility(View.GONE);
                }else{
                    topItemHolder.mTv_light_make.setVisibility(View.VISIBLE);
                    topItemHolder.mLl_empty_light.setVisibility(View.VISIBLE);
                }
            }
        }else{
            // With no list at all, every row takes the placeholder path; any exception in this
            // reset is caught and ignored.
            try {
                LightItemBaseHolder itemHolder = (LightItemBaseHolder) holder;
                itemHolder.mIv_faguang_group.setVisibility(View.INVISIBLE);
                itemHolder.mIv_faguang_single.setVisibility(View.INVISIBLE);
                itemHolder.objectAnimator_sigle.cancel();
                itemHolder.objectAnimator_group.cancel();
                itemHolder.mTv_has_time.stop();
                itemHolder.item_light_list_light_group_loti.cancelAnimation();
                itemHolder.item_light_list_light_group_loti.clearAnimation();
                itemHolder.item_light_list_light_loti.cancelAnimation();
                itemHolder.item_light_list_light_loti.clearAnimation();


                itemHolder.item_light_list_light_loti.setVisibility(View.GONE);
                itemHolder.item_light_list_light_group_loti.setVisibility(View.GONE);

                itemHolder.mRl_item_light_qifu.setVisibility(View.INVISIBLE);
                itemHolder.mRl_item_light_votive.setVisibility(View.INVISIBLE);
                itemHolder.mLl_light_has_time_layout.setVisibility(View.GONE);
                itemHolder.mTv_name.setVisibility(View.INVISIBLE);
                itemHolder.mTv_desc.setText("");
                itemHolder.mTv_zan_num.setText("");
                if(itemHolder instanceof LightTopItemHolder){
                    itemHolder.mIv_light.setVisibility(View.VISIBLE);
                    itemHolder.item_light_list_light_container.setVisibility(View.VISIBLE);
                    itemHolder.item_light_list_light_group_container.setVisibility(View.GONE);
                    itemHolder.mIv_light.setImageResource(R.drawable.icon_light_0);
                    itemHolder.mIv_light_group.setImageResource(0);
                }else{
                    itemHolder.mIv_light.setImageResource(0);
                    itemHolder.mIv_light_group.setImageResource(0);
                }
                itemHolder.itemView.setOnClickListener(null);
                itemHolder.mIv_light.setOnClickListener(null);
                itemHolder.mIv_light_group.setOnClickListener(null);
            } catch (Exception e) {
            }

        }

    }

    /**
     * Returns the list size but never fewer than 3: a null list or one entry gives 3, five entries
     * give 5.
     */
    @Override
    public int getItemCount() {
        if(null != mList){
            if(mList.size() >= 3){
                return mList.size();
            }else {
                return 3;
            }

        }
        return  3;
    }

    /**
     * Disables the pray button while more than 6 * 3600 = 21600 remains between expiretime and
     * server_time; for example a gap of 30000 disables it, 3600 enables it, and an expiretime
     * before server_time leaves it enabled.
     */
    private void changeBtnState(LightInfoEntity entity,ImageView view){


        boolean cannotQifu =false;
        if(entity.expiretime >= entity.server_time){
        if(entity.expiretime - entity.server_time > 6 * 3600){
          cannotQifu =  true;
        }else{
            cannotQifu =  false;
        }
        }

        if(cannotQifu){//无法点击
            view.setEnabled(false);

        }else{//可以点击
            view.setEnabled(true);

        }
    }

    /**
     * Copies the list entry's fields into a MyWishEntity, mapping duration onto time, opens the
     * detail screen with it and uploads an open event tagged with this list as its source.
     */
    private void switchWishDetail(LightInfoEntity entity){
        MyWishEntity myWishEntity = new MyWishEntity();

        myWishEntity.deng_id = entity.deng_id;
        myWishEntity.expiretime =  entity.expiretime;
        myWishEntity.num=Integer.valueOf(entity.num);
        myWishEntity.serverTime = entity.server_time;
        myWishEntity.shareImg = entity.shareImg;
        myWishEntity.ups = entity.ups;
        myWishEntity.yuanwangid = entity.yuanwangid;
        myWishEntity.yuanwang = entity.yuanwang;
        myWishEntity.username = entity.username;
        myWishEntity.timedesc = entity.timedesc;
        myWishEntity.time = entity.duration;
        myWishEntity.type = entity.type;
        myWishEntity.title = entity.title;
        LightWishDetailActivity.startActivity(mContext,myWishEntity);
        EventUploadUtils.uploadSourceAction(mContext,"event_open_my_light_detail","我的许愿灯");
    }

    /**
     * Position 0 is the header even when the list is empty, so the header row is present in every
     * state.
     */
    @Override
    public int getItemViewType(int position) {
        // 通过位置加载不同布局
        if(position == 0){
            return LAYOUT_TYPE_TOP;
        }
        return LAYOUT_TYPE_NORMAL;
    }


    /**
     * Holder for normal rows; it finds the shared views declared in the base holder and builds two
     * glow animators that rotate 0 to 360 degrees linearly and repeat forever.
     */
    class LightItemHolder extends LightItemBaseHolder {

        public LightItemHolder(View itemView) {
            super(itemView);
            mIv_light =  (ImageView)itemView.findViewById(R.id.item_light_list_light);
            mIv_light_group = (ImageView)itemView.findViewById(R.id.item_light_list_light_group);
            mTv_desc =  (TextView)itemView.findViewById(R.id.item_light_list_yuanwang);
            mTv_zan_num =  (TextView)itemView.findViewById(R.id.item_light_list_qifu_num);
            mTv_name=  (TextView)itemView.findViewById(R.id.item_light_list_name);
            mTv_qifu =  (ImageView)itemView.findViewById(R.id.item_light_qifu_text);
            mRl_qifu =  (RelativeLayout) itemView.findViewById(R.id.item_light_qifu);
            mRl_item_light_votive  = (RelativeLayout) itemView.findViewById(R.id.item_light_votive);
            // Looks up the same id as mRl_qifu, so both fields point to one view.
            mRl_item_light_qifu  = (RelativeLayout) itemView.findViewById(R.id.item_light_qifu);
            mLl_light_has_time_layout  = (LinearLayout) itemView.findViewById(R.id.light_time_dur);
            mTv_has_time =  (LightTimeTextView) itemView.findViewById(R.id.light_detail_has_time_value);
            item_light_list_light_group_container =(FrameLayout) itemView.findViewById(R.id.item_light_list_light_group_container);
            item_light_list_light_container =(FrameLayout) itemView.findViewById(R.id.item_light_list_light_container);
            item_light_list_light_loti = (LottieAnimationView) itemView.findViewById(R.id.item_light_list_light_loti);
            item_light_list_light_group_loti = (LottieAnimationView) itemView.findViewById(R.id.item_light_list_light_group_loti);
            mIv_faguang_single = (ImageView)itemView.findViewById(R.id.fuguang_iv_1);
            mIv_faguang_group = (ImageView)itemView.findViewById(R.id.fuguang_iv_2);
            objectAnimator_group = ObjectAnimator.ofFloat(mIv_faguang_group, "rotation", 0f, 360f);
            objectAnimator_group.setDuration(8000);
            objectAnimator_group.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator_group.setInterpolator(new LinearInterpolator());


            objectAnimator_sigle= ObjectAnimator.ofFloat(mIv_faguang_single, "rotation", 0f, 360f);
            objectAnimator_sigle.setDuration(8000);
            objectAnimator_sigle.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator_sigle.setInterpolator(new LinearInterpolator());
        }

    }



    /**
     * Holder for the header row; besides the shared row views it holds the title, the empty-state
     * layout with its make button, and two navigation buttons whose listeners are set once here.
     */
    class LightTopItemHolder extends LightItemBaseHolder {
        private TextView mTv_light_make;
        private LinearLayout mLl_Zan;
        private LinearLayout mLl_empty_light;
        private TextView mTv_title;
        private ImageView mIv_gongde_btn,mIv_mylight_btn;
        public LightTopItemHolder(View itemView) {
            super(itemView);
            mIv_light =  (ImageView)itemView.findViewById(R.id.item_light_list_light);
            mIv_light_group = (ImageView)itemView.findViewById(R.id.item_light_list_light_group);
            mTv_desc =  (TextView)itemView.findViewById(R.id.item_light_list_yuanwang);
            mTv_zan_num =  (TextView)itemView.findViewById(R.id.item_light_list_qifu_num);
            mTv_name=  (TextView)itemView.findViewById(R.id.item_light_list_name);
            mLl_Zan=  (LinearLayout) itemView.findViewById(R.id.item_light_zan);
            mTv_qifu = (ImageView)itemView.findViewById(R.id.item_light_qifu_text);
            mRl_qifu = (RelativeLayout)itemView.findViewById(R.id.item_light_qifu);
            mIv_gongde_btn = (ImageView) itemView.findViewById(R.id.light_gongde);
            mIv_mylight_btn = (ImageView) itemView.findViewById(R.id.light_right_btn);
            mRl_item_light_votive  = (RelativeLayout) itemView.findViewById(R.id.item_light_votive);
            mRl_item_light_qifu  = (RelativeLayout) itemView.findViewById(R.id.item_light_qifu);
            mLl_empty_light  = (LinearLayout) itemView.findViewById(R.id.item_my_light_empty_layout);
            mTv_light_make  = (TextView) itemView.findViewById(R.id.item_my_light_make);
            mLl_light_has_time_layout  = (LinearLayout) itemView.findViewById(R.id.light_time_dur);
            mTv_has_time =  (LightTimeTextView) itemView.findViewById(R.id.light_detail_has_time_value);
            item_light_list_light_group_container =(FrameLayout) itemView.findViewById(R.id.item_light_list_light_group_container);
            item_light_list_light_container =(FrameLayout) itemView.findViewById(R.id.item_light_list_light_container);
            item_light_list_light_loti = (LottieAnimationView) itemView.findViewById(R.id.item_light_list_light_loti);
            item_light_list_light_group_loti = (LottieAnimationView) itemView.findViewById(R.id.item_light_list_light_group_loti);
            mIv_faguang_single = (ImageView)itemView.findViewById(R.id.fuguang_iv_1);
            mIv_faguang_group = (ImageView)itemView.findViewById(R.id.fuguang_iv_2);
            objectAnimator_group = ObjectAnimator.ofFloat(mIv_faguang_group, "rotation", 0f, 360f);
            objectAnimator_group.setDuration(8000);
            objectAnimator_group.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator_group.setInterpolator(new LinearInterpolator());


            objectAnimator_sigle= ObjectAnimator.ofFloat(mIv_faguang_single, "rotation", 0f, 360f);
            objectAnimator_sigle.setDuration(8000);
            objectAnimator_sigle.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator_sigle.setInterpolator(new LinearInterpolator());

            mTv_title = (TextView) itemView.findViewById(R.id.light_title);
            // The custom typeface is applied to the title and the make button only when
            // TypefaceManager returns one; otherwise the layout's typeface stays.
            Typeface typeface_light = TypefaceManager.getInstance(mContext).getTypeface_light();
            if(typeface_light != null){
                mTv_title.setTypeface(typeface_light);
                mTv_light_make.setTypeface(typeface_light);
            }

            // Finishes the hosting activity and posts a CloseWeekLightEvent; any exception, such
            // as a context that is not an Activity, is caught and ignored.
            mTv_light_make.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ((Activity)mContext).finish();
                        EventBus.getDefault().post(new CloseWeekLightEvent());
                    } catch (Exception e) {
                    }
                }
            });
            // Opens the merit screen with a source label, after the quick-click check.
            mIv_gongde_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Tools.fittleQuickClick()){
                        return;
                    }
                    LightGongdeActivity.startActivity(mContext,"许愿灯个人中心");
                }
            });
            // Starts the main light screen only when the application reports no instance of it,
            // then finishes this activity and posts a CloseWeekLightEvent; exceptions are ignored.
            mIv_mylight_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(!ZendeRaApplication.getInstance().isHasActivity(LightNewMainActivity.class.getSimpleName())){
                            LightNewMainActivity.startActivity(mContext,"我的许愿灯列表");
                        }
                        ((Activity)mContext).finish();
                        EventBus.getDefault().post(new CloseWeekLightEvent());
                    } catch (Exception e) {
                    }
        }
    });
        }

    }


    /**
     * Fields shared by both row types so onBindViewHolder can bind either one through a single
     * cast; the subclass constructors fill them in and this constructor leaves them null.
     */
    class LightItemBaseHolder extends RecyclerView.ViewHolder {
        protected ImageView mIv_light;
        protected TextView mTv_zan_num;
        protected TextView mTv_desc;
        protected ImageView mTv_qifu;
        protected RelativeLayout mRl_qifu;
        protected TextView mTv_name;
        protected RelativeLayout mRl_item_light_votive,mRl_item_light_qifu;
        protected LinearLayout mLl_light_has_time_layout;
        protected LightTimeTextView mTv_has_time;
        protected ImageView mIv_light_group;
        protected FrameLayout item_light_list_light_group_container, item_light_list_light_container;
        protected LottieAnimationView item_light_list_light_group_loti, item_light_list_light_loti;
        protected ImageView mIv_faguang_single,mIv_faguang_group;
        protected ObjectAnimator objectAnimator_sigle,objectAnimator_group;
        public LightItemBaseHolder(View itemView) {
            super(itemView);

        }
    }
}
