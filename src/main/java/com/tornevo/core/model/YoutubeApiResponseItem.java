/*
 * Gson mapping of one entry with three String values read from the upper-case keys "API_KEY",
 * "API_ID" and "API_QUOTA"; it has getters only.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

public class YoutubeApiResponseItem{

	@SerializedName("API_KEY")
	private String aPIKEY;

	@SerializedName("API_ID")
	private String aPIID;

	/**
	 * The quota is text, so callers must parse it before any arithmetic.
	 */
	@SerializedName("API_QUOTA")
	private String aPIQUOTA;

	public String getAPIKEY() {
		return aPIKEY;
	}

	public String getAPIID() {
		return aPIID;
	}

	public String getAPIQUOTA() {
		return aPIQUOTA;
	}

	@Override
 	public String toString(){
		return 
			"DataItem{" + 
			"aPI_KEY = '" + aPIKEY + '\'' + 
			",aPI_ID = '" + aPIID + '\'' + 
			",aPI_QUOTA = '" + aPIQUOTA + '\'' + 
			"}";
		}
}
