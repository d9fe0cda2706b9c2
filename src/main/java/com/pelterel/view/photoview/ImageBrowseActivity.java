/*
 * Shows a swipeable gallery of the image paths or URLs passed in the launching intent, opening at
 * a given page. start packs the list and index into extras, and onCreate reads them back. onCreate
 * then builds an ImagePagerAdapter over that same list. The adapter inflates one page per path,
 * loads it with Glide into a zoomable view and wires that page's save button to ImageTools. A
 * page-change listener keeps mPageIndex in step with the visible page, and changeTitle derives a
 * one-based "current/total" label from mPageIndex and countAll.
 */
package com.pelterel.view.photoview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.pelterel.R;
import com.pelterel.util.ImageTools;

import java.util.ArrayList;

public class ImageBrowseActivity extends FragmentActivity {
    private static final String PHOTO_PATHS = "photopaths";
    private static final String INDEX = "index";

    ProgressBar loading;
    private int mPageIndex = 0;
    private ImagePagerAdapter mImageAdapter = null;
    private HackyViewPager mViewPager = null;
    private ArrayList<String> photopaths = new ArrayList<String>();
    int countAll = 0;

    /**
     * FLAG_ACTIVITY_NEW_TASK is required by Android when the given context is not an Activity,
     * such as an application context.
     */
    public static void start(Context context, ArrayList<String> photopaths, int index) {
        Intent starter = new Intent(context, ImageBrowseActivity.class);
        starter.putExtra(PHOTO_PATHS, photopaths);
        starter.putExtra(INDEX, index);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        mViewPager = (HackyViewPager) findViewById(R.id.image_vp);
        loading = (ProgressBar) findViewById(R.id.loading);
        Intent intent = getIntent();

        // Without this extra, photopaths stays the empty list from its initializer. countAll is
        // then 0 and the pager has no pages.
        if (intent.hasExtra(PHOTO_PATHS)) {
            photopaths = intent.getStringArrayListExtra(PHOTO_PATHS);
        }
        // Defaults to the first page when no index was passed.
        mPageIndex = intent.getIntExtra(INDEX, 0);
        // Captured once here, so the total shown by changeTitle does not follow later changes to
        // the list.
        countAll = photopaths.size();
        changeTitle();
        initImagePagerAdapter();
    }

    private void initImagePagerAdapter() {
        // The adapter keeps a reference to this same list rather than a copy of its own.
        mImageAdapter = new ImagePagerAdapter(ImageBrowseActivity.this, photopaths);
        mViewPager.setAdapter(mImageAdapter);
        // Called after setAdapter, because the pager can only select a page once it knows the page
        // count.
        mViewPager.setCurrentItem(mPageIndex);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the stored index equal to the page the user swiped to, so the title
                // reflects it.
                mPageIndex = position;
                changeTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void changeTitle() {
        // Converts the zero-based index to a one-based label; for example, index 2 of 5 images
        // gives "3/5".
        String title = (mPageIndex + 1) + "/" + countAll;
    }

    /**
     * Builds one page per entry of pathList. The page's root View doubles as the key object the
     * pager tracks.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        Context mContext;
        ArrayList<String> pathList;

        //构造器
        public ImagePagerAdapter(Context context, ArrayList<String> path_list) {
            mContext = context;
            pathList = path_list;
        }

        public ImagePagerAdapter() {
        }

        @Override
        public int getCount() {
            return pathList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the inflated view itself, so identity comparison is enough
            // to match a page to its key.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes the addView done in instantiateItem when the pager drops an off-screen page.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Inflated with no parent, so the view is attached only by the explicit addView below.
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_image_browse, null);
            com.pelterel.view.scalView.PhotoView mImageView =
                    (com.pelterel.view.scalView.PhotoView) view.findViewById(R.id.pv);
            String url = pathList.get(position);
            // Glide's load is tied to mContext, which is this activity.
            Glide.with(mContext).load(url).into(mImageView);
            View ivDownload = view.findViewById(R.id.iv);
            ivDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the final position captured for this page, so the button saves the
                    // image this page shows.
                    ImageTools.saveImageLoacal(ImageBrowseActivity.this, pathList.get(position));
                }
            });
            // The page must be in the container before it is returned, or the pager has nothing to
            // display for it.
            container.addView(view);
            return view;
        }

    }

    class ViewCache {
        PhotoView view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
