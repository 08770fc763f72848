/*
 * Feeds a RecyclerView with LightInfoEntity rows. Position 0 uses a top layout that adds a title,
 * a tip view filled from ConsultationManager config and two navigation buttons, and every other
 * position uses the plain row layout. Data arrives through addData (append) or refresh (replace);
 * both keep one held list and call notifyDataSetChanged. Both row kinds bind the same way: the
 * light image chosen by LightUtils.isGroupLight, a pronoun and button images chosen by gender and
 * is_up, the count text and a colored wish text. Taps on the prayer area go to the first
 * constructor listener, with the row position as the view tag, when UserInfoManager reports a
 * login, and otherwise to the second listener.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.LightInfoEntity;
import com.zendera.rili.light.LightTheme;
import com.zendera.rili.ui.LightGongdeActivity;
import com.zendera.rili.ui.LightNewMyActivity;
import com.zendera.rili.utils.LightUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.LightTipTextualView;

import java.util.List;

public class LightListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives prayer-area taps only while the user is logged in; the tapped view carries the row
     * position as its tag.
     */
    private View.OnClickListener mClickListener_zan;
    /**
     * Receives prayer-area taps and the top row's my-light button taps while the user is logged
     * out; when null, those taps do nothing.
     */
    private View.OnClickListener mOnItemClickListener;

    /**
     * After the first addData or refresh this is the caller's own list object, so edits made
     * through either reference reach the adapter, but they appear on screen only after the next
     * notify.
     */
    public List<LightInfoEntity> mList;

    private Context mContext;

    /**
     * View type ids returned by getItemViewType; only position 0 gets the top type.
     */
    private static final int LAYOUT_TYPE_TOP = 0X20;
    private static final int LAYOUT_TYPE_NORMAL = 0X10;
    private RecyclerView mRecycleView;

    public LightListAdapter(Context context, View.OnClickListener clickListener, View.OnClickListener clickListener1, RecyclerView recycleView,
                            XRefreshView refreshView) {
        mContext = context;
        mClickListener_zan = clickListener;
        mOnItemClickListener = clickListener1;
        mRecycleView = recycleView;
        mRefreshView = refreshView;
    }

    /**
     * On the first call the caller's list becomes the backing list itself, so later addAll calls
     * also grow the caller's list. Once a list is held, a null argument throws
     * NullPointerException from addAll. The adapter is notified whenever a list is held.
     */
    public void addData(List<LightInfoEntity> list) {
        if (mList == null) {
            this.mList = list;
        } else {
            mList.addAll(list);
        }
        if (mList != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the contents but keeps the held list instance. The adapter is notified whenever
     * a list is held, including after an empty refresh.
     */
    public void refresh(List<LightInfoEntity> list) {
        // With no list held yet, the caller's list is adopted as is. Once a list is held, a null
        // argument throws NullPointerException from addAll after clear has already emptied the
        // list.
        if (mList == null) {
            this.mList = list;
        } else {
            mList.clear();
            mList.addAll(list);
        }
        if (mList != null) {
            notifyDataSetChanged();
        }
    }

    private XRefreshView mRefreshView;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the two constants also falls back to the plain row layout.
        if (viewType == LAYOUT_TYPE_TOP) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_light_top_layout, parent, false);
            return new LightTopItemHolder(v);
        } else if (viewType == LAYOUT_TYPE_NORMAL) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_light_list, parent, false);
            return new LightItemHolder(v);
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_light_list, parent, false);
            return new LightItemHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // With no list held, getItemCount reports three rows but none is bound, so they show the
        // layouts' default content; the size check also skips positions past the current list.
        if (mList != null && mList.size() > position) {
            // Position 0 reaches the LightTopItemHolder branch below, so the first list entry is
            // drawn inside the top layout.
            if (holder instanceof LightItemHolder) {
                final LightInfoEntity item = mList.get(position);
                LightItemHolder itemHolder = (LightItemHolder) holder;
                // A null entry leaves the holder showing whatever it last bound, because nothing
                // is cleared before this check.
                if (item != null) {
                    // Holders are recycled, so the scroll offset and visibilities left by an
                    // earlier row are reset here, and the click listener is replaced below.
                    itemHolder.mTv_desc.setScrollY(0);
                    itemHolder.mRl_qifu.setVisibility(View.VISIBLE);
                    itemHolder.mTv_name.setVisibility(View.VISIBLE);
                    // Exactly one of the two image views is shown, and LightTheme fills the one
                    // that is visible.
                    if (LightUtils.isGroupLight(item)) {
                        itemHolder.mIv_light.setVisibility(View.GONE);
                        itemHolder.mIv_light_group.setVisibility(View.VISIBLE);
                        LightTheme.getInstance().setImageViewL(mContext, item, itemHolder.mIv_light_group);
                    } else {
                        itemHolder.mIv_light.setVisibility(View.VISIBLE);
                        itemHolder.mIv_light_group.setVisibility(View.GONE);
                        LightTheme.getInstance().setImageViewL(mContext, item, itemHolder.mIv_light);
                    }
                    // Pronoun: gender "1" gives 他, "2" keeps 她, and any other value gives Ta.
                    // gender must be non-null because equals is called on it.
                    String sex = "她";
                    if (item.gender.equals("1")) {
                        sex = "他";
                    } else if (!item.gender.equals("2")) {
                        sex = "Ta";
                    }
                    // is_up == 1 shows the selected like icon and the already-prayed button. Any
                    // other value shows the gray like icon and a gender-specific button, where "2"
                    // and unknown genders share the same drawable.
                    if (item.is_up == 1) {
                        itemHolder.mIv_zan.setImageResource(R.mipmap.xyd_like_selected);
                        itemHolder.mIv_qifu.setImageResource(R.drawable.xyd_btn_yqf);
                    } else {
                        itemHolder.mIv_zan.setImageResource(R.drawable.light_list_like_btn_gray);
                        // 判断性别来显示已对方名义
                        if (item.gender.equals("1")) {
                            itemHolder.mIv_qifu.setImageResource(R.drawable.xyd_btn_wtqf_man);
                        } else if (item.gender.equals("2")) {
                            itemHolder.mIv_qifu.setImageResource(R.drawable.xyd_btn_wtqf);
                        } else {
                            itemHolder.mIv_qifu.setImageResource(R.drawable.xyd_btn_wtqf);
                        }
                    }
                    // The count goes in first as a string and the pronoun second; for example, ups
                    // 12 with gender "1" gives the arguments "12" and "他".
                    String format = String.format(mContext.getResources().getString(R.string.light_qifu_num), "" + item.ups, sex);
                    itemHolder.mTv_zan_num.setText(format);

                    String wish_title = ZendeRaApplication.getInstance().getResources().getString(R.string.wish_title);
                    // Only the title prefix is colored: with a 4-character wish_title, characters
                    // 0 to 3 take color_FFAE59 and the wish text after them keeps the default
                    // color. A null yuanwang is appended as the text "null" by string
                    // concatenation.
                    SpannableString ss = new SpannableString(wish_title + item.yuanwang);
                    ss.setSpan(new ForegroundColorSpan(
                            Tools.getColor(R.color.color_FFAE59)), 0,
                            wish_title.length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    itemHolder.mTv_desc.setText(ss);
                    itemHolder.mTv_name.setText(item.username);
                    // A new listener is set on every bind and captures this bind's position;
                    // addData and refresh both notify the whole set, which rebinds rows and renews
                    // the captured value.
                    itemHolder.mRl_qifu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserInfoManager.getInstance().isLogin()) {
                                // 已经登陆
                                if (mClickListener_zan != null) {
                                    // The tag is how the logged-in listener learns which row was
                                    // tapped, so it must be set before the call.
                                    v.setTag(position);
                                    mClickListener_zan.onClick(v);
                                }
                            } else {
                                // 未登录
                                if (mOnItemClickListener != null) {
                                    mOnItemClickListener.onClick(v);
                                }
                            }
                        }
                    });
                }
            } else if (holder instanceof LightTopItemHolder) {
                // Same binding as the plain row, applied to the top holder's matching fields for
                // list entry 0.
                final LightInfoEntity item = mList.get(position);
                LightTopItemHolder itemHolder = (LightTopItemHolder) holder;
                if (item != null) {
                    itemHolder.mTv_desc.setScrollY(0);
                    itemHolder.mRl_qifu.setVisibility(View.VISIBLE);
                    itemHolder.mTv_name.setVisibility(View.VISIBLE);
                    if (LightUtils.isGroupLight(item)) {
                        itemHolder.mIv_light.setVisibility(View.GONE);
                        itemHolder.mIv_light_group.setVisibility(View.VISIBLE);
                        LightTheme.getInstance().setImageViewL(mContext, item, itemHolder.mIv_light_group);
                    } else {
                        itemHolder.mIv_light.setVisibility(View.VISIBLE);
                        itemHolder.mIv_light_group.setVisibility(View.GONE);
                        LightTheme.getInstance().setImageViewL(mContext, item, itemHolder.mIv_light);
                    }
                    String sex = "她";
                    if (item.gender.equals("1")) {
                        sex = "他";
                    } else if (!item.gender.equals("2")) {
                        sex = "Ta";
                    }
                    if (item.is_up == 1) {
                        itemHolder.mIv_zan.setImageResource(R.mipmap.xyd_like_selected);
                        itemHolder.mIv_qifu.setImageResource(R.drawable.xyd_btn_yqf);
                    } else {
                        itemHolder.mIv_zan.setImageResource(R.drawable.light_list_like_btn_gray);
                        // 判断性别来显示已对方名义
                        if (item.gender.equals("1")) {
                            itemHolder.mIv_qifu.setImageResource(R.drawable.xyd_btn_wtqf_man);
                        } else if (item.gender.equals("2")) {
                            itemHolder.mIv_qifu.setImageResource(R.drawable.xyd_btn_wtqf);
                        } else {
                            itemHolder.mIv_qifu.setImageResource(R.drawable.xyd_btn_wtqf);
                        }
                    }
                    String format = String.format(mContext.getResources().getString(R.string.light_qifu_num), "" + item.ups, sex);
                    itemHolder.mTv_zan_num.setText(format);

                    String wish_title = ZendeRaApplication.getInstance().getResources().getString(R.string.wish_title);
                    SpannableString ss = new SpannableString(wish_title + item.yuanwang);
                    ss.setSpan(new ForegroundColorSpan(
                            Tools.getColor(R.color.color_FFAE59)), 0,
                            wish_title.length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    itemHolder.mTv_desc.setText(ss);
                    itemHolder.mTv_name.setText(item.username);
                    itemHolder.mRl_qifu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserInfoManager.getInstance().isLogin()) {
                                // 已经登陆
                                if (mClickListener_zan != null) {
                                    v.setTag(position);
                                    mClickListener_zan.onClick(v);
                                }
                            } else {
                                // 未登录
                                if (mOnItemClickListener != null) {
                                    mOnItemClickListener.onClick(v);
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Three placeholder rows are counted while no list is held; a held empty list gives zero
        // rows.
        return mList == null ? 3 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout depends only on position, so even a one-entry list renders its entry in the
        // top layout.
        if (position == 0) {
            return LAYOUT_TYPE_TOP;
        } else {
            return LAYOUT_TYPE_NORMAL;
        }
    }

    /**
     * Looks up the plain row's child views once per inflated view, so binding does not search the
     * hierarchy again.
     */
    class LightItemHolder extends RecyclerView.ViewHolder {

        private ImageView mIv_light;
        private ImageView mIv_light_group;
        private ImageView mIv_zan;
        private TextView mTv_name;
        private TextView mTv_zan_num;
        private TextView mTv_desc;
        private RelativeLayout mRl_qifu;
        private ImageView mIv_qifu;

        public LightItemHolder(View itemView) {
            super(itemView);
            mIv_light = (ImageView) itemView.findViewById(R.id.item_light_list_light);
            mIv_light_group = (ImageView) itemView.findViewById(R.id.item_light_list_light_group);
            mIv_zan = (ImageView) itemView.findViewById(R.id.item_light_list_zan);
            mTv_desc = (TextView) itemView.findViewById(R.id.item_light_list_yuanwang);
            mTv_zan_num = (TextView) itemView.findViewById(R.id.item_light_list_qifu_num);
            mTv_name = (TextView) itemView.findViewById(R.id.item_light_list_name);
            mRl_qifu = (RelativeLayout) itemView.findViewById(R.id.item_light_qifu);
            mIv_qifu = (ImageView) itemView.findViewById(R.id.item_light_qifu_image);
        }
    }

    /**
     * Holds the same row fields plus a title, a tip view and two buttons. Their setup runs once
     * per inflated top view, not on each bind.
     */
    class LightTopItemHolder extends RecyclerView.ViewHolder {

        private ImageView mIv_light;
        private ImageView mIv_light_group;
        private ImageView mIv_zan;
        private TextView mTv_name;
        private TextView mTv_zan_num;
        private TextView mTv_desc;
        private RelativeLayout mRl_qifu;

        private ImageView mIv_gongde_btn;
        private ImageView mIv_mylight_btn;
        private LightTipTextualView mTextTual;
        private ImageView mIv_qifu;
        private TextView mTv_title;

        public LightTopItemHolder(View itemView) {
            super(itemView);
            mIv_light = (ImageView) itemView.findViewById(R.id.item_light_list_light);
            mIv_light_group = (ImageView) itemView.findViewById(R.id.item_light_list_light_group);
            mIv_zan = (ImageView) itemView.findViewById(R.id.item_light_list_zan);
            mTv_desc = (TextView) itemView.findViewById(R.id.item_light_list_yuanwang);
            mTv_zan_num = (TextView) itemView.findViewById(R.id.item_light_list_qifu_num);
            mTv_name = (TextView) itemView.findViewById(R.id.item_light_list_name);
            mRl_qifu = (RelativeLayout) itemView.findViewById(R.id.item_light_qifu);

            mIv_gongde_btn = (ImageView) itemView.findViewById(R.id.light_gongde);
            mIv_mylight_btn = (ImageView) itemView.findViewById(R.id.light_right_btn);
            mTextTual = (LightTipTextualView) itemView.findViewById(R.id.light_texttual);
            mIv_qifu = (ImageView) itemView.findViewById(R.id.item_light_qifu_image);
            mTv_title = (TextView) itemView.findViewById(R.id.light_title);

            // The light typeface is applied to the title only when TypefaceManager returns one;
            // otherwise the layout's font stays.
            Typeface typeface_light = TypefaceManager.getInstance(mContext).getTypeface_light();
            if (typeface_light != null) {
                mTv_title.setTypeface(typeface_light);
            }

            // If the config is already loaded, its renqipaomadeng list is set at once. Otherwise a
            // load is requested and the list is set when loadSucess fires, which expects the
            // config getter to return non-null by then.
            if (ConsultationManager.getXuyaundeConfigEntity() != null) {
                List<String> renqipaomadeng = ConsultationManager.getXuyaundeConfigEntity().renqipaomadeng;
                if (renqipaomadeng != null) {
                    mTextTual.setDataList(renqipaomadeng);
                }
            } else {
                ConsultationManager.getXuyuandeConfig(new ConsultationManager.OnLoadXuyuanConfigListener() {
                    @Override
                    public void loadSucess() {
                        List<String> renqipaomadeng = ConsultationManager.getXuyaundeConfigEntity().renqipaomadeng;
                        if (renqipaomadeng != null) {
                            mTextTual.setDataList(renqipaomadeng);
                        }
                    }
                });
            }

            mIv_gongde_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A true result from Tools.fittleQuickClick drops the tap before any activity
                    // is started.
                    if (Tools.fittleQuickClick()) return;
                    LightGongdeActivity.startActivity(mContext, "许愿灯人气页");
                }
            });
            mIv_mylight_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Tools.fittleQuickClick()) return;
                    // While logged out, the tap goes to the second constructor listener with this
                    // button as the view, the same listener that takes logged-out prayer taps.
                    if (UserInfoManager.getInstance().isLogin()) {
                        LightNewMyActivity.startActivity(mContext);
                    } else {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onClick(v);
                        }
                    }
                }
            });
        }
    }
}
