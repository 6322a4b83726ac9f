/*
 * Runs the startup and login screen. onCreate wires the views, shows a swipeable welcome tour on
 * first run, and starts geturls on a worker thread; geturls stores server addresses, then getbgUI
 * and welcome. welcome asks the server for a status reply, stores what it contains, and either
 * opens SalaAcitvity for a stored phone or hides the welcome layer to reveal the login form. The
 * get-code and login buttons both require the agreement flag OKUse, which OKUse() toggles and
 * onStart preserves. Threads hand UI work to the shared handler, and ActionDatas carries
 * persistent and static state between calls.
 */
package cn.valvara.torverel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.valvara.torverel.httptool.HttpUtil;

public class MainActivity extends Activity {
	
	private TextView sala_tip;
	private EditText sala_phone;
	private EditText sala_pass;
	private Button sala_get;
	private Button sala_login;
	private RelativeLayout sala_wel;
	private RelativeLayout sala_login_layout;
	private ImageView logo;
	/**
	 * Created in onCreate; shown by login() and dismissed through the handler once the login
	 * request returns or fails.
	 */
	private ProgressDialog pd;
	
	private RelativeLayout sala_wel_reo;
	private LinearLayout main_confrim;
	private ImageView main_checkimg;
	private TextView sala_wel_number;
	/**
	 * True when the agreement is accepted. Both the get-code click and login() refuse to continue
	 * while it is false. OKUse() flips it on each call while the agreement row is shown.
	 */
	private boolean OKUse=true;
	/**
	 * Set after the first onStart, so later onStart calls pre-invert OKUse. This cancels the flip
	 * done by OKUse() and keeps the user's earlier choice.
	 */
	private boolean OKUseShown=false;
	
	
	/**
	 * True while the get-code countdown runs. A click during that time only shows the remaining
	 * seconds.
	 */
	private boolean YanCD=false;
	/**
	 * Built during field initialisation on the main thread, so every runnable posted here runs on
	 * the UI thread and may touch views.
	 */
	Handler handler = new Handler();
	
	private ViewFlipper fil;
	/**
	 * Current welcome page, from 0 to 3; page 3 is the last one, where a further swipe leaves the
	 * tour.
	 */
	private int count=0;//统计动画切屏
	/**
	 * X position of the current finger-down. The value 0 means no gesture is pending, and each
	 * page change resets it so one drag moves only one page.
	 */
	private float x=0;
	/**
	 * Seconds left on the get-code countdown. msncd sets it to 60 before each run, so the initial
	 * 90 appears only in a toast shown before any countdown.
	 */
	int cd=90;

	/**
     * Called when the activity is first created.
     */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Created up front so login() can show it immediately.
        pd=UI.createProgressDialog(this, "验证登陆", "正在验证登陆,请稍后...");
      
        
        //欢迎动画
        fil=(ViewFlipper)findViewById(R.id.sala_wel_filpper);
        
        // The wel_fil flag stays first-time until the tour's last page is passed, which calls
        // setFirst; later launches skip the tour.
        if(ActionDatas.isFirst("wel_fil", getApplicationContext())){
        	fil.setVisibility(View.VISIBLE);
        }else{
        	fil.setVisibility(View.GONE);
        }
        
        
        // findsview must run before setlistener because the listeners are attached to the fields
        // it assigns.
        findsview();
        setlistener();
        
       
        // Starts with attempt 0; geturls retries itself after an empty or timed-out reply.
        geturls(0);
       

    }
	
	/**
	 * tg is the attempt index. Attempts 0, 1 and 2 are made, and after the third failure startup
	 * continues without new addresses.
	 */
	private void geturls(int tg){
		new Thread(){	
       		public void run(){
       				new HttpTools(MainActivity.this){
						public void onSuccess(String t) {
							if(t!=null&&t.length()>0){
								// The reply holds fields separated by "~~". The -1 limit keeps
								// trailing empty fields, so each field stays at its position.
								// Example: "a$$b~~m~~q" gives ["a$$b","m","q"]: a pair of system
								// addresses, then the msg and qm addresses.
								String[] getzt=t.split("~~",-1);
								// For a non-null reply, split returns at least one element, so
								// this check passes whenever t is non-empty.
								if(getzt.length>0){
									String[] url=getzt[0].split("\\$\\$",-1);
									// Both parts of the "$$" pair are needed. A reply such as
									// "timeout" has no "$$", so nothing is stored before the retry
									// check below.
									if(url.length>1){
										Log.d("downurl", "url:"+url[0]+":"+url[1]);
										ActionDatas.setSysUrl(url[0],url[1], getApplicationContext());
									}
								}
								if(getzt.length>1){
									ActionDatas.setmsgSysUrl(getzt[1], getApplicationContext());
								}
								if(getzt.length>2){
									ActionDatas.setqmSysUrl(getzt[2], getApplicationContext());
								}
								if(getzt.length>3){
									ActionDatas.setwzSysUrl(getzt[3], getApplicationContext());
								}
								// Field 4 is the flag that switches requests to https, and field 5
								// the op address. Fields are optional, and missing ones leave the
								// stored values unchanged.
								if(getzt.length>4){//启用ssl标志
									ActionDatas.sethttpsflag(getzt[4], getApplicationContext());
								}
								if(getzt.length>5){
									ActionDatas.setopurl(getzt[5], getApplicationContext());
								}
							}

							
							// Null, empty or the literal "timeout" counts as a failed attempt. Any
							// other reply, even a malformed one, moves straight on to welcome.
							if(t==null||t.equals("")||t.equals("timeout")){
								if(tg<2){
									geturls(tg+1);
								}else{
									// getbgUI and welcome run on a fresh thread so this callback
									// returns without waiting for them.
									new Thread(){
										public void run(){
											getbgUI();
											welcome();
										}
									}.start();
								}
							}else{
								new Thread(){
									public void run(){
										getbgUI();
										welcome();
									}
								}.start();
							}
							
						}
       					
       				}.geturl(tg, getApplicationContext());//获取服务器下载地址
       				

       			
       	}
       }.start();
	}
	
	/**
	 * Fills the three shared images in ActionDatas from storage, but only those still null, so
	 * repeated calls within a process load each image once.
	 */
	private void getbgUI(){
		if(ActionDatas.orderlogo==null){
			ActionDatas.orderlogo=ActionDatas.getOrderlogo(getApplicationContext());
		}
		if(ActionDatas.orderbg==null){
			ActionDatas.orderbg=ActionDatas.getOrderbg(getApplicationContext());
		}
		if(ActionDatas.sa_bg==null){
			ActionDatas.sa_bg=ActionDatas.getOsabg(getApplicationContext());
		}
	}
	
	public boolean onKeyDown(int i, KeyEvent event) {  
        switch (i) {  
        // Back ends the whole process through System.exit rather than finishing the activity.
        case KeyEvent.KEYCODE_BACK:  
        	System.exit(0);
        	
            return true;  
        }  
        return super.onKeyDown(i, event);  
    } 
	
	//登陆时验证
	private void welcome(){
		try{
			new HttpTools(MainActivity.this){

				@Override
				public void onSuccess(String s) {
					
					super.onSuccess(s);
					
					if(s!=null){

						String chkadex=UniEncDec.getUnicode(s);
						Log.d("sala", "chkadex:"+chkadex);
						if(chkadex.startsWith("OK")){
							// An OK reply without any '$' stores nothing and schedules no
							// navigation, so the welcome layer stays as it is.
							if(chkadex.indexOf("$")!=-1){
								// This split has no -1 limit, so trailing empty fields are dropped
								// and adex may be shorter than the reply suggests.
								String[] adex=chkadex.split("\\$\\$");
								if(adex.length>0){
									ActionDatas.setuptip(adex[0], getApplicationContext());
								}
								if(adex.length>2){
									ActionDatas.setmyuseracc(adex[2], getApplicationContext());
								}
								
								if(adex.length>1){
									// The first two entries go to setTJ. From index 2 on, entries
									// come in name/value pairs that are rebuilt below.
									String[] job=adex[1].split("\\^\\^",-1);
									if(job.length>1){
										ActionDatas.setTJ(job[0],job[1], getApplicationContext());
									}
									if(job.length>2){
										
										StringBuffer sb=new StringBuffer();
										
										// ad alternates between 0 (name) and 1 (value), and yn
										// records whether the last name was non-empty, so a value
										// is kept only after a real name. Example: entries 2..7 =
										// x,1,"",2,y,3 give "x^^1###y^^3###".
										int i=2,ad=0;
										boolean yn=true;
										if(yn){
											while(i<job.length){
												if(ad==0){
													if(job[i]!=null&&job[i].length()>0){
														sb.append(job[i]+"^^");
														yn=true;
													}else{
														yn=false;
													}
													
													ad=1;
												}else{
													if(yn){
														sb.append(job[i]+"###");
													}
													ad=0;
												}
												
												i++;
											}
										}
										
										
										// When no pair survives, a single entry is stored instead:
										// the order phone, or a fixed placeholder contact line
										// when the order is "0".
										if(sb.toString().length()>0){
											
										}else{
											if(ActionDatas.getOrder(getApplicationContext()).equals("0")){
												sb.append("联系方式 :0000-00000000^^"+"###");
											}else{
												sb.append(ActionDatas.getOrderphone(getApplicationContext())+"^^"+"###");
											}
										}
										
										ActionDatas.setgetSaUnline(sb.toString(), getApplicationContext());
									}
								}else{
									// With no list field at all, the same single-entry fallback is
									// stored.
									StringBuffer sb=new StringBuffer();
									if(ActionDatas.getOrder(getApplicationContext()).equals("0")){
										sb.append("联系方式 :0000-00000000^^"+"###");
									}else{
										sb.append(ActionDatas.getOrderphone(getApplicationContext())+"^^"+"###");
									}
									ActionDatas.setgetSaUnline(sb.toString(), getApplicationContext());
								}
								
								if(adex.length>2){
									// The -1 limit keeps empty slots, so indexes 4 (VIP value) and
									// 5 (recall message) keep their meaning.
									String[] sboj=adex[2].split("\\^\\^",-1);
									if(sboj.length>4){
										ActionDatas.setVip(sboj[4], getApplicationContext());
									}
									if(sboj.length>5){
										Log.d("sala_http_recall", "chkadex2:"+sboj[5]);
										if(sboj[5].length()>0){
											// A failure to store the recall message is only
											// logged, so routing below still happens.
											try{
												ActionDatas.setCReMsg(sboj[5],true,true, getApplicationContext());
											}catch(Exception e){
												Log.e("sala_recall","err",e);
											}
											
										}
									}
								}
								
								
								// Routing depends on the status tip. A tip containing "0" is
								// checked first, so "10" takes this branch. A tip with neither
								// digit schedules nothing.
								if(adex[0].indexOf("0")!=-1){
									// After 2 seconds, a stored phone longer than one character
									// means the user is already logged in. The app moves on only
									// when the welcome tour is done; otherwise the tour's last
									// swipe does the navigation.
									handler.postDelayed(new Runnable(){
										@Override
										public void run() {
											if(ActionDatas.getPhone(getApplicationContext()).length()>1){
												if(!ActionDatas.isFirst("wel_fil", getApplicationContext())){
													Intent it=new Intent(getApplicationContext(),SalaAcitvity.class);
													startActivity(it);
													finish();
												}
												
											}else{
												// With no phone stored, the order screen opens on
												// the first visit, and the welcome layer is hidden
												// so the login form shows.
												if(ActionDatas.isFirst("order", getApplicationContext())){
													if(!ActionDatas.isFirst("wel_fil", getApplicationContext())){
														Intent it=new Intent(getApplicationContext(),SalaOrderActivity.class);
														it.putExtra("wherein", "1");
														startActivity(it);
													}
													
													sala_wel.setVisibility(View.GONE);
												}else{
													sala_wel.setVisibility(View.GONE);
												}
											}
										}
									}, 2000);
								}else if(adex[0].indexOf("1")!=-1){
									// A tip containing "1" routes at once. It passes update=1 to
									// SalaAcitvity, or starts the UpdateManager check when the
									// user stays on the login form.
									handler.post(new Runnable(){
										public void run(){
											if(ActionDatas.getPhone(getApplicationContext()).length()>1){
												if(!ActionDatas.isFirst("wel_fil", getApplicationContext())){
													Intent it=new Intent(getApplicationContext(),SalaAcitvity.class);
													it.putExtra("update", "1");
													startActivity(it);
													finish();
												}
											}else{
												if(ActionDatas.isFirst("order", getApplicationContext())){
													if(!ActionDatas.isFirst("wel_fil", getApplicationContext())){
														Intent it=new Intent(getApplicationContext(),SalaOrderActivity.class);
														it.putExtra("wherein", "1");
														startActivity(it);
													}
													sala_wel.setVisibility(View.GONE);
													UpdateManager up=new UpdateManager(getApplicationContext(), MainActivity.this);
											        up.checkUpdateInfo();
												}else{
													sala_wel.setVisibility(View.GONE);
													UpdateManager up=new UpdateManager(getApplicationContext(), MainActivity.this);
											        up.checkUpdateInfo();
												}

											}
										}
									});
									
								}
								
							}
						}else{
							// A reply that does not start with OK skips the order screen. It only
							// decides between opening SalaAcitvity and showing the login form.
							handler.postDelayed(new Runnable(){
								@Override
								public void run() {
									if(ActionDatas.getPhone(getApplicationContext()).length()>1){
										if(!ActionDatas.isFirst("wel_fil", getApplicationContext())){
											Intent it=new Intent(getApplicationContext(),SalaAcitvity.class);
											startActivity(it);
											finish();
										}
									}else{
										sala_wel.setVisibility(View.GONE);
									}
								}
							}, 2000);
						}
						
					}else{
						handler.postDelayed(new Runnable(){
							@Override
							public void run() {
								if(ActionDatas.getPhone(getApplicationContext()).length()>1){
									if(!ActionDatas.isFirst("wel_fil", getApplicationContext())){
										Intent it=new Intent(getApplicationContext(),SalaAcitvity.class);
										startActivity(it);
										finish();
									}
								}else{
									sala_wel.setVisibility(View.GONE);
								}
							}
						}, 2000);
					}
					
				}
				
				
			}.getSaMsgList("chkadex3", ActionDatas.getPhone(getApplicationContext()),ActionDatas.UPDATE,getApplicationContext());
		}catch(Exception e){
			// Any exception while building or sending the request ends in the same delayed
			// routing, so startup does not stay on the welcome layer.
			Log.e("err", "err",e);
			handler.postDelayed(new Runnable(){
				@Override
				public void run() {
					if(ActionDatas.getPhone(getApplicationContext()).length()>1){
						if(!ActionDatas.isFirst("wel_fil", getApplicationContext())){
							Intent it=new Intent(getApplicationContext(),SalaAcitvity.class);
							startActivity(it);
							finish();
						}
					}else{
						sala_wel.setVisibility(View.GONE);
					}
				}
			}, 2000);
		}
		
		
		
		
	}
	
	private void setlistener(){
		// Checks run in order: agreement accepted, no countdown running, phone format valid, fewer
		// than 10 requests so far. Only then is yanCD called.
		sala_get.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// 获取验证码
				Log.d("sala","获取验证码");
				if(OKUse){
					if(YanCD){
						Toast.makeText(getApplicationContext(), "还有"+cd+"秒才能重新发送验证码", Toast.LENGTH_SHORT).show();
					}else{
						if(ActionDatas.isphone(sala_phone.getText().toString())){
							// yancount is a static field, so the limit of 10 applies across
							// activity instances within one process.
							if(ActionDatas.yancount<10){
								yanCD();
							}else{
								Toast.makeText(getApplicationContext(), "验证次数过多", Toast.LENGTH_SHORT).show();
							}
							
						}else{
							Toast.makeText(getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
						}
						
					}
				}else{
					Toast.makeText(getApplicationContext(), "按单位要求,您必须同意协议书才可以继续使用", Toast.LENGTH_SHORT).show();
				}
			}
			
		});
		
		sala_login.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// 短信入口登陆
				login();
				
			}
			
		});
		
		// Opens order selection with wherein=1, the same extra the automatic order routing uses.
		sala_wel_reo.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				//更改订单
				Intent it=new Intent(getApplicationContext(),SalaOrderActivity.class);
				it.putExtra("wherein", "1");
				startActivity(it);
			}
			
		});
		
		
		/*************************************手势动画处理************************************/
		fil.setOnTouchListener(new android.view.View.OnTouchListener() {  
	        @Override  
	        public boolean onTouch(View v, MotionEvent event) {  
	            switch (event.getAction()) {  
	            case MotionEvent.ACTION_DOWN://手指按下 x,y是左边的坐标  
	                x = event.getX();  
	                break;  
	            case MotionEvent.ACTION_MOVE://手指移动  
	                //如果第一个参数比第2个参数大，说明向左移  
	                float lx=event.getX();  
	                // A MOVE with no recorded start is ignored until the next DOWN. This also
	                // covers the moves after a page change, because x is reset to 0 then.
	                if(x==0){//去除MOVE出现在DORN之前  
	                    break;  
	                }  
	                // A positive value means the finger moved left. More than 50 pixels either way
	                // counts as a swipe.
	                float moveX = x - lx;  
	            	if(moveX > 50){//向左滑动  
	            		if(count<3){
	            			fil.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_right_in));
	                		fil.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_left_out));
	            			fil.showNext();
	            			count++;
	            			x=0;
	            		}else{
	            			// A left swipe on the last page ends the tour. It marks wel_fil done,
	            			// hides the flipper, then opens SalaAcitvity for a stored phone, or on
	            			// the first visit the order screen.
	            			x=0;
	            			count=3;
	            			fil.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_left_out));
	            			ActionDatas.setFirst("wel_fil", getApplicationContext());
	            			fil.setVisibility(View.GONE);
	            			if(ActionDatas.getPhone(getApplicationContext()).length()>1){
								Intent it=new Intent(getApplicationContext(),SalaAcitvity.class);
								startActivity(it);
								finish();
                			}else{
                				if(ActionDatas.isFirst("order", getApplicationContext())){
                					Intent it=new Intent(getApplicationContext(),SalaOrderActivity.class);
                					it.putExtra("wherein", "1");
                					startActivity(it);
                				}
                			}
	            		}
	                }else if(moveX < -50){//向右滑动  
	                    // On page 0 a right swipe only clears the gesture start; count is kept at
	                    // 0.
	                    if(count>0){
	                    	fil.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_left_in));
	                		fil.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_right_out));
	                		fil.showPrevious();
	                		count--;
	                		x=0;
	                	}else{
	                		x=0;
	                		count=0;
	                	}
	                }else{  
	                    // A small move of 50 pixels or less on the last page also ends the tour,
	                    // so touching that page enters the app.
	                    if(count==3){//最后一页 再次按操作进入 
	                    	x=0;
	                    	fil.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_right_out));
	                    	ActionDatas.setFirst("wel_fil", getApplicationContext());
		        			fil.setVisibility(View.GONE);
		        			if(ActionDatas.getPhone(getApplicationContext()).length()>1){
		        				Intent it=new Intent(getApplicationContext(),SalaAcitvity.class);
								startActivity(it);
								finish();
                    		}else{
                    			if(ActionDatas.isFirst("order", getApplicationContext())){
                    				Intent it=new Intent(getApplicationContext(),SalaOrderActivity.class);
                					it.putExtra("wherein", "1");
                					startActivity(it);
                				}
                    		}
	                    	
	                    }
	                }  
	                break;  
	            case MotionEvent.ACTION_UP://手指离开  
	                break;  
	            }  
	            return true;//必须返回true才能继续接收移动事件  
	        }  
	    }); 
	    /*************************************手势动画处理结束************************************/
		
	}
	/*
	 * 获取验证码并开始倒计时
	 */
	private void yanCD(){
		// Counted before the request is sent, so failed or timed-out requests also use up one of
		// the 10 attempts.
		ActionDatas.yancount++;
		new Thread(){	
       		public void run(){
   				try{
   					new HttpTools(MainActivity.this){

   						@Override
   						public void onSuccess(String s) {
   							if(s!=null){
   								String chkcode=UniEncDec.getUnicode(s);
   								Log.d("sala","验证返回:"+chkcode);
   								if(chkcode.startsWith("OK")){
   									//成功
   			            			handler.post(new Runnable(){
   			            				public void run(){
   			            					Toast.makeText(getApplicationContext(), "验证码已经发送,请留意短信", Toast.LENGTH_SHORT).show();
   			                            }
   			            			});
   			            			
   			            			
   								}else if(chkcode.equals("timeout")){
   									//超时
   									handler.post(new Runnable(){
   			            				public void run(){
   			            					Toast.makeText(getApplicationContext(), "获取超时", Toast.LENGTH_SHORT).show();
   			                            }
   			            			});
   								}else if(chkcode.startsWith("ERROR")){
   									String[]s3= chkcode.split("\\|");
   									// Padding to two elements makes s3[1] empty when the reply has
   									// no '|', so it matches no code and stays silent.
   									if(s3.length<2){
   										s3=new String[]{chkcode,""};
   									}
   									if(s3[1].equals("0")){
   										handler.post(new Runnable(){
   			            					public void run(){
   			            						Toast.makeText(getApplicationContext(), "电话号码格式不符合", Toast.LENGTH_SHORT).show();
	   			                            }
   			            				});
   									}else if(s3[1].equals("1")){
   										handler.post(new Runnable(){
   			            					public void run(){
   			            						Toast.makeText(getApplicationContext(), "电话号码格式不符合", Toast.LENGTH_SHORT).show();
 		   			                        }
   			            				});
									}else if(s3[1].equals("2")){
									    handler.post(new Runnable(){
			            					public void run(){
			            						Toast.makeText(getApplicationContext(), "电话号码类型不符合", Toast.LENGTH_SHORT).show();
		   			                        }
			            				});
									}else if(s3[1].equals("3")){
									    handler.post(new Runnable(){
			            					public void run(){
			            						Toast.makeText(getApplicationContext(), "该电话号码已经使用了三次发送验证码", Toast.LENGTH_SHORT).show();
		   			                        }
			            				});
									}else if(s3[1].equals("4")){
									    handler.post(new Runnable(){
			            					public void run(){
			            						Toast.makeText(getApplicationContext(), "该电话号码使用次数过多", Toast.LENGTH_SHORT).show();
		   			                        }
			            				});
									}else if(s3[1].equals("5")){
										handler.post(new Runnable(){
			            					public void run(){
			            						Toast.makeText(getApplicationContext(), "验证码不正确", Toast.LENGTH_SHORT).show();
		   			                        }
			            				});

									}else if(s3[1].equals("6")){
										handler.post(new Runnable(){
			            					public void run(){
			            						Toast.makeText(getApplicationContext(), "验证码不正确", Toast.LENGTH_SHORT).show();
		   			                        }
			            				});

									}
   								}
   							}
   						}
   						
   					}.getSaMsgList("getcode", sala_phone.getText().toString(), "AD", getApplicationContext());
   				}catch(Exception e){
   					Log.e("sala", "err", e);
   				}
   				// The countdown starts after the request returns or throws, on this same worker
   				// thread, which msncd then occupies for about a minute.
   				msncd();
   			}
   	   }.start();
		
	}
	
	/**
	 * Asks getncode for a code. On "OK|code" it opens the SMS composer, addressed to a random
	 * number from ActionDatas.CP and prefilled with "yc8" plus the code. It then starts polling
	 * and the countdown. Error replies map to the same toasts as yanCD.
	 */
	private void yanNCD(){
		new Thread(){	
       		public void run(){
       			new HttpTools(MainActivity.this){

   					@Override
   					public void onSuccess(String s) {
   						if(s!=null){
   							String chkcode=UniEncDec.getUnicode(s);
   							Log.d("sala","新验证返回:"+chkcode);
   							if(chkcode.startsWith("OK")){
   								//成功
                				String[] cs=chkcode.split("\\|");
                				if(cs.length>1){
	                				// The phone is captured here, so later edits to the phone
	                				// field do not change the number being polled.
	                				checkphone=sala_phone.getText().toString();
                					// Math.random() is below 1, so the truncated product is an
                					// index from 0 to CP.length-1.
                					sendSmsWithBody(MainActivity.this, ActionDatas.CP[(int)(Math.random()*ActionDatas.CP.length)], "yc8"+cs[1]);
	                				checkncoded();
	                            	msncd();
                				}else{
                					handler.post(new Runnable(){
		   								public void run(){
		   									Toast.makeText(getApplicationContext(), "获取失败,请确认手机号是否正确", Toast.LENGTH_SHORT).show();
		   	                            }
		   							});
                				}
   								
   							}else if(chkcode.equals("timeout")){
   								//超时
   								handler.post(new Runnable(){
		            				public void run(){
		            					Toast.makeText(getApplicationContext(), "获取超时", Toast.LENGTH_SHORT).show();
		                            }
		            			});
   							}else if(chkcode.startsWith("ERROR")){
   								String[]s3= chkcode.split("\\|");
   								if(s3.length<2){
   									s3=new String[]{chkcode,""};
   								}
   								if(s3[1].equals("0")){
   									handler.post(new Runnable(){
		            					public void run(){
		            						Toast.makeText(getApplicationContext(), "电话号码格式不符合", Toast.LENGTH_SHORT).show();
   			                            }
		            				});
   								}else if(s3[1].equals("1")){
   									handler.post(new Runnable(){
		            					public void run(){
		            						Toast.makeText(getApplicationContext(), "电话号码格式不符合", Toast.LENGTH_SHORT).show();
			                        }
		            				});
								}else if(s3[1].equals("2")){
								    handler.post(new Runnable(){
		            					public void run(){
		            						Toast.makeText(getApplicationContext(), "电话号码类型不符合", Toast.LENGTH_SHORT).show();
			                        }
		            				});
								}else if(s3[1].equals("3")){
								    handler.post(new Runnable(){
		            					public void run(){
		            						Toast.makeText(getApplicationContext(), "该电话号码已经使用了三次发送验证码", Toast.LENGTH_SHORT).show();
			                        }
		            				});
								}else if(s3[1].equals("4")){
								    handler.post(new Runnable(){
		            					public void run(){
		            						Toast.makeText(getApplicationContext(), "该电话号码使用次数过多", Toast.LENGTH_SHORT).show();
			                        }
		            				});
								}else if(s3[1].equals("5")){
									handler.post(new Runnable(){
		            					public void run(){
		            						Toast.makeText(getApplicationContext(), "验证码不正确", Toast.LENGTH_SHORT).show();
			                        }
		            				});

								}else if(s3[1].equals("6")){
									handler.post(new Runnable(){
		            					public void run(){
		            						Toast.makeText(getApplicationContext(), "验证码不正确", Toast.LENGTH_SHORT).show();
			                        }
		            				});

								}
   							}
   						}
   					}
   					
   				}.getncode(sala_phone.getText().toString(), getApplicationContext());
       			
       		}
       	}.start();
	}
	
	/**
	 * The static checkflag lets only one polling chain run per process. It is cleared only when a
	 * poll succeeds.
	 */
	private void checkncoded(){//验证码轮询
		if(!ActionDatas.checkflag){
			ActionDatas.checkflag=true;
			cnrun();
		}
	}
	
	//是否验证手机登陆验证码
	private String checkphone;
	/**
	 * Every 10 seconds it asks checkncode, on a new thread, whether checkphone has been verified.
	 * An OK reply logs the user in on the UI thread: it stores the phone, clears the saved phone
	 * and code, and opens SalaAcitvity. Any other result, including an empty checkphone, schedules
	 * the next poll, so the chain continues until an OK arrives.
	 */
	private void cnrun(){
		handler.postDelayed(new Runnable(){
			@Override
			public void run() {
				if(checkphone!=null&&checkphone.length()>0){
					new Thread(){	
			       		public void run(){
			       			new HttpTools(MainActivity.this){

			       				@Override
			       				public void onSuccess(String s) {	       					
			       					if(s!=null){
			       						String chkcode=UniEncDec.getUnicode(s);
			       						if(chkcode!=null&&chkcode.startsWith("OK")){
			       							//赋值,自动登陆
			       							
			       							handler.post(new Runnable(){
			       								public void run(){
			       									ActionDatas.setPhone(checkphone, getApplicationContext());
			       									// Clearing the saved phone and code means the code
			       									// field is not auto-filled for this number later.
			       									ActionDatas.setsavePhone("", getApplicationContext());
			       									ActionDatas.setPass("", getApplicationContext());
			       									ActionDatas.checkflag=false;
			       									Intent it=new Intent(getApplicationContext(),SalaAcitvity.class);
			       				        			startActivity(it);
			       				        			finish();
    		   		                            }
       			           				});
			       						}else{
			       							cnrun();
			       						}
			       						
			       					}else{
			       						cnrun();
			       					}
			       				}
			       				
			       			}.checkncode(checkphone, getApplicationContext());
			       			
			       		}
					}.start();
				}else{
					cnrun();
				}
			}
			
		}, 10000);
			
		}
	
	
	/**
	 * Logs in with a typed code, or with the saved code when the typed phone matches the saved
	 * phone. It sends getSaMsgList("chkcode", phone, code + "$$" + order), and on OK stores the
	 * credentials and hands off to welcome for routing.
	 */
	private void login(){
		if(OKUse){
			if(ActionDatas.isphone(sala_phone.getText().toString())){
				// Proceeds when the typed code is longer than one character, or when a saved code
				// exists for this phone. Example: saved phone P with code "1234" and an empty code
				// field still logs in with "1234".
				if(sala_pass.getText().toString().length()>1||(sala_phone.getText().toString().equals(ActionDatas.getsavePhone(getApplicationContext()))&&(!ActionDatas.getPass(getApplicationContext()).equals("")))){
					//登陆
					try{
						// A failure to show the dialog is ignored, so the login request still goes
						// ahead.
						pd.show();
					}catch(Exception e){}
					new Thread(){
						public void run(){	
							try{
								String pass="";
								// The saved code wins over the typed text whenever the phone
								// matches the saved phone.
								if(sala_phone.getText().toString().equals(ActionDatas.getsavePhone(getApplicationContext()))&&(!ActionDatas.getPass(getApplicationContext()).equals(""))){
									pass=ActionDatas.getPass(getApplicationContext());
	        					}else{
	        						pass=sala_pass.getText().toString();
	        					}
								
								// A final copy lets the callback store the exact code that was
								// sent.
								final String f_pass=pass;
								
								new HttpTools(MainActivity.this){

	       	       					@Override
	       	       					public void onSuccess(String s) {
	       	       						if(s!=null){
	       	       							//登陆成功后保存号码与验证码
	       	       							String chkcode=UniEncDec.getUnicode(s);
	       	       							Log.d("sala","登陆返回:"+chkcode);
	       	       							if(chkcode.startsWith("OK")){
	       	       								ActionDatas.setPhone(sala_phone.getText().toString(), getApplicationContext());
	       	       								ActionDatas.setsavePhone(sala_phone.getText().toString(), getApplicationContext());
	       	       								ActionDatas.setPass(f_pass, getApplicationContext());
	       	       								// Images are refreshed before welcome so the next
	       	       								// screens have them, as in the startup path.
	       	       								getbgUI();
	       	       								welcome();
	       	       							}else if(chkcode.equals("timeout")){
	       	       								//超时
	       	       								handler.post(new Runnable(){
	       	       									public void run(){
	       	       										Toast.makeText(getApplicationContext(), "登陆超时", Toast.LENGTH_SHORT).show();
	       	       	                            }
	       	       								});
	
	       	       							}else if(chkcode.startsWith("ERROR")){
	       	       								String[]s3= chkcode.split("\\|");
	       	       								if(s3.length<2){
	       	       									s3=new String[]{chkcode,""};
	       	       								}
	       	       								if(s3[1].equals("0")){
	       	       									handler.post(new Runnable(){
	       	       										public void run(){
	       	       											Toast.makeText(getApplicationContext(), "电话号码格式不符合", Toast.LENGTH_SHORT).show();
       	       		                            		}
	       	       									});
	       	       								}else if(s3[1].equals("1")){
	       	       									handler.post(new Runnable(){
	       	       										public void run(){
	       	       											Toast.makeText(getApplicationContext(), "电话号码格式不符合", Toast.LENGTH_SHORT).show();
	       		                       			}
	       	       									});
	       	       								}else if(s3[1].equals("2")){
	       	       								    handler.post(new Runnable(){
	       	       										public void run(){
	       	       											Toast.makeText(getApplicationContext(), "电话号码类型不符合", Toast.LENGTH_SHORT).show();
	       		                       			}
	       	       									});
	       	       								}else if(s3[1].equals("3")){
	       	       								    handler.post(new Runnable(){
	       	       										public void run(){
	       	       											Toast.makeText(getApplicationContext(), "该电话号码已经使用了三次发送验证码", Toast.LENGTH_SHORT).show();
	       		                       			}
	       	       									});
	       	       								}else if(s3[1].equals("4")){
	       	       								    handler.post(new Runnable(){
	       	       										public void run(){
	       	       											Toast.makeText(getApplicationContext(), "该电话号码使用次数过多", Toast.LENGTH_SHORT).show();
	       		                       			}
	       	       									});
	       	       								}else if(s3[1].equals("5")){
	       	       									handler.post(new Runnable(){
	       	       										public void run(){
	       	       											Toast.makeText(getApplicationContext(), "验证码不正确", Toast.LENGTH_SHORT).show();
	       		                       			}
	       	       									});
	       	
	       	       								}else if(s3[1].equals("6")){
	       	       									handler.post(new Runnable(){
	       	       										public void run(){
	       	       											Toast.makeText(getApplicationContext(), "验证码不正确", Toast.LENGTH_SHORT).show();
	       		                       			}
	       	       									});
	       	
	       	       								}else{
	       	       									handler.post(new Runnable(){
	       	       										public void run(){
	       	       											Toast.makeText(getApplicationContext(), "登陆失败,请检查电话号码与验证码", Toast.LENGTH_SHORT).show();
	       		                       	       	        }
	       	       									});
	       	       								}
	       	       							}else{
	       	       								handler.post(new Runnable(){
	       	       									public void run(){
	       	       										Toast.makeText(getApplicationContext(), "登陆失败,请检查电话号码与验证码", Toast.LENGTH_SHORT).show();
	       	       	                       	        }
	       	       								});
	       	       							}
	       	       						}
	       	       					}
	       	       
	       	       				}.getSaMsgList("chkcode",sala_phone.getText().toString(), pass+"$$"+ActionDatas.getOrder(getApplicationContext()), getApplicationContext());
							}catch(Exception e){
								Log.e("sala","err",e);
								handler.post(new Runnable(){
	       							public void run(){
	       								Toast.makeText(getApplicationContext(), "登陆失败,请检查电话号码与验证码", Toast.LENGTH_SHORT).show();
	       	       	                       	        }
	       							});
	       							
							}		
							// Posted after the request returns or fails, so the dialog is always
							// closed from the UI thread.
							handler.post(new Runnable(){
	       						public void run(){
	       							try{
    			            			pd.dismiss();
    			            		}catch(Exception e){
    			            					
    	       		                }
       							}
							});
						}
					}.start();
				}else{
					Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
				}	
			}else{
				Toast.makeText(getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
			}
			
		}else{
			Toast.makeText(getApplicationContext(), "按单位要求,您必须同意协议书才可以继续使用", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	
	/**
	 * Runs a 60-second countdown on the get-code button. The calling worker thread posts one
	 * decrement per second, and the UI-side runnable clears YanCD once cd reaches 0, which ends
	 * the loop. Calling it on the UI thread would block the runnables that end the loop. Example:
	 * cd 60 makes the first tick show "59s".
	 */
	private void msncd(){
		YanCD=true;
		cd=60;
		while(YanCD){
			handler.post(new Runnable(){
				@Override
				public void run() {
					cd--;
					sala_get.setText(cd+"s");
					if(cd<=0){
						sala_get.setText("获取验证码");
						YanCD=false;
					}
				}
				
			});
		
			try{
				Thread.sleep(1000);
			}catch(Exception e){}
			
		}
	}
	
	/**
	 * Opens the device's SMS composer for the number with the body prefilled. The user still has
	 * to send the message.
	 */
	public void sendSmsWithBody(Context ctx, String phone,String msg) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("smsto:"+phone));
        sendIntent.putExtra("sms_body", msg);
        ctx.startActivity(sendIntent);
    } 
	
	
	@Override
	protected void onStart(){
		super.onStart();
		// OKUse() flips the flag, so pre-inverting here makes its flip restore the state the user
		// left. Example: accepted before leaving, set to false here, back to true in OKUse().
		if(OKUseShown){
			OKUse=!OKUse;//保持已选的协议状态
		}
		OKUseShown=true;
		OKUse();
	}
	
	/**
	 * With a non-"0" order, it shows the agreement row and the order phone, and toggles OKUse with
	 * a matching check image. With order "0", no agreement is needed: OKUse becomes true,
	 * OKUseShown is reset so onStart does not pre-invert, and a placeholder contact line is shown.
	 */
	private void OKUse(){
		if(!ActionDatas.getOrder(getApplicationContext()).equals("0")){
			
			sala_wel_number.setText(ActionDatas.getOrderphone(getApplicationContext()));
			main_confrim.setVisibility(View.VISIBLE);
			if(OKUse){
				OKUse=false;
				main_checkimg.setBackgroundResource(R.drawable.sala_main_selectno);
			}else{
				OKUse=true;
				main_checkimg.setBackgroundResource(R.drawable.sala_main_selectyes);
			}
		}else{
			OKUse=true;
			OKUseShown=false;
			sala_wel_number.setText("联系方式 :\u20050000-00000000");
			main_confrim.setVisibility(View.GONE);
		}	
	}
	
	private void findsview(){
		sala_login=(Button)findViewById(R.id.sala_login);
		sala_wel=(RelativeLayout)findViewById(R.id.sala_wel);
		sala_login_layout=(RelativeLayout)findViewById(R.id.sala_login_layout);
		// The empty listener makes the welcome layer clickable, so it consumes taps instead of
		// passing them to views behind it.
		sala_wel.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
			}
			
		});
		
		
		try{
			//背景资源
			ActionDatas.setsalaBG_tourl(sala_login_layout,"https://www.vendor.example/appimage/appface.png", R.drawable.sala_mainbg2,handler, getApplicationContext());
		}catch(Exception e){
			sala_login_layout.setBackgroundResource(R.drawable.sala_mainbg2);
		}
		
		logo=(ImageView)findViewById(R.id.sala_logo);
		sala_phone=(EditText)findViewById(R.id.sala_phone);
		sala_pass=(EditText)findViewById(R.id.sala_pass);
		sala_get=(Button)findViewById(R.id.sala_get);
		
		sala_wel_reo=(RelativeLayout)findViewById(R.id.sala_wel_reo);
		main_confrim=(LinearLayout)findViewById(R.id.main_confrim);
		main_checkimg=(ImageView)findViewById(R.id.main_checkimg);
		sala_wel_number=(TextView)findViewById(R.id.sala_wel_number);
		TextView main_text=(TextView)findViewById(R.id.main_text);
		// The underline flag is OR'd in, so the TextView's other paint flags are kept.
		main_text.getPaint().setFlags(main_text.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG );
		
		main_text.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// The agreement page depends on the current order, which is passed as a query
				// parameter to WebActivity.
				String url="http://www.vendor.example/weixin/agree.asp?order="+ActionDatas.getOrder(getApplicationContext());
				Intent it=new Intent(getApplicationContext(),WebActivity.class);
				it.putExtra("title", "使用协议");
				it.putExtra("url", url);
				startActivity(it);
			}
			
		});
		
		main_confrim.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				OKUse();
			}
			
		});
		
		
		sala_phone.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable arg0) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every change, so typing a different number and then retyping the saved
				// one refills the saved code again.
				if(s.toString().equals(ActionDatas.getsavePhone(getApplicationContext()))&&(!ActionDatas.getPass(getApplicationContext()).equals(""))){
					sala_pass.setText(ActionDatas.getPass(getApplicationContext()));
					Toast.makeText(getApplicationContext(), "成功找回验证码", Toast.LENGTH_SHORT).show();
				}
			}
			
		});
		
	}

	
	/**
	 * Thin HttpUtil subclass whose onSuccess adds nothing to the parent's handling.
	 */
	private class httptest extends HttpUtil{
		
		public httptest(Context context) {
			super(context);
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
		}

	}
}
