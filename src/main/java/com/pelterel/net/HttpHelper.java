/*
 * Wraps each server call as a static method that turns its arguments into a map of form
 * parameters. It hands that map, with a path from HttpCode and two request headers, to
 * Internet.post, passing on the success and error callbacks. Every call except submitForceNotary
 * and downloadfile goes through post, which pairs up alternating names and values. Every
 * Internet.post call takes its headers from headers(), which reads the saved token from ACache
 * each time, so a newly stored token is used from the next request on. Numeric arguments become
 * decimal strings through String.valueOf.
 */
package com.pelterel.net;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pelterel.bean.user.ForceNotarySubmitEntity;
import com.pelterel.util.ACache;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口调用：每个方法把 HttpCode 的路径（回调 tag 即该路径）和参数交给 Internet，
 * 带上 XX-Token 与 XX-Device-Type 请求头
 */
public class HttpHelper {

    /**
     * Builds a fresh header map on each call. A null token is sent as an empty XX-Token rather
     * than left out, so requests made before a token is saved still carry both headers.
     */
    private static Map<String, String> headers() {
        Map<String, String> hds = new HashMap<>();
        String token = ACache.get(Utils.getApp()).getAsString("token");
        hds.put("XX-Token", token == null ? "" : token);
        hds.put("XX-Device-Type", "android");
        return hds;
    }

    /**
     * @param kv 参数名与参数值交替排列
     */
    private static void post(String path, NetWorkDataProcessingCallBack success, NetWorkError error, String... kv) {
        // A HashMap keeps one value per name, so if a name appears twice the later value wins.
        // Null values are stored as given and passed on to Internet.post.
        Map<String, String> params = new HashMap<>();
        // Steps by two and reads only complete pairs, so an odd trailing name is dropped. For kv
        // of length 5, pairs 0-1 and 2-3 are read and index 4 is ignored. An empty kv gives an
        // empty map.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        // Each request gets its own parameter and header maps, so concurrent calls share no
        // mutable state in this class.
        Internet.post(path, params, headers(), success, error);
    }

    ///////////////////////////////// 账号 ////////////////////////////////////////////

    public static void api_user_login(String mobile, String pwd, NetWorkDataProcessingCallBack success, NetWorkError error) {
        // The parameter names passed to post are the server's field names, so they must stay
        // exactly as written even where they differ from the Java argument names.
        post(HttpCode.LOGIN, success, error, "mobile", mobile, "pwd", pwd);
    }

    public static void api_user_get_code_for_login(String mobile, NetWorkDataProcessingCallBack success, NetWorkError error) {
        // The code requests for login, registration, reset and phone number all send just mobile.
        // Only the HttpCode path differs, so calling the wrong method asks for a code meant for
        // another purpose.
        post(HttpCode.USER_GET_CODE_FOR_LOGIN, success, error, "mobile", mobile);
    }

    public static void api_user_login_by_code(String mobile, String code, NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.LOGIN_BY_CODE, success, error, "mobile", mobile, "code", code);
    }

    public static void api_user_getCode(String mobile, NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.USER_GET_CODE, success, error, "mobile", mobile);
    }

    public static void api_user_register(String mobile, String code, String pwd, String pwd2, NetWorkDataProcessingCallBack success, NetWorkError error) {
        // pwd and pwd2 are both sent as given; this method does not check that they match.
        post(HttpCode.USER_REGISTER, success, error, "mobile", mobile, "code", code, "pwd", pwd, "pwd2", pwd2);
    }

    public static void api_user_get_code_for_reset(String mobile, NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.USER_GET_CODE_FOR_RESET, success, error, "mobile", mobile);
    }

    public static void api_user_password_reset(String mobile, String code, String pwd, String pwd2, NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.USER_PASSWORD_RESET, success, error, "mobile", mobile, "code", code, "pwd", pwd, "pwd2", pwd2);
    }

    public static void api_user_logout(NetWorkDataProcessingCallBack success, NetWorkError error) {
        // Calls with no parameters still send the XX-Token and XX-Device-Type headers built by
        // headers().
        post(HttpCode.USER_LOGOUT, success, error);
    }

    public static void api_user_get_contact(NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.USER_GET_CONTACT, success, error);
    }

    public static void api_user_get_moblie_code(String mobile, NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.USER_GET_MOBILE_CODE, success, error, "mobile", mobile);
    }

    public static void api_user_get_old_mobile_code(String mobile, String code, NetWorkDataProcessingCallBack success, NetWorkError error) {
        // Sends the same mobile and code pair as api_user_change_phone, but to a different path.
        post(HttpCode.USER_GET_OLD_MOBILE_CODE, success, error, "mobile", mobile, "code", code);
    }

    public static void api_user_change_phone(String mobile, String code, NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.USER_CHANGE_PHONE, success, error, "mobile", mobile, "code", code);
    }

    public static void api_user_get_notice(NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.USER_GET_NOTICE, success, error);
    }

    public static void api_user_admin_reset_pwd(String oldPwd, String newPwd, String newPwd2, NetWorkDataProcessingCallBack success, NetWorkError error) {
        // These passwords go under oldPwd, newPwd and newPwd2, not the pwd and pwd2 names used by
        // register and reset.
        post(HttpCode.USER_ADMIN_RESET_PWD, success, error, "oldPwd", oldPwd, "newPwd", newPwd, "newPwd2", newPwd2);
    }

    public static void api_user_admin_add_advise(String phone, String content, NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.USER_ADMIN_ADD_ADVISE, success, error, "phone", phone, "content", content);
    }

    ///////////////////////////////// 实名认证 / 人脸 ////////////////////////////////////////////

    public static void api_user_registration_get_userinfo(String realName, String idCard, String delta, String imageBest, String imageEnv, NetWorkDataProcessingCallBack success, NetWorkError error) {
        // delta, imageBest and imageEnv are already strings, so any image encoding is done by the
        // caller before this call.
        post(HttpCode.USER_REGISTRATION_GET_USERINFO, success, error, "realName", realName, "idCard", idCard,
                "delta", delta, "imageBest", imageBest, "imageEnv", imageEnv);
    }

    public static void api_user_anxint_adduser(NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.USER_ANXINT_ADDUSER, success, error);
    }

    public static void api_user_change_order_data_face_verification(String delta, String imageBest, String imageEnv, NetWorkDataProcessingCallBack success, NetWorkError error) {
        // Sends the same delta and image parameters as api_user_registration_get_userinfo, but
        // without realName and idCard.
        post(HttpCode.USER_CHANGE_ORDER_DATA_FACE_VERIFICATION, success, error, "delta", delta, "imageBest", imageBest, "imageEnv", imageEnv);
    }

    ///////////////////////////////// 商品 / 下单 ////////////////////////////////////////////

    public static void api_goods_index_get_cate_goods(int cate, NetWorkDataProcessingCallBack success, NetWorkError error) {
        // The int category is sent as its decimal string; cate 3 becomes "3".
        post(HttpCode.GOODS_INDEX_GET_CATE_GOODS, success, error, "cate", String.valueOf(cate));
    }

    public static void api_goods_index_goods_dateil(String id, NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.GOODS_INDEX_GOODS_DATEIL, success, error, "id", id);
    }

    public static void getEntrustList(String page, String keyword, NetWorkDataProcessingCallBack success, NetWorkError error) {
        // page arrives as a string, so the caller formats the page number. A null keyword goes
        // into the map as null.
        post(HttpCode.ENTRUST_LIST_GET, success, error, "page", page, "keyword", keyword);
    }

    public static void ocrRecognise(String url, NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.OCR_RECOGNIZE, success, error, "url", url);
    }

    public static void api_user_upload_address(String name, String mobile, String province, String city, String district, String address, int id, int coupnum, NetWorkDataProcessingCallBack success, NetWorkError error) {
        // id and coupnum go out as decimal strings; the six address values pass through unchanged,
        // null included.
        post(HttpCode.USER_UPLOAD_ADDRESS, success, error, "name", name, "mobile", mobile, "province", province, "city", city,
                "district", district, "address", address, "id", String.valueOf(id), "coupnum", String.valueOf(coupnum));
    }

    /**
     * Takes its many String arguments by position. Swapping two of them still compiles and
     * silently sends each value under the other's name, so check call sites against this order
     * whenever it changes.
     */
    public static void api_user_force_order_submit_order(String name, String sex, String user_type, String phone, String identity,
                                                         String birthday, String identityinfo, String propertytype, String property,
                                                         String house_people, String house_province, String house_city, String house_section,
                                                         String house_address, int entrust, String more, String lianjia_usernum,
                                                         String lianjia_username, String lianjia_userphone, String payee, String entrustList,
                                                         String other_user, String word, String mail, String goodsid, int coups, int order_type,
                                                         String territory, String signature, Map formData,
                                                         NetWorkDataProcessingCallBack success, NetWorkError error) {
        // Sends 30 parameters in one map. entrust, coups and order_type are converted with
        // String.valueOf. The raw formData map is turned into one JSON string by GsonUtils.toJson,
        // so it arrives as text under a single name. identityinfo, more, entrustList, other_user
        // and word arrive as strings, so any structure in them is encoded by the caller.
        post(HttpCode.USER_FORCE_ORDER_SUBMIT_ORDER, success, error, "name", name, "sex", sex, "user_type", user_type,
                "phone", phone, "identity", identity, "birthday", birthday, "identityinfo", identityinfo,
                "propertytype", propertytype, "property", property, "house_people", house_people,
                "house_province", house_province, "house_city", house_city, "house_section", house_section,
                "house_address", house_address, "entrust", String.valueOf(entrust), "more", more,
                "lianjia_usernum", lianjia_usernum, "lianjia_username", lianjia_username, "lianjia_userphone", lianjia_userphone,
                "payee", payee, "entrustList", entrustList, "other_user", other_user, "word", word, "mail", mail,
                "goodsid", goodsid, "coups", String.valueOf(coups), "order_type", String.valueOf(order_type),
                "territory", territory, "signature", signature, "formData", GsonUtils.toJson(formData));
    }

    public static void api_user_other_upload_order(String more, String identityinfo, String subscribe, int orderid, String marriage, NetWorkDataProcessingCallBack success, NetWorkError error) {
        // orderid is an int here but a String in api_user_get_save_order_by_id, so a caller
        // holding the other type must convert it.
        post(HttpCode.USER_OTHER_UPLOAD_ORDER, success, error, "more", more, "identityinfo", identityinfo, "subscribe", subscribe,
                "orderid", String.valueOf(orderid), "marriage", marriage);
    }

    public static void api_user_get_save_order_by_id(String orderid, String more, String identityinfo, NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.USER_GET_SAVE_ORDER_BY_ID, success, error, "orderid", orderid, "more", more, "identityinfo", identityinfo);
    }

    public static void submitForceNotary(ForceNotarySubmitEntity entity, NetWorkDataProcessingCallBack success, NetWorkError error) {
        // Builds its own map instead of using post, because the parameters come from the entity's
        // fields rather than a name and value list. The call below strips URL.length() characters
        // from the front of FORCE_NOTARY_SUBMIT, so that constant must begin with HttpCode.URL. If
        // it is shorter than URL, substring throws.
        Map<String, String> params = new HashMap<>();
        // toJsonTree yields one JSON object with a member per non-null field, keyed by field name.
        // Every field of ForceNotarySubmitEntity is a String, so getAsString returns each value as
        // plain text.
        for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(entity).getAsJsonObject().entrySet()) {
            params.put(field.getKey(), field.getValue().getAsString());
        }
        // FORCE_NOTARY_SUBMIT 已带 URL 前缀，Internet 只收路径
        Internet.post(HttpCode.FORCE_NOTARY_SUBMIT.substring(HttpCode.URL.length()), params, headers(), success, error);
    }

    ///////////////////////////////// 用户订单 ////////////////////////////////////////////

    public static void api_user_get_all_order(int status, String page, NetWorkDataProcessingCallBack success, NetWorkError error) {
        // status is sent as a decimal string, while page arrives already as a string.
        post(HttpCode.USER_GET_ALL_ORDER, success, error, "status", String.valueOf(status), "page", page);
    }

    public static void api_user_get_order_detail(String ordernum, NetWorkDataProcessingCallBack success, NetWorkError error) {
        // Looks the order up by ordernum, while api_user_get_order_info sends an id under the name
        // id; pass the key the chosen method expects.
        post(HttpCode.USER_GET_ORDER_DETAIL, success, error, "ordernum", ordernum);
    }

    public static void api_user_get_order_info(String id, NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.USER_GET_ORDER_INFO, success, error, "id", id);
    }

    public static void api_user_subscribe_time(String id, String time, NetWorkDataProcessingCallBack success, NetWorkError error) {
        // Sends a time keyed by order id, while api_user_appointment_time sends ordernum with time
        // to another path.
        post(HttpCode.USER_GET_SUBSCRIBE_TIME, success, error, "id", id, "time", time);
    }

    public static void api_user_appointment_time(String ordernum, String time, NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.USER_APPOINTMENT_TIME, success, error, "ordernum", ordernum, "time", time);
    }

    public static void api_user_cancel_order_WT(String ordernum, NetWorkDataProcessingCallBack success, NetWorkError error) {
        // Sends the same single ordernum parameter as api_user_get_cancel_order; the two differ
        // only in path.
        post(HttpCode.USER_DELETE_ORDER, success, error, "ordernum", ordernum);
    }

    public static void api_user_get_cancel_order(String ordernum, NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.USER_GET_CANCEL_ORDER, success, error, "ordernum", ordernum);
    }

    public static void api_user_upload_invoice(String title, String content, String price, NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.USER_UPLOAD_INVOICE, success, error, "title", title, "content", content, "price", price);
    }

    public static void api_user_all_order(NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.USER_ALL_ORDER, success, error);
    }

    public static void api_user_get_other_order_detail_by_id(String id, NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.USER_GET_OTHER_ORDER_DETAIL_BY_ID, success, error, "id", id);
    }

    public static void api_user_get_search_order(String ordernum, NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.USER_GET_SEARCH_ORDER, success, error, "ordernum", ordernum);
    }

    public static void api_user_idea(String phone, String images, String content, NetWorkDataProcessingCallBack success, NetWorkError error) {
        // images is one string, so a caller with several images must combine them before calling.
        post(HttpCode.USER_IDEA, success, error, "phone", phone, "images", images, "content", content);
    }

    public static void api_user_wtnotary_updatevideo(String ordernum, String video, NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.USER_WTNOTARY_UPDATEVIDEO, success, error, "ordernum", ordernum, "video", video);
    }

    public static void readCommitment(String status, NetWorkDataProcessingCallBack success, NetWorkError error) {
        // status is taken as a String here, unlike api_user_get_all_order, which takes an int.
        post(HttpCode.READ_COMMITMENT, success, error, "status", status);
    }

    ///////////////////////////////// 安心签 ////////////////////////////////////////////

    public static void api_user_anxint_updateimguel(String ordernum, String imgurl, NetWorkDataProcessingCallBack success, NetWorkError error) {
        // The anxint and anxin methods come in pairs. The anxint ones key the order by ordernum
        // and the anxin ones by id, and each posts to its own path.
        post(HttpCode.USER_ANXINT_UPDATEIMGUEL, success, error, "ordernum", ordernum, "imgurl", imgurl);
    }

    public static void api_user_anxin_updateimguel(String id, String imgurl, NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.USER_ANXIN_UPDATEIMGUEL, success, error, "id", id, "imgurl", imgurl);
    }

    public static void api_user_anxint_getsign(String ordernum, NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.USER_ANXINT_GETSIGN, success, error, "ordernum", ordernum);
    }

    public static void api_user_anxin_getsign(String id, NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.USER_ANXIN_GETSIGN, success, error, "id", id);
    }

    public static void api_user_anxint_proxysign(String ordernum, String code, NetWorkDataProcessingCallBack success, NetWorkError error) {
        // Sends code with ordernum; api_user_anxin_proxysign sends the same code parameter with id
        // instead.
        post(HttpCode.USER_ANXINT_PROXYSIGN, success, error, "ordernum", ordernum, "code", code);
    }

    public static void api_user_anxin_proxysign(String id, String code, NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.USER_ANXIN_PROXYSIGN, success, error, "id", id, "code", code);
    }

    ///////////////////////////////// 公证处 ////////////////////////////////////////////

    public static void api_userr_notary_orderlist(String type, String page, String keyword, NetWorkDataProcessingCallBack success, NetWorkError error) {
        // type, page and keyword are all strings, so a caller holding a numeric type or page
        // converts it first.
        post(HttpCode.USER_NOTARY_ORDERLIST, success, error, "type", type, "page", page, "keyword", keyword);
    }

    public static void api_user_notary_orderdetail(String ordernum, NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.USER_NOTARY_ORDERDETAIL, success, error, "ordernum", ordernum);
    }

    public static void api_user_notary_altertimes(String time, String id, NetWorkDataProcessingCallBack success, NetWorkError error) {
        // Takes time before id, the reverse of api_user_subscribe_time, so check argument order
        // when switching between the two.
        post(HttpCode.USER_NOTARY_ALTERTIMES, success, error, "time", time, "id", id);
    }

    public static void api_user_notary_update_avatar(String avatar, NetWorkDataProcessingCallBack success, NetWorkError error) {
        // avatar is sent as a single string parameter, not as file data.
        post(HttpCode.USER_NOTARY_UPDATE_AVATAR, success, error, "avatar", avatar);
    }

    public static void api_user_notary_verify_order_detail(String ordernum, NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.USER_NOTARY_VERIFY_ORDER_DETAIL, success, error, "ordernum", ordernum);
    }

    public static void api_user_notary_verify_t(String ordernum, NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.USER_NOTARY_VERIFY_T, success, error, "ordernum", ordernum);
    }

    public static void api_online_apply(String ordernum, NetWorkDataProcessingCallBack success, NetWorkError error) {
        post(HttpCode.ONLINE_APPLY, success, error, "ordernum", ordernum);
    }

    ///////////////////////////////// 下载 ////////////////////////////////////////////

    public static void downloadfile(String url, String fileName, NetWorkDownLoadFile netWorkDownLoadFile) {
        // Goes straight to Internet.downLoadFile without post or headers(), so this class adds no
        // XX-Token or XX-Device-Type header to downloads.
        Internet.downLoadFile(url, fileName, netWorkDownLoadFile);
    }
}
