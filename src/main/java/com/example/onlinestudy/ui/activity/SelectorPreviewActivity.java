/*
 * Pages through a list of image URLs full screen, with a title showing the 1-based position and
 * the total, and can delete the current image. The URL list, start position and delete-icon flag
 * come from the intent built by start. imageUrls is shared by the activity and
 * PreviewPagerAdapter. A delete removes the entry through removeItem and broadcasts the removed
 * index locally under ImageActions.deleteImageAction, so the opener can drop the same entry. It
 * then fixes the title and currentPosition, or finishes when no images are left.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.ImageActions;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.util.TextFormatUtil;
import com.example.onlinestudy.widget.GalleryViewPager;

import thirdparty.imagepicker.core.DefaultImageLoader;
import thirdparty.imagepicker.core.ImageCropper;
import thirdparty.imagepicker.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class SelectorPreviewActivity extends BaseToolBarActivity {
    public static String IMAGE_LIST_KEY = "image_list";
    public static String POSITION_KEY = "image_position";
    public static final String SHOW_DELETE_ICON_KEY = "isShowDeleIcon";
    PreviewPagerAdapter pagerAdapter;
    ImageLoader imageLoader;
    ViewPager viewPager;
    private TextView titleText;
    private List<String> imageUrls;
    ImageCropper imageManager;
    /**
     * Index of the page being shown; onPageSelected keeps it current and the delete action adjusts
     * it.
     */
    private int currentPosition = 0;
    private boolean showDeleteIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selector_preview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.preview_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        imageUrls = (List<String>) getIntent().getSerializableExtra(IMAGE_LIST_KEY);
        showDeleteIcon = getIntent().getBooleanExtra(SHOW_DELETE_ICON_KEY, false);
        currentPosition = getIntent().getIntExtra(POSITION_KEY, 0);
        imageLoader = new DefaultImageLoader();
        imageManager = ImageCropper.getInstance();
        // initViewPager has to run first, because initViews uses the viewPager and titleText it
        // finds.
        initViewPager();
        initViews();
    }

    private void initViews() {
        // The title is 1-based: opening at position 2 of five images shows "3/5".
        titleText.setText((currentPosition + 1) + "/" + imageUrls.size());
        viewPager.setCurrentItem(currentPosition, true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                int len = imageUrls.size();
                if (currentPosition == len) return;
                currentPosition = position;
                titleText.setText((position + 1) + "/" + len);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initViewPager() {
        viewPager = (GalleryViewPager) findViewById(R.id.viewpager);
        titleText = (TextView) findViewById(R.id.super_title);//显示当前第几张图片
        pagerAdapter = new PreviewPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The list is cast to Serializable for the extra, so a list class that does not implement
     * Serializable throws ClassCastException here.
     */
    public static void start(Context context, List<String> imageUrls, int currentPosition, boolean isShowDeleteIcon) {
        Intent starter = new Intent(context, SelectorPreviewActivity.class);
        starter.putExtra(IMAGE_LIST_KEY, (Serializable) imageUrls);
        starter.putExtra(POSITION_KEY, currentPosition);
        starter.putExtra(SHOW_DELETE_ICON_KEY, isShowDeleteIcon);
        context.startActivity(starter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete action is inflated only when the launching intent asked for it.
        if (showDeleteIcon) {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.menu_delete_image, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete_image) {
            // The index is broadcast after the removal but before currentPosition is adjusted, so
            // receivers get the index the image had in the list.
            pagerAdapter.removeItem(currentPosition);
            Intent intent = new Intent(ImageActions.deleteImageAction); //发送广播
            intent.putExtra(IntentKeys.imagePosition, currentPosition); //把下标传给发送广播者
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            // Worked cases with three images: deleting index 1 leaves two and shows "2/2", and
            // deleting index 2 shows "2/2" and moves currentPosition to 1. Deleting the only image
            // of a one-image list leaves size 0 and finishes.
            if (currentPosition < imageUrls.size()) {
                titleText.setText((currentPosition + 1) + "/" + imageUrls.size());
            } else if (currentPosition == imageUrls.size() && currentPosition > 0) {
                titleText.setText(currentPosition + "/" + imageUrls.size());
                currentPosition = imageUrls.size() - 1;
            } else {
                finish();
                // Returning false here skips the superclass handling once the screen is finishing.
                return false;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    class PreviewPagerAdapter extends PagerAdapter {
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView img = new PhotoView(container.getContext());
            String url = imageUrls.get(position);
            Log.e("url:", TextFormatUtil.stripQuery(url));
            Glide.with(SelectorPreviewActivity.this)
                    .load(TextFormatUtil.stripQuery(url))
                    .placeholder(new ColorDrawable(0x00330033))
                    .placeholder(R.drawable.bg_app_default)
                    .into(img);
            container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return img;
        }

        public void removeItem(int position) {
            // Removes the entry from the shared imageUrls list, so the activity's size checks see
            // the new count as soon as this call returns.
            imageUrls.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public int getItemPosition(Object object) {

            // POSITION_NONE makes the pager discard and rebuild every page on
            // notifyDataSetChanged, so pages after a removed index show the shifted URLs.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added to the container.
            container.removeView((View) object);
        }
    }
}
