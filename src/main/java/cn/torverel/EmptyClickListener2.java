/*
 * Click handler that does nothing; RecallPanel sets it on a layout, which makes that layout
 * clickable so taps on it are absorbed there.
 */
package cn.torverel;

import android.view.View;

final class EmptyClickListener2 implements android.view.View.OnClickListener {

    EmptyClickListener2(RecallPanel recallpanel)
    {
        outer = recallpanel;
    }

    @Override
    public final void onClick(View view)
    {
    }

    final RecallPanel outer;
}
