/*
 * Shows one title per page of a ViewPager in a horizontally scrolling strip, colours the selected
 * title and paints an indicator bar that slides under the titles as the pages move. setViewPager
 * registers the strip as the pager's page listener and builds the titles through
 * notifyDataSetChanged. During a swipe, onPageScrolled records the left page and the swipe
 * fraction in mCurrentTab and mCurrentPositionOffset, scrolls the strip and asks for a redraw.
 * onDraw then reads the same two fields to place the bar. onPageSelected only recolours the
 * titles. A pager must be set before notifyDataSetChanged is called, because it reads mViewPager
 * without a check.
 */
package com.dalvenex.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Scrollable tab strip for a ViewPager: one title per page (the adapter's page titles), the
 * selected title in the select colour, and an indicator under it that follows the page scroll.
 * A tap on a title selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * Holds one TextView per page, where child index equals page position; updateTabSelection
     * casts every child to TextView.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Converts dp to pixels: 12 dp of title padding and a 2 dp bar, so a density of 2 gives 24 px
     * and 4 px.
     */
    private final float mDensity;
    private ViewPager mViewPager;
    private int mCurrentTab;
    /**
     * The fraction from 0 to 1 that the swipe has moved from mCurrentTab towards the next page.
     */
    private float mCurrentPositionOffset;
    private int mTextSelectColor = Color.parseColor("#ffffff");
    private int mTextUnselectColor = Color.parseColor("#AAffffff");
    private int mIndicatorColor = Color.parseColor("#ffffff");

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        setFillViewport(true);
        // onDraw must run, because it paints the indicator.
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        // Together with setFillViewport(true), this stretches the container to the strip's width
        // when the titles are narrower, so the title weights can share out the spare room.
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        // Rejected here because notifyDataSetChanged reads the adapter.
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = viewPager;
        // Removing first keeps a second call with the same pager from registering the listener
        // twice and getting every callback twice.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Gives the pager one page per fragment, titled from titles in order, and binds to it.
     */
    public void setViewPager(ViewPager viewPager, final String[] titles, FragmentActivity fa, final ArrayList<Fragment> fragments) {
        viewPager.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // With 3 fragments and 2 titles, page 2 has a null title and notifyDataSetChanged
                // shows it as an empty tab.
                return titles != null && position < titles.length ? titles[position] : null;
            }
        });
        setViewPager(viewPager);
    }

    /**
     * Rebuilds the titles from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter.getCount();
        int pad = (int) (12 * mDensity);
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(pad, 0, pad, 0);
            // Each listener keeps its own page index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the page that is already shown does nothing.
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
            // The weight shares out the room left when all titles fit; otherwise the strip scrolls.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Starts the bar under the pager's current page, with no offset, until the first scroll
        // event arrives.
        mCurrentTab = mViewPager.getCurrentItem();
        mCurrentPositionOffset = 0;
        updateTabSelection(mCurrentTab);
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabSelection(mCurrentTab);
    }

    public void setTextUnselectColor(int textUnselectColor) {
        mTextUnselectColor = textUnselectColor;
        updateTabSelection(mCurrentTab);
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            // If position has no title, for example on an empty adapter, every title gets the
            // unselect colour.
            tab.setTextColor(i == position ? mTextSelectColor : mTextUnselectColor);
        }
        invalidate();
    }

    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        // Centres the moving point in the strip. For a tab with left 300 and width 200 at offset
        // 0.5, the point is 300 + 100, and with a strip width of 600 the target is 400 - (600 -
        // 200) / 2 = 200.
        int target = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        // A negative target near the first tab is raised to 0.
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The pager reports the page left of the swipe, so going from page 1 to 2 gives position 1
        // with an offset that grows from 0 towards 1.
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current == null || getHeight() == 0) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        // Moves both edges of the bar towards the next tab. With the current tab spanning 0 to
        // 100, the next one 100 to 260 and an offset of 0.5, the bar spans 50 to 180.
        if (next != null && mCurrentPositionOffset > 0) {
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        // Trims a quarter of the width from each side, so the bar is half as wide as the tab and
        // centred: a width of 130 gives an inset of 32.5.
        float inset = (right - left) / 4;
        float height = 2 * mDensity;
        mIndicatorPaint.setColor(mIndicatorColor);
        // Tab bounds are measured inside the container, which sits after the strip's left padding,
        // so the padding is added to them. The bar fills the bottom 2 dp of the strip.
        canvas.drawRect(getPaddingLeft() + left + inset, getHeight() - height, getPaddingLeft() + right - inset, getHeight(), mIndicatorPaint);
    }
}
