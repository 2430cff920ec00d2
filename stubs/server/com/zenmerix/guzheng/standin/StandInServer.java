package com.zenmerix.guzheng.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * A stand-in for the app's servers (service and portal) and for WeChat's login API, which can't be
 * reached here; for tests and runs. It listens on 127.0.0.1 and keeps its users, tokens and orders
 * in memory. Sign-in and billing are plain stand-ins: a WeChat user is derived from the login code
 * (openid "openid-"+code, unionid "union-"+code), and an order is stored but never paid, so a user
 * stays at level 1 unless a test calls setLevel. The prompt interval is the app's default, 120 s,
 * unless a test calls setInterval.
 * Point the app at it with Constant.SERVICE_URL = Constant.PORTAL_URL = Constant.WX_API_URL = url()
 * (or the system properties guzheng.service, guzheng.portal and guzheng.wxapi).
 */
public class StandInServer {
    public static final String PRICE = "18";
    public static final String TITLE = "古筝调音器会员";

    private final Gson gson = new Gson();
    private final Map<String, WxUser> wxTokens = new HashMap<>();//access_token -> 微信用户
    private final Map<String, User> users = new HashMap<>();//unionid -> 用户
    private final Map<String, User> tokens = new HashMap<>();//token -> 用户
    private Map<String, String> lastOrder;
    private int interval = 120;
    private int nextId = 10001;
    private HttpServer server;

    private static class WxUser {
        String openid, unionid, nickname;
    }

    private static class User {
        int id, level = 1;
        String unionid, uname, time = "";
    }

    public static StandInServer start() throws IOException {
        return start(0);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Sets the level of the user with this unionid ("union-"+code); other than 1 is a member for a year. */
    public synchronized void setLevel(String unionid, int level) {
        User user = user(unionid);
        user.level = level;
        user.time = level == 1 ? "" : String.valueOf(System.currentTimeMillis() / 1000 + 365 * 24 * 3600);
    }

    /** The prompt interval in seconds that the portal answers. */
    public synchronized void setInterval(int seconds) {
        interval = seconds;
    }

    /** The last order's parameters (the request's and the answer's), or null. */
    public synchronized Map<String, String> lastOrder() {
        return lastOrder;
    }

    private User user(String unionid) {
        User user = users.get(unionid);
        if (user == null) {
            user = new User();
            user.id = nextId++;
            user.unionid = unionid;
            users.put(unionid, user);
        }
        return user;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            try (InputStream in = ex.getRequestBody()) {
                q.putAll(params(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            }
            User user = tokens.get(ex.getRequestHeaders().getFirst("token"));
            Map<String, Object> out = new LinkedHashMap<>();
            Map<String, Object> data = new LinkedHashMap<>();
            if (path.startsWith("/avatar/")) {
                send(ex, 200, "image/png", avatar(path));
                return;
            } else if (path.equals("/sns/oauth2/access_token")) {
                // Any non-empty code is accepted, and appid, secret and grant_type are not read.
                // WeChat's endpoint checks the app's id and secret and accepts each code only
                // once.
                String code = q.get("code");
                if (code == null || code.isEmpty()) {
                    out.put("errcode", 41008);
                    out.put("errmsg", "missing code");
                } else {
                    WxUser wx = new WxUser();
                    wx.openid = "openid-" + code;
                    wx.unionid = "union-" + code;
                    wx.nickname = "微信用户" + code;
                    String token = "wx-" + UUID.randomUUID();
                    wxTokens.put(token, wx);
                    out.put("access_token", token);
                    // The token is kept with no expiry, unlike WeChat, where it lapses after the
                    // 7200 seconds reported here.
                    out.put("expires_in", 7200);
                    out.put("refresh_token", "rt-" + UUID.randomUUID());
                    out.put("openid", wx.openid);
                    out.put("scope", "snsapi_userinfo");
                    out.put("unionid", wx.unionid);
                }
            } else if (path.equals("/sns/userinfo")) {
                // Only access_token is read; WeChat's userinfo call also takes an openid
                // parameter, which is ignored here.
                WxUser wx = wxTokens.get(q.get("access_token"));
                if (wx == null) {
                    out.put("errcode", 40001);
                    out.put("errmsg", "invalid credential");
                } else {
                    out.put("openid", wx.openid);
                    out.put("nickname", wx.nickname);
                    out.put("headimgurl", url() + "/avatar/" + wx.openid + ".png");
                    out.put("unionid", wx.unionid);
                }
            } else if (path.equals("/api/login/index")) {
                String unionid = q.get("unionid");
                if (unionid == null || unionid.isEmpty()) {
                    out.put("code", 1);
                    out.put("msg", "missing unionid");
                } else {
                    User u = user(unionid);
                    if (u.uname == null) {
                        u.uname = q.get("uname");
                    }
                    String token = UUID.randomUUID().toString().replace("-", "");
                    tokens.put(token, u);
                    data.put("token", token);
                    data.put("level", u.level);
                    data.put("time", u.time);
                    data.put("id", u.id);
                }
            } else if (path.equals("/source/plugin/jnpar_pay/qianshutuna.php")) {
                out.put("code", 1);
                out.put("time", String.valueOf(interval));
            } else if (path.equals("/api/user/level_info_new")) {//价格不需要登录
                data.put("money", PRICE);
                data.put("title", TITLE);
            } else if (!path.startsWith("/api/")) {
                out.put("code", 404);
                out.put("msg", "not found");
            } else if (user == null) {
                out.put("code", 401);
                out.put("msg", "invalid token");
            } else if (path.equals("/api/user/user_info")) {
                data.put("level", user.level);
            } else if (path.equals("/api/order/add") && ex.getRequestMethod().equals("POST")) {
                Map<String, String> order = new TreeMap<>();
                order.put("appid", "WX_APP_ID_PLACEHOLDER");
                order.put("partnerid", "1900000109");
                order.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
                order.put("package", "Sign=WXPay");
                order.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                order.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // Every entry is signed with a fixed key, whereas WeChat Pay signs with the
                // merchant's own API key.
                order.put("sign", sign(order));
                data.putAll(order);
                order.putAll(q);
                order.put("user_id", String.valueOf(user.id));
                lastOrder = order;
            } else {
                out.put("code", 404);
                out.put("msg", "not found");
            }
            if (path.startsWith("/api/") && out.isEmpty()) {
                out.put("code", 0);
                out.put("msg", "ok");
                out.put("data", data);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                map.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return map;
    }

    //微信APP支付的签名方式：参数按名排序拼接后加key做MD5
    private static String sign(Map<String, String> sorted) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=STAND_IN_KEY");
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    //按openid生成的纯色头像
    private static byte[] avatar(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(path.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 64, 64);
        g.setColor(Color.WHITE);
        g.fillOval(16, 8, 32, 32);
        g.fillOval(4, 40, 56, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
