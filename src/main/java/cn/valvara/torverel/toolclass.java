/*
 * Cuts strings at the first occurrence of a key, returning "" instead of throwing.
 */
package cn.valvara.torverel;

public class toolclass {

	//截取指定字符串左边的部分，不包括指定字符串
	public static String getLeftPart(String str,String key){
		String leftstr="";
		try {
			// A missing key gives indexOf -1, so substring throws and "" is returned; a null
			// argument also gives "".
			leftstr=str.substring(0, str.indexOf(key));
		} catch (Exception e) {
		}
		return leftstr;
	}
	//截取指定字符串右边的部分，不包括指定字符串
		public static String getRightPart(String str,String key){
			String rightstr="";
			try {
				if(str.indexOf(key)>=0){
					rightstr=str.substring(str.indexOf(key)+key.length());
				}
			} catch (Exception e) {
			}
			return rightstr;
		}
		
		public static String getBetweenPart(String str,String key1,String key2){
			// ("a=1&b=2", "a=", "&b=") gives "1".
			return getLeftPart(toolclass.getRightPart(str, key1), key2);
		}
}
