/*
 * Links app users to the NIM messaging service: it derives NIM account ids from app uids,
 * registers accounts through the server HTTP API with signed headers, logs in, uploads avatars and
 * logs out. The UserItem login path downloads and compresses the avatar on a background thread and
 * then tries to log in. If that login fails, it registers the account and retries with the same
 * callback, whose success branch uploads the avatar. Register and both logins use
 * NimBean.getAcctid with AppApplication.NIM_TOKEN, so a registered account can later log in with
 * that same pair.
 */
package com.dalvenex.forum.ui.nim;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dalvenex.common.baserx.RxManager;
import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.utils.BaseUtil;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.http.NimHttpClient;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * @ClassName: 云信工具类
 * @PackageName com.dalvenex.forum.ui.nim
 */
public class NimUtil {

    /** 注册地址 */
    private static final String REQUEST_URL = "https://api.netease.im/nimserver/user/create.action";

    /**
     * Log tag shared by every message in this class.
     */
    private static final String NIM_TALK = "nimChat";

    /**
     * 更换头像
     * @param url
     */
    public static void updatehead(String url) {
        // Works in two steps: the file is first uploaded to NOS storage, and only the URL returned
        // by the upload is then written to the user's avatar field.
        NIMClient.getService(NosService.class).upload(new File(url), "image/jpeg").setCallback(new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, String url, Throwable exception) {
                if (code == ResponseCode.RES_SUCCESS && !TextUtils.isEmpty(url)) {
                    UserUpdateHelper.update(UserInfoFieldEnum.AVATAR, url, new RequestCallbackWrapper<Void>() {

                        @Override
                        public void onResult(int code, Void result, Throwable exception) {
                            if (code == ResponseCode.RES_SUCCESS) {
                                Log.i(NIM_TALK,"头像更新成功");
                                //刷新列表
                                RxManager rxManager = new RxManager();
                                // Posts an empty payload on "CHAT_LIST_FRAGMENT" so that
                                // subscribers of that tag refresh the list; the RxManager is
                                // created only for this post.
                                rxManager.post("CHAT_LIST_FRAGMENT","");
                            }else{
                                Log.i(NIM_TALK,"RES_NO_SUCCESS: " + code);
                            }
                        }
                    });
                } else {
                    // Also reached when the upload succeeded but returned an empty URL, in which
                    // case exception may be null.
                    Log.i(NIM_TALK,"头像更新失败: " + exception);
                }
            }
        });
    }

    /**
     * 聊天
     * @param uid
     * @param name
     * @param packageName
     */
    public static void toChatActivity(Context context, String uid, String name, String packageName) {
        //注册到云信
        NimBean  nimBean  = new NimBean();
        nimBean.setData(uid,name);
        // Registration runs asynchronously and its result is ignored, so the chat screen opens
        // without waiting for it.
        register(nimBean, new ContactHttpCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }

            @Override
            public void onFailed(int code, String errorMsg) {

            }
        });
        //跳转聊天界面
        P2PMessageActivity.start(context, getUserAcctId(uid), name, packageName);
    }

    /**
     * 随机数
     */
    private static final String HEADER_NONCE = "Nonce";

    /**
     * 当前时间
     */
    private static final String HEADER_CURTIME = "CurTime";

    /**
     * 校验码
     */
    private static final String HEADER_CHECKSUM = "CheckSum";

    /**
     * appKey
     */
    private static final String HEADER_KEY_APP_KEY = "appkey";

    /**
     * content-type
     */
    private static final String HEADER_CONTENT_TYPE = "Content-Type";

    /**
     * 成功code
     */
    private static final int RESULT_CODE_SUCCESS = 200;

    /**
     * 结果code
     */
    private static final String RESULT_KEY_RES = "code";

    /**
     * 结果错误消息
     */
    private static final String RESULT_KEY_ERROR_MSG = "desc";

    /**
     * 第三方用户uid
     */
    private static final String REQUEST_ACCID = "accid";

    /**
     * 第三方用户昵称
     */
    private static final String REQUEST_NAME = "name";

    /**
     * 第三方用户token
     */
    private static final String REQUEST_TOKEN = "token";

    /**
     * 根据wwy用户uid获取nim用户accid
     * @param uid
     * @return
     */
    public static String getUserAcctId(String uid) {
        // Prefixes the uid with the channel_id string resource and an underscore; with a resource
        // value of abc, uid 42 becomes abc_42.
        return AppApplication.getAppResources().getString(R.string.channel_id) + "_" + uid;
    }

    /**
     * 注册到nim(httpClient)
     * @param nimBean
     * @param callback
     */
    public static void register(final NimBean nimBean, final ContactHttpCallback<Void> callback) {
        // CheckSum is computed from the same nonce and time that are sent as the Nonce and CurTime
        // headers, so the three must stay consistent. The time is in whole seconds, so 12345678 ms
        // becomes 12345.
        String userRandom = "123456";
        //当前时间
        String curTime = String.valueOf((new Date()).getTime() / 1000L);
        //生成签名
        String checksum = CheckSumBuilder.getCheckSum("YOUR_NIM_APP_SECRET", userRandom, curTime);
        //header
        Map<String, String> headers = new HashMap<>(1);
        //设置头
        headers.put(HEADER_CONTENT_TYPE, "application/x-www-form-urlencoded; charset=utf-8");
        headers.put(HEADER_KEY_APP_KEY, "YOUR_NIM_APP_KEY");
        headers.put(HEADER_NONCE, userRandom);
        headers.put(HEADER_CURTIME, curTime);
        headers.put(HEADER_CHECKSUM, checksum);
        //设置参数
        StringBuilder builder = new StringBuilder();
        // The body is form-encoded, but only the name is URI-encoded; accid and token are appended
        // as they are, so they must not contain & or = characters.
        builder.append(REQUEST_ACCID).append("=").append(nimBean.getAcctid());
        builder.append("&").append(REQUEST_NAME).append("=").append(Uri.encode(nimBean.getName()));
        builder.append("&").append(REQUEST_TOKEN).append("=").append(AppApplication.NIM_TOKEN);
        String body = builder.toString();
        //httpclient发送请求
        NimHttpClient.getInstance().execute(REQUEST_URL, headers, body, new NimHttpClient.NimHttpCallback() {
            @Override
            public void onResponse(String response, int code, Throwable exception) {
                // Only HTTP 200 with no exception reaches JSON parsing, and the body's own code
                // field must also be 200 for success.
                if (code == RESULT_CODE_SUCCESS && exception == null) {
                    try {
                        JSONObject json = JSONObject.parseObject(response);
                        int res = json.getIntValue(RESULT_KEY_RES);
                        if (res == RESULT_CODE_SUCCESS) {
                            // callback must be non-null here; only the network-error branch checks
                            // for null.
                            callback.onSuccess(null);
                            Log.i(NIM_TALK,"注册成功");
                        } else {
                            String error = json.getString(RESULT_KEY_ERROR_MSG);
                            callback.onFailed(res, error);
                            Log.i(NIM_TALK,"注册失败:" + res + "," + error);
                        }
                    } catch (JSONException e) {
                        // Unparsable JSON is reported with code -1 and the parser's message.
                        callback.onFailed(-1, e.getMessage());
                        Log.i(NIM_TALK,"注册无效:" + -1 + "," + e.toString());
                    }
                } else {
                    //网络错误
                    Log.i(NIM_TALK,"注册失败:" + exception);
                    if (callback != null) {
                        // When no exception is present, for example on HTTP 500, the message
                        // passed on is the string "null".
                        callback.onFailed(code, (exception != null ? exception.getMessage() : "null"));
                    }
                }
            }
        });
    }

    /**
     * 注册回调
     */
    public interface ContactHttpCallback<T> {
        /**
         * register always passes null here; failures arrive through onFailed with the server's
         * code and desc, -1 for unparsable JSON, or the HTTP code.
         */
        void onSuccess(T t);

        void onFailed(int code, String errorMsg);
    }

    /**
     * 登录到nim
     * @param nimBean
     */
    public static void login(final NimBean nimBean){
        // Only logs in; failures are logged and no registration is tried, unlike the UserItem
        // overload.
        NimUIKit.doLogin(new LoginInfo(nimBean.getAcctid(), AppApplication.NIM_TOKEN), new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo param) {
                // AppApplication's current bean is set only after a successful login; logout sets
                // it back to null.
                Log.i(NIM_TALK,"登录成功");
                //初始化设置信息
                AppApplication.setNimBean(nimBean);
            }

            @Override
            public void onFailed(int code) {
                // 302 and 404 are logged as a wrong account or password; every other code is
                // logged as a general failure.
                if (code == 302 || code == 404) {
                    Log.i(NIM_TALK, "帐号或密码错误: " + code);
                } else {
                    Log.i(NIM_TALK,"登录失败: " + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                Log.i(NIM_TALK,"无效输入: " + exception.toString());
            }
        });
    }

    /**
     * 登录到nim，失败时先注册再登录
     * @param context
     * @param bean
     */
    public static void login(final Context context,final UserItem bean){
        // Runs on a new thread because Glide's downloadOnly(...).get() blocks until the image is
        // fetched, which must not happen on the main thread.
        new Thread(new Runnable() {

            // Kept as fields of the Runnable so that the login callbacks, which run later, can
            // read the compressed path.
            String compressFile;
            File cacheFile = null;

            @Override
            public void run() {
                try {
                    // Download failures are only printed; cacheFile stays null and login goes
                    // ahead without an avatar.
                    cacheFile = Glide.with(context).load(bean.getAvatar()).downloadOnly(100,100).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

                if (cacheFile!=null){
                    // Compresses the cached image, requested at 100 by 100; the resulting path is
                    // uploaded only after login succeeds.
                    compressFile = BaseUtil.compressFile(context,cacheFile.getAbsolutePath());
                }

                NimBean  nimBean  = new NimBean();
                nimBean.setData(bean.getUid(),bean.getUsername());

                NimUIKit.doLogin(new LoginInfo(nimBean.getAcctid(), AppApplication.NIM_TOKEN), new RequestCallback<LoginInfo>() {

                    @Override
                    public void onSuccess(LoginInfo param) {
                        Log.i(NIM_TALK,"登录成功");
                        //初始化设置信息
                        AppApplication.setNimBean(nimBean);

                        // A null or empty compressFile skips the upload, so a failed download
                        // still lets login complete.
                        if (!TextUtils.isEmpty(compressFile)){
                            NimUtil.updatehead(compressFile);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (code == 302 || code == 404) {
                            Log.i(NIM_TALK, "帐号或密码错误: " + code);
                        } else {
                            Log.i(NIM_TALK,"登录失败: " + code);
                        }
                        // this is the anonymous RequestCallback itself, kept so the retried login
                        // reuses these same handlers.
                        final RequestCallback<LoginInfo> loginCallback = this;
                        // Any login failure, including a wrong account or password, leads to a
                        // registration attempt; if registration fails, nothing else happens.
                        register(nimBean, new ContactHttpCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {

                                // Logging in again with this callback uploads the avatar once the
                                // login has succeeded.
                                NimUIKit.doLogin(new LoginInfo(nimBean.getAcctid(), AppApplication.NIM_TOKEN), loginCallback);
                            }

                            @Override
                            public void onFailed(int code, String errorMsg) {

                            }
                        });
                    }

                    // Only logs the exception; no registration retry happens on this path.
                    @Override
                    public void onException(Throwable exception) {
                        Log.i(NIM_TALK,"无效输入: " + exception.toString());
                    }
                });
            }
        }).start();
    }

    /**
     * Clears the app's bean first, then the local caches, sync observer and drop manager, and
     * finally signs out of NIM.
     */
    public static void logout() {
        AppApplication.setNimBean(null);

        NimUIKit.clearCache();
        DemoCache.clear();
        // 清理缓存&注销监听&清除状态
        LoginSyncDataStatusObserver.getInstance().reset();
        DropManager.getInstance().destroy();

        NIMClient.getService(AuthService.class).logout();
    }
}
