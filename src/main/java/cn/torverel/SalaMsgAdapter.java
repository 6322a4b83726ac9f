/*
 * Binds the activity's recordList to message rows and attaches each row's click listeners. getView
 * reads activity state on every bind: pageNo decides whether a message may show as a label/value
 * table, checkedPositions and compareSelected (both keyed by position) drive the check icon and
 * tag, compareMode swaps the normal and edit layouts, and SalaPrefs.getMsgTag flags 3, 4 and 5
 * choose between buttons A and B. showSplitInfo and buildWorkInfo parse the same comma-separated
 * name:value message text.
 */
package cn.torverel;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SalaMsgAdapter extends BaseAdapter {
	final SalaMsgActivity activity;

	SalaMsgAdapter(SalaMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.recordList.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.recordList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SalaMsgViewHolder holder;
		// Inflation and the findViewById lookups run once per new row; recycled rows take their
		// holder from the tag, so every view below must be set on each bind or it keeps the state
		// of the record it showed before.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity.getApplicationContext())
					.inflate(R.layout.msg_list_item, null);
			holder = new SalaMsgViewHolder(this);
			holder.layoutNormal = (RelativeLayout) convertView
					.findViewById(R.id.layout_normal);
			holder.imgCheck = (ImageView) convertView
					.findViewById(R.id.img_check);
			holder.layoutBtnA = (RelativeLayout) convertView
					.findViewById(R.id.layout_btn_a);
			holder.layoutBtnB = (RelativeLayout) convertView
					.findViewById(R.id.layout_btn_b);
			holder.layoutMatchLink = (RelativeLayout) convertView
					.findViewById(R.id.layout_match_link);
			holder.imgIconA = (ImageView) convertView
					.findViewById(R.id.img_icon_a);
			holder.imgIconB = (ImageView) convertView
					.findViewById(R.id.img_icon_b);
			holder.imgIconC = (ImageView) convertView
					.findViewById(R.id.img_icon_c);
			holder.imgDivider = (ImageView) convertView
					.findViewById(R.id.img_divider);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_msg_day);
			holder.layoutNote = (RelativeLayout) convertView
					.findViewById(R.id.layout_msg_note);
			holder.tvNote = (TextView) convertView
					.findViewById(R.id.tv_msg_note);
			holder.tvNoteSub = (TextView) convertView
					.findViewById(R.id.tv_msg_note_sub);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_msg_content);
			holder.layoutEdit = (LinearLayout) convertView
					.findViewById(R.id.layout_msg_edit);
			holder.tvNoInfo = (TextView) convertView.findViewById(R.id.tv_no_info);
			holder.tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
			holder.tvTag = (TextView) convertView.findViewById(R.id.tv_msg_tag);
			convertView.setTag(holder);
		} else {
			holder = (SalaMsgViewHolder) convertView.getTag();
		}
		GzRecord record = activity.recordList.get(position);
		holder.tvDate.setText(record.getMsg() + "\r\n");
		holder.tvTag.setText(record.getMsg() + "\r\n");
		// Leaves tvNote empty when the message cannot be split; the page-1 branch below tests that
		// text to pick the layout.
		showSplitInfo(record.getMsg(), holder.tvNote, holder.tvNoteSub);
		holder.tvContent.setText(record.getTime());
		// If toDayString throws, buildWorkInfo is not reached and both views get fallbacks: the
		// raw time and the no-wage text.
		try {
			 holder.tvLocation.setText(SalaMsgActivity.toDayString(record.getTime()));
			 holder.tvNoInfo.setText(buildWorkInfo(record.getMsg()));
		} catch (Exception e) {
			 holder.tvLocation.setText(record.getTime());
			 holder.tvNoInfo.setText("无工资信息");
		}
		// 仅在 pageNo 为 1 时显示拆分后的备注
		if (activity.pageNo == 1) {
			// 包含备注
			if (holder.tvNote.getText().length() > 0) {
				// tvNote is non-empty only when showSplitInfo produced a table, so a plain message
				// still shows as tvDate.
				holder.tvDate.setVisibility(View.GONE);
				holder.layoutNote.setVisibility(View.VISIBLE);
			} else {
				holder.tvDate.setVisibility(View.VISIBLE);
				holder.layoutNote.setVisibility(View.GONE);
			}
		} else {
			holder.tvDate.setVisibility(View.VISIBLE);
			holder.layoutNote.setVisibility(View.GONE);
		}
		//如果包含勾选内容则显示选中标记
		if (activity.checkedPositions.containsKey(position)) {
			// Set from checkedPositions first; in compare mode the icon is set again from
			// compareSelected below, which then decides.
			holder.imgCheck.setImageResource(R.drawable.ic_check);
		} else {
			holder.imgCheck.setImageResource(R.drawable.ic_check_null);
		}
		if(activity.compareSelected.containsKey(position)){
			holder.tvTag.setVisibility(View.VISIBLE);
		}else{
			holder.tvTag.setVisibility(View.GONE);
		}
		// 显示分隔线
		if (position == activity.recordList.size() - 1) {
			holder.imgDivider.setVisibility(View.GONE);
		} else {
			holder.imgDivider.setVisibility(View.VISIBLE);
		}
		// 是否处于多选状态
		if (activity.compareMode) {
			// 显示选择框按钮
			holder.layoutNormal.setVisibility(View.GONE);
			holder.layoutEdit.setVisibility(View.VISIBLE);
			// 选中状态
			if (activity.compareSelected.containsKey(position)) {
				holder.imgCheck.setImageResource(R.drawable.ic_check);
			} else {
				holder.imgCheck.setImageResource(R.drawable.ic_check_null);
			}
		} else {
			holder.layoutNormal.setVisibility(View.VISIBLE);
			holder.layoutEdit.setVisibility(View.GONE);
		}

		// 消息有标记
		if (SalaPrefs.getMsgTag(record.getID(), 3,
				activity.getApplicationContext())) {
			// Button choice by flags: 3 set shows A, with the update icon if 5 is also set and the
			// select icon otherwise; 3 unset with 4 set and 5 unset shows A with the select icon;
			// every other case, including 4 and 5 both set without 3, shows B.
			holder.layoutBtnA.setVisibility(View.VISIBLE);
			holder.layoutBtnB.setVisibility(View.GONE);
			// 已确定情况 其他情况默认
			if (SalaPrefs.getMsgTag(record.getID(), 5,
					activity.getApplicationContext())) {
				holder.imgIconA.setBackgroundResource(R.drawable.ic_update);
			} else {
				holder.imgIconA.setBackgroundResource(R.drawable.ic_select);
			}
		} else {
			// 点开过情况(未确定)
			if (SalaPrefs.getMsgTag(record.getID(), 4,
					activity.getApplicationContext())
					&& !SalaPrefs.getMsgTag(record.getID(),
							5,
							activity.getApplicationContext())) {
				holder.layoutBtnA.setVisibility(View.VISIBLE);
				holder.layoutBtnB.setVisibility(View.GONE);
				holder.imgIconA.setBackgroundResource(R.drawable.ic_select);
			} else {
				// 未点开过情况
				holder.layoutBtnA.setVisibility(View.GONE);
				holder.layoutBtnB.setVisibility(View.VISIBLE);
			}
		}
		// 是否有链接
		if(activity.urlPattern.matcher(record.getMsg()).find()){
			holder.layoutMatchLink.setVisibility(View.VISIBLE);
		}else{
			holder.layoutMatchLink.setVisibility(View.GONE);
		}
		// New listeners are attached on every bind so that a recycled row's buttons act on the
		// position it shows now.
		holder.layoutBtnA.setOnClickListener(new MsgSelectClickListener(this,
				position));
		holder.layoutBtnB.setOnClickListener(new MsgRecallClickListener(this,
				position));
		holder.layoutMatchLink.setOnClickListener(new MsgLinkClickListener(
				this, position));
		return convertView;
	}
	/**
	 * Example: textBuffer "Base,Bonus" and content "Base:3000,Bonus:500,Tax:100" give 4 colon
	 * parts and 3 comma parts, pass the gate, and return "Base:3000.0,Bonus:500.0," with the
	 * trailing comma kept. Every item whose name contains a key is appended, in reverse item
	 * order, so a key "Pay" adds one entry for each of "Base Pay" and "Extra Pay".
	 */
	private String buildWorkInfo(String content) {
		try {
			if(activity.textBuffer==null || activity.textBuffer.length()<=0){
	    		return "无工资数据";
	    	}
			String[] keys=activity.textBuffer.toString().split(",");//所有工资项名称
	    	// The full-width colon is tried only when the ASCII one gives at most one part, so a
	    	// message must use one style throughout; commas work the same way below.
	    	String[] arr=content.split(":");
	    	if(arr.length<=1){
	    		arr=content.split("：");
	    	}
	    	String[] items=content.split(",");//每个工资项名称及值
	    	if(items.length<=1){
	    		items=content.split("，");
	    	}
	    	// A message needs at least two colons and two commas to count as wage data.
	    	if(arr==null || items==null || arr.length<=2 || items.length<=2){
	    		return "无工资数据";
	    	}
	    	StringBuffer sb=new StringBuffer();
	    	for (String key : keys) {//获取所有工资项名称
	    		for(int j=items.length-1;j>=0;j--){//从后向前遍历
	    			String sub=items[j];//每个工资项的名称和值
		    		String[] sub_arr=sub.split(":");
		    		if(sub_arr.length<=1){
		    			sub_arr=sub.split("：");
		    		}
		    		if(sub_arr.length>1 && sub_arr[0].indexOf(key)!=-1){//匹配到的工资项名称及值
		    			try {
		    				// A value that is not a number, such as "3000 yuan", is skipped with
		    				// no output; parsed values print in double form, so 3000 becomes
		    				// 3000.0.
		    				double value = Double.parseDouble(sub_arr[1]);
							sb.append(key+":"+value+",");
						} catch (Exception e) {
						}
		    		}
				}
			}
	    	if(sb.length()>0){
	    		return sb.toString();//工资项名称及具体值
	    	}else{
	    		return "无工资数据";
	    	}
		} catch (Exception e2) {
			Log.e("sala","err", e2);
			try {
				return "无工资数据";
			} catch (Exception e) {
			}
		}
		return null;
	}
	/**
	 * 标题和字段内容 拆分显示
	 */
	private static void showSplitInfo(String content, TextView tvNote,
			TextView tvNoteSub) {
		// Uses the same two-colon, two-comma gate as buildWorkInfo, then turns each name:value
		// item into a label line in tvNote and a matching value line in tvNoteSub, so the two
		// views line up row by row. Example: "Base:3000,Bonus:500,Tax:100" sets tvNote to
		// "Base\r\nBonus\r\nTax\r\n" and tvNoteSub to "3000\r\n500\r\n100\r\n".
		try {
			String[] arr = content.split(":");
			if (arr.length <= 1) {
				arr = content.split("：");
			}
			String[] items = content.split(",");
			if (items.length <= 1) {
				items = content.split("，");
			}
			if (arr == null || items == null || arr.length <= 2
					|| items.length <= 2) {
				// 未满足拆分条件
				tvNote.setText("");
				tvNoteSub.setText("");
			} else {
				StringBuffer title = new StringBuffer();
				StringBuffer main = new StringBuffer();
				for (String sub : items) {
					try {
						// An item without ':' is skipped, so every title line has a value line.
						String[] sub_arr = sub.split(":");
						if (sub_arr.length <= 1) {
							sub_arr = sub.split("：");
						}
						if (sub_arr.length < 2) {
							continue;
						}
						title.append(sub_arr[0] + "\r\n");
						// Only the text between the first and second colon is the value, so
						// "Time:10:30" gives "10". Bracket kinds are tried in the order 【, [, （,
						// (, and the first kind present decides which one is passed to
						// substringBefore, wherever it sits in the value.
						if (sub_arr[1].indexOf("【") != -1) {// 中文括号
							String sub2 = StringUtils.substringBefore(
									sub_arr[1], "【");
							main.append(sub2 + "\r\n");
						} else if (sub_arr[1].indexOf("[") != -1) {// 英文括号
							String sub2 = StringUtils.substringBefore(
									sub_arr[1], "[");
							main.append(sub2 + "\r\n");
						} else if (sub_arr[1].indexOf("（") != -1) {// 中文括号
							String sub2 = StringUtils.substringBefore(
									sub_arr[1], "（");
							main.append(sub2 + "\r\n");
						} else if (sub_arr[1].indexOf("(") != -1) {// 英文括号
							String sub2 = StringUtils.substringBefore(
									sub_arr[1], "(");
							main.append(sub2 + "\r\n");
						} else {
							main.append(sub_arr[1] + "\r\n");
						}
					} catch (Exception e) {
					}
				}
				// 设置label和value值
				String str1 = title.toString();
				String str2 = main.toString();
				// Both stay empty only when no item had a colon-separated value.
				if (str1.length() <= 0 || str2.length() <= 0) {
					// 未满足拆分条件
					tvNote.setText("");
					tvNoteSub.setText("");
				} else {
					tvNote.setText(str1);
					tvNoteSub.setText(str2);
				}
			}
		} catch (Exception e) {
			Log.e("sala","err", e);
			// 未满足拆分条件
			tvNote.setText("");
			tvNoteSub.setText("");
		}
	}
}
