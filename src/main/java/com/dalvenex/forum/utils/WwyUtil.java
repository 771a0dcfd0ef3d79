package com.dalvenex.forum.utils;

import android.graphics.Color;
import android.widget.TextView;

import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.greendao.Entity.UserItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * JSON request bodies of the member, share-circle and people screens, and the two button styles.
 * Keys whose value is null are left out (org.json drops them). "auth" is the logged-in user's
 * auth, sent where the server has to know who asks.
 */
public class WwyUtil {

    /** logintype: 用户名+密码 */
    public static final int LOGIN_PASSWORD = 1;
    /** logintype: 手机号+验证码 */
    public static final int LOGIN_MOBILE = 2;

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 登录: {"logintype":"1","username","password"} or {"logintype":"2","mobile","verifycode"}
     * (all five keys when given).
     */
    public static String setLoginData(String username, String password, int logintype, String phone, String code) {
        return loginJson(username, password, logintype, phone, code).toString();
    }

    /**
     * 验证码: {"action":"verify_login"|"verifycode"|...,"mobile"}.
     */
    public static String setCodeData(String phone, String action) {
        JSONObject json = new JSONObject();
        put(json, "action", action);
        put(json, "mobile", phone);
        return json.toString();
    }

    /**
     * 注册: {"regtype":"u" (name) | "m" (mobile),"username","password","mobile","verifycode"}.
     */
    public static String setRegisterData(String username, String password, String regtype, String phone, String code) {
        JSONObject json = new JSONObject();
        put(json, "regtype", regtype);
        put(json, "username", username);
        put(json, "password", password);
        put(json, "mobile", phone);
        put(json, "verifycode", code);
        return json.toString();
    }

    /**
     * 登录并绑定QQ: the login body (logintype "1" with a password, else "2") plus "qqdata", the
     * JSON text the QQ login page returned.
     */
    public static String setQQBindingData(String username, String password, String phone, String code, String results) {
        JSONObject json = loginJson(username, password, password != null ? LOGIN_PASSWORD : LOGIN_MOBILE, phone, code);
        put(json, "qqdata", results);
        return json.toString();
    }

    /**
     * 登录并绑定微信: the login body plus "wxbind", "openid", "unionid" and "nickname".
     */
    public static String setBindData(String username, String password, int logintype, String phone, String code,
                                     String wxbind, String openid, String nickname, String unionid) {
        JSONObject json = loginJson(username, password, logintype, phone, code);
        put(json, "wxbind", wxbind);
        put(json, "openid", openid);
        put(json, "unionid", unionid);
        put(json, "nickname", nickname);
        return json.toString();
    }

    /**
     * 微信验证登录: {"openid","unionid","nickname","avatar"} from the platform's profile map
     * (keys openid, unionid, name, iconurl).
     */
    public static String setWxLoginData(Map<String, String> map) {
        return wxJson(map).toString();
    }

    /**
     * 微信注册登录: the WeChat body plus the chosen "username".
     */
    public static String setWxRegisterData(Map<String, String> map, String username) {
        JSONObject json = wxJson(map);
        put(json, "username", username);
        return json.toString();
    }

    /**
     * 保存资料: {"ac":"profile","op":"base","auth","username","gender"} of the given user.
     */
    public static String setSaveUserData(UserItem userItem) {
        JSONObject json = new JSONObject();
        put(json, "ac", "profile");
        put(json, "op", "base");
        put(json, "auth", userItem.getAuth());
        put(json, "username", userItem.getUsername());
        put(json, "gender", userItem.getGender());
        return json.toString();
    }

    /**
     * 上传头像: {"auth","avatar": the image as Base64}.
     */
    public static String setUploadData(String base64) {
        JSONObject json = new JSONObject();
        putAuth(json);
        put(json, "avatar", base64);
        return json.toString();
    }

    /**
     * 话题列表: {"page","auth"}; auth only when logged in (it brings the joined topics).
     */
    public static String setBiuMainData(int page) {
        JSONObject json = new JSONObject();
        put(json, "page", page);
        putAuth(json);
        return json.toString();
    }

    /**
     * 我的帖子: {"page","uid","auth"} of the logged-in user.
     */
    public static String setMyBiuData(int page) {
        JSONObject json = new JSONObject();
        put(json, "page", page);
        UserItem user = AppApplication.getUserItem();
        if (user != null) {
            put(json, "uid", user.getUid());
        }
        putAuth(json);
        return json.toString();
    }

    /**
     * 附近的人: {"auth","latitude","longitude","gender"}; gender "1" men, "2" women, "3" all.
     */
    public static String setNerabyPersonData(double latitude, double longitude, String gender) {
        JSONObject json = new JSONObject();
        putAuth(json);
        put(json, "latitude", latitude);
        put(json, "longitude", longitude);
        put(json, "gender", gender);
        return json.toString();
    }

    /**
     * 关注/取消关注: {"auth","followuid"}; the server toggles.
     */
    public static String setAttentionData(String uid) {
        JSONObject json = new JSONObject();
        putAuth(json);
        put(json, "followuid", uid);
        return json.toString();
    }

    /**
     * 话题广告参与数: {"topicid"}.
     */
    public static String setTopicAdData(String topicId) {
        JSONObject json = new JSONObject();
        put(json, "topicid", topicId);
        return json.toString();
    }

    /**
     * Filled button in the theme colour with white text.
     */
    public static void setButtonStyle1(TextView button) {
        int color = BaseUtil.getEndColor_int();
        button.setBackgroundDrawable(BaseUtil.createShape(1, 10, color, color));
        button.setTextColor(Color.WHITE);
    }

    /**
     * White button outlined in the theme colour, with text in the theme colour.
     */
    public static void setButtonStyle2(TextView button) {
        int color = BaseUtil.getEndColor_int();
        button.setBackgroundDrawable(BaseUtil.createShape(1, 10, color, Color.WHITE));
        button.setTextColor(color);
    }

    private static JSONObject loginJson(String username, String password, int logintype, String phone, String code) {
        JSONObject json = new JSONObject();
        put(json, "logintype", String.valueOf(logintype));
        put(json, "username", username);
        put(json, "password", password);
        put(json, "mobile", phone);
        put(json, "verifycode", code);
        return json;
    }

    private static JSONObject wxJson(Map<String, String> map) {
        JSONObject json = new JSONObject();
        put(json, "openid", map.get("openid"));
        put(json, "unionid", map.get("unionid"));
        put(json, "nickname", map.get("name"));
        put(json, "avatar", map.get("iconurl"));
        return json;
    }

    private static void putAuth(JSONObject json) {
        UserItem user = AppApplication.getUserItem();
        if (user != null) {
            put(json, "auth", user.getAuth());
        }
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
