/*
 * Holds one scheduled push: a time of day as hour, minute and second, plus title, message and
 * extra text. PushDataItemMng and PushService use its comparisons to drop duplicates, sort by time
 * and pick the next push. Its hashCode serves as the alarm's request code.
 */
package com.fenbetra.mbzj.xg;

public class PushDataItem {
	private int hour ;
	private int minute;
	private int second;
	private String title;
	private String msg;
	private String ext;
	
	public int getHour(){
		return hour;
	}
	
	public void setHour(int hour ){
		this.hour = hour;
	}
	
	public int getMinute(){
		return minute;
	}
	
	public void setMinute(int minute){
		this.minute = minute;
	}
	
	public int getSecond(){
		return second;
	}
	
	public void setSecond(int second) {
		this.second = second;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title){
		this.title  = title;
	}
	
	public String getMsg() {
		return msg;
	}
	
	public void setMsg(String msg){
		this.msg = msg;
	}
	
	public String getExt(){
		return ext;
	}
	
	public void setExt(String ext){
		this.ext = ext;
	}
	
	/**
	 * Calls equals on this item's title, msg and ext, so those must be non-null.
	 */
	public boolean isEqual(PushDataItem item){
		return (title.equals(item.getTitle()) 
			&& msg.equals(item.getMsg()) && ext.equals(item.getExt()) && hour == item.getHour() && minute == item.getMinute() && second == item.getSecond());
	}
	
	public boolean isTimeEqual(int hour_,int minute_,int second_){
		return(hour == hour_ && minute == minute_ && second == second_);
	}
	
	/**
	 * Compares hour, then minute, then second, strictly, so equal times give false. For example,
	 * 8:30:00 against 8:29:59 is later because 30 > 29 decides it at the minute step.
	 */
	public boolean isLaterThan(PushDataItem item){
		if( getHour() > item.getHour()){
			return true;
		}else if( getHour() == item.getHour() ){
			if( getMinute() > item.getMinute() ){
				return true;
			}else if( getMinute() == item.getMinute()){
				if( getSecond() > item.getSecond()){
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean isLaterThan(int hour, int minute, int second){
		if( getHour() > hour ){
			return true;
		}else if( getHour() == hour ){
			if( getMinute() > minute ){
				return true;
			}else if( getMinute() == minute){
				if( getSecond() > second){
					return true;
				}
			}
		}
		return false;
	}
	
	@Override 
	public int hashCode() {
		return (title + msg + msg + hour + minute + second).hashCode();
	}
	
	@Override
	public String toString(){
		// Fields are not zero-padded; title "Hi" and msg "Play" at 8:05:00 give "Hi Play - 8:5:0".
		return title + " " + msg + " - " + hour + ":" + minute + ":" + second;
	}
	
}
