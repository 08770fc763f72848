/*
 * Lays out a city list three to a row for a city picker. When isOnlyTwo is set, tapping a city
 * checks the LitePal table for the same area code. It then either shows a duplicate warning, or
 * posts a CityMessageEvent, broadcasts a weather update and finishes the activity. Otherwise,
 * tapping a city opens that row's grid of sub-areas loaded through CityListLoader, and collapses
 * whichever city was open before. Picking a grid entry then goes through the same duplicate check
 * and add path. mLastImage, mContanier and mCity hold the views of the currently expanded city
 * across all rows.
 */
package com.zendera.rili.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.event.CityMessageEvent;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.sqlite.CityListLoader;
import com.zendera.rili.weather.WeatherUtils;
import com.zendera.rili.widget.CustomGridView;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class CityTwoAdapter extends BaseAdapter {

    private List<CityEntity> mList;
    private Activity mContext;
    /**
     * Arrow of the city whose sub-area grid is open. It is hidden when another city is tapped.
     */
    private ImageView mLastImage;
    private LinearLayout mContanier;
    private TextView mCity;
    /**
     * When true, cities are labelled with getAreaName and added directly on tap. When false, they
     * are labelled with getShiCn and expand into a sub-area grid.
     */
    private boolean isOnlyTwo;


    public CityTwoAdapter(Activity context, List<CityEntity> list, boolean isonlyTwo) {

        mContext = context;
        mList = list;
        isOnlyTwo = isonlyTwo;

    }

    @Override
    public int getCount() {
        // The row count is the list size divided by three, rounded up: 7 cities give 2 + 1 = 3
        // rows.
        int ret = mList.size() / 3;
        int surplus = mList.size() % 3;
        if (surplus > 0) {
            ret += 1;
        }
        return ret;

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_expand_city, parent, false);
        TextView city_item_name_left_view = view.findViewById(R.id.expand_city_item_name_left_view);
        TextView city_item_name_middle_view = view.findViewById(R.id.expand_city_item_name_middle_view);
        TextView city_item_name_right_view = view.findViewById(R.id.expand_city_item_name_right_view);
        ImageView iv_left_arrow = view.findViewById(R.id.expand_city_item_left_arrow);
        ImageView iv_middle_arrow = view.findViewById(R.id.expand_city_item_middle_arrow);
        ImageView iv_right_arrow = view.findViewById(R.id.expand_city_item_right_arrow);
        CustomGridView shilistlayout = view.findViewById(R.id.expand_city_item_grid_view);
        LinearLayout listContainer = view.findViewById(R.id.expand_city_item_container);

        // Turns the row index into the index of the row's first city, so row 2 starts at 6. Row 0
        // stays 0 either way.
        if (position != 0) {
            position = position * 3;
        }

        int pos_two = position + 1;
        int pos_three = position + 2;

        // Every row has at least one city, so the left cell only needs its text. The middle and
        // right cells are made invisible once the list runs out: with 7 cities, row 2 fills only
        // its left cell. INVISIBLE keeps their space, so the left cell stays in its column.
        if (position < mList.size()) {
            if (isOnlyTwo) {
                city_item_name_left_view.setText(mList.get(position).getAreaName());
            } else {
                city_item_name_left_view.setText(mList.get(position).getShiCn());
            }
            // All three cells in a row share one container and one grid, so expanding any of them
            // shows its sub-areas below that row.
            city_item_name_left_view.setOnClickListener(new CityOnClickListener(mList.get(position),
                    iv_left_arrow, listContainer, city_item_name_left_view, shilistlayout));
        }

        if (pos_two < mList.size()) {
            if (isOnlyTwo) {
                city_item_name_middle_view.setText(mList.get(pos_two).getAreaName());
            } else {
                city_item_name_middle_view.setText(mList.get(pos_two).getShiCn());
            }
            city_item_name_middle_view.setOnClickListener(new CityOnClickListener(mList.get(pos_two),
                    iv_middle_arrow, listContainer, city_item_name_middle_view, shilistlayout));
        } else {
            city_item_name_middle_view.setVisibility(View.INVISIBLE);
        }

        if (pos_three < mList.size()) {
            if (isOnlyTwo) {
                city_item_name_right_view.setText(mList.get(pos_three).getAreaName());
            } else {
                city_item_name_right_view.setText(mList.get(pos_three).getShiCn());
            }
            city_item_name_right_view.setOnClickListener(new CityOnClickListener(mList.get(pos_three),
                    iv_right_arrow, listContainer, city_item_name_right_view, shilistlayout));
        } else {
            city_item_name_right_view.setVisibility(View.INVISIBLE);
        }
        return view;


    }

    public class CityOnClickListener implements View.OnClickListener {

        CityEntity cityInfoBean;
        private ImageView iv_arrow;
        private LinearLayout contanier;
        TextView city;
        GridView gridView;

        public CityOnClickListener(CityEntity data, ImageView image, LinearLayout layout, TextView textView, GridView shilistlayout) {
            cityInfoBean = data;
            gridView = shilistlayout;
            iv_arrow = image;
            contanier = layout;
            city = textView;
        }

        @Override
        public void onClick(View v) {
            if (cityInfoBean != null) {

                if (isOnlyTwo) {
                    if (cityInfoBean != null) {
                        if (isAlreadyAdd(cityInfoBean)) {
                            Toasty.normal(ZendeRaApplication.getInstance(), "抱歉，不能重复添加城市").show();
                        } else {
                            // The event is posted and the update broadcast before the activity
                            // finishes.
                            EventBus.getDefault().post(new CityMessageEvent(cityInfoBean));
                            WeatherUtils.send_Action_Update_All();
                            mContext.finish();
                        }
                    }
                } else {
                    // The previously expanded city, in whatever row it was, is collapsed before
                    // the new one is recorded. On the first tap there is nothing to collapse.
                    if (mLastImage != null) {
                        mLastImage.setVisibility(View.INVISIBLE);
                        mLastImage = iv_arrow;
                    } else {
                        mLastImage = iv_arrow;
                    }
                    if (mContanier != null) {
                        mContanier.setVisibility(View.GONE);
                        mContanier = contanier;
                    } else {
                        mContanier = contanier;
                    }
                    if (mCity != null) {
                        mCity.setEnabled(true);
                        mCity = city;
                    } else {
                        mCity = city;
                    }
                    // The grid gets a fresh adapter built from this city's sub-area list on every
                    // expansion.
                    final List<CityEntity> shis = CityListLoader.getInstance().getQuList(cityInfoBean);
                    ShiAdapter adapter = new ShiAdapter(mContext, shis);
                    gridView.setAdapter(adapter);
                    iv_arrow.setVisibility(View.VISIBLE);
                    // Disabling the label stops the open city from being tapped again until
                    // another city replaces it.
                    city.setEnabled(false);
                    contanier.setVisibility(View.VISIBLE);

                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int which, long l) {
                            // which indexes shis, the same list the grid's adapter was built from.
                            final CityEntity cityInfoBean = shis.get(which);
                            if (cityInfoBean != null) {
                                if (isAlreadyAdd(cityInfoBean)) {
                                    Toasty.normal(ZendeRaApplication.getInstance(), "抱歉，不能重复添加城市").show();
                                } else {
                                    EventBus.getDefault().post(new CityMessageEvent(cityInfoBean));
                                    WeatherUtils.send_Action_Update_All();
                                    mContext.finish();
                                }
                            }
                        }
                    });

                }


            }
        }
    }


    /**
     * Returns true when a stored CityEntity already has this area code. The query already filters
     * by areaCode, and the loop re-checks each result with equals.
     */
    public boolean isAlreadyAdd(CityEntity cityInfoBean) {
        boolean result = false;
        List<CityEntity> cityInfoBeans = LitePal.where("areaCode=?", cityInfoBean.areaCode).find(CityEntity.class);
        for (CityEntity cityDB : cityInfoBeans) {
            if (cityDB.areaCode.equals(cityInfoBean.areaCode)) {
                result = true;
                break;

            }
        }

        return result;
    }


}
