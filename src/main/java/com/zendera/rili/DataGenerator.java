/*
 * Supplies the data for the home screen's bottom tabs. Five parallel arrays, indexed 0 to 4
 * (calendar, almanac, blessing, weather, me), hold the icons, titles and theme keys. The blessing
 * and weather tabs can be switched off in the global config, so translateIndex maps a visible tab
 * position to its slot in those arrays, and getTabView uses that mapping to build each tab.
 * getFragments sizes the fragment array from the same two switches, so both must agree on how many
 * tabs exist.
 */
package com.zendera.rili;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.ThemeManager;
import com.zendera.rili.entity.ThemeEntity;
import com.zendera.rili.ui.base.BaseFragment;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.widget.TabImageView;

import java.util.Calendar;

public class DataGenerator {
    public static final int[] mTabRes = new int[]{R.mipmap.tabbar_icon_wnl_normal, R.mipmap.tabbar_icon_hl_normal, R.mipmap.tabbar_icon_blessing_normal, R.mipmap.tabbar_icon_tq_normal, R.mipmap.tabbar_icon_me_normal};
    public static final int[] mTabResPressed = new int[]{R.mipmap.tabbar_icon_wnl_selected, R.mipmap.tabbar_icon_hl_selected, R.mipmap.tabbar_icon_blessing_selected, R.mipmap.tabbar_icon_tq_selected, R.mipmap.tabbar_icon_me_selected};
    public static final String[] mTabTitle = new String[]{"万年历", "黄历", "祈福", "天气", "我的"};
    public static final String[] mTabType = new String[]{"wannianli", "huangli", "qifu", "weather", "gongju"};

    /**
     * Created on the first getFragments call and reused afterwards, so its length is not
     * recomputed if the config switches change later.
     */
    private BaseFragment[] mDefaultFragment;

    public BaseFragment[] getFragments(String the_date, boolean is_fresh, FragmentManager supportFragmentManager) {
        if (mDefaultFragment == null) {
            // Three tabs are always present and each enabled optional tab adds one, so the length
            // is 3, 4 or 5.
            int size = 3;
            if (GlobalConfigManager.getInstance().TabWeatherOpen()) {//天气
                size++;
            }
            if (GlobalConfigManager.getInstance().QifoOpen()) {//祈福
                size++;
            }
            mDefaultFragment = new BaseFragment[size];
            CustomLog.e("当前界面size=== " + size);
        }
        return mDefaultFragment;
    }

    //天气模块不显示后，下标变化
    public static int translateIndex(int position) {
        int newIndex = position;
        // When both optional tabs are on, positions match the arrays one to one, and positions 0
        // and 1 are never shifted. For example, with blessing off and weather on, position 2
        // becomes 3 (weather) and position 3 becomes 4 (me); with both off, position 2 becomes 4.
        if (!(GlobalConfigManager.getInstance().QifoOpen() && GlobalConfigManager.getInstance().TabWeatherOpen())) {
            if (position == 2) {//祈福
                if (!GlobalConfigManager.getInstance().QifoOpen()) {
                    newIndex = GlobalConfigManager.getInstance().TabWeatherOpen() ? 3 : 4;
                }
            } else if (position == 3) {//天气
                // Inside this branch at most one optional tab is on; if one is, there are four
                // tabs and position 3 is the last one, so it maps to the me slot.
                if (GlobalConfigManager.getInstance().QifoOpen() || GlobalConfigManager.getInstance().TabWeatherOpen()) {
                    newIndex = 4;
                }
            }
        }
        return newIndex;
    }

    public static View getTabView(Context context, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_tab_item, null);
        TabImageView tabImage = (TabImageView) view.findViewById(R.id.tab_content_image);
        TextView tabText = (TextView) view.findViewById(R.id.tab_content_text);
        int mT[] = DataGenerator.mTabRes;
        int mTP[] = DataGenerator.mTabResPressed;
        String mTitle[] = DataGenerator.mTabTitle;
        int newIndex = translateIndex(position);
        Log.d("mmm", "position:" + position + " newIndex:" + newIndex);
        // Position 0, the calendar tab, is drawn as the selected tab with today's day of the month
        // on its icon, using the theme's current image and color, or the pressed icon when there
        // is no theme entry.
        if (position == 0) {
            tabImage.setText("" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            ThemeEntity.Theme current = ThemeManager.getInstance().getThemeEntity(mTabType[0]);
            if (current != null) {
                tabImage.setSrcBitmap(current.currentimg, current.currentBitmap);
                tabText.setTextColor(Color.parseColor(current.currentcolor));
            } else {
                tabImage.setImageResource(mTP[position]);
                tabText.setTextColor(context.getResources().getColor(R.color.color_c94636));
            }
            tabImage.selected(true);
        } else {
            ThemeEntity.Theme current = ThemeManager.getInstance().getThemeEntity(mTabType[newIndex]);
            if (current != null) {
                tabImage.setSrcBitmap(current.defaultimg, current.defaultBitmap);
                tabText.setTextColor(Color.parseColor(current.defaultcolor));
            } else {
                tabImage.setImageResource(mT[newIndex]);
                tabText.setTextColor(context.getResources().getColor(R.color.color_666666));
            }
            tabImage.selected(false);
        }
        tabText.setText(mTitle[newIndex]);
        return view;
    }
}
