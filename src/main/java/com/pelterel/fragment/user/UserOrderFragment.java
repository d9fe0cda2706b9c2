/*
 * Shows a titled page of order lists split into tabs, with one child fragment per tab in a
 * ViewPager. initView hides the back button, reads the tab titles from a string array, builds
 * seven UserOrderChildFragment instances and links the pager to the tab strip through
 * MyPagerAdapter. The fragment makes no requests, so the load and response hooks are empty.
 */
package com.pelterel.fragment.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelterel.R;
import com.pelterel.base.BaseFragment;
import com.pelterel.fragment.user.order.UserOrderChildFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserOrderFragment extends BaseFragment {
    FrameLayout fl_back;
    TextView tv_title_txt;
    TabLayout tabLayout;
    ViewPager vp_user_order;

    private String[] mTitles;
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private boolean isGetData = false;

    @Override
    protected int getResource() {
        return R.layout.fragment_user_order;
    }

    @Override
    protected void initView() {
        fl_back.setVisibility(View.GONE);
        tv_title_txt.setText("公证事项");

        // mTitles must hold at least seven entries, because getPageTitle indexes it by page
        // position for each of the seven fragments.
        mTitles = getActivity().getResources().getStringArray(R.array.user_order);
        mFragments.clear();
        for (int i = 0; i < mTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(mTitles[i]));
        }

        // The arguments skip 1, so page position and argument differ after the first page: page 1
        // gets 2 and page 6 gets 7.
        mFragments.add(UserOrderChildFragment.newInstance(0));
        mFragments.add(UserOrderChildFragment.newInstance(2));
        mFragments.add(UserOrderChildFragment.newInstance(3));
        mFragments.add(UserOrderChildFragment.newInstance(4));
        mFragments.add(UserOrderChildFragment.newInstance(5));
        mFragments.add(UserOrderChildFragment.newInstance(6));
        mFragments.add(UserOrderChildFragment.newInstance(7));

        vp_user_order.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // Keeps up to three pages on each side of the selected one alive, so swiping among
        // neighbouring tabs reuses their fragments.
        vp_user_order.setOffscreenPageLimit(3);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, replacing the tabs
        // added in the loop above.
        tabLayout.setupWithViewPager(vp_user_order);
        vp_user_order.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int positon, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-applies the base class's immersion bar, with title_toolbar as the title bar, whenever
        // the fragment becomes visible again.
        if (!hidden) {
            mImmersionBar.titleBar(R.id.title_toolbar).statusBarDarkFont(false).init();
        }
    }

    @Override
    protected void success(JSONObject jsonObject, String method, boolean isNoData) {

    }

    @Override
    protected void fail(String method, String msg, JSONObject jsonObject) {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments == null ? 0 : mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {// 刷新数据时让页面重新创建
            return PagerAdapter.POSITION_NONE;
        }
    }
}
