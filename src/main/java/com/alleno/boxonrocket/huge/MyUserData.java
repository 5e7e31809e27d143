/*
 * Wraps a single int type tag, zero when built with no argument, read and changed through a getter
 * and setter.
 */
package com.alleno.boxonrocket.huge;

public class MyUserData {

	private int UserDataType = 0;
	
	public MyUserData(){
		UserDataType = 0;
	}
	
	public MyUserData(int ut){
		UserDataType = ut;
	}
	
	public int getUserDataType(){
		return UserDataType;
	}
	
	public void setUserDataType(int ut){
		UserDataType = ut;
	}
	
	
}
