package cn.torverel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.valvara.torverel.service.BootReceiver;
import cn.valvara.torverel.service.UpdateDialogListener;

import com.pgyersdk.update.PgyUpdateManager;
import com.soundcloud.android.crop.Crop;
import com.tencent.android.tpush.XGPushManager;

/**
 * Home screen: the tab list (工资信息, 工作便签, 工资去哪) on tab 1, the menu on tab 2 with its
 * pages (red-packet share, password, pension query, more features), and the work and photo panels.
 * Starts the message service, push registration and the update checks.
 */
public class SalaAcitvity extends Activity implements View.OnClickListener, PlatformActionListener {

	Handler handler = new Handler();

	View accountPanel;
	View accountPanelTwo;
	View contentPanel;
	View userPanel;
	View queryPanel;
	View toolsPanel;
	ListView menuList;
	private ListView tabList;
	View redDotView;
	View shareRedDot;
	View shareRedPanel;
	TextView queryInput;
	private TextView queryTitle;
	private ImageView logoView;
	private View backgroundLayout;
	private TextView bannerText;
	private TextView redTipText;
	private TextView redHowText;
	private TextView redContentText;

	BaseAdapter drawerAdapter;
	BaseAdapter menuAdapter;

	List<String> menuItems = new ArrayList<String>();
	Map<String, Integer> menuIcons = new HashMap<String, Integer>();
	String[] tabTitles = { "工资信息", "工作便签", "工资去哪" };
	int[] tabIcons = { R.drawable.plan_in_1, R.drawable.plan_in_2, R.drawable.plan_in_3 };

	boolean needsReload = false;
	List<NamedUrl> shareRecords = new ArrayList<NamedUrl>();
	int shareIndex = 0;

	String photoPath;
	File tempDir;
	private boolean polling = false;
	private BackClickListener backListener = new BackClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sala);

		backgroundLayout = findViewById(R.id.sala_main_bg);
		logoView = (ImageView) findViewById(R.id.sala_main_head);
		logoView.setOnClickListener(new AdminClickListener(this));
		findViewById(R.id.title_back).setOnClickListener(backListener);
		findViewById(R.id.title_btn).setOnClickListener(this);
		shareRedDot = findViewById(R.id.sala_item_rb);
		redDotView = findViewById(R.id.sala_main_morerb);
		bannerText = (TextView) findViewById(R.id.sala_main_tip);
		bannerText.setOnClickListener(new OpenLinkClickListener(this));

		tabList = (ListView) findViewById(R.id.sala_main_list);
		drawerAdapter = new MenuAdapter(this);
		tabList.setAdapter(drawerAdapter);
		tabList.setOnItemClickListener(new ToolItemClickListener(this));
		menuList = (ListView) findViewById(R.id.sala_more_list);
		menuAdapter = new ItemListAdapter(this);
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(new MenuItemClickListener(this));

		contentPanel = findViewById(R.id.sala_more_sharelay);
		redTipText = (TextView) findViewById(R.id.sala_more_redtip);
		redHowText = (TextView) findViewById(R.id.sala_more_redmore);
		redContentText = (TextView) findViewById(R.id.sala_more_sharebg);
		findViewById(R.id.sala_more_redbtn).setOnClickListener(new ShowPanelClickListener(this));
		findViewById(R.id.sala_more_redlink).setOnClickListener(new OpenWebsiteClickListener(this));
		findViewById(R.id.sala_more_redrefresh).setOnClickListener(new RefreshClickListener(this));
		userPanel = findViewById(R.id.sala_more_pswlay);
		findViewById(R.id.more_chpsw_lay).setOnClickListener(this);
		findViewById(R.id.more_psw_lay).setOnClickListener(this);
		queryPanel = findViewById(R.id.sala_more_searchlay);
		queryTitle = (TextView) findViewById(R.id.more_sea_ctext);
		queryInput = (TextView) findViewById(R.id.more_sea_city);
		toolsPanel = findViewById(R.id.sala_more_morelay);
		ActionButtonClickListener actionListener = new ActionButtonClickListener(this);
		int[] actionIds = { R.id.acc_clock1, R.id.acc_cap, R.id.acc_lcx1, R.id.acc_advice,
				R.id.acc_more, R.id.acc_order, R.id.acc_setting };
		for (int id : actionIds) {
			findViewById(id).setOnClickListener(actionListener);
		}

		accountPanel = findViewById(R.id.sala_head_lay);
		accountPanel.setOnClickListener(new DismissAlertClickListener(this));
		findViewById(R.id.sala_head1).setOnClickListener(new LeaveRequestClickListener(this));
		findViewById(R.id.sala_head2).setOnClickListener(new ShiftRequestClickListener(this));
		findViewById(R.id.sala_head3).setOnClickListener(new TipClickListener(this));
		findViewById(R.id.sala_head_set).setOnClickListener(this);
		findViewById(R.id.sala_head_cen).setOnClickListener(new CloseAlertClickListener(this));
		accountPanelTwo = findViewById(R.id.sala_headsetting_lay);
		accountPanelTwo.setOnClickListener(new DismissDialogClickListener(this));
		findViewById(R.id.sala_headsetting_btn1).setOnClickListener(new CameraClickListener(this));
		findViewById(R.id.sala_headsetting_btn2).setOnClickListener(new CropImageClickListener(this));
		findViewById(R.id.sala_headsetting_cancel).setOnClickListener(new CloseDialogClickListener(this));
		shareRedPanel = findViewById(R.id.share_lay);
		ShareClickListener shareListener = new ShareClickListener(this);
		int[] shareIds = { R.id.sharedlg_wx, R.id.sharedlg_pyq, R.id.sharedlg_wix, R.id.sharedlg_qqzone,
				R.id.sharedlg_qix, R.id.sharedlg_qq, R.id.sharedlg_email, R.id.sharedlg_phone,
				R.id.sharedlg_exit };
		for (int id : shareIds) {
			findViewById(id).setOnClickListener(shareListener);
		}

		tempDir = new File(SalaPrefs.getAppDirectory(), "Temp");
		if (!tempDir.exists()) {
			tempDir.mkdirs();
		}

		// background work: logo and background images, red-packet state, message service, push
		new DataLoadThread(this).start();
		SalaPrefs.initRed(getApplicationContext());
		BootReceiver.checkservice(getApplicationContext());
		XGPushManager.registerPush(getApplicationContext(), new PushRegisterCallback(this));
		PgyUpdateManager.register(this, new UpdateDialogListener(this));
		if ("1".equals(getIntent().getStringExtra("update"))) {
			new UpdateChecker(getApplicationContext(), this).showUpdatePrompt();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		ShareSDK.initSDK(this);
		SalaPrefs.handleLaunch(this);
		SalaPrefs.flushPendingContent(getApplicationContext());
		loadMenu();
		refreshShareInfo();
		handler.post(new AdapterNotifyTask(this));
		showBackground();
		refreshContent();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backListener.onClick(null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Title-bar work button, background button of the work panel and the password page buttons.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_btn) {
			accountPanel.setVisibility(View.VISIBLE);
		} else if (id == R.id.sala_head_set) {
			accountPanel.setVisibility(View.GONE);
			accountPanelTwo.setVisibility(View.VISIBLE);
		} else if (id == R.id.more_chpsw_lay || id == R.id.more_psw_lay) {
			Intent intent = new Intent(getApplicationContext(), PswActivity.class);
			intent.putExtra("type", id == R.id.more_chpsw_lay ? "changeset" : "closeset");
			startActivity(intent);
		}
	}

	/**
	 * Camera (1458) and gallery (Crop.REQUEST_PICK) results are cropped; the crop becomes the home
	 * background ("bgset", as SalaBGsetActivity stores it).
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == RESULT_OK) {
			if (requestCode == Crop.REQUEST_PICK) {
				cropImage(intent.getData());
			} else if (requestCode == 1458) {
				if (photoPath != null)
					cropImage(Uri.fromFile(new File(photoPath)));
			} else if (requestCode == Crop.REQUEST_CROP) {
				SharedPreferences.Editor editor = getSharedPreferences("sala_sys", MODE_PRIVATE).edit();
				editor.putString("bgset", Crop.getOutput(intent).getPath());
				editor.commit();
				showToast(this, "设置成功");
				showBackground();
			}
		} else if (resultCode == Crop.RESULT_ERROR) {
			showToast(this, "裁剪出错");
		}
	}

	private void cropImage(Uri source) {
		Uri dest = Uri.fromFile(new File(tempDir, "Temp_" + System.currentTimeMillis()));
		Crop.of(source, dest).start(this);
	}

	/**
	 * The enterprise background if one is loaded, else the chosen built-in one or picture.
	 */
	private void showBackground() {
		if (SalaPrefs.bgBitmap != null) {
			backgroundLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), SalaPrefs.bgBitmap));
			return;
		}
		String bgset = getSharedPreferences("sala_sys", MODE_PRIVATE).getString("bgset", "");
		int[] backgrounds = { R.drawable.bg_0, R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3,
				R.drawable.bg_4, R.drawable.bg_5, R.drawable.bg_6, R.drawable.bg_7 };
		Bitmap picture = bgset.length() > 1 ? BitmapFactory.decodeFile(bgset) : null;
		if (bgset.length() == 1 && bgset.charAt(0) >= '0' && bgset.charAt(0) <= '7') {
			backgroundLayout.setBackgroundResource(backgrounds[bgset.charAt(0) - '0']);
		} else if (picture != null) {
			backgroundLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), picture));
		} else {
			backgroundLayout.setBackgroundResource(R.drawable.sala_mainbg2);
		}
	}

	private void loadMenu() {
		menuItems.clear();
		addMenuItem("设置用户密码", R.drawable.plan_out_1);
		addMenuItem("分享获取红包", R.drawable.plan_out_2);
		addMenuItem("查公积金社保", R.drawable.plan_out_3);
		addMenuItem("万能贷款计算", R.drawable.plan_out_4);
		addMenuItem("银行记账神器", R.drawable.plan_out_5);
		addMenuItem(SalaPrefs.isVip(getApplicationContext()) ? "VIP会员服务" : "加入成为会员", R.drawable.plan_out_6);
		addMenuItem("修改企业定制", R.drawable.plan_out_7);
		addMenuItem("反馈问题意见", R.drawable.plan_out_8);
		addMenuItem("使用更多功能", R.drawable.plan_out_9);
		if (SalaPrefs.getTjUrl(getApplicationContext()).length() > 0) {
			addMenuItem("推荐", R.drawable.plan_out_10);
		}
		menuAdapter.notifyDataSetChanged();
	}

	private void addMenuItem(String title, int icon) {
		menuItems.add(title);
		menuIcons.put(title, icon);
	}

	/**
	 * Tab 1 shows the tab list, tab 2 the menu; either closes the menu's pages.
	 */
	void switchTab(int tab) {
		contentPanel.setVisibility(View.GONE);
		userPanel.setVisibility(View.GONE);
		queryPanel.setVisibility(View.GONE);
		toolsPanel.setVisibility(View.GONE);
		tabList.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
		menuList.setVisibility(tab == 1 ? View.GONE : View.VISIBLE);
	}

	void collapseContent() {
		handler.post(new SwitchToMenuRunnable(this));
	}

	void collapseUser() {
		handler.post(new SwitchFromUserToMenuRunnable(this));
	}

	void collapseQuery() {
		queryPanel.setVisibility(View.GONE);
		menuList.setVisibility(View.VISIBLE);
	}

	void collapseTools() {
		toolsPanel.setVisibility(View.GONE);
		menuList.setVisibility(View.VISIBLE);
	}

	/**
	 * Back from the menu goes to tab 1; back from tab 1 goes to the phone's home screen.
	 */
	void handleBack() {
		if (menuList.isShown()) {
			switchTab(1);
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
		}
	}

	/**
	 * Without a stored password this sets one; with one, the page to change or clear it opens.
	 */
	void changePassword() {
		if (SalaPrefs.getPsw(getApplicationContext()).length() == 0) {
			Intent intent = new Intent(getApplicationContext(), PswActivity.class);
			intent.putExtra("type", "nomalset");
			startActivity(intent);
		} else {
			menuList.setVisibility(View.GONE);
			userPanel.setVisibility(View.VISIBLE);
		}
	}

	void shareRedPacket() {
		refreshShareInfo();
		handler.post(new SwitchToContentRunnable(this));
	}

	/**
	 * Shows the stored city; without one, NetworkSyncThread looks it up.
	 */
	void queryPension() {
		menuList.setVisibility(View.GONE);
		queryPanel.setVisibility(View.VISIBLE);
		queryInput.setText(SalaPrefs.getCity(getApplicationContext()));
		updateCityTitle(this);
		if (SalaPrefs.getCity(getApplicationContext()).length() == 0) {
			new NetworkSyncThread(this).start();
		}
	}

	void showMoreFeatures() {
		menuList.setVisibility(View.GONE);
		toolsPanel.setVisibility(View.VISIBLE);
	}

	void loadLogo() {
		new DataLoadThread(this).start();
	}

	/**
	 * Polls the server for new messages and the red-packet state, one poll at a time.
	 */
	void refreshContent() {
		if (!polling) {
			polling = true;
			new MessagePollThread(this).start();
		}
	}

	/**
	 * Re-reads the notice banner (SalaPrefs unline rows "name^^url###") and the red-packet page.
	 */
	void refreshShareInfo() {
		shareRecords.clear();
		for (String row : SalaPrefs.getUnline(getApplicationContext()).split("###")) {
			String[] vals = row.split("\\^\\^", -1);
			if (vals[0].length() > 0)
				shareRecords.add(new NamedUrl(vals[0], vals.length > 1 ? vals[1] : ""));
		}
		shareIndex = 0;
		needsReload = shareRecords.size() > 0;
		if (needsReload) {
			String name = shareRecords.get(shareIndex).getName();
			// the default contact is the enterprise's own one when an order is set
			if (name.indexOf("0755") != -1 && !SalaPrefs.getOrder(getApplicationContext()).equals("0"))
				name = SalaPrefs.getOrderPhone(getApplicationContext());
			bannerText.setText(name);
		}
		bannerText.setVisibility(needsReload ? View.VISIBLE : View.GONE);
		redTipText.setText(SalaPrefs.getRedTip(getApplicationContext()));
		redHowText.setText(SalaPrefs.getRedHow(getApplicationContext()));
		redContentText.setText("已分享：" + SalaPrefs.getRedContent(getApplicationContext()).replace("###", " "));
		int dot = SalaPrefs.isRbZero(getApplicationContext()) ? View.VISIBLE : View.GONE;
		redDotView.setVisibility(dot);
		shareRedDot.setVisibility(dot);
	}

	/**
	 * Shares the app's web page (the server's share URL) on one platform.
	 */
	void shareTo(String platformName) {
		shareRedPanel.setVisibility(View.GONE);
		SalaPrefs.setPendingContent(null);
		Platform plat = ShareSDK.getPlatform(platformName);
		ShareParams sp = new ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setTitle(getString(R.string.app_name));
		sp.setText("掌上工资条——国内专业的工资信息管理软件，安全、简便！");
		sp.setUrl(SalaPrefs.getShareUrl(getApplicationContext()));
		sp.setTitleUrl(SalaPrefs.getShareUrl(getApplicationContext()));
		sp.setSite(getString(R.string.app_name));
		sp.setSiteUrl(SalaPrefs.getShareUrl(getApplicationContext()));
		plat.setPlatformActionListener(this);
		plat.share(sp);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap result) {
		// posted, so the share label that ShareClickListener sets after shareTo is recorded
		handler.post(new Runnable() {
			@Override
			public void run() {
				SalaPrefs.flushPendingContent(getApplicationContext());
				refreshShareInfo();
			}
		});
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		Log.e("sala", "share", error);
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}

	/**
	 * Without a message id yet, the stored rows give the first one ("0" when there are none).
	 */
	static void initMessageId(SalaAcitvity activity) {
		SalaPrefs.getStoredId(activity.getApplicationContext());
	}

	/**
	 * On DataLoadThread: fetches the enterprise logo and backgrounds (home and salary list).
	 */
	static void loadAllData(SalaAcitvity activity) {
		SalaPrefs.getLogo(activity.getApplicationContext());
		SalaPrefs.getBg(activity.getApplicationContext());
		SalaPrefs.getSaBg(activity.getApplicationContext());
	}

	static void onDataLoaded(SalaAcitvity activity) {
		if (SalaPrefs.logoBitmap != null) {
			activity.logoView.setImageBitmap(SalaPrefs.logoBitmap);
		}
		activity.showBackground();
	}

	static void onMessageResponse(SalaAcitvity activity) {
		activity.polling = false;
	}

	static void showToast(SalaAcitvity activity, String text) {
		Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}

	static void updateCityTitle(SalaAcitvity activity) {
		String city = SalaPrefs.getCity(activity.getApplicationContext());
		activity.queryTitle.setText(city.length() > 0 ? city + "公积金社保查询" : "公积金社保查询");
	}
}
