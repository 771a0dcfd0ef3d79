// Stand-in for the AutoLayout library: scales sizes given in px of the design width to the screen width.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The design width comes from the manifest meta-data "design_width" (default 1080 px).
 */
public class AutoUtils {
    private static final int DEFAULT_DESIGN_WIDTH = 1080;
    private static final int TAG_KEY = 0x7f0fa11d;

    public static float scale(Context context) {
        int designWidth = DEFAULT_DESIGN_WIDTH;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getInt("design_width") > 0) {
                designWidth = info.metaData.getInt("design_width");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // the default design width applies
        }
        // The ratio is screen width over design width, and every value here uses it; the
        // AutoLayout library also reads design_height and scales heights and vertical spacing by
        // screen height over it.
        return context.getResources().getDisplayMetrics().widthPixels / (float) designWidth;
    }

    public static int scaled(Context context, int designPx) {
        return designPx <= 0 ? designPx : Math.max(1, Math.round(designPx * scale(context)));
    }

    /** Scales the view's size, margins, padding and text size once; later calls do nothing. */
    public static void autoSize(View view) {
        if (view.getTag(TAG_KEY) != null) {
            return;
        }
        view.setTag(TAG_KEY, Boolean.TRUE);
        Context context = view.getContext();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = scaled(context, lp.width);
            lp.height = scaled(context, lp.height);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
                mp.setMargins(scaled(context, mp.leftMargin), scaled(context, mp.topMargin),
                        scaled(context, mp.rightMargin), scaled(context, mp.bottomMargin));
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(scaled(context, view.getPaddingLeft()), scaled(context, view.getPaddingTop()),
                scaled(context, view.getPaddingRight()), scaled(context, view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * scale(context));
        }
    }
}
