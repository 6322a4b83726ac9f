package cn.torverel;

import android.view.View;

/**
 * Accepts clicks and does nothing.
 */
final class NoopClickListenerTwo implements android.view.View.OnClickListener {

    NoopClickListenerTwo(tallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

    }

    final tallyActivity activity;
}
