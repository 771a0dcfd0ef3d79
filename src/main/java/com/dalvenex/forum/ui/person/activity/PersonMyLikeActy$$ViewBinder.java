/*
 * Assigns PersonMyLikeActy's list and empty-state view fields from views looked up by id in the
 * given source, and nulls both fields on unbind so the activity no longer holds them.
 */
package com.dalvenex.forum.ui.person.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;

public class PersonMyLikeActy$$ViewBinder<T extends PersonMyLikeActy> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // A missing id makes findRequiredView throw, and the quoted field name goes into the
        // error.
        View view = finder.findRequiredView(source, R.id.recyleviewLike, "field 'recyleviewLike'");
        target.recyleviewLike = finder.castView(view, R.id.recyleviewLike, "field 'recyleviewLike'");
        view = finder.findRequiredView(source, R.id.dnvLike, "field 'dnvLike'");
        target.dnvLike = finder.castView(view, R.id.dnvLike, "field 'dnvLike'");
    }

    @Override
    public void unbind(T target) {
        target.recyleviewLike = null;
        target.dnvLike = null;
    }
}
