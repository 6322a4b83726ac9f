/*
 * Builds an ACTION_SEND intent from values given to setShareContent and setListenerAndPlatform,
 * both needed before onCreate, which calls share at once. share picks a MIME type, turns the image
 * into a Uri when possible, sends the intent to a com.linkedin package if one resolves it, and
 * starts it with request code 13287. onActivityResult maps that result to listener callbacks under
 * action 9 and closes the screen.
 */
package cn.sharesdk.linkedin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.e;

import com.mob.MobSDK;
import com.mob.tools.FakeActivity;
import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.Hashon;

import java.io.File;
import java.util.List;

public class LinkedInShareActivity extends FakeActivity {
    private int shareType;
    private String title;
    private String text;
    private String subject;
    private String imageUrl;
    private String imagePath;
    private PlatformActionListener listener;
    private Platform platform;

    @Override
    public void onCreate() {
        super.onCreate();
        share();
    }

    public void setShareContent(String title, String text, String subject, String imageUrl, int shareType, String imagePath) {
        this.title = title;
        this.text = text;
        this.subject = subject;
        this.imageUrl = imageUrl;
        this.shareType = shareType;
        this.imagePath = imagePath;
    }

    public void setListenerAndPlatform(PlatformActionListener listener, Platform platform) {
        this.listener = listener;
        this.platform = platform;
    }

    private void share () {
        Intent intent = new Intent(Intent.ACTION_SEND);

        if(shareType == 2){
            intent.setType("image/*");
        } else if(shareType == 4 || shareType == 1){
            intent.setType("text/plain");
        }
        // Runs only when a URL is set and no local path is. If the downloaded file exists it
        // becomes imagePath, otherwise imagePath is null, and a failed download leaves it
        // unchanged.
        if( TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(imageUrl)){
            try{
                String path = BitmapHelper.downloadBitmap(MobSDK.getContext(),imageUrl);
                File fd = new File(path);
                if(fd.exists()){
                    imagePath = fd.getAbsolutePath();
                }else{
                    imagePath = null;
                }
            }catch(Throwable t){

            }
        }
        Uri u=null;
        // insertImage copies the file into the media store and returns a content URI string. If
        // anything here throws, a non-empty imagePath is parsed directly, and otherwise u stays
        // null.
        try {
            String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), imagePath, null, null);
            u = Uri.parse(path);
        }catch(Throwable t){
            if(!TextUtils.isEmpty(imagePath)){
                u = Uri.parse(imagePath);
            }
        }

        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);

        // A resolved Uri is attached first, and without one a non-empty imageUrl is attached as a
        // string extra.
        if(u != null){
            intent.putExtra(Intent.EXTRA_STREAM, u==null?Uri.parse(imageUrl):u);
        }else if(! TextUtils.isEmpty(imageUrl)){
            intent.putExtra(Intent.EXTRA_STREAM, imageUrl);
        }

        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }

        // Prefer the LinkedIn app when it can handle the share intent
        List<ResolveInfo> resInfos = activity.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resInfo : resInfos) {
            String packageName = resInfo.activityInfo.packageName.toLowerCase();
            if (packageName.startsWith("com.linkedin")) {
                intent.setPackage(resInfo.activityInfo.packageName);
                break;
            }
        }

        // When no activity accepts the intent, the listener gets onError with action 9 and this
        // screen closes.
        try{
            startActivityForResult(intent,13287);
        }catch(Throwable t ){
            e.b().d(t);
            listener.onError(platform,9,t);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results for other request codes, or when there is no listener, are ignored, but finish
        // runs in every case. OK turns the returned data string from JSON into a map. A cancel
        // still calls onComplete, with a null map. Any other code calls onError with the error
        // description extra when data is present.
        if (13287 == requestCode && listener != null) {
            if (resultCode == Activity.RESULT_OK) {
                listener.onComplete(platform, 9, data == null ? null : new Hashon().fromJson(data.getDataString()));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                listener.onComplete(platform, 9, null);
            } else {
                String errorMessage = data == null ? null : data.getStringExtra("com.linkedin.thirdparty.authorize.RESULT_ACTION_ERROR_DESCRIPTION");
                listener.onError(platform, 9, new Throwable(errorMessage));
            }
        }
        finish();
    }
}
