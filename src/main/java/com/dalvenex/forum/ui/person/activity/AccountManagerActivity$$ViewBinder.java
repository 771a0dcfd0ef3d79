/*
 * Binds the account list view of an AccountManagerActivity by id into its rcvAccounts field,
 * casting it to the field's type, and unbind clears that field again so the activity stops
 * referencing the view.
 */
package com.dalvenex.forum.ui.person.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvenex.forum.R;
import com.dalvenex.forum.widget.swipeMenuRecyclerView.SwipeMenuRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class AccountManagerActivity$$ViewBinder<T extends AccountManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_accounts, "field 'rcvAccounts'");
    target.rcvAccounts = finder.castView(view, R.id.rcv_accounts, "field 'rcvAccounts'");
  }

  @Override public void unbind(T target) {
    target.rcvAccounts = null;
  }
}
