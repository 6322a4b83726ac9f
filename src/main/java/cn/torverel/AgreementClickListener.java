/*
 * Opens the agreement page in WebActivity when clicked, passing a fixed title and a URL built from
 * the stored order value as the "title" and "url" extras.
 */
package cn.torverel;

import android.content.Intent;
import android.view.View;

final class AgreementClickListener implements View.OnClickListener {
    final MainActivity owner;

    AgreementClickListener(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // The order value from SalaPrefs.getOrder is appended to the query string as is, with no
        // encoding step.
        String str = "http://www.vendor.example/weixin/agree.asp?order=" + SalaPrefs.getOrder(this.owner.getApplicationContext());
        Intent intent = new Intent(this.owner.getApplicationContext(), WebActivity.class);
        intent.putExtra("title", "\u4f7f\u7528\u534f\u8bae");
        intent.putExtra("url", str);
        this.owner.startActivity(intent);
    }
}
