/*
 * Reads a single-product response made of data, message and status through Gson; there are only
 * getters, so the values come from Gson alone.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

public class ProductByIdResponse {

	@SerializedName("data")
	private ProductDataItem data;

	@SerializedName("message")
	private String message;

	/**
	 * status is an int and reads 0 when the key is absent.
	 */
	@SerializedName("status")
	private int status;

	public ProductDataItem getData(){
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
		return 
			"ProductByIdResponse{" + 
			"data = '" + data + '\'' + 
			",message = '" + message + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
