/*
 * Shows a grid of work notes headed by fixed overtime, leave and overtime-counter entries, plus a
 * month calendar in a ViewFlipper where each day can hold an overtime remark. Notes live in the
 * "sala_tips" preferences: "tips_id" holds the note ids joined by "###", and each id key holds a
 * "###"-joined record that setUI parses into SaTip objects for TipsAdapter. A long press turns on
 * a multi-select delete mode kept in delflag, delfflag and dels; deleting rewrites the id index
 * and reloads the list. onCreate must run findsview, setlistener, builder and Calendar in that
 * order, because each step uses views or the dialog made by the step before, and onStart reloads
 * the list every time the screen returns.
 */
package cn.valvara.torverel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.pwp.borderText.BorderText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class SalaTipActivity extends Activity implements OnGestureListener {

	private RelativeLayout sala_tip_unlay, sala_tip_uplay, sala_tip_add,
			sala_tip_dellay, sala_tip_del, sala_tip_can;
	private GridView sala_tip_grid;
	private ArrayList<SaTip> tips;
	/**
	 * The field has the same name as the inner class: in expressions the name means this field,
	 * and after new it means the class. It stays null until the first setUI call.
	 */
	private TipsAdapter TipsAdapter;
	/**
	 * True while the grid is in delete mode. In that mode item taps toggle selection, getView
	 * shows the tick icons, and back, cancel or delete must clear it.
	 */
	private boolean delflag = false;
	/**
	 * Set by the long press that starts delete mode. onItemLongClick returns false, so the grid
	 * can also deliver a click when the finger lifts. This flag makes that one click be swallowed,
	 * so it does not undo the selection the long press just made.
	 */
	private boolean delfflag = false;
	private TextView title, sala_tip_deltext;
	private ImageView sala_tip_ddel;
	private Button title_btn;
	/**
	 * Ids of the selected notes. Only the keys matter and every value is an empty string. The map
	 * is null until the first long press creates it.
	 */
	private HashMap<String, String> dels;
	Handler handler = new Handler();
	/**
	 * Month and year offsets from today that are passed to each new CalendarView. Both are zero at
	 * start, so the first grid shows the current month.
	 */
	private int jumpMonth = 0;
	private int jumpYear = 0;
	/**
	 * Today's year, month (1-based) and day, filled in by Calendar() and reused every time the
	 * month view is rebuilt.
	 */
	private int year_c = 0;
	private int month_c = 0;
	private int day_c = 0;
	private String currentDate = "";
	private ViewFlipper flipper = null;
	private Drawable draw = null;
	private GestureDetector gestureDetector = null;
	private CalendarView calV = null;
	private GridView gridView = null;
	@SuppressWarnings("unused")
	private BorderText topText = null;
	@SuppressWarnings("unused")
	private RelativeLayout sales_imglay;
	/**
	 * Date string of the calendar cell tapped last. It is the preference key for that day's remark
	 * and the entry written into the "ot_day" index.
	 */
	private String pd;
	@SuppressWarnings("unused")
	private EditText ot_title, ot_con;
	@SuppressWarnings("unused")
	private AlertDialog otad;

	/**
	 * 初始化组件
	 */
	private void findsview() {

		this.sala_tip_unlay = (RelativeLayout) this
				.findViewById(R.id.sala_tip_unlay);
		this.sala_tip_uplay = (RelativeLayout) this
				.findViewById(R.id.sala_tip_uplay);
		this.sala_tip_grid = (GridView) this.findViewById(R.id.sala_tip_grid);
		this.sala_tip_add = (RelativeLayout) this
				.findViewById(R.id.sala_tip_unlbar);
		this.sala_tip_dellay = (RelativeLayout) this
				.findViewById(R.id.sala_tip_dellay);
		// An empty listener still makes the delete bar clickable, so taps on it are consumed and
		// do not fall through to the note grid beneath.
		this.sala_tip_dellay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		Button title_back = (Button) this.findViewById(R.id.title_back);
		title_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back is handled in three steps: first leave delete mode, then close the upper
				// panel if it is showing, and only then finish the activity.
				if (delflag) {
					delflag = false;
					delfflag = false;
					dels.clear();
					title.setText("工作便签");
					title_btn.setVisibility(Button.GONE);
					sala_tip_dellay.setAnimation(AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.push_back_out));
					// The bar is hidden 300 ms later so its slide-out animation can play first;
					// hiding it at once would cut the animation short.
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							sala_tip_dellay.setVisibility(RelativeLayout.GONE);
						}
					}, 300);
					TipsAdapter.notifyDataSetChanged();
				} else if (sala_tip_uplay.isShown()) {
					sala_tip_unlay.setVisibility(RelativeLayout.VISIBLE);
					sala_tip_uplay.setVisibility(RelativeLayout.GONE);
				} else {
					finish();
				}
			}
		});
		title = (TextView) this.findViewById(R.id.title_text);
		title.setText("工作便签");
		title_btn = (Button) this.findViewById(R.id.title_btn);
		title_btn.setVisibility(Button.GONE);
		topText = (BorderText) findViewById(R.id.toptext);
		sala_tip_del = (RelativeLayout) this.findViewById(R.id.sala_tip_del);
		sala_tip_ddel = (ImageView) this.findViewById(R.id.sala_tip_ddel);
		sala_tip_deltext = (TextView) this.findViewById(R.id.sala_tip_deltext);
		sala_tip_can = (RelativeLayout) this.findViewById(R.id.sala_tip_can);
	}

	/**
	 * 监听事件
	 */
	private void setlistener() {
		sala_tip_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resets the shared current note to null before the editor opens. A tap on a note
				// sets it to the tapped SaTip instead, which is the only way the two openings
				// differ.
				ActionDatas.setSaTip(null, getApplicationContext());
				Intent intent = new Intent(getApplicationContext(),
						SalaTAddActivity.class);
				startActivity(intent);
			}
		});
		sala_tip_grid.setOnItemClickListener(new OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// In delete mode the fixed entries (ids -1, -2, -3) can never be selected. A tap
				// on one still clears delfflag, so the click that follows the long press is spent
				// here.
				if (delflag) {
					// 删除状态
					if (tips.get(position).getId().equals("-1")
							|| tips.get(position).getId().equals("-2")
							|| tips.get(position).getId().equals("-3")) {
						// 不作选择处理
						delfflag = false;
					} else if (dels != null) {
						// This is the click delivered right after the long press. It is swallowed
						// once so that it does not toggle off the note that the long press just
						// added.
						if (delfflag) {
							delfflag = false;
						} else {
							// 如果不是加班和请假记录的话才做处理
							String os = tips.get(position).getId();
							if (dels.containsKey(os)) {
								dels.remove(os);
							} else {
								dels.put(os, "");
							}
							// The delete icon and its label turn active only when something is
							// selected. The title button then offers to clear the selection, and
							// when nothing is selected it offers to select all.
							if (dels.size() > 0) {
								sala_tip_ddel
										.setBackgroundResource(R.drawable.sala_tip_delimg1);
								sala_tip_deltext.setTextColor(Color.WHITE);
								title_btn.setText("全不选");
								title_btn.setVisibility(Button.VISIBLE);
							} else {
								sala_tip_ddel
										.setBackgroundResource(R.drawable.sala_tip_delimg2);
								sala_tip_deltext.setTextColor(Color.rgb(96,
										96, 96));
								title_btn.setText("全选");
								title_btn.setVisibility(Button.VISIBLE);
							}
							title.setText("已选中" + dels.size() + "条");

							TipsAdapter.notifyDataSetChanged();
						}
					}
				} else {
					// Overtime entry. An empty stored value means a URL must be built. A username
					// containing "jb" selects the review page, sending the part before "-" (via
					// toolclass.getLeftPart), the account and the phone. Any other user gets the
					// submit page, sending phone, account, web name and department. The parts are
					// joined with "-", passed through UniEncDec.str2uni, and appended as the
					// alldata query parameter.
					if (tips.get(position).getId().equals("-1")) {
						// 加班记录
						if (tips.get(position).getCo().equals("")) {
							// 为空
							// 和权限相关
							String usert;
							String url = ActionDatas
									.getSysUrl(getApplicationContext());
							String title;
							if (ActionDatas.getmyusername(
									getApplicationContext()).indexOf("jb") != -1) {
								// 有加班请假权限 审核地址
								usert = toolclass.getLeftPart(
										ActionDatas.getmyusername(getApplicationContext()),
										"-")
										+ "-"
										+ ActionDatas
												.getmyuseracc(getApplicationContext())
										+ "-"
										+ ActionDatas
												.getPhone(getApplicationContext());

								url += "/newpart/adminshujub.asp";
								title = "加班审核";
							} else {
								// 只能提交 地址
								usert = ActionDatas
										.getPhone(getApplicationContext())
										+ "-"
										+ ActionDatas
												.getmyuseracc(getApplicationContext())
										+ "-"
										+ ActionDatas
												.getwebname(getApplicationContext())
										+ "-"
										+ ActionDatas
												.getwebdepart(getApplicationContext());
								url += "/newpart/shujub.asp";
								title = "加班申请";
							}
							usert = UniEncDec.str2uni(usert);
							url += "?alldata=" + usert;
							Log.d("sala", "url:" + url);
							ActionDatas.clrqjcount(getApplicationContext());// 清空请假正在申请数
							Intent its = new Intent(getApplicationContext(),
									WebActivity.class);
							its.putExtra("title", title);
							its.putExtra("url", url);
							startActivity(its);

						} else {
							ActionDatas.clrqjcount(getApplicationContext());// 清空请假正在申请数
							Intent its = new Intent(getApplicationContext(),
									WebActivity.class);
							its.putExtra("title", "加班申请");
							its.putExtra("url", tips.get(position).getCo());
							startActivity(its);

						}
					} else if (tips.get(position).getId().equals("-2")) {
						// 请假记录
						if (tips.get(position).getCo().equals("")) {
							// 为空
							// 和权限相关
							String usert;
							String url = ActionDatas
									.getSysUrl(getApplicationContext());
							String title;
							if (ActionDatas.getmyusername(
									getApplicationContext()).indexOf("qj") != -1) {
								// 有加班请假权限 审核地址
								usert = toolclass.getLeftPart(
										ActionDatas.getmyusername(getApplicationContext()),
										"-")
										+ "-"
										+ ActionDatas
												.getmyuseracc(getApplicationContext())
										+ "-"
										+ ActionDatas
												.getPhone(getApplicationContext());

								url += "/newpart/adminshuju.asp";
								title = "请假审核";
							} else {
								// 只能提交 地址
								usert = ActionDatas
										.getPhone(getApplicationContext())
										+ "-"
										+ ActionDatas
												.getmyuseracc(getApplicationContext())
										+ "-"
										+ ActionDatas
												.getwebname(getApplicationContext())
										+ "-"
										+ ActionDatas
												.getwebdepart(getApplicationContext());
								url += "/newpart/shuju.asp";
								title = "请假申请";
							}
							usert = UniEncDec.str2uni(usert);
							url += "?alldata=" + usert;
							Log.d("sala", "url:" + url);
							if (url != null) {
								ActionDatas
										.clrqjcount(getApplicationContext());// 清空请假正在申请数
								Intent its = new Intent(
										getApplicationContext(),
										WebActivity.class);
								its.putExtra("title", title);
								its.putExtra("url", url);
								startActivity(its);
							}
						} else {
							ActionDatas.clrqjcount(getApplicationContext());// 清空请假正在申请数
							Intent its = new Intent(getApplicationContext(),
									WebActivity.class);
							its.putExtra("title", "请假申请");
							its.putExtra("url", tips.get(position).getCo());
							startActivity(its);
						}
					} else if (tips.get(position).getId().equals("-3")) {
						// 计加班
						Intent its = new Intent(SalaTipActivity.this,
								SalaOTActivity.class);
						startActivity(its);
					} else {
						// 工作便签
						ActionDatas.setSaTip(tips.get(position),
								getApplicationContext());
						Intent it = new Intent(getApplicationContext(),
								SalaTAddActivity.class);
						startActivity(it);
					}
				}
			}

		});
		sala_tip_grid.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A long press while already in delete mode does nothing. The first long press
				// creates dels, and later ones only clear it so no earlier selection carries over.
				if (!delflag) {
					// 长按触发删除状态切换
					delflag = true;
					delfflag = true;
					if (dels == null) {
						dels = new HashMap<String, String>();
						// 第一次
					} else {
						// 先清空内容
						dels.clear();
					}
					// 选中incon
					if (tips.get(position).getId().equals("-1")
							|| tips.get(position).getId().equals("-2")
							|| tips.get(position).getId().equals("-3")) {
						// 加班和请假不允许删除
					} else {
						dels.put(tips.get(position).getId(), "");
					}
					// 查看数量
					if (dels.size() > 0) {
						sala_tip_ddel
								.setBackgroundResource(R.drawable.sala_tip_delimg1);
						sala_tip_deltext.setTextColor(Color.WHITE);
					} else {
						sala_tip_ddel
								.setBackgroundResource(R.drawable.sala_tip_delimg2);
						sala_tip_deltext
								.setTextColor(Color.rgb(96, 96, 96));
					}
					sala_tip_dellay
							.setAnimation(AnimationUtils.loadAnimation(
									getApplicationContext(),
									R.anim.push_back_in));
					sala_tip_dellay.setVisibility(RelativeLayout.VISIBLE);
					// The title and select button are updated after the same 300 ms delay as the
					// bar animation. A long press on a fixed entry selects nothing, so the button
					// offers select-all; a long press on a note preselects it, so the button
					// offers clear.
					if (tips.get(position).getId().equals("-1")
							|| tips.get(position).getId().equals("-2")
							|| tips.get(position).getId().equals("-3")) {
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								title.setText("已选中" + dels.size() + "条");
								title_btn.setText("全选");
								title_btn.setVisibility(Button.VISIBLE);
								TipsAdapter.notifyDataSetChanged();
							}
						}, 300);
					} else {

						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								title.setText("已选中" + dels.size() + "条");
								title_btn.setText("全不选");
								title_btn.setVisibility(Button.VISIBLE);
								TipsAdapter.notifyDataSetChanged();
							}
						}, 300);
					}
				}
				// Returning false leaves the touch unconsumed, which is why delfflag exists to
				// absorb the click that may follow.
				return false;
			}

		});
		// Only the id index is rewritten. Each id from "tips_id" is kept unless it is in dels, and
		// each kept id is written back with a trailing "###". For example, "a###b###c###" with b
		// selected becomes "a###c###". With nothing selected the tap does nothing.
		sala_tip_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 删除多余
				if (dels.size() > 0) {
					SharedPreferences sp = getSharedPreferences("sala_tips",
							MODE_PRIVATE);
					String os = sp.getString("tips_id", "");
					String[] alltips = os.split("###");
					StringBuffer tipssb = new StringBuffer();
					for (String s : alltips) {
						if (!dels.containsKey(s)) {
							tipssb.append(s + "###");
						}
					}
					Log.d("sala", "处理后:" + tipssb.toString());
					Editor ed = sp.edit();
					ed.putString("tips_id", tipssb.toString());
					ed.commit();
					delflag = false;
					delfflag = false;
					dels.clear();
					title.setText("工作便签");
					sala_tip_dellay
							.setAnimation(AnimationUtils.loadAnimation(
									getApplicationContext(),
									R.anim.push_back_out));
					title_btn.setVisibility(Button.GONE);
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							sala_tip_dellay.setVisibility(RelativeLayout.GONE);
						}
					}, 300);
					// Reloads the list from preferences so the removed notes disappear. setUI
					// reuses the existing adapter.
					setUI();
				}
			}

		});
		sala_tip_can.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 取消删除状态
				delflag = false;
				delfflag = false;
				dels.clear();
				title.setText("工作便签");
				sala_tip_dellay.setAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.push_back_out));
				// After cancelling, the button text becomes the overtime-counter label. The title
				// button's handler then treats a later tap as a request to open SalaOTActivity
				// instead of a select-all toggle.
				title_btn.setText("计加班");
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						sala_tip_dellay.setVisibility(RelativeLayout.GONE);
					}
				}, 300);
				TipsAdapter.notifyDataSetChanged();
			}

		});
		title_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button's current text picks its role. The overtime-counter label opens
				// SalaOTActivity; any other text means delete mode, where the button toggles
				// between select-all and clear.
				if (title_btn.getText().toString().equals("计加班")) {
					// 计加班
					Intent its = new Intent(SalaTipActivity.this,
							SalaOTActivity.class);
					startActivity(its);
				} else {
					// If anything is selected the whole selection is cleared; otherwise every
					// non-fixed note is added. For example, with entries -1, -2, -3, a and b and
					// nothing selected, dels becomes {a, b} and the title reports 2.
					if (dels.size() > 0) {
						// 全不选
						dels.clear();
						title_btn.setText("全选");
					} else {
						// 全选
						for (int i = 0; i < tips.size(); i++) {
							if (tips.get(i).getId().equals("-1")
									|| tips.get(i).getId().equals("-2")
									|| tips.get(i).getId().equals("-3")) {
								// 加班 不作处理
							} else {
								dels.put(tips.get(i).getId(), "");
							}
						}
						title_btn.setText("全不选");
					}
					if (dels.size() > 0) {
						sala_tip_ddel
								.setBackgroundResource(R.drawable.sala_tip_delimg1);
						sala_tip_deltext.setTextColor(Color.WHITE);
					} else {
						sala_tip_ddel
								.setBackgroundResource(R.drawable.sala_tip_delimg2);
						sala_tip_deltext
								.setTextColor(Color.rgb(96, 96, 96));
					}
					title.setText("已选中" + dels.size() + "条");
					TipsAdapter.notifyDataSetChanged();
				}
			}

		});
		// Tapping the month header opens the month picker as another way to jump to a month
		// besides flinging.
		topText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showMonPicker();
			}
		});
	}

	/* 显示日期选择器 */

	@SuppressWarnings("deprecation")
	public void showMonPicker() {
		// Formats today with "yyyy-M-d" and keeps only year and month, so the picker starts on the
		// first day of the current month. It always starts there, whatever month is on screen.
		Date date = new Date();
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-M-d");
		currentDate = dateformat.format(date);
		int yea = Integer.parseInt(currentDate.split("-")[0]);
		int mon = Integer.parseInt(currentDate.split("-")[1]);

		final Calendar localCalendar = Calendar.getInstance();
		localCalendar.setTime(getDatestr(yea + "-" + mon));
		new MonPickerDialog(this, new OnDateSetListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onDateSet(DatePicker view, int year, int month,
					int dayOfMonth) {
				// Calendar field 1 is YEAR and field 2 is MONTH, which is 0-based. Formatting back
				// with "yyyy-MM" turns it into a 1-based month number.
				localCalendar.set(1, year);
				localCalendar.set(2, month);
				Date date = localCalendar.getTime();
				String strDate = formatDateByFormat(date, "yyyy-MM");
				int date_y = Integer.parseInt(strDate.split("-")[0]);
				int date_m = Integer.parseInt(strDate.split("-")[1]);
				// 计算出跳转值 当前时间-现在要跳转的时间
				// 当跳转的时间比现在大的时候 为负 当小的时候 为正
				jumpYear = year_c - date_y;
				jumpMonth = -(month_c - date_m) - jumpYear * 12;
				Log.d("sala", "jumm:" + date_m);
				calV = new CalendarView(SalaTipActivity.this, getResources(),
						jumpMonth, jumpYear, year_c, month_c, day_c);// 根据跳转的月份取得视图
				addGridView();
				gridView.setAdapter(calV);
				addTextToTopTextView(topText);
				// The new grid is added behind the current one and the old one at index 0 is
				// removed. The flipper then holds a single grid, with no slide animation.
				flipper.addView(gridView, 1);
				flipper.removeViewAt(0);
			}
		},

		localCalendar.get(1), localCalendar.get(2), localCalendar.get(5)).show();
	}

	/**
	 * 将年月字符串解析为日期，例如 2015-06
	 */
	public Date getDatestr(String str) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
		Date date = null;
		try {
			date = format.parse(str);
		} catch (ParseException e) {
			Log.e("KFT", "err", e);
		}
		if (date != null) {
			return date;
		}
		return null;
	}

	/**
	 * Returns an empty string for a null date, or when the pattern is rejected or formatting
	 * fails. It never returns null.
	 */
	public String formatDateByFormat(Date date, String outformat) {
		String result = "";
		if (date == null) {
			return result;
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat(outformat);
			result = format.format(date);
		} catch (Exception e) {
			Log.e("KFS", "err", e);
		}
		return result;
	}

	/**
	 * 构造提示窗 计加班备注
	 */
	private void builder() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请输入备注");
		View ly = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.ot_item, null);
		ot_title = (EditText) ly.findViewById(R.id.ot_title);
		ot_con = (EditText) ly.findViewById(R.id.ot_con);
		builder.setView(ly);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				SharedPreferences sharedPreferences = getSharedPreferences(
						"st_ot", MODE_PRIVATE);
				String his = sharedPreferences.getString("ot_day", "");
				Editor editor = sharedPreferences.edit();
				// 如果不存在
				if (his.indexOf(pd + "###") == -1) {
					// 如果是第一次
					editor.putString("ot_day", his + pd + "###");
				}
				editor.putString(
						pd,
						ot_title.getText().toString() + "###"
								+ ot_con.getText().toString());
				editor.commit();
				// Rebuilds the grid for the same month offsets so the month view is drawn again
				// after the save.
				addGridView();
				// 刷新
				calV = new CalendarView(SalaTipActivity.this, getResources(),
						jumpMonth, jumpYear, year_c, month_c, day_c);// 根据跳转的月份取得视图
				gridView.setAdapter(calV);
				addTextToTopTextView(topText);
				flipper.addView(gridView, 1);
				flipper.removeViewAt(0);
				dialog.dismiss();
			}
		});

		builder.setNeutralButton("删除", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				SharedPreferences sharedPreferences = getSharedPreferences(
						"st_ot", MODE_PRIVATE);
				String his = sharedPreferences.getString("ot_day", "");
				// Deleting only goes ahead when the day is in the index; otherwise a toast says
				// the day has no remark. The edit dialog is dismissed first, and a separate
				// confirmation dialog makes the change.
				if (his.indexOf(pd + "###") != -1) {
					// 如果存在
					// 删除
					dialog.dismiss();
					AlertDialog.Builder dbuilder = new AlertDialog.Builder(
							SalaTipActivity.this);
					dbuilder.setTitle("是否确认删除记录?");
					dbuilder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									SharedPreferences sharedPreferences = getSharedPreferences(
											"st_ot", MODE_PRIVATE);
									String ht = sharedPreferences.getString(
											"ot_day", "");
									Editor editor = sharedPreferences.edit();
									// replaceAll treats pd as a regular expression and removes
									// every match from the index string. The remark under the pd
									// key itself is not touched here.
									editor.putString("ot_day",
											ht.replaceAll(pd, ""));
									editor.commit();
									// 删除
									addGridView();
									calV = new CalendarView(
											SalaTipActivity.this,
											getResources(), jumpMonth,
											jumpYear, year_c, month_c, day_c);// 根据跳转的月份取得视图
									gridView.setAdapter(calV);
									addTextToTopTextView(topText);
									flipper.addView(gridView, 1);
									flipper.removeViewAt(0);
									Toast.makeText(getApplicationContext(),
											"删除成功", Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}

							});
					dbuilder.setNegativeButton("取消", null);
					dbuilder.create().show();
				} else {
					// 不存在
					Toast.makeText(getApplicationContext(), "当天并无备注",
							Toast.LENGTH_SHORT).show();
				}

			}

		});
		builder.setNegativeButton("取消", null);
		otad = builder.create();
	}

	/**
	 * 电子日历
	 */
	private void Calendar() {
		Log.d("Calendar", "1");
		Date date = new Date();
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-M-d");
		currentDate = dateformat.format(date);
		year_c = Integer.parseInt(currentDate.split("-")[0]);
		month_c = Integer.parseInt(currentDate.split("-")[1]);
		day_c = Integer.parseInt(currentDate.split("-")[2]);
		ActionDatas.setWyqian(currentDate);
		gestureDetector = new GestureDetector(this);
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		flipper.removeAllViews();
		Log.d("Calendar", "2");
		calV = new CalendarView(this, getResources(), jumpMonth, jumpYear,
				year_c, month_c, day_c);
		addGridView();
		calV.setqian(ActionDatas.getWyqian());
		gridView.setAdapter(calV);
		Log.d("Calendar", "3");
		Log.d("Calendar", "4");
		flipper.addView(gridView, 0);
		addTextToTopTextView(topText);

	}

	/**
	 * 创建新的日历GridView
	 */
	private void addGridView() {

		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.FILL_PARENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		Display display = getWindowManager().getDefaultDisplay();
		// Columns are 46 pixels wide, or 69 when the display is exactly 480 by 800. Any other
		// size, including 800 by 480, keeps 46.
		int w = display.getWidth();
		int h = display.getHeight();
		gridView = new GridView(this);
		gridView.setNumColumns(7);
		gridView.setColumnWidth(46);
		if (w == 480 && h == 800) {
			gridView.setColumnWidth(69);
		}
		gridView.setGravity(Gravity.CENTER_VERTICAL);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setVerticalSpacing(1);
		gridView.setHorizontalSpacing(1);
		gridView.setBackgroundResource(R.drawable.gridview_bk);
		// Every touch on the grid goes to the GestureDetector, so swipes on it change the month.
		// onDown returns false, so this listener returns false on touch-down and the grid still
		// handles taps on its cells.
		gridView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int startPosition = calV.getStartPositon();
				int endPosition = calV.getEndPosition();
				// Only cells between CalendarView's start and end positions respond; taps on any
				// other cell are ignored.
				if (startPosition <= position && position <= endPosition) {

					pd = calV.getDateByItem(position);
					Log.d("sala", "日期:" + pd);
					SharedPreferences sharedPreferences = getSharedPreferences(
							"st_ot", MODE_PRIVATE);
					String his = sharedPreferences.getString("ot_day", "");
					otad.setTitle("请输入" + pd + "的备注");
					// 如果不存在
					if (his.indexOf(pd + "###") == -1) {
						// 如果是第一次
						ot_title.setText("");
						ot_con.setText("");
						otad.show();
					} else {
						// 如果存在
						// 尝试读取数据
						try {
							// A split limit of -1 keeps empty fields, so "t###" gives ["t", ""]. A
							// record with no separator yields one element, so ars[1] throws; the
							// catch then clears both fields, and the dialog still opens.
							String[] ars = sharedPreferences
									.getString(pd, "").split("###", -1);
							ot_title.setText(ars[0]);
							ot_con.setText(ars[1]);

						} catch (Exception e1) {
							ot_title.setText("");
							ot_con.setText("");
						}
						otad.show();
					}
				}
			}
		});
		gridView.setLayoutParams(params);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A horizontal move of more than 30 pixels counts as a swipe. Moving left goes to the next
		// month and moving right to the previous month; anything shorter returns false and lets
		// the grid handle the touch.
		if (e1.getX() - e2.getX() > 30) {
			// 向左
			addGridView();
			jumpMonth++; // 下一个月
			calV = new CalendarView(this, getResources(), jumpMonth, jumpYear,
					year_c, month_c, day_c);
			gridView.setAdapter(calV);
			addTextToTopTextView(topText);
			// The new grid is added at index 1, so showNext animates to it. After that the old
			// grid at index 0 is removed.
			flipper.addView(gridView, 1);
			this.flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_in));
			this.flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_out));
			this.flipper.showNext();
			flipper.removeViewAt(0);
			return true;
		} else if (e1.getX() - e2.getX() < -30) {
			// 向右
			addGridView();
			jumpMonth--; // 上一个月
			calV = new CalendarView(this, getResources(), jumpMonth, jumpYear,
					year_c, month_c, day_c);
			gridView.setAdapter(calV);
			addTextToTopTextView(topText);
			flipper.addView(gridView, 1);

			this.flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_in));
			this.flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_out));
			// With two children showing index 0, showPrevious wraps around to index 1, which is
			// the new grid. Removing index 0 then again leaves only the new month.
			this.flipper.showPrevious();
			flipper.removeViewAt(0);
			return true;
		}
		return false;
	}

	/**
	 * Builds the header as year and month, then a leap month only when getLeapMonth is non-empty,
	 * then the zodiac animal and cyclical year. The background is set again on every call.
	 */
	public void addTextToTopTextView(TextView view) {
		StringBuffer textDate = new StringBuffer();
		draw = getResources().getDrawable(R.drawable.top_day);
		view.setBackgroundDrawable(draw);
		textDate.append(calV.getShowYear()).append("年")
				.append(calV.getShowMonth()).append("月").append("\t");
		if (!calV.getLeapMonth().equals("") && calV.getLeapMonth() != null) {
			textDate.append("闰").append(calV.getLeapMonth()).append("月")
					.append("\t");
		}
		textDate.append(calV.getAnimalsYear()).append("年").append("(")
				.append(calV.getCyclical()).append("年)");
		view.setText(textDate);
		view.setTextColor(Color.BLACK);
		view.setTypeface(Typeface.DEFAULT_BOLD);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * 设置背景
	 */
	@SuppressWarnings("deprecation")
	private void setbg(String no, RelativeLayout view) {
		if (no.equals("0")) {
			view.setBackgroundColor(Color.rgb(248, 229, 161));
		} else if (no.equals("1")) {
			view.setBackgroundColor(Color.rgb(213, 225, 143));
		} else if (no.equals("2")) {
			view.setBackgroundColor(Color.rgb(249, 210, 179));
		} else if (no.equals("3")) {
			view.setBackgroundColor(Color.rgb(196, 221, 218));
		} else {
			view.setBackgroundColor(Color.rgb(248, 229, 161));
		}
	}

	/**
	 * 列表加载
	 */
	class TipsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return tips.size();
		}

		@Override
		public Object getItem(int position) {
			return tips.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			holder hd;
			// Uses the view-holder pattern: the child views are looked up once per inflated row,
			// stored in the tag, and reused when a row is recycled.
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.sala_tip_item, null);
				hd = new holder();
				hd.bg = (RelativeLayout) convertView
						.findViewById(R.id.sala_tipitem_lay);
				hd.tip = (TextView) convertView
						.findViewById(R.id.sala_tipitem_text);
				hd.time = (TextView) convertView
						.findViewById(R.id.sala_tipitem_time);
				hd.sel = (ImageView) convertView
						.findViewById(R.id.sala_tipitem_sel);
				hd.img = (ImageView) convertView
						.findViewById(R.id.sala_tipitem_img);
				convertView.setTag(hd);
			} else {
				hd = (holder) convertView.getTag();
			}
			SaTip st = tips.get(position);
			// 设置背景色
			setbg(st.getCo(), hd.bg);
			hd.tip.setText(st.getContent());
			hd.time.setText(st.getDate() + " " + st.getTime());

			// Fixed entries hide the note card and the tick and show an image instead. The
			// overtime and leave images depend on whether the username contains "jb" or "qj"; the
			// counter always uses one image.
			if (tips.get(position).getId().equals("-1")
					|| tips.get(position).getId().equals("-2")
					|| tips.get(position).getId().equals("-3")) {
				// 加班 和请假记录
				hd.bg.setVisibility(RelativeLayout.GONE);
				hd.img.setVisibility(ImageView.VISIBLE);
				hd.sel.setVisibility(ImageView.GONE);
				// 加班 和 请假 图片
				if (tips.get(position).getId().equals("-1")) {
					// 加班
					if (ActionDatas.getmyusername(getApplicationContext())
							.indexOf("jb") != -1) {
						// 有审核权限
						hd.img.setBackgroundResource(R.drawable.sala_tipitem_gb2);
					} else {
						hd.img.setBackgroundResource(R.drawable.sala_tipitem_gb1);
					}

				} else if (tips.get(position).getId().equals("-2")) {
					// 请假
					if (ActionDatas.getmyusername(getApplicationContext())
							.indexOf("qj") != -1) {
						// 有审核权限
						hd.img.setBackgroundResource(R.drawable.sala_tipitem_qj2);
					} else {

						hd.img.setBackgroundResource(R.drawable.sala_tipitem_qj1);
					}
				} else {
					hd.img.setBackgroundResource(R.drawable.sala_tipitem_jjb);
				}

			} else {
				hd.bg.setVisibility(RelativeLayout.VISIBLE);
				hd.img.setVisibility(ImageView.GONE);
				// Ticks appear only in delete mode. A row is drawn as selected when its id is in
				// dels; while dels is still null every row is drawn unselected.
				if (delflag) {
					hd.sel.setVisibility(ImageView.VISIBLE);
				} else {
					hd.sel.setVisibility(ImageView.GONE);
				}
				if (dels != null) {
					if (dels.containsKey(tips.get(position).getId())) {
						hd.sel.setBackgroundResource(R.drawable.sala_tipitem_sel);
					} else {
						hd.sel.setBackgroundResource(R.drawable.sala_tipitem_unsel);
					}
				} else {
					hd.sel.setBackgroundResource(R.drawable.sala_tipitem_unsel);
				}
			}

			return convertView;
		}

		class holder {
			RelativeLayout bg;
			TextView tip;
			TextView time;
			ImageView sel;
			ImageView img;
		}

	}

	/**
	 * 加载列表内容
	 */
	@SuppressWarnings("unchecked")
	private void setUI() {
		// The same list object is cleared and refilled, never replaced, because the adapter reads
		// it through the field.
		if (tips != null) {
			tips.clear();
		} else {
			tips = new ArrayList<SaTip>();
		}
		// 加班记录
		String oti = ActionDatas.getOrderjb(getApplicationContext());
		// 请假记录
		String lei = ActionDatas.getOrderqj(getApplicationContext());
		// For overtime and leave, an empty or null order value adds an entry with an empty value,
		// whose tap builds a URL. A value of "0" leaves the entry out. Any other value is kept on
		// the entry and opened as a URL when tapped.
		if (oti == null || oti.equals("")) {
			tips.add(new SaTip("-1", "加班", "", "", ""));
		} else {
			if (oti != null && oti.equals("0")) {
				// 没有加班申请
			} else {
				tips.add(new SaTip("-1", "加班", "", "", oti));
			}
		}
		if (lei == null || lei.equals("")) {
			tips.add(new SaTip("-2", "请假", "", "", ""));
		} else {
			if (lei != null && lei.equals("0")) {
				// 没有请假记录
			} else {
				tips.add(new SaTip("-2", "请假", "", "", lei));
			}
		}
		// The overtime-counter entry is always added, so the list always has at least one entry.
		tips.add(new SaTip("-3", "计加班", "", "", ""));
		// 加载便签记录
		SharedPreferences sp = getSharedPreferences("sala_tips", MODE_PRIVATE);
		String os = sp.getString("tips_id", "");
		if (os.length() > 0) {
			// A split without a limit drops trailing empty strings, so the index "a###b###" yields
			// just a and b.
			String[] ids = os.split("###");
			for (String id : ids) {
				// 取出数据
				String ochm = sp.getString(id, "");
				String[] ar = ochm.split("###", -1);
				// Needs four fields; a record with fewer is skipped.
				if (ar.length < 4) {
					continue;
				}
				tips.add(new SaTip(id, ar[0], ar[1], ar[2], ar[3]));
			}
		}
		if (tips.size() > 0) {
			// The adapter is created and attached only on the first load; later loads only notify
			// it.
			if (TipsAdapter != null) {
				TipsAdapter.notifyDataSetChanged();
			} else {
				TipsAdapter = new TipsAdapter();
				sala_tip_grid.setAdapter(TipsAdapter);
			}
		} else {
			Toast.makeText(getApplicationContext(), "您暂无便签",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActionDatas.isinbg(this);// 判断是否在后台
		// The list is rebuilt every time the screen comes back to the front, so notes added or
		// edited in SalaTAddActivity show up.
		setUI();
	}

	/**
	 * 返回键：退出删除状态或回到桌面
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In delete mode, back only leaves the mode. Otherwise it sends the home intent and does
		// not finish, so this activity stays alive behind the launcher. Returning true stops the
		// default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.delflag) {
				delflag = false;
				delfflag = false;
				dels.clear();
				title.setText("工作便签");
				sala_tip_dellay.setAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.push_back_out));
				title_btn.setVisibility(Button.GONE);
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						sala_tip_dellay.setVisibility(RelativeLayout.GONE);
					}
				}, 300);
				TipsAdapter.notifyDataSetChanged();
			} else {
				try {
					Intent i = new Intent(Intent.ACTION_MAIN);
					i.addCategory(Intent.CATEGORY_HOME);
					startActivity(i);
				} catch (Exception e) {
					Log.e("error", "err", e);
				}

			}
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: findsview assigns the views that setlistener wires up, builder
		// creates otad and its fields before Calendar makes tappable day cells, and Calendar needs
		// topText from findsview.
		setContentView(R.layout.salatip);
		this.findsview();
		this.setlistener();
		this.builder();
		this.Calendar();
	}
}
