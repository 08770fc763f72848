/*
 * Shows offering items of one GongType. Each row has a title, an icon chosen from a type prefix
 * and the item's num, a price text that depends on paytype, a score line and a duration. One row
 * can be selected at a time: tapping an unselected row highlights it, un-highlights the earlier
 * row through cached view references, and then either opens a description dialog or calls the
 * outside listener at once with the item as the view tag. When the constructor that takes a
 * current detail is used, the row with the same tributeid is disabled and shows its
 * item_shen_gonging layout while that detail's ttl is above zero.
 */
package com.zendera.rili.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.R;
import com.zendera.rili.constant.GongType;
import com.zendera.rili.entity.GongPinEntity;
import com.zendera.rili.utils.Tools;

import java.util.List;

/**
 * Description : 供品界面adapter
 */
public class GongPinAdapter extends RecyclerView.Adapter<GongPinAdapter.GongViewHolder> {


    /**
     * The list reference passed in is stored, and null counts as empty in getItemCount.
     */
    private List<GongPinEntity.Detail> mList;
    private Context context;
    private View.OnClickListener mListener;
    /**
     * Views of the row currently highlighted, kept so a click can un-highlight them without a
     * rebind.
     */
    private LinearLayout mSelect_Selectlayout;
    private ImageView mSelect_image;
    /**
     * Position of the highlighted row, or -1 when none is highlighted.
     */
    private int selectPosition = -1;
    private GongType mType;
    /**
     * True by default; only the second constructor can turn the description dialog off.
     */
    private boolean mIsShowDescDialog = true;
    /**
     * Only the third constructor sets this; it decides which row is disabled.
     */
    private GongPinEntity.Detail mDetail;

    public GongPinAdapter(Context context, List<GongPinEntity.Detail> list, GongType type,  View.OnClickListener listener) {
        this.context = context;
        this.mList = list;
        this.mListener = listener;
        this.mType = type;
    }

    public GongPinAdapter(Context context, List<GongPinEntity.Detail> list, GongType type,boolean isShowDesDialog,  View.OnClickListener listener) {
        this.context = context;
        this.mList = list;
        this.mListener = listener;
        this.mType = type;
        this.mIsShowDescDialog = isShowDesDialog;
    }

    public GongPinAdapter(Context context, List<GongPinEntity.Detail> list, GongPinEntity.Detail detail, GongType type,  View.OnClickListener listener) {
        this.context = context;
        this.mList = list;
        this.mListener = listener;
        this.mType = type;
        this.mDetail = detail;
    }

    @Override
    public GongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gongpin, parent, false);
        GongViewHolder holder = new GongViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final GongViewHolder holder, final int position) {
        final GongPinEntity.Detail detail = mList.get(position);
        // Prefix for the icon lookup; it stays empty for a type outside the five cases.
        String gongType = "";
        switch (mType) {
            case GUO:
                gongType = "shen_guo";
                break;
            case HUA:
                gongType = "shen_hua";
                break;
            case SHUI:
                gongType = "shen_shui";
                break;
            case XIANG:
                gongType = "shen_xiang";
                break;
            case LAZHU:
                gongType = "shen_lazhu";
                break;
        }
        if (detail != null) {
            holder.mTv_gong_title.setText(detail.name);
            // Icon looked up from the type prefix and the item's num.
            int resId = Tools.getGongPinResourceId(gongType, detail.num);
            // A result of 0 means no resource was found, and the icon is cleared.
            if (resId != 0) {
                holder.mIv_icon.setImageResource(resId);
            } else {
                holder.mIv_icon.setImageDrawable(null);
            }
            // A paytype other than these three leaves the price view unchanged.
            switch (detail.paytype) {
                case "free":
                    holder.mTv_price.setText("免费结缘");
                    break;
                case "coin":
                    holder.mTv_price.setText(detail.paynum
                            + "金币");
                    break;
                case "money":
                    // paynum is divided by 10 as a float, so a paynum of 68 is shown as "6.8元".
                    holder.mTv_price.setText(detail.paynum / 10f
                            + "元");
                    break;
            }

            // For example, a gdscore of 5 is shown as "+5" followed by the gongde_value_tip
            // string.
            holder.mTv_gongde_value.setText("+"+detail.gdscore + ZendeRaApplication.getInstance().getResources().getString(R.string.gongde_value_tip));
            holder.mTv_dur_time.setText(detail.timedesc);
            // Rebinding puts the highlight back on the selected position and points the cached
            // views at the holder now showing it, so a later click un-highlights the right views.
            if(position == selectPosition){
                mSelect_Selectlayout = holder.mRl_time_select;
                mSelect_image = holder.mIv_item_light_select;
                holder.mIv_item_light_select.setVisibility(View.VISIBLE);
                holder.mRl_time_select.setBackgroundResource(R.drawable.shape_light_time_select_bg);
            }else{
                holder.mRl_time_select.setBackgroundResource(R.drawable.shape_light_time_noselect_bg);
                holder.mIv_item_light_select.setVisibility(View.GONE);
            }

            //enable 更新显示
            if (mDetail != null && mDetail.tributeid != null) {
                Log.d("shen","mDetail.tributeid:"+mDetail.tributeid+" detail.tributeid:"+detail.tributeid+" detail.ttl:"+mDetail.ttl);
                // The row is disabled only when its tributeid equals the current detail's and that
                // detail's ttl is above zero; every other case enables the row again, because
                // holders are reused.
                if (mDetail.tributeid.equals(detail.tributeid) && mDetail.ttl > 0) {
                    holder.itemView.setEnabled(false);
                    holder.mRl_item_shen_gonging.setVisibility(View.VISIBLE);
                } else {
                    holder.itemView.setEnabled(true);
                    holder.mRl_item_shen_gonging.setVisibility(View.GONE);
                }
            } else {
                holder.itemView.setEnabled(true);
                holder.mRl_item_shen_gonging.setVisibility(View.GONE);
            }

            // position and detail are captured at bind time for use in this click listener and the
            // dialog callbacks.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already highlighted does nothing.
                    if(position != selectPosition) {
                        if(mSelect_Selectlayout != null){
                            mSelect_Selectlayout.setBackgroundResource(R.drawable.shape_light_time_noselect_bg);
                            mSelect_image.setVisibility(View.GONE);
                        }
                        selectPosition = position;
                        holder.mRl_time_select.setBackgroundResource(R.drawable.shape_light_time_select_bg);
                        holder.mIv_item_light_select.setVisibility(View.VISIBLE);
                        mSelect_Selectlayout = holder.mRl_time_select;
                        mSelect_image = holder.mIv_item_light_select;

                        // In dialog mode, the selection is only kept if the user goes on through
                        // the dialog.
                        if(mIsShowDescDialog) {
                            Dialog dialog = DialogManager.getInstance().getShenGongTipDialog(context, detail.intro, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The first handler passed to the dialog clears the selection
                                    // and removes the highlight from the cached views.
                                    if (mSelect_Selectlayout != null) {
                                        selectPosition = -1;
                                        mSelect_Selectlayout.setBackgroundResource(R.drawable.shape_light_time_noselect_bg);
                                        mSelect_image.setVisibility(View.GONE);
                                    }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The second handler puts the item on the clicked view as its
                                    // tag before calling the outside listener, so the listener can
                                    // read it through getTag().
                                    v.setTag(detail);
                                    if (mListener != null) {
                                        mListener.onClick(v);
                                    }
                                }
                            });
                            // Null-checked because the dialog comes from DialogManager; if it is
                            // null, the row stays highlighted and nothing is shown.
                            if (dialog != null) {
                                // Cancelling the dialog clears the selection in the same way as
                                // the first handler.
                                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        if (mSelect_Selectlayout != null) {
                                            selectPosition = -1;
                                            mSelect_Selectlayout.setBackgroundResource(R.drawable.shape_light_time_noselect_bg);
                                            mSelect_image.setVisibility(View.GONE);
                                        }
                                    }
                                });
                                dialog.show();
                            }
                        }else{
                            // Without the dialog, the highlight stays and the listener is called
                            // at once, with the item set as the tag first.
                            if (mListener != null) {
                                v.setTag(detail);
                                mListener.onClick(v);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Holds one row's icon, texts, highlight views and the item_shen_gonging layout that is shown
     * for the disabled row.
     */
    class GongViewHolder  extends RecyclerView.ViewHolder{
        private ImageView mIv_icon;
        private LinearLayout mRl_item_shen_gonging, mRl_time_select;
        private TextView mTv_dur_time;
        private TextView mTv_price;
        private TextView mTv_gongde_value;
        private ImageView mIv_item_light_select;
        private TextView mTv_gong_title;

        public GongViewHolder(View itemView) {
            super(itemView);
            mIv_icon = itemView.findViewById(R.id.gong_item_icon);
            mRl_item_shen_gonging = itemView.findViewById(R.id.item_shen_gonging);
            mRl_time_select = itemView.findViewById(R.id.rl_shen_time_select);
            mTv_dur_time = itemView.findViewById(R.id.item_shen_dur_time);
            mTv_gongde_value = itemView.findViewById(R.id.item_shen_gongde_value);
            mTv_price = itemView.findViewById(R.id.item_shen_price);
            mIv_item_light_select = itemView.findViewById(R.id.item_shen_select);
            mTv_gong_title = itemView.findViewById(R.id.gong_item_title);
        }
    }
}
