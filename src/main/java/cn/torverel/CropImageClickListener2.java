/*
 * Starts the Crop library's image picker from the background-setting activity, so the picked image
 * comes back to that activity as an activity result.
 */
package cn.torverel;

import android.view.View;

final class CropImageClickListener2 implements android.view.View.OnClickListener {
    final SalaBGsetActivity activity;

    CropImageClickListener2(SalaBGsetActivity salabgsetactivity) {
        activity = salabgsetactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.defaultLayout.setVisibility(View.GONE);
        // The panel is hidden before the gallery picker opens.
        com.soundcloud.android.crop.Crop.pickImage(activity);
    }
}
