// Stand-in for the Umeng share SDK: a share image, from a resource or a URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String source;

    public UMImage(Context context, int resId) {
        this.source = "android.resource://" + context.getPackageName() + "/" + resId;
    }

    public UMImage(Context context, String url) {
        this.source = url;
    }

    public String toUrl() {
        return source;
    }
}
