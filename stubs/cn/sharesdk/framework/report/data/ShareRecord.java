/*
 * Stand-in for the share/sign-in SDK's share record under another readable name
 * (cn.sharesdk.framework.report.data.ShareRecord.Content), which no registry serves: a share record
 * (f.a) whose lists go by readable names.
 */
package cn.sharesdk.framework.report.data;

import android.graphics.Bitmap;

import cn.sharesdk.framework.b.b.f;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareRecord {

    public static class Content extends f.a {
        public String text;
        public ArrayList<String> urls = c;
        public ArrayList<String> imageUrls = d;
        public ArrayList<String> imagePaths = e;
        public ArrayList<Bitmap> imageBitmaps = f;
        public HashMap<String, Object> extras;
    }
}
