/*
 * Shows orders split across tabs. initData makes one tab per string in the all_order array and
 * five OrderFragment pages, each created with a fixed argument: 0, 3, 4, 5 and 6. It then keeps
 * the CommonTabLayout and the ViewPager in step both ways: picking a tab moves the pager, and
 * swiping the pager selects the tab. Network callbacks do nothing except log failure messages.
 */
package com.pelterel.fragment.admin;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelterel.R;
import com.pelterel.base.BaseFragment;
import com.pelterel.bean.TabEntity;
import com.pelterel.fragment.admin.order.OrderFragment;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 类:全部订单
 */

public class AllOrderFragment extends BaseFragment {


    CommonTabLayout tl_8;

    ViewPager viewPager;
    /**
     * Tab titles from the all_order array. getPageTitle indexes this array by pager position, so
     * it needs at least as many entries as mFragments has pages (five).
     */
    private String[] tag;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e("hidden " + AllOrderFragment.class.getSimpleName() + "," + hidden);
        if (!hidden)
            mImmersionBar
                    .titleBar(R.id.rl_admin_home_top)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(false)
                    .init();
    }

    @Override
    protected int getResource() {
        return R.layout.fragment_all_order;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void initData() {
        tag = getActivity().getResources().getStringArray(R.array.all_order);
        for (int i = 0; i < tag.length; i++) {
            // Each tab gets the same white rounded drawable and a transparent colour; only the
            // title changes between tabs.
            mTabEntities.add(new TabEntity(tag[i], R.drawable.shape_white_corners_50dp, android.R.color.transparent));
        }
        // The list position is the page and tab index. For example, tab 1 shows
        // OrderFragment.newInstance(3) and tab 4 shows newInstance(6).
        mFragments.add(OrderFragment.newInstance(0));
        mFragments.add(OrderFragment.newInstance(3));
        mFragments.add(OrderFragment.newInstance(4));
        mFragments.add(OrderFragment.newInstance(5));
        mFragments.add(OrderFragment.newInstance(6));

        // The child fragment manager makes the pages nested fragments of this one, so they follow
        // its lifecycle.
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        tl_8.setTabData(mTabEntities);
        tl_8.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tl_8.setCurrentTab(position);
                // Moving the pager also fires onPageSelected, which sets the same tab again; this
                // has no further effect.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes between pages.
                tl_8.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void success(JSONObject object, String url, boolean isRefresh) {

    }

    @Override
    protected void fail(String url, String msg, JSONObject object) {

        LogUtils.a(msg);
    }

    /**
     * Serves the prebuilt page list, so getItem returns the same fragment instance for a position
     * every time.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tag[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }


}
