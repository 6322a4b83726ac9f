/*
 * Holds one tab_menu row's looked-up views, so MenuAdapter can rebind recycled rows cheaply.
 */
package cn.torverel;

import android.widget.ImageView;
import android.widget.TextView;

final class MenuViewHolder {
	ImageView iconView;
	TextView titleView;
	TextView badgeText;
	ImageView badgeIcon;
	
    final MenuAdapter adapter;

    MenuViewHolder(MenuAdapter adapter)
    {
      this.adapter = adapter;
    }
}
