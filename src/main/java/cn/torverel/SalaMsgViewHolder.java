/*
 * Caches the views of one message row so that SalaMsgAdapter looks them up once per inflated row
 * and reuses them through the row's tag; most of these views have their text or visibility set
 * again on every bind.
 */
package cn.torverel;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SalaMsgViewHolder {
	RelativeLayout layoutNormal;

	LinearLayout layoutEdit;

	ImageView imgCheck;

	RelativeLayout layoutBtnA;

	RelativeLayout layoutBtnB;
	
	RelativeLayout layoutMatchLink;

	ImageView imgIconA;

	ImageView imgIconB;

	ImageView imgIconC;

	ImageView imgDivider;

	TextView tvDate;

	TextView tvContent;
	
	TextView tvNoInfo;
	
	TextView tvLocation;

	RelativeLayout layoutNote;

	TextView tvNote;

	TextView tvNoteSub;
	
	TextView tvTag;

	final SalaMsgAdapter adapter;

	SalaMsgViewHolder(SalaMsgAdapter adapter) {
		this.adapter=adapter;
	}
}
