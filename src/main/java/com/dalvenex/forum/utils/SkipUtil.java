package com.dalvenex.forum.utils;

import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalvenex.forum.bean.AdvBean;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.biu.activity.BiuinfoActivity;
import com.dalvenex.forum.ui.biu.activity.TopicActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens what an ad or a system message points at. The kinds are those of the app's links:
 * "bbs" a thread, "topicdetail" a share-circle topic, "topicbbsdetail" a share-circle post (each
 * with an "id"), and "link" a web page (with a "url").
 */
public class SkipUtil {

    public static final String TYPE_THREAD = "bbs";
    public static final String TYPE_TOPIC = "topicdetail";
    public static final String TYPE_BIU = "topicbbsdetail";
    public static final String TYPE_LINK = "link";

    /**
     * Opens the ad's target, read from its typename and its typedata JSON ({"id":..} or
     * {"url":..}). From the launch page the target opens over its parent screens, as a deep link
     * does. True when something was opened.
     */
    public static boolean adsJump(AdvBean.Adbean adbean, Context context, boolean fromSplash) {
        if (adbean == null) {
            return false;
        }
        JSONObject data = parse(adbean.getTypedata());
        Intent intent = getIntent(context, adbean.getTypename(), data.optString("id"), data.optString("url"), adbean.getTitle());
        if (intent == null) {
            return false;
        }
        if (fromSplash) {
            TaskStackBuilder.create(context).addNextIntentWithParentStack(intent).startActivities();
        } else {
            start(context, intent);
        }
        return true;
    }

    /**
     * Opens what a system message's custom content (a push's JSON) points at: "types" "thread"
     * is a thread by "tid", or, with view_pid "-1001"/"-1002" (a like or reply there), a
     * share-circle post; the other types are those of the ads, with "tid" or "id" and "url".
     */
    public static void checkClick(Context context, String customContent) {
        JSONObject data = parse(customContent);
        String types = data.optString("types");
        String id = data.optString("tid");
        if (TextUtils.isEmpty(id)) {
            id = data.optString("id");
        }
        String viewPid = data.optString("view_pid");
        Intent intent;
        if ("thread".equals(types)) {
            if ("-1001".equals(viewPid) || "-1002".equals(viewPid)) {
                intent = getIntent(context, TYPE_BIU, id, null, null);
            } else {
                intent = getIntent(context, TYPE_THREAD, id, null, null);
                if (intent != null && !TextUtils.isEmpty(viewPid)) {
                    intent.putExtra("view_pid", viewPid);
                    intent.putExtra("page", data.optString("page"));
                }
            }
        } else {
            intent = getIntent(context, types, id, data.optString("url"), data.optString("title"));
        }
        if (intent != null) {
            start(context, intent);
        }
    }

    private static Intent getIntent(Context context, String type, String id, String url, String title) {
        Intent intent = new Intent();
        if (TYPE_LINK.equals(type)) {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            intent.setClass(context, ThreadInfoActivity.class);
            intent.putExtra("url", url);
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra("title", title);
            }
            return intent;
        }
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (TYPE_THREAD.equals(type)) {
            intent.setClass(context, ThreadInfoActivity.class);
            intent.putExtra("name", "帖子详情");
        } else if (TYPE_TOPIC.equals(type)) {
            intent.setClass(context, TopicActivity.class);
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra("title", title);
            }
        } else if (TYPE_BIU.equals(type)) {
            intent.setClass(context, BiuinfoActivity.class);
            intent.putExtra("name", "详情");
        } else {
            return null;
        }
        intent.putExtra("tid", id);
        return intent;
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static JSONObject parse(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }
}
