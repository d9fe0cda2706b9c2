/*
 * Runs a three-page onboarding carousel. initDatas inflates three guide layouts into a list and
 * hands it to a ViewPager through an adapter that adds and removes those same prebuilt views. One
 * text view on each page, the two skip labels and the final open label, starts LoginActivity and
 * finishes this activity, so pressing back from login does not return to the guide.
 */
package com.pelterel.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelterel.R;
import com.pelterel.activity.login.LoginActivity;
import com.pelterel.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GuideActivity extends BaseActivity {


    ViewPager viewPager;

    private List<View> mViewList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    @Override
    protected void initDatas() {
        mViewList = new ArrayList<>();
        getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(this);
        //初始化引导图片列表
        View view1 = inflater.inflate(R.layout.view_guide_one, null);
        // Each control is looked up in its own inflated page, not in the activity layout, since
        // the pages are not attached yet.
        TextView tv_jump_oen = view1.findViewById(R.id.tv_jump_one);
        View view2 = inflater.inflate(R.layout.view_guide_two, null);
        TextView tv_jump_two = view2.findViewById(R.id.tv_jump_two);
        View view3 = inflater.inflate(R.layout.view_guide_three, null);
        TextView tv_open = view3.findViewById(R.id.tv_open);
        // The order of these adds fixes the page order: one, two, three.
        mViewList.add(view1);
        mViewList.add(view2);
        mViewList.add(view3);

        // The adapter keeps the same list reference that was filled above.
        viewPager.setAdapter(new ViewPagerAdatper(mViewList));
        tv_jump_oen.setOnClickListener(v -> {
            startActivity(new Intent(this, LoginActivity.class));
            // finish removes the guide from the back stack; all three handlers do the same.
            finish();
        });
        tv_jump_two.setOnClickListener(v -> {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
        tv_open.setOnClickListener(v -> {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });


    }

    /**
     * Holds every page View for the whole life of the adapter, so pages are never re-inflated.
     * Instantiating a page attaches the stored View, and destroying it detaches that View but
     * keeps it in the list for reuse.
     */
    public class ViewPagerAdatper extends PagerAdapter {

        private List<View> mViewList;

        public ViewPagerAdatper(List<View> mViewList) {
            this.mViewList = mViewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The View itself is returned as the page key, which lets isViewFromObject match pages
            // by reference.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in mViewList, so swiping back re-adds the same
            // instance.
            container.removeView(mViewList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    @Override
    protected void success(JSONObject response, String flag, boolean isBoleanresultCode) {

    }

    @Override
    protected void fail(String msg, String flag, JSONObject response) {

    }
}
