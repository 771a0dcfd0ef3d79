/*
 * Builds the topic list header entirely in code: a white vertical column holding, in order, the
 * my-topics title row, the joined-topics container, the login prompt and the recommended-topics
 * title. The first three get ids from R.id so the list screen can find them, and all three start
 * GONE. Only the last title is always visible. setloginG switches to the visitor state by hiding
 * the joined topics and showing the prompt. All sizes go through dp, which scales by the screen
 * density read once in the constructor.
 */
package com.dalvenex.forum.ui.biu.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenex.forum.R;
import com.dalvenex.forum.utils.BaseUtil;

/**
 * Header of the topic list: the "my topics" title (ll_title), the joined topics (ll_myTopic, filled
 * by the list screen), a login prompt for visitors (re_login), and the title of the recommended
 * topics below. The first three start hidden; the list screen shows them as the data says.
 */
public class TopicListHeaderView extends LinearLayout {
    /**
     * Set once in the constructor before any child view is built, because every dp() call reads
     * it. The field is final, so a later density change is not picked up.
     */
    private final float mDensity;
    private LinearLayout ll_title;
    private LinearLayout ll_myTopic;
    private LinearLayout re_login;

    public TopicListHeaderView(Context context) {
        this(context, null);
    }

    public TopicListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.WHITE);

        ll_title = new LinearLayout(context);
        ll_title.setId(R.id.ll_title);
        ll_title.addView(sectionTitle("我的话题"));
        ll_title.setVisibility(GONE);
        addView(ll_title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ll_myTopic = new LinearLayout(context);
        ll_myTopic.setId(R.id.ll_myTopic);
        ll_myTopic.setOrientation(VERTICAL);
        ll_myTopic.setVisibility(GONE);
        addView(ll_myTopic, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        re_login = new LinearLayout(context);
        re_login.setId(R.id.re_login);
        re_login.setOrientation(VERTICAL);
        re_login.setGravity(Gravity.CENTER);
        // With density 2.0 this is 32 px on every side; with 1.5 it is 24 px.
        int pad = dp(16);
        re_login.setPadding(pad, pad, pad, pad);
        TextView tip = new TextView(context);
        tip.setText("登录后查看我参与的话题");
        tip.setTextColor(Color.parseColor("#999999"));
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        re_login.addView(tip);
        TextView login = new TextView(context);
        login.setText("登录");
        login.setGravity(Gravity.CENTER);
        login.setTextColor(Color.WHITE);
        login.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        GradientDrawable bg = new GradientDrawable();
        // Rounded corners of 15 dp, filled with the end colour from BaseUtil as an int, so the
        // button follows the same colour used for selected bottom tabs.
        bg.setCornerRadius(dp(15));
        bg.setColor(BaseUtil.getEndColor_int());
        login.setBackground(bg);
        login.setPadding(dp(24), dp(5), dp(24), dp(5));
        LayoutParams loginLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loginLp.topMargin = dp(10);
        re_login.addView(login, loginLp);
        // One listener serves both the whole prompt and the button, so a tap anywhere on the
        // prompt starts login. It acts only when the context is an Activity, because
        // checkLoginForResult takes one; in any other context the tap does nothing.
        OnClickListener toLogin = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    BaseUtil.checkLoginForResult((Activity) getContext());
                }
            }
        };
        re_login.setOnClickListener(toLogin);
        login.setOnClickListener(toLogin);
        re_login.setVisibility(GONE);
        addView(re_login, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addView(sectionTitle("推荐话题"), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView sectionTitle(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#4C4C4C"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setPadding(dp(14), dp(12), dp(14), dp(8));
        return tv;
    }

    /**
     * Truncates rather than rounds: 15 dp at density 1.5 is 22.5, which the cast turns into 22 px.
     */
    private int dp(int value) {
        return (int) (value * mDensity);
    }

    /**
     * Visitor state: the login prompt instead of the joined topics.
     */
    public void setloginG() {
        // Only these two views change; ll_title keeps whatever visibility the list screen gave it.
        ll_myTopic.setVisibility(GONE);
        re_login.setVisibility(VISIBLE);
    }
}
