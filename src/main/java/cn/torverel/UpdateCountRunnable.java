/*
 * Posted to show the plan screen's income and expense totals, turned into text, in their two text
 * views.
 */
package cn.torverel;

final class UpdateCountRunnable implements Runnable {

	final SalaPlanActivity activity;

	UpdateCountRunnable(final SalaPlanActivity screen) {
		this.activity = screen;
	}

	public final void run() {
		this.activity.incomeText.setText(this.activity.totalIn + "");
		this.activity.expenseText.setText(this.activity.totalOut + "");
	}
}
