/*
 * Read-only series record: Gson writes the eight private fields by reflection and the getters
 * return them unchanged, so parsing, for example turning a totaltesttitle of "12" into 12, happens
 * at the caller and fails there on empty or non-numeric text. A key left out of the JSON leaves
 * its field null.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a test series. Every value, including the price and the test and PDF counts, is
 * the raw String the server sent, so callers parse it. The JSON keys match
 * CourseTestSeriesDataModel, which is stored under the same preference key and read back as this
 * class.
 */
public class TestSeriesModel {

    /**
     * Changing any key in this class would leave that field null when JSON saved from the matching
     * course model is read back as this class.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("logo")
    private String logo;

    @Expose
    @SerializedName("price")
    private String price;

    /**
     * The keys "totaltesttitle" and "totaltestpdf" run the words together, and the Java names
     * follow them unevenly, giving getTotalTestTitle but getTotaltestpdf.
     */
    @Expose
    @SerializedName("totaltesttitle")
    private String totalTestTitle;

    @Expose
    @SerializedName("totaltestpdf")
    private String totaltestpdf;

    @Expose
    @SerializedName("testseries_slug")
    private String testSeriesSlug;

    @Expose
    @SerializedName("eligibility_name")
    private String eligibility_name;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getPrice() {
        return price;
    }

    public String getTotalTestTitle() {
        return totalTestTitle;
    }

    public String getTotaltestpdf() {
        return totaltestpdf;
    }

    public String getTestSeriesSlug() {
        return testSeriesSlug;
    }

    public String getEligibility_name() {
        return eligibility_name;
    }

    @Override
    public String toString() {
        return "TestSeriesModel{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", logo='" + logo + '\'' +
                ", price='" + price + '\'' +
                ", totalTestTitle='" + totalTestTitle + '\'' +
                ", totaltestpdf='" + totaltestpdf + '\'' +
                ", testSeriesSlug='" + testSeriesSlug + '\'' +
                ", eligibility_name='" + eligibility_name + '\'' +
                '}';
    }
}
