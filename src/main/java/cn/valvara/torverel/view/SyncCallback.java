package cn.valvara.torverel.view;

/**
 * What PullToRefreshLayout calls when its list is pulled: down at the top, or up at the bottom.
 */
public interface SyncCallback {

	void onRefresh();

	void onLoadMore();
}
