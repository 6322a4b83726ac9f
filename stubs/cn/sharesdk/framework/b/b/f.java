/*
 * Stand-in for the share/sign-in SDK's share record (cn.sharesdk.framework.b.b.f), which no
 * registry serves. f.a is what a platform's filterShareContent says was shared: a post id, the
 * text, urls, image urls, image paths, bitmaps and the raw answer. Nothing here sends records on.
 */
package cn.sharesdk.framework.b.b;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

public class f {

    public static class a {
        public String a;
        public String b;
        public ArrayList<String> c = new ArrayList<String>();
        public ArrayList<String> d = new ArrayList<String>();
        public ArrayList<String> e = new ArrayList<String>();
        public ArrayList<Bitmap> f = new ArrayList<Bitmap>();
        public HashMap<String, Object> g;
    }
}
