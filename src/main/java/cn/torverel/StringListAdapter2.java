/*
 * List adapter over the activity's bankNames. Each row shows the name with brackets removed,
 * beside an icon from bankIconMap, and falls back to the mobile drawable when no icon is mapped.
 * Rows are recycled through a StringViewHolder kept in the view's tag.
 */
package cn.torverel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class StringListAdapter2 extends BaseAdapter {

	StringListAdapter2( final tallyActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// Count and items read bankNames on each call, and the item id is the position.
		return activity.bankNames.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.bankNames.get( position );
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StringViewHolder holder;
		if( convertView == null ){
			convertView = LayoutInflater.from( activity.getApplicationContext() ).inflate( R.layout.list_simple, null );
			holder = new StringViewHolder( this );
			holder.icon = ( ImageView ) convertView.findViewById( R.id.list_simple_icon );
			holder.label = ( TextView ) convertView.findViewById( R.id.list_simple_label );
			convertView.setTag( holder );
		} else {
			holder = ( StringViewHolder ) convertView.getTag();
		}
		String bankName = activity.bankNames.get( position );
		// These are the same regex-escaped bracket removals used for record rows.
		holder.label.setText( 
				bankName
				.replaceAll( "【", "" )
				.replaceAll( "】", "" )
				.replaceAll( "\\[", "" )
				.replaceAll( "\\]", "" )
		);
		// Names containing the literal string checked here also enter this branch when no icon is
		// mapped. The ternary below then falls back to the mobile drawable, so any unmapped name
		// gets it, and a null map is tolerated.
		if( activity.bankIconMap != null && activity.bankIconMap.get( bankName ) != null
				|| bankName.indexOf( "中国银行" ) != -1 ){
			Object icon = activity.bankIconMap != null ? activity.bankIconMap.get( bankName ) : null;
			holder.icon.setBackgroundResource( icon != null ? ( Integer ) icon : R.drawable.mobile );
		} else {
			holder.icon.setBackgroundResource( R.drawable.mobile );
		}
		return convertView;
	}

	final tallyActivity activity;
	
}
