package com.dalvenex.forum.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxManager;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.api.ApiConstants;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.bean.AdvBean;
import com.dalvenex.forum.bean.Pushbean;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.ui.member.login.activity.LoginMainActivity;
import com.dalvenex.forum.ui.person.activity.BindingPhoneActivity;
import com.google.gson.Gson;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide helpers: the theme colours from the boot settings, login gates, ads by type, image
 * compression, the progress dialog, the image picker and the wallet's channel values.
 */
public class BaseUtil {

    /** 配置的SharedPreferences */
    public static final String baseShared = "baseShared";
    public static final String SHARED_START_COLOR = "SHARED_START_COLOR";
    public static final String SHARED_END_COLOR = "SHARED_END_COLOR";
    public static final String SHARED_SUB_COLOR = "SHARED_SUB_COLOR";

    private static final String DEFAULT_START_COLOR = "#2B8CE8";
    private static final String DEFAULT_END_COLOR = "#1F6FB8";

    /** 登录页的请求码 */
    public static final int LOGIN_REQUEST_CODE = 4097;

    /** 设计稿宽度(px) */
    private static final float DESIGN_WIDTH = 1080f;

    /** 压缩后图片的最长边 */
    private static final int MAX_IMAGE_SIDE = 1280;

    /** 用户中心地址(头像)，启动数据里的 usercenter_api */
    public static String headurl = ApiConstants.ServerAddress;

    /** 网页标签页要打开的地址，随网页头一起发给 setauth.php */
    public static String link;

    /** 分享圈的名称 */
    public static String BiuBottomText = "Biu";

    /** 钱包的渠道码、SDK账号密码 */
    public static String WalletCode = "FORUM";
    public static String WalletSDKPwd = "forum-sdk-pwd";

    private static ProgressDialog mProgressDialog;

    public static String getWalletSDKName() {
        return WalletCode.toLowerCase() + "_sdk";
    }

    public static SharedPreferences getSp() {
        return AppApplication.getAppContext().getSharedPreferences(baseShared, Context.MODE_PRIVATE);
    }

    /**
     * The theme's start colour as "#rrggbb".
     */
    public static String getStartColor() {
        return getSp().getString(SHARED_START_COLOR, DEFAULT_START_COLOR);
    }

    /**
     * The theme's end colour as "#rrggbb".
     */
    public static String getEndColor() {
        return getSp().getString(SHARED_END_COLOR, DEFAULT_END_COLOR);
    }

    public static int getStartColor_int() {
        return Color.parseColor(getStartColor());
    }

    public static int getEndColor_int() {
        return Color.parseColor(getEndColor());
    }

    /**
     * A left-to-right gradient of the two colours, for a title or status bar.
     */
    public static Drawable drawSystemBar(Context context, String startColor, String endColor) {
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
    }

    /**
     * A left-to-right gradient with rounded corners (radius in px).
     */
    public static Drawable leftToRightDrawable(String startColor, String endColor, float radius) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Gives a button the theme gradient and white text.
     */
    public static void drawSubjectButton(TextView view) {
        view.setBackgroundDrawable(leftToRightDrawable(getStartColor(), getEndColor(), 10f));
        view.setTextColor(Color.WHITE);
    }

    /**
     * A rounded rectangle (sizes in px).
     */
    public static GradientDrawable createShape(int strokeWidth, int roundRadius, int strokeColor, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(roundRadius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * Backgrounds by state: checked (or selected), pressed, else normal.
     */
    public static StateListDrawable addStateDrawable(Context context, Drawable normal, Drawable checked, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, checked);
        drawable.addState(new int[]{android.R.attr.state_selected}, checked);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    /**
     * Text colours by state: checked (or selected) gets the second colour, else the first.
     */
    public static ColorStateList createColorStateList(int normal, int checked) {
        return new ColorStateList(new int[][]{
                {android.R.attr.state_checked},
                {android.R.attr.state_selected},
                {}
        }, new int[]{checked, checked, normal});
    }

    public static boolean isLogin() {
        UserItem user = AppApplication.getUserItem();
        return user != null && !TextUtils.isEmpty(user.getUid());
    }

    /**
     * Opens the login screen when no one is logged in; true when someone is.
     */
    public static boolean checkLogin(Activity activity) {
        if (isLogin()) {
            return true;
        }
        LoginMainActivity.startMine(activity, null);
        return false;
    }

    /**
     * Like checkLogin, but the login screen is opened for a result under request code 4097
     * (result code 1 after a successful login).
     */
    public static boolean checkLoginForResult(Activity activity) {
        if (isLogin()) {
            return true;
        }
        Map<String, String> map = new HashMap<>();
        map.put(LoginMainActivity.REQUEST_CODE, String.valueOf(LOGIN_REQUEST_CODE));
        LoginMainActivity.startMine(activity, map);
        return false;
    }

    /**
     * True when the logged-in user has no phone number yet: posting needs one, so the phone
     * binding screen is opened.
     */
    public static boolean checkUserMobileOptional(Activity activity) {
        UserItem user = AppApplication.getUserItem();
        if (user == null || !TextUtils.isEmpty(user.getMobile())) {
            return false;
        }
        ToastUitl.showShort("请先绑定手机号");
        activity.startActivity(new Intent(activity, BindingPhoneActivity.class));
        return true;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * The text as a number, 0 when it is null or not a number.
     */
    public static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True for a null or empty list.
     */
    public static boolean isList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 11 digits starting with 1.
     */
    public static boolean IsTelephone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean checkPhoneNum(String phone) {
        return IsTelephone(phone);
    }

    /**
     * The ads of one type, in their order; an empty list for a null bean.
     */
    public static List<AdvBean.Adbean> getAdvFromType(AdvBean bean, String type) {
        List<AdvBean.Adbean> result = new ArrayList<>();
        if (bean == null || bean.getList() == null) {
            return result;
        }
        for (AdvBean.Adbean adbean : bean.getList()) {
            if (adbean != null && TextUtils.equals(type, adbean.getType())) {
                result.add(adbean);
            }
        }
        return result;
    }

    /**
     * A length of the 1080 px wide design in this screen's pixels.
     */
    public static float AutoPX(int px, Context context) {
        return px * context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
    }

    /**
     * The home banner's height for a screen width (2:1).
     */
    public static int getIndex_HH(int width) {
        return width / 2;
    }

    /**
     * Headers of the app's web pages: the user's "uid" and "auth" when logged in, and "link", the
     * address a web tab wants once its auth is set.
     */
    public static Map<String, String> setWebHead() {
        Map<String, String> head = new HashMap<>();
        UserItem user = AppApplication.getUserItem();
        if (user != null) {
            if (!TextUtils.isEmpty(user.getUid())) {
                head.put("uid", user.getUid());
            }
            if (!TextUtils.isEmpty(user.getAuth())) {
                head.put("auth", user.getAuth());
            }
        }
        if (!TextUtils.isEmpty(link)) {
            head.put("link", link);
        }
        return head;
    }

    public static void showProgress(Context context, String msg) {
        showProgress(context, msg, false);
    }

    public static void showProgress(Context context, String msg, boolean cancelable) {
        dismissProgress();
        try {
            mProgressDialog = ProgressDialog.show(context, null, msg, true, cancelable);
        } catch (RuntimeException e) {
            mProgressDialog = null;
        }
    }

    public static void dismissProgress() {
        if (mProgressDialog != null) {
            try {
                mProgressDialog.dismiss();
            } catch (RuntimeException ignored) {
            }
            mProgressDialog = null;
        }
    }

    /**
     * Shows the soft keyboard.
     */
    public static void showInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * A smaller JPEG copy of the image (longest side at most 1280 px) in the app's cache; its
     * path, or "" when the file is not a readable image.
     */
    public static String compressFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return "";
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_IMAGE_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        File dir = new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        File out = new File(dir, "IMG_" + System.nanoTime() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The file's bytes as Base64 (no line breaks); null when it cannot be read.
     */
    public static String endcodeBase64File(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, len);
            }
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Opens the image picker; the chosen paths come back under "result" for the request code.
     *
     * @param needCrop crop the (single) chosen image
     * @param multiSelect allow choosing up to maxNum images
     */
    public static void skipImageSelector(Activity activity, String title, int maxNum, int requestCode, boolean needCrop, boolean multiSelect) {
        ImgSelActivity.startActivity(activity, imgSelConfig(title, maxNum, needCrop, multiSelect), requestCode);
    }

    /**
     * skipImageSelector for a fragment, which gets the result itself.
     */
    public static void skipImageSelectorFragment(Fragment fragment, String title, int maxNum, int requestCode, boolean needCrop, boolean multiSelect) {
        ImgSelActivity.startActivity(fragment, imgSelConfig(title, maxNum, needCrop, multiSelect), requestCode);
    }

    private static ImgSelConfig imgSelConfig(String title, int maxNum, boolean needCrop, boolean multiSelect) {
        return new ImgSelConfig.Builder()
                .title(title)
                .multiSelect(multiSelect)
                .maxNum(maxNum)
                .needCrop(needCrop)
                .needCamera(true)
                .build();
    }

    /**
     * Sends a push about a post to its author's devices (ApiService.push); the answer is not used.
     */
    public static void Push(RxManager rxManager, Pushbean pushbean) {
        rxManager.add(Api.getDefault(5).push(new Gson().toJson(pushbean))
                .compose(RxHelper.<Object>handleResult())
                .subscribe(new RxSubscriber<Object>(null, false) {
                    @Override
                    protected void _onNext(Object o) {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    /**
     * A user's avatar address on the user centre.
     */
    public static String getHeadurl(String uid) {
        return headurl + "avatar.php?uid=" + uid + "&size=middle";
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Whether the user left push on (settings screen).
     */
    public static boolean isPushenable() {
        return getSp().getBoolean("OPEN_PUSH", true);
    }

    /**
     * A time in seconds since 1970 as "yyyy-MM-dd HH:mm"; the text itself when it is no number.
     */
    public static String stampToDate(String seconds) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(seconds.trim()) * 1000L));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    /**
     * Guards a button against a second tap: it stays unclickable for one second.
     */
    public static void doubleClick(final View view) {
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, 1000);
    }
}
