/*
 * Connects the settings screen's eleven views to the activity's fields and releases them again.
 * bind looks each view up by id with findRequiredView, which treats a missing view as an error
 * carrying the quoted field description. castView then converts each view to the field's declared
 * type, such as SwitchButton or TextView. unbind sets every one of those fields back to null, so
 * the activity holds no views once the layout is gone. The ids and field names must stay in step
 * with the activity's @Bind declarations and its layout.
 */
package com.dalvenex.forum.ui.person.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;
import com.dalvenex.forum.widget.SwitchButton;

/**
 *
 * 个人设置
 */

public class PersonSettingActivity$$ViewBinder<T extends PersonSettingActivity>  implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per layout. The local view only carries each result from lookup to cast, so each
   * lookup and its cast must use the same id. If a lookup fails, the fields bound before it stay
   * set and the later ones are not assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutManager, "field 'layoutManager'");
    target.layoutManager = finder.castView(view, R.id.layoutManager, "field 'layoutManager'");
    view = finder.findRequiredView(source, R.id.btn_push, "field 'btn_push'");
    target.btn_push = finder.castView(view, R.id.btn_push, "field 'btn_push'");
    view = finder.findRequiredView(source, R.id.btn_like, "field 'btn_like'");
    target.btn_like = finder.castView(view, R.id.btn_like, "field 'btn_like'");
    view = finder.findRequiredView(source, R.id.userFeedback, "field 'userFeedback'");
    target.userFeedback = finder.castView(view, R.id.userFeedback, "field 'userFeedback'");
    view = finder.findRequiredView(source, R.id.layoutWarn, "field 'layoutWarn'");
    target.layoutWarn = finder.castView(view, R.id.layoutWarn, "field 'layoutWarn'");
    view = finder.findRequiredView(source, R.id.layoutTechnical, "field 'layoutTechnical'");
    target.layoutTechnical = finder.castView(view, R.id.layoutTechnical, "field 'layoutTechnical'");
    view = finder.findRequiredView(source, R.id.layoutAbout, "field 'layoutAbout'");
    target.layoutAbout = finder.castView(view, R.id.layoutAbout, "field 'layoutAbout'");
    view = finder.findRequiredView(source, R.id.layoutCach, "field 'layoutCach'");
    target.layoutCach = finder.castView(view, R.id.layoutCach, "field 'layoutCach'");
    view = finder.findRequiredView(source, R.id.txt_cache_size, "field 'txt_cache_size'");
    target.txt_cache_size = finder.castView(view, R.id.txt_cache_size, "field 'txt_cache_size'");
    view = finder.findRequiredView(source, R.id.versioncode, "field 'versioncode'");
    target.versioncode = finder.castView(view, R.id.versioncode, "field 'versioncode'");
    view = finder.findRequiredView(source, R.id.btnExit, "field 'btnExit'");
    target.btnExit = finder.castView(view, R.id.btnExit, "field 'btnExit'");
  }

  /**
   * Nulls the same eleven fields that bind sets, so a field added to bind also needs clearing
   * here.
   */
  @Override public void unbind(T target) {
    target.layoutManager = null;
    target.btn_push = null;
    target.btn_like = null;
    target.userFeedback = null;
    target.layoutWarn = null;
    target.layoutTechnical = null;
    target.layoutAbout = null;
    target.layoutCach = null;
    target.txt_cache_size = null;
    target.versioncode = null;
    target.btnExit = null;
  }
}
