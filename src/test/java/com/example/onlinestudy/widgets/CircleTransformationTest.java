/*
 * Checks, with Robolectric's native graphics so pixels are really drawn, that the circle
 * transformation turns a wide red bitmap into a 20 by 20 image with transparent corners and a
 * centre that keeps the source colour.
 */
package com.example.onlinestudy.widgets;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.example.onlinestudy.widget.CircleTransformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** An avatar comes out as the largest centred circle: square, clear corners, filled middle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleTransformationTest {

    @Test
    public void wideImageBecomesCenteredCircle() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The source is 40 by 20, twice as wide as it is tall, so a centred circle has to crop the
        // sides. One solid colour means any pixel that is kept must read as red.
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        CircleTransformation transformation = new CircleTransformation(context);
        Resource<Bitmap> out = transformation.transform(
                BitmapResource.obtain(source, Glide.get(context).getBitmapPool()), 20, 20);
        Bitmap circle = out.get();
        assertEquals(20, circle.getWidth());
        assertEquals(20, circle.getHeight());
        // A circle of radius 10 centred at (10, 10) leaves out (0, 0) and (19, 19), which lie
        // about 14.1 and 12.7 from the centre. So both corners must be fully transparent.
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
        assertEquals(0, Color.alpha(circle.getPixel(19, 19)));
        assertEquals(Color.RED, circle.getPixel(10, 10));
    }
}
