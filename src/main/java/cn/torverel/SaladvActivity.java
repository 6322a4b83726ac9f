/*
 * Feedback form with four rating options, a content field and a contact field, each field with a
 * live counter, plus a submit button. onCreate builds a progress dialog, registers one shared
 * click listener on all four option layouts, and attaches a text watcher to each edit field.
 * selectedRating holds the chosen option as 1 to 4, and refreshRatingStyles repaints the four
 * option labels from it. SubmitClickListener and the watchers are given this activity, and the
 * fields they may use are package-visible. Back sends the user to the home screen instead of
 * closing the form.
 */
package cn.torverel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SaladvActivity extends Activity{
	private Button backButton;
	private Button submitButton;
	
	private RelativeLayout ratingLayout1;
	private RelativeLayout ratingLayout2;
	private RelativeLayout ratingLayout3;
	private RelativeLayout ratingLayout4;
	
	TextView ratingView1;
	TextView ratingView2;
	TextView ratingView3;
	TextView ratingView4;
	EditText contentEdit;
	TextView contentCountView;
	EditText contactEdit;
	TextView contactCountView;
	
	/**
	 * Starts at 1; refreshRatingStyles recognizes only 1 to 4, and any other value leaves every
	 * label as it was.
	 */
	int selectedRating = 1;
	
	ProgressDialog progressDialog;
	
	Handler handler = new Handler();
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.saladv);
		
		progressDialog = ProgressDialogFactory.createProgressDialog(this, "\u63d0\u4ea4\u610f\u89c1", "\u6b63\u5728\u63d0\u4ea4\u53cd\u9988\u610f\u89c1,\u8bf7\u7a0d\u540e...");
		
		backButton = (Button)findViewById(R.id.back);
		backButton.setOnClickListener(new FinishClickListener4(this));
		 ((TextView) findViewById(R.id.actionbar_title)).setText("\u610f\u89c1\u53cd\u9988");		
		submitButton = (Button)findViewById(R.id.btnOk);	
		submitButton.setText("\u63d0\u4ea4");
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setOnClickListener(new SubmitClickListener(this));
		
		ratingLayout1 = (RelativeLayout)findViewById(R.id.sala_mode1);
		ratingLayout2 = (RelativeLayout)findViewById(R.id.sala_mode2);
		ratingLayout3 = (RelativeLayout)findViewById(R.id.sala_mode3);
		ratingLayout4 = (RelativeLayout)findViewById(R.id.sala_mode4);
		
		ratingView1 = (TextView)findViewById(R.id.sala_mode_fast);
		ratingView2 = (TextView)findViewById(R.id.sala_mode_fast2);
		ratingView3 = (TextView)findViewById(R.id.sala_mode_good);
		ratingView4 = (TextView)findViewById(R.id.sala_mode_good2);
		
		ratingLayout1.setOnClickListener(ratingClickListener);
		ratingLayout2.setOnClickListener(ratingClickListener);
		ratingLayout3.setOnClickListener(ratingClickListener);
		ratingLayout4.setOnClickListener(ratingClickListener);
		
		contentEdit = (EditText)findViewById(R.id.sala_content);
		contentCountView = (TextView)findViewById(R.id.sala_content_count);
		contactEdit = (EditText)findViewById(R.id.sala_contact);
		contactCountView = (TextView)findViewById(R.id.sala_contact_count);
		
		contentEdit.addTextChangedListener(new ContentCounterWatcher(this));
		contactEdit.addTextChangedListener(new ContactCounterWatcher(this));
		
	}
	
	/**
	 * Field initializers run during construction, so this listener already exists when onCreate
	 * registers the same instance on all four layouts.
	 */
	View.OnClickListener ratingClickListener = new ModeClickListener(this);
	
	/**
	 * Paints one option label with the selected colors; setNormalStyle paints a label back to the
	 * unselected colors.
	 */
	static void setSelectedStyle(TextView view) {
		view.setBackgroundColor(0xFFE8EDF5);
		view.setTextColor(0xFF2773DC);		
	}
	
	static void setNormalStyle(TextView view) {
		
		view.setBackgroundColor(0xE8EDF5);
		view.setTextColor(0xFF000000);	
	}
	
	// 高亮当前选中的评分项
	static void refreshRatingStyles(SaladvActivity activity) {
		if (activity.selectedRating == 1) {
			setSelectedStyle(activity.ratingView1);
			setNormalStyle(activity.ratingView2);
			setNormalStyle(activity.ratingView3);
			setNormalStyle(activity.ratingView4);
		} else if (activity.selectedRating == 2) {
			setSelectedStyle(activity.ratingView2);
			setNormalStyle(activity.ratingView1);
			setNormalStyle(activity.ratingView3);
			setNormalStyle(activity.ratingView4);
		} else if (activity.selectedRating == 3) {
			setSelectedStyle(activity.ratingView3);
			setNormalStyle(activity.ratingView1);
			setNormalStyle(activity.ratingView2);
			setNormalStyle(activity.ratingView4);
		} else if (activity.selectedRating == 4) {
			setSelectedStyle(activity.ratingView4);
			setNormalStyle(activity.ratingView1);
			setNormalStyle(activity.ratingView2);
			setNormalStyle(activity.ratingView3);
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果是返回键,直接返回到桌面
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Opens the home screen instead of finishing, so the form and anything typed into it
			// stay in the back stack.
			try {
				Intent mainFrame = new Intent(Intent.ACTION_MAIN);
				mainFrame.addCategory(Intent.CATEGORY_HOME);
				startActivity(mainFrame);			
			}
			catch (Exception ex){
				Log.e("error", "err", ex);
			}
			return true;
		}		
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onStart() {
		// Runs the shared launch handling each time the form becomes visible.
		super.onStart();		
		SalaPrefs.handleLaunch(this);		
	}
	
}
