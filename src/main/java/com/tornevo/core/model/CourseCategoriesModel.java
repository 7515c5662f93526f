/*
 * Wraps a JSON response whose data array Gson maps to CourseCategoryItem objects, next to a
 * message string and a numeric status, exposed through getters only.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseCategoriesModel{

	/**
	 * Stays null when the JSON has no data key.
	 */
	@SerializedName("data")
	private List<CourseCategoryItem> data;

	@SerializedName("message")
	private String message;

	@SerializedName("status")
	private int status;

	public List<CourseCategoryItem> getData(){
		return data;
	}

	public String getMessage(){
		return message;
	}

	public int getStatus(){
		return status;
	}

	@Override
 	public String toString(){
		// Prints the list through each item's own toString.
		return 
			"CourseCategoriesModel{" + 
			"data = '" + data + '\'' + 
			",message = '" + message + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
