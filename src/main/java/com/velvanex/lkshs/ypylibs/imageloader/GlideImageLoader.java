/*
 * Both overloads go through one request builder, so a transformed and a plain load share the same
 * placeholder and error handling.
 */
package com.velvanex.lkshs.ypylibs.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

/** Loads images into views with Glide; the placeholder shows until the image arrives or fails. */
public final class GlideImageLoader {
    public static void displayImage(Context context, ImageView imageView, String url, int placeholder) {
        request(context, url, placeholder).into(imageView);
    }

    public static void displayImage(Context context, ImageView imageView, String url,
                                    Transformation<Bitmap> transformation, int placeholder) {
        request(context, url, placeholder).transform(transformation).into(imageView);
    }

    private static BitmapRequestBuilder<String, Bitmap> request(Context context, String url, int placeholder) {
        // asBitmap makes this a Bitmap request, which the Bitmap transformation needs; the
        // placeholder doubles as error image, so a failed load leaves it visible.
        return Glide.with(context).load(url).asBitmap().placeholder(placeholder).error(placeholder);
    }
}
