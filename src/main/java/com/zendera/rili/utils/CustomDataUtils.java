/*
 * Loads bundled JSON assets through CityListLoader.getJson and parses them with Gson. Share
 * channel lists are re-read on every call, stored in static lists and given drawable ids from
 * their id or mid values. The constellation list is parsed once, reordered to start at the entry
 * covering today's date, and cached in mConstellationEntities, which later calls return directly.
 */
package com.zendera.rili.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.ConstellationEntity;
import com.zendera.rili.entity.ShareOrMoreChannelEntity;
import com.zendera.rili.net.ResponseDateT;
import com.zendera.rili.sqlite.CityListLoader;
import com.zendera.rili.widget.ShareMore.ShareOrMoreEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomDataUtils {
    private static String TAG = "CustomDataUtils";
    public static List<ConstellationEntity> mConstellationEntities;
    private static List<ShareOrMoreEntity> moreEntityList = new ArrayList<>(10);
    private static String FILE_NAME_SHARE = "sharechannel.json";
    private static String FILE_NAME_CODE_SHARE = "sharecodechannel.json";
    private static String FILE_NAME_CONSTELLATION = "constellation.json";
    private static String FILE_NAME_MORE = "more.json";
    /**
     * Indexed by share entity id minus one, so id 1 maps to the first icon and id 6 to the copy
     * icon.
     */
    private static int[] resIds = new int[]{R.mipmap.icon_share_wechat_friend, R.mipmap.icon_share_wechat,
            R.mipmap.icon_share_qq, R.mipmap.icon_share_qqzone, R.mipmap.icon_share_sina, R.mipmap.icon_share_copy};
    private static List<ShareOrMoreEntity> shareEntityList = new ArrayList<>(6);
    private static List<ShareOrMoreEntity> sharecodeEntityList = new ArrayList<>();

    /**
     * Each call re-reads sharechannel.json and replaces shareEntityList; if parsing yields null,
     * the previous list (initially empty) is returned.
     */
    public static List<ShareOrMoreEntity> getShareEntityList() {

        String json = getAssetsFileString(FILE_NAME_SHARE);
        Gson gson = new Gson();
        ResponseDateT<ShareOrMoreChannelEntity> responseDateT = gson.fromJson(json, new TypeToken<ResponseDateT<ShareOrMoreChannelEntity>>() {
        }.getType());
        if (responseDateT != null) {

            // The outer ResponseDateT wraps a channel entity whose own getData() holds the entity
            // list.
            shareEntityList = responseDateT.getData().getData();
            for (int i = 0; i < shareEntityList.size(); i++) {
                ShareOrMoreEntity entity = shareEntityList.get(i);
                CustomLog.e(TAG, entity.toString());
                // With six icons, ids 1 to 6 pass; for example, id 3 reads resIds[2]. Id 7 gets
                // the download icon, and higher ids keep whatever resId they already had.
                if (resIds.length > entity.getId() - 1) {
                    entity.setResId(resIds[entity.getId() - 1]);

                } else {
                    if (entity.getId() == 7) {
                        entity.setResId(R.mipmap.icon_share_download_btn);
                    }

                }
                CustomLog.e(TAG, entity.toString());
            }

        }

        return shareEntityList;
    }

    /**
     * Works like getShareEntityList but reads sharecodechannel.json and picks icons by mid rather
     * than id.
     */
    public static List<ShareOrMoreEntity> getShareCodeEntityList() {

        String json = getAssetsFileString(FILE_NAME_CODE_SHARE);
        Gson gson = new Gson();
        ResponseDateT<ShareOrMoreChannelEntity> responseDateT = gson.fromJson(json, new TypeToken<ResponseDateT<ShareOrMoreChannelEntity>>() {
        }.getType());
        if (responseDateT != null) {

            sharecodeEntityList = responseDateT.getData().getData();
            for (int i = 0; i < sharecodeEntityList.size(); i++) {
                ShareOrMoreEntity entity = sharecodeEntityList.get(i);
                // Only mid 2, 3 and 5 get an icon; any other mid keeps its existing resId.
                if (entity.getMid() == 2) {
                    entity.setResId( R.mipmap.icon_share_wechat);
                } else if (entity.getMid() == 3) {
                    entity.setResId( R.mipmap.icon_share_qq);
                } else if (entity.getMid() == 5) {
                    entity.setResId( R.mipmap.icon_share_sina);
                }
            }

        }

        return sharecodeEntityList;
    }

    /**
     * Generic single-method callback carrying one value of type T.
     */
    public interface CallBack<T> {
        public void callBack(T entity);
    }

    /**
     * Reads an asset file as a string using the application instance as context.
     */
    public static String getAssetsFileString(String fileName) {
        return CityListLoader.getJson(ZendeRaApplication.getInstance(), fileName);
    }

    /**
     * A non-null cached list is returned without re-reading the asset, so the date ordering
     * reflects the day of the first successful call.
     */
    public static List<ConstellationEntity> getStartData() {
        if (mConstellationEntities != null) return mConstellationEntities;
        try {
            String data = CustomDataUtils.getAssetsFileString(FILE_NAME_CONSTELLATION);
            Gson gson = new Gson();
            List<ConstellationEntity> list = gson.fromJson(data,
                    new TypeToken<List<ConstellationEntity>>() {
                    }.getType());
            if (list != null) {
                mConstellationEntities = new ArrayList<>(list.size());
                boolean isFound = false;
                int maxPoint = 0;
                int maxPointBefor = 0;

                // Start from the current constellation, then wrap around to the ones before it
                for (int i = 0; i < list.size(); i++) {
                    ConstellationEntity constella = list.get(i);
                    if (constella != null) {
                        // Dates are "month/day" strings; splitting on "/" gives the month at index
                        // 0 and the day at index 1.
                        String[] startTime = constella.startTime.split("[/]");
                        String[] endTime = constella.endTime.split("[/]");
                        int startM = Integer.parseInt(startTime[0]);
                        int startD = Integer.parseInt(startTime[1]);
                        int endM = Integer.parseInt(endTime[0]);
                        int endD = Integer.parseInt(endTime[1]);

                        Calendar cal = Calendar.getInstance();
                        int month = cal.get(Calendar.MONTH) + 1;
                        int day = cal.get(Calendar.DAY_OF_MONTH);
                        // Example: start 3/21, end 4/19, today April 10: the month equals endM and
                        // 10 <= 19, so it matches. A range like 12/22 to 1/19 matches only through
                        // the two equal-month clauses.
                        if ((month > startM && month < endM)
                                || (month == startM && day >= startD)
                                || (month == endM && day <= endD)) {
                            mConstellationEntities.add(constella);
                            maxPoint = i;
                            isFound = true;
                        } else {
                            // Once a match is found, it and every later entry are appended in
                            // order; maxPoint holds the index of the last match.
                            if (isFound) {
                                mConstellationEntities.add(constella);

                            }
                        }
                    }
                }

                // maxPointBefor stays 0, so this tests maxPoint > 0. Example: 12 entries with a
                // match at index 3 give [3..11] followed by [0..2]. With no match the cached list
                // stays empty.
                if (maxPoint + maxPointBefor > 0) {
                    mConstellationEntities.addAll(list.subList(0, maxPointBefor + maxPoint));
                }


            }
        } catch (Exception e) {
            // On a parse or format error, null is returned; mConstellationEntities may already
            // have been assigned, and later calls return whatever it holds.
            CustomLog.e("获取星座信息="+e.getMessage());
            return null;
        }
        CustomLog.e("获取星座信息="+mConstellationEntities);
        return mConstellationEntities;
    }


}
