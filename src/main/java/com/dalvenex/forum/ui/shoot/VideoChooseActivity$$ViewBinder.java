/*
 * Connects VideoChooseActivity's recyclerView field to the view with id recycle_video when bind
 * runs, failing through findRequiredView if that view is missing. The field is cleared again in
 * unbind.
 */
package com.dalvenex.forum.ui.shoot;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;

public class VideoChooseActivity$$ViewBinder<T extends VideoChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_video, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_video, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
