/*
 * Describes one test series entry as Gson reads it from JSON, with each property mapped to its
 * JSON key through SerializedName. It implements Serializable so a whole entry can pass through
 * Java serialization as one object, and the response model carries a list of these.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * isPaid is the only Int property, while every price, count and link stays a String as the JSON
 * sends it, so comparisons must parse first.
 */
data class CourseTestSeriesDataModel(
    @SerializedName("exam")
    val exam: String,
    @SerializedName("examname")
    val examname: String,
    @SerializedName("feature_1")
    val feature1: String,
    @SerializedName("feature_2")
    val feature2: String,
    @SerializedName("feature_3")
    val feature3: String,
    @SerializedName("freetest")
    val freetest: String,
    @SerializedName("freetestpdf")
    val freetestpdf: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("is_paid")
    val isPaid: Int,
    @SerializedName("logo")
    val logo: String,
    @SerializedName("offer_price")
    val offerPrice: String,
    @SerializedName("paidtest")
    val paidtest: String,
    @SerializedName("paidtestpdf")
    val paidtestpdf: String,
    @SerializedName("price")
    val price: String,
    @SerializedName("testseries_slug")
    val testseriesSlug: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("totaltestpdf")
    val totaltestpdf: String,
    @SerializedName("totaltesttitle")
    val totaltesttitle: String
) : Serializable {

    /**
     * Lists all eighteen properties in declaration order, quoting Strings and leaving isPaid bare;
     * a new property must be added here by hand or it will not appear in the output.
     */
    override fun toString(): String =
        "CourseTestSeriesDataModel(exam='$exam', examname='$examname', feature1='$feature1'" +
            ", feature2='$feature2', feature3='$feature3', freetest='$freetest'" +
            ", freetestpdf='$freetestpdf', id='$id', isPaid=$isPaid, logo='$logo'" +
            ", offerPrice='$offerPrice', paidtest='$paidtest', paidtestpdf='$paidtestpdf'" +
            ", price='$price', testseriesSlug='$testseriesSlug', title='$title'" +
            ", totaltestpdf='$totaltestpdf', totaltesttitle='$totaltesttitle')"
}
