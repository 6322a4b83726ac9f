/*
 * Stand-in for the share SDK's SMS platform (cn.sharesdk.system.text.ShortMessage), which no
 * registry serves: hands the text on to the device's SMS app (ACTION_SENDTO smsto:).
 */
package cn.sharesdk.system.text;

import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.framework.ClientPlatform;

public class ShortMessage extends ClientPlatform {

    public static final String NAME = "ShortMessage";

    public ShortMessage() {
        super(NAME, 108, null);
    }

    @Override
    protected Intent shareIntent(ShareParams params) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", shareText(params));
        return intent;
    }
}
