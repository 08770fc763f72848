/*
 * Rewrites every outgoing request: adds shared device and app parameters plus per-request values
 * to the URL query, makes sure a userid parameter exists, appends signature parameters and
 * replaces the User-Agent header. paramsMap is static and filled once by the static initializer;
 * injectParamsIntoUrl writes the per-request entries into that same map, so they persist and each
 * later request overwrites them. Signatures are hashes over the sorted query and POST form
 * parameters, so injection finishes before signing.
 */
package com.zendera.rili.net;

import android.util.Log;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.hegui.DeviceInfoUtils;
import com.zendera.rili.location.LocationManager;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.CustomUtils;
import com.zendera.rili.utils.Tools;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

/**
 * An OkHttp interceptor which sets a 'User-Agent' header for each request.
 * 本拦截器在httpclient拦截客户端http请求，并在该请求头中添加私有字段(User-Agent)
 */
public final class UserAgentInterceptor implements Interceptor {

    private static final String USER_AGENT_HEADER_NAME = "User-Agent";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Public and static, so every interceptor instance and any other caller share it;
     * initParamsMap replaces it with a new map.
     */
    public static ConcurrentHashMap<String, String> paramsMap = null;

    static {
        // Runs once when the class loads; any exception while gathering values is caught inside
        // initParamsMap, leaving the entries put before it.
        initParamsMap();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();


        // The original request is left as is; all changes go to this builder, whose URL
        // injectParamsIntoUrl replaces.
        Request.Builder requestBuilder = originalRequest.newBuilder();
        //公共信息
        injectParamsIntoUrl(originalRequest, requestBuilder, paramsMap);


        // removeHeader first so the request ends with exactly one User-Agent value, whatever the
        // caller set.
        Request.Builder request = requestBuilder
                .removeHeader(USER_AGENT_HEADER_NAME)
                .addHeader(USER_AGENT_HEADER_NAME, CustomUtils.getUserAgent());
        Request originalResponse = request.build();
        CustomLog.e("HTTP://", originalResponse.header(USER_AGENT_HEADER_NAME));
        if (originalResponse != null && chain != null) {
            return chain.proceed(originalResponse);
        } else {
            return null;
        }
    }


    public synchronized static void initParamsMap() {
        try {
            // A failing put stops the filling: ConcurrentHashMap rejects null keys and values with
            // NullPointerException, so a getter returning null drops its entry and every entry
            // after it, and the outer catch only logs.
            paramsMap = new ConcurrentHashMap<>();
            paramsMap.put(CustomUtils.PACKAGE_NAME, ZendeRaApplication.getInstance().getPackageName());
            paramsMap.put(CustomUtils.OS, "android");
            paramsMap.put(CustomUtils.APP_VERSION, CustomUtils.getAppVersion(ZendeRaApplication.getInstance()));
            paramsMap.put(CustomUtils.APP_CODE, CustomUtils.getAppVersionCode(ZendeRaApplication.getInstance()));
            paramsMap.put(CustomUtils.UU_ID, CustomUtils.getRealUUID());
            paramsMap.put(CustomUtils.ANDROID_ID, CustomUtils.getAndroidId());
            paramsMap.put(CustomUtils.SP, CustomUtils.getPhoneSP(ZendeRaApplication.getInstance()));
            paramsMap.put(CustomUtils.RES, CustomUtils.getDisplay(ZendeRaApplication.getInstance()));
            paramsMap.put(CustomUtils.DEVICE_MODE, CustomUtils.getDevice_Mode());
            paramsMap.put(CustomUtils.ROM, CustomUtils.getRom());
            paramsMap.put(CustomUtils.CHANNEL, ZendeRaApplication.getInstance().getChannel());
            paramsMap.put(CustomUtils.OS_VERSION, CustomUtils.getOsVersion());
            paramsMap.put(Constant.USERCHANNEL_KEY, Constant.USERCHANNEL);
            paramsMap.put(CustomUtils.JDID, CustomUtils.createCustomDHID());
            paramsMap.put(CustomUtils.IMEI, DeviceInfoUtils.getIMEI(true));
            paramsMap.put(CustomUtils.MODEL, CustomUtils.getModel());
            paramsMap.put(CustomUtils.MAC, DeviceInfoUtils.getMac(true));
            paramsMap.put(CustomUtils.DHID, CustomUtils.getDHID());
            paramsMap.put(CustomUtils.DEVICEID, CustomUtils.getPhoneImel(ZendeRaApplication.getInstance()));
            paramsMap.put(CustomUtils.BRAND, CustomUtils.getBrand());
            // Wrapped on its own so a failure reading or storing the OAID skips just that entry
            // and the rest are still added.
            try {
                paramsMap.put(CustomUtils.OAID_NAME, SharePreferenceUtils.getInstance().getStringData("device_oaid"));
            } catch (Exception e) {
            }
            String pushid = SharePreferenceUtils.getInstance().getStringData("push_id");
            CustomLog.e("push id 是否存在=" + pushid);
            // Only stored when non-empty; an empty or missing push id leaves the key out rather
            // than sending an empty value.
            if (pushid != null && !"".equals(pushid)) {
                paramsMap.put(CustomUtils.PUSH_ID, pushid);
            }
        } catch (Exception e) {
            Log.d("aaa", "Exception:" + e.getMessage());
        }
    }

    /**
     * 将公共参数、userid及签名拼接到请求url中
     */
    private synchronized void injectParamsIntoUrl(Request originalRequest,
                                                  Request.Builder newBuilder, Map<String, String> params) {
        HttpUrl httpUrl = originalRequest.url();
        HttpUrl.Builder newBuilderUrl = httpUrl.newBuilder();
        // Written into the shared map, not a copy, so these five entries persist and each request
        // overwrites the previous values.
        params.put(CustomUtils.TS, System.currentTimeMillis() + "");
        params.put("lat", LocationManager.getInstance().getLatitude() + "");
        params.put("lng", LocationManager.getInstance().getLongitude() + "");
        params.put("location_code", LocationManager.getInstance().getLocationCode() + "");
        params.put(CustomUtils.NET_TYPE, CustomUtils.getNetworkState(ZendeRaApplication.getInstance()) + "");
        if (params.size() > 0) {

            // addQueryParameter appends, so a key already in the original URL ends up twice;
            // queryParameter later returns only its first value for signing.
            for (Map.Entry<String, String> param : params.entrySet()) {
                newBuilderUrl.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        //拼接userid到参数
        Set<String> names = newBuilderUrl.build().queryParameterNames();
        // Checks the URL after injection, so a userid from either the original URL or the map
        // counts.
        boolean isHasUserId = false;
        for (String name : names) {
            if (name != null && name.equals("userid")) {
                isHasUserId = true;
                break;
            }
        }
        if (!isHasUserId) {
            //userId拼接
            UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
            String userId = "";
            if (userInfoEntity != null) {
                userId = userInfoEntity.getUserid();
            }
            // userid is always present afterwards, empty when no user is known or the entity has
            // no id.
            if (userId == null || "".equals(userId)) {
                newBuilderUrl.addQueryParameter("userid", "");
            } else {
                newBuilderUrl.addQueryParameter("userid", userId);
            }
        }
        HttpUrl newHttpUrl = newBuilderUrl.build();
        Set<String> queryParameterNames = newHttpUrl.queryParameterNames();
        TreeMap<String, String> sortedParam = new TreeMap<String, String>();
        Buffer buffer = new Buffer();
        // For POST, body parameters join the signed set. The body is read as pairs split on & and
        // =: for example "a=1&b=" gives a to 1 and b to empty, and "c=x=y" keeps only x.
        if ("POST".equals(originalRequest.method())) {
            try {
                originalRequest.body().writeTo(buffer);
                Charset charset = UTF8;
                MediaType contentType = originalRequest.body().contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }
                String str_post_params = buffer.readString(charset);
                if (str_post_params != null && !"".equals(str_post_params)) {
                    CustomLog.e("params== =", str_post_params);
                    String[] strings_post_params = str_post_params.split("[&]");
                    for (int i = 0; i < strings_post_params.length; i++) {
                        String keyvalue = strings_post_params[i];
                        String[] strings_keyvalue = keyvalue.split("[=]");
                        if (strings_keyvalue.length > 1) {
                            sortedParam.put(strings_keyvalue[0], strings_keyvalue[1]);
                        } else {
                            sortedParam.put(strings_keyvalue[0], "");
                        }
                    }
                }
            } catch (IOException e) {
                // An IOException while reading the body is printed and signing continues with the
                // query parameters alone.
                e.printStackTrace();
            }
        }
        // Query values are put after the body ones, so a key in both is signed with its query
        // value.
        for (String queryParameterName : queryParameterNames) {
            sortedParam.put(queryParameterName, newHttpUrl.queryParameter(queryParameterName));
        }
        StringBuilder sortedSb = new StringBuilder();
        // TreeMap iterates keys in ascending String order, so the result does not depend on
        // parameter order; each pair adds value then key, e.g. {b=2, a=1} gives "1a2b". sign is
        // skipped and null values add nothing.
        for (String key : sortedParam.keySet()) {
            if (!key.equals("sign")) {
                //sign 不拼接
                if (sortedParam.get(key) != null) {
                    sortedSb.append(sortedParam.get(key) + key);
                }
            }
        }
        //属性拼接完成 再生成签名项目的key

        String last_part = originalRequest.url().encodedPath().trim();
        StringBuilder sigkey = new StringBuilder("");
        // feeds3 is tested first, so a path containing both feeds3 and recommend3 takes this
        // branch. Absent keys append the text "null", as StringBuilder.append does for a null
        // String; only jdid is skipped when missing or empty.
        if (last_part.contains("feeds3")) {
            sigkey.append(sortedParam.get("android_id"));
            sigkey.append(sortedParam.get("size"));
            String jdid = sortedParam.get("jdid");
            if (jdid != null && jdid.length() > 0) {
                sigkey.append(jdid);
            }
            sigkey.append(sortedParam.get("p"));
            sigkey.append(sortedParam.get("ts"));
            sigkey.append(Constant.DEFAULT_INFO_KEY_HTTP_REAL);
            sigkey.append(sortedParam.get("channel"));
            sigkey.append(sortedParam.get("dhid"));
            // stoken goes only into the URL, after sortedParam was built, so it never enters the
            // token string below.
            newBuilderUrl.addQueryParameter("stoken",
                    Tools.StringMD5_LowerCase(sigkey.toString()));

        } else if (last_part.contains("recommend3")) {
            sigkey.append(sortedParam.get("android_id"));
            sigkey.append(sortedParam.get("size"));
            String jdid = sortedParam.get("jdid");
            if (jdid != null && jdid.length() > 0) {
                sigkey.append(jdid);
            }
            sigkey.append(sortedParam.get("p"));
            sigkey.append(sortedParam.get("ts"));
            sigkey.append(Constant.DEFAULT_INFO_KEY_HTTP_REAL);
            // recommend3 signs subCategory where feeds3 signs channel; the else branch appends
            // nothing.
            String subCategory = sortedParam.get("subCategory");
            if (subCategory != null && !"".equals(subCategory)) {
                sigkey.append(subCategory);
            } else {
                sigkey.append("");
            }

            sigkey.append(sortedParam.get("dhid"));
            newBuilderUrl.addQueryParameter("stoken",
                    Tools.StringMD5_LowerCase(sigkey.toString()));
        }
        // token always covers the sorted string, DEFAULT_KEY_HTTP_REAL and the encoded path
        // without its first character, e.g. "/api/list" contributes "api/list".
        StringBuilder sb = new StringBuilder();
        sb.append(sortedSb);
        sb.append(Constant.DEFAULT_KEY_HTTP_REAL);
        sb.append(originalRequest.url().encodedPath().trim().substring(1));
        String encryStr = Tools.StringMD5_LowerCase(sb.toString());
        newBuilderUrl.addQueryParameter("token", encryStr);
        // Replaces the builder's URL with one carrying the injected parameters, userid, stoken and
        // token.
        newBuilder.url(newBuilderUrl.build());
    }

}
