/*
 * Handles the back control by closing the first visible panel, checked in a fixed order: content,
 * user, query, then tools. Only when none of these is shown does it fall through to the activity's
 * handleBack.
 */
package cn.torverel;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final SalaAcitvity activity;

	BackClickListener(SalaAcitvity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if(activity.contentPanel.isShown())
			activity.collapseContent();
		else if(activity.userPanel.isShown())
			activity.collapseUser();
		else if(activity.queryPanel.isShown())
			activity.collapseQuery();
		else if(activity.toolsPanel.isShown())
			activity.collapseTools();
		else activity.handleBack();
	}

}
