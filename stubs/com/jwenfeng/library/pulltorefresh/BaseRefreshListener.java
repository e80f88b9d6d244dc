// Stand-in for the PullToRefreshLayout library's BaseRefreshListener: called when a pull asks for
// fresh data or for the next page.
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {
    void refresh();

    void loadMore();
}
