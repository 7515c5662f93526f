/*
 * Describes one test series entry read from JSON by Gson. It holds the exam, title, three
 * features, price and offer price, logo, free and paid test and PDF counts, a paid flag, a slug
 * and an eligibility name. It is read-only from outside: the fields are private with getters but
 * no setters, and no constructor is declared, so values arrive only through deserialization. Every
 * value is a raw string, including counts and prices, and isPaid is text rather than a boolean.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

public class QuizTestSeriesDataModel {

    @SerializedName("exam")
    private String exam;

    @SerializedName("freetest")
    private String freetest;

    @SerializedName("feature_2")
    private String feature2;

    public String getFreetest() {
        return freetest;
    }

    public String getFeature3() {
        return feature3;
    }

    public String getFeature2() {
        return feature2;
    }

    public String getFeature1() {
        return feature1;
    }

    public String getTitle() {
        return title;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public String getTotaltestpdf() {
        return totaltestpdf;
    }

    public String getExam() {
        return exam;
    }

    public String getPaidtestpdf() {
        return paidtestpdf;
    }

    public String getFreetestpdf() {
        return freetestpdf;
    }

    public String getExamname() {
        return examname;
    }

    public String getPrice() {
        return price;
    }

    public String getLogo() {
        return logo;
    }

    public String getPaidtest() {
        return paidtest;
    }

    public String getId() {
        return id;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public String getTotaltesttitle() {
        return totaltesttitle;
    }

    public String getTestSeriesSlug() {
        return testSeriesSlug;
    }

    /**
     * Field order in the source matters to neither Gson nor Java, so the getters above can read
     * fields declared after them.
     */
    @SerializedName("feature_3")
    private String feature3;

    @SerializedName("feature_1")
    private String feature1;

    @SerializedName("title")
    private String title;

    @SerializedName("offer_price")
    private String offerPrice;

    @SerializedName("totaltestpdf")
    private String totaltestpdf;

    @SerializedName("paidtestpdf")
    private String paidtestpdf;

    @SerializedName("freetestpdf")
    private String freetestpdf;

    @SerializedName("examname")
    private String examname;

    @SerializedName("price")
    private String price;

    @SerializedName("logo")
    private String logo;

    @SerializedName("paidtest")
    private String paidtest;

    @SerializedName("id")
    private String id;

    /**
     * This getter keeps the field's underscore name, unlike the camelCase accessors of the other
     * fields.
     */
    public String getEligibility_name() {
        return eligibility_name;
    }

    /**
     * is_paid is kept as a string, so callers must compare its text rather than test a boolean.
     */
    @SerializedName("is_paid")
    private String isPaid;

    @SerializedName("totaltesttitle")
    private String totaltesttitle;

    /**
     * The Java name testSeriesSlug maps to the JSON key testseries_slug.
     */
    @SerializedName("testseries_slug")
    private String testSeriesSlug;

    @SerializedName("eligibility_name")
    private String eligibility_name;

    /**
     * Prints all nineteen fields, in an order that differs from their declarations; a null shows
     * as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "QuizTestSeriesDataModel{" +
                "freetest='" + freetest + '\'' +
                ", feature3='" + feature3 + '\'' +
                ", feature2='" + feature2 + '\'' +
                ", feature1='" + feature1 + '\'' +
                ", title='" + title + '\'' +
                ", offerPrice='" + offerPrice + '\'' +
                ", totaltestpdf='" + totaltestpdf + '\'' +
                ", exam='" + exam + '\'' +
                ", paidtestpdf='" + paidtestpdf + '\'' +
                ", freetestpdf='" + freetestpdf + '\'' +
                ", examname='" + examname + '\'' +
                ", price='" + price + '\'' +
                ", logo='" + logo + '\'' +
                ", paidtest='" + paidtest + '\'' +
                ", id='" + id + '\'' +
                ", isPaid='" + isPaid + '\'' +
                ", totaltesttitle='" + totaltesttitle + '\'' +
                ", testSeriesSlug='" + testSeriesSlug + '\'' +
                ", eligibility_name='" + eligibility_name + '\'' +
                '}';
    }
}
