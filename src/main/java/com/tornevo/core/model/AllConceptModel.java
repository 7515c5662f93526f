/*
 * Holds one concept entry as parsed by Gson, which fills the three fields from the keys conceptid,
 * concept_name and concept_logo. The constructor serves instances built in code, and the getters
 * return the stored strings unchanged.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

public class AllConceptModel {
    @SerializedName("conceptid")
    private String conceptid;
    @SerializedName("concept_name")
    private String concept_name;
    @SerializedName("concept_logo")
    private String concept_logo;

    public AllConceptModel(String conceptid, String concept_name, String concept_logo) {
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
