/*
 * Declares the Retrofit HTTP endpoints of the library-management client: reader and operator
 * login, SMS codes, balances and payments, book and chip records, borrowing and returning,
 * circulation orders between halls, inventory batches, statistics, news, message boards and reader
 * lists. Retrofit generates the implementation from the annotations. Each method sends one request
 * whose path, query string and body come from its annotated parameters, and the reply is parsed
 * into the declared Vo type by the configured converter. Every method returns an RxJava 1
 * Observable, so the Retrofit instance needs an RxJava call adapter, and nothing is sent until a
 * caller subscribes. The interface keeps no state of its own.
 */
package com.cynorix.cloundlibrary.manager.api;

import android.util.ArrayMap;

import com.cynorix.cloundlibrary.manager.modle.remote.pojo.AddBookVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.AddDepositVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.AliPayInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ApplyPenaltyFreeVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.BaseResponseResultVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.BaseResultEntityVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.BookInfoResponseVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.BookInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.BookTagStateVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.BookcaseVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.BorrowBookStatisticsVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.BorrowBookVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CatalogueAddBookTempVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CatalogueBookInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CatalogueLibInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CatalogueNumVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CatalogueSetSaveVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CatalogueShelfNumVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ChangeOperatorPwdVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ChangeRefundAccountVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CheckRegisterVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ChipBindingResultVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ChipUnbindBatchResultVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ChipUnbindResultVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CollectingBookStatisticsVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CollectingStatisticsVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.CurrentCirculationStatisticsVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.DataRemoveCodeResponseVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.DelTempBookVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.EntranceGuardVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.FlowManageAddBookInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.FlowManageAddNewBookInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.FlowManageDeleteBookVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.FlowManageDeleteSingleVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.FlowManageOutReCallVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.FlowManageSendBookResultVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.FlowManagementListVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.HelpInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.InterlibraryCirculationStatisticsSelectUnitCodeVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.InterlibraryCirculationStatisticsVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.IntoManageSignThisSingleVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.InventoryLossStatisticsVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.InventoryOrderBookListResponseVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.InventoryOrderListResponseVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.InventoryOrderResponseVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.InventoryResponseVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.IsbnSearchResultVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.KickOutUsedCodeResponseVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.LibraryAvailableBalanceVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.LibraryDepositTransLogVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.LibraryUserInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.LibraryVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.LightSelectResultVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.LightSelectVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.LoginQRCodeVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.LoginVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.LostBookResultVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.LostBookStatisticsVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.LostBookVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.MsgVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.NoReadMsgVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.NotCheckBookListResponseVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ObsoleteStatisticsVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.OrderFromVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.PayResultVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.PenaltyDealResultVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.PenaltyFreeStatisticsVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.PenaltyListVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.PublicationTimeTypeResultVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReadMsgVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReaderListResponseVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReaderLoginInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReaderLoginVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReaderMsgDelResultVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReaderMsgListVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReaderMsgReplyDelResultVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReaderMsgReplyListVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReaderMsgReplyResultVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReaderPwdModifyVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReaderScanResultVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReaderSpecialMenusVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReaderStatisticsVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.RefundInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.RegisterVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ResetPwdVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReturnBookStatisticsVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReturnBookVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ReturnDepositResultVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.SameRangeLibraryListVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ScanResultVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.SetFirstOperatorPswVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.ShelfCodeResponseVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.SingleSelectionConditionVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.StatisticsEnterTibetVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.StoreroomListResponseVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.SwitchCityVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.TempBookListVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.UpdateAppVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.VerifyCodeVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.VerifyIdentityVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.VerifyLibraryOperatorPswVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.WXPayInfoVo;
import com.cynorix.cloundlibrary.manager.modle.remote.pojo.WithdrawDepositVo;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 图书馆管理员操作相关网络接口定义
 */

public interface LibraryApi {

    /**
     * A RequestBody parameter passes through Retrofit unconverted, so the caller chooses the media
     * type and the encoding of the login payload.
     */
    @POST("libraryreader/login")
    Observable<ReaderLoginVo> readerLogin(@Body RequestBody body);

    @GET("sms/send")
    Observable<VerifyCodeVo> sendVerifyCode(@Query("phone") String phone, @Query("isContinue") int isContinue);

    /**
     * 获取当前登录用户信息
     */
    @GET("libraryuser/getLoginUserInfo")
    Observable<LibraryUserInfoVo> getLoginUserInfo();


    /**
     * This request is identical to getCatalogueLibraryInfo below; only the class the reply is
     * parsed into differs. A change to this endpoint's reply therefore affects both methods.
     */
    @GET("library/getLibraryByHallCode")
    Observable<LibraryVo> getLibraryByHallCode(@Query("hallCode") String hallCode);

    /**
     * It hits the same path as getLibraryByHallCode but maps the reply onto CatalogueLibInfoVo. A
     * null hallCode drops the parameter, so the server receives no hall code at all.
     */
    @GET("library/getLibraryByHallCode")
    Observable<CatalogueLibInfoVo> getCatalogueLibraryInfo(@Query("hallCode") String hallCode);

    /**
     * The ArrayMap is handed to the converter as the PUT body, so its keys and values are
     * serialized as the body's fields rather than sent as query parameters.
     */
    @PUT("library/catalogueSet")
    Observable<CatalogueSetSaveVo> saveCatalogueSetting(@Body ArrayMap<String, Object> rawParameters);

    /**
     * Takes no parameters; each subscription issues a fresh GET.
     */
    @GET("areaManager/queryProvince")
    Observable<SwitchCityVo> getProvinces();

    /**
     * Keyed by a province code, whereas the next lookup below is keyed by a city name rather than
     * a code.
     */
    @GET("areaManager/queryCityByProvinceCode")
    Observable<SwitchCityVo> getCitiesByProvinceCode(@Query("provinceCode") String provinceCode);

    /**
     * The city is passed by name under the cityName key. A null name omits the parameter instead
     * of sending an empty value.
     */
    @GET("areaManager/queryAreaByCityName")
    Observable<SwitchCityVo> getAreasByCityName(@Query("cityName") String cityName);

    /**
     * The settings payload is a caller-built body. The matching read below takes a libraryCode
     * key, not the hallCode key that most calls here use.
     */
    @POST("librarysopensetting/setting")
    Observable<LightSelectResultVo> saveLightSetting(@Body RequestBody body);

    /**
     * Returns every stored setting for the given libraryCode in a single LightSelectVo.
     */
    @GET("librarysopensetting/getAll")
    Observable<LightSelectVo> getLightSettings(@Query("libraryCode") String libraryCode);


    /**
     * The leading slash makes Retrofit resolve this path against the host root and discard any
     * path in the base URL. Paths without a slash are appended to the base URL instead, so the two
     * kinds can end up under different prefixes.
     */
    @GET("/api/sms/sendLibraryAdminPhoneCode")
    Observable<VerifyCodeVo> sendLibraryAdminPhoneCode();

    /**
     * The POST body is built by the caller; the reply type VerifyIdentityVo carries the outcome of
     * the check.
     */
    @POST("libraryuser/checkHallCodeWithPhoneAndCode")
    Observable<VerifyIdentityVo> verifyIdentity(@Body RequestBody body);

    /**
     * Sent as a PUT whose ArrayMap body is serialized by the converter, like the other
     * ArrayMap-bodied updates in this interface.
     */
    @PUT("libraryuser/setFirstPassword")
    Observable<SetFirstOperatorPswVo> setFirstOperatorPassword(@Body ArrayMap<String, Object> rawParameters);

    /**
     * The password travels in the caller-built POST body, not in the URL.
     */
    @POST("libraryuser/checkLibraryUserPassword")
    Observable<VerifyLibraryOperatorPswVo> verifyOperatorPassword(@Body RequestBody body);


    @POST("account/getAvailableBalanceInfo")
    Observable<LibraryAvailableBalanceVo> getLibraryAvailableBalance();

    /**
     * Paged with pageNo and pageCount. Both are ints, so both are always present in the query
     * string.
     */
    @GET("account/getAccountTransLogs")
    Observable<LibraryDepositTransLogVo> getAccountTransLogs(@Query("pageNo") int pageNo, @Query("pageCount") int pageCount);


    /**
     * Starts with a slash, so it is resolved from the host root rather than appended to the base
     * URL path. The ArrayMap becomes the PUT body.
     */
    @PUT("/api/library/updateLibraryRefundAccount")
    Observable<ChangeRefundAccountVo> updateRefundAccount(@Body ArrayMap<String, Object> rawParameters);

    /**
     * Shares its path with getLibraryAvailableBalance. This variant sends a caller-built body and
     * reads the reply as RefundInfoVo.
     */
    @POST("account/getAvailableBalanceInfo")
    Observable<RefundInfoVo> getRefundInfo(@Body RequestBody body);

    /**
     * Posts the caller-built body to account/applyOutMoney; the result comes back as
     * WithdrawDepositVo.
     */
    @POST("account/applyOutMoney")
    Observable<WithdrawDepositVo> applyWithdrawal(@Body RequestBody body);


    /**
     * Creates the order with a caller-built body. Its status is then read through
     * getWechatPayStatus, which is also a POST with a body.
     */
    @POST("pay/wechat/unifiedorder")
    Observable<WXPayInfoVo> createWechatPayOrder(@Body RequestBody body);

    /**
     * Status is requested by POST with a body, not by a GET query. The reply type PayResultVo is
     * shared with getAliPayStatus.
     */
    @POST("pay/wechat/status")
    Observable<PayResultVo> getWechatPayStatus(@Body RequestBody body);

    /**
     * Mirrors createWechatPayOrder, but on the pay/ali path and with an AliPayInfoVo reply.
     */
    @POST("pay/ali/unifiedorder")
    Observable<AliPayInfoVo> createAliPayOrder(@Body RequestBody body);

    /**
     * Same shape as the WeChat status call; only the path differs, and both replies parse into
     * PayResultVo.
     */
    @POST("pay/ali/status")
    Observable<PayResultVo> getAliPayStatus(@Body RequestBody body);


    /**
     * A PUT with a caller-built body; the reply is LoginQRCodeVo.
     */
    @PUT("library/login/qrcode/status")
    Observable<LoginQRCodeVo> updateLoginQrCodeStatus(@Body RequestBody body);

    /**
     * Posts the caller-built body to library/scan and parses the reply as ScanResultVo.
     */
    @POST("library/scan")
    Observable<ScanResultVo> scanLibrary(@Body RequestBody body);

    /**
     * barNumber is the only input and travels in the query string.
     */
    @GET("librarybookborrower/guard")
    Observable<EntranceGuardVo> getEntranceGuard(@Query("barNumber") String barNumber);

    /**
     * Parameterless GET under the device path.
     */
    @GET("device/simple-bookcases")
    Observable<BookcaseVo> getSimpleBookcases();

    @PUT("libraryreader/{readerId}/handlePenaltyAlone")
    Observable<PenaltyDealResultVo> handlePenaltyAlone(@Path("readerId") String readerId);

    /**
     * readerId fills the {readerId} segment and the body carries the rest. A null readerId fails
     * in Retrofit before any request is made.
     */
    @PUT("libraryreader/{readerId}/behalfWithdrawDeposit")
    Observable<ReturnDepositResultVo> withdrawDepositOnBehalf(@Path("readerId") String readerId, @Body RequestBody body);

    /**
     * Same pattern as withdrawDepositOnBehalf, with the same path rule, on the behalfPay segment.
     */
    @PUT("libraryreader/{readerId}/behalfPay")
    Observable<AddDepositVo> payOnBehalf(@Path("readerId") String readerId, @Body RequestBody body);


    /**
     * The new book is described entirely by the caller-built body.
     */
    @POST("librarybook/add")
    Observable<AddBookVo> addBook(@Body RequestBody body);

    /**
     * The long id is converted to text for the {id} segment. The reply is wrapped in the generic
     * BaseResultEntityVo, which also wraps getBookByFullBarNumber and getBookById.
     */
    @PUT("librarybook/{id}")
    Observable<BaseResultEntityVo<BookInfoResponseVo>> updateBook(@Path("id") long id, @Body RequestBody body);

    /**
     * Returns only the generic BaseResponseResultVo, so callers learn success or failure but get
     * no book data back.
     */
    @POST("librarybook/damage")
    Observable<BaseResponseResultVo> damageBooks(@Body RequestBody body);

    @HTTP(method = "DELETE", path = "librarybook/delete", hasBody = true)
    Observable<BaseResponseResultVo> deleteBooks(@Body RequestBody body);


    /**
     * The current version string and an int deviceType go into the query; deviceType is always
     * sent.
     */
    @GET("version/lastest")
    Observable<UpdateAppVo> getLatestVersion(@Query("version") String version, @Query("deviceType") int deviceType);


    /**
     * Each map entry becomes one query parameter, and an empty map sends none. Retrofit throws on
     * a null map, a null key or a null value.
     */
    @GET("libraryreader/getAll")
    Observable<ReaderListResponseVo> getAllReaders(@QueryMap Map<String, String> map);

    /**
     * The ArrayMap is serialized as the PUT body; the reply type RegisterVo is shared with
     * registerReaderByScan and checkPassReader.
     */
    @PUT("libraryreader/update")
    Observable<RegisterVo> updateReader(@Body ArrayMap<String, Object> rawParameters);

    /**
     * Posts the caller-built body and parses the reply as RegisterVo.
     */
    @POST("libraryreader/readerScanRegister")
    Observable<RegisterVo> registerReaderByScan(@Body RequestBody body);

    /**
     * condition and hallCode are dropped when null, while isScan is an int and is always sent.
     */
    @GET("libraryreader/checkReaderAccount")
    Observable<CheckRegisterVo> checkReaderAccount(@Query("condition") String condition, @Query("hallCode") String hallCode,
                                                   @Query("isScan") int isScan);

    /**
     * Both identity values are sent as query parameters of a GET.
     */
    @GET("libraryreader/checkPassReader")
    Observable<RegisterVo> checkPassReader(@Query("idCard") String idCard, @Query("idPassword") String idPassword);

    /**
     * readerId goes into the path and the details into the body; the reply is LostBookResultVo.
     */
    @POST("libraryreader/{readerId}/compensateBookAlone")
    Observable<LostBookResultVo> compensateBookAlone(@Path("readerId") String readerId, @Body RequestBody body);

    /**
     * The reader id is the last path segment, and the reply is ReaderLoginInfoVo.
     */
    @GET("libraryreader/{readerId}")
    Observable<ReaderLoginInfoVo> getReaderLoginInfo(@Path("readerId") String readerId);

    /**
     * Here readerId is a query parameter rather than a path segment, so a null value drops the
     * parameter instead of throwing.
     */
    @GET("libraryreader/getBorrowBooks")
    Observable<LostBookVo> getBorrowedBooks(@Query("readerId") String readerId);

    /**
     * The caller-built body is posted to libraryuser/resetPassword.
     */
    @POST("libraryuser/resetPassword")
    Observable<ResetPwdVo> resetOperatorPassword(@Body RequestBody body);

    /**
     * Six query parameters. The three ints are always sent; frameCode, classNumber and isbn are
     * left out when null.
     */
    @GET("librarywarehouse/catalogue")
    Observable<CatalogueShelfNumVo> getWarehouseCatalogue(@Query("baseNum") int baseNum,
                                                          @Query("classNumber") String classNumber,
                                                          @Query("frameCode") String frameCode,
                                                          @Query("isbn") String isbn,
                                                          @Query("replicaRate") int replicaRate,
                                                          @Query("storeroom") int storeroom);

    /**
     * The int storeroom and bookNumberType are always sent, along with hallCode unless it is null.
     */
    @GET("librarycataloguenumber/getCatalogueCode")
    Observable<CatalogueNumVo> getCatalogueCode(@Query("hallCode") String hallCode,
                                                @Query("storeroom") int storeroom,
                                                @Query("bookNumberType") int bookNumberType);

    @DELETE("booktemp/{bookid}/delete")
    Observable<DelTempBookVo> deleteTempBook(@Path("bookid") long bookid);

    /**
     * The binding details are posted as a caller-built body.
     */
    @POST("librarybook/bindBookTag")
    Observable<ChipBindingResultVo> bindBookTag(@Body RequestBody body);

    /**
     * Both inputs are strings under the generic keys param and type, and either one is omitted
     * when null.
     */
    @GET("librarybook/checkUnbind")
    Observable<ChipUnbindResultVo> checkUnbindChip(@Query("param") String param, @Query("type") String type);

    /**
     * A POST that carries the id only as a query parameter, so Retrofit sends an empty body. It
     * shares ChipUnbindResultVo with checkUnbindChip.
     */
    @POST("librarybook/cancelBookTag")
    Observable<ChipUnbindResultVo> cancelBookTag(@Query("libraryBookId") long libraryBookId);

    /**
     * The batch is described by the PUT body, and the reply has its own batch result type.
     */
    @PUT("librarybook/batchCancelTag")
    Observable<ChipUnbindBatchResultVo> batchCancelBookTag(@Body RequestBody body);

    /**
     * Looks up by barNumber only; the reply is BookTagStateVo.
     */
    @GET("librarybook/checkBookTag")
    Observable<BookTagStateVo> checkBookTag(@Query("barNumber") String barNumber);


    /**
     * Parameterless GET that returns an OrderFromVo, as do the two calls that follow.
     */
    @GET("number/getBorrowNumber")
    Observable<OrderFromVo> getBorrowNumber();

    /**
     * Same shape as getBorrowNumber, on the getReturnNumber path.
     */
    @GET("number/getReturnNumber")
    Observable<OrderFromVo> getReturnNumber();

    /**
     * Same shape again, on the getCirculateNumber path.
     */
    @GET("number/getCirculateNumber")
    Observable<OrderFromVo> getCirculateNumber();


    /**
     * Filters come from the map, with one query parameter per entry; null keys or values make
     * Retrofit throw.
     */
    @GET("booktemp/getLibraryBookTempsByCondition")
    Observable<TempBookListVo> getTempBooksByCondition(@QueryMap Map<String, String> map);

    /**
     * The temporary records are posted as a caller-built body.
     */
    @POST("booktemp/addLibraryBookTemps")
    Observable<CatalogueAddBookTempVo> addLibraryBookTemps(@Body RequestBody body);


    /**
     * The scanned code is posted in the body rather than placed in the URL.
     */
    @POST("libraryreader/getReaderIdByCodeScan")
    Observable<ReaderScanResultVo> getReaderIdByCodeScan(@Body RequestBody body);

    /**
     * readerId fills the path and the body carries the books; a null readerId throws in Retrofit.
     */
    @POST("libraryreader/{readerId}/borrowBooks")
    Observable<BorrowBookVo> borrowBook(@Path("readerId") String readerId, @Body RequestBody body);

    /**
     * Unlike borrowBook, no reader id appears in the path; everything travels in the body.
     */
    @POST("libraryreader/returnBook")
    Observable<ReturnBookVo> returnBook(@Body RequestBody body);

    /**
     * Three String query parameters; stayLibraryHallCode, like the others, is omitted when null.
     */
    @GET("librarybook/getBorrowBookByHallCodeAndBarNumber")
    Observable<BookInfoVo> getBorrowBookByBarNumber(@Query("barNumber") String barNumber,
                                                    @Query("readerId") String readerId,
                                                    @Query("stayLibraryHallCode") String stayLibraryHallCode);

    /**
     * 获取发出的流通单列表接口
     */
    @GET("circulate/getOutCirculates")
    Observable<FlowManagementListVo> getOutCirculates(@QueryMap Map<String, String> map);

    /**
     * 获取收回的流通单列表接口
     */
    @GET("circulate/getInCirculates")
    Observable<FlowManagementListVo> getInCirculates(@QueryMap Map<String, String> map);

    /**
     * 创建流通单里面添加图书
     */
    @POST("circulate/addLibraryCirculateMap")
    Observable<FlowManageAddNewBookInfoVo> addCirculateMap(@Body RequestBody body);

    /**
     * 根据流通单id获取图书列表信息
     */
    @GET("circulate/{id}/getCirculateBooksByCirculateId")
    Observable<FlowManageAddBookInfoVo> getCirculateBooks(@Path("id") String id, @Query("pageNo") int pageNo, @Query("pageCount") int pageCount);

    /**
     * 撤回发出的流通单接口
     */
    @PUT("circulate/{circulateId}/notsend")
    Observable<FlowManageOutReCallVo> markCirculateNotSend(@Path("circulateId") String circulateId, @Body RequestBody body);

    /**
     * 删除流通单接口
     */
    @DELETE("circulate/{circulateId}/deleteCirculate")
    Observable<FlowManageDeleteSingleVo> deleteCirculate(@Path("circulateId") String circulateId);

    /**
     * 删除流通单里面图书接口
     */
    @DELETE("circulate/{circulateId}/map/{id}/deleteCirculateMap")
    Observable<FlowManageDeleteBookVo> deleteCirculateMap(@Path("circulateId") String circulateId, @Path("id") String id);

    /**
     * 发送流通单接口
     */
    @PUT("circulate/{circulateId}/send")
    Observable<FlowManageSendBookResultVo> sendCirculate(@Path("circulateId") String circulateId, @Body RequestBody body);

    /**
     * 流通单签收接口
     */
    @PUT("circulate/{circulateId}/sign")
    Observable<IntoManageSignThisSingleVo> signCirculate(@Path("circulateId") String circulateId, @Body RequestBody body);

    /**
     * 流通单不签收接口
     */
    @PUT("circulate/{circulateId}/notsign")
    Observable<IntoManageSignThisSingleVo> markCirculateNotSigned(@Path("circulateId") String circulateId, @Body RequestBody body);


    /**
     * The single readerId query selects the reader whose penalty list is returned.
     */
    @GET("libraryreader/getPenaltyInfoList")
    Observable<PenaltyListVo> getPenaltyInfoList(@Query("readerId") String readerId);

    /**
     * Filters come from the map under whatever keys the caller puts in it. An empty map queries
     * with no filters.
     */
    @GET("statistics/circulatings")
    Observable<CurrentCirculationStatisticsVo> getCirculatingStatistics(@QueryMap Map<String, String> hashMap);

    /**
     * Same QueryMap pattern as getCirculatingStatistics, with a ReturnBookStatisticsVo reply.
     */
    @GET("statistics/getReturnBooks")
    Observable<ReturnBookStatisticsVo> getReturnBookStatistics(@QueryMap Map<String, String> hashMap);

    /**
     * Same QueryMap pattern, parsed into BorrowBookStatisticsVo.
     */
    @GET("statistics/getBorrowerBooks")
    Observable<BorrowBookStatisticsVo> getBorrowerBookStatistics(@QueryMap Map<String, String> hashMap);

    /**
     * Same QueryMap pattern on statistics/getIrikuraBooks.
     */
    @GET("statistics/getIrikuraBooks")
    Observable<StatisticsEnterTibetVo> getIrikuraBookStatistics(@QueryMap Map<String, String> hashMap);

    /**
     * Same QueryMap pattern, parsed into LostBookStatisticsVo.
     */
    @GET("statistics/getCompensateBooks")
    Observable<LostBookStatisticsVo> getCompensateBookStatistics(@QueryMap Map<String, String> hashMap);

    /**
     * Same QueryMap pattern, parsed into ReaderStatisticsVo.
     */
    @GET("statistics/getReaderStatistics")
    Observable<ReaderStatisticsVo> getReaderStatistics(@QueryMap Map<String, String> hashMap);

    /**
     * One of several calls that share SingleSelectionConditionVo as the reply type; this one takes
     * no input.
     */
    @GET("statistics/getRfidLibraryStatics")
    Observable<SingleSelectionConditionVo> getRfidLibraryStatistics();

    /**
     * Returns SingleSelectionConditionVo for the given hallCode; a null hallCode omits the
     * parameter.
     */
    @GET("statistics/getHallCodeCompensateBooks")
    Observable<SingleSelectionConditionVo> getHallCodeCompensateBooks(@Query("hallCode") String hallCode);

    /**
     * Parameterless, with a SingleSelectionConditionVo reply.
     */
    @GET("statistics/getOperationGatheringStatistics")
    Observable<SingleSelectionConditionVo> getOperationGatheringStatistics();

    /**
     * Parameterless, with a SingleSelectionConditionVo reply.
     */
    @GET("statistics/getTypeReaderStatistics")
    Observable<SingleSelectionConditionVo> getTypeReaderStatistics();

    /**
     * hallCode and name are dropped when null, but the int valueEqualDesc is always sent.
     */
    @GET("statistics/getUsers")
    Observable<SingleSelectionConditionVo> getUserStatistics(@Query("hallCode") String hallCode,
                                                             @Query("name") String name,
                                                             @Query("valueEqualDesc") int valueEqualDesc);

    /**
     * Same QueryMap pattern, parsed into InterlibraryCirculationStatisticsVo.
     */
    @GET("statistics/getCirculateS")
    Observable<InterlibraryCirculationStatisticsVo> getInterlibraryCirculationStatistics(@QueryMap Map<String, String> hashMap);

    /**
     * The int businessType is always sent. The reply type is shared with
     * getCirculateCustomerHallCodes.
     */
    @GET("circulate/circulate-hallcode")
    Observable<InterlibraryCirculationStatisticsSelectUnitCodeVo> getCirculateHallCodes(@Query("businessType") int businessType);

    /**
     * Same input and reply type as getCirculateHallCodes, on the customer-hallcode path.
     */
    @GET("circulate/circulate-customer-hallcode")
    Observable<InterlibraryCirculationStatisticsSelectUnitCodeVo> getCirculateCustomerHallCodes(@Query("businessType") int businessType);

    /**
     * Parameterless, with a SingleSelectionConditionVo reply.
     */
    @GET("statistics/getUsersPenaltyFreeApply")
    Observable<SingleSelectionConditionVo> getUsersPenaltyFreeApply();

    /**
     * Parameterless, with a SingleSelectionConditionVo reply.
     */
    @GET("statistics/getStatusPenaltyFreeApplys")
    Observable<SingleSelectionConditionVo> getPenaltyFreeStatusStatistics();

    /**
     * Parameterless, with a SingleSelectionConditionVo reply.
     */
    @GET("statistics/getStatusOutCirculite")
    Observable<SingleSelectionConditionVo> getOutCirculateStatus();

    /**
     * Same QueryMap pattern, parsed into ObsoleteStatisticsVo.
     */
    @GET("statistics/getDamageBooks")
    Observable<ObsoleteStatisticsVo> getDamageBookStatistics(@QueryMap Map<String, String> hashMap);

    /**
     * Takes a hallCode query and returns SingleSelectionConditionVo.
     */
    @GET("statistics/getHallCodeByReturnBook")
    Observable<SingleSelectionConditionVo> getHallCodeByReturnBook(@Query("hallCode") String hallCode);

    /**
     * Takes a hallCode query and returns SingleSelectionConditionVo.
     */
    @GET("statistics/getHallCodeLibraryStatics")
    Observable<SingleSelectionConditionVo> getHallCodeLibraryStatistics(@Query("hallCode") String hallCode);

    /**
     * Same QueryMap pattern, parsed into InventoryLossStatisticsVo.
     */
    @GET("statistics/getCheckBooks")
    Observable<InventoryLossStatisticsVo> getCheckBookStatistics(@QueryMap Map<String, String> hashMap);

    /**
     * Takes a hallCode query and returns SingleSelectionConditionVo.
     */
    @GET("statistics/getHallCodeInventoryBook")
    Observable<SingleSelectionConditionVo> getHallCodeInventoryBooks(@Query("hallCode") String hallCode);

    /**
     * Same QueryMap pattern, parsed into CollectingStatisticsVo.
     */
    @GET("statistics/getGatheringStatistics")
    Observable<CollectingStatisticsVo> getGatheringStatistics(@QueryMap Map<String, String> hashMap);

    /**
     * Same QueryMap pattern, parsed into CollectingBookStatisticsVo.
     */
    @GET("statistics/getLibraryStatics")
    Observable<CollectingBookStatisticsVo> getLibraryCollectingStatistics(@QueryMap Map<String, String> hashMap);

    /**
     * Parameterless, with a SingleSelectionConditionVo reply.
     */
    @GET("statistics/getStorerooms")
    Observable<SingleSelectionConditionVo> getStoreroomStatistics();

    /**
     * Takes a hallCode query and returns SingleSelectionConditionVo.
     */
    @GET("statistics/getHallCodeBorrowerBooks")
    Observable<SingleSelectionConditionVo> getHallCodeBorrowerBooks(@Query("hallCode") String hallCode);

    /**
     * Same QueryMap pattern, parsed into PenaltyFreeStatisticsVo.
     */
    @GET("statistics/getPenaltyFreeApplys")
    Observable<PenaltyFreeStatisticsVo> getPenaltyFreeStatistics(@QueryMap Map<String, String> hashMap);

    /**
     * Parameterless, with a SingleSelectionConditionVo reply.
     */
    @GET("school/getColleges")
    Observable<SingleSelectionConditionVo> getColleges();

    /**
     * The value of collegeNum is sent under the key collegeName; the annotation, not the Java
     * parameter name, decides the key.
     */
    @GET("school/getSpecialtys")
    Observable<SingleSelectionConditionVo> getSpecialtys(@Query("collegeName") String collegeNum);

    /**
     * collegeNum again goes out as collegeName, next to specialtyName. Either one is omitted when
     * null.
     */
    @GET("school/getClasss")
    Observable<SingleSelectionConditionVo> getClasses(@Query("collegeName") String collegeNum, @Query("specialtyName") String specialtyName);

    /**
     * Parameterless. The reply is wrapped in BaseResultEntityVo, like addCheckBookBatch.
     */
    @GET("libraryinventory/usable-check-book-batch")
    Observable<BaseResultEntityVo<InventoryResponseVo>> getUsableCheckBookBatches();

    /**
     * The caller-built body describes the batch, and the reply is InventoryResponseVo inside
     * BaseResultEntityVo.
     */
    @POST("libraryinventory/add-check-book-batch")
    Observable<BaseResultEntityVo<InventoryResponseVo>> addCheckBookBatch(@Body RequestBody body);

    /**
     * The two long ids and both paging ints are primitives, so all four are always present in the
     * query.
     */
    @GET("libraryinventory/already-check-books")
    Observable<InventoryOrderBookListResponseVo> getAlreadyCheckBooks(@Query("checkBookBatchId") long checkBookBatchId, @Query("checkId") long checkId, @Query("pageNo") int pageNo, @Query("pageCount") int pageCount);

    /**
     * A PUT whose body identifies what to finish; the reply is the generic BaseResponseResultVo.
     */
    @PUT("libraryinventory/finish-check-book-batch")
    Observable<BaseResponseResultVo> finishCheckBookBatch(@Body RequestBody body);

    /**
     * Paged like getAlreadyCheckBooks, but with a batch id only.
     */
    @GET("libraryinventory/not-check-books")
    Observable<NotCheckBookListResponseVo> getNotCheckBooks(@Query("checkBookBatchId") long checkBookBatchId, @Query("pageNo") int pageNo, @Query("pageCount") int pageCount);

    /**
     * Posts one caller-built body; its sibling below posts to check-inventory-books instead.
     */
    @POST("libraryinventory/check-book")
    Observable<BaseResponseResultVo> checkInventoryBook(@Body RequestBody body);

    /**
     * Same shape as checkInventoryBook, on the check-inventory-books path.
     */
    @POST("libraryinventory/check-inventory-books")
    Observable<BaseResponseResultVo> checkInventoryBooks(@Body RequestBody body);

    @HTTP(method = "DELETE", path = "libraryinventory/delete", hasBody = true)
    Observable<BaseResponseResultVo> deleteInventory(@Body RequestBody body);

    /**
     * Posts a caller-built body; the reply is InventoryOrderResponseVo inside BaseResultEntityVo.
     */
    @POST("libraryinventory/add-check-number")
    Observable<BaseResultEntityVo<InventoryOrderResponseVo>> addCheckNumber(@Body RequestBody body);

    /**
     * Paged by batch id with pageNo and pageCount, all always sent.
     */
    @GET("libraryinventory/check-number-page")
    Observable<InventoryOrderListResponseVo> getCheckNumberPage(@Query("checkBookBatchId") long checkBookBatchId, @Query("pageNo") int pageNo, @Query("pageCount") int pageCount);

    /**
     * Retrofit repeats the bookStates key once per list element, e.g. [1, 2] gives
     * bookStates=1&bookStates=2. A null list or element is skipped, and the boolean is sent as
     * true or false.
     */
    @GET("librarybook/getByFullBarNumber")
    Observable<BaseResultEntityVo<BookInfoResponseVo>> getBookByFullBarNumber(@Query("bookStates") List<Number> bookStates, @Query("fullBarNumber") String fullBarNumber, @Query("hallCode") String hallCode, @Query("hallCodeType") Number hallCodeType, @Query("isJointProperTitle") boolean isJointProperTitle);

    /**
     * The caller-built body carries the new phone and the password check.
     */
    @PUT("libraryreader/updateReaderPhoneWithPass")
    Observable<ReaderPwdModifyVo> updateReaderPhoneWithPassword(@Body RequestBody body);

    /**
     * checkHasBook is an int and is always sent alongside hallCode.
     */
    @GET("librarystoreroom/list")
    Observable<StoreroomListResponseVo> getStoreroomList(@Query("hallCode") String hallCode, @Query("checkHasBook") int checkHasBook);

    /**
     * A PUT with a caller-built body; the reply is the generic BaseResponseResultVo.
     */
    @PUT("librarystoreroom/setting")
    Observable<BaseResponseResultVo> saveStoreroomSetting(@Body RequestBody body);

    /**
     * 获取仓库信息
     *
     * @return 仓库信息
     */
    @GET("librarywarehouse/perfectFrameCode")
    Observable<BaseResultEntityVo<ShelfCodeResponseVo>> getPerfectFrameCode(@Query("storeroom") String store, @Query("needRemeber") String storeRoomFeature,
                                                                            @Query("frameCode") String frameCode, @Query("classNumber") String catalogueTypeCode);

    @HTTP(method = "DELETE", path = "libraryreader/deleteReaderS", hasBody = true)
    Observable<BaseResponseResultVo> deleteReaders(@Body RequestBody body);

    /**
     * The application is posted as a caller-built body.
     */
    @POST("penaltyfree/applyPenaltyFree")
    Observable<ApplyPenaltyFreeVo> applyPenaltyFree(@Body RequestBody body);

    /**
     * Parameterless GET under sysHelp/guide.
     */
    @GET("sysHelp/guide")
    Observable<HelpInfoVo> getHelpGuide();

    /**
     * Paged with two ints that are always sent.
     */
    @GET("news/queryNews")
    Observable<MsgVo> queryNews(@Query("pageNo") int pageNo, @Query("pageCount") int pageCount);

    /**
     * A GET whose only input is the long newsId in the path.
     */
    @GET("news/{newsId}/setReadStatus")
    Observable<ReadMsgVo> setNewsReadStatus(@Path("newsId") long newsId);

    /**
     * Parameterless GET on news/getUnReadCount.
     */
    @GET("news/getUnReadCount")
    Observable<NoReadMsgVo> getUnreadNewsCount();

    /**
     * Filters come from the map, one query parameter per entry; Retrofit throws on null keys or
     * values.
     */
    @GET("messageBoard/queryMessageBoards")
    Observable<ReaderMsgListVo> queryMessageBoards(@QueryMap Map<String, String> hashMap);

    @PUT("messageBoard/{messageBoardId}/readMessageBoard")
    Observable<BaseResponseResultVo> markMessageBoardRead(@Path("messageBoardId") String messageBoardId);

    @DELETE("messageBoard/{messageBoardId}/deleteMessageBoardById")
    Observable<ReaderMsgDelResultVo> deleteMessageBoard(@Path("messageBoardId") String messageBoardId);

    /**
     * The messageBoardId is a query parameter here, not a path segment as in the calls above it.
     */
    @GET("messageBoard/messageReplyList")
    Observable<ReaderMsgReplyListVo> getMessageReplyList(@Query("messageBoardId") String messageBoardId,
                                                         @Query("pageNo") int pageNo,
                                                         @Query("pageCount") int pageCount);

    /**
     * The reply is posted as a caller-built body.
     */
    @POST("messageBoard/addReply")
    Observable<ReaderMsgReplyResultVo> addMessageReply(@Body RequestBody body);

    /**
     * The replyId fills the path of a body-less DELETE.
     */
    @DELETE("messageBoard/{replyId}/reply")
    Observable<ReaderMsgReplyDelResultVo> deleteMessageReply(@Path("replyId") String replyId);

    /**
     * Parameterless GET under special-reader/menus.
     */
    @GET("special-reader/menus")
    Observable<ReaderSpecialMenusVo> getSpecialReaderMenus();

    /**
     * Returns the same ReaderListResponseVo type as getAllReaders and getBlacklist.
     */
    @GET("special-reader/list")
    Observable<ReaderListResponseVo> getSpecialReaders(@QueryMap Map<String, String> hashMap);

    @HTTP(method = "DELETE", path = "special-reader/deletes", hasBody = true)
    Observable<BaseResponseResultVo> deleteSpecialReaders(@Body RequestBody body);

    /**
     * Same QueryMap and reply shape as getSpecialReaders.
     */
    @GET("blacklist/list")
    Observable<ReaderListResponseVo> getBlacklist(@QueryMap Map<String, String> map);

    @HTTP(method = "DELETE", path = "blacklist/deletes", hasBody = true)
    Observable<BaseResponseResultVo> deleteBlacklistEntries(@Body RequestBody body);

    /**
     * Takes a hallCode query; the reply is PublicationTimeTypeResultVo.
     */
    @GET("serial/subscription/publicationTimeType")
    Observable<PublicationTimeTypeResultVo> getPublicationTimeTypes(@Query("hallCode") String hallCode);

    /**
     * The credentials are posted in a caller-built body to libraryuser/login, separate from
     * readerLogin.
     */
    @POST("libraryuser/login")
    Observable<LoginVo> operatorLogin(@Body RequestBody body);

    @HTTP(method = "DELETE", path = "circulate/inventoryDelete", hasBody = true)
    Observable<FlowManageDeleteSingleVo> deleteInventoryCirculate(@Body RequestBody body);

    /**
     * Here the id is a String query parameter, unlike the long path id of updateBook.
     */
    @GET("book/getById")
    Observable<BaseResultEntityVo<BookInfoResponseVo>> getBookById(@Query("id") String id);

    /**
     * The int bookNumberType is always sent; libraryBookId and bookNumber are omitted when null.
     */
    @GET("book/getBooks")
    Observable<CatalogueBookInfoVo> getBooks(@Query("libraryBookId") String libraryBookId,
                                             @Query("bookNumber") String bookNumber,
                                             @Query("bookNumberType") int bookNumberType);

    /**
     * Both hallCode and phone travel as query parameters of a GET.
     */
    @GET("sms/sendVCodeByforgetPwd")
    Observable<VerifyCodeVo> sendForgotPasswordCode(@Query("hallCode") String hallCode, @Query("phone") String phone);

    /**
     * Takes a hallCode query; the reply is wrapped in BaseResultEntityVo.
     */
    @GET("number/getDeleteNumber")
    Observable<BaseResultEntityVo<DataRemoveCodeResponseVo>> getDeleteNumber(@Query("hallCode") String hallCode);

    /**
     * Same shape as getDeleteNumber, on the getDamageNumber path.
     */
    @GET("number/getDamageNumber")
    Observable<BaseResultEntityVo<KickOutUsedCodeResponseVo>> getDamageNumber(@Query("hallCode") String hallCode);

    /**
     * The caller-built body is posted to libraryuser/updateLibraryUserPassword; the reply is
     * ChangeOperatorPwdVo.
     */
    @POST("libraryuser/updateLibraryUserPassword")
    Observable<ChangeOperatorPwdVo> updateOperatorPassword(@Body RequestBody body);

    /**
     * 获取分馆列表
     */
    @GET("circulate/getCirculateHallCodesByMatch")
    Observable<SameRangeLibraryListVo> getCirculateHallCodesByMatch(@Query("pageNo") int pageNo, @Query("pageCount") int pageCount
            , @Query("hallCode") String hallCode, @Query("grepValue") String scanReaderNumber);

    /**
     * isbnType is sent under the key bookNumberType and is always present, while the isbn value is
     * omitted when null.
     */
    @GET("librarybook/getDifferentBookByBookIsbn")
    Observable<IsbnSearchResultVo> getDifferentBookByIsbn(@Query("bookNumberType") int isbnType, @Query("isbn") String isbn);
}
