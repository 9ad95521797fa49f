/*
 * Shared names for Intent extras, as public static fields that are not final, so any code can
 * reassign them. Most are String keys. A few are int codes: firstType and secondType for order
 * kinds, and firstMode and secondMode. Sender and receiver must use the same field. Extras lookup
 * is case-sensitive, and some fields share a value, so two different fields can read the same
 * extra.
 */
package com.example.onlinestudy.base;

/** 所有传递的intent放到这里，然后区分开来*/
public class IntentKeys {

    public static String videoUrl = "videoUrl";
    /** 这里只存放视频中的id*/
    public static String videoId = "videoId";
    /** 闹钟时间*/
    public static String alertTime = "alertTime";
    /** 标题*/
    public static String title = "title";
    /**
     * Same value as codeKey, so both fields address one extra.
     */
    public static String code = "code";
    public static String userInfo = "userInfo";
    public static String price = "price";
    public static String productDetail = "ProductDetail";
    public static String codeDetail = "codeDetail";
    /** 获取天数达到mindday，maxday之间*/
    public static String minDay = "minDay";
    public static String maxDay = "maxDay";
    public static String hid = "hid";
    public static String ID = "ID";
    public static String transType = "transType";
    /**
     * The stored key is openID with capitals, not the field name.
     */
    public static String openId = "openID";
    /** 1为 产品 2为服务*/
    public static String orderType = "order_type";
    /**
     * Values for the orderType extra: 1 for product and 2 for service, as the orderType comment
     * states.
     */
    public static int firstType = 1;
    public static int secondType = 2;
    public static String orderId = "orderId";
    public static String orderNo = "orderNo";
    public static String type = "type";
    public static String userName = "userName";
    public static String packageId = "packageID";
    public static String thirdName = "thirdName";
    public static String reviewCode = "reviewCode";
    public static String userNo = "userno";
    public static String avatarUrl = "avatarUrl";
    /**
     * The key string is spelled thirdTpye, so a retyped literal with a different spelling will not
     * find the extra.
     */
    public static String thirdType = "thirdTpye";
    public static String thirdHead = "thirdHead";
    public static String thirdUnionId = "thirdUnionId";
    public static String isSystemMsg = "isSystemMsg";
    public static String userId = "userId";
    public static String meetId = "meetID";
    public static String mobile = "mobile";
    public static String phone = "phone";
    public static String signSetId = "signSetId";
    public static String textType = "textType";
    public static String singleChoice = "singleChoice";
    public static String videoNumber = "videoNumber";
    public static String parameterName = "parameterName";
    public static String parameterTitle = "parameterTitle";
    public static String meetType = "meetType";
    public static String webViewUrl = "webView_url";
    public static String fileUrl = "fileUrl";
    public static String imagePosition = "image_position";
    public static String orgId = "orgId";//机构id
    public static String updateUrl = "updateUrl";
    /**
     * Ints 1 and 2 with no key of their own; they are passed as values under some other key.
     */
    public static int firstMode = 1;
    public static int secondMode = 2;
    public static String parameterContent = "parameterContent";
    public static String isModify = "isModify";
    /**通过扫描类型判断*/
    public static String scanType = "scanType";
    /**
     * Same value as scanType, so writing under either field overwrites the other.
     */
    public static String scanTypeAlt = "scanType";
    public static String memberInfoType = "memberInfoType";
    /**二维码图片地址*/
    public static String qrCodeUrl = "qrCodeUrl";
    public static String isCrop = "isCrop";
    /**计划表表头id*/
    public static String studyPlanId = "studyPlanId";
    public static String reviewActivity = "ReviewActivity";
    public static String codeKey = "code";
    public static String codeOrDetail = "codeOrDetail";
    /**
     * orderID differs in case from orderId, so the two fields name two separate extras.
     */
    public static String orderIdCaps = "orderID";
    public static String isFree = "isFree";
    public static String isNeedPurchase = "isNeedPurchase";
    public static String updateTime = "updateTime";
    public static String studyVideo = "studyVideo";
    public static String productOrService = "productOrService";
    /**缴费项目使用*/
    public static String feeProjectId = "feeProjectId";
    public static String payOrderNo = "payOrderNo";
    public static String roomType = "roomType";
    public static String orderDetailId = "orderDetailId";
    /**区分是否来自网页*/
    public static String fromWap = "fromWap";
}
