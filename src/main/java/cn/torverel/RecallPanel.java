/*
 * Drives an overlay panel in a host activity that lists interaction records stored under a key.
 * The constructor binds the panel, its list and toolbar views from the activity's current layout
 * and wires their click listeners. showInteractions then parses the stored string for a key into
 * Interaction items and makes the panel visible. An exception while binding is logged, and any
 * field not yet assigned stays null.
 */
package cn.torverel;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public final class RecallPanel {

	public RecallPanel(Activity activity) {
        // All views come from activity.findViewById, so the activity's content view must already
        // be set when this is constructed.
        try
        {
            this.activity = activity;
            panel = (RelativeLayout)activity.findViewById(2131362078);
            listView = (ListView)activity.findViewById(2131362080);
            RelativeLayout relativelayout = (RelativeLayout)activity.findViewById(2131361845);
            Button button = (Button)activity.findViewById(2131361846);
            TextView textview = (TextView)activity.findViewById(2131361847);
            actionButton = (Button)activity.findViewById(2131361848);
            relativelayout.setOnClickListener(new EmptyClickListener2(this));
            textview.setText("\u5DE5\u8D44\u4FE1\u606F");
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new ClosePanelListener(this));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new OpenRecallListener2(this));
            items = new ArrayList();
            adapter = new RecallItemAdapter(this);
            listView.setAdapter(adapter);
        }
        catch(Exception exception)
        {
            Log.e("sala_recall", "err", exception);
        }
    }

    /**
     * Static entry used by OpenRecallListener2 to start SalaReCallActivity from the panel's
     * activity.
     */
    static void openRecall(RecallPanel recallpanel)
    {
        Intent intent = new Intent(recallpanel.activity, SalaReCallActivity.class);
        recallpanel.activity.startActivity(intent);
    }

    public final void hideButton()
    {
        actionButton.setVisibility(View.GONE);
    }

    /**
     * Reads SalaPrefs.getMsgString(s) as records separated by "###", each split on "$$" into name,
     * detail and kind. For example, "A$$B###C$$D$$0" yields (A, B, "1") and (C, D, "0"). A missing
     * kind defaults to "1", and a record with an empty name or detail is dropped.
     */
    public final void showInteractions(String s)
    {
        if(items == null)
            items = new ArrayList();
        else
            items.clear();
        String data = SalaPrefs.getMsgString(s, activity);
        if(data.length() > 0)
        {
            String as[] = data.split("###");
            for(String record : as)
            {
                // each record holds up to three fields separated by "$$"
                String as1[] = record.split("\\$\\$");
                String name;
                if(as1.length > 0)
                    name = as1[0];
                else
                    name = "";
                String detail;
                if(as1.length > 1)
                    detail = as1[1];
                else
                    detail = "";
                String kind = as1.length > 2 ? as1[2] : "1";
                if(name.length() > 0 && detail.length() > 0)
                {
                    items.add(new Interaction(name, detail, kind));
                }
            }
            adapter.notifyDataSetChanged();
            // Non-empty data makes the panel visible if it is not already shown, even when every
            // record was dropped.
            if(!panel.isShown())
            {
                panel.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Empty stored data empties the list and shows a toast; the panel's visibility stays.
        adapter.notifyDataSetChanged();
        Toast.makeText(activity, "\u6682\u65E0\u4E92\u52A8\u4FE1\u606F", Toast.LENGTH_SHORT).show();
    }

    Activity activity;
    RelativeLayout panel;
    private Button actionButton;
    private ListView listView;
    ArrayList items;
    private RecallItemAdapter adapter;
}
