/*
 * Shows the cities of a province handed over by CityActivity, or that city's districts directly
 * when the province has exactly one city. The province arrives as a serialized CityEntity in a
 * bundle nested under the key city. initParms unpacks it before initView builds the list through
 * CityListLoader, and the boolean passed to CityTwoAdapter tells it which level it holds.
 */
package com.zendera.rili.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.sqlite.CityListLoader;
import com.zendera.rili.ui.adapter.CityTwoAdapter;
import com.zendera.rili.ui.base.BaseActivity;

import java.util.List;

public class CityTwoActivity extends BaseActivity {
    @FindViewById(R.id.activity_top_title_back)
    private ImageView mBack;
    @FindViewById(R.id.choose_district_province_name_view)
    private TextView mTv_city;
    @FindViewById(R.id.choose_district_province_list)
    private ListView mListView;


    private CityTwoAdapter mAdapter;
    private CityEntity mCityInfoBean;

    @Override
    public int bindLayout() {
        return R.layout.activity_choose_district;
    }

    /**
     * Nests the serialized province in its own bundle under city, the shape initParms expects, and
     * waits for a result under request code 1000.
     */
    public static void startActivity(Activity context, CityEntity bean) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("city", bean);
        intent.putExtra("city", bundle);
        intent.setClass(context, CityTwoActivity.class);
        context.startActivityForResult(intent, 1000);
    }

    @Override
    public void initParms(Bundle parms) {
        // Needs the nested bundle from startActivity; mCityInfoBean is read in initView.
        mCityInfoBean = (CityEntity) parms.getBundle("city").get("city");
    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this);
        mBack.setOnClickListener(this);
        mTv_city.setText(mCityInfoBean.getShengCn());
        List<CityEntity> shiList = CityListLoader.getInstance().getShiList(mCityInfoBean);
        // 只有一个市时直接列出其下的区县
        if (shiList != null && shiList.size() == 1) {
            List<CityEntity> quList = CityListLoader.getInstance().getQuList(shiList.get(0));
            mAdapter = new CityTwoAdapter(this, quList, true);
        } else {
            // Zero or several cities, or a null list, are shown as cities with the flag set to
            // false.
            mAdapter = new CityTwoAdapter(this, shiList, false);
        }
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.activity_top_title_back:
                finish();
                break;
            default:
                break;
        }
    }
}
