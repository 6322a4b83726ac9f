/*
 * Strings of equal length compare as 0, so a stable sort keeps their input order; non-String
 * arguments throw ClassCastException.
 */
package cn.valvara.torverel;

import java.util.Comparator;

public class StringComparator implements Comparator {
	//按字符串长度降序排列
	public int compare(Object raw1, Object raw2) {
		
		Integer length1 = ((String)raw1).length();
		Integer length2 = ((String)raw2).length();  //取两个字符串的长度
		
		return length2.compareTo(length1);  // 比较两个Intege变量的大小  返回-1 1 或者0
	}

}
