/*
 * Turns each server request of the app into one static call: the method builds a Retrofit Call
 * from the NetWorkConfig that NetWorkEngine.api() returns, reads the current user id and shown
 * city id at call time, and queues it through send, which swaps a null callback for a do-nothing
 * one. Most methods pass the caller's callback straight through. A few (pop-up config, coin
 * config, festival data, lamp config) handle the reply themselves and keep it in preferences or in
 * a static field for later readers. The only state held in the class is that cached lamp config.
 * sendStatices alone goes to the OkHttp client directly.
 */
package com.zendera.rili.Manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.constant.CoinType;
import com.zendera.rili.entity.AccountInfoEntity;
import com.zendera.rili.entity.AddCoinEntity;
import com.zendera.rili.entity.AddDigestEntity;
import com.zendera.rili.entity.AddGongPinEntity;
import com.zendera.rili.entity.AddShenWishEntity;
import com.zendera.rili.entity.AlmanacGoodsEntity;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.BaseToolEntity;
import com.zendera.rili.entity.CityIdEntity;
import com.zendera.rili.entity.CoinConfigEntity;
import com.zendera.rili.entity.CoinEntity;
import com.zendera.rili.entity.CoinRechanngeEntity;
import com.zendera.rili.entity.CollectEntity;
import com.zendera.rili.entity.CollectInfoEntity;
import com.zendera.rili.entity.ConfigEntity;
import com.zendera.rili.entity.CreateFeedbackResponseEntity;
import com.zendera.rili.entity.DayFortuneEntity;
import com.zendera.rili.entity.DelGodWishEntity;
import com.zendera.rili.entity.DigestAllEntity;
import com.zendera.rili.entity.DigestCommentEntity;
import com.zendera.rili.entity.DigestCommentListEntity;
import com.zendera.rili.entity.DigestDetailEntity;
import com.zendera.rili.entity.DigestMarkEntity;
import com.zendera.rili.entity.DownloadAppEntity;
import com.zendera.rili.entity.DreamContentEntity;
import com.zendera.rili.entity.ExchangeInfoEntity;
import com.zendera.rili.entity.ExchangeListEntity;
import com.zendera.rili.entity.FeedbackTipEntity;
import com.zendera.rili.entity.FestivalEntity;
import com.zendera.rili.entity.FoMusicAlbumEntity;
import com.zendera.rili.entity.FoMusicAlbumListEntity;
import com.zendera.rili.entity.FoMusicEntity;
import com.zendera.rili.entity.GodRankEntity;
import com.zendera.rili.entity.GongPinEntity;
import com.zendera.rili.entity.GongdeEntity;
import com.zendera.rili.entity.GongdeHistoryEntity;
import com.zendera.rili.entity.GongdeUserInfoEntity;
import com.zendera.rili.entity.HealthInfoEntity;
import com.zendera.rili.entity.HomeNoticeEntity;
import com.zendera.rili.entity.InvitationDataEntity;
import com.zendera.rili.entity.InvitationTaskEntity;
import com.zendera.rili.entity.InviteConfirmEntity;
import com.zendera.rili.entity.InviteEntryEntity;
import com.zendera.rili.entity.InviteInfoEntity;
import com.zendera.rili.entity.InviteShareEntity;
import com.zendera.rili.entity.JXADGuideEntity;
import com.zendera.rili.entity.JokeEntity;
import com.zendera.rili.entity.LeaveMessagesEntity;
import com.zendera.rili.entity.LegalCalendarEntity;
import com.zendera.rili.entity.LightInfoEntity;
import com.zendera.rili.entity.LightRankListEntity;
import com.zendera.rili.entity.LightRawEntity;
import com.zendera.rili.entity.LogoutEntity;
import com.zendera.rili.entity.MainNoticeEntity;
import com.zendera.rili.entity.MinutelyEntity;
import com.zendera.rili.entity.MusicAlbumCollectEntity;
import com.zendera.rili.entity.MusicCollectEntity;
import com.zendera.rili.entity.MyGodWishEntity;
import com.zendera.rili.entity.MyLightALLEntity;
import com.zendera.rili.entity.MyQiYuanEntity;
import com.zendera.rili.entity.MyToolsEntity;
import com.zendera.rili.entity.MyWishEntity;
import com.zendera.rili.entity.NoticeEntity;
import com.zendera.rili.entity.NoticeNormalEntity;
import com.zendera.rili.entity.NoticeQifuEntity;
import com.zendera.rili.entity.OutPopConfigEntity;
import com.zendera.rili.entity.PersonalAdEntity;
import com.zendera.rili.entity.PersonalRecommendEntity;
import com.zendera.rili.entity.PhotoDataEntity;
import com.zendera.rili.entity.PreOrderEntity;
import com.zendera.rili.entity.QiYuanPaomadengEntity;
import com.zendera.rili.entity.QiYuanSlideBaseEntity;
import com.zendera.rili.entity.QianContentEntity;
import com.zendera.rili.entity.QianIndexEntity;
import com.zendera.rili.entity.RecommendEntity;
import com.zendera.rili.entity.RemindUploadIdentifyEntity;
import com.zendera.rili.entity.ResourceZipEntity;
import com.zendera.rili.entity.SearchCitiyEntity;
import com.zendera.rili.entity.ShenInfoEntity;
import com.zendera.rili.entity.ShenStatusChangeEntity;
import com.zendera.rili.entity.ShenUserRankEntity;
import com.zendera.rili.entity.ShenWishCenterEntity;
import com.zendera.rili.entity.SignEntity;
import com.zendera.rili.entity.StartAdSspConfigEntity;
import com.zendera.rili.entity.StartConfigEntity;
import com.zendera.rili.entity.TabScreenEntity;
import com.zendera.rili.entity.TaskEntity;
import com.zendera.rili.entity.ThemeEntity;
import com.zendera.rili.entity.ToolItemEntity;
import com.zendera.rili.entity.UpdateInfoEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.entity.VercodeEntity;
import com.zendera.rili.entity.VideoAddOilEntity;
import com.zendera.rili.entity.VipPriceEntity;
import com.zendera.rili.entity.VipValueEntity;
import com.zendera.rili.entity.WeatherAllCityEntity;
import com.zendera.rili.entity.WeatherFeedbackListEntity;
import com.zendera.rili.entity.WeatherShareTextEntity;
import com.zendera.rili.entity.WeekFortuneEntity;
import com.zendera.rili.entity.WeekFortuneNewEntity;
import com.zendera.rili.entity.WishEntity;
import com.zendera.rili.entity.XuyaundeConfigEntity;
import com.zendera.rili.entity.ZeJiEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.net.NetWorkConfig;
import com.zendera.rili.net.NetWorkEngine;
import com.zendera.rili.net.OkHttpClientManager;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.sqlite.TempCityEntity;
import com.zendera.rili.utils.CustomUtils;
import com.zendera.rili.utils.Tools;

import java.io.File;
import java.util.List;

import cn.aigestudio.datepicker.entities.FestivalData;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's API layer. Each method sends one request of NetWorkConfig through NetWorkEngine.api();
 * the client's interceptors add the common parameters, the userid and the token. Retrofit hands
 * the reply (or the failure) to the caller's callback on the main thread.
 */
public class ConsultationManager {

    /**
     * Written only by a successful getXuyuandeConfig reply and never cleared here, so after one
     * good load it keeps that config even if later loads fail.
     */
    private static XuyaundeConfigEntity mXuyuandeConfig;

    /**
     * Called only after a reply with err 0 and non-null data has been cached; an error reply or a
     * network failure calls nothing, so a caller waiting on it gets no signal.
     */
    public interface OnLoadXuyuanConfigListener {
        void loadSucess();
    }

    /**
     * getHolidayData calls exactly one of these two methods for each reply or failure it receives,
     * so a screen can end its loading state in either.
     */
    public interface HolidayDataListener {
        /**
         * Receives the festival items that were just put into the holiday preferences together
         * with their new version.
         */
        void dataUpdated(FestivalData entity);

        /**
         * Called alike for an error reply, missing data or items, a version not newer than the
         * stored one, and a network failure.
         */
        void DataNoUpdated();
    }

    /**
     * For the calls whose caller wants no reply.
     */
    private static final Callback NO_REPLY = new Callback() {
        // Both outcomes are dropped, so a failed fire-and-forget request leaves no trace; being a
        // raw Callback, it fits a Call of any response type.
        @Override
        public void onResponse(Call call, Response response) {
        }

        @Override
        public void onFailure(Call call, Throwable t) {
        }
    };

    /**
     * Fetched on every call rather than kept in a field, so whichever NetWorkConfig the engine
     * returns at that moment is used.
     */
    private static NetWorkConfig api() {
        return NetWorkEngine.api();
    }

    /**
     * Retrofit's enqueue does not accept a null callback, so callers that want no reply pass null
     * and get NO_REPLY instead. With raw Call and Callback types the compiler does not check that
     * the callback's body type matches the request's; each public method's signature is what keeps
     * the two paired.
     */
    private static void send(Call call, Callback callback) {
        call.enqueue(callback != null ? callback : NO_REPLY);
    }

    /**
     * The logged-in user's id, or null (left out of the request) when nobody is logged in.
     */
    private static String uid() {
        // Read again on each request, so a call made right after the user changes already sends
        // the new id.
        UserInfoEntity user = UserInfoManager.getInstance().getUserInfo();
        return user != null ? user.getUserid() : null;
    }

    /**
     * City id of the weather city shown, or null when none is known yet.
     */
    private static String cityId() {
        // Uses the area code of the city the weather home currently shows, read at call time.
        TempCityEntity city = WeatherHomeManager.getInstance().getShowCityEnntity();
        return city != null ? city.areaCode : null;
    }

    /**
     * Seconds since the epoch as a decimal string, truncated by integer division: 12,999 ms gives
     * "12".
     */
    private static String time() {
        return System.currentTimeMillis() / 1000 + "";
    }

    // ---- start-up, config, ads, upgrade

    /**
     * refresh is true when a push says the config changed; a launch (false) also reports the app's
     * open counts.
     */
    public static void getStartConfig(boolean refresh, Ku6NetWorkCallBack<BaseEntity<StartConfigEntity>> callBack) {
        // A refresh sends only the timestamp; a launch uses the overload that also carries the
        // total and today's open counts.
        send(refresh ? api().getStartConfig(time())
                : api().getStartConfig(time(), openCount(), dayOpenCount()), callBack);
    }

    /**
     * Sends the same timestamp and two open counts as a launch start-config request.
     */
    public static void getSSPConfig(Ku6NetWorkCallBack<BaseEntity<StartAdSspConfigEntity>> callBack) {
        send(api().getSSPConfig(time(), openCount(), dayOpenCount()), callBack);
    }

    /**
     * The app's start counts that Splash keeps (Tools.getOpenAppNumber, getDayOpenAppNumber).
     */
    private static int openCount() {
        // Negative stored values are clamped, so the server never receives a count below zero; a
        // stored -1, for example, is sent as 0.
        return Math.max(SharePreferenceUtils.getInstance().getConfig(SharePreferenceUtils.CONFIG_OPEN_APP_NUMBER), 0);
    }

    private static int dayOpenCount() {
        SharePreferenceUtils sp = SharePreferenceUtils.getInstance();
        // Today's counter only counts when it was stored under today's day tag; a count left from
        // an earlier day is sent as 0 instead of being carried over.
        return Tools.getTodayTag().equals(sp.getStringData(SharePreferenceUtils.CONFIG_OPEN_APP_DAY_TIME, ""))
                ? Math.max(sp.getConfig(SharePreferenceUtils.CONFIG_OPEN_APP_DAY_NUMBER), 0) : 0;
    }

    /**
     * Stores the pop-up window config for the screens that read it.
     */
    public static void getWindowOutPopSdkConfig() {
        // The reply is handled here, not by a caller; only err 0 with data present overwrites the
        // stored JSON, so an error or a failure keeps the previous config.
        send(api().getWindowOutPopSdkConfig(), new Ku6NetWorkCallBack<BaseEntity<OutPopConfigEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<OutPopConfigEntity>> call, BaseEntity<OutPopConfigEntity> body) {
                if (body.getErr() == 0 && body.getData() != null) {
                    // Serialized with Gson under "out_pop_config"; readers must parse it back with
                    // the same entity fields.
                    SharePreferenceUtils.getInstance().putStringConfig("out_pop_config", new Gson().toJson(body.getData()));
                }
            }

            @Override
            public void onFail(Call<BaseEntity<OutPopConfigEntity>> call, Object obj) {
            }
        });
    }

    /**
     * Fire-and-forget: the null callback becomes NO_REPLY, so a failed upload is neither retried
     * nor reported.
     */
    public static void uploadPushId(String jpush, String mpush, String wifipushid) {
        send(api().uploadJPush(jpush, mpush, wifipushid), null);
    }

    public static void getConfigThemeInfo(Ku6NetWorkCallBack<BaseEntity<ThemeEntity>> callBack) {
        send(api().getConfigThemeInfo(), callBack);
    }

    /**
     * Unlike most methods, the callback comes first here; type is the only argument sent.
     */
    public static void getResourceBg(Ku6NetWorkCallBack<BaseEntity<ResourceZipEntity>> callBack, String type) {
        send(api().getResourceBg(type), callBack);
    }

    public static void getHomeNotice(Ku6NetWorkCallBack<BaseEntity<HomeNoticeEntity>> callBack) {
        // Either id may be null when no user is logged in or no weather city is known yet.
        send(api().getHomeNotice(uid(), cityId()), callBack);
    }

    public static void getUpdateInfo(Ku6NetWorkCallBack<BaseEntity<UpdateInfoEntity>> callBack) {
        // Reports the installed app version and the channel read from the Application object.
        send(api().getUpdateInfo(CustomUtils.getAppVersion(ZendeRaApplication.getInstance()),
                ZendeRaApplication.getInstance().getChannel()), callBack);
    }

    /**
     * The check the user asks for in the settings.
     */
    public static void getClickUpdateInfo(Ku6NetWorkCallBack<BaseEntity<UpdateInfoEntity>> callBack) {
        // Same request as getUpdateInfo plus the extra "click" argument, which is the only thing
        // telling the two checks apart.
        send(api().getUpdateInfo(CustomUtils.getAppVersion(ZendeRaApplication.getInstance()),
                ZendeRaApplication.getInstance().getChannel(), "click"), callBack);
    }

    public static void getTableScreen(Ku6NetWorkCallBack<BaseEntity<TabScreenEntity>> callBack, String type) {
        // type goes before the current user in the request.
        send(api().getTableScreen(type, uid()), callBack);
    }

    public static void downloadAppList(Ku6NetWorkCallBack<BaseEntity<List<DownloadAppEntity>>> callBack) {
        send(api().downloadAppList(), callBack);
    }

    public static void getHotToolsNew(Ku6NetWorkCallBack<BaseEntity<List<ToolItemEntity>>> callBack) {
        send(api().getHotToolsNew(), callBack);
    }

    public static void getToolsNew(Ku6NetWorkCallBack<BaseEntity<MyToolsEntity>> callBack) {
        send(api().getToolsNew(), callBack);
    }

    public static void get_enabled_personalized_ad(Ku6NetWorkCallBack<BaseEntity<PersonalAdEntity>> callBack) {
        send(api().get_enabled_personalized_ad(), callBack);
    }

    public static void set_enabled_personalized_ad(int enabled, Ku6NetWorkCallBack<?> callBack) {
        // The wildcard callback accepts any body type, so the compiler cannot check it against the
        // request.
        send(api().set_enabled_personalized_ad(enabled), callBack);
    }

    public static void get_enabled_personalized_recommendation(Ku6NetWorkCallBack<BaseEntity<PersonalRecommendEntity>> callBack) {
        send(api().get_enabled_personalized_recommendation(), callBack);
    }

    public static void set_enabled_personalized_recommendation(int enabled, Ku6NetWorkCallBack<BaseEntity<PersonalRecommendEntity>> callBack) {
        send(api().set_enabled_personalized_recommendation(enabled), callBack);
    }

    /**
     * Sends a feed's tracking URL as it is.
     */
    public static void sendStatices(String url, okhttp3.Callback callback) {
        // Bypasses NetWorkConfig and send, so a null callback is not replaced by NO_REPLY. OkHttp
        // runs this callback on its own worker thread, not the main thread, so UI work inside it
        // must be posted back.
        OkHttpClientManager.getInstance().newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    // ---- notices

    public static void getMainNotice(Ku6NetWorkCallBack<BaseEntity<MainNoticeEntity>> callBack) {
        // Sends the same user and city ids as getHomeNotice, to a different endpoint.
        send(api().getMainNotice(uid(), cityId()), callBack);
    }

    public static void getAnnouncemenntNotice(Ku6NetWorkCallBack<BaseEntity<List<NoticeEntity>>> callBack) {
        send(api().getAnnouncemenntNotice(uid()), callBack);
    }

    public static void getSysNotice(Ku6NetWorkCallBack<BaseEntity<List<NoticeEntity>>> callBack) {
        send(api().getSysNotice(uid()), callBack);
    }

    public static void getOrderNotice(Ku6NetWorkCallBack<BaseEntity<List<NoticeEntity>>> callBack) {
        send(api().getOrderNotice(uid()), callBack);
    }

    public static void getQiFunotice(Ku6NetWorkCallBack<BaseEntity<NoticeQifuEntity>> callBack) {
        send(api().getQiFunotice(uid()), callBack);
    }

    public static void getNormalNotice(String type, int page, Ku6NetWorkCallBack<BaseEntity<NoticeNormalEntity>> callBack) {
        // Pages through one notice type for the current user; page is sent unchanged, so the
        // caller decides whether counting starts at 0 or 1.
        send(api().getNormalNotice(uid(), type, page), callBack);
    }

    public static void upLoadReadNotice(String type, Ku6NetWorkCallBack<BaseEntity> callBack) {
        // Unlike the list calls, only the type goes into this request; no user id is passed
        // explicitly.
        send(api().upLoadReadNotice(type), callBack);
    }

    public static void getTaskNotice(String action, Ku6NetWorkCallBack<BaseEntity<List<String>>> callBack) {
        send(api().getTaskNotice(action), callBack);
    }

    // ---- home, holidays, tools, photos

    /**
     * Asks for festival data newer than the stored version; newer data is stored where
     * FestivalUtils reads it ("holiday_info" in the "holiday" file).
     */
    public static void getHolidayData(Context context, final HolidayDataListener listener) {
        // Opened from the caller's Context under the holiday file name, so the items and their
        // version are read and written in the same file.
        final SharedPreferences sp = context.getSharedPreferences(SharePreferenceUtils.NAME_HOLIDAY_INFO, Context.MODE_PRIVATE);
        // 0 when nothing has been stored, so the first request asks with version "0" and any
        // positive server version counts as newer.
        final long version = sp.getLong(SharePreferenceUtils.KEY_HOLIDAY_INFO_VERSION, 0);
        send(api().getHolidayData(version + "", cityId()), new Ku6NetWorkCallBack<BaseEntity<FestivalEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<FestivalEntity>> call, BaseEntity<FestivalEntity> body) {
                FestivalEntity data = body.getData();
                // A strictly greater version is needed: with stored version 5, a reply at 5 calls
                // DataNoUpdated, while a reply at 6 stores the items and version 6. The compared
                // version is the one read before the request was sent.
                if (body.getErr() == 0 && data != null && data.items != null && data.version > version) {
                    // Items and version go into one editor and one apply, so the in-memory
                    // preferences never pair new items with the old version; apply writes to disk
                    // in the background.
                    sp.edit().putString("holiday_info", new Gson().toJson(data.items))
                            .putLong(SharePreferenceUtils.KEY_HOLIDAY_INFO_VERSION, data.version).apply();
                    // The listener is called without a null check, so getHolidayData needs a
                    // non-null listener.
                    listener.dataUpdated(data.items);
                } else {
                    listener.DataNoUpdated();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<FestivalEntity>> call, Object obj) {
                // A network failure leaves the stored festival data and version as they were.
                listener.DataNoUpdated();
            }
        });
    }

    /**
     * version is sent as given; nothing is stored here and the reply goes straight to the caller.
     */
    public static void getLegalCalendar(String version, Ku6NetWorkCallBack<BaseEntity<LegalCalendarEntity>> callBack) {
        send(api().getLegalCalendar(version), callBack);
    }

    public static void getZeJiInfo(String version, Ku6NetWorkCallBack<BaseEntity<ZeJiEntity>> callBack) {
        send(api().getZeJiInfo(version), callBack);
    }

    public static void submitCollectTime(String photosid, Ku6NetWorkCallBack<BaseEntity> callBack) {
        // Sends the photo id and the current user; the reply body is not typed beyond BaseEntity.
        send(api().submitCollectTime(photosid, uid()), callBack);
    }

    public static void submitShareTime(String photosid, Ku6NetWorkCallBack<BaseEntity> callBack) {
        send(api().submitShareTime(photosid, uid()), callBack);
    }

    /**
     * The reply is not wrapped in BaseEntity, so there is no err field to check; the callback
     * receives the entity itself.
     */
    public static void getJokeInfo(Ku6NetWorkCallBack<JokeEntity> callBack) {
        send(api().getJokeInfo(), callBack);
    }

    /**
     * Also unwrapped: the body is a bare list of entities.
     */
    public static void getHealthInfo(Ku6NetWorkCallBack<List<HealthInfoEntity>> callBack) {
        send(api().getHealthInfo(), callBack);
    }

    /**
     * Unwrapped like getJokeInfo; the id is sent as an int.
     */
    public static void getDreamDetail(int id, Ku6NetWorkCallBack<DreamContentEntity> callBack) {
        send(api().getDreamDetail(id), callBack);
    }

    // ---- almanac and fortune

    public static void getAlmanacGoods(Ku6NetWorkCallBack<BaseEntity<AlmanacGoodsEntity>> callBack) {
        send(api().getAlmanacGoods(), callBack);
    }

    public static void getAlmanacToolsNew(Ku6NetWorkCallBack<BaseEntity<ConfigEntity.AlmanacTool>> callBack) {
        send(api().getAlmanacToolsNew(), callBack);
    }

    public static void getAlmanacRecommend(Ku6NetWorkCallBack<BaseEntity<RecommendEntity>> callBack) {
        send(api().getAlmanacRecommend(), callBack);
    }

    public static void getDayFourtune(String daytag, Ku6NetWorkCallBack<BaseEntity<DayFortuneEntity>> callBack) {
        send(api().getDayFourtune(daytag), callBack);
    }

    public static void getWeekFortune(String bir, Ku6NetWorkCallBack<BaseEntity<WeekFortuneEntity>> callBack) {
        send(api().getWeekFortune(bir), callBack);
    }

    public static void getWeekFortuneNew(String bir, Ku6NetWorkCallBack<BaseEntity<WeekFortuneNewEntity>> callBack) {
        send(api().getWeekFortuneNew(bir), callBack);
    }

    public static void getFortuneGoods(Ku6NetWorkCallBack<BaseEntity<AlmanacGoodsEntity>> callBack) {
        // Goes to the V6 goods endpoint but replies with the same AlmanacGoodsEntity as
        // getAlmanacGoods.
        send(api().getFortuneGoodsV6(), callBack);
    }

    public static void getFortuneLight(Ku6NetWorkCallBack<BaseEntity<JXADGuideEntity>> callBack) {
        // Both this and getFortuneGuide reply with JXADGuideEntity; they differ only in endpoint,
        // this one being getFortuneqLight.
        send(api().getFortuneqLight(), callBack);
    }

    public static void getFortuneGuide(Ku6NetWorkCallBack<BaseEntity<JXADGuideEntity>> callBack) {
        // Sent through api().getFortuneqZhaoCai.
        send(api().getFortuneqZhaoCai(), callBack);
    }

    public static void qianIndexConfig(Ku6NetWorkCallBack<BaseEntity<QianIndexEntity>> callBack) {
        send(api().qianIndexConfig(), callBack);
    }

    public static void qianContentConfig(Ku6NetWorkCallBack<BaseEntity<QianContentEntity>> callBack, String qian_id, String wish_type) {
        // The callback comes first; qian_id and wish_type are sent in that order.
        send(api().qianContentConfig(qian_id, wish_type), callBack);
    }

    // ---- weather

    public static void getCityId(String country, String province, String city, String district, Ku6NetWorkCallBack<BaseEntity<CityIdEntity>> callBack) {
        // Asks for the city id of a located place; the four levels go out in the same order as the
        // parameters.
        send(api().getCityId(country, province, city, district), callBack);
    }

    public static void weatherAllCity(Ku6NetWorkCallBack<BaseEntity<WeatherAllCityEntity>> callBack) {
        send(api().weatherAllCity(), callBack);
    }

    public static void getHotCity(Ku6NetWorkCallBack<BaseEntity<List<CityEntity>>> callBack) {
        // Sent through api().getWeatherHotCitys; the list comes back as sqlite CityEntity objects.
        send(api().getWeatherHotCitys(), callBack);
    }

    public static void searchCitiy(String keywords, Ku6NetWorkCallBack<BaseEntity<List<SearchCitiyEntity>>> callBack) {
        // No debouncing or cancelling is done here; each call queues its own request and gets its
        // own reply.
        send(api().searchCity(keywords), callBack);
    }

    public static void minutely5m(Ku6NetWorkCallBack<BaseEntity<MinutelyEntity>> callBack) {
        send(api().minutely5m(), callBack);
    }

    public static void getWeatherShareText(Ku6NetWorkCallBack<BaseEntity<WeatherShareTextEntity>> callBack) {
        send(api().getWeatherShareText(), callBack);
    }

    public static void getWeatherFeedbackList(String location, Ku6NetWorkCallBack<BaseEntity<WeatherFeedbackListEntity>> callBack) {
        send(api().getWeatherFeedbackList(location), callBack);
    }

    public static void weatherFeedback(Ku6NetWorkCallBack<BaseEntity<WeatherFeedbackListEntity>> callBack, String location, String cond_code) {
        // Submits one condition code for a location and replies with the same list entity as
        // getWeatherFeedbackList.
        send(api().weatherFeedback(location, cond_code), callBack);
    }

    // ---- lamps and wishes

    public static void getLightList(Ku6NetWorkCallBack<BaseEntity<List<LightRawEntity>>> callBack, String zipvc) {
        send(api().getLightList(zipvc), callBack);
    }

    public static void getLightDetail(String deng_id, Ku6NetWorkCallBack<BaseEntity<LightInfoEntity>> callBack) {
        send(api().getLightDetail(deng_id), callBack);
    }

    public static void getMyLightList(int page, Ku6NetWorkCallBack<BaseEntity<MyLightALLEntity>> callBack) {
        // page stays an int here, while getMyWishInfo below turns its page into a string.
        send(api().getMyLightList(page, uid()), callBack);
    }

    public static void getMyWishInfo(int page, Ku6NetWorkCallBack<BaseEntity<WishEntity>> callBack) {
        // page + "" gives the decimal string this endpoint takes, e.g. 2 becomes "2".
        send(api().getMyWishInfo(page + "", uid()), callBack);
    }

    public static void getLightYuanWangInfo(String yuanwangid, Ku6NetWorkCallBack<BaseEntity<MyWishEntity>> callBack) {
        // Sends the current user first and then yuanwangid.
        send(api().getMyYuanWangInfo(uid(), yuanwangid), callBack);
    }

    public static void getWishFoPai(String yuanwangid, Ku6NetWorkCallBack<BaseEntity<JXADGuideEntity.ADEntity>> callBack) {
        send(api().getWishFoPai(yuanwangid), callBack);
    }

    public static void submitLight(String name, int gender, String birthday, String yuanwang, int show, String deng_id, int paytype, String payid, Ku6NetWorkCallBack<BaseEntity<LightInfoEntity>> callBack) {
        // The current user goes first, ahead of the lamp fields; paytype and payid go last as
        // given.
        send(api().submitLight(uid(), name, gender, birthday, yuanwang, show, deng_id, paytype, payid), callBack);
    }

    public static void addLightByVideo(String name, int gender, String birthday, String yuanwang, int show, String deng_id, Ku6NetWorkCallBack<BaseEntity<LightInfoEntity>> callBack) {
        // Same lamp fields as submitLight but with no payment: the user id follows them and the
        // fixed action "add_light" is appended.
        send(api().addLightByVideo(name, gender, birthday, yuanwang, show, deng_id, uid(), "add_light"), callBack);
    }

    public static void addOilByVideo(String yuanwangid, Ku6NetWorkCallBack<BaseEntity<VideoAddOilEntity>> callBack) {
        // Sends the fixed action "add_oil" after the user and the wish id.
        send(api().addOilByVideo(uid(), yuanwangid, "add_oil"), callBack);
    }

    public static void zanLights(String yuanwangid, Ku6NetWorkCallBack<BaseEntity> callBack) {
        send(api().lightZan(uid(), yuanwangid), callBack);
    }

    public static void delectLights(String yuanwangid, Ku6NetWorkCallBack<BaseEntity> callBack) {
        send(api().delectLights(uid(), yuanwangid), callBack);
    }

    public static void getLightRankingList(String action, int page, Ku6NetWorkCallBack<BaseEntity<LightRankListEntity>> callBack) {
        // action and page follow the current user, in that order.
        send(api().getLightRankingList(uid(), action, page), callBack);
    }

    public static void preOrder(String yuanwangid, int paymode, int action, String payid, Ku6NetWorkCallBack<BaseEntity<PreOrderEntity>> callBack) {
        // The API takes the user id between action and payid, not first as most calls here do.
        send(api().preOrder(yuanwangid, paymode, action, uid(), payid), callBack);
    }

    /**
     * The cached lamp config, or null until getXuyuandeConfig has loaded it.
     */
    public static XuyaundeConfigEntity getXuyaundeConfigEntity() {
        return mXuyuandeConfig;
    }

    /**
     * Handles the reply itself: a good reply replaces the cached config and then notifies the
     * listener, which may be null.
     */
    public static void getXuyuandeConfig(final OnLoadXuyuanConfigListener listener) {
        send(api().getXuyuandConfig(), new Ku6NetWorkCallBack<BaseEntity<XuyaundeConfigEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<XuyaundeConfigEntity>> call, BaseEntity<XuyaundeConfigEntity> body) {
                if (body.getErr() == 0 && body.getData() != null) {
                    mXuyuandeConfig = body.getData();
                    if (listener != null) {
                        // Called after the field is set, so the listener can read
                        // getXuyaundeConfigEntity straight away.
                        listener.loadSucess();
                    }
                }
            }

            // Failures are ignored: the cache keeps whatever it held, which may still be null.
            @Override
            public void onFail(Call<BaseEntity<XuyaundeConfigEntity>> call, Object obj) {
            }
        });
    }

    public static void logLightFastInView(String status, String entry) {
        // Fire-and-forget logging: status and entry go out with NO_REPLY, so nothing is reported
        // on failure.
        send(api().logLightFastInView(status, entry), null);
    }

    public static void logLightThinSeperator(String status, String entry) {
        // Same fire-and-forget form as logLightFastInView, on another logging endpoint.
        send(api().logLightThinSeperator(status, entry), null);
    }

    // ---- gods, merit, qiyuan

    public static void getShenList(String userid, Ku6NetWorkCallBack<BaseEntity<ShenInfoEntity>> callBack) {
        // Takes userid from the caller instead of uid(), so the caller decides which user is sent.
        send(api().getShenList(userid), callBack);
    }

    public static void getMyShenList(String userid, Ku6NetWorkCallBack<BaseEntity<List<ShenInfoEntity.ShenItemEntity>>> callBack) {
        send(api().getMyShenList(userid), callBack);
    }

    public static void getShenDetailInfo(String userid, String godid, Ku6NetWorkCallBack<BaseEntity<ShenInfoEntity.ShenItemEntity>> callBack) {
        // Both ids come from the caller; no current-user lookup is made.
        send(api().getShenDetailInfo(userid, godid), callBack);
    }

    public static void performShenAction(String userid, String action, String godid, Ku6NetWorkCallBack<BaseEntity<ShenStatusChangeEntity>> callBack) {
        // action is sent between the caller's userid and godid, as given.
        send(api().performShenAction(userid, action, godid), callBack);
    }

    public static void getGongList(Ku6NetWorkCallBack<BaseEntity<GongPinEntity>> callBack) {
        send(api().getGongList(), callBack);
    }

    public static void paomadeng(Ku6NetWorkCallBack<BaseEntity<List<String>>> callBack) {
        send(api().paomadeng(), callBack);
    }

    public static void addGongPin(String userid, String godid, String tributeid, Ku6NetWorkCallBack<BaseEntity<AddGongPinEntity>> callBack) {
        // Sent through api().addGonPin with the caller's userid, unlike the video and coin
        // variants below, which use uid().
        send(api().addGonPin(userid, godid, tributeid), callBack);
    }

    public static void addGongPinWatchVideo(String godid, String tributeid, Ku6NetWorkCallBack<BaseEntity<AddGongPinEntity>> callBack) {
        // The current user goes first and the fixed action "add_tribute" last.
        send(api().addGongPinWatchVideo(uid(), godid, tributeid, "add_tribute"), callBack);
    }

    public static void addGongPinconsumeCoin(String orderid, Ku6NetWorkCallBack<BaseEntity<AddGongPinEntity>> callBack) {
        // Takes only an order id; the current user is added ahead of it.
        send(api().addGongPinconsumeCoin(uid(), orderid), callBack);
    }

    public static void addGongPinPreOrder(String orderid, int paymode, Ku6NetWorkCallBack<BaseEntity<PreOrderEntity>> callBack) {
        // paymode follows orderid; the reply is a PreOrderEntity like the other prepay calls.
        send(api().addGongPinpreOrder(uid(), orderid, paymode), callBack);
    }

    public static void addShenWish(String userid, String wish, String godid, Ku6NetWorkCallBack<BaseEntity<AddShenWishEntity>> callBack) {
        // Takes the caller's userid; the wish text goes before godid.
        send(api().addShenWish(userid, wish, godid), callBack);
    }

    public static void deleteGodWish(String wishid, Ku6NetWorkCallBack<BaseEntity<DelGodWishEntity>> callBack) {
        send(api().deleteGodWish(uid(), wishid), callBack);
    }

    public static void myGodWishList(String godid, Ku6NetWorkCallBack<BaseEntity<List<MyGodWishEntity>>> callBack) {
        send(api().myGodWishList(uid(), godid), callBack);
    }

    public static void getMyGodWishCenterList(int page, Ku6NetWorkCallBack<BaseEntity<List<ShenWishCenterEntity.ShenWishEntity>>> callBack) {
        // page + "" sends the page as a string, e.g. 3 as "3", after the current user.
        send(api().myGodWishCenterList(uid(), page + ""), callBack);
    }

    public static void getGodsRank(Ku6NetWorkCallBack<BaseEntity<GodRankEntity>> callBack) {
        send(api().getGodsRank(), callBack);
    }

    public static void getGodsUserRank(String type, String god_id, Ku6NetWorkCallBack<BaseEntity<ShenUserRankEntity>> callBack) {
        // The API takes god_id before type, the reverse of this method's parameter order.
        send(api().getGodsUserRank(god_id, type), callBack);
    }

    public static void getGongdeRank(String type, Ku6NetWorkCallBack<BaseEntity<GongdeEntity>> callBack) {
        send(api().getGongdeRank(uid(), type), callBack);
    }

    public static void getMyGongdeUserInfo(Ku6NetWorkCallBack<BaseEntity<GongdeUserInfoEntity>> callBack) {
        send(api().getGongdeUserInfo(uid()), callBack);
    }

    public static void getGongdeHistory(int page, Ku6NetWorkCallBack<BaseEntity<GongdeHistoryEntity>> callBack) {
        // page is sent as an int after the current user.
        send(api().getGongdeHistory(uid(), page), callBack);
    }

    public static void gongdeQifu(String userid, String touserid, Ku6NetWorkCallBack<BaseEntity> callBack) {
        // Both ids come from the caller: userid first, then touserid.
        send(api().gongdeQifu(userid, touserid), callBack);
    }

    public static void getMyQiYuanInfo(Ku6NetWorkCallBack<BaseEntity<MyQiYuanEntity>> callBack) {
        send(api().getMyQiYuanInfo(uid()), callBack);
    }

    public static void getQiyuanGoods(Ku6NetWorkCallBack<BaseEntity<AlmanacGoodsEntity>> callBack) {
        send(api().getQiyuanGoods(), callBack);
    }

    public static void getQiyuanQifu(Ku6NetWorkCallBack<BaseEntity<JXADGuideEntity>> callBack) {
        send(api().getQiyuanQifu(), callBack);
    }

    public static void getQiyuanZhaoCai(Ku6NetWorkCallBack<BaseEntity<JXADGuideEntity>> callBack) {
        send(api().getQiyuanZhaoCai(), callBack);
    }

    public static void getQiyuanShangxiang(Ku6NetWorkCallBack<BaseEntity<JXADGuideEntity>> callBack) {
        send(api().getQiyuanShangxiang(), callBack);
    }

    public static void getQiYuanSlideInfo(Ku6NetWorkCallBack<BaseEntity<QiYuanSlideBaseEntity>> callBack) {
        // "qifu" is fixed here; getQiYuanHotAppnfo sends the same value.
        send(api().getQiYuanSlideInfo("qifu"), callBack);
    }

    public static void getQiYuanPaomadengInfo(Ku6NetWorkCallBack<BaseEntity<List<QiYuanPaomadengEntity>>> callBack) {
        send(api().getQiYuanPaomadengInfo(), callBack);
    }

    public static void getQiYuanHotAppnfo(Ku6NetWorkCallBack<BaseEntity<List<BaseToolEntity>>> callBack) {
        send(api().getQiYuanHotAppnfo("qifu"), callBack);
    }

    // ---- Buddhist music

    public static void getFoMusicInfo(Ku6NetWorkCallBack<BaseEntity<List<FoMusicEntity>>> callBack) {
        send(api().getFoMusicInfo(uid()), callBack);
    }

    public static void getFoMusicAlbumInfo(Ku6NetWorkCallBack<BaseEntity<List<FoMusicAlbumEntity>>> callBack) {
        send(api().getFoMusicAlbumInfo(uid()), callBack);
    }

    public static void getHomeFoMusicAlbums(Ku6NetWorkCallBack<BaseEntity<List<FoMusicAlbumEntity>>> callBack) {
        // Sends no user id, unlike getFoMusicAlbumInfo.
        send(api().getHomeFoMusicAlbums(), callBack);
    }

    public static void getFoMusicAlbumMoreInfo(String type, Ku6NetWorkCallBack<BaseEntity<List<FoMusicAlbumEntity>>> callBack) {
        send(api().getFoMusicAlbumMoreInfo(type), callBack);
    }

    public static void getFoMusicAlbumListInfo(Ku6NetWorkCallBack<BaseEntity<FoMusicAlbumListEntity>> callBack, String albumid, int page) {
        // The callback comes first here; the API takes albumid, page and then the current user.
        send(api().getFoMusicAlbumListInfo(albumid, page, uid()), callBack);
    }

    public static void getBackGroundMusic(Ku6NetWorkCallBack<BaseEntity<FoMusicEntity>> callBack) {
        send(api().getBackGroundMusic(uid()), callBack);
    }

    /**
     * Binds the track as the user's background music.
     */
    public static void bindFoMusic(Ku6NetWorkCallBack<BaseEntity> callBack, String musicid) {
        send(api().bindFoMusic(uid(), musicid), callBack);
    }

    /**
     * Goes back to the default background music.
     */
    public static void bindFoMusic(Ku6NetWorkCallBack<BaseEntity> callBack) {
        send(api().bindFoMusic(uid()), callBack);
    }

    public static void getMusicCollectList(Ku6NetWorkCallBack<BaseEntity<MusicCollectEntity>> callBack) {
        send(api().getMusicCollectList(uid()), callBack);
    }

    public static void getMusicAlbumCollectList(Ku6NetWorkCallBack<BaseEntity<MusicAlbumCollectEntity>> callBack) {
        send(api().getMusicAlbumCollectList(uid()), callBack);
    }

    public static void collectMusic(String musicid, String status, Ku6NetWorkCallBack<BaseEntity> callBack) {
        // status is sent as a string unchanged; collectMusicAlbum takes the same form for albums.
        send(api().collectMusic(uid(), musicid, status), callBack);
    }

    public static void collectMusicAlbum(String albumid, String status, Ku6NetWorkCallBack<BaseEntity> callBack) {
        send(api().collectMusicAlbum(uid(), albumid, status), callBack);
    }

    public static void collectRecommendMusic(Ku6NetWorkCallBack<BaseEntity<List<FoMusicEntity>>> callBack) {
        send(api().collectRecommendMusic(uid()), callBack);
    }

    public static void collectRecommendAlbum(Ku6NetWorkCallBack<BaseEntity<List<FoMusicAlbumEntity>>> callBack) {
        send(api().collectRecommendAlbum(uid()), callBack);
    }

    public static void music_play_uploader(String musicid) {
        // Fire-and-forget play report; only the music id is sent, with NO_REPLY.
        send(api().music_play_uploader(musicid), null);
    }

    // ---- account and profile

    public static void sendSMS(String phone, String type, Ku6NetWorkCallBack<BaseEntity<VercodeEntity>> callBack) {
        // Sent through api().getSMSMessage with type next to the phone number.
        send(api().getSMSMessage(phone, type), callBack);
    }

    public static void loginPhone(String phone, String v_code, Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> callBack) {
        // Sent to api().phoneRegOrLogin. None of the login calls store the returned user here;
        // uid() keeps returning the old value until the caller updates UserInfoManager.
        send(api().phoneRegOrLogin(phone, v_code), callBack);
    }

    public static void loginPassword(String phone, String password, Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> callBack) {
        send(api().passwordLogin(phone, password), callBack);
    }

    public static void setPassword(String phone, String v_code, String password, Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> callBack) {
        send(api().setPassword(phone, v_code, password), callBack);
    }

    public static void bindPhone(String phone, String v_code, String userid, Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> callBack) {
        // Sent through api().bingPhone with phone, code and the caller's userid.
        send(api().bingPhone(phone, v_code, userid), callBack);
    }

    public static void loginWX(String code, Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> callBack) {
        send(api().loginWX(code), callBack);
    }

    public static void loginQQ(String data, Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> callBack) {
        send(api().loginQQ(data), callBack);
    }

    public static void loginWifi(String code, Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> callBack) {
        send(api().loginWifi(code), callBack);
    }

    public static void loginSina(String image, String nickname, String sex, String unionid, Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> callBack) {
        // The API takes sex before nickname, while this method lists nickname first.
        send(api().loginSina(image, sex, nickname, unionid), callBack);
    }

    public static void logout(Ku6NetWorkCallBack<BaseEntity<LogoutEntity>> callBack, String userid) {
        // The callback comes first; the user is the caller's userid, not uid(), and nothing is
        // cleared here.
        send(api().logout(userid), callBack);
    }

    public static void getUserInfo(String userid, Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> callBack) {
        send(api().getUserInfo(userid), callBack);
    }

    /**
     * Sets one profile field, named by key.
     */
    public static void setUserInfo(String userid, String key, String value, Ku6NetWorkCallBack<BaseEntity> callBack) {
        send(api().setUserInfo(userid, key, value), callBack);
    }

    public static void setUserInfo(String userid, String realname, String birthday, int gender, Ku6NetWorkCallBack<BaseEntity> callBack) {
        // Sends only these three fields; gender goes as an int.
        send(api().setUserInfo(userid, realname, birthday, gender), callBack);
    }

    public static void setUserInfo(String userid, String nickname, String realname, String birthday, String desc, int gender, int marriage, int job, Ku6NetWorkCallBack<BaseEntity> callBack) {
        // All seven fields go in one request, in the same order as the parameters.
        send(api().setUserInfo(userid, nickname, realname, birthday, desc, gender, marriage, job), callBack);
    }

    public static void upLoadPhoto(File file, Ku6NetWorkCallBack<BaseEntity<PhotoDataEntity>> callBack) {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file)).build();
        send(api().uploadPhoto(body), callBack);
    }

    // ---- coins, tasks, VIP, invitations

    public static void getAccountInfo(Ku6NetWorkCallBack<BaseEntity<AccountInfoEntity>> callBack) {
        // Reads the current user's coin account.
        send(api().getAccountInfo(uid()), callBack);
    }

    public static void getCoinConfig() {
        // Handles the reply itself: a good reply is saved through putCoinConfig, and an error or
        // failure keeps the saved config; nothing tells a caller when it is done.
        send(api().coin_config(), new Ku6NetWorkCallBack<BaseEntity<CoinConfigEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<CoinConfigEntity>> call, BaseEntity<CoinConfigEntity> body) {
                if (body.getErr() == 0 && body.getData() != null) {
                    SharePreferenceUtils.getInstance().putCoinConfig(body.getData());
                }
            }

            @Override
            public void onFail(Call<BaseEntity<CoinConfigEntity>> call, Object obj) {
            }
        });
    }

    public static void rechargeCoin(String action, Ku6NetWorkCallBack<BaseEntity<CoinEntity>> callBack) {
        // action goes first, then the current user; rechargeCoinLogin uses this endpoint with a
        // fixed action.
        send(api().rechagreCoin(action, uid()), callBack);
    }

    /**
     * The reward for logging in.
     */
    public static void rechargeCoinLogin(Ku6NetWorkCallBack<BaseEntity<CoinEntity>> callBack) {
        // Sends CoinType.REGISTER's value as the action.
        send(api().rechagreCoin(CoinType.REGISTER.value, uid()), callBack);
    }

    public static void rechargeCoinLogin() {
        // Passes null, which send replaces with NO_REPLY, so the request goes out with no reply
        // handling.
        rechargeCoinLogin(null);
    }

    public static void rechargeCoinSign(Ku6NetWorkCallBack<BaseEntity<SignEntity>> callBack) {
        // Uses its own endpoint with CoinType.SIGN's value and replies with a SignEntity instead
        // of a CoinEntity.
        send(api().rechagreCoinSign(CoinType.SIGN.value, uid()), callBack);
    }

    public static void getDoubleCoin(Ku6NetWorkCallBack<BaseEntity<AddCoinEntity>> callBack, String action) {
        // action goes first, then the current user.
        send(api().getDoubleCoin(action, uid()), callBack);
    }

    public static void consumeCoin(String action, Ku6NetWorkCallBack<BaseEntity<CoinEntity>> callBack) {
        send(api().consumeCoin(action, uid()), callBack);
    }

    /**
     * Pays a lamp or its oil with coins.
     */
    public static void consumeCoin(String deng_id, String yuanwangid, int type, String payid, Ku6NetWorkCallBack<BaseEntity<CoinEntity>> callBack) {
        // The user goes first, then the lamp id, the wish id, the type and payid as given.
        send(api().consumeCoin(uid(), deng_id, yuanwangid, type, payid), callBack);
    }

    public static void rechangeCoin(Ku6NetWorkCallBack<BaseEntity<List<CoinRechanngeEntity>>> callBack) {
        // Lists the recharge options; no user id is passed explicitly.
        send(api().rechangeCoin(), callBack);
    }

    public static void rechangeCoinUnifiedorder(String payid, String paymode, Ku6NetWorkCallBack<BaseEntity<PreOrderEntity>> callBack) {
        // The API takes paymode before payid, the reverse of this method's parameters.
        send(api().rechangeCoinUnifiedorder(uid(), paymode, payid), callBack);
    }

    public static void getSignInfoNew(Ku6NetWorkCallBack<BaseEntity<TaskEntity>> callBack) {
        send(api().getSignInfoNew(uid()), callBack);
    }

    public static void getExchangeInfo(String userid, Ku6NetWorkCallBack<BaseEntity<ExchangeInfoEntity>> callBack) {
        // Takes the caller's userid, while getExchangeListInfo below uses uid().
        send(api().getExchangeInfo(userid), callBack);
    }

    public static void getExchangeListInfo(Ku6NetWorkCallBack<BaseEntity<ExchangeListEntity>> callBack) {
        send(api().getExchangeListInfo(uid()), callBack);
    }

    public static void bindExchange(String userid, String realname, String account, Ku6NetWorkCallBack<BaseEntity<ExchangeInfoEntity.BindAccount>> callBack) {
        send(api().bindExchangeAccount(userid, realname, account), callBack);
    }

    public static void exChange(String userid, String pay_account_id, String money, String action, Ku6NetWorkCallBack<BaseEntity> callBack) {
        // The API takes money before pay_account_id, the reverse of this method's order.
        send(api().exChange(userid, money, pay_account_id, action), callBack);
    }

    public static void vipPriceConfig(Ku6NetWorkCallBack<BaseEntity<List<VipPriceEntity>>> callBack) {
        send(api().vipPriceConfig(), callBack);
    }

    public static void getVipValue(Ku6NetWorkCallBack<BaseEntity<List<VipValueEntity>>> callBack) {
        send(api().getVipValue(), callBack);
    }

    public static void vipUnifiedorder(String payid, int paytype, Ku6NetWorkCallBack<BaseEntity<PreOrderEntity>> callBack) {
        // The API takes paytype before payid, the reverse of this method's order; no user id is
        // passed explicitly.
        send(api().vipUnifiedorder(paytype, payid), callBack);
    }

    public static void invitationConf(Ku6NetWorkCallBack<BaseEntity<InviteEntryEntity>> callBack) {
        // None of the invitation calls pass a user id explicitly.
        send(api().invitationConf(), callBack);
    }

    public static void invitationConfirm(Ku6NetWorkCallBack<BaseEntity<InviteConfirmEntity>> callBack, String code) {
        // The callback comes first; code is the only argument sent.
        send(api().invitationConfirm(code), callBack);
    }

    public static void invitationHistory(Ku6NetWorkCallBack<BaseEntity<InvitationDataEntity>> callBack) {
        send(api().invitationHistory(), callBack);
    }

    public static void invitationInfo(Ku6NetWorkCallBack<BaseEntity<InviteInfoEntity>> callBack) {
        send(api().invitationInfo(), callBack);
    }

    public static void invitationShare(Ku6NetWorkCallBack<BaseEntity<InviteShareEntity>> callBack) {
        send(api().invitationShare(), callBack);
    }

    public static void invitationTask(Ku6NetWorkCallBack<BaseEntity<List<InvitationTaskEntity>>> callBack) {
        send(api().invitationTask(), callBack);
    }

    // ---- reminder sync

    public static void uploadRemind(Ku6NetWorkCallBack<BaseEntity<List<RemindUploadIdentifyEntity>>> callBack, String userid, String items) {
        // items is sent as one string, so the caller serializes the reminders beforehand; the
        // reply lists RemindUploadIdentifyEntity entries.
        send(api().uploadRemind(userid, items), callBack);
    }

    public static void updateRemind(Ku6NetWorkCallBack<BaseEntity<List<RemindUploadIdentifyEntity>>> callBack, String userid, String items) {
        // Same shape as uploadRemind, on the update endpoint.
        send(api().updateRemind(userid, items), callBack);
    }

    public static void deleteRemind(Ku6NetWorkCallBack<BaseEntity<List<RemindUploadIdentifyEntity>>> callBack, String userid, String items) {
        // Same shape as uploadRemind, on the delete endpoint.
        send(api().deleteRemind(userid, items), callBack);
    }

    // ---- news, collect, digest

    public static void checkCollectStatus(String userid, String action, String url, Ku6NetWorkCallBack<BaseEntity<CollectEntity>> callBack) {
        // The API takes url before action, the reverse of this method's order.
        send(api().checkCollectStatus(userid, url, action), callBack);
    }

    public static void collectNews(String userid, String title, String url, String img, int webviewtype, Ku6NetWorkCallBack<BaseEntity<CollectEntity>> callBack) {
        // The API takes url before title, then img and webviewtype, unlike this method's order.
        send(api().collectNews(userid, url, title, img, webviewtype), callBack);
    }

    public static void getCollectNews(String userid, int page, Ku6NetWorkCallBack<BaseEntity<CollectInfoEntity>> callBack) {
        // Sent through api().getCollectList with the caller's userid and page.
        send(api().getCollectList(userid, page), callBack);
    }

    public static void delectCollectNews(String userid, String collect_id, Ku6NetWorkCallBack<BaseEntity> callBack) {
        send(api().delectcollectNews(userid, collect_id), callBack);
    }

    public static void getDigestList(Ku6NetWorkCallBack<BaseEntity<DigestAllEntity>> callBack) {
        // Sends the current user with the request.
        send(api().getDigestList(uid()), callBack);
    }

    public static void getDigestMark(Ku6NetWorkCallBack<BaseEntity<List<DigestMarkEntity>>> callBack) {
        send(api().digestMark(), callBack);
    }

    public static void getDigestDetail(String qingyanid, Ku6NetWorkCallBack<BaseEntity<DigestDetailEntity>> callBack) {
        // The current user goes before the digest id.
        send(api().getDigestDetail(uid(), qingyanid), callBack);
    }

    /**
     * Comments of one digest (comment type 1).
     */
    public static void getDigestComments(String qingyanid, int page, Ku6NetWorkCallBack<BaseEntity<DigestCommentListEntity>> callBack) {
        send(api().getDigestComments(uid(), qingyanid, page, 1), callBack);
    }

    public static void sendComment(String content, String qingyanid, Ku6NetWorkCallBack<BaseEntity<DigestCommentEntity>> callBack) {
        send(api().sendDigestComment(uid(), content, qingyanid), callBack);
    }

    public static void addCollect(String qingyanid, Ku6NetWorkCallBack<BaseEntity> callBack) {
        // Sent through api().digestCollect with only the user and digest id; no status flag is
        // passed, unlike collectMusic.
        send(api().digestCollect(uid(), qingyanid), callBack);
    }

    public static void upShareNumber(String qingyanid, Ku6NetWorkCallBack<BaseEntity> callBack) {
        send(api().upShareNumber(uid(), qingyanid), callBack);
    }

    /**
     * A personal digest (type 1), sent with the anonymous flag.
     */
    public static void publish(String content, String biaoqianid, int niming, Ku6NetWorkCallBack<BaseEntity<AddDigestEntity>> callBack) {
        send(api().publish(uid(), content, biaoqianid, 1, niming), callBack);
    }

    /**
     * An excerpt (type 2), sent with its author and source.
     */
    public static void publish(String content, String biaoqianid, String author, String source, Ku6NetWorkCallBack<BaseEntity<AddDigestEntity>> callBack) {
        send(api().publish(uid(), content, biaoqianid, 2, author, source), callBack);
    }

    // ---- feedback

    public static void submitLeaveMessageNew(Ku6NetWorkCallBack<BaseEntity<CreateFeedbackResponseEntity>> callBack, String content, String contact, int jubao) {
        // No user id is passed explicitly; jubao is sent as an int after the contact.
        send(api().submitLeaveMessageNew(content, contact, jubao), callBack);
    }

    public static void getLeaveMessage(int page, Ku6NetWorkCallBack<LeaveMessagesEntity> callBack) {
        // The reply is not wrapped in BaseEntity, like getJokeInfo, so there is no err field to
        // check.
        send(api().getFeedBackList(page), callBack);
    }

    public static void getFeedbackTip(long version, Ku6NetWorkCallBack<BaseEntity<FeedbackTipEntity>> callBack) {
        // version is sent as a long, unchanged.
        send(api().getFeedbackTip(version), callBack);
    }
}
