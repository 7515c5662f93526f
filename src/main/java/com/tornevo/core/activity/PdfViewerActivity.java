/*
 * Shows a PDF from one of two sources: a local Uri, which is decrypted in place first for
 * non-tester accounts and re-encrypted on destroy, or a remote URL streamed on a background
 * thread. It also offers buttons to rotate the screen, to queue the PDF for an in-app download, or
 * to export it to public Downloads through the system DownloadManager. onCreate wires the views
 * and calls validate, which reads the intent extras and picks the source; the load callbacks then
 * choose which buttons appear from save_flag and any stored download path. isExportPdf records
 * which button led to a permission request so the result handler resumes the right action, and
 * isRequestingPermission stops onPause from finishing the screen while the system prompt is up.
 */
package com.tornevo.core.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.db.sqlite.TinyDb;
import com.tornevo.core.model.NewDownloadModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.FileEnDecryptManager;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.NetworkCheck;
import com.tornevo.core.viewmodel.NewDownloadViewModel;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

public class PdfViewerActivity extends CustomAppCompatActivity {
    private static final String TAG = "PdfViewerActivity";
    /**
     * Read only by the log line in downloadFile; the export destination itself is set on the
     * DownloadManager request.
     */
    private static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory() + "/Download";
    private static final int BUFFER_SIZE = 4 * 1024;

    ExtendedFloatingActionButton btnDownloadPdf;

    private ExtendedFloatingActionButton btnExportPdf;

    private ExtendedFloatingActionButton btnPortraitPdf;

    /**
     * Taken from the "save_flag" extra: "1" shows both download and export, "0" shows download
     * only, and any other value hides both, provided no download path is stored for this url.
     */
    String saveFlag;
    File file;

    private PDFView pdfView;

    private PdfViewerActivity pdfViewerActivity;

    int currentpage;

    LoginManager loginManager;

    FrameLayout frameLayout;

    private TinyDb tinyDb;

    String title;

    private NewDownloadViewModel newDownloadViewModel;

    ProgressBar progressBar;

    ImageView ivError;

    /**
     * Set from doDecrypt's result for local files; onDestroy re-encrypts only while this is true.
     */
    boolean isDecrypted = false;

    /**
     * True when the export button started the flow, false for the download button;
     * onRequestPermissionsResult branches on it after a grant.
     */
    boolean isExportPdf = false;

    private long downloadID;

    /**
     * Copied from url when export is tapped, because downloadToExternalStorage parses this field
     * rather than url.
     */
    String fileURL = "";

    private ProgressDialog progressDialog;

    /**
     * Non-empty when TinyDb holds a saved copy for this url; that hides the download button and
     * stops the remote load callback from changing any buttons.
     */
    private String downloadedPath;

    /**
     * Tracks the orientation last requested by changeOrientation and is restored from saved state
     * after recreation.
     */
    private boolean islandscape = false;

    int pageNumber = 0;

    Uri uri;

    private FileEnDecryptManager fileEnDecryptManager;

    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and blanks the window in the recent-apps view while the
        // PDF is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Kept so the background loader in loadPdf(String) can post UI work back through
        // runOnUiThread.
        this.pdfViewerActivity = this;
        setContentView(R.layout.pdf_view);
        this.loginManager = new LoginManager(this);
        this.newDownloadViewModel = ViewModelProviders.of(this).get(NewDownloadViewModel.class);
        this.frameLayout = findViewById(R.id.frame_layout);
        this.btnPortraitPdf = findViewById(R.id.btn_portrait_pdf);
        this.btnExportPdf = findViewById(R.id.btn_export_pdf);
        this.ivError = findViewById(R.id.iv_error);

        this.btnDownloadPdf = findViewById(R.id.btn_download_pdf);
        this.progressBar = findViewById(R.id.progressBar);
        this.pdfView = findViewById(R.id.pdf_view);
        this.progressDialog = new ProgressDialog(this);
        this.tinyDb = new TinyDb(this);
        // Disables StrictMode detection on the main thread, where validate runs the file
        // decryption and reads storage.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        validate();


        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // This runs after validate, so the restored value only decides what the next tap of the
        // rotate button requests.
        if (savedInstanceState != null) {
            islandscape = savedInstanceState.getBoolean("islandscape");
        }
    }

    /**
     * Chooses the source in priority order: a Uri extra wins, then a url extra, and otherwise an
     * error image is shown. The Retry action of the offline snackbar calls this again, which
     * rereads the extras and sets the three click listeners anew, replacing the earlier ones.
     */
    private void validate() {
        downloadedPath = tinyDb.getDownloadedPath(url);

        progressBar.setVisibility(View.VISIBLE);

        ivError.setVisibility(View.GONE);

        // The download-path lookup above ran before url was read; the lookup further down repeats
        // it with the intent value.
        this.url = getIntent().getStringExtra("url");
        this.uri = getIntent().getParcelableExtra("uri");
        this.title = getIntent().getStringExtra("title");
        this.saveFlag=getIntent().getStringExtra("save_flag");
        Timber.e("saveFlag : "+saveFlag);

        // For a local file, non-testers get it decrypted in place before loading; the download
        // button is hidden because the file is already on the device.
        if (this.uri != null) {
            this.loginManager = new LoginManager(this);

            if (!loginManager.getIsTester()) {
                fileEnDecryptManager = FileEnDecryptManager.getInstance();
                // A true result arms re-encryption of the same path in onDestroy.
                isDecrypted = fileEnDecryptManager.doDecrypt(uri.getPath());
            }
            Timber.e("Decrypted = " + isDecrypted);
            loadPdf(uri);
            btnDownloadPdf.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else if (url != null) {
            if (NetworkCheck.isConnect(this)) {
                loadPdf(url);
            } else {
                btnDownloadPdf.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                ivError.setVisibility(View.VISIBLE);
                Snackbar.make(frameLayout, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG)
                    .setAction("Retry", v -> validate()).show();
            }
        } else {
            btnDownloadPdf.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            ivError.setVisibility(View.VISIBLE);
            Snackbar.make(frameLayout, "URL Not found", Snackbar.LENGTH_LONG).show();
        }

        // A url value of "0" hides the download button; INVISIBLE keeps the button's layout space,
        // unlike GONE.
        if (url != null && url.equalsIgnoreCase("0")) {
            btnDownloadPdf.setVisibility(View.INVISIBLE);
        }

        downloadedPath = tinyDb.getDownloadedPath(this.url);
        // An already saved copy hides the download button as well.
        if (downloadedPath != null && !downloadedPath.isEmpty()) {
            btnDownloadPdf.setVisibility(View.INVISIBLE);
        }

        btnPortraitPdf.setOnClickListener(v -> changeOrientation());
        // Clearing isExportPdf first makes a later permission grant resume the in-app download
        // instead of the export.
        btnDownloadPdf.setOnClickListener(v -> {
            isExportPdf = false;
            downloadPdf(url, title);
        });
        // Setting isExportPdf and fileURL before downloadFile matters, since both the permission
        // result handler and downloadToExternalStorage read these fields.
        btnExportPdf.setOnClickListener(view -> {
            isExportPdf = true;
            try {
                Toast.makeText(this, "Downloading File", Toast.LENGTH_LONG).show();

                fileURL = url;

                downloadFile();

            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(onDownloadComplete);
        // The flag is cleared before re-encrypting, so a second pass through here cannot encrypt
        // the file twice.
        if (uri != null && isDecrypted) {
            try {
                isDecrypted=false;
                boolean isEncrypted = fileEnDecryptManager.doEncrypt(uri.getPath());
                Timber.e("encryped = " + isEncrypted);
            } catch (Exception e) {

            }
        }

    }

    /**
     * The icon shows the mode the next tap switches to. With islandscape false, a tap requests
     * landscape, sets the normal icon and flips the flag to true.
     */
    public void changeOrientation() {
        if (islandscape) {
            btnPortraitPdf.setIcon(getResources().getDrawable(R.drawable.youtube_fullscreen_icon));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            btnPortraitPdf.setIcon(getResources().getDrawable(R.drawable.youtube_normal_icon));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        islandscape = !islandscape;
    }

    /**
     * Opens the URL stream on a new single-thread executor so the network read stays off the main
     * thread. PDFView's onLoad and onError callbacks then hop back to the UI thread to update the
     * views.
     */
    private void loadPdf(String url) {
        if (url != null) {
            try {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(() -> {
                    InputStream inputStream = null;
                    try {
                        URL urlFile = new URL(url);
                        inputStream = urlFile.openStream(); // The stream for the Pdffile
                    } catch (IOException e) {
                        // View changes must run on the UI thread, so the failure display is posted
                        // from the worker.
                        pdfViewerActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnDownloadPdf.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                ivError.setVisibility(View.VISIBLE);
                                Snackbar.make(frameLayout, getResources().getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG).show();
                            }
                        });
                        Timber.e("PDF URL ERROR : " + e);

                    }
                    pdfView.fromStream(inputStream)
                        .onLoad(totalPage -> runOnUiThread(() -> {

                            ivError.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);

                            // Buttons are changed only when no saved copy exists; otherwise the
                            // visibility set in validate stays.
                            if (!(downloadedPath != null && !downloadedPath.isEmpty())) {
                                // Example: save_flag "0" shows download and rotate but hides
                                // export, while "1" shows all three.
                                if ("1".equals(saveFlag) || "0".equals(saveFlag)) {
                                    btnDownloadPdf.setVisibility(View.VISIBLE);
                                } else {
                                    btnDownloadPdf.setVisibility(View.GONE);
                                }
                                btnPortraitPdf.setVisibility(View.VISIBLE);
                                if ("1".equals(saveFlag)) {
                                    btnExportPdf.setVisibility(View.VISIBLE);
                                } else {
                                    btnExportPdf.setVisibility(View.GONE);
                                }
                            }
                        }))

                        .onError(error -> runOnUiThread(() -> {
                            // On a failed render, all three action buttons are hidden and only the
                            // error image remains.
                            btnPortraitPdf.setVisibility(View.GONE);
                            btnDownloadPdf.setVisibility(View.GONE);
                            btnExportPdf.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            ivError.setVisibility(View.VISIBLE);
                            Snackbar.make(frameLayout, getResources().getString(R.string.invalid_url), Snackbar.LENGTH_LONG).show();
                            Timber.e("PDF LOAD ERROR : " + error);
                        }))
                        .load();
                });
            } catch (Exception e) {
                Toast.makeText(this, R.string.error_loading_pdf, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads straight from the Uri on the calling thread; onLoad only reveals the rotate button,
     * because validate has already hidden download.
     */
    private void loadPdf(Uri uri) {
        if (uri != null) {
            try {

                Timber.e("pdf path " + uri.getPath());

                pdfView.fromUri(uri)
                    .onLoad(totalPage -> {
                        btnPortraitPdf.setVisibility(View.VISIBLE);

                    })

                    .onError(error -> {
                        Timber.e("loadPdf: ." + error);
                        btnPortraitPdf.setVisibility(View.GONE);

                    })
                    .load();
            } catch (Exception e) {
                Toast.makeText(this, R.string.error_loading_pdf, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * With READ_EXTERNAL_STORAGE granted, this hands a NewDownloadModel to the view model and
     * moves to the Downloads screen on tab 1. Otherwise it requests the permission, adding an
     * explanatory toast when the user has declined before, and onRequestPermissionsResult takes
     * over.
     */
    private void downloadPdf(String videoUrl, String title) {
        btnDownloadPdf.setVisibility(View.GONE);
        file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), title + ".pdf");
        if (ContextCompat.checkSelfPermission(PdfViewerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // The local target path comes from AppUtil.getPdfFilePath and depends on the tester
            // flag; the same model is built again in onRequestPermissionsResult, so both must stay
            // in step.
            NewDownloadModel model = new NewDownloadModel(title, "", videoUrl, AppUtil.getPdfFilePath(videoUrl, loginManager.getIsTester(), this), "pdf", "0",saveFlag,"0");
            newDownloadViewModel.setLatestPdfDownloadModel(model);
            Intent intent1 = new Intent(PdfViewerActivity.this, DownloadsActivity.class);
            intent1.putExtra("tab", 1);
            finish();
            startActivity(intent1);
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(PdfViewerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(PdfViewerActivity.this, getResources().getString(R.string.storage_permission), Toast.LENGTH_LONG).show();
                isRequestingPermission = true;
                ActivityCompat.requestPermissions(PdfViewerActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
            } else {
                isRequestingPermission = true;
                ActivityCompat.requestPermissions(PdfViewerActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * One request code serves both the READ-only request from downloadPdf and the WRITE+READ
     * request from downloadFile; isExportPdf tells them apart.
     */
    private int STORAGE_PERMISSION_REQUEST = 10011;

    /**
     * Set before each permission request and cleared when the result arrives; onPause reads it.
     */
    private boolean isRequestingPermission = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            isRequestingPermission = false;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (isExportPdf) {

                    try {

                        downloadFile();

                    } catch (IOException e) {

                        e.printStackTrace();
                    }

                } else {

                    // Same model and navigation as the granted branch of downloadPdf.
                    NewDownloadModel model = new NewDownloadModel(title, "", url,
                        AppUtil.getPdfFilePath(url, loginManager.getIsTester(), this), "pdf", "0",saveFlag,"0");
                    newDownloadViewModel.setLatestPdfDownloadModel(model);
                    Intent intent1 = new Intent(PdfViewerActivity.this, DownloadsActivity.class);
                    intent1.putExtra("tab", 1);
                    finish();
                    startActivity(intent1);

                }
            } else {
                Toast.makeText(PdfViewerActivity.this, getResources().getString(R.string.allow_permission_to_continue), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Hides the download button whenever the system broadcasts a completed download while this
     * screen is registered.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), title + ".pdf");
            btnDownloadPdf.setVisibility(View.GONE);
        }
    };

    /**
     * Needs both WRITE and READ storage permissions. With them, it shows the blocking dialog and
     * enqueues the export; without them, it requests both under the shared request code.
     */
    public String downloadFile() throws IOException {
        Timber.e("File URL : " + fileURL + " saveDir : " + DOWNLOAD_PATH);
        if (ContextCompat.checkSelfPermission(PdfViewerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PdfViewerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            // The dialog is shown before enqueueing, and downloadToExternalStorage hides it once
            // the request is queued.
            showDialog();

            try {

                downloadToExternalStorage();

            } catch (Exception e) {

                Toast.makeText(PdfViewerActivity.this, R.string.could_not_download, Toast.LENGTH_SHORT).show();
            }


        } else {
            // If the user has already declined, a toast explains why before asking again. Either
            // way the system prompt is shown.
            if (ActivityCompat.shouldShowRequestPermissionRationale(PdfViewerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || ActivityCompat.shouldShowRequestPermissionRationale(PdfViewerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(PdfViewerActivity.this, getResources().getString(R.string.storage_permission), Toast.LENGTH_LONG).show();
                isRequestingPermission = true;
                ActivityCompat.requestPermissions(PdfViewerActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
            } else {
                isRequestingPermission = true;
                ActivityCompat.requestPermissions(PdfViewerActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
            }
        }

        return null;
    }

    /**
     * Queues the file at fileURL with the system DownloadManager, which downloads it in the
     * background and saves it to the public Downloads folder.
     */
    public void downloadToExternalStorage() {

        Timber.e("downloadToExternalStorage");
        Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.downloading_file), Toast.LENGTH_SHORT).show();

        Uri downloadUri = Uri.parse(fileURL);

        // Names the file after the current epoch time in whole seconds; for example, 5000999 ms
        // gives "5000.pdf", so two exports in the same second get the same name.
        String filename = Long.valueOf(System.currentTimeMillis() / 1000).toString() + ".pdf";

        Timber.e("Url : " + fileURL);
        Timber.e("File Name : " + filename);

        DownloadManager dm = (DownloadManager) getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        // Both Wi-Fi and mobile data are allowed, and the file is offered to the media scanner.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
            .setTitle(filename)
            .setDescription(filename)
            .allowScanningByMediaScanner();
        // The notification stays visible after completion, and the file lands in public Downloads
        // under the timestamp name.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
            .setMimeType("*/*");

        try {

            // Creates the app-specific Downloads directory if it is missing, before the request is
            // queued.
            File dirType = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

            if (dirType != null && !dirType.isDirectory()) {

                dirType.mkdir();

            }

            // hideDialog runs right after enqueueing, not on completion, so the dialog only covers
            // the time it takes to queue the request.
            dm.enqueue(request);
            hideDialog();

        } catch (Exception e) {

            Toast.makeText(PdfViewerActivity.this, R.string.error_downloading, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Made non-cancelable so the user cannot dismiss it before the request is queued.
     */
    public void showDialog() {
        progressDialog.setMessage(getResources().getString(R.string.downloading_file));

        progressDialog.setCancelable(false);

        progressDialog.show();
    }

    public void hideDialog() {
        // The guard makes calling this while no dialog is showing a no-op.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, including leaving the app, ends the viewer, so a decrypted file is not left
        // open in the background. The storage permission prompt is the one exception.
        if (!isRequestingPermission) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate, or the orientation flag resets to false
        // after recreation.
        outState.putBoolean("islandscape", islandscape);
    }
}
