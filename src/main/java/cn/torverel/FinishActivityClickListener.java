/*
 * View click handler that finishes the background-setting activity, closing it.
 */
package cn.torverel;

import android.view.View;

final class FinishActivityClickListener implements android.view.View.OnClickListener {
    final SalaBGsetActivity activity;

    FinishActivityClickListener(SalaBGsetActivity salabgsetactivity) {
        activity = salabgsetactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
