/*
 * Stand-in for the jingchen pull-to-refresh list (com.jingchen.pulltorefresh.pullableview
 * .PullableListView), which no registry serves. The app uses it as a plain ListView inside its
 * own cn.valvara.torverel.view.PullToRefreshLayout.
 */
package com.jingchen.pulltorefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullableListView extends ListView {

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
