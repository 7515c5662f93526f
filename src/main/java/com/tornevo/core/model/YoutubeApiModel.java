/*
 * Gson-mapped response with a "data" list of YoutubeApiResponseItem and an integer "status"; it is
 * read-only and has no setters.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YoutubeApiModel{

	@SerializedName("data")
	private List<YoutubeApiResponseItem> data;

	public List<YoutubeApiResponseItem> getData() {
		return data;
	}

	public int getStatus() {
		return status;
	}

	@SerializedName("status")
	private int status;

	@Override
 	public String toString(){
		return 
			"Response{" + 
			"data = '" + data + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
