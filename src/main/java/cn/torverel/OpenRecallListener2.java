/*
 * Click handler for RecallPanel's action button; it calls RecallPanel.openRecall, which starts
 * SalaReCallActivity from the panel's activity.
 */
package cn.torverel;

import android.view.View;

final class OpenRecallListener2 implements android.view.View.OnClickListener {

    OpenRecallListener2(RecallPanel recallpanel)
    {
        outer = recallpanel;
    }

    @Override
    public final void onClick(View view)
    {
        RecallPanel.openRecall(outer);
    }

    final RecallPanel outer;
}
