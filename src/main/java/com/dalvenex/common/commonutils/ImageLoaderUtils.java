/*
 * Static helpers that load a URL, File or resource id into an ImageView with Glide 3, each chain
 * choosing a placeholder, a crop or a bitmap transformation. The URL helpers cache with
 * DiskCacheStrategy.ALL and return early for a null ImageView; the round and blur helpers share
 * circle and blur, and the private Circle and Blur classes do the pixel work.
 */
package com.dalvenex.common.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Image loading through Glide 3: plain, circular, rounded, blurred.
 */
public class ImageLoaderUtils {

    public static void display(Context context, ImageView imageView, String url) {
        // Both the placeholder and the error image are the platform's dark gray color resource.
        display(context, imageView, url, android.R.color.darker_gray, android.R.color.darker_gray);
    }

    public static void display(Context context, ImageView imageView, String url, int placeholder, int error) {
        if (imageView == null) {
            return;
        }
        // ALL keeps both the downloaded source and the resized result on disk; crossFade fades the
        // image in over the placeholder.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder).error(error).crossFade().into(imageView);
    }

    public static void displayNoPlaceholder(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void displayVideoImage(Context context, ImageView imageView, String url) {
        displayNoPlaceholder(context, imageView, url);
    }

    /**
     * A block's icon on the community home: whole, no placeholder.
     */
    public static void display_block(Context context, ImageView imageView, String url) {
        if (imageView != null) {
            // fitCenter scales the whole icon into the view without cropping.
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(imageView);
        }
    }

    public static void displayVideoImage2(Context context, ImageView imageView, String url) {
        display(context, imageView, url);
    }

    public static void displayRoundedCorners(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // Corner radius 10 px and margin 0 in the transformation's own parameters; no placeholder
        // shows while loading.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new RoundedCornersTransformation(context, 10, 0)).into(imageView);
    }

    /**
     * A list thumbnail: cropped to its view, small rounded corners.
     */
    public static void displayRoundedCorners2(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // CenterCrop runs before rounding so the 6 px corners land on the cropped edges, not on
        // parts that are cut away.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(android.R.color.darker_gray)
                .bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context, 6, 0)).into(imageView);
    }

    public static void displayCircle(Context context, ImageView imageView, String url) {
        // Glide.with runs before the null check in circle, so context must be usable even when
        // imageView is null.
        circle(context, Glide.with(context).load(url), imageView);
    }

    public static void displayCircle(Context context, ImageView imageView, File file) {
        circle(context, Glide.with(context).load(file), imageView);
    }

    public static void displayCircleHead(Context context, ImageView imageView, int resId) {
        circle(context, Glide.with(context).load(resId), imageView);
    }

    public static void displayBlurImage(Context context, ImageView imageView, String url) {
        blur(context, Glide.with(context).load(url), imageView);
    }

    public static void displayBlurImage(Context context, ImageView imageView, File file) {
        blur(context, Glide.with(context).load(file), imageView);
    }

    public static void displayBlurImageHead(Context context, ImageView imageView, int resId) {
        blur(context, Glide.with(context).load(resId), imageView);
    }

    /**
     * Shared by the three round loaders; these loads set no disk cache strategy, so Glide's
     * default applies.
     */
    private static void circle(Context context, DrawableRequestBuilder<?> request, ImageView imageView) {
        if (imageView != null) {
            request.bitmapTransform(new Circle(context)).into(imageView);
        }
    }

    private static void blur(Context context, DrawableRequestBuilder<?> request, ImageView imageView) {
        if (imageView != null) {
            request.bitmapTransform(new Blur(context)).into(imageView);
        }
    }

    /**
     * The middle square of the bitmap, cut round.
     */
    private static class Circle extends BitmapTransformation {
        Circle(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Example: a 300x200 bitmap gives size 200 and a square cut from x 50, y 0; a circle
            // of radius 100 is then drawn into a new 200x200 bitmap.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            Bitmap square = Bitmap.createBitmap(toTransform, (toTransform.getWidth() - size) / 2, (toTransform.getHeight() - size) / 2, size, size);
            // ARGB_8888 keeps the corners outside the circle transparent; outWidth, outHeight and
            // the pool are not used, so the output is always the source's shorter side squared.
            Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // CLAMP repeats edge pixels, though the circle never reaches past the square.
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(round).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            return round;
        }

        @Override
        public String getId() {
            // Glide 3 keys transformed results in its caches by this id, so each transformation
            // needs a distinct one.
            return "circle";
        }
    }

    /**
     * A cheap blur: the bitmap shrunk to an eighth and scaled back with filtering.
     */
    private static class Blur extends BitmapTransformation {
        Blur(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Example: 100x60 shrinks to 12x7 with filtering and is scaled back to 100x60,
            // smearing detail; Math.max keeps a side under 8 px from becoming 0, which
            // createScaledBitmap rejects.
            int w = Math.max(1, toTransform.getWidth() / 8);
            int h = Math.max(1, toTransform.getHeight() / 8);
            Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
            return Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
        }

        @Override
        public String getId() {
            return "blur8";
        }
    }
}
