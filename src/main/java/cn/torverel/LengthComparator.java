/*
 * Orders strings by length, longest first, so comparing "abc" to "ab" gives a negative result.
 * Arguments that are not strings throw ClassCastException.
 */
package cn.torverel;

import java.util.Comparator;

public final class LengthComparator implements Comparator {
	public final int compare(Object obj1, Object obj2) {
		Integer length1 = ((String) obj1).length();
		Integer length2 = Integer.valueOf(((String) obj2).length());
		return length2.compareTo(length1);
	}
}
