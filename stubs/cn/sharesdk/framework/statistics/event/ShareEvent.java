/*
 * Stand-in for the share/sign-in SDK's share record under a readable name
 * (cn.sharesdk.framework.statistics.event.ShareEvent.ShareContent), which no registry serves: a
 * share record (f.a) whose lists go by readable names.
 */
package cn.sharesdk.framework.statistics.event;

import cn.sharesdk.framework.b.b.f;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareEvent {

    public static class ShareContent extends f.a {
        public String id;
        public String text;
        public ArrayList<String> imageUrls = d;
        public HashMap<String, Object> response;
    }
}
