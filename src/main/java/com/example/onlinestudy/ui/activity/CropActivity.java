/*
 * Hosts an image crop screen. The picture path arrives as the "key_pic_path" intent extra and is
 * forwarded under the same key in the arguments of a CropFragment placed in the container view.
 * The action-bar item from menu_preview_done collects the cropped bitmap and hands it to the
 * ImageCropper singleton while this screen closes.
 */
package com.example.onlinestudy.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import thirdparty.imagepicker.core.CropFragment;
import thirdparty.imagepicker.core.ImageCropper;

/**
 * Intent密匙：key_pic_path
 */
public class CropActivity extends BaseToolBarActivity implements View.OnClickListener{
    @SuppressWarnings("unused")
    private final String tag = CropActivity.class.getSimpleName();

    CropFragment cropFragment;
    String picPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("选择图片");
        // picPath is null if the caller left out the extra, and it is passed on to the fragment
        // without a check.
        picPath = getIntent().getStringExtra("key_pic_path");
        cropFragment = new CropFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_pic_path", picPath);
        cropFragment.setArguments(bundle);
        // replace() removes any fragment already in the container, so the crop fragment is the
        // only one shown there.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, cropFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_preview_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.action_settings) {
            // The bitmap is read from the fragment before finish() is called. The result is
            // delivered afterwards with this activity as the last argument, so the callback runs
            // while the screen is already closing.
            final Bitmap bitmap = cropFragment.getCroppedBitmap(120);
            finish();
            ImageCropper.getInstance().onCropFinished(bitmap, 0, this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

    }
}
