/*
 * Caches one grid cell's image and check-mark views so BgImageAdapter can reuse the cell.
 */
package cn.torverel;

import android.widget.ImageView;

final class BgImageViewHolder {
	final BgImageAdapter adapter;

	ImageView imageView;
    ImageView checkView;

    BgImageViewHolder(BgImageAdapter bgimageadapter) {
    	adapter = bgimageadapter;
    }
}
