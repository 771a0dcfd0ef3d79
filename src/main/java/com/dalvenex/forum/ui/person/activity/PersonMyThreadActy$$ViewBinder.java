/*
 * Assigns PersonMyThreadActy's list and empty-state view fields from views looked up by id in the
 * given source, and nulls both on unbind so the activity stops holding them.
 */
package com.dalvenex.forum.ui.person.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;

public class PersonMyThreadActy$$ViewBinder<T extends PersonMyThreadActy> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Both ids must be in the bound layout; a missing one makes findRequiredView throw with
        // the quoted field name.
        View view = finder.findRequiredView(source, R.id.recyleviewThread, "field 'recyleviewThread'");
        target.recyleviewThread = finder.castView(view, R.id.recyleviewThread, "field 'recyleviewThread'");
        view = finder.findRequiredView(source, R.id.dnvThread, "field 'dnvThread'");
        target.dnvThread = finder.castView(view, R.id.dnvThread, "field 'dnvThread'");
    }

    @Override
    public void unbind(T target) {
        target.recyleviewThread = null;
        target.dnvThread = null;
    }
}
