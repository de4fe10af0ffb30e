/*
 * Single gateway to the library server and keeper of the operator's session. Each call builds a
 * request through api(), which makes the LibraryApi client lazily and rebuilds it when the
 * base-URL preference changes; an interceptor adds the stored token to every request. Answers pass
 * through raw or through checked, which turns a status other than 200 into an ApiException and
 * converts the rest to beans. The instance also holds lists and picks that one screen leaves for
 * the next, and a subject that ends running statistics requests.
 */
package com.cynorix.cloundlibrary.manager.deposit;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.api.LibraryApi;
import com.cynorix.cloundlibrary.manager.application.CloundLibraryMangerApplication;
import com.cynorix.cloundlibrary.manager.bean.BaseListBean;
import com.cynorix.cloundlibrary.manager.bean.BookInfoBean;
import com.cynorix.cloundlibrary.manager.bean.CatalogueNumLibInfo;
import com.cynorix.cloundlibrary.manager.bean.CommonObjBean;
import com.cynorix.cloundlibrary.manager.bean.PenaltyBean;
import com.cynorix.cloundlibrary.manager.bean.ReaderInfo;
import com.cynorix.cloundlibrary.manager.bean.SameRangeLibraryBean;
import com.cynorix.cloundlibrary.manager.bean.StatisticsConditionBean;
import com.cynorix.cloundlibrary.manager.bean.UsedDepositType;
import com.cynorix.cloundlibrary.manager.bean.DeleteSpecialReaderListDto;
import com.cynorix.cloundlibrary.manager.bean.CommentBean;
import com.cynorix.cloundlibrary.manager.bean.CirculateOrdersBean;
import com.cynorix.cloundlibrary.manager.bean.CirculateOrdersAggregationBean;
import com.cynorix.cloundlibrary.manager.bean.CirculateBookInfoBean;
import com.cynorix.cloundlibrary.manager.bean.InventoryBean;
import com.cynorix.cloundlibrary.manager.bean.InventoryOrderBean;
import com.cynorix.cloundlibrary.manager.bean.LibraryBean;
import com.cynorix.cloundlibrary.manager.bean.LibraryInfo;
import com.cynorix.cloundlibrary.manager.bean.SingleSelectionConditionBean;
import com.cynorix.cloundlibrary.manager.bean.StoreroomBean;
import com.cynorix.cloundlibrary.manager.bean.SwitchCityBean;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.AliPayInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.LibraryDepositTransLogVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.PayResultVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.RefundInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.UpdateAppVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.VerifyLibraryOperatorPswVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.WXPayInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.WithdrawDepositVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.*;
import com.cynorix.cloundlibrary.manager.remote.error.ApiException;
import com.cynorix.cloundlibrary.manager.storage.EthnicGroups;
import com.cynorix.cloundlibrary.manager.storage.SpCache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * The one way to the library server, and the holder of the operator's session. The server's base
 * URL is the api_base_url resource, unless the preference of the same name overrides it.
 */
public class DataManager {

    /**
     * The preference key baseUrl reads; when the preference holds a value, that value replaces the
     * resource string.
     */
    public static final String KEY_BASE_URL = "api_base_url";
    /**
     * SpCache keys for the token and for the serialized LibraryInfo; logout removes both.
     */
    private static final String KEY_TOKEN = "session_token";
    private static final String KEY_LIBRARY_INFO = "library_info";
    /**
     * Content type of every JSON body built here, including the Gson-made one in
     * deleteSpecialReaders.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Made on the first getInstance call and kept for the rest of the process.
     */
    private static DataManager instance;

    /**
     * The client and the base URL it was built with; api() compares the two to decide when to
     * rebuild.
     */
    private LibraryApi api;
    private String apiBaseUrl;
    /**
     * In-memory copy of the token, null until getToken loads it or setToken sets it.
     */
    private String token;
    /**
     * In-memory session, loaded from SpCache on first use and dropped by logout.
     */
    private LibraryInfo libraryInfo;
    /**
     * Books entered for tag unbinding. Callers only ever receive or hand over copies, never this
     * list itself.
     */
    private List<BookInfoBean> localBooks = new ArrayList<>();
    /**
     * Books picked for weeding and deletion, kept the same copy-in, copy-out way as localBooks.
     */
    private List<BookInfoBean> storedBooks = new ArrayList<>();
    private StatisticsConditionBean statisticsCondition;
    /**
     * Hot subject behind cancelStatisticsRequests. It replays nothing, so one emission ends only
     * the requests subscribed at that moment, and later requests run normally.
     */
    private final PublishSubject<Void> statisticsCancel = PublishSubject.create();
    /**
     * Reset by clearStatisticsData, not by release.
     */
    private List<ReaderMsgVo> readerMessages = new ArrayList<>();
    private CirculateOrdersBean circulateOrder;

    /**
     * Synchronized, so two threads calling at once get the same instance.
     */
    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /** The server's base URL, ending in "/api/". */
    public String baseUrl() {
        // Read on every call, so a changed preference is used by the next api() call without a
        // restart.
        Context context = CloundLibraryMangerApplication.getInstance();
        return SpCache.getInstance().getStringOrDefault(KEY_BASE_URL, context.getString(R.string.api_base_url));
    }

    /**
     * Synchronized, so only one client is built at a time. Example: the preference moves from A to
     * B, and the next call builds a client for B. Observables already made from the A client keep
     * calling A.
     */
    private synchronized LibraryApi api() {
        String baseUrl = baseUrl();
        if (api == null || !baseUrl.equals(apiBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder request = chain.request().newBuilder();
                    // The token is read when each request is sent, not when the client is built,
                    // so setToken and logout apply to the next request without a rebuild. With no
                    // token, the header is left off.
                    String sessionToken = getToken();
                    if (sessionToken != null) {
                        request.header("token", sessionToken);
                    }
                    return chain.proceed(request.build());
                }
            }).build();
            // Retrofit requires a base URL ending in "/", which the "/api/" form meets; any other
            // ending makes build() throw.
            api = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build().create(LibraryApi.class);
            // Recorded only after a successful build, so a build that throws is attempted again on
            // the next call.
            apiBaseUrl = baseUrl;
        }
        return api;
    }

    private static RequestBody toBody(JSONObject json) {
        // okhttp encodes the text with the charset named in JSON, here UTF-8.
        return RequestBody.create(JSON, json.toString());
    }

    /** A JSON body of the name-value pairs. */
    private static RequestBody body(Object... pairs) {
        // Pairs alternate name and value, so the count must be even; an odd count fails on pairs[i
        // + 1]. Lists become JSON arrays, and org.json drops a name whose value is null:
        // body("hallCode", "A1", "readerIds", [3, 4], "reason", null) gives
        // {"hallCode":"A1","readerIds":[3,4]}.
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                Object value = pairs[i + 1];
                json.put((String) pairs[i], value instanceof List ? new JSONArray((List<?>) value) : value);
            }
        } catch (JSONException e) {
            // Unlike the Observable errors used elsewhere, this is thrown straight to the caller
            // before any request exists, for example when a money amount is NaN.
            throw new IllegalArgumentException(e);
        }
        return toBody(json);
    }

    private static Object field(Object object, String name) {
        try {
            // getField sees public fields only, inherited ones included; a missing or unreadable
            // field gives null.
            return object.getClass().getField(name).get(object);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * For the calls whose callers take the answer only on success: a status 200 answer is
     * converted; any other becomes an ApiException with the server's errorCode (else its status)
     * and message. A failure to reach the server passes through as it is.
     */
    private static <V, T> Func1<V, Observable<T>> checked(final Func1<V, T> convert) {
        return new Func1<V, Observable<T>>() {
            @Override
            public Observable<T> call(V vo) {
                // Example: status 500 with data.errorCode 3103 fails with code 3103 and
                // data.message. With errorCode 0 or absent, it fails with code 500.
                int status = (Integer) field(vo, "status");
                if (status == 200) {
                    // RxJava 1 accepts a null item, so a converter that returns null emits null,
                    // as getCurrentInventory does.
                    return Observable.just(convert.call(vo));
                }
                Object data = field(vo, "data");
                Object code = data == null ? null : field(data, "errorCode");
                ApiException e = new ApiException(null, code instanceof Integer && (Integer) code != 0 ? (Integer) code : status);
                e.setErrorMessage(data == null ? null : (String) field(data, "message"));
                return Observable.error(e);
            }
        };
    }

    /** A checked call whose success carries nothing but itself. */
    private static <V> Func1<V, Observable<Boolean>> succeeded() {
        // The answer's content is ignored; subscribers get a single true.
        return checked(vo -> true);
    }

    /* ----------------------------- session ----------------------------- */

    public Observable<LoginVo> login(String hallCode, String userName, String md5Password) {
        // Built by hand rather than with body, so a JSON error comes back as an Observable error
        // instead of being thrown.
        JSONObject json = new JSONObject();
        try {
            json.put("hallCode", hallCode).put("userName", userName).put("password", md5Password);
        } catch (JSONException e) {
            return Observable.error(e);
        }
        // The answer is passed on unchecked, and nothing from it is stored here.
        return api().operatorLogin(toBody(json));
    }

    public Observable<LibraryUserInfoVo> getLoginUserInfo() {
        // Passed through unchecked, so a failing status arrives as an ordinary item.
        return api().getLoginUserInfo();
    }

    public Observable<LibraryVo> getLibraryByHallCode(String hallCode) {
        return api().getLibraryByHallCode(hallCode);
    }

    /* ----------------------------- catalogue ----------------------------- */

    /** The library's storerooms as choices: name, storeroom number, name. */
    public Observable<List<SingleSelectionConditionBean>> getSelectionConditions(String hallCode, int checkHasBook) {
        // Each storeroom becomes one choice, with its number as text; checkHasBook is sent as
        // given.
        return api().getStoreroomList(hallCode, checkHasBook).flatMap(checked(vo -> {
            List<SingleSelectionConditionBean> conditions = new ArrayList<>();
            for (StoreroomListResponseVo.StoreroomVo room : vo.data.list) {
                conditions.add(new SingleSelectionConditionBean(room.descName, String.valueOf(room.storeroom), room.descName));
            }
            return conditions;
        }));
    }

    /**
     * The same call under a second name. getNumLibInfo, getShelfNum, getBookInfo, getTempBookList
     * and the other one-line forwarders below work the same way.
     */
    public Observable<List<SingleSelectionConditionBean>> getConditionList(String hallCode, int checkHasBook) {
        return getSelectionConditions(hallCode, checkHasBook);
    }

    /** The title of the book with this barcode. */
    public Observable<String> queryBooks(List<Number> bookStates, String fullBarNumber, String hallCode,
                                         int hallCodeType, boolean isJointProperTitle) {
        // TextUtils.isEmpty also covers null, so the short title is used whenever the full one is
        // missing or "".
        return api().getBookByFullBarNumber(bookStates, fullBarNumber, hallCode, hallCodeType, isJointProperTitle)
                .flatMap(checked(vo -> TextUtils.isEmpty(vo.data.fullProperTitle) ? vo.data.properTitle : vo.data.fullProperTitle));
    }

    public Observable<TempBookListVo> queryCatalogueBooks(ArrayMap<String, String> params) {
        return api().getTempBooksByCondition(params).flatMap(checked(vo -> vo));
    }

    public Observable<TempBookListVo> getTempBookList(ArrayMap<String, String> params) {
        return queryCatalogueBooks(params);
    }

    public Observable<Boolean> deleteTempBook(long id) {
        return api().deleteTempBook(id).flatMap(succeeded());
    }

    /** Takes the temporary copies of the catalogue code into the collection. */
    public Observable<Boolean> removeCatalogue(String hallCode, String catalogueCode) {
        // Sends only the hall code and the catalogue code, to the addBook endpoint.
        return api().addBook(body("belongLibraryHallCode", hallCode, "catalogueCode", catalogueCode)).flatMap(succeeded());
    }

    public Observable<CatalogueAddBookTempVo> addBookTemp(JSONObject params) {
        return api().addLibraryBookTemps(toBody(params)).flatMap(checked(vo -> vo));
    }

    /** The next catalogue code together with the library's catalogue settings. */
    public Observable<CatalogueNumLibInfo> getCatalogueNumLibInfo(String hallCode, int storeroom, int bookNumberType) {
        // zip emits one CatalogueNumLibInfo after both calls have answered; an error in either
        // ends the whole call with that error.
        return Observable.zip(api().getCatalogueCode(hallCode, storeroom, bookNumberType).flatMap(checked(vo -> vo)),
                api().getCatalogueLibraryInfo(hallCode).flatMap(checked(vo -> vo)),
                (num, libInfo) -> {
                    CatalogueNumLibInfo info = new CatalogueNumLibInfo();
                    info.mNum = num;
                    info.mLibInfo = libInfo;
                    return info;
                });
    }

    public Observable<CatalogueNumLibInfo> getNumLibInfo(String hallCode, int storeroom, int bookNumberType) {
        return getCatalogueNumLibInfo(hallCode, storeroom, bookNumberType);
    }

    public Observable<CatalogueShelfNumVo> getShelfNumber(int baseNum, String classNumber, String frameCode, String isbn,
                                                          int replicaRate, int storeroom) {
        return api().getWarehouseCatalogue(baseNum, classNumber, frameCode, isbn, replicaRate, storeroom).flatMap(checked(vo -> vo));
    }

    public Observable<CatalogueShelfNumVo> getShelfNum(int baseNum, String classNumber, String frameCode, String isbn,
                                                       int replicaRate, int storeroom) {
        return getShelfNumber(baseNum, classNumber, frameCode, isbn, replicaRate, storeroom);
    }

    /**
     * Unchecked, unlike most catalogue calls, so the caller gets the raw answer whatever its
     * status.
     */
    public Observable<CatalogueBookInfoVo> getCatalogueBookInfo(String libraryBookId, String bookNumber, int bookNumberType) {
        return api().getBooks(libraryBookId, bookNumber, bookNumberType);
    }

    public Observable<CatalogueBookInfoVo> getBookInfo(String libraryBookId, String bookNumber, int bookNumberType) {
        return getCatalogueBookInfo(libraryBookId, bookNumber, bookNumberType);
    }

    public Observable<IsbnSearchResultVo> searchByIsbn(int isbnType, String isbn) {
        return api().getDifferentBookByIsbn(isbnType, isbn);
    }

    public Observable<PublicationTimeTypeResultVo> getPublicationTimeTypeResult(String hallCode) {
        return api().getPublicationTimeTypes(hallCode);
    }

    public Observable<List<SingleSelectionConditionBean>> getPublicationTimeTypes(String hallCode) {
        // Each type becomes a choice made of its name, its value as text, and its description.
        return api().getPublicationTimeTypes(hallCode).flatMap(checked(vo -> {
            List<SingleSelectionConditionBean> types = new ArrayList<>();
            for (PublicationTimeTypeResultVo.PublicationTimeTypeVo type : vo.data.resultList) {
                types.add(new SingleSelectionConditionBean(type.name, String.valueOf(type.value), type.desc));
            }
            return types;
        }));
    }

    /* --------------------------- library settings --------------------------- */

    private static CommonObjBean common(CatalogueLibInfoVo.CommonObj obj) {
        // Keeps a missing sub-object as null instead of building an empty bean.
        return obj == null ? null : new CommonObjBean(obj.index, obj.desc, obj.name);
    }

    /** The library's record and settings. */
    public Observable<LibraryBean> getLibraryInfo(String hallCode) {
        // Not the session getter of the same name near the end of the class: this one asks the
        // server for a library by hall code and copies its fields one for one.
        return api().getLibraryByHallCode(hallCode).flatMap(checked(vo -> {
            ResponseLibraryVo data = vo.data;
            LibraryBean bean = new LibraryBean();
            bean.mId = data.id;
            bean.mCustomerId = data.customerId;
            bean.mCustomerName = data.customerName;
            bean.mName = data.name;
            bean.mRegionCode = data.regionCode;
            bean.mAreaAddress = data.areaAddress;
            bean.mAddress = data.address;
            bean.mConPerson = data.conPerson;
            bean.mPhone = data.phone;
            bean.mHoldingCode = data.holdingCode;
            bean.mStartCode = data.startCode;
            bean.mHallCode = data.hallCode;
            bean.mLibraryLevelName = data.libraryLevelName;
            bean.mLibraryLevel = data.libraryLevel;
            bean.mCreateBy = data.createBy;
            bean.mCreateTime = data.createTime;
            bean.mUpdateBy = data.updateBy;
            bean.mUpdateTime = data.updateTime;
            bean.mSearchModel = common(data.searchModel);
            bean.mCodeType = common(data.codeType);
            bean.mNeedRemember = common(data.needRemeber);
            bean.mNeedDeposit = data.needDeposit;
            bean.mDepositPriority = data.depositPriority;
            bean.mReaderLimit = data.readerLimit;
            bean.mCanRenew = data.canRenew;
            bean.mUseStoreroom = data.useStoreroom;
            bean.mVipCloseTime = data.vipCloseTime;
            bean.mBorrowNum = data.borrowNum;
            bean.mHaveAgreement = data.haveAgreement;
            bean.isHaveRefundAccount = data.haveRefundAccount;
            bean.mRent = data.rent;
            return bean;
        }));
    }

    public Observable<CatalogueLibInfoVo> getCatalogueSettings(String hallCode) {
        return api().getCatalogueLibraryInfo(hallCode).flatMap(checked(vo -> vo));
    }

    public Observable<Boolean> saveCatalogueSetting(ArrayMap<String, Object> settings) {
        return api().saveCatalogueSetting(settings).flatMap(succeeded());
    }

    public Observable<List<StoreroomBean>> getStoreroomList(String hallCode, int checkHasBook) {
        // A null remark becomes "", so mRemark is never null; a missing room type stays null
        // through common.
        return api().getStoreroomList(hallCode, checkHasBook).flatMap(checked(vo -> {
            List<StoreroomBean> rooms = new ArrayList<>();
            for (StoreroomListResponseVo.StoreroomVo room : vo.data.list) {
                StoreroomBean bean = new StoreroomBean();
                bean.mId = room.id;
                bean.mName = room.descName;
                bean.mNumber = room.storeroom;
                bean.mRemark = room.remark == null ? "" : room.remark;
                bean.mType = common(room.roomType);
                bean.mLevel = room.level;
                bean.mCreateById = room.createBy;
                bean.mUpdateById = room.updateBy;
                bean.hasBook = room.hasBook;
                rooms.add(bean);
            }
            return rooms;
        }));
    }

    /**
     * The reverse of getStoreroomList's mapping; a bean with no type is sent as roomType 0. A JSON
     * error is thrown at once as IllegalArgumentException.
     */
    private static List<JSONObject> rooms(List<StoreroomBean> beans) {
        List<JSONObject> rooms = new ArrayList<>();
        try {
            for (StoreroomBean bean : beans) {
                rooms.add(new JSONObject().put("id", bean.mId).put("descName", bean.mName).put("storeroom", bean.mNumber)
                        .put("remark", bean.mRemark).put("roomType", bean.mType == null ? 0 : bean.mType.mIndex)
                        .put("level", bean.mLevel));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return rooms;
    }

    public Observable<Boolean> saveStoreroomList(String hallCode, long userId, List<StoreroomBean> added,
                                                 List<StoreroomBean> modified, List<Long> deletedIds) {
        // The three lists are sent as JSON arrays, because body wraps both the JSONObjects from
        // rooms and the deleted ids.
        return api().saveStoreroomSetting(body("hallCode", hallCode, "operUser", userId, "addList", rooms(added),
                "updateList", rooms(modified), "deleteIds", deletedIds)).flatMap(succeeded());
    }

    public Observable<LightSelectVo> getLightSetting(String hallCode) {
        return api().getLightSettings(hallCode);
    }

    /**
     * Uses the session's hall code and operator name. With no session, both are null and body
     * leaves them out of the JSON.
     */
    private RequestBody operatorPassword(String md5Password) {
        LibraryInfo info = getLibraryInfo();
        return body("hallCode", info.mHallCode, "userName", info.mOperaterName, "password", md5Password);
    }

    private Observable<Boolean> checkOperatorPassword(String md5Password) {
        // Two stages: a failing status fails through checked, and a 200 answer whose value is
        // false becomes ApiException 3103 with no message. Only true continues down the chain.
        return api().verifyOperatorPassword(operatorPassword(md5Password)).flatMap(checked(vo -> vo.data.value)).flatMap(right -> {
            if (right) {
                return Observable.just(true);
            }
            ApiException e = new ApiException(null, 3103);
            return Observable.error(e);
        });
    }

    /** Changes the operator's own password, the old one given (1003 when it is wrong). */
    public Observable<Boolean> changeOperatorPassword(String md5OldPassword, String md5NewPassword) {
        LibraryInfo info = getLibraryInfo();
        return api().updateOperatorPassword(body("hallCode", info.mHallCode, "userName", info.mOperaterName,
                "oldPassword", md5OldPassword, "password", md5NewPassword)).flatMap(succeeded());
    }

    /** Sets the password of the library's reader of the ID card (2002 when there is none). */
    public Observable<Boolean> resetReaderPassword(String idCard, final String md5Password) {
        return updateReader(idCard, "password", md5Password);
    }

    /** Gives the library's reader of the ID card the name and borrowing card (2002 when there is none). */
    public Observable<Boolean> activateReader(String idCard, String name, String borrowCard) {
        return updateReader(idCard, "readerName", name, "borrowCard", borrowCard);
    }

    /** Sets the fields, given as name and value in turn, of the library's reader of the ID card. */
    private Observable<Boolean> updateReader(String idCard, final String... fields) {
        // checkReaderAccount answers "" for an unknown ID card, which ends here with 2002.
        // Otherwise the map gets the id plus each pair, so activateReader(card, "N", "C1") sends
        // {id, readerName: "N", borrowCard: "C1"}. fields must come in pairs.
        return checkReaderAccount(idCard).flatMap(readerId -> {
            if (TextUtils.isEmpty(readerId)) {
                ApiException e = new ApiException(null, 2002);
                e.setErrorMessage("该读者尚未注册");
                return Observable.error(e);
            }
            ArrayMap<String, Object> reader = new ArrayMap<>();
            reader.put("id", readerId);
            for (int i = 0; i < fields.length; i += 2) {
                reader.put(fields[i], fields[i + 1]);
            }
            return api().updateReader(reader).flatMap(succeeded());
        });
    }

    /** Saves the opening hours once the operator's password is confirmed (3103 when it is wrong). */
    public Observable<Boolean> saveLightSetting(String md5Password, final JSONObject setting) {
        // The save is requested only after the password check emits true, so a wrong password ends
        // the chain before saveLightSetting runs.
        return checkOperatorPassword(md5Password).flatMap(right -> api().saveLightSetting(toBody(setting)))
                .flatMap(succeeded());
    }

    /**
     * Shared by the province, city and district lists, whose answers have the same shape.
     */
    private static List<SwitchCityBean> places(SwitchCityVo vo) {
        List<SwitchCityBean> places = new ArrayList<>();
        for (SwitchCityVo.City city : vo.data.list) {
            SwitchCityBean bean = new SwitchCityBean();
            bean.mName = city.name;
            bean.mCode = city.code;
            bean.mParentCityName = city.parentName;
            places.add(bean);
        }
        return places;
    }

    public Observable<List<SwitchCityBean>> getProvinces() {
        return api().getProvinces().flatMap(checked(DataManager::places));
    }

    public Observable<List<SwitchCityBean>> getCities(String provinceCode) {
        return api().getCitiesByProvinceCode(provinceCode).flatMap(checked(DataManager::places));
    }

    public Observable<List<SwitchCityBean>> getDistricts(String cityName) {
        return api().getAreasByCityName(cityName).flatMap(checked(DataManager::places));
    }

    /* ------------------------- upkeep, weeding, deletion ------------------------- */

    public Observable<BookInfoResponseVo> getBookInfo(List<Number> bookStates, String barcode, String hallCode,
                                                      int hallCodeType, boolean isJointProperTitle) {
        // The five-argument getBookInfo. It hits the same endpoint as queryBooks but emits the
        // whole data object instead of the title.
        return api().getBookByFullBarNumber(bookStates, barcode, hallCode, hallCodeType, isJointProperTitle)
                .flatMap(checked(vo -> vo.data));
    }

    public Observable<String> getClassificationNumber(String id) {
        return api().getBookById(id).flatMap(checked(vo -> vo.data.classificationNumber));
    }

    public Observable<String> checkFrameCode(String storeroom, String needRemember, String frameCode, String classNumber) {
        return api().getPerfectFrameCode(storeroom, needRemember, frameCode, classNumber).flatMap(checked(vo -> vo.data.frameCode));
    }

    public Observable<BookInfoResponseVo> updateBookInfo(long id, JSONObject book) {
        return api().updateBook(id, toBody(book)).flatMap(checked(vo -> vo.data));
    }

    /** A new weeding order number. */
    public Observable<String> requestKickOutToken(String hallCode) {
        // The "token" taken by the weeding and deletion calls is this order number, not the
        // session token.
        return api().getDamageNumber(hallCode).flatMap(checked(vo -> vo.data.value));
    }

    public Observable<Boolean> kickOutUsedBooks(String token, String operatorId, String hallCode, List<Long> ids, String reason) {
        return api().damageBooks(body("damageCode", token, "operUser", operatorId, "hallCode", hallCode,
                "libraryBookIds", ids, "reason", reason)).flatMap(succeeded());
    }

    /** A new deletion order number. */
    public Observable<String> requestDeleteToken(String hallCode) {
        return api().getDeleteNumber(hallCode).flatMap(checked(vo -> vo.data.value));
    }

    public Observable<Boolean> deleteBooks(String token, String operatorId, String hallCode, List<Long> ids, String reason) {
        return api().deleteBooks(body("deleteCode", token, "operUser", operatorId, "hallCode", hallCode,
                "libraryBookIds", ids, "reason", reason)).flatMap(succeeded());
    }

    /** The books picked for weeding or deletion, shared by the list and its scan screen. */
    public synchronized void setBookList(List<BookInfoBean> books) {
        // Copied here and copied again by getBookList, so later edits to either list don't reach
        // the other.
        storedBooks = new ArrayList<>(books);
    }

    public synchronized void saveBookList(List<BookInfoBean> books) {
        setBookList(books);
    }

    public synchronized List<BookInfoBean> getBookList() {
        return new ArrayList<>(storedBooks);
    }

    public synchronized List<BookInfoBean> getStoredBookList() {
        return getBookList();
    }

    public synchronized void clearBookList() {
        storedBooks.clear();
    }

    /* ------------------------------ stock-taking ------------------------------ */

    private static InventoryBean inventory(InventoryResponseVo vo) {
        InventoryBean bean = new InventoryBean();
        bean.mId = vo.id;
        bean.mBatchNumber = vo.batchNumber;
        bean.mUserName = vo.userName;
        bean.mStartTime = vo.startTime;
        bean.mEndTime = vo.endTime;
        bean.mCreateBy = vo.createBy;
        bean.mCreateTime = vo.createTime;
        bean.mHallCode = vo.hallCode;
        bean.mCheckBy = vo.checkBy;
        // A missing status stays null.
        bean.mStatus = vo.status == null ? null : new CommonObjBean(vo.status.index, vo.status.desc, vo.status.name);
        return bean;
    }

    private static InventoryOrderBean inventoryOrder(InventoryOrderResponseVo vo) {
        InventoryOrderBean bean = new InventoryOrderBean();
        bean.mId = vo.id;
        bean.mBatchId = vo.checkBookBatchId;
        bean.mNumber = vo.checkNumber;
        bean.mBookCount = vo.checkBookNum;
        bean.mBookPrice = vo.checkBookPrice;
        bean.mCreateUserName = vo.createUserName;
        return bean;
    }

    /** A stock-taking batch of the library for the time range. */
    public Observable<InventoryBean> addInventory(long startTime, long endTime) {
        // The hall code comes from the session, not from the caller.
        return api().addCheckBookBatch(body("hallCode", getLibraryInfo().mHallCode, "startTime", startTime, "endTime", endTime))
                .flatMap(checked(vo -> inventory(vo.data)));
    }

    public Observable<Boolean> deleteInventory(long batchId) {
        // Uses the same endpoint as deleteInventoryOrder; the two requests differ only in whether
        // checkId is in the body.
        return api().deleteInventory(body("checkBookBatchId", batchId)).flatMap(succeeded());
    }

    /** The batch in progress, or null when there is none. */
    public Observable<InventoryBean> getCurrentInventory() {
        // Emits one null item, rather than an error or nothing, when no batch is in progress.
        return api().getUsableCheckBookBatches().flatMap(checked(vo -> vo.data == null ? null : inventory(vo.data)));
    }

    public Observable<NotCheckBookListResponseVo> getNotCheckBookList(long batchId, int pageNo, int pageCount) {
        return api().getNotCheckBooks(batchId, pageNo, pageCount).flatMap(checked(vo -> vo));
    }

    /** Ends the batch; the books not found are the losses (4004 when it has ended already). */
    public Observable<Boolean> finishInventory(long batchId) {
        return api().finishCheckBookBatch(body("checkBookBatchId", batchId)).flatMap(succeeded());
    }

    public Observable<Boolean> confirmCompensation(long batchId) {
        // Sends exactly the request that finishInventory sends.
        return finishInventory(batchId);
    }

    public Observable<InventoryOrderBookListResponseVo> getInventoryOrderBookList(long batchId, long checkId, int pageNo, int pageCount) {
        return api().getAlreadyCheckBooks(batchId, checkId, pageNo, pageCount).flatMap(checked(vo -> vo));
    }

    /** Records the book with this barcode in the order. */
    public Observable<Boolean> bindBarcode(long checkId, String barcode) {
        // The barcode is sent under fullBarNumber.
        return api().checkInventoryBook(body("checkId", checkId, "fullBarNumber", barcode)).flatMap(succeeded());
    }

    public Observable<Boolean> recordInventoryOrderBook(long checkId, String barcode) {
        return bindBarcode(checkId, barcode);
    }

    public Observable<Boolean> confirmCheckedBooks(long batchId, long checkId, String hallCode, List<Long> ids) {
        return api().checkInventoryBooks(body("checkBookBatchId", batchId, "checkId", checkId, "hallCode", hallCode,
                "libraryBookIds", ids)).flatMap(succeeded());
    }

    public Observable<InventoryOrderBean> createInventoryOrder(long batchId) {
        return api().addCheckNumber(body("checkBookBatchId", batchId)).flatMap(checked(vo -> inventoryOrder(vo.data)));
    }

    public Observable<Boolean> deleteInventoryOrder(long batchId, long checkId) {
        return api().deleteInventory(body("checkBookBatchId", batchId, "checkId", checkId)).flatMap(succeeded());
    }

    public Observable<BaseListBean<InventoryOrderBean>> getInventoryOrderList(long batchId, int pageNo, int pageCount) {
        // Totals come from the aggregation only when the server sent one; otherwise mBookCount and
        // mTotalPrice keep BaseListBean's defaults.
        return api().getCheckNumberPage(batchId, pageNo, pageCount).flatMap(checked(vo -> {
            BaseListBean<InventoryOrderBean> page = new BaseListBean<>();
            page.mList = new ArrayList<>();
            for (InventoryOrderResponseVo order : vo.data.resultList) {
                page.mList.add(inventoryOrder(order));
            }
            page.mTotalCount = vo.data.totalCount;
            if (vo.data.aggregation != null) {
                page.mBookCount = vo.data.aggregation.checkBookNum;
                page.mTotalPrice = vo.data.aggregation.checkBookPrice;
            }
            return page;
        }));
    }

    /* ------------------------------ statistics ------------------------------ */

    public synchronized void setStatisticsCondition(StatisticsConditionBean condition) {
        statisticsCondition = condition;
    }

    /** The condition of the statistics or list query, or null when none was made. */
    public synchronized StatisticsConditionBean getStatisticsCondition() {
        return statisticsCondition;
    }

    public synchronized void clearStatisticsCondition() {
        statisticsCondition = null;
    }

    /** Ends every statistics request still running. */
    public void cancelStatisticsRequests() {
        // The PublishSubject<Void> carries a null item. takeUntil then completes each wrapped
        // request, so subscribers see onCompleted with no item and no error.
        statisticsCancel.onNext(null);
    }

    public synchronized void clearStatisticsData() {
        // Resets only the kept reader messages; the statistics condition has its own clear method.
        readerMessages = new ArrayList<>();
    }

    private <T> Observable<T> statistics(Observable<T> call) {
        // Unsubscribes from the request as soon as statisticsCancel emits.
        return call.takeUntil(statisticsCancel);
    }

    /**
     * Like the other statistics calls, this is unchecked: the answer passes through raw, but
     * cancelStatisticsRequests can cut it off.
     */
    public Observable<BorrowBookStatisticsVo> getBorrowBookStatistics(ArrayMap<String, String> args) {
        return statistics(api().getBorrowerBookStatistics(args));
    }

    public Observable<ReturnBookStatisticsVo> getReturnBookStatistics(ArrayMap<String, String> args) {
        return statistics(api().getReturnBookStatistics(args));
    }

    public Observable<CurrentCirculationStatisticsVo> getCurrentCirculationStatistics(ArrayMap<String, String> args) {
        return statistics(api().getCirculatingStatistics(args));
    }

    public Observable<InterlibraryCirculationStatisticsVo> getInterlibraryCirculationStatistics(ArrayMap<String, String> args) {
        return statistics(api().getInterlibraryCirculationStatistics(args));
    }

    public Observable<InventoryLossStatisticsVo> getInventoryLossStatistics(ArrayMap<String, String> args) {
        return statistics(api().getCheckBookStatistics(args));
    }

    public Observable<ObsoleteStatisticsVo> getObsoleteStatistics(ArrayMap<String, String> args) {
        return statistics(api().getDamageBookStatistics(args));
    }

    public Observable<StatisticsEnterTibetVo> getEnterTibetStatistics(ArrayMap<String, String> args) {
        return statistics(api().getIrikuraBookStatistics(args));
    }

    private static List<SingleSelectionConditionBean> choices(SingleSelectionConditionVo vo) {
        List<SingleSelectionConditionBean> choices = new ArrayList<>();
        for (SingleSelectionConditionVo.Condition condition : vo.data.list) {
            choices.add(new SingleSelectionConditionBean(condition.name, condition.value, condition.desc));
        }
        return choices;
    }

    /**
     * The choices of a statistics condition list, each carrying the query key it sets; the college
     * and speciality chosen narrow the specialities and classes.
     */
    public Observable<List<SingleSelectionConditionBean>> getStatisticsChoices(String list, String... chosen) {
        // Read for every list, though only some requests use it. Example: "operators" asks for
        // users by "userName" with 1, and "operatorIds" by "operCode" with 0.
        String hallCode = getLibraryInfo().mHallCode;
        Observable<SingleSelectionConditionVo> call;
        switch (list) {
            case "operators":
                call = api().getUserStatistics(hallCode, "userName", 1);
                break;
            case "operatorIds":
                call = api().getUserStatistics(hallCode, "operCode", 0);
                break;
            case "storerooms":
                call = api().getStoreroomStatistics();
                break;
            case "libraryHallCodes":
                call = api().getHallCodeLibraryStatistics(hallCode);
                break;
            case "borrowHallCodes":
                call = api().getHallCodeBorrowerBooks(hallCode);
                break;
            case "returnHallCodes":
                call = api().getHallCodeByReturnBook(hallCode);
                break;
            case "compensateHallCodes":
                call = api().getHallCodeCompensateBooks(hallCode);
                break;
            case "inventoryHallCodes":
                call = api().getHallCodeInventoryBooks(hallCode);
                break;
            case "readerTypes":
                call = api().getTypeReaderStatistics();
                break;
            case "gatheringOperations":
                call = api().getOperationGatheringStatistics();
                break;
            case "penaltyFreeApplicants":
                call = api().getUsersPenaltyFreeApply();
                break;
            case "penaltyFreeStatuses":
                call = api().getPenaltyFreeStatusStatistics();
                break;
            case "circulateStatuses":
                call = api().getOutCirculateStatus();
                break;
            case "colleges":
                call = api().getColleges();
                break;
            case "specialtys":
                // Needs one chosen value, and "classes" needs two; a shorter array fails with
                // ArrayIndexOutOfBoundsException.
                call = api().getSpecialtys(chosen[0]);
                break;
            case "classes":
                call = api().getClasses(chosen[0], chosen[1]);
                break;
            default:
                // Any name not listed lands here, not just a known one. It loads the circulating
                // hall codes, each as a choice under the key customerHallCode with the code as
                // both value and name.
                return api().getCirculateHallCodes(1).flatMap(checked(vo -> {
                    List<SingleSelectionConditionBean> choices = new ArrayList<>();
                    for (String code : vo.data.hallCodes) {
                        choices.add(new SingleSelectionConditionBean("customerHallCode", code, code));
                    }
                    return choices;
                }));
        }
        // Not passed through statistics, so cancelStatisticsRequests leaves choice loads running.
        return call.flatMap(checked(DataManager::choices));
    }

    public Observable<PenaltyFreeStatisticsVo> getPenaltyFreeStatistics(ArrayMap<String, String> args) {
        return statistics(api().getPenaltyFreeStatistics(args));
    }

    public Observable<LostBookStatisticsVo> getLostBookStatistics(ArrayMap<String, String> args) {
        return statistics(api().getCompensateBookStatistics(args));
    }

    public Observable<CollectingStatisticsVo> getCollectingStatistics(ArrayMap<String, String> args) {
        return statistics(api().getGatheringStatistics(args));
    }

    public Observable<CollectingBookStatisticsVo> getCollectingBookStatistics(ArrayMap<String, String> args) {
        return statistics(api().getLibraryCollectingStatistics(args));
    }

    public Observable<ReaderStatisticsVo> getReaderStatistics(ArrayMap<String, String> args) {
        return statistics(api().getReaderStatistics(args));
    }

    /* --------------------------- reader messages --------------------------- */

    public Observable<ReaderMsgListVo> getReaderMsgList(ArrayMap<String, String> args) {
        // Wrapped like the statistics, so cancelStatisticsRequests also ends a running message
        // query.
        return statistics(api().queryMessageBoards(args));
    }

    /** The messages the list shows, kept for the message screens. */
    public synchronized void setReaderMsgList(List<ReaderMsgVo> messages) {
        // Copied, so the caller's later edits don't change what the message screens get.
        readerMessages = new ArrayList<>(messages);
    }

    public Observable<Boolean> deleteReaderMsg(long id) {
        // Uses the same endpoint as deleteComment, which takes the id already as text.
        return api().deleteMessageBoard(String.valueOf(id)).flatMap(succeeded());
    }

    public Observable<BaseListBean<CommentBean>> getComments(long messageId, int pageNo, int pageCount) {
        // Gender 1 becomes mIsMan; any other value gives false.
        return api().getMessageReplyList(String.valueOf(messageId), pageNo, pageCount).flatMap(checked(vo -> {
            BaseListBean<CommentBean> page = new BaseListBean<>();
            page.mList = new ArrayList<>();
            for (ReaderMsgReplyListVo.ReplyVo reply : vo.data.resultList) {
                CommentBean comment = new CommentBean();
                comment.mId = reply.id;
                comment.mContent = reply.content;
                comment.mPublishTime = reply.createTime;
                comment.mReplyCount = reply.replyCount;
                comment.mIsMan = reply.gender == 1;
                comment.mCommentName = reply.name;
                comment.mCommentImage = reply.headImage;
                comment.mImagePath = reply.imagePath;
                comment.mType = reply.type;
                comment.mIsOwn = reply.isOwn;
                comment.mRepliedName = reply.repliedName;
                comment.isAdminReply = reply.isAdminReply;
                comment.isAdminReplied = reply.isAdminReplied;
                page.mList.add(comment);
            }
            page.mTotalCount = vo.data.totalCount;
            return page;
        }));
    }

    public Observable<Boolean> deleteComment(String id) {
        return api().deleteMessageBoard(id).flatMap(succeeded());
    }

    public Observable<Boolean> deleteReply(String id) {
        return api().deleteMessageReply(id).flatMap(succeeded());
    }

    /** A reply to a message (type 1) or to a reply (type 2). */
    public Observable<Boolean> publishComment(String messageId, String replyToId, String operatorId, int type, String content) {
        // replyToId may be null, in which case body leaves replyId out.
        return api().addMessageReply(body("messageBoardId", messageId, "replyId", replyToId, "operUser", operatorId,
                "type", type, "content", content)).flatMap(succeeded());
    }

    /* --------------------------- reader maintenance --------------------------- */

    public Observable<ReaderListResponseVo> getReaderList(ArrayMap<String, String> args) {
        return api().getAllReaders(args);
    }

    public Observable<ReaderListResponseVo> getSpecialReaderList(ArrayMap<String, String> args) {
        return api().getSpecialReaders(args);
    }

    public Observable<ReaderListResponseVo> getBlackList(ArrayMap<String, String> args) {
        return api().getBlacklist(args);
    }

    public Observable<Boolean> cancelReaders(String hallCode, List<Long> readerIds) {
        return api().deleteReaders(body("hallCode", hallCode, "readerIds", readerIds)).flatMap(succeeded());
    }

    public Observable<Boolean> deleteSpecialReaders(List<DeleteSpecialReaderListDto> readers) {
        // The DTO list is serialized by Gson as a top-level JSON array instead of going through
        // body.
        return api().deleteSpecialReaders(RequestBody.create(JSON, new Gson().toJson(readers))).flatMap(succeeded());
    }

    public Observable<Boolean> deleteBlackListReaders(String hallCode, List<Long> readerIds) {
        return api().deleteBlacklistEntries(body("hallCode", hallCode, "readerIds", readerIds)).flatMap(succeeded());
    }

    /* ------------------------ inter-library circulation ------------------------ */

    /** Outflow orders when the condition names an outHallCode, inflow orders otherwise. */
    public Observable<CirculateOrdersAggregationBean<CirculateOrdersBean>> getCirculateOrders(ArrayMap<String, String> args) {
        // The choice rests only on whether the key is present; its value, even an empty one,
        // doesn't matter.
        Observable<FlowManagementListVo> call = args.containsKey("outHallCode") ? api().getOutCirculates(args) : api().getInCirculates(args);
        return call.flatMap(checked(vo -> {
            CirculateOrdersAggregationBean<CirculateOrdersBean> orders = new CirculateOrdersAggregationBean<>();
            orders.mList = new ArrayList<>();
            for (FlowManageListVo order : vo.data.resultList) {
                CirculateOrdersBean bean = new CirculateOrdersBean(order.id, order.auditContactName, order.auditDate,
                        order.bookNum, order.status, order.code, order.inHallCode, order.inLibraryConPerson,
                        order.inLibraryName, order.inLibraryPhone, order.outDate, order.outHallCode, order.outLibraryName,
                        order.outOperUserId, order.outOperUserName, order.sumPrice, false);
                orders.mList.add(bean);
            }
            // Totals are copied only when an aggregation came back.
            orders.mTotalCount = vo.data.totalCount;
            if (vo.data.aggregation != null) {
                orders.mCirculateTotalMoney = vo.data.aggregation.circulateTotalMoney;
                orders.mCirculateOutTotalNum = vo.data.aggregation.circulateOutTotalNum;
                orders.mCirculateOutTotalMoney = vo.data.aggregation.circulateOutTotalMoney;
                orders.mCirculateInTotalNum = vo.data.aggregation.circulateInTotalNum;
                orders.mCirculateInTotalMoney = vo.data.aggregation.circulateInTotalMoney;
            }
            return orders;
        }));
    }

    /** The libraries this one may send books to whose code or name holds the keyword. */
    public Observable<List<SameRangeLibraryBean>> searchCirculateLibraries(String keyword) {
        // Only the first page of 20 matches is requested, so more matches than that are not
        // returned.
        return api().getCirculateHallCodesByMatch(1, 20, getLibraryInfo().mHallCode, keyword)
                .flatMap(checked(vo -> vo.data.resultList));
    }

    /** The order the order screens work on. */
    public synchronized void setCirculateOrder(CirculateOrdersBean order) {
        circulateOrder = order;
    }

    public synchronized CirculateOrdersBean getCirculateOrder() {
        return circulateOrder;
    }

    /** A new order number. */
    public Observable<String> loadCode() {
        return api().getCirculateNumber().flatMap(checked(vo -> vo.data.value));
    }

    /** A new borrowing number for type 0, else a new order number. */
    public Observable<String> getOrderNumber(int type) {
        // Any type other than 0 gets a circulation number from loadCode.
        return type == 0 ? api().getBorrowNumber().flatMap(checked(vo -> vo.data.value)) : loadCode();
    }

    /** Adds the book to the order, creating the order when orderId is empty; the order's id. */
    public Observable<String> circulate(String barcode, String orderId, String inHallCode, String orderCode,
                                        String outHallCode, String outOperUserId) {
        // A null argument drops its key from the body; the emitted value is the order's id.
        return api().addCirculateMap(body("fullBarNumber", barcode, "circulateId", orderId, "inHallCode", inHallCode,
                "code", orderCode, "outHallCode", outHallCode, "outOperUserId", outOperUserId)).flatMap(checked(vo -> vo.data.value));
    }

    public Observable<BaseListBean<CirculateBookInfoBean>> loadBooks(int pageNo, int pageCount, String orderId) {
        return api().getCirculateBooks(orderId, pageNo, pageCount).flatMap(checked(vo -> {
            BaseListBean<CirculateBookInfoBean> page = new BaseListBean<>();
            page.mList = new ArrayList<>();
            for (FlowManageAddBookInfoVo.CirculateBookVo book : vo.data.resultList) {
                CirculateBookInfoBean bean = new CirculateBookInfoBean();
                bean.id = book.id;
                bean.circulateMapId = book.circulateMapId;
                bean.mBookInfoBean = new BookInfoBean();
                bean.mBookInfoBean.mBarNumber = book.barNumber;
                bean.mBookInfoBean.mBelongLibraryHallCode = book.belongLibraryHallCode;
                bean.mBookInfoBean.mProperTitle = book.properTitle;
                bean.mBookInfoBean.mPrice = book.price;
                bean.mBookInfoBean.mAttachPrice = book.attachPrice;
                bean.mBookInfoBean.mRegionCode = book.regionCode;
                page.mList.add(bean);
            }
            page.mTotalCount = vo.data.totalCount;
            // The total price is the server's figure, not a sum made here.
            page.mTotalPrice = vo.data.totalSumPrice;
            return page;
        }));
    }

    public Observable<Boolean> confirmCirculateOut(String id, String outOperUserId) {
        return api().sendCirculate(id, body("outOperUserId", outOperUserId)).flatMap(succeeded());
    }

    public Observable<Boolean> deleteCirculateOrder(String id) {
        return api().deleteCirculate(id).flatMap(succeeded());
    }

    /** Takes the book of the order's row off the order. */
    public Observable<Boolean> deleteCirculateBook(String orderId, String mapId) {
        return api().deleteCirculateMap(orderId, mapId).flatMap(succeeded());
    }

    /** Takes the book of the barcode off the order. */
    public Observable<Boolean> removeCirculateBook(String orderId, String hallCode, String barNumber) {
        return api().deleteInventoryCirculate(body("circulateId", orderId, "hallCode", hallCode, "barNumber", barNumber))
                .flatMap(succeeded());
    }

    /** Takes an order back: the library's own order is not sent, another library's is refused. */
    public Observable<Boolean> cancelOrder(String id, String reason) {
        CirculateOrdersBean order = getCirculateOrder();
        // Ownership is judged from the order saved with setCirculateOrder, not from id. When its
        // outHallCode equals the session hall code, the order is marked not sent; otherwise it is
        // marked not signed. With no saved order, the second branch runs.
        boolean own = order != null && TextUtils.equals(order.getOutHallCode(), getLibraryInfo().mHallCode);
        return (own ? api().markCirculateNotSend(id, body("reason", reason)).flatMap(succeeded())
                : api().markCirculateNotSigned(id, body("reason", reason)).flatMap(succeeded()));
    }

    /** Signs one book of an incoming order in. */
    public Observable<Boolean> checkIn(String id, String barcode) {
        // Uses the same endpoint as handoverCirculate; the only difference is barNumber in the
        // body instead of inOperUserId.
        return api().signCirculate(id, body("barNumber", barcode)).flatMap(succeeded());
    }

    /** Signs the whole incoming order in. */
    public Observable<Boolean> handoverCirculate(String id, String operatorId) {
        return api().signCirculate(id, body("inOperUserId", operatorId)).flatMap(succeeded());
    }

    /* ------------------------- library account and payments ------------------------- */

    public Observable<LibraryDepositTransLogVo> queryDepositLogs(int pageNo, int pageCount) {
        return api().getAccountTransLogs(pageNo, pageCount);
    }

    /** The library's available balance. */
    public Observable<Double> getBalance() {
        // Emits only the availableBalance number.
        return api().getLibraryAvailableBalance().flatMap(checked(vo -> vo.data.availableBalance));
    }

    public Observable<RefundInfoVo> getRefundInfo() {
        // With no pairs, body sends "{}".
        return api().getRefundInfo(body());
    }

    public Observable<VerifyLibraryOperatorPswVo> verifyLibraryOperatorPsw(String hallCode, String userName, String md5Password) {
        // Unlike checkOperatorPassword, this sends the caller's hall code and user name rather
        // than the session's, and passes the answer through raw.
        return api().verifyOperatorPassword(body("hallCode", hallCode, "userName", userName, "password", md5Password));
    }

    /** Takes the money out of the library's balance to the account. */
    public Observable<WithdrawDepositVo> withdrawDeposit(double money, String account) {
        return api().applyWithdrawal(body("money", money, "account", account));
    }

    /** A withdrawal answer that failed with the status and error code, without asking the server. */
    public Observable<WithdrawDepositVo> createWithdrawDepositError(int status, int errorCode) {
        // No request is made: a failing answer with these values is built locally and emitted
        // once, as if the server had sent it.
        WithdrawDepositVo vo = new WithdrawDepositVo();
        vo.status = status;
        // ResponseData is an inner class, so it has to be created through the outer vo.
        vo.data = vo.new ResponseData();
        vo.data.errorCode = errorCode;
        return Observable.just(vo);
    }

    /** An Alipay order for the money, for the operator of the password. */
    public Observable<AliPayInfoVo> requestAliPayOrder(double money, String password) {
        // Uses the same endpoint as getAliPayInfo; this one sends the password, that one a title
        // and subject.
        return api().createAliPayOrder(body("money", money, "password", password));
    }

    public Observable<AliPayInfoVo> getAliPayInfo(double money, String title, String subject) {
        return api().createAliPayOrder(body("money", money, "title", title, "subject", subject));
    }

    public Observable<WXPayInfoVo> getWxPayInfo(double money, String title, String subject) {
        return api().createWechatPayOrder(body("money", money, "title", title, "subject", subject));
    }

    public Observable<PayResultVo> getAliPayResult(String orderNum) {
        return api().getAliPayStatus(body("orderNum", orderNum));
    }

    public Observable<PayResultVo> getOrderPayResult(String orderNum) {
        return api().getWechatPayStatus(body("orderNum", orderNum));
    }

    /** The Alipay order's state, with the trade number the payment gave. */
    public Observable<PayResultVo> queryPayOrder(String orderNum, String tradeNo) {
        // Uses the same endpoint as getAliPayResult, with the trade number added.
        return api().getAliPayStatus(body("orderNum", orderNum, "tradeNo", tradeNo));
    }

    /** The WeChat order's state, with the trade number the payment gave. */
    public Observable<PayResultVo> queryPayOrderAgain(String orderNum, String tradeNo) {
        return api().getWechatPayStatus(body("orderNum", orderNum, "tradeNo", tradeNo));
    }

    /** The newest version of the app for Android (device type 1), told the version installed. */
    public Observable<UpdateAppVo> getUpdateInfo(String version) {
        return api().getLatestVersion(version, 1);
    }

    /* ------------------------------- web login ------------------------------- */

    public Observable<ScanResultVo> checkScanCode(String url, double latitude, double longitude) {
        return api().scanLibrary(body("url", url, "latitude", latitude, "longitude", longitude));
    }

    /** Moves the web login code to the state (1 scanned, 2 confirmed, 4 cancelled); the state it is in. */
    public Observable<Integer> updateScanStatus(String code, int status) {
        // Emits the state value the server answers with.
        return api().updateLoginQrCodeStatus(body("code", code, "status", status)).flatMap(checked(vo -> vo.data.value));
    }

    /* ------------------------------ RFID tags ------------------------------ */

    private Observable<BookInfoBean> getTaggedBook(String param, String type) {
        // Looks a book up by barcode or by tag, as type says; the bean gets only id, barcode,
        // title and the two prices.
        return api().checkUnbindChip(param, type).flatMap(checked(vo -> {
            BookInfoBean book = new BookInfoBean();
            book.mId = vo.data.id;
            book.mBarNumber = vo.data.barNumber;
            book.mProperTitle = vo.data.properTitle;
            book.mPrice = vo.data.price;
            book.mAttachPrice = vo.data.attachPrice;
            return book;
        }));
    }

    /* ----------------------------- readers and circulation ----------------------------- */

    /** The reader id for an account and its MD5 password. */
    public Observable<String> readerLogin(String account, String md5Password) {
        return api().readerLogin(body("account", account, "password", md5Password)).flatMap(checked(vo -> vo.data.id));
    }

    /** The reader id behind a scanned reader-card code. */
    public Observable<String> getReaderIdByCodeScan(String code) {
        return api().getReaderIdByCodeScan(body("code", code)).flatMap(checked(vo -> vo.data.readerId));
    }

    /** The reader id registered for an ID-card number in this library, or "" when there is none. */
    public Observable<String> checkReaderAccount(String idCard) {
        // A null id becomes "", which the TextUtils.isEmpty check in updateReader turns into error
        // 2002.
        return api().checkReaderAccount(idCard, getLibraryInfo().mHallCode, 1)
                .flatMap(checked(vo -> vo.data.readerId == null ? "" : vo.data.readerId));
    }

    public Observable<ReaderInfo> getReaderInfo(String readerId) {
        return api().getReaderLoginInfo(readerId).flatMap(checked(vo -> {
            ReaderInfo reader = new ReaderInfo();
            reader.mReaderId = vo.data.id;
            reader.mName = vo.data.readerName;
            reader.mBorrowCard = vo.data.borrowCard;
            reader.mBorrowableSum = vo.data.borrowableNumber;
            reader.mUsableDeposit = vo.data.availableBalance;
            reader.mIdCard = vo.data.idCard;
            reader.mGender = vo.data.gender;
            return reader;
        }));
    }

    /** A book of this library that the reader may borrow. */
    public Observable<BookInfoBean> getBorrowBook(String barNumber, String readerId) {
        // Goes through book, so the bean holds id, hall code, title, barcode, price, deposit flag
        // and attached price.
        return api().getBorrowBookByBarNumber(barNumber, readerId, getLibraryInfo().mHallCode).flatMap(checked(vo -> {
            BookInfoVo.ResponseData d = vo.data;
            return book(d.id, d.belongLibraryHallCode, d.properTitle, d.barNumber, d.price, d.deposit, d.attachPrice);
        }));
    }

    /** Borrows the books; the answer names the books the server refused, if any. */
    public Observable<BorrowBookVo> borrowBooks(String readerId, List<Long> bookIds) {
        // Unchecked: refused books come back inside the answer, not as an error.
        return api().borrowBook(readerId, body("libraryBookIds", bookIds));
    }

    /** Returns the book of this library; the answer carries the book, its penalty and its reader. */
    public Observable<ReturnBookVo> returnBook(String barNumber) {
        return api().returnBook(body("barNumber", barNumber, "hallCode", getLibraryInfo().mHallCode)).flatMap(checked(vo -> vo));
    }

    /** Raises the reader's deposit by the amount once the operator's password is confirmed (3103 when it is wrong). */
    public Observable<Boolean> chargeDeposit(String readerId, String md5Password, double amount) {
        // Unlike the other password-guarded calls, this one doesn't use checkOperatorPassword. The
        // raw verification answer goes to PswVerifyFunc together with this manager, the reader,
        // the amount and an empty book list.
        return api().verifyOperatorPassword(operatorPassword(md5Password))
                .flatMap(new PswVerifyFunc(this, readerId, amount, new ArrayList<BookInfoBean>()));
    }

    /** Pays the amount into the reader's deposit, of the pay type. */
    Observable<AddDepositVo> queryDeposit(String readerId, int payType, double amount) {
        // Package-private; the pay type and amount are sent as given.
        return api().payOnBehalf(readerId, body("payType", payType, "money", amount));
    }

    /** The server keeps the deposit; the books it was taken for need no local record. */
    Observable<Boolean> saveDeposit(String readerId, List<?> books) {
        // Always emits true without making a request; the books are ignored.
        return Observable.just(true);
    }

    /** The books the reader has out. */
    public Observable<List<BookInfoBean>> getBorrowedBooks(String readerId) {
        return api().getBorrowedBooks(readerId).flatMap(checked(vo -> {
            List<BookInfoBean> books = new ArrayList<>();
            for (LostBookVo.Book b : vo.data.resultList) {
                // The same mapping as getBorrowBook, plus each book's penalty.
                BookInfoBean book = book(b.id, b.belongLibraryHallCode, b.properTitle, b.barNumber, b.price, b.deposit, b.attachPrice);
                book.mPenalty = b.penalty;
                books.add(book);
            }
            return books;
        }));
    }

    /** Refunds the amount of the reader's deposit once the operator's password is confirmed. */
    public Observable<Boolean> refundDeposit(String readerId, String md5Password, double amount) {
        return checkOperatorPassword(md5Password)
                .flatMap(right -> api().withdrawDepositOnBehalf(readerId, body("money", amount)))
                .flatMap(succeeded());
    }

    /** Has the reader's lost books paid from the source once the operator's password is confirmed. */
    public Observable<Boolean> compensateBooks(String readerId, String md5Password, List<Long> bookIds, UsedDepositType source) {
        // The server receives the enum constant's name as usedDepositType.
        return checkOperatorPassword(md5Password)
                .flatMap(right -> api().compensateBookAlone(readerId, body("libraryBookIds", bookIds, "usedDepositType", source.name())))
                .flatMap(succeeded());
    }

    /** The names of the nations, for the reader's nationality. */
    public List<String> getSummary() {
        // Parses the stored JSON string array of names into a new list on every call.
        return new Gson().fromJson(EthnicGroups.getEthnicGroups(), new TypeToken<List<String>>() { }.getType());
    }

    /** Sends an SMS code to the phone. */
    public Observable<Boolean> sendVerifyCode(String phone) {
        // Sends the phone with the fixed type 0.
        return api().sendVerifyCode(phone, 0).flatMap(succeeded());
    }

    /** Sets the reader's password and phone; the code is the one sent to that phone. */
    public Observable<Boolean> updateReaderPassword(String readerId, String md5Password, String phone, String code) {
        return api().updateReaderPhoneWithPassword(body("readerId", readerId, "password", md5Password, "phone", phone,
                "code", code)).flatMap(succeeded());
    }

    /** Registers the reader of the ID card in this library and answers the new reader's id. */
    public Observable<String> registerReader(JSONObject reader) {
        // Edits the caller's JSONObject in place by adding the session hall code; a JSON error is
        // thrown at once.
        try {
            reader.put("hallCode", getLibraryInfo().mHallCode);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return api().registerReaderByScan(toBody(reader)).flatMap(checked(vo -> vo.data.readerId));
    }

    /** The reader's unpaid fines. */
    public Observable<List<PenaltyBean>> getPenalties(String readerId) {
        return api().getPenaltyInfoList(readerId).flatMap(checked(vo -> {
            List<PenaltyBean> penalties = new ArrayList<>();
            for (PenaltyListVo.Penalty p : vo.data.resultList) {
                PenaltyBean penalty = new PenaltyBean();
                penalty.mPenaltyId = p.penaltyId;
                penalty.mBelongLibraryHallCode = p.belongLibraryHallCode;
                penalty.mReturnHallCode = p.returnHallCode;
                penalty.mBarNumber = p.barNumber;
                penalty.mProperTitle = p.properTitle;
                penalty.mPrice = p.price;
                penalty.mAttachPrice = p.attachPrice;
                penalty.mPenalty = p.penalty;
                penalties.add(penalty);
            }
            return penalties;
        }));
    }

    /** Settles the reader's fines from the reader's deposit. */
    public Observable<Boolean> settlePenalties(String readerId) {
        return api().handlePenaltyAlone(readerId).flatMap(succeeded());
    }

    /** Pays the amount into the deposit with the operator's password, then settles the fines from it. */
    public Observable<Boolean> payPenalties(String readerId, String md5Password, double amount) {
        // The fines are settled only after the deposit charge emits, so a failed charge, a wrong
        // password included, skips the settlement.
        return chargeDeposit(readerId, md5Password, amount).flatMap(paid -> settlePenalties(readerId));
    }

    /** Applies for the reader's fines of the amount to be waived, for the reason, once the operator's password is confirmed. */
    public Observable<Boolean> applyPenaltyFree(String readerId, String md5Password, String reason, double amount) {
        return checkOperatorPassword(md5Password)
                .flatMap(right -> api().applyPenaltyFree(body("readerId", readerId, "reason", reason, "money", amount)))
                .flatMap(succeeded());
    }

    /**
     * Shared by getBorrowBook and getBorrowedBooks. Any field not named here keeps the
     * BookInfoBean default, so mPenalty is 0 until set.
     */
    public static BookInfoBean book(long id, String hallCode, String title, String barNumber, double price, int deposit, double attachPrice) {
        BookInfoBean book = new BookInfoBean();
        book.mId = id;
        book.mBelongLibraryHallCode = hallCode;
        book.mProperTitle = title;
        book.mBarNumber = barNumber;
        book.mPrice = price;
        book.mDeposit = deposit;
        book.mAttachPrice = attachPrice;
        return book;
    }

    public Observable<BookInfoBean> getBookInfoByBarcode(String barcode) {
        return getTaggedBook(barcode, "barNumber");
    }

    public Observable<BookInfoBean> getBookInfoByChip(String chip) {
        return getTaggedBook(chip, "tag");
    }

    /** Succeeds when the book can take a tag (2228 when it has one). */
    public Observable<Boolean> checkBookTag(String barcode) {
        return api().checkBookTag(barcode).flatMap(succeeded());
    }

    public Observable<BookInfoBean> bindBookTag(String barcode, String tag) {
        // Only id, barcode, title and price are filled in; the id comes from libraryBookId.
        return api().bindBookTag(body("barNumber", barcode, "tag", tag)).flatMap(checked(vo -> {
            BookInfoBean book = new BookInfoBean();
            book.mId = vo.data.libraryBookId;
            book.mBarNumber = vo.data.barNumber;
            book.mProperTitle = vo.data.properTitle;
            book.mPrice = vo.data.price;
            return book;
        }));
    }

    public Observable<Boolean> unbindBookChips(List<Long> ids) {
        return api().batchCancelBookTag(body("libraryBookIds", ids)).flatMap(succeeded());
    }

    /** The books entered for tag unbinding, shared by its two screens. */
    public synchronized void saveLocalBooks(List<BookInfoBean> books) {
        // Follows the same copy-in, copy-out rule as the weeding list.
        localBooks = new ArrayList<>(books);
    }

    public synchronized List<BookInfoBean> getLocalBooks() {
        return new ArrayList<>(localBooks);
    }

    public synchronized void clearLocalBooks() {
        localBooks.clear();
    }

    public synchronized void deleteLocalBook(BookInfoBean book) {
        // Matches through BookInfoBean.equals and removes only the first match. Example: a fresh
        // bean with mId 7 removes the kept book with mId 7 even if the titles differ.
        localBooks.remove(book);
    }

    /* ------------------------------- news ------------------------------- */

    public Observable<MsgVo> queryNews(int pageNo, int pageCount) {
        return api().queryNews(pageNo, pageCount);
    }

    public Observable<ReadMsgVo> setNewsReadStatus(long newsId) {
        return api().setNewsReadStatus(newsId);
    }

    private synchronized String getToken() {
        // While the cached value is null, each call reads SpCache again, so a token saved there
        // later is still found.
        if (token == null) {
            token = SpCache.getInstance().getString(KEY_TOKEN);
        }
        return token;
    }

    public synchronized void setToken(String token) {
        this.token = token;
        // Memory and SpCache are updated together, and getToken prefers the memory copy.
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
            // Loaded lazily, the same way as the token.
            libraryInfo = SpCache.getInstance().getObject(KEY_LIBRARY_INFO, LibraryInfo.class);
        }
        // The empty LibraryInfo is made fresh on every call and not kept, so any change to it is
        // lost.
        return libraryInfo != null ? libraryInfo : new LibraryInfo();
    }

    /**
     * An alias; getUserInfo, getOperatorInfo and getCurrentUser below return the same object.
     */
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
        // Clears the session in memory and in SpCache. The base URL, the built client, and the
        // lists and picks left for screens are all kept.
        token = null;
        libraryInfo = null;
        SpCache.getInstance().remove(KEY_TOKEN).remove(KEY_LIBRARY_INFO);
    }

    /**
     * Drops what screens left here for each other; the session stays.
     */
    public synchronized void release() {
        // Only the circulation order is dropped; the book lists, statistics condition and reader
        // messages stay until their own clear methods run.
        circulateOrder = null;
    }
}
