/*
 * A four-digit PIN screen whose behaviour is chosen by the "type" intent extra: check the stored
 * PIN ("nomal"), set one ("nomalset"), turn it off ("closeset") or change it ("changeset"). Digit
 * keys fill the buffer sb and mask four boxes; once four digits are in, a check runs 500 ms later
 * on the handler, compares them with ActionDatas, vibrates on a mismatch and then clears the
 * buffer and boxes. Setting or changing needs two equal entries (the first kept in psw1) before
 * setaskui shows the security-question panel, where the question index and answer are saved with
 * the PIN. The title button opens the same panel in recovery mode (asktag true), where a correct
 * answer stands in for the PIN.
 */
package cn.valvara.torverel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class PswActivity extends Activity {
	private TextView title_text, psw_tag, psw_text1, psw_text2, psw_text3,
			psw_text4, psw_tip_asksel;
	private ListView psw_tip_list;
	private Button title_btn, title_back, psw_b1, psw_b2, psw_b3, psw_b4,
			psw_b5, psw_b6, psw_b7, psw_b8, psw_b9, psw_b0, psw_bcancel,
			psw_bback, psw_tip_btn;
	private RelativeLayout psw_input_lay, psw_tip_lay, psw_tip_asklay;
	private EditText psw_tip_edit;
	/**
	 * type comes from the intent and picks every branch below; psw1 holds the first entry of a new
	 * PIN and stays null until that entry is made.
	 */
	private String type,psw1;
	/**
	 * True when the question panel checks a stored answer (recovery), false when it records a new
	 * question and answer (setup).
	 */
	private boolean asktag;
	private StringBuffer sb;
	private String asks[] = { "你父亲的姓名", "你父亲的职业", "你母亲的姓名", "你母亲的职业",
			"你配偶的姓名", "你配偶的职业", "你父亲的生日", "你母亲的生日", "你配偶的生日", "你的出生地"
	};
	/**
	 * The fields are still null when this array is built, so findsview assigns the four slots
	 * directly; the listener only ever uses the array.
	 */
	private TextView psw_text[] = { psw_text1, psw_text2, psw_text3, psw_text4 };
	Handler handler = new Handler();
	/**
	 * In "changeset", true until the old PIN has been matched; after that, four-digit entries
	 * follow the new-PIN confirm steps.
	 */
	private boolean change = true;
	/**
	 * Index into asks of the chosen question, or -1 while none is chosen.
	 */
	private int positions =-1;

	View.OnClickListener psw_btn = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// While four digits wait for the delayed check, every key, including back and cancel,
			// is ignored until run() empties sb.
			if (sb.length() >= 4) {
				return;
			}
			switch (v.getId()) {
			case R.id.psw_b1:
				sb.append("1");
				// The box index is the new length minus one: after pressing 1 then 7, sb is "17",
				// so box 1 (the second) gets the asterisk.
				psw_text[sb.toString().length() - 1].setText("*");
				break;

			case R.id.psw_b2:
				sb.append("2");
				psw_text[sb.toString().length() - 1].setText("*");
				break;
			case R.id.psw_b3:
				sb.append("3");
				psw_text[sb.toString().length() - 1].setText("*");
				break;
			case R.id.psw_b4:
				sb.append("4");
				psw_text[sb.toString().length() - 1].setText("*");
				break;
			case R.id.psw_b5:
				sb.append("5");
				psw_text[sb.toString().length() - 1].setText("*");
				break;
			case R.id.psw_b6:
				sb.append("6");
				psw_text[sb.toString().length() - 1].setText("*");
				break;
			case R.id.psw_b7:
				sb.append("7");
				psw_text[sb.toString().length() - 1].setText("*");
				break;
			case R.id.psw_b8:
				sb.append("8");
				psw_text[sb.toString().length() - 1].setText("*");
				break;
			case R.id.psw_b9:
				sb.append("9");
				psw_text[sb.toString().length() - 1].setText("*");
				break;
			case R.id.psw_b0:
				sb.append("0");
				psw_text[sb.toString().length() - 1].setText("*");
				break;
			// Clears the last filled box before shortening sb, e.g. "173" clears box 2 and leaves
			// "17"; on an empty buffer nothing happens.
			case R.id.psw_back:
				if(sb.toString().length()>0){
				psw_text[sb.toString().length() - 1].setText("");
				sb.setLength(sb.toString().length() - 1);
				}
				break;
			case R.id.psw_bcancel:
				backaction();
				break;
			default:
				break;
			}
			if (sb.length() >= 4) {

				// The delay lets the fourth asterisk show before the result; because sb stays full
				// until run() ends, the guard above blocks further input meanwhile.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (type.equals("nomal")) {
							String psw = ActionDatas.getPsw(getApplicationContext());
							if(!psw.equals(sb.toString())){
								Vibrator vb = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
								vb.vibrate(200);
								
							}else{
							ActionDatas.setisBg("0");
							PswActivity.this.finish();
							}
							

						} else if (type.equals("closeset")) {
							if (ActionDatas.getPsw(getApplicationContext()).equals(
									sb.toString())) {
								ActionDatas.setPsw("", getApplicationContext());
								ActionDatas.setisBg("0");
								ActionDatas.setAns("", getApplicationContext());
								PswActivity.this.finish();
							} else {
								Vibrator vb = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
								vb.vibrate(200);
							}

						} else if (type.equals("nomalset")) {
							// The first entry is kept and the prompt asks for confirmation; on a
							// mismatch psw1 is kept, so the next entry is again compared with it.
							if (psw1 == null) {
								psw_tag.setText("请确认密码");
								psw1 = sb.toString();
							} else {

								if (psw1.equals(sb.toString())) {
									asktag = false;
									setaskui();

								} else {
									Vibrator vb = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
									vb.vibrate(200);
								}
							}
						} else if (type.equals("changeset")) {
							// Matching the old PIN flips change and hides the forgot button, so
							// the following entries go through the same two-step confirm as
							// "nomalset".
							if(change){
								if(ActionDatas.getPsw(getApplicationContext()).equals(sb.toString())){
									psw_tag.setText("请输入新密码");
									change = false;
									title_btn.setVisibility(View.GONE);
								}else{
									
									Vibrator vb = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
									vb.vibrate(200);
								}
								
							}else{
								if (psw1 == null) {
									psw_tag.setText("请确认新密码");
									psw1 = sb.toString();
								} else {

									if (psw1.equals(sb.toString())) {
										asktag = false;
										setaskui();

									} else {
										Vibrator vb = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
										vb.vibrate(200);
									}
								}
						}

					} 
						
						// Runs after whichever branch ran, so each four-digit attempt starts from
						// empty boxes.
						psw_text[0].setText("");
						psw_text[1].setText("");
						psw_text[2].setText("");
						psw_text[3].setText("");
						sb.setLength(0);
					}
				}, 500);
				}

		}
	};

	/**
	 * Shows the question panel. In recovery mode it preselects the stored question from the text
	 * before "###", e.g. "2###answer" gives asks[2]; with nothing stored it shows a toast and
	 * leaves the panel hidden. In setup mode it resets the choice to -1 so the save button demands
	 * a selection.
	 */
	private void setaskui() {
		if (asktag) {
			
			String ans = ActionDatas.getAns(getApplicationContext());
			if(ans.length()<=0){
				Toast.makeText(getApplicationContext(), "暂无密码提示问题", 0).show();
				return;
			}
			positions = Integer.parseInt(ans.split("###")[0]);
			psw_tip_asksel.setText(asks[positions]);
			psw_tip_edit.setText("");
			title_btn.setVisibility(View.GONE);

		} else {
			psw_tip_asksel.setText("请选择");

			psw_tip_edit.setText("");
			positions =-1;
		}
		psw_tip_lay.setVisibility(View.VISIBLE);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.psw_lay);
		// The extra must be present, since later branches call type.equals on it; an unknown value
		// leaves the layout's default texts.
		type = getIntent().getStringExtra("type");

		sb = new StringBuffer();
		findsview();

		if (type.equals("nomal")) {
			title_btn.setVisibility(View.VISIBLE);
			title_text.setText("验证密码");
			psw_tag.setText("请输入密码");
		} else if (type.equals("nomalset")) {
			title_btn.setVisibility(View.GONE);
			title_text.setText("设置密码");
			psw_tag.setText("请输入密码");
		} else if (type.equals("closeset")) {
			title_btn.setVisibility(View.VISIBLE);
			title_text.setText("关闭密码");
			psw_tag.setText("请输入密码");
		} else if(type.equals("changeset")){
			title_btn.setVisibility(View.VISIBLE);
			title_text.setText("更改密码");
			psw_tag.setText("请输入旧密码");
		}

	}

	/**
	 * For "nomal" the home screen is launched instead of finishing, so the lock screen stays
	 * beneath and is not dismissed; the other types simply finish.
	 */
	private void backaction() {
		if (type.equals("nomal")) {
			try {
				Intent auto = new Intent(Intent.ACTION_MAIN);
				auto.addCategory(Intent.CATEGORY_HOME);
				PswActivity.this.startActivity(auto);
			} catch (Exception e) {
				Log.e("error", "err", e);
			}
		} else if (type.equals("nomalset")) {
			finish();
		} else if (type.equals("closeset")) {
			finish();
		} else if(type.equals("changeset")){
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and routed to backaction, so it cannot just close the lock
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			backaction();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void findsview() {
		title_btn = (Button) findViewById(R.id.title_btn);
		title_back = (Button) findViewById(R.id.title_back);
		title_back.setVisibility(View.VISIBLE);
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backaction();
			}
		});
		title_text = (TextView) findViewById(R.id.title_text);
		title_btn.setText("忘记密码");
		title_btn.setVisibility(View.VISIBLE);

		psw_input_lay = (RelativeLayout) findViewById(R.id.psw_input_lay);
		psw_b1 = (Button) findViewById(R.id.psw_b1);
		psw_b2 = (Button) findViewById(R.id.psw_b2);
		psw_b3 = (Button) findViewById(R.id.psw_b3);
		psw_b4 = (Button) findViewById(R.id.psw_b4);
		psw_b5 = (Button) findViewById(R.id.psw_b5);
		psw_b6 = (Button) findViewById(R.id.psw_b6);
		psw_b7 = (Button) findViewById(R.id.psw_b7);
		psw_b8 = (Button) findViewById(R.id.psw_b8);
		psw_b9 = (Button) findViewById(R.id.psw_b9);
		psw_b0 = (Button) findViewById(R.id.psw_b0);
		psw_bcancel = (Button) findViewById(R.id.psw_bcancel);
		psw_bback = (Button) findViewById(R.id.psw_back);
		psw_text[0] = (TextView) findViewById(R.id.psw_text1);
		psw_text[1] = (TextView) findViewById(R.id.psw_text2);
		psw_text[2] = (TextView) findViewById(R.id.psw_text3);
		psw_text[3] = (TextView) findViewById(R.id.psw_text4);
		psw_tag = (TextView) findViewById(R.id.psw_tag);

		psw_b1.setOnClickListener(psw_btn);
		psw_b2.setOnClickListener(psw_btn);
		psw_b3.setOnClickListener(psw_btn);
		psw_b4.setOnClickListener(psw_btn);
		psw_b5.setOnClickListener(psw_btn);
		psw_b6.setOnClickListener(psw_btn);
		psw_b7.setOnClickListener(psw_btn);
		psw_b8.setOnClickListener(psw_btn);
		psw_b9.setOnClickListener(psw_btn);
		psw_b0.setOnClickListener(psw_btn);
		psw_bcancel.setOnClickListener(psw_btn);
		psw_bback.setOnClickListener(psw_btn);

		psw_tip_lay = (RelativeLayout) findViewById(R.id.psw_tip_lay);
		psw_tip_asklay = (RelativeLayout) findViewById(R.id.psw_tip_asklay);
		psw_tip_asksel = (TextView) findViewById(R.id.psw_tip_asksel);
		psw_tip_list = (ListView) findViewById(R.id.psw_tip_asksellist);
		psw_tip_edit = (EditText) findViewById(R.id.psw_tip_edit);
		psw_tip_edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		psw_tip_btn = (Button) findViewById(R.id.psw_tip_btn);
		// swallow clicks so they don't reach the keypad underneath
		psw_tip_lay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		// The list offers the entries of asks in order.
		pswAdapter adapter = new pswAdapter();
		psw_tip_list.setAdapter(adapter);
		psw_tip_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position equals the index into asks, and that index is what gets stored
				// before "###".
				positions = position;
				psw_tip_asksel.setText(asks[position]);
				psw_tip_list.setVisibility(View.GONE);
			}
		});
		psw_tip_asklay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// getCurrentFocus() can return null when nothing has focus, which the empty
					// catch absorbs.
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(
							PswActivity.this.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				} catch (Exception e) {

				}

				// Only in setup mode can the question list be toggled; in recovery the question is
				// fixed by what was stored.
				if (!asktag) {

					if (!psw_tip_list.isShown()) {

						psw_tip_list.setVisibility(View.VISIBLE);
					} else {
						psw_tip_list.setVisibility(View.GONE);
					}
				} else {
					psw_tip_list.setVisibility(View.GONE);
				}
			}
		});
		
		psw_tip_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both an answer and a question are required; an empty answer is reported before a
				// missing question.
				if (psw_tip_edit.getText().toString().length() <= 0
						|| positions ==-1) {
					if(psw_tip_edit.getText().toString().length()==0){
						Toast.makeText(getApplicationContext(), "请输入答案", 0)
						.show();
					}else if(positions ==-1){
						Toast.makeText(getApplicationContext(), "请选择问题", 0)
						.show();
					}
					
					return;
				}
				if (asktag) {
					// stored as "<question index>###<answer>"
					String ans = ActionDatas.getAns(getApplicationContext());
					// Only the text after the first "###" is compared, e.g. "4###Beijing" gives
					// "Beijing"; a value without the separator is compared whole.
					int split = ans.indexOf("###");
					String answer = split == -1 ? ans : ans.substring(split + 3);
					if (!answer.equals(psw_tip_edit.getText().toString())) {
						Vibrator vb = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
						vb.vibrate(200);
					} else {
						// A correct answer acts per type: "nomal" shows the stored PIN and closes,
						// "closeset" clears PIN and answer, "changeset" moves to new-PIN entry.
						if(type.equals("nomal")){
							ActionDatas.setisBg("0");
							Toast.makeText(getApplicationContext(), "您的密码是:"+ActionDatas.getPsw(getApplicationContext()), Toast.LENGTH_LONG).show();
							PswActivity.this.finish();
						}else if (type.equals("closeset")) {
							ActionDatas.setPsw("", getApplicationContext());
							ActionDatas.setisBg("0");
							ActionDatas.setAns("", getApplicationContext());
							PswActivity.this.finish();
						}else if(type.equals("changeset")){
							Toast.makeText(getApplicationContext(), "请输入新密码", 0).show();
							psw_tag.setText("请输入新密码");
							// Skips the old-PIN step, leaving the same state as matching the old
							// PIN on the keypad.
							change = false;
							title_btn.setVisibility(View.GONE);
							psw_tip_lay.setVisibility(View.GONE);
						}
					}

				} else {
					// 保存问题
					ActionDatas.setAns(positions+"###"+psw_tip_edit.getText().toString(), getApplicationContext());
					// psw1 is the confirmed PIN from the keypad; it is saved only here, together
					// with the question and answer.
					ActionDatas.setPsw(psw1, getApplicationContext());
					ActionDatas.setisBg("0");
					PswActivity.this.finish();
					
				}
			}
		});

		// The forgot button switches the panel into recovery mode.
		title_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				asktag = true;
				setaskui();

			}
		});
	}

	/**
	 * Adapter over asks; each row reuses its holder through the view tag.
	 */
	private class pswAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return asks.length;
		}

		@Override
		public Object getItem(int position) {
			return asks[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			holder hold = null;

			// A fresh row is inflated only when no recycled view is given; otherwise the holder
			// saved in its tag is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.psw_item, null);
				hold = new holder();
				hold.psw = (TextView) convertView
						.findViewById(R.id.psw_item_text);
				convertView.setTag(hold);
			} else {
				hold = (holder) convertView.getTag();
			}
			hold.psw.setText(asks[position]);
			return convertView;

		}

		class holder {
			TextView psw;

		}

	}

}
