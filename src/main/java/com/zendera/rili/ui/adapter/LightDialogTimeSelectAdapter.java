/*
 * Backs a RecyclerView list of lighting-duration options, each row showing a duration, a merit
 * value, a price and animated lamp imagery, and reports the row the user picks to an
 * OnSelectTimeListener. Callers supply rows through setData together with a lamp number and a
 * group flag, and may set a template and small-light url, because binding reads all of these to
 * choose the icon, the glow and the Lottie assets. A single selectPosition, starting at 0, marks
 * the highlighted row. Binding paints that row and caches its views, so a click can repaint the
 * old and new rows directly before calling the listener. setSelectPosition moves the highlight by
 * entity id and rebinds every row.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class LightDialogTimeSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Views of the row currently painted as selected, captured while binding or clicking. A click
     * uses them to unhighlight the previous row without a rebind; they stay null until a selected
     * row has been bound.
     */
    private LinearLayout mSelect_Selectlayout;
    private ImageView mSelect_image;
    private TextView mSelect_textView;
    /**
     * Index into mList of the highlighted row. It defaults to 0, so the first row starts selected,
     * and setData does not reset it when a new list arrives.
     */
    private int selectPosition;
    private List<LightTimeEntity> mList;
    private Context mContext;
    private OnSelectTimeListener mSelectListener;
    /**
     * Lamp number handed to LightTheme when each row's small light icon is set; it is only read
     * during binding.
     */
    private String deng_Num;
    /**
     * Picks the Lottie setup during binding: true uses the 80dp group sizing, false uses the 70dp
     * sizing.
     */
    private boolean isGroupLight;
    /**
     * Passed to LightUtils for the glow image, the glow duration and the Lottie json and folder.
     * Changing it does not refresh rows; it takes effect on the next bind.
     */
    private int template = 0;
    private String smallLightUrl = ""; //外部定义的小点亮url;

    public LightDialogTimeSelectAdapter(Context mContext, OnSelectTimeListener mSelectListener) {
        this.mContext = mContext;
        this.mSelectListener = mSelectListener;
    }

    public LightDialogTimeSelectAdapter(Context mContext, OnSelectTimeListener mSelectListener, boolean isGroup) {
        this.mContext = mContext;
        this.mSelectListener = mSelectListener;
    }

    /**
     * No notify here, so call this before setData or before the rows are bound.
     */
    public void setTemplate(int template) {
        this.template = template;
    }

    public void setSmallLightUrl(String url) {
        smallLightUrl = url;
    }

    //修改默认选中
    public void setSelectPosition(LightTimeEntity time) {
        // With a null time or no list yet, nothing happens. Otherwise the first row whose _id
        // equals the given one becomes selected. For ids [a, b, c] and time id b, selectPosition
        // becomes 1. With no match, the old selection stays but the rows are still rebound.
        if (time != null && mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i)._id.equals(time._id)) {
                    selectPosition = i;
                    break;
                }
            }
            // Rebinding is needed because the highlight and the cached selected views are only set
            // while binding.
            notifyDataSetChanged();
        }
    }

    public void setData(List<LightTimeEntity> mList, String deng_Num, boolean isGroupLight) {
        this.deng_Num = deng_Num;
        this.isGroupLight = isGroupLight;
        // A null or empty list is ignored: the old list stays and nothing is refreshed. deng_Num
        // and isGroupLight are still updated above and show on the next bind.
        if (mList != null && mList.size() > 0) {
            this.mList = mList;
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The view type doubles as the layout resource id. With 3 entries every row uses the
        // regular layout, and with 2 every row uses the two-item layout. RecyclerView only asks
        // for positions below getItemCount, so mList is set whenever this runs.
        return mList.size() > 2 ? R.layout.item_light_dialog_select_time : R.layout.item_light_dialog_two_select_time;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // The layout is chosen from the list size through the view type: more than 2 items
        // use the regular row, 2 or fewer use the two-item row.
        view = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        // Both layouts get a LightTimeViewHolder, so binding goes through the LightTimeViewHolder
        // branch for either layout.
        holder = new LightTimeViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry leaves the holder exactly as it was last bound.
        final LightTimeEntity entity = mList.get(position);
        if (entity != null) {
            if (holder instanceof LightTimeViewHolder) {
                Log.d("ddd", "LightTimeViewHolder");
                // The steps below set the small light icon from deng_Num and smallLightUrl, then
                // the price, the merit text ("+" plus gdscore plus the tip string, e.g. "+10…")
                // and the duration description.
                final LightTimeViewHolder mViewHolder = (LightTimeViewHolder) holder;
                CustomLog.e("当前id ==" + deng_Num);
                // 设置小点亮
                LightTheme.getInstance().setImageViewS(mContext,deng_Num,mViewHolder.mIv_light,smallLightUrl);

                // 设置价格
                switch (entity.paytype) {
                    // Coin rows show paynum as is, followed by the coin suffix.
                    case "coin":
                        //金币兑换
                        mViewHolder.mTv_price.setText(entity.paynum + "金币");
                        break;
                    // Money rows divide paynum by 10 as a float, so 95 shows "9.5" and 100 shows
                    // "10.0" before the yuan suffix. Any other paytype leaves the price text as it
                    // was.
                    case "money":
                        //金额兑换
                        mViewHolder.mTv_price.setText((entity.paynum / 10f) + "元");
                        break;
                }

                // 设置功德值
                mViewHolder.mTv_gongde_value.setText("+" + entity.gdscore + ZendeRaApplication.getInstance().getResources().getString(R.string.gongde_value_tip));

                // 设置时间
                mViewHolder.mTv_dur_time.setText(entity.timedesc);

                // Both branches set the background and the check image because holders are
                // recycled. Binding the selected row also records its views, which the click
                // handler needs to clear this highlight later.
                if (position == selectPosition) {
                    mSelect_Selectlayout = mViewHolder.mRl_time_select;
                    mSelect_image = mViewHolder.mIv_item_light_select;
                    mViewHolder.mIv_item_light_select.setVisibility(View.VISIBLE);
                    mViewHolder.mRl_time_select.setBackgroundResource(R.drawable.shape_light_time_select_bg);
                } else {
                    mViewHolder.mRl_time_select.setBackgroundResource(R.drawable.shape_light_time_noselect_bg);
                    mViewHolder.mIv_item_light_select.setVisibility(View.GONE);
                }

                /* 背景层，光晕效果 */
                if (entity.animationtype != 4) {
                    // Clearing is needed because a recycled holder may still be running the glow
                    // started for a type 4 row.
                    mViewHolder.fuguang_iv.clearAnimation();
                    mViewHolder.fuguang_iv.setVisibility(View.INVISIBLE);
                } else {
                    // Only animation type 4 shows the glow. The animation is loaded fresh for each
                    // bind, runs at constant speed through the linear interpolator, and takes its
                    // image and duration from template.
                    Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.xyd_add_light_bg);
                    LinearInterpolator lin = new LinearInterpolator();
                    anim.setInterpolator(lin);
                    mViewHolder.fuguang_iv.setImageResource(LightUtils.getFuguangResId(mContext, template));
                    anim.setDuration(LightUtils.getFuguangDuration(template));
                    mViewHolder.fuguang_iv.startAnimation(anim);
                    mViewHolder.fuguang_iv.setVisibility(View.VISIBLE);
                }

                Log.d("ddd", "isGroupLight:" + isGroupLight + " animationtype:" + entity.animationtype);
                // Group rows also resize the icon and the glow view. Other rows only size the
                // Lottie view.
                if (isGroupLight) {
                    syncLottieGroupAnimation(entity.animationtype,
                            mViewHolder.light_ani_lav, mViewHolder.fuguang_iv, mViewHolder.mIv_light);
                } else {
                    syncLottieAnimation(entity.animationtype,
                            mViewHolder.light_ani_lav, mViewHolder.fuguang_iv);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position here is the one this row was bound with. Clicking the row
                        // that is already selected does nothing, and the listener only fires when
                        // the selection changes, never for the default first row.
                        if (position != selectPosition) {
                            // Null when no selected row has been bound yet. In that case only the
                            // new row is painted.
                            if (mSelect_Selectlayout != null) {
                                mSelect_Selectlayout.setBackgroundResource(R.drawable.shape_light_time_noselect_bg);
                                mSelect_image.setVisibility(View.GONE);
                            }
                            selectPosition = position;
                            mViewHolder.mRl_time_select.setBackgroundResource(R.drawable.shape_light_time_select_bg);
                            mViewHolder.mIv_item_light_select.setVisibility(View.VISIBLE);
                            // Caching the new row's views lets the next click unhighlight it.
                            mSelect_Selectlayout = mViewHolder.mRl_time_select;
                            mSelect_image = mViewHolder.mIv_item_light_select;
                            if (mSelectListener != null) {
                                mSelectListener.onSelect(entity);
                            }
                        }
                    }
                });
            } else if (holder instanceof LightGroupTimeViewHolder) {
                Log.d("ddd", "LightGroupTimeViewHolder");
                // Here selection is shown by text colour and background, with white text on the
                // selected row and the brown colour elsewhere, instead of a check image.
                final LightGroupTimeViewHolder mViewHolder = (LightGroupTimeViewHolder) holder;
                mViewHolder.mTv_dur_time.setText(entity.timedesc);
                if (position == selectPosition) {
                    mSelect_Selectlayout = mViewHolder.mRl_time_select;
                    mSelect_textView = mViewHolder.mTv_dur_time;
                    mViewHolder.mTv_dur_time.setTextColor(Tools.getColor(R.color.white));
                    mViewHolder.mRl_time_select.setBackgroundResource(R.drawable.shape_light_group_money_item_bg);
                } else {
                    mViewHolder.mTv_dur_time.setTextColor(Tools.getColor(R.color.color_8B3B1A));
                    mViewHolder.mRl_time_select.setBackgroundResource(R.drawable.shape_light_group_money_item_noselect_bg);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same flow as the other holder, but the previous row also gets its text
                        // colour restored, through the cached text view.
                        if (position != selectPosition) {
                            if (mSelect_Selectlayout != null) {
                                mSelect_Selectlayout.setBackgroundResource(R.drawable.shape_light_group_money_item_noselect_bg);
                            }
                            if (mSelect_textView != null) {
                                mSelect_textView.setTextColor(Tools.getColor(R.color.color_8B3B1A));
                            }
                            selectPosition = position;
                            mViewHolder.mRl_time_select.setBackgroundResource(R.drawable.shape_light_group_money_item_bg);
                            mSelect_Selectlayout = mViewHolder.mRl_time_select;
                            mSelect_textView = mViewHolder.mTv_dur_time;
                            mViewHolder.mTv_dur_time.setTextColor(Tools.getColor(R.color.white));
                            if (mSelectListener != null) {
                                mSelectListener.onSelect(entity);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置点灯Lottie动画
     */
    private void syncLottieAnimation(int animationType, LottieAnimationView lottieView, ImageView fuguangView) {
        // Loads the non-group json and image folder chosen by animationType and template. Types 1
        // to 4 each size the Lottie view to a 70dp square and start playback. Any other type loads
        // the assets but neither resizes nor plays them.
        Log.d("dddd", "syncLottieAnimation, template:" + template);
        lottieView.setAnimation(LightUtils.getAnimationJson(animationType, template, false));
        lottieView.setImageAssetsFolder(LightUtils.getAnimationFolder(animationType, template, false));

        if (animationType == 1) {
            FrameLayout.LayoutParams lottieLP = (FrameLayout.LayoutParams) lottieView.getLayoutParams();
            lottieLP.width = Tools.dp2px(mContext, 70);
            lottieLP.height = Tools.dp2px(mContext, 70);
            lottieView.playAnimation();
        } else if (animationType == 2) {
            FrameLayout.LayoutParams lottieLP = (FrameLayout.LayoutParams) lottieView.getLayoutParams();
            lottieLP.width = Tools.dp2px(mContext, 70);
            lottieLP.height = Tools.dp2px(mContext, 70);
            lottieView.playAnimation();
        } else if (animationType == 3) {
            FrameLayout.LayoutParams lottieLP = (FrameLayout.LayoutParams) lottieView.getLayoutParams();
            lottieLP.width = Tools.dp2px(mContext, 70);
            lottieLP.height = Tools.dp2px(mContext, 70);
            lottieView.playAnimation();
        } else if (animationType == 4) {
            FrameLayout.LayoutParams lottieLP = (FrameLayout.LayoutParams) lottieView.getLayoutParams();
            lottieLP.width = Tools.dp2px(mContext, 70);
            lottieLP.height = Tools.dp2px(mContext, 70);
            lottieView.playAnimation();
        }
    }

    /**
     * 设置集体点灯Lottie动画
     */
    private void syncLottieGroupAnimation(int animationType, LottieAnimationView lottieView,
                                          ImageView fuguangView,
                                          ImageView lightView) {

        // The icon and the glow view are both set to an 80dp square before the group assets are
        // loaded, so all three layers share one size.
        FrameLayout.LayoutParams lightLP = (FrameLayout.LayoutParams) lightView.getLayoutParams();
        lightLP.width = Tools.dp2px(mContext, 80);
        lightLP.height = Tools.dp2px(mContext, 80);

        FrameLayout.LayoutParams fuguangLP = (FrameLayout.LayoutParams) fuguangView.getLayoutParams();
        fuguangLP.width = Tools.dp2px(mContext, 80);
        fuguangLP.height = Tools.dp2px(mContext, 80);

        lottieView.setAnimation(LightUtils.getAnimationJson(animationType, template, true));
        lottieView.setImageAssetsFolder(LightUtils.getAnimationFolder(animationType, template, true));

        // Types 1 to 4 each size the Lottie view to 80dp and play it. Other types are loaded but
        // not played.
        if (animationType == 1) {
            FrameLayout.LayoutParams lottieLP = (FrameLayout.LayoutParams) lottieView.getLayoutParams();
            lottieLP.width = Tools.dp2px(mContext, 80);
            lottieLP.height = Tools.dp2px(mContext, 80);
            // Only type 1 also zeroes the Lottie view's bottom margin.
            lottieLP.bottomMargin = Tools.dp2px(mContext, 0);
            lottieView.playAnimation();
        } else if (animationType == 2) {
            FrameLayout.LayoutParams lottieLP = (FrameLayout.LayoutParams) lottieView.getLayoutParams();
            lottieLP.width = Tools.dp2px(mContext, 80);
            lottieLP.height = Tools.dp2px(mContext, 80);
            lottieView.playAnimation();
        } else if (animationType == 3) {
            FrameLayout.LayoutParams lottieLP = (FrameLayout.LayoutParams) lottieView.getLayoutParams();
            lottieLP.width = Tools.dp2px(mContext, 80);
            lottieLP.height = Tools.dp2px(mContext, 80);
            lottieView.playAnimation();
        } else if (animationType == 4) {
            FrameLayout.LayoutParams lottieLP = (FrameLayout.LayoutParams) lottieView.getLayoutParams();
            lottieLP.width = Tools.dp2px(mContext, 80);
            lottieLP.height = Tools.dp2px(mContext, 80);
            lottieView.playAnimation();
        }
    }

    @Override
    public int getItemCount() {
        // With no list, the count is 0, so RecyclerView binds nothing and nothing else that reads
        // mList runs before setData supplies rows.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Looks up every view of a row once, when the holder is created, so binding only sets values.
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
        public LightTimeViewHolder(View view) {
            super(view);
            mRl_time_select = (LinearLayout) view.findViewById(R.id.rl_light_time_select);
            mTv_dur_time = (TextView) view.findViewById(R.id.item_light_dur_time);
            mTv_gongde_value = (TextView) view.findViewById(R.id.item_light_gongde_value);
            mTv_price = (TextView) view.findViewById(R.id.item_light_price);
            mIv_light = (ImageView) view.findViewById(R.id.item_light_icon);
            mIv_item_light_select = (ImageView) view.findViewById(R.id.item_light_select);
            light_ani_lav = (LottieAnimationView)view.findViewById(R.id.light_ani_lav);
            fuguang_iv = (ImageView) view.findViewById(R.id.fuguang_iv);
        }
    }

    /**
     * Holds only the row container and the duration text, which are all its bind branch changes.
     */
    public class LightGroupTimeViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mRl_time_select;
        private TextView mTv_dur_time;

        public LightGroupTimeViewHolder(View view) {
            super(view);
            mRl_time_select = (LinearLayout) view.findViewById(R.id.rl_light_time_select);
            mTv_dur_time = (TextView) view.findViewById(R.id.item_light_dur_time);
        }
    }

    /**
     * Receives the entity of the row that just became selected, after both rows have been
     * repainted.
     */
    public interface OnSelectTimeListener {
        public void onSelect(LightTimeEntity lightEntity);
    }
}
