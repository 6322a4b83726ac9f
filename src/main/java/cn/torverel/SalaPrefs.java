/*
 * Stores the app's settings and shared runtime state in static members. Most methods are thin
 * reads and writes over several SharedPreferences files, mainly "sala_sys", plus "sala_red",
 * "SaTip", "Sala_gz", "Sala_qj" and the per-mode message and record files. The stored "Order"
 * value switches the mode. When it is "0", the branded images are dropped and the message and
 * record file names take their plain form. Otherwise the "^^" list given to setOrder fills the
 * branding keys that getLogo, getBg and getSaBg use to load images, which are cached in static
 * fields and as files under getAppDirectory. Server addresses are kept as "$$"-separated lists and
 * chosen per request by pickServerIndex and getMsgUrl.
 */
package cn.torverel;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has only static members, so all callers share one copy of the fields. Methods that read or write
 * storage take a Context so they can open the preference files.
 */
public final class SalaPrefs {
    public static String version = "2.029";

    /**
     * Fixed list of service numbers. No method in this class reads it.
     */
    public static String[] servicePhones = new String[] { "13800000001", "13800000002", "13800000003" };

    /**
     * Installment options separated by "^^", 22 entries in all. Each gives the years and, in
     * parentheses, the month count, which is years times twelve. For example, 10 years gives 120.
     */
    public static String installmentTerms = "1年(12期)^^2年(24期)^^3年(36期)^^4年(48期)^^5年(60期)^^6年(72期)^^7年(84期)^^8年(96期)^^9年(108期)^^10年(120期)^^11年(132期)^^12年(144期)^^13年(156期)^^14年(168期)^^15年(180期)^^16年(192期)^^17年(204期)^^18年(216期)^^19年(228期)^^20年(240期)^^25年(300期)^^30年(360期)";

    /**
     * Four rate options separated by "^^". The first is the base rate and the others are fractions
     * or multiples of it.
     */
    public static String rateOptions = "基准利率^^基准利率(7折)^^基准利率(85折)^^基准利率(1.1倍)";

    /**
     * Comma-separated words to block. The list is data only and is not read in this class.
     */
    public static String blockedWords = "我操,操他,操她,操你,鸡巴,娘逼,妈逼,老逼,老娘,他妈,她妈,你妈,尼玛,阴茎,性交,阴道,肛,奶头,奶奶,死,见鬼,祖宗,揍,弄你,搞你,草你,草她,草她,干你,干他,干她,想干,摸逼,摸奶,妈的,娘的,大爷";

    /**
     * Comma-separated keywords for amounts. This class holds the list but never reads it.
     */
    public static String amountKeywords = "实得,实发,实付,实际,总发,税后,总计,合计,应发,税前,总收入,金额,工资";

    /**
     * Logo cache filled by getLogo. Null means it is not loaded yet, or there is nothing to show.
     * setOrder resets it so the next call reloads it for the new mode.
     */
    public static Bitmap logoBitmap = null;
    /**
     * Background cache that getBg manages. It follows the same null rules as logoBitmap.
     */
    public static Bitmap bgBitmap = null;
    /**
     * Cache for the second background image, managed by getSaBg under the same rules as
     * logoBitmap.
     */
    public static Bitmap saBgBitmap = null;
    public static Bitmap defaultBitmap = null;
    public static int sequence = 0;
    /**
     * Counts how many times in a row pickServerIndex chose an index other than 0. Because it is
     * static, every message request shares the count.
     */
    private static int retryCount = 0;
    private static int pollCount = 0;
    /**
     * Text waiting to be added to the "content" list in "sala_red". flushPendingContent appends
     * it, then clears this field.
     */
    public static String pendingContent = null;
    public static boolean ready = false;

    /**
     * Launch state read by handleLaunch. "2", the starting value, can open the password screen.
     * "0" starts the login poll once and then becomes "1". setStartupState changes it from
     * outside.
     */
    private static String startupState = "2";
    private static String lastId;
    /**
     * Ensures that only one LoginPollThread is started until resetCheckStarted clears the flag.
     */
    private static boolean checkStarted = false;
    public static String tag = null;
    public static boolean offlineMode = false;
    public static boolean hideBanner = false;
    /**
     * Callback objects kept for other classes. This class only stores them and hands them back.
     */
    private static GzRecord msgCallback;
    private static TipInfo tipInfo;
    private static PlanRecord listener;

    /**
     * Path under the external storage root where getAppDirectory keeps the downloaded images.
     */
    static String orderDirectory = "/Sala/order";
    static String sysDirectory = "/Sala/sys";

    /**
     * Two rows of ten values. getIconId picks the row with its boolean, and each column lines up
     * with the same index in categoryNames.
     */
    private static Integer[][] iconIds = new Integer[][] {
            {
            2130837664, 2130837668, 2130837670, 2130837672, 2130837674, 2130837676, 2130837678, 2130837680, 2130837682, 2130837665
    }, {
            2130837667, 2130837669, 2130837671, 2130837673, 2130837675, 2130837677, 2130837679, 2130837681, 2130837683, 2130837666
    }};

    /**
     * Ten category names, one for each column of iconIds. getCategoryName looks them up by index
     * for the "-" kind.
     */
    private static String[] categoryNames = new String[] { "一般", "餐饮", "购物", "服饰", "交通", "娱乐", "社交", "居家", "通讯", "其他" };

    /**
     * Only the first three columns are nonzero. They line up with the three non-empty names in
     * itemNames, and the rest hold 0.
     */
    private static Integer[][] iconIdsSmall = new Integer[][] {
            {
            2130837657, 2130837659, 2130837661, 0, 0, 0, 0, 0, 0, 0
    }, {
            2130837658, 2130837660, 2130837662, 0, 0, 0, 0, 0, 0, 0
    }};

    /**
     * Names for the non-"-" kind. Only indices 0 to 2 have text, and indices 3 to 9 return an
     * empty string.
     */
    private static String[] itemNames = new String[] { "工资", "理财收益", "其他", "", "", "", "", "", "", "" };

    /**
     * Returns an empty string until setWebName stores a non-empty value.
     */
    public static String getWebName(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("webname", "");
    }

    /**
     * commit writes the change to storage synchronously before returning.
     */
    public static void setAns(String paramString, Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).edit();
        localEditor.putString("Ans", paramString);
        localEditor.commit();
    }

    public static String getDepart(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("depart", "");
    }

    /**
     * Appends pendingContent to the "###"-terminated list in "sala_red" unless it is already
     * there. Null or empty pending text writes nothing.
     */
    public static void flushPendingContent(Context paramContext) {
        if ((pendingContent != null) && (pendingContent.length() > 0)) {
            String str = getRedContent(paramContext);
            // Putting "###" in front of the stored text gives the first entry a leading separator
            // too, so whole entries are compared. For example, with "a###b###" stored, pending "b"
            // is found as "###b###" and skipped. Pending "ab" is not a match and would be added.
            if (("###" + str).indexOf("###" + pendingContent + "###") == -1) {
                SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_red", Context.MODE_PRIVATE).edit();
                localEditor.putString("content", str + pendingContent + "###");
                localEditor.commit();
            }
        }
        // The field is cleared in every case, even when nothing was written because the text was a
        // duplicate or empty.
        pendingContent = null;
    }

    /**
     * Counter in its own "Sala_gz" file. It reads 0 until addGzCount writes to it.
     */
    public static int getGzCount(Context paramContext) {
        return paramContext.getSharedPreferences("Sala_gz", Context.MODE_PRIVATE).getInt("gz_count", 0);
    }

    public static void resetGzCount(Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("Sala_gz", Context.MODE_PRIVATE).edit();
        localEditor.putInt("gz_count", 0);
        localEditor.commit();
    }

    /**
     * Counter stored in "Sala_qj", with the same rules as the gz counter.
     */
    public static int getQjCount(Context paramContext) {
        return paramContext.getSharedPreferences("Sala_qj", Context.MODE_PRIVATE).getInt("qj_count", 0);
    }

    public static void resetQjCount(Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("Sala_qj", Context.MODE_PRIVATE).edit();
        localEditor.putInt("qj_count", 0);
        localEditor.commit();
    }

    /**
     * "0", also the default when unset, marks the mode with no branding. The image getters and
     * both prefs-name helpers branch on it.
     */
    public static String getOrder(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("Order", "0");
    }

    public static String getOrderUrl(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("Order_Url", "");
    }

    public static String getOrderPsw(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("Order_Psw", "");
    }

    /**
     * When Order is "0", clears and returns null. Otherwise returns the cached bitmap, or loads
     * one using two keys: "Order_logo" is the wanted URL and "Order_nlogo" is the URL whose image
     * was last saved to disk.
     */
    public static Bitmap getLogo(Context paramContext) {
        try {
            if (getOrder(paramContext).equals("0")) {
                logoBitmap = null;
            } else if (logoBitmap == null) {
                SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE);
                String str2 = localSharedPreferences.getString("Order_logo", "");
                String str3 = localSharedPreferences.getString("Order_nlogo", "");
                // An empty logo URL means there is no logo, so the cache stays null and each call
                // checks again.
                if (!str2.equals("")) {
                    File localFile = new File(getAppDirectory() + "/logo.jpg");
                    // Reads from disk only when the saved file matches the wanted URL. A changed
                    // URL or a deleted file leads to a new download.
                    if ((str2.equals(str3)) && (localFile.exists())) {
                        logoBitmap = loadBitmapFromPath(localFile.getPath());
                    } else {
                        // Any exception thrown from here on is caught by the outer catch, which
                        // sets the cache to null.
                        logoBitmap = ServerClient.loadBitmap(str2, paramContext);
                        String str4 = null;
                        try {
                            str4 = saveBitmap(getAppDirectory() + "/logo.jpg", logoBitmap);
                        } catch (Exception localException2) {
                        }
                        // A null return means the write failed. In that case "Order_nlogo" keeps
                        // its old value, so the next uncached call downloads the image again
                        // instead of trusting a partial file.
                        if (str4 != null) {
                            SharedPreferences.Editor localEditor = localSharedPreferences.edit();
                            localEditor.putString("Order_nlogo", str2);
                            localEditor.commit();
                        }
                    }
                } else {
                    logoBitmap = null;
                }
            }
        } catch (Exception localException1) {
            logoBitmap = null;
        }
        return logoBitmap;
    }

    /**
     * Works the same way as getLogo, using the "Order_bg" and "Order_nbg" keys and the file
     * "bg.jpg".
     */
    public static Bitmap getBg(Context paramContext) {
        try {
            if (getOrder(paramContext).equals("0")) {
                bgBitmap = null;
            } else if (bgBitmap == null) {
                SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE);
                String str2 = localSharedPreferences.getString("Order_bg", "");
                String str3 = localSharedPreferences.getString("Order_nbg", "");
                if (!str2.equals("")) {
                    File localFile = new File(getAppDirectory() + "/bg.jpg");
                    // Uses the file on disk only when "Order_nbg" matches the current URL and the
                    // file exists.
                    if ((str2.equals(str3)) && (localFile.exists())) {
                        bgBitmap = loadBitmapFromPath(localFile.getPath());
                    } else {
                        bgBitmap = ServerClient.loadBitmap(str2, paramContext);
                        String str4 = null;
                        try {
                            str4 = saveBitmap(getAppDirectory() + "/bg.jpg", bgBitmap);
                        } catch (Exception localException2) {
                        }
                        // The URL is recorded only after a successful save, so a failed write
                        // leads to another download next time.
                        if (str4 != null) {
                            SharedPreferences.Editor localEditor = localSharedPreferences.edit();
                            localEditor.putString("Order_nbg", str2);
                            localEditor.commit();
                        }
                    }
                } else {
                    bgBitmap = null;
                }
            }
        } catch (Exception localException1) {
            bgBitmap = null;
        }
        return bgBitmap;
    }

    /**
     * Works the same way as getLogo, using the "sa_bg" and "sa_nbg" keys and the file "sa_bg.jpg".
     * It still depends on the Order mode, even though its keys have a different prefix.
     */
    public static Bitmap getSaBg(Context paramContext) {
        try {
            if (getOrder(paramContext).equals("0")) {
                saBgBitmap = null;
            } else if (saBgBitmap == null) {
                SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE);
                String str2 = localSharedPreferences.getString("sa_bg", "");
                String str3 = localSharedPreferences.getString("sa_nbg", "");
                if (!str2.equals("")) {
                    File localFile = new File(getAppDirectory() + "/sa_bg.jpg");
                    // Reads the saved copy only when the recorded URL matches the wanted one and
                    // the file is present.
                    if ((str2.equals(str3)) && (localFile.exists())) {
                        saBgBitmap = loadBitmapFromPath(localFile.getPath());
                    } else {
                        saBgBitmap = ServerClient.loadBitmap(str2, paramContext);
                        String str4 = null;
                        try {
                            str4 = saveBitmap(getAppDirectory() + "/sa_bg.jpg", saBgBitmap);
                        } catch (Exception localException2) {
                        }
                        // "sa_nbg" is updated only when saveBitmap returned a path.
                        if (str4 != null) {
                            SharedPreferences.Editor localEditor = localSharedPreferences.edit();
                            localEditor.putString("sa_nbg", str2);
                            localEditor.commit();
                        }
                    }
                } else {
                    saBgBitmap = null;
                }
            }
        } catch (Exception localException1) {
            saBgBitmap = null;
        }
        return saBgBitmap;
    }

    /**
     * The default is the same fixed contact text that setOrder writes when it resets or lacks a
     * phone field.
     */
    public static String getOrderPhone(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("Order_phone", "联系方式 :0755-12345678");
    }

    public static String getSaName(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("sa_name", "");
    }

    public static String getSaQj(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("sa_qj", "");
    }

    public static String getSaJb(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("sa_jb", "");
    }

    /**
     * File used for stored records: "Sala_newgz" in mode "0" and "Sala_newdzgz" otherwise.
     * getStoredId reads from it. It differs from getGzPrefsName, which names the message file.
     */
    public static String getNewGzPrefsName(Context paramContext) {
        return (getOrder(paramContext) == null) || (getOrder(paramContext).equals("0")) ? "Sala_newgz" : "Sala_newdzgz";
    }

    public static String getPsw(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("psw", "");
    }

    public static String getAns(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("Ans", "");
    }

    public static String getTjTitle(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("TJ_title", "");
    }

    public static String getTjUrl(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("TJ_url", "");
    }

    /**
     * Sets the "rb" flag that isRbZero reads.
     */
    public static void setRbZero(Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).edit();
        localEditor.putString("rb", "0");
        localEditor.commit();
    }

    public static void setRbOne(Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).edit();
        localEditor.putString("rb", "1");
        localEditor.commit();
    }

    /**
     * True when "rb" is "0" or was never set, and false only after setRbOne.
     */
    public static boolean isRbZero(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE)
                .getString("rb", "0").equals("0");
    }

    /**
     * True when another package's activity is on top of the task list, or when this app's own
     * process is not at foreground importance.
     */
    public static boolean isOtherAppOnTop(Context paramContext) {
        ActivityManager localActivityManager = (ActivityManager) paramContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> localList = localActivityManager
                .getRunningTasks(1);
        // The top task is checked first. An empty list skips straight to the process check.
        if ((!localList.isEmpty())
                && (!localList.get(0).topActivity.getPackageName()
                        .equals(paramContext.getPackageName()))) {
            return true;
        }
        // Newer systems list only the app's own tasks; its own process then tells whether it has
        // gone to the background.
        List<ActivityManager.RunningAppProcessInfo> processes = localActivityManager
                .getRunningAppProcesses();
        // If the process list is null, or this process is not in it, the result is false.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == android.os.Process.myPid()) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    /**
     * A kind of "-" selects iconIds, and any other string selects iconIdsSmall. The boolean picks
     * row 1 when true and row 0 when false. For example, getIconId("-", 2, true) returns
     * iconIds[1][2]. Only indices 0 to 9 exist, and for the small set indices 3 to 9 give 0.
     */
    public static int getIconId(String paramString, int paramInt,
            boolean paramBoolean) {
        if (paramString.equals("-")) {
            return paramBoolean ? iconIds[1][paramInt] : iconIds[0][paramInt];
        }
        return paramBoolean ? iconIdsSmall[1][paramInt]
                : iconIdsSmall[0][paramInt];
    }

    public static String getLastId() {
        return lastId;
    }

    /**
     * Uses the same "-" rule as getIconId. For example, ("-", 1) gives the second category name,
     * while ("+", 1) gives itemNames[1]. The index must be from 0 to 9.
     */
    public static String getCategoryName(String paramString, int paramInt) {
        return paramString.equals("-") ? categoryNames[paramInt]
                : itemNames[paramInt];
    }

    /**
     * Writes the bitmap at full quality to the given path and returns that path on success.
     * Returns null if any exception occurs, including a null bitmap, which makes compress throw.
     */
    private static String saveBitmap(String paramString, Bitmap paramBitmap) {
        File localFile = new File(paramString);
        Log.d("T", "路径:" + localFile.getPath());
        FileOutputStream localFileOutputStream = null;
        try {
            localFileOutputStream = new FileOutputStream(
                            localFile);
            paramBitmap.compress(Bitmap.CompressFormat.PNG, 100,
                            localFileOutputStream);
            localFileOutputStream.flush();
            localFileOutputStream.close();
        } catch (Exception localException) {
            // A null return tells the image getters not to record the URL as saved.
            paramString = null;
            // The stream is closed on failure too, and an error during that close is ignored.
            if (localFileOutputStream != null) {
                try {
                    localFileOutputStream.close();
                } catch (Exception localException2) {
                }
            }
        }
        return paramString;
    }

    /**
     * Adds paramInt to the stored value by reading and then writing. For example, a stored 3 plus
     * 2 gives 5, and a negative argument lowers the count.
     */
    public static void addGzCount(int paramInt, Context paramContext) {
        SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("Sala_gz", Context.MODE_PRIVATE);
        int i = getGzCount(paramContext);
        SharedPreferences.Editor localEditor = localSharedPreferences.edit();
        localEditor.putInt("gz_count", paramInt + i);
        localEditor.commit();
    }

    /**
     * The two checks are separate. State "2" can only lead to the password screen, state "0" can
     * only start the poll, and state "1" does nothing.
     */
    public static void handleLaunch(Activity paramActivity) {
        // The password screen opens only if a password is stored and the state is still the
        // initial "2".
        if ((getPsw(paramActivity).length() > 0)
                && (startupState.equals("2"))) {
            Intent localIntent = new Intent(paramActivity, PswActivity.class);
            localIntent.putExtra("type", "nomal");
            paramActivity.startActivity(localIntent);
        }
        // Moving to "1" first means a later launch does not take this branch again. checkStarted
        // also stops a second thread if the state is set back to "0".
        if (startupState.equals("0")) {
            startupState = "1";
            if (!checkStarted) {
                checkStarted = true;
                new LoginPollThread(paramActivity).start();
            }
        }
    }

    public static void setMsgCallback(GzRecord paramGzRecord) {
        msgCallback = paramGzRecord;
    }

    /**
     * Keeps the tip in memory and saves its id, time, date, content and link joined by "###".
     * getTipInfo reads them back by position. A null tip saves an empty string, so getTipInfo
     * returns null even after a restart.
     */
    public static void setTipInfo(TipInfo paramTipInfo,
            Context paramContext) {
        tipInfo = paramTipInfo;
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("SaTip", Context.MODE_PRIVATE).edit();
        if (paramTipInfo != null) {
            localEditor.putString("tip", paramTipInfo.getId() + "###" + paramTipInfo.getTime() + "###" + paramTipInfo.getDate() + "###" + paramTipInfo.getContent() + "###" + paramTipInfo.getLink());
        } else {
            localEditor.putString("tip", "");
        }
        localEditor.commit();
    }

    public static void setListener(PlanRecord paramAdListener) {
        listener = paramAdListener;
    }

    public static void setLastId(String paramString) {
        lastId = paramString;
    }

    /**
     * Saves the list that getOpUrls splits on "$$".
     */
    public static void setOpUrl(String paramString, Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).edit();
        localEditor.putString("opurl", paramString);
        localEditor.commit();
    }

    public static void setSysUrl(String paramString1, String paramString2,
            Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).edit();
        localEditor.putString("SysUrl", paramString1 + ":" + paramString2);
        localEditor.putString("SysUrldk", paramString2);
        localEditor.commit();
    }

    /**
     * Writes "<key>_Tag5" as either true or false. setMsgTag, by contrast, can only set a tag to
     * true.
     */
    private static void setTagFive(String paramString,
            boolean paramBoolean, Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences(getGzPrefsName(paramContext), Context.MODE_PRIVATE).edit();
        localEditor.putBoolean(paramString + "_Tag5", paramBoolean);
        localEditor.commit();
    }

    /**
     * Each "%%" record has the form "a$$b$$key". The method appends "a$$b$$1###" under key when
     * paramBoolean1 is true, and "a$$b$$0###" when it is false. It then sets that key's Tag4. If
     * paramBoolean2 is true it also sets Tag5 and Tag3; otherwise it sets Tag5 to false. Each
     * record needs at least three fields.
     */
    public static void receiveMessages(String paramString,
            boolean paramBoolean1, boolean paramBoolean2, Context paramContext) {
        SharedPreferences localSharedPreferences = paramContext.getSharedPreferences(getGzPrefsName(paramContext), Context.MODE_PRIVATE);
        Log.d("sala_recall", "cremsg:" + paramString);
        SharedPreferences.Editor localEditor = localSharedPreferences.edit();
        String[] arrayOfString1 = paramString.split("%%");
        // An input made only of "%%" splits into zero records, which skips both the writes and the
        // broadcast.
        if (arrayOfString1.length > 0) {
            for (String str1 : arrayOfString1) {
                // The -1 limit keeps empty fields, so "$$$$k" still yields three fields with key
                // "k".
                String[] arrayOfString2 = str1.split("\\$\\$", -1);
                // The new text is added after the key's existing value, so messages build up over
                // calls.
                String str2 = localSharedPreferences.getString(arrayOfString2[2], "");
                String str3 = paramBoolean1 ? arrayOfString2[0] + "$$" + arrayOfString2[1] + "$$1###" : arrayOfString2[0] + "$$" + arrayOfString2[1] + "$$0###";
                localEditor
                        .putString(arrayOfString2[2], str2 + str3);
                // Committing each record before the tag writes, which open their own editors on
                // the same file, saves the message text first.
                localEditor.commit();

                setMsgTag(arrayOfString2[2], 4, paramContext);
                if (paramBoolean2) {
                    setTagFive(arrayOfString2[2], true,
                            paramContext);
                    setMsgTag(arrayOfString2[2],
                            3, paramContext);
                } else {
                    setTagFive(arrayOfString2[2], false,
                            paramContext);
                }
            }
            // One broadcast is sent after all the records are processed, not one per record.
            Intent localIntent = new Intent();
            localIntent.setAction("com.android.flypigeon.hasMsgUpdated");
            localIntent.putExtra("err", "sala_getmsg");
            paramContext.sendBroadcast(localIntent);
        }
        localEditor.commit();
    }

    /**
     * Tags that were never set read as false.
     */
    public static boolean getMsgTag(String paramString, int paramInt,
            Context paramContext) {
        return paramContext.getSharedPreferences(getGzPrefsName(paramContext), Context.MODE_PRIVATE)
                .getBoolean(paramString + "_Tag" + paramInt, false);
    }

    /**
     * Uses three default endpoints when unset. The -1 limit keeps empty entries, so "a$$" returns
     * two entries with the second one empty.
     */
    public static String[] getOpUrls(Context paramContext) {
        String str = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("opurl",
                        "https://www.host-one.example/GetApp_Ref.asp$$https://www.host-two.example/GetApp_Ref.asp$$https://www.host-three.example/GetApp_Ref.asp");
        return str.split("\\$\\$", -1);
    }

    /**
     * Reads "gz" from the record file. It is a "~~"-separated list of "^^" records, and the third
     * field of the first record becomes "id". A stored id without ":" is replaced by "0".
     */
    public static String getStoredId(Context paramContext) {
        SharedPreferences localSharedPreferences = paramContext.getSharedPreferences(getNewGzPrefsName(paramContext), Context.MODE_PRIVATE);
        String str1 = localSharedPreferences.getString("gz", "");
        SharedPreferences.Editor localEditor = localSharedPreferences.edit();
        String[] arrayOfString = str1.split("~~");
        // Runs at most once, for i == 0, and only when the first record is longer than one
        // character. With "gz" empty, the earlier "id" is kept.
        for (int i = 0; (i < arrayOfString.length)
                && (arrayOfString[i].length() > 1) && (i == 0); i++) {
            String[] arrayOfString2 = arrayOfString[0].split("\\^\\^", -1);

            // The first record must have at least three "^^" fields. For example,
            // "a^^b^^12:30~~..." stores "12:30".
            localEditor.putString("id", arrayOfString2[2]);
        }
        localEditor.commit();
        // Any id lacking ":" is normalized to "0", so callers get either a value containing ":" or
        // "0".
        if (localSharedPreferences.getString("id", "").indexOf(":") == -1) {
            SharedPreferences.Editor localEditor2 = localSharedPreferences.edit();
            localEditor2.putString("id", "0");
            localEditor2.commit();
        }
        return localSharedPreferences.getString("id", "0");
    }

    /**
     * Returns 0 when the package lookup throws NameNotFoundException.
     */
    public static int getVersionCode(Context paramContext) {
        int i = 0;
        try {
            i = paramContext.getPackageManager().getPackageInfo(
                            paramContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
        }
        return i;
    }

    /**
     * File for message text and tags: "Sala_crenewgz" in mode "0" and "Sala_crenewdzgz" otherwise.
     * Changing Order therefore switches to a separate set of messages.
     */
    private static String getGzPrefsName(Context paramContext) {
        return (getOrder(paramContext) == null) || (getOrder(paramContext).equals("0")) ? "Sala_crenewgz" : "Sala_crenewdzgz";
    }

    public static GzRecord getMsgCallback() {
        return msgCallback;
    }

    /**
     * Loads the tip from "SaTip" lazily the first time and then keeps it until setTipInfo replaces
     * it. The saved fields are id, time, date, content and link, and they are passed to the
     * constructor in the order id, content, date, time, link.
     */
    public static TipInfo getTipInfo(Context paramContext) {
        TipInfo localTipInfo;
        if (tipInfo == null) {
            String str = paramContext.getSharedPreferences("SaTip", Context.MODE_PRIVATE).getString("tip", "");
            if (str.length() > 0) {
                String[] arrayOfString = str.split("###", -1);
                tipInfo = new TipInfo(arrayOfString[0], arrayOfString[3], arrayOfString[2], arrayOfString[1], arrayOfString[4]);
                localTipInfo = tipInfo;
            } else {
                localTipInfo = null;
            }
        } else {
            localTipInfo = tipInfo;
        }
        return localTipInfo;
    }

    /**
     * Returns the "###"-terminated text that receiveMessages built up for this key in the current
     * mode's file.
     */
    public static String getMsgString(String paramString, Context paramContext) {
        return paramContext.getSharedPreferences(getGzPrefsName(paramContext), Context.MODE_PRIVATE).getString(paramString, "");
    }

    public static PlanRecord getListener() {
        return listener;
    }

    /**
     * Returns the combined "host:port" value from setSysUrl. The default has no port.
     */
    public static String getSysUrl(Context paramContext) {
        SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE);
        return localSharedPreferences.getString("SysUrl", "https://www.host-one.example");
    }

    /**
     * Defaults to "443" when setSysUrl has never stored a port.
     */
    public static String getSysPort(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("SysUrldk", "443");
    }

    /**
     * Read-then-write addition on "qj_count", the same as addGzCount.
     */
    public static void addQjCount(int paramInt, Context paramContext) {
        SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("Sala_qj", Context.MODE_PRIVATE);
        int i = getQjCount(paramContext);
        SharedPreferences.Editor localEditor = localSharedPreferences.edit();
        localEditor.putInt("qj_count", paramInt + i);
        localEditor.commit();
    }

    /**
     * Clears all three bitmap caches first so the image getters reload for the new mode. For "0",
     * blanks the branding keys but leaves the "n" saved-URL keys as they are. Otherwise fills nine
     * keys by position from paramString2, and any missing position gets its empty or default
     * value.
     */
    public static void setOrder(String paramString1, String paramString2,
            Context paramContext) {
        logoBitmap = null;
        bgBitmap = null;
        saBgBitmap = null;
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).edit();
        localEditor.putString("Order", paramString1);
        if (paramString1.equals("0")) {
            localEditor.putString("Order_Url", "");
            localEditor.putString("Order_Psw", "");
            localEditor.putString("Order_logo", "");
            localEditor.putString("Order_bg", "");
            localEditor.putString("Order_phone", "联系方式 :0755-12345678");

            localEditor.putString("sa_name", "");
            localEditor.putString("sa_bg", "");
            localEditor.putString("sa_qj", "");
            localEditor.putString("sa_jb", "");
        } else {
            // With the -1 limit, "u^^p^^L" yields three fields. Url becomes u, Psw p and logo L,
            // while indices 3 to 8 throw and fall back to their defaults.
            String[] arrayOfString = paramString2.split("\\^\\^", -1);
            try {
                localEditor.putString("Order_Url", arrayOfString[0]);
            } catch (Exception localException10) {
                localEditor.putString("Order_Url", "");
            }
            try {
                localEditor.putString("Order_Psw", arrayOfString[1]);
            } catch (Exception localException9) {
                localEditor.putString("Order_Psw", "");
            }
            try {
                localEditor.putString("Order_logo", arrayOfString[2]);
            } catch (Exception localException8) {
                localEditor.putString("Order_logo", "");
            }
            try {
                localEditor.putString("Order_bg", arrayOfString[3]);
            } catch (Exception localException7) {
                localEditor.putString("Order_bg", "");
            }
            try {
                localEditor.putString("Order_phone", arrayOfString[4]);
            } catch (Exception localException6) {
                localEditor.putString("Order_phone", "联系方式 :0755-12345678");
            }
            try {
                localEditor.putString("sa_name", arrayOfString[5]);
            } catch (Exception localException5) {
                localEditor.putString("sa_name", "");
            }
            try {
                localEditor.putString("sa_bg", arrayOfString[6]);
            } catch (Exception localException4) {
                localEditor.putString("sa_bg", "");
            }
            try {
                localEditor.putString("sa_qj", arrayOfString[7]);
            } catch (Exception localException3) {
                localEditor.putString("sa_qj", "");
            }
            try {
                localEditor.putString("sa_jb", arrayOfString[8]);
            } catch (Exception localException2) {
                localEditor.putString("sa_jb", "");
            }
        }
        localEditor.commit();
    }

    /**
     * True only for an 11-character string of digits starting with "1". "1234" fails the length
     * check, and an empty string returns false at the first check.
     */
    public static boolean isValidPhone(String paramString) {
        Matcher localMatcher = Pattern.compile("^[0-9]*$").matcher(paramString);
        if (paramString.length() <= 1) {
            return false;
        }
        return (paramString.length() == 11) && (localMatcher.matches())
                && (paramString.startsWith("1"));
    }

    /**
     * isVip treats any stored value other than "0" as VIP.
     */
    public static void setVip(String paramString, Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).edit();
        localEditor.putString("Vip", paramString);
        localEditor.commit();
    }

    /**
     * Used when unset, the default is the contact text followed by "^^" and "###" separators.
     */
    public static String getUnline(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("unline", "联系方式 :0755-12345678^^###");
    }

    public static String getRedTip(Context paramContext) {
        return paramContext.getSharedPreferences("sala_red", Context.MODE_PRIVATE).getString("tip", "");
    }

    /**
     * The "^^" fields are tip, thank, url and how, in that order. Positions that are missing leave
     * the stored values unchanged. "t^^th" sets only tip and thank, while "a^^", because of the -1
     * limit, sets thank to an empty string.
     */
    public static void setRedInfo(String paramString,
            Context paramContext) {
        String[] arrayOfString = paramString.split("\\^\\^", -1);
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_red", Context.MODE_PRIVATE).edit();
        if (arrayOfString.length > 0) {
            localEditor.putString("tip", arrayOfString[0]);
        }
        if (arrayOfString.length > 1) {
            localEditor.putString("thank", arrayOfString[1]);
        }
        if (arrayOfString.length > 2) {
            localEditor.putString("url", arrayOfString[2]);
        }
        if (arrayOfString.length > 3) {
            localEditor.putString("how", arrayOfString[3]);
        }
        localEditor.commit();
    }

    public static String getRedUrl(Context paramContext) {
        return paramContext.getSharedPreferences("sala_red", Context.MODE_PRIVATE).getString("url", "");
    }

    public static void setRedMore(String paramString, Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_red", Context.MODE_PRIVATE).edit();
        localEditor.putString("more", paramString);
        localEditor.commit();
    }

    public static String getRedHow(Context paramContext) {
        return paramContext.getSharedPreferences("sala_red", Context.MODE_PRIVATE).getString("how", "");
    }

    public static void setFd(String paramString, Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).edit();
        localEditor.putString("fd", paramString);
        localEditor.commit();
    }

    public static String getRedMore(Context paramContext) {
        return paramContext.getSharedPreferences("sala_red", Context.MODE_PRIVATE).getString("more", "");
    }

    public static void setUserAcc(String paramString, Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).edit();
        localEditor.putString("useracc", paramString);
        localEditor.commit();
    }

    /**
     * Starts RedStatusThread only while "isred" is unset or empty. Each call made in that state
     * starts another thread.
     */
    public static void initRed(Context paramContext) {
        if (paramContext.getSharedPreferences("sala_red", Context.MODE_PRIVATE)
                .getString("isred", "").length() == 0)
            new RedStatusThread(paramContext).start();
    }

    /**
     * Field 0 is the account, and field 1 is the name, or an empty string if absent. Field 2 is
     * appended to "delid" with no separator added, so it should carry its own trailing comma, as
     * removeDelId expects. Without -1, trailing empty fields are dropped.
     */
    public static void setMyAccount(String paramString,
            Context paramContext) {
        String[] arrayOfString = paramString.split("\\^\\^");
        SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE);
        SharedPreferences.Editor localEditor = localSharedPreferences.edit();
        localEditor.putString("myuseracc", arrayOfString[0]);
        if (arrayOfString.length > 1)
            localEditor.putString("myusername", arrayOfString[1]);
        else {
            localEditor.putString("myusername", "");
        }
        if (arrayOfString.length > 2) {
            localEditor.putString("delid",
                            localSharedPreferences.getString("delid", "") + arrayOfString[2]);
        }
        localEditor.commit();
    }

    /**
     * Entries each end in "###" and are appended by flushPendingContent.
     */
    public static String getRedContent(Context paramContext) {
        return paramContext.getSharedPreferences("sala_red", Context.MODE_PRIVATE).getString("content", "");
    }

    public static void setMyAccList(String paramString, Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).edit();
        localEditor.putString("myuseracclist", paramString);
        localEditor.commit();
    }

    /**
     * The default is five rates separated by "^^".
     */
    public static String getFd(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("fd",
                        "5.35^^5.75^^5.9^^3.5^^4.0");
    }

    /**
     * A null or empty argument saves the built-in share link instead.
     */
    public static void setShareUrl(String paramString, Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).edit();
        if ((paramString != null) && (paramString.length() > 0)) {
            localEditor.putString("myshareurl", paramString);
        } else {
            localEditor.putString("myshareurl", "http://www.host-three.example/gzt.html");
        }
        localEditor.commit();
    }

    public static String getDelId(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("delid", "");
    }

    /**
     * Saves "1" only if the text contains a "1" and no "0". For example, "11" gives "1", while
     * "10" and an empty string give "0".
     */
    public static void setUpTip(String paramString, Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).edit();
        if ((paramString.indexOf("0") == -1) && (paramString.indexOf("1") != -1))
            localEditor.putString("uptip", "1");
        else {
            localEditor.putString("uptip", "0");
        }
        localEditor.commit();
    }

    public static String getMyUserAcc(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("myuseracc", "");
    }

    /**
     * Null or empty input is ignored, so the previous name is kept.
     */
    public static void setWebName(String paramString, Context paramContext) {
        if ((paramString != null) && (paramString.length() > 0)) {
            SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).edit();
            localEditor.putString("webname", paramString);
            localEditor.commit();
        }
    }

    public static String getMyUsername(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("myusername", "");
    }

    /**
     * Like setWebName, this ignores null or empty input.
     */
    public static void setDepart(String paramString, Context paramContext) {
        if ((paramString != null) && (paramString.length() > 0)) {
            SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).edit();
            localEditor.putString("depart", paramString);
            localEditor.commit();
        }
    }

    public static String getMyAccList(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("myuseracclist", "");
    }

    /**
     * Each key has its own "FI_" flag, which reads true until markFirstLaunch sets it to false.
     */
    public static boolean isFirstLaunch(String paramString, Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getBoolean("FI_" + paramString, true);
    }

    public static String getUpTip(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("uptip", "");
    }

    public static void markFirstLaunch(String paramString, Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).edit();
        localEditor.putBoolean("FI_" + paramString, false);
        localEditor.commit();
    }

    public static String getShareUrl(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("myshareurl", "");
    }

    public static void setPsw(String paramString, Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).edit();
        localEditor.putString("psw", paramString);
        localEditor.commit();
    }

    public static boolean isCheckStarted() {
        return checkStarted;
    }

    /**
     * Decoding is done by decodeBitmap, which returns null on failure.
     */
    private static Bitmap loadBitmapFromPath(String paramString) {
        new File(paramString);
        return decodeBitmap(paramString);
    }

    public static String getQmUrl(Context paramContext) {
        SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE);
        return localSharedPreferences.getString("qmSysUrl", "https://www.host-two.example/upAllNeed/appsign.aspx");
    }

    /**
     * Lets handleLaunch start LoginPollThread again the next time the state is "0".
     */
    public static void resetCheckStarted() {
        checkStarted = false;
    }

    /**
     * Saves the whole list for pickServerIndex to count, and each entry under "msgSysUrl<i>" for
     * getMsgUrl. Empty entries get the default endpoint. For example, "a$$$$c" saves index 0 as
     * "a", index 1 as the default and index 2 as "c".
     */
    public static void setMsgUrls(String paramString,
            Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).edit();
        localEditor.putString("msgSysUrl", paramString);
        String[] arrayOfString = paramString.split("\\$\\$", -1);
        // Indices left over from an earlier, longer list stay stored. pickServerIndex never
        // reaches them, because it picks within the current list's length.
        for (int i = 0; i < arrayOfString.length; i++) {
            if (arrayOfString[i].length() > 0)
                localEditor.putString("msgSysUrl" + i, arrayOfString[i]);
            else {
                localEditor.putString("msgSysUrl" + i,
                                "https://www.host-one.example/encryuniondealex4.asp");
            }
        }
        localEditor.commit();
    }

    /**
     * Both branches decode the same path. A missing or undecodable file gives null, and so does
     * any exception.
     */
    private static Bitmap decodeBitmap(String paramString) {
        Bitmap localBitmap = null;
        try {
            BitmapFactory.Options localOptions = new BitmapFactory.Options();
            File localFile = new File(paramString);
            if (localFile.exists())
                localBitmap = BitmapFactory.decodeFile(localFile.getPath(),
                                localOptions);
            else {
                localBitmap = BitmapFactory.decodeFile(paramString, localOptions);
            }
        } catch (Exception localException) {
            localBitmap = null;
        }
        return localBitmap;
    }

    public static void setPendingContent(String paramString) {
        pendingContent = paramString;
    }

    /**
     * handleLaunch acts only on "2" and "0", and it moves "0" to "1" itself.
     */
    public static void setStartupState(String paramString) {
        startupState = paramString;
    }

    public static void setTjInfo(String paramString1, String paramString2,
            Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).edit();

        localEditor.putString("TJ_title", paramString1);
        localEditor.putString("TJ_url", paramString2);
        localEditor.commit();
    }

    /**
     * Only ever sets the tag to true. The only way this class writes false is through setTagFive,
     * which covers tag 5 alone.
     */
    public static void setMsgTag(String paramString, int paramInt,
            Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences(getGzPrefsName(paramContext), Context.MODE_PRIVATE).edit();
        localEditor.putBoolean(paramString + "_Tag" + paramInt, true);
        localEditor.commit();
    }

    /**
     * Builds the external storage root plus orderDirectory and creates any missing folders.
     * Returns the File whether or not creation succeeded.
     */
    public static File getAppDirectory() {
        File localFile = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + orderDirectory);

        if (!localFile.exists()) {
            localFile.mkdirs();
        }
        return localFile;
    }

    /**
     * "delid" holds comma-terminated entries. This removes "a~~b,", then "a,", then "b,", each
     * only at the start of the list or right after a comma.
     */
    public static void removeDelId(String paramString1,
            String paramString2, Context paramContext) {
        SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE);
        // The lookbehind rejects matches preceded by a non-comma. For example, with "1~~2,3,12,"
        // and ("1", "2"), the result is "3,12,". The "2," inside "12," is kept because a "1" comes
        // before it.
        String str = localSharedPreferences
                        .getString("delid", "").replaceAll("(?<![^,])" + paramString1 + "~~" + paramString2 + ",", "").replaceAll("(?<![^,])" + paramString1 + ",", "").replaceAll("(?<![^,])" + paramString2 + ",", "");

        SharedPreferences.Editor localEditor = localSharedPreferences.edit();
        localEditor.putString("delid", str);
        localEditor.commit();
    }

    // "getmsg" requests pick a random server; after three picks other than the first it falls back to the first
    public static int pickServerIndex(String paramString,
            Context paramContext) {
        SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE);
        String[] arrayOfString = localSharedPreferences
                        .getString("msgSysUrl", "https://www.host-one.example/encryuniondealex4.asp").split("\\$\\$", -1);
        // Requests without "getmsg" always use index 0. With three servers, picks of 2, 1 and then
        // 2 again count up to three, so the third call returns 0 and resets the count. A natural
        // pick of 0 also resets it.
        int i = 0;
        if (paramString.indexOf("getmsg") != -1) {
            // Math.random is below 1, so the index is in the range 0 to length-1. The default
            // single-entry list always gives 0.
            i = (int) (Math.random() * arrayOfString.length);
            if (i == 0)
                retryCount = 0;
            else {
                retryCount += 1;
            }
            if (retryCount >= 3) {
                retryCount = 0;
                i = 0;
            }
        }
        return i;
    }

    public static String getMsgUrl(String paramString, Context paramContext) {
        SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE);
        // pickServerIndex runs here, so each call can advance retryCount. An index that setMsgUrls
        // never stored returns the default endpoint.
        String str = localSharedPreferences.getString("msgSysUrl" + pickServerIndex(paramString, paramContext), "https://www.host-one.example/encryuniondealex4.asp");
        // message requests go to the data page instead of the main endpoint
        return paramString.indexOf("getmsg") != -1 ? str.replaceAll("EncryUniondealex4.asp", "gzt_data.asp").replaceAll("encryuniondealex4.asp", "gzt_data.asp") : str;
    }

    public static String getWzUrl(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString(
                        "wzSysUrl", "http://e.host-four.example/ml.asp");
    }

    public static void setQmUrl(String paramString, Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).edit();
        localEditor.putString("qmSysUrl", paramString);
        localEditor.commit();
    }

    /**
     * A new formatter is made on each call, using the default locale and time zone. The output is
     * "yyyy/MM/dd HH:mm:ss" in 24-hour time.
     */
    public static String getCurrentTime() {
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(
                        "yyyy/MM/dd HH:mm:ss");
        return localSimpleDateFormat.format(new Date());
    }

    /**
     * The value is returned as stored, with "0" when unset.
     */
    public static String getHttpsFlag(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("httpsflag", "0");
    }

    public static void setWzUrl(String paramString, Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).edit();
        localEditor.putString("wzSysUrl", paramString);
        localEditor.commit();
    }

    public static String getPhone(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("phone", "");
    }

    public static void setHttpsFlag(String paramString, Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).edit();
        localEditor.putString("httpsflag", paramString);
        localEditor.commit();
    }

    public static String getCity(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("city", "");
    }

    public static void setPhone(String paramString, Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).edit();
        localEditor.putString("phone", paramString);
        localEditor.commit();
    }

    public static void setCity(String paramString, Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).edit();
        localEditor.putString("city", paramString);
        localEditor.commit();
    }

    public static void setUnline(String paramString, Context paramContext) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).edit();
        localEditor.putString("unline", paramString);
        localEditor.commit();
    }

    /**
     * An unset value reads as "0", which makes this false.
     */
    public static boolean isVip(Context paramContext) {
        return !paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE)
                .getString("Vip", "0").equals("0");
    }

    public static String getSeaUrl1(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("seaurl1", "");
    }

    public static String getSeaUrl2(Context paramContext) {
        return paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).getString("seaurl2", "");
    }

    /**
     * The input needs at least one "$$", or index 1 throws. With the -1 limit, "a$$" saves "a" and
     * an empty second URL.
     */
    public static void setSeaUrls(String paramString,
            Context paramContext) {
        String[] arrayOfString = paramString.split("\\$\\$", -1);
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("sala_sys", Context.MODE_PRIVATE).edit();
        localEditor.putString("seaurl1", arrayOfString[0]);
        localEditor.putString("seaurl2", arrayOfString[1]);
        localEditor.commit();
    }
}
