/*
 * Holds the string constants the client uses to talk to its server API: a platform name, the
 * parameter keys that ParamsMap fills in for every request, and the relative path of each
 * endpoint. The nested classes only group constants, and nothing here is created or computed.
 * Every field is a static final String set from a literal, which makes it a compile-time constant
 * that javac copies into each class that reads it. Changing a value therefore also means
 * recompiling those classes.
 */
package com.example.onlinestudy.base.api;

/**
 * Description :Api列表
 */

public class ApiConstants {

    /**
     * Grouped as a nested class so callers write ApiConstants.PlatformConstants.platform; the
     * constant is read without any instance of either class.
     */
    public final class PlatformConstants {
        /**
         * ParamsMap sends this value under the os key in every parameter map it builds.
         */
        public static final String platform = "android";
    }

    /**
     * 接口参数统一的 KEY
     */
    public final class ParamKeys {
        /**
         * These are case-sensitive map keys, and the ParamsMap constructor pairs each one with a
         * value. A key whose value turns out empty or null is left out there.
         */
        public static final String osKey = "os";
        public static final String modelKey = "model";
        public static final String appVersionKey = "appversion";
        public static final String systemVersionKey = "systemVersion";
        public static final String systemVersionCodeKey = "systemVersionCode";
        /**
         * Unlike the other keys, this one starts with a capital letter. The value stored under it
         * comes from the user-info preferences entry named token.
         */
        public static final String tokenKey = "Token";
        /**
         * ParamsMap puts the device UUID from SystemUtil under this key.
         */
        public static final String channelKey = "channel";
    }

    /**
     * Relative endpoint paths that start with a slash and hold no host, so a base URL has to be
     * prepended before use. Most sit under /api/ with PascalCase names, while the study and
     * discussion endpoints use lowercase names under /web/.
     */
    public final class ApiPaths {
        /**
         * Each path is a plain literal with no query string or placeholder, so request parameters
         * are not part of these values.
         */
        public static final String createBuyCar = "/api/CreateBuyCar";
        public static final String commentPost = "/api/CommentPost";
        public static final String myBuycar = "/api/MyBuycar";
        public static final String getLiteratList = "/api/GetLiteratList";
        public static final String getBuycar = "/api/GetBuycar";
        public static final String wxUnifiedOrder = "/api/WxUnifiedOrder";
        public static final String myNewsList = "/api/MyNewsList";
        public static final String unionUnifiedOrder = "/api/UnionUnifiedOrder";
        public static final String getOrderList = "/api/GetOrderList";
        public static final String getLaunchPage = "/api/GetLaunchPage";
        public static final String getMeetPlay = "/api/GetMeetPlay";
        public static final String getVideoList = "/api/GetVideoList";
        public static final String getRoomScheduleList = "/api/GetRoomScheduleList";
        /**
         * First of the /web/study/ group, whose prefix and naming style differ from the /api/
         * paths. Keep both forms exactly as written.
         */
        public static final String isStudyNoSign = "/web/study/isStudyNoSign";
        public static final String getMeetTypeList = "/api/GetMeetTypeList";
        public static final String queryStudyList = "/web/study/queryStudyList";
        public static final String getOnlineCommentList = "/api/GetOnlineCommentList";
        public static final String videoListByStudy = "/web/study/videoListByStudy";
        public static final String addComment = "/api/AddComment";
        public static final String videoListSignHistory = "/web/study/videoListSignHistory";
        public static final String getPurchaseMeeting = "/api/GetPurchaseMeeting";
        public static final String videoPlayInfo = "/web/study/videoPlayInfo";
        public static final String offlineApply = "/api/OfflineApply";
        /**
         * The discussion endpoints use their own /web/studyVideoDiscuss/ prefix rather than
         * /web/study/.
         */
        public static final String discussList = "/web/studyVideoDiscuss/discussList";
        public static final String createOrder = "/api/CreateOrder";
        public static final String doSign = "/web/study/doSign";
        public static final String getOfflineApplyMeeting = "/api/GetOfflineApplyMeeting";
        public static final String insertDiscuss = "/web/studyVideoDiscuss/insertDiscuss";
        public static final String addFollow = "/api/AddFollow";
        public static final String getWarnList = "/api/GetWarnList";
        public static final String cancelFollow = "/api/CancelFollow";
        public static final String getMyNewsList = "/api/GetMyNewsList";
        public static final String getOrganizationLevelList = "/api/GetOrganizationLevelList";
        public static final String orderList = "/api/OrderList";
        public static final String getDepartmentList = "/api/GetDepartmentList";
        public static final String orderDetail = "/api/OrderDetail";
        public static final String imageUpload = "/api/ImageUpload";
        public static final String bookBefore = "/api/BookBefore";
        public static final String getExpertCourseList = "/api/GetExpertCourseList";
        /**
         * This is a separate path from bookBefore, because the trailing 2 is part of the literal.
         * booking2 pairs with booking in the same way.
         */
        public static final String bookBefore2 = "/api/BookBefore2";
        public static final String getExpertLiteratureList = "/api/GetExpertLiteratureList";
        public static final String booking = "/api/Booking";
        public static final String modifyOrganization = "/api/ModifyOrganization";
        public static final String booking2 = "/api/Booking2";
        public static final String getOrgNameIdList = "/api/GetOrgNameIdList";
        public static final String autMeet = "/api/AutMeet";
        public static final String applyOrganization = "/api/ApplyOrganization";
        public static final String shareOrderWriteBack = "/api/ShareOrderWriteBack";
        public static final String applyExpert = "/api/ApplyExpert";
        public static final String meetingListByOrgId = "/api/MeetingListByOrgId";
        public static final String operateBuyCar = "/api/OperateBuyCar";
        public static final String feeProjectByMeetingId = "/api/FeeProjectByMeetingId";
        public static final String createOrderByBuycar = "/api/CreateOrderByBuycar";
        public static final String importBefore = "/api/ImportBefore";
        public static final String getBanner = "/api/GetBanner";
        public static final String getOrgProductList = "/api/GetOrgProductList";
        public static final String importOrder = "/api/ImportOrder";
        public static final String getVersionNo = "/api/GetVersionNo";
        public static final String deleteOrder = "/api/DeleteOrder";
        public static final String meetingManagerList = "/api/MeetingManagerList";
        public static final String getHomeList = "/api/GetHomeList";
        public static final String clapPost = "/api/ClapPost";
        public static final String searchOrgUser = "/api/SearchOrgUser";
        public static final String register = "/api/Register";
        public static final String createPost = "/api/CreatePost";
        public static final String addMeetManager = "/api/AddMeetManager";
        public static final String login = "/api/Login";
        public static final String getTagList = "/api/GetTagList";
        public static final String modifiedMeetManagerType = "/api/ModifiedMeetManagerType";
        public static final String smsIdentifyingCodeByGet = "/api/SmsIdentifyingCodeByGet";
        public static final String orderConfirm = "/api/OrderConfirm";
        public static final String signInBefore = "/api/SignInBefore";
        /**
         * The literal is spelled differently from the field name. The string value is the path, so
         * search by the literal, not the field name, when matching it elsewhere.
         */
        public static final String getMobile = "/api/GetMoblie";
        public static final String addViewHistory = "/api/AddViewHistory";
        public static final String signIn = "/api/SignIn";
        public static final String resetPassword = "/api/ResetPassword";
        public static final String checkAccout = "/api/CheckAccout";
        public static final String getAutMeetList = "/api/GetAutMeetList";
        public static final String getOrganizationList = "/api/GetOrganizationList";
        public static final String singleDistributeAccount = "/api/SingleDistributeAccount";
        public static final String deleteMeetManager = "/api/DeleteMeetManager";
        public static final String getExpertList = "/api/GetExpertList";
        public static final String grantList = "/api/GrantList";
        public static final String getMeetHotels = "/api/GetMeetHotels";
        public static final String getProductList = "/api/GetProductList";
        public static final String getExpertTradeList = "/api/GetExpertTradeList";
        public static final String getMeetHotelDetail = "/api/GetMeetHotelDetail";
        public static final String modifyPassword = "/api/ModifyPassword";
        public static final String getOrgTradeList = "/api/GetOrgTradeList";
        public static final String reservation = "/api/Reservation";
        public static final String retrievePassword = "/api/RetrievePassword";
        public static final String getParticipantList = "/api/GetParticipantList";
        public static final String myInfo = "/api/MyInfo";
        public static final String sign = "/api/Sign";
        public static final String myFollowList = "/api/MyFollowList";
        public static final String cancelSign = "/api/CancelSign";
        public static final String getAreaList = "/api/GetAreaList";
        public static final String createInvoice = "/api/CreateInvoice";
        public static final String getOrganizationById = "/api/GetOrganizationById";
        public static final String getNewestInvoice = "/api/GetNewestInvoice";
        public static final String getExpertById = "/api/GetExpertById";
        public static final String paymentNew = "/api/PaymentNew";
        /**
         * Holds the same string as getExpertCourseList, so both fields name one path and equals()
         * between them is true.
         */
        public static final String getExpertCourseListAlt = "/api/GetExpertCourseList";
        public static final String isPaySuccessNew = "/api/IsPaySuccessNew";
        /**
         * As with getMobile, the literal's spelling differs from the field name, and only the
         * literal is the path.
         */
        public static final String getExpertVideoList = "/api/GeExpertVedioList";
        public static final String thirdRegistriterBind = "/api/ThirdRegistriterBind";
        public static final String myViewHistory = "/api/MyViewHistory";
        public static final String thirdLogin = "/api/ThirdLogin";
        public static final String modifyUser = "/api/ModifyUser";
        public static final String getHotKeywordList = "/api/GetHotKeywordList";
        public static final String modifyExpert = "/api/ModifyExpert";
        public static final String getMeetingViewUserList = "/api/GetMeetingViewUserList";
        /**
         * Same value as getExpertLiteratureList, so both fields refer to one path.
         */
        public static final String getExpertLiteratureListAlt = "/api/GetExpertLiteratureList";
        public static final String getMeetingExpertList = "/api/GetMeetingExpertList";
        public static final String friendCircleList = "/api/FriendCircleList";
        /**
         * Being final, none of these fields can be reassigned at run time. A new endpoint needs
         * another constant in this group.
         */
        public static final String postCommentsList = "/api/PostCommentsList";
    }
}
