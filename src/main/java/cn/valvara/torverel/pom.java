/*
 * Sorts a transaction text message into income ("+") or expense ("-") and returns the part of the
 * text cut at the keyword that decided it. Keywords come from the Sys_pom SharedPreferences: entry
 * "list" holds keywords joined by "###", and each keyword's own entry holds "+" or "-". The list
 * is loaded once into the static list and reused while it is non-empty. The sign is left in the
 * static nowpom for callers to read through getNowpom after PlusOrMinus returns. When no stored
 * keyword decides, a fixed chain of built-in keywords is tried.
 */
package cn.valvara.torverel;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

public class pom {
	 /**
	  * Reset to null at the start of each PlusOrMinus call and left null when nothing matches;
	  * being static, it is shared by every caller.
	  */
	 private static String nowpom;
	 public static String getNowpom() {
			return nowpom;
		}
		public static void setNowpom(String nowpom) {
			pom.nowpom = nowpom;
		}
	 
	 public static ArrayList<String> list;
		public static ArrayList<String> getList() {
			return list;
		}
		public static void setList(ArrayList<String> list) {
			pom.list = list;
		}
		//获得正负数
		public static String PlusOrMinus(String content,Context context) {
			String result = null;
			setNowpom(null);
			SharedPreferences common_preferences = context.getSharedPreferences("Sys_pom",0);  
			// Keywords stored after the first load are not seen until setList replaces the list.
			// An empty stored string splits into one "" element, and content.indexOf("") is 0, so
			// that keyword matches every message, finds no sign and ends the loop with result
			// null.
			if(pom.getList()==null||pom.getList().size()<=0){
			String strlist=common_preferences.getString("list", "");
			String[] strarray=strlist.split("###");
			ArrayList<String> ResultList=new ArrayList<String>();
			if(strarray.length>0){
				// StringComparator sets the order keywords are tried, and the first matching
				// keyword wins.
				Arrays.sort(strarray,new StringComparator());
				for(String str_list:strarray)
					ResultList.add(str_list);}
			pom.setList(ResultList);}
			for (String prekey : pom.getList()) {
				// The first stored keyword found in the message decides. With "+" or "-" it sets
				// the sign and takes the text after the keyword, or before it when the message
				// carries a particular bracketed sender tag. Any other stored value leaves result
				// null but still ends the loop.
				if (content.indexOf(prekey) != -1){ 
				String state=common_preferences.getString(prekey, "无");
				//按关键字设定的正负截取
				if(state.equals("+")){
					if(content.indexOf("【中国平安】")!=-1){
						nowpom="+";
						result = toolclass.getLeftPart(content, prekey);
						}
					else{
						nowpom="+";
						result = toolclass.getRightPart(content, prekey);	
					}
					}
				else if (state.equals("-")){
					if(content.indexOf("【中国平安】")!=-1){
						nowpom="-";
						result = toolclass.getLeftPart(content, prekey);
						}
					else{
						nowpom="-";
						result = toolclass.getRightPart(content, prekey);}
				}
				break;
				}
				//农业银行短信
				else if (content.indexOf("【中国农业银行】") != -1&&content.indexOf(".")!=-1) {					
					//查询－或-的位置
					if(content.indexOf("-")!=-1)
						nowpom="-";
					else
						nowpom="+";					
					// Reached at the first keyword not in a message that has a particular
					// bracketed sender tag and a ".". The sign depends on whether a "-" appears
					// anywhere, and the whole message is returned.
					result = content;
					break;
				}
				
			}
				// Built-in keywords are tried in this order and the first one present wins. A
				// message containing 支付给您 is "+" even though it also contains 支付, and 网上交易 is
				// checked before plain 支付.
				if (result == null) {
					//加号
					 if (content.indexOf("向您尾数") != -1) {
						 nowpom="+";
						 result = toolclass.getRightPart(content, "向您尾数");
					}
					else if (content.indexOf("支付给您") != -1) {
						nowpom="+";
						result = toolclass.getRightPart(content, "支付给您");
					}
					else if (content.indexOf("向贵账户") != -1) {
						nowpom="+";
						result = toolclass.getRightPart(content, "向贵账户");
					}
					else if (content.indexOf("到账通知") != -1) {
						nowpom="+";
						result = toolclass.getRightPart(content, "到账通知");
					}
					else if (content.indexOf("网上交易") != -1) {
						nowpom="-";
						result = toolclass.getRightPart(content, "网上交易");		
					}
					else if (content.indexOf("支付") != -1) {
						nowpom="-";
						result = toolclass.getRightPart(content, "支付");		
					}
					else if (content.indexOf("存入") != -1) {
						nowpom="+";
						result = toolclass.getRightPart(content, "存入");
					} else if (content.indexOf("存款") != -1) {
						nowpom="+";
						result = toolclass.getRightPart(content, "存款");
					} else if (content.indexOf("收入") != -1) {
						nowpom="+";
						result = toolclass.getRightPart(content, "收入");
					} else if (content.indexOf("存现") != -1) {
						nowpom="+";
						result = toolclass.getRightPart(content, "存现");
					} else if (content.indexOf("现存") != -1) {
						nowpom="+";
						result = toolclass.getRightPart(content, "现存");
					} else if (content.indexOf("入账") != -1) {
						nowpom="+";
						result = toolclass.getRightPart(content, "入账");
					} else if (content.indexOf("收到") != -1) {
						nowpom="+";
						result = toolclass.getRightPart(content, "收到");
					}
					//减号
					else if (content.indexOf("支出") != -1) {
						nowpom="-";
						result = toolclass.getRightPart(content, "支出");		
					} else if (content.indexOf("支取") != -1) {
						nowpom="-";
						result = toolclass.getRightPart(content, "支取");
					} else if (content.indexOf("扣款") != -1) {
						nowpom="-";
						result = toolclass.getRightPart(content, "扣款");
					} else if (content.indexOf("取款") != -1) {
						nowpom="-";
						result = toolclass.getRightPart(content, "取款");
					} else if (content.indexOf("实扣") != -1) {
						nowpom="-";
						result = toolclass.getRightPart(content, "实扣");
					} else if (content.indexOf("转出") != -1) {
						nowpom="-";
						result = toolclass.getRightPart(content, "转出");
					} else if (content.indexOf("现支") != -1) {
						nowpom="-";
						result = toolclass.getRightPart(content, "现支");		
					} else if (content.indexOf("取现") != -1) {
						nowpom="-";
						result = toolclass.getRightPart(content, "取现");
					} else if (content.indexOf("转支") != -1) {
						nowpom="-";
						result = toolclass.getRightPart(content, "转支");
					} 
				}
			// null when nothing matched (nowpom stays null); "" when the keyword ends the message.
			return result;
		}
		
}
