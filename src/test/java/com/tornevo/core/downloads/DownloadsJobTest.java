/*
 * Drives the downloads flow end to end under Robolectric: a lecture saved from the streaming
 * player, a refused download, deleting a saved row, a PDF opened, saved and reopened in the
 * viewer, and a response that is not a PDF. Before each test, setUp starts an ApiServer holding
 * three files: the lecture, a three-page PDF, and an HTML page served at a .pdf path. It also sets
 * the system property named by FileEnDecryptManager.KEY_SETTING, and tearDown clears both. Screens
 * are opened through AppRunner, whose openNext hands back the activity a tap started, and list
 * rows are reached only after a forced measure and layout so the RecyclerView binds them. Results
 * are checked through TinyDb's stored status and path, the row texts, and the bytes on disk.
 */
package com.tornevo.core.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;
import com.tornevo.core.R;
import com.tornevo.core.TestServer;
import com.tornevo.core.activity.DownloadsActivity;
import com.tornevo.core.activity.ExoActivity;
import com.tornevo.core.activity.PdfViewerActivity;
import com.tornevo.core.activity.StreamingActivity;
import com.tornevo.core.db.sqlite.TinyDb;
import com.tornevo.core.start.AppRunner;
import com.tornevo.core.utils.FileEnDecryptManager;
import com.tornevo.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/**
 * A lecture saved from the player's download button, listed in the Videos tab and played from
 * disk; a download the server refuses; a saved lecture deleted from the list. A PDF opened in the viewer, saved to
 * the PDFs tab and opened from there; a file that isn't a PDF.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsJobTest {

    /** An audio lecture (AMR: its header, then 12.2 kbit/s frames of a 1-byte header and 31 bytes). */
    private static final String LECTURE = "#!AMR\n" + "<lecture-audio-frame-payload-000".repeat(100);

    /** A PDF of three empty A4 pages: its objects, their cross-reference table and its trailer. */
    private static final String NOTES_PDF = pdf("<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R 4 0 R 5 0 R] /Count 3 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>");

    /**
     * The Robolectric application, used for intents, string resources, TinyDb and the external
     * files directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppRunner runner = new AppRunner();
    /**
     * Started in setUp and stopped in tearDown; every link is built from its getUrl() rather than
     * a fixed address.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Set before any screen opens, since the saved-lecture test expects the download to be
        // written encrypted; tearDown clears it so it does not carry into later tests in the same
        // JVM.
        System.setProperty(FileEnDecryptManager.KEY_SETTING, "0123456789abcdef");
        // Contents go in as JSON strings through Gson so the newlines and slashes of the lecture
        // and the PDF are escaped. The third entry is an HTML page under a .pdf path for the
        // not-a-PDF test. A path missing from this list, such as lectures/missing.amr, is what the
        // refused-download test relies on.
        server = TestServer.start("{\"files\": [{\"path\": \"lectures/algebra-1.amr\", \"content\": "
                + new Gson().toJson(LECTURE) + "}, {\"path\": \"notes/algebra.pdf\", \"content\": " + new Gson().toJson(NOTES_PDF)
                + "}, {\"path\": \"notes/moved.pdf\", \"content\": \"<html><body>This page has moved</body></html>\"}]}");
        // Granted up front so the screens under test find the storage read permission already
        // held.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        System.clearProperty(FileEnDecryptManager.KEY_SETTING);
        server.stop();
    }

    @Test
    public void lectureSavedFromThePlayerIsListedEncryptedAndPlays() throws Exception {
        // The same link string is the key TinyDb stores the download under, so every lookup below
        // uses it unchanged.
        String link = server.getUrl() + "files?path=lectures/algebra-1.amr";
        Activity downloads = downloadFromPlayer(link);
        TinyDb tinyDb = new TinyDb(app);

        // The download finishes asynchronously; the info text turning into the watch label marks
        // completion. The row is fetched again on each poll because rebinding can replace its
        // view.
        TestServer.await(() -> app.getString(R.string.watch).equals(text(row(downloads, 0), R.id.info_text)));
        View row = row(downloads, 0);
        // Status "1" marks a finished download; the refused case below reads back an empty string
        // instead.
        assertEquals("1", tinyDb.getDownloadStatus(link));
        assertEquals("Algebra 1", text(row, R.id.name));
        assertEquals(app.getString(R.string.watch), text(row, R.id.info_text));
        File saved = new File(tinyDb.getDownloadedPath(link));
        // Read as ISO-8859-1 so every byte maps to exactly one char and the header check works
        // whatever bytes follow it.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1).startsWith("TNVENC01"));

        // The info button plays from disk: the next started activity must be the ExoActivity,
        // showing the lecture's title.
        row.findViewById(R.id.info_button).performClick();
        Activity player = runner.openNext();
        assertEquals(ExoActivity.class, player.getClass());
        assertEquals("Algebra 1", text(player.getWindow().getDecorView(), R.id.resolution_text_view));
        // Once the player has opened it, the test expects the same file to hold the plain lecture
        // bytes, read this time as UTF-8 to compare with LECTURE.
        assertEquals(LECTURE, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        tinyDb.close();
    }

    @Test
    public void downloadTheServerRefusesOffersContinueAndRemove() throws Exception {
        // The server has no file at this path, so this download cannot succeed.
        String link = server.getUrl() + "files?path=lectures/missing.amr";
        Activity downloads = downloadFromPlayer(link);

        // Failure shows as the remove control becoming visible; at that point the delete control
        // reads continue and the play button is gone.
        TestServer.await(() -> row(downloads, 0).findViewById(R.id.remove).getVisibility() == View.VISIBLE);
        View row = row(downloads, 0);
        assertEquals(app.getString(R.string.continue_), text(row, R.id.delete));
        assertEquals(View.GONE, row.findViewById(R.id.info_button).getVisibility());

        // Removing the only row empties the Videos tab and clears the stored status, which then
        // reads as an empty string.
        row.findViewById(R.id.remove).performClick();
        assertEquals(View.VISIBLE, emptyVideos(downloads).getVisibility());
        try (TinyDb tinyDb = new TinyDb(app)) {
            assertEquals("", tinyDb.getDownloadStatus(link));
        }
    }

    @Test
    public void savedLectureDeletedFromTheListLeavesTheDisk() throws Exception {
        // Seeds a finished download by hand: the lecture is written unencrypted into the app's
        // external files directory and a matching row is inserted straight into TinyDb's table, so
        // the screen lists it with no network step.
        File saved = new File(app.getExternalFilesDir(null), "1700000000");
        Files.write(saved.toPath(), LECTURE.getBytes(StandardCharsets.UTF_8));
        ContentValues values = new ContentValues();
        values.put(TinyDb.NAME, "Algebra 1");
        values.put(TinyDb.DOWNLOAD_LINK, server.getUrl() + "files?path=lectures/algebra-1.amr");
        values.put(TinyDb.SAVED_PATH, saved.getPath());
        // Type Video places the row in the Videos tab, and IS_DOWNLOADED "1" is the same finished
        // status the first test reads back.
        values.put(TinyDb.TYPE, "Video");
        values.put(TinyDb.IS_DOWNLOADED, "1");
        try (TinyDb tinyDb = new TinyDb(app)) {
            tinyDb.getWritableDatabase().insert(TinyDb.TABLE_NAME, null, values);
        }

        Activity downloads = runner.open(new Intent(app, DownloadsActivity.class));
        // On a finished row the delete control removes both the entry and its file, so the file is
        // gone and the empty layout shows.
        row(downloads, 0).findViewById(R.id.delete).performClick();

        assertFalse(saved.exists());
        assertEquals(View.VISIBLE, emptyVideos(downloads).getVisibility());
    }

    @Test
    public void pdfOpenedInTheViewerIsSavedAndOpensFromThePdfsTab() throws Exception {
        String link = server.getUrl() + "files?path=notes/algebra.pdf";
        // As a PDF list's row starts the viewer (url, title, save flag).
        Activity viewer = runner.open(new Intent(app, PdfViewerActivity.class)
                .putExtra("url", link).putExtra("title", "Algebra notes").putExtra("save_flag", "0"));
        // The download button appearing signals that the PDF has loaded; a page count of 3 then
        // confirms NOTES_PDF parsed, with no error image shown.
        TestServer.await(() -> viewer.findViewById(R.id.btn_download_pdf).getVisibility() == View.VISIBLE);
        assertEquals(3, ((PDFView) viewer.findViewById(R.id.pdf_view)).getPageCount());
        assertEquals(View.GONE, viewer.findViewById(R.id.iv_error).getVisibility());

        // Saving opens the downloads screen, where the PDFs tab gets the row; its info text turns
        // into the view-PDF label once the file is stored.
        viewer.findViewById(R.id.btn_download_pdf).performClick();
        Activity downloads = runner.openNext();
        assertEquals(DownloadsActivity.class, downloads.getClass());
        TestServer.await(() -> app.getString(R.string.view_pdf).equals(text(pdfRow(downloads), R.id.info_text)));
        assertEquals("Algebra notes", text(pdfRow(downloads), R.id.name));

        // Opening from the tab starts the viewer again, and the portrait button becoming visible
        // is awaited as its loaded sign.
        pdfRow(downloads).findViewById(R.id.info_button).performClick();
        Activity saved = runner.openNext();
        assertEquals(PdfViewerActivity.class, saved.getClass());
        TestServer.await(() -> saved.findViewById(R.id.btn_portrait_pdf).getVisibility() == View.VISIBLE);
        assertEquals(3, ((PDFView) saved.findViewById(R.id.pdf_view)).getPageCount());
    }

    @Test
    public void fileThatIsNotAPdfShowsTheViewersErrorOnce() throws Exception {
        // The served body is HTML, so the viewer has no valid PDF to render.
        Activity viewer = runner.open(new Intent(app, PdfViewerActivity.class)
                .putExtra("url", server.getUrl() + "files?path=notes/moved.pdf").putExtra("title", "Moved").putExtra("save_flag", "0"));
        // Both waits are needed because the error image and the invalid-URL text can appear at
        // different moments. The count then requires the message exactly once, and the generic
        // error must never show.
        TestServer.await(() -> viewer.findViewById(R.id.iv_error).getVisibility() == View.VISIBLE);
        TestServer.await(() -> AppRunner.visibleTexts(viewer).contains(app.getString(R.string.invalid_url)));
        assertEquals(1, Collections.frequency(AppRunner.visibleTexts(viewer), app.getString(R.string.invalid_url)));
        assertFalse(AppRunner.visibleTexts(viewer).contains(app.getString(R.string.something_went_wrong)));
        // With loading failed, the download button stays hidden.
        assertEquals(View.GONE, viewer.findViewById(R.id.btn_download_pdf).getVisibility());
    }

    /** The PDF's objects, numbered from 1, with the byte offsets of each in its cross-reference table. */
    private static String pdf(String... objects) {
        // Each object's offset is taken as pdf.length() before the object is appended, which
        // equals its byte offset because all the text is ASCII. The 9-char header therefore puts
        // object 1 at offset 9.
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        // Entry 0 is the free-list head every xref starts with, so the section has objects.length
        // + 1 entries; for the five objects of NOTES_PDF it reads "0 6".
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            // Offsets are zero-padded to 10 digits so each entry, with its trailing space and
            // newline, is exactly 20 bytes; object 1's entry is 0000000009.
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        // startxref must give the offset of the xref keyword, which is the length of everything
        // written before it.
        int start = pdf.length();
        // Size counts entry 0 too, and Root names object 1, the catalog passed first.
        return pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1)
                .append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n").toString();
    }

    /** The first row of the PDFs tab, laid out as the screen shows it. */
    private static View pdfRow(Activity downloads) {
        // Called only for its layout of the whole screen; its return value is ignored.
        videos(downloads);
        RecyclerView list = downloads.findViewById(R.id.rv_downloading_pdf);
        // Measuring and laying out the list at full-screen size makes it create and bind holders,
        // so findViewHolderForAdapterPosition can return one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Throws NullPointerException if the list has no holder at position 0 yet.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The player's download button, as a user taps it, and the downloads screen it opens. */
    private Activity downloadFromPlayer(String link) throws ClassNotFoundException {
        // The title passed here becomes the saved row's name, which the tests check as "Algebra
        // 1".
        Activity player = runner.open(new Intent(app, StreamingActivity.class)
                .putExtra("url", link).putExtra("title", "Algebra 1").putExtra("youtube", ""));
        // The download button both starts the download and opens the downloads screen, which
        // openNext hands back.
        player.findViewById(R.id.download_button).performClick();
        Activity downloads = runner.openNext();
        assertEquals(DownloadsActivity.class, downloads.getClass());
        return downloads;
    }

    /** The row of the Videos tab, laid out as the screen shows it (which binds it). */
    private static View row(Activity downloads, int position) {
        RecyclerView list = videos(downloads);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // position is an adapter position; a NullPointerException here means that row is not
        // bound.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView videos(Activity downloads) {
        View screen = downloads.getWindow().getDecorView();
        // Measured and laid out twice at 1080 by 1920, so views sized by the first pass are
        // settled before the list is returned.
        for (int pass = 0; pass < 2; pass++) {
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
        }
        // Callers lay this list out themselves before reading rows.
        return downloads.findViewById(R.id.rv_downloading_classes);
    }

    private static View emptyVideos(Activity downloads) {
        // Looked up under the list's parent, so the empty layout found is the one beside the
        // Videos list.
        return ((View) videos(downloads).getParent()).findViewById(R.id.no_item_layout);
    }

    private static String text(View parent, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // view lacks it.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
