/*
 * Shows the device's images as a grid of square thumbnails, each a third of the screen width, and
 * hands the tapped one to the shared cropper. onCreate loads the MediaStore list once into images
 * and gives the same list to the cropper. The adapter and the click handler both shift grid
 * positions by cameraOffset, so cell 0 is a take-photo cell whenever the cropper shows one.
 * Gallery taps and camera results both end in onImageChosen, which records the selection and
 * finishes this screen.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.pizidea.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import thirdparty.imagepicker.core.DefaultImageLoader;
import thirdparty.imagepicker.core.ImageCropper;
import thirdparty.imagepicker.core.ImageLoader;

/**
 * Picks one image from the gallery, or a new photo from the camera when the picker offers it. The
 * choice goes into the shared {@link ImageCropper}. With the "isCrop" extra the image then goes
 * to CropActivity, whose result reaches the screens waiting on the cropper; without it this screen
 * finishes with RESULT_OK and the caller reads the chosen image from the cropper.
 */
public class PickerActivity extends BaseToolBarActivity implements AdapterView.OnItemClickListener {
    /**
     * Request code used to recognise the camera's answer in onActivityResult; other request codes
     * are ignored there.
     */
    private static final int REQUEST_CAMERA = 1;

    /**
     * Shared singleton: the selection is stored here so the crop screen and the caller can still
     * read it after this activity has finished.
     */
    private ImageCropper imagePicker;
    private ImageLoader imageLoader;
    private List<ImageItem> images = new ArrayList<>();
    private boolean crop;
    /**
     * Side of every square cell in pixels, the screen width divided by 3; for example, a 1080 px
     * wide screen gives 360.
     */
    private int thumbSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker);
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.account_pick_image));

        imagePicker = ImageCropper.getInstance();
        imageLoader = new DefaultImageLoader();
        // The intent extra wins, and the cropper's own setting is the default only when the extra
        // is absent.
        crop = getIntent().getBooleanExtra(IntentKeys.isCrop, imagePicker.isCrop());
        thumbSize = getResources().getDisplayMetrics().widthPixels / 3;
        images = loadImages();
        // The cropper gets the same list the grid shows, so the index later passed to
        // addSelectedImageItem points at the same image in both.
        imagePicker.setImageItems(images);

        GridView gridView = (GridView) findViewById(R.id.gv_images);
        gridView.setAdapter(new ImageAdapter());
        gridView.setOnItemClickListener(this);
    }

    /**
     * The device's images, newest first.
     */
    private List<ImageItem> loadImages() {
        List<ImageItem> items = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        // Asks only for the path and the display name, in that order, which is why the loop reads
        // column 0 as the path and column 1 as the name; rows come back newest first by
        // DATE_ADDED.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor gives an empty list; the grid then holds only the camera cell, if the
        // cropper shows one.
        if (cursor == null) {
            return items;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose path is null or whose file no longer exists are skipped, so every
                // listed item points at a real file.
                if (path != null && new File(path).exists()) {
                    items.add(new ImageItem(path, cursor.getString(1)));
                }
            }
        } finally {
            // The cursor is closed in finally, so it is released even if reading a row throws.
            cursor.close();
        }
        return items;
    }

    /**
     * Number of leading non-image cells (1 or 0); all grid-to-list index math subtracts it.
     */
    private int cameraOffset() {
        return imagePicker.isShowCamera() ? 1 : 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With the camera cell shown, position 0 opens the camera; for example, position 3 maps to
        // images[2].
        if (position < cameraOffset()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // When no app can handle the capture intent, the tap does nothing.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, REQUEST_CAMERA);
            }
            return;
        }
        int index = position - cameraOffset();
        onImageChosen(index, images.get(index));
    }

    /**
     * The camera hands back its photo as a bitmap, which is kept as a file like a gallery image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures, unrelated request codes and results without extras are all dropped
        // without a selection.
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // Without an output URI on the capture intent, as here, the camera returns its photo as a
        // Bitmap under the "data" extra.
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        if (photo == null) {
            return;
        }
        File file = imagePicker.saveBitmap(photo, this);
        // The camera photo is recorded at index 0 and is not added to images, so the grid does not
        // change.
        onImageChosen(0, new ImageItem(file.getPath(), file.getName()));
    }

    /**
     * position is the index into images for gallery taps, or 0 for a camera photo.
     */
    private void onImageChosen(int position, ImageItem item) {
        imagePicker.addSelectedImageItem(position, item);
        if (crop) {
            Intent intent = new Intent(this, CropActivity.class);
            // CropActivity receives the file path under the "key_pic_path" extra.
            intent.putExtra("key_pic_path", item.path);
            startActivity(intent);
        } else {
            setResult(RESULT_OK);
        }
        // Both branches finish; in the crop branch no result is set, so a caller waiting for a
        // result sees RESULT_CANCELED.
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One cell per image plus the camera cell; for example, 5 images with the camera shown
            // give 6 cells.
            return images.size() + cameraOffset();
        }

        @Override
        public Object getItem(int position) {
            // The camera cell has no ImageItem, so it yields null.
            return position < cameraOffset() ? null : images.get(position - cameraOffset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The camera cell is built anew on every call instead of reusing convertView.
            if (position < cameraOffset()) {
                TextView camera = new TextView(parent.getContext());
                camera.setLayoutParams(new GridView.LayoutParams(thumbSize, thumbSize));
                camera.setGravity(android.view.Gravity.CENTER);
                camera.setText(R.string.account_take_photo);
                return camera;
            }
            // A recycled view is reused only if it is an ImageView, so a recycled camera TextView
            // is never handed an image.
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            imageView.setLayoutParams(new GridView.LayoutParams(thumbSize, thumbSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The loader is given thumbSize so the image can be loaded at the cell's size instead
            // of full resolution.
            imageLoader.onPresentImage(imageView, images.get(position - cameraOffset()).path, thumbSize);
            return imageView;
        }
    }
}
