package thirdparty.imagepicker.core;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Stand-in for the image picker library's default loader: Glide, centre-cropped to the size.
 */
public class DefaultImageLoader implements ImageLoader {
    @Override
    public void onPresentImage(ImageView imageView, String imagePath, int size) {
        Glide.with(imageView.getContext()).load(new File(imagePath)).override(size, size).centerCrop().into(imageView);
    }
}
