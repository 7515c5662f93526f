/*
 * Holds a concept entry with the same fields as the plain concept model, but Gson reads the name
 * and logo from the keys conceptname and conceptlogo, without underscores. JSON that uses
 * concept_name would leave those fields null here. Values are stored and returned unchanged.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

public class AllConceptYoutubeClassModel {
    @SerializedName("conceptid")
    private String conceptid;
    @SerializedName("conceptname")
    private String concept_name;
    @SerializedName("conceptlogo")
    private String concept_logo;

    public AllConceptYoutubeClassModel(String conceptid, String concept_name, String concept_logo) {
        this.conceptid = conceptid;
        this.concept_name = concept_name;
        this.concept_logo = concept_logo;
    }


    public String getConceptid() {
        return conceptid;
    }

    public String getConcept_name() {
        return concept_name;
    }

    public String getConcept_logo() {
        return concept_logo;
    }
}
