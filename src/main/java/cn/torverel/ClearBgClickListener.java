/*
 * Resets the saved background choice for the current pickTarget to the empty string and refreshes
 * the grid so no cell shows a check mark.
 */
package cn.torverel;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

final class ClearBgClickListener implements android.view.View.OnClickListener {
    final SalaBGsetActivity activity;

    ClearBgClickListener(SalaBGsetActivity salabgsetactivity) {
        activity = salabgsetactivity;
    }

    @Override
    public final void onClick(View view) {
        // The key depends on pickTarget: 1 clears "bgset" and 2 clears "salabgset". Writing ""
        // keeps the key present, and BgImageAdapter's comparison against "" matches no position,
        // so no cell is checked.
        SharedPreferences sharedpreferences = activity.getSharedPreferences("sala_sys", Context.MODE_PRIVATE);
    	if(activity.pickTarget == 1) {
    		android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("bgset", "");
            editor.commit();
            // The toast appears only for pickTarget 1 or 2, but
            // the grid refreshes in every case.
            Toast.makeText(activity.getApplicationContext(), "\u8BBE\u7F6E\u6210\u529F"/*设置成功*/, Toast.LENGTH_SHORT).show();
    	} else if(activity.pickTarget == 2) {
            android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("salabgset", "");
            editor.commit();
            Toast.makeText(activity.getApplicationContext(), "\u8BBE\u7F6E\u6210\u529F"/*设置成功*/, Toast.LENGTH_SHORT).show();
    	}
        activity.bgAdapter.notifyDataSetChanged();
        return;
    }
}
