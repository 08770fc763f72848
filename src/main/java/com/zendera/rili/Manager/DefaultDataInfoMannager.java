/*
 * Builds the short list of home-screen tool entries, either by filtering a server list by login
 * state or by supplying a fixed fallback set. Both methods keep entries whose showlevel is 2 when
 * the user is logged in and 1 otherwise, and cut a filtered list to four entries.
 * convertHomeToolList also puts a local 吉日查询 entry first, and for a null or empty input it returns
 * a hard-coded set that depends on login state. checkHomeTools filters the same way without the
 * extra entry and has its own fallback sets. Login state is read from UserInfoManager at call
 * time.
 */
package com.zendera.rili.Manager;

import com.zendera.rili.R;
import com.zendera.rili.entity.HomeToolEntity;

import java.util.ArrayList;
import java.util.List;

public class DefaultDataInfoMannager {
    /**
     * Eagerly built shared instance. The class holds no other state, so results depend only on the
     * argument and the current login state.
     */
    private static DefaultDataInfoMannager mannager = new DefaultDataInfoMannager();

    protected DefaultDataInfoMannager() {
    }

    public static DefaultDataInfoMannager getInstance() {
        return mannager;
    }

    /**
     * Example: logged in, with a server list whose showlevels are 2,1,2,2,2,2. Filtering keeps
     * five entries, and 吉日查询 is inserted at index 0 to make six. The result is the first four:
     * 吉日查询 plus the first three showlevel-2 entries.
     */
    public List<HomeToolEntity> convertHomeToolList(List<HomeToolEntity> list) {
        List<HomeToolEntity> rltList = null;
        if (list != null && list.size() != 0) {
            rltList = new ArrayList<>();
            // Read once before the loop, so every entry is judged against the same login state.
            boolean isLogin = UserInfoManager.getInstance().isLogin();
            for (HomeToolEntity info : list) {
                if (isLogin) {
                    if (info.showlevel == 2) {
                        rltList.add(info);
                    }
                } else {
                    if (info.showlevel == 1) {
                        rltList.add(info);
                    }
                }
            }
            // Added after filtering, so the showlevel check never drops it. Inserting it at the
            // front keeps the four-entry cut below from removing it. It uses a local mipmap icon,
            // with empty icon and link strings.
            HomeToolEntity jrcx = new HomeToolEntity();
            jrcx.icon = "";
            jrcx.link = "";
            jrcx.order = 0;
            jrcx.resId = R.mipmap.wnl_icon_jrcx;
            jrcx.title = "吉日查询";
            rltList.add(0, jrcx);

            if (rltList.size() > 4) {
                // subList returns a view backed by the longer list, not a copy.
                rltList = rltList.subList(0, 4);
            }
        } else {
            // The fallback depends on login state. Logged-in users get 吉日查询, 许愿灯, 黄大仙灵签 and 每日美言
            // in that order. Logged-out users get 节假日 appended at the end instead of 许愿灯. Each
            // entry has a local mipmap icon, an empty icon string and order 0.
            if (UserInfoManager.getInstance().isLogin()) {
                if (list == null) {
                    rltList = new ArrayList<>();
                } else {
                    // A non-null empty input is reused, so the defaults below are appended to the
                    // caller's own list object.
                    rltList = list;
                }
                HomeToolEntity jrcx = new HomeToolEntity();
                jrcx.icon = "";
                jrcx.link = "";
                jrcx.order = 0;
                jrcx.resId = R.mipmap.wnl_icon_jrcx;
                jrcx.title = "吉日查询";
                rltList.add(jrcx);

                HomeToolEntity tool2 = new HomeToolEntity();
                tool2.icon = "";
                tool2.link = "jixiangrili://jump?type=4";
                tool2.order = 0;
                tool2.resId = R.mipmap.wnl_icon_xyd;
                tool2.title = "许愿灯";
                rltList.add(tool2);

                HomeToolEntity tool3 = new HomeToolEntity();
                tool3.icon = "";
                tool3.link = "jixiangrili://jump?type=3";
                tool3.order = 0;
                tool3.resId = R.mipmap.wnl_icon_hdx;
                tool3.title = "黄大仙灵签";
                rltList.add(tool3);

                HomeToolEntity tool4 = new HomeToolEntity();
                tool4.icon = "";
                tool4.link = "jixiangrili://jump?type=23";
                tool4.order = 0;
                tool4.resId = R.mipmap.wnl_icon_mrmy;
                tool4.title = "每日美言";
                rltList.add(tool4);
            } else {
                if (list == null) {
                    rltList = new ArrayList<>();
                } else {
                    rltList = list;
                }
                HomeToolEntity jrcx = new HomeToolEntity();
                jrcx.icon = "";
                jrcx.link = "";
                jrcx.order = 0;
                jrcx.resId = R.mipmap.wnl_icon_jrcx;
                jrcx.title = "吉日查询";
                rltList.add(jrcx);

                HomeToolEntity tool3 = new HomeToolEntity();
                tool3.icon = "";
                tool3.link = "jixiangrili://jump?type=3";
                tool3.order = 0;
                tool3.resId = R.mipmap.wnl_icon_hdx;
                tool3.title = "黄大仙灵签";
                rltList.add(tool3);

                HomeToolEntity tool4 = new HomeToolEntity();
                tool4.icon = "";
                tool4.link = "jixiangrili://jump?type=23";
                tool4.order = 0;
                tool4.resId = R.mipmap.wnl_icon_mrmy;
                tool4.title = "每日美言";
                rltList.add(tool4);

                HomeToolEntity jieri = new HomeToolEntity();
                jieri.icon = "";
                jieri.link = "jixiangrili://jump?type=9";
                jieri.order = 0;
                jieri.resId = R.mipmap.wnl_icon_jjr;
                jieri.title = "节假日";
                rltList.add(jieri);
            }
        }
        // Never returns null: every branch assigns a list before reaching here.
        return rltList;
    }

    /**
     * Uses the same showlevel filter and four-entry cut as convertHomeToolList but adds nothing in
     * front. A non-empty server list with no matching entries therefore gives an empty list, not
     * the defaults.
     */
    public List<HomeToolEntity> checkHomeTools(List<HomeToolEntity> list) {
        List<HomeToolEntity> rltList = null;
        if (list != null && list.size() != 0) {
            rltList = new ArrayList<>();
            boolean isLogin = UserInfoManager.getInstance().isLogin();
            for (HomeToolEntity info : list) {
                if (isLogin) {
                    if (info.showlevel == 2) {
                        rltList.add(info);
                    }
                } else {
                    if (info.showlevel == 1) {
                        rltList.add(info);
                    }
                }
            }
            if (rltList.size() > 4) {
                rltList = rltList.subList(0, 4);
            }

        } else {
            // A fresh list is made here, so unlike convertHomeToolList the caller's empty list is
            // left unchanged.
            rltList = new ArrayList<>();
            // Logged-in fallback: 黄大仙灵签, 点灯许愿, 迎神祈福, 金币任务. Logged-out fallback: 法定节假日, 天气, 择吉日,
            // 金币任务. Both end with the same 金币任务 entry using link type=13.
            if (UserInfoManager.getInstance().isLogin()) {
                HomeToolEntity huangdaxian, qifu, jiaoganqi;
                huangdaxian = new HomeToolEntity();
                huangdaxian.icon = "";
                huangdaxian.link = "jixiangrili://jump?type=3";
                huangdaxian.order = 0;
                huangdaxian.resId = R.mipmap.wnl_huangdaxian;
                huangdaxian.title = "黄大仙灵签";
                rltList.add(huangdaxian);

                HomeToolEntity shoutang = new HomeToolEntity();
                shoutang.icon = "";
                shoutang.link = "jixiangrili://jump?type=4";
                shoutang.order = 0;
                shoutang.resId = R.mipmap.wnl_wishing;
                shoutang.title = "点灯许愿";
                rltList.add(shoutang);

                qifu = new HomeToolEntity();
                qifu.icon = "";
                qifu.link = "jixiangrili://jump?type=27";
                qifu.order = 0;
                qifu.resId = R.mipmap.wnl_qifu;
                qifu.title = "迎神祈福";
                rltList.add(qifu);

                jiaoganqi = new HomeToolEntity();
                jiaoganqi.icon = "";
                jiaoganqi.link = "jixiangrili://jump?type=13";
                jiaoganqi.order = 0;
                jiaoganqi.resId = R.mipmap.wnl_goldcoins;
                jiaoganqi.title = "金币任务";
                rltList.add(jiaoganqi);
            } else {
                HomeToolEntity jiaoganqi, xuanze, jieri, shijiu;
                jieri = new HomeToolEntity();
                jieri.icon = "";
                jieri.link = "jixiangrili://jump?type=9";
                jieri.order = 0;
                jieri.resId = R.mipmap.wnl_jieri;
                jieri.title = "法定节假日";
                rltList.add(jieri);

                shijiu = new HomeToolEntity();
                shijiu.icon = "";
                shijiu.link = "jixiangrili://jump?type=11";
                shijiu.order = 0;
                shijiu.resId = R.mipmap.wnl_weather_tool;
                shijiu.title = "天气";
                rltList.add(shijiu);

                xuanze = new HomeToolEntity();
                xuanze.icon = "";
                xuanze.link = "jixiangrili://jump?type=10";
                xuanze.order = 0;
                xuanze.resId = R.mipmap.pop_icon_jr;
                xuanze.title = "择吉日";
                rltList.add(xuanze);

                jiaoganqi = new HomeToolEntity();
                jiaoganqi.icon = "";
                jiaoganqi.link = "jixiangrili://jump?type=13";
                jiaoganqi.order = 0;
                jiaoganqi.resId = R.mipmap.wnl_goldcoins;
                jiaoganqi.title = "金币任务";
                rltList.add(jiaoganqi);
            }
        }
        // Never null: both branches return a list, possibly empty when filtering matched nothing.
        return rltList;
    }
}
