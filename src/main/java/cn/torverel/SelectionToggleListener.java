package cn.torverel;

import android.view.View;
import android.widget.AdapterView;

/**
 * viewCache works as a set of selected list positions, keyed by the position as a string. Only the
 * presence of a key matters here.
 */
final class SelectionToggleListener implements android.widget.AdapterView.OnItemClickListener {

    SelectionToggleListener(tallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int index,
                                  long id) {

        if (activity.viewCache.containsKey(String.valueOf(index)))
            activity.viewCache.remove(String.valueOf(index));
        else
            activity.viewCache.put(String.valueOf(index), "");
        activity.recordAdapter.notifyDataSetChanged();
    }

    final tallyActivity activity;
}
