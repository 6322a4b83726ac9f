/*
 * Drives the amount keypad of the plan editor: every click rebuilds the activity's buffer from the
 * amount text, applies the pressed key, and writes the result back. Digit keys stop once two
 * decimals exist, the dot key allows one dot only after a digit, delete drops the last character,
 * and the record key validates the input and saves it through PlanDao. Saving inserts a new plan
 * when the SalaPrefs listener record is null and updates that record's id otherwise, using the
 * typed remark or, if it is empty, the category name.
 */
package cn.torverel;

import android.view.View;
import android.widget.Toast;

import cn.valvara.torverel.db.PlanDao;

final class KeypadClickListener2 implements View.OnClickListener {
	final SalaPlaningActivity activity;

	KeypadClickListener2(SalaPlaningActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The buffer is reused across clicks and reset to the current text each time, so it
		// carries no state between presses.
		if(activity.buffer==null){
			activity.buffer=new StringBuffer();
		}else{
			activity.buffer.setLength(0);
		}
		String oldText = activity.amountView.getText().toString();

		activity.buffer.append(oldText);
		// Captured before any change; digit keys use it to cap decimals.
		int dotPos = oldText.indexOf(".");
		int viewId = v.getId();
		switch (viewId) {
		case R.id.bt_del_plan:
			if (activity.buffer.toString().length() > 0) {
				activity.buffer.setLength(activity.buffer.toString().length() - 1);
				activity.amountView.setText(activity.buffer.toString());

			}
			break;
		case R.id.bt_record:
			// Saving needs a non-empty amount and a remark of at most 20 characters.
			if (activity.amountView.getText().toString().length() > 0
					&& activity.remark.length() < 21) {
				PlanDao planDao = new PlanDao(
						activity.getApplicationContext());
				planDao.open();
				if (activity.remark != null && activity.remark.length() > 0) {
					if (SalaPrefs.getListener() == null) {
						// The stored time joins date and time with a space; the category is the
						// selected index as text.
						planDao.insertPlan(activity.date + " "
								+ activity.time, activity.selectedIndex
								+ "", activity.flowType, activity.remark,
								activity.amountView.getText()
										.toString());
					} else {
						planDao.updatePlan(activity.date + " "
								+ activity.time, activity.selectedIndex
								+ "", activity.flowType, activity.remark,
								activity.amountView.getText()
										.toString(), SalaPrefs.getListener().getId());
					}
				} else {
					if (SalaPrefs.getListener() == null) {
						planDao.insertPlan(activity.date + " "
								+ activity.time, activity.selectedIndex
								+ "", activity.flowType, SalaPrefs.getCategoryName(
								activity.flowType, activity.selectedIndex),
								activity.amountView.getText().toString());
					} else {
						planDao.updatePlan(activity.date + " "
								+ activity.time, activity.selectedIndex
								+ "", activity.flowType,  SalaPrefs.getCategoryName(
								activity.flowType, activity.selectedIndex),
								activity.amountView.getText()
										.toString(), SalaPrefs.getListener().getId());
					}
				}
				planDao.close();
				Toast toast = Toast.makeText(
						activity.getApplicationContext(), "记录成功",
						Toast.LENGTH_SHORT);
				toast.show();
				activity.finish();
			} else if (activity.remark.length() > 20) {
				Toast toast = Toast.makeText(
						activity.getApplicationContext(), "备注不能多于20个字",
						Toast.LENGTH_SHORT);
				toast.show();
			} else if (activity.amountView.getText().toString().length() == 0) {
				Toast toast = Toast.makeText(
						activity.getApplicationContext(), "请输入金钱数额",
						Toast.LENGTH_SHORT);
				toast.show();
			}
			break;
		case R.id.bt_num_1:
			// Digits are accepted while fewer than two follow the dot: for "12.3", dotPos 2 and
			// length 4 give 2, so a digit is added; for "12.34" the difference is 3 and it is
			// dropped.
			if (dotPos == -1 || oldText.length() - dotPos <= 2) {
				activity.buffer.append("1");
				activity.amountView.setText(activity.buffer.toString());
			}
			break;

		case R.id.bt_num_2:
			if (dotPos == -1 || oldText.length() - dotPos <= 2) {
				activity.buffer.append("2");
				activity.amountView.setText(activity.buffer.toString());
			}
			break;

		case R.id.bt_num_3:
			if (dotPos == -1 || oldText.length() - dotPos <= 2) {
				activity.buffer.append("3");
				activity.amountView.setText(activity.buffer.toString());
			}
			break;

		case R.id.bt_num_4:
			if (dotPos == -1 || oldText.length() - dotPos <= 2) {
				activity.buffer.append("4");
				activity.amountView.setText(activity.buffer.toString());
			}
			break;

		case R.id.bt_num_5:
			if (dotPos == -1 || oldText.length() - dotPos <= 2) {
				activity.buffer.append("5");
				activity.amountView.setText(activity.buffer.toString());
			}
			break;

		case R.id.bt_num_6:
			if (dotPos == -1 || oldText.length() - dotPos <= 2) {
				activity.buffer.append("6");
				activity.amountView.setText(activity.buffer.toString());
			}
			break;

		case R.id.bt_num_7:
			if (dotPos == -1 || oldText.length() - dotPos <= 2) {
				activity.buffer.append("7");
				activity.amountView.setText(activity.buffer.toString());
			}
			break;

		case R.id.bt_num_8:
			if (dotPos == -1 || oldText.length() - dotPos <= 2) {
				activity.buffer.append("8");
				activity.amountView.setText(activity.buffer.toString());
			}
			break;

		case R.id.bt_num_9:
			if (dotPos == -1 || oldText.length() - dotPos <= 2) {
				activity.buffer.append("9");
				activity.amountView.setText(activity.buffer.toString());
			}
			break;

		case R.id.bt_dot:
			// Checks the buffer, which holds the current text, so a second dot or a leading dot is
			// refused.
			if (activity.buffer.toString().indexOf(".") == -1
					&& activity.buffer.toString().length() > 0) {
				activity.buffer.append(".");
				activity.amountView.setText(activity.buffer.toString());
			}
			break;
		case R.id.bt_num_0:
			if (dotPos == -1 || oldText.length() - dotPos <= 2) {
				activity.buffer.append("0");
				activity.amountView.setText(activity.buffer.toString());
			}
			break;
		default:
			break;
		}
	}
}
