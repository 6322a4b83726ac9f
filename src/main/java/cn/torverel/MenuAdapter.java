/*
 * Adapter for the activity's tab menu. It pairs tabTitles with tabIcons by position and caches
 * each tab_menu row's views in a MenuViewHolder. Two titles carry badges read from SalaPrefs:
 * "工资信息" shows a numeric bubble with the stored count when it is positive, and "工作便签" shows the
 * right-hand icon when its count is above zero. Every other row hides both, which matters because
 * rows are recycled.
 */
package cn.torverel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class MenuAdapter extends BaseAdapter
{
  final SalaAcitvity activity;

  MenuAdapter(SalaAcitvity acitvity)
  {
    this.activity = acitvity;
  }
  public final int getCount() {
    return this.activity.tabTitles.length;
  }
  public final Object getItem(int position) {
    return this.activity.tabTitles[position];
  }
  public final long getItemId(int position) {
    return position;
  }
  public final View getView(int position, View convertView, ViewGroup parent) {

	  MenuViewHolder holder = null;
	  if (convertView == null) {
	    convertView = LayoutInflater.from(this.activity.getApplicationContext()).inflate(R.layout.tab_menu,null);
	    holder = new MenuViewHolder(this);
	    holder.iconView = ((ImageView)convertView.findViewById(R.id.tab_icon));
	    holder.badgeIcon = ((ImageView)convertView.findViewById(R.id.tab_right_icon));
	    holder.titleView = ((TextView)convertView.findViewById(R.id.tab_title));
	    holder.badgeText = ((TextView)convertView.findViewById(R.id.bubble_text));
	    // The bubble's background is set to alpha 180 of 255 once, when the row is first inflated.
	    holder.badgeText.getBackground().setAlpha(180);
	    convertView.setTag(holder);
	  }else
	    holder = (MenuViewHolder)convertView.getTag();
	  
	        // getCount uses only tabTitles, so tabIcons needs at least as many entries as
	        // tabTitles.
	        holder.iconView.setBackgroundResource(this.activity.tabIcons[position]);
	        holder.titleView.setText(this.activity.tabTitles[position]);

	        if (this.activity.tabTitles[position].equals("工资信息")) {
	          int c = SalaPrefs.getGzCount(this.activity.getApplicationContext());
	          // A count of zero or less hides the bubble. A count of 3, for example, shows "3".
	          if (c <= 0)
	          {            
	            holder.badgeText.setVisibility(View.GONE);
	          }
	          else
	          {
	            holder.badgeText.setText(c+"");
	            holder.badgeText.setVisibility(View.VISIBLE);
	          }
	          
	        }
	        else
	        {
	          holder.badgeText.setVisibility(View.GONE);
	        }

	        // The first else belongs to the count check. The braced else belongs to the title
	        // check.
	        if (this.activity.tabTitles[position].equals("工作便签"))
	          if (SalaPrefs.getQjCount(this.activity.getApplicationContext()) > 0)
	            holder.badgeIcon.setVisibility(View.VISIBLE);
	          else
	            holder.badgeIcon.setVisibility(View.GONE);
	        else {
	          holder.badgeIcon.setVisibility(View.GONE);
	        }
	    return convertView;
  }
}
