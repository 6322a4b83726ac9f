package cn.torverel;

/**
 * One overtime or leave day from prefs "st_ot": the amount (hours, or days of leave), the day
 * ("y-M-d"), the remark and the type ("加班" or "请假").
 */
public final class OvertimeRecord {
	private String amount;
	private String date;
	private String remark;
	private String type;

	public OvertimeRecord(String amount, String date, String remark, String type) {
		this.amount = amount;
		this.date = date;
		this.remark = remark;
		this.type = type;
	}

	public final String getAmount() {
		return amount;
	}

	public final String getDate() {
		return date;
	}

	public final String getRemark() {
		return remark;
	}

	public final String getType() {
		return type;
	}
}
