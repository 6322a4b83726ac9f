/*
 * Stand-in for the share SDK's e-mail platform (cn.sharesdk.system.email.Email), which no registry
 * serves: hands the title and text on to the device's mail app (ACTION_SENDTO mailto:).
 */
package cn.sharesdk.system.email;

import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.framework.ClientPlatform;

public class Email extends ClientPlatform {

    public static final String NAME = "Email";

    public Email() {
        super(NAME, 107, null);
    }

    @Override
    protected Intent shareIntent(ShareParams params) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, shareText(params));
        return intent;
    }
}
