/*
 * Backs the city management list: each CityEntity is wrapped in a CityManageEntity and bound to an
 * item_city_item row with its names and, when cached, its temperature range and icon. A row tap
 * hands the city to the listener given at construction, except in edit mode or shortly after a
 * drag. In edit mode rows can be dragged to reorder, which rewrites and saves each sortindex.
 * Deletable rows get two steps: the delete icon reveals a confirm button, which removes the city
 * from storage and the list and posts a WeatherDelectEvent.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.WeatherHomeManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.CityManageEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.event.WeatherDelectEvent;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.weather.Constant;
import com.zendera.rili.weather.WeatherUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WeatherCityAdapter extends RecyclerView.Adapter<WeatherCityAdapter.CollectViewHolder> {

    private Context mContext;
    private boolean isEdit;//判断是否是编辑状态
    /**
     * Time of the last accepted delete confirmation. It is shared by all rows, so two confirms
     * within 600 ms on any rows count as one.
     */
    private long mLastTime;
    private RecyclerView mRecycleView;
    /**
     * Only ever cleared and refilled by setData and setLocationData, never replaced once created,
     * so a reference held outside keeps seeing the current rows.
     */
    public List<CityManageEntity> mList;
    /**
     * Message code for the delayed re-enable of row taps after a drag.
     */
    private static int CLICK_CHANGE = 100;
    /**
     * Receives both row taps, with the CityEntity as the view's tag, and delete confirmations,
     * with the confirm view.
     */
    private View.OnClickListener mOnDelectListener;
    private View.OnClickListener mOnLongClickListener;
    /**
     * False from the moment a drag may start until 300 ms after the dragged view is cleared, or
     * until edit mode is left.
     */
    private boolean isCanClickSwitchCity = true;

    public WeatherCityAdapter(Context context, View.OnClickListener onClickListener, View.OnClickListener onLongClickListener, RecyclerView recyclerView) {
        mContext = context;
        mOnDelectListener = onClickListener;
        mOnLongClickListener = onLongClickListener;
        mRecycleView = recyclerView;

        //将拖动手势绑定到mRecycleView
        if (mRecycleView != null) {
            // itemTouchHelper is an instance field, so its initializer has already run when the
            // constructor body reaches this call. Without a RecyclerView there is no drag support.
            itemTouchHelper.attachToRecyclerView(mRecycleView);
        }
    }

    /**
     * 修改状态，刷新视图
     *
     */
    public void setEditState(boolean isE) {
        isEdit = isE;
        //如果是正常状态，需要把所有的请求删除的请求变成false
        if (isE == false) {
            // Leaving edit mode collapses any open delete confirmation on the next bind, and it
            // lets taps through even if a drag's 300 ms delay is still pending.
            isCanClickSwitchCity = true;
            if (mList != null) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setDelRequest(false);
                }
            }
        }
        // A full refresh is needed because the delete controls and sort icons on every row depend
        // on isEdit.
        notifyDataSetChanged();
    }

    /**
     * 获取当前状态
     */
    public boolean isEdit() {
        return isEdit;
    }

    //数据库的条目转成选择的条目
    public List<CityManageEntity> initFromCityEntity(List<CityEntity> listdb) {

        // Returns a new list each time. A null or empty input gives an empty list, so
        // setData(null) empties the adapter.
        List<CityManageEntity> list = new ArrayList();
        if (listdb != null && listdb.size() > 0) {
            for (int i = 0; i < listdb.size(); i++) {
                list.add(new CityManageEntity(listdb.get(i)));
            }
        }

        return list;
    }

    /**
     * 设置数据源
     */
    public void setData(List<CityEntity> list) {
        // The existing list object is cleared and refilled rather than replaced, and the view is
        // not notified here.
        if (mList != null) {
            mList.clear();
        } else {
            mList = new ArrayList<>();
        }
        mList.addAll(initFromCityEntity(list));
        CustomLog.e("天气页面定位3=" + mList.size());
    }

    /**
     * 设置数据源
     */
    public void setLocationData(List<CityEntity> list) {
        // Same effect as setData; only the log text differs.
        if (mList != null) {
            mList.clear();
        } else {
            mList = new ArrayList<>();
        }
        mList.addAll(initFromCityEntity(list));
        CustomLog.e("天气页面定位4=" + mList.size());
    }

    /**
     * 添加数据
     */
    public void addData(CityEntity e) {

        // Before any setData call mList is null and the entity is dropped. The edit flag is
        // cleared without a refresh, so rows keep their current controls until the next bind.
        if (mList != null) {
            mList.add(new CityManageEntity(e));
            isEdit = false;
        }
    }


    @Override
    public CollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.item_city_item, parent, false);

        return new CollectViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CollectViewHolder holder, int position) {

        // getItemCount is zero while mList is null, so mList is non-null whenever rows are bound.
        if (mList.size() > position) {
            final CityManageEntity info = mList.get(position);
            CustomLog.e("天气页面定位2=" + info.toString());
            //给item设置值
            if (info.getCityEntity().areaCode != null && info.getCityEntity().isSelect) {
                String title = info.getCityEntity().areaName;
                String content = info.getCityEntity().shiCn;
                holder.city_name.setVisibility(View.VISIBLE);
                holder.mTv_title.setText(title);
                holder.city_name.setText(content);
            } else {
                //单独给区或者是获取省市名称赋值，最起码不应该为null
                holder.mTv_title.setText(info.getCityEntity().areaName);
                // Other rows hide the subtitle when shiCn is empty. Otherwise the 市 suffix is
                // added only when the area code contains CN: shiCn X with such a code shows X市,
                // and with any other code just X.
                if (info.getCityEntity().shiCn == null || "".equals(info.getCityEntity().shiCn)) {
                    holder.city_name.setVisibility(View.GONE);
                } else {
                    holder.city_name.setVisibility(View.VISIBLE);
                    if (info.getCityEntity().areaCode != null && info.getCityEntity().areaCode.contains("CN")) {//只有中国的市才需要添加“市”
                        holder.city_name.setText(info.getCityEntity().shiCn + "市");
                    } else {
                        holder.city_name.setText(info.getCityEntity().shiCn);
                    }
                }
            }


            // Weather comes from WeatherUtils.getWeatherNowLocal, keyed by the area code. An entry
            // with tmp_min 3 and tmp_max 12 displays 3/12℃.
            WeatherNowEntity entity = WeatherUtils.getWeatherNowLocal(info.getCityEntity().areaCode);
            if (entity != null) {
                WeatherNowEntity.Weather weather = entity.weather;
                if (weather != null) {
                    String low = weather.tmp_min;
                    String high = weather.tmp_max;
                    holder.city_tmp.setText(low + "/" + high + "℃");
                    holder.mIv_img.setImageResource(Constant.getWeatherIconRes(weather.cond_code));
                }
                WeatherNowEntity.City city = entity.city;
                //定位信息需要单独处理
                if (city != null && info.getCityEntity().isSelect) {

                    // For the located city, names still empty on the row are filled from the
                    // weather's city data. parent_city gets the 市 suffix without the CN check used
                    // above.
                    String name = holder.mTv_title.getText().toString();
                    if (name == null || "".equals(name)) {
                        String location = city.location;
                        if (location != null && !"".equals(location)) {
                            holder.mTv_title.setText(location);
                        }
                    }

                    String parentName = holder.city_name.getText().toString();
                    if (parentName == null || "".equals(parentName)) {
                        String parentCity = city.parent_city;
                        if (parentCity != null && !"".equals(parentCity)) {
                            holder.city_name.setText(parentCity + "市");
                        }
                    }
                }
            } else {
                // Clearing both views keeps a recycled row from showing another city's weather.
                holder.city_tmp.setText("");
                holder.mIv_img.setImageDrawable(null);
            }

            //设置点击事件，并传递城市信息
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomLog.e("isCanClickSwitchCity =" + isCanClickSwitchCity);
                    //非编辑状态才能点击
                    if (isEdit) {
                        return;
                    }

                    //拖动期间禁止切换城市
                    if (!isCanClickSwitchCity) {
                        return;
                    }

                    // The tapped view carries the CityEntity in its tag, so the listener can tell
                    // which city was chosen.
                    if (mOnDelectListener != null) {
                        view.setTag(info.getCityEntity());
                        mOnDelectListener.onClick(view);
                    }
                }
            });

            //删除点击事件
            holder.weather_delect_confirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    //连续点击忽略
                    if ((System.currentTimeMillis() - mLastTime) < 600)
                        return;
                    // The timestamp is updated only for accepted taps and is shared by every row.
                    mLastTime = System.currentTimeMillis();

                    // Deletion from storage comes first, then removal from mList, then a
                    // WeatherDelectEvent carrying the area code for subscribers.
                    if (info != null)
                        WeatherUtils.delectCity(info.getCityEntity());
                    //删除list里的条目，实时删除。
                    mList.remove(info);
                    WeatherDelectEvent ev = new WeatherDelectEvent();
                    ev.city_code = info.getCityEntity().areaCode;
                    EventBus.getDefault().post(ev);
                    //通知外部监听
                    mOnDelectListener.onClick(view);

                }
            });

            //点击弹出删除图标
            holder.weather_delect_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Rotation is reset so that both the del and the undel animation start from
                    // the unrotated icon. setFillAfter then keeps the icon at each animation's end
                    // state.
                    holder.mDelect.setRotation(0);
                    String s = (String) holder.mDelect.getTag();

                    // delRequest is the per-entity toggle that keeps a confirmation open across
                    // rebinds. It is cleared for every entry when edit mode ends.
                    if (!info.getDelRequest()) {

                        Animation mAnimInner = AnimationUtils.loadAnimation(mContext, R.anim.anim_weather_del);
                        mAnimInner.setFillAfter(true);
                        holder.mDelect.startAnimation(mAnimInner);

                        //并且将删除请求给一个true
                        info.setDelRequest(true);

                        //弹出删除确认的动画
                        Animation mAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_weather_delconfirm_alpha_shown);
                        holder.weather_delect_confirm.startAnimation(mAnim);
                        // While the request is open, the confirm button takes the place of the
                        // sort icon and the temperature.
                        holder.weather_delect_confirm.setVisibility(View.VISIBLE);
                        holder.sort_icon.setVisibility(View.GONE);
                        holder.city_tmp.setVisibility(View.GONE);

                    } else {

                        Animation mAnimInner = AnimationUtils.loadAnimation(mContext, R.anim.anim_weather_undel);
                        mAnimInner.setFillAfter(true);
                        holder.mDelect.startAnimation(mAnimInner);

                        info.setDelRequest(false);

                        //隐藏删除确认的动画
                        Animation mAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_weather_delconfirm_alpha_hidden);
                        holder.weather_delect_confirm.startAnimation(mAnim);

                        // On cancel, the confirm button stays visible until the fade-out ends, and
                        // only then are the sort icon and temperature restored.
                        mAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                holder.weather_delect_confirm.setVisibility(View.GONE);
                                holder.sort_icon.setVisibility(View.VISIBLE);
                                holder.city_tmp.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                    }
                }
            });

            //设置删除按钮的隐藏和显示
            if (isEdit && (info.getCityEntity().areaCode == null || !info.getCityEntity().isSelect) && (mList == null || mList.size() != 1)) {

                //设置item的明细赋值，可见或者是旋转角度
                holder.weather_delect_container.setVisibility(View.VISIBLE);
                // The delete container shows only in edit mode, for rows other than the located
                // city, and not when the list holds exactly one city. With two rows where one is
                // the located city, only the other gets a delete icon. The open state from
                // delRequest is restored here, with the icon at 90 degrees.
                if (info.getDelRequest()) {

                    holder.weather_delect_confirm.setVisibility(View.VISIBLE);
                    holder.mDelect.setRotation(90);
                    holder.sort_icon.setVisibility(View.GONE);
                    holder.city_tmp.setVisibility(View.GONE);

                    return;
                } else {
                    holder.mDelect.setRotation(0);
                    holder.weather_delect_confirm.setVisibility(View.GONE);
                    holder.sort_icon.setVisibility(View.VISIBLE);
                    holder.city_tmp.setVisibility(View.VISIBLE);
                    return;
                }
            } else {
                //设置item的明细赋值，可见或者是旋转角度
                holder.weather_delect_container.setVisibility(View.GONE);
                // Outside edit mode, and for the located city or a lone city, the sort icon is
                // hidden as well and only the temperature stays visible.
                holder.mDelect.setRotation(0);
                holder.weather_delect_confirm.setVisibility(View.GONE);
                holder.sort_icon.setVisibility(View.GONE);
                holder.city_tmp.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * Views are looked up once per inflated row and reused on every rebind.
     */
    public class CollectViewHolder extends RecyclerView.ViewHolder {

        private TextView city_name;
        private TextView city_tmp;
        private ImageView tq_icon_sort;
        private ImageView mIv_img;
        private TextView mTv_title;
        private ImageView mDelect;
        private ImageView sort_icon;
        private TextView weather_delect_confirm;
        private FrameLayout weather_delect_container;

        public CollectViewHolder(View itemView) {
            super(itemView);
            city_name = (TextView) itemView.findViewById(R.id.city_name);
            city_tmp = (TextView) itemView.findViewById(R.id.city_tmp);
            mIv_img = (ImageView) itemView.findViewById(R.id.weather_icon);
            mTv_title = (TextView) itemView.findViewById(R.id.collect_title);
            mDelect = (ImageView) itemView.findViewById(R.id.weather_delect);
            sort_icon = (ImageView) itemView.findViewById(R.id.sort_icon);
            weather_delect_confirm = (TextView) itemView.findViewById(R.id.weather_delect_confirm);
            weather_delect_container = (FrameLayout) itemView.findViewById(R.id.weather_delect_container);
        }
    }

    //设置拖动排序事件
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        // drag_position is set when a drag starts and drag_end_position by each onMove. Both
        // return to -1 in clearView.
        private boolean isStartDrag = false;
        private int drag_position = -1;
        private int drag_end_position = -1;

        //是否拖动item
        @Override
        public int getMovementFlags(RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder) {
            int dragFlags = 0;
            // Outside edit mode both flags are zero, so no row can be dragged.
            if (!isEdit || viewHolder == null || !(viewHolder instanceof CollectViewHolder)) {
                return makeMovementFlags(0, 0);
            }

            // GridLayoutManager extends LinearLayoutManager, so the grid check must come first to
            // allow sideways moves there.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP
                        | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT
                        | ItemTouchHelper.RIGHT;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                dragFlags = 0;
            }
            Log.e("当前item ==", "getMovementFlags");

            //在拖动的过程中禁止点击事件
            isCanClickSwitchCity = false;
            // Taps are blocked as soon as movement flags are asked for. A pending re-enable from
            // an earlier drag is cancelled so it cannot reopen taps in the middle of this one.
            handler.removeMessages(CLICK_CHANGE);
            // Swipe flags are zero in every branch, so no swipe is started.
            return makeMovementFlags(dragFlags, 0);
        }

        //在item上下拖动
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

            //得到当拖拽的viewHolder的Position
            int fromPosition = source.getAdapterPosition();

            //拿到当前拖拽到的item的viewHolder
            int toPosition = target.getAdapterPosition();

            Log.e("当前item ==", "from=" + fromPosition + ", to=" + toPosition);

            //交换数据，并更新adapter
            if (fromPosition < toPosition) {
                //往 大 拖动。
                for (int i = fromPosition; i < toPosition; i++) {
                    // Adjacent swaps carry the item step by step. Dragging from 1 to 3 over
                    // A,B,C,D gives A,C,B,D and then A,C,D,B, so B lands at 3 and the rows between
                    // shift up by one. The bound check keeps each swap inside the list.
                    if (i + 1 <= mList.size() - 1) {
                        Collections.swap(mList, i, i + 1);
                    }
                }
            } else {

                //往 小 拖动。
                for (int i = fromPosition; i > toPosition; i--) {
                    // Dragging toward the top works the same way in reverse: from 3 to 1 over
                    // A,B,C,D gives A,B,D,C and then A,D,B,C.
                    if (i - 1 >= 0) {
                        Collections.swap(mList, i, i - 1);
                    }
                }
            }
            //通知列表项移动
            if (toPosition <= mList.size() - 1) {
                // The move is reported through the RecyclerView's current adapter so the row
                // animates to its new slot.
                if (mRecycleView != null) {
                    RecyclerView.Adapter adapter = mRecycleView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyItemMoved(fromPosition, toPosition);
                    }
                }
            }
            // Each move overwrites the end position, so after the drag it holds the last target.
            drag_end_position = toPosition;
            // Returning true tells ItemTouchHelper that the move was applied.
            return true;
        }

        //在item左右滑动
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            Log.e("当前item ==", "onSwiped");
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);

            try {

                Log.e("当前item ==", "onSelectedChanged" + actionState + ", position =,end =" + drag_end_position);
                //开始拖动时记录位置并振动
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    // Only the drag state reads the holder. When a drag ends this callback also
                    // runs with the idle state, where the holder may be null.
                    drag_position = viewHolder.getAdapterPosition();
                    isStartDrag = true;
                    // A short vibration marks the drag start. Any exception in this block is only
                    // logged.
                    Vibrator vibrator = (Vibrator) ZendeRaApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(70);
                }

            } catch (Exception e) {
                Log.e("当前item ==", "Exception" + e.getMessage());
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            Log.e("当前item ==", "clearView");


            //位置有变化时重新排序并保存
            if (drag_position != drag_end_position) {
                // Both directions lead to the same re-indexing. A drag that never reaches onMove
                // leaves the end at -1, which differs from any start position, so the list is
                // still re-saved. A drag that returns to its start position is not re-saved.
                if (drag_position < drag_end_position) {
                    sortIndexList(mList);
                } else if (drag_position > drag_end_position) {
                    sortIndexList(mList);
                }
            }
            //需要把变量还原，不给下次拖拽带来bug
            isStartDrag = false;
            drag_position = -1;
            drag_end_position = -1;
            // Taps come back 300 ms after the drag ends, through the handler, so releasing a drag
            // is not taken as a tap.
            handler.sendEmptyMessageDelayed(CLICK_CHANGE, 300);
        }

    });
    /**
     * Runs on the main looper, so the flag is written on the same thread the click listeners read
     * it on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CLICK_CHANGE) {
                isCanClickSwitchCity = true;
            }
        }
    };

    /**
     * 循环从0开始顺序排列，添加到本地，并且刷新页面数据
     */
    private void sortIndexList(List<CityManageEntity> mList) {

        // A null or empty list is left alone and nothing is saved.
        if (mList == null || mList.size() <= 0) {
            return;
        }

        int i = 0;
        //没有定位城市时排序从1开始
        if (WeatherHomeManager.getInstance().getLocationCityEntity() == null) {
            // Indices start at 0 when a location city exists and at 1 otherwise, so three cities
            // get 0,1,2 or 1,2,3.
            i = 1;
        }

        for (int j = 0; j < mList.size(); j++) {
            mList.get(j).getCityEntity().sortindex = (j + i);
        }

        // The renumbered entities are saved, city-change listeners are notified, and the city
        // count is stored under config_city_end_order.
        WeatherHomeManager.getInstance().saveCityInfos2(mList);
        WeatherHomeManager.getInstance().notifyCityChange();

        SharePreferenceUtils.getInstance().putConfig("config_city_end_order", mList.size());

    }
}
