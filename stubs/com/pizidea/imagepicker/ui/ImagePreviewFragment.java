/*
 * The `current` index is set from the arguments and the pager's page listener, and both
 * notifyPageSelected and selectCurrent read it to pick an item from `items`. Whether an image is
 * chosen is kept in the ImageCropper singleton, not in this fragment. onCreateView must run before
 * either method does anything, since it fills `items`. With no arguments, `items` stays empty and
 * both methods do nothing.
 */
package com.pizidea.imagepicker.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pizidea.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import thirdparty.imagepicker.core.DefaultImageLoader;
import thirdparty.imagepicker.core.ImageCropper;
import thirdparty.imagepicker.core.ImageLoader;

/**
 * Stand-in for the pizidea image picker's preview part: pages through the images in the
 * "key_pic_path" argument from index "key_pic_selected", tells the host activity of single taps and
 * page changes (when it implements the listeners), and chooses or drops the shown image.
 */
public class ImagePreviewFragment extends Fragment {

    public interface OnImageSingleTapClickListener {
        void onImageSingleTap(MotionEvent e);
    }

    public interface OnImagePageSelectedListener {
        void onImagePageSelected(int position, ImageItem item, boolean isSelected);
    }

    private final ImageLoader imageLoader = new DefaultImageLoader();
    private List<ImageItem> items = new ArrayList<>();
    private int current;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null && args.getSerializable("key_pic_path") != null) {
            items = (List<ImageItem>) args.getSerializable("key_pic_path");
            current = args.getInt("key_pic_selected", 0);
        }
        final GestureDetector detector = new GestureDetector(inflater.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (getActivity() instanceof OnImageSingleTapClickListener) {
                    ((OnImageSingleTapClickListener) getActivity()).onImageSingleTap(e);
                }
                return true;
            }
        });
        ViewPager pager = new ViewPager(inflater.getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return detector.onTouchEvent(event);
                    }
                });
                imageLoader.onPresentImage(imageView, items.get(position).path, container.getResources().getDisplayMetrics().widthPixels);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                notifyPageSelected();
            }
        });
        pager.setCurrentItem(current, false);
        return pager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifyPageSelected();
    }

    private void notifyPageSelected() {
        if (current < items.size() && getActivity() instanceof OnImagePageSelectedListener) {
            ImageItem item = items.get(current);
            ((OnImagePageSelectedListener) getActivity()).onImagePageSelected(current, item, ImageCropper.getInstance().isSelect(item));
        }
    }

    /**
     * Chooses (true) or drops (false) the image shown now.
     */
    public void selectCurrent(boolean isCheck) {
        if (current >= items.size()) {
            return;
        }
        ImageItem item = items.get(current);
        if (isCheck) {
            ImageCropper.getInstance().addSelectedImageItem(current, item);
        } else {
            ImageCropper.getInstance().deleteSelectedImageItem(current, item);
        }
    }
}
