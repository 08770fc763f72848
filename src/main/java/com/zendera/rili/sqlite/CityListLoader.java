/*
 * Serves three cached lists of CityEntity, named sheng, shi and qu, for picking a place step by
 * step or by search. Each list is loaded lazily into a static field the first time it is needed.
 * The loader first tries a WeatherAllCityEntity cached in shared preferences and falls back to a
 * bundled JSON asset parsed by Gson. getShiList keeps the shi entries whose shengCn matches the
 * parent, getQuList keeps the qu entries whose shiCn matches, and quaryCityList does a substring
 * search over the qu list. Once a list is set it is never cleared here, so all callers share it
 * for the life of the process.
 */
package com.zendera.rili.sqlite;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.entity.WeatherAllCityEntity;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 初始化省广东,市深圳,区福田区的 列表,用于主界面城市选择
 */
public class CityListLoader {


    /**
     * Asset file names that getJson opens through the application context when no preference cache
     * is found.
     */
    public static final String SHENG_DATA = "sheng.json";
    public static final String QU_DATA = "qu.json";
    public static final String SHI_DATA = "shi.json";
    public static final String BUNDATA = "bundata";


    /**
     * These are static and null until first use, so they are shared by every caller. A list read
     * from preferences or from the assets is kept for the rest of the process.
     */
    private static List<CityEntity> mShengList;
    private static List<CityEntity> mQuList;
    private static List<CityEntity> mShiList;

    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance from any
     * thread.
     */
    private static volatile CityListLoader instance;

    private CityListLoader() {
    }

    public static CityListLoader getInstance() {
        if (instance == null) {
            synchronized (CityListLoader.class) {
                if (instance == null) {
                    instance = new CityListLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Takes the cached lists only when all three are non-null, so a partial cache is ignored
     * entirely and each list falls back to its asset. When the cache is used, one call fills all
     * three static lists at once. Any exception, such as getAllCity returning null, is swallowed,
     * which leaves the lists unchanged.
     */
    private void initCheckWithPreference() {
        try {
            Gson gson = new Gson();

            WeatherAllCityEntity dataCache = SharePreferenceUtils.getInstance().getAllCity();

            if (dataCache.sheng != null
                    && dataCache.shi != null
                    && dataCache.qu != null) {
                mShengList = dataCache.sheng;
                mShiList = dataCache.shi;
                mQuList = dataCache.qu;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads an asset line by line and joins the lines without separators. readLine drops line
     * endings, which JSON tolerates. InputStreamReader is built without a charset, so the platform
     * default is used for decoding. On IOException the stack trace is printed and whatever was
     * read so far is returned.
     */
    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Returns the shared cached list itself, not a copy, so a caller that changes it changes what
     * every later caller sees.
     */
    public List<CityEntity> getShengList() {

        if (mShengList == null) {
            initCheckWithPreference();
            if (mShengList == null) {
                LogUtils.debug("city", "未读到省的配置,取apk里面数据");
                String json = getJson(ZendeRaApplication.getInstance(), SHENG_DATA);
                // The anonymous TypeToken subclass keeps the generic type ArrayList<CityEntity>,
                // so Gson builds CityEntity elements instead of generic maps.
                Type listType = new TypeToken<ArrayList<CityEntity>>() {
                }.getType();
                Gson gson = new Gson();
                mShengList = gson.fromJson(json, listType);
            }else{
                LogUtils.debug("city", "缓存中读到省的配置");
            }
        }

        return mShengList;
    }


    /**
     * Builds a fresh list each call, keeping the shi entries whose shengCn equals the parent's, in
     * their original order. For example, with a parent shengCn of A and entries with shengCn A, B,
     * A, the first and third are returned. The parent must have a non-null shengCn.
     */
    public List<CityEntity> getShiList(CityEntity parent) {

        if (mShiList == null) {
            initCheckWithPreference();
            if (mShiList == null) {
                LogUtils.debug("city", "未读到市的配置,取apk里面数据");
                String json = getJson(ZendeRaApplication.getInstance(), SHI_DATA);
                Type listType = new TypeToken<ArrayList<CityEntity>>() {
                }.getType();

                Gson gson = new Gson();
                mShiList = gson.fromJson(json, listType);
            }else{
                LogUtils.debug("city", "缓存中读到市的配置");
            }
        }

        List<CityEntity> list = new ArrayList<>();
        for (int i = 0; i < mShiList.size(); i++) {
            CityEntity tempShi = mShiList.get(i);
            // The parent's value is on the left side of equals, so entries with a null shengCn
            // simply fail to match. A null in the parent throws NullPointerException.
            if (parent.getShengCn().equals(tempShi.getShengCn())) {
                list.add(tempShi);
            }
        }
        CustomLog.e("getShiList ="+list.size());
        return list;
    }

    /**
     * Works like getShiList one level down: it matches the parent's shiCn against each qu entry,
     * exactly and case-sensitively, and returns a new list.
     */
    public List<CityEntity> getQuList(CityEntity parent) {

        if (mQuList == null) {
            initCheckWithPreference();
            if (mQuList == null) {
                LogUtils.debug("city", "未读到区的配置,取apk里面数据");
                String json = getJson(ZendeRaApplication.getInstance(), QU_DATA);
                Type listType = new TypeToken<ArrayList<CityEntity>>() {
                }.getType();
                Gson gson = new Gson();
                mQuList = gson.fromJson(json, listType);
            }else{
                LogUtils.debug("city", "缓存中读到区的配置");
            }
        }

        List<CityEntity> list = new ArrayList<>();
        for (int i = 0; i < mQuList.size(); i++) {
            CityEntity tempQu = mQuList.get(i);
            if (parent.getShiCn().equals(tempQu.getShiCn())) {
                list.add(tempQu);
            }
        }
        return list;
    }


    /**
     * Loads the qu asset directly when the list is empty, without trying the preference cache. If
     * an earlier getter already filled mQuList from preferences, that cached list is searched
     * instead. Matching uses case-sensitive substring tests.
     */
    public List<CityEntity> quaryCityList(String quaryCiytKey) {
        if (mQuList == null) {
            String json = getJson(ZendeRaApplication.getInstance(), QU_DATA);
            Type listType = new TypeToken<ArrayList<CityEntity>>() {
            }.getType();
            Gson gson = new Gson();
            mQuList = gson.fromJson(json, listType);
        }

        List<CityEntity> list = new ArrayList<>();
        for (int i = 0; i < mQuList.size(); i++) {
            CityEntity tempQu = mQuList.get(i);
            //搜索全放到了区列表里面,quaryCiytKey只要包含区列表的 其中一项即可
            if (tempQu.getAreaName() != null && tempQu.getAreaName().contains(quaryCiytKey)) {
                list.add(tempQu);
            } else if (tempQu.getShiCn() != null && tempQu.getShiCn().contains(quaryCiytKey)) {
                list.add(tempQu);
            } else if (tempQu.getShengCn() != null && tempQu.getShengCn().contains(quaryCiytKey)) {
                list.add(tempQu);
            }
        }

        return list;
    }


}
