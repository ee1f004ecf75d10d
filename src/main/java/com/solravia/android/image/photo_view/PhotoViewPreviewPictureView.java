/*
 * Shows a list of image paths as a swipeable, black, full-size pager of zoomable PhotoViews, each
 * page loading its image through GlideUtils. showImage installs a fresh adapter over the list and
 * jumps to the chosen page. Tapping any page dismisses the dialog registered under dialogId, which
 * PhotoViewUtils sets on the dialog that hosts this view.
 */
package com.solravia.android.image.photo_view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.solravia.android.image.glide.GlideUtils;
import com.solravia.android.utils.DialogUtils;

import java.util.List;

public final class PhotoViewPreviewPictureView extends FrameLayout {
    /**
     * Package-visible so that PhotoViewUtils can tag the dialog with the same id that a page tap
     * dismisses.
     */
    static String dialogId = "ulfy_android_photo_view_preview_picture_view";
    private ViewPager viewPager;

    public PhotoViewPreviewPictureView(Context context) {
        super(context);
        init();
    }

    public PhotoViewPreviewPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        viewPager = new HackyViewPager(getContext());
        viewPager.setBackgroundColor(Color.BLACK);
        addView(viewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void showImage(List<String> imagePathList) {
        showImage(imagePathList, 0);
    }

    public void showImage(List<String> imagePathList, int showPosition) {
        // A null or empty list, or a start position at or past the end, leaves the pager as it
        // was; e.g. position 3 with 3 paths is ignored.
        if (imagePathList == null || imagePathList.size() == 0 || showPosition >= imagePathList.size()) {
            // do nothing
        } else {
            viewPager.setAdapter(new ViewPagerAdapter(imagePathList));
            viewPager.setCurrentItem(showPosition);
        }
    }

    private static class ViewPagerAdapter extends PagerAdapter implements OnViewTapListener {
        private List<String> imagePathList;

        public ViewPagerAdapter(List<String> imagePathList) {
            this.imagePathList = imagePathList;
        }

        @Override
        public int getCount() {
            return imagePathList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page gets a new PhotoView added to the container, and that same view is
            // returned as the page key, which isViewFromObject compares by identity and
            // destroyItem removes.
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnViewTapListener(this);
            container.addView(photoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            GlideUtils.loadImage(imagePathList.get(position), photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void onViewTap(View view, float x, float y) {
            DialogUtils.dismissDialog(dialogId);
        }
    }
}
