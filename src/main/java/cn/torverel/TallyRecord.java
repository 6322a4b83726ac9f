package cn.torverel;

/**
 * One bank SMS kept in kfsmsg.db: its day ("yyyy-MM-dd"), time ("yyyy-MM-dd HH:mm:ss"), sign ("+"
 * income, "-" expense), bank marker (such as "【工商银行】"), the message text and the amount.
 */
public final class TallyRecord {
	private String date;
	private String time;
	private String sign;
	private String bankName;
	private String address;
	private String amount;

	public TallyRecord(String date, String time, String sign, String bankName, String address,
			String amount) {
		this.date = date;
		this.time = time;
		this.sign = sign;
		this.bankName = bankName;
		this.address = address;
		this.amount = amount;
	}

	public final String getDate() {
		return date;
	}

	public final String getTime() {
		return time;
	}

	public final String getSign() {
		return sign;
	}

	public final String getBankName() {
		return bankName;
	}

	public final String getAddress() {
		return address;
	}

	public final String getAmount() {
		return amount;
	}
}
