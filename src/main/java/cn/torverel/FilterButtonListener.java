package cn.torverel;

import android.view.View;

/**
 * Hides the filter bar and shows the top bar. The action button is hidden while auto mode is
 * enabled.
 */
final class FilterButtonListener implements android.view.View.OnClickListener {

    FilterButtonListener(tallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        if (SmsUtil.isAutoEnabled(activity.getApplicationContext())) {
            activity.actionButton.setVisibility(View.GONE);
        } else {
            activity.actionButton.setVisibility(View.VISIBLE);
        }
        activity.filterBar.setVisibility(View.GONE);
        activity.topBar.setVisibility(View.VISIBLE);
        String buttonText = activity.actionButton.getText().toString();
        String expectedText = "\u8FC7\u6EE4\u6761\u4EF6";
        // When the button shows expectedText, it is relabelled and the filter is reset to type 0.
        // With any other text the activity finishes.
        if (buttonText.equals(expectedText)) {
            activity.actionButton.setText("\u5BFC\u5165\u77ED\u4FE1");
            activity.filterType = 0;
            activity.incomeCountText.setText("\u5168\u90E8");
            return;
        } else {
            activity.finish();
            return;
        }
    }

    final tallyActivity activity;
}
