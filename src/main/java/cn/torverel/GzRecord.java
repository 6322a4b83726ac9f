/*
 * Holds seven string values for one record in a mutable object, set together through the
 * constructor or one at a time through the setters, with no checks or defaults, so any value may
 * be null.
 */
package cn.torverel;

public class GzRecord {

	private String ID;
private String time;
private String msg;
private String type;
private String useracc;
private String detail;
private String omsg;
public String getOmsg() {
	return omsg;
}
public void setOmsg(String omsg) {
	this.omsg = omsg;
}
public String getID() {
	return ID;
}
public void setID(String iD) {
	ID = iD;
}
public String getTime() {
	return time;
}
public void setTime(String time) {
	this.time = time;
}
public String getMsg() {
	return msg;
}
public void setMsg(String msg) {
	this.msg = msg;
}
public String getType() {
	return type;
}
public void setType(String type) {
	this.type = type;
}
public String getUseracc() {
	return useracc;
}
public void setUseracc(String useracc) {
	this.useracc = useracc;
}
public String getDetail() {
	return detail;
}
public void setDetail(String detail) {
	this.detail = detail;
}
/**
 * Arguments are stored in the given order, with omsg last; call sites must keep that order, since
 * every parameter is a String and a swap still compiles.
 */
public GzRecord(String id, String time, String msg, String type, String useracc,
		String detail,String omsg) {
	super();
	ID = id;
	this.time = time;
	this.msg = msg;
	this.omsg = omsg;
	this.type = type;
	this.useracc = useracc;
	this.detail = detail;
}



}
