/*
 * Header view that inflates one layout into itself and exposes three of its LinearLayout areas as
 * click targets. Every constructor runs initView, which finds the areas and gives the more area a
 * default action. The setters then let the host put its own handlers on those same areas.
 */
package com.dalvenex.forum.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dalvenex.forum.R;
import com.dalvenex.forum.ui.biu.activity.HotMoreActivity;
import com.zhy.autolayout.AutoLinearLayout;

public class UserLevelView extends AutoLinearLayout {
    private LinearLayout tv_close, ll_more, ll_exchange, ll_hot_topic;

    /**
     * The four-argument super constructor exists only from Lollipop; the annotation quiets lint,
     * but callers on older versions must not use this constructor.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UserLevelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public UserLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public UserLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserLevelView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // The layout is inflated with no parent, so its root's own layout params are dropped, and
        // addView below gives it default ones.
        View view = inflate(getContext(), R.layout.view_wfx_header, null);
        tv_close = (LinearLayout) view.findViewById(R.id.tv_close);
        ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
        ll_exchange = (LinearLayout) view.findViewById(R.id.ll_exchange);
        ll_hot_topic = (LinearLayout) view.findViewById(R.id.ll_hot_topic);
        // The default action opens HotMoreActivity from this view's context. setLoadMoreListener
        // replaces it, because a view keeps only one click listener.
        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), HotMoreActivity.class));
            }
        });
        addView(view);
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        tv_close.setOnClickListener(listener);
    }

    public void setLoadMoreListener(View.OnClickListener listener) {
        ll_more.setOnClickListener(listener);
    }

    public void setExchangeListener(View.OnClickListener listener) {
        ll_exchange.setOnClickListener(listener);
    }

}
