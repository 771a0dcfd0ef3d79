/*
 * Looks up the video list screen's two required views in the given source and assigns them to the
 * target fragment's fields. unbind sets both fields back to null so the fragment holds no views
 * after its layout is gone.
 */
package com.dalvenex.forum.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;

public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipyrefreshVideo, "field 'swipyrefreshVideo'");
    target.swipyrefreshVideo = finder.castView(view, R.id.swipyrefreshVideo, "field 'swipyrefreshVideo'");
    view = finder.findRequiredView(source, R.id.list_video, "field 'list_video'");
    target.list_video = finder.castView(view, R.id.list_video, "field 'list_video'");
  }

  @Override public void unbind(T target) {
    target.swipyrefreshVideo = null;
    target.list_video = null;
  }
}
