/*
 * Orders CategorySummary objects by score, highest first, through Double.compareTo, so scores 2.5
 * and 1.0 sort with 2.5 first.
 */
package cn.torverel;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {
	public final int compare(Object obj1, Object obj2) {
		Double double1 = ((CategorySummary) obj1).getScore();
		Double double2 = Double.valueOf(((CategorySummary) obj2).getScore());
		return double2.compareTo(double1);
	}
}
