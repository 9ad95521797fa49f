/*
 * Full-screen preview of the images held by the ImageCropper singleton, shown through an
 * ImagePreviewFragment with a select checkbox in the bottom bar. onCreate registers this activity
 * as a selection listener on the cropper, reads its image list and passes it with the starting
 * index to the fragment; onDestroy removes the listener. Page changes update the title and
 * checkbox, selection changes show the selected count, and a single tap hides or shows both bars.
 * The done item returns RESULT_OK only when at least one image is selected.
 */
package com.example.onlinestudy.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.pizidea.imagepicker.bean.ImageItem;
import com.pizidea.imagepicker.ui.ImagePreviewFragment;

import thirdparty.imagepicker.core.ImageCropper;

import java.io.Serializable;
import java.util.List;

public class PreviewActivity extends BaseToolBarActivity implements View.OnClickListener, ImagePreviewFragment.OnImageSingleTapClickListener, ImagePreviewFragment.OnImagePageSelectedListener, ImageCropper.OnImageSelectedListener {
    private final static String TAG = PreviewActivity.class.getSimpleName();

    ImagePreviewFragment previewFragment;
    CheckBox selectCheckBox;

    List<ImageItem> imageItems;
    ImageCropper imagePicker;
    /**
     * Starting page, read from the intent and forwarded to the fragment under the same key.
     */
    int selectedIndex = 0;

    @Override
    public void onImageSingleTap(MotionEvent e) {
        View topBar = findViewById(R.id.super_toolbar);
        View bottomBar = findViewById(R.id.bottom_bar);
        if (topBar.getVisibility() == View.VISIBLE) {
            Animation topOutAnim = AnimationUtils.loadAnimation(this, R.anim.top_out);
            topBar.setAnimation(topOutAnim);
            Animation bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            bottomBar.setAnimation(bottomOutAnim);
            topBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        } else {
            Animation topInAnim = AnimationUtils.loadAnimation(this, R.anim.top_in);
            topBar.setAnimation(topInAnim);
            Animation bottomInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            bottomBar.setAnimation(bottomInAnim);
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_check:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imagePicker = ImageCropper.getInstance();
        imagePicker.addOnImageSelectedListener(this);
        imageItems = imagePicker.getImageItems();
        // Defaults to the first page when the extra is missing.
        selectedIndex = getIntent().getIntExtra("key_pic_selected", 0);
        selectCheckBox = (CheckBox) findViewById(R.id.btn_check);
        setTitle("1" + "/" + imageItems.size());
        // Run once with the current count so the title shows any existing selection straight away;
        // this replaces the page title set just above.
        onImageSelected(0, null, imagePicker.getSelectImageCount(), imagePicker.getSelectLimit());

        selectCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A click toggles the box before this runs, so the checked-change listener has
                // already forwarded the new state. If the count is above the limit and the box is
                // now checked, toggling it back forwards the deselect and a toast shows the limit.
                if (imagePicker.getSelectImageCount() > imagePicker.getSelectLimit() && selectCheckBox.isChecked()) {
                    selectCheckBox.toggle();
                    String str = getResources().getString(R.string.you_have_a_select_limit, imagePicker.getSelectLimit());
                    Toast.makeText(PreviewActivity.this, str, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });
        selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
                // Every change is forwarded, whether from the user, from the toggle above or from
                // setChecked in onImagePageSelected.
                previewFragment.selectCurrent(isChecked);
            }
        });

        previewFragment = new ImagePreviewFragment();
        Bundle args = new Bundle();
        // The list travels to the fragment through its arguments, so it is cast to Serializable.
        args.putSerializable("key_pic_path", (Serializable) imageItems);
        args.putInt("key_pic_selected", selectedIndex);
        previewFragment.setArguments(args);

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.container, previewFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_preview_done, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        imagePicker.removeOnImageSelectedListener(this);
        Log.i(TAG, "=====removeOnImageItemSelectedListener");
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up navigation closes the preview without setting a result.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        // With nothing selected, the screen still finishes but sets no result, then falls through
        // to the superclass call.
        if (id == R.id.action_settings) {
            if (imagePicker.getSelectImageCount() > 0) {
                setResult(RESULT_OK);
                finish();
                return true;
            }
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onImagePageSelected(int position, ImageItem item, boolean isAdd) {
        // position is zero-based, so the first of five images shows 1/5; isAdd sets the checkbox
        // to match that page.
        setTitle((1 + position) + "/" + imageItems.size());
        selectCheckBox.setChecked(isAdd);
    }

    @Override
    public void onImageSelected(int position, ImageItem item, int selectedItemsCount, int maxSelectLimit) {
        // Example: 2 selected with a limit of 9 fills select_complete with 2 and 9; with none
        // selected the plain complete string is shown.
        if (selectedItemsCount > 0) {
            setTitle(getResources().getString(R.string.select_complete, selectedItemsCount, maxSelectLimit));
        } else {
            setTitle(getResources().getString(R.string.complete));
        }
        Log.i(TAG, "=====EVENT:onImageSelected");
    }
}
