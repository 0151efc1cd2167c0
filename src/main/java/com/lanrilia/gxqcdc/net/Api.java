/*
 * Maps each server operation to a relative URL under wechat/ and hands it to NetUtils, which runs
 * the request and reports the result through the caller's callback. Most operations go out as GET,
 * with their arguments in the path or query string. Login, phone binding, ID and licence
 * submission, Alipay signing and booking go out as POST with a JSONObject body. Every method also
 * passes NetUtils a status text or null, the callback and the Class argument. Each method returns
 * nothing, so results reach the caller only through the callback.
 */
package com.lanrilia.gxqcdc.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanrilia.gxqcdc.entity.ReqBookEntity;
import com.lanrilia.gxqcdc.entity.ReqSignAlipayOrderEntity;
import com.lanrilia.gxqcdc.entity.ServiceResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields; each method builds its request from its own arguments, so calls share no state on
 * this side.
 */
public class Api {

    /**
     * 获取接口配置
     */
    public static void getServiceConfig(Context context, NetUtils.NetCallBack<ServiceResult> callback,
            Class<?> clss) {
        String url = "wechat/getServiceConfig";
        // Passes null where other calls pass a status text such as "正在登录"; the plain reads below,
        // like getOpenId and getUserInfo, do the same.
        NetUtils.get(context, url, null, callback, clss);
    }

    /**
     * 获取地区宣传语
     */
    public static void getRegionPromotion(Context context, NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        String url = "wechat/getRegionPromotion";
        NetUtils.get(context, url, null, callback, clss);
    }

    /**
     * 发送短信验证码
     */
    public static void sendIdentifyCode(Context context, String phonenumber,
            NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        // The number is concatenated into the path as given, so "123" yields
        // wechat/sendIdentifyCode/123; no formatting or check happens here.
        String url = "wechat/sendIdentifyCode/" + phonenumber;
        NetUtils.get(context, url, "正在发送短信验证码", callback, clss);
    }

    /**
     * 发送语音验证码
     */
    public static void sendVoiceIdentifyCode(Context context, String phonenumber,
            NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        // Same shape as sendIdentifyCode; only the path segment and the status text differ.
        String url = "wechat/sendVoiceIdentifyCode/" + phonenumber;
        NetUtils.get(context, url, "正在发送语音验证码", callback, clss);
    }

    /**
     * 获取OpenID
     */
    public static void getOpenId(Context context, String code, NetUtils.NetCallBack<ServiceResult> callback,
            Class<?> clss) {
        // The code value becomes the last path segment unchanged.
        String url = "wechat/getOpenId/" + code;
        NetUtils.get(context, url, null, callback, clss);
    }

    /**
     * 用户登录
     */
    public static void login(Context context, String mobile, String indentifyCode,
            NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        String url = "wechat/login";
        // The map keys become the JSON field names verbatim, so "mobile"="123" and
        // "indentifyCode"="456" give the body {"mobile":"123","indentifyCode":"456"}.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("mobile", mobile);
        maps.put("indentifyCode", indentifyCode);
        // JSONObject(Map) declares no checked exception, so no try block is needed here, unlike
        // the Gson-built bodies further down.
        NetUtils.post(context, url, new JSONObject(maps), "正在登录", callback, clss);
    }

    /**
     * 注销退出
     */
    public static void logout(Context context, NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        String url = "wechat/logout";
        NetUtils.get(context, url, "正在退出", callback, clss);
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo(Context context, NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        String url = "wechat/getUserInfo";
        NetUtils.get(context, url, null, callback, clss);
    }

    /**
     * 绑定手机
     */
    public static void bindMobile(Context context, String mobile, String indentifyCode,
            NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        String url = "wechat/bindMobile";
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("mobile", mobile);
        maps.put("indentifyCode", indentifyCode);
        // Same body as login but a different path, and null instead of a status text.
        NetUtils.post(context, url, new JSONObject(maps), null, callback, clss);
    }

    /**
     * 提交身份证信息
     */
    public static void idcardAudit(Context context, String realame, String idCardNo,
            NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        String url = "wechat/idcardAudit";
        Map<String, String> maps = new HashMap<String, String>();
        // The key "realame" is sent exactly as written; renaming it changes the field name in the
        // request body.
        maps.put("realame", realame);
        maps.put("idCardNo", idCardNo);
        NetUtils.post(context, url, new JSONObject(maps), "正在提交", callback, clss);
    }

    /**
     * 提交驾驶证信息
     */
    public static void dirverLicense(Context context, String dirverLicenseByHand, String dirverLicenseFrontSheet,
            String dirverLicenseSecondSheet, NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        String url = "wechat/dirverLicense";
        Map<String, String> maps = new HashMap<String, String>();
        // The three values are copied into the body under these three key names, with no check on
        // their content.
        maps.put("dirverLicenseByHand", dirverLicenseByHand);
        maps.put("dirverLicenseFrontSheet", dirverLicenseFrontSheet);
        maps.put("dirverLicenseSecondSheet", dirverLicenseSecondSheet);
        NetUtils.post(context, url, new JSONObject(maps), "正在提交", callback, clss);
    }

    /**
     * 生成支付宝订单号
     */
    public static void generateOrderNo(Context context, NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        String url = "wechat/generateOrderNo";
        // Takes no arguments; the order number comes back only inside the callback's result.
        NetUtils.get(context, url, "正在生成支付宝订单号", callback, clss);
    }

    /**
     * 获取支付宝信息
     */
    public static void getPayAccount(Context context, NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        String url = "wechat/getPayAccount";
        NetUtils.get(context, url, "正在获取支付宝信息", callback, clss);
    }

    /**
     * 支付宝签名
     */
    public static void signAlipayOrder(Context context, ReqSignAlipayOrderEntity reqSignAlipayOrderEntity,
            NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        String url = "wechat/signAlipayOrder";
        // Gson turns the entity's fields into a JSON string, which is parsed again because
        // NetUtils.post takes a JSONObject.
        Gson gson = new Gson();
        String jsonString = gson.toJson(reqSignAlipayOrderEntity);
        try {
            // new JSONObject(String) declares JSONException, which is why this call sits in a try
            // block.
            NetUtils.post(context, url, new JSONObject(jsonString), "正在签名", callback, clss);
        } catch (JSONException e) {
            // On a parse failure only the stack trace is printed; post is never reached, so no
            // request goes out and the callback is not invoked.
            e.printStackTrace();
        }
    }

    /**
     * 我的交易明细信息 position: 0 全部 1 CHARGE 2 BAOZHENGJIN 3 YAJIN 4 BOOK 5 BALANCE_PAY
     * 6 BALANCE_ADJUST 7 REFUND_BAOZHENGJIN 8 REFUND_YAJIN 9 REFUND_BOOK
     */
    public static void getTradeJournal(Context context, int position, int pageSize, int pageIndex,
            NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        // Positions 0 through 9 each pick one query. Position 0 sends no tradeType filter; the
        // rest add the tradeType named in the Javadoc for that position.
        String url = null;
        if (position == 0) {
            url = "wechat/getTradeJournal?pageSize=" + pageSize + "&pageIndex=" + pageIndex;
        } else if (position == 1) {
            url = "wechat/getTradeJournal?tradeType=CHARGE&pageSize=" + pageSize
                    + "&pageIndex=" + pageIndex;
        } else if (position == 2) {
            url = "wechat/getTradeJournal?tradeType=BAOZHENGJIN&pageSize=" + pageSize
                    + "&pageIndex=" + pageIndex;
        } else if (position == 3) {
            // Example: position 3, pageSize 20, pageIndex 1 builds
            // wechat/getTradeJournal?tradeType=YAJIN&pageSize=20&pageIndex=1.
            url = "wechat/getTradeJournal?tradeType=YAJIN&pageSize=" + pageSize + "&pageIndex="
                    + pageIndex;
        } else if (position == 4) {
            url = "wechat/getTradeJournal?tradeType=BOOK&pageSize=" + pageSize + "&pageIndex="
                    + pageIndex;
        } else if (position == 5) {
            url = "wechat/getTradeJournal?tradeType=BALANCE_PAY&pageSize=" + pageSize
                    + "&pageIndex=" + pageIndex;
        } else if (position == 6) {
            url = "wechat/getTradeJournal?tradeType=BALANCE_ADJUST&pageSize=" + pageSize
                    + "&pageIndex=" + pageIndex;
        } else if (position == 7) {
            url = "wechat/getTradeJournal?tradeType=REFUND_BAOZHENGJIN&pageSize=" + pageSize
                    + "&pageIndex=" + pageIndex;
        } else if (position == 8) {
            url = "wechat/getTradeJournal?tradeType=REFUND_YAJIN&pageSize=" + pageSize
                    + "&pageIndex=" + pageIndex;
        } else if (position == 9) {
            url = "wechat/getTradeJournal?tradeType=REFUND_BOOK&pageSize=" + pageSize
                    + "&pageIndex=" + pageIndex;
        }
        // All branches share this one GET and the same status text; only the query string differs.
        NetUtils.get(context, url, "正在获取交易列表", callback, clss);
    }

    /**
     * 获取交易明细
     */
    public static void getTradeJournalDetail(Context context, String id, NetUtils.NetCallBack<ServiceResult> callback,
            Class<?> clss) {
        // The id string becomes the last path segment unchanged.
        String url = "wechat/getTradeJournalDetail/" + id;
        NetUtils.get(context, url, null, callback, clss);
    }

    /**
     * 请求退还押金
     */
    public static void takeBackDepodit(Context context, NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        String url = "wechat/takeBackDepodit";
        // A GET with no parameters; the request itself carries no amount or account.
        NetUtils.get(context, url, "请求退还押金", callback, clss);
    }

    /**
     * 获取押金退还申请结果
     */
    public static void getDepoditTakeBack(Context context, NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        String url = "wechat/getDepoditTakeBack";
        NetUtils.get(context, url, null, callback, clss);
    }

    /**
     * 预约
     */
    public static void book(Context context, ReqBookEntity reqBookEntity, NetUtils.NetCallBack<ServiceResult> callback,
            Class<?> clss) {
        String url = "wechat/book";
        // Built the same way as the Alipay signing body: Gson to string, then parsed into a
        // JSONObject.
        Gson gson = new Gson();
        String jsonString = gson.toJson(reqBookEntity);
        try {
            NetUtils.post(context, url, new JSONObject(jsonString), "正在预约", callback, clss);
        } catch (JSONException e) {
            // As in signAlipayOrder, a parse failure only prints the trace and sends nothing.
            e.printStackTrace();
        }
    }

    /**
     * 我的预约 status为空时不传，查询全部
     */
    public static void getBookOrders(Context context, String status, int pageSize, int pageIndex,
            NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        String url;
        // TextUtils.isEmpty is true for both null and "", so either one omits the status
        // parameter.
        if (TextUtils.isEmpty(status)) {
            url = "wechat/getBookOrders?pageSize=" + pageSize + "&pageIndex=" + pageIndex;
        } else {
            // Example: status "X", pageSize 10, pageIndex 2 builds
            // wechat/getBookOrders?status=X&pageSize=10&pageIndex=2; status is appended without
            // encoding.
            url = "wechat/getBookOrders?status=" + status + "&pageSize=" + pageSize
                    + "&pageIndex=" + pageIndex;
        }
        NetUtils.get(context, url, "正在获取数据", callback, clss);
    }

    /**
     * 我的预约详情 id：我的预约ID
     */
    public static void getBookOrderDetail(Context context, String id, NetUtils.NetCallBack<ServiceResult> callback,
            Class<?> clss) {
        String url = "wechat/getBookOrderDetail/" + id;
        NetUtils.get(context, url, null, callback, clss);
    }

    /**
     * 取消预约 id 预约编号
     */
    public static void cancelBookOrder(Context context, int id, NetUtils.NetCallBack<ServiceResult> callback,
            Class<?> clss) {
        // The int id is written in decimal, so 42 gives wechat/cancelBookOrder/42.
        String url = "wechat/cancelBookOrder/" + id;
        NetUtils.get(context, url, "正在取消预约", callback, clss);
    }

    /**
     * 查询未完成的订单
     */
    public static void getUnfishedOrder(Context context, NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        // This path keeps a trailing slash, unlike the other paths in this class.
        String url = "wechat/getUnfishedOrder/";
        NetUtils.get(context, url, null, callback, clss);
    }

    /**
     * 搜索附近单车 根据坐标确定一个区域，查询出指定数量的单车
     */
    public static void searchBike(Context context, double minLongitude, double maxLongitude, double minLatitude,
            double maxLatitude, int pageSize, int pageIndex, NetUtils.NetCallBack<ServiceResult> callback,
            Class<?> clss) {
        // The two ranges give the box's edges on each axis. Doubles are turned into text with
        // Java's default conversion, so 113.5 appears as 113.5, and very small values appear in E
        // notation such as 1.0E-4.
        String url =
                "wechat/searchBike?minLongitude=" + minLongitude + "&maxLongitude="
                        + maxLongitude + "&minLatitude=" + minLatitude + "&maxLatitude=" + maxLatitude
                        + "&pageSize=" + pageSize + "&pageIndex=" + pageIndex;
        NetUtils.get(context, url, null, callback, clss);
    }

    /**
     * 单车详情
     */
    public static void getBikeDetail(Context context, String bikeNo, NetUtils.NetCallBack<ServiceResult> callback,
            Class<?> clss) {
        // The bike number becomes the last path segment unchanged.
        String url = "wechat/getBikeDetail/" + bikeNo;
        NetUtils.get(context, url, null, callback, clss);
    }

    /**
     * 开始使用单车 lockNo 锁编号
     */
    public static void startUseBike(Context context, String lockNo, NetUtils.NetCallBack<ServiceResult> callback,
            Class<?> clss) {
        // Only this call in the bike sequence names a lock. suspendBike, resumeBike and finishBike
        // take no bike or lock argument.
        String url = "wechat/startUseBike/" + lockNo;
        NetUtils.get(context, url, "正在扫码开锁", callback, clss);
    }

    /**
     * 获取正在使用的单车
     */
    public static void getInUseBike(Context context, NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        // A plain read with no parameters and null status text.
        String url = "wechat/getInUseBike";
        NetUtils.get(context, url, null, callback, clss);
    }

    /**
     * 暂停使用
     */
    public static void suspendBike(Context context, NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        String url = "wechat/suspendBike";
        // Each of the three bike lifecycle calls is a parameterless GET that differs only in path
        // and status text.
        NetUtils.get(context, url, "正在暂停使用的单车", callback, clss);
    }

    /**
     * 继续使用
     */
    public static void resumeBike(Context context, NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        String url = "wechat/resumeBike";
        NetUtils.get(context, url, "正在继续使用单车", callback, clss);
    }

    /**
     * 结束使用
     */
    public static void finishBike(Context context, NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        String url = "wechat/finishBike";
        NetUtils.get(context, url, "正在结束使用单车", callback, clss);
    }

    /**
     * 搜索附近汽车 根据坐标确定一个区域，查询出指定数量的汽车
     */
    public static void searchCar(Context context, double minLongitude, double maxLongitude, double minLatitude,
            double maxLatitude, int pageSize, int pageIndex, NetUtils.NetCallBack<ServiceResult> callback,
            Class<?> clss) {
        // Identical in construction to searchBike, including number formatting and parameter
        // order; only the path differs.
        String url =
                "wechat/searchCar?minLongitude=" + minLongitude + "&maxLongitude="
                        + maxLongitude + "&minLatitude=" + minLatitude + "&maxLatitude=" + maxLatitude + "&pageSize="
                        + pageSize + "&pageIndex=" + pageIndex;
        NetUtils.get(context, url, null, callback, clss);
    }

    /**
     * 汽车详情 根据汽车编号返回汽车详情
     */
    public static void getCarDetail(Context context, String carNo, NetUtils.NetCallBack<ServiceResult> callback,
            Class<?> clss) {
        String url = "wechat/getCarDetail/" + carNo;
        // Unlike getBikeDetail, this passes a status text rather than null.
        NetUtils.get(context, url, "正在获取汽车详情", callback, clss);
    }

    /**
     * 开始用车
     */
    public static void startUseCar(Context context, String lockNo, NetUtils.NetCallBack<ServiceResult> callback,
            Class<?> clss) {
        // The lock number is put into the path as in startUseBike; the car calls that follow take
        // no identifier either.
        String url = "wechat/startUseCar/" + lockNo;
        NetUtils.get(context, url, "正在扫码开锁", callback, clss);
    }

    /**
     * 获取正在使用的汽车
     */
    public static void getInUseCar(Context context, NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        String url = "wechat/getInUseCar";
        NetUtils.get(context, url, null, callback, clss);
    }

    /**
     * 暂停使用
     */
    public static void suspendCar(Context context, NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        String url = "wechat/suspendCar";
        // The car suspend, resume and finish calls mirror the bike ones, with car paths and texts.
        NetUtils.get(context, url, "正在暂停使用汽车", callback, clss);
    }

    /**
     * 继续使用
     */
    public static void resumeCar(Context context, NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        String url = "wechat/resumeCar";
        NetUtils.get(context, url, "正在继续使用汽车", callback, clss);
    }

    /**
     * 结束使用
     */
    public static void finishCar(Context context, NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        String url = "wechat/finishCar";
        NetUtils.get(context, url, "正在结束使用汽车", callback, clss);
    }

    /**
     * 获取开通的城市
     */
    public static void getOpenedCity(Context context, NetUtils.NetCallBack<ServiceResult> callback, Class<?> clss) {
        String url = "wechat/getOpenedCity";
        // A parameterless GET that passes a status text, unlike the other plain reads.
        NetUtils.get(context, url, "正在获取开通的城市", callback, clss);
    }
}
