package com.cynorix.cloundlibrary.manager.deposit;

import android.content.Context;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.api.LibraryApi;
import com.cynorix.cloundlibrary.manager.application.CloundLibraryMangerApplication;
import com.cynorix.cloundlibrary.manager.bean.LibraryInfo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.LibraryUserInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.LibraryVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.LoginVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.MsgVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReadMsgVo;
import com.cynorix.cloundlibrary.manager.storage.SpCache;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

/**
 * The one way to the library server, and the holder of the operator's session. The server's base
 * URL is the api_base_url resource, unless the preference of the same name overrides it.
 */
public class DataManager {

    public static final String KEY_BASE_URL = "api_base_url";
    private static final String KEY_TOKEN = "session_token";
    private static final String KEY_LIBRARY_INFO = "library_info";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static DataManager instance;

    private LibraryApi api;
    private String apiBaseUrl;
    private String token;
    private LibraryInfo libraryInfo;

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /** The server's base URL, ending in "/api/". */
    public String baseUrl() {
        Context context = CloundLibraryMangerApplication.getInstance();
        return SpCache.getInstance().getStringOrDefault(KEY_BASE_URL, context.getString(R.string.api_base_url));
    }

    private synchronized LibraryApi api() {
        String baseUrl = baseUrl();
        if (api == null || !baseUrl.equals(apiBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder request = chain.request().newBuilder();
                    String sessionToken = getToken();
                    if (sessionToken != null) {
                        request.header("token", sessionToken);
                    }
                    return chain.proceed(request.build());
                }
            }).build();
            api = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build().create(LibraryApi.class);
            apiBaseUrl = baseUrl;
        }
        return api;
    }

    private static RequestBody toBody(JSONObject json) {
        return RequestBody.create(JSON, json.toString());
    }

    /* ----------------------------- session ----------------------------- */

    public Observable<LoginVo> login(String hallCode, String userName, String md5Password) {
        JSONObject json = new JSONObject();
        try {
            json.put("hallCode", hallCode).put("userName", userName).put("password", md5Password);
        } catch (JSONException e) {
            return Observable.error(e);
        }
        return api().operatorLogin(toBody(json));
    }

    public Observable<LibraryUserInfoVo> getLoginUserInfo() {
        return api().getLoginUserInfo();
    }

    public Observable<LibraryVo> getLibraryByHallCode(String hallCode) {
        return api().getLibraryByHallCode(hallCode);
    }

    /* ------------------------------- news ------------------------------- */

    public Observable<MsgVo> queryNews(int pageNo, int pageCount) {
        return api().queryNews(pageNo, pageCount);
    }

    public Observable<ReadMsgVo> setNewsReadStatus(long newsId) {
        return api().setNewsReadStatus(newsId);
    }

    private synchronized String getToken() {
        if (token == null) {
            token = SpCache.getInstance().getString(KEY_TOKEN);
        }
        return token;
    }

    public synchronized void setToken(String token) {
        this.token = token;
        SpCache.getInstance().putString(KEY_TOKEN, token);
    }

    public synchronized void setLibraryInfo(LibraryInfo info) {
        libraryInfo = info;
        SpCache.getInstance().putObject(KEY_LIBRARY_INFO, info);
    }

    /**
     * Never null: with no session it is an empty LibraryInfo, whose null mHallCode tells callers
     * that nobody is logged in.
     */
    public synchronized LibraryInfo getLibraryInfo() {
        if (libraryInfo == null) {
            libraryInfo = SpCache.getInstance().getObject(KEY_LIBRARY_INFO, LibraryInfo.class);
        }
        return libraryInfo != null ? libraryInfo : new LibraryInfo();
    }

    public LibraryInfo getLoginInfo() {
        return getLibraryInfo();
    }

    public LibraryInfo getUserInfo() {
        return getLibraryInfo();
    }

    public LibraryInfo getOperatorInfo() {
        return getLibraryInfo();
    }

    public LibraryInfo getCurrentUser() {
        return getLibraryInfo();
    }

    public synchronized void logout() {
        token = null;
        libraryInfo = null;
        SpCache.getInstance().remove(KEY_TOKEN).remove(KEY_LIBRARY_INFO);
    }

    /**
     * Drops what screens left here for each other; the session stays.
     */
    public synchronized void release() {
    }
}
