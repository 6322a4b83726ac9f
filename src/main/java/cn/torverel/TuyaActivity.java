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

	TuyaView canvasView;

	private ImageView previewImage;
	private Button undoButton;
	private Button clearButton;
	private Button saveButton;
	private Button sendButton;
	AlertDialog clearDialog;
	TextView actionText;
	HorizontalScrollView colorScroll;
	ImageView colorSwatch0;
	ImageView colorSwatch1;
	ImageView colorSwatch2;
	ImageView colorSwatch3;
	ImageView colorSwatch4;
	ImageView colorSwatch5;
	ImageView colorSwatch6;
	String recipientName;

	private View.OnClickListener colorClickListener = new TuyaTabClickListener(this);

	// Marks the swatch at the given index as selected and all other swatches as unselected
	static void highlightSwatch(TuyaActivity activity, int index) {
		if (index < 0 || index > 6) {
			return;
		}
		ImageView[] swatches = { activity.colorSwatch0, activity.colorSwatch1,
				activity.colorSwatch2, activity.colorSwatch3, activity.colorSwatch4,
				activity.colorSwatch5, activity.colorSwatch6 };
		for (int pos = 0; pos < swatches.length; pos++) {
			swatches[pos].setImageResource(pos == index ? 2130837786 : 2130837799);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tuya);

		canvasView = (TuyaView) findViewById(R.id.tuyaView);
		previewImage = (ImageView) findViewById(R.id.previewView);
		canvasView.setHintView(previewImage);
		undoButton = (Button) findViewById(R.id.bttnUndo);
		clearButton = (Button) findViewById(R.id.bttnClear);
		saveButton = (Button) findViewById(R.id.bttnSave);

		findViewById(R.id.bttnCancel);
		findViewById(R.id.bttnHide);
		findViewById(R.id.bttnHelp);
		
		actionText = (TextView) findViewById(R.id.lblActionSelected);

		colorScroll = (HorizontalScrollView) findViewById(R.id.colorGalleryScroll);

		colorSwatch0 = (ImageView) findViewById(R.id.colorByBlack);
		colorSwatch1 = (ImageView) findViewById(R.id.colorByBlue);
		colorSwatch2 = (ImageView) findViewById(R.id.colorByGreen);
		colorSwatch3 = (ImageView) findViewById(R.id.colorByBrown);
		colorSwatch4 = (ImageView) findViewById(R.id.colorByRed);
		colorSwatch5 = (ImageView) findViewById(R.id.colorByPurple);
		colorSwatch6 = (ImageView) findViewById(R.id.colorByGrey);

		Button btnLeft = (Button) findViewById(R.id.btnLeft);

		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setOnClickListener(new CloseClickListener2(this));
		TextView mTitleTextView = (TextView) findViewById(R.id.textTitle);
		
		sendButton = (Button)findViewById(R.id.btnRight);
		sendButton.setText("发送");
		sendButton.setVisibility(View.VISIBLE);
		
		Intent intent = this.getIntent();
		recipientName = intent.getStringExtra("name");
		String mType = intent.getStringExtra("type");
		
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
		
		Log.d("sala","name:"+recipientName);
		Log.d("sala", "type:"+mType);

		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle("清空画布");
		adb.setMessage("请问是否清除画布?");
		adb.setPositiveButton("确定", new TuyaConfirmListener(this));
		adb.setNegativeButton("取消", null);
		clearDialog = adb.create();

		ViewTreeObserver vto = canvasView.getViewTreeObserver();
		vto.addOnPreDrawListener(new TuyaLayoutListener(this));

		undoButton.setOnClickListener(new TuyaShowDialogListener(this));
		clearButton.setOnClickListener(new TuyaRefreshListener(this));
		actionText.setOnClickListener(new TuyaHideListener(this));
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
