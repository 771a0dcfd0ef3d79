package com.dalvenex.forum.ui.person.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;
import com.dalvenex.forum.widget.DataNullView;

public class PersonMyThreadActy$$ViewBinder<T extends PersonMyThreadActy> implements ButterKnife.ViewBinder<T> {
    public PersonMyThreadActy$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws if the id is absent, and castView throws if the view is not a
        // RecyclerView.
        View view = (View) finder.findRequiredView(source, R.id.recyleviewThread, "field \'recyleviewThread\'");
        target.recyleviewThread = (RecyclerView) finder.castView(view, R.id.recyleviewThread, "field \'recyleviewThread\'");
        view = (View) finder.findRequiredView(source, R.id.dnvThread, "field \'dnvThread\'");
        target.dnvThread = (DataNullView) finder.castView(view, R.id.dnvThread, "field \'dnvThread\'");
    }

    @Override
    public void unbind(T target) {
        target.recyleviewThread = null;
        target.dnvThread = null;
    }
}
