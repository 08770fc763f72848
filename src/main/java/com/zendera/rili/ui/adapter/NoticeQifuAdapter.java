/*
 * Lists the user's prayer items, lamps and invited deities, each with a live countdown driven by a
 * one-second tick. The constructor starts a Handler loop. On every tick it advances server_time
 * when that is set, asks the timer view in each attached row to redraw, then re-posts itself until
 * stopHandler clears it. getItemViewType splits rows by whether deng_id is present, and
 * onCreateViewHolder picks the layout from that. onBindViewHolder copies the current server_time
 * into each entity before handing it to the row's NoticeTimeTextView. A tap opens the lamp detail
 * screen or the deity screen, chosen by the same deng_id test.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.MyWishEntity;
import com.zendera.rili.entity.NoticeQifuItemEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.ui.LightWishDetailActivity;
import com.zendera.rili.ui.ShenMainActivity;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.widget.NoticeTimeTextView;

import java.util.List;

public class NoticeQifuAdapter extends RecyclerView.Adapter<NoticeQifuAdapter.MyWishViewHolder>{

    /**
     * What-code for the tick messages; stopHandler removes pending messages by this code.
     */
    private static final int LIGHT_TIMEER = 512;
    private Context mContext;
    public List<NoticeQifuItemEntity> mList;
    private RecyclerView mRecycleView;

    private static int NOTICE_LIGHT = 1 ;
    private static int NOTICE_SHEN = 2 ;

    /**
     * Shared clock value: set by setData, advanced by one on each tick while non-zero, copied into
     * entities on bind and into MyWishEntity on a lamp tap.
     */
    private long server_time ;

    public NoticeQifuAdapter(Context context, List<NoticeQifuItemEntity> list,RecyclerView mRecycleView){
        this.mContext = context;
        this.mList = list;
        this.mRecycleView = mRecycleView;
        // mHandler is a field initializer, so it already exists when this line runs even though it
        // is declared further down; the first tick comes one second after construction.
        mHandler.sendEmptyMessageDelayed(LIGHT_TIMEER, 1000);

    }

    /**
     * The tick loop keeps re-posting itself, and removing its pending message here is the only
     * thing in this class that ends it.
     */
    public void stopHandler(){
        if(mHandler != null){
            mHandler.removeMessages(LIGHT_TIMEER);
        }
    }

    /**
     * Replaces the list and the clock but does not notify the RecyclerView, so rows change only on
     * the caller's next notify or rebind; for example, setData(list, 1000) followed by three ticks
     * leaves server_time at 1003.
     */
    public void setData(List<NoticeQifuItemEntity> list,long time) {
        this.mList = list;
        this.server_time = time ;
    }

    /**
     * A null or empty list is ignored; otherwise the items are appended into the current list
     * object, which is the one passed in earlier, or the new list is adopted when there was none,
     * again without a notify.
     */
    public void addData(List<NoticeQifuItemEntity> list) {
        if (list != null && list.size() > 0) {
            if (mList != null) {
                mList.addAll(list);
            } else {
                mList = list;
            }
        }
    }

    @Override
    public NoticeQifuAdapter.MyWishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 1 gets the lamp layout; 2 and any other value, including the default from
        // getItemViewType when mList is null, get the deity layout.
        if(viewType == NOTICE_LIGHT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_notice_qifu_light,parent,false);
            return new MyWishViewHolder(view);
        }else if(viewType == NOTICE_SHEN){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_notice_qifu,parent,false);
            return new MyWishViewHolder(view);
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_notice_qifu,parent,false);
        return new MyWishViewHolder(view);
    }

    public void onBindViewHolder(MyWishViewHolder holder, int position) {
        // Positions past the end of the current list are skipped instead of throwing, which
        // matters because setData and addData swap or grow the list without a notify.
        if(mList != null && mList.size() > position){
            final NoticeQifuItemEntity entity = mList.get(position);
            if(entity != null ) {

                // The entity gets the clock as of this bind; later ticks change only the adapter's
                // field, so the entity's copy refreshes on the next rebind.
                entity.server_time = server_time ;
                holder.mTv_has_time.setCurrentLightInfoEntity(entity);
                // Both callbacks are empty, so the end of a countdown changes nothing in the list
                // itself.
                holder.mTv_has_time
                        .setOnLightTimeChangeListener(new NoticeTimeTextView.OnLightTimeChangeListener() {

                            @Override
                            public void onTimerEnd() {
                            }

                            @Override
                            public void onChageLightTime() {
                            }
                        });

                Glide.with(ZendeRaApplication.getInstance()).load(entity.img).into(holder.item_notice_icon);
                // A non-empty deng_id marks a lamp row, which uses the lamp title, an add-lamp-oil
                // button and yuanwang as the wish line; otherwise the row uses name, a
                // renew-incense button and wish, and each branch hides the wish line when its text
                // is empty.
                if(entity.deng_id != null && !"".equals(entity.deng_id)){
                    holder.item_notice_title.setText("我的祈福灯："+entity.title);
                    holder.item_notice_btn.setText("添加灯油");
                    if(entity.yuanwang != null && !"".equals(entity.yuanwang)){
                        holder.item_notice_content.setText("我的心愿："+entity.yuanwang);
                        holder.item_notice_content.setVisibility(View.VISIBLE);
                    }else{
                        holder.item_notice_content.setVisibility(View.GONE);
                    }
                }else{
                    holder.item_notice_title.setText("我恭请的神明："+entity.name);
                    holder.item_notice_btn.setText("立即续香");
                    if(entity.wish != null && !"".equals(entity.wish)){
                        holder.item_notice_content.setText("我的心愿："+entity.wish);
                        holder.item_notice_content.setVisibility(View.VISIBLE);
                    }else{
                        holder.item_notice_content.setVisibility(View.GONE);
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Same deng_id test as above; a lamp tap copies the fields the detail
                        // screen reads into a new MyWishEntity, with duration turned into a string
                        // and the clock as of the tap, then logs an analytics event.
                        if(entity.deng_id != null && !"".equals(entity.deng_id)){
                            MyWishEntity myWishEntity = new MyWishEntity();
                            myWishEntity.deng_id = entity.deng_id;
                            myWishEntity.duration = entity.duration+"";
                            myWishEntity.expiretime = entity.expiretime;
                            myWishEntity.yuanwangid = entity.yuanwangid;
                            myWishEntity.yuanwang = entity.yuanwang;
                            myWishEntity.serverTime = server_time ;
                            myWishEntity.num = entity.num ;
                            LightWishDetailActivity.startActivity(mContext,myWishEntity);
                            EventUploadUtils.uploadSourceAction(mContext,"event_open_my_light_detail","我的心愿");
                        }else{
                            // A deity tap passes godid as the notify URL, together with a fixed
                            // type, to ShenMainActivity.
                            NotifyEntity notify = new NotifyEntity();
                            notify.setUrl(entity.godid);
                            notify.setType(27);
                            ShenMainActivity.startActivity(mContext, notify, "我的心愿_迎神祈福");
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

    @Override
    public int getItemViewType(int position) {
        // Uses the same deng_id rule as binding, so each row gets the layout its text assumes.
        if(mList != null){
            NoticeQifuItemEntity entity = mList.get(position);
            if(entity.deng_id != null && !"".equals(entity.deng_id)){
                return NOTICE_LIGHT;
            }
            return NOTICE_SHEN;
        }
        return super.getItemViewType(position);
    }


    public class MyWishViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_notice_icon;
        private TextView item_notice_title ;
        private TextView item_notice_during_tip;
        private TextView item_notice_content;
        private TextView item_notice_btn;
        protected NoticeTimeTextView mTv_has_time ;
        public MyWishViewHolder(View itemView) {
            super(itemView);
            item_notice_icon = (ImageView) itemView.findViewById(R.id.item_notice_icon) ;
            item_notice_title = (TextView) itemView.findViewById(R.id.item_notice_title) ;
            item_notice_content = (TextView) itemView.findViewById(R.id.item_notice_content) ;
            item_notice_btn = (TextView) itemView.findViewById(R.id.item_notice_btn) ;
            item_notice_during_tip = (TextView) itemView.findViewById(R.id.item_notice_during_tip) ;
            mTv_has_time = (NoticeTimeTextView) itemView.findViewById(R.id.light_detail_has_time_value) ;
        }
    }




    public String DEFAULT = "wish_god_" ;
    // Ticks once per second and refreshes the countdown of every visible item
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Zero means no clock has been set, so it stays zero instead of counting up from
            // nothing.
            if (server_time != 0) {
                server_time++;
            }

            // Only attached children are visited, so off-screen rows refresh when rebound; a row
            // whose layout lacks the timer id gives null and is left alone.
            if (mRecycleView != null) {
                int count = mRecycleView.getChildCount();
                for(int i=0;i < count;i++){
                    View childView = mRecycleView.getChildAt(i);
                    NoticeTimeTextView mTv_has_time  = (NoticeTimeTextView)childView.findViewById(R.id.light_detail_has_time_value) ;
                    if(mTv_has_time != null){
                        mTv_has_time.showData();
                    }
                }


            }
            // Re-posting at the end of each tick keeps the one-second loop running until
            // stopHandler removes the pending message.
            mHandler.sendEmptyMessageDelayed(LIGHT_TIMEER, 1000);

        }

    };

    private long mServerTime ;
}
