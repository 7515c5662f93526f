/*
 * Gson mapping of a user record with no setters, so its values come from deserialization. Every
 * JSON key maps to a String, including flags and times such as "isverified" and "sentotptime", so
 * callers must parse those values themselves. toString prints every field in declaration order,
 * labelled with the JSON key names.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

public class UserItem{

	@SerializedName("otpsignup")
	private String otpsignup;

	@SerializedName("free_demo_code")
	private String freeDemoCode;

	@SerializedName("photo")
	private String photo;

	@SerializedName("otp")
	private String otp;

	/**
	 * The timestamp is kept as raw text, and nothing here checks its format.
	 */
	@SerializedName("sentotptime")
	private String sentotptime;

	@SerializedName("devicetoken")
	private String devicetoken;

	@SerializedName("deviceid")
	private String deviceid;

	/**
	 * Held as a String, so any verification value is compared as text, not as a boolean.
	 */
	@SerializedName("isverified")
	private String isverified;

	@SerializedName("password")
	private String password;

	@SerializedName("datetime")
	private String datetime;

	@SerializedName("phone")
	private String phone;

	@SerializedName("name")
	private String name;

	@SerializedName("id")
	private String id;

	@SerializedName("state")
	private String state;

	@SerializedName("email")
	private String email;

	@SerializedName("username")
	private String username;

	public String getOtpsignup(){
		return otpsignup;
	}

	public String getFreeDemoCode(){
		return freeDemoCode;
	}

	public String getPhoto(){
		return photo;
	}

	public String getOtp(){
		return otp;
	}

	public String getSentotptime(){
		return sentotptime;
	}

	public String getDevicetoken(){
		return devicetoken;
	}

	public String getDeviceid(){
		return deviceid;
	}

	public String getIsverified(){
		return isverified;
	}

	public String getPassword(){
		return password;
	}

	public String getDatetime(){
		return datetime;
	}

	public String getPhone(){
		return phone;
	}

	public String getName(){
		return name;
	}

	public String getId(){
		return id;
	}

	public String getState(){
		return state;
	}

	public String getEmail(){
		return email;
	}

	public String getUsername(){
		return username;
	}

	/**
	 * Returns one line of the form UserItem{otpsignup = '...',free_demo_code = '...',...}; a null
	 * field prints as the text null inside its quotes.
	 */
	@Override
 	public String toString(){
		return 
			"UserItem{" + 
			"otpsignup = '" + otpsignup + '\'' + 
			",free_demo_code = '" + freeDemoCode + '\'' + 
			",photo = '" + photo + '\'' + 
			",otp = '" + otp + '\'' + 
			",sentotptime = '" + sentotptime + '\'' + 
			",devicetoken = '" + devicetoken + '\'' + 
			",deviceid = '" + deviceid + '\'' + 
			",isverified = '" + isverified + '\'' + 
			",password = '" + password + '\'' + 
			",datetime = '" + datetime + '\'' + 
			",phone = '" + phone + '\'' + 
			",name = '" + name + '\'' + 
			",id = '" + id + '\'' + 
			",state = '" + state + '\'' + 
			",email = '" + email + '\'' + 
			",username = '" + username + '\'' + 
			"}";
		}
}
