/*
 * Saves the tip being edited into preferences "sala_tips" and closes the screen. Each record is
 * stored as content, date, time and mood joined by "###". An existing entry is overwritten under
 * its own id only when the mood or content changed, while a new, non-empty tip gets a key from the
 * current time in milliseconds, which is appended to the "tips_id" index. Empty new tips are
 * dropped.
 */
package cn.torverel;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.Date;

final class SaveTipClickListener implements View.OnClickListener {

    final SalaTAddActivity activity;

    SaveTipClickListener(SalaTAddActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(View param1)
    {
        SharedPreferences spReader = this.activity.getSharedPreferences("sala_tips", Context.MODE_PRIVATE);
        String content = this.activity.contentInput.getText().toString();
        
        // "###" is the field separator of the stored record
        while (content.indexOf("###") != -1){
            // Turns each "###" into "##", repeating until none remains, so the user's text does not add extra fields.
            content = content.replaceAll("###", "##"); 
        }
 
        if(this.activity.entry != null){

            // Comparing before writing keeps an unchanged tip's stored date and time as they were.
            if(!this.activity.entry.getLink().equals(this.activity.mood) || !this.activity.entry.getContent().equals(content)){
                SharedPreferences.Editor editor = spReader.edit();
                String index = this.activity.entry.getId();
                content = content + "###" + SalaTAddActivity.formatDate() + "###" + SalaTAddActivity.formatTime() + "###" + this.activity.mood; 
                editor.putString(index, content);
                editor.commit();
            }
            
            this.activity.finish();

        }else{
   
            if(content.length() > 0){
                long stamp = new Date().getTime();
                String keyName = stamp+"";
                SharedPreferences.Editor editor = spReader.edit();
                // For example, an index "A###" with new key "B" becomes "A###B###".
                editor.putString("tips_id", spReader.getString("tips_id", "") + keyName + "###");
                content = content + "###" + SalaTAddActivity.formatDate() + "###" + SalaTAddActivity.formatTime() + "###" + this.activity.mood;
                editor.putString(keyName, content);
                editor.commit();
            }
            
            this.activity.finish();
        }
    }
}
