/*
 * Hides the second account panel and launches the system camera, asking it to write the photo to a
 * new file in the activity's tempDir.
 */
package cn.torverel;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

final class CameraClickListener implements View.OnClickListener {
	final SalaAcitvity activity;

	CameraClickListener(SalaAcitvity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.accountPanelTwo.setVisibility(View.GONE);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Appending the current time in milliseconds gives each capture its own file name, so a
		// new photo does not overwrite an earlier one.
		String filename = "Temp_camera" + String.valueOf(System.currentTimeMillis());
		Uri uri = Uri.fromFile(new File(activity.tempDir, filename));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// The path is recorded on the activity before launching, so it is already set when the
		// result for request code 1458 arrives.
		activity.photoPath = uri.getPath();
		activity.startActivityForResult(intent, 1458);
	}

}
