package thirdparty.imagepicker.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.pizidea.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the image picker/cropper library (the code names it under several packages; this
 * is the one). One shared instance holds the pick settings, the images offered, the images
 * chosen and the screens waiting for a crop; the picking and cropping screens fill it.
 */
public class ImageCropper {
    public static final int SELECT_MODE_SINGLE = 0;
    public static final int SELECT_MODE_MULTI = 1;
    private static final int MULTI_SELECT_LIMIT = 9;

    private static ImageCropper instance;

    private int selectMode = SELECT_MODE_SINGLE;
    private boolean showCamera;
    private boolean crop;
    private List<ImageItem> imageItems = new ArrayList<>();
    private final List<ImageItem> selectedImages = new ArrayList<>();
    private final List<ImagePickerCallback> callbacks = new ArrayList<>();
    private final List<OnImageSelectedListener> selectedListeners = new ArrayList<>();

    /**
     * Told the cropped bitmap when a crop ends.
     */
    public interface ImagePickerCallback {
        void onImagePicked(Bitmap bitmap, float ratio);
    }

    /**
     * Told each change of the chosen images.
     */
    public interface OnImageSelectedListener {
        void onImageSelected(int position, ImageItem item, int selectedItemsCount, int maxSelectLimit);
    }

    public static synchronized ImageCropper getInstance() {
        if (instance == null) {
            instance = new ImageCropper();
        }
        return instance;
    }

    /**
     * A new pick starts with nothing chosen.
     */
    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
        selectedImages.clear();
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isCrop() {
        return crop;
    }

    public int getSelectLimit() {
        return selectMode == SELECT_MODE_SINGLE ? 1 : MULTI_SELECT_LIMIT;
    }

    public void setImageItems(List<ImageItem> items) {
        imageItems = new ArrayList<>(items);
    }

    public List<ImageItem> getImageItems() {
        return imageItems;
    }

    public List<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public int getSelectImageCount() {
        return selectedImages.size();
    }

    public boolean isSelect(ImageItem item) {
        return selectedImages.contains(item);
    }

    /**
     * In single mode the new image replaces the chosen one.
     */
    public void addSelectedImageItem(int position, ImageItem item) {
        if (selectMode == SELECT_MODE_SINGLE) {
            selectedImages.clear();
        }
        if (!selectedImages.contains(item)) {
            selectedImages.add(item);
        }
        notifySelected(position, item);
    }

    public void deleteSelectedImageItem(int position, ImageItem item) {
        selectedImages.remove(item);
        notifySelected(position, item);
    }

    private void notifySelected(int position, ImageItem item) {
        for (OnImageSelectedListener listener : new ArrayList<>(selectedListeners)) {
            listener.onImageSelected(position, item, selectedImages.size(), getSelectLimit());
        }
    }

    public void addOnImageSelectedListener(OnImageSelectedListener listener) {
        if (!selectedListeners.contains(listener)) selectedListeners.add(listener);
    }

    public void removeOnImageSelectedListener(OnImageSelectedListener listener) {
        selectedListeners.remove(listener);
    }

    public void addCallback(ImagePickerCallback callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public void removeCallback(ImagePickerCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Hands the cropped bitmap to every waiting screen.
     */
    public void onCropFinished(Bitmap bitmap, float ratio, Context context) {
        for (ImagePickerCallback callback : new ArrayList<>(callbacks)) {
            callback.onImagePicked(bitmap, ratio);
        }
    }

    /**
     * Writes the bitmap as a JPEG file in the app's cache folder, for upload.
     */
    public File saveBitmap(Bitmap bitmap, Context context) {
        File file = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file;
    }
}
