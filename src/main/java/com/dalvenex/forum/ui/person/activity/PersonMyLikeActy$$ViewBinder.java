package com.dalvenex.forum.ui.person.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;
import com.dalvenex.forum.widget.DataNullView;

public class PersonMyLikeActy$$ViewBinder<T extends PersonMyLikeActy> implements ButterKnife.ViewBinder<T> {
    public PersonMyLikeActy$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws if the layout lacks this id, and castView throws if the view is
        // not a RecyclerView.
        View view = (View) finder.findRequiredView(source, R.id.recyleviewLike, "field \'recyleviewLike\'");
        target.recyleviewLike = (RecyclerView) finder.castView(view, R.id.recyleviewLike, "field \'recyleviewLike\'");
        view = (View) finder.findRequiredView(source, R.id.dnvLike, "field \'dnvLike\'");
        target.dnvLike = (DataNullView) finder.castView(view, R.id.dnvLike, "field \'dnvLike\'");
    }

    @Override
    public void unbind(T target) {
        target.recyleviewLike = null;
        target.dnvLike = null;
    }
}
