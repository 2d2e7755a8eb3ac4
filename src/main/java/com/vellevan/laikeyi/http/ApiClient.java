/*
 * Sends each API call as a POST with a JSON body to one configured server. It returns the response
 * text as an RxJava Observable that does its work on the io scheduler and emits on the Android
 * main thread. A single lazily built OkHttpClient holds a cookie jar. The jar copies the session
 * cookie into UserCache when the API host sets it and sends it back on later requests to that
 * host, so the Rx calls and the static upload and download helpers share one login session.
 */
package com.vellevan.laikeyi.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.app.AppContext;
import com.pelvalia.android.wxtlib.common.cache.UserCache;
import com.pelvalia.android.wxtlib.http.UploadBean;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.config.Constant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 服务器接口：路径加 JSON 请求体，以 POST 发往 R.string.api_base_url 所指的服务器，
 * (或系统属性 laikeyi.api_base_url) 应答体以 Observable 在主线程交出。会话 (JSESSIONID) 由服务器以 cookie 设置，保存在 UserCache 中，
 * 之后的每个请求都带上它。
 */
public class ApiClient {

    /** 服务器地址的设置：此系统属性优先于 R.string.api_base_url (二者都指向本机) */
    public static final String BASE_URL_PROPERTY = "laikeyi.api_base_url";
    /**
     * Only a cookie with exactly this name is stored or sent; other cookies from the server are
     * dropped.
     */
    private static final String SESSION_COOKIE = "JSESSIONID";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static ApiClient instance;

    private final OkHttpClient client;

    private ApiClient() {
        // The connection times out after 15 seconds and a stalled read after 30; both surface as
        // an IOException from execute.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new SessionCookieJar())
                .build();
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * All six of these methods pass the same two arguments to call, so they behave identically.
     */
    public Observable<String> request(String path, String json) {
        return call(path, json);
    }

    public Observable<String> post(String path, String json) {
        return call(path, json);
    }

    public Observable<String> postJson(String path, String json) {
        return call(path, json);
    }

    public Observable<String> postOrder(String path, String json) {
        return call(path, json);
    }

    public Observable<String> postComment(String path, String json) {
        return call(path, json);
    }

    public Observable<String> requestService(String path, String json) {
        return call(path, json);
    }

    /**
     * Returns a cold Observable: nothing is sent until it is subscribed, and each subscription
     * sends the request again. A null json is posted as an empty object, and a non-2xx status or a
     * missing body becomes an IOException delivered to onError.
     */
    private Observable<String> call(final String path, final String json) {
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder()
                    .url(url(path))
                    .post(RequestBody.create(JSON_TYPE, json == null ? "{}" : json))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                return response.body().string();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询一个用户的云信账号：有则 onImIdReceived，无或失败则 onNoImId。
     */
    public void getImInfo(String userId, boolean isCustomer, final ImInfoCallback callback) {
        RequestParameter parameter = new RequestParameter();
        parameter.packageOwnerId = userId;
        // Customers send userTy 1 and everyone else sends 2.
        parameter.userTy = isCustomer ? 1 : 2;
        post("CompInfoSearchService/loadUserImIdInfos.do", JSON.toJSONString(parameter))
                .subscribe(new com.pelvalia.android.wxtlib.http.HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String data) {
                        String imId = null;
                        // imUserId is read only when code is "0" and data is non-empty; otherwise
                        // imId stays null and onNoImId is called.
                        if ("0".equals(code) && !TextUtils.isEmpty(data)) {
                            imId = JSON.parseObject(data).getString("imUserId");
                        }
                        if (TextUtils.isEmpty(imId)) {
                            callback.onNoImId();
                        } else {
                            callback.onImIdReceived(imId);
                        }
                    }
                });
    }

    /**
     * 同步上传一个文件 (在后台线程调用)，成功时填入服务器文件名。
     */
    public static void uploadFile(UploadBean bean, String type, UploadCallback callback) {
        bean.setStatus(UploadBean.STATUS_UPLOADING);
        try {
            // The form has two parts: the type text, and the file under the part name file, with
            // its on-disk name and a generic binary content type.
            RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("type", type)
                    .addFormDataPart("file", bean.getFile().getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), bean.getFile()))
                    .build();
            Request request = new Request.Builder().url(url(Constant.uploadPath)).post(body).build();
            try (Response response = getInstance().client.newCall(request).execute()) {
                // A non-"0" code, an unparsable body or a missing data object all throw into the
                // catch below, which only marks the bean failed; the server's msg is not passed
                // on.
                JSONObject result = JSON.parseObject(response.body().string());
                if (!"0".equals(result.getString("code"))) {
                    throw new IOException(result.getString("msg"));
                }
                bean.setNewName(result.getJSONObject("data").getString("newName"));
            }
            bean.setStatus(UploadBean.STATUS_SUCCESS);
        } catch (Exception e) {
            bean.setStatus(UploadBean.STATUS_FAILURE);
        }
        // The callers' callbacks touch their screens, so they run on the main thread.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(
                bean.getStatus() == UploadBean.STATUS_SUCCESS ? callback::onUploadSuccess : callback::onUploadFailure);
    }

    /**
     * 同步下载 (在后台线程调用)，失败时返回 null。
     */
    public static byte[] downloadBytes(String url) {
        // The url is used as given, not resolved through url(); the cookie jar still adds the
        // session when its host matches the API host.
        Request request = new Request.Builder().url(url).build();
        try (Response response = getInstance().client.newCall(request).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().bytes() : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static String url(String path) {
        // The property is read on every call, so setting it redirects later requests. The fallback
        // string is evaluated even when the property is set, so AppContext must already hold a
        // context.
        String base = System.getProperty(BASE_URL_PROPERTY, AppContext.getContext().getString(R.string.api_base_url));
        // Leading slashes are stripped and no slash is inserted, so '/svc/a.do' on a base ending
        // in '/' gives base + 'svc/a.do'; the base must end in '/'.
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return base + path;
    }

    public interface ImInfoCallback {
        void onNoImId();

        void onImIdReceived(String imId);
    }

    public interface UploadCallback {
        void onUploadSuccess();

        void onUploadFailure();
    }

    private static class SessionCookieJar implements CookieJar {

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // Cookies from any other host are ignored.
            if (!isApiHost(url)) {
                return;
            }
            for (Cookie cookie : cookies) {
                if (SESSION_COOKIE.equals(cookie.name())) {
                    // Each new value replaces the stored one; the cookie's expiry, path and domain
                    // are not kept.
                    UserCache.setSessionId(cookie.value());
                }
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = new ArrayList<>();
            String session = UserCache.getSessionId();
            if (!TextUtils.isEmpty(session) && isApiHost(url)) {
                // The cookie is rebuilt for every request with that request's host as its domain,
                // so it always matches the request.
                cookies.add(new Cookie.Builder().domain(url.host()).name(SESSION_COOKIE).value(session).build());
            }
            return cookies;
        }

        private static boolean isApiHost(HttpUrl url) {
            // url("") yields the bare base, so only the hosts are compared; scheme and port are
            // ignored.
            HttpUrl base = HttpUrl.parse(url(""));
            return base != null && base.host().equalsIgnoreCase(url.host());
        }
    }
}
