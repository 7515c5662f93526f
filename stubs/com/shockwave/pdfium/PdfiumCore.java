// Stand-in for pdfium-android's PdfiumCore (com.github.mhiew:pdfium-android renders through Android-only native
// libraries, which no JVM host here can load), with only the members android-pdf-viewer calls. It reads a document with
// PDFBox (served): its page count and each page's size in points as the file gives them (the crop box, turned with the
// page); it draws every page plain white, with no content, and lists no links or contents. Bytes that are not a PDF
// (or a wrong password) are refused with an IOException, as pdfium refuses them.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PdfiumCore {

    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        PdfDocument document = new PdfDocument();
        try (PDDocument pdf = Loader.loadPDF(data, password == null ? "" : password)) {
            for (PDPage page : pdf.getPages()) {
                PDRectangle box = page.getCropBox();
                int width = Math.round(box.getWidth());
                int height = Math.round(box.getHeight());
                document.pageSizes.add(page.getRotation() % 180 == 0 ? new Size(width, height) : new Size(height, width));
            }
        }
        return document;
    }

    /** The file is read whole at once, and its descriptor closed. */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(fd)) {
            return newDocument(in.readAllBytes(), password);
        }
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pageSizes.size();
    }

    public Size getPageSize(PdfDocument doc, int index) {
        return doc.pageSizes.get(index);
    }

    /** Nothing is held open per page: the page's index stands for it. */
    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex;
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        // The whole bitmap is filled white, whatever the start and draw size say, where pdfium
        // draws the page only into that area.
        bitmap.eraseColor(Color.WHITE);
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return new ArrayList<>();
    }

    /** Page coordinates (origin bottom left, in points) to the device area the page is drawn in; unrotated (0). */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        // The rotate argument is ignored, so 90, 180 or 270 map as 0 would, unlike pdfium, which
        // turns the result.
        Size page = doc.pageSizes.get(pageIndex);
        float x = (float) sizeX / page.getWidth();
        float y = (float) sizeY / page.getHeight();
        return new RectF(startX + coords.left * x, startY + (page.getHeight() - coords.top) * y,
                startX + coords.right * x, startY + (page.getHeight() - coords.bottom) * y);
    }

    /**
     * No native memory is held, so there is nothing to free, where pdfium releases the document's
     * native resources here.
     */
    public void closeDocument(PdfDocument doc) {
    }
}
