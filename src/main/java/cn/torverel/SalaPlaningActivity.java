package cn.torverel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.valvara.torverel.dao.planDb;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen for creating or editing a planned entry. pom is "-" for expense (支出) and "+" for income
 * (收入), and type is the index of the chosen category slot, 0 to 9.
 */
public class SalaPlaningActivity extends Activity {
	private Button back;
	private RelativeLayout titlelay;
	private TextView title;
	private Button title_btn;
	private RelativeLayout sala_planing_tb1;
	private RelativeLayout sala_planing_tb2;
	private TextView sala_planing_tb1text;
	private TextView sala_planing_tb2text;
	private RelativeLayout planing_input_olay;
	private RelativeLayout planing_input_lay;
	private ImageView planing_sel1img;
	private ImageView planing_sel2img;
	private ImageView planing_sel3img;
	private ImageView planing_sel4img;
	private ImageView planing_sel5img;
	private ImageView planing_sel6img;
	private ImageView planing_sel7img;
	private ImageView planing_sel8img;
	private ImageView planing_sel9img;
	private ImageView planing_sel10img;
	private TextView planing_sel1text;
	private TextView planing_sel2text;
	private TextView planing_sel3text;
	private TextView planing_sel4text;
	private TextView planing_sel5text;
	private TextView planing_sel6text;
	private TextView planing_sel7text;
	private TextView planing_sel8text;
	private TextView planing_sel9text;
	private TextView planing_sel10text;
	/**
	 * The initializer copies the fields while they are still null, so these slots start empty;
	 * typeset() fills them from the layout, and these arrays are the only references to the
	 * category views that the rest of the class uses.
	 */
	private ImageView[] planing_selimgs = { planing_sel1img, planing_sel2img,
			planing_sel3img, planing_sel4img, planing_sel5img, planing_sel6img,
			planing_sel7img, planing_sel8img, planing_sel9img, planing_sel10img };
	private TextView[] planing_seltexts = { planing_sel1text, planing_sel2text,
			planing_sel3text, planing_sel4text, planing_sel5text,
			planing_sel6text, planing_sel7text, planing_sel8text,
			planing_sel9text, planing_sel10text };
	/**
	 * Category index into planing_selimgs and planing_seltexts, 0 to 9; it is saved as a decimal
	 * string.
	 */
	private int type = 0;
	private String date;
	private String time;
	private DatePicker plan_dp;
	private TimePicker plan_tp;
	private AlertDialog dd;
	private View v;
	private TextView sala_planing_edit;
	private StringBuffer inputsb;
	private String pom;
	/**
	 * Remark text. An empty string means no remark was entered.
	 */
	private String bstr;
	private RelativeLayout sala_planing_gailay;
	private EditText sala_planing_gaiedit;
	private Button sala_planing_gaib1;
	private Button sala_planing_gaib2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sala_planing);
		// Order matters. findsview() must run first because defaultinfo() writes to the views and
		// the category arrays it fills. buildertimed() must run before setlistener(), because the
		// date row's listener uses the pickers and the dialog.
		findsview();
		defaultinfo();
		buildertimed();
		setlistener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActionDatas.isinbg(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the home screen instead of finishing, so this activity stays in the task.
		// Returning true stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {/* 判定是否是BACK键 */
			try {
				Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
				mHomeIntent.addCategory(Intent.CATEGORY_HOME);
				startActivity(mHomeIntent);
			} catch (Exception e) {
				Log.e("error", "err", e);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void buildertimed() {
		getdate();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("设置时间");
		builder.setView(v);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// DatePicker months are 0-based, hence + 1. Month and day are zero-padded
						// to two digits, so month index 2 and day 5 become "03" and "05".
						int mi = plan_dp.getMonth() + 1;
						int di = plan_dp.getDayOfMonth();
						if (mi < 10) {
							if (di < 10)
								date = plan_dp.getYear() + "-0"
										+ (plan_dp.getMonth() + 1) + "-0"
										+ plan_dp.getDayOfMonth();
							else
								date = plan_dp.getYear() + "-0"
										+ (plan_dp.getMonth() + 1) + "-"
										+ plan_dp.getDayOfMonth();
						} else {
							if (di < 10)
								date = plan_dp.getYear() + "-"
										+ (plan_dp.getMonth() + 1) + "-0"
										+ plan_dp.getDayOfMonth();
							else
								date = plan_dp.getYear() + "-"
										+ (plan_dp.getMonth() + 1) + "-"
										+ plan_dp.getDayOfMonth();
						}

						// Hour and minute are written unpadded (9 and 5 give "9:5:00"). The date
						// row's listener reads them back with parseInt, which accepts either form.
						time = plan_tp.getCurrentHour() + ":"
								+ plan_tp.getCurrentMinute() + ":00";
						sala_planing_tb1text.setText(date);
					}

				});
		builder.setNegativeButton("取消", null);
		// The dialog is built once and reused; every show() reflects the same pickers held in v.
		dd = builder.create();
	}

	private void setlistener() {
		titlelay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles between expense and income and redraws the category slots, whose icons
				// and labels depend on pom.
				if (pom.equals("-")) {
					pom = "+";
					title.setText("收入");
					setplaning_selUI();
				} else {
					pom = "-";
					title.setText("支出");
					setplaning_selUI();
				}
			}
		});
		sala_planing_tb1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] days = date.split("-");
				String[] times = time.split(":");
				int y, m, d, h, i;
				try {
					y = Integer.parseInt(days[0]);
					// updateDate takes a 0-based month, so the stored month is shifted back by
					// one.
					m = Integer.parseInt(days[1]) - 1;
					d = Integer.parseInt(days[2]);
				} catch (Exception e) {
					String[] sysd = getSysdate().split(":");
					y = Integer.parseInt(sysd[0]);
					m = Integer.parseInt(sysd[1]) - 1;
					d = Integer.parseInt(sysd[2]);
				}
				try {
					h = Integer.parseInt(times[0]);
					i = Integer.parseInt(times[1]);
				} catch (Exception e) {
					String[] systimes = getSystime().split(":");
					h = Integer.parseInt(systimes[0]);
					i = Integer.parseInt(systimes[1]);
				}
				plan_dp.updateDate(y, m, d);
				// The stored hour is on a 24-hour clock, so the picker must match it.
				plan_tp.setIs24HourView(true);
				plan_tp.setCurrentHour(h);
				plan_tp.setCurrentMinute(i);
				dd.show();
			}
		});
		sala_planing_tb2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the remark editor overlay, prefilled with the current remark.
				sala_planing_gailay.setVisibility(sala_planing_gailay.VISIBLE);
				sala_planing_gaiedit.setText(bstr);
			}
		});
		sala_planing_gaib1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sala_planing_gailay.setVisibility(sala_planing_gailay.GONE);
			}
		});
		sala_planing_gaib2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sala_planing_gailay.setVisibility(sala_planing_gailay.GONE);
				// Fewer than 21 characters means at most 20, matching the toast. Longer input
				// leaves bstr unchanged, but the panel still closes.
				if (sala_planing_gaiedit.getText().toString().length() < 21) {
					bstr = sala_planing_gaiedit.getText().toString();
					// An empty remark shows the placeholder "备注" in place of blank text.
					if (bstr.length() > 0)
						sala_planing_tb2text.setText(bstr);
					else
						sala_planing_tb2text.setText("备注");
				} else
					Toast.makeText(getApplicationContext(), "备注不能多于20个字",
							Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void getdate() {
		v = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.plan_time, null);
		plan_dp = (DatePicker) v.findViewById(R.id.plan_dp);
		plan_tp = (TimePicker) v.findViewById(R.id.plan_tp);
	}

	private void defaultinfo() {
		SalaPlan pla = ActionDatas.getPlan();
		if (pla != null) {
			pom = pla.getPom();
			try {
				// Clear the default slot's highlight before switching to the saved category. A
				// type that is not numeric falls back to the last slot, index 9.
				int dd = ActionDatas.getplanimg(pom, type, false);
				planing_selimgs[type].setBackgroundResource(dd);
				type = Integer.parseInt(pla.getType());
				dd = ActionDatas.getplanimg(pom, type, true);
				planing_selimgs[type].setBackgroundResource(dd);
			} catch (Exception e) {
				int dd = ActionDatas.getplanimg(pom, type, false);
				planing_selimgs[type].setBackgroundResource(dd);
				type = 9;
				dd = ActionDatas.getplanimg(pom, type, true);
				planing_selimgs[type].setBackgroundResource(dd);
			}
			bstr = pla.getTitle();
			sala_planing_tb2text.setText(pla.getTitle());
			gettimes(pla.getDate());
			sala_planing_edit.setText(pla.getMoney() + "");
		} else {
			pom = "-";
			type = 0;
			bstr = "";
			sala_planing_tb2text.setText("备注");
			gettimes(null);
			sala_planing_edit.setText("");
		}
		if (pom.equals("-"))
			title.setText("支出");
		else
			title.setText("收入");
		setplaning_selUI();
	}

	private void setplaning_selUI() {
		// Income offers only categories 0 to 2, so a higher index left over from expense mode is
		// pulled back to 2.
		if (type > 2 && pom.equals("+"))
			type = 2;
		for (int i = 0; i < planing_selimgs.length; i++) {
			if (type != i) {
				int pp = ActionDatas.getplanimg(pom, i, false);

				// A resource id of 0 means this pom has no icon for that slot, so the slot is
				// hidden.
				if (pp == 0) {
					planing_selimgs[i].setVisibility(planing_selimgs[i].GONE);
				} else {
					planing_selimgs[i]
							.setVisibility(planing_selimgs[i].VISIBLE);
					planing_selimgs[i].setBackgroundResource(pp);
				}
			} else {
				int pp = ActionDatas.getplanimg(pom, i, true);

				if (pp == 0) {
					planing_selimgs[i].setVisibility(planing_selimgs[i].GONE);
				} else {
					planing_selimgs[i]
							.setVisibility(planing_selimgs[i].VISIBLE);
					planing_selimgs[i].setBackgroundResource(pp);
				}
			}
			planing_seltexts[i].setText(ActionDatas.getplantext(pom, i));
		}
	}

	/**
	 * Expects "date time" separated by one space, as written on save (date + " " + time). With
	 * null, it uses the current time in the same layout.
	 */
	private void gettimes(String da) {
		if (da != null) {
			String[] dt = da.split(" ");
			date = dt[0];
			time = dt[1];
		} else {
			String[] dt = getSysnowtime().split(" ");
			date = dt[0];
			time = dt[1];
		}
		if (date != null)
			sala_planing_tb1text.setText(date);
		else {
			date = getSysdate();
			sala_planing_tb1text.setText(date);
		}
		if (time == null)
			time = getSystime();

	}

	/**
	 * Produces the "date time" layout that gettimes() splits on the space.
	 */
	public static String getSysnowtime() {// yyyy-MM-dd HH:mm:ss
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = sdf.format(curDate);
		return str;
	}

	public static String getSysdate() {// yyyy-MM-dd
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = sdf.format(curDate);
		return str;
	}

	public static String getSystime() {// yyyy-MM-dd
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = sdf.format(curDate);
		return str;
	}

	private void findsview() {
		back = (Button) findViewById(R.id.title_back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titlelay = (RelativeLayout) findViewById(R.id.title_textlay);
		title = (TextView) findViewById(R.id.title_text);
		title_btn = (Button) findViewById(R.id.title_btn);
		sala_planing_tb1 = (RelativeLayout) findViewById(R.id.sala_planing_tb1);
		sala_planing_tb2 = (RelativeLayout) findViewById(R.id.sala_planing_tb2);
		sala_planing_tb1text = (TextView) findViewById(R.id.sala_planing_tb1text);
		sala_planing_tb2text = (TextView) findViewById(R.id.sala_planing_tb2text);
		typeset();
		inputset();
		sala_planing_edit = (TextView) findViewById(R.id.sala_planing_edit);
		sala_planing_gailay = (RelativeLayout) findViewById(R.id.sala_planing_gailay);
		// consume clicks so they do not reach the views underneath
		sala_planing_gailay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		sala_planing_gaiedit = (EditText) findViewById(R.id.sala_planing_gaiedit);
		sala_planing_gaib1 = (Button) findViewById(R.id.sala_planing_gaib1);
		sala_planing_gaib2 = (Button) findViewById(R.id.sala_planing_gaib2);
	}

	private void inputset() {
		planing_input_olay = (RelativeLayout) findViewById(R.id.planing_input_olay);
		planing_input_lay = (RelativeLayout) findViewById(R.id.planing_input_lay);
		Display dis = getWindowManager().getDefaultDisplay();
		int height = dis.getHeight();
		// The keypad takes two fifths of the screen height. Division happens first, so 1920 gives
		// 384 * 2 = 768, and 1921 also gives 768.
		height = height / 5 * 2;
		setRelayoutHeight(height, planing_input_lay);
		setRelayoutHeight(height, planing_input_olay);
		Button b0 = (Button) findViewById(R.id.planing_b0);
		Button b1 = (Button) findViewById(R.id.planing_b1);
		Button b2 = (Button) findViewById(R.id.planing_b2);
		Button b3 = (Button) findViewById(R.id.planing_b3);
		Button b4 = (Button) findViewById(R.id.planing_b4);
		Button b5 = (Button) findViewById(R.id.planing_b5);
		Button b6 = (Button) findViewById(R.id.planing_b6);
		Button b7 = (Button) findViewById(R.id.planing_b7);
		Button b8 = (Button) findViewById(R.id.planing_b8);
		Button b9 = (Button) findViewById(R.id.planing_b9);
		Button bpoint = (Button) findViewById(R.id.planing_bdian);
		Button bback = (Button) findViewById(R.id.planing_back);
		Button bok = (Button) findViewById(R.id.planing_bok);
		b0.setOnClickListener(input);
		b1.setOnClickListener(input);
		b2.setOnClickListener(input);
		b3.setOnClickListener(input);
		b4.setOnClickListener(input);
		b5.setOnClickListener(input);
		b6.setOnClickListener(input);
		b7.setOnClickListener(input);
		b8.setOnClickListener(input);
		b9.setOnClickListener(input);
		bpoint.setOnClickListener(input);
		bback.setOnClickListener(input);
		bok.setOnClickListener(input);
	}

	/**
	 * rl's layout params must already be RelativeLayout.LayoutParams or the cast throws. The
	 * return value only says whether height is positive.
	 */
	public boolean setRelayoutHeight(int height, RelativeLayout rl) {
		RelativeLayout.LayoutParams layoutParaml = null;
		layoutParaml = (RelativeLayout.LayoutParams) rl.getLayoutParams();
		layoutParaml.height = height;
		rl.setLayoutParams(layoutParaml);
		return height > 0;
	}

	OnClickListener input = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The buffer is reused across clicks and rebuilt from the displayed text each time, so
			// the text view holds the actual amount.
			if (inputsb == null)
				inputsb = new StringBuffer();
			else
				inputsb.setLength(0);
			String in = sala_planing_edit.getText().toString();
			inputsb.append(in);
			int pindex = in.indexOf(".");
			switch (v.getId()) {
			case R.id.planing_b0:
				// A digit is accepted only if there is no point yet or fewer than two digits
				// follow it. For "12.3", 4 - 2 = 2 < 3, so "12.34" is allowed; after that, 5 - 2 =
				// 3 blocks further digits, which keeps at most two decimals.
				if (pindex == -1 || in.length() - pindex < 3) {
					inputsb.append("0");
					sala_planing_edit.setText(inputsb.toString());
				}
				break;
			case R.id.planing_b1:
				if (pindex == -1 || in.length() - pindex < 3) {
					inputsb.append("1");
					sala_planing_edit.setText(inputsb.toString());
				}
				break;
			case R.id.planing_b2:
				if (pindex == -1 || in.length() - pindex < 3) {
					inputsb.append("2");
					sala_planing_edit.setText(inputsb.toString());
				}
				break;
			case R.id.planing_b3:
				if (pindex == -1 || in.length() - pindex < 3) {
					inputsb.append("3");
					sala_planing_edit.setText(inputsb.toString());
				}
				break;
			case R.id.planing_b4:
				if (pindex == -1 || in.length() - pindex < 3) {
					inputsb.append("4");
					sala_planing_edit.setText(inputsb.toString());
				}
				break;
			case R.id.planing_b5:
				if (pindex == -1 || in.length() - in.indexOf(".") < 3) {
					inputsb.append("5");
					sala_planing_edit.setText(inputsb.toString());
				}
				break;
			case R.id.planing_b6:
				if (pindex == -1 || in.length() - in.indexOf(".") < 3) {
					inputsb.append("6");
					sala_planing_edit.setText(inputsb.toString());
				}
				break;
			case R.id.planing_b7:
				if (pindex == -1 || in.length() - in.indexOf(".") < 3) {
					inputsb.append("7");
					sala_planing_edit.setText(inputsb.toString());
				}
				break;
			case R.id.planing_b8:
				if (pindex == -1 || in.length() - in.indexOf(".") < 3) {
					inputsb.append("8");
					sala_planing_edit.setText(inputsb.toString());
				}
				break;
			case R.id.planing_b9:
				if (pindex == -1 || in.length() - in.indexOf(".") < 3) {
					inputsb.append("9");
					sala_planing_edit.setText(inputsb.toString());
				}
				break;
			case R.id.planing_bdian:
				// The point is added at most once and never as the first character.
				if (inputsb.toString().indexOf(".") == -1
						&& inputsb.toString().length() > 0) {
					inputsb.append(".");
					sala_planing_edit.setText(inputsb.toString());
				}
				break;
			case R.id.planing_back:
				if (inputsb.toString().length() > 0) {
					inputsb.setLength(inputsb.toString().length() - 1);
					sala_planing_edit.setText(inputsb.toString());
				}
				break;
			case R.id.planing_bok:
				// Saving needs a non-empty amount and a remark of at most 20 characters.
				if (sala_planing_edit.getText().toString().length() > 0
						&& bstr.length() < 21) {
					planDb planb = new planDb(getApplicationContext());
					planb.open();
					// With no remark, the category's label is stored as the title.
					if (bstr != null && bstr.length() > 0) {
						// No current plan in ActionDatas means a new row is inserted; otherwise
						// the existing row is updated by its id.
						if (ActionDatas.getPlan() == null)
							planb.inserDataToContacts(date + " " + time, ""
									+ type, pom, bstr, sala_planing_edit
									.getText().toString());
						else
							planb.updateDataToMessages(date + " " + time,
									"" + type, pom, bstr,
									sala_planing_edit.getText().toString(),
									ActionDatas.getPlan().getId());
					} else {
						if (ActionDatas.getPlan() == null)
							planb.inserDataToContacts(date + " " + time, ""
									+ type, pom, ActionDatas.getplantext(
									pom, type), sala_planing_edit.getText()
									.toString());
						else
							planb.updateDataToMessages(date + " " + time,
									"" + type, pom, ActionDatas.getplantext(
											pom, type), sala_planing_edit
											.getText().toString(),
											ActionDatas.getPlan().getId());
					}
					planb.close();
					Toast.makeText(getApplicationContext(), "记录成功",
							Toast.LENGTH_SHORT).show();
					finish();
				} else if (bstr.length() > 20) {
					Toast.makeText(getApplicationContext(), "备注不能多于20个字",
							Toast.LENGTH_SHORT).show();
				} else if (sala_planing_edit.getText().toString().length() == 0)
					Toast.makeText(getApplicationContext(), "请输入金钱数额",
							Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private void typeset() {
		RelativeLayout sel1lay = (RelativeLayout) findViewById(R.id.planing_sel1);
		RelativeLayout sel2lay = (RelativeLayout) findViewById(R.id.planing_sel2);
		RelativeLayout sel3lay = (RelativeLayout) findViewById(R.id.planing_sel3);
		RelativeLayout sel4lay = (RelativeLayout) findViewById(R.id.planing_sel4);
		RelativeLayout sel5lay = (RelativeLayout) findViewById(R.id.planing_sel5);
		RelativeLayout sel6lay = (RelativeLayout) findViewById(R.id.planing_sel6);
		RelativeLayout sel7lay = (RelativeLayout) findViewById(R.id.planing_sel7);
		RelativeLayout sel8lay = (RelativeLayout) findViewById(R.id.planing_sel8);
		RelativeLayout sel9lay = (RelativeLayout) findViewById(R.id.planing_sel9);
		RelativeLayout sel10lay = (RelativeLayout) findViewById(R.id.planing_sel10);
		planing_selimgs[0] = (ImageView) findViewById(R.id.planing_sel1img);
		planing_selimgs[1] = (ImageView) findViewById(R.id.planing_sel2img);
		planing_selimgs[2] = (ImageView) findViewById(R.id.planing_sel3img);
		planing_selimgs[3] = (ImageView) findViewById(R.id.planing_sel4img);
		planing_selimgs[4] = (ImageView) findViewById(R.id.planing_sel5img);
		planing_selimgs[5] = (ImageView) findViewById(R.id.planing_sel6img);
		planing_selimgs[6] = (ImageView) findViewById(R.id.planing_sel7img);
		planing_selimgs[7] = (ImageView) findViewById(R.id.planing_sel8img);
		planing_selimgs[8] = (ImageView) findViewById(R.id.planing_sel9img);
		planing_selimgs[9] = (ImageView) findViewById(R.id.planing_sel10img);
		planing_seltexts[0] = (TextView) findViewById(R.id.planing_sel1text);
		planing_seltexts[1] = (TextView) findViewById(R.id.planing_sel2text);
		planing_seltexts[2] = (TextView) findViewById(R.id.planing_sel3text);
		planing_seltexts[3] = (TextView) findViewById(R.id.planing_sel4text);
		planing_seltexts[4] = (TextView) findViewById(R.id.planing_sel5text);
		planing_seltexts[5] = (TextView) findViewById(R.id.planing_sel6text);
		planing_seltexts[6] = (TextView) findViewById(R.id.planing_sel7text);
		planing_seltexts[7] = (TextView) findViewById(R.id.planing_sel8text);
		planing_seltexts[8] = (TextView) findViewById(R.id.planing_sel9text);
		planing_seltexts[9] = (TextView) findViewById(R.id.planing_sel10text);
		sel1lay.setOnClickListener(sel);
		sel2lay.setOnClickListener(sel);
		sel3lay.setOnClickListener(sel);
		sel4lay.setOnClickListener(sel);
		sel5lay.setOnClickListener(sel);
		sel6lay.setOnClickListener(sel);
		sel7lay.setOnClickListener(sel);
		sel8lay.setOnClickListener(sel);
		sel9lay.setOnClickListener(sel);
		sel10lay.setOnClickListener(sel);
	}

	OnClickListener sel = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each branch clears the highlight on the old slot before moving type, then highlights
			// the new slot. Reversing the order would clear the wrong slot.
			switch (v.getId()) {
			case R.id.planing_sel1:
				if (type != 0) {
					int dd = ActionDatas.getplanimg(pom, type, false);
					planing_selimgs[type].setBackgroundResource(dd);
					type = 0;
					dd = ActionDatas.getplanimg(pom, type, true);
					planing_selimgs[type].setBackgroundResource(dd);
				}
				break;
			case R.id.planing_sel2:
				if (type != 1) {
					int dd = ActionDatas.getplanimg(pom, type, false);
					planing_selimgs[type].setBackgroundResource(dd);
					type = 1;
					dd = ActionDatas.getplanimg(pom, type, true);
					planing_selimgs[type].setBackgroundResource(dd);
				}
				break;
			case R.id.planing_sel3:
				if (type != 2) {
					int dd = ActionDatas.getplanimg(pom, type, false);
					planing_selimgs[type].setBackgroundResource(dd);
					type = 2;
					dd = ActionDatas.getplanimg(pom, type, true);
					planing_selimgs[type].setBackgroundResource(dd);
				}
				break;
			case R.id.planing_sel4:
				// Categories 3 to 9 exist only for expenses; clicks on them are ignored in income
				// mode.
				if (type != 3 && !pom.equals("+")) {
					int dd = ActionDatas.getplanimg(pom, type, false);
					planing_selimgs[type].setBackgroundResource(dd);
					type = 3;
					dd = ActionDatas.getplanimg(pom, type, true);
					planing_selimgs[type].setBackgroundResource(dd);
				}
				break;
			case R.id.planing_sel5:
				if (type != 4 && !pom.equals("+")) {
					int dd = ActionDatas.getplanimg(pom, type, false);
					planing_selimgs[type].setBackgroundResource(dd);
					type = 4;
					dd = ActionDatas.getplanimg(pom, type, true);
					planing_selimgs[type].setBackgroundResource(dd);
				}
				break;
			case R.id.planing_sel6:
				if (type != 5 && !pom.equals("+")) {
					int dd = ActionDatas.getplanimg(pom, type, false);
					planing_selimgs[type].setBackgroundResource(dd);
					type = 5;
					dd = ActionDatas.getplanimg(pom, type, true);
					planing_selimgs[type].setBackgroundResource(dd);
				}
				break;
			case R.id.planing_sel7:
				if (type != 6 && !pom.equals("+")) {
					int dd = ActionDatas.getplanimg(pom, type, false);
					planing_selimgs[type].setBackgroundResource(dd);
					type = 6;
					dd = ActionDatas.getplanimg(pom, type, true);
					planing_selimgs[type].setBackgroundResource(dd);
				}
				break;
			case R.id.planing_sel8:
				if (type != 7 && !pom.equals("+")) {
					int dd = ActionDatas.getplanimg(pom, type, false);
					planing_selimgs[type].setBackgroundResource(dd);
					type = 7;
					dd = ActionDatas.getplanimg(pom, type, true);
					planing_selimgs[type].setBackgroundResource(dd);
				}
				break;
			case R.id.planing_sel9:
				if (type != 8 && !pom.equals("+")) {
					int dd = ActionDatas.getplanimg(pom, type, false);
					planing_selimgs[type].setBackgroundResource(dd);
					type = 8;
					dd = ActionDatas.getplanimg(pom, type, true);
					planing_selimgs[type].setBackgroundResource(dd);
				}
				break;
			case R.id.planing_sel10:
				if (type != 9 && !pom.equals("+")) {
					int dd = ActionDatas.getplanimg(pom, type, false);
					planing_selimgs[type].setBackgroundResource(dd);
					type = 9;
					dd = ActionDatas.getplanimg(pom, type, true);
					planing_selimgs[type].setBackgroundResource(dd);
				}
				break;
			}
		}
	};
}
