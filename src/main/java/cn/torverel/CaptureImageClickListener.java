/*
 * Hides the options panel, then opens the camera so it writes a photo into a new file in the
 * activity's temp directory.
 */
package cn.torverel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

final class CaptureImageClickListener implements android.view.View.OnClickListener {
    final SalaBGsetActivity activity;

    CaptureImageClickListener(SalaBGsetActivity salabgsetactivity) {
        activity = salabgsetactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.defaultLayout.setVisibility(View.GONE);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        String as[] = {
            "Temp_camera"
        };
        // The file name is "Temp_camera" followed by the current time in milliseconds, for example
        // Temp_camera12345, so each capture gets a fresh file.
        StringBuilder stringbuilder = new StringBuilder(as[0]);
        stringbuilder.append(String.valueOf(System.currentTimeMillis()));
        Uri uri = Uri.fromFile(new File(activity.tempDir, stringbuilder.toString()));
        intent.putExtra("output", uri);
        // The path is kept on the activity so the result for request code 1458 can find the file
        // the camera wrote.
        activity.cameraFilePath = uri.getPath();
        activity.startActivityForResult(intent, 1458);
    }
}
