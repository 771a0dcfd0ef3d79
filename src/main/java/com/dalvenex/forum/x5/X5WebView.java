package com.dalvenex.forum.x5;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.dalvenex.common.baserx.RxManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's web view: JavaScript on, a listener for the end of a page load, and a JavaScript
 * bridge named "forumApp" through which a share-circle post's page hands over its data:
 * <ul>
 * <li>forumApp.setPageInfo(json): {"ishide": "1"|"0" (or true/false), "authorid", "praid"
 * ("0" not liked yet), "fid" (a thread's section), "share_icon", "share_title", "share_content",
 * "share_link"}, called while the page loads;</li>
 * <li>forumApp.toReplay(uid, username, count, cid): reply to a comment, posted as "BIU_TOREPLAY"
 * "uid,username,count,cid" (all four empty: reply to the post, posted as "");</li>
 * <li>forumApp.updateIcon(): the user has liked the post, posted as "BIU_UPDATAICON" true.</li>
 * </ul>
 */
public class X5WebView extends WebView {

    public static final String JS_NAME = "forumApp";

    private WebViewOnLoadListener mWebViewonLoadListener;

    private volatile boolean ishide;
    private volatile String shareIcon;
    private volatile String shareTitile;
    private volatile String shareContent;
    private volatile String shareLink;
    private final PageBean beans = new PageBean();

    public X5WebView(Context context) {
        super(context);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        addJavascriptInterface(new JsBridge(), JS_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mWebViewonLoadListener != null) {
                    mWebViewonLoadListener.onLoadFinish(view, url);
                }
            }
        });
    }

    /**
     * Told when a page has finished loading (as long as no other WebViewClient is set).
     */
    public interface WebViewOnLoadListener {
        void onLoadFinish(WebView view, String url);
    }

    public void setmWebViewonLoadListener(WebViewOnLoadListener listener) {
        this.mWebViewonLoadListener = listener;
    }

    /**
     * True when the page says its post is hidden (no replies, no menu).
     */
    public boolean isIshide() {
        return ishide;
    }

    /**
     * The post's author and whether the user has liked it.
     */
    public PageBean getBeans() {
        return beans;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public String getShareTitile() {
        return shareTitile;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareLink() {
        return shareLink;
    }

    /**
     * The page's post: author id, liked flag ("0" not liked) and a thread's section.
     */
    public static class PageBean {
        private volatile String authorid;
        private volatile String praid = "0";
        private volatile String fid;

        public String getAuthorid() {
            return authorid;
        }

        public String getPraid() {
            return praid;
        }

        public String getFid() {
            return fid;
        }
    }

    /**
     * What the page's JavaScript calls, as window.forumApp.
     */
    public class JsBridge {

        @JavascriptInterface
        public void setPageInfo(String json) {
            try {
                JSONObject info = new JSONObject(json);
                String hide = info.optString("ishide");
                ishide = "1".equals(hide) || "true".equalsIgnoreCase(hide);
                beans.authorid = info.optString("authorid");
                beans.praid = info.optString("praid", "0");
                beans.fid = info.optString("fid");
                shareIcon = info.optString("share_icon");
                shareTitile = info.optString("share_title");
                shareContent = info.optString("share_content");
                shareLink = info.optString("share_link");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void toReplay(String uid, String username, String count, String cid) {
            String msg = "";
            if (!TextUtils.isEmpty(uid) || !TextUtils.isEmpty(username) || !TextUtils.isEmpty(count) || !TextUtils.isEmpty(cid)) {
                msg = text(uid) + "," + text(username) + "," + text(count) + "," + text(cid);
            }
            new RxManager().post("BIU_TOREPLAY", msg);
        }

        @JavascriptInterface
        public void updateIcon() {
            beans.praid = "1";
            new RxManager().post("BIU_UPDATAICON", true);
        }

        private String text(String s) {
            return s == null ? "" : s;
        }
    }
}
