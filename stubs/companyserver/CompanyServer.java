// Stand-in for the company's server, which can't be had here: a small working replacement on the JDK's HTTP server, on 127.0.0.1 only.
package companyserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The company server the app talks to, answering from the data in seed.json.
 * <p>
 * API calls are POSTs with a JSON body at the path the app writes ("//" and a leading "/" are
 * normalised); each answer is {"code","msg","data"}. Log-in sets the cookie JSESSIONID, and
 * later calls carry it. GET serves /h5/... pages and /img/... images, and test/lastCode.do.
 */
public final class CompanyServer {

    interface Endpoint {
        Reply handle(Call call);
    }

    private static final String UPLOAD = "common/upload.do";

    private final HttpServer http;
    private final ExecutorService pool;
    private Store store;
    private Pages pages;
    private Map<String, Endpoint> endpoints;

    private CompanyServer(HttpServer http, Store store) {
        this.http = http;
        load(store);

        final AtomicInteger threads = new AtomicInteger();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "companyserver-" + threads.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Loads the data and the endpoints that answer from it; test/reset.do loads them anew. */
    private void load(Store store) {
        Map<String, Endpoint> endpoints = new HashMap<>();
        AccountApi account = new AccountApi(store);
        endpoints.put("user/account/login.do", account::login);
        endpoints.put("user/account/sendSms.do", account::sendSms);
        endpoints.put("user/account/checkPhoneCode.do", account::checkPhoneCode);
        endpoints.put("user/account/sendEmailPwd.do", account::sendEmailPwd);
        endpoints.put("user/account/validaEmailCode.do", account::validaEmailCode);
        endpoints.put("user/account/checkAccountName.do", account::checkAccountName);
        endpoints.put("user/account/backPasswordByLoginAccount.do", account::backPasswordByLoginAccount);
        endpoints.put("user/account/getExperienceCompList.do", account::getExperienceCompList);
        endpoints.put("user/account/loginByCode.do", account::loginByCode);
        endpoints.put("user/account/getAccountInfo.do", account::getAccountInfo);

        ShellApi shell = new ShellApi(store);
        endpoints.put("company/CompanyService/getCompanyBasicInfo.do", shell::getCompanyBasicInfo);
        endpoints.put("config/loadConfigByKeyType.do", shell::loadConfigByKeyType);
        endpoints.put("mainpage/loadPopUpAdByColumnId.do", shell::loadPopUpAdByColumnId);
        endpoints.put("mainpage/addAdClickCount.do", shell::addAdClickCount);
        endpoints.put("test/adClicks.do", shell::adClicks);
        endpoints.put("common/Permission/checkPermission.do", shell::checkPermission);
        endpoints.put("upgrade/loadLkyCompLatestVersion.do", shell::loadLkyCompLatestVersion);
        endpoints.put(UPLOAD, shell::upload);

        new HomeApi(store).register(endpoints);
        new MineApi(store).register(endpoints);
        new StatisticApi(store).register(endpoints);
        new ProductApi(store).register(endpoints);
        new OrderApi(store).register(endpoints);
        new EnquiryApi(store).register(endpoints);
        new CustomerApi(store).register(endpoints);
        new QuestionApi(store).register(endpoints);
        new MessageApi(store).register(endpoints);
        new SignInApi(store).register(endpoints);

        TestApi test = new TestApi(store);
        endpoints.put("test/setCompanyActive.do", test::setCompanyActive);
        endpoints.put("test/grantPermission.do", test::grantPermission);
        endpoints.put("test/lastCode.do", test::lastCode);
        endpoints.put("test/advanceClock.do", test::advanceClock);
        endpoints.put("test/reset.do", call -> {
            try {
                load(new Store(Store.readSeed(), port()));
                return Reply.ok(null);
            } catch (IOException e) {
                return Reply.fail("500", e.getMessage());
            }
        });
        this.store = store;
        this.pages = new Pages(store);
        this.endpoints = endpoints;
    }

    /** Starts the server on 127.0.0.1; port 0 picks any free port (see {@link #port()}). */
    public static CompanyServer start(int port) {
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try {
            Store store = new Store(Store.readSeed(), http.getAddress().getPort());
            CompanyServer server = new CompanyServer(http, store);
            http.start();
            return server;
        } catch (IOException e) {
            http.stop(0);
            throw new UncheckedIOException(e);
        } catch (RuntimeException e) {
            http.stop(0);
            throw e;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Starts on the port given as the first argument (default 18080) and runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        final CompanyServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Company server stand-in listening on http://127.0.0.1:" + server.port() + "/");
        new CountDownLatch(1).await();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = requestPath(exchange.getRequestURI());
            String rawQuery = exchange.getRequestURI().getRawQuery();
            byte[] raw = Store.readAll(exchange.getRequestBody());

            if ("GET".equals(method) && path.startsWith("h5/")) {
                send(exchange, pages.h5(path, rawQuery));
                return;
            }
            if ("GET".equals(method) && path.startsWith("files/")) { send(exchange, HomeApi.apk(store, path)); return; }
            if ("GET".equals(method) && path.startsWith("img/")) {
                send(exchange, pages.image(path));
                return;
            }

            Endpoint endpoint = endpoints.get(path);
            Reply reply;
            String newSessionId = null;
            if (endpoint == null) {
                reply = Reply.fail(Reply.NOT_FOUND, "接口不存在: /" + path);
            } else if (!"POST".equals(method) && !("GET".equals(method) && path.startsWith("test/"))) {
                reply = Reply.fail(Reply.NOT_FOUND, "请用 POST 调用 /" + path);
            } else {
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                JSONObject body = queryParameters(rawQuery);
                if (raw.length > 0 && !UPLOAD.equals(path)) {
                    body = parseBody(raw);
                }
                if (body == null) {
                    reply = Reply.fail(Reply.BAD_REQUEST, "请求体不是 JSON 对象");
                } else {
                    synchronized (store) {
                        Call call = new Call(path, body, raw, contentType, store.sessionUser(sessionId(exchange)));
                        reply = endpoint.handle(call);
                        newSessionId = call.newSessionId;
                    }
                }
            }
            System.out.println(method + " /" + path + " -> " + reply.code);
            if (newSessionId != null) {
                exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + newSessionId + "; Path=/; HttpOnly");
            }
            byte[] json = reply.toJson().getBytes(StandardCharsets.UTF_8);
            send(exchange, new Pages.Page(200, "application/json; charset=utf-8", json));
        } catch (Exception e) {
            e.printStackTrace();
            String json = Reply.fail("500", "服务器错误: " + e).toJson();
            send(exchange, new Pages.Page(500, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8)));
        } finally {
            exchange.close();
        }
    }

    /**
     * The path without leading slashes: "/user/x.do" and "//user/x.do" both give "user/x.do".
     * A request line "//user/x.do" parses as authority "user" and path "/x.do", so the two are
     * put back together.
     */
    static String requestPath(URI uri) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (uri.getScheme() == null && uri.getAuthority() != null) {
            path = uri.getAuthority() + "/" + path;
        }
        path = path.replaceAll("/+", "/");
        return path.startsWith("/") ? path.substring(1) : path;
    }

    private static JSONObject parseBody(byte[] raw) {
        try {
            Object value = JSON.parse(new String(raw, StandardCharsets.UTF_8));
            return value instanceof JSONObject ? (JSONObject) value : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JSONObject queryParameters(String rawQuery) throws IOException {
        JSONObject params = new JSONObject(true);
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
        return params;
    }

    private static String sessionId(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String header : cookies) {
            for (String cookie : header.split(";")) {
                String c = cookie.trim();
                if (c.startsWith("JSESSIONID=")) {
                    return c.substring("JSESSIONID=".length());
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, Pages.Page page) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", page.contentType);
        exchange.sendResponseHeaders(page.status, page.bytes.length == 0 ? -1 : page.bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(page.bytes);
        out.close();
    }
}
