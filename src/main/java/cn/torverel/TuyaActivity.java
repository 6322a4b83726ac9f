/*
 * Drawing screen that hosts a TuyaView canvas, a row of seven colour swatches and undo, clear,
 * save and send buttons. onCreate looks up the views, reads a save name and a type from the
 * launching intent, hides five swatches and titles the screen "sign document" unless the type is
 * "chat" (then "doodle"), builds a confirmation dialog for clearing the canvas, and wires each
 * button and swatch to its own listener class. All seven swatches share a single listener, and
 * showPage highlights whichever swatch index it is given.
 */
package cn.torverel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

public class TuyaActivity extends Activity {

	TuyaView tuyaView;

	private ImageView previewImage;
	private Button undoButton;
	private Button clearButton;
	private Button saveButton;
	private Button sendButton;
	AlertDialog dialog;
	TextView footerView;
	HorizontalScrollView toolbarView;
	ImageView colorSwatch0;
	ImageView colorSwatch1;
	ImageView colorSwatch2;
	ImageView colorSwatch3;
	ImageView colorSwatch4;
	ImageView colorSwatch5;
	ImageView colorSwatch6;
	/**
	 * Holds the "name" extra from the launching intent; onCreate only stores and logs it.
	 */
	String saveDir;

	/**
	 * One listener instance is attached to all seven swatches in onCreate.
	 */
	private View.OnClickListener colorClickListener = new TuyaTabClickListener(this);

	// Marks the swatch at the given index as selected and all other swatches as unselected
	static void showPage(TuyaActivity activity, int index) {
		// An index outside 0 to 6 returns early and leaves the current highlight unchanged.
		if (index < 0 || index > 6) {
			return;
		}
		// Array position must match the swatch index, e.g. index 3 highlights colorSwatch3.
		ImageView[] swatches = { activity.colorSwatch0, activity.colorSwatch1,
				activity.colorSwatch2, activity.colorSwatch3, activity.colorSwatch4,
				activity.colorSwatch5, activity.colorSwatch6 };
		for (int pos = 0; pos < swatches.length; pos++) {
			// The chosen swatch gets one image resource and every other swatch gets the other, so
			// exactly one is marked.
			swatches[pos].setImageResource(pos == index ? 2130837786 : 2130837799);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tuya);

		tuyaView = (TuyaView) findViewById(R.id.tuyaView);
		previewImage = (ImageView) findViewById(R.id.previewView);
		// TuyaView hides this preview image once drawing starts or the canvas is cleared.
		tuyaView.setHintView(previewImage);
		undoButton = (Button) findViewById(R.id.bttnUndo);
		clearButton = (Button) findViewById(R.id.bttnClear);
		saveButton = (Button) findViewById(R.id.bttnSave);

		findViewById(R.id.bttnCancel);
		findViewById(R.id.bttnHide);
		findViewById(R.id.bttnHelp);
		
		footerView = (TextView) findViewById(R.id.lblActionSelected);

		toolbarView = (HorizontalScrollView) findViewById(R.id.colorGalleryScroll);

		colorSwatch0 = (ImageView) findViewById(R.id.tuya_tab_0);
		colorSwatch1 = (ImageView) findViewById(R.id.tuya_tab_1);
		colorSwatch2 = (ImageView) findViewById(R.id.tuya_tab_2);
		colorSwatch3 = (ImageView) findViewById(R.id.tuya_tab_3);
		colorSwatch4 = (ImageView) findViewById(R.id.tuya_tab_4);
		colorSwatch5 = (ImageView) findViewById(R.id.tuya_tab_5);
		colorSwatch6 = (ImageView) findViewById(R.id.tuya_tab_6);

		Button btnLeft = (Button) findViewById(R.id.btnLeft);

		btnLeft.setVisibility(View.VISIBLE);
		// The left title-bar button is made visible and given CloseClickListener2.
		btnLeft.setOnClickListener(new CloseClickListener2(this));
		TextView mTitleTextView = (TextView) findViewById(R.id.textTitle);
		
		sendButton = (Button)findViewById(R.id.btnRight);
		// The right title-bar button becomes the "Send" button and submits through
		// ResultSubmitListener.
		sendButton.setText("发送");
		sendButton.setVisibility(View.VISIBLE);
		
		Intent intent = this.getIntent();
		saveDir = intent.getStringExtra("name");
		String mType = intent.getStringExtra("type");
		
		// mType is dereferenced directly, so the launching intent must carry a "type" extra; any
		// value other than "chat" leaves only swatches 0 and 4 visible.
		if(!mType.equals("chat")){
			colorSwatch1.setVisibility(View.GONE);
			colorSwatch2.setVisibility(View.GONE);
			colorSwatch3.setVisibility(View.GONE);
			colorSwatch5.setVisibility(View.GONE);
			colorSwatch6.setVisibility(View.GONE);
			mTitleTextView.setText("签署文件");
		}
		else{
			mTitleTextView.setText("涂鸦");
		}
		
		Log.d("sala","name:"+saveDir);
		Log.d("sala", "type:"+mType);

		// The "clear canvas" dialog is built once and kept in the dialog field; confirm runs
		// TuyaConfirmListener and cancel simply closes it.
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle("清空画布");
		adb.setMessage("请问是否清除画布?");
		adb.setPositiveButton("确定", new TuyaConfirmListener(this));
		adb.setNegativeButton("取消", null);
		dialog = adb.create();

		ViewTreeObserver vto = tuyaView.getViewTreeObserver();
		// The pre-draw listener runs after layout has given the canvas view a size and before it
		// draws.
		vto.addOnPreDrawListener(new TuyaLayoutListener(this));

		// Wiring by code: undo gets TuyaShowDialogListener, clear TuyaRefreshListener, the footer
		// label TuyaHideListener, save TuyaResetListener and send ResultSubmitListener.
		undoButton.setOnClickListener(new TuyaShowDialogListener(this));
		clearButton.setOnClickListener(new TuyaRefreshListener(this));
		footerView.setOnClickListener(new TuyaHideListener(this));
		saveButton.setOnClickListener(new TuyaResetListener(this));
		sendButton.setOnClickListener(new ResultSubmitListener(this));
		colorSwatch0.setOnClickListener(colorClickListener);
		colorSwatch1.setOnClickListener(colorClickListener);
		colorSwatch2.setOnClickListener(colorClickListener);
		colorSwatch3.setOnClickListener(colorClickListener);
		colorSwatch4.setOnClickListener(colorClickListener);
		colorSwatch5.setOnClickListener(colorClickListener);
		colorSwatch6.setOnClickListener(colorClickListener);
	}

	protected void onDestroy() {
		super.onDestroy();
	}
}
