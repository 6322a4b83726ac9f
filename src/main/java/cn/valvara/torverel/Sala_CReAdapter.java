/*
 * Controls a panel embedded in a host activity's layout rather than acting as an adapter itself.
 * The constructor finds the panel, list and title-bar views by id in that activity, then binds the
 * inner SalaCreAdapter to the CreLists list. rush loads the text from ActionDatas.getCReMsg for an
 * email, splits it into time, content and type records, and refreshes the list. Records of type
 * "0" are drawn on the left and all others on the right.
 */
package cn.valvara.torverel;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Sala_CReAdapter {
	private RelativeLayout crelay;
	private ListView crelist;

	private ArrayList<SalaCre> CreLists;
	private SalaCreAdapter salaCreAdapter;
	private Button more;
	private Activity context;

	/**
	 * All setup sits in one try block. An exception stops it partway and is only logged, so fields
	 * assigned after that point stay null.
	 */
	@SuppressWarnings("deprecation")
	public Sala_CReAdapter(Activity at) {
		try {
			context = at;
			crelay = (RelativeLayout) at.findViewById(R.id.sala_crelay);
			crelist = (ListView) at.findViewById(R.id.sala_crelist);

			RelativeLayout title = (RelativeLayout) at
					.findViewById(R.id.cretitle_lay);
			Button back = (Button) at.findViewById(R.id.cretitle_back);
			TextView cre = (TextView) at.findViewById(R.id.cretitle_text);
			more = (Button) at.findViewById(R.id.cretitle_btn);
			// The empty listener makes the title bar clickable, so taps on it are consumed there.
			title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			cre.setText("工资信息");
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					crelay.setVisibility(View.GONE);
				}
			});
			more.setVisibility(View.VISIBLE);
			more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					recall();
				}
			});
			CreLists = new ArrayList<SalaCre>();
			salaCreAdapter = new SalaCreAdapter();
			crelist.setAdapter(salaCreAdapter);
		} catch (Exception e) {
			Log.e("sala_recall", "err", e);
		}
	}

	/**
	 * Hides the title-bar button that opens SalaReCallActivity.
	 */
	public void hidedian() {
		more.setVisibility(View.GONE);
	}

	@SuppressWarnings("deprecation")
	private void recall() {
		Intent in = new Intent(context, SalaReCallActivity.class);
		context.startActivity(in);
	}

	/**
	 * isShown is also false when an ancestor view is hidden, in which case this makes the panel
	 * visible.
	 */
	public void show() {
		if (crelay.isShown()) {
			crelay.setVisibility(View.GONE);
		} else {
			crelay.setVisibility(View.VISIBLE);
		}
	}

	@SuppressWarnings("deprecation")
	public void rush(String email) {
		if (CreLists == null) {
			CreLists = new ArrayList<SalaCre>();
		} else {
			CreLists.clear();
		}
		String allContent = ActionDatas.getCReMsg(email, context);
		if (allContent.length() > 0) {
			String[] allc = allContent.split("###");
			for (int i = 0; i < allc.length; i++) {
				// The pattern escapes '$', so fields are split on a literal "$$".
				String[] list = allc[i].split("\\$\\$");
				String time = "";
				String content = "";
				String type = "1";
				if (list.length > 0) {
					time = list[0];
				}
				if (list.length > 1) {
					content = list[1];
				}
				if (list.length > 2) {
					type = list[2];
				}
				if (time.length() > 0 && content.length() > 0) {
					CreLists.add(new SalaCre(time, content, type));
				}
			}
			// Notifies once after every record is parsed, then shows the panel if it was hidden.
			salaCreAdapter.notifyDataSetChanged();
			if (!crelay.isShown()) {
				crelay.setVisibility(View.VISIBLE);
			}
		} else {
			// The list was already cleared above, so this empties the view before the toast.
			salaCreAdapter.notifyDataSetChanged();
			Toast.makeText(context, "暂无互动信息", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Reads CreLists directly, so the outer class must call notifyDataSetChanged after every
	 * change to that list.
	 */
	class SalaCreAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return CreLists.size();
		}

		@Override
		public Object getItem(int position) {
			return CreLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			holder view;
			// 这里设定convertView为空只是保证一开始可以初始化列表项
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.sala_crelistitem, null);
				view = new holder();
				view.Left_lay = (RelativeLayout) convertView
						.findViewById(R.id.sala_creitem_left_lay);
				view.Left_time = (TextView) convertView
						.findViewById(R.id.sala_creitem_left_time);
				view.Left_text = (TextView) convertView
						.findViewById(R.id.sala_creitem_left_content);
				view.Right_lay = (RelativeLayout) convertView
						.findViewById(R.id.sala_creitem_right_lay);
				view.Right_time = (TextView) convertView
						.findViewById(R.id.sala_creitem_right_time);
				view.Right_text = (TextView) convertView
						.findViewById(R.id.sala_creitem_right_content);
				// 将这个控件组同样存入到View中作为一个属性
				convertView.setTag(view);
			} else {
				view = (holder) convertView.getTag();
			}
			SalaCre cre = CreLists.get(position);
			// Exactly one side is shown per row, and the other side is hidden because a reused row
			// may still show it.
			if (cre.getType().equals("0")) {
				view.Left_lay.setVisibility(View.VISIBLE);
				view.Right_lay.setVisibility(View.GONE);
				view.Left_time.setText(cre.getTime());
				view.Left_text.setText(cre.getContent());
			} else {
				view.Left_lay.setVisibility(View.GONE);
				view.Right_lay.setVisibility(View.VISIBLE);
				view.Right_time.setText(cre.getTime());
				view.Right_text.setText(cre.getContent());
			}
			return convertView;
		}

		/**
		 * Caches the six child views of a row so getView does not search for them again.
		 */
		class holder {
			RelativeLayout Left_lay;
			TextView Left_time;
			TextView Left_text;
			RelativeLayout Right_lay;
			TextView Right_time;
			TextView Right_text;
		}
	}
}
