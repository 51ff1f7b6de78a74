/*
 * Holds, with no setters, an integer type that dispatchers match handlers against and an untyped
 * payload that may be null.
 */
package com.baidu.wenku.eventcomponent;

public class Event {
	
	private int mType;
	private Object mData;
	
	public Event(int type, Object data)
	{
		mType = type;
		mData = data;
	}
	
	public int getType()
	{
		return mType;
	}
	
	public Object getData()
	{
		return mData;
	}
}
