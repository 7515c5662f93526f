/*
 * Reads a phone number and a list of UserItem under the key user through Gson, with getters only.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileData{

	@SerializedName("phone")
	private String phone;

	@SerializedName("user")
	private List<UserItem> user;

	public String getPhone(){
		return phone;
	}

	public List<UserItem> getUser(){
		return user;
	}

	/**
	 * The output is labelled Data rather than ProfileData.
	 */
	@Override
 	public String toString(){
		return 
			"Data{" + 
			"phone = '" + phone + '\'' + 
			",user = '" + user + '\'' + 
			"}";
		}
}
