// Stand-in for the wevey selector dialog library: a bottom dialog with a title, one button per item and a cancel button.
package com.wevey.selector.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NormalSelectionDialog {
    private final Builder builder;
    private final Dialog[] dialog = new Dialog[1];
    private final LinearLayout items;

    private NormalSelectionDialog(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * builder.itemWidth);
        if (builder.titleVisible) {
            TextView title = BottomDialogs.title(context, builder.titleText);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleTextSize);
            title.setTextColor(builder.color(builder.titleTextColor, Color.GRAY));
            root.addView(title, new LinearLayout.LayoutParams(width, builder.dp(builder.titleHeight)));
        }
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        root.addView(items, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button cancel = BottomDialogs.cancel(context, builder.cancelText, dialog);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(width, builder.dp(builder.itemHeight));
        cancelParams.topMargin = builder.dp(8);
        root.addView(cancel, cancelParams);
        dialog[0] = BottomDialogs.create(context, root, builder.cancelOutside);
    }

    public void setDataList(List<String> list) {
        items.removeAllViews();
        final List<String> data = list == null ? new ArrayList<String>() : list;
        for (int i = 0; i < data.size(); i++) {
            final Button item = new Button(builder.context);
            item.setText(data.get(i));
            item.setBackgroundColor(Color.WHITE);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.itemTextSize);
            item.setTextColor(builder.color(builder.itemTextColor, Color.BLACK));
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.listener != null) {
                        builder.listener.onItemClick(item, position);
                    }
                }
            });
            items.addView(item, BottomDialogs.row(builder.dp(builder.itemHeight)));
        }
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
        private boolean titleVisible;
        private int titleHeight = 50;
        private String titleText = "";
        private int titleTextSize = 14;
        private int titleTextColor;
        private int itemHeight = 45;
        private float itemWidth = 0.92f;
        private int itemTextColor;
        private int itemTextSize = 14;
        private String cancelText;
        private DialogOnItemClickListener listener;
        private boolean cancelOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setlTitleVisible(boolean visible) {
            titleVisible = visible;
            return this;
        }

        /** In dp. */
        public Builder setTitleHeight(int height) {
            titleHeight = height;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        /** In sp. */
        public Builder setTitleTextSize(int size) {
            titleTextSize = size;
            return this;
        }

        /** A colour resource. */
        public Builder setTitleTextColor(int colorRes) {
            titleTextColor = colorRes;
            return this;
        }

        /** In dp. */
        public Builder setItemHeight(int height) {
            itemHeight = height;
            return this;
        }

        /** A share of the screen width. */
        public Builder setItemWidth(float width) {
            itemWidth = width;
            return this;
        }

        /** A colour resource. */
        public Builder setItemTextColor(int colorRes) {
            itemTextColor = colorRes;
            return this;
        }

        /** In sp. */
        public Builder setItemTextSize(int size) {
            itemTextSize = size;
            return this;
        }

        public Builder setCancleButtonText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setOnItemListener(DialogOnItemClickListener l) {
            listener = l;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            cancelOutside = cancel;
            return this;
        }

        public NormalSelectionDialog build() {
            return new NormalSelectionDialog(this);
        }

        int dp(int value) {
            return (int) (value * context.getResources().getDisplayMetrics().density);
        }

        int color(int colorRes, int fallback) {
            return colorRes == 0 ? fallback : ContextCompat.getColor(context, colorRes);
        }
    }
}
