package thirdparty.imagepicker.core;

import android.widget.ImageView;

/**
 * Stand-in for the image picker library's loader: shows an image file in a view.
 */
public interface ImageLoader {
    void onPresentImage(ImageView imageView, String imagePath, int size);
}
