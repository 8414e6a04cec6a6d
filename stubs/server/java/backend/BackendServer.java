// Stand-in for the app's own backend (not the real server). An in-memory HTTP server on 127.0.0.1
// (JDK com.sun.net.httpserver) answering every endpoint the app calls, with the reply envelope
// {Status, ErrorSimple, ErrorDetailed, Value}; it also serves the images its replies name, the
// uploaded images, the web pages the app opens and the four WeChat OAuth calls (under sns/).
// It seeds only catalogue data. Orders stay unpaid unless a test calls markPaid.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.GZIPInputStream;

import static backend.Catalogue.m;

public final class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Store store;
    private final Map<String, Store.Api> routes = new TreeMap<String, Store.Api>(String.CASE_INSENSITIVE_ORDER);
    /** WeChat stand-in tokens: access/refresh token -> openid. */
    private final Map<String, String> wechatTokens = new LinkedHashMap<String, String>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        store = new Store(baseUrl);
        store.routes(routes);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        server.start();
    }

    /** Starts on a free port of 127.0.0.1. */
    public static BackendServer start() {
        return start(0);
    }

    /** Starts on the given port of 127.0.0.1 (0 = a free one). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on port " + port, e);
        }
    }

    private static BackendServer shared;

    /**
     * The one server of this JVM, for the start and the tests: on the port in the "backend.port" property,
     * which the build reserves and also puts into "api.base.url".
     */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            shared = start(Integer.getInteger("backend.port", 0));
        }
        return shared;
    }

    /** "http://127.0.0.1:PORT/": the value for constant.AppConfig.apiBaseUrl and the WeChat OAuth base. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Test hook: the payment of an unpaid order went through (Status 2). False if no such unpaid order. */
    public boolean markPaid(String orderId) {
        synchronized (store) {
            return store.shop.markPaid(orderId);
        }
    }

    /** Test hook: a paid order leaves with a carrier (Status 4). False if no such paid order. */
    public boolean markShipped(String orderId, String company, String number) {
        synchronized (store) {
            return store.shop.markShipped(orderId, company, number);
        }
    }

    /** Test hook: the shop hands a user a coupon (reduction off goods of at least consumption); returns its code. */
    public String giveCoupon(String userId, float reduction, int consumption) {
        synchronized (store) {
            Store.User u = store.user(userId);
            return u == null ? null : store.shop.giveCoupon(u, "C" + store.next(), "满减券", reduction, consumption);
        }
    }

    /** Test hook: the id of the newest order, or null. */
    public String lastOrderId() {
        synchronized (store) {
            return store.shop.orders.isEmpty() ? null : store.shop.orders.get(store.shop.orders.size() - 1).id;
        }
    }

    /** Test hook: the last mail sent to an address (the password reset text), or null. */
    public String lastMailTo(String mail) {
        synchronized (store) {
            return mail == null ? null : store.mails.get(mail.toLowerCase(java.util.Locale.ROOT));
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            path = Req.percentDecode(path.startsWith("/") ? path.substring(1) : path);
            String encoding = ex.getRequestHeaders().getFirst("Content-Encoding");
            InputStream in = ex.getRequestBody();
            String body = read(encoding != null && encoding.contains("gzip") ? new GZIPInputStream(in) : in);
            Req q = new Req(ex.getRequestURI().getRawQuery(), body, ex.getRequestHeaders().getFirst("Content-Type"));
            if (path.startsWith("Res/Img/")) {
                byte[] png = Png.forName(path.substring("Res/Img/".length()));
                send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
            } else if (path.startsWith("Upload/")) {
                byte[] data = store.files.get(path);
                send(ex, data == null ? 404 : 200, Store.isPng(data == null ? new byte[0] : data) ? "image/png" : "image/jpeg",
                        data == null ? new byte[0] : data);
            } else if (path.startsWith("sns/")) {
                send(ex, 200, "application/json; charset=utf-8", wechat(path, q).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".html") || path.equalsIgnoreCase("Pay/PaySend") || path.equalsIgnoreCase("Works/Share")) {
                String html;
                synchronized (store) {
                    html = page(path, q);
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "<html><body>404</body></html>" : html).getBytes(StandardCharsets.UTF_8));
            } else {
                api(ex, path, q);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(envelope(0, String.valueOf(e), null))
                    .getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, Req q) throws IOException {
        Store.Api api = routes.get(path);
        Map<String, Object> reply;
        int code = 200;
        if (api == null) {
            code = 404;
            reply = envelope(0, "接口不存在：" + path, null);
        } else {
            synchronized (store) {
                try {
                    Object value = api.call(q);
                    reply = envelope(1, q.message, value);
                } catch (Store.Fail f) {
                    reply = envelope(0, f.getMessage(), null);
                }
            }
        }
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> envelope(int status, String message, Object value) {
        return m("Status", status, "ErrorSimple", message == null ? "" : message, "ErrorDetailed",
                message == null ? "" : message, "Value", value);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    // ---------------------------------------------------------------- web pages

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private String page(String path, Req q) {
        if (path.equalsIgnoreCase("Pay/PaySend")) {
            Shop.Order o = store.shop.order(q.t("primaryId"));
            if (o == null || !o.userId.equals(q.userId())) {
                return html("支付", "<p>订单不存在</p>");
            }
            return html("订单支付", "<p>订单号：" + esc(o.serial) + "</p><p>应付金额：¥" + String.format("%.2f", o.payMoney)
                    + "</p><p>订单状态：" + (Shop.isPaid(o.status) ? "已付款" : o.status == 7 ? "已关闭" : "待付款") + "</p>");
        }
        if (path.equalsIgnoreCase("Works/Share")) {
            Store.Work w = store.work(q.t("workId"));
            if (w == null || w.isOpen != 1) {
                return html("作品分享", "<p>作品不存在或未公开</p>");
            }
            return html(esc(store.title(w)), "<img src=\"" + esc(store.thumb(w)) + "\" alt=\"\"><p>"
                    + esc(store.user(w.userId).intro) + "</p>");
        }
        String[][] pages = {{"AboutSize.html", "尺码说明", "S 胸围 96cm，M 胸围 100cm，L 胸围 104cm，XL 胸围 108cm，XXL 胸围 112cm。"},
                {"Res/Pages/ProductInfo.html", "产品介绍", "精选面料，数码直喷印花，色彩鲜艳持久。"},
                {"Res/Pages/AfterService.html", "售后服务", "收货7天内如有质量问题可申请退换。"},
                {"Res/Pages/MaskExplain.html", "口罩产品说明", "本产品为个性定制印花口罩，非医用。"},
                {"Res/Pages/PrintEffect.html", "打印效果", "实际印刷颜色可能与屏幕显示略有差异。"}};
        for (String[] p : pages) {
            if (p[0].equalsIgnoreCase(path)) {
                return html(p[1], "<p>" + p[2] + "</p>");
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- WeChat OAuth stand-in

    private String wechat(String path, Req q) {
        synchronized (wechatTokens) {
            if (path.equals("sns/oauth2/access_token") || path.equals("sns/oauth2/refresh_token")) {
                String openId;
                if (path.endsWith("access_token")) {
                    // Any non-empty code is accepted, any number of times, and appid, secret and
                    // grant_type are never checked, whereas WeChat rejects unknown, expired or
                    // already used codes; here the same code always gives the same openid.
                    String code = q.t("code");
                    if (code.isEmpty()) {
                        return GSON.toJson(m("errcode", 40029, "errmsg", "invalid code"));
                    }
                    openId = "o" + md5(code).substring(0, 27);
                } else {
                    openId = wechatTokens.get("refresh:" + q.t("refresh_token"));
                    if (openId == null) {
                        return GSON.toJson(m("errcode", 40030, "errmsg", "invalid refresh_token"));
                    }
                }
                String access = "AT" + md5(openId + System.nanoTime());
                String refresh = "RT" + md5(openId + "refresh" + System.nanoTime());
                wechatTokens.put("access:" + access, openId);
                wechatTokens.put("refresh:" + refresh, openId);
                return GSON.toJson(m("access_token", access, "expires_in", 7200, "refresh_token", refresh,
                        "openid", openId, "scope", "snsapi_userinfo"));
            }
            // sns/auth and sns/userinfo accept only tokens made by this server instance, and those
            // tokens never expire here, although the reply above names a lifetime of 7200 seconds.
            String openId = wechatTokens.get("access:" + q.t("access_token"));
            boolean valid = openId != null && openId.equals(q.t("openid"));
            if (path.equals("sns/auth")) {
                return GSON.toJson(valid ? m("errcode", 0, "errmsg", "ok") : m("errcode", 40001, "errmsg", "invalid credential"));
            }
            if (path.equals("sns/userinfo")) {
                if (!valid) {
                    return GSON.toJson(m("errcode", 40001, "errmsg", "invalid credential"));
                }
                // The profile holds only openid, nickname, sex and headimgurl, with a made-up
                // nickname and an image served by this server; WeChat's reply also carries
                // province, city, country and privilege.
                return GSON.toJson(m("openid", openId, "nickname", "微信用户" + openId.substring(openId.length() - 4),
                        "sex", 1, "headimgurl", baseUrl + "Res/Img/" + Png.name("oval", "43A047", 132, 132)));
            }
            return GSON.toJson(m("errcode", 40066, "errmsg", "invalid url"));
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the stand-in on its own: args[0] = port (default: a free one). */
    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }
}
