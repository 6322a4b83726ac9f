/*
 * List adapter over RecallPanel.items, the Interaction records that showInteractions fills. Each
 * row layout holds two alternative sections. Kind "0" shows the header section, with name and
 * detail as title and subtitle. Any other kind shows the content section, with them as value and
 * hint. Rows are recycled through a LayoutHolder kept in the view's tag.
 */
package cn.torverel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class RecallItemAdapter extends BaseAdapter {

    RecallItemAdapter(RecallPanel recallpanel)
    {
        outer = recallpanel;
    }

    @Override
    public final int getCount()
    {
        return outer.items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return outer.items.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        // The position serves as the id, so ids follow list order and change when items is
        // rebuilt.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        LayoutHolder layoutholder;
        // Only a fresh view is inflated and has its children looked up; a recycled one already
        // carries its LayoutHolder in the tag.
        if(view == null)
        {
            view = LayoutInflater.from(outer.activity).inflate(2130903072, null);
            layoutholder = new LayoutHolder(this);
            layoutholder.headerLayout = (RelativeLayout)view.findViewById(2131362081);
            layoutholder.titleView = (TextView)view.findViewById(2131362082);
            layoutholder.subtitleView = (TextView)view.findViewById(2131362083);
            layoutholder.contentLayout = (RelativeLayout)view.findViewById(2131362084);
            layoutholder.valueView = (TextView)view.findViewById(2131362085);
            layoutholder.hintView = (TextView)view.findViewById(2131362086);
            view.setTag(layoutholder);
        } else
        {
            layoutholder = (LayoutHolder)view.getTag();
        }
        Interaction interaction = (Interaction)outer.items.get(i);
        // Both sections get their visibility set on every bind, because a recycled row may last
        // have shown the other kind.
        if(interaction.getKind().equals("0"))
        {
            ((LayoutHolder) (layoutholder)).headerLayout.setVisibility(View.VISIBLE);
            ((LayoutHolder) (layoutholder)).contentLayout.setVisibility(View.GONE);
            ((LayoutHolder) (layoutholder)).titleView.setText(interaction.getName());
            ((LayoutHolder) (layoutholder)).subtitleView.setText(interaction.getDetail());
        } else
        {
            ((LayoutHolder) (layoutholder)).headerLayout.setVisibility(View.GONE);
            ((LayoutHolder) (layoutholder)).contentLayout.setVisibility(View.VISIBLE);
            ((LayoutHolder) (layoutholder)).valueView.setText(interaction.getName());
            ((LayoutHolder) (layoutholder)).hintView.setText(interaction.getDetail());
        }
        return view;
    }

    final RecallPanel outer;
}
