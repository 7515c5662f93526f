/*
 * Maps one course category JSON object through Gson and keeps every value, including enable,
 * gif_display and sortingparam, as a String rather than a boolean or number. Each field has a
 * getter and a setter, and toString prints all nine fields under their Java names.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

public class CourseCategoryItem {

	@SerializedName("exam_category")
	private String examCategory;

	@SerializedName("id")
	private String id;

	@SerializedName("exam_name")
	private String examName;

	/**
	 * The JSON key exam_logo lands in the field logo, so getLogo and setLogo read and write it and
	 * toString shows it as logo.
	 */
	@SerializedName("exam_logo")
	private String logo;

	@SerializedName("app_category")
	private String appCategory;

	/**
	 * Held as text, so comparing two values orders them by character: "10" comes before "9" unless
	 * the caller parses them first.
	 */
	@SerializedName("sortingparam")
	private String sortingParam;

	/**
	 * A String and not a boolean, so a flag value must be compared as text; a missing key leaves
	 * it null.
	 */
	@SerializedName("enable")
	private String enable;

	@SerializedName("gif_display")
	private String gifDisplay;

	@SerializedName("examslugify")
	private String examSlugify;

	public void setExamCategory(String examCategory) {
		this.examCategory = examCategory;
	}

	public void setExamName(String examName) {
		this.examName = examName;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getAppCategory() {
		return appCategory;
	}

	public void setAppCategory(String appCategory) {
		this.appCategory = appCategory;
	}

	public String getSortingParam() {
		return sortingParam;
	}

	public void setSortingParam(String sortingParam) {
		this.sortingParam = sortingParam;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getGifDisplay() {
		return gifDisplay;
	}

	public void setGifDisplay(String gifDisplay) {
		this.gifDisplay = gifDisplay;
	}

	public String getExamSlugify() {
		return examSlugify;
	}

	public void setExamSlugify(String examSlugify) {
		this.examSlugify = examSlugify;
	}

	public String getExamCategory(){
		return examCategory;
	}

	public String getLogo(){
		return logo;
	}

	public String getExamName(){
		return examName;
	}

	public String getId(){
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
 	public String toString(){
		// Quotes every value, so a null field prints as the text null inside quotes, e.g.
		// id='null'.
		return 
			"CourseCategoryItem{" +
			"examCategory='" + examCategory + '\'' +
			", id='" + id + '\'' +
			", examName='" + examName + '\'' +
			", logo='" + logo + '\'' +
			", appCategory='" + appCategory + '\'' +
			", sortingParam='" + sortingParam + '\'' +
			", enable='" + enable + '\'' +
			", gifDisplay='" + gifDisplay + '\'' +
			", examSlugify='" + examSlugify + '\'' +
			'}';
		}
}
