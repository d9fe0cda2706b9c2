// Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout): what refresh listeners may call to end a refresh or load-more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh(int delayed);

    void finishRefresh(int delayed, boolean success);

    void finishLoadMore();

    void finishLoadMore(int delayed);

    void finishLoadMore(int delayed, boolean success, boolean noMoreData);
}
