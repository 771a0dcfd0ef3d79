/*
 * ButterKnife binder for the Merchantsback screen: bind looks up the four menu rows by id and
 * stores them in the activity's fields, and unbind clears them again.
 */
package com.dalvenex.forum.ui.fivecard.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;

public class  Merchantsback$$ViewBinder<T extends com.dalvenex.forum.ui.fivecard.activity.Merchantsback> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field description if the layout lacks an id, so a
     * layout missing any of these rows breaks binding up front rather than at first use.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mback1, "field 'mback1'");
        target.mback1 = finder.castView(view, R.id.mback1, "field 'mback1'");
        view = finder.findRequiredView(source, R.id.mback2, "field 'mback2'");
        target.mback2 = finder.castView(view, R.id.mback2, "field 'mback2'");
        view = finder.findRequiredView(source, R.id.mback3, "field 'mback3'");
        target.mback3 = finder.castView(view, R.id.mback3, "field 'mback3'");
        view = finder.findRequiredView(source, R.id.mback4, "field 'mback4'");
        target.mback4 = finder.castView(view, R.id.mback4, "field 'mback4'");
    }

    /**
     * Nulling the fields stops the activity from holding on to views once they are released.
     */
    @Override public void unbind(T target) {
        target.mback1 = null;
        target.mback2 = null;
        target.mback3 = null;
        target.mback4 = null;
    }
}
