/*
 * Lets the user set one of two stored backgrounds, chosen by pickTarget, from built-in drawables
 * or from a gallery or camera image. Picked images go through cropImage to the Crop library, and
 * onActivityResult receives both the pick or capture result and the crop result, then writes the
 * cropped file's path into the "sala_sys" preferences under "bgset" or "salabgset". updateTabs
 * highlights the tab for the current target and refreshes the grid adapter, which onActivityResult
 * also refreshes after saving. onStart hands every start to SalaPrefs.handleLaunch.
 */
package cn.torverel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soundcloud.android.crop.Crop;

import java.io.File;

public class SalaBGsetActivity extends Activity {

	private Button backButton;
	private Button selectButton;

	private RelativeLayout pickGalleryLayout;
	private RelativeLayout pickCameraLayout;
	TextView galleryText;
	TextView cameraText;

	private GridView bgGrid;
	private Button uploadButton;
	private Button confirmButton;

	RelativeLayout defaultLayout;

	private Button cancelButton;

	private Button resetButton;
	
	private Button cropButton;

	Handler handler = new Handler();

	/**
	 * The destination name ends with the current time in milliseconds, so each crop writes a new
	 * file in the app directory; the result comes back to onActivityResult, which treats 6709 as
	 * the crop result.
	 */
	private void cropImage(Uri source) {
		String cropFileName = "Temp_" + String.valueOf(System.currentTimeMillis());

		// 截取后的临时文件
		Uri dest = Uri
				.fromFile(new File(SalaPrefs.getAppDirectory(), cropFileName));
		Crop.of(source, dest).start(SalaBGsetActivity.this);

	}

	/**
	 * Style for the tab that is not selected; updateTabs always pairs it with highlightTab on the
	 * other tab.
	 */
	static void dimTab(TextView tab) {
		tab.setBackgroundColor(0xe8edf5);
		tab.setTextColor(Color.BLACK);

	}

	private static void highlightTab(TextView tab) {
		tab.setBackgroundColor(-1511947);
		tab.setTextColor(-14191652);
	}

	int pickTarget = 1;// 1:设置bgset，2:设置salabgset

	/**
	 * Values other than 1 and 2 leave both tabs as they are, but the grid is refreshed either way.
	 */
	static void updateTabs(SalaBGsetActivity activity) {
		if (activity.pickTarget == 1) {
			highlightTab(activity.galleryText);
			dimTab(activity.cameraText);
		} else if (activity.pickTarget == 2) {
			highlightTab(activity.cameraText);
			dimTab(activity.galleryText);
		}
		activity.bgAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		Log.d("sala","requestCode:"+requestCode);
		Log.d("sala","REQUEST_CROP:6709");
		// Only RESULT_OK results are handled; a cancelled pick, capture or crop changes nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == 9162) {
				// Request 9162 carries the picked image's URI in the intent data, which goes
				// straight to cropping.
				cropImage(intent.getData());
			} else if (requestCode == 6709)
			{

				if (resultCode != RESULT_OK) {
					if (resultCode == 404)
						Toast.makeText(getApplicationContext(), "裁剪出错",
								Toast.LENGTH_SHORT).show();

				} else // 裁剪完成
				{
					// The cropped file's path is stored, not the image; commit writes
					// synchronously, so the path is saved before the toast shows.
					Uri outUri = Crop.getOutput(intent);
					SharedPreferences sala = getSharedPreferences(
							"sala_sys", Context.MODE_PRIVATE);

					if (pickTarget == 1) {
						SharedPreferences.Editor editor = sala.edit();
						editor.putString("bgset", outUri.getPath());
						editor.commit();
						Toast.makeText(getApplicationContext(), "设置成功",
								Toast.LENGTH_SHORT).show();


					} else if (pickTarget == 2) {
						SharedPreferences.Editor editor = sala.edit();
						editor.putString("salabgset", outUri.getPath());
						editor.commit();
						Toast.makeText(getApplicationContext(), "设置成功",
								Toast.LENGTH_SHORT).show();
					}
					// Refreshes the grid so it reflects the newly saved path.
					bgAdapter.notifyDataSetChanged();
					

				}

			} else if (requestCode == 1458)
			{

				// Request 1458 crops the file at cameraFilePath; if no path was recorded the
				// result is ignored.
				if (cameraFilePath != null)
					cropImage(Uri.fromFile(new File(cameraFilePath)));

			}

		}

	}

	BgImageAdapter bgAdapter;
	/**
	 * Eight built-in drawables: six named bg and two named set_bg.
	 */
	Integer[] bgResIds = new Integer[] { R.drawable.img_sala_bg_1,
			R.drawable.img_sala_bg_2, R.drawable.img_sala_bg_3,
			R.drawable.img_sala_bg_4, R.drawable.img_sala_bg_5,
			R.drawable.img_sala_bg_6, R.drawable.img_sala_set_bg_1,
			R.drawable.img_sala_set_bg_2 };

	/**
	 * One listener serves both the gallery and camera tab layouts.
	 */
	View.OnClickListener clickListener = new BgSetClickListener(
			SalaBGsetActivity.this);
	String cameraFilePath;
	File tempDir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sala_bgset);

		backButton = (Button) findViewById(R.id.backButton);
		backButton.setOnClickListener(new FinishActivityClickListener(
				SalaBGsetActivity.this));
		TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("背景设置");
		selectButton = (Button) findViewById(R.id.resetButton);
		pickGalleryLayout = (RelativeLayout) findViewById(R.id.pickGalleryLayout);
		pickCameraLayout = (RelativeLayout) findViewById(R.id.pickCameraLayout);
		galleryText = (TextView) findViewById(R.id.galleryText);
		cameraText = (TextView) findViewById(R.id.cameraText);

		pickGalleryLayout.setOnClickListener(clickListener);

		pickCameraLayout.setOnClickListener(clickListener);

		bgGrid = (GridView) findViewById(R.id.bgGrid);
		uploadButton = (Button) findViewById(R.id.uploadButton);
		confirmButton = (Button) findViewById(R.id.confirmButton);

		bgAdapter = new BgImageAdapter(SalaBGsetActivity.this, (byte) 0);
		bgGrid.setAdapter(bgAdapter);

		defaultLayout = (RelativeLayout) findViewById(R.id.dragLayout);

		cancelButton = (Button) findViewById(R.id.cancelButton);
		resetButton = (Button) findViewById(R.id.resetButton2);
		cropButton = (Button) findViewById(R.id.confirmButton2);

		// The Temp folder under the app directory is created if it does not exist yet.
		tempDir = new File(SalaPrefs.getAppDirectory(),
				"Temp");

		// 如果临时文件夹不存在
		if (!tempDir.exists()) {

			tempDir.mkdirs();

		}

		bgGrid.setOnItemClickListener(new BgSetItemClickListener(
				SalaBGsetActivity.this));
		uploadButton.setOnClickListener(new ShowPanelClickListener2(
				SalaBGsetActivity.this));
		confirmButton.setOnClickListener(new ClearBgClickListener(
				SalaBGsetActivity.this));
		defaultLayout.setOnClickListener(new HidePanelClickListener(
				SalaBGsetActivity.this));
		cropButton.setOnClickListener(new HideDialogClickListener(
				SalaBGsetActivity.this));
		cancelButton.setOnClickListener(new CaptureImageClickListener(
				SalaBGsetActivity.this));
		resetButton.setOnClickListener(new CropImageClickListener2(
				SalaBGsetActivity.this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the user to the home screen instead of finishing, so this activity stays in
		// the back stack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_HOME);
				startActivity(i);
			} catch (Exception e) {
				Log.e("error", "err", e);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// Runs on every start, including returns from the picker, camera and crop screens.
		SalaPrefs
				.handleLaunch(SalaBGsetActivity.this);

	}
}
