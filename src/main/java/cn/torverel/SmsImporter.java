package cn.torverel;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

import cn.valvara.torverel.db.SmsDao;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Scans the device SMS store and saves received bank messages, with their extracted amount and
 * sign, through SmsDao.
 */
public final class SmsImporter {
    /**
     * Messages are read newest first. Only type 1 (received) rows are processed. An
     * SQLiteException is logged, and the import stops there.
     */
    public static void importSms(Context context) {
        Cursor cursor = null;
        SmsDao smsDao = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String[] projection = new String[]{"_id", "address", "person", "body", "date", "type"};
            Uri uri = Uri.parse("content://sms/");
            cursor = contentResolver.query(uri, projection, null, null, "date desc");
            // An empty result returns without opening the DAO.
            if (cursor.moveToFirst()) {
                smsDao = new SmsDao(context);
                smsDao.open();
                final int personIndex = cursor.getColumnIndex("person");
                final int nameIndex = cursor.getColumnIndex("address");
                final int bodyIndex = cursor.getColumnIndex("body");
                final int dateIndex = cursor.getColumnIndex("date");
                final int typeIndex = cursor.getColumnIndex("type");
                do {
                    String person = cursor.getString(personIndex);
                    String number = cursor.getString(nameIndex);
                    String body = cursor.getString(bodyIndex);
                    SimpleDateFormat format = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat dateOnlyFormat = new SimpleDateFormat(
                            "yyyy-MM-dd");
                    // The date column is read as text and parsed as epoch milliseconds. A
                    // non-numeric value throws NumberFormatException, which is not caught here.
                    Date smsDate = new Date(Long.parseLong(cursor
                            .getString(dateIndex)));
                    // dateTime keeps the seconds and serves as the duplicate key in
                    // processIncomingSms. dateDay groups records by day.
                    String dateTime = format.format(smsDate);
                    final String dateDay = dateOnlyFormat.format(smsDate);
                    // 1 is received and 2 is sent. Any other type leaves typeStr empty and the row
                    // is skipped.
                    int type = cursor.getInt(typeIndex);
                    String typeStr = "";
                    if (type == 1) {
                        typeStr = "接收";
                    } else if (type == 2) {
                        typeStr = "发送";
                    }
                    if (typeStr.equals("接收")) {
                        processIncomingSms(body, dateTime, dateDay, smsDao,
                                context);
                    }

                } while (cursor.moveToNext());
            }
        } catch (SQLiteException ex) {
            Log.d("SQLiteException in getSmsInPhone", "importSms", ex);

        } finally {
            if (smsDao != null) {
                smsDao.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Stores the message only when amountStr is non-empty and the body contains one of the
     * configured bank markers. The first marker in list order becomes the stored bank name, so a
     * message produces at most one insert.
     */
    private static void matchBankSms(String body, String try1,
                                     String amountStr, Context context, String dateTime,
                                     String dateDay, SmsDao smsDao) {
        if ((amountStr != null) && (amountStr.length() > 0)) {
            try {
                SharedPreferences sp = context.getSharedPreferences("Sys_pom",
                        Context.MODE_PRIVATE);
                String banks = sp
                        .getString(
                                "banklist",
                                "【中国银行】###[中国银行]###[招商银行]###【工商银行】###【中国平安】###【中国农业银行】###【交通银行】###【广发银行】###【民生银行】###【广东邮政】###[建设银行]###【支付宝】###");
                // String.split drops trailing empty strings, so the closing "###" adds no empty
                // marker that would match every body.
                String[] bank = banks.split("###");
                int i = 0;
                int len = bank.length;
                for (i = 0; i < len; i++) {
                    String item0 = bank[i];

                    if (body.indexOf(item0) != -1) {
                        smsDao.insertSms(dateDay, dateTime, try1, item0,
                                body, amountStr);
                        break;
                    }

                }
            } catch (Exception e1) {
                Log.e("KFS", "e1", e1);
            }
        }
    }

    /**
     * Cuts amountStr down to the digits and commas just before the dot, plus two decimals, then
     * strips the commas. Any exception drops the message silently.
     */
    private static void parseAmountSms(String body, String amountStr,
                                 String dateTime, String dateDay, SmsDao smsDao, Context context) {
        try {

            if (amountStr.indexOf(".") != -1) {
                boolean gotIt = false;

                int dotLoc = amountStr.indexOf(".");
                String deciStr = null;
                // Exactly two decimal characters are cut only when three or more characters
                // follow the dot. Otherwise the whole tail must parse as an integer.
                if (dotLoc + 3 < amountStr.length()) {
                    deciStr = amountStr.substring(dotLoc + 1,
                            dotLoc + 3);
                } else {
                    deciStr = amountStr.substring(dotLoc + 1);
                }

                int tmpint1 = Integer.parseInt(deciStr);

                String intStr = amountStr.substring(0, dotLoc);
                int intNums = -1;
                char[] nums = intStr.toCharArray();
                // Walks left from the dot while characters are digits or commas. For example,
                // "支出1,234.56" keeps "1,234.56", and "1234.56" is passed on.
                for (int k = nums.length - 1; k >= 0; k--) {
                    if ("0123456789,".indexOf(nums[k]) != -1) {
                        intNums = k;
                    } else {
                        break;
                    }
                }
                if (intNums >= 0) {
                    // The end index dotLoc + 3 needs two characters after the dot. With fewer,
                    // this throws and the message is dropped.
                    amountStr = amountStr.substring(intNums, dotLoc + 3);
                    gotIt = true;
                }
                if (gotIt) {
                    // getSign returns the sign from the most recent extractAmountText call, so no
                    // other extraction may run in between.
                    String try1 = SmsAmountExtractor.getSign();
                    matchBankSms(body, try1, amountStr.replaceAll(",", ""),
                            context, dateTime, dateDay, smsDao);
                }
                return;
            } else {
                // Without a dot, the amount is the run of digits and commas at the very end of the
                // text. If the text does not end in one, substring(-1) throws.
                char[] nums = amountStr.toCharArray();
                int intStart = -1;
                for (int k = nums.length - 1; k >= 0; k--) {
                    if ("0123456789,".indexOf(nums[k]) != -1) {
                        intStart = k;
                    } else {
                        break;
                    }
                }
                amountStr = amountStr.substring(intStart);
                // parseInt accepts only plain digits within int range. Anything else ends in the
                // catch.
                int tmpint1 = Integer.parseInt(amountStr.replaceAll(",", ""));

                String try1 = SmsAmountExtractor.getSign();
                matchBankSms(body, try1, amountStr.replaceAll(",", ""),
                        context, dateTime, dateDay, smsDao);
                return;
            }
        } catch (Exception e) {
            return;
        }

    }

    /**
     * Handles one received message: it must be a bank message, not already stored under the same
     * dateTime, and free of unsubscribe and verification-code phrases.
     */
    private static void processIncomingSms(String body, String dateTime,
                                           String dateDay, SmsDao smsDao, Context context) {
        boolean dowith = false;
        if (isBankSms(body, context)) {

            // a stored record with the same time means the message was already imported
            Cursor cursor2 = smsDao.querySmsByTime(dateTime);

            if (cursor2.moveToFirst()) {
                cursor2.close();
                dowith = false;

            } else {
                cursor2.close();
                dowith = isBankSms(body, context);

            }

            if (body.indexOf("退订短信") == -1
                    && (body.indexOf("交易码") == -1
                    && body.indexOf("验证码") == -1
                    && body.indexOf("校验码") == -1) && dowith
                    && body.indexOf("动态密码") == -1) {
                String amountStr = null;


                // This call also sets the sign read later through getSign.
                amountStr = SmsAmountExtractor.extractAmountText(body, context);

                // Without a dotted amount, only 【工商银行】 messages with text between "ATM" and "元" go
                // on.
                if (amountStr == null || amountStr.indexOf(".") == -1) {
                    if (body.indexOf("【工商银行】") == -1) {
                        return;
                    } else if (StringUtils
                            .substringBetween(body, "ATM", "元").length() <= 0) {
                        return;
                    }
                }
                // For 【工商银行】, the amount sits between "ATM" (preferred when present) or "网上银行" and
                // "元".
                if (body.indexOf("【工商银行】") != -1
                        && (StringUtils.substringBetween(body,
                        "ATM", "元").length() > 0
                        || StringUtils.substringBetween(body,
                        "网上银行", "元").length() > 0)) {
                    if (body.indexOf("ATM") != -1) {
                        amountStr = StringUtils.substringBetween(body, "ATM", "元");
                    } else {
                        amountStr = StringUtils.substringBetween(body, "网上银行", "元");
                    }
                    parseAmountSms(body, amountStr, dateTime, dateDay, smsDao, context);
                } else {
                    // Same normalisation as the dot branch of parseAmountSms. Keep the two in
                    // step.
                    int dotLoc = amountStr.indexOf(".");
                    String deciStr = null;
                    if (dotLoc + 3 < amountStr.length()) {
                        deciStr = amountStr.substring(dotLoc + 1,
                                dotLoc + 3);
                    } else {
                        deciStr = amountStr.substring(dotLoc + 1);
                    }

                    try {

                        int tmpint1 = Integer.parseInt(deciStr);

                        String intStr = amountStr.substring(0, dotLoc);
                        int intNums = -1;
                        char[] nums = intStr.toCharArray();
                        for (int k = nums.length - 1; k >= 0; k--) {
                            if ("0123456789,".indexOf(nums[k]) != -1) {
                                intNums = k;
                            } else {
                                break;
                            }
                        }
                        // If no digit or comma sits directly before the dot, the message is
                        // dropped.
                        if (intNums >= 0) {
                            amountStr = amountStr
                                    .substring(intNums, dotLoc + 3);
                        } else {
                            return;
                        }

                        String try1 = SmsAmountExtractor.getSign();
                        matchBankSms(body, try1,
                                amountStr.replaceAll(",", ""), context,
                                dateTime, dateDay, smsDao);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        } else {
            return;
        }
    }

    /**
     * True when the body contains any configured marker. The preference is reread on every call,
     * and the built-in list applies while "banklist" is unset.
     */
    private static boolean isBankSms(String body, Context context) {
        boolean ifBank = false;
        SharedPreferences sp = context.getSharedPreferences("Sys_pom",
                Context.MODE_PRIVATE);
        String banks = sp
                .getString(
                        "banklist",
                        "【中国银行】###[中国银行]###[招商银行]###【工商银行】###【中国平安】###【中国农业银行】###【交通银行】###【广发银行】###【民生银行】###【广东邮政】###[建设银行]###【支付宝】###");
        String[] bank = banks.split("###");
        for (String i : bank) {
            if (body.indexOf(i) != -1) {
                ifBank = true;
                break;
            }
        }
        return ifBank;
    }
}
