/*
 * Shows the notice categories as a list and sends a tap on a row to the screen for that category.
 * setData stores the caller's list and redraws every row. onCreateViewHolder inflates one row
 * layout, the holder looks up its child views once, and onBindViewHolder fills them from the
 * NoticeEntity at that position and attaches a click handler. A tap marks the entity read in
 * memory, hides its unread dot and picks the target screen from the entity's type string. For the
 * prayer-reminder type, the tap also reports the read to the server through uploadNotice, and
 * without a login it posts an event instead of opening a screen.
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

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.NoticeEntity;
import com.zendera.rili.event.NoticeQifuLoginEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.NoticeAnnouncementActivity;
import com.zendera.rili.ui.NoticeLifeActivity;
import com.zendera.rili.ui.NoticeOrderActivity;
import com.zendera.rili.ui.NoticeQifuActivity;
import com.zendera.rili.ui.NoticeSysActivity;
import com.zendera.rili.ui.NoticeYunActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class NoticeMainAdapter extends RecyclerView.Adapter<NoticeMainAdapter.NoticeMainViewHolder>{

    /**
     * Used both to inflate rows and as the context passed to every screen-starting call on tap.
     */
    private Context mContext ;
    private List<NoticeEntity> mList;

    public NoticeMainAdapter(Context context){
        this.mContext = context;
    }

    /**
     * Keeps the given list by reference rather than copying it, then rebinds all rows; passing
     * null shows an empty list because getItemCount returns 0.
     */
    public void setData(List<NoticeEntity> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public NoticeMainAdapter.NoticeMainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving the attach step to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_notice_main_layout,parent,false);

        return new NoticeMainViewHolder(view);
    }

    /**
     * Rows are recycled, so each visibility below is set explicitly for both outcomes; otherwise a
     * previous row's dot or description state would linger.
     */
    public void onBindViewHolder(NoticeMainViewHolder holder, int position) {

        try {
            final NoticeEntity noticeEntity = mList.get(position);
            if (noticeEntity != null){

                if(noticeEntity.type.equals("systemnotificationreadflag") || noticeEntity.type.equals("announcementreadflag")){
                    holder.mIv_item_notice_red_number.setVisibility(View.VISIBLE);
                }else{
                    holder.mIv_item_notice_red_number.setVisibility(View.GONE);
                }

                // This check runs after the type check above, so readflag decides what the dot
                // finally shows: 0 shows it, and any other value (for example 1 after a tap) hides
                // it.
                if(noticeEntity.readflag == 0){
                    holder.mIv_item_notice_red_number.setVisibility(View.VISIBLE);
                }else{
                    holder.mIv_item_notice_red_number.setVisibility(View.GONE);
                }

                // A null or empty desc hides the whole description block rather than leaving an
                // empty line.
                if(noticeEntity.desc != null && !"".equals(noticeEntity.desc)){
                    holder.item_notice_desc_layout.setVisibility(View.VISIBLE);
                }else{
                    holder.item_notice_desc_layout.setVisibility(View.GONE);
                }

                // Loading through the application instance ties the Glide request to the
                // application's lifecycle rather than to the hosting screen.
                Glide.with(ZendeRaApplication.getInstance()).load(noticeEntity.img).into(holder.mIv_item_notice_icon);
                holder.mTv_item_notice_time.setText(noticeEntity.lasttimeformat);
                holder.mTv_item_notice_desc.setText(noticeEntity.desc);
                holder.mTv_item_notice_title.setText(noticeEntity.title);
                // A new listener is attached on each bind, so it captures the entity now at this
                // position, not one from an earlier use of the holder.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The read state is changed on the entity held in the list, so the check
                        // below hides the dot and later rebinds of this row keep it hidden.
                        noticeEntity.readflag = 1 ;

                        if(noticeEntity.readflag == 0){
                            holder.mIv_item_notice_red_number.setVisibility(View.VISIBLE);
                        }else{
                            holder.mIv_item_notice_red_number.setVisibility(View.GONE);
                        }

                        // Each type string maps to one screen; a type matching none of these is
                        // still marked read but opens nothing.
                        if(noticeEntity.type.equals("systemnotificationreadflag")){
                            //系统提醒
                            NoticeSysActivity.startActvity(mContext);
                        }else if(noticeEntity.type.equals("announcementreadflag")){
                            //活动&公告
                            NoticeAnnouncementActivity.startActvity(mContext);
                        }else if(noticeEntity.type.equals("qifunoticereadflag")){
                            //祈福提醒
                            uploadNotice();
                            // The read report is already sent before this check, so it goes out
                            // whether or not the user is logged in; without a login the tap only
                            // posts NoticeQifuLoginEvent for a subscriber to handle.
                            if(UserInfoManager.getInstance().isLogin()){
                                NoticeQifuActivity.startActivity(mContext);
                            }else{
                                EventBus.getDefault().post(new NoticeQifuLoginEvent());
                            }

                        }else if(noticeEntity.type.equals("orderreadflag")){
                            //开运提醒
                            NoticeOrderActivity.startActvity(mContext);
                        }else if(noticeEntity.type.equals("fortunereadflag")){
                            //运势提醒
                            NoticeYunActivity.startActvity(mContext);
                        }else if(noticeEntity.type.equals("normalreadflag")){
                            //生活提醒
                            NoticeLifeActivity.startActvity(mContext);
                        }
                    }
                });
            }
        }catch (Exception e){

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView does not touch mList before setData has
        // run.
        return mList != null ? mList.size() : 0;
    }


    /**
     * Holds the row's child views, looked up once at creation so binding does not search the view
     * tree again.
     */
    public class NoticeMainViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIv_item_notice_icon ;
        private TextView mTv_item_notice_title ;
        private TextView mTv_item_notice_desc ;
        private TextView mTv_item_notice_time ;
        private ImageView mIv_item_notice_entry ;
        private ImageView mIv_item_notice_red_number ;
        private RelativeLayout item_notice_desc_layout ;

        public NoticeMainViewHolder(View itemView){
            super(itemView);
            mIv_item_notice_icon = (ImageView) itemView.findViewById(R.id.item_notice_icon) ;
            mTv_item_notice_title = (TextView) itemView.findViewById(R.id.item_notice_title) ;
            mTv_item_notice_time = (TextView) itemView.findViewById(R.id.mTv_item_notice_time) ;
            mTv_item_notice_desc = (TextView) itemView.findViewById(R.id.item_notice_desc) ;
            mIv_item_notice_entry = (ImageView) itemView.findViewById(R.id.item_notice_entry) ;
            mIv_item_notice_red_number = (ImageView) itemView.findViewById(R.id.item_notice_red_number) ;
            item_notice_desc_layout = (RelativeLayout) itemView.findViewById(R.id.item_notice_desc_layout) ;
        }
    }



    /**
     * Reports the prayer-reminder category as read; both callbacks are empty, so neither success
     * nor failure changes anything on screen.
     */
    public void uploadNotice() {
        ConsultationManager.upLoadReadNotice("qifunoticereadflag",new Ku6NetWorkCallBack<BaseEntity>() {
            @Override
            public void onFail(Call<BaseEntity> call, Object error) {

            }

            @Override
            public void onSucess(Call<BaseEntity> call, BaseEntity response) {

            }
        });
    }

}
