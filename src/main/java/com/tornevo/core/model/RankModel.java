/*
 * Holds two ints parsed by Gson, rank and total, which cannot change afterwards; each is 0 when
 * its key is missing. For example, rank 3 with total 120 means third of 120 users, and toString
 * prints RankModel{rank=3, total=120}.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's rank in a test or quiz and the number of users ranked, as returned in RankResponse.
 */
public class RankModel {

    @Expose
    @SerializedName("rank")
    private int rank;

    @Expose
    @SerializedName("total")
    private int total;

    public int getRank() {
        return rank;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return "RankModel{" +
                "rank=" + rank +
                ", total=" + total +
                '}';
    }
}
