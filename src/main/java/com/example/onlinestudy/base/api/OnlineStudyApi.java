/*
 * Builds the client side of a set of server endpoints. Each public static method takes a Context,
 * a URL chosen by the caller and typed arguments, then copies those arguments into a fresh
 * ParamsMap under fixed wire keys; some methods instead accept a map the caller already built. The
 * map goes to one of the newRequest overloads inherited from NewBaseApi. The object that comes
 * back is dispatched through get, post, upload, execute or executeTagged, and the RequestHandle
 * from that call is returned to the caller. The class declares no fields, so calls keep no state
 * between them, and replies reach the ResponseCallback, whose generic type names the model the
 * reply is parsed as.
 */
package com.example.onlinestudy.base.api;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.example.okhttp.CacheType;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.api.NewBaseApi;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.request.RequestHandle;
import com.example.onlinestudy.model.Banner;
import com.example.onlinestudy.model.BookInfo;
import com.example.onlinestudy.model.Circle;
import com.example.onlinestudy.model.CircleCommentData;
import com.example.onlinestudy.model.ConFirmOrder;
import com.example.onlinestudy.model.Department;
import com.example.onlinestudy.model.Expert;
import com.example.onlinestudy.model.ExpertVideo;
import com.example.onlinestudy.model.Hotel;
import com.example.onlinestudy.model.ImportBefore;
import com.example.onlinestudy.model.Invoice;
import com.example.onlinestudy.model.JsonMessageList;
import com.example.onlinestudy.model.JsonOrder;
import com.example.onlinestudy.model.JsonOrderList;
import com.example.onlinestudy.model.JsonOrgName;
import com.example.onlinestudy.model.JsonShopCart;
import com.example.onlinestudy.model.JsonWatchUserList;
import com.example.onlinestudy.model.LaunchPageData;
import com.example.onlinestudy.model.Literature;
import com.example.onlinestudy.model.MainProductList;
import com.example.onlinestudy.model.Member;
import com.example.onlinestudy.model.MyInfo;
import com.example.onlinestudy.model.MyNews;
import com.example.onlinestudy.model.OfflineInfo;
import com.example.onlinestudy.model.OnlineBuy;
import com.example.onlinestudy.model.Order;
import com.example.onlinestudy.model.OrderDetail;
import com.example.onlinestudy.model.OrgAccount;
import com.example.onlinestudy.model.OrgLevel;
import com.example.onlinestudy.model.Orgnazition;
import com.example.onlinestudy.model.ParticipantList;
import com.example.onlinestudy.model.PaySuccess;
import com.example.onlinestudy.model.Payment;
import com.example.onlinestudy.model.Product;
import com.example.onlinestudy.model.ProductDetail;
import com.example.onlinestudy.model.ProductInfo;
import com.example.onlinestudy.model.Province;
import com.example.onlinestudy.model.ShopCartToOrder;
import com.example.onlinestudy.model.ShoppingCart;
import com.example.onlinestudy.model.SignInBefore;
import com.example.onlinestudy.model.Subject;
import com.example.onlinestudy.model.Tag;
import com.example.onlinestudy.model.UnionPayData;
import com.example.onlinestudy.model.UserInfo;
import com.example.onlinestudy.model.Venue;
import com.example.onlinestudy.model.VenueRegister;
import com.example.onlinestudy.model.VerifyMeetingList;
import com.example.onlinestudy.model.VersionNo;
import com.example.onlinestudy.model.VideoCommentData;
import com.example.onlinestudy.model.VideoList;
import com.example.onlinestudy.model.VideoPlayInfo;
import com.example.onlinestudy.model.ViewHistory;
import com.example.onlinestudy.model.WatchCodeAndOrderDetail;
import com.example.onlinestudy.model.WonderfulVideo;
import com.example.onlinestudy.model.study.StudyComment;
import com.example.onlinestudy.model.study.StudyPlan;
import com.example.onlinestudy.model.study.StudyPlayInfo;
import com.example.onlinestudy.model.study.StudyVideo;

import java.io.File;
import java.util.List;

public class OnlineStudyApi extends NewBaseApi {

    /**
     * Sends an empty parameter map through get. The caller's cacheType goes to the four-argument
     * newRequest overload, which only getBanners, getMainProducts and getVersionNo use in this
     * class.
     */
    public static RequestHandle getBanners(Context context, final String url, CacheType cacheType, ResponseCallback<ApiResponse<List<Banner>>> responseHandler) {
        ParamsMap params = new ParamsMap();
        return newRequest(url, params, cacheType, context).get(responseHandler);
    }

    /**
     * Copies eleven filter and paging values into the map one to one. The five int filters are put
     * as numbers, and every String is put exactly as passed, null included, so a caller that wants
     * no filter must decide what value to send. The reply is parsed as a list of ProductDetail.
     */
    public static RequestHandle searchProductDetails(Context context, String url, String pageIndex, String pageSize, String userid, String fuzzyMatch, int timeType, String startTime, String endTime, int orderType, int orderStatus, int meetType, int meetStyle, ResponseCallback<ApiResponse<List<ProductDetail>>> responseHandler) {
        ParamsMap params = new ParamsMap();
        // Paging values are Strings, so a caller passes text such as "2" and "20" rather than
        // ints. This holds for every paged call in this class.
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        params.put("userid", userid);
        params.put("fuzzy_match", fuzzyMatch);
        params.put("time_type", timeType);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("order_type", orderType);
        params.put("order_status", orderStatus);
        params.put("meet_type", meetType);
        params.put("meet_style", meetStyle);
        // Posted through the three-argument overload, which takes no cache type, as most calls
        // here are.
        return newRequest(url, params, context).post(responseHandler);
    }

    /**
     * Takes exactly the same argument list as searchProductDetails, so a call site can switch
     * between the two by changing only the callback type.
     */
    public static RequestHandle getOrders(Context context, String url, String pageIndex, String pageSize, String userid, String fuzzyMatch, int timeType, String startTime, String endTime, int orderType, int orderStatus, int meetType, int meetStyle, ResponseCallback<ApiResponse<List<Order>>> responseHandler) {
        ParamsMap params = new ParamsMap();
        // Same keys as searchProductDetails, but the reply is parsed as a list of Order rather than
        // ProductDetail.
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        params.put("userid", userid);
        params.put("time_type", timeType);
        params.put("start_time", startTime);
        params.put("fuzzy_match", fuzzyMatch);
        params.put("end_time", endTime);
        params.put("order_type", orderType);
        params.put("order_status", orderStatus);
        params.put("meet_type", meetType);
        params.put("meet_style", meetStyle);
        return newRequest(url, params, context).post(responseHandler);
    }

    /**
     * 获取会议详细信息
     */
    public static RequestHandle getProductInfo(Context context, String url, String meetid, ResponseCallback<ApiResponse<ProductInfo>> responseHandler) {
        // Looks up one meeting by its id under the key "meetid" and posts it. The reply is a
        // single ProductInfo, not a list.
        ParamsMap params = new ParamsMap();
        params.put("meetid", meetid);
        return newRequest(url, params, context).post(responseHandler);
    }

    /**
     * Posts the map the caller built, unchanged. Nothing is added or checked here, so every key
     * the endpoint needs, paging included, must already be in params.
     */
    public static RequestHandle getProducts(Context context, final String url, ParamsMap params, ResponseCallback<ApiResponse<List<Product>>> responseHandler) {
        return newRequest(url, params, context).post(responseHandler);
    }

    /**
     * 获取首页推荐会议列表
     */
    public static RequestHandle getMainProducts(Context context, String url, CacheType cacheType, ResponseCallback<ApiResponse<MainProductList>> responseHandler) {
        // Has the same shape as getBanners: an empty map, the caller's cacheType and the get path.
        // The reply is one MainProductList object rather than a bare list.
        ParamsMap params = new ParamsMap();
        return newRequest(url, params, cacheType, context).get(responseHandler);
    }

    /**
     * Fetches a VersionNo with no parameters. Whether a cached copy may answer depends only on the
     * cacheType the caller passes.
     */
    public static RequestHandle getVersionNo(Context context, String url, CacheType cacheType, ResponseCallback<ApiResponse<VersionNo>> responseHandler) {
        ParamsMap params = new ParamsMap();
        return newRequest(url,  params, cacheType, context).get(responseHandler);
    }

    /**
     * 用户登陆
     */
    public static RequestHandle login(Context contex, String url, String userNo, String password, ResponseCallback<ApiResponse<UserInfo>> responseHandler) {
        // The account number goes under "mobile", not "userno", and register uses the same key, so
        // userNo must hold the phone number the account was registered with.
        ParamsMap params = new ParamsMap();
        // login, register, changePassword and thirdPartyRegister all send the password under the
        // same key, "password".
        params.put("mobile",userNo);
        params.put("password",password);
        return newRequest(url,params, contex).post(responseHandler);
    }

    /**
     * Posts four String keys. The verification code goes under "phone_code", the key shared with
     * resetPassword, resetPasswordByPhone and thirdPartyRegister. "invitationcode" is always put,
     * with whatever value the caller gives.
     */
    public static RequestHandle register(Context contex,String url,String userNo,String phoneCode,String password,String invitationCode,ResponseCallback<ApiResponse<UserInfo>> responseHandler) {
        ParamsMap params = new ParamsMap();
        params.put("mobile",userNo);
        params.put("phone_code",phoneCode);
        params.put("password",password);
        params.put("invitationcode",invitationCode);
        return newRequest(url,params, contex).post(responseHandler);
    }

    /**
     * 验证用户信息
     */
    public static RequestHandle resetPassword(Context contex,String url,String userNo,String mobile, String phoneCode, String newPassword,ResponseCallback<ApiResponse> responseHandler){
        // Unlike resetPasswordByPhone, this variant sends both "userno" and "mobile" alongside the
        // code, and the replacement password goes under "newpassword".
        ParamsMap params = new ParamsMap();
        params.put("userno",userNo);
        params.put("mobile",mobile);
        params.put("phone_code",phoneCode);
        params.put("newpassword",newPassword);
        return newRequest(url,params, contex).post(responseHandler);
    }

    /**
     * 发送短信验证码
     */
    public static RequestHandle sendSmsCode(Context context, String url, String mobile,ResponseCallback<ApiResponse> responseHandler){
        // The phone number is the only parameter. It goes through get, and the reply is a bare
        // ApiResponse with no typed payload.
        ParamsMap params = new ParamsMap();
        params.put("mobile",mobile);
        return newRequest(url, params, context).get(responseHandler);
    }

    /**
     * 用户修改密码
     */
    public static RequestHandle changePassword(Context contex,String url,String mobile,String oldPassword,String newPassword,ResponseCallback<ApiResponse> responseHandler) {
        // Sends the current password under "password", the key login uses, and the replacement
        // under "newpassword", the key both reset calls use.
        ParamsMap params = new ParamsMap();
        params.put("mobile",mobile);
        params.put("password",oldPassword);
        params.put("newpassword",newPassword);
        return newRequest(url, params, contex).post(responseHandler);
    }

    /**
     * 验证用户信息
     */
    public static RequestHandle resetPasswordByPhone(Context contex,String url,String mobile, String phoneCode, String newPassword,ResponseCallback<ApiResponse> responseHandler){
        // Does the same as resetPassword but without the "userno" key, for callers that know only
        // the phone number and the code.
        ParamsMap params = new ParamsMap();
        params.put("mobile",mobile);
        params.put("phone_code",phoneCode);
        params.put("newpassword",newPassword);
        return newRequest(url, params, contex).post(responseHandler);
    }


    /**
    * 获取用户信息
    */
    public static RequestHandle getUserInfo(Context context, String url, ParamsMap params,ResponseCallback<ApiResponse<UserInfo>> responseHandler) {
        // Posts the caller's map unchanged and parses the reply as a UserInfo, the type login,
        // register and thirdPartyRegister also return.
        return newRequest(url, params, context).post(responseHandler);
    }

    /**
     * Posts nine values. thrtype is the only int and is put as a number. The account key
     * "Thr_account" is the only key in this class that starts with a capital letter, so keep that
     * spelling when editing.
     */
    public static RequestHandle thirdPartyRegister(Context context, String url, String mobile, String account, String thrname, int thrtype, String phoneCode, String headprotrait, String password, String invitationCode, String unionid, ResponseCallback<ApiResponse<UserInfo>> responseHandler) {
        ParamsMap params = new ParamsMap();
        params.put("mobile", mobile);
        params.put("Thr_account", account);
        params.put("thr_name", thrname);
        params.put("thr_type", thrtype);
        params.put("phone_code", phoneCode);
        params.put("headprotrait", headprotrait);
        params.put("password", password);
        params.put("unionid", unionid);
        params.put("invitationcode", invitationCode);
        return newRequest(url, params, context).post(responseHandler);

    }

    /**
     * 获取用户留下的订单
     */
    public static RequestHandle getOrderPage(Context context, String url, String pageIndex, String pageSize, String userid, int timeType, String name, String orderNo, String userName, ResponseCallback<ApiResponse<JsonOrder>> responseHandler) {
        // Posts seven values, paging first. timeType is an int. name, orderNo and userName go
        // under "name", "orderno" and "username".
        ParamsMap params = new ParamsMap();
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        params.put("userid", userid);
        params.put("timetype", timeType);
        params.put("name", name);
        params.put("orderno", orderNo);
        params.put("username", userName);
        // "timetype" has no underscore here, while searchProductDetails and getOrders send "time_type".
        return newRequest(url, params, context).post(responseHandler);
    }

    /*************************查看地址 ***********************/
    public static RequestHandle getProvinces(Context context,final String url,ParamsMap params, ResponseCallback<ApiResponse<List<Province>>> responseHandler){
        // Posts a map the caller built and parses the reply as a list of Province.
        return newRequest(url, params, context).post(responseHandler);
    }

    /***************************机构部分************************************/



    public static RequestHandle getOrgLevels(Context context, String url, ParamsMap params, ResponseCallback<ApiResponse<List<OrgLevel>>> responseHander){
        // Posts the caller's map as given. The reply is a list of OrgLevel.
        return newRequest(url,params, context).post(responseHander);
    }

    /**
     * 查询用户留下的订单
     */
    public static RequestHandle getOrderListPage(Context context, String url, String page_index, String page_size, String userid, int timetype, String name, String orderno, String username, ResponseCallback<JsonOrderList> responseHandler) {
        // Sends the same seven keys as getOrderPage, but the callback's type argument is
        // JsonOrderList itself rather than an ApiResponse envelope around it. A callback written
        // for one of the two methods cannot be reused for the other.
        ParamsMap params = new ParamsMap();
        params.put("page_index", page_index);
        params.put("page_size", page_size);
        params.put("userid", userid);
        params.put("timetype", timetype);
        params.put("name", name);
        params.put("orderno", orderno);
        params.put("username", username);
        return newRequest(url, params, context).post(responseHandler);
    }

    /**
     * 得到订单详情
     * */
    public static RequestHandle getOrderDetails(Context context, String url, ParamsMap params, ResponseCallback<ApiResponse<List<OrderDetail>>> responseHandler) {
        // The name reads singular, yet the reply type is a list of OrderDetail. Compare
        // getOrderDetail, which builds its own map from orderid and flag and returns a single
        // WatchCodeAndOrderDetail.
        return newRequest(url, params, context).post(responseHandler);
    }


    /**
     * 提交订单来源
     */
    public static RequestHandle submitOrderSource(Context contex, String url, String userid, String orderid, String source, ResponseCallback<ApiResponse> responseHandler) {
        // Posts userid, orderid and source. queryPayResult sends exactly these three keys too, but
        // it reads a PaySuccess back instead of a bare ApiResponse.
        ParamsMap params = new ParamsMap();
        params.put("userid", userid);
        params.put("orderid", orderid);
        params.put("source", source);

        return newRequest(url, params, contex).post(responseHandler);
    }


    /**
     * 会议取消订单
     */
    public static RequestHandle cancelOrder(Context context, String url, String userid, String orderid, ResponseCallback<ApiResponse> responseHandler) {
        // Needs both the user id and the order id, posts them, and expects nothing beyond a bare
        // ApiResponse.
        ParamsMap params = new ParamsMap();
        params.put("userid", userid);
        params.put("orderid", orderid);
        return newRequest(url, params, context).post(responseHandler);
    }


    /**
     * 获得支付订单
     */
    public static RequestHandle getPayment(Context contex, String url, int paytype, int isinvoice, String payorderno, String orderid, ResponseCallback<ApiResponse<Payment>> responseHandler) {
        // paytype and isinvoice are put as ints. For example, paytype 1 and isinvoice 0 with
        // payorderno "P9" and orderid "O7" post those four values plus the extra key "version".
        ParamsMap params = new ParamsMap();
        params.put("paytype", paytype);
        params.put("isinvoice", isinvoice);
        params.put("payorderno", payorderno);
        params.put("orderid", orderid);
        // The fixed value "v2" is added here, not by the caller, and no other method in this class
        // adds a "version" key.
        params.put("version", "v2");
        return newRequest(url, params, contex).post(responseHandler);
    }


    /**
     * 请求支付
     */
    public static RequestHandle requestPayment(Context contex, String url, String ip, String payorderno, String orderid, ResponseCallback<ApiResponse<Object>> responseHandler) {
        // Posts the client ip with the pay order number and the order id. The reply is typed
        // ApiResponse<Object>, so the callback has to inspect the payload itself.
        ParamsMap params = new ParamsMap();
        params.put("ip", ip);
        params.put("payorderno", payorderno);
        params.put("orderid", orderid);
        // Uses the overload that takes the Context before the map. So do queryPayResult,
        // getMessages, buyOnlineTicket, queryPayOrder, getUnionPayData, auditMeeting, getBookInfo,
        // getMessageList and all eight study calls.
        return newRequest(url, contex, params).post(responseHandler);
    }


    /**
     * 查询支付结果
     */
    public static RequestHandle queryPayResult(Context contex, String url, String userid, String orderid, String source, ResponseCallback<ApiResponse<PaySuccess>> responseHandler) {
        // Posts the user, order and source keys and parses a PaySuccess. queryPayOrder reads the
        // same type from only the user and order keys.
        ParamsMap params = new ParamsMap();
        params.put("userid", userid);
        params.put("orderid", orderid);
        params.put("source", source);
        return newRequest(url, contex, params).post(responseHandler);
    }

    /**
     * ************************购物车部分************************************/

    /**
     * 前往确认订单
     */
    public static RequestHandle getShopCartToOrder(Context context, String url, String userid, String buycarids, ResponseCallback<ApiResponse<List<ShopCartToOrder>>> responseCallback) {
        // buycarids is a single String, so a caller with several cart entries must combine them
        // into it before the call. The reply is a list of ShopCartToOrder.
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("userid", userid);
        paramsMap.put("buycarids", buycarids);
        return newRequest(url, paramsMap, context).post(responseCallback);
    }

    /**
     * 更改购物车数量
     */
    public static RequestHandle updateCartItem(Context context, String url,
                                               String buycarids, int type, int count, ResponseCallback<ApiResponse> responseCallback) {
        // Goes through get rather than post, with buycarids plus two ints, type and count, both
        // put as numbers.
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("buycarids", buycarids);
        paramsMap.put("type", type);
        paramsMap.put("count", count);
        return newRequest(url, paramsMap, context).get(responseCallback);
    }

    /**
     * 获取购物车
     */
    public static RequestHandle getShopCarts(Context context, String url, String userid, String page_index, String page_size,
                                             ResponseCallback<ApiResponse<List<JsonShopCart>>> responseCallback) {
        // Posts userid with String paging values. getShoppingCart sends the same three keys but
        // parses a list of ShoppingCart instead of JsonShopCart.
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("userid", userid);
        paramsMap.put("page_index", page_index);
        paramsMap.put("page_size", page_size);
        return newRequest(url, paramsMap, context).post(responseCallback);
    }

    /*************************我的部分 ***********************/

    /**
     * 获取机构名称列表
     */
    public static RequestHandle getOrgNames(Context context, String url, String pageIndex, String pageSize, ResponseCallback<ApiResponse<JsonOrgName>> responseHandler) {
        // Sends only paging. The reply is one JsonOrgName object, so the names arrive inside it
        // rather than as a bare list.
        ParamsMap params = new ParamsMap();
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        return newRequest(url, params, context).post(responseHandler);
    }


    /**
     * Passes the caller's map through get and parses a list of Tag. getTagList builds the same
     * request with the same callback type.
     */
    public static RequestHandle getTags(Context context,final String url,ParamsMap params, ResponseCallback<ApiResponse<List<Tag>>> responseHandler){
        return newRequest(url,params, context).get(responseHandler);
    }

    /**
     * Passes the caller's map through get and returns one Orgnazition. getOrganizationList posts
     * instead and returns a list of the same type.
     */
    public static RequestHandle getOrganization(Context context,final String url,ParamsMap params,ResponseCallback<ApiResponse<Orgnazition>> responseHander){
        return newRequest(url,params, context).get(responseHander);
    }

    /**
     * 修改密码用详情中的方法
     */
    public static RequestHandle getUserNoValue(Context context, String url, String userno, ResponseCallback<ApiResponse<String>> responseHandler) {
        // Sends only "userno" through get and expects a plain String payload inside the
        // ApiResponse.
        ParamsMap params = new ParamsMap();
        params.put("userno", userno);
        return newRequest(url, params, context).get(responseHandler);
    }

    /**
     * 用户录入审核资料
     */
    public static RequestHandle submitUserInfo(Context context, String url, String userid, String info, ResponseCallback<ApiResponse> responseHandler) {
        // info is one String, so any structured record must be serialized by the caller before it
        // reaches the map.
        ParamsMap params = new ParamsMap();
        params.put("userid", userid);
        params.put("info", info);
        return newRequest(url, params, context).post(responseHandler);
    }

    /**
     * 获取辅助码
     */
    public static RequestHandle getAuxiliaryCode(Context context, String url, String userid, String auxiliarycode, ResponseCallback<ApiResponse<Object>> responseHandler) {

        // Sends userid and auxiliarycode through get with an untyped Object reply.
        // getAuxiliaryData builds an identical map and callback, so the two differ only in the URL
        // the caller passes.
        ParamsMap params = new ParamsMap();
        params.put("userid", userid);
        params.put("auxiliarycode", auxiliarycode);
        return newRequest(url, params, context).get(responseHandler);
    }


    /**
     * 查看辅助码
     */
    public static RequestHandle getAuxiliaryData(Context context, String url, String userid, String auxiliarycode, ResponseCallback<ApiResponse<Object>> responseHandler) {

        // See getAuxiliaryCode for the keys; this request is built the same way.
        ParamsMap params = new ParamsMap();
        params.put("userid", userid);
        params.put("auxiliarycode", auxiliarycode);
        return newRequest(url, params, context).get(responseHandler);
    }

    /**
     * 我的界面中的 查看 辅助码
     * 复制辅助码
     */
    public static RequestHandle getImportBefore(Context context, String url, String auxiliarycode, ResponseCallback<ApiResponse<ImportBefore>> responseHandler) {
        // Unlike the two calls above, this one sends the code alone, with no user id, and parses
        // the reply as ImportBefore.
        ParamsMap params = new ParamsMap();
        params.put("auxiliarycode", auxiliarycode);
        return newRequest(url, params, context).get(responseHandler);
    }

    /**
     * 获取会议成员列表
     */
    public static RequestHandle getMeetingManagerList(Context context, String url, String meetingid, ResponseCallback<ApiResponse<List<Member>>> responseHandler) {
        // The meeting goes under "meetingid", the spelling shared with getSignInBefore,
        // getFeeProjectByMeetingId and getBookInfo. Most other meeting calls send "meetid".
        ParamsMap params = new ParamsMap();
        params.put("meetingid", meetingid);
        return newRequest(url, params, context).get(responseHandler);
    }

    /**
     * Sends userno, orgid and userid through get, and a single Member comes back.
     */
    public static RequestHandle getMemberByUserNo(Context context, String url, String userno, String orgid, String userid, ResponseCallback<ApiResponse<Member>> response) {
        ParamsMap params = new ParamsMap();
        params.put("userno", userno);
        params.put("orgid", orgid);
        params.put("userid", userid);
        return newRequest(url, params, context).get(response);
    }

    /**
     * 第三方报名
     */
    public static RequestHandle getSignInBefore(Context context, String url, String meetingid, String userid, String username, String phone,
                                                   String feeprojectid, ResponseCallback<ApiResponse<SignInBefore>> responseHandler) {
        // Sends five String keys through get, each put exactly as passed, and parses a
        // SignInBefore.
        ParamsMap params = new ParamsMap();
        params.put("meetingid", meetingid);
        params.put("userid", userid);
        params.put("username", username);
        params.put("phone", phone);
        params.put("feeprojectid", feeprojectid);
        return newRequest(url, params, context).get(responseHandler);
    }

    /**
     * Returns a list of VenueRegister for one meeting, which is sent as "meetingid".
     */
    public static RequestHandle getFeeProjectByMeetingId(Context context, String url, String meetingid, ResponseCallback<ApiResponse<List<VenueRegister>>> responseHandler) {
        ParamsMap params = new ParamsMap();
        params.put("meetingid", meetingid);
        return newRequest(url, params, context).get(responseHandler);
    }



    /**
     * 获取留言
     */
    public static RequestHandle getMessages(Context context, String url,
                                            String userid, int issysflag, String meetid,
                                            ResponseCallback<ApiResponse<JsonMessageList>> responseCallback) {
        // issysflag is an int put as a number. getMessageList returns the same JsonMessageList
        // type from userid alone, while this variant adds issysflag and meetid.
        ParamsMap params = new ParamsMap();
        params.put("userid", userid);
        params.put("issysflag", issysflag);
        params.put("meetid", meetid);
        return newRequest(url, context, params).get(responseCallback);
    }

    /**
     * 获取我的全部消息
     */
    public static RequestHandle getMyNews(Context context, String url, String userid,
                                          ResponseCallback<ApiResponse<List<MyNews>>> responseCallback) {
        // Sends a single userid through get and parses a list of MyNews.
        ParamsMap params = new ParamsMap();
        params.put("userid", userid);
        return newRequest(url, params, context).get(responseCallback);
    }

    public static RequestHandle submitFormData(Context context, final String url, ParamsMap params, ResponseCallback<ApiResponse> responseCallback) {
        // submitFormData, submitFormAction, submitMapData, executeMapRequest and submitMapRequest all
        // do the same thing. Each posts a caller-built map with a payload-less ApiResponse
        // callback.
        return newRequest(url, params, context).post(responseCallback);
    }

    public static RequestHandle submitFormAction(Context context, String url, ParamsMap params, ResponseCallback<ApiResponse> responseCallback) {
        return newRequest(url, params, context).post(responseCallback);
    }

    public static RequestHandle submitMapData(Context context, String url, ParamsMap params, ResponseCallback<ApiResponse> responseCallback) {
        return newRequest(url, params, context).post(responseCallback);
    }


    /**
     * 用户添加链接
     */
    public static RequestHandle addUserLink(Context context, String url, String userid, String type, String linkid, ResponseCallback<ApiResponse> responseCallback) {
        // Posts type, linkid and userid, all Strings. submitUserLink fills the same three keys
        // from its feedback and contactway arguments.
        ParamsMap params = new ParamsMap();
        params.put("type", type);
        params.put("linkid", linkid);
        params.put("userid", userid);
        return newRequest(url, params, context).post(responseCallback);
    }


    /**
     * 添加留评
     */
    public static RequestHandle addComment(Context context, String url,
                                                  String meetingId, String userId, String comment, ResponseCallback<ApiResponse> responseCallback) {
        // The arguments come as meeting, user, comment, but the keys are "userid", "meetid" and
        // the singular "content". commentPost uses the plural "contents".
        ParamsMap params = new ParamsMap();
        params.put("userid", userId);
        params.put("meetid", meetingId);
        params.put("content", comment);
        return newRequest(url, params, context).post(responseCallback);
    }

    /**
     * Targets a post rather than a meeting: it sends "postid", with the body under the plural key
     * "contents".
     */
    public static RequestHandle commentPost(Context context, String url, String postId, String userId, String content, ResponseCallback<ApiResponse> callback) {
        ParamsMap params = new ParamsMap();
        params.put("userid", userId);
        params.put("postid", postId);
        params.put("contents", content);
        return newRequest(url, params, context).post(callback);
    }

    /**
     * isexpert is an int put as a number next to the user id and the String paging values. The
     * reply is a list of Circle.
     */
    public static RequestHandle getCircles(Context context, String url, String pageIndex, String pageSize, String userid, int isexpert, ResponseCallback<ApiResponse<List<Circle>>> responseHandler) {
        ParamsMap params = new ParamsMap();
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        params.put("userid", userid);
        params.put("isexpert", isexpert);
        return newRequest(url, params, context).post(responseHandler);
    }

    /**
     * 获取机构账户
     */
    public static RequestHandle getOrgAccounts(Context context, String url, String orderno, ResponseCallback<ApiResponse<List<OrgAccount>>> responseCallback) {
        // Looks accounts up by order number under "orderno" through get and returns a list.
        ParamsMap params = new ParamsMap();
        params.put("orderno", orderno);
        return newRequest(url, params, context).get(responseCallback);
    }

    /**
     * 获取机构账号
     */
    public static RequestHandle getOrgAccountByMobile(Context context, String url, String mobile, ResponseCallback<ApiResponse<OrgAccount>> responseCallback){
        // Looks up a single account by phone through get. It returns one OrgAccount, the same type
        // createOrgAccount parses.
        ParamsMap params = new ParamsMap();
        params.put("mobile", mobile);
        return  newRequest(url,params, context).get(responseCallback);
    }


    /**
     * 创建机构账号
     */
    public static RequestHandle createOrgAccount(Context context,String url,String userid,String orderdetailid,String mobile,String name,String password,ResponseCallback<ApiResponse<OrgAccount>> responseCallback){
        // The order-detail id goes under the camel-case key "orderDetailId", while the other four
        // keys are lower case. The reply is parsed as an OrgAccount.
        ParamsMap params = new ParamsMap();
        params.put("userid", userid);
        params.put("orderDetailId",orderdetailid);
        params.put("mobile",mobile);
        params.put("name",name);
        params.put("password",password);
        return  newRequest(url,params, context).post(responseCallback);
    }
    /**
     * 专家详情
     */
    public static RequestHandle getExpertById(Context context, String url, String expertid, String userid, ResponseCallback<ApiResponse<Expert>> responseCallback) {

        // Sends expertid and userid through get. getExpertByUserId returns the same Expert type
        // from userid alone.
        ParamsMap params = new ParamsMap();
        params.put("expertid", expertid);
        params.put("userid", userid);
        return newRequest(url, params, context).get(responseCallback);
    }

    /**
     * 浏览历史
     */
    public static RequestHandle getViewHistory(Context context, String url, String pageindex, String pagesize, String userid, ResponseCallback<ApiResponse<List<ViewHistory>>> responseCallback) {

        // The parameters have lower-case names here, but they map to the same "page_index" and
        // "page_size" keys as every other paged call, and userid follows them.
        ParamsMap params = new ParamsMap();
        params.put("page_index", pageindex);
        params.put("page_size", pagesize);
        params.put("userid", userid);
        return newRequest(url, params, context).post(responseCallback);
    }


    /**
     * The callback is ResponseCallback<?>, so this post accepts a callback of any reply type. The
     * map is sent as the caller built it.
     */
    public static RequestHandle executeMapRequest(Context context, String url, ParamsMap params, ResponseCallback<?> responseCallback){
        return newRequest(url, params, context).post(responseCallback);
    }

    /**
     * The feedback text goes under "type" and the contact detail under "linkid", the same keys
     * addUserLink uses for its own arguments, so the endpoint at url must expect that layout.
     */
    public static RequestHandle submitUserLink(Context context, String url, String userid, String feedback, String contactway, ResponseCallback<ApiResponse> responseCallback) {
        ParamsMap params = new ParamsMap();
        params.put("type", feedback);
        params.put("linkid", contactway);
        params.put("userid", userid);
        return newRequest(url, params, context).post(responseCallback);
    }

    /**
     * Posts userid, paging and an int type. The reply is a list of Product, as from getProducts
     * and getExpertProducts.
     */
    public static RequestHandle getProductsByType(Context context, String url, String userid, String pageIndex, String pageSize, int type, ResponseCallback<ApiResponse<List<Product>>> responseHandler) {
        ParamsMap params = new ParamsMap();
        params.put("userid", userid);
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        // type is an int, while getRoomScheduleList sends its type as a string.
        params.put("type", type);
        return newRequest(url, params, context).post(responseHandler);
    }

    /**
     * Uses the same four keys as getProductsByType, but its arguments put paging first and its
     * callback is ResponseCallback<?>, so the caller picks the reply type.
     */
    public static RequestHandle getRecordsByType(Context context, String url, String page_index, String page_size, String userid, int type, ResponseCallback<?> responseHandler) {
        ParamsMap params = new ParamsMap();
        params.put("page_index", page_index);
        params.put("page_size", page_size);
        params.put("userid", userid);
        params.put("type", type);
        return newRequest(url, params, context).post(responseHandler);
    }

    /**
     * 我是专家入口
     */
    public static RequestHandle getExpertByUserId(Context context, String url, String userid, ResponseCallback<ApiResponse<Expert>> responseCallback) {
        // Sends userid alone through get and parses a single Expert.
        ParamsMap params = new ParamsMap();
        params.put("userid", userid);
        return newRequest(url, params, context).get(responseCallback);
    }


    /**
     *
     * 参会的专家列表
     *
     *
     */
    public static RequestHandle getMeetingExperts(Context context, String url, String meetid, String page_index, String page_size, ResponseCallback<ApiResponse<List<Expert>>> responseHandler) {
        // A paged get with the meeting under "meetid". getExperts posts a map the caller built
        // instead and yields the same List<Expert>.
        ParamsMap params = new ParamsMap();
        params.put("meetid", meetid);
        params.put("page_index", page_index);
        params.put("page_size", page_size);
        return newRequest(url, params, context).get(responseHandler);
    }


    /**
     * The argument mid goes under the key "mid". getOfflineInfo and getWatchUsers send their mid
     * argument under "meetid".
     */
    public static RequestHandle getHotels(Context context, String url, String mid, ResponseCallback<ApiResponse<List<Hotel>>> responseHandler) {
        ParamsMap params = new ParamsMap();
        params.put("mid", mid);
        return newRequest(url, params, context).get(responseHandler);
    }

    /**
     * Posts the caller's map and parses a list of WonderfulVideo.
     */
    public static RequestHandle getWonderfulVideos(Context context, String url, ParamsMap params, ResponseCallback<ApiResponse<List<WonderfulVideo>>> responseCallback){
        return newRequest(url,params,context).post(responseCallback);
    }

    /**
     * Passes the caller's map through get. Unlike getBanners it takes no cacheType, so it uses the
     * plain three-argument overload.
     */
    public static RequestHandle getLaunchPage(Context context,String url,ParamsMap params, ResponseCallback<ApiResponse<LaunchPageData>> responseCallback){
        return newRequest(url, params, context).get(responseCallback);
    }

    /**
     * The quantity argument is sent as a String under "count", and the meeting under "meetid".
     * createPackageOrder posts the same four keys but expects no OnlineBuy payload.
     */
    public static RequestHandle buyMeetingPackage(Context context,String url,String meetingId, String userId, String packageId, String quantity,ResponseCallback<ApiResponse<OnlineBuy>> responseCallback){
        ParamsMap params = new ParamsMap();
        params.put("meetid", meetingId);
        params.put("userid", userId);
        params.put("packageid",packageId);
        params.put("count",quantity);
        return newRequest(url,params,context).post(responseCallback);
    }

    /**
     * The argument order here is user, package, meeting, unlike buyMeetingPackage, and all keys
     * are camel case. source is put exactly as passed.
     */
    public static RequestHandle buyOnlineTicket(Context context,String url,String userId, String packageId, String meetingId, String source,ResponseCallback<ApiResponse<OnlineBuy>> responseCallback){
        ParamsMap params = new ParamsMap();
        params.put("userId", userId);
        params.put("packageId", packageId);
        params.put("meetingId",meetingId);
        // bookType and quantity are fixed to the string "1" in this method, so a caller cannot
        // send other values for them through this call.
        params.put("bookType","1");
        params.put("quantity","1");
        params.put("source",source);
        return newRequest(url, context, params).post(responseCallback);
    }

    public static RequestHandle confirmPayment(Context context,String url,String userid,String payOrderNo,String orderId, ResponseCallback<ApiResponse> responseCallback){
        // Posts userid, payorderno and orderid. The pay order number uses the same key that
        // getPayment, requestPayment and getUnionPayData send.
        ParamsMap params = new ParamsMap();
        params.put("userid", userid);
        params.put("payorderno", payOrderNo);
        params.put("orderid", orderId);
        return newRequest(url, params, context).post(responseCallback);
    }

    public static RequestHandle getOrderDetail(Context context,String url,String orderid,int flag ,ResponseCallback<ApiResponse<WatchCodeAndOrderDetail>>responseCallback){
        // flag is an int put as a number next to orderid. The reply is a single
        // WatchCodeAndOrderDetail, unlike the list that getOrderDetails returns.
        ParamsMap params = new ParamsMap();
        params.put("orderid", orderid);
        params.put("flag",flag);
        return newRequest(url, params, context).get(responseCallback);
    }

    public static RequestHandle getConfirmOrder(Context context, String url, String payOrderNo,ResponseCallback<ApiResponse<ConFirmOrder>>responseCallback){
        // Looks the order up by pay order number alone, through get, and parses a ConFirmOrder.
        ParamsMap params = new ParamsMap();
        params.put("payorderno",payOrderNo);
        return newRequest(url,params, context).get(responseCallback);
    }

    /**
     * 请求订单详情
     * @param orderid 订单id
     */
    public static RequestHandle queryPayOrder(Context context,String url,String userid,String orderid,ResponseCallback<ApiResponse<PaySuccess>>responseCallback){
        // Uses the same user and order keys as queryPayResult, without "source", and parses the
        // same PaySuccess type.
        ParamsMap params = new ParamsMap();
        params.put("userid",userid);
        params.put("orderid",orderid);
        return newRequest(url,context,params).post(responseCallback);
    }

    /**
     * Posts the pay order number and the order id, the same pair requestPayment sends, and parses
     * the reply as UnionPayData.
     */
    public static RequestHandle getUnionPayData(Context context,String url,String payOrderNo,String orderid,ResponseCallback<ApiResponse<UnionPayData>>responseCallback){
        ParamsMap params = new ParamsMap();
        params.put("payorderno",payOrderNo);
        params.put("orderid",orderid);
        return newRequest(url,context,params).post(responseCallback);
    }

    /**
     * Sends userid alone through get and parses one Invoice.
     */
    public static RequestHandle getInvoice(Context context,String url,String userid,ResponseCallback<ApiResponse<Invoice>>responseCallback){
        ParamsMap params = new ParamsMap();
        params.put("userid",userid);
        return newRequest(url,params,context).get(responseCallback);
    }

    /**
     * The oid argument goes under "orgid". Paging values are Strings, and the reply is a list of
     * Venue.
     */
    public static RequestHandle getMeetingListByOrgId(Context context,String url,String oid, String userid, String page_index, String page_size,ResponseCallback<ApiResponse<List<Venue>>>responseCallback){
        ParamsMap params = new ParamsMap();
        params.put("orgid",oid);
        params.put("userid",userid);
        params.put("page_index",page_index);
        params.put("page_size",page_size);
        return newRequest(url,params,context).post(responseCallback);
    }

    /**
     * Fetches one hotel by "hid" through get, the single-item counterpart of getHotels.
     */
    public static RequestHandle getHotelById(Context context,String url,String hid,ResponseCallback<ApiResponse<Hotel>>responseCallback){
        ParamsMap params = new ParamsMap();
        params.put("hid",hid);
        return newRequest(url,params,context).get(responseCallback);
    }

    /**
     * Posts paged comments for a meeting keyed by "meetid". getPostCommentsList does the same for
     * a post but goes through get.
     */
    public static RequestHandle getOnlineCommentList(Context context,String url,String meetingId, String page_index, String page_size, ResponseCallback<ApiResponse<VideoCommentData>> responseCallback) {

        ParamsMap params = new ParamsMap();
        params.put("meetid", meetingId);
        params.put("page_index", page_index);
        params.put("page_size", page_size);
        return newRequest(url, params, context).post(responseCallback);
    }

    /**
     * Posts the caller's map and parses a list of Orgnazition.
     */
    public static RequestHandle getOrganizationList(Context context, final String url, ParamsMap params, ResponseCallback<ApiResponse<List<Orgnazition>>> responseHandler){
        return newRequest(url, params, context).post(responseHandler);
    }

    /**
     * Hands both the map and the array of name/File pairs to the four-argument overload, and
     * dispatches with upload rather than post. As uploadFile shows, a Pair's first value is the
     * form field name and its second is the file.
     */
    public static RequestHandle uploadFileWithParams(Context context, final String url, ParamsMap params, Pair<String, File>[] pairs, ResponseCallback<ApiResponse> responseCallback) {
        return newRequest(url, context, params, pairs).upload(responseCallback);
    }

    public static RequestHandle uploadFile(Context context, String url, File file, ResponseCallback<ApiResponse<String>> responseCallback){
        // The single file is wrapped in a Pair named "file", no other fields are sent, and a
        // String payload is expected back.
        return newRequest(url, context, new Pair<String, File>("file", file)).upload(responseCallback);
    }

    public static RequestHandle createPackageOrder(Context context, String url, String userid, String meetid, String packageid, String count, ResponseCallback<ApiResponse> responseCallback){
        // count is a String here, as in buyMeetingPackage, and goes in as given.
        ParamsMap params = new ParamsMap();
        params.put("userid", userid);
        params.put("meetid", meetid);
        params.put("packageid", packageid);
        params.put("count", count);
        return newRequest(url, params, context).post(responseCallback);
    }

    /**
     * 提交机构信息申请
     */
    public static RequestHandle updateOrganization(Context context, String url, String orgid, String orgname, String orgaddress, String orgdesc,
                                                   String orgpic, String orgintro, String orgtel, String orgweb, String orglevelid,
                                                   String orglogo, String certificatecode, String certificate, String certificatetype,
                                                   String email, String linkman, String areaid, String usernickname, ResponseCallback<ApiResponse> responseCallback){
        // Posts seventeen String values. The certificate argument goes under "certificatepic" and
        // linkman under "link_man", so parameter names and keys do not always match.
        ParamsMap params = new ParamsMap();
        // Identifies the organization by "orgid". the 19-argument updateOrganization identifies it by "userid"
        // instead and sends no "usernickname".
        params.put("orgid",orgid);
        params.put("org_name",orgname);
        params.put("org_address",orgaddress);
        params.put("org_desc",orgdesc);
        params.put("org_pic",orgpic);
        params.put("org_intro",orgintro);
        params.put("org_tel",orgtel);
        params.put("org_web",orgweb);
        // The level id goes under "org_levelid", the same as in the 19-argument updateOrganization.
        params.put("org_levelid",orglevelid);
        params.put("org_logo",orglogo);
        params.put("certificatecode",certificatecode);
        params.put("certificatepic",certificate);
        params.put("certificatetype",certificatetype);
        params.put("email",email);
        params.put("link_man",linkman);
        params.put("areaid",areaid);
        params.put("usernickname",usernickname);
        return newRequest(url, params, context).post(responseCallback);
    }

    /**
     * @param fuzzy_match 模糊匹配
     */
    public static RequestHandle getParticipants(Context context, String url, String page_index, String page_size, String meetid, int signstatus, String fuzzy_match, ResponseCallback<ApiResponse<ParticipantList>> responseHandler) {
        // signstatus is an int put as a number. fuzzy_match goes in as passed, with paging and the
        // meeting id, and the reply is one ParticipantList object.
        ParamsMap params = new ParamsMap();
        params.put("page_index", page_index);
        params.put("page_size", page_size);
        params.put("meetid", meetid);
        params.put("signstatus", signstatus);
        params.put("fuzzy_match", fuzzy_match);
        return newRequest(url, params, context).post(responseHandler);
    }

    /**
     * Posts sixteen String values keyed by "userid". The two overloads differ in arity, and in
     * their parameter order too: here orglogo comes right after orgdesc and areaid right after
     * orglevelid, so check positions when moving a call between them.
     */
    public static RequestHandle updateOrganization(Context context, String url, String userid, String orgname, String orgaddress, String orgdesc,
                                                       String orglogo, String orgpic, String orgintro, String orgtel, String orgweb,
                                                       String orglevelid, String areaid, String certificatecode, String certificate,
                                                       String certificatetype, String email, String linkman, ResponseCallback<ApiResponse> responseCallback){
        ParamsMap params = new ParamsMap();
        params.put("userid", userid);
        params.put("org_name", orgname);
        params.put("org_address", orgaddress);
        params.put("org_desc", orgdesc);
        params.put("org_logo", orglogo);
        params.put("org_pic", orgpic);
        params.put("org_intro", orgintro);
        params.put("org_tel", orgtel);
        params.put("org_web", orgweb);
        params.put("org_levelid", orglevelid);
        params.put("areaid", areaid);
        params.put("certificatecode", certificatecode);
        params.put("certificatepic", certificate);
        params.put("certificatetype", certificatetype);
        params.put("email", email);
        params.put("link_man", linkman);
        return newRequest(url, params, context).post(responseCallback);
    }

    /**
     * Fetches paged comments on a post, keyed by "postid", through get. The reply is one
     * CircleCommentData object rather than a list.
     */
    public static RequestHandle getPostCommentsList(Context context, String url, String postId, String page_index, String page_size, ResponseCallback<ApiResponse<CircleCommentData>> callBack) {
        ParamsMap params = new ParamsMap();
        params.put("postid", postId);
        params.put("page_index", page_index);
        params.put("page_size", page_size);
        return newRequest(url, params, context).get(callBack);
    }

    /**
     * Posts the caller's map and parses a list of Literature.
     */
    public static RequestHandle getLiteratures(Context context, final String url, ParamsMap params, ResponseCallback<ApiResponse<List<Literature>>> responseHandler){
        return newRequest(url, params, context).post(responseHandler);
    }

    /**
     * Posts user and meeting ids and parses a VideoPlayInfo. getStudyPlayInfo is its executeTagged
     * counterpart, with camel-case keys.
     */
    public static RequestHandle getMeetPlay(Context context, String url, String meetid, String userid, ResponseCallback<ApiResponse<VideoPlayInfo>> responseCallback) {
        ParamsMap params = new ParamsMap();
        params.put("userid", userid);
        params.put("meetid", meetid);
        return newRequest(url, params, context).post(responseCallback);
    }

    /**
     * The map is filled in a different order from the arguments, and type here is a String put as
     * passed.
     */
    public static RequestHandle getRoomScheduleList(Context context, String url, String meetid, String userid, String type, String page_index, String page_size, ResponseCallback<ApiResponse<List<VideoList>>> responseCallback) {
        ParamsMap params = new ParamsMap();
        params.put("meetid", meetid);
        params.put("type", type);
        params.put("userid", userid);
        params.put("page_size", page_size);
        params.put("page_index", page_index);
        return newRequest(url, params, context).post(responseCallback);
    }

    /**
     * Identical to getTags: the same map through get, parsed as a list of Tag.
     */
    public static RequestHandle getTagList(Context context, final String url, ParamsMap params, ResponseCallback<ApiResponse<List<Tag>>> responseCallback) {
        return newRequest(url, params, context).get(responseCallback);
    }

    /**
     * Posts the caller's map and parses a list of Expert.
     */
    public static RequestHandle getExperts(Context context,final String url,ParamsMap params,ResponseCallback<ApiResponse<List<Expert>>> responseHandler){
        return newRequest(url,params,context).post(responseHandler);
    }

    /**
     * Posts the caller's map and parses a list of Department.
     */
    public static RequestHandle getDepartments(Context context,final String url,ParamsMap params,ResponseCallback<ApiResponse<List<Department>>> responseCallback){
        return newRequest(url,params,context).post(responseCallback);
    }

    /**
     * Builds the request from url and the two strings with no ParamsMap and dispatches it with
     * execute. The callback is typed Object, not an ApiResponse.
     */
    public static RequestHandle downloadFile(Context context, String url, String string1, String string2, ResponseCallback<Object> responseCallback) {
        return newRequest(url, context, string1, string2).execute(responseCallback);
    }

    /**
     * Sends userid and source through get and expects a String payload inside the ApiResponse.
     */
    public static RequestHandle getStringBySource(Context context, String url, String userid, String source, ResponseCallback<ApiResponse<String>> returnUrlCallback){
        ParamsMap params = new ParamsMap();
        params.put("userid", userid);
        params.put("source", source);
        return newRequest(url, params, context).get(returnUrlCallback);
    }

    /**
     * Passes the caller's map through get with a callback that takes a plain String, with no
     * ApiResponse envelope.
     */
    public static RequestHandle getStringResult(Context context, String url, ParamsMap params, ResponseCallback<String> responseCallback){
        return newRequest(url, params, context).get(responseCallback);
    }

    /**
     * userType is an int put as a number. It is sent with the login user id and the meeting
     * manager id, and the reply is a String.
     */
    public static RequestHandle getUserType(Context context, String url, String loginUserId, String meetManagerId, int userType, ResponseCallback<ApiResponse<String>> responseCallback){
        ParamsMap params = new ParamsMap();
        params.put("loginuserid", loginUserId);
        params.put("meetmanagerid", meetManagerId);
        params.put("usertype", userType);
        return newRequest(url, params, context).get(responseCallback);
    }

    /**
     * Posts paging with the expert id and parses a list of ExpertVideo.
     */
    public static RequestHandle getExpertVideos(Context context, String url, String page_index, String page_size, String expertid, ResponseCallback<ApiResponse<List<ExpertVideo>>> responseHandler) {
        ParamsMap params = new ParamsMap();
        params.put("page_index", page_index);
        params.put("page_size", page_size);
        params.put("expertid", expertid);
        return newRequest(url, params, context).post(responseHandler);
    }

    /**
     * Adds userid to the same paging and expertid keys that getExpertVideos sends, and parses a
     * list of Product.
     */
    public static RequestHandle getExpertProducts(Context context, String url, String page_index, String page_size, String expertid, String userid, ResponseCallback<ApiResponse<List<Product>>> responseHandler) {
        ParamsMap params = new ParamsMap();
        params.put("page_index", page_index);
        params.put("page_size", page_size);
        params.put("expertid", expertid);
        params.put("userid", userid);
        return newRequest(url, params, context).post(responseHandler);
    }

    /**
     * Sends three ids, userid, meetmanagerid and orgid, through get and gets an untyped Object
     * reply.
     */
    public static RequestHandle assignMeetingManager(Context context, String url, String userid, String meetManagerId, String orgId, ResponseCallback<ApiResponse<Object>> responseHandler){
        ParamsMap params = new ParamsMap();
        params.put("userid", userid);
        params.put("meetmanagerid", meetManagerId);
        params.put("orgid", orgId);
        return newRequest(url, params, context).get(responseHandler);
    }

    /**
     * auditstatus is an int put as a number, and noreason goes in exactly as passed, null
     * included.
     */
    public static RequestHandle auditMeeting(Context context, String url, String meetid, int auditstatus, String noreason, ResponseCallback<ApiResponse> responseHandler){
        ParamsMap params = new ParamsMap();
        params.put("meetid", meetid);
        params.put("auditstatus", auditstatus);
        params.put("noreason", noreason);
        return newRequest(url, context, params).post(responseHandler);
    }

    /**
     * 个人专家申请
     */
    public static RequestHandle modifyExpert(Context context, String url,
                                               String expertid, String expertname, String experthead, String cardno,
                                               String mobile, String certificatecode, String certificatepic, String orgid,
                                               String departmentid, String desc, String cardimage, int sex, String sign,
                                               String usernicname, ResponseCallback<ApiResponse> responseCallback) {
        // Posts fourteen values keyed by "expertid", and sex is the only int. The certificate keys
        // are "certificate_code" and "certificate_pic", with underscores, unlike
        // updateOrganization's keys. The usernicname argument goes under "usernickname".
        ParamsMap params = new ParamsMap();
        params.put("expertid", expertid);
        params.put("expert_name", expertname);
        params.put("expert_head", experthead);
        params.put("cardno", cardno);
        params.put("mobile", mobile);
        params.put("certificate_code", certificatecode);
        params.put("certificate_pic", certificatepic);
        params.put("orgid", orgid);
        params.put("departmentid", departmentid);
        params.put("expert_desc", desc);
        params.put("card_image", cardimage);
        params.put("sex", sex);
        params.put("sign", sign);
        params.put("usernickname", usernicname);
        return newRequest(url, params, context).post(responseCallback);
    }

    /**
     * Posts twelve String values, using the same underscored expert keys as modifyExpert.
     */
    public static RequestHandle applyExpert(Context context, String url,
                                                        String userid, String expername, String experthead, String cardno,
                                                        String mobile, String certificatecode, String certificatepic, String orgid,
                                                        String departmentid, String desc, String cardimage, String job,
                                                        ResponseCallback<ApiResponse> responseCallback) {
        ParamsMap params = new ParamsMap();
        // Identifies the expert by "userid", where modifyExpert sends "expertid". This call also
        // sends "job" but not "sex", "sign" or "usernickname".
        params.put("userid", userid);
        params.put("expert_name", expername);
        params.put("expert_head", experthead);
        params.put("cardno", cardno);
        params.put("mobile", mobile);
        params.put("certificate_code", certificatecode);
        params.put("certificate_pic", certificatepic);
        params.put("orgid", orgid);
        params.put("departmentid", departmentid);
        params.put("expert_desc", desc);
        params.put("card_image", cardimage);
        params.put("job", job);
        return newRequest(url, params, context).post(responseCallback);
    }

    /**
     * The arguments mid and uid are sent as "meetid" and "userid", and the reply is parsed as an
     * OfflineInfo.
     */
    public static RequestHandle getOfflineInfo(Context context, String url,
                                               String mid, String uid, ResponseCallback<ApiResponse<OfflineInfo>> responseCallback) {
        ParamsMap params = new ParamsMap();
        params.put("meetid", mid);
        params.put("userid", uid);
        return newRequest(url, params, context).post(responseCallback);
    }

    public static RequestHandle getMyInfo(Context context, String url, String userId, ResponseCallback<ApiResponse<MyInfo>> responseCallback) {

        // Posts userid alone and parses a MyInfo.
        ParamsMap params = new ParamsMap();
        params.put("userid", userId);
        return newRequest(url, params, context).post(responseCallback);
    }

    /**
     * 编辑用户资料
     */
    public static RequestHandle updateUserProfile(Context context, String url, String userid, String userName, String nickname, String distpic, String dist_desc,
                                                   String signature, String email, String commpany, String mobile, int sex, String cardno,
                                                   ResponseCallback<ApiResponse> responseCallback) {

        // The user key is camel case, "userId". distpic goes under "user_pic" and dist_desc under
        // "user_desc", and sex is the only int.
        ParamsMap params = new ParamsMap();
        params.put("userId", userid);
        params.put("user_name", userName);
        params.put("nick_name", nickname);
        params.put("user_pic", distpic);
        params.put("user_desc", dist_desc);
        params.put("signature", signature);
        params.put("email", email);
        params.put("commpany", commpany);
        params.put("mobile", mobile);
        params.put("sex", sex);
        params.put("cardno", cardno);
        return newRequest(url, params, context).post(responseCallback);
    }


    /**
     *
     * 获取辅助码录入的信息详情
     *
     */
    public static RequestHandle getDetailOrderReady(Context context,String url,String detailorderid,String userid, int isready,ResponseCallback<ApiResponse<String>> responseHandler){
        // isready is an int put as a number with the detail order id and the user id. The request
        // goes through get, and the reply is read as a String.
        ParamsMap params = new ParamsMap();
        params.put("detailorderid",detailorderid);
        params.put("userid",userid);
        params.put("isready",isready);
        return newRequest(url,params,context).get(responseHandler);
    }

    /**
     * 对辅助码中录入的信息进行审核
     */
    public static RequestHandle confirmDetailOrder(Context context,String url,String userid, String detailorderid, ResponseCallback<ApiResponse> responseCallback){

        // Uses the same detailorderid and userid keys as getDetailOrderReady, without isready,
        // through get and with no payload.
        ParamsMap params = new ParamsMap();
        params.put("userid",userid);
        params.put("detailorderid",detailorderid);
        return newRequest(url, params, context).get(responseCallback);
    }

    /**
     * Posts the caller's map and parses a list of Subject.
     */
    public static RequestHandle getSubjects(Context context, final String url, ParamsMap params, ResponseCallback<ApiResponse<List<Subject>>> responseCallback){
        return newRequest(url, params, context).post(responseCallback);
    }

    /**
     * mid goes under "meetid". The call is paged and posted, and the reply is one
     * JsonWatchUserList.
     */
    public static RequestHandle getWatchUsers(Context context, String url, String mid, String page_index, String page_size, ResponseCallback<ApiResponse<JsonWatchUserList>> responseCallback){
        ParamsMap params = new ParamsMap();
        params.put("meetid", mid);
        params.put("page_index", page_index);
        params.put("page_size", page_size);
        return newRequest(url, params, context).post(responseCallback);
    }

    /**
     * The meetid argument is sent under "meetingid". The request uses the overload that takes the
     * Context first and goes through get.
     */
    public static RequestHandle getBookInfo(Context context, String url, String userid, String meetid, ResponseCallback<ApiResponse<BookInfo>> responseCallback){
        ParamsMap params = new ParamsMap();
        params.put("userid", userid);
        params.put("meetingid", meetid);
        return newRequest(url, context, params).get(responseCallback);
    }

    /**
     * 线上学习提交数据
     */
    public static RequestHandle submitStudyCheck(final Context context,final String url,final String userName,final int studyPlanId,final String videoNumber,final int checkType,final String checkTime,ResponseCallback<ApiResponse> responseCallback){
        // The eight study calls from submitStudyCheck to getStudyPlayInfo share one pattern:
        // camel-case keys such as userName, studyPlanId and videoNumber, and dispatch through
        // executeTagged with the URL passed a second time as the tag, rather than through get or
        // post. Here studyPlanId and checkType are ints, and checkTime is a String sent as given.
        final ParamsMap params = new ParamsMap();
        params.put("userName",userName);
        params.put("studyPlanId",studyPlanId);
        params.put("videoNumber",videoNumber);
        params.put("checkType",checkType);
        params.put("checkTime",checkTime);
        return newRequest(url, context, params).executeTagged(responseCallback,url);
    }

    /**
     * Sends userName alone and parses a list of StudyPlan.
     */
    public static RequestHandle getStudyPlans(Context context,String url,String userName,ResponseCallback<ApiResponse<List<StudyPlan>>> responseHandler){
        ParamsMap params = new ParamsMap();
        params.put("userName",userName);
        return newRequest(url, context, params).executeTagged(responseHandler,url);
    }

    /**
     * Uses the same single-key map as getStudyPlans and checkStudyNoSign, parsed as a list of
     * StudyVideo.
     */
    public static RequestHandle getStudyVideos(Context context,String url,String userName,ResponseCallback<ApiResponse<List<StudyVideo>>> response){
        ParamsMap params = new ParamsMap();
        params.put("userName",userName);
        return newRequest(url, context, params).executeTagged(response,url);
    }


    /**
     * Adds the plan, as an int under "studyPlanId", and queryType, as a String, to the user name.
     */
    public static RequestHandle getStudyVideosByType(Context context,String url,String userName, int planid,String queryType, ResponseCallback<ApiResponse<List<StudyVideo>>> response){
        ParamsMap params = new ParamsMap();
        params.put("userName", userName);
        params.put("studyPlanId", planid);
        params.put("queryType", queryType);
        // Writes the url and all three values to logcat at error level under the tag
        // videoListByStudy on every call, before dispatch.
        Log.e("videoListByStudy", "url " + url + " userName" + userName + " studyPlanId" + planid + " queryType" + queryType);
        return newRequest(url, context, params).executeTagged(response,url);
    }

    /**
     * Sends only the video number, with no user name.
     */
    public static RequestHandle getStudyComments(Context context,String url,String videoNumber,ResponseCallback<ApiResponse<List<StudyComment>>> response){
        final ParamsMap params = new ParamsMap();
        params.put("videoNumber",videoNumber);
        return newRequest(url, context, params).executeTagged(response,url);
    }

    /**
     * info is a String sent as given alongside the user and video. The reply is untyped.
     */
    public static RequestHandle updateStudyVideoInfo(Context context,String url,String userName,String info,String videoNumber,ResponseCallback<ApiResponse<Object>> response){
        final ParamsMap params = new ParamsMap();
        params.put("userName", userName);
        params.put("info", info);
        params.put("videoNumber", videoNumber);
        return newRequest(url, context, params).executeTagged(response,url);
    }

    /**
     * Uses the same single-key map as getStudyPlans and returns a bare ApiResponse.
     */
    public static RequestHandle checkStudyNoSign(Context context,String url,String userName,ResponseCallback<ApiResponse> response){
        final ParamsMap params = new ParamsMap();
        params.put("userName",userName);
        return newRequest(url, context, params).executeTagged(response,url);

    }

    /**
     * Sends userName, studyPlanId and videoNumber, the same keys submitStudyCheck uses for them,
     * and parses a StudyPlayInfo.
     */
    public static RequestHandle getStudyPlayInfo(Context context, String url, String userName, int studyPlanId, String videoNumber, ResponseCallback<ApiResponse<StudyPlayInfo>> responseResponse){
        final ParamsMap params = new ParamsMap();
        params.put("userName",userName);
        params.put("studyPlanId",studyPlanId);
        params.put("videoNumber",videoNumber);
        return  newRequest(url, context, params).executeTagged(responseResponse,url);
    }

    /**
     * Posts the same four keys as getExpertProducts, paging plus expertid and userid, and parses a
     * list of Literature.
     */
    public static RequestHandle getLiteraturesByExpert(Context context, String url, String page_index, String page_size, String expertid, String userid, ResponseCallback<ApiResponse<List<Literature>>>responseHandler){
        ParamsMap params = new ParamsMap();
        params.put("page_index", page_index);
        params.put("page_size", page_size);
        params.put("expertid",expertid);
        params.put("userid",userid);
        return newRequest(url, params, context).post(responseHandler);
    }

    public static RequestHandle submitMapRequest(Context context, final String url, ParamsMap params, ResponseCallback<ApiResponse> responseCallback) {
        return newRequest(url, params, context).post(responseCallback);
    }

    /**
     * Sends userid only, through get, using the overload that takes the Context first.
     */
    public static RequestHandle getMessageList(Context context, String requestUrl, String userid, ResponseCallback<ApiResponse<JsonMessageList>>responseCallback){
        ParamsMap params = new ParamsMap();
        params.put("userid", userid);
        return newRequest(requestUrl, context, params).get(responseCallback);
    }

    /**
     * Sends the same three keys as getShopCarts, but the reply type is a list of ShoppingCart.
     */
    public static RequestHandle getShoppingCart(Context context, String requestUrl, String userid,String page_index,String page_size, ResponseCallback<ApiResponse<List<ShoppingCart>>>responseCallback){
        ParamsMap params = new ParamsMap();
        params.put("userid", userid);
        params.put("page_index", page_index);
        params.put("page_size", page_size);
        return newRequest(requestUrl, params, context).post(responseCallback);
    }

    /**
     * Sends five values through get. signstyle is the only int, and orderdetailids is one String,
     * so several ids must already be combined by the caller.
     */
    public static RequestHandle signIn(Context context, String requestUrl, String userid,String signinsetid,String orderdetailids,String signuserid,int signstyle, ResponseCallback<ApiResponse<Object>> responseCallback){
        ParamsMap params = new ParamsMap();
        params.put("userid", userid);
        params.put("signinsetid", signinsetid);
        params.put("orderdetailids",orderdetailids);
        params.put("signuserid",signuserid);
        params.put("signstyle",signstyle);
        return newRequest(requestUrl, params, context).get(responseCallback);
    }

    /**
     * Sends only paging, through get, and parses a list of VerifyMeetingList.
     */
    public static RequestHandle getVerifyMeetings(Context context, String url, String page_index, String page_size, ResponseCallback<ApiResponse<List<VerifyMeetingList>>> responseHandler) {
        ParamsMap params = new ParamsMap();
        params.put("page_index", page_index);
        params.put("page_size", page_size);
        return newRequest(url, params, context).get(responseHandler);
    }

}
