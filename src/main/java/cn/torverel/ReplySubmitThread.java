/*
 * Sends a reply to the server on a background thread and reports back through runnables posted to
 * the activity's handler. The message joins the callback record's fields and the reply with "$$",
 * and on an "OK" reply the record's tag is set to 2 and the reply is stored locally as a received
 * message. A dismiss runnable is posted after every outcome, including exceptions, so the progress
 * dialog always closes.
 */
package cn.torverel;

import android.util.Log;

final class ReplySubmitThread extends Thread {

    final ReplyClickListener listener;

    ReplySubmitThread(ReplyClickListener listener) {
        this.listener = listener;
    }
    
    public final void run(){
        try{
            GzRecord record = SalaPrefs.getMsgCallback();
            // The reply part has the form "dept/name||content", with spaces stripped from dept and
            // name and every "-" in the content turned into "_".
            String after = this.listener.activity.deptInput.getText().toString().replaceAll(" ", "").replaceAll("　","") + "/" + this.listener.activity.nameInput.getText().toString().replaceAll(" ", "").replaceAll("　","") +  "||" + this.listener.activity.contentInput.getText().toString().replaceAll("-", "_");
            // Dashes in the record time become slashes before sending.
            String cipher = ServerClient.postMessage("reply", SalaPrefs.getPhone(this.listener.activity.getApplicationContext()), record.getUseracc() + "$$" + record.getTime().replaceAll("-","/") +  "$$" + record.getDetail() + "$$" + after + "$$" + SalaPrefs.getMsgCallback().getID(), this.listener.activity.getApplicationContext());
            Log.d("KFS", "re:" + cipher);
            
            if(cipher!=null){
                String rs = StringCodec.decodeCipher(cipher);
                Log.d("sala", "ret:" + rs);
                
                if(rs.startsWith("OK")){
                    SalaPrefs.setMsgTag(record.getID(), 2, this.listener.activity.getApplicationContext());
                    SalaPrefs.receiveMessages(SalaPrefs.getCurrentTime() + "$$" + this.listener.activity.contentInput.getText().toString().replaceAll("-", "_") + "$$" + record.getID(), false, false, this.listener.activity.getApplicationContext());
                    this.listener.activity.handler.post(new ReplySuccessRunnable(this));
                }else{
                    if(rs.equals("timeout")){
                        this.listener.activity.handler.post(new ReplyTimeoutRunnable(this));
                    }else{
                        this.listener.activity.handler.post(new ReplyFailRunnable(this));
                    }
                }
            }
        } catch (Exception e){
            Log.e("KFS", "err", e);
            this.listener.activity.handler.post(new ReplyErrorRunnable(this));
        }
        
        this.listener.activity.handler.post(new ReplyDismissRunnable(this));
    }
}
