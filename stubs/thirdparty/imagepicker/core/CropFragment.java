package thirdparty.imagepicker.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Stand-in for the image cropper library's crop screen part: shows the image whose path is in the
 * "key_pic_path" argument and crops its centred square.
 */
public class CropFragment extends Fragment {
    private Bitmap source;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String path = getArguments() == null ? null : getArguments().getString("key_pic_path");
        source = path == null ? null : BitmapFactory.decodeFile(path);
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(source);
        return imageView;
    }

    /**
     * The centred square of the image, scaled to size x size; null when the image could not be
     * read.
     */
    public Bitmap getCroppedBitmap(int size) {
        if (source == null) {
            return null;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        return Bitmap.createScaledBitmap(square, size, size, true);
    }
}
