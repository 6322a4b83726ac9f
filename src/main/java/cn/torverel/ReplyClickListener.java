/*
 * Validates a reply before sending it: content must be 1 to 1000 characters, and name and
 * department must be non-empty once ASCII and full-width spaces are removed. The stripped name and
 * department are saved to SalaPrefs even if the blocked-word check then rejects the content. A
 * passing reply shows replyDialog and starts ReplySubmitThread, which reads the same inputs again.
 */
package cn.torverel;

import android.view.View;
import android.widget.Toast;

final class ReplyClickListener implements View.OnClickListener {

    final SalaReCallActivity activity;

    ReplyClickListener(SalaReCallActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View param1) {
        if (this.activity.contentInput.getText().toString().length() > 0 && this.activity.contentInput.getText().toString().length() <= 1000) {
            // Both the ASCII space and the full-width ideographic space are removed, so input made
            // only of spaces counts as empty.
            if (this.activity.nameInput.getText().toString().replaceAll(" ", "").replaceAll("　", "").length() > 0) {
                if (this.activity.deptInput.getText().toString().replaceAll(" ", "").replaceAll("　", "").length() > 0) {
                    SalaPrefs.setDepart(this.activity.deptInput.getText().toString().replaceAll(" ", "").replaceAll("　", ""), this.activity.getApplicationContext());
                    SalaPrefs.setWebName(this.activity.nameInput.getText().toString().replaceAll(" ", "").replaceAll("　", ""), this.activity.getApplicationContext());
                    String ablecon = this.activity.contentInput.getText().toString();
                    // reject the reply if it contains any of the comma-separated blocked words
                    String div[] =SalaPrefs.blockedWords.split(",");
                    boolean result = true;
                    for(int i=0;i<div.length;i++){
                    	// The check is a plain substring match, so a blocked word inside a longer
                    	// word also rejects the reply.
                    	if(ablecon.indexOf(div[i]) != -1){
                    		result = false;
                    		break;
                    	}
                    }
                    
                    if (result) {
                        // A failure to show the dialog is swallowed so the submit thread still
                        // starts.
                        try {
                            this.activity.replyDialog.show();
                        } catch (Exception e) {
                        }
                        new ReplySubmitThread(this).start();
                    }else{
                        Toast.makeText(this.activity.getApplicationContext(), "你的内容中有不雅用语,请改正后再回复", Toast.LENGTH_SHORT).show();
                    }
                    
                } else {
                    Toast.makeText(this.activity.getApplicationContext(), "请填写部门", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this.activity.getApplicationContext(), "请填写姓名", Toast.LENGTH_SHORT).show();
            }
            
        } else {
        	// Reached for length 0 or over 1000; the length is read again to choose the message.
        	if (this.activity.contentInput.getText().toString().length() == 0){
        	    Toast.makeText(this.activity.getApplicationContext(),"内容不能为空", Toast.LENGTH_SHORT).show();  
        	} else if (this.activity.contentInput.getText().toString().length() > 1000){
        	    Toast.makeText(this.activity.getApplicationContext(),"内容太多,请修改内容", Toast.LENGTH_SHORT).show();
        	}
     
        }
    }
}
