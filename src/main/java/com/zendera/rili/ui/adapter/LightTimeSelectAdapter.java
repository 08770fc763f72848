/*
 * Shows a list of LightTimeEntity options as single-choice cards in a RecyclerView and reports the
 * chosen option to an OnSelectTimeListener. Each row uses one of two layouts: a detailed row with
 * icon, price, score, duration and a Lottie animation, or a compact row with only the duration
 * text. onCreateViewHolder picks the layout from isGroupLight, template, is_use_new_template and
 * isDialog, so these flags should be set before rows are created. The selection lives in
 * selectPosition, together with references to the highlighted row's views. A click clears the old
 * highlight through those references, instead of rebinding, and then fires the listener.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.LightTimeEntity;
import com.zendera.rili.light.LightTheme;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.LightUtils;
import com.zendera.rili.utils.Tools;

import java.util.List;

public class LightTimeSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private List<LightTimeEntity> mList;

    /**
     * Index into mList of the highlighted row. It starts at 0, so the first row is selected by
     * default, and it is never checked against the list size.
     */
    private int selectPosition = 0;

    /**
     * Background layout of the highlighted row, for either row kind. It is set during bind and on
     * click so the next click can restore the unselected background directly.
     */
    private LinearLayout mSelect_Selectlayout;

    /**
     * Check-mark image of the highlighted detailed row, hidden when another detailed row is
     * clicked.
     */
    private ImageView mSelect_image;

    /**
     * Duration text of the highlighted compact row, recoloured when another compact row is
     * clicked.
     */
    private TextView mSelect_textView;

    private OnSelectTimeListener mSelectListener;

    /**
     * When true, rows use the compact layout unless isDialog is set, and detailed rows use the
     * group animation sizing.
     */
    private boolean isGroupLight;

    /**
     * Passed to LightUtils to pick animation assets. A value of 1 also selects the compact layout,
     * as isGroupLight does.
     */
    private int template;

    private int is_use_new_template;

    /**
     * Passed to LightTheme.setImageViewS along with smallLightUrl when the icon of a detailed row
     * is filled.
     */
    private String num = "";

    /**
     * When true, the detailed layout is used even if the group or template flags ask for the
     * compact one.
     */
    private boolean isDialog;
    public LightTimeSelectAdapter(Context context, OnSelectTimeListener listener) {
        this.mContext = context;
        this.mSelectListener = listener;
    }

    /**
     * @param isDialog 在添加弹窗中的tag
     */
    public LightTimeSelectAdapter(Context context, OnSelectTimeListener listener, boolean isDialog) {
        this.mContext = context;
        this.mSelectListener = listener;
        this.isDialog = isDialog;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Finds the first item whose _id equals the entity's _id. With no match, selectPosition keeps
     * its old value but the list is still refreshed. A null entity or a list not yet set returns
     * without refreshing.
     */
    public void setSelectPosition(LightTimeEntity lightTimeEntity) {
        if (lightTimeEntity == null || mList == null) {
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i)._id.equals(lightTimeEntity._id)) {
                selectPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    private String light_id;

    private String smallLightUrl = "";
    /**
     * The flags and URL are always stored, but the list is replaced and refreshed only for a
     * non-empty list. Passing null or an empty list after earlier data leaves the old rows on
     * screen.
     */
    public void setData(List<LightTimeEntity> data, String light_id, boolean isGroupLight, int template, int is_use_new_template, String smallLightUrl) {
        this.light_id = light_id;
        this.isGroupLight = isGroupLight;
        this.template = template;
        this.is_use_new_template = is_use_new_template;
        this.smallLightUrl = smallLightUrl;
        if (data != null && data.size() > 0) {
            mList = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Example: isGroupLight false, template 1, isDialog false gives the compact layout. The
        // same flags with isDialog true give the detailed layout.
        if (isGroupLight || template == 1 || is_use_new_template == 1) {
            if (!isDialog) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_light_group_select_time, parent, false);
                LightGroupTimeViewHolder lightGroupTimeViewHolder = new LightGroupTimeViewHolder(view);
                viewHolder = lightGroupTimeViewHolder;
            }else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_light_select_time, parent, false);
                viewHolder = new LightTimeViewHolder(view);
            }
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_light_select_time, parent, false);
            LightTimeViewHolder lightTimeViewHolder = new LightTimeViewHolder(view);
            viewHolder = lightTimeViewHolder;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // mList is non-null here because getItemCount reports 0 rows while it is null.
        LightTimeEntity lightTimeEntity = mList.get(position);
        if (lightTimeEntity != null) {
            if (holder instanceof LightTimeViewHolder) {
                final LightTimeViewHolder lightTimeViewHolder = (LightTimeViewHolder) holder;
                CustomLog.e("当前id =="+light_id);
                LightTheme.getInstance().setImageViewS(mContext, num, lightTimeViewHolder.mIv_light, smallLightUrl);
                // Example: paynum 68 shows "68金币" for "coin" and 6.8 followed by "元" for "money".
                // Any other paytype leaves the price text unchanged, which for a recycled view is
                // the previous row's text.
                switch (lightTimeEntity.paytype) {
                    case "coin":
                        lightTimeViewHolder.mTv_price.setText(lightTimeEntity.paynum + "金币");
                        break;
                    case "money":
                        lightTimeViewHolder.mTv_price.setText(((float) lightTimeEntity.paynum / 10) + "元");
                        break;
                    default:
                        break;
                }
                // Prefixes the score with "+" and follows it with the gongde_value_tip string.
                lightTimeViewHolder.mTv_gongde_value.setText("+" + lightTimeEntity.gdscore + ZendeRaApplication.getInstance().getResources().getString(R.string.gongde_value_tip));
                lightTimeViewHolder.mTv_dur_time.setText(lightTimeEntity.timedesc);

                // Keeps the selected row's views so a later click can remove this highlight
                // without a rebind.
                if (position == selectPosition) {
                    mSelect_Selectlayout = lightTimeViewHolder.mRl_time_select;
                    mSelect_image = lightTimeViewHolder.mIv_item_light_select;
                    lightTimeViewHolder.mIv_item_light_select.setVisibility(View.VISIBLE);
                    lightTimeViewHolder.mRl_time_select.setBackgroundResource(R.drawable.shape_light_time_select_bg);
                } else {
                    lightTimeViewHolder.mRl_time_select.setBackgroundResource(R.drawable.shape_light_time_noselect_bg);
                    lightTimeViewHolder.mIv_item_light_select.setVisibility(View.GONE);
                }
                // A detailed row with isGroupLight true only occurs when isDialog is true.
                if (isGroupLight) {
                    syncLottieGroupAnimation(lightTimeEntity.animationtype, lightTimeViewHolder.light_ani_lav, lightTimeViewHolder.fuguang_iv, lightTimeViewHolder.mIv_light);
                } else {
                    syncLottieAnimation(lightTimeEntity.animationtype, lightTimeViewHolder.light_ani_lav, lightTimeViewHolder.fuguang_iv);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click on the row already selected does nothing and does not notify.
                        // Otherwise the previous row is unhighlighted through the stored views,
                        // this row is highlighted and stored, and the listener receives the
                        // entity. position is the value captured when this row was bound.
                        if (position != selectPosition) {
                            /**重置选中布局*/
                            if (mSelect_Selectlayout != null) {
                                mSelect_Selectlayout.setBackgroundResource(R.drawable.shape_light_time_noselect_bg);
                            }
                            if (mSelect_image != null) {
                                mSelect_image.setVisibility(View.GONE);
                            }
                            selectPosition = position;
                            lightTimeViewHolder.mRl_time_select.setBackgroundResource(R.drawable.shape_light_time_select_bg);
                            lightTimeViewHolder.mIv_item_light_select.setVisibility(View.VISIBLE);
                            mSelect_Selectlayout = lightTimeViewHolder.mRl_time_select;
                            mSelect_image = lightTimeViewHolder.mIv_item_light_select;

                            if (mSelectListener != null) {
                                mSelectListener.onSelect(lightTimeEntity);
                            }
                        }
                    }
                });

            } else if (holder instanceof LightGroupTimeViewHolder) {
                final LightGroupTimeViewHolder lightGroupTimeViewHolder = (LightGroupTimeViewHolder) holder;
                lightGroupTimeViewHolder.mTv_dur_time.setText(lightTimeEntity.timedesc);
                // The selected compact row gets white text and the selected background. Other
                // compact rows get colour 8B3B1A and the unselected background.
                if (position == selectPosition) {
                    mSelect_Selectlayout = lightGroupTimeViewHolder.mRl_time_select;
                    mSelect_textView = lightGroupTimeViewHolder.mTv_dur_time;
                    lightGroupTimeViewHolder.mTv_dur_time.setTextColor(Tools.getColor(R.color.white));
                    lightGroupTimeViewHolder.mRl_time_select.setBackgroundResource(R.drawable.shape_light_group_money_item_bg);
                } else {
                    lightGroupTimeViewHolder.mTv_dur_time.setTextColor(Tools.getColor(R.color.color_8B3B1A));
                    lightGroupTimeViewHolder.mRl_time_select.setBackgroundResource(R.drawable.shape_light_group_money_item_noselect_bg);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flow as the detailed row, but the selection is shown by background
                        // and text colour rather than a check mark.
                        if (position != selectPosition) {
                            if (mSelect_Selectlayout != null) {
                                mSelect_Selectlayout.setBackgroundResource(R.drawable.shape_light_group_money_item_noselect_bg);
                            }
                            if (mSelect_textView != null) {
                                mSelect_textView.setTextColor(Tools.getColor(R.color.color_8B3B1A));
                            }
                            selectPosition = position;
                            lightGroupTimeViewHolder.mRl_time_select.setBackgroundResource(R.drawable.shape_light_group_money_item_bg);

                            mSelect_Selectlayout = lightGroupTimeViewHolder.mRl_time_select;
                            mSelect_textView = lightGroupTimeViewHolder.mTv_dur_time;

                            lightGroupTimeViewHolder.mTv_dur_time.setTextColor(Tools.getColor(R.color.white));

                            if (mSelectListener != null) {
                                mSelectListener.onSelect(lightTimeEntity);
                            }
                        }
                    }
                });

            }
        }

    }


    /**
     * Loads the non-group animation JSON and image folder chosen by animationtype and template.
     * Types 1 to 4 each size the Lottie view from Tools.dp2px(70) and start it. Any other type
     * loads assets but neither resizes, plays, nor changes the halo image's visibility.
     */
    private void syncLottieAnimation(int animationtype, LottieAnimationView mLight_ani_lav, ImageView mFuguang_iv) {
        mLight_ani_lav.setAnimation(LightUtils.getAnimationJson(animationtype, template, false));
        mLight_ani_lav.setImageAssetsFolder(LightUtils.getAnimationFolder(animationtype, template, false));
        if (animationtype == 1) {
            // The cast requires the Lottie view's parent to be a FrameLayout. The returned params
            // are edited in place.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLight_ani_lav.getLayoutParams();
            layoutParams.width = Tools.dp2px(mContext, 70);
            layoutParams.height = Tools.dp2px(mContext, 70);
            mLight_ani_lav.playAnimation();
            // INVISIBLE hides the halo but keeps its space in the layout.
            mFuguang_iv.setVisibility(View.INVISIBLE);
        } else if (animationtype == 2) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLight_ani_lav.getLayoutParams();
            layoutParams.width = Tools.dp2px(mContext, 70);
            layoutParams.height = Tools.dp2px(mContext, 70);
            mFuguang_iv.setVisibility(View.INVISIBLE);
            mLight_ani_lav.playAnimation();
        } else if (animationtype == 3) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLight_ani_lav.getLayoutParams();
            layoutParams.width = Tools.dp2px(mContext, 70);
            layoutParams.height = Tools.dp2px(mContext, 70);
            mFuguang_iv.setVisibility(View.INVISIBLE);
            mLight_ani_lav.playAnimation();
        } else if (animationtype == 4) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLight_ani_lav.getLayoutParams();
            layoutParams.width = Tools.dp2px(mContext, 70);
            layoutParams.height = Tools.dp2px(mContext, 70);
            // Only type 4 shows the halo image and runs the xyd_add_light_bg animation on it.
            Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.xyd_add_light_bg);
            // The linear interpolator replaces whatever interpolator the loaded resource defines,
            // so the animation runs at a constant rate.
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            mFuguang_iv.startAnimation(operatingAnim);
            mFuguang_iv.setVisibility(View.VISIBLE);
            mLight_ani_lav.playAnimation();
        }
    }


    /**
     * Group variant: before branching, it always sizes the icon and halo from Tools.dp2px(80) and
     * loads assets with the group flag true. The type branches then mirror the non-group method
     * with 80 in place of 70.
     */
    private void syncLottieGroupAnimation(int animationtype, LottieAnimationView mLight_ani_lav, ImageView mFuguang_iv, ImageView mDetailIcon) {

        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mDetailIcon.getLayoutParams();
        layoutParams1.width = Tools.dp2px(mContext, 80);
        layoutParams1.height = Tools.dp2px(mContext, 80);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFuguang_iv.getLayoutParams();
        layoutParams.width = Tools.dp2px(mContext, 80);
        layoutParams.height = Tools.dp2px(mContext, 80);
        mLight_ani_lav.setAnimation(LightUtils.getAnimationJson(animationtype, template, true));
        mLight_ani_lav.setImageAssetsFolder(LightUtils.getAnimationFolder(animationtype, template, true));
        if (animationtype == 1) {
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) mLight_ani_lav.getLayoutParams();
            layoutParams2.width = Tools.dp2px(mContext, 80);
            layoutParams2.height = Tools.dp2px(mContext, 80);
            // Only type 1 also resets the Lottie view's bottom margin.
            layoutParams2.bottomMargin = Tools.dp2px(mContext, 0);
            mLight_ani_lav.playAnimation();
            mFuguang_iv.setVisibility(View.INVISIBLE);
        } else if (animationtype == 2) {
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) mLight_ani_lav.getLayoutParams();
            layoutParams2.width = Tools.dp2px(mContext, 80);
            layoutParams2.height = Tools.dp2px(mContext, 80);
            mFuguang_iv.setVisibility(View.INVISIBLE);

            mLight_ani_lav.playAnimation();
        } else if (animationtype == 3) {
            FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) mLight_ani_lav.getLayoutParams();
            layoutParams3.width = Tools.dp2px(mContext, 80);
            layoutParams3.height = Tools.dp2px(mContext, 80);
            mFuguang_iv.setVisibility(View.INVISIBLE);
            mLight_ani_lav.playAnimation();
        } else if (animationtype == 4) {
            FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) mLight_ani_lav.getLayoutParams();
            layoutParams4.width = Tools.dp2px(mContext, 80);
            layoutParams4.height = Tools.dp2px(mContext, 80);
            Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.xyd_add_light_bg);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            mFuguang_iv.startAnimation(operatingAnim);
            mFuguang_iv.setVisibility(View.VISIBLE);
            mLight_ani_lav.playAnimation();
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData receives a non-empty list.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Views of the detailed row, looked up once per inflated view so binding does no lookups.
     */
    public class LightTimeViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mRl_time_select;

        private TextView mTv_dur_time;

        private TextView mTv_gongde_value;

        private TextView mTv_price;

        private ImageView mIv_light;

        private ImageView mIv_item_light_select;

        private LottieAnimationView light_ani_lav;

        private ImageView fuguang_iv;

        public LightTimeViewHolder(View itemView) {
            super(itemView);
            mRl_time_select = itemView.findViewById(R.id.rl_light_time_select);
            mTv_dur_time = itemView.findViewById(R.id.item_light_dur_time);
            mTv_gongde_value = itemView.findViewById(R.id.item_light_gongde_value);
            mTv_price = itemView.findViewById(R.id.item_light_price);
            mIv_light = itemView.findViewById(R.id.item_light_icon);
            mIv_item_light_select = itemView.findViewById(R.id.item_light_select);
            light_ani_lav = itemView.findViewById(R.id.light_ani_lav);
            fuguang_iv = itemView.findViewById(R.id.fuguang_iv);
        }
    }


    /**
     * Views of the compact row. It shares the selection-layout and duration ids with the detailed
     * row.
     */
    public class LightGroupTimeViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mRl_time_select;

        private TextView mTv_dur_time;

        public LightGroupTimeViewHolder(View itemView) {
            super(itemView);
            mRl_time_select = itemView.findViewById(R.id.rl_light_time_select);
            mTv_dur_time = itemView.findViewById(R.id.item_light_dur_time);
        }
    }


    /**
     * Fired only when a click changes the selection. setSelectPosition does not fire it.
     */
    public interface OnSelectTimeListener {
        void onSelect(LightTimeEntity lightTimeEntity);
    }

}
