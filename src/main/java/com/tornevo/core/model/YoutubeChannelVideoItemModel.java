/*
 * Plain holder for one video entry. It has kind and etag strings, plus nested
 * YoutubeChannelVideoIdModel and YoutubeChannelVideoSnippetModel objects. There are no
 * @SerializedName annotations, so any reflective JSON binding matches keys to the field names
 * kind, etag, id and snippet.
 */
package com.tornevo.core.model;

public class YoutubeChannelVideoItemModel {
    private String kind;
    private String etag;
    private YoutubeChannelVideoIdModel id;
    private YoutubeChannelVideoSnippetModel snippet;

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public YoutubeChannelVideoIdModel getId() {
        return id;
    }

    public void setId(YoutubeChannelVideoIdModel id) {
        this.id = id;
    }

    /**
     * Reads the snippet field; the getter and setter names do not follow the field name, which is
     * what a JSON key must match.
     */
    public YoutubeChannelVideoSnippetModel getYoutubeChannelVideoSnippetModel() {
        return snippet;
    }

    public void setYoutubeChannelVideoSnippetModel(YoutubeChannelVideoSnippetModel youtubeChannelVideoSnippetModel) {
        this.snippet = youtubeChannelVideoSnippetModel;
    }

    /**
     * Labels the snippet as youtubeChannelVideoSnippetModel, following the accessor name rather
     * than the field name.
     */
    @Override
    public String toString() {
        return "YoutubeChannelVideoItemModel{" +
                "kind='" + kind + '\'' +
                ", etag='" + etag + '\'' +
                ", id=" + id +
                ", youtubeChannelVideoSnippetModel=" + snippet +
                '}';
    }
}
