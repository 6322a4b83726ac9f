/*
 * Orders SalaScan objects by their getMon value from largest to smallest; any other type throws
 * ClassCastException.
 */
package cn.valvara.torverel;

import java.util.Comparator;

public class ScanComparator implements Comparator {

	public int compare(Object obj1, Object obj2) {
		Double mon1 = ((SalaScan)obj1).getMon();
		Double mon2 = ((SalaScan)obj2).getMon(); 
		
		return Double.valueOf(mon2).compareTo(mon1); 
	}

}
