/*
 * Looks up the three views of a ReplyActivity in the source and stores each in the activity's
 * matching field; unbind sets those same fields back to null.
 */
package com.dalvenex.forum.ui.bbs.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;
import com.dalvenex.forum.widget.ReplyEmojiLayout;

import sj.keyboard.widget.EmoticonsEditText;

public class ReplyActivity$$ViewBinder<T extends ReplyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field if an id is missing from the layout, and
   * castView converts each found view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mEmojiLayout, "field 'mEmojiLayout'");
    target.mEmojiLayout = finder.castView(view, R.id.mEmojiLayout, "field 'mEmojiLayout'");
    view = finder.findRequiredView(source, R.id.edt_content, "field 'edtContent'");
    target.edtContent = finder.castView(view, R.id.edt_content, "field 'edtContent'");
    view = finder.findRequiredView(source, R.id.rcv_images, "field 'rcvImages'");
    target.rcvImages = finder.castView(view, R.id.rcv_images, "field 'rcvImages'");
  }

  @Override public void unbind(T target) {
    target.mEmojiLayout = null;
    target.edtContent = null;
    target.rcvImages = null;
  }
}
