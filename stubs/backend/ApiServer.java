/*
 * Stand-in for the app's backend: a small HTTPS server (JDK com.sun.net.httpserver) on loopback that
 * answers every call of api/REST.java from in-memory data (accounts, sessions, SMS codes printed to
 * the log, friends, parties, sign-ups, comments, stores, cities, uploads) and serves the plain pages
 * the app opens on the same host. Run alone: java backend.ApiServer [port] (default 8443).
 */
package backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer implements HttpHandler {
    static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    static final int PAGE = 10;

    private final HttpsServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Db db;
    private final SecureRandom random = new SecureRandom();

    private ApiServer(int port) throws Exception {
        db = new Db(GSON);
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/ks.p12"));
        ks.load(in, pass);
        in.close();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code made for this phone, or null. */
    public String smsCode(String phone) {
        synchronized (db) {
            return db.smsCodes.get(phone);
        }
    }

    /** Sets a sign-up's join state (0 wait, 1 applied, 2 refused, 3 signed in, 4 leave, 5 no-show), as the organizer's management does. */
    public void setJoinState(long activityId, long userId, int state) {
        synchronized (db) {
            db.parties.get(activityId).joins.put(userId, state);
        }
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("listening on " + s.getPort());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Db.Upload file;
            synchronized (db) {
                file = db.uploads.get(ex.getRequestURI().getPath());
            }
            if (file != null) {
                send(ex, 200, file.type, file.bytes);
                return;
            } else if (ex.getRequestURI().getPath().startsWith("/h5/www/")) {
                www(ex, ex.getRequestURI().getPath().substring(8));
                return;
            }
            Req r = new Req(ex);
            Object reply;
            synchronized (db) {
                reply = route(r, ex);
            }
            if (reply == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (reply instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The web app's files (stubs/www, or the folder -Dbackend.www names) at /h5/www/. */
    private static void www(HttpExchange ex, String name) throws IOException {
        File f = new File(System.getProperty("backend.www", "stubs/www"), name.isEmpty() ? "index.html" : name);
        if (name.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, (name.endsWith(".js") ? "application/javascript" : "text/html") + "; charset=utf-8", Files.readAllBytes(f.toPath()));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private Object route(Req r, HttpExchange ex) throws Exception {
        Db.U me = r.session == null ? null : db.users.get(db.sessions.get(r.session));
        switch (r.path) {
            case "/ActivityApi/listCity":
                return list(GSON.toJsonTree(db.cities).getAsJsonArray(), 1, db.cities.size());
            case "/ActivityApi/listActivity":
                return listActivity(r, me);
            case "/ActivityApi/search":
                return search(r, me);
            case "/ActivityApi/detail": {
                Db.Party p = db.parties.get(r.num("activity_id"));
                return p == null ? fail("聚会不存在") : ok(party(p, me, 0, 0));
            }
            case "/ActivityApi/listUserActivity":
                return listUserActivity(r, me);
            case "/ActivityApi/listUserAndComment":
                return usersAndComments(r, me);
            case "/ActivityApi/listHot":
                return listHot(r, me);
            case "/ActivityApi/getStoreDetail": {
                Db.Shop s = db.shops.get(r.num("store_id"));
                return s == null ? fail("场所不存在") : ok(GSON.toJsonTree(s));
            }
            case "/UserApi/registerSms":
                return registerSms(r);
            case "/UserApi/verifyInfo":
                return verifyInfo(r);
            case "/UserApi/register":
                return register(r, ex);
            case "/UserApi/login":
                return login(r, ex);
            case "/UserApi/getUserInfo": {
                Db.U u = db.users.get(r.num("user_id"));
                return u == null ? fail("用户不存在") : ok(user(u, me));
            }
            case "/Invite/activityInvite":
            case "/Invite/friendInvite":
            case "/PushApi/detail":
                return page(r, me);
            case "/UserApi/sendSms":
                return phoneCheck(r.str("phone")) ? sms(r.str("phone")) : fail("手机号格式不正确");
            case "/UserApi/resetPwd": {
                Db.U u = db.byPhone(r.str("phone"));
                JsonObject check = smsCheck(r);
                if (u == null) {
                    return fail("该手机号未注册");
                } else if (check != null) {
                    return check;
                }
                return setPassword(u, r.str("password"));
            }
            default:
                if (!r.path.startsWith("/ActivityApi/") && !r.path.startsWith("/UserApi/")) {
                    return null;
                }
                if (me == null) {
                    JsonObject o = fail("请先登录");
                    o.addProperty("code", 1);
                    return o;
                }
                return r.path.startsWith("/UserApi/") ? userCall(r, me) : partyCall(r, me);
        }
    }

    /* ---------------------------------------------------------------- replies */

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "");
        o.add("data", data);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 2);
        o.addProperty("message", message);
        return o;
    }

    /** A list envelope holding one page (1-based) of all. */
    static JsonObject list(JsonArray all, int page, int pageSize) {
        page = Math.max(page, 1);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) {
            data.add(all.get(i));
        }
        JsonObject o = ok(data);
        o.addProperty("page", page);
        o.addProperty("page_size", Math.max(pageSize, 1));
        o.addProperty("total_count", all.size());
        return o;
    }

    JsonObject user(Db.U u, Db.U me) {
        JsonObject o = GSON.toJsonTree(u).getAsJsonObject();
        long viewer = me == null ? 0 : me.id;
        if (viewer == u.id) {
            o.addProperty("rong_cloud_token", "rong:" + u.id);
        }
        o.addProperty("capital", Db.capital(u.nickname));
        int year = Calendar.getInstance().get(Calendar.YEAR), born = (int) dbl(u.birth);
        o.addProperty("age", born > 0 ? year - born : 0);
        o.addProperty("is_friend", db.isFriend(viewer, u.id) ? 1 : 0);
        o.addProperty("is_request", pending(viewer, u.id) != null ? 1 : 0);
        o.addProperty("is_black", db.blacked(viewer, u.id) ? 1 : 0);
        o.addProperty("black_me", db.blacked(u.id, viewer) ? 1 : 0);
        int count = 0, rated = 0, sum = 0;
        for (Db.Party p : db.parties.values()) {
            if (p.userId == u.id || p.joins.containsKey(u.id)) {
                count++;
            }
            if (p.userId == u.id) {
                for (Db.Cmt c : p.comments) {
                    rated++;
                    sum += c.credit;
                }
            }
        }
        float grade = rated == 0 ? 0 : Math.round(sum * 10f / rated) / 10f;
        o.addProperty("activity_count", count);
        o.addProperty("grade", grade);
        o.addProperty("credit", Math.round(grade));
        o.addProperty("unit", Math.round(grade));
        o.addProperty("quantity", rated);
        o.addProperty("sell_level", rated >= 20 ? 3 : rated >= 5 ? 2 : 1);
        return o;
    }

    JsonObject party(Db.Party p, Db.U me, double lat, double lng) {
        JsonObject o = GSON.toJsonTree(p).getAsJsonObject();
        Db.Shop s = db.shops.get(p.storeId);
        o.add("store", GSON.toJsonTree(s));
        o.addProperty("store_name", s.name);
        o.addProperty("lat", s.lat);
        o.addProperty("lng", s.lng);
        o.addProperty("distance", lat == 0 && lng == 0 ? 0 : Math.round(distance(lat, lng, s.lat, s.lng)));
        o.add("user", user(db.users.get(p.userId), me));
        o.addProperty("duration", p.endTime - p.beginTime);
        o.addProperty("state", state(p));
        Integer join = me == null ? null : p.joins.get(me.id);
        o.addProperty("is_join", join == null ? 0 : 1);
        o.addProperty("join_state", join == null ? 0 : join);
        o.addProperty("free_count", Math.max(0, p.peopleCount - signedUp(p)));
        int sum = 0, replied = 0;
        for (Db.Cmt c : p.comments) {
            sum += c.credit;
            if (me != null && c.userId == me.id) {
                replied = 1;
            }
        }
        o.addProperty("is_user_reply", replied);
        o.addProperty("credit", p.comments.isEmpty() ? 0 : Math.round((float) sum / p.comments.size()));
        return o;
    }

    /** 1 not begun, 2 going on, 3 ended. */
    static int state(Db.Party p) {
        long now = Db.now();
        return now < p.beginTime ? 1 : now < p.endTime ? 2 : 3;
    }

    static int signedUp(Db.Party p) {
        int n = 0;
        for (int s : p.joins.values()) {
            if (s != 2) {
                n++;
            }
        }
        return n;
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double dbl(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    Db.Fr pending(long from, long to) {
        for (Db.Fr f : db.requests) {
            if (f.from == from && f.to == to && f.state == 0) {
                return f;
            }
        }
        return null;
    }

    private String newSession(Db.U u, HttpExchange ex) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String sid = Db.md5(new String(b, StandardCharsets.ISO_8859_1) + u.id);
        db.sessions.put(sid, u.id);
        // The JDK's Headers writes every name as "Set-cookie", while the app reads the exact
        // "Set-Cookie"; the line is therefore written as its own line after a plain header.
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.getResponseHeaders().get("Cache-Control").set(0, "no-store\r\nSet-Cookie: PHPSESSID=" + sid + "; path=/");
        return sid;
    }

    private Db.Img upload(Req.Part part) {
        String name = part.filename.toLowerCase();
        String ext = name.contains(".png") ? "png" : name.contains(".gif") ? "gif" : "jpg";
        return db.upload(ext, part.type, part.bytes);
    }

    /* ---------------------------------------------------------------- parties */

    private JsonArray parties(List<Db.Party> ps, Db.U me, double lat, double lng) {
        JsonArray a = new JsonArray();
        for (Db.Party p : ps) {
            a.add(party(p, me, lat, lng));
        }
        return a;
    }

    private JsonObject listActivity(Req r, Db.U me) {
        long city = r.num("city_id"), area = r.num("area_id");
        int type = (int) r.num("type");
        double lo = 0, hi = Double.MAX_VALUE;
        String[] fee = r.str("fee").split(",");
        if (!fee[0].isEmpty() && !r.str("fee").equals("0")) {
            lo = dbl(fee[0]);
            if (fee.length > 1 && dbl(fee[1]) < 610) {
                hi = dbl(fee[1]);
            }
        }
        List<Db.Party> found = new ArrayList<Db.Party>();
        for (Db.Party p : db.parties.values()) {
            Db.Shop s = db.shops.get(p.storeId);
            if (s.cityId == city && (area == 0 || s.areaId == area) && p.type == type && p.manFee >= lo && p.manFee <= hi) {
                found.add(p);
            }
        }
        double lat = r.dbl("lat"), lng = r.dbl("lng");
        Collections.sort(found, new PartyOrder(this, (int) r.num("sort"), lat, lng));
        return list(parties(found, me, lat, lng), (int) r.num("page"), PAGE);
    }

    /** Sort 0 newest first, 1 nearest to lat/lng, 2 most sign-ups, 3 earliest begin. */
    static class PartyOrder implements Comparator<Db.Party> {
        final ApiServer server;
        final int sort;
        final double lat, lng;

        PartyOrder(ApiServer server, int sort, double lat, double lng) {
            this.server = server;
            this.sort = sort;
            this.lat = lat;
            this.lng = lng;
        }

        @Override
        public int compare(Db.Party a, Db.Party b) {
            if (sort == 1) {
                Db.Shop sa = server.db.shops.get(a.storeId), sb = server.db.shops.get(b.storeId);
                return Double.compare(distance(lat, lng, sa.lat, sa.lng), distance(lat, lng, sb.lat, sb.lng));
            } else if (sort == 2) {
                return signedUp(b) - signedUp(a);
            } else if (sort == 3) {
                return Long.compare(a.beginTime, b.beginTime);
            }
            return Long.compare(b.id, a.id);
        }
    }

    private JsonObject search(Req r, Db.U me) {
        long storeId = r.num("store_id"), city = r.num("city_id");
        int tab = (int) r.num("tab");
        String keyword = r.str("keyword");
        List<Db.Party> found = new ArrayList<Db.Party>();
        for (Db.Party p : db.parties.values()) {
            Db.Shop s = db.shops.get(p.storeId);
            boolean match = storeId > 0 ? p.storeId == storeId
                    : s.cityId == city && p.type == tab && (p.title.contains(keyword) || s.name.contains(keyword) || s.address.contains(keyword));
            if (match) {
                found.add(p);
            }
        }
        Collections.reverse(found);
        return list(parties(found, me, r.dbl("lat"), r.dbl("lng")), 1, Math.max(PAGE, found.size()));
    }

    private JsonObject listHot(Req r, Db.U me) {
        long city = r.num("city_id");
        int type = (int) r.num("type");
        List<Db.Party> hot = new ArrayList<Db.Party>();
        for (Db.Party p : db.parties.values()) {
            if (db.shops.get(p.storeId).cityId == city && p.type == type && state(p) != 3) {
                hot.add(p);
            }
        }
        Collections.sort(hot, new PartyOrder(this, 2, 0, 0));
        JsonArray stores = new JsonArray();
        for (Db.Shop s : db.shops.values()) {
            if (s.cityId == city && s.type == type) {
                stores.add(GSON.toJsonTree(s));
            }
        }
        JsonObject data = new JsonObject();
        data.add("activitys", parties(hot.subList(0, Math.min(5, hot.size())), me, 0, 0));
        data.add("stores", stores);
        return ok(data);
    }

    private JsonObject listUserActivity(Req r, Db.U me) {
        long userId = r.num("user_id");
        boolean organized = r.num("type") == 1;
        List<Db.Party> found = new ArrayList<Db.Party>();
        for (Db.Party p : db.parties.values()) {
            if (organized ? p.userId == userId : p.joins.containsKey(userId)) {
                found.add(p);
            }
        }
        Collections.reverse(found);
        return list(parties(found, me, r.dbl("lat"), r.dbl("lng")), (int) r.num("page"), PAGE);
    }

    private JsonObject usersAndComments(Req r, Db.U me) {
        Db.Party p = db.parties.get(r.num("activity_id"));
        if (p == null) {
            return fail("聚会不存在");
        }
        JsonArray users = new JsonArray(), comments = new JsonArray();
        for (Map.Entry<Long, Integer> j : p.joins.entrySet()) {
            JsonObject u = user(db.users.get(j.getKey()), me);
            u.addProperty("state", j.getValue());
            u.addProperty("is_none", p.isNone.get(j.getKey()));
            users.add(u);
        }
        for (int i = p.comments.size() - 1; i >= 0; i--) {
            Db.Cmt c = p.comments.get(i);
            JsonObject o = GSON.toJsonTree(c).getAsJsonObject();
            o.add("user", user(db.users.get(c.userId), me));
            comments.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("users", users);
        data.add("comments", comments);
        return ok(data);
    }

    private JsonObject partyCall(Req r, Db.U me) {
        Db.Party p = db.parties.get(r.num("activity_id"));
        switch (r.path) {
            case "/ActivityApi/apply":
                if (p == null) {
                    return fail("聚会不存在");
                } else if (p.userId == me.id) {
                    return fail("不能报名自己发起的聚会");
                } else if (p.joins.containsKey(me.id)) {
                    return fail("你已经报过名了");
                } else if (state(p) == 3) {
                    return fail("聚会已结束");
                } else if (signedUp(p) >= p.peopleCount) {
                    return fail("名额已满");
                }
                p.joins.put(me.id, 1);
                p.isNone.put(me.id, (int) r.num("is_none"));
                return ok(null);
            case "/ActivityApi/referApply":
                if (p == null || !p.joins.containsKey(me.id)) {
                    return fail("你还没有报名");
                } else if (state(p) != 1) {
                    return fail("聚会已开始，不能取消报名");
                }
                p.joins.remove(me.id);
                p.isNone.remove(me.id);
                return ok(null);
            case "/ActivityApi/addComment": {
                Integer join = p == null ? null : p.joins.get(me.id);
                if (join == null || join == 2) {
                    return fail("只有参加聚会的人才能评价");
                }
                for (Db.Cmt c : p.comments) {
                    if (c.userId == me.id) {
                        return fail("你已经评价过了");
                    }
                }
                if (r.str("content").isEmpty()) {
                    return fail("请输入评价内容");
                }
                Db.Cmt c = new Db.Cmt();
                c.id = db.nextId++;
                c.activityId = p.id;
                c.userId = me.id;
                c.content = r.str("content");
                c.credit = (int) Math.max(1, Math.min(5, Math.round(r.dbl("credit"))));
                c.isAnonymous = (int) r.num("is_anonymous");
                c.createTime = Db.now();
                c.image = r.files.containsKey("image") ? upload(r.files.get("image")).path : "";
                p.comments.add(c);
                return ok(null);
            }
            case "/ActivityApi/reply":
                for (Db.Party q : db.parties.values()) {
                    for (Db.Cmt c : q.comments) {
                        if (c.id == r.num("comment_id")) {
                            if (q.userId != me.id) {
                                return fail("只有组织者可以回复");
                            } else if (r.str("content").isEmpty()) {
                                return fail("请输入回复内容");
                            }
                            c.reply = r.str("content");
                            return ok(null);
                        }
                    }
                }
                return fail("评论不存在");
            case "/ActivityApi/add":
                return createParty(r, me);
            default:
                return null;
        }
    }

    private JsonObject createParty(Req r, Db.U me) {
        Db.Shop s = db.shops.get(r.num("store_id"));
        if (me.isOrganizer != 1) {
            return fail("只有组织者可以发起聚会");
        } else if (r.str("title").isEmpty()) {
            return fail("请输入聚会主题");
        } else if (s == null) {
            return fail("场所不存在");
        } else if (r.num("end_time") <= r.num("begin_time")) {
            return fail("结束时间必须晚于开始时间");
        }
        Db.Party p = new Db.Party();
        p.id = db.nextId++;
        p.userId = me.id;
        p.storeId = s.id;
        p.title = r.str("title");
        p.type = (int) r.num("type");
        p.beginTime = r.num("begin_time");
        p.endTime = r.num("end_time");
        p.manFee = r.dbl("man_fee");
        p.womenFee = r.dbl("women_fee");
        p.peopleCount = (int) r.num("people_count");
        p.remark = r.str("remark");
        p.chatRoom = (int) (10000 + p.id);
        p.createTime = Db.now();
        p.image = r.files.containsKey("image") ? upload(r.files.get("image")).path : s.images.get(0).path;
        db.parties.put(p.id, p);
        JsonObject o = ok(null);
        o.addProperty("message", "发起成功");
        return o;
    }

    /* ---------------------------------------------------------------- accounts and users */

    private JsonObject registerSms(Req r) {
        String phone = r.str("phone");
        if (!phoneCheck(phone)) {
            return fail("手机号格式不正确");
        } else if (!r.str("token").equals(Db.md5("abc" + phone))) {
            return fail("非法请求");
        } else if (db.byPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        return sms(phone);
    }

    static boolean phoneCheck(String phone) {
        return phone.matches("1\\d{10}");
    }

    /** Makes an SMS code for the phone and prints it to the log. */
    private JsonObject sms(String phone) {
        int digits = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(random.nextInt(10));
        }
        db.smsCodes.put(phone, code.toString());
        System.out.println("SMS to " + phone + ": 验证码 " + code);
        return ok(null);
    }

    /** Null when sms_verify is the code last sent to phone. */
    private JsonObject smsCheck(Req r) {
        String code = db.smsCodes.get(r.str("phone"));
        return code == null || !code.equals(r.str("sms_verify")) ? fail("验证码错误") : null;
    }

    /** The web pages send the new password as typed; it is kept as the app's login sends it (MD5). */
    private JsonObject setPassword(Db.U u, String password) {
        if (password.length() < 6 || password.length() > 16) {
            return fail("密码长度为6-16位");
        }
        u.password = Db.md5(password);
        db.smsCodes.remove(u.phone);
        JsonObject o = ok(null);
        o.addProperty("message", "密码已修改");
        return o;
    }

    private JsonObject verifyInfo(Req r) {
        JsonObject check = smsCheck(r);
        if (check != null) {
            return check;
        } else if (!r.str("account").isEmpty() && db.byAccount(r.str("account")) == null) {
            return fail("邀请人不存在");
        }
        return ok(null);
    }

    private JsonObject register(Req r, HttpExchange ex) throws Exception {
        JsonObject check = verifyInfo(r);
        if (check.get("code").getAsInt() != 0) {
            return check;
        } else if (db.byPhone(r.str("phone")) != null) {
            return fail("该手机号已注册");
        } else if (r.str("nickname").isEmpty() || r.str("password").isEmpty()) {
            return fail("资料不完整");
        }
        Db.U u = new Db.U();
        u.phone = r.str("phone");
        u.password = r.str("password");
        u.nickname = r.str("nickname");
        u.sex = (int) r.num("sex");
        u.birth = r.str("birth").isEmpty() ? "0" : r.str("birth");
        db.addUser(u);
        if (r.files.containsKey("avatar")) {
            Db.Img img = upload(r.files.get("avatar"));
            u.images.add(img);
            u.smallAvatar = u.middleAvatar = img.path;
        }
        Db.U inviter = r.str("account").isEmpty() ? null : db.byAccount(r.str("account"));
        if (inviter != null) {
            db.friends.add(Db.pair(inviter.id, u.id));
        }
        db.smsCodes.remove(u.phone);
        newSession(u, ex);
        return ok(user(u, u));
    }

    private JsonObject login(Req r, HttpExchange ex) {
        Db.U u = db.byPhone(r.str("phone"));
        if (u == null || !u.password.equals(r.str("password"))) {
            return fail("手机号或密码错误");
        }
        newSession(u, ex);
        return ok(user(u, u));
    }

    private JsonArray users(List<Db.U> us, Db.U me) {
        JsonArray a = new JsonArray();
        for (Db.U u : us) {
            a.add(user(u, me));
        }
        return a;
    }

    private JsonObject userCall(Req r, Db.U me) {
        Db.U u = db.users.get(r.num("user_id"));
        switch (r.path) {
            case "/UserApi/refresh":
                return ok(user(me, me));
            case "/UserApi/detail": {
                if (u == null) {
                    return fail("用户不存在");
                } else if (u.isView == 1 && u.id != me.id && !db.isFriend(me.id, u.id)) {
                    return ok(null);
                }
                JsonObject data = new JsonObject();
                data.add("user", user(u, me));
                Db.Party last = null;
                for (Db.Party p : db.parties.values()) {
                    if (p.userId == u.id || p.joins.containsKey(u.id)) {
                        last = p;
                    }
                }
                if (last != null) {
                    data.add("activity", party(last, me, 0, 0));
                }
                return ok(data);
            }
            case "/UserApi/update":
                if (r.str("nickname").isEmpty()) {
                    return fail("请输入昵称");
                }
                me.nickname = r.str("nickname");
                me.birth = r.str("birth").isEmpty() ? "0" : r.str("birth");
                me.address = r.str("address");
                me.hobby = r.str("hobby");
                me.emotion = (int) r.num("emotion");
                me.desc = r.str("desc");
                return ok(user(me, me));
            case "/UserApi/updateAvatar": {
                if (!r.files.containsKey("avatar")) {
                    return fail("请选择图片");
                }
                Db.Img img = upload(r.files.get("avatar"));
                me.images.add(img);
                return ok(GSON.toJsonTree(img));
            }
            case "/UserApi/choiceAvatar":
            case "/UserApi/deleteAvatar":
                for (Iterator<Db.Img> it = me.images.iterator(); it.hasNext(); ) {
                    Db.Img img = it.next();
                    if (img.id == r.num("image_id")) {
                        if (r.path.endsWith("choiceAvatar")) {
                            me.smallAvatar = me.middleAvatar = img.path;
                        } else {
                            it.remove();
                            if (img.path.equals(me.middleAvatar)) {
                                me.smallAvatar = me.middleAvatar = me.images.isEmpty() ? "" : me.images.get(0).path;
                            }
                        }
                        return ok(null);
                    }
                }
                return fail("图片不存在");
            case "/UserApi/setDataView":
                me.isView = (int) r.num("is_view");
                return ok(null);
            case "/UserApi/setIsRejection":
                me.isRejection = (int) r.num("is_rejection");
                return ok(null);
            case "/UserApi/searchUser": {
                String k = r.str("keyword");
                if (k.isEmpty()) {
                    return fail("请输入关键字");
                }
                List<Db.U> found = new ArrayList<Db.U>();
                for (Db.U x : db.users.values()) {
                    if (x.id != me.id && (k.equals(x.account) || k.equals(x.phone) || x.nickname.contains(k))) {
                        found.add(x);
                    }
                }
                return list(users(found, me), 1, Math.max(PAGE, found.size()));
            }
            case "/UserApi/listPhoneContact":
                return phoneContacts(r, me);
            case "/UserApi/addFriend":
                if (u == null) {
                    return fail("用户不存在");
                } else if (u.id == me.id) {
                    return fail("不能添加自己");
                } else if (db.isFriend(me.id, u.id)) {
                    return fail("你们已经是好友了");
                } else if (db.blacked(u.id, me.id) || u.isRejection == 0) {
                    return fail("对方拒绝了你的请求");
                }
                if (pending(me.id, u.id) == null) {
                    Db.Fr f = new Db.Fr();
                    f.id = db.nextId++;
                    f.from = me.id;
                    f.to = u.id;
                    db.requests.add(f);
                }
                return ok(null);
            case "/UserApi/listFriendsRequest": {
                JsonArray a = new JsonArray();
                for (int i = db.requests.size() - 1; i >= 0; i--) {
                    Db.Fr f = db.requests.get(i);
                    if (f.to == me.id) {
                        JsonObject o = user(db.users.get(f.from), me);
                        o.addProperty("fid", f.id);
                        o.addProperty("state", f.state);
                        a.add(o);
                    }
                }
                return list(a, 1, Math.max(PAGE, a.size()));
            }
            case "/UserApi/validFriend":
                for (Db.Fr f : db.requests) {
                    if (f.id == r.num("id") && f.to == me.id) {
                        f.state = (int) r.num("state");
                        if (f.state == 1) {
                            db.friends.add(Db.pair(f.from, f.to));
                        }
                        return ok(null);
                    }
                }
                return fail("请求不存在");
            case "/UserApi/deleteFriend":
                db.friends.remove(Db.pair(me.id, r.num("user_id")));
                return ok(null);
            case "/UserApi/blackUser":
                if (u == null || u.id == me.id) {
                    return fail("用户不存在");
                }
                db.blacks.add(me.id + ">" + u.id);
                db.friends.remove(Db.pair(me.id, u.id));
                return ok(null);
            case "/UserApi/removeBlack":
                db.blacks.remove(me.id + ">" + r.num("user_id"));
                return ok(null);
            case "/UserApi/blackList": {
                List<Db.U> found = new ArrayList<Db.U>();
                for (Db.U x : db.users.values()) {
                    if (db.blacked(me.id, x.id)) {
                        found.add(x);
                    }
                }
                return list(users(found, me), 1, Math.max(PAGE, found.size()));
            }
            case "/UserApi/listContact":
                return contacts(me);
            case "/UserApi/changePwd":
                return me.password.equals(Db.md5(r.str("old_password"))) ? setPassword(me, r.str("password")) : fail("原密码错误");
            case "/UserApi/bindPhone": {
                JsonObject check = smsCheck(r);
                if (!phoneCheck(r.str("phone"))) {
                    return fail("手机号格式不正确");
                } else if (db.byPhone(r.str("phone")) != null) {
                    return fail("该手机号已注册");
                } else if (check != null) {
                    return check;
                }
                db.smsCodes.remove(r.str("phone"));
                me.phone = r.str("phone");
                JsonObject o = ok(user(me, me));
                o.addProperty("message", "绑定成功");
                return o;
            }
            case "/UserApi/complaint":
                if (r.str("reason").isEmpty()) {
                    return fail("请选择举报原因");
                }
                System.out.println("Complaint from " + me.id + ": target " + r.str("target") + ", user " + r.str("user_id")
                        + ", comment " + r.str("comment_id") + ": " + r.str("reason"));
                JsonObject sent = ok(null);
                sent.addProperty("message", "举报已提交");
                return sent;
            default:
                return null;
        }
    }

    private JsonObject phoneContacts(Req r, Db.U me) {
        JsonArray in = GSON.fromJson(r.str("phone_list").isEmpty() ? "[]" : r.fields.get("phone_list"), JsonArray.class);
        JsonArray out = new JsonArray();
        for (JsonElement e : in) {
            JsonObject c = e.getAsJsonObject();
            String phone = c.has("phone") ? c.get("phone").getAsString().replaceAll("\\D", "") : "";
            if (phone.startsWith("86") && phone.length() == 13) {
                phone = phone.substring(2);
            }
            Db.U u = db.byPhone(phone);
            JsonObject o = new JsonObject();
            o.addProperty("name", c.has("name") ? c.get("name").getAsString() : phone);
            o.addProperty("phone", phone);
            if (u != null && u.id != me.id) {
                o.addProperty("id", u.id);
                o.addProperty("user_id", u.id);
                o.addProperty("avatar", u.middleAvatar);
                o.addProperty("state", db.isFriend(me.id, u.id) ? 2 : 1);
            } else if (u == null) {
                o.addProperty("state", 0);
            } else {
                continue;
            }
            out.add(o);
        }
        return list(out, 1, Math.max(PAGE, out.size()));
    }

    private JsonObject contacts(Db.U me) {
        List<Db.U> friends = new ArrayList<Db.U>();
        for (Db.U x : db.users.values()) {
            if (db.isFriend(me.id, x.id)) {
                friends.add(x);
            }
        }
        JsonArray list = users(friends, me);
        for (JsonElement e : list) {
            e.getAsJsonObject().addProperty("state", 1);
        }
        JsonArray rooms = new JsonArray();
        for (Db.Party p : db.parties.values()) {
            if (p.userId == me.id || (p.joins.containsKey(me.id) && p.joins.get(me.id) != 2)) {
                JsonObject room = new JsonObject();
                room.addProperty("id", p.id);
                room.addProperty("title", p.title);
                room.addProperty("chat_room", p.chatRoom);
                rooms.add(room);
            }
        }
        JsonObject data = new JsonObject();
        data.add("contact_list", list);
        data.add("chat_room_list", rooms);
        return ok(data);
    }

    /* ---------------------------------------------------------------- pages */

    private String page(Req r, Db.U me) {
        StringBuilder b = new StringBuilder();
        String id = r.str("id");
        if (r.path.equals("/Invite/activityInvite")) {
            Db.Party p = db.parties.get((long) dbl(id));
            if (p == null) {
                b.append("<h2>聚会不存在</h2>");
            } else {
                Db.Shop s = db.shops.get(p.storeId);
                b.append("<h2>").append(esc(p.title)).append("</h2><p>").append(esc(s.name)).append(" · ").append(esc(s.address))
                        .append("</p><p>开始时间：").append(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(p.beginTime * 1000)))
                        .append("</p><p>男 ").append(p.manFee).append(" 元 / 女 ").append(p.womenFee).append(" 元，剩余名额 ")
                        .append(Math.max(0, p.peopleCount - signedUp(p))).append(" 人</p><p>打开应用即可报名。</p>");
            }
        } else if (r.path.equals("/Invite/friendInvite")) {
            Db.U u = db.byAccount(id);
            b.append(u == null ? "<h2>邀请人不存在</h2>" : "<h2>" + esc(u.nickname) + " 邀请你加入</h2><p>注册时填写邀请号 " + esc(u.account) + "，即可成为好友。</p>");
        } else {
            b.append("<h2>系统消息</h2><p>消息编号 ").append(esc(id)).append("</p>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>页面</title></head><body>" + b + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
