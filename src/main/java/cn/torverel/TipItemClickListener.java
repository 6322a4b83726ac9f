/*
 * Handles taps on the tip list. Outside selection mode it opens the target for the tapped entry.
 * Ids -1 and -2 open a page in WebActivity and -3 opens SalaOTActivity. Any other tip is stored
 * through SalaPrefs and opened in SalaTAddActivity. In selection mode it toggles the tapped tip in
 * selectedItems and refreshes the toolbar, title and list. It works with TipItemLongClickListener
 * through the editMode flag.
 */
package cn.torverel;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class TipItemClickListener implements AdapterView.OnItemClickListener {

	TipItemClickListener(SalaTipActivity salatipactivity) {
		outer = salatipactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {

		if (outer.selectMode == false) {
			TipInfo tipinfo = (TipInfo) outer.tips.get(i);

			// Id -1: a tip with a non-empty link opens that link directly; with an empty link, a
			// URL is built from the stored account data.
			if (tipinfo.getId().equals("-1")) {
				String name = "";
				if (tipinfo.getLink().equals("")) {
					String url;
					// A username containing "jb" gets adminshujub.asp, built from
					// StringUtils.substringBefore(username, "-"), the account and the phone. Any
					// other user gets shujub.asp, built from the phone, account, web name and
					// department.
					if (SalaPrefs.getMyUsername(outer.getApplicationContext())
							.indexOf("jb") != -1) {
						String aspParam = StringUtils
								.substringBefore(SalaPrefs
										.getMyUsername(outer.getApplicationContext()), "-");
						String tmp = aspParam
								+ "-"
								+ SalaPrefs.getMyUserAcc(outer
										.getApplicationContext())
								+ "-"
								+ SalaPrefs.getPhone(outer
										.getApplicationContext());
						// The joined fields, separated by "-", pass through
						// StringCodec.encodeCipher before going into the alldata query parameter
						// after the system URL.
						aspParam = StringCodec.encodeCipher(tmp);
						url = new StringBuilder(String.valueOf(
								SalaPrefs.getSysUrl(outer.getApplicationContext())))
								.append("/newpart/adminshujub.asp?alldata=")
								.append(aspParam).toString();
						name = "加班审核";
					} else {
						String aspParam = SalaPrefs.getPhone(outer
								.getApplicationContext())
								+ "-"
								+ SalaPrefs.getMyUserAcc(outer
										.getApplicationContext())
								+ "-"
								+ SalaPrefs.getWebName(outer
										.getApplicationContext())
								+ "-"
								+ SalaPrefs.getDepart(outer
										.getApplicationContext());
						aspParam = StringCodec.encodeCipher(aspParam);
						url = new StringBuilder(String.valueOf(
								SalaPrefs.getSysUrl(outer.getApplicationContext())))
								.append("/newpart/shujub.asp?alldata=")
								.append(aspParam).toString();
						name = "加班申请";
					}
					Log.d("sala", "url:" + url);
					// resetQjCount runs before each WebActivity launch from the -1 and -2 entries,
					// in both the built-URL and stored-link paths.
					SalaPrefs.resetQjCount(outer.getApplicationContext());
					Intent intent = new Intent(outer.getApplicationContext(),
							WebActivity.class);
					intent.putExtra("title", name);
					intent.putExtra("url", url);

					outer.startActivity(intent);
				} else {
					SalaPrefs.resetQjCount(outer.getApplicationContext());
					Intent intent = new Intent(outer.getApplicationContext(),
							WebActivity.class);
					intent.putExtra("title", "加班申请");
					intent.putExtra("url", tipinfo.getLink());

					outer.startActivity(intent);
				}
			} else {
				// Id -2 follows the same pattern as -1, with "qj" in place of "jb", the
				// adminshuju.asp and shuju.asp pages, and leave titles.
				if (tipinfo.getId().equals("-2")) {
					String url = "";
					String name ="";
					if (tipinfo.getLink().equals("")) {
						
						if (SalaPrefs.getMyUsername(outer.getApplicationContext())
								.indexOf("qj") != -1) {
							String aspParam = StringUtils
									.substringBefore(SalaPrefs
											.getMyUsername(outer.getApplicationContext()), "-");
							String tmp = aspParam
									+ "-"
									+ SalaPrefs.getMyUserAcc(outer
											.getApplicationContext())
									+ "-"
									+ SalaPrefs.getPhone(outer
											.getApplicationContext());
							aspParam = StringCodec.encodeCipher(tmp);
							url = new StringBuilder(String.valueOf(
									SalaPrefs.getSysUrl(outer.getApplicationContext())))
									.append("/newpart/adminshuju.asp?alldata=")
									.append(aspParam).toString();
							name = "请假审核";
						} else {
							String aspParam = SalaPrefs.getPhone(outer
									.getApplicationContext())
									+ "-"
									+ SalaPrefs.getMyUserAcc(outer
											.getApplicationContext())
									+ "-"
									+ SalaPrefs.getWebName(outer
											.getApplicationContext())
									+ "-"
									+ SalaPrefs.getDepart(outer
											.getApplicationContext());
							aspParam = StringCodec.encodeCipher(aspParam);
							url = new StringBuilder(String.valueOf(
									SalaPrefs.getSysUrl(outer.getApplicationContext())))
									.append("/newpart/shuju.asp?alldata=")
									.append(aspParam).toString();
							name = "请假申请";
						}
						Log.d("sala", "url:" + url);
						if (url != null) {
							SalaPrefs.resetQjCount(outer.getApplicationContext());
							Intent intent = new Intent(
									outer.getApplicationContext(),
									WebActivity.class);
							intent.putExtra("title", name);
							intent.putExtra("url", url);
							outer.startActivity(intent);
					}
				} 
					else {
						SalaPrefs.resetQjCount(outer.getApplicationContext());
						Intent intent = new Intent(outer.getApplicationContext(),
								WebActivity.class);
						intent.putExtra("title", "请假申请");
						intent.putExtra("url", tipinfo.getLink());
						outer.startActivity(intent);
					}
				} 
				
				else {
					// Id -3 opens SalaOTActivity directly; everything else is an ordinary tip.
					if(tipinfo.getId().equals("-3"))
					{
						Intent intent = new Intent(outer,SalaOTActivity.class);
						outer.startActivity(intent);
					}
					else
					{
						
					// The tapped tip is stored with SalaPrefs.setTipInfo before SalaTAddActivity
					// starts; AddTipClickListener stores null at the same point.
					SalaPrefs.setTipInfo((TipInfo) outer.tips.get(i),
							outer.getApplicationContext());
					Intent intent = new Intent(outer.getApplicationContext(),
							SalaTAddActivity.class);
					outer.startActivity(intent);
					}
				}
			}
		} else {
			// Fixed entries can never be selected, and the click that follows a long press on one
			// ends editMode. A null map means selection mode was never started.
			if (((TipInfo) outer.tips.get(i)).getId().equals("-1")
					|| ((TipInfo) outer.tips.get(i)).getId().equals("-2")||((TipInfo) outer.tips.get(i)).getId().equals("-3") 
					|| outer.selectedItems == null) {
				outer.editMode = false;
				return;
			}
			// The long press that started selection mode also arrives as a click. editMode
			// swallows it so the pressed tip keeps its preselected state.
			if(outer.editMode == true)
			{
				outer.editMode = false;
				return;
			}
			// An ordinary tap toggles the tip's id: a present key is removed and an absent one is
			// added with an empty value.
			String id = ((TipInfo) outer.tips.get(i)).getId();
			if (outer.selectedItems.containsKey(id)) {
				outer.selectedItems.remove(id);
			} else {
				outer.selectedItems.put(id, "");
			}

			// A non-empty selection highlights the toolbar and offers "全不选", and an empty one
			// restores the plain toolbar and offers "全选"; the button stays visible either way.
			if (outer.selectedItems.size() > 0) {
				outer.iconView
						.setBackgroundResource(R.drawable.sala_toolbar_highlighted);
				outer.subtitleView.setTextColor(Color.WHITE);
				
				outer.actionButton.setText("全不选");
				outer.actionButton.setVisibility(View.VISIBLE);
			} else {
				outer.iconView
						.setBackgroundResource(R.drawable.sala_toolbar_bg);
				outer.subtitleView.setTextColor(-10461088);
				
				outer.actionButton.setText("全选");
				outer.actionButton.setVisibility(View.VISIBLE);
			}

			// The title always shows the current count, for example "已选中3条" for three selected
			// tips.
			outer.titleView.setText((new StringBuilder(
					"已选中")).append(
							outer.selectedItems.size()).append(
					"条").toString());
			outer.tipAdapter.notifyDataSetChanged();
		}
	}

	final SalaTipActivity outer;
}
