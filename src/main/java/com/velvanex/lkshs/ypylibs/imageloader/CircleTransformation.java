/*
 * Turns a bitmap into a circular one for Glide: a clamped shader paints the source, shifted so its
 * centre square lines up with a new square bitmap, and only a circle is drawn on it.
 */
package com.velvanex.lkshs.ypylibs.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/** Crops the centre square of a bitmap to a circle; the corners become transparent. */
public class CircleTransformation implements Transformation<Bitmap> {
    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int size = Math.min(source.getWidth(), source.getHeight());
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // For a 200x100 source size is 100 and the shift is (-50, 0), dropping 50 pixels from each
        // side.
        matrix.setTranslate((size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);

        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // outWidth and outHeight play no part; the side is the shorter source side and the circle
        // touches all four edges.
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return BitmapResource.obtain(result, new BitmapPoolAdapter());
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache key, so it has to stay distinct from other
        // transformations.
        return "com.velvanex.lkshs.ypylibs.imageloader.CircleTransformation";
    }
}
