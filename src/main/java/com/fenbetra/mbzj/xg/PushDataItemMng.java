/*
 * Persists scheduled daily pushes in a private SharedPreferences file, one JSON object per numeric
 * key, with the "size" key holding the last key written. PushService reads the list with
 * readItems, extends it with newItem and saveItem, and picks the next push with getNextItem.
 * readItems and newItem both sort by time of day, which getNextItem relies on. clear removes every
 * key, size included.
 */
package com.fenbetra.mbzj.xg;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDataItemMng {
	private SharedPreferences shared_preference = null;
	private static final String K_SPKEY = "fenbetra_push";
	public static final String K_HOUR = "hour";
	public static final String K_MINUTE = "minute";
	public static final String K_SECOND = "second";
	public static final String K_TITLE = "title";
	public static final String K_MSG = "msg";
	public static final String K_EXT = "ext";
	public static final String K_SIZE = "size";
	
	public PushDataItemMng(Service service){
		shared_preference  = service.getSharedPreferences(K_SPKEY, Context.MODE_PRIVATE);
		// A new store starts its size at "0"; a saved size is kept, so a recreated service reads
		// every saved key.
		if( read(K_SIZE) == null ){
			write(K_SIZE,"0");
		}
	}
	
	/**
	 * Expects items sorted by time and returns the first one strictly after now, or wraps to the
	 * earliest for the next day; an empty list gives null. For example, with 09:00:00 and 20:00:00
	 * stored and the clock at 21:15:00, nothing is later, so 09:00:00 is returned.
	 */
	public PushDataItem getNextItem(ArrayList<PushDataItem> items){
		PushDataItem item_final = null;
		if( items.size() > 0 ){
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			int second = calendar.get(Calendar.SECOND);
			for (PushDataItem item : items ){
				if( item.isLaterThan(hour,minute,second)){
					item_final = item;
					break;
				}
			}
			if( item_final == null ){
				item_final = items.get(0);
			}
			return item_final;
		}
		return item_final;
	}
	
	/**
	 * Adds the item and re-sorts the given list in place only when no item matches it in text and
	 * time; the result tells the caller whether to persist it.
	 */
	public boolean newItem(ArrayList<PushDataItem> items,PushDataItem item){
		boolean isExist = false;
		for( PushDataItem tmpItem : items ){
			if( tmpItem.isEqual(item) ){
				isExist = true;
				break;
			}
		}
		if( !isExist ){
			items.add(item);
			Collections.sort(items, new SortByTime());
			return true;
		}
		return false;
	}
	
	public void saveItem(PushDataItem item){
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put(K_TITLE, item.getTitle());
			json.put(K_MSG, item.getMsg());
			json.put(K_EXT, item.getExt());
			json.put(K_HOUR, item.getHour());
			json.put(K_MINUTE, item.getMinute());
			json.put(K_SECOND, item.getSecond());
			// Key numbering starts at 1 after the constructor sets a new store's size to "0".
			// updateKey then makes this key the new size.
			String k = nextKey();
			String v = json.toString();
			write(k,v);
			updateKey(k);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public ArrayList<PushDataItem> readItems(){
		ArrayList<PushDataItem> items = new ArrayList<PushDataItem>();
		try {
			JSONObject json = null;
			// count is one more than the stored size, and keys 0 through count are tried, skipping
			// absent ones; with size "2", keys 0 to 3 are read. After clear the size key is gone,
			// so nextKey gives "0" and the next save uses key 0. An exception ends the loop but
			// keeps the items read so far.
			int count = Integer.valueOf(nextKey());
			String v = null;
			for (int i = 0; i <= count;i++ ) {
				v = read(String.valueOf(i));
				if( v != null ){
					json = new JSONObject(v);
					PushDataItem item = new PushDataItem();
					item.setTitle(json.optString(K_TITLE));
					item.setMsg(json.optString(K_MSG));
					item.setExt(json.optString(K_EXT));
					item.setHour(json.optInt(K_HOUR));
					item.setMinute(json.optInt(K_MINUTE));
					item.setSecond(json.optInt(K_SECOND));
					items.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Collections.sort(items, new SortByTime());
		return  items;
	}
	
	public void clear(){
		shared_preference.edit().clear().commit();
	}
	
	private String nextKey(){
		String size = read(K_SIZE);
		if( size != null ){
			Integer size_int = Integer.valueOf(size) + 1;
			return String.valueOf(size_int);
		}
		return "0";
	}
	
	private void updateKey(String key){
		try {
			write(K_SIZE,key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private void write(String k,String v){
		// commit applies the change at once and waits for the disk write.
		shared_preference.edit().putString(k, v).commit();
	}
	
	private String read(String k){
		return shared_preference.getString(k, null);
	}
	
	private static class SortByTime implements Comparator<PushDataItem>{
		//negative -1,0,positive 1
		public int compare(PushDataItem item1, PushDataItem item2){
			// Gives ascending time-of-day order; items with the same time compare as 0 and keep
			// their order, since Collections.sort is stable.
			if( item1.isLaterThan(item2) ){
				return 1;
			}
			return item2.isLaterThan(item1) ? -1 : 0;
		}
	}
}
