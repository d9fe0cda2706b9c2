// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout: holds one content view; pulling down at its top refreshes, pulling up at its bottom loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;
    private final int touchSlop;
    private int state = IDLE;
    private int offset;
    private float downY;
    private View content;
    private TextView header, footer;
    private boolean enableRefresh = true, enableLoadMore = true, enableAutoLoadMore = true,
            enableLoadMoreWhenContentNotFull = true, noMoreData;
    private OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) header = (TextView) child;
            else if (child instanceof ClassicsFooter) footer = (TextView) child;
            else if (content == null) content = child;
        }
        if (content != null) {
            content.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (enableAutoLoadMore && y > oldY && !content.canScrollVertically(1)) startLoadMore();
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If no header or footer is set, this stub fills in ClassicsHeader and ClassicsFooter. The
        // library's defaults, unless a creator is set, are BezierRadarHeader and BallPulseFooter.
        if (header == null) setRefreshHeader(new ClassicsHeader(getContext()));
        if (footer == null) setRefreshFooter(new ClassicsFooter(getContext()));
    }

    public void setRefreshHeader(ClassicsHeader view) {
        header = replace(header, view);
    }

    public void setRefreshFooter(ClassicsFooter view) {
        footer = replace(footer, view);
    }

    private TextView replace(TextView old, TextView view) {
        if (old != null) removeView(old);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
    }

    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && loadMoreListener != null && content != null
                && !content.canScrollVertically(1)
                && (enableLoadMoreWhenContentNotFull || content.canScrollVertically(-1));
    }

    private void startRefresh() {
        state = REFRESHING;
        noMoreData = false;
        offset = header.getHeight();
        header.setText("正在刷新...");
        requestLayout();
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        if (state != IDLE || !canLoadMore()) return;
        state = LOADING;
        offset = -footer.getHeight();
        footer.setText("正在加载...");
        requestLayout();
        loadMoreListener.onLoadMore(this);
    }

    private boolean startDrag(float dy) {
        if (state != IDLE || content == null) return false;
        if (dy > touchSlop && enableRefresh && refreshListener != null && !content.canScrollVertically(-1)) {
            state = PULL_DOWN;
        } else if (dy < -touchSlop && canLoadMore()) {
            state = PULL_UP;
        }
        return state != IDLE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) startDrag(dy);
                if (state == PULL_DOWN) {
                    offset = Math.max(0, (int) (dy / 2));
                    header.setText(offset >= header.getHeight() ? "释放立即刷新" : "下拉可以刷新");
                    requestLayout();
                } else if (state == PULL_UP) {
                    offset = Math.min(0, (int) (dy / 2));
                    footer.setText(-offset >= footer.getHeight() ? "释放立即加载" : "上拉加载更多");
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN && offset >= header.getHeight()) {
                    startRefresh();
                } else if (state == PULL_UP && -offset >= footer.getHeight()) {
                    state = IDLE;
                    startLoadMore();
                } else if (state == PULL_DOWN || state == PULL_UP) {
                    state = IDLE;
                    offset = 0;
                    requestLayout();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public void finishRefresh() {
        finishRefresh(0, true);
    }

    public void finishRefresh(boolean success) {
        finishRefresh(0, success);
    }

    @Override
    public void finishRefresh(int delayed) {
        finishRefresh(delayed, true);
    }

    @Override
    public void finishRefresh(int delayed, boolean success) {
        finish(delayed, REFRESHING, header, success ? "刷新完成" : "刷新失败");
    }

    public void finishLoadMore() {
        finishLoadMore(0, true, false);
    }

    @Override
    public void finishLoadMore(int delayed) {
        finishLoadMore(delayed, true, false);
    }

    @Override
    public void finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        this.noMoreData = noMoreData;
        finish(delayed, LOADING, footer, noMoreData ? "没有更多数据了" : success ? "加载完成" : "加载失败");
    }

    private void finish(int delayed, final int from, final TextView view, final String text) {
        postDelayed(() -> {
            if (state != from) return;
            view.setText(text);
            postDelayed(() -> {
                if (state != from) return;
                // The header or footer snaps back at once through relayout. The library animates
                // it out of view instead.
                state = IDLE;
                offset = 0;
                requestLayout();
            }, 300);
        }, delayed);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, child == content ? heightMeasureSpec : unspecified);
        }
        int w = content == null ? 0 : content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
        int h = content == null ? 0 : content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop() + offset, bottom = b - t - getPaddingBottom() + offset;
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        if (footer != null) footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
    }
}
