/*
 * Connects each annotated field of OrganizingDataActivity to its view found in source. The avatar
 * picker, both gender icons and the OK button also get a DebouncingOnClickListener. Each of these
 * four listeners calls the same target.onClicks, which tells them apart by view id. unbind clears
 * the fields so the views are no longer held.
 */
package com.dalvenex.forum.ui.member.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvenex.forum.R;

public class OrganizingDataActivity$$ViewBinder<T extends OrganizingDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_background, "field 'iv_background'");
    target.iv_background = finder.castView(view, R.id.iv_background, "field 'iv_background'");
    view = finder.findRequiredView(source, R.id.iv_user, "field 'iv_user'");
    target.iv_user = finder.castView(view, R.id.iv_user, "field 'iv_user'");
    // target is final so the anonymous listener can capture it. The same pattern repeats for
    // iv_man, iv_woman and bt_ok, so adding a click target here also needs a matching case in
    // onClicks.
    view = finder.findRequiredView(source, R.id.iv_choose, "field 'iv_choose' and method 'onClicks'");
    target.iv_choose = finder.castView(view, R.id.iv_choose, "field 'iv_choose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.iv_man, "field 'iv_man' and method 'onClicks'");
    target.iv_man = finder.castView(view, R.id.iv_man, "field 'iv_man'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_woman, "field 'iv_woman' and method 'onClicks'");
    target.iv_woman = finder.castView(view, R.id.iv_woman, "field 'iv_woman'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_man, "field 'tv_man'");
    target.tv_man = finder.castView(view, R.id.tv_man, "field 'tv_man'");
    view = finder.findRequiredView(source, R.id.bt_ok, "field 'bt_ok' and method 'onClicks'");
    target.bt_ok = finder.castView(view, R.id.bt_ok, "field 'bt_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_woman, "field 'tv_woman'");
    target.tv_woman = finder.castView(view, R.id.tv_woman, "field 'tv_woman'");
  }

  /**
   * Only fields are cleared here. The listeners stay on the views until those views are gone.
   */
  @Override public void unbind(T target) {
    target.iv_background = null;
    target.iv_user = null;
    target.iv_choose = null;
    target.tv_nickname = null;
    target.iv_man = null;
    target.iv_woman = null;
    target.tv_man = null;
    target.bt_ok = null;
    target.tv_woman = null;
  }
}
