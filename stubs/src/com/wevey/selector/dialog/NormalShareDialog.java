// Stand-in for the wevey selector dialog library: a bottom share dialog, a grid of share targets and a cancel button.
package com.wevey.selector.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class NormalShareDialog {
    private final Dialog[] dialog = new Dialog[1];
    private final RecyclerView grid;

    private NormalShareDialog(Builder builder) {
        Context context = builder.context;
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (builder.titleText != null) {
            root.addView(BottomDialogs.title(context, builder.titleText), BottomDialogs.row((int) (44 * dp)));
        }
        grid = new RecyclerView(context);
        grid.setBackgroundColor(Color.WHITE);
        grid.setLayoutManager(new GridLayoutManager(context, 4));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(BottomDialogs.cancel(context, builder.cancelText, dialog), BottomDialogs.row((int) (48 * dp)));
        dialog[0] = BottomDialogs.create(context, root, builder.cancelOutside);
    }

    /** The share targets, shown four to a row; their views are built on the builder's context. */
    public void setAdapter(RecyclerView.Adapter adapter) {
        grid.setAdapter(adapter);
    }

    public void show() {
        dialog[0].show();
    }

    public void dismiss() {
        dialog[0].dismiss();
    }

    public boolean isShowing() {
        return dialog[0].isShowing();
    }

    public static class Builder {
        private final Context context;
        private String titleText;
        private String cancelText;
        private boolean cancelOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setCancleButtonText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            cancelOutside = cancel;
            return this;
        }

        public NormalShareDialog build() {
            return new NormalShareDialog(this);
        }
    }
}
