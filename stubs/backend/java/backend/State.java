// Stand-in for the app's backend: the calls that change state, kept in memory so later reads show
// them (login and profile, coins and their records, reminders, collections, digests and comments,
// feedback, lamps, gods and offerings, merit history, music collections, invitations, Settings'
// personalized switches), and the reads that depend on what is asked (the lamp asked for, the city
// nearest a location). Prices, lamps, gods, tracks and cities come from the content files.
// Payments stay unpaid: pre-orders are plain content files and no VIP is ever granted.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Answers the app's stateful calls from static in-memory maps, keyed mostly by user id; a static
 * initializer seeds them from the lamp rank and digest content files. Every call goes through
 * answer, which is synchronized on the class. It looks the caller up by the userid parameter,
 * switches on the path, and either changes the maps or merges their data into a content file's
 * reply, wrapping results in ok's err/msg/data envelope or fail's error shape. A null return means
 * the path is left to plain content. Coin balances change only in earn and spend, which also write
 * the per-user coin log that the records list, the check-in run and the task centre read back;
 * lamp extensions and activated offerings add merit through merit. Ids for users, reminders,
 * collects, digests, comments, wishes, god wishes and offering orders all come from one counter,
 * whose first value handed out is 10001.
 */
public class State {

    private static final Map<String, JsonObject> users = new LinkedHashMap<>();
    private static final Map<String, String> logins = new HashMap<>();     // "phone:138…", "wx:code" → userid
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Map<String, String> rewarded = new HashMap<>();   // userid + action → day
    private static final Map<String, Map<String, JsonObject>> notes = new HashMap<>();
    private static final Map<String, List<JsonObject>> collects = new HashMap<>();
    private static final Map<String, List<JsonObject>> feedback = new HashMap<>();
    private static final Map<String, JsonObject> digests = new LinkedHashMap<>();
    private static final Map<String, List<JsonObject>> comments = new HashMap<>();
    private static final Map<String, JsonObject> wishes = new LinkedHashMap<>();  // lamps
    private static final Map<String, JsonObject> tributes = new LinkedHashMap<>();
    private static final Map<String, JsonObject> godWishes = new LinkedHashMap<>();
    private static final Map<String, Set<String>> myGods = new HashMap<>();
    private static final Map<String, List<JsonObject>> invited = new HashMap<>();
    private static final Map<String, List<JsonObject>> coinLog = new HashMap<>();  // userid → coins earned and spent
    private static final Map<String, List<JsonObject>> merits = new HashMap<>();   // userid → merit earned
    private static final Map<String, String> ACTION_NAMES = Map.of("register_reward", "注册奖励", "checkin", "签到",
            "use_huangdaxian", "求灵签", "use_zgjm", "周公解梦", "use_zjr", "择吉日", "collect_article", "收藏文章", "taskcenter", "任务奖励");
    private static final Map<String, Set<String>> musicCollects = new HashMap<>();  // userid → "musicid:…", "albumid:…"
    private static final Map<String, Integer> personalized = new HashMap<>();  // uu_id (the install) + switch → 0 or 1
    private static final Set<String> ups = new HashSet<>();
    private static final Random random = new Random();
    private static int seq = 10000;
    private static int healthShown;  // health articles answered so far

    static {
        for (JsonElement e : Backend.content("xuyuandeng/rank").getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list")) {
            JsonObject seed = e.getAsJsonObject();
            seed.addProperty("minutes", (seed.get("expiretime").getAsLong() - seed.get("createtime").getAsLong()) / 60);
            wishes.put(str(e, "yuanwangid"), seed);
        }
        for (JsonElement section : Backend.content("qingyan/index").getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list")) {
            for (JsonElement d : section.getAsJsonObject().getAsJsonArray("list")) {
                digests.put(str(d, "qingyanid"), d.getAsJsonObject());
            }
        }
    }

    /**
     * The reply to a state call, or null when the path is plain content.
     */
    static synchronized JsonElement answer(String path, Map<String, String> p) {
        JsonObject u = users.get(p.getOrDefault("userid", ""));
        String phone = p.get("phone_num");
        switch (path) {
            // ---- app update: the newest version, only to an app older than it
            case "version/upgrade":
                JsonObject upgrade = Backend.content(path).getAsJsonObject();
                return older(p.getOrDefault("upgrade_version", ""), str(upgrade.get("data"), "vn")) ? upgrade : fail("已是最新版本");

            // ---- login and profile
            case "sms/send":
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return fail("请输入正确的手机号");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("[backend] SMS code for " + phone + ": " + code);
                return ok(obj("code", 0, "retry_count_down", 60));
            case "login/phone":
                return codeOk(p) ? ok(login("phone:" + phone, phone, null, null)) : fail("验证码错误");
            case "login/pwd":
                u = users.get(logins.get("phone:" + phone));
                return u != null && passwords.containsKey(str(u, "userid")) && passwords.get(str(u, "userid")).equals(p.get("password"))
                        ? ok(login("phone:" + phone, phone, null, null)) : fail("手机号或密码错误");
            case "user/setPassword":
                if (!codeOk(p)) {
                    return fail("验证码错误");
                }
                u = login("phone:" + phone, phone, null, null);
                passwords.put(str(u, "userid"), p.get("password"));
                return ok(u);
            case "user/bindPhone2":
                if (u == null || !codeOk(p)) {
                    return fail(u == null ? "请先登录" : "验证码错误");
                }
                if (logins.containsKey("phone:" + phone)) {
                    return fail("该手机号已绑定其他账号");
                }
                u.addProperty("phone", phone);
                u.addProperty("phonenumber", phone);
                logins.put("phone:" + phone, str(u, "userid"));
                return ok(u);
            case "login/wx":
            case "login/wifi":
                return ok(login(path + ":" + p.get("code"), null, null, null));
            case "login/qq":
                return ok(login("login/qq:" + p.get("data"), null, null, null));
            case "login/weibo":
                return ok(login("login/weibo:" + p.get("user_unionid"), null, p.get("user_nick_name"), p.get("user_image")));
            case "userinfo/detail":
                return u != null ? ok(u) : fail("用户不存在");
            case "user/set":
                if (u == null) {
                    return fail("请先登录");
                }
                set(u, p.get("setKey"), p.get("setValue"));
                return ok(u);
            case "user/set2":
                if (u == null) {
                    return fail("请先登录");
                }
                for (String key : new String[]{"nickname", "realname", "birthday", "desc", "gender", "marriage", "job"}) {
                    if (p.containsKey(key)) {
                        set(u, key, p.get(key));
                    }
                }
                return ok(u);
            case "user/setavatar":
                if (u == null) {
                    return fail("请先登录");
                }
                u.addProperty("headimgurl", Backend.start() + "static/avatar.png");
                return ok(obj("headimgurl", str(u, "headimgurl"), "userid", str(u, "userid")));
            case "logout":
                if (u != null) {
                    users.remove(str(u, "userid"));
                    logins.values().removeIf(str(u, "userid")::equals);
                }
                return ok(obj("msg", "账号已注销"));

            // ---- coins
            case "userinfo/index":
                return u == null ? fail("请先登录") : ok(obj("show_name", str(u, "nickname"), "coin", coins(u),
                        "total", u.get("coin_total").getAsInt(), "ketixian", String.format("%.2f", coins(u) / 10000.0),
                        "totalConsume", u.get("coin_spent").getAsInt()));
            case "userinfo/expendlist":
                JsonObject records = Backend.content(path).getAsJsonObject();
                JsonObject sum = records.getAsJsonObject("data").getAsJsonObject("huizong");
                if (u != null) {
                    sum.addProperty("coin", coins(u));
                    sum.addProperty("total", u.get("coin_total").getAsInt());
                    sum.addProperty("totalConsume", u.get("coin_spent").getAsInt());
                    int today = 0;
                    for (String kind : new String[]{"recharge", "consume"}) {
                        Map<String, JsonObject> days = new LinkedHashMap<>();  // newest day first
                        for (JsonObject r : coinLog.getOrDefault(str(u, "userid"), List.of())) {
                            if (str(r, "kind").equals(kind)) {
                                JsonObject day = days.computeIfAbsent(str(r, "date"), d -> obj("date", d, "total_coin", 0, "list", new JsonArray()));
                                day.addProperty("total_coin", day.get("total_coin").getAsInt() + r.get("coin").getAsInt());
                                day.getAsJsonArray("list").add(obj("action_name", str(r, "action_name"), "time", str(r, "time"), "coin", r.get("coin"), "money", 0));
                                today += kind.equals("recharge") && str(r, "date").equals(today()) ? r.get("coin").getAsInt() : 0;
                            }
                        }
                        records.getAsJsonObject("data").add(kind, array(new ArrayList<>(days.values())));
                    }
                    sum.addProperty("today", today);
                }
                return records;
            case "recharge/coin":
            case "recharge/doublecoin":
                if (u == null) {
                    return fail("请先登录");
                }
                String action = p.get("action");
                int amount = "register_reward".equals(action) ? 50 : !"checkin".equals(action) ? 10  // a check-in pays the day of the task centre's row its run has reached
                        : Backend.content("task/index").getAsJsonObject().getAsJsonObject("data").getAsJsonObject("checkin").getAsJsonArray("list").get(inRow(u, 1) % 7).getAsJsonObject().get("coin").getAsInt();
                String once = "register_reward".equals(action) ? "ever" : today();
                if (once.equals(rewarded.put(str(u, "userid") + path + action, once))) {
                    return fail("今天已经领取过了");
                }
                earn(u, amount, path.endsWith("doublecoin") ? "奖励翻倍" : ("" + action).startsWith("share") ? "分享奖励" : actionName(action));
                JsonObject coin = obj("coin", coins(u), "recharge_coin", amount);
                if ("checkin".equals(action)) {
                    coin.add("checkin", obj("active_flag", 1));
                }
                return ok(coin);
            case "consume/coin":
                int price = "use_huangdaxian".equals(p.get("action")) ? 20 : 10;
                return spend(u, price, actionName(p.get("action"))) ? ok(obj("coin", coins(u), "consume_coin", price)) : fail(u == null ? "请先登录" : "金币不足");
            case "task/index":  // today's check-in and the days signed in a row, the tasks done today
                JsonObject taskCentre = Backend.content(path).getAsJsonObject();
                if (u != null) {
                    int signedToday = Math.min(inRow(u, 0), 1), inRow = inRow(u, 1 - signedToday);  // from today when signed, else from yesterday
                    JsonObject checkin = taskCentre.getAsJsonObject("data").getAsJsonObject("checkin");
                    checkin.addProperty("active_flag", signedToday);
                    JsonArray signDays = checkin.getAsJsonArray("list");
                    for (int i = 0; i < signDays.size(); i++) {  // the signed days of the running seven
                        signDays.get(i).getAsJsonObject().addProperty("active_flag", i < (inRow - signedToday) % 7 + signedToday ? 1 : 0);
                    }
                    for (JsonElement t : taskCentre.getAsJsonObject("data").getAsJsonArray("task")) {
                        boolean done = today().equals(rewarded.get(str(u, "userid") + "recharge/coin" + str(t, "action")))
                                || str(t, "action").equals("invite") && invited.getOrDefault(str(u, "userid"), List.of()).stream().anyMatch(f -> str(f, "date").equals(today()));
                        t.getAsJsonObject().addProperty("active_flag", done ? 1 : 0);
                        t.getAsJsonObject().addProperty("complete", done ? 1 : 0);
                    }
                }
                return taskCentre;

            // ---- reminders
            case "note/upload":
            case "note/change":
            case "note/delete":
            case "note/download":
                if (u == null) {
                    return fail("请先登录");
                }
                Map<String, JsonObject> mine = notes.computeIfAbsent(str(u, "userid"), k -> new LinkedHashMap<>());
                JsonArray reply = new JsonArray();
                if (path.equals("note/download")) {
                    mine.values().forEach(reply::add);
                    return ok(reply);
                }
                for (JsonElement e : JsonParser.parseString(p.get("items")).getAsJsonArray()) {
                    JsonObject item = e.isJsonObject() ? e.getAsJsonObject() : obj("server_id", e.getAsString());  // delete sends bare ids
                    String id = path.equals("note/upload") ? "" + (++seq) : str(item, "server_id");
                    item.addProperty("server_id", id);
                    item.addProperty("client_id", item.has("id") ? item.get("id").getAsInt() : 0);
                    item.addProperty("userid", str(u, "userid"));
                    if (path.equals("note/delete")) {
                        mine.remove(id);
                        item.addProperty("isdelete", 1);
                    } else {
                        mine.put(id, item);
                    }
                    reply.add(item);
                }
                return ok(reply);

            // ---- collected articles
            case "collect/index":
            case "collect/status":
            case "collect/list":
            case "collect/delete":
                if (u == null) {
                    return fail("请先登录");
                }
                List<JsonObject> list = collects.computeIfAbsent(str(u, "userid"), k -> new ArrayList<>());
                JsonObject found = null;
                for (JsonObject c : list) {
                    if (str(c, "article_url").equals(p.get("article_url"))) {
                        found = c;
                    }
                }
                if (path.equals("collect/status")) {
                    return ok(obj("collection", found != null ? 1 : 0));
                }
                if (path.equals("collect/index")) {
                    if (found != null) {
                        list.remove(found);
                        return ok(obj("collection", 0, "msg", "已取消收藏"));
                    }
                    list.add(0, obj("_id", "" + (++seq), "article_url", p.get("article_url"), "article_title", p.get("article_title"),
                            "article_img", p.get("article_img"), "webviewtype", Integer.parseInt(p.getOrDefault("webviewtype", "0")),
                            "active_time", now()));
                    int paid = 0;  // the collect_article task's coins, for the day's first collect
                    if (!today().equals(rewarded.put(str(u, "userid") + "recharge/coin" + "collect_article", today()))) {
                        for (JsonElement t : Backend.content("task/index").getAsJsonObject().getAsJsonObject("data").getAsJsonArray("task")) {
                            paid = str(t, "action").equals("collect_article") ? t.getAsJsonObject().get("coin").getAsInt() : paid;
                        }
                        earn(u, paid, actionName("collect_article"));
                    }
                    return ok(obj("collection", 1, "msg", "收藏成功", "coin", coins(u), "recharge_coin", paid));
                }
                if (path.equals("collect/delete")) {
                    List<String> ids = List.of(p.getOrDefault("collect_id", "").split(","));
                    list.removeIf(c -> ids.contains(str(c, "_id")));
                    return ok(JsonNull.INSTANCE);
                }
                return ok(obj("list", array(list), "hasMorePage", 0, "currentPage", p.getOrDefault("p", "1"), "nextPage", p.getOrDefault("p", "1")));

            // ---- digests and comments
            case "qingyan/index":
                JsonObject all = Backend.content("qingyan/index").getAsJsonObject();
                for (JsonElement section : all.getAsJsonObject("data").getAsJsonArray("list")) {
                    JsonArray fresh = new JsonArray();
                    // "原创" holds the users' own digests (type 1), "摘抄" the excerpts (type 2), others all.
                    int type = str(section, "title").equals("原创") ? 1 : str(section, "title").equals("摘抄") ? 2 : 0;
                    List<JsonObject> newestFirst = new ArrayList<>(digests.values());
                    Collections.reverse(newestFirst);
                    for (JsonObject d : newestFirst) {
                        if (type == 0 || d.get("type").getAsInt() == type) {
                            fresh.add(withUp(d, u));
                        }
                    }
                    section.getAsJsonObject().add("list", fresh);
                }
                return all;
            case "qingyan/add":
                if (u == null) {
                    return fail("请先登录");
                }
                JsonObject digest = obj("qingyanid", "" + (++seq), "content", p.get("content"), "type", Integer.parseInt(p.get("type")),
                        "author", p.get("author"), "source", p.get("source"), "comments", 0, "shares", 0, "ups", 0,
                        "nickname", "1".equals(p.get("niming")) ? "匿名用户" : str(u, "nickname"), "headimgurl", str(u, "headimgurl"),
                        "userid", str(u, "userid"), "createtime", now());
                digests.put(str(digest, "qingyanid"), digest);
                return ok(obj("qingyanid", str(digest, "qingyanid")));
            case "qingyan/info":
                digest = digests.get(p.get("qingyanid"));
                if (digest == null) {
                    return fail("文摘不存在");
                }
                JsonObject detail = withUp(digest, u);
                detail.add("commentslist", array(comments.getOrDefault(p.get("qingyanid"), List.of())));
                return ok(detail);
            case "qingyan/up":
            case "qingyan/share":
                digest = digests.get(p.get("qingyanid"));
                if (digest == null) {
                    return fail("文摘不存在");
                }
                String counter = path.endsWith("up") ? "ups" : "shares";
                if (counter.equals("shares") || (u != null && ups.add(str(u, "userid") + ":" + p.get("qingyanid")))) {
                    digest.addProperty(counter, digest.get(counter).getAsInt() + 1);
                }
                return ok(JsonNull.INSTANCE);
            case "comments/add":
                digest = digests.get(p.get("objectid"));
                if (u == null || digest == null) {
                    return fail(u == null ? "请先登录" : "文摘不存在");
                }
                JsonObject comment = obj("commentsid", "" + (++seq), "comments_id", "" + seq, "content", p.get("content"),
                        "nickname", str(u, "nickname"), "headimgurl", str(u, "headimgurl"), "ups", 0, "is_up", 0, "createtime", now());
                comments.computeIfAbsent(p.get("objectid"), k -> new ArrayList<>()).add(0, comment);
                digest.addProperty("comments", digest.get("comments").getAsInt() + 1);
                return ok(comment);
            case "comments/list":
                return ok(obj("list", array(comments.getOrDefault(p.get("objectid"), List.of())), "currentPage", 1, "nextPage", 1, "hasMore", 0));

            // ---- feedback
            case "feedback/create":
                JsonObject message = obj("content", p.get("content"), "area", p.getOrDefault("contact", ""), "created_at", now(),
                        "updated_at", now(), "reply", "感谢您的反馈，我们已收到，会尽快处理。", "reply_user", "客服");
                feedback.computeIfAbsent(p.getOrDefault("userid", ""), k -> new ArrayList<>()).add(0, message);
                return ok(message);
            case "feedback/list":
                return obj("list", array(feedback.getOrDefault(p.getOrDefault("userid", ""), List.of())), "currentPage", 1, "hasMorePages", 0);

            // ---- lamps and wishes
            case "xuyuandeng/add":
            case "watchVideo":
                if (u == null) {
                    return fail("请先登录");
                }
                if ("add_oil".equals(p.get("action"))) {
                    JsonObject wish = wishes.get(p.get("yuanwangid"));
                    if (wish == null) {
                        return fail("愿望不存在");
                    }
                    extend(wish, 1440, 1);
                    return ok(obj("gdscore", 1, "expiretime", wish.get("expiretime").getAsLong(), "ttlformat", "1天",
                            "title", "添油成功", "msg", "灯油已添加，心愿灯延长1天", "time", "1天"));
                }
                if ("add_tribute".equals(p.get("action"))) {
                    JsonObject order = tribute(u, p.get("godid"), p.get("tributeid"));
                    if (order == null) {
                        return fail("供品不存在");
                    }
                    activate(u, order);
                    return ok(order);
                }
                JsonObject wish = lampWish(u, p);
                if ("add_light".equals(p.get("action"))) {
                    extend(wish, 1440, 1);
                }
                return wish == null ? fail("灯不存在") : ok(wish);
            case "consume/xuyuan":
                JsonObject lampWish = wishes.get(p.get("yuanwangid"));
                JsonObject time = lampTime(p.get("payid"));
                if (lampWish == null || time == null) {
                    return fail("愿望不存在");
                }
                if (!spend(u, time.get("paynum").getAsInt(), lampDeed(lampWish))) {
                    return fail("金币不足");
                }
                extend(lampWish, time.get("time").getAsInt(), time.get("gdscore").getAsInt());
                return ok(obj("coin", coins(u), "consume_coin", time.get("paynum").getAsInt()));
            case "xuyuan/myv2":
            case "xuyuan/center":
                JsonArray myWishes = new JsonArray();
                for (JsonObject w : wishes.values()) {
                    if (u != null && str(w, "userid").equals(str(u, "userid")) && w.get("expiretime").getAsLong() > 0) {
                        myWishes.add(withTime(w));
                    }
                }
                return ok(obj("list", myWishes, "currentPage", p.getOrDefault("page", "1"), "nextPage", 0, "hasMorePages", 0));
            case "xuyuandeng/info":
                JsonObject lamp = lamp(p.get("deng_id"));
                JsonObject lampInfo = Backend.content(path).getAsJsonObject();
                if (lamp == null) {
                    return fail("灯不存在");
                }
                lamp.entrySet().forEach(e -> lampInfo.getAsJsonObject("data").add(e.getKey(), e.getValue()));
                return lampInfo;
            case "xuyuan/info":
                JsonObject info = wishes.get(p.get("yuanwangid"));
                return info == null ? fail("愿望不存在") : ok(withTime(info));
            case "xuyuandeng/delete":
                JsonObject gone = wishes.get(p.get("xuyuan_id"));
                if (u == null || gone == null || !str(gone, "userid").equals(str(u, "userid"))) {
                    return fail("愿望不存在");
                }
                wishes.remove(p.get("xuyuan_id"));
                return ok(JsonNull.INSTANCE);
            case "xuyuandeng/up":
                JsonObject liked = wishes.get(p.get("xuyuan_id"));
                if (u == null || liked == null) {
                    return fail(u == null ? "请先登录" : "愿望不存在");
                }
                if (!ups.add(str(u, "userid") + ":" + p.get("xuyuan_id"))) {
                    return fail("已经点过赞了");
                }
                liked.addProperty("ups", liked.get("ups").getAsInt() + 1);
                return ok(obj("ups", liked.get("ups").getAsInt()));
            case "xuyuandeng/rank":
                List<JsonObject> shown = new ArrayList<>();
                for (JsonObject w : wishes.values()) {
                    if (w.get("show").getAsInt() == 1 && w.get("expiretime").getAsLong() > 0) {
                        JsonObject row = withTime(w);
                        row.addProperty("is_up", u != null && ups.contains(str(u, "userid") + ":" + str(w, "yuanwangid")) ? 1 : 0);
                        shown.add(row);
                    }
                }
                shown.sort((a, b) -> b.get("ups").getAsInt() - a.get("ups").getAsInt());
                return ok(obj("list", array(shown), "currentPage", 1, "nextPage", 1, "hasMore", 0));

            // ---- gods and offerings
            case "gods/list":
                JsonObject gods = Backend.content("gods/list").getAsJsonObject();
                for (String side : new String[]{"fo", "dao"}) {
                    for (JsonElement g : gods.getAsJsonObject("data").getAsJsonArray(side)) {
                        godOf(u, g.getAsJsonObject());
                    }
                }
                return gods;
            case "gods/info":
                JsonObject god = god(p.get("godid"));
                return god == null ? fail("神明不存在") : ok(godOf(u, god));
            case "gods/mygodlist":
                JsonArray mineGods = new JsonArray();
                for (String id : u == null ? Set.<String>of() : myGods.getOrDefault(str(u, "userid"), Set.of())) {
                    mineGods.add(godOf(u, god(id)));
                }
                return ok(mineGods);
            case "gods/change":
                if (u == null || god(p.get("godid")) == null) {
                    return fail(u == null ? "请先登录" : "神明不存在");
                }
                Set<String> mySet = myGods.computeIfAbsent(str(u, "userid"), k -> new LinkedHashSet<>());
                boolean add = "addGod".equals(p.get("action"));
                if (add) {
                    mySet.add(p.get("godid"));
                } else {
                    mySet.remove(p.get("godid"));
                }
                return ok(obj("userid", str(u, "userid"), "godid", p.get("godid"), "status", add ? "1" : "0"));
            case "gods/shanggong":
                if (u == null) {
                    return fail("请先登录");
                }
                JsonObject order = tribute(u, p.get("godid"), p.get("tributeid"));
                return order == null ? fail("供品不存在") : ok(order);
            case "consume/godtribute":
                JsonObject pending = tributes.get(p.get("godstributeorderid"));
                if (pending == null) {
                    return fail("订单不存在");
                }
                if (!spend(u, pending.get("paynum").getAsInt(), "供奉" + str(pending, "tributename"))) {
                    return fail("金币不足");
                }
                activate(u, pending);
                return ok(pending);
            case "gods/addwish":
                god = god(p.get("godid"));
                if (u == null || god == null) {
                    return fail(u == null ? "请先登录" : "神明不存在");
                }
                JsonObject godWish = obj("wishid", "" + (++seq), "userid", str(u, "userid"), "godid", p.get("godid"),
                        "name", str(god, "name"), "wish", p.get("wish"), "createtime", seconds(), "updatetime", seconds());
                godWishes.put(str(godWish, "wishid"), godWish);
                return ok(godWish);
            case "gods/deletewish":
                JsonObject removed = godWishes.get(p.get("wishid"));
                if (u == null || removed == null || !str(removed, "userid").equals(str(u, "userid"))) {
                    return fail("心愿不存在");
                }
                godWishes.remove(p.get("wishid"));
                removed.addProperty("status", "deleted");
                return ok(removed);
            case "gods/mygodwishlist":
                return ok(array(godWishesOf(u, p.get("godid"))));
            case "gods/mywishlistv2":
                JsonArray centre = new JsonArray();
                Set<String> godIds = new LinkedHashSet<>();
                godWishesOf(u, null).forEach(w -> godIds.add(str(w, "godid")));
                for (String id : godIds) {
                    List<JsonObject> ws = godWishesOf(u, id);
                    centre.add(obj("godid", id, "userid", str(u, "userid"), "godname", str(god(id), "name"), "num", "" + ws.size(),
                            "wishid", str(ws.get(0), "wishid"), "wish", str(ws.get(0), "wish"), "createtime", ws.get(0).get("createtime"),
                            "updatetime", ws.get(0).get("updatetime"), "type", str(god(id), "type"), "wishlist", array(ws)));
                }
                return ok(centre);

            case "gongde/myV2":
                return ok(obj("currentPage", 1, "hasMorePages", 0, "items", array(u == null ? List.of() : merits.getOrDefault(str(u, "userid"), List.of()))));
            case "gongde/myInfo":
                return u == null ? fail("请先登录") : ok(obj("userid", str(u, "userid"), "username", str(u, "nickname"),
                        "score", str(u, "gongde"), "rank", meritRank(u), "ups", 0));
            case "qiyuan/my":
                JsonObject qiyuan = Backend.content("qiyuan/my").getAsJsonObject();
                if (u != null) {
                    JsonObject lampCard = qiyuan.getAsJsonObject("data").getAsJsonArray("items").get(0).getAsJsonObject();
                    JsonObject godCard = qiyuan.getAsJsonObject("data").getAsJsonArray("items").get(1).getAsJsonObject();
                    int lit = 0, days = 0, offerings = 0;
                    Set<String> lighters = new HashSet<>();  // everyone who ever lit a lamp
                    for (JsonObject w : wishes.values()) {
                        boolean own = str(w, "userid").equals(str(u, "userid"));
                        lit += own && w.get("expiretime").getAsLong() > seconds() ? 1 : 0;
                        if (w.get("minutes").getAsInt() > 0) {
                            lighters.add(str(w, "userid"));
                            if (own) {
                                days += w.get("minutes").getAsInt() / 1440;
                                lampCard.addProperty("wish", str(w, "yuanwang"));  // the newest lit
                            }
                        }
                    }
                    lampCard.addProperty("num", lighters.size());
                    lampCard.addProperty("own", lighters.contains(str(u, "userid")) ? 1 : 0);
                    lampCard.addProperty("time", days + "天");
                    for (JsonObject t : tributes.values()) {
                        offerings += str(t, "userid").equals(str(u, "userid")) && t.get("starttime").getAsLong() > 0 ? 1 : 0;
                    }
                    godCard.addProperty("num", myGods.values().stream().filter(g -> !g.isEmpty()).count());
                    godCard.addProperty("own", myGods.getOrDefault(str(u, "userid"), Set.of()).isEmpty() ? 0 : 1);
                    godCard.addProperty("time", offerings + "次");
                    godWishesOf(u, null).stream().findFirst().ifPresent(w -> godCard.addProperty("wish", str(w, "wish")));
                    qiyuan.getAsJsonObject("data").addProperty("wishnum", lit);
                    qiyuan.getAsJsonObject("data").addProperty("gdscore", u.get("gongde").getAsInt());
                    qiyuan.getAsJsonObject("data").addProperty("gdrank", meritRank(u));
                }
                return qiyuan;

            // ---- Buddhist music: what the user collects, marked in every list
            case "music/collect":
            case "album/collect":
                if (u == null) {
                    return fail("请先登录");
                }
                String kind = path.startsWith("music") ? "musicid" : "albumid";
                Set<String> collected = musicCollects.computeIfAbsent(str(u, "userid"), k -> new LinkedHashSet<>());
                collected.remove(kind + ":" + p.get(kind));
                if ("1".equals(p.get("status"))) {
                    collected.add(kind + ":" + p.get(kind));
                }
                return ok(JsonNull.INSTANCE);
            case "music/collectlist":
            case "album/collectlist":
                kind = path.startsWith("music") ? "musicid" : "albumid";
                List<JsonObject> mineMusic = new ArrayList<>();
                for (String key : u == null ? Set.<String>of() : musicCollects.getOrDefault(str(u, "userid"), Set.of())) {
                    JsonObject item = music(kind).get(key.substring(kind.length() + 1));
                    if (key.startsWith(kind + ":") && item != null) {
                        mineMusic.add(0, item);
                    }
                }
                return ok(markCollected(obj("count", mineMusic.size(), "list", array(mineMusic)), u));
            case "music/list":
                JsonObject album = music("albumid").get(p.get("albumid"));
                JsonObject tracks = Backend.content(path).getAsJsonObject();
                if (album != null) {
                    JsonArray ofAlbum = new JsonArray();
                    music("musicid").values().stream().filter(t -> str(t, "albumid").equals(p.get("albumid"))).forEach(ofAlbum::add);
                    tracks.getAsJsonObject("data").add("albuminfo", album);
                    tracks.getAsJsonObject("data").add("list", ofAlbum);
                }
                return markCollected(tracks, u);

            // ---- invitations
            case "invitation/info":
                JsonObject inviteInfo = Backend.content("invitation/info").getAsJsonObject();
                inviteInfo.getAsJsonObject("data").addProperty("invitation_code", u == null ? "" : inviteCode(u));
                return inviteInfo;
            case "invitation/confirm":
                String inviter = null;
                for (JsonObject other : users.values()) {
                    if (inviteCode(other).equals(p.get("invitation_code"))) {
                        inviter = str(other, "userid");
                    }
                }
                if (u == null || inviter == null || inviter.equals(str(u, "userid")) || u.has("invited_by")) {
                    String why = u == null ? "请先登录" : inviter == null ? "邀请码不存在，请核对后再试"
                            : u.has("invited_by") ? "你已经接受过邀请了" : "不能填写自己的邀请码";
                    return ok(obj("status", 0, "title", "激活失败", "desc", why, "btn_text", "我知道了"));
                }
                u.addProperty("invited_by", inviter);
                earn(u, 100, "邀请奖励");
                earn(users.get(inviter), 100, "邀请奖励");
                invited.computeIfAbsent(inviter, k -> new ArrayList<>()).add(obj("date", today(), "nickname", str(u, "nickname")));
                return ok(obj("status", 1, "title", "激活成功", "desc", "你和好友各获得100金币", "btn_text", "好的"));
            case "invitation/history":
                List<JsonObject> friends = u == null ? List.of() : invited.getOrDefault(str(u, "userid"), List.of());
                return ok(obj("friend_number", friends.size(), "get_coins", friends.size() * 100, "get_vip_days", 0, "friends", array(friends)));
            // ---- 运势提醒 and 生活管家提醒: the notices of the type asked for
            case "config/normal":
                JsonObject notices = Backend.content(path).getAsJsonObject();
                JsonArray ofType = new JsonArray();
                for (JsonElement n : notices.getAsJsonObject("data").getAsJsonArray("list")) {
                    if (str(n, "type").equals(p.get("type"))) {
                        ofType.add(n);
                    }
                }
                notices.getAsJsonObject("data").add("list", ofType);
                return notices;
            // ---- Settings' personalized ads and recommendation: what this device chose last, on by default
            case "config/set_enabled_personalized_ad":
            case "config/set_enabled_personalized_recommendation":
            case "config/get_enabled_personalized_ad":
            case "config/get_enabled_personalized_recommendation":
                String choice = path.substring("config/get_".length());
                if (path.startsWith("config/set_")) {
                    personalized.put(p.get("uu_id") + choice, Integer.parseInt(p.get(choice)));
                }
                JsonObject personal = Backend.content(path).getAsJsonObject();
                personal.getAsJsonObject("data").addProperty(choice, personalized.getOrDefault(p.get("uu_id") + choice, 1));
                return personal;

            // ---- week fortune: the seven days of this week from Monday, scored from the birthday and the day
            case "fortune/newV2":
                JsonObject fortune = Backend.content(path).getAsJsonObject();
                JsonObject week = fortune.getAsJsonObject("data").getAsJsonObject("week");
                JsonArray days = fortune.getAsJsonObject("data").getAsJsonArray("daily");
                JsonObject dayTemplate = days.remove(0).getAsJsonObject();
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));  // back to Monday
                day.set(Calendar.HOUR_OF_DAY, 0);
                day.set(Calendar.MINUTE, 0);
                day.set(Calendar.SECOND, 0);
                day.set(Calendar.MILLISECOND, 0);
                long monday = day.getTimeInMillis() / 1000, sunday = monday + 7 * 86400 - 1;  // the week's ends
                int weekSum = 0;
                String[] parts = {"love", "money", "health", "work"}, grades = {"小凶", "低迷", "平稳", "吉利", "大吉"};  // the app's bands
                int[] partSums = new int[parts.length];
                for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
                    JsonObject daily = dayTemplate.deepCopy();
                    int[] scores = dayScores(p.get("bir"), day);
                    for (int j = 0; j < parts.length; j++) {
                        daily.getAsJsonObject(parts[j]).addProperty("score", scores[j]);
                        daily.getAsJsonObject(parts[j]).addProperty("grade", letter(scores[j]));
                        partSums[j] += scores[j];
                    }
                    int score = scores[4];
                    weekSum += score;
                    daily.addProperty("score", score);
                    daily.addProperty("grade", grades[(score - 51) / 10]);
                    daily.addProperty("time", day.getTimeInMillis() / 1000);
                    daily.addProperty("weekTimeStart", monday);
                    daily.addProperty("weekTimeEnd", sunday);
                    days.add(daily);
                }
                for (int j = 0; j < parts.length; j++) {
                    week.getAsJsonObject(parts[j]).addProperty("score", partSums[j] / 7);
                    week.getAsJsonObject(parts[j]).addProperty("grade", letter(partSums[j] / 7));
                }
                week.addProperty("score", weekSum / 7);
                week.addProperty("grade", grades[(weekSum / 7 - 51) / 10]);
                week.addProperty("weekTimeStart", monday);
                week.addProperty("weekTimeEnd", sunday);
                return fortune;

            // ---- home fortune card: today's and this week's scores as the week fortune gives them, tomorrow's scored alike
            case "fortune/summaryV2":
                JsonObject home = Backend.content(path).getAsJsonObject();
                JsonObject thisWeek = ((JsonObject) answer("fortune/newV2", p)).getAsJsonObject("data");
                JsonObject today = thisWeek.getAsJsonArray("daily").get((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7).getAsJsonObject();
                Calendar tomorrow = Calendar.getInstance();
                tomorrow.setTimeInMillis(today.get("time").getAsLong() * 1000);
                tomorrow.add(Calendar.DAY_OF_MONTH, 1);
                int[] homeScores = {today.get("score").getAsInt(), dayScores(p.get("bir"), tomorrow)[4], thisWeek.getAsJsonObject("week").get("score").getAsInt()};
                String[] when = {"today", "tomorrow", "week"};
                for (int i = 0; i < when.length; i++) {
                    home.getAsJsonObject("data").getAsJsonObject(when[i]).addProperty("score", homeScores[i]);
                    home.getAsJsonObject("data").getAsJsonObject(when[i]).addProperty("grade", letter(homeScores[i]));
                }
                return home;

            // ---- health column: each call (换一换) the next three articles of the list
            case "jxnews/api/v1/news/ysjk":
                JsonArray health = Backend.content(path).getAsJsonArray();
                JsonArray three = new JsonArray();
                for (int i = 0; i < 3; i++) {
                    three.add(health.get((healthShown + i) % health.size()));
                }
                healthShown += 3;
                return three;

            // ---- weather: cities from the city list, the weather of a city named after it
            case "weather/getcityid/android":
                JsonObject nearest = null;
                double lat = Double.parseDouble(p.getOrDefault("lat", "0").replace(',', '.')), lng = Double.parseDouble(p.getOrDefault("lng", "0").replace(',', '.'));
                for (JsonObject c : cities()) {
                    if (str(c, "areaName").equals(trim(p.get("sublocality"))) || str(c, "areaName").equals(trim(p.get("city")))) {
                        return ok(obj("cid", str(c, "areaCode")));
                    }
                    if ((lat != 0 || lng != 0) && (nearest == null || distance(c, lat, lng) < distance(nearest, lat, lng))) {
                        nearest = c;
                    }
                }
                return nearest == null ? null : ok(obj("cid", str(nearest, "areaCode")));
            case "weather/search_all_city":
                JsonArray hits = new JsonArray();
                String word = p.getOrDefault("keywords", "");
                for (JsonObject c : cities()) {
                    if (!word.isEmpty() && (str(c, "areaName").contains(word) || str(c, "pinyin").startsWith(word.toLowerCase()))) {
                        hits.add(obj("cid", str(c, "areaCode"), "area_cn", str(c, "areaName"), "city_cn", str(c, "shiCn"),
                                "province_cn", str(c, "shengCn"), "full_name", str(c, "shengCn") + " " + str(c, "shiCn") + " " + str(c, "areaName"),
                                "area_en", str(c, "pinyin"), "city_en", str(c, "shiEn"), "province_en", str(c, "shengEn"), "full_name_en", str(c, "pinyin")));
                    }
                }
                return ok(hits);
            default:
                if (path.startsWith("music/") && Backend.content(path) != null) {
                    return markCollected(Backend.content(path), u);
                }
                if (path.startsWith("weather/") && p.containsKey("location")) {
                    JsonElement weather = Backend.content(path);
                    JsonElement data = weather == null ? null : weather.getAsJsonObject().get("data");
                    for (JsonObject c : cities()) {
                        if (data != null && data.isJsonObject() && data.getAsJsonObject().has("city") && str(c, "areaCode").equals(p.get("location"))) {
                            JsonObject city = data.getAsJsonObject().getAsJsonObject("city");
                            city.addProperty("cid", str(c, "areaCode"));
                            city.addProperty("location", str(c, "areaName"));
                            city.addProperty("parent_city", str(c, "shiCn"));
                            city.addProperty("admin_area", str(c, "shengCn"));
                            JsonElement alarms = data.getAsJsonObject().get("alarm");
                            for (JsonElement a : alarms == null || !alarms.isJsonArray() ? new JsonArray() : alarms.getAsJsonArray()) {
                                a.getAsJsonObject().addProperty("title", str(c, "shiCn") + "市气象台发布" + str(a, "type") + str(a, "level") + "预警");
                            }
                            return weather;
                        }
                    }
                }
                return null;
        }
    }

    /**
     * The tracks (by "musicid") or albums (by "albumid") that the music content files name.
     */
    private static Map<String, JsonObject> music(String kind) {
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (String file : new String[]{"list", "recommend", "fgmusic", "collectrecommendmusic", "albums", "albumlist", "collectrecommendalbum"}) {
            collectMusic(Backend.content("music/" + file), kind, found);
        }
        return found;
    }

    private static void collectMusic(JsonElement e, String kind, Map<String, JsonObject> found) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(c -> collectMusic(c, kind, found));
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(kind) && (kind.equals("musicid") || !o.has("musicid"))) {
                found.putIfAbsent(str(o, kind), o);
            }
            o.entrySet().forEach(c -> collectMusic(c.getValue(), kind, found));
        }
    }

    /**
     * Sets usercollect on every track and album in the reply as the user collected them.
     */
    private static JsonElement markCollected(JsonElement e, JsonObject u) {
        Set<String> collected = u == null ? Set.of() : musicCollects.getOrDefault(str(u, "userid"), Set.of());
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(c -> markCollected(c, u));
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("usercollect")) {
                String key = o.has("musicid") ? "musicid:" + str(o, "musicid") : "albumid:" + str(o, "albumid");
                o.addProperty("usercollect", collected.contains(key) ? 1 : 0);
            }
            o.entrySet().forEach(c -> markCollected(c.getValue(), u));
        }
        return e;
    }

    private static List<JsonObject> cities() {
        List<JsonObject> list = new ArrayList<>();
        JsonObject all = Backend.content("weather/all_city").getAsJsonObject().getAsJsonObject("data");
        for (String level : new String[]{"shi", "qu"}) {
            all.getAsJsonArray(level).forEach(c -> list.add(c.getAsJsonObject()));
        }
        return list;
    }

    /**
     * How far the city lies from the point, in degrees (enough to find the nearest).
     */
    private static double distance(JsonObject city, double lat, double lng) {
        double dLat = Double.parseDouble(str(city, "weiDu")) - lat;
        double dLng = (Double.parseDouble(str(city, "jingDu")) - lng) * Math.cos(Math.toRadians(lat));
        return Math.hypot(dLat, dLng);
    }

    private static String trim(String name) {
        return name == null ? "" : name.replaceAll("[市区县]$", "");
    }

    static JsonObject ok(JsonElement data) {
        JsonObject reply = obj("err", 0, "msg", "ok", "server_time", seconds());
        reply.add("data", data);
        return reply;
    }

    static JsonObject fail(String msg) {
        return obj("err", 1, "msg", msg, "cerrmsg", msg);
    }

    /**
     * The code last sent to phone_num by SMS, or null.
     */
    public static synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private static boolean codeOk(Map<String, String> p) {
        String sent = smsCodes.get(p.get("phone_num"));
        return sent != null && sent.equals(p.get("v_code"));
    }

    /**
     * The user registered under key, made on first login.
     */
    private static JsonObject login(String key, String phone, String nickname, String image) {
        JsonObject u = users.get(logins.get(key));
        if (u == null) {
            String id = "" + (++seq);
            u = obj("userid", id, "nickname", nickname != null ? nickname : "用户" + (phone != null ? phone.substring(7) : id),
                    "headimgurl", image != null ? image : "", "gender", 0, "phone", phone != null ? phone : "", "phonenumber", phone != null ? phone : "", "birthday", "",
                    "realname", "", "desc", "", "job", 0, "marriage", 0, "coin", 0, "gongde", 0, "is_vip", 0, "vip_level", -1,
                    "coin_total", 0, "coin_spent", 0);
            users.put(id, u);
            logins.put(key, id);
        }
        // How this session joined, as the account screen reads it: 1 phone, 2 WeChat, 3 QQ, 4 Weibo, 5 WiFi key.
        int join = List.of("phone", "login/wx", "login/qq", "login/weibo", "login/wifi").indexOf(key.substring(0, key.indexOf(':'))) + 1;
        u.addProperty("joinType", join);
        u.addProperty("thirdNickname", join > 1 ? str(u, "nickname") : "");
        return u;
    }

    private static void set(JsonObject u, String key, String value) {
        if (List.of("gender", "marriage", "job").contains(key)) {
            u.addProperty(key, Integer.parseInt(value));
        } else if (List.of("nickname", "realname", "birthday", "desc").contains(key)) {
            u.addProperty(key, value);
        }
    }

    /** The days the user signed in a row, counting back from the day that many days ago. */
    private static int inRow(JsonObject u, int daysAgo) {
        Set<String> signedDays = new HashSet<>();
        for (JsonObject r : coinLog.getOrDefault(str(u, "userid"), List.of())) {
            if (str(r, "kind").equals("recharge") && str(r, "action_name").equals(actionName("checkin"))) {
                signedDays.add(str(r, "date"));
            }
        }
        int inRow = 0;
        Calendar back = Calendar.getInstance();
        for (back.add(Calendar.DAY_OF_MONTH, -daysAgo); signedDays.contains(new SimpleDateFormat("yyyy-MM-dd").format(back.getTime())); back.add(Calendar.DAY_OF_MONTH, -1)) {
            inRow++;
        }
        return inRow;
    }

    private static int coins(JsonObject u) {
        return u.get("coin").getAsInt();
    }

    private static void earn(JsonObject u, int amount, String why) {
        u.addProperty("coin", coins(u) + amount);
        u.addProperty("coin_total", u.get("coin_total").getAsInt() + amount);
        log(coinLog, u, obj("kind", "recharge", "action_name", why, "coin", amount, "date", today(), "time", now()));
    }

    private static boolean spend(JsonObject u, int amount, String why) {
        if (u == null || coins(u) < amount) {
            return false;
        }
        u.addProperty("coin", coins(u) - amount);
        u.addProperty("coin_spent", u.get("coin_spent").getAsInt() + amount);
        log(coinLog, u, obj("kind", "consume", "action_name", why, "coin", amount, "date", today(), "time", now()));
        return true;
    }

    /**
     * Adds merit to the user's score and history.
     */
    private static void merit(JsonObject u, int score, String title) {
        u.addProperty("gongde", u.get("gongde").getAsInt() + score);
        log(merits, u, obj("title", title, "score", score, "createtime", seconds(), "createtimeformat", now()));
    }

    /**
     * A birthday's fortune on a day (a Calendar at its midnight): love, money, health and work, then the day's, their mean.
     */
    private static int[] dayScores(String bir, Calendar day) {
        Random random = new Random((bir + day.getTimeInMillis()).hashCode());
        int[] scores = new int[5];
        for (int j = 0; j < 4; j++) {
            scores[j] = 60 + random.nextInt(40);
            scores[4] += scores[j];
        }
        scores[4] /= 4;
        return scores;
    }

    /**
     * The letter of a fortune score: A from 80, B from 70, C below.
     */
    private static String letter(int score) {
        return score >= 80 ? "A" : score >= 70 ? "B" : "C";
    }

    private static String actionName(String action) {
        return ACTION_NAMES.getOrDefault("" + action, "" + action);
    }

    private static void log(Map<String, List<JsonObject>> book, JsonObject u, JsonObject entry) {
        book.computeIfAbsent(str(u, "userid"), k -> new ArrayList<>()).add(0, entry);
    }

    /**
     * A new lamp wish, lit once it is paid for (consume/xuyuan) or earned by a video.
     */
    private static JsonObject lampWish(JsonObject u, Map<String, String> p) {
        JsonObject lamp = lamp(p.get("deng_id"));
        if (lamp == null) {
            return null;
        }
        JsonObject wish = obj("yuanwangid", "" + (++seq), "deng_id", p.get("deng_id"), "userid", str(u, "userid"),
                "username", p.get("username"), "gender", p.get("gender"), "birthday", p.get("birthday"), "yuanwang", p.get("yuanwang"),
                "show", Integer.parseInt(p.getOrDefault("show", "1")), "title", str(lamp, "title"), "subtitle", str(lamp, "subtitle"),
                "type", str(lamp, "type"), "num", str(lamp, "num"), "template", lamp.get("template").getAsInt(), "ups", 0,
                "is_up", 0, "gdscore", 0, "createtime", seconds(), "expiretime", 0, "minutes", 0,
                "shareImg", Backend.start() + "static/share_" + seq + ".png", "img", "");  // the wish's share picture (seq is its id), served by the stand-in
        wishes.put(str(wish, "yuanwangid"), wish);
        return wish;
    }

    /**
     * The lamp of the lamp hall with this id, or null.
     */
    private static JsonObject lamp(String dengId) {
        for (JsonElement l : Backend.content("xuyuandeng/index").getAsJsonObject().getAsJsonArray("data")) {
            if (str(l, "deng_id").equals(dengId)) {
                return l.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject lampTime(String id) {
        for (JsonElement t : Backend.content("xuyuandeng/info").getAsJsonObject().getAsJsonObject("data").getAsJsonArray("items")) {
            if (str(t, "_id").equals(id)) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Lights the wish, or makes it burn the given minutes longer.
     */
    private static void extend(JsonObject wish, int minutes, int gdscore) {
        if (wish == null) {
            return;
        }
        long from = Math.max(wish.get("expiretime").getAsLong(), seconds());
        String title = lampDeed(wish);
        wish.addProperty("expiretime", from + minutes * 60L);
        wish.addProperty("minutes", wish.get("minutes").getAsInt() + minutes);
        wish.addProperty("gdscore", wish.get("gdscore").getAsInt() + gdscore);
        JsonObject owner = users.get(str(wish, "userid"));
        if (owner != null) {
            merit(owner, gdscore, title);
        }
    }

    /**
     * What paying for the wish does: light the lamp, or add oil to a lamp lit before.
     */
    private static String lampDeed(JsonObject wish) {
        return wish.get("minutes").getAsInt() == 0 ? "点亮" + str(wish, "title") : "为" + str(wish, "title") + "添油";
    }

    private static JsonObject withTime(JsonObject wish) {
        JsonObject row = wish.deepCopy();
        long ttl = Math.max(0, wish.get("expiretime").getAsLong() - seconds());
        row.addProperty("server_time", seconds());
        row.addProperty("serverTime", seconds());
        row.addProperty("ttl", ttl);
        row.addProperty("duration", wish.get("minutes").getAsInt() / 1440);  // days lit in all
        row.addProperty("ttlformat", ttl / 86400 + "天" + ttl % 86400 / 3600 + "小时");
        row.addProperty("time", wish.get("createtime").getAsLong());
        return row;
    }

    private static JsonObject god(String id) {
        JsonObject gods = Backend.content("gods/list").getAsJsonObject().getAsJsonObject("data");
        for (String side : new String[]{"fo", "dao"}) {
            for (JsonElement g : gods.getAsJsonArray(side)) {
                if (str(g, "godid").equals(id)) {
                    return g.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * The god as the user sees it: invited or not, its five offering slots (those still burning
     * filled in) and the wishes.
     */
    private static JsonObject godOf(JsonObject u, JsonObject god) {
        String id = str(god, "godid");
        boolean mine = u != null && myGods.getOrDefault(str(u, "userid"), Set.of()).contains(id);
        god.addProperty("qinggou", mine ? 1 : 0);
        god.addProperty("usergodid", mine ? str(u, "userid") + "_" + id : "");
        JsonObject items = new JsonObject();
        for (String slot : new String[]{"xiang", "shui", "hua", "guo", "lazhu"}) {  // each slot, empty unless burning
            items.add(slot, obj("tributeid", "", "name", "", "num", 0, "starttime", 0, "expiretime", 0, "ttl", 0));
        }
        for (JsonObject t : tributes.values()) {
            long ttl = t.get("expiretime").getAsLong() - seconds();
            if (u != null && ttl > 0 && str(t, "userid").equals(str(u, "userid")) && str(t, "godid").equals(id)) {
                items.add(str(t, "type"), obj("tributeid", str(t, "tributeid"), "name", str(t, "tributename"), "num", 1,
                        "starttime", t.get("starttime"), "expiretime", t.get("expiretime"), "ttl", ttl));
            }
        }
        god.add("tributeItems", items);
        JsonArray wishList = new JsonArray();
        godWishesOf(u, id).forEach(w -> wishList.add(str(w, "wish")));
        god.add("wishlist", wishList);
        god.addProperty("wishcount", wishList.size());
        return god;
    }

    private static List<JsonObject> godWishesOf(JsonObject u, String godid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject w : godWishes.values()) {
            if (u != null && str(w, "userid").equals(str(u, "userid")) && (godid == null || str(w, "godid").equals(godid))) {
                list.add(0, w);
            }
        }
        return list;
    }

    /** The user's place on the merit board that gongde/listV3 serves, or -1 when not on it. */
    private static int meritRank(JsonObject u) {
        int rank = -1;
        for (JsonElement r : Backend.content("gongde/listV3").getAsJsonObject().getAsJsonObject("data").getAsJsonArray("items")) {
            rank = str(r, "userid").equals(str(u, "userid")) ? r.getAsJsonObject().get("rank").getAsInt() : rank;
        }
        return rank;
    }

    /**
     * A pending offering order, priced from the tribute list.
     */
    private static JsonObject tribute(JsonObject u, String godid, String tributeid) {
        JsonObject god = god(godid);
        for (Map.Entry<String, JsonElement> kind : Backend.content("gods/tributes").getAsJsonObject().getAsJsonObject("data").entrySet()) {
            for (JsonElement t : kind.getValue().getAsJsonArray()) {
                if (god != null && str(t, "tributeid").equals(tributeid)) {
                    JsonObject order = obj("godstributeorderid", "" + (++seq), "userid", str(u, "userid"), "godid", godid,
                            "godname", str(god, "name"), "tributeid", tributeid, "tributename", str(t, "name"), "type", kind.getKey(),
                            "paytype", str(t, "paytype"), "paynum", t.getAsJsonObject().get("paynum").getAsInt(),
                            "gdscore", t.getAsJsonObject().get("gdscore").getAsInt(), "timedesc", str(t, "timedesc"),
                            "ttl", t.getAsJsonObject().get("ttl").getAsLong(), "starttime", 0, "expiretime", 0, "time", "");
                    tributes.put(str(order, "godstributeorderid"), order);
                    return order;
                }
            }
        }
        return null;
    }

    private static void activate(JsonObject u, JsonObject order) {
        order.addProperty("starttime", seconds());
        order.addProperty("expiretime", seconds() + order.get("ttl").getAsLong());
        order.addProperty("time", now());
        merit(u, order.get("gdscore").getAsInt(), "供奉" + str(order, "godname") + "：" + str(order, "tributename"));
    }

    private static JsonObject withUp(JsonObject digest, JsonObject u) {
        JsonObject row = digest.deepCopy();
        row.addProperty("is_up", u != null && ups.contains(str(u, "userid") + ":" + str(digest, "qingyanid")) ? 1 : 0);
        return row;
    }

    /**
     * A six-digit code derived from the user id.
     */
    private static String inviteCode(JsonObject u) {
        return String.format("%06d", Integer.parseInt(str(u, "userid")) * 7919 % 1000000);
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            o.add((String) keyValues[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    /**
     * Whether dotted version a comes before b (1.0.0 before 1.0.1).
     */
    private static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d < 0;
            }
        }
        return false;
    }

    private static int part(String[] version, int i) {
        return i < version.length && version[i].matches("\\d+") ? Integer.parseInt(version[i]) : 0;
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o == null ? null : o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static long seconds() {
        return System.currentTimeMillis() / 1000;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
