/*
 * List adapter over the activity's menuItems titles. It inflates main_row rows and caches their
 * views in an ItemViewHolder. Each row shows its title and an icon looked up in menuIcons by that
 * title. Three titles get extra state from SalaPrefs: "推荐" gets a title suffix, "分享获取红包" shows a
 * badge when isRbZero holds, and "设置用户密码" shows whether a password is stored.
 */
package cn.torverel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemListAdapter extends BaseAdapter {
	final SalaAcitvity activity;

	ItemListAdapter(SalaAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.menuItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.menuItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		// A new row is inflated only when no recycled view is offered. Otherwise the cached holder
		// is taken from the view's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(
					R.layout.main_row, null);
			holder = new ItemViewHolder(this);
			holder.iconView = ((ImageView) convertView
					.findViewById(R.id.mainrow_imageleft));
			holder.badgeIcon = ((ImageView) convertView
					.findViewById(R.id.mainrow_tag_bubble_sign));
			holder.titleView = ((TextView) convertView
					.findViewById(R.id.mainrow_texttitle));
			holder.valueView = ((TextView) convertView
					.findViewById(R.id.mainrow_tsstatus));
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		String title = activity.menuItems.get(position);
		// The suffix is appended to the shown text only. The title string is still used for the
		// icon lookup below.
		if (title.equals("推荐")) {
			holder.titleView.setText(title
					+ SalaPrefs.getTjTitle(activity.getApplicationContext()));
		} else {
			holder.titleView.setText(title);
		}
		if (title.equals("分享获取红包")) {
			// Every other branch hides the badge, so a recycled row never keeps a badge from
			// another title.
			if (SalaPrefs.isRbZero(activity.getApplicationContext())) {
				holder.badgeIcon.setVisibility(View.VISIBLE);
			} else {
				holder.badgeIcon.setVisibility(View.GONE);
			}
		} else {
			holder.badgeIcon.setVisibility(View.GONE);
		}
		if (title.equals("设置用户密码")) {
			holder.valueView.setVisibility(View.VISIBLE);
			String psw = SalaPrefs.getPsw(activity.getApplicationContext());
			// A non-empty stored password shows "已开启" (on), an empty one "未开启" (off).
			if (psw.length() > 0) {
				holder.valueView.setText("已开启");
			} else {
				holder.valueView.setText("未开启");
			}
		} else {
			holder.valueView.setVisibility(View.GONE);
		}

		// The icon is looked up by the row's title, not by its position.
		holder.iconView.setBackgroundResource(activity.menuIcons.get(title));
		return convertView;
	}
}
