/*
 * Opens the note dialog for a tapped calendar day. The tapped date becomes the activity's
 * lastDate, which the save and delete listeners later use as the preference key. Preferences
 * "st_ot" hold an index string "ot_day" of dates, each followed by "###", and one entry per date
 * holding title and content joined by "###". An existing note is loaded into the two fields;
 * otherwise both are cleared.
 */
package cn.torverel;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class DayItemClickListener implements AdapterView.OnItemClickListener {

    final SalaTipActivity activity;

    DayItemClickListener(SalaTipActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView adapter, View view, int position, long cellViewId) {
        int firstDay = this.activity.calendarAdapter.getFirstDayPosition();
        int lastDay = this.activity.calendarAdapter.getLastDayPosition();
        // only cells of the shown month open the note dialog
        if ((position >= firstDay) && (position <= lastDay)) {

            this.activity.lastDate = this.activity.calendarAdapter.getDateString(position);
            Log.d("sala", "日期:" + this.activity.lastDate );
            SharedPreferences spReader = this.activity.getSharedPreferences("st_ot", Context.MODE_PRIVATE);
            String osl = spReader.getString("ot_day", "");
            this.activity.noteDialog.setTitle("请输入" + this.activity.lastDate + "的备注");
            
            if(osl.indexOf(this.activity.lastDate + "###") != -1){ 
                try{
                    // The -1 limit keeps a trailing empty content; if the stored value has no
                    // "###", index 1 throws and both fields are cleared instead.
                    String[] textNotes = spReader.getString(this.activity.lastDate, "").split("###", -1); 
                    this.activity.titleEdit.setText(textNotes[0]);
                    this.activity.contentEdit.setText(textNotes[1]);

                }catch(Exception e){
                    this.activity.titleEdit.setText(""); 
                    this.activity.contentEdit.setText("");
                }
                this.activity.noteDialog.show();
            }else{
            	this.activity.titleEdit.setText(""); 
            	this.activity.contentEdit.setText("");
            	this.activity.noteDialog.show();
            }

        }
    }
}
