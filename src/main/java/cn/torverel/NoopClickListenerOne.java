package cn.torverel;

import android.view.View;

/**
 * Accepts clicks and does nothing.
 */
final class NoopClickListenerOne implements android.view.View.OnClickListener {

    NoopClickListenerOne(tallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

    }

    final tallyActivity activity;
}
