/*
 * Redraws the list when an adapter exists, then ends the refresh layout's loading state.
 * LoadListener posts it after a next-page load.
 */
package cn.torverel;

final class RefreshRunnable2 implements Runnable {

	final LoadListener owner;
	
	RefreshRunnable2(LoadListener owner) {
		this.owner=owner;
	}
	@Override
	public final void run() {
		if (owner.activity.adapter != null) {
			owner.activity.adapter.notifyDataSetChanged();
		}
		owner.activity.refreshLayout.finishLoading();
	}
}
