package cn.torverel;

/**
 * One bookkeeping record of plan.db: id, time ("yyyy-MM-dd HH:mm:ss"), remark, category index
 * ("0".."9"), flow type ("+" income, "-" expense) and amount.
 */
public final class PlanRecord {
	private String id;
	private String time;
	private String remark;
	private String category;
	private String flowType;
	private double amount;

	public PlanRecord(String id, String time, String remark, String category, String flowType,
			double amount) {
		this.id = id;
		this.time = time;
		this.remark = remark;
		this.category = category;
		this.flowType = flowType;
		this.amount = amount;
	}

	public final String getId() {
		return id;
	}

	public final String getTime() {
		return time;
	}

	public final String getRemark() {
		return remark;
	}

	public final String getCategory() {
		return category;
	}

	public final String getFlowType() {
		return flowType;
	}

	public final double getAmount() {
		return amount;
	}
}
