/*
 * Handles the delete button of the note dialog: when the "ot_day" index has no entry for lastDate
 * it only shows a toast, otherwise it closes the note dialog and asks for confirmation, and
 * DeleteDayListener does the removal on the positive button.
 */
package cn.torverel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

final class DeleteNoteClickListener implements DialogInterface.OnClickListener {

    final SalaTipActivity activity;

    DeleteNoteClickListener(SalaTipActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    	SharedPreferences spReader = this.activity.getSharedPreferences("st_ot", Context.MODE_PRIVATE);
        String osl = spReader.getString("ot_day", "");
        
        if(osl.indexOf(this.activity.lastDate + "###") == -1){
            Toast.makeText(this.activity.getApplicationContext(), "当天并无备注", Toast.LENGTH_SHORT).show();
        }else{
            dialog.dismiss();
            AlertDialog.Builder deleteAbd = new AlertDialog.Builder(this.activity);
            deleteAbd.setTitle("是否确认删除记录?");
            deleteAbd.setPositiveButton("确定", new DeleteDayListener(this));
            // A null listener makes cancel just close the confirmation.
            deleteAbd.setNegativeButton("取消", null);
            deleteAbd.create().show();
        }
    }
}
