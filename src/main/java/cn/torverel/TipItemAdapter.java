/*
 * List adapter over SalaTipActivity.tips, a list of TipInfo. An ordinary tip shows its content
 * with date and time, plus a checkbox in selection mode whose state comes from selectedItems. The
 * fixed entries with ids -1, -2 and -3 hide the text layout and show only an icon. For -1 and -2
 * the icon variant depends on the stored username. Rows are recycled through a TipItemViewHolder
 * kept in the view's tag.
 */
package cn.torverel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class TipItemAdapter extends BaseAdapter {

	TipItemAdapter(SalaTipActivity salatipactivity) {
		super();
		outer = salatipactivity;
	}

	@Override
	public final int getCount() {
		return outer.tips.size();
	}

	@Override
	public final Object getItem(int i) {
		return outer.tips.get(i);
	}

	@Override
	public final long getItemId(int i) {
		// The position serves as the id, so ids follow list order rather than the tip ids.
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		TipItemViewHolder viewholder;
		// Only a fresh view is inflated and has its children looked up; a recycled one reuses the
		// holder from its tag.
		if (view == null) {
			view = LayoutInflater.from(outer.getApplicationContext()).inflate(
					R.layout.sala_tips_item, null);
			viewholder = new TipItemViewHolder(this);
			viewholder.layout = (RelativeLayout) view
					.findViewById(R.id.layout);
			viewholder.title = (TextView) view.findViewById(R.id.nick);
			viewholder.subtitle = (TextView) view
					.findViewById(R.id.subtitle);

			viewholder.check = (ImageView) view.findViewById(R.id.check);
			viewholder.icon = (ImageView) view.findViewById(R.id.icon);
			view.setTag(viewholder);
		} else {
			viewholder = (TipItemViewHolder) view.getTag();
		}
		TipInfo tipInfo = (TipInfo) outer.tips.get(i);
		// The tip's link and the row layout go to SalaTipActivity.applyTipColor for every row,
		// fixed entries included, even though their layout is hidden below.
		SalaTipActivity.applyTipColor(tipInfo.getLink(), viewholder.layout);
		viewholder.title.setText(tipInfo.getContent());
		// Subtitle is the date, one space, then the time.
		viewholder.subtitle.setText((new StringBuilder(
				String.valueOf(tipInfo.getDate()))).append(" ").append(
				tipInfo.getTime()).toString());
				
		  // Ordinary tips show the text layout and, in selection mode, a checkbox. The checked
		  // state comes from selectedItems and is unchecked when the map is null.
		  if(!((TipInfo )outer.tips.get(i)).getId().equals("-1")&&!((TipInfo ) outer.tips.get(i)).getId().equals("-2")&&!((TipInfo ) outer.tips.get(i)).getId().equals("-3")) {
		  viewholder.layout.setVisibility(View.VISIBLE); viewholder.icon
		  .setVisibility(View.GONE);
		  if(outer.selectMode) viewholder.check.setVisibility(View.VISIBLE); else
		  viewholder.check.setVisibility(View.GONE);
		  
		  if(outer .selectedItems != null) { if
		  (outer.selectedItems.containsKey( ((TipInfo)
		  outer.tips.get(i)).getId())) {
		  viewholder.check.setBackgroundResource(R.drawable.checkbox_checked) ; } else
		  { viewholder.check.setBackgroundResource(R.drawable.checkbox); } } else {
		  viewholder.check.setBackgroundResource (R.drawable.checkbox); } }
		  
		  else {
			  // Layout, icon and check visibility are set in both branches, so a recycled row of
			  // the other kind is fully reset.
			  viewholder.layout.setVisibility(View.GONE);
			  viewholder.icon.setVisibility(View.VISIBLE);
			  viewholder.check.setVisibility(View.GONE);
			  // Id -1 gets the highlighted icon when the username contains "jb", and -2 gets it
			  // when the username contains "qj"; -3 always gets the work icon.
			  if (((TipInfo) outer.tips.get(i)).getId().equals("-1")) {
				  if (SalaPrefs.getMyUsername(outer.getApplicationContext())
							.indexOf("jb") != -1) {
					viewholder.icon.setBackgroundResource(R.drawable.tips_pad_ot_2);
				  }
				  else
				  {
					  viewholder.icon.setBackgroundResource(R.drawable.tips_pad_ot);
				  }

			  } else if (((TipInfo) outer.tips.get(i)).getId().equals("-2")) {
				  if (SalaPrefs.getMyUsername(outer.getApplicationContext())
							.indexOf("qj") != -1) {
					  viewholder.icon.setBackgroundResource(R.drawable.tips_pad_qj_2);
				  }
				  else
				  {
					  viewholder.icon.setBackgroundResource(R.drawable.tips_pad_qj);
				  }

			  }else{
				  viewholder.icon.setBackgroundResource(R.drawable.tips_pad_work);
			  }
		  }
		  
		return view;
	}

	final SalaTipActivity outer;
}
