/*
 * Substring helpers that return an empty result instead of throwing. substringBetween takes the
 * text after start, then the part of that before end.
 */
package cn.torverel;

public final class StringUtils {

	public static String substringBetween( final String src, final String start, final String end ){
		String temp = "";
		try {
			temp = StringUtils.substringAfter( src, start );
			temp = StringUtils.substringBefore( temp, end );
		} catch( Exception e ){
			// do nothing
		}
		return temp;
	}
	
	public static String substringBefore( final String str, final String split ){
		String temp = "";
		try {
			// If split is missing, indexOf gives -1 and substring throws; the catch leaves the
			// empty result. For example, ("a=b", "=") gives "a".
			temp = str.substring( 0, str.indexOf( split ) );
		} catch( Exception e ){
			// do nothing
		}
		return temp;
	}

	public static String substringAfter( final String str, final String split ){
		String temp = "";
		try {
			final int index = str.indexOf( split );
			// A missing split leaves the empty result. For example, ("a=b", "=") gives "b".
			if( index >= 0 ){
				temp = str.substring( index + split.length() );
			}
		} catch( Exception e ){
			// do nothing
		}
		return temp;
	}
	
}
