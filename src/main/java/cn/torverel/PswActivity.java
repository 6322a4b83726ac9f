/*
 * Runs a four-box PIN screen whose title, hint, back behaviour and forgot-password button depend
 * on the "type" extra: "nomal", "nomalset", "closeset" or "changeset". onCreate binds a twelve-key
 * keypad to one shared KeypadClickListener and sets up a security-question panel with a list
 * adapter and a submit button. showQuestionPanel opens that panel, either showing the stored
 * question or asking the user to choose one. The back key goes through goBack, which sends the
 * user to the home screen in "nomal" mode and finishes the activity in the other three.
 */
package cn.torverel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class PswActivity extends Activity {

	/**
	 * disableInput clears this; no shown code sets it back.
	 */
	boolean enabled = true;
	/**
	 * Chooses the branch in showQuestionPanel; it starts false and no shown code sets it.
	 */
	boolean hasSecurityQuestion;
	StringBuffer inputBuffer;
	RelativeLayout questionPanel;
	ListView questionList;
	private RelativeLayout dismissLayout;
	TextView questionText;
	EditText answerInput;
	private Button answerSubmitButton;
	// 选中的问题 index
	int selectedIndex = -1;
	String answerValue;

	Button forgotPswButton;
	String type;
	TextView hintText;

	/* 安全问题 */
	String[] questionLabels = new String[] { "你父亲的姓名", "你父亲的职业", "你母亲的姓名",
			"你母亲的职业", "你配偶的姓名", "你配偶的职业", "你父亲的生日", "你母亲的生日", "你配偶的生日",
			"你的出生地" };
	private TextView pswBox1, pswBox2, pswBox3, pswBox4;
	/**
	 * The initializer copies the four fields while they are still null, so the array starts as
	 * four nulls; onCreate fills the slots directly and the named fields stay unassigned.
	 */
	TextView[] pswBoxes = { pswBox1, pswBox2, pswBox3, pswBox4 };
	private Button backButton;
	private TextView titleText;


	private RelativeLayout keypadLayout;
	private Button key1;
	private Button key2;
	private Button key3;
	private Button key4;
	private Button key5;
	private Button key6;
	private Button key7;
	private Button key8;
	private Button key9;
	private Button clearKey;
	private Button zeroKey;
	private Button submitKey;

	/**
	 * Any type other than the four listed does nothing; "nomal" leaves this screen in place under
	 * the launcher rather than finishing it.
	 */
	final void goBack(){

		if (type.equals("nomal")) {
			try {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
			} catch (Exception e) {
				Log.e("error", "err", e);
			}

		} else if (type.equals("nomalset")) {
			finish();
		} else if (type.equals("closeset")) {
			finish();
		} else if (type.equals("changeset")) {
			finish();
		}
	}
	/**
	 * Shared by all twelve keypad buttons bound in onCreate.
	 */
	View.OnClickListener keyListener = new KeypadClickListener(PswActivity.this);
	Handler handler = new Handler();

	static void showQuestionPanel(PswActivity activity) {
		if (activity.hasSecurityQuestion) {
			String question = SalaPrefs.getAns(activity.getApplicationContext());
			// An empty stored answer shows a toast and leaves the panel hidden.
			if (question.length() <= 0) {
				Toast.makeText(activity.getApplicationContext(), "暂无密码提示问题",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The stored string starts with the question index before "###"; for example "3###..."
			// selects questionLabels[3], "你母亲的职业". A non-numeric or out-of-range index throws.
			activity.selectedIndex = Integer.parseInt(question.split("###")[0]);
			activity.questionText.setText(activity.questionLabels[activity.selectedIndex]);
			activity.answerInput.setText("");
			activity.forgotPswButton.setVisibility(View.GONE);
		} else {
			// -1 marks that no question is chosen yet.
			activity.questionText.setText("请选择");
			activity.answerInput.setText("");
			activity.selectedIndex = -1;
		}
		activity.questionPanel.setVisibility(View.VISIBLE);
	}

	static void disableInput(PswActivity activity) {
		activity.enabled = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_psw);
		Intent i = getIntent();
		// Every later branch calls type.equals, so the intent must carry a "type" extra.
		type = i.getStringExtra("type");


		inputBuffer = new StringBuffer();

		forgotPswButton = (Button) findViewById(R.id.resetButton);
		backButton = (Button) findViewById(R.id.backButton);
		backButton.setVisibility(Button.VISIBLE);
		backButton.setOnClickListener(new ResetClickListener(PswActivity.this));
		titleText = (TextView) findViewById(R.id.titleText);

		forgotPswButton.setText("忘记密码");
		forgotPswButton.setVisibility(View.VISIBLE);

		keypadLayout = (RelativeLayout) findViewById(R.id.keypadLayout);
		key1 = (Button) findViewById(R.id.key1);
		key2 = (Button) findViewById(R.id.key2);
		key3 = (Button) findViewById(R.id.key3);
		key4 = (Button) findViewById(R.id.key4);
		key5 = (Button) findViewById(R.id.key5);
		key6 = (Button) findViewById(R.id.key6);
		key7 = (Button) findViewById(R.id.key7);
		key8 = (Button) findViewById(R.id.key8);
		key9 = (Button) findViewById(R.id.key9);
		clearKey = (Button) findViewById(R.id.clearKey);
		zeroKey = (Button) findViewById(R.id.zeroKey);
		submitKey = (Button) findViewById(R.id.submitKey);
		pswBoxes[0] = (TextView) findViewById(R.id.pswBox1);
		pswBoxes[1] = (TextView) findViewById(R.id.pswBox2);
		pswBoxes[2] = (TextView) findViewById(R.id.pswBox3);
		pswBoxes[3] = (TextView) findViewById(R.id.pswBox4);
		hintText = (TextView) findViewById(R.id.hintText);

		
		key1.setOnClickListener(keyListener);
		key2.setOnClickListener(keyListener);
		key3.setOnClickListener(keyListener);
		key4.setOnClickListener(keyListener);
		key5.setOnClickListener(keyListener);
		key6.setOnClickListener(keyListener);
		key7.setOnClickListener(keyListener);
		key8.setOnClickListener(keyListener);
		key9.setOnClickListener(keyListener);
		clearKey.setOnClickListener(keyListener);
		zeroKey.setOnClickListener(keyListener);
		submitKey.setOnClickListener(keyListener);

		questionPanel = (RelativeLayout) findViewById(R.id.questionPanel);
		dismissLayout = (RelativeLayout) findViewById(R.id.dismissLayout);
		questionText = (TextView) findViewById(R.id.questionText);
		questionList = (ListView) findViewById(R.id.questionList);
		answerInput = (EditText) findViewById(R.id.answerInput);
		answerInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

		answerSubmitButton = (Button) findViewById(R.id.answerSubmitButton);

		questionPanel.setOnClickListener(new NoOpViewClickListener(
				PswActivity.this));
		PswItemAdapter adapter = new PswItemAdapter(PswActivity.this);
		questionList.setAdapter(adapter);
		questionList.setOnItemClickListener(new OptionItemClickListener(
				PswActivity.this));
		dismissLayout.setOnClickListener(new KeyboardToggleClickListener(
				PswActivity.this));
		answerSubmitButton.setOnClickListener(new AnswerSubmitClickListener(
				PswActivity.this));

		forgotPswButton.setOnClickListener(new ChangeModeClickListener(
				PswActivity.this));

		// Only "nomalset" hides the forgot-password button, and only "changeset" asks for the old
		// password first.
		if (type.equals("nomal")) {
			forgotPswButton.setVisibility(View.VISIBLE);

			titleText.setText("验证密码");
			hintText.setText("请输入密码");

		} else if (type.equals("nomalset")) {
			forgotPswButton.setVisibility(View.GONE);

			titleText.setText("设置密码");
			hintText.setText("请输入密码");
		} else if (type.equals("closeset")) {
			forgotPswButton.setVisibility(View.VISIBLE);

			titleText.setText("关闭密码");
			hintText.setText("请输入密码");

		} else if (type.equals("changeset")) {
			forgotPswButton.setVisibility(View.VISIBLE);

			titleText.setText("更改密码");
			hintText.setText("请输入旧密码");
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed and routed through goBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

}
