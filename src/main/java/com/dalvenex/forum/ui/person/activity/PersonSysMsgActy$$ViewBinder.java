/*
 * Connects the group-message screen's list and empty-state views to the activity's fields and
 * clears them again. bind requires both ids to exist and casts each view to its field type. unbind
 * nulls both fields, so the activity stops holding views.
 */
package com.dalvenex.forum.ui.person.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;
import com.dalvenex.forum.widget.DataNullView;

/**
 *
 * 群发消息页
 */

public class PersonSysMsgActy$$ViewBinder<T extends PersonSysMsgActy>  implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyleviewSys, "field 'recyleviewSys'");
    target.recyleviewSys = finder.castView(view, R.id.recyleviewSys, "field 'recyleviewSys'");
    view = finder.findRequiredView(source, R.id.dnvMsg, "field 'dnvMsg'");
    target.dnvMsg = finder.castView(view, R.id.dnvMsg, "field 'dnvMsg'");
  }

  @Override public void unbind(T target) {
    target.recyleviewSys = null;
    target.dnvMsg = null;
  }
}
