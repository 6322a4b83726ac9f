/*
 * List adapter over the activity's filteredRecords. Each row shows the bank name with brackets
 * removed, an icon from bankIconMap with a fallback, a coloured signed amount, the address with
 * spaces turned into line breaks, and the time. A badge shows when viewCache holds the row's
 * position as a string key. Rows are recycled through a RecordViewHolder2 kept in the view's tag.
 */
package cn.torverel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class RecordListAdapter extends BaseAdapter {
	
	RecordListAdapter( final tallyActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// Count and items read the activity's list directly on each call, and the item id is just
		// the position.
		return activity.filteredRecords.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.filteredRecords.get( position );
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder2 holder;
		// A new row is inflated and its child views are looked up once; recycled rows reuse the
		// holder stored in their tag.
		if( convertView == null ){
			convertView = LayoutInflater.from( activity.getApplicationContext() ).inflate( R.layout.list_item, null );
			holder = new RecordViewHolder2( activity );
			holder.icon = ( ImageView ) convertView.findViewById( R.id.list_item_icon );
			holder.nameView = ( TextView ) convertView.findViewById( R.id.list_name );
			holder.amountView = ( TextView ) convertView.findViewById( R.id.list_amount );
			holder.addressView = ( TextView ) convertView.findViewById( R.id.list_address );
			holder.badgeLayout = ( RelativeLayout ) convertView.findViewById( R.id.badge_layout );
			holder.timeView = ( TextView ) convertView.findViewById( R.id.list_time );
			convertView.setTag( holder );
		} else {
			holder = ( RecordViewHolder2 ) convertView.getTag();
		}
		TallyRecord record = activity.filteredRecords.get( position );
		// Full-width 【】 and square brackets are both removed. replaceAll takes a regex, so [ and ]
		// must be escaped.
		holder.nameView.setText(
			record
			.getBankName()
			.replaceAll( "【", "" )
			.replaceAll( "】", "" )
			.replaceAll( "\\[", "" )
			.replaceAll( "\\]", "" )
		);
		// The lookup uses the unstripped name, so map keys must match the raw bank name including
		// its brackets.
		Integer resId = activity.bankIconMap.get( record.getBankName() );
		if( resId != null ){
			holder.icon.setBackgroundResource( resId );
		} else {
			holder.icon.setBackgroundResource( R.drawable.mobile );
		}
		// Only "+" gets the green colour; any other sign, including "-", gets the red one.
		if( record.getSign().equals( "+" ) ){
			holder.amountView.setTextColor( 0xff479e2b );
		} else {
			holder.amountView.setTextColor( 0xffb2474c );
		}
		holder.amountView.setText( 
				record.getSign() + record.getAmount()
		);
		holder.addressView.setText( record.getAddress().replaceAll( " ", "\r\n" ) );
		holder.timeView.setText( record.getTime() );
		// viewCache keys are positions as strings, such as "3" for row 3. The badge is hidden when
		// the cache is null or lacks the key, which also clears it on recycled rows.
		if( activity.viewCache != null ){
			if( activity.viewCache.containsKey( position + "" ) ){
				holder.badgeLayout.setVisibility( View.VISIBLE );
			} else {
				holder.badgeLayout.setVisibility( View.GONE );
			}
		} else {
			holder.badgeLayout.setVisibility( View.GONE );
		}
		return convertView;
	}

	final tallyActivity activity;
	
}
