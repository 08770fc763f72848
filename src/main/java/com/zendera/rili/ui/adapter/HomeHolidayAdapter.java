/*
 * Feeds a home-screen RecyclerView with holiday and solar-term rows held in realDataList. Callers
 * pass a batch to setLocalDataList. It removes the previous batch and any older rows whose titles
 * the new batch repeats, then appends the batch. compareList then sorts the rows and rewrites each
 * viewType: the first row becomes the large card and the rest become ordinary rows, while "more"
 * and template rows keep their types. computeMiddleItemEndPosition marks the last ordinary row so
 * its divider can be hidden. getItemViewType returns the stored viewType, onCreateViewHolder picks
 * the layout from it, and onBindViewHolder fills in dates, lunar dates, day counts, images and
 * click actions.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.CalendarUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.HomeHolidayEntity;
import com.zendera.rili.ui.HolidayAllActivity;
import com.zendera.rili.ui.WebViewActivity;
import com.zendera.rili.utils.CircleTransform;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.RoundImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 首页节假日列表适配器
 * viewType：0 大图、1 普通、2 更多、4 模版-顶部、5 模版-中间、6 模版-更多
 */
public class HomeHolidayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate every row layout and as the context for the activities that row clicks
     * start.
     */
    private Context mContext;
    /**
     * The rows actually displayed; getItemCount, getItemViewType and onBindViewHolder all index
     * into this list, and compareList reorders it in place.
     */
    private List<HomeHolidayEntity> realDataList = new ArrayList<>();
    public List<HomeHolidayEntity> dataList;
    /**
     * The batch last passed to setLocalDataList, kept so the next call can remove exactly those
     * entries from realDataList before adding the new batch.
     */
    public List<HomeHolidayEntity> locaDataList;
    /**
     * Index of the ordinary row whose bottom divider is hidden; stays 0 until
     * computeMiddleItemEndPosition sets it, and keeps its old value when the last row is neither
     * type 1 nor type 2.
     */
    private int mMiddleItemEndPositon;  //中间item结束位置

    /**
     * Starts with an empty realDataList, so the list shows nothing until setLocalDataList is
     * called.
     */
    public HomeHolidayAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 需要把设置好的个性化数据集设置进来
     * @param locaDataList
     */
    public void setLocalDataList(List<HomeHolidayEntity> locaDataList){
        // On the first call there is no previous batch to remove; on later calls the old batch's
        // entries are taken out before the new ones are added.
        if (this.locaDataList != null)
            realDataList.removeAll(this.locaDataList);
        // Title filtering runs before the new batch is appended, so it only removes older rows and
        // never the batch's own entries.
        fiterData(locaDataList);
        this.locaDataList = locaDataList;
        realDataList.addAll(locaDataList);
        // Sorting must come before computing the divider position, because that position is read
        // from the last row after reordering and re-typing.
        compareList();
        computeMiddleItemEndPosition();
        notifyDataSetChanged();
    }

    /**
     * 检查当前adapter中是否已经有模版了
     * @return
     */
    public boolean checkTemplateData(){
        // Scans every row; only type 4, the template header, counts, so a list holding only
        // template middle or "more" rows (types 5 and 6) returns false.
        if (realDataList != null && realDataList.size() > 0){
            for (int i = 0 ;i<realDataList.size();i++){
                if (realDataList.get(i).viewType == 4){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // Each supported viewType maps to one layout; the three template types share
        // HomeHolidayTemplateViewHolder, and a type outside 0, 1, 2, 4, 5 and 6 leaves holder
        // null.
        switch (viewType){
            case 0:
                // Inflating with a null parent means the root view gets no layout params from the
                // RecyclerView.
                view = LayoutInflater.from(mContext).inflate(R.layout.home_holiday_show,null,false);
                holder = new HomeHolidayShowViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.home_holiday_item,null,false);
                holder = new HomeHolidayItem_ViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(mContext).inflate(R.layout.home_holiday_more,null,false);
                holder = new HomeHolidayMoreViewHolder(view);
                break;
            case 4: //模版-顶部
                view = LayoutInflater.from(mContext).inflate(R.layout.home_holiday_show_template,null,false);
                holder = new HomeHolidayTemplateViewHolder(view);
                break;
            case 5://模版-中间
                view = LayoutInflater.from(mContext).inflate(R.layout.home_holiday_item_template,null,false);
                holder = new HomeHolidayTemplateViewHolder(view);
                break;
            case 6://模版-更多
                view = LayoutInflater.from(mContext).inflate(R.layout.home_holiday_more_template,null,false);
                holder = new HomeHolidayTemplateViewHolder(view);
                break;

        }


        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end fall back to the base adapter, which returns 0.
        if (realDataList != null && realDataList.size() > position)
            return realDataList.get(position).viewType;
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The Gregorian date text built here is shared by both card types; the ordinary row adds
        // the lunar date to it, and the large card shows it alone.
        final HomeHolidayEntity item = realDataList.get(position);
        final StringBuilder builder = new StringBuilder("");
        builder.append(item.year + "");
        builder.append("年");
        builder.append(Tools.getTimeTwoLength(item.month));
        builder.append("月");
        builder.append(Tools.getTimeTwoLength(item.day));
        builder.append("日");

        //计算多少天后
        final Calendar today = Calendar.getInstance();  //当前时间
        final Calendar itemDate = Calendar.getInstance();  //item时间
        // Calendar months are zero-based, so the entity's 1-based month is reduced by one, which
        // makes month 1 map to January.
        itemDate.set(item.year, item.month - 1, item.day);
        Log.d("aaa","year:"+item.year + "month:"+item.month + "day:"+ item.day);


        // 计算日期间隔的天数
        long detal = CalendarUtils.solarDiff(itemDate, today, Calendar.DATE);

        if (holder instanceof HomeHolidayItem_ViewHolder){
            final HomeHolidayItem_ViewHolder holderreal = (HomeHolidayItem_ViewHolder)holder;

            CalendarUtils utils = CalendarUtils.solar2Lunar(itemDate);  //农历

            //底部线状态设置
            if (isMinddleEndItem(position)){
                ((HomeHolidayItem_ViewHolder) holder).mLine.setVisibility(View.GONE);
            }else{
                ((HomeHolidayItem_ViewHolder) holder).mLine.setVisibility(View.VISIBLE);
            }

            String lunar = builder.toString() +" 农历" + utils.getMonthName(utils.getMonth()) + "月" + utils.getDayName(utils.getDate());
            ((HomeHolidayItem_ViewHolder)holder).holiday_time_tv.setText(lunar);
            ((HomeHolidayItem_ViewHolder)holder).holiday_title_tv.setText(item.title);


            //获取节气图片
            int resourceId = Tools.getTermResIdByName(item.title);

            Log.d("aaaa","title:"+item.title + " resourceid:" + resourceId + "smallimg:" +item.smallimg);

            // Clears the previous bitmap right away, so a recycled row never shows another
            // holiday's icon while the new image loads.
            holderreal.holiday_icon_iv2.setImageBitmap(null);

            // The position stored in the tag is what the load callback compares against to decide
            // whether the bitmap still belongs to this row.
            holderreal.holiday_icon_iv2.setTag(position);
            // preload() does not load into the ImageView itself, so the listener is the only place
            // the circle-cropped bitmap is put into the view.
            Glide.with(ZendeRaApplication.getInstance()).asBitmap().load(item.smallimg).transform(new CircleTransform(ZendeRaApplication.getInstance())).listener(new RequestListener<Bitmap>() {
                public boolean onLoadFailed(GlideException e, Object o, Target<Bitmap> target, boolean b) {
                    return false;
                }

                public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                    // 只在图片仍属于当前位置时设置，避免复用错位
                    if (bitmap != null && ((Integer) holderreal.holiday_icon_iv2.getTag()) == position) {
                        holderreal.holiday_icon_iv2.setImageBitmap(bitmap);
                    }

                    // Returning true tells Glide the result has been handled, so no target
                    // receives it.
                    return true;
                }
            }).preload();



            if (detal == 0){
                ((HomeHolidayItem_ViewHolder)holder).holiday_after_tv.setText("今天");
            }else {
                ((HomeHolidayItem_ViewHolder)holder).holiday_after_tv.setText(detal +"天后");
            }

            holderreal.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int y, m, d;
                    y = item.year;
                    m = item.month;
                    d= item.day;
                    // The second argument joins the title and the date with &, using unpadded
                    // month and day, so month 3 and day 5 produce a date ending in -3-5.
                    WebViewActivity.startActivity(mContext,"holiday", item.title + "&" + (y + "-" + m + "-" + d));
                }
            });
        }else if (holder instanceof HomeHolidayShowViewHolder){
            final HomeHolidayShowViewHolder holderreal = (HomeHolidayShowViewHolder)holder;

            holderreal.holiday_time_tv.setText(builder.toString());
            holderreal.holiday_title_tv.setText(item.title);
            holderreal.holiday_intro_tv.setText(item.intro);
            // Writes the fallback into the entity itself, so later binds of the same row find
            // bigimg already filled in from smallimg.
            if (item.bigimg == null || item.bigimg.length() == 0)
                item.bigimg = item.smallimg;

            CalendarUtils utils = CalendarUtils.solar2Lunar(itemDate);
            String lunar = "农历" + utils.getMonthName(utils.getMonth()) + "月" + utils.getDayName(utils.getDate());
            holderreal.holiday_nong_time_tv.setText(lunar);

            // This load has no position check, unlike the ordinary row's load, so whichever load
            // finishes last sets the large image.
            Glide.with(ZendeRaApplication.getInstance()).load(item.bigimg).listener(new RequestListener<Drawable>() {
                public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                    return false;
                }

                public boolean onResourceReady(Drawable resource, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    if (resource != null) {
                        // getCurrent() hands the view the drawable's current frame rather than the
                        // container drawable.
                        holderreal.holiday_icon_iv.setImageDrawable(resource.getCurrent());
                    }

                    return true;
                }
            }).preload();

            if (detal == 0){
                ((HomeHolidayShowViewHolder)holder).holiday_after_tv.setText("今天");
            }else {
                ((HomeHolidayShowViewHolder)holder).holiday_after_tv.setText(detal  +"天后");
            }

            holderreal.mLl_item_holiday_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int y,m,d;
                    y = item.year;
                    m =item.month;
                    d= item.day;
                    WebViewActivity.startActivity(mContext,"holiday", item.title + "&" + (y + "-" + m + "-" + d));
                }
            });
            // The large card's "more" area opens the full holiday list with argument 1 and reports
            // an analytics event; the separate "more" row below does the same but reports a
            // different event name.
            holderreal.mRl_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HolidayAllActivity.startActivity(mContext,1);
                    Uploader.onEventUnify(mContext,"jsrl_almanac_clickmorejieqi");
                }
            });
        }else if  (holder instanceof HomeHolidayMoreViewHolder){
            ((HomeHolidayMoreViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HolidayAllActivity.startActivity(mContext,1);
                    Uploader.onEventUnify(mContext,"jxrl_home_clickallfestival");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return realDataList != null ? realDataList.size() :0;
    }

    /**
     * Holds the views of the large first card, type 0.
     */
    class HomeHolidayShowViewHolder extends RecyclerView.ViewHolder{
        public ImageView holiday_icon_iv;
        public TextView holiday_title_tv;
        public TextView holiday_time_tv;
        public TextView holiday_after_tv;
        public TextView holiday_intro_tv;
        public TextView holiday_nong_time_tv;
        public RelativeLayout mRl_more;
        public LinearLayout mLl_item_holiday_layout;

        public HomeHolidayShowViewHolder(View itemView) {
            super(itemView);

            this.holiday_icon_iv = (ImageView) itemView.findViewById(R.id.holiday_icon_iv);
            this.holiday_title_tv = (TextView) itemView.findViewById(R.id.holiday_title_tv);
            this.holiday_time_tv = (TextView) itemView.findViewById(R.id.holiday_time_tv);
            this.holiday_after_tv = (TextView) itemView.findViewById(R.id.holiday_after_tv);
            this.holiday_intro_tv = (TextView) itemView.findViewById(R.id.holiday_intro_tv);
            this.holiday_nong_time_tv = (TextView) itemView.findViewById(R.id.holiday_nong_time_tv);
            this.mRl_more = (RelativeLayout) itemView.findViewById(R.id.holiday_more);
            this.mLl_item_holiday_layout = (LinearLayout) itemView.findViewById(R.id.item_holiday_layout);
        }
    }

    /**
     * Holds the views of an ordinary row, type 1; the Glide bitmap goes into holiday_icon_iv2,
     * while the RoundImageView under holiday_icon_iv is looked up but is not set during binding.
     */
    class HomeHolidayItem_ViewHolder extends RecyclerView.ViewHolder{

        public ImageView holiday_icon_iv2;
        public RoundImageView holiday_icon_iv_small;
        public TextView holiday_title_tv;
        public TextView holiday_time_tv;
        public TextView holiday_after_tv;
        public RelativeLayout mRl_more;
        public View mLine;

        public HomeHolidayItem_ViewHolder(View itemView) {
            super(itemView);
            this.holiday_icon_iv_small = (RoundImageView) itemView.findViewById(R.id.holiday_icon_iv);
            this.holiday_icon_iv2 = (ImageView) itemView.findViewById(R.id.holiday_icon_iv2);

            this.holiday_title_tv = (TextView) itemView.findViewById(R.id.holiday_title_tv);
            this.holiday_time_tv = (TextView) itemView.findViewById(R.id.holiday_time_tv);
            this.holiday_after_tv = (TextView) itemView.findViewById(R.id.holiday_after_tv);
            this.mRl_more = (RelativeLayout) itemView.findViewById(R.id.holiday_more);
            this.mLine = itemView.findViewById(R.id.holiday_line);
        }
    }

    class HomeHolidayMoreViewHolder extends RecyclerView.ViewHolder{
        public TextView fff;
        public HomeHolidayMoreViewHolder(View itemView) {
            super(itemView);
            this.fff = (TextView) itemView.findViewById(R.id.fff);
        }
    }

    /**
     * 节假日模版
     */
    class HomeHolidayTemplateViewHolder extends RecyclerView.ViewHolder{

        /**
         * Shared by all three template types; it has no per-item data, so onBindViewHolder leaves
         * these holders untouched.
         */
        public HomeHolidayTemplateViewHolder(final View itemView) {
            super(itemView);

            // 设置无水波纹主题，并拦截模版的点击
            try {
                // Applies the noshuibo style to the row's context; any exception from setTheme is
                // ignored, so holder creation goes ahead either way.
                itemView.getContext().setTheme(R.style.noshuibo);
            } catch (Exception e) {

            }

            // An empty listener makes the template row take taps without any action.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * 计算中间item结束位置
     */
    private void computeMiddleItemEndPosition(){
        // Finds the last ordinary row from the list's end. If the list ends with a "more" row, the
        // divider row is the one before it; for example, five rows ending in type 2 give index 3.
        // If the list ends with an ordinary row, that row itself is chosen.
        if (realDataList != null && realDataList.size() > 0){
            HomeHolidayEntity lastItem = realDataList.get(realDataList.size() - 1);
            if (lastItem.viewType == 2){
                // A list holding only a "more" row has no ordinary row, so the position is left
                // unchanged.
                if (realDataList.size() > 1)
                    mMiddleItemEndPositon = realDataList.size() - 2;
            }else if (lastItem.viewType == 1){
                mMiddleItemEndPositon = realDataList.size() - 1;
            }
        }
    }

    /**
     * 是否是中间item的结束位置
     * @param position
     * @return
     */
    private boolean isMinddleEndItem(int position){
        return position == mMiddleItemEndPositon;
    }


    /**
     * 按日期排序，并重新设置各item的展示类型
     */
    public void compareList(){
        // Any exception during sorting or re-typing is swallowed by the catch below, leaving
        // realDataList in whatever order it had reached.
        CustomLog.e("当前比较的item =start");
        try{
            // Ordering rules, first match wins: an o1 of type 6 or 2 goes after o2 unless o2 is
            // also 2 or 6, and an o2 of type 2 or 6 puts o1 before it. Otherwise the earlier date
            // comes first. On the same
            // date the higher showlevel comes first, then entries with a bigimg before those
            // without.
            Collections.sort(realDataList, new Comparator<HomeHolidayEntity>() {
                @Override
                public int compare(HomeHolidayEntity o1, HomeHolidayEntity o2) {
                    // Both calendars are set to midnight with zero milliseconds, so the diff
                    // compares whole days without the time-of-day drift from
                    // Calendar.getInstance().
                    Calendar o1Calendar = Calendar.getInstance();
                    o1Calendar.set(o1.year, o1.month - 1, o1.day, 0, 0, 0);

                    o1Calendar.set(Calendar.MILLISECOND, 0);
                    Calendar o2Calendar = Calendar.getInstance();
                    o2Calendar.set(o2.year, o2.month - 1, o2.day, 0, 0, 0);
                    o2Calendar.set(Calendar.MILLISECOND, 0);
                    //阳历排序
                    long detal = CalendarUtils.solarDiff(o1Calendar, o2Calendar, Calendar.DATE);
                    CustomLog.e("当前比较的item =" + o1.title + "," + o2.title + "，detal=" + detal + "," + o1.showlevel + "," + o2.showlevel);
                    if (o1.viewType == 6)
                        return (o2.viewType == 6 || o2.viewType == 2) ? 0 : 1;
                    if (o1.viewType == 2){
                        CustomLog.e("当前比较的item =1=" + o1.title + "," + o2.title);
                        return (o2.viewType == 2 || o2.viewType == 6) ? 0 : 1;
                    }else if (o1.viewType != 2 && o2.viewType == 2){
                        CustomLog.e("当前比较的item =111=" + o1.title + "," + o2.title);
                        return -1;
                    } else if (o1.viewType != 6 && o2.viewType == 6) {
                        CustomLog.e("当前比较的item =111=" + o1.title + "," + o2.title);
                        return -1;

                    }else if (detal>0){
                        CustomLog.e("当前比较的item =2=" + o1.title + "," + o2.title);
                        return 1;
                    }else if (detal == 0 && o1.showlevel < o2.showlevel){
                        CustomLog.e("当前比较的item =3=" + o1.title + "," + o2.title);
                        return 1;
                    }else if (detal == 0 && o1.showlevel > o2.showlevel){
                        return -1;
                    }else if (detal < 0)
                        return -1;
                    else {
                        //大图为空  放后面
                        if ((o1.bigimg == null || o1.bigimg.length() == 0) &&
                                (o2.bigimg == null || o2.bigimg.length() == 0)) {
                            if (detal > 0){
                                CustomLog.e("当前比较的item =4=" + o1.title + "," + o2.title);
                                return 1;

                            }
                            CustomLog.e("当前比较的item =5=" + o1.title + "," + o2.title);
                            return 0;

                        }else if ((o1.bigimg == null || o1.bigimg.length() == 0) && o2.bigimg != null && o2.bigimg.length() > 0){
                            CustomLog.e("当前比较的item =6=" + o1.title + "," + o2.title);
                            return 1;
                        }else if ((o1.bigimg != null && o1.bigimg.length() > 0) && (o2.bigimg == null || o2.bigimg.length() == 0)){
                            CustomLog.e("当前比较的item =7=" + o1.title + "," + o2.title);
                            return -1;
                        }else if (o1.bigimg.length() > 0 && o2.bigimg.length() > 0){
                            CustomLog.e("当前比较的item =8=" + o1.title + "," + o2.title);
                            return 0;
                        }else{
                            CustomLog.e("当前比较的item =9=" + o1.title + "," + o2.title);
                            return 0;
                        }

                    }
                }
            });

            // After sorting, types are reassigned by position, because a row's card style depends
            // on where it lands rather than on its earlier type.
            if (realDataList != null) {
                List<HomeHolidayEntity> localDataList = new ArrayList<>();

                for (int i = 0;i < realDataList.size();i++){
                    HomeHolidayEntity homeHolidayEntity = realDataList.get(i);
                    // Only index 0 can become the large card; a type 4 template header at the top
                    // keeps its type. For example, sorted types 1, 0, 1, 2 become 0, 1, 1, 2.
                    if (i == 0){
                        //首个item：除模版外都以大图展示
                        if (homeHolidayEntity.viewType != 0 && homeHolidayEntity.viewType != 4){
                            homeHolidayEntity.viewType = 0;
                        }
                    }else{
                        //其余item：更多及模版保持不变，其他设为普通
                        if (homeHolidayEntity.viewType != 2 && homeHolidayEntity.viewType != 6 && homeHolidayEntity.viewType != 5){
                            homeHolidayEntity.viewType = 1;
                        }
                    }
                }
            }
        }catch(Exception e){
        }
    }

    /**
     * Removes each existing row whose non-empty title equals the title of any entry in data; rows
     * or entries with null or empty titles never match.
     */
    public void fiterData(List<HomeHolidayEntity> data){
        try {
            if (realDataList != null && realDataList.size() > 0) {
                //找出标题与新数据重复的旧数据
                List<HomeHolidayEntity> needClearDatas = new ArrayList<HomeHolidayEntity>();

                // Compares every existing row with every new entry; an older row that matches
                // several new entries is added to needClearDatas once for each match.
                for (HomeHolidayEntity item2 : realDataList) {
                    String name1 = item2.title;
                    if (name1 == null || "".equals(name1)) {
                        continue;
                    }

                    for (HomeHolidayEntity item : data) {
                        String title = item.title;
                        if (title == null || "".equals(title)) {
                            continue;
                        }
                        if (name1.equals(title)) {
                            //当前数据存在，直接移除
                            needClearDatas.add(item2);
                        }
                    }
                }
                // Removal happens after the scan, because removing from realDataList while
                // iterating over it with the for-each loop would throw
                // ConcurrentModificationException.
                if (needClearDatas.size() > 0)
                    for (HomeHolidayEntity item3 : needClearDatas) {
                        realDataList.remove(item3);

                    }
            }
        }catch(Exception e){
            // Any failure during filtering is only logged, so setLocalDataList continues and
            // appends the batch even if no older rows were removed.
            CustomLog.e("过滤信息异常=" + e.getMessage());
        }
    }
}
