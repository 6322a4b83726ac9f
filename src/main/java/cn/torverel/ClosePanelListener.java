/*
 * Click handler that hides a RecallPanel's panel by setting it GONE; the loaded items stay in the
 * list.
 */
package cn.torverel;

import android.view.View;

final class ClosePanelListener implements android.view.View.OnClickListener {

    ClosePanelListener(RecallPanel recallpanel)
    {
        outer = recallpanel;
    }

    @Override
    public final void onClick(View view)
    {
        outer.panel.setVisibility(View.GONE);
    }

    final RecallPanel outer;
}
