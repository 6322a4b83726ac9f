package cn.torverel;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Finds the amount text in a message and records its sign: "+" for income, "-" for expense. The
 * sign lives in a static field, so callers must read getSign right after extractAmountText.
 */
public final class SmsAmountExtractor {

	private static String sign;
	public static ArrayList keywordList;

	public static String getSign() {
		return sign;
	}


	/**
	 * keywordList is loaded from "list" only while it is null or empty. Later changes to that
	 * preference are not seen while the cache holds entries.
	 */
	public static String extractAmountText(String sms, Context context) {
		sign = null;
		SharedPreferences prefs = context.getSharedPreferences("Sys_pom",
				Context.MODE_PRIVATE);
		if (keywordList == null || keywordList.size() <= 0) {
			String storedKeywords = prefs.getString("list", "");
			String[] keywords = storedKeywords.split("###");
			ArrayList keywordList = SmsAmountExtractor.keywordList = new ArrayList();
			if (keywords.length > 0) {
				Arrays.sort(keywords, new LengthComparator());
				for (String keyword : keywords) {
					keywordList.add(keyword);
				}
			}
		}
		String amountText =null;
		for (int i = 0; i < keywordList.size(); i++) {
			String keyword = (String) keywordList.get(i);
			// Each keyword's direction is stored under the keyword itself by SyncConfigThread. "无"
			// means no direction.
			String direction = prefs.getString(keyword, "无");
			if (sms.indexOf(keyword) == -1) {
				// The first absent keyword ends the loop. If at that point the message is 【中国农业银行】
				// and contains a dot, the whole text is returned, with the sign set by the
				// presence of "-".
				if (sms.indexOf("【中国农业银行】") != -1 && sms.indexOf(".") != -1) {
					if (sms.indexOf("-") != -1) {
						sign = "-";
						amountText = sms;
					} else {
						sign = "+";
						amountText = sms;
					}
					break;
				}
				continue;
			}
			if (direction.equals("+")) {
				// For 【中国平安】 the amount precedes the keyword. For other senders it follows it.
				if (sms.indexOf("【中国平安】") != -1) {
					sign = "+";
					amountText = StringUtils.substringBefore(sms, keyword);
				} else {
					sign = "+";
					amountText = StringUtils.substringAfter(sms, keyword);
				}
				break;
			}
			if (direction.equals("-")) {
				if (sms.indexOf("【中国平安】") != -1) {
					sign = "-";
					amountText = StringUtils.substringBefore(sms, keyword);
				} else {
					sign = "-";
					amountText = StringUtils.substringAfter(sms, keyword);
				}
				break;
			}
			// a matched keyword without a direction ends the search
			break;
		}
		// Order matters: "支付给您" must be tested before "支付", because the latter also matches and
		// would give the opposite sign. All income phrases are checked before expense phrases.
		if (amountText == null) {
			if (sms.indexOf("向您尾数") != -1) {
				sign = "+";
				amountText = StringUtils.substringAfter(sms, "向您尾数");
			} else if (sms.indexOf("支付给您") != -1) {
				sign = "+";
				amountText = StringUtils.substringAfter(sms, "支付给您");
			}else if (sms.indexOf("向贵账户") != -1) {
				sign = "+";
				amountText = StringUtils.substringAfter(sms, "向贵账户");
			} else if (sms.indexOf("到账通知") != -1) {
				sign = "+";
				amountText = StringUtils.substringAfter(sms, "到账通知");
			} else if (sms.indexOf("网上交易") != -1) {
				sign = "-";
				amountText = StringUtils.substringAfter(sms, "网上交易");
			} else if (sms.indexOf("支付") != -1) {
				sign = "-";
				amountText = StringUtils.substringAfter(sms, "支付");
			} else if (sms.indexOf("存入") != -1) {
				sign = "+";
				amountText = StringUtils.substringAfter(sms, "存入");
			} else if (sms.indexOf("存款") != -1) {
				sign = "+";
				amountText = StringUtils.substringAfter(sms, "存款");
			} else if (sms.indexOf("收入") != -1) {
				sign = "+";
				amountText = StringUtils.substringAfter(sms, "收入");
			} else if (sms.indexOf("存现") != -1) {
				sign = "+";
				amountText = StringUtils.substringAfter(sms, "存现");
			} else if (sms.indexOf("现存") != -1) {
				sign = "+";
				amountText = StringUtils.substringAfter(sms, "现存");
			} else if (sms.indexOf("入账") != -1) {
				sign = "+";
				amountText = StringUtils.substringAfter(sms, "入账");
			} else if (sms.indexOf("收到") != -1) {
				sign = "+";
				amountText = StringUtils.substringAfter(sms, "收到");
			}

			// pay

			else if (sms.indexOf("支出") != -1) {
				sign = "-";
				amountText = StringUtils.substringAfter(sms, "支出");
			} else if (sms.indexOf("支取") != -1) {
				sign = "-";
				amountText = StringUtils.substringAfter(sms, "支取");
			} else if (sms.indexOf("扣款") != -1) {
				sign = "-";
				amountText = StringUtils.substringAfter(sms, "扣款");
			} else if (sms.indexOf("取款") != -1) {
				sign = "-";
				amountText = StringUtils.substringAfter(sms, "取款");
			} else if (sms.indexOf("实扣") != -1) {
				sign = "-";
				amountText = StringUtils.substringAfter(sms, "实扣");
			} else if (sms.indexOf("转出") != -1) {
				sign = "-";
				amountText = StringUtils.substringAfter(sms, "转出");
			} else if (sms.indexOf("现支") != -1) {
				sign = "-";
				amountText = StringUtils.substringAfter(sms, "现支");
			} else if (sms.indexOf("取现") != -1) {
				sign = "-";
				amountText = StringUtils.substringAfter(sms, "取现");
			}else if (sms.indexOf("转支") != -1) {
				sign = "-";
				amountText = StringUtils.substringAfter(sms, "转支");
			}
		}
		return amountText;
	}
}
