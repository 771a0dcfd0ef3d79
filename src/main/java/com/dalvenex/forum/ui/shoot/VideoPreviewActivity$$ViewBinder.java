/*
 * Binds the preview screen's views into its fields: bind looks each required id up in the supplied
 * source, casts it to the field's type and assigns it, and hooks the confirm and back views to
 * onClickView through debouncing listeners; unbind later clears the same seven fields.
 */
package com.dalvenex.forum.ui.shoot;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvenex.forum.R;

public class VideoPreviewActivity$$ViewBinder<T extends VideoPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is absent, so every listed id
    // must exist in the layout that source holds.
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.lay_image_back, "field 'lay_image_back'");
    target.lay_image_back = finder.castView(view, R.id.lay_image_back, "field 'lay_image_back'");
    view = finder.findRequiredView(source, R.id.rel_titleBar, "field 'rel_titleBar'");
    target.rel_titleBar = finder.castView(view, R.id.rel_titleBar, "field 'rel_titleBar'");
    view = finder.findRequiredView(source, R.id.rlTitleBar, "field 'rlTitleBar'");
    target.rlTitleBar = finder.castView(view, R.id.rlTitleBar, "field 'rlTitleBar'");
    view = finder.findRequiredView(source, R.id.tv_imgNumber, "field 'tv_imgNumber'");
    target.tv_imgNumber = finder.castView(view, R.id.tv_imgNumber, "field 'tv_imgNumber'");
    view = finder.findRequiredView(source, R.id.tv_Confirm, "field 'tv_Confirm' and method 'onClickView'");
    target.tv_Confirm = finder.castView(view, R.id.tv_Confirm, "field 'tv_Confirm'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on confirm reaches
    // onClickView once rather than starting two transcodes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The field is image_back but its id is image_back1; onClickView switches on that id, not on
    // the field name.
    view = finder.findRequiredView(source, R.id.image_back1, "field 'image_back' and method 'onClickView'");
    target.image_back = finder.castView(view, R.id.image_back1, "field 'image_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  /**
   * Clears the references set in bind so the activity no longer holds these views; the click
   * listeners attached in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.pager = null;
    target.lay_image_back = null;
    target.rel_titleBar = null;
    target.rlTitleBar = null;
    target.tv_imgNumber = null;
    target.tv_Confirm = null;
    target.image_back = null;
  }
}
