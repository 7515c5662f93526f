// Stand-in for pdfium-android's PdfDocument (see PdfiumCore here): an opened document's page sizes, and the types
// android-pdf-viewer names for its metadata, contents and links.
package com.shockwave.pdfium;

import android.graphics.RectF;

import com.shockwave.pdfium.util.Size;

import java.util.ArrayList;
import java.util.List;

public class PdfDocument {

    final List<Size> pageSizes = new ArrayList<>();

    /**
     * Empty here, where pdfium's Meta holds the title, author and other document fields.
     */
    public static class Meta {
    }

    public static class Bookmark {
    }

    /** A link of a page; PdfiumCore.getPageLinks lists none, as pages are drawn without content. */
    public static class Link {
        private RectF bounds;
        private Integer destPageIdx;
        private String uri;

        public RectF getBounds() {
            return bounds;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }
    }
}
