package cn.torverel;

import android.view.View;

/**
 * Reloads the tip list. All the work happens in reload().
 */
final class ReloadClickListener2 implements android.view.View.OnClickListener {

	ReloadClickListener2(SalaTipActivity salatipactivity) {
		outer = salatipactivity;
	}

	@Override
	public final void onClick(View view) {
		outer.reload();
	}

	final SalaTipActivity outer;
}
