/*
 * Inflates a fixed title-bar layout into itself, looks up its parts, and gives screens setters
 * that choose what each slot shows. The left slot starts as a back button that finishes the
 * hosting activity; setLeftImage, setUser or setLeftAllGone replace or hide it later. The middle
 * shows the text title or the sliding tabs, and each style method hides one while showing the
 * other. The right slot likewise holds either the image button or the text button, and
 * setRightImage and setRightText each hide the other one.
 */
package com.dalvenex.forum.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.ui.member.login.activity.LoginMainActivity;
import com.dalvenex.forum.ui.person.activity.PersonIndexActivity;
import com.dalvenex.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * The title bar of the app's screens: a back button on the left, the title (or the member tabs)
 * in the middle, an image or a text button on the right.
 */
public class CommonTitleBar extends RelativeLayout {
    /**
     * These are set once in the two-argument constructor from the inflated layout and are public,
     * so screens may also change the views directly.
     */
    public RelativeLayout lay_image_back;
    public ImageView image_back;
    public TextView tv_title;
    public SlidingTabLayout mine_tablayout;
    public RelativeLayout lay_image_right;
    public ImageView image_right;
    public RelativeLayout lay_tv_right;
    public TextView tv_right;

    public CommonTitleBar(Context context) {
        // Bars created in code get the same inflation and default back button as bars declared in
        // XML.
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the layout's children are added to this view, which is why the
        // findViewById calls below find them on this.
        LayoutInflater.from(context).inflate(R.layout.widget_common_title_bar, this, true);
        setBackgroundResource(R.color.colorPrimary);
        lay_image_back = (RelativeLayout) findViewById(R.id.lay_image_back);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mine_tablayout = (SlidingTabLayout) findViewById(R.id.mine_tablayout);
        lay_image_right = (RelativeLayout) findViewById(R.id.lay_image_right);
        image_right = (ImageView) findViewById(R.id.image_right);
        lay_tv_right = (RelativeLayout) findViewById(R.id.lay_tv_right);
        tv_right = (TextView) findViewById(R.id.tv_right);
        // Every bar starts with a working back button, so a screen only has to act when it wants
        // something else on the left.
        setBack();
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setMyCenterTitleStyle(String title) {
        // Undoes the tab style, so a screen that switches between tabs and a plain title can
        // return to the title this way.
        tv_title.setVisibility(VISIBLE);
        mine_tablayout.setVisibility(GONE);
        setTitle(title);
    }

    /**
     * The member screens' tabs take the place of the title.
     */
    public void setMenberTitleBarStyle(ViewPager viewPager, String[] titles, FragmentActivity activity, ArrayList<Fragment> fragments) {
        tv_title.setVisibility(GONE);
        mine_tablayout.setVisibility(VISIBLE);
        mine_tablayout.setViewPager(viewPager, titles, activity, fragments);
    }

    /**
     * The share circle's pages (newest, topics) as tabs in place of the title.
     */
    public void setBiuTabLayout(ViewPager viewPager) {
        tv_title.setVisibility(GONE);
        mine_tablayout.setVisibility(VISIBLE);
        mine_tablayout.setViewPager(viewPager);
    }

    /**
     * The back arrow closes the screen.
     */
    public void setBack() {
        setLeftImage(R.mipmap.btn_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the bar's context is not an Activity, for example a wrapping context, the
                // tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setLeftCloseImage() {
        // setBack puts the back icon and the finish listener in place, so the close icon must be
        // set after it or it would be overwritten.
        setBack();
        image_back.setImageResource(R.mipmap.btn_close);
    }

    public void setLeftImage(int resId, OnClickListener listener) {
        // Making the slot visible here also undoes an earlier setLeftAllGone.
        lay_image_back.setVisibility(VISIBLE);
        image_back.setImageResource(resId);
        lay_image_back.setOnClickListener(listener);
    }

    public void setLeftAllGone() {
        // Only the visibility changes; the click listener stays and comes back with the next
        // setLeftImage or setUser.
        lay_image_back.setVisibility(GONE);
    }

    /**
     * The logged-in user's avatar on the left: it opens the personal centre, or the login.
     */
    public void setUser() {
        lay_image_back.setVisibility(VISIBLE);
        // The avatar is chosen once, when this is called; after a login or logout it shows the old
        // picture until setUser runs again.
        if (AppApplication.getUserItem() != null) {
            ImageLoaderUtils.displayCircle(getContext(), image_back, AppApplication.getUserItem().getAvatar());
        } else {
            image_back.setImageResource(R.drawable.toux2);
        }
        lay_image_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                // The login state is read again at tap time, so the destination follows the
                // current user even when the picture is out of date.
                Class<?> screen = AppApplication.getUserItem() == null ? LoginMainActivity.class : PersonIndexActivity.class;
                context.startActivity(new Intent(context, screen));
            }
        });
    }

    public void setRightImage(int resId, OnClickListener listener) {
        // Hiding the text slot first keeps only one right-hand button visible.
        lay_tv_right.setVisibility(GONE);
        lay_image_right.setVisibility(VISIBLE);
        image_right.setImageResource(resId);
        lay_image_right.setOnClickListener(listener);
    }

    public void setRightText(String text, OnClickListener listener) {
        // Mirror of setRightImage: the image slot is hidden so the two right buttons never show
        // together.
        lay_image_right.setVisibility(GONE);
        lay_tv_right.setVisibility(VISIBLE);
        tv_right.setText(text);
        lay_tv_right.setOnClickListener(listener);
    }

    public void setRightText1(String text, OnClickListener listener) {
        // Behaves exactly like setRightText.
        setRightText(text, listener);
    }

    public void hidRight() {
        // Both right slots are hidden, but their listeners stay in place.
        lay_image_right.setVisibility(GONE);
        lay_tv_right.setVisibility(GONE);
    }
}
