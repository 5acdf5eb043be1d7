// Stand-in for SmartRefreshLayout's API (io.github.scwang90:refresh-layout-kernel is served, but
// built on the pre-androidx support library, which this build cannot load).
package com.scwang.smart.refresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
