package cn.torverel;

import android.view.View;
import android.widget.Toast;

/**
 * The one listener of the menu buttons and of the select-all and compare buttons; it dispatches
 * on the clicked view id.
 */
final class MenuClickListener implements View.OnClickListener {

	final SalaMsgActivity activity;

	MenuClickListener(SalaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTd:
			SalaMsgActivity.showPickPanel(activity, 1);
			break;
		case R.id.btnFd:
			new LoginCheckClickListener(activity).onClick(v);
			break;
		case R.id.btnTl:
			new ModeToggleListener(activity).onClick(v);
			break;
		case R.id.btnTw:
			new OpenBgSetListener(activity).onClick(v);
			break;
		case R.id.btnBus:
			new LoadGzListRunnable(activity).run();
			break;
		case R.id.btnTtu:
			SalaMsgActivity.closeBannerPanel(activity);
			break;
		case R.id.btnRef:
			SalaMsgActivity.startSync(activity);
			break;
		case R.id.btnFe:
			// confirm one checked record: the dialog's buttons work on SalaPrefs.getMsgCallback()
			if (SalaMsgActivity.getSelectionState(activity) == 0) {
				int position = (Integer) activity.checkedPositions.keySet().iterator().next();
				SalaPrefs.setMsgCallback(activity.recordList.get(position));
				activity.confirmDialog.show();
			} else {
				Toast.makeText(activity.getApplicationContext(), "请选择一条工资信息",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btnReg:
			activity.reloadData();
			break;
		case R.id.btnFilter:
			new DatePickerClickListener(activity).onClick(v);
			break;
		case R.id.selectAllBtn:
			// checks every loaded row, in the compare set when comparing
			if (activity.adapter != null) {
				for (int i = 0; i < activity.recordList.size(); i++) {
					(activity.compareMode ? activity.compareSelected : activity.checkedPositions)
							.put(i, "");
				}
				activity.adapter.notifyDataSetChanged();
			}
			break;
		case R.id.compareBtn:
			SalaMsgActivity.startCompare(activity);
			break;
		case R.id.testCompare:
			// the button reads "关闭单项对比" in compare mode and "显示单项对比" otherwise
			if (activity.compareMode) {
				new ClearSelectionListener(activity).onClick(v);
			} else {
				SalaMsgActivity.startCompare(activity);
			}
			break;
		}
	}
}
