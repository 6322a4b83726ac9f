/*
 * Shows and manages a list of salary messages kept as one delimited string under key "gz" in
 * shared preferences. loadRecords splits that string into GzRecord objects, drops rows whose ids
 * are in the deleted-id list and fills pendingList, and loadNextPage then copies 30 records at a
 * time into recordList, the list the adapter shows. fetchMessages asks the server for rows newer
 * than the stored "id", puts them in front of "gz" and posts its UI work through handler, while
 * resetRecords wipes the store and starts DataLoadThread2 to reload. Selection lives in
 * checkedPositions and compareSelected, whose keys are positions in recordList;
 * collectSelectedText, getSelectionState and startCompare read these, and checkItem fills
 * selectedIds for the compare grid. onCreate creates the dialogs, maps and views that these
 * helpers use, so it must run before any of them; onStart restores banners and the background and
 * initialises the share library that shareTo relies on.
 */
package cn.torverel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valvara.torverel.view.PullToRefreshLayout;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.jingchen.pulltorefresh.pullableview.PullableListView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

/**
 * Registers itself as the PlatformActionListener for shares, so results come back to onComplete,
 * onCancel and onError. Static helpers take the activity as a parameter and read its
 * package-private fields directly, so listeners and threads in the same package share this state.
 */
public class SalaMsgActivity extends Activity implements PlatformActionListener {
	/**
	 * Each record's index in this list is the key used in checkedPositions and compareSelected, so
	 * clearing or refilling the list must go together with clearing those maps.
	 */
	ArrayList<GzRecord> recordList;
	/** refresh listview */
	PullableListView listView;// 数据列表
	SalaMsgAdapter adapter;// 数据列表adapter
	private MsgUpdateReceiver msgReceiver;// 广播接收器,用于消息的接收
	Handler handler = new Handler();
	ProgressDialog loadingDialog;// 嵌入进度条
	/**
	 * Counts the 30-record pages already copied from pendingList into recordList; loadRecords
	 * resets it to 0 and loadNextPage increments it.
	 */
	private int pageIndex = 0;// 数据页索引
	private RelativeLayout backgroundLayout;
	int pageNo = 1;// webview页面索引
	RelativeLayout headerLayout;// 顶部栏目
	/** matches http links */
	Pattern urlPattern;
	/** share plain text when true, a web page otherwise */
	boolean shareMode = true;
	/** manage compare mode */
	boolean compareMode = false;
	private Button refreshBtn;// 刷新按钮
	RelativeLayout compareBar;
	LinearLayout pickPanel, comparePanel;
	private Button selectAllBtn, deleteBtn, shareBtn, compareBtn,
			filterBtn, sortBtn, exportBtn, copyBtn;
	Button singleCompareBtn;
	/** alertdialog for confirm. */
	AlertDialog confirmDialog;// 确认信息对话框
	private AlertDialog recallDialog;// 重载记录对话框
	AlertDialog nameDialog;// 填写名字对话框
	EditText nameInput;// 输入姓名
	ProgressDialog uploadDialog;
	private GridView gridView;// 对比grid
	DayMarkAdapter gridAdapter;// 对比
	Button msgButton;// 消息按钮
	private Button recordBtn, uploadBtn, reportBtn;// 记录,上传,举报
	String selectedText;
	/** item names parsed from the compared record */
	String[] selectedIds;
	boolean uploadFlag = false;
	/** show webview content */
	RelativeLayout webContainer;
	WebView webView;
	ProgressBar webProgress;
	/** record every checkbox's status */
	LinkedHashMap checkedPositions;
	/** last selected position */
	int lastSelected = -1;
	/** menu helper */
	RecallPanel menuHelper;
	/** map store selected positions when compare. */
	LinkedHashMap compareSelected;
	/** store view and it's position */
	HashMap positionCache;
	// 最新消息提示
	ImageView noticeIcon;
	/** store compare map */
	HashMap gridSelection;
	/** only records whose id contains this are listed */
	String keyword;
	/**
	 * Set in onCreate from today's date formatted as "yyyy-MM-dd", so month keeps its leading
	 * zero, for example "03".
	 */
	String year, month;
	/** index of the banner shown first */
	int bannerPos = 0;
	/** upload progress: bytes sent and total */
	long sentSize, maxSize;
	/** banner flag */
	boolean bannersReady = true;
	/**
	 * Reset to 0 by loadBanners just before it starts a new TitleRotateThread.
	 */
	int bannerIndex;
	RelativeLayout bannerPanel;
	TextView bannerText;
	ImageView bannerImage;
	ArrayList<NamedUrl> bannerList;
	StringBuffer textBuffer;
	/**
	 * loadRecords将所有数据保存在pendingList中<br>
	 * 从pendingList中拿数据，放到recordList中显示<br>
	 * 每30条为一组
	 * **/
	private ArrayList pendingList;// 缓存全部数据
	/**
	 * Taken from the "name" extra of a successful activity result, just before UploadFileThread
	 * starts.
	 */
	String uploadFileName;
	/** doodle storage path under external storage **/
	String shareDirPath = "/Sala/tuya";
	PullToRefreshLayout refreshLayout;

	/**
	 * One MenuClickListener instance is shared by the menu buttons, select-all, compare and
	 * single-compare. Because it is a field initialiser, it already exists when onCreate wires
	 * those buttons.
	 */
	View.OnClickListener clickListener = new MenuClickListener(this);// 菜单按钮的监听器

	/**
	 * clear stored records and load them again
	 */
	static void resetRecords(SalaMsgActivity activity) {
		// Does nothing until onCreate has created checkedPositions and a load has produced both
		// the list and the adapter.
		if (activity.recordList != null && activity.checkedPositions != null
				&& activity.adapter != null) {
			SharedPreferences.Editor editor = activity.getSharedPreferences(
					SalaPrefs.getNewGzPrefsName(activity.getApplicationContext()),
					Activity.MODE_PRIVATE).edit();
			// Setting id to "0" makes the next fetchMessages use SalaPrefs.getStoredId,
			// because the id has no ":". Clearing gz drops every stored row.
			editor.putString("id", "0");
			// Both keys are written with commit, which writes synchronously, so DataLoadThread2,
			// started below, reads the cleared values.
			editor.putString("gz", "");
			editor.commit();
			// The list and the checked positions are cleared together, so that no checked position
			// is left pointing at a removed row.
			activity.recordList.clear();
			activity.checkedPositions.clear();
			activity.adapter.notifyDataSetChanged();
			try {
				activity.loadingDialog.show();
			} catch (Exception e) {
				// the activity may be finishing
			}
			// The loader starts only after the commit, so it starts from the reset id described
			// above.
			new DataLoadThread2(activity).start();
		}
	}

	/**
	 * join the contents of the checked records into selectedText
	 */
	static boolean collectSelectedText(SalaMsgActivity activity) {
		// The map keeps the order in which keys were added, so the text follows that order and not
		// the list order. Each message ends with "\r\n". When nothing is checked, false is
		// returned and selectedText keeps its old value.
		if (activity.checkedPositions.size() > 0) {
			StringBuffer buffer = new StringBuffer();
			for (Object key : activity.checkedPositions.keySet()) {
				// Keys are Integer positions, and they must still be valid indices into
				// recordList.
				int position = (Integer) key;
				buffer.append(activity.recordList.get(position)
						.getMsg() + "\r\n");
			}
			activity.selectedText = buffer.toString();
			return true;
		}
		return false;
	}

	/**
	 * 1 when nothing is checked, 0 for one record, 2 for several
	 */
	static int getSelectionState(SalaMsgActivity activity) {
		// For example, three checked records give 2, one gives 0 and none gives 1.
		if (activity.checkedPositions.size() > 0) {
			return activity.checkedPositions.size() > 1 ? 2 : 0;
		}
		return 1;
	}

	/**
	 * ask before deleting the checked records
	 */
	static void showDeleteDialog(SalaMsgActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("删除工资信息");
		builder.setMessage("请问是否删除工资条信息?");
		builder.setPositiveButton("确定", new DeleteSelectedListener(activity));
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	/**
	 * open the compare dialog when a selected record has enough items
	 */
	static void startCompare(SalaMsgActivity activity) {
		// In compare mode the records come from compareSelected, otherwise from checkedPositions;
		// both branches then follow the same steps.
		if (activity.compareMode) {
			if (activity.compareSelected.size() > 0) {
				// The loop stops at the first record whose checkItem gives "OK" and opens the
				// dialog with the names taken from that record. failed stays true only when every
				// selected record gives "NO". For example, with two records where the first fails
				// and the second passes, the dialog opens and no toast is shown.
				boolean failed = false;
				for (Object key : activity.compareSelected.keySet()) {
					int position = (Integer) key;
					String result = activity.checkItem(activity.recordList
							.get(position));
					Log.d("sala", "salamsggv:" + result);
					if (result.equals("OK")) {
						activity.showCompareDialog();
						failed = false;
						break;
					}
					failed = true;
				}
				if (failed) {
					Toast.makeText(activity.getApplicationContext(),
							"对比数据过少或对比内容不符", Toast.LENGTH_SHORT).show();
				}
				// Returning here skips the "select at least one" toast, which is reached only when
				// the map is empty.
				return;
			}
			Toast.makeText(activity.getApplicationContext(), "请至少选择一条工资信息",
					Toast.LENGTH_SHORT).show();
		} else {
			if (activity.checkedPositions.size() > 0) {
				boolean failed = false;
				for (Object key : activity.checkedPositions.keySet()) {
					int position = (Integer) key;
					Log.d("sala", "i:" + position);
					String result = activity.checkItem(activity.recordList
							.get(position));
					Log.d("sala", "salamsggv:" + result);
					if (result.equals("OK")) {
						activity.showCompareDialog();
						failed = false;
						break;
					}
					failed = true;
				}
				if (failed) {
					Toast.makeText(activity.getApplicationContext(),
							"对比数据过少或对比内容不符", Toast.LENGTH_SHORT).show();
				}
				return;
			}
			Toast.makeText(activity.getApplicationContext(), "请至少选择一条工资信息",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Runs MessageListRefresher on the handler after 500 ms.
	 */
	static void postDelayedUpdate(SalaMsgActivity activity) {
		// Schedules a single run of MessageListRefresher on handler, 500 ms from now.
		activity.handler.postDelayed(new MessageListRefresher(activity), 500L);
	}

	/**
	 * check item.<br>
	 * OK--the content holds more than two items, their names go to
	 * selectedIds<br>
	 * NO--otherwise
	 */
	private String checkItem(GzRecord gzRecord) {
		// How it works: the content is split once on colons and once on commas, and each split
		// falls back to the full-width form only when the ASCII form yields a single piece. For
		// example, "base:100,bonus:20,tax:5" gives 4 colon pieces and 3 comma pieces. Both counts
		// exceed 2, so the names "base", "bonus" and "tax" become selectedIds and "OK" is
		// returned.
		String ret = "NO";
		if (gzRecord != null) {
			String cont = gzRecord.getMsg();

			String[] cells = cont.split(":");
			if (cells.length == 1) {
				cells = cont.split("：");
			}
			String[] courses = cont.split(",");
			if (courses.length == 1) {
				courses = cont.split("，");
			}
			if (cells == null || courses == null) {
				ret = "NO";
			} else {
				// Both splits need at least three pieces, so at least two colons and two commas
				// (ASCII or full-width) are required.
				if (cells.length > 2 && courses.length > 2) {
					StringBuffer firstBuf = new StringBuffer();
					for (String course : courses) {
						try {
							// The text before the first colon of each comma piece is taken as the
							// item name, and each name is followed by a comma.
							String[] fistAndRest = course.split(":");
							if (fistAndRest.length == 1) {
								fistAndRest = course.split("：");
							}
							firstBuf.append(fistAndRest[0] + ",");
						} catch (Exception e) {
						}
					}
					if (firstBuf.length() > 0) {
						// split drops the trailing comma, so each comma piece gives one entry.
						// selectedIds is written only on "OK", so a "NO" result leaves the names
						// from an earlier call in place.
						selectedIds = firstBuf.toString().split(",");
						ret = "OK";
					} else {
						ret = "NO";
					}
				} else {
					ret = "NO";
				}
			}
		} else {
			ret = "NO";
		}
		return ret;
	}

	/**
	 * 用日期格式将日期转换成字符
	 * 
	 * @param date
	 *            此处为日期
	 */
	public static String formatDate(Date date, String format) {
		// Returns "" when the date is null or the pattern is rejected, because SimpleDateFormat
		// throws IllegalArgumentException for a bad pattern and the catch below handles it.
		String ret = "";
		if (date != null) {
			try {
				DateFormat sdf = new SimpleDateFormat(format);
				ret = sdf.format(date);
			} catch (Exception e) {
				Log.e("KFS", "err", e);
			}
		}
		return ret;
	}

	/**
	 * date string to date;
	 */
	public static Date parseDate(String dayString) {
		// The "yyyy-M" pattern accepts a month with one or two digits, so "…-3" and "…-03" both
		// parse. An input that cannot be parsed is logged and yields null.
		Date ret = null;
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-M");
			ret = f.parse(dayString);
		} catch (ParseException e) {
			Log.e("KFT", "err", e);
		}
		if (ret != null) {
			return ret;
		}
		return null;
	}

	/**
	 * show a status bar notification that opens the messaging app
	 */
	static void showNotification(SalaMsgActivity activity, String text) {
		// The tap intent is ACTION_MAIN with a content URI as data, and the title is
		// SmsUtil.smsAddress.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setData(Uri.parse("content://mms-sms/"));
		Notification notification = new Notification.Builder(activity.getApplicationContext())
				.setSmallIcon(2130837554).setTicker(text).setWhen(System.currentTimeMillis())
				.setContentTitle(SmsUtil.smsAddress).setContentText(text)
				.setContentIntent(PendingIntent.getActivity(activity, 0, intent, 0)).build();
		// Plain assignment replaces any flags the builder set with auto-cancel alone, so tapping
		// the notification removes it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// Notification id 2 is fixed, so each new call replaces the notification left by the
		// previous one.
		notification.defaults |= Notification.DEFAULT_SOUND;
		((NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE)).notify(2,
				notification);
	}

	/**
	 * update the upload dialog from the stored sizes
	 */
	static void updateUploadProgress(SalaMsgActivity activity,
			boolean finished, String status) {
		// Status "1" reads both sizes as strings from the "sala_msg_up" preferences ("maxsize" and
		// "minsize"). Any other status is only logged. For example, 512 bytes sent of 2048 gives
		// (int)(0.25 * 100) = 25.
		if (status.equals("1")) {
			try {
				SharedPreferences upPrefs = activity.getApplicationContext()
						.getSharedPreferences("sala_msg_up", Activity.MODE_PRIVATE);
				activity.maxSize = Long.parseLong(upPrefs.getString("maxsize", "0"));
				activity.sentSize = Long.parseLong(upPrefs.getString("minsize", "0"));
				// When both sizes are 0, 0f/0f is NaN and casts to 0, so the bar shows 1.
				int percent = (int) ((float) activity.sentSize
						/ activity.maxSize * 100.0F);
				// A result of 0 is shown as 1, and 100 is held at 99 until a call passes finished
				// as true.
				if (percent == 0) {
					activity.uploadDialog.setProgress(1);
				} else if (!finished && percent == 100) {
					activity.uploadDialog.setProgress(99);
				} else {
					activity.uploadDialog.setProgress(percent);
					// After a finished 100 the bar and sentSize return to 0, while maxSize keeps
					// its value until the next read.
					if (percent == 100) {
						try {
							activity.uploadDialog.setProgress(0);
							activity.sentSize = 0L;
						} catch (Exception e) {
						}
					}
				}
			} catch (Exception e) {
				Log.e("CS_Send", "err", e);
			}
		} else {
			try {
				Log.d("CS_Send", "发送失败");
			} catch (Exception e) {
			}
		}
	}

	/**
	 * load top records
	 * */
	void loadRecords(boolean check) {
		// Rows in "gz" are separated by "~~" and their fields by "^^". Field 0 is one id, field 1
		// the ciphered message, field 2 the time that also serves as the second id, and fields 3
		// to 5 are optional headers. A row with fewer than three fields makes vals[2] throw. The
		// catch below then ends the whole load and posts WorkDataBusyToast.
		try {
			SharedPreferences reader = getSharedPreferences(
					SalaPrefs.getNewGzPrefsName(getApplicationContext()),
					Activity.MODE_PRIVATE);
			String data = reader.getString("gz", "");
			// Stored data of zero or one character leaves the current list, selection and paging
			// unchanged.
			if (data.length() > 1) {
				if (recordList == null) {
					recordList = new ArrayList();
				} else {
					recordList.clear();
				}
				if (pendingList == null) {
					pendingList = new ArrayList();
				} else {
					pendingList.clear();
				}
				// The old positions refer to rows that are about to be rebuilt. This line needs
				// the map created in onCreate.
				checkedPositions.clear();
				pageIndex = 0;
				String[] rows = data.split("~~");
				// The deleted-id string is read once, so the removals done during the loop do not
				// change the copy that is checked.
				String delIds = SalaPrefs.getDelId(getApplicationContext());

				for (int i = 0; i < rows.length; i++) {

					if (rows[i].length() <= 1) {
						continue;
					}
					// The -1 limit keeps trailing empty fields; for example, "a^^b^^c^^^^" gives
					// five fields, the last two empty.
					String[] vals = rows[i].split("\\^\\^", -1);
					// A row is treated as deleted when either id is a whole entry of the
					// deleted-id string, whose entries end in "," and may pair two ids by "~~".
					String delEntries = "," + delIds.replace("~~", ",");
					// For example, deleted ids "12,34~~56," become ",12,34,56,", and a row with id
					// 34 matches ",34,". Wrapping the id in commas stops "3" from matching inside
					// "34".
					if (delEntries.indexOf("," + vals[0] + ",") == -1
							&& delEntries.indexOf("," + vals[2] + ",") == -1) {
						// A non-empty keyword "year-month" keeps only rows whose field 2 (the
						// time) starts with it and a "-". Both branches build the same record.
						if (keyword.length() > 0) {
							if (vals[2].startsWith(keyword + "-")) {
								String header1 = "";
								String header2 = "";
								String header3 = "";
								if (vals.length > 3) {
									header1 = vals[3];
								}
								if (vals.length > 4) {
									header2 = vals[4];
								}
								if (vals.length > 5) {
									header3 = vals[5];
								}
								pendingList
										.add(new GzRecord(
												vals[0],
												vals[2],
												StringCodec.decodeCipher(vals[1]),
												header1, header2, header3,
												vals[1]));
							}
						} else {
							String header1 = "";
							String header2 = "";
							String header3 = "";
							if (vals.length > 3) {
								header1 = vals[3];
							}
							if (vals.length > 4) {
								header2 = vals[4];
							}
							if (vals.length > 5) {
								header3 = vals[5];
							}
							pendingList
									.add(new GzRecord(vals[0], vals[2],
											StringCodec
											.decodeCipher(vals[1]),
											header1, header2, header3,
											vals[1]));
						}
						// remember the newest id
						if ((i == 0) && check) {
							// Runs for row 0 only when that row is not deleted, even if the
							// keyword filtered it out. Rows are stored newest first because
							// fetchMessages puts new rows in front, so field 2 of row 0 becomes
							// the id that the next fetch starts from.
							SharedPreferences.Editor editor = reader.edit();
							editor.putString("id", vals[2]);
							editor.commit();
						}
					} else {
						// deleted record: drop it from the stored data
						try {
							// The whole row text plus its "~~" is removed literally below.
							String header1 = "";
							String header2 = "";
							String header3 = "";
							if (vals.length > 3) {
								header1 = vals[3];
							}
							if (vals.length > 4) {
								header2 = vals[4];
							}
							if (vals.length > 5) {
								header3 = vals[5];
							}
							// "gz" is read fresh, so earlier removals in this loop are kept. Every
							// copy of the row text followed by "~~" is removed; a copy without a
							// following "~~" is left as it is.
							SharedPreferences reader_ = getSharedPreferences(
									SalaPrefs.getNewGzPrefsName(getApplicationContext()),
									Activity.MODE_PRIVATE);
							String str_gz = reader_.getString("gz", "");
							String str_ = str_gz.replace(rows[i] + "~~", "");
							SharedPreferences.Editor edit_ = reader_.edit();
							edit_.putString("gz", str_);
							edit_.commit();
							SalaPrefs.removeDelId(vals[0], vals[2],
									getApplicationContext());
						} catch (Exception e) {
							// A failure here is logged and the loop goes on with the next row.
							Log.e("sala", "err", e);
						}
					}
				}
				// Only the first page is moved to recordList here. MessageListRefresher then updates
				// the UI on the handler thread.
				if (pendingList.size() > 0) {
					// Only the first 30 pending records are shown; later pages come from further
					// loadNextPage calls.
					loadNextPage();
					handler.post(new MessageListRefresher(this));
				} else {
					// The adapter can still be null on the first load, before MessageListRefresher
					// has set up the list.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		} catch (Exception e) {
			Log.e("sala", "err", e);
			// The toast is posted, not shown directly, so it runs on the thread that owns handler.
			handler.post(new WorkDataBusyToast(this));
		}
	}

	/**
	 * Keeps only the date part of a "yyyy-MM-dd HH:mm:ss" string. Input in any other layout throws
	 * ParseException to the caller.
	 */
	public static String toDayString(String nowday) throws ParseException {
		SimpleDateFormat dt1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = dt1.parse(nowday);
		SimpleDateFormat dt2 = new SimpleDateFormat("yyyy-MM-dd");
		return dt2.format(date);
	}

	/**
	 * load banner
	 * */
	private void loadBanners() {
		// Rows are split on "###" and each must hold name and url separated by "^^". A row without
		// "^^" is skipped, and with no row left no banner is shown.
		String data = SalaPrefs.getUnline(getApplicationContext());
		String[] rows = data.split("###");
		// Clearing the flag ends a running TitleRotateThread's rotation (see stopBanners). If no
		// banner is parsed the flag stays false, so onStart tries again.
		bannersReady = false;
		if (bannerList == null) {
			bannerList = new ArrayList();
		} else {
			bannerList.clear();
		}
		bannerPos = 0;
		// make array
		for (String row : rows) {
			String[] vals = row.split("\\^\\^", -1);
			if (vals.length < 2) {
				continue;
			}
			// Extra fields are ignored, and "name^^" gives an empty URL.
			bannerList.add(new NamedUrl(vals[0], vals[1]));
		}
		if (bannerList.size() == 0) {
			return;
		}
		// show first banner
		if (bannerList.get(bannerPos).getName() != null
				&& bannerList.get(bannerPos).getName().indexOf("http") != -1) {
			// A name containing "http" only hides the image here, so bannerText keeps the order
			// phone that onCreate set.
			bannerImage.setVisibility(View.GONE);
		} else {
			bannerText.setVisibility(View.VISIBLE);
			bannerImage.setVisibility(View.GONE);
			String bn = bannerList.get(bannerPos).getName();
			// A name containing "0755" is replaced by the order phone when SalaPrefs.getOrder is
			// not "0"; any other name is shown as it is.
			if (bn.indexOf("0755") != -1
					&& !SalaPrefs.getOrder(getApplicationContext())
					.equals("0")) {
				bannerText.setText(SalaPrefs
						.getOrderPhone(getApplicationContext()));
			} else
				bannerText.setText(bn);
			// has url?
			if (bannerList.get(bannerPos).getUrl() != null
					&& bannerList.get(bannerPos).getUrl().length() > 0) {
				// setFlags replaces all paint flags with underline and anti-alias, and only
				// banners with a non-empty URL get the underline.
				bannerText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			}
		}
		// switch banner
		if (bannerList.size() > 0) {
			// Each successful load starts a fresh TitleRotateThread from index 0.
			bannersReady = true;
			bannerIndex = 0;
			new TitleRotateThread(this).start();
		}
	}

	/**
	 * fetch new messages from the server and store them
	 */
	static void fetchMessages(SalaMsgActivity activity, boolean notify) {
		// The server call runs inside this method, and all UI work is posted to handler instead of
		// being done here.
		try {
			SharedPreferences reader = activity.getSharedPreferences(
					SalaPrefs.getNewGzPrefsName(activity.getApplicationContext()),
					Activity.MODE_PRIVATE);
			// "-1" means no id has ever been stored. Nothing is fetched and BusyToastRunnable reports
			// it.
			String lastId = reader.getString("id", "-1");
			if (lastId.equals("-1")) {
				activity.handler.post(new BusyToastRunnable(activity));
			} else {
				String msgId = lastId.indexOf(":") == -1 ? SalaPrefs
						.getStoredId(activity.getApplicationContext()) : lastId;
				String response = ServerClient.requestMessage("newgetmsgex",
						SalaPrefs.getPhone(activity.getApplicationContext()),
						msgId, activity.getApplicationContext());
				if (response != null) {
					// A successful reply, after decoding, starts with "OK" and has "|"-separated
					// parts: part 1 holds the rows, part 13 recall data and part 15 the share URL.
					String result = StringCodec.decodeCipher(response);
					Log.d("sala", "re:" + result);
					if (result.startsWith("OK")) {
						String[] parts = result.split("\\|");
						// An empty or missing part 1 leaves the stored "gz" and "id" untouched.
						if (parts.length > 1 && parts[1].length() > 0) {
							String oldData = reader.getString("gz", "");
							StringBuffer buffer = new StringBuffer();
							SharedPreferences.Editor editor = reader.edit();
							String[] rows = parts[1].split("~~");
							int newCount = 0;
							boolean hasNew = false;
							for (int i = 0; i < rows.length; i++) {
								if (rows[i].length() > 1) {
									// Without the -1 limit, trailing empty fields are dropped, so
									// the length checks guard each index.
									String[] vals = rows[i].split("\\^\\^");
									if (i == 0 && vals.length > 2) {
										Log.d("sala", "最新ID:" + vals[2]);
										// Only row 0 sets the next fetch id. When row 0 has fewer
										// than three fields, the old id stays.
										editor.putString("id", vals[2]);
									}
									// Field 3 equal to "0" marks a message as new. Each new
									// message is counted and passed to SmsUtil.insertSms.
									if (vals.length > 3 && vals[3].equals("0")) {
										hasNew = true;
										newCount++;
										SmsUtil.insertSms(
												StringCodec.decodeCipher(vals[1]),
												activity.getApplicationContext());
									}
								}
							}
							// new rows go in front of the stored ones
							editor.putString("gz", buffer.append(parts[1])
									.append(oldData).toString());
							// For example, two rows whose field 3 is "0" produce the text for 2
							// new messages, but only when notify is true.
							if (hasNew && notify) {
								String text = "您有" + newCount + "条新的信息";
								activity.handler.post(new StringActionRunnable(activity, text));
							}
							// id and gz are committed together. An exception before this line
							// means neither key is written.
							editor.commit();
						}
						// parts[13] needs at least 14 parts in the reply.
						if (parts.length > 13) {
							Log.d("sala_http_recall", "salamsg:" + parts[13]);
							if (parts[13].length() > 0) {
								try {
									SalaPrefs.receiveMessages(parts[13], true, true,
											activity.getApplicationContext());
									activity.handler.post(new NewMessageToast(activity));
								} catch (Exception e) {
									Log.e("sala_recall", "err", e);
								}
							}
						}
						// The share URL is reset to "" when part 15 is missing or empty, so a URL
						// from an earlier reply is not kept.
						if (parts.length > 15) {
							if (parts[15].length() > 0) {
								SalaPrefs.setShareUrl(parts[15],
										activity.getApplicationContext());
							} else {
								SalaPrefs.setShareUrl("",
										activity.getApplicationContext());
							}
						} else {
							SalaPrefs.setShareUrl("",
									activity.getApplicationContext());
						}
						// DateFilterTask is posted after every "OK" reply, even one that brought
						// no rows.
						activity.handler.post(new DateFilterTask(activity));
					} else {
						// a timeout is ignored
						result.equals("timeout");
					}
				}
			}
		} catch (Exception e) {
			Log.e("sala", "err", e);
		}
		try {
			// Runs on every path, including the "-1" case and failures; an error while dismissing
			// is ignored.
			activity.loadingDialog.dismiss();
		} catch (Exception e) {
		}
	}

	/**
	 * load next page
	 * */
	final void loadNextPage() {
		// Appends without clearing recordList. For example, with 65 pending records the calls add
		// 0–29, 30–59 and 60–64, and a fourth call adds nothing but still raises pageIndex.
		int begin = pageIndex * 30;
		int selected = 0;
		for (int i = begin; selected < 30
				&& i <= pendingList.size() - 1; i++) {
			recordList.add((GzRecord) pendingList.get(i));
			selected++;
		}
		// increase page index
		pageIndex++;
	}

	static void reloadRecords(SalaMsgActivity activity, boolean check) {
		// Static entry point so that classes holding only the activity can run loadRecords.
		activity.loadRecords(check);
	}

	/**
	 * let the user pick the items to compare
	 */
	final void showCompareDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择对比项目");
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				2130903079, null);
		gridView = (GridView) view.findViewById(2131362138);
		// The selection is cleared on each opening, so picks from an earlier dialog do not carry
		// over. The dialog is opened after checkItem has filled selectedIds.
		if (gridSelection == null) {
			gridSelection = new HashMap();
		} else {
			gridSelection.clear();
		}
		gridAdapter = new DayMarkAdapter(this, (byte) 0);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new FilterItemClickListener(this));
		builder.setPositiveButton("确定", new FilterConfirmListener(this));
		builder.setView(view);
		builder.show();
	}

	/**
	 * 1 shows the pick panel, anything else the compare panel
	 */
	static void showPickPanel(SalaMsgActivity activity, int panel) {
		// The compare bar itself is made visible in both cases.
		if (panel == 1) {
			activity.pickPanel.setVisibility(View.VISIBLE);
			activity.comparePanel.setVisibility(View.GONE);
		} else {
			activity.comparePanel.setVisibility(View.VISIBLE);
			activity.pickPanel.setVisibility(View.GONE);
		}
		if (activity.compareMode) {
			// The label reflects compareMode at the time of the call, so it must be called again
			// after the mode changes.
			activity.singleCompareBtn.setText("关闭单项对比");
		} else {
			activity.singleCompareBtn.setText("显示单项对比");
		}
		activity.compareBar.setVisibility(View.VISIBLE);
	}

	/**
	 * handle back
	 */
	final boolean handleBack() {
		// Returns true, which onKeyDown passes on as handled, when no web page is shown. While the
		// page is shown it goes back in history or slides the container out, and returns false.
		if (!webContainer.isShown()) {
			return true;
		} else {
			// go back in the web history first
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				// The page index goes back to 1 once the web history is exhausted.
				pageNo = 1;
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				Animation recoilAnim = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.slide_out_right);
				webContainer.startAnimation(recoilAnim);
				msgButton.setVisibility(View.VISIBLE);
				// HideLoadingRunnable runs after 500 ms so the slide-out animation can finish first.
				handler.postDelayed(new HideLoadingRunnable(this), 500);
			}
		}
		return false;
	}

	/**
	 * customize share image
	 */
	private boolean copyShareImage() {
		// The asset is copied to a fixed external path only when that file is missing or empty, so
		// an existing copy is reused. Any failure returns false.
		boolean flag = true;
		File file = new File("/mnt/sdcard/KFS_Share.png");
		if (!file.exists() || file.length() == 0) {
			AssetManager am = getResources().getAssets();
			OutputStream os = null;
			InputStream is = null;
			try {
				os = new FileOutputStream(file);
				if (!file.exists()) {
					new File(file.getParent()).mkdirs();
				}
				BufferedOutputStream bos = new BufferedOutputStream(os);
				is = am.open("KFS_Share.png");

				// The copy uses a 4 KB buffer, and each read writes exactly the count it returned.
				byte data[] = new byte[4096];
				int count;
				while ((count = is.read(data)) != -1) {
					bos.write(data, 0, count);
				}
				bos.flush();
				bos.close();
				os.flush();
				os.close();
				is.close();
			} catch (Exception e) {
				Log.e("KFS", "ERR", e);
				flag = false;
			} finally {
				// The finally block closes the streams again; closing an already closed file
				// stream has no further effect.
				try {
					if (is != null) {
						is.close();
					}
				} catch (Exception ignored) {
				}
				try {
					if (os != null) {
						os.close();
					}
				} catch (Exception ignored) {
				}
			}
		}

		return flag;
	}

	/**
	 * Clearing the flag ends TitleRotateThread's rotation and makes onStart reload the banners.
	 */
	static void stopBanners(SalaMsgActivity activity) {
		activity.bannersReady = false;
	}

	static void closeBannerPanel(SalaMsgActivity activity) {
		// The hide task is delayed 500 ms so the slide-out animation can play before the panel is
		// hidden.
		activity.bannerPanel.startAnimation(AnimationUtils.loadAnimation(
				activity.getApplicationContext(), R.anim.slide_out_right));
		activity.handler.postDelayed(new BannerHideTask(activity), 500L);
	}

	/**
	 * reload from the server, after the non-VIP warning
	 */
	final void reloadData() {
		// VIP users reload at once. Other users first see recallDialog, whose confirm button goes
		// to RetryListener.
		if (SalaPrefs.isVip(getApplicationContext())) {
			resetRecords(this);
		} else {
			recallDialog.show();
		}
	}

	static void startSync(SalaMsgActivity activity) {
		// Runs ProcessingThread off the calling thread.
		new ProcessingThread(activity).start();
	}

	/**
	 * returns the doodle directory, creating it if needed
	 */
	public final File getShareDir() {
		// The result of mkdirs is not checked, so the returned File may name a directory that does
		// not exist.
		File file = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + shareDirPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	/**
	 * shareTo every code
	 */
	public final void shareTo(String platform_, String text) {
		// With shareMode true a text share carrying the share URL is sent; otherwise a web-page
		// share with an image and a fixed text is sent.
		if (shareMode) {
			// clear content
			SalaPrefs.setPendingContent(null);
			copyShareImage();
			Platform plat = null;
			plat = ShareSDK.getPlatform(platform_);
			ShareParams sp = new ShareParams();
			sp.setShareType(Platform.SHARE_TEXT);
			sp.setTitle(this.getString(R.string.app_name));
			sp.setText(text);
			sp.setUrl(SalaPrefs.getShareUrl(getApplicationContext()));
			sp.setComment(text);
			sp.setSite(this.getString(R.string.app_name));
			// 设置监听
			plat.setPlatformActionListener(this);
			plat.share(sp);
		} else {
			boolean bimage = copyShareImage();
			Platform plat = null;
			plat = ShareSDK.getPlatform(platform_);
			ShareParams sp = new ShareParams();
			sp.setShareType(Platform.SHARE_WEBPAGE);
			sp.setTitle(this.getString(R.string.app_name));
			sp.setText("掌上工资条——国内专业的工资信息管理软件，安全、简便！");
			// The local copy is used when copyShareImage succeeded; otherwise a remote image URL
			// is used.
			if (bimage) {
				sp.setImagePath("/mnt/sdcard/KFS_Share.png");
			} else {
				sp.setImageUrl("http://files.example/download/test.png");
			}
			sp.setUrl(SalaPrefs.getShareUrl(getApplicationContext()));
			sp.setTitleUrl(SalaPrefs.getShareUrl(getApplicationContext()));
			sp.setComment("掌上工资条——国内专业的工资信息管理软件，安全、简便！");
			sp.setSite(this.getString(R.string.app_name));
			sp.setSiteUrl(SalaPrefs.getShareUrl(getApplicationContext()));
			// 设置监听
			plat.setPlatformActionListener(this);
			plat.share(sp);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("sala", resultCode + ":" + Activity.RESULT_OK);
		super.onActivityResult(requestCode, resultCode, data);
		// 输出结果
		if (resultCode == Activity.RESULT_OK) {
			// start the upload unless one is running
			if (!SalaPrefs.hideBanner) {
				SalaPrefs.hideBanner = true;
				// A RESULT_OK result must carry an Intent, since getStringExtra is called on it.
				uploadFileName = data.getStringExtra("name");
				Log.d("sala", "tuya:" + uploadFileName);
				uploadDialog.setProgress(0);
				uploadDialog.show();
				new UploadFileThread(this).start();
			} else {
				Toast.makeText(getApplicationContext(), "正在传输,请稍后重试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onCancel(Platform platform, int arg1) {
	}

	@Override
	public void onComplete(Platform platform, int arg1, HashMap arg2) {
		// Posting to handler, which was created with the activity, makes ShareCompleteTask run on
		// the UI thread whatever thread delivers the callback.
		handler.post(new ShareCompleteTask(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		// Created first because resetRecords and fetchMessages show and dismiss this dialog.
		loadingDialog = ProgressDialogFactory.createProgressDialog(this, "获取数据",
				"正在获取数据,请稍后...");
		urlPattern = Pattern.compile("(?is)(?<!')(http://[/\\.\\w]+)");
		// 提示对话框
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("确认信息");
		dialog.setMessage("请问是否确认这条信息无误,若有疑问请点击\"反馈意见\"");
		dialog.setPositiveButton("确认", new NameCheckListener(this));
		dialog.setNegativeButton("反馈意见", new OpenRecallListener(this));
		dialog.setNeutralButton("签名", new OpenTuyaListener(this));
		dialog.setIcon(R.drawable.btn_qd);
		// The confirm dialog has three actions: confirm goes to NameCheckListener, feedback to
		// OpenRecallListener and the neutral button to OpenTuyaListener.
		confirmDialog = dialog.create();
		// create upload dialog
		uploadDialog = new ProgressDialog(this);
		uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置风格为水平进度条
		uploadDialog.setTitle("正在上传");
		uploadDialog.setMessage("等待上传文件");
		uploadDialog.setButton("取消", new DismissDialogClickListener2(this));
		// 输入用户名对话框
		dialog = new AlertDialog.Builder(this);
		dialog.setTitle("请输入姓名");
		LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
		View layout = inflater
				.inflate(R.layout.uname_info, null);
		nameInput = (EditText) layout.findViewById(R.id.floating_name);
		dialog.setView(layout);
		dialog.setPositiveButton("确定", new SaveNameListener(this));
		dialog.setNegativeButton("取消", null);
		nameDialog = dialog.create();
		dialog = new AlertDialog.Builder(this);
		dialog.setTitle("重载记录");
		dialog.setMessage("注意:检测到您为非vip用户，在重载记录时只有三个月前的数据。");
		dialog.setPositiveButton("确定", new RetryListener(this));
		dialog.setNegativeButton("取消", null);
		recallDialog = dialog.create();
		// global checked button item
		checkedPositions = new LinkedHashMap();
		compareSelected = new LinkedHashMap();
		// An empty keyword means loadRecords applies no date filter.
		keyword = "";
		String date = formatDate(new Date(), "yyyy-MM-dd");
		String[] ymd = date.split("-");
		year = ymd[0];
		month = ymd[1];
		positionCache = new HashMap();
		// refresh layout
		refreshLayout = (PullToRefreshLayout) this
				.findViewById(R.id.refresh_view);
		// 最新消息提示
		noticeIcon = (ImageView) this.findViewById(R.id.noticeImage);
		// The notice icon is shown only on the first launch of this screen, and the launch is
		// recorded at once, so later launches hide it.
		if (SalaPrefs.isFirstLaunch("msg", getApplicationContext())) {
			noticeIcon.setVisibility(View.VISIBLE);
			SalaPrefs.markFirstLaunch("msg", getApplicationContext());
		} else {
			noticeIcon.setVisibility(View.GONE);
		}
		noticeIcon.setOnClickListener(new HideViewClickListener(this));
		// back button
		Button backBtn = (Button) this.findViewById(R.id.btnHome);
		backBtn.setBackgroundResource(R.drawable.home_button);
		backBtn.setOnClickListener(new ExitClickListener(this));
		// show title
		TextView txtTitle = (TextView) this.findViewById(R.id.tv_topic);
		txtTitle.setText(getIntent().getStringExtra("title"));
		// show message
		msgButton = (Button) this.findViewById(R.id.show_msg);
		msgButton.setBackgroundResource(R.drawable.title_msg_bg);
		msgButton.setVisibility(View.VISIBLE);
		recordBtn = (Button) findViewById(R.id.btnToRecord);
		reportBtn = (Button) findViewById(R.id.btnReport);
		uploadBtn = (Button) findViewById(R.id.uploadBtn);
		// html
		webContainer = (RelativeLayout) findViewById(R.id.webContainer);
		webView = (WebView) findViewById(R.id.hxmlweb);
		webProgress = (ProgressBar) findViewById(R.id.web_progressBar);
		WebSettings settings = webView.getSettings();
		// JavaScript and DOM storage are enabled for the pages loaded in webView.
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.setWebViewClient(new SalaWebViewClient(this));
		listView = (PullableListView) findViewById(R.id.tragRecord);
		backgroundLayout = (RelativeLayout) findViewById(R.id.body_main);
		headerLayout = (RelativeLayout) findViewById(R.id.frame2);
		headerLayout.setOnClickListener(new HidePanelClickListener2(this));
		ShareClickListener2 shareListener = new ShareClickListener2(this);
		// One ShareClickListener2 handles all nine share buttons.
		for (int id : new int[] { R.id.share_cen, R.id.share_btn1, R.id.share_btn2, R.id.share_btn3,
				R.id.share_btn4, R.id.share_btn5, R.id.share_btn6, R.id.share_btn7, R.id.share_btn8 }) {
			findViewById(id).setOnClickListener(shareListener);
		}
		// menu help
		RelativeLayout btnTd = (RelativeLayout) findViewById(R.id.btnTd);
		RelativeLayout btnFd = (RelativeLayout) findViewById(R.id.btnFd);
		RelativeLayout btnTl = (RelativeLayout) findViewById(R.id.btnTl);
		RelativeLayout btnTw = (RelativeLayout) findViewById(R.id.btnTw);
		RelativeLayout btnBus = (RelativeLayout) findViewById(R.id.btnBus);
		RelativeLayout btnMap = (RelativeLayout) findViewById(R.id.btnTtu);
		RelativeLayout btnRef = (RelativeLayout) findViewById(R.id.btnRef);
		RelativeLayout btnFe = (RelativeLayout) findViewById(R.id.btnFe);
		RelativeLayout btnReg = (RelativeLayout) findViewById(R.id.btnReg);
		Button btnFilter = (Button) findViewById(R.id.btnFilter);
		btnTd.setOnClickListener(clickListener);
		btnFd.setOnClickListener(clickListener);
		btnTl.setOnClickListener(clickListener);
		btnTw.setOnClickListener(clickListener);
		btnBus.setOnClickListener(clickListener);
		btnMap.setOnClickListener(clickListener);
		btnRef.setOnClickListener(clickListener);
		btnFe.setOnClickListener(clickListener);
		btnReg.setOnClickListener(clickListener);
		btnFilter.setOnClickListener(clickListener);
		// for compare and etc
		compareBar = (RelativeLayout) findViewById(R.id.pickPanel);
		pickPanel = (LinearLayout) findViewById(R.id.msg_comp_put);
		comparePanel = (LinearLayout) findViewById(R.id.msg_comp_panel);
		// 全选
		selectAllBtn = (Button) findViewById(R.id.selectAllBtn);
		// delete batch
		deleteBtn = (Button) findViewById(R.id.deleteBtn);
		// share multi
		copyBtn = (Button) findViewById(R.id.copyBtn);
		// compare batch
		compareBtn = (Button) findViewById(R.id.compareBtn);
		// tesCompare
		singleCompareBtn = (Button) findViewById(R.id.testCompare);
		// filter batch
		filterBtn = (Button) findViewById(R.id.filterBtn);
		// 排序
		sortBtn = (Button) findViewById(R.id.sortBtn);
		// 共享
		shareBtn = (Button) findViewById(R.id.shareBtn);
		// 刷新
		refreshBtn = (Button) findViewById(R.id.refreshBtn);
		// 文件
		exportBtn = (Button) findViewById(R.id.exportBtn);
		// global menu help
		menuHelper = new RecallPanel(this);
		// init banner
		bannerPanel = (RelativeLayout) findViewById(R.id.bannerHint);
		bannerText = (TextView) findViewById(R.id.bannerText);
		bannerText.setText(SalaPrefs.getOrderPhone(getApplicationContext()));
		bannerImage = (ImageView) findViewById(R.id.bannerImage);
		// handle click event
		deleteBtn.setOnClickListener(new DeleteClickListener(this));
		selectAllBtn.setOnClickListener(clickListener);
		shareBtn.setOnClickListener(new EnterEditModeListener(this));
		refreshBtn.setOnClickListener(new ReloadClickListener(this));
		compareBtn.setOnClickListener(clickListener);
		copyBtn.setOnClickListener(new CopyInfoClickListener(this));
		singleCompareBtn.setOnClickListener(clickListener);
		filterBtn.setOnClickListener(new DatePickerClickListener(this));
		sortBtn.setOnClickListener(new ClearSelectionListener(this));
		exportBtn.setOnClickListener(new ExitEditModeListener(this));
		compareBar.setOnClickListener(new HidePopupClickListener(this));
		recordBtn.setOnClickListener(new LoadGzListRunnable(this));
		reportBtn.setOnClickListener(new WorkInfoClickListener(this));
		msgButton.setOnClickListener(new TabOneClickListener(this));
		uploadBtn.setOnClickListener(new OpenTuyaListener(this));
		listView.setOnItemClickListener(new SelectItemListener(this));
		listView.setOnItemLongClickListener(new RecallLongClickListener(this));
		refreshLayout.setOnRefreshListener(new LoadListener(this));
		// 实例化广播接收器
		msgReceiver = new MsgUpdateReceiver(this);
		// 注册广播
		IntentFilter intentFilter = new IntentFilter();
		// record的Action
		intentFilter.addAction("com.android.flypigeon.hasMsgUpdated");
		// The receiver registered here is removed in onDestroy.
		registerReceiver(msgReceiver, intentFilter);
		// Shows the stored records at once and leaves the stored id unchanged; DataLoadThread2,
		// started below, does the later loading.
		loadRecords(false);
		// load banners
		loadBanners();
		new DataLoadThread2(this).start();
		//reset flag
		SalaPrefs.resetGzCount(getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		try {
			// Unregistering a receiver that is not registered throws, and that case is ignored
			// here.
			unregisterReceiver(msgReceiver);
		} catch (Exception e) {
			// not registered
		}
		super.onDestroy();
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return handleBack();
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Banners are reloaded when the rotation was stopped or the last load found no banner.
		if (!bannersReady) {
			loadBanners();
		}
		// The share library is initialised on each start, before shareTo can be used.
		ShareSDK.initSDK(this);
		// handle share query
		SalaPrefs.handleLaunch(this);
		SalaPrefs.flushPendingContent(getApplicationContext());
		// set last status
		if (SalaPrefs.saBgBitmap != null) {
			// A bitmap held in SalaPrefs.saBgBitmap takes precedence over the saved setting.
			BitmapDrawable bd = new BitmapDrawable(SalaPrefs.saBgBitmap);
			backgroundLayout.setBackgroundDrawable(bd);
		} else {
			SharedPreferences salaSys = getSharedPreferences(
					"sala_sys", Activity.MODE_PRIVATE);
			// "0" to "7" pick a bundled background, longer values are treated as image file paths,
			// and anything else uses bg_1.
			String bgset = salaSys.getString("salabgset", "");
			Log.d("sala", "-------------bgset:" + bgset);
			if (bgset.equals("0")) {
				backgroundLayout.setBackgroundResource(R.drawable.bg_0);
			} else if (bgset.equals("1")) {
				backgroundLayout.setBackgroundResource(R.drawable.bg_1);
			} else if (bgset.equals("2")) {
				backgroundLayout.setBackgroundResource(R.drawable.bg_2);
			} else if (bgset.equals("3")) {
				backgroundLayout.setBackgroundResource(R.drawable.bg_3);
			} else if (bgset.equals("4")) {
				backgroundLayout.setBackgroundResource(R.drawable.bg_4);
			} else if (bgset.equals("5")) {
				backgroundLayout.setBackgroundResource(R.drawable.bg_5);
			} else if (bgset.equals("6")) {
				backgroundLayout.setBackgroundResource(R.drawable.bg_6);
			} else if (bgset.equals("7")) {
				backgroundLayout.setBackgroundResource(R.drawable.bg_7);
			} else if (bgset.length() > 1) {
				// 加载自定义背景
				try {
					// Values longer than one character that are not "0" to "7" are image file paths.
					// An exception here, and any other one-character value or "", falls back to bg_1.
					Bitmap bgBitmap = BitmapFactory.decodeFile(bgset);
					if (bgBitmap == null) {
						backgroundLayout.setBackgroundResource(R.drawable.bg_1);
					} else {
						BitmapDrawable bgDrawable = new BitmapDrawable(bgBitmap);
						backgroundLayout.setBackgroundDrawable(bgDrawable);
					}
				} catch (Exception e) {
					Log.e("sala", "err", e);
					backgroundLayout.setBackgroundResource(R.drawable.bg_1);
				}
			} else {
				backgroundLayout.setBackgroundResource(R.drawable.bg_1);
			}
		}
		// hide and show function
		if (SalaPrefs.getOrder(getApplicationContext()).equals("0")) {
			filterBtn.setVisibility(View.VISIBLE);
		} else {
			filterBtn.setVisibility(View.GONE);
		}

		// refresh list
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// Only asks the runtime for a garbage collection; it may not run at once.
		System.gc();
	}

}
