/*
 * Adapter for the all-records list: each row reads one entry of the activity's records list and
 * fills a RecordViewHolder with remark, date, amount and a type and unit label chosen by
 * recordType.
 */
package cn.torverel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class OtRecordAdapter extends BaseAdapter {

		final SalaOTAllActivity activity;
	
		OtRecordAdapter (final SalaOTAllActivity screen) {
			this.activity = screen;
		}

		@Override
		public int getCount() {
			// Count and items are read from activity.records on every call, and nothing is cached
			// here.
			return this.activity.records.size();
		}

		@Override
		public Object getItem(int position) {
			return this.activity.records.get(position);
		}
		
		@Override
		public long getItemId(final int position) {
			// The position serves as the id, so ids follow list order rather than the records.
			return position;
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			RecordViewHolder holder;
			View view;
			// New rows are inflated and their five TextViews looked up once; recycled rows reuse
			// the holder stored in the view's tag.
			if (convertView == null) {
				view = LayoutInflater.from(this.activity.getApplicationContext()).inflate(
						2130903057, null);
				holder = new RecordViewHolder(this);

				holder.remarkView = (TextView) view.findViewById(R.id.ot_item_title);

				holder.dateView = (TextView) view.findViewById(R.id.ot_item_date);

				holder.hoursView = (TextView) view.findViewById(R.id.ot_item_hours);

				holder.typeView = (TextView) view.findViewById(R.id.ot_item_prefix);

				holder.unitView = (TextView) view.findViewById(R.id.ot_item_postfix);

				view.setTag(holder);
			} else {
				view = convertView;
				holder = (RecordViewHolder) view.getTag();
			}

			final OvertimeRecord thisRec = this.activity.records.get(position);
			if (thisRec.getRemark().length() > 0) {
				holder.remarkView.setText(thisRec.getRemark());
			} else {
				// An empty remark shows placeholder text saying the record has no remark.
				holder.remarkView.setText("该记录没有输入备注");
			}
			holder.dateView.setText(thisRec.getDate());
			holder.hoursView.setText(thisRec.getAmount());
			// recordType 0 labels the row as overtime in hours and 1 as leave in days; any other
			// value leaves the labels a recycled row already had.
			switch (this.activity.recordType) {
			case 0:
				holder.typeView.setText("加班");
				holder.unitView.setText("小时");
				break;
			case 1:
				holder.typeView.setText("请假");
				holder.unitView.setText("天");
				break;
			}
			return view;
		}

	}
