/*
 * Feeds a grid of background images from the activity's bgResIds array and marks the one currently
 * chosen. getView reuses recycled cells through a BgImageViewHolder kept as the view tag and sets
 * each cell's image from the resource id at its position. The check mark is shown only when the
 * string saved in the "sala_sys" preferences equals the position number. The activity's pickTarget
 * decides which key is compared: 1 reads "bgset", 2 reads "salabgset".
 */
package cn.torverel;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

final class BgImageAdapter extends BaseAdapter {
    final SalaBGsetActivity activity;

    private BgImageAdapter(SalaBGsetActivity salabgsetactivity) {
		super();
        activity = salabgsetactivity;
    }

    BgImageAdapter(SalaBGsetActivity salabgsetactivity, byte byte0) {
        this(salabgsetactivity);
    }

    @Override
    public final int getCount() {
        return activity.bgResIds.length;
    }

    @Override
    public final Object getItem(int i) {
        // Items are the boxed resource ids, so a position maps straight to bgResIds.
        return Integer.valueOf(activity.bgResIds[i]);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        BgImageViewHolder bgimageviewholder;
        // A null view means no recycled cell exists, so one is inflated and its two image views
        // are cached in a holder; later binds skip findViewById.
        if(view == null) {
            view = LayoutInflater.from(activity.getApplicationContext()).inflate(2130903041, null);
            bgimageviewholder = new BgImageViewHolder(this);
            bgimageviewholder.imageView = (ImageView)view.findViewById(2131361838);
            bgimageviewholder.checkView = (ImageView)view.findViewById(2131361839);
            view.setTag(bgimageviewholder);
        } else {
            bgimageviewholder = (BgImageViewHolder)view.getTag();
        }
        bgimageviewholder.imageView.setBackgroundResource(activity.bgResIds[i]);
        SharedPreferences sharedpreferences = activity.getSharedPreferences("sala_sys", Context.MODE_PRIVATE);
        if(activity.pickTarget == 1) {
        	// The selection is stored as the decimal position, so position 3 matches the string
        	// "3". The default "" never equals a position, so no cell is checked while nothing is
        	// saved.
        	if(sharedpreferences.getString("bgset", "").equals((new StringBuilder()).append(i).toString()))
                bgimageviewholder.checkView.setVisibility(View.VISIBLE);
            else
                bgimageviewholder.checkView.setVisibility(View.GONE);
        } else if(activity.pickTarget == 2) {
        	if(sharedpreferences.getString("salabgset", "").equals((new StringBuilder()).append(i).toString()))
                bgimageviewholder.checkView.setVisibility(View.VISIBLE);
            else
                bgimageviewholder.checkView.setVisibility(View.GONE);
        }
        return view;
    }
}
