/*
 * Implements SyncCallback. onRefresh reloads records on a new SyncThread. onLoadMore fetches the
 * next page on the calling thread and posts a redraw 500 ms later.
 */
package cn.torverel;

import cn.valvara.torverel.view.SyncCallback;

final class LoadListener implements SyncCallback {

	final SalaMsgActivity activity;

	LoadListener(SalaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		
		new SyncThread(this).start();
		
	}

	@Override
	public final void onLoadMore() {
		
		activity.loadNextPage();
		activity.handler.postDelayed(new RefreshRunnable2(this), 500);
		
	}
	

}
