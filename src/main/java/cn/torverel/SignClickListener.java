/*
 * Handles the sign tap on the recall screen. It runs the same name and department checks as the
 * confirm button and refuses when tag slot 0 is already set for the profile. Otherwise it stores
 * both space-stripped values and opens TuyaActivity for a signature, drawn to sign.jpg in the
 * activity's upload directory, with type "salamsg".
 */
package cn.torverel;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class SignClickListener implements View.OnClickListener {

    final SalaReCallActivity activity;

    SignClickListener(SalaReCallActivity orderActivity) {
        this.activity = orderActivity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.nameInput.getText().toString().replaceAll(" ", "")
                .replaceAll("\u3000", "").length() <= 0) {
            Toast.makeText(activity.getApplicationContext(), "请填写姓名",
                    Toast.LENGTH_SHORT).show();
        } else if (activity.deptInput.getText().toString().replaceAll(
                " ", "").replaceAll("\u3000", "").length() <= 0) {
            Toast.makeText(activity.getApplicationContext(), "请填写部门",
                    Toast.LENGTH_SHORT).show();
        } else if (SalaPrefs.getMsgTag(activity.profile
                .getID(), 0, activity.getApplicationContext())) {
            // Slot 0 is set by UploadFileThread2 after an upload reply that is neither timeout nor
            // ERROR, so each profile is signed once.
            Toast.makeText(activity.getApplicationContext(), "您已签字",
                    Toast.LENGTH_SHORT).show();
        } else {
            SalaPrefs.setDepart(activity.deptInput.getText().toString()
                    .replaceAll(" ", "").replaceAll("\u3000", ""),
                    activity.getApplicationContext());
            SalaPrefs.setWebName(activity.nameInput.getText().toString()
                    .replaceAll(" ", "").replaceAll("\u3000", ""),
                    activity.getApplicationContext());
            Intent intent = new Intent(activity.getApplicationContext(),
                    TuyaActivity.class);
            intent.putExtra("name", activity.getUploadDir()
                    + "/sign.jpg");
            intent.putExtra("type", "salamsg");
            // Request code 3029 comes back to the activity's onActivityResult when the drawing
            // screen returns.
            activity.startActivityForResult(intent, 3029);
        }
    }
}
