/*
 * Hosts a TuyaView drawing canvas with clear, colour, undo and send controls, used for chat
 * doodles or, for any other type extra, for signing a file. onCreate first wires the views through
 * findsview, which also reads the name and type extras. It then builds the reusable clear dialog,
 * registers a pre-draw hook that gives the canvas its size, and attaches the listeners. Colour
 * choices flow through the shared color listener into both tuya.setcolor and setUIofColor, which
 * keeps the swatch icons in step with the canvas. Send saves the drawing and reports the resulting
 * file path by broadcast.
 */
package cn.valvara.torverel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class TuyaActivity extends Activity{

	private TuyaView tuya;
	private Button send;
	private AlertDialog ale1;
	private ImageView tuya_tip;
	private Button tuya_1,tuya_2,tuya_4;
	private TextView tuya_tan;
	private HorizontalScrollView tuya_colorselect;
	private ImageView tuya_color_1,tuya_color_2,tuya_color_3,tuya_color_4,
		tuya_color_5,tuya_color_6,tuya_color_7;
	/**
	 * File name passed to saveToSDCard, taken from the name extra.
	 */
	private String name;
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuya);
		findsview();
		getdialog();
		// The hook runs before every draw but acts only while the canvas still reports a zero
		// height or width; returning true lets each draw go ahead.
		tuya.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
			        
			        public boolean onPreDraw() {
			        	if(tuya.getScreenHeight() == 0 || tuya.getScreenWidth() == 0){
					        int width = tuya.getMeasuredHeight();  
							int height = tuya.getMeasuredWidth();  
							
							tuya.setScreenHeight(width);  
							tuya.setScreenWidth(height); 
							
							tuya.autodo();
			        	}
			            return true;
			        }
			});
		// setlistener must run after findsview because it calls setOnClickListener on the views
		// findsview assigns; calling it earlier would throw NullPointerException.
		setlistener();
	}
	/**
	 * Built once and reused; the positive button calls tuya.redo to clear the canvas, and the
	 * negative one only dismisses the dialog.
	 */
	private void getdialog(){
		AlertDialog.Builder bd = new AlertDialog.Builder(this);
		bd.setTitle("清空画布");
		bd.setMessage("请问是否清除画布?");
		bd.setPositiveButton("确定", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				tuya.redo();
			}});
		bd.setNegativeButton("取消", null);
		ale1 = bd.create();
	}
	private void setlistener() {
		tuya_1.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
            	// The clear prompt appears only when the canvas has at least one line, and it is
            	// not shown again while it is already open.
            	if(tuya.getlinecount() > 0)
            	if(!ale1.isShowing())
            		ale1.show();
            }  
        });  
		tuya_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening the picker first highlights the swatch for the canvas's current colour,
				// then shows the picker and the tuya_tan overlay; tapping that overlay hides both
				// again.
				int index = tuya.getcolor();  
				setUIofColor(index);  
				tuya_colorselect.setVisibility(View.VISIBLE);
				tuya_tan.setVisibility(View.VISIBLE);
			}
			
		});
		tuya_tan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {  
				tuya_colorselect.setVisibility(View.GONE);
				tuya_tan.setVisibility(View.GONE);
			}
			
		});
		tuya_4.setOnClickListener(new View.OnClickListener() {
		
			public void onClick(View v) {  
				tuya.undo();
			}
			
		});
		send.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// A non-null result that is neither of the two message texts (empty canvas, or
				// cannot save) is taken as the saved file's path.
				String s = tuya.saveToSDCard(name);
				if(s != null && !s.equals("不能提交空内容") 
						&& !s.equals("无法保存签名,请检查权限是否打开"))
				{
					Log.d("sala", "返回值:" +s);
					Intent i = new Intent();
					// The broadcast carries err set to tuya_file and the path under the tuya_file
					// key, and then the screen closes.
					i.setAction("com.android.flypigeon.hasMsgUpdated");
					i.putExtra("err", "tuya_file");
					i.putExtra("tuya_file", s);
					sendBroadcast(i);
					finish();
				}else{
					// Otherwise the returned message is shown in a short toast (duration 0 is
					// LENGTH_SHORT) and the canvas stays open for another try.
					Toast.makeText(getApplicationContext(), s, 0).show();
				}
			}
			
		});
		// All seven swatches share the one color listener, which tells them apart by view id.
		tuya_color_1.setOnClickListener(color);
		tuya_color_2.setOnClickListener(color);
		tuya_color_3.setOnClickListener(color);
		tuya_color_4.setOnClickListener(color);
		tuya_color_5.setOnClickListener(color);
		tuya_color_6.setOnClickListener(color);
		tuya_color_7.setOnClickListener(color);
	}
	/**
	 * Maps swatch ids 1 to 7 onto colour indexes 0 to 6; for example, tuya_color_5 gives index 4,
	 * and the same index is applied to both the canvas and the icons.
	 */
	private View.OnClickListener color = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.tuya_color_1:
				tuya.setcolor(0);
				setUIofColor(0);
				break;
			case R.id.tuya_color_2:
				tuya.setcolor(1);
				setUIofColor(1);
				break;
			case R.id.tuya_color_3:
				tuya.setcolor(2);
				setUIofColor(2);
				break;
			case R.id.tuya_color_4:
				tuya.setcolor(3);
				setUIofColor(3);
				break;
			case R.id.tuya_color_5:
				tuya.setcolor(4);
				setUIofColor(4);
				break;
			case R.id.tuya_color_6:
				tuya.setcolor(5);
				setUIofColor(5);
				break;
			case R.id.tuya_color_7:
				tuya.setcolor(6);
				setUIofColor(6);
				break;
			}
		}
	};
	private void findsview() {
		tuya = (TuyaView) findViewById(R.id.tuya);
		tuya_tip = (ImageView) findViewById(R.id.tuya_tip);
		tuya.setTip(tuya_tip);
		tuya_1 = (Button) findViewById(R.id.tuya_img1);
		tuya_2 = (Button) findViewById(R.id.tuya_img2);
		tuya_4 = (Button) findViewById(R.id.tuya_img4);  
		RelativeLayout t1 = (RelativeLayout) findViewById(R.id.tuya_img1_lay);
		RelativeLayout t2 = (RelativeLayout) findViewById(R.id.tuya_img2_lay);
		RelativeLayout t4 = (RelativeLayout) findViewById(R.id.tuya_img4_lay);
		tuya_tan = (TextView) findViewById(R.id.tuya_tan);
		tuya_colorselect = (HorizontalScrollView) findViewById(R.id.tuya_colorselect);
		tuya_color_1 = (ImageView) findViewById(R.id.tuya_color_1);
		tuya_color_2 = (ImageView) findViewById(R.id.tuya_color_2);
		tuya_color_3 = (ImageView) findViewById(R.id.tuya_color_3);
		tuya_color_4 = (ImageView) findViewById(R.id.tuya_color_4);
		tuya_color_5 = (ImageView) findViewById(R.id.tuya_color_5);
		tuya_color_6 = (ImageView) findViewById(R.id.tuya_color_6);
		tuya_color_7 = (ImageView) findViewById(R.id.tuya_color_7);

		// The title bar's back button only finishes the activity, without calling saveToSDCard.
		final Button back = (Button) findViewById(R.id.title_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		TextView text = (TextView) findViewById(R.id.title_text);
		// The shared title button is relabelled Send (发送) and made visible here; setlistener later
		// gives it the save behaviour.
		send = (Button) findViewById(R.id.title_btn);
		send.setText("发送");
		send.setVisibility(View.VISIBLE);
		// The type extra must be present, because equals is called on it directly.
		Intent i = this.getIntent();
		name = i.getStringExtra("name");
		String type = i.getStringExtra("type");
		// For any type other than chat, only swatches 1 and 5 remain visible, so signing offers
		// only colour indexes 0 and 4.
		if(!type.equals("chat")){
			tuya_color_2.setVisibility(View.GONE);
			tuya_color_3.setVisibility(View.GONE);
			tuya_color_4.setVisibility(View.GONE);
			
			tuya_color_6.setVisibility(View.GONE);
			tuya_color_7.setVisibility(View.GONE);
			text.setText("签署文件");
		}else
			text.setText("涂鸦");
		Log.d("sala", "name:"+name);
		Log.d("sala", "type:"+type);
	}
	/**
	 * Gives the tuya_head icon to the swatch at the given index (0 to 6) and unsel to the other
	 * six; any other index changes nothing.
	 */
	private void setUIofColor(int ints){
		switch(ints){
		case 0:
			tuya_color_1.setImageResource(R.drawable.tuya_head);
			tuya_color_2.setImageResource(R.drawable.unsel);
			tuya_color_3.setImageResource(R.drawable.unsel);
			tuya_color_4.setImageResource(R.drawable.unsel);
			tuya_color_5.setImageResource(R.drawable.unsel);
			tuya_color_6.setImageResource(R.drawable.unsel);
			tuya_color_7.setImageResource(R.drawable.unsel);
			break;
		case 1:
			tuya_color_1.setImageResource(R.drawable.unsel);
			tuya_color_2.setImageResource(R.drawable.tuya_head);
			tuya_color_3.setImageResource(R.drawable.unsel);
			tuya_color_4.setImageResource(R.drawable.unsel);
			tuya_color_5.setImageResource(R.drawable.unsel);
			tuya_color_6.setImageResource(R.drawable.unsel);
			tuya_color_7.setImageResource(R.drawable.unsel);
			break;
		case 2:
			tuya_color_1.setImageResource(R.drawable.unsel);
			tuya_color_2.setImageResource(R.drawable.unsel);
			tuya_color_3.setImageResource(R.drawable.tuya_head);
			tuya_color_4.setImageResource(R.drawable.unsel);
			tuya_color_5.setImageResource(R.drawable.unsel);
			tuya_color_6.setImageResource(R.drawable.unsel);
			tuya_color_7.setImageResource(R.drawable.unsel);
			break;
		case 3:
			tuya_color_1.setImageResource(R.drawable.unsel);
			tuya_color_2.setImageResource(R.drawable.unsel);
			tuya_color_3.setImageResource(R.drawable.unsel);
			tuya_color_4.setImageResource(R.drawable.tuya_head);
			tuya_color_5.setImageResource(R.drawable.unsel);
			tuya_color_6.setImageResource(R.drawable.unsel);
			tuya_color_7.setImageResource(R.drawable.unsel);
			break;
		case 4:
			tuya_color_1.setImageResource(R.drawable.unsel);
			tuya_color_2.setImageResource(R.drawable.unsel);
			tuya_color_3.setImageResource(R.drawable.unsel);
			tuya_color_4.setImageResource(R.drawable.unsel);
			tuya_color_5.setImageResource(R.drawable.tuya_head);
			tuya_color_6.setImageResource(R.drawable.unsel);
			tuya_color_7.setImageResource(R.drawable.unsel);
			break;
		case 5:
			tuya_color_1.setImageResource(R.drawable.unsel);
			tuya_color_2.setImageResource(R.drawable.unsel);
			tuya_color_3.setImageResource(R.drawable.unsel);
			tuya_color_4.setImageResource(R.drawable.unsel);
			tuya_color_5.setImageResource(R.drawable.unsel);
			tuya_color_6.setImageResource(R.drawable.tuya_head);
			tuya_color_7.setImageResource(R.drawable.unsel);
			break;
		case 6:
			tuya_color_1.setImageResource(R.drawable.unsel);
			tuya_color_2.setImageResource(R.drawable.unsel);
			tuya_color_3.setImageResource(R.drawable.unsel);
			tuya_color_4.setImageResource(R.drawable.unsel);
			tuya_color_5.setImageResource(R.drawable.unsel);
			tuya_color_6.setImageResource(R.drawable.unsel);
			tuya_color_7.setImageResource(R.drawable.tuya_head);
			break;
		}
	}
	
}
