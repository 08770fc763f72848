/*
 * Lays out weather life-style indices as square cells, four to a row. Each cell shows a name and
 * the short rating brf, plus an icon; the name and icon are looked up in Constant by the item's
 * type. setData runs a DiffUtil comparison between the current list and the new one through
 * MyDiffUtilsCallBack, then swaps in the new list. Tapping a cell opens the DialogManager
 * life-style dialog for that item. Binding also writes the looked-up name into the item's title,
 * which the content comparison reads.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.WeatherLifeStyleEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.Constant;

import java.util.List;

/**
 * @Description <天气生活指数 adapter>
 */
public class WeatherFooterAdapter extends RecyclerView.Adapter<WeatherFooterAdapter.WeatherFooteViewHolder> {

    private Context mContext;
    private List<WeatherLifeStyleEntity.LifeStyle> mList;

    public WeatherFooterAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public WeatherFooteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.weather_item_life, parent, false);
        return new WeatherFooteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WeatherFooteViewHolder holder, final int position) {

        final WeatherLifeStyleEntity.LifeStyle item = mList.get(position);
        if(item != null) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Each cell is a quarter of the screen width plus 2px, used for both width and height.
            // On a 1080px screen that is 270 + 2 = 272px square.
            int size = Tools.getScreenWidth(ZendeRaApplication.getInstance()) / 4;
            size += 2;
            params.width = size;
            params.height = size;

            holder.mTv_weather_life.setText(Constant.mWeatherLifeText.get(item.type)+""+item.brf);
            // Stores the name on the entity itself. areContentsTheSame compares title, so an item
            // that was never bound keeps whatever title it arrived with.
            item.title = Constant.mWeatherLifeText.get(item.type);
            CustomLog.e("当前天气信息=="+item.type);
            holder.mIv_weather_life.setImageResource(Constant.mWeatherLifeIconHash.get(item.type));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is built on each tap for the item captured when this row was
                    // bound.
                    DialogManager.getInstance().getLifeStyleDialog(mContext,item).show();
                }
            });
            // Hides the divider on the cells of the bottom row, which may hold fewer than four.
            // For example, with 8 items, positions 4 to 7 have no line.
            if (position >= ((mList.size() - 1) / 4) * 4) {//防止列表显示出多余的分隔线
                holder.view_line.setVisibility(View.GONE);
            } else {
                holder.view_line.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The adapter keeps the passed list reference itself rather than a copy.
     */
    public void setData(List<WeatherLifeStyleEntity.LifeStyle> list) {

        // 计算Diff
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MyDiffUtilsCallBack(mList, list));
        diffResult.dispatchUpdatesTo(this);
        this.mList = list;
        // Rebinds every row, so each cell reads from the newly stored list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class WeatherFooteViewHolder extends RecyclerView.ViewHolder {

        private TextView mTv_weather_life;
        private ImageView mIv_weather_life;
        private View view_line;

        public WeatherFooteViewHolder(View itemView) {
            super(itemView);
            mTv_weather_life = (TextView) itemView.findViewById(R.id.tv_weather_txt);
            mIv_weather_life = (ImageView) itemView.findViewById(R.id.iv_weather_life);
            view_line = (View) itemView.findViewById(R.id.weather_bottom_line);
        }
    }

    /**
     * Tells DiffUtil how the old and new lists relate. Two items are the same item when their type
     * strings match, and their contents are equal when type, brf, title and txt all match.
     */
    public class MyDiffUtilsCallBack extends DiffUtil.Callback {

        private List<WeatherLifeStyleEntity.LifeStyle> mOldDatas, mNewDatas;

        public MyDiffUtilsCallBack(List<WeatherLifeStyleEntity.LifeStyle> oldDatas, List<WeatherLifeStyleEntity.LifeStyle> newDatas) {
            this.mOldDatas = oldDatas;
            this.mNewDatas = newDatas;
        }

        //老数据集size
        @Override
        public int getOldListSize() {
            // A null list counts as size zero. On the first setData the old side is empty, so
            // DiffUtil reports every new item as an insertion.
            return mOldDatas != null ? mOldDatas.size() : 0;
        }

        //新数据集size
        @Override
        public int getNewListSize() {
            return mNewDatas != null ? mNewDatas.size() : 0;
        }

        //按type判断是否为同一项
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            if(mOldDatas != null && mNewDatas != null) {
                return mOldDatas.get(oldItemPosition).type.equals(mNewDatas.get(newItemPosition).type);
            }
            return false;

        }

        //如果areItemsTheSame返回true才会调用  判断item中的UI是否发生改变
        @Override
        public boolean areContentsTheSame(int oldItemPosition,int newItemPosition) {
            if(mOldDatas != null && mNewDatas != null) {
                WeatherLifeStyleEntity.LifeStyle oldJX = mOldDatas.get(oldItemPosition);
                WeatherLifeStyleEntity.LifeStyle newJX = mNewDatas.get(newItemPosition);
                if (newJX != null&& oldJX != null) {
                    // Any exception here, such as one from a null field, is swallowed. The pair
                    // then falls through to true and counts as unchanged.
                    try {
                        if (!oldJX.type.equals(newJX.type)) {
                            return false;
                        }
                        if (!oldJX.brf.equals(newJX.brf)) {
                            return false;
                        }
                        if (!oldJX.title.equals(newJX.title)) {
                            return false;
                        }
                        if (!oldJX.txt.equals(newJX.txt)) {
                            return false;
                        }

                    } catch (Exception e) {

                    }
                }
            }

            // Reached when all four fields match, when either list or either item is null, or
            // after a caught exception.
            return true;
        }
    }
}
