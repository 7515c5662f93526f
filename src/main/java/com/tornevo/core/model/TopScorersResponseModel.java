/*
 * Gson-mapped response holding a "data" list of TopScorerItem plus integer "message" and "status"
 * codes; there are no setters, so Gson fills the fields from JSON.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopScorersResponseModel{

	@SerializedName("data")
	private List<TopScorerItem> data;


	public List<TopScorerItem> getData() {
		return data;
	}

	public int getMessage() {
		return message;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Because message is an int, a non-numeric string under "message" makes Gson fail to parse.
	 */
	@SerializedName("message")
	private int message;

	@SerializedName("status")
	private int status;

	@Override
 	public String toString(){
		return 
			"TopScorersResponseModel{" + 
			"data = '" + data + '\'' + 
			",message = '" + message + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
