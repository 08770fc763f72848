/*
 * Declares the app's HTTP API as a Retrofit service interface. Each abstract method binds one
 * relative endpoint path (no leading slash, so it is appended to the base URL's path), a static
 * Accept header that picks a vendor media-type version, and query or form parameters. Retrofit
 * builds the implementation at runtime. Every method returns a Call that does nothing until it is
 * executed or enqueued, and a Call can run only once. Replies are converted into the declared
 * entity type, most often wrapped in BaseEntity. Many paths are declared more than once, as
 * overloads that differ in which parameters (often userid) are sent, in Accept version, or only in
 * how the reply is parsed. The interface holds no state.
 */
package com.zendera.rili.net;

import cn.aigestudio.datepicker.entities.FestivalData;

import com.zendera.rili.entity.AccountInfoEntity;
import com.zendera.rili.entity.AddCoinEntity;
import com.zendera.rili.entity.AddDigestEntity;
import com.zendera.rili.entity.AddGongPinEntity;
import com.zendera.rili.entity.AddShenWishEntity;
import com.zendera.rili.entity.AdvertMessageEntity;
import com.zendera.rili.entity.AllPeopleLook;
import com.zendera.rili.entity.AlmanacGoodsEntity;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.BaseToolEntity;
import com.zendera.rili.entity.CalculatesEntity;
import com.zendera.rili.entity.ChannelInfo;
import com.zendera.rili.entity.CityIdEntity;
import com.zendera.rili.entity.CoinConfigEntity;
import com.zendera.rili.entity.CoinEntity;
import com.zendera.rili.entity.CoinRechanngeEntity;
import com.zendera.rili.entity.CollectEntity;
import com.zendera.rili.entity.CollectInfoEntity;
import com.zendera.rili.entity.ConfigEntity;
import com.zendera.rili.entity.CreateFeedbackResponseEntity;
import com.zendera.rili.entity.CustomToolsEntity;
import com.zendera.rili.entity.DayFortuneEntity;
import com.zendera.rili.entity.DelGodWishEntity;
import com.zendera.rili.entity.DigestAllEntity;
import com.zendera.rili.entity.DigestCommentEntity;
import com.zendera.rili.entity.DigestCommentListEntity;
import com.zendera.rili.entity.DigestDetailEntity;
import com.zendera.rili.entity.DigestMarkEntity;
import com.zendera.rili.entity.DownloadAppEntity;
import com.zendera.rili.entity.DreamContentEntity;
import com.zendera.rili.entity.DreamUpdateDbEntity;
import com.zendera.rili.entity.ExchangeInfoEntity;
import com.zendera.rili.entity.ExchangeListEntity;
import com.zendera.rili.entity.FeedbackTipEntity;
import com.zendera.rili.entity.FestivalEntity;
import com.zendera.rili.entity.FoGoodPosition;
import com.zendera.rili.entity.FoGoodsEntity;
import com.zendera.rili.entity.FoMusicAlbumEntity;
import com.zendera.rili.entity.FoMusicAlbumListEntity;
import com.zendera.rili.entity.FoMusicEntity;
import com.zendera.rili.entity.FortuneWeatherEntity;
import com.zendera.rili.entity.GodRankEntity;
import com.zendera.rili.entity.GondeQiFuEntity;
import com.zendera.rili.entity.GongPinEntity;
import com.zendera.rili.entity.GongdeEntity;
import com.zendera.rili.entity.GongdeHistoryEntity;
import com.zendera.rili.entity.GongdeUserInfoEntity;
import com.zendera.rili.entity.HealthInfoEntity;
import com.zendera.rili.entity.HomeFortuneEntity;
import com.zendera.rili.entity.HomeHaowuEntity;
import com.zendera.rili.entity.HomeHolidayEntity;
import com.zendera.rili.entity.HomeNoticeEntity;
import com.zendera.rili.entity.HomeQifuEntity;
import com.zendera.rili.entity.HomeSlideBaseEntity;
import com.zendera.rili.entity.HomeToolEntity;
import com.zendera.rili.entity.HotAppEntity;
import com.zendera.rili.entity.InvitationDataEntity;
import com.zendera.rili.entity.InvitationTaskEntity;
import com.zendera.rili.entity.InviteConfirmEntity;
import com.zendera.rili.entity.InviteEntryEntity;
import com.zendera.rili.entity.InviteInfoEntity;
import com.zendera.rili.entity.InviteShareEntity;
import com.zendera.rili.entity.JXADGuideEntity;
import com.zendera.rili.entity.JokeEntity;
import com.zendera.rili.entity.KitEntity;
import com.zendera.rili.entity.LeaveMessagesEntity;
import com.zendera.rili.entity.LegalCalendarEntity;
import com.zendera.rili.entity.LightInfoEntity;
import com.zendera.rili.entity.LightRankListEntity;
import com.zendera.rili.entity.LightRawEntity;
import com.zendera.rili.entity.LogoutEntity;
import com.zendera.rili.entity.MainNoticeEntity;
import com.zendera.rili.entity.MessageEntity;
import com.zendera.rili.entity.MinutelyEntity;
import com.zendera.rili.entity.MusicAlbumCollectEntity;
import com.zendera.rili.entity.MusicCollectEntity;
import com.zendera.rili.entity.MyGodWishEntity;
import com.zendera.rili.entity.MyLightALLEntity;
import com.zendera.rili.entity.MyQiYuanEntity;
import com.zendera.rili.entity.MyToolsEntity;
import com.zendera.rili.entity.MyWishEntity;
import com.zendera.rili.entity.New24HourWeatherEntity;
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
import com.zendera.rili.entity.SmartRecommendEntity;
import com.zendera.rili.entity.SpecialInfoEntity;
import com.zendera.rili.entity.StartAdConfigEntity;
import com.zendera.rili.entity.StartAdSspConfigEntity;
import com.zendera.rili.entity.StartConfigEntity;
import com.zendera.rili.entity.TabScreenEntity;
import com.zendera.rili.entity.TaskEntity;
import com.zendera.rili.entity.ThemeEntity;
import com.zendera.rili.entity.TimePhotoEntity;
import com.zendera.rili.entity.ToolItemEntity;
import com.zendera.rili.entity.ToolViewEntity;
import com.zendera.rili.entity.ToolseEntity;
import com.zendera.rili.entity.UpdateInfoEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.entity.VercodeEntity;
import com.zendera.rili.entity.VideoAddOilEntity;
import com.zendera.rili.entity.VipPriceEntity;
import com.zendera.rili.entity.VipValueEntity;
import com.zendera.rili.entity.WeatherAllCityEntity;
import com.zendera.rili.entity.WeatherAqiEntity;
import com.zendera.rili.entity.WeatherAqiMonitorEntity;
import com.zendera.rili.entity.WeatherAqiRankEntity;
import com.zendera.rili.entity.WeatherAqiShareEntity;
import com.zendera.rili.entity.WeatherFeedbackListEntity;
import com.zendera.rili.entity.WeatherLifeStyleEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.entity.WeatherNowForecastEntity;
import com.zendera.rili.entity.WeatherShareEntity;
import com.zendera.rili.entity.WeatherShareTextEntity;
import com.zendera.rili.entity.WeatherTipEntity;
import com.zendera.rili.entity.WeekFortuneEntity;
import com.zendera.rili.entity.WeekFortuneNewEntity;
import com.zendera.rili.entity.WeekSwitchEntity;
import com.zendera.rili.entity.WeekYunEntity;
import com.zendera.rili.entity.WishEntity;
import com.zendera.rili.entity.XuyaundeConfigEntity;
import com.zendera.rili.entity.ZeJiEntity;
import com.zendera.rili.event.CustomEntity;
import com.zendera.rili.sqlite.CityEntity;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 网络接口定义
 */
public interface NetWorkConfig {

    /**
     * This is a POST, but content and contact are sent as URL query parameters and no body is
     * declared, so nothing travels in the request body. The reply is parsed directly into
     * MessageEntity, without the BaseEntity wrapper that most calls here use.
     */
    @Headers("Accept: application/vnd.jx.v3+json")
    @POST("feedback/create")
    Call<MessageEntity> submitLeaveMessage(@Query("content") String content, @Query("contact") String contact);

    /**
     * Uses the same feedback/create path as submitLeaveMessage, but with the v6 Accept header, an
     * extra jubao integer and a BaseEntity-wrapped CreateFeedbackResponseEntity reply. Because
     * jubao is a primitive int it is always sent, so 0 is transmitted rather than omitted.
     */
    @Headers("Accept: application/vnd.jx.v6+json")
    @POST("feedback/create")
    Call<BaseEntity<CreateFeedbackResponseEntity>> submitLeaveMessageNew(@Query("content") String content, @Query("contact") String contact,@Query("jubao") int type);

    /**
     * Both ids go in the query string of a GET. The declared reply is raw BaseEntity, so no typed
     * data payload is bound and callers can read only the wrapper's own fields.
     */
    @GET("xuyuandeng/up")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity> lightZan(@Query("userid") String userid, @Query("xuyuan_id") String xuyuan_id);

    /**
     * Takes the same userid and xuyuan_id pair as lightZan. Only the path differs, so swapping the
     * two methods changes which endpoint is hit.
     */
    @GET("xuyuandeng/delete")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity> delectLights(@Query("userid") String userid, @Query("xuyuan_id") String xuyuan_id);


    /**
     * Identifies the entry by collect_id, unlike checkCollectStatus and collectNews, which
     * identify it by article_url.
     */
    @GET("collect/delete")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity> delectcollectNews(@Query("userid") String userid, @Query("collect_id") String collect_id);


    /**
     * page is a primitive int, so it is always sent. getHomeGoodsV6 hits the same path and differs
     * only in asking for v6 through the Accept header.
     */
    @GET("index/feeds")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<FoGoodsEntity>> getHomeGoods(@Query("page") int page);

    /**
     * The request is identical to getHomeGoods except for the v6 media type. Both parse into
     * FoGoodsEntity, so any field a v6 reply adds must exist on that class to be read.
     */
    @GET("index/feeds")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<FoGoodsEntity>> getHomeGoodsV6(@Query("page") int page);

    /**
     * The MultipartBody is written as the whole request body with its own multipart content type
     * and boundary, so the caller assembles every part, file included, before calling.
     */
    @Headers("Accept: application/vnd.jx.v5+json")
    @POST("user/setavatar")
    Call<BaseEntity<PhotoDataEntity>> uploadPhoto(@Body MultipartBody multipartBody);

    @GET("photos/index")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<TimePhotoEntity>> getTimePhoto();

    /**
     * If userid is null, Retrofit leaves the parameter out, so the request goes out with no user
     * at all instead of failing locally.
     */
    @GET("userinfo/detail")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<UserInfoEntity>> getUserInfo(@Query("userid") String userid);

    /**
     * bir is passed through as given, and no date format is checked here. The caller must supply a
     * value in whatever form the endpoint accepts.
     */
    @GET("fortune/summaryV2")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<HomeFortuneEntity>> getHomeFortune(@Query("bir") String bir);

    /**
     * Both ids are Strings. A null wish_type is dropped from the URL rather than sent as an empty
     * value.
     */
    @GET("qian/content_config")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<QianContentEntity>> qianContentConfig(@Query("qian_id") String qian_id,@Query("wish_type")String wish_type);

    @GET("qian/index_config")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<QianIndexEntity>> qianIndexConfig();

    /**
     * Parses into the nested JXADGuideEntity.ADEntity type, not the outer JXADGuideEntity used by
     * getFortuneqZhaoCai and the other guide calls.
     */
    @GET("xuyuan/fopai")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<JXADGuideEntity.ADEntity>> getWishFoPai(@Query("yuanwangid") String yuanwangid);

    @GET("tools/huangli")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<ToolseEntity>> getToolAlmancData();

    /**
     * Parsed into the nested ConfigEntity.AlmanacTool type. getToolAlmancData above reads a
     * different path at v5 into ToolseEntity.
     */
    @GET("global/almanacTool")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<ConfigEntity.AlmanacTool>> getAlmanacToolsNew();

    /**
     * Sends the version and channel arguments as upgrade_version and upgrade_branch. The
     * three-argument overload below adds action on the same path and v4 header. Calling it with a
     * null flag builds exactly this request, because Retrofit omits null query values.
     */
    @GET("version/upgrade")
    @Headers("Accept: application/vnd.jx.v4+json")
    Call<BaseEntity<UpdateInfoEntity>> getUpdateInfo(@Query("upgrade_version") String version, @Query("upgrade_branch") String channel);

    @GET("version/upgrade")
    @Headers("Accept: application/vnd.jx.v4+json")
    Call<BaseEntity<UpdateInfoEntity>> getUpdateInfo(@Query("upgrade_version") String version, @Query("upgrade_branch") String channel, @Query("action") String flag);

    @GET("index/hotapp")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<HotAppEntity>> getHotAppData();

    /**
     * titlelist is one query value, so several titles must already be joined into this single
     * string before the call.
     */
    @GET("coreFestival/list")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<List<HomeHolidayEntity>>> getFestivalMediaData(@Query("titlelist") String titlelist);

    /**
     * Keyed by cityid, whereas getFestivalMediaData is keyed by titlelist. Both parse into the
     * same list of HomeHolidayEntity.
     */
    @GET("coreFestival/local")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<List<HomeHolidayEntity>>> getLoaclCoreFestival(@Query("cityid") String cityid);

    /**
     * date and current_date are sent side by side as two separate strings. The reply is a list of
     * CustomEntity from the event package rather than from the entity package.
     */
    @GET("tools/shijiebei")
    @Headers("Accept: application/vnd.jx.v3+json")
    Call<BaseEntity<List<CustomEntity>>> getWorldCupData(@Query("date") String date, @Query("current_date") String current_date);

    /**
     * location is passed through untouched. The weather endpoints below take the same single
     * location parameter, except minutely5m, which takes none.
     */
    @GET("weather/forecast")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<FortuneWeatherEntity>> getWeatherFortune(@Query("location") String location);

    @GET("weather/top")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<WeatherTipEntity>> getWeatherTip(@Query("location") String location);

    /**
     * weather/top and weather/topleft share the parameter and the WeatherTipEntity reply type, so
     * only the path tells them apart.
     */
    @GET("weather/topleft")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<WeatherTipEntity>> getWeatherLeftTip(@Query("location") String location);

    /**
     * The reply is read into CityEntity from the sqlite package, so that class's fields also serve
     * as the JSON mapping for this list.
     */
    @GET("weather/hotCities")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<List<CityEntity>>> getWeatherHotCitys();

    @GET("fortune/index")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<WeekFortuneEntity>> getWeekFortune(@Query("bir") String bir);

    /**
     * fortune/newV2 and fortune/index take the same bir value but parse into different entities,
     * WeekFortuneNewEntity and WeekFortuneEntity.
     */
    @GET("fortune/newV2")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<WeekFortuneNewEntity>> getWeekFortuneNew(@Query("bir") String bir);

    @GET("fortune/switch")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<WeekSwitchEntity>> getWeekSwitch();

    /**
     * Uses v3 and different parameter names (birthday, gender, name) from the fortune calls, which
     * take bir. gender is an int and always sent, so a caller with no gender still transmits 0.
     */
    @GET("yunshi/index")
    @Headers("Accept: application/vnd.jx.v3+json")
    Call<BaseEntity<WeekYunEntity>> getWeekYun(@Query("birthday") String birthday, @Query("gender") int gender, @Query("name") String name);

    /**
     * Sends action alongside userid and article_url on the status path. The reply type
     * CollectEntity is shared with collectNews, which also sends the title and image.
     */
    @GET("collect/status")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<CollectEntity>> checkCollectStatus(@Query("userid") String userid, @Query("article_url") String article_url, @Query("action") String action);

    /**
     * Five values go into the query string, including a full article URL. Retrofit URL-encodes
     * each value, so callers pass raw URLs and titles; pre-encoded ones would be encoded twice.
     */
    @GET("collect/index")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<CollectEntity>> collectNews(@Query("userid") String userid, @Query("article_url") String article_url, @Query("article_title") String article_title, @Query("article_img") String article_img, @Query("webviewtype") int webviewtype);

    /**
     * Pages with p rather than page. p is an int here but a String in the jxnews feed calls.
     */
    @GET("collect/list")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<CollectInfoEntity>> getCollectList(@Query("userid") String userid, @Query("p") int p);

    /**
     * The reply's data is read as a plain list of strings.
     */
    @GET("notice/index")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<List<String>>> getTaskNotice(@Query("action") String action);

    /**
     * photos/up is declared twice with the same header. Calling this two-argument form with a null
     * userid produces the same request as the one-argument form below, because null query values
     * are dropped.
     */
    @GET("photos/up")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity> submitCollectTime(@Query("photosid") String photosid, @Query("userid") String userid);

    @GET("photos/up")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity> submitCollectTime(@Query("photosid") String photosid);

    /**
     * Follows the same pattern on photos/share: the userid-less overload below is the request this
     * one makes when userid is null.
     */
    @GET("photos/share")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity> submitShareTime(@Query("photosid") String photosid, @Query("userid") String userid);

    @GET("photos/share")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity> submitShareTime(@Query("photosid") String photosid);

    /**
     * cond_code and tmp are sent as strings together with location. The reply is
     * WeatherShareEntity.
     */
    @GET("weather/share")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<WeatherShareEntity>> getWeathShareData(@Query("location") String location, @Query("cond_code") String cond_code, @Query("tmp") String tmp);

    @GET("index/topic")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<SpecialInfoEntity>> getSpecialInfo();

    @GET("weather/feedbacklist")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<WeatherFeedbackListEntity>> getWeatherFeedbackList(@Query("location") String location);

    /**
     * Uses v3 and returns a list of ToolViewEntity. getToolsNew reads common/toolshotapp at v6
     * into MyToolsEntity instead.
     */
    @GET("tools/index")
    @Headers("Accept: application/vnd.jx.v3+json")
    Call<BaseEntity<List<ToolViewEntity>>> getToolData();

    @GET("index/tophotapp")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<List<HomeToolEntity>>> getTopTool();

    /**
     * index/newhotapp and index/tophotapp both return lists of HomeToolEntity, so the path alone
     * decides which set arrives.
     */
    @GET("index/newhotapp")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<List<HomeToolEntity>>> getHomeTool();

    @GET("common/toolshotapp")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<MyToolsEntity>> getToolsNew();


    @GET("index/cesuan")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<CalculatesEntity>> getHomeCalculate();

    /**
     * Reads index/slider into CalculatesEntity, the same type as the index/cesuan reply of
     * getHomeCalculate, so one class serves both replies.
     */
    @GET("index/slider")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<CalculatesEntity>> getHomeSlides();

    /**
     * getHomeNotice is overloaded on config/notice. This form sends only cityid; the one further
     * down sends userid first. Both use v6 and HomeNoticeEntity.
     */
    @GET("config/notice")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<HomeNoticeEntity>> getHomeNotice(@Query("cityid") String cityid);



    /**
     * getMainNotice is overloaded on config/noticelist at v6. The single-argument form below is
     * the request this one makes when userid is null.
     */
    @GET("config/noticelist")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<MainNoticeEntity>> getMainNotice(@Query("userid") String userid, @Query("cityid") String cityid);


    @GET("config/noticelist")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<MainNoticeEntity>> getMainNotice(@Query("cityid") String cityid );

    @GET("config/notice")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<HomeNoticeEntity>> getHomeNotice(@Query("userid") String userid, @Query("cityid") String cityid);

    /**
     * The AQI calls below all take only location. airStation returns a list, while aqirank,
     * getAirShareH5Url and airFiveDay each return a single entity.
     */
    @GET("weather/aqirank")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<WeatherAqiRankEntity>> getWeatherAqiRank(@Query("location") String location);

    @GET("weather/getAirShareH5Url")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<WeatherAqiShareEntity>> getWeatherAqiShare(@Query("location") String location);

    @GET("weather/airStation")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<List<WeatherAqiMonitorEntity>>> getWeatherAqiMonitor(@Query("location") String location);

    @GET("weather/airFiveDay")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<WeatherAqiEntity>> getWeatherAqi(@Query("location") String location);

    /**
     * logout is a GET with the userid in the query. The reply carries LogoutEntity.
     */
    @GET("logout")
    @Headers("Accept: application/vnd.jx.v3+json")
    Call<BaseEntity<LogoutEntity>> logout(@Query("userid") String userid);


    /**
     * Form-encoded POST: phone_num, v_code and password go in an application/x-www-form-urlencoded
     * body, not the URL. Retrofit omits any field whose value is null.
     */
    @FormUrlEncoded
    @Headers("Accept: application/vnd.jx.v3+json")
    @POST("user/setPassword")
    Call<BaseEntity<UserInfoEntity>> setPassword(@Field("phone_num") String phone_num, @Field("v_code") String v_code, @Field("password") String password);

    /**
     * The four profile values are posted as separate form fields, and user_unionid is the only
     * identifier among them.
     */
    @FormUrlEncoded
    @Headers("Accept: application/vnd.jx.v3+json")
    @POST("login/weibo")
    Call<BaseEntity<UserInfoEntity>> loginSina(@Field("user_image") String user_image, @Field("user_sex") String user_sex, @Field("user_nick_name") String user_nick_name, @Field("user_unionid") String user_unionid);

    /**
     * All login information for this path travels in the single data field, unlike loginSina,
     * which splits it into four fields.
     */
    @FormUrlEncoded
    @Headers("Accept: application/vnd.jx.v3+json")
    @POST("login/qq")
    Call<BaseEntity<UserInfoEntity>> loginQQ(@Field("data") String data);

    /**
     * login/wx and login/wifi each send a single code field and parse UserInfoEntity. bindWifi and
     * bindWx send the same code together with userid on the user/bind paths.
     */
    @FormUrlEncoded
    @Headers("Accept: application/vnd.jx.v3+json")
    @POST("login/wx")
    Call<BaseEntity<UserInfoEntity>> loginWX(@Field("code") String code);

    @FormUrlEncoded
    @Headers("Accept: application/vnd.jx.v3+json")
    @POST("login/wifi")
    Call<BaseEntity<UserInfoEntity>> loginWifi(@Field("code") String code);

    @FormUrlEncoded
    @Headers("Accept: application/vnd.jx.v3+json")
    @POST("user/bindWifi")
    Call<BaseEntity<UserInfoEntity>> bindWifi(@Field("code") String code, @Field("userid") String userid);

    /**
     * Sends the phone number and verification code together. getSMSMessage below sends phone_num
     * with a type field to sms/send and returns VercodeEntity.
     */
    @FormUrlEncoded
    @Headers("Accept: application/vnd.jx.v3+json")
    @POST("login/phone")
    Call<BaseEntity<UserInfoEntity>> phoneRegOrLogin(@Field("phone_num") String phone_num, @Field("v_code") String v_code);

    /**
     * type is a String and goes unchanged into the form body. A null type is dropped.
     */
    @FormUrlEncoded
    @Headers("Accept: application/vnd.jx.v3+json")
    @POST("sms/send")
    Call<BaseEntity<VercodeEntity>> getSMSMessage(@Field("phone_num") String phone_num, @Field("type") String type);

    @FormUrlEncoded
    @Headers("Accept: application/vnd.jx.v3+json")
    @POST("login/pwd")
    Call<BaseEntity<UserInfoEntity>> passwordLogin(@Field("phone_num") String phone_num, @Field("password") String password);

    /**
     * The reminder batch travels as one items string. Upload, change and delete share this shape
     * and each returns a list of RemindUploadIdentifyEntity. downloadRemind reads the list back
     * using only userid.
     */
    @FormUrlEncoded
    @Headers("Accept: application/vnd.jx.v5+json")
    @POST("note/upload")
    Call<BaseEntity<List<RemindUploadIdentifyEntity>>> uploadRemind(@Field("userid") String userid, @Field("items") String items);

    @FormUrlEncoded
    @Headers("Accept: application/vnd.jx.v5+json")
    @POST("note/change")
    Call<BaseEntity<List<RemindUploadIdentifyEntity>>> updateRemind(@Field("userid") String userid, @Field("items") String items);

    @FormUrlEncoded
    @Headers("Accept: application/vnd.jx.v5+json")
    @POST("note/delete")
    Call<BaseEntity<List<RemindUploadIdentifyEntity>>> deleteRemind(@Field("userid") String userid, @Field("items") String items);

    @GET("note/download")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<List<RemindUploadIdentifyEntity>>> downloadRemind(@Query("userid") String userid);

    /**
     * There are three setUserInfo overloads. This one posts a single setKey/setValue pair to
     * user/set; the other two post fixed fields to user/set2. Java picks the overload by argument
     * count and types, so a call with three Strings lands here.
     */
    @FormUrlEncoded
    @Headers("Accept: application/vnd.jx.v3+json")
    @POST("user/set")
    Call<BaseEntity> setUserInfo(@Field("userid") String userid, @Field("setKey") String setKey, @Field("setValue") String setValue);

    /**
     * Four-field form on user/set2. gender is an int, so it is always present in the body.
     */
    @FormUrlEncoded
    @Headers("Accept: application/vnd.jx.v3+json")
    @POST("user/set2")
    Call<BaseEntity> setUserInfo(@Field("userid") String userid, @Field("realname") String realname, @Field("birthday") String birthday, @Field("gender") int gender);

    /**
     * Eight-field form on user/set2. gender, marriage and job are ints and always sent, while null
     * String fields such as desc are left out of the body.
     */
    @FormUrlEncoded
    @Headers("Accept: application/vnd.jx.v3+json")
    @POST("user/set2")
    Call<BaseEntity> setUserInfo(@Field("userid") String userid, @Field("nickname") String nickname, @Field("realname") String realname, @Field("birthday") String birthday, @Field("desc") String desc, @Field("gender") int gender, @Field("marriage") int marriage, @Field("job") int job);

    @GET("weather/all_city")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<WeatherAllCityEntity>> weatherAllCity();

    /**
     * Both dream calls use v3 and parse bare entities without BaseEntity.
     */
    @GET("tools/dream")
    @Headers("Accept: application/vnd.jx.v3+json")
    Call<DreamUpdateDbEntity> getDreamDbStatus();

    @GET("dream/index")
    @Headers("Accept: application/vnd.jx.v3+json")
    Call<DreamContentEntity> getDreamDetail(@Query("id") int id);

    @GET("almanac/meiriyunshi")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<DayFortuneEntity>> getDayFourtune(@Query("daytag") String daytag);

    /**
     * Parsed directly into a List of AllPeopleLook with no BaseEntity wrapper, while feeds3 and
     * recommend3 below wrap the same item type. p and size are Strings here, so the caller formats
     * the paging numbers.
     */
    @GET("jxnews/api/v1/news/recommend")
    @Headers("Accept: application/vnd.jx.v1+json")
    Call<List<AllPeopleLook>> getAllPeopleLookInfo(@Query("dhid") String dhid, @Query("p") String p, @Query("size") String size, @Query("category") String category);

    @GET("jxnews/api/v1/news/feeds3")
    @Headers("Accept: application/vnd.jx.v1+json")
    Call<BaseEntity<List<AllPeopleLook>>> getFeed2OtherInfo(@Query("dhid") String dhid, @Query("p") String p, @Query("size") String size, @Query("channel") String channel);

    @GET("jxnews/api/v1/news/recommend3")
    @Headers("Accept: application/vnd.jx.v1+json")
    Call<BaseEntity<List<AllPeopleLook>>> getFeed2RecommentInfo(@Query("dhid") String dhid, @Query("p") String p, @Query("size") String size, @Query("subCategory") String subCategory);

    @GET("almanac/feeds")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<AlmanacGoodsEntity>> getAlmanacGoods();

    @GET("weather/now")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<WeatherNowEntity>> getNowWeather(@Query("location") String location);

    @GET("index/diandengqifu")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<HomeQifuEntity>> getHomeQiFu(@Query("userid") String userid);

    /**
     * version is a long, the only long parameter in this interface, and is always sent.
     */
    @GET("feedback/tip")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<FeedbackTipEntity>> getFeedbackTip(@Query("version") long version);

    /**
     * The four address parts go out as country, state, city and sublocality. The Java parameters
     * named province and district fill city and sublocality, so argument position, not parameter
     * name, decides the mapping.
     */
    @GET("weather/getcityid/android")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<CityIdEntity>> getCityId(@Query("country") String country, @Query("state") String state, @Query("city") String province, @Query("sublocality") String district);

    /**
     * page is an int. The reply is a bare LeaveMessagesEntity at v3.
     */
    @GET("feedback/list")
    @Headers("Accept: application/vnd.jx.v3+json")
    Call<LeaveMessagesEntity> getFeedBackList(@Query("page") int page);

    /**
     * page is a String on xuyuan/center but an int on xuyuan/myv2 below. Both are sent as plain
     * query values.
     */
    @GET("xuyuan/center")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<WishEntity>> getMyWishInfo(@Query("page") String page, @Query("userid") String userid);

    @GET("xuyuan/myv2")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<MyLightALLEntity>> getMyLightList(@Query("page") int page, @Query("userid") String userid);

    @GET("xuyuan/info")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<MyWishEntity>> getMyYuanWangInfo(@Query("userid") String userid, @Query("yuanwangid") String yuanwangid);

    @GET("qiyuan/feeds")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<AlmanacGoodsEntity>> getQiyuanGoods();

    @GET("fortune/feeds")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<AlmanacGoodsEntity>> getFortuneGoodsV6();

    @GET("xuyuandeng/info")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<LightInfoEntity>> getLightDetail(@Query("deng_id") String deng_id);


    /**
     * The single String argument is sent under the query name zipvc.
     */
    @GET("xuyuandeng/index")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<List<LightRawEntity>>> getLightList(@Query("zipvc") String md5);

    /**
     * positionstr is passed through as one string. The reply is a list of BaseToolEntity.
     */
    @GET("common/hotapp")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<List<BaseToolEntity>>> getQiYuanHotAppnfo(@Query("positionstr")String positionstr);

    @GET("qiyuan/paomadeng")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<List<QiYuanPaomadengEntity>>> getQiYuanPaomadengInfo();

    @GET("qiyuan/my")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<MyQiYuanEntity>> getMyQiYuanInfo(@Query("userid") String userid);

    /**
     * Parsed at v4 into FestivalData, from the datepicker library's entity package rather than an
     * app entity. getHolidayData below reads coreFestival/data at v7 into FestivalEntity, using
     * version and cityid.
     */
    @GET("coreFestival/index")
    @Headers("Accept: application/vnd.jx.v4+json")
    Call<BaseEntity<FestivalData>> getHolidayInfo();

    @GET("coreFestival/data")
    @Headers("Accept: application/vnd.jx.v7+json")
    Call<BaseEntity<FestivalEntity>> getHolidayData(@Query("version") String version, @Query("cityid") String cityid);

    @FormUrlEncoded
    @Headers("Accept: application/vnd.jx.v3+json")
    @POST("user/bindWx")
    Call<BaseEntity<UserInfoEntity>> bindWx(@Field("code") String code, @Field("userid") String userid);


    @FormUrlEncoded
    @Headers("Accept: application/vnd.jx.v3+json")
    @POST("user/bindPhone2")
    Call<BaseEntity<UserInfoEntity>> bingPhone(@Field("phone_num") String phone_num, @Field("v_code") String v_code, @Field("userid") String userid);


    /**
     * Overloads on qingyan/index: this one sends userid, and the next sends nothing, which is the
     * same request a null userid would give.
     */
    @GET("qingyan/index")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<DigestAllEntity>> getDigestList(@Query("userid") String userid);

    @GET("qingyan/index")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<DigestAllEntity>> getDigestList();


    /**
     * There are two publish overloads on qingyan/add. This one sends niming as an int; the other
     * sends author and source instead and no niming. type is an int in both and always sent.
     */
    @GET("qingyan/add")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<AddDigestEntity>> publish(@Query("userid") String userid, @Query("content") String content, @Query("biaoqianid") String biaoqianid, @Query("type") int type, @Query("niming") int niming);

    @GET("qingyan/add")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<AddDigestEntity>> publish(@Query("userid") String userid, @Query("content") String content, @Query("biaoqianid") String biaoqianid, @Query("type") int type, @Query("author") String author,@Query("source")String source);

    @GET("qingyan/biaoqian")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<List<DigestMarkEntity>>> digestMark();


    @GET("qingyan/up")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity> digestCollect(@Query("userid") String userid, @Query("qingyanid") String qingyanid);

    @GET("qingyan/share")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity> upShareNumber(@Query("qingyanid") String qingyanid);

    @GET("qingyan/share")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity> upShareNumber(@Query("userid") String userid, @Query("qingyanid") String qingyanid);

    @GET("qingyan/info")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<DigestDetailEntity>> getDigestDetail(@Query("userid") String userid, @Query("qingyanid") String qingyanid);

    @GET("qingyan/info")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<DigestDetailEntity>> getDigestDetail(@Query("qingyanid") String qingyanid);

    /**
     * Pages with p and tags the object with type; both are ints and always sent. The
     * three-argument overload below drops userid.
     */
    @GET("comments/list")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<DigestCommentListEntity>> getDigestComments(@Query("userid") String userid, @Query("objectid") String objectid, @Query("p") int p, @Query("type") int type);

    @GET("comments/list")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<DigestCommentListEntity>> getDigestComments(@Query("objectid") String objectid, @Query("p") int p, @Query("type") int type);

    /**
     * content goes in the query string of a GET, URL-encoded by Retrofit, so a long comment
     * lengthens the URL accordingly.
     */
    @GET("comments/add")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<DigestCommentEntity>> sendDigestComment(@Query("userid") String userid, @Query("content") String content, @Query("objectid") String objectid);

    @GET("userinfo/index")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<AccountInfoEntity>> getAccountInfo(@Query("userid") String userid);

    @GET("userinfo/tixianliebiao")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<ExchangeInfoEntity>> getExchangeInfo(@Query("userid") String userid);

    /**
     * Parses into the nested ExchangeInfoEntity.BindAccount type. realname and account travel in
     * the URL query.
     */
    @GET("payaccount/bindAlipay")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<ExchangeInfoEntity.BindAccount>> bindExchangeAccount(@Query("userid") String userid, @Query("realname") String realname, @Query("account") String account);

    /**
     * money is a String, so amounts are sent exactly as the caller formats them, together with
     * pay_account_id and action in the same GET query.
     */
    @GET("userinfo/tixian")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity> exChange(@Query("userid") String userid, @Query("money") String money, @Query("pay_account_id") String pay_account_id, @Query("action") String action);

    @GET("userinfo/expendlist")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<ExchangeListEntity>> getExchangeListInfo(@Query("userid") String userid);

    /**
     * fortune/zhaocai and fortune/qifu take no parameters and parse into JXADGuideEntity, as do
     * the three qiyuan guide calls further down.
     */
    @GET("fortune/zhaocai")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<JXADGuideEntity>> getFortuneqZhaoCai();

    @GET("fortune/qifu")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<JXADGuideEntity>> getFortuneqLight();

    /**
     * rechagreCoin and rechagreCoinSign send an identical request to recharge/coin. Java cannot
     * overload on return type alone, so the two names let the reply be read as CoinEntity or as
     * SignEntity. Choosing one decides only how the body is parsed.
     */
    @GET("recharge/coin")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<CoinEntity>> rechagreCoin(@Query("action") String action, @Query("userid") String userid);

    @GET("recharge/coin")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<SignEntity>> rechagreCoinSign(@Query("action") String action, @Query("userid") String userid);

    /**
     * consumeCoin is overloaded across two paths. Two Strings go to consume/coin; five arguments,
     * including an int type, go to consume/xuyuan.
     */
    @GET("consume/coin")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<CoinEntity>> consumeCoin(@Query("action") String action, @Query("userid") String userid);

    @GET("consume/xuyuan")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<CoinEntity>> consumeCoin(@Query("userid") String userid, @Query("deng_id") String deng_id, @Query("yuanwangid") String yuanwangid, @Query("type") int type, @Query("payid") String payid);

    /**
     * The versions argument is sent as version.
     */
    @GET("index/zejiri")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<ZeJiEntity>> getZeJiInfo(@Query("version") String versions);

    /**
     * mlyc and ysjk both parse bare lists of HealthInfoEntity at v1 and take no parameters.
     */
    @GET("jxnews/api/v1/news/mlyc")
    @Headers("Accept: application/vnd.jx.v1+json")
    Call<List<HealthInfoEntity>> getHaulInfo();

    @GET("jxnews/api/v1/news/ysjk")
    @Headers("Accept: application/vnd.jx.v1+json")
    Call<List<HealthInfoEntity>> getHealthInfo();

    @GET("joke/index")
    @Headers("Accept: application/vnd.jx.v3+json")
    Call<JokeEntity> getJokeInfo();

    @GET("qiyuan/qifu")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<JXADGuideEntity>> getQiyuanQifu();

    @GET("qiyuan/zhaocai")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<JXADGuideEntity>> getQiyuanZhaoCai();

    @GET("qiyuan/shangxiang")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<JXADGuideEntity>> getQiyuanShangxiang();

    /**
     * channel/index returns a bare list at v3, whereas channel/huangli below wraps the same
     * ChannelInfo list in BaseEntity.
     */
    @GET("channel/index")
    @Headers("Accept: application/vnd.jx.v3+json")
    Call<List<ChannelInfo>> getchannelInfo();

    @GET("channel/huangli")
    @Headers("Accept: application/vnd.jx.v3+json")
    Call<BaseEntity<List<ChannelInfo>>> getHuanglichannelInfo();

    /**
     * Same recommend3 path and header as getFeed2RecommentInfo, but sends category instead of
     * subCategory. That parameter name is the only difference between the two.
     */
    @GET("jxnews/api/v1/news/recommend3")
    @Headers("Accept: application/vnd.jx.v1+json")
    Call<BaseEntity<List<AllPeopleLook>>> getHuangliRecommentInfo(@Query("dhid") String dhid, @Query("p") String p, @Query("size") String size, @Query("category") String category);

    /**
     * ver is an int and always sent. The reply is raw BaseEntity.
     */
    @GET("tools/jiejiari")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity> getHolidayImport(@Query("ver") int ver);

    @GET("holiday/legalCalendar")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<LegalCalendarEntity>> getLegalCalendar(@Query("version") String version);

    @GET("tools/common")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<CustomToolsEntity>> getCommonTools();

    @GET("tools/life")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<CustomToolsEntity>> getLifeTools();

    @GET("weather/hourly")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<New24HourWeatherEntity>> get24HourWeather(@Query("location") String location);

    @GET("weather/lifestyle")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<WeatherLifeStyleEntity>> getNewLifeStyle(@Query("location") String location);

    @GET("weather/nowforecast")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<WeatherNowForecastEntity>> getNowWeatherForecast(@Query("location") String location);//今日天气

    /**
     * ads/index at v4 and ads/index2 at v5 share the time parameter and the AdvertMessageEntity
     * reply. Only the path and media type differ.
     */
    @GET("ads/index")
    @Headers("Accept: application/vnd.jx.v4+json")
    Call<BaseEntity<AdvertMessageEntity>> getAdvertInfo(@Query("time") String time);

    @GET("ads/index2")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<AdvertMessageEntity>> getAdvertInfoNew(@Query("time") String time);

    /**
     * Sends nine query values. gender, show and paytype are ints and always sent, so 0 goes out
     * for any left unset. Null Strings such as payid are dropped from the URL.
     */
    @GET("xuyuandeng/add")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<LightInfoEntity>> submitLight(@Query("userid") String userid, @Query("username") String username, @Query("gender") int gender, @Query("birthday") String birthday, @Query("yuanwang") String yuanwang, @Query("show") int show, @Query("deng_id") String deng_id, @Query("paytype") int paytype, @Query("payid") String payid);

    /**
     * paymode and action are ints and always present, while yuanwangid, userid and payid are
     * dropped if null. The same PreOrderEntity type comes back from the vip, coin-recharge and
     * god-offering order calls.
     */
    @GET("xuyuandeng/unifiedorder")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<PreOrderEntity>> preOrder(@Query("yuanwangid") String yuanwangid, @Query("paymode") int paymode,@Query("action")int action,@Query("userid")String userid,@Query("payid")String payid);

    @GET("recharge/doublecoin")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<AddCoinEntity>> getDoubleCoin(@Query("action") String action, @Query("userid") String userid);

    @GET("xuyuandeng/config")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<XuyaundeConfigEntity>> getXuyuandConfig();

    @GET("index/haowu")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<HomeHaowuEntity>> getHomeHaowu();

    /**
     * Sends the same slider/banner request as getQiYuanSlideInfo. The two differ only in reading
     * the reply as HomeSlideBaseEntity or QiYuanSlideBaseEntity; their parameters match, so Java
     * needs distinct names.
     */
    @GET("slider/banner")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<HomeSlideBaseEntity>> getHomeSlideInfo(@Query("position") String positionstr);

    @GET("slider/banner")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<QiYuanSlideBaseEntity>> getQiYuanSlideInfo(@Query("position") String positionstr);

    /**
     * Three uploadJPush overloads share global/uploadJPush: three ids, the same ids plus userid,
     * or jpush alone. Only the single-argument form reads its reply as StartConfigEntity. A
     * three-argument call with null mpush and wifipushid sends the same request as that form but
     * still parses as raw BaseEntity.
     */
    @GET("global/uploadJPush")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity> uploadJPush(@Query("jpush") String jpush, @Query("mpush") String mpush, @Query("wifipushid") String wifipushid);

    @GET("global/uploadJPush")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity> uploadJPush(@Query("jpush") String jpush, @Query("mpush") String mpush, @Query("wifipushid") String wifipushid, @Query("userid") String userid);

    @GET("global/uploadJPush")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<StartConfigEntity>> uploadJPush(@Query("jpush") String jpush);

    /**
     * POST with no body: the JSON payload string goes URL-encoded into the action query parameter,
     * so its whole size becomes part of the URL. Uses v1, like the news paths.
     */
    @Headers("Accept: application/vnd.jx.v1+json")
    @POST("api/v1/event")
    Call<BaseEntity> recordEvent(@Query("action") String payloadJsonString);

    /**
     * Takes the same location and cond_code pair as getWeathShareData, minus tmp, and reads
     * WeatherFeedbackListEntity, like getWeatherFeedbackList.
     */
    @GET("weather/feedback")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<WeatherFeedbackListEntity>> weatherFeedback(@Query("location") String location, @Query("cond_code") String cond_code);

    @GET("weather/sentence")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<WeatherShareTextEntity>> getWeatherShareText();

    @GET("weather/getShareRecommendFriend")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<WeatherAqiShareEntity>> getWeatherShare();

    /**
     * Retrofit URL-encodes keywords, so non-ASCII city names can be passed exactly as typed.
     */
    @GET("weather/search_all_city")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<List<SearchCitiyEntity>>> searchCity(@Query("keywords") String keywords);

    /**
     * task/index is read at v5 here and at v6 by getSignInfoNew. The path and parameter are the
     * same; the New name marks only the Accept header.
     */
    @GET("task/index")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<TaskEntity>> getSignInfo(@Query("userid") String userid);

    @GET("task/index")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<TaskEntity>> getSignInfoNew(@Query("userid") String userid);

    /**
     * global/getStartConfig has a one-argument and a three-argument form at v6. In the
     * three-argument form, open_app_count and day_open_app_count are ints and always sent.
     * getSplashConfig is read at v7 and v8, and getSSPConfig at v8, all with the same three
     * parameters.
     */
    @GET("global/getStartConfig")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<StartConfigEntity>> getStartConfig(@Query("time") String time);

    @GET("global/getSplashConfig")
    @Headers("Accept: application/vnd.jx.v7+json")
    Call<BaseEntity<StartAdConfigEntity>> getStartAdConfig(@Query("time") String time, @Query("open_app_count") int open_app_count, @Query("day_open_app_count") int day_open_app_count);

    @GET("global/getStartConfig")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<StartConfigEntity>> getStartConfig(@Query("time") String time, @Query("open_app_count") int open_app_count, @Query("day_open_app_count") int day_open_app_count);

    @GET("global/getSSPConfig")
    @Headers("Accept: application/vnd.jx.v8+json")
    Call<BaseEntity<StartAdSspConfigEntity>> getSSPConfig(@Query("time") String time, @Query("open_app_count") int open_app_count, @Query("day_open_app_count") int day_open_app_count);

    @GET("global/getSplashConfig")
    @Headers("Accept: application/vnd.jx.v8+json")
    Call<BaseEntity<StartAdConfigEntity>> getStartAdConfigV8(@Query("time") String time, @Query("open_app_count") int open_app_count, @Query("day_open_app_count") int day_open_app_count);

    //会员功能
    @GET("vip/priceConfig")
    @Headers("Accept: application/vnd.jx.v7+json")
    Call<BaseEntity<List<VipPriceEntity>>> vipPriceConfig();

    //会员添加
    @GET("vip/unifiedorder")
    @Headers("Accept: application/vnd.jx.v7+json")
    Call<BaseEntity<PreOrderEntity>> vipUnifiedorder(@Query("paytype") int paytype,@Query("payid") String payid);

    @GET("vip/equityConfig")
    @Headers("Accept: application/vnd.jx.v7+json")
    Call<BaseEntity<List<VipValueEntity>>> getVipValue();

    @GET("config/adsdkconfig")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<OutPopConfigEntity>> getWindowOutPopSdkConfig();

    @GET("config/download_app_list")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<List<DownloadAppEntity>>> downloadAppList();

    //公告
    @GET("config/announcement")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<List<NoticeEntity>>> getAnnouncemenntNotice();

    /**
     * Equivalent to the no-argument getAnnouncemenntNotice when userid is null. The same pairing,
     * with and without userid, repeats for config/normal, systemnotification, ordernotice and
     * qifunotice below.
     */
    @GET("config/announcement")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<List<NoticeEntity>>> getAnnouncemenntNotice(@Query("userid") String userid);

    /**
     * type is a String and page an int, so page is always sent.
     */
    @GET("config/normal")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<NoticeNormalEntity>> getNormalNotice(@Query("type") String type, @Query("page") int page);

    @GET("config/normal")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<NoticeNormalEntity>> getNormalNotice(@Query("userid") String userid,@Query("type") String type, @Query("page") int page);


    @GET("config/systemnotification")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<List<NoticeEntity>>> getSysNotice();

    @GET("config/systemnotification")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<List<NoticeEntity>>> getSysNotice(@Query("userid") String userid);

    @GET("config/ordernotice")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<List<NoticeEntity>>> getOrderNotice();

    @GET("config/ordernotice")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<List<NoticeEntity>>> getOrderNotice(@Query("userid") String userid);

    @GET("config/qifunotice")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<NoticeQifuEntity>> getQiFunotice();

    @GET("config/qifunotice")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<NoticeQifuEntity>> getQiFunotice(@Query("userid") String userid);

    /**
     * Sends only the notice type; no userid is passed on this call.
     */
    @GET("config/readnotice")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity> upLoadReadNotice(@Query("type") String type);

    @GET("global/tabHotTool")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<List<ToolItemEntity>>> getHotToolsNew();

    /**
     * chaping/index has three methods: type plus userid, type alone, and no parameters. All parse
     * TabScreenEntity at v6, so with both arguments null this form sends the same request as
     * getQifuTableScreen.
     */
    @GET("chaping/index")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<TabScreenEntity>> getTableScreen(@Query("type") String type, @Query("userid") String userid);

    @GET("chaping/index")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<TabScreenEntity>> getTableScreenNouser(@Query("type") String type);

    @GET("chaping/index")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<TabScreenEntity>> getQifuTableScreen();


    @Headers("Accept: application/vnd.jx.v6+json")
    @GET("recommend/feeds")
    Call<BaseEntity<List<FoGoodPosition>>> recommendFeeds();

    //推荐完成后通知后台
    @GET("config/recommend_done")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity> recommendDone(@Query("ideaid") String ideaid);

    @GET("config/recommend")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<SmartRecommendEntity>> getSmartRecommend(@Query("cityid") String cityid);

    /**
     * The id argument is sent under _id, alongside userid.
     */
    @GET("xuyuandeng/share")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<LightInfoEntity>> getShare_imge(@Query("userid") String userid, @Query("_id") String id);

    /**
     * Both xuyuandeng.html calls send a status string and an entry string with an Accept of
     * text/html rather than the vendor JSON types, and both declare raw BaseEntity as the reply.
     */
    @GET("xuyuandeng.html")
    @Headers("Accept: text/html")
    Call<BaseEntity> logLightFastInView(@Query("light_fast_inview") String inviewStatus, @Query("entry") String entry);

    @GET("xuyuandeng.html")
    @Headers("Accept: text/html")
    Call<BaseEntity> logLightThinSeperator(@Query("light_thin_seperator") String status, @Query("entry") String entry);

    @GET("music/recommend")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<List<FoMusicEntity>>> getFoMusicInfo();

    @GET("music/recommend")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<List<FoMusicEntity>>> getFoMusicInfo(@Query("userid") String userid);

    @GET("music/fgmusic")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<FoMusicEntity>> getBackGroundMusic(@Query("userid") String userid);


    @GET("music/albums")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<List<FoMusicAlbumEntity>>> getFoMusicAlbumInfo();

    @GET("music/albums")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<List<FoMusicAlbumEntity>>> getFoMusicAlbumInfo(@Query("userid") String userid);

    @GET("music/indexrecommendalbums")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<List<FoMusicAlbumEntity>>> getHomeFoMusicAlbums();

    /**
     * Sends three query values, with page always present. The overload below drops userid, which
     * comes last here, unlike most pairs in this interface where userid comes first.
     */
    @GET("music/list")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<FoMusicAlbumListEntity>> getFoMusicAlbumListInfo(@Query("albumid") String albumid, @Query("page") int page, @Query("userid") String userid);

    @GET("music/list")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<FoMusicAlbumListEntity>> getFoMusicAlbumListInfo(@Query("albumid") String albumid, @Query("page") int page);

    @GET("config/zip")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<ResourceZipEntity>> getResourceBg(@Query("type") String type);

    /**
     * bindFoMusic overloads go to different paths. userid alone reaches music/default, and userid
     * with musicid reaches music/bind, so adding an argument changes the endpoint, not just the
     * query.
     */
    @GET("music/default")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity> bindFoMusic(@Query("userid") String userid);

    @GET("music/bind")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity> bindFoMusic(@Query("userid") String userid, @Query("musicid") String musicid);

    @GET("music/collectlist")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<MusicCollectEntity>> getMusicCollectList(@Query("userid") String userid);

    @GET("album/collectlist")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<MusicAlbumCollectEntity>> getMusicAlbumCollectList(@Query("userid") String userid);

    /**
     * status is a String sent unchanged. collectMusicAlbum uses the same userid, id and status
     * shape on album/collect.
     */
    @GET("music/collect")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity> collectMusic(@Query("userid") String userid, @Query("musicid") String musicid, @Query("status") String status);

    @GET("album/collect")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity> collectMusicAlbum(@Query("userid") String userid, @Query("albumid") String albumid, @Query("status") String status);

    @GET("music/collectrecommendmusic")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<List<FoMusicEntity>>> collectRecommendMusic(@Query("userid") String userid);

    @GET("music/albumlist")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<List<FoMusicAlbumEntity>>> getFoMusicAlbumMoreInfo(@Query("type") String type);


    @GET("music/collectrecommendalbum")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<List<FoMusicAlbumEntity>>> collectRecommendAlbum(@Query("userid") String userid);

    /**
     * The personalized-ad and personalized-recommendation settings each have a getter with no
     * parameters and a setter taking an int flag, and both halves of a pair parse into the same
     * entity.
     */
    @GET("config/get_enabled_personalized_ad")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<PersonalAdEntity>> get_enabled_personalized_ad();

    /**
     * The flag is an int and always sent. The reply has the same PersonalAdEntity type as the
     * getter.
     */
    @GET("config/set_enabled_personalized_ad")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<PersonalAdEntity>> set_enabled_personalized_ad(@Query("enabled_personalized_ad") int enabled_personalized_ad);


    @GET("config/get_enabled_personalized_recommendation")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<PersonalRecommendEntity>> get_enabled_personalized_recommendation();

    @GET("config/set_enabled_personalized_recommendation")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<PersonalRecommendEntity>> set_enabled_personalized_recommendation(@Query("enabled_personalized_recommendation") int enabled_personalized_recommendation);

    /**
     * watchVideo is shared by several methods with different parameter sets. This one sends
     * userid, yuanwangid and action, and reads the reply as VideoAddOilEntity.
     */
    @GET("watchVideo")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<VideoAddOilEntity>> addOilByVideo(@Query("userid") String userid, @Query("yuanwangid") String yuanwangid, @Query("action") String action);

    /**
     * The first String argument is sent as username, and the seventh, declared paytype, as userid.
     * gender and show are ints and always sent. The reply is read as LightInfoEntity.
     */
    @GET("watchVideo")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<LightInfoEntity>> addLightByVideo(@Query("username") String userid, @Query("gender") int gender, @Query("birthday") String birthday, @Query("yuanwang") String yuanwang, @Query("show") int show, @Query("deng_id") String deng_id, @Query("userid") String paytype, @Query("action") String action);

    //观看视频添加供品
    @GET("watchVideo")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<AddGongPinEntity>> addGongPinWatchVideo(@Query("userid") String userid, @Query("godid") String godid, @Query("tributeid") String username, @Query("action") String action);

    //添加供品
    @GET("gods/shanggong")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<AddGongPinEntity>> addGonPin(@Query("userid") String userid, @Query("godid") String godid, @Query("tributeid") String username);

    /**
     * The third argument is sent as godid.
     */
    @GET("gods/addwish")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<AddShenWishEntity>> addShenWish(@Query("userid") String userid, @Query("wish") String wish, @Query("godid") String showTyoe);

    /**
     * The argument declared id is sent as userid, and dengId as wishid.
     */
    @GET("gods/deletewish")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<DelGodWishEntity>> deleteGodWish(@Query("userid") String id, @Query("wishid") String dengId);

    /**
     * gongde/listV3 is declared with and without userid. In both forms the argument declared
     * ranktype is sent as type.
     */
    @GET("gongde/listV3")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<GongdeEntity>> getGongdeRank(@Query("userid") String id, @Query("type") String ranktype);

    @GET("gongde/listV3")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<GongdeEntity>> getGongdeRank(@Query("type") String ranktype);

    /**
     * The argument declared ranktype is sent as userid. getGongdeHistory below does the same, with
     * an int page that is always sent.
     */
    @GET("gongde/myInfo")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<GongdeUserInfoEntity>> getGongdeUserInfo(@Query("userid") String ranktype);

    @GET("gongde/myV2")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<GongdeHistoryEntity>> getGongdeHistory(@Query("userid") String ranktype, @Query("page") int page);


    //供品添加
    @GET("consume/godtribute")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<AddGongPinEntity>> addGongPinconsumeCoin(@Query("userid") String userid, @Query("godstributeorderid") String action);

    /**
     * The second argument, declared action, is sent as touserid.
     */
    @GET("gongde/up")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<GondeQiFuEntity>> gongdeQifu(@Query("userid") String userid, @Query("touserid") String action);

    @GET("rechargecoin/config")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<List<CoinRechanngeEntity>>> rechangeCoin();

    //充值
    @GET("rechargecoin/unifiedorder")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<PreOrderEntity>> rechangeCoinUnifiedorder(@Query("userid") String userid, @Query("paymode") String action, @Query("payid") String payid);


    //供品支付
    @GET("gods/unifiedorder")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<PreOrderEntity>> addGongPinpreOrder(@Query("userid") String userid, @Query("godstributeorderid") String godstributeorderid, @Query("paymode") int paymode);

    @GET("tools/coinconfig")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<CoinConfigEntity>> coin_config();

    @GET("gods/list")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<ShenInfoEntity>> getShenList(@Query("userid") String userid);

    /**
     * Parses into the nested ShenItemEntity, the same item type that getMyShenList returns as a
     * list.
     */
    @GET("gods/info")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<ShenInfoEntity.ShenItemEntity>> getShenDetailInfo(@Query("userid") String userid, @Query("godid") String godid);

    /**
     * page is a String here. The reply is a list of the nested
     * ShenWishCenterEntity.ShenWishEntity.
     */
    @GET("gods/mywishlistv2")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<List<ShenWishCenterEntity.ShenWishEntity>>> myGodWishCenterList(@Query("userid") String userid, @Query("page") String page);

    @GET("gods/mygodlist")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<List<ShenInfoEntity.ShenItemEntity>>> getMyShenList(@Query("userid") String userid);

    @GET("gods/mygodwishlist")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<List<MyGodWishEntity>>> myGodWishList(@Query("userid") String userid, @Query("godid") String godid);

    @GET("gods/tributes")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<GongPinEntity>> getGongList();

    @GET("gods/paomadeng")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<List<String>>> paomadeng();

    @GET("config/tabbar")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<ThemeEntity>> getConfigThemeInfo();


    @GET("yj/recommend")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<RecommendEntity>> getAlmanacRecommend();

    @GET("qian/config")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<KitEntity>> getKitInfo();

    /**
     * gods/rank and gods/userRank are the only god calls on v7. userRank sends god_id with an
     * underscore, unlike the godid used by the other god calls.
     */
    @GET("gods/rank")
    @Headers("Accept: application/vnd.jx.v7+json")
    Call<BaseEntity<GodRankEntity>> getGodsRank();

    @GET("gods/userRank")
    @Headers("Accept: application/vnd.jx.v7+json")
    Call<BaseEntity<ShenUserRankEntity>> getGodsUserRank(@Query("god_id") String god_id, @Query("type") String type);


    /**
     * getLightRankingList overloads use different paths: with userid it reads xuyuandeng/rank,
     * without it xuyuan/rank. Dropping userid therefore also switches the endpoint.
     */
    @GET("xuyuandeng/rank")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<LightRankListEntity>> getLightRankingList(@Query("userid") String userid, @Query("action") String action, @Query("p") int page);

    @GET("xuyuan/rank")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<LightRankListEntity>> getLightRankingList(@Query("action") String action, @Query("p") int page);

    @GET("gods/change")
    @Headers("Accept: application/vnd.jx.v6+json")
    Call<BaseEntity<ShenStatusChangeEntity>> performShenAction(@Query("userid") String userid, @Query("action") String action, @Query("godid") String godid);

    /**
     * Uses v7 with just musicid. The reply is raw BaseEntity.
     */
    @GET("music/play")
    @Headers("Accept: application/vnd.jx.v7+json")
    Call<BaseEntity> music_play_uploader(@Query("musicid") String musicid);

    /**
     * Unlike the other weather calls, sends no location parameter.
     */
    @GET("weather/minutely5m")
    @Headers("Accept: application/vnd.jx.v5+json")
    Call<BaseEntity<MinutelyEntity>> minutely5m();

    /**
     * The invitation calls use v8. Apart from the invitation_code of invitationConfirm they send
     * no parameters, userid included.
     */
    @GET("invitation/entry_list")
    @Headers("Accept: application/vnd.jx.v8+json")
    Call<BaseEntity<InviteEntryEntity>> invitationConf();

    /**
     * If invitation_code is null it is dropped, leaving a request with no parameters.
     */
    @GET("invitation/confirm")
    @Headers("Accept: application/vnd.jx.v8+json")
    Call<BaseEntity<InviteConfirmEntity>> invitationConfirm(@Query("invitation_code") String invitation_code);

    @GET("invitation/history")
    @Headers("Accept: application/vnd.jx.v8+json")
    Call<BaseEntity<InvitationDataEntity>> invitationHistory();

    @GET("invitation/info")
    @Headers("Accept: application/vnd.jx.v8+json")
    Call<BaseEntity<InviteInfoEntity>> invitationInfo();

    @GET("invitation/share")
    @Headers("Accept: application/vnd.jx.v8+json")
    Call<BaseEntity<InviteShareEntity>> invitationShare();

    /**
     * Returns a list of InvitationTaskEntity, while the other invitation calls each return a
     * single entity.
     */
    @GET("invitation/task_entry")
    @Headers("Accept: application/vnd.jx.v8+json")
    Call<BaseEntity<List<InvitationTaskEntity>>> invitationTask();

}
