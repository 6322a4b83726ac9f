/*
 * Caches a row's label TextView so PswItemAdapter does not look it up again when the row is
 * reused.
 */
package cn.torverel;

import android.widget.TextView;

final class PswItemHolder {
	final PswItemAdapter adapter;
	TextView label;

	PswItemHolder(PswItemAdapter adapter) {
		this.adapter = adapter;
	}

}
