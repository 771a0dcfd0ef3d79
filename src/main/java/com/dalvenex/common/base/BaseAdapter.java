/*
 * Base for ListView adapters backed by the mutable list mdata. Count, item and id come from that
 * list, and getView hands each row to the subclass's getViewOn, which can reuse convertView and
 * the shared inflater.
 */
package com.dalvenex.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over mdata; subclasses make each row in getViewOn.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected List<T> mdata = new ArrayList<>();
    protected LayoutInflater inflater;
    protected Context mContext;

    public BaseAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A subclass that sets mdata to null gets a count of 0 rather than an exception.
        return mdata == null ? 0 : mdata.size();
    }

    @Override
    public T getItem(int position) {
        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids change when mdata is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getViewOn(position, convertView, parent);
    }

    protected abstract View getViewOn(int position, View convertView, ViewGroup parent);
}
