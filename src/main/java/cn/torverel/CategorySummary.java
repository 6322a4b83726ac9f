package cn.torverel;

/**
 * One category line of the bookkeeping summary: the category index ("0".."9"), its flow type ("+"
 * income, "-" expense), its share of the month's total of that flow type and its amount. The key
 * ("btype:<flow type>type:<category>") names the line; no screen reads it back.
 */
public final class CategorySummary {
	private String typeIndex;
	private String flowType;
	private double ratio;
	private double amount;

	public CategorySummary(String typeIndex, String key, String flowType, double ratio,
			double amount) {
		this.typeIndex = typeIndex;
		this.flowType = flowType;
		this.ratio = ratio;
		this.amount = amount;
	}

	public final String getTypeIndex() {
		return typeIndex;
	}

	public final String getFlowType() {
		return flowType;
	}

	public final double getRatio() {
		return ratio;
	}

	public final double getAmount() {
		return amount;
	}

	/**
	 * ScoreComparator sorts by this, the largest first; it is the amount.
	 */
	public final double getScore() {
		return amount;
	}
}
