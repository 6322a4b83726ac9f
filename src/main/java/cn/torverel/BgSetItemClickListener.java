/*
 * Saves the tapped grid position as the chosen background and redraws the grid so the check mark
 * moves.
 */
package cn.torverel;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

final class BgSetItemClickListener implements AdapterView.OnItemClickListener {
    final SalaBGsetActivity activity;

    BgSetItemClickListener(SalaBGsetActivity salabgsetactivity) {
        activity = salabgsetactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i,
            long l) {
        // pickTarget picks the key: 1 writes "bgset" and 2 writes "salabgset". The value is the
        // position as a decimal string, the form BgImageAdapter compares against. commit writes
        // synchronously, before the refresh below reads the value back.
        SharedPreferences sharedpreferences = activity.getSharedPreferences("sala_sys", Context.MODE_PRIVATE);
        if(activity.pickTarget == 1) {
            android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("bgset", "" + i);
            editor.commit();
        } else if(activity.pickTarget == 2) {
        	android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("salabgset", "" + i);
            editor.commit();
        }
        // Rebinding every cell makes getView re-read the preference.
        activity.bgAdapter.notifyDataSetChanged();
    }
}
