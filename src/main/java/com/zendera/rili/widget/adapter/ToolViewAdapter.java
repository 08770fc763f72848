/*
 * Feeds a RecyclerView with a weather card and tool shortcut rows, built from a list that
 * fittlerList filters into mList. getItemViewType maps each entry's tool type to view type 0 or 1,
 * and onCreateViewHolder inflates the matching layout. onBindViewHolder fills the weather card
 * from the city WeatherHomeManager reports and its locally looked-up weather. It fills a tool row
 * from its title and an icon chosen by isLocalData and link type. Each row's click first notifies
 * the scroll listener, then either posts a SwitchTabEvent for the weather tab or resolves the
 * entry's link into a NotifyEntity handed to SchemeSwitchManager.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.Manager.WeatherHomeManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.ToolViewEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.event.SwitchTabEvent;
import com.zendera.rili.interf.RecycleViewScrollListener;
import com.zendera.rili.sqlite.TempCityEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.Constant;
import com.zendera.rili.weather.WeatherUtils;
import com.zendera.rili.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ToolViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values returned by ToolViewEntity.getToolType(); getItemViewType turns WEATHER into view
     * type 0 and TOOL into 1.
     */
    public enum Type {
        WEATHER, TOOL
    }

    /**
     * Holds only entries that passed fittlerList; it is cleared and refilled in place, so the same
     * list object backs getItemCount and onBindViewHolder.
     */
    private List<ToolViewEntity> mList = new ArrayList<>();
    private Context mContext;
    /**
     * May be null; the click handler checks it before calling onTouchInfoView.
     */
    private RecycleViewScrollListener mRecycleViewScrollListener;

    /**
     * Filtering runs here before any bind, so the first layout already sees the filtered rows.
     */
    public ToolViewAdapter(Context context, List<ToolViewEntity> tempList, RecycleViewScrollListener recycleViewScrollListener) {
        mContext = context;
        fittlerList(tempList);
        mRecycleViewScrollListener = recycleViewScrollListener;
    }

    /**
     * If tempList is null, fittlerList leaves the old rows in mList, but the full refresh still
     * runs.
     */
    public void setData(List<ToolViewEntity> tempList) {
        fittlerList(tempList);
        notifyDataSetChanged();
    }

    /**
     * When true, tool icons come from bundled drawables picked by link type instead of the entry's
     * icon URL.
     */
    private boolean isLocalData = false;

    /**
     * No notify is issued, so only rows bound after this call use the new flag.
     */
    public void setIsLocalData(boolean isLocalData) {
        this.isLocalData = isLocalData;
        CustomLog.e("当前是否是本地=" + isLocalData);
    }

    public void setRecycleViewScrollListener(RecycleViewScrollListener recycleViewScrollListener) {
        mRecycleViewScrollListener = recycleViewScrollListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 0 and 1 are the only codes getItemViewType returns for known types; an entry with
        // neither type falls to the RecyclerView.Adapter default of 0 and gets the weather layout,
        // and any other code returns null here.
        if (i == 0) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tool_weather, viewGroup, false);
            WeatherViewHolder weatherViewHolder = new WeatherViewHolder(view);
            return weatherViewHolder;
        } else if (i == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tool_tool, viewGroup, false);
            ToolViewHolder toolViewHolder = new ToolViewHolder(view);
            return toolViewHolder;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        try {
            // The entity is final so the click listener below keeps the one bound at this
            // position; any exception thrown during binding ends in the empty catch, leaving the
            // row partly filled and without a fresh click listener.
            final ToolViewEntity entity = mList.get(i);
            if (viewHolder instanceof ToolViewHolder) {
                ToolViewHolder toolViewHolder = (ToolViewHolder) viewHolder;
                toolViewHolder.mTv_content.setText(entity.getTitle());
                CustomLog.e("当前是否是本地=" + isLocalData);
                toolViewHolder.mIcon.clear();
                // A remote icon is used only when not in local mode and the URL is non-empty;
                // otherwise the link type picks a drawable, e.g. link type 8 gives icon_luopan,
                // and unmatched types still fall back to loading the URL through Glide.
                if (!isLocalData && entity.getIconUrl() != null && !"".equals(entity.getIconUrl())) {
                    Glide.with(ZendeRaApplication.getInstance())
                            .load(entity.getIconUrl())
                            .centerCrop()
                            .into(toolViewHolder.mIcon);

                } else {
                    //做本地处理
                    if (entity.getLink_type() == 2) {
                        //择吉
                        toolViewHolder.mIcon.setImageResource(R.drawable.icon_zeji);
                    } else if (entity.getLink_type() == 3) {
                        //解梦
                        toolViewHolder.mIcon.setImageResource(R.drawable.icon_dream);
                        // For link type 3 the drawable is set directly and then also requested
                        // through Glide with centerCrop, so the Glide result is what finally
                        // shows.
                        Glide.with(ZendeRaApplication.getInstance())
                                .load(R.drawable.icon_dream)
                                .centerCrop()
                                .into(toolViewHolder.mIcon);


                    } else if (entity.getLink_type() == 4) {
                        toolViewHolder.mIcon.setImageResource(R.drawable.icon_jiqian);
                    } else if (entity.getLink_type() == 7) {
                        //节日
                        toolViewHolder.mIcon.setImageResource(R.drawable.icon_holiday);
                    } else if (entity.getLink_type() == 9) {
                        //许愿灯
                        toolViewHolder.mIcon.setImageResource(R.drawable.icon_xuyuandeng);
                    } else if (entity.getLink_type() == 8) {
                        //罗盘
                        toolViewHolder.mIcon.setImageResource(R.drawable.icon_luopan);
                    } else {
                        //其他网络
                        Glide.with(ZendeRaApplication.getInstance())
                                .load(entity.getIconUrl())
                                .centerCrop()
                                .into(toolViewHolder.mIcon);
                    }

                }

            } else if (viewHolder instanceof WeatherViewHolder) {
                final WeatherViewHolder weatherViewHolder = (WeatherViewHolder) viewHolder;
                // A null city means no located or chosen city, so the card shows only the
                // location-failure prompt.
                TempCityEntity showCityEnntity = WeatherHomeManager.getInstance().getShowCityEnntity();
                if (showCityEnntity == null) {
                    // Only the background view is made visible here; mLl_weather_bg keeps whatever
                    // visibility the layout or a previous bind gave it.
                    weatherViewHolder.mRl_weather_bg.setVisibility(View.VISIBLE);
                    weatherViewHolder.mTv_desc.setText("天气定位失败，手动选择城市");
                } else {
                    // Weather is looked up by the city's areaCode; a null result takes the same
                    // failure-prompt path as a null city.
                    WeatherNowEntity weatherInfo = WeatherUtils.getWeatherNowLocal(showCityEnntity.areaCode);
                    CustomLog.e("weatherInfo =" + weatherInfo);
                    if (weatherInfo != null) {
                        final WeatherNowEntity.Weather weather = weatherInfo.weather;

                        weatherViewHolder.mLl_weather_bg.setVisibility(View.VISIBLE);
                        weatherViewHolder.mRl_weather_bg.setVisibility(View.VISIBLE);

                        // The name shown prefers the selected city's location_sort, then
                        // weatherInfo.city.location, e.g. isSelect false gives "" and the
                        // weather's own city name is used.
                        String locationNow = "";
                        if (showCityEnntity.isSelect) {
                            locationNow = showCityEnntity.location_sort;
                        }

                        if (locationNow == null || "".equals(locationNow)) {
                            if (weatherInfo.city != null) {
                                locationNow = weatherInfo.city.location;
                            }
                        }
                        // If both names are empty the label is not touched, so a recycled card
                        // keeps its previous text.
                        if (locationNow != null && !"".equals(locationNow)) {
                            weatherViewHolder.mTv_location.setText(locationNow);
                        }

                        // Temperatures use the app's numeric typeface with fake bold, e.g. tmp 25
                        // shows "25°" and min 18, max 27 shows "18~27℃".
                        weatherViewHolder.mTv_tmp.setTypeface(TypefaceManager.getInstance(ZendeRaApplication.getInstance()).getTypeface_num());
                        weatherViewHolder.mTv_tmp.setText(weather.tmp + "°");
                        weatherViewHolder.mTv_tmp.getPaint().setFakeBoldText(true);
                        weatherViewHolder.mIv_weather.setImageResource(Constant.getWeatherIconRes(weather.cond_code));
                        weatherViewHolder.mTv_weather_state.setText(weather.cond_txt);
                        weatherViewHolder.mTv_tmp_max_min.setText(weather.tmp_min + "~" + weather.tmp_max + "℃");

                        // The air label reads "qlty aqi", and its background drawable is chosen by
                        // Tools.checkAirColor(aqi); View.setBackground exists only from API 16
                        // (JELLY_BEAN), hence the version check.
                        weatherViewHolder.mTv_air.setText(weather.qlty + " " + weather.aqi);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                            weatherViewHolder.mTv_air.setBackground(mContext.getResources().getDrawable(Tools.checkAirColor(weather.aqi)));
                        final String prompt = weather.prompt;
                        // An empty prompt leaves the description as it was.
                        if (prompt != null && !"".equals(prompt)) {
                            weatherViewHolder.mTv_desc.setText(prompt);
                        }

                        // The card background falls back to icon_kongtai when there is no image
                        // URL or the device is offline; otherwise Glide fetches the image.
                        String smImg = weather.smImg;
                        if (smImg != null && !"".equals(smImg)) {
                            if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                                weatherViewHolder.mRl_weather_bg.setImageResource(R.drawable.icon_kongtai);
                            } else {
                                // preload() does not bind into a view, so the listener places the
                                // image itself; returning true from both callbacks marks the event
                                // as handled by the listener.
                                Glide.with(ZendeRaApplication.getInstance())
                                        .load(smImg).placeholder(R.drawable.icon_kongtai)
                                        .centerCrop()
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                // A failed load shows the same default background as
                                                // the offline case.
                                                weatherViewHolder.mRl_weather_bg.setImageResource(R.drawable.icon_kongtai);
                                                return true;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                if (weatherViewHolder.mRl_weather_bg != null) {
                                                    weatherViewHolder.mRl_weather_bg.setImageDrawable(resource.getCurrent());
                                                }
                                                return true;
                                            }
                                        })
                                        .preload();
                            }

                        } else {
                            weatherViewHolder.mRl_weather_bg.setImageResource(R.drawable.icon_kongtai);
                        }
                    } else {
                        weatherViewHolder.mRl_weather_bg.setVisibility(View.VISIBLE);
                        weatherViewHolder.mTv_desc.setText("天气定位失败，手动选择城市");

                    }

                }
            }
            // A new listener replaces the one from any earlier bind of this recycled view, so
            // clicks act on the entity bound now.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomLog.e("接收到切换tab的通知");
                    // When Tools.fittleQuickClick() returns true the click is dropped before the
                    // scroll listener or navigation run.
                    if (Tools.fittleQuickClick()) {
                        return;
                    }
                    if (mRecycleViewScrollListener != null) {
                        mRecycleViewScrollListener.onTouchInfoView();
                    }

                    // A weather row logs the entry event and posts a SwitchTabEvent with
                    // TAB_WEATHER on the default EventBus; the tab change itself is left to
                    // subscribers.
                    if (entity.getToolType() == Type.WEATHER) {
                        //点击天气切换到天气tab
                        EventUploadUtils.uploadAction(mContext, "event_entry_weather_fom_tool");
                        SwitchTabEvent switchTabEvent = new SwitchTabEvent();
                        switchTabEvent.positon = com.zendera.rili.constant.Constant.TAB_WEATHER;
                        EventBus.getDefault().post(switchTabEvent);
                    } else {
                        //跳转指定页面
                        Uri uri = Uri.parse(entity.getLink());
                        if (uri != null) {
                            // A null NotifyEntity means the link maps to no target, so the click
                            // does nothing further.
                            NotifyEntity mNotifyEntity = NotificationManager.jumpActivity(uri);
                            if (mNotifyEntity != null) {
                                mNotifyEntity.setTitle(mNotifyEntity.getTitle());
                                // The source label marks this navigation as coming from the home
                                // tool bar before the activity switch.
                                mNotifyEntity.from = "首页工具栏";
                                SchemeSwitchManager.switchActivity(mContext, mNotifyEntity);
                            }
                        }
                    }
                }
            });

        } catch (Exception e) {

        }
    }

    @Override
    public int getItemViewType(int position) {
        ToolViewEntity entity = mList.get(position);
        if (entity.getToolType() == Type.WEATHER) {
            return 0;
        } else if (entity.getToolType() == Type.TOOL) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 对数据进行过滤，去除不需要展示的内容
     */
    public void fittlerList(List<ToolViewEntity> tempList) {
        // A null input leaves mList unchanged. State 0 is dropped, State 2 is kept only while
        // logged in, any other state is kept, and null entries are skipped. For example, states
        // [1, 0, 2, 3] while logged out give [1, 3]. Login is read at filter time, so it only
        // takes effect on the next filter.
        if (tempList != null && mList != null) {
            mList.clear();
            for (int i = 0; i < tempList.size(); i++) {
                ToolViewEntity entity = tempList.get(i);
                if (entity != null) {
                    if (entity.State != 0) {
                        if (entity.State == 2) {
                            if (GlobalConfigManager.getInstance().isLogin()) {
                                mList.add(entity);
                            }
                        } else {
                            mList.add(entity);
                        }
                    }
                } else {
                    // Null entries are skipped so every row has an entity.
                }
            }
        }
    }


    /**
     * Views of the weather card, looked up once per inflated layout and reused across binds.
     */
    public class WeatherViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIv_weather, mTool_weather_bg;
        private TextView mTv_location;
        private TextView mTv_tmp_max_min;
        private TextView mTv_weather_state;
        private TextView mTv_tmp;
        private TextView mTv_air;
        private TextView mTv_desc;
        private LinearLayout mLl_weather_bg;
        private RoundImageView mRl_weather_bg;

        public WeatherViewHolder(View inflate) {
            super(inflate);
            mIv_weather = inflate.findViewById(R.id.tool_weather_icon);
            mTv_location = inflate.findViewById(R.id.tool_weather_location);
            mTv_tmp_max_min = inflate.findViewById(R.id.tool_weather_max_min);
            mTv_weather_state = inflate.findViewById(R.id.tool_weather_state);
            mTv_tmp = inflate.findViewById(R.id.tool_weather_tmp);
            mTv_air = inflate.findViewById(R.id.weather_air);
            mTv_desc = inflate.findViewById(R.id.tool_weather_desc);
            mLl_weather_bg = inflate.findViewById(R.id.tool_ll_weather);
            mRl_weather_bg = inflate.findViewById(R.id.tool_ic_weather_bg);
            mTool_weather_bg = inflate.findViewById(R.id.tool_default_bg);
        }
    }

    /**
     * Views of one tool row: a rounded icon and its title.
     */
    public class ToolViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView mIcon;
        private TextView mTv_content;

        public ToolViewHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.tool_tool_icon);
            mTv_content = itemView.findViewById(R.id.tool_tool_textView);
        }
    }
}
