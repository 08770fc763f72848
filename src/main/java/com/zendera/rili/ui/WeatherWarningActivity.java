/*
 * Shows the list of weather alarms for one city in a vertical RecyclerView, with the city's
 * location as the title and a background chosen from the current weather condition code. The
 * launcher nests the entity in a bundle extra, and initParms unpacks it from the intent.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.ui.adapter.WeatherWarningAdapter;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.weather.WeatherTheme;

import java.util.List;

public class WeatherWarningActivity extends BaseActivity {
    @FindViewById(R.id.holiday_content_listview)
    private RecyclerView mHoliday_listView;
    @FindViewById(R.id.warning_rl_root)
    private ImageView mWarning_bg;
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    @FindViewById(R.id.title_main)
    private TextView mTv_title;
    private LinearLayoutManager mLinearLayouManager;
    private WeatherWarningAdapter mAdapter;
    private List<WeatherNowEntity.Alarm> mWarnings;
    private WeatherNowEntity weatherNowEntity;

    /**
     * Nests the entity under key "city" inside a bundle extra named "warning"; initParms reads
     * both keys back, so they must stay in step.
     */
    public static void startActivity(Context context, WeatherNowEntity weatherNowEntity){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("city",weatherNowEntity);
        intent.putExtra("warning",bundle);
        intent.setClass(context,WeatherWarningActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initParms(Bundle parms) {
        // Reads from the activity's own intent rather than parms, because the entity sits inside
        // the nested "warning" bundle. mWarnings stays null when there is no entity.
        weatherNowEntity = (WeatherNowEntity) getIntent().getBundleExtra("warning").get("city");
        if(weatherNowEntity!=null){
            mWarnings = weatherNowEntity.alarm;
        }

    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this);
        mLinearLayouManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The adapter starts with no data and receives the alarm list right after it is attached;
        // that list can be null.
        mAdapter = new WeatherWarningAdapter(this, null);
        mHoliday_listView.setLayoutManager(mLinearLayouManager);
        mHoliday_listView.setAdapter(mAdapter);
        mAdapter.setData(mWarnings);
        mIv_back.setOnClickListener(this);
        // Once an entity is present, its city and weather are used without further checks, so both
        // must be filled in by the caller.
        if(weatherNowEntity!=null){
            String location = weatherNowEntity.city.location;
            mTv_title.setText(location);
            WeatherTheme.getInstance().setImageViewBitmap(this,mWarning_bg,weatherNowEntity.weather.cond_code);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_weather_warning;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        // Only the back button is registered for clicks, and it just closes the screen.
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
