/*
 * Reloads SalawebActivity by starting a fresh instance with the same "url" extra and then
 * finishing the current one.
 */
package cn.torverel;

import android.content.DialogInterface;
import android.content.Intent;

final class SalawebRestartListener implements DialogInterface.OnClickListener {
	final SalawebActivity activity;

	SalawebRestartListener(SalawebActivity activitynya) {
		activity = activitynya;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, SalawebActivity.class);
		intent.putExtra("url", activity.url);
		// The new instance is started before finish, so the screen is replaced rather than simply
		// closed.
		activity.startActivity(intent);
		activity.finish();
	}
}
