/*
 * Copies view references from an inflated layout into the fragment's fields and clears them again.
 * bind looks up each of eight ids in source with findRequiredView, which fails with the quoted
 * field description when a view is absent, then casts the view to the field's type with castView.
 * unbind sets the same eight fields to null so the fragment keeps no views after they are
 * released. Ids and fields pair as written, so R.id.fab_photograph fills fab_photoGraph and
 * R.id.fab_showphoto fills fab_showPhoto.
 */
package com.dalvenex.forum.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;

public class BiuMainFragment$$ViewBinder<T extends com.dalvenex.forum.ui.main.fragment.BiuMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_common, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.tl_common, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.menu_red, "field 'menuRed'");
    target.menuRed = finder.castView(view, R.id.menu_red, "field 'menuRed'");
    view = finder.findRequiredView(source, R.id.fab_shoot, "field 'fab_shoot'");
    target.fab_shoot = finder.castView(view, R.id.fab_shoot, "field 'fab_shoot'");
    view = finder.findRequiredView(source, R.id.fab_showShoot, "field 'fab_showShoot'");
    target.fab_showShoot = finder.castView(view, R.id.fab_showShoot, "field 'fab_showShoot'");
    view = finder.findRequiredView(source, R.id.fab_photograph, "field 'fab_photoGraph'");
    target.fab_photoGraph = finder.castView(view, R.id.fab_photograph, "field 'fab_photoGraph'");
    view = finder.findRequiredView(source, R.id.fab_showphoto, "field 'fab_showPhoto'");
    target.fab_showPhoto = finder.castView(view, R.id.fab_showphoto, "field 'fab_showPhoto'");
    view = finder.findRequiredView(source, R.id.ek_bar, "field 'ekBar'");
    target.ekBar = finder.castView(view, R.id.ek_bar, "field 'ekBar'");
  }

  /**
   * Must clear exactly the fields that bind fills; a field added to bind but not here keeps its
   * old view.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.vp = null;
    target.menuRed = null;
    target.fab_shoot = null;
    target.fab_showShoot = null;
    target.fab_photoGraph = null;
    target.fab_showPhoto = null;
    target.ekBar = null;
  }
}
