/*
 * A RecyclerView adapter that lists PDF download entries in two layouts: finished entries with
 * view and delete buttons, and pending entries with a progress readout and one action button that
 * starts, pauses, resumes or removes a download. getItemViewType picks the layout from the model's
 * IS_DOWNLOADED flag, and onBindViewHolder hands each model to the matching holder. A pending
 * holder looks up its DownloadInfo by download link in the shared download manager and attaches a
 * listener that calls refresh on every update. refresh redraws the row for the current status, and
 * on completion records the saved path in TinyDb and encrypts the file for non-testers. Deleting a
 * row removes its file, its TinyDb record and the row itself, and an empty list switches the
 * fragment to its empty view.
 */
package com.tornevo.core.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.PdfViewerActivity;
import com.tornevo.core.db.sqlite.TinyDb;
import com.tornevo.core.downloader.DownloadService;
import com.tornevo.core.downloader.callback.DownloadManager;
import com.tornevo.core.downloader.domain.DownloadInfo;
import com.tornevo.core.fragment.DownloadPDFsFragment;
import com.tornevo.core.listener.MyDownloadListener;
import com.tornevo.core.model.DownloadModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.FileEnDecryptManager;
import com.tornevo.core.utils.FileUtil;
import com.tornevo.core.utils.LoginManager;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import timber.log.Timber;

public class DownloadPdfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  
  private static final String TAG = "DownloadedPDFAdapter";
  
  /**
   * Used to inflate the pending layout, read strings, colors and drawables, and start the viewer
   * activity.
   */
  private Context mContext;
  
  /**
   * Shared by every holder. Downloads are looked up in it by download link, and it is asked to
   * download, pause, resume or remove them.
   */
  private DownloadManager downloadManager;
  
  /**
   * A copy of the list passed to the constructor, so removing rows changes only this adapter's
   * list, while the model objects are shared with the caller.
   */
  private List<DownloadModel> pdfList;
  
  /**
   * Holds the file path of the most recent download started by any holder. Each new download
   * overwrites it before building its DownloadInfo.
   */
  private String path;
  
  private String titleToDownload;
  
  /**
   * Set by setToDownload and cleared by the first bindData whose row link equals it.
   */
  private String urlToDownload;
  
  private RecyclerView recyclerView;
  
  public static final int ITEM_TYPE_DEFAULT = 0;
  
  public static final int ITEM_TYPE_DOWNLOADED = 1;
  
  /**
   * Holds one record per download link, with its download status and saved path.
   */
  TinyDb tinyDb;
  
  /**
   * getIsTester decides both the file extension in downloadPdf and whether refresh encrypts a
   * finished file.
   */
  LoginManager loginManager;
  
  private DownloadPDFsFragment downloadPDFsFragment;
  
  public DownloadPdfAdapter(Context context, List<DownloadModel> data, RecyclerView recyclerView, DownloadPDFsFragment fragment) {
    // data must not be null, because the ArrayList copy constructor throws on a null collection.
    this.pdfList = new ArrayList<DownloadModel>(data);
    this.mContext = context;
    this.tinyDb = new TinyDb(context);
    // The download manager is fetched here only while the app is in the foreground. Otherwise it
    // stays null until downloadPdf fetches it, and bindData skips the download lookup meanwhile.
    if (AppUtil.appInForeground(context)) {
      Timber.e("Foreground");
      this.downloadManager = DownloadService.getDownloadManager(context);
    } else {
      Timber.e("Background");
    } 
    this.loginManager = new LoginManager(context);
    this.recyclerView = recyclerView;
    this.downloadPDFsFragment = fragment;
  }
  
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // ITEM_TYPE_DOWNLOADED uses the finished-file layout. Every other type gets the
    // in-progress layout with download controls.
    if (viewType == ITEM_TYPE_DOWNLOADED) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_download_pdf, parent, false);
      return new DownloadedPDFHolder(view);
    } 
    // The pending layout is inflated from the adapter's own context, and the finished layout from
    // the parent's context.
    LayoutInflater inflater = LayoutInflater.from(this.mContext);
    View view1 = inflater.inflate(R.layout.element_download_pdf_info, parent, false);
    return new DownloadPDFHolder(view1);
  }
  
  /**
   * The holder class always matches the view type chosen in getItemViewType, so each cast
   * succeeds.
   */
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    DownloadModel model = this.pdfList.get(position);
    if (holder instanceof DownloadedPDFHolder) {
      ((DownloadedPDFHolder)holder).BindData(model);
    } else {
      ((DownloadPDFHolder)holder).bindData(model, position, this.mContext);
    } 
  }
  
  public int getItemCount() {
    return (this.pdfList == null) ? 0 : this.pdfList.size();
  }
  
  public int getItemViewType(int position) {
    // getIS_DOWNLOADED must be non-null. Only "1", with case ignored, selects the finished layout.
    // Any other value, such as "0", gets the pending layout.
    if (this.pdfList.get(position).getIS_DOWNLOADED().equalsIgnoreCase("1"))
      return ITEM_TYPE_DOWNLOADED; 
    return ITEM_TYPE_DEFAULT;
  }
  
  /**
   * Nothing starts here. The download begins when a row whose link exactly equals url is next
   * bound.
   */
  public void setToDownload(String title, String url) {
    this.titleToDownload = title;
    this.urlToDownload = url;
  }
  
  protected String getSaltString() {
    StringBuilder salt = new StringBuilder();
    Random rnd = new Random();
    while (salt.length() < 18) {
      // nextFloat is in [0, 1), so the index stays within 0 to 51 of the 52 letters. For example,
      // 0.5 × 52 = 26 picks 'a'. The loop stops at 18 characters.
      int index = (int)(rnd.nextFloat() * "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".length());
      salt.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".charAt(index));
    } 
    return salt.toString();
  }
  
  /**
   * Holder for rows already downloaded, with a name, a button that opens the viewer and a delete
   * button.
   */
  class DownloadedPDFHolder extends RecyclerView.ViewHolder {
    public LinearLayout viewPdf;
    
    public TextView name;
    
    public TextView delete;
    
    public DownloadedPDFHolder(View view) {
      super(view);
      this.name = (TextView)view.findViewById(R.id.name);
      this.viewPdf = (LinearLayout)view.findViewById(R.id.info_button);
      this.delete = (TextView)view.findViewById(R.id.delete);
    }
    
    /**
     * Both listeners capture model rather than a position, so a tap still acts on the right entry
     * after other rows are removed.
     */
    public void BindData(DownloadModel model) {
      this.name.setText(model.getNAME());
      this.viewPdf.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
              DownloadPdfAdapter.this.viewPdf(model);
            }
          });
      this.delete.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
              // Deleting the file, deleting the TinyDb record and removing the row all happen on
              // one tap. An empty list then swaps the fragment to its empty view.
              File file = new File(model.getSAVED_PATH());
              if (file.exists())
                file.delete(); 
              DownloadPdfAdapter.this.tinyDb.deleteData(model.getDOWNLOAD_LINK());
              Timber.e("Delete from table " + DownloadPdfAdapter.this.tinyDb.deleteData(model.getDOWNLOAD_LINK()));
              DownloadPdfAdapter.this.pdfList.remove(model);
              DownloadPdfAdapter.this.notifyDataSetChanged();
              if (DownloadPdfAdapter.this.pdfList.isEmpty()) {
                // The empty view and the list are reached through static fields of
                // DownloadPDFsFragment, not through the fragment reference stored in the adapter.
                DownloadPDFsFragment.noDownloads.setVisibility(View.VISIBLE);
                DownloadPDFsFragment.recyclerView.setVisibility(View.GONE);
              } 
            }
          });
    }
  }
  
  /**
   * SAVED_PATH must be set, since new File(null) throws. The viewer receives a file Uri for that
   * path, along with the title, download link and save flag.
   */
  void viewPdf(DownloadModel model) {
    Timber.e(model.toString());
    Intent intent = new Intent(this.mContext, PdfViewerActivity.class);
    Uri uri = Uri.fromFile(new File(model.getSAVED_PATH()));
    intent.putExtra("title", model.getNAME());
    intent.putExtra("uri", uri);
    intent.putExtra("url", model.DOWNLOAD_LINK);
    intent.putExtra("save_flag", model.SAVE_FLAG);
    Timber.e("Uri Path = " + uri.getPath());
    this.mContext.startActivity(intent);
  }
  
  /**
   * Holder for rows not yet finished. Its downloadInfo and model are reassigned on each bind,
   * because RecyclerView reuses holders for other positions.
   */
  class DownloadPDFHolder extends RecyclerView.ViewHolder {
    private final ImageView icon;
    
    private final TextView infoText;
    
    public LinearLayout infoButton;
    
    private final TextView pdfName;
    
    private final TextView action;
    
    private final TextView remove;
    
    /**
     * Null means no download exists yet for this row, and refresh then shows the default text. It
     * is set either by the manager lookup in bindData or by downloadPdf.
     */
    private DownloadInfo downloadInfo;
    
    private DownloadModel model;
    
    /**
     * Used by refresh to update the TinyDb record and by bindData to match the pending url.
     */
    String link;
    
    public DownloadPDFHolder(View view) {
      super(view);
      this.itemView.setClickable(true);
      this.icon = (ImageView)view.findViewById(R.id.icon);
      this.infoText = (TextView)view.findViewById(R.id.info_text);
      this.infoButton = (LinearLayout)view.findViewById(R.id.info_button);
      this.pdfName = (TextView)view.findViewById(R.id.name);
      this.action = (TextView)view.findViewById(R.id.delete);
      this.remove = (TextView)view.findViewById(R.id.remove);
    }
    
    /**
     * The order matters: model and link are set first, then the download is looked up, the pending
     * url may start a download, the listener is attached, and refresh draws the row before the
     * click listeners are set.
     */
    public void bindData(final DownloadModel data, int position, final Context context) {
      // The themed getDrawable(id, theme) overload exists only from API 21, so older devices use
      // the unthemed call.
      if (Build.VERSION.SDK_INT >= 21) {
        this.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pdf, context.getTheme()));
      } else {
        this.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pdf));
      } 
      this.model = data;
      this.link = data.getDOWNLOAD_LINK();
      this.pdfName.setText(data.getNAME());
      if (DownloadPdfAdapter.this.downloadManager != null)
        this.downloadInfo = DownloadPdfAdapter.this.downloadManager.getDownloadById(data.getDOWNLOAD_LINK()); 
      // A row whose link matches the pending url starts the download as soon as it is bound.
      // The pending url is cleared here, so later rebinds of that row do not toggle it again.
      if (DownloadPdfAdapter.this.urlToDownload != null && this.link.equals(DownloadPdfAdapter.this.urlToDownload)) {
        DownloadPdfAdapter.this.urlToDownload = null;
        downloadPdf(data); 
      }
      if (this.downloadInfo != null)
        this.downloadInfo.setDownloadListener(new MyDownloadListener(new SoftReference<Object>(this)) {
              public void onRefresh() {
                if (getUserTag() != null && getUserTag().get() != null)
                  ((DownloadPdfAdapter.DownloadPDFHolder)getUserTag().get()).refresh();
              }
            }); 
      refresh();
      this.action.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
              // Without write permission to external storage nothing is started.
              if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                DownloadPdfAdapter.DownloadPDFHolder.this.downloadPdf(data);
              } else {
                Toast.makeText(context, "Please allow storage permission from settings", Toast.LENGTH_SHORT).show();
              } 
            }
          });
      // Performs the same cleanup as the finished-row delete, for paused or errored rows where
      // refresh makes this button visible.
      this.remove.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
              File file = new File(DownloadPdfAdapter.DownloadPDFHolder.this.model.getSAVED_PATH());
              if (file.exists())
                file.delete(); 
              DownloadPdfAdapter.this.tinyDb.deleteData(DownloadPdfAdapter.DownloadPDFHolder.this.model.getDOWNLOAD_LINK());
              Timber.e("Delete from table " + DownloadPdfAdapter.this.tinyDb.deleteData(DownloadPdfAdapter.DownloadPDFHolder.this.model.getDOWNLOAD_LINK()));
              DownloadPdfAdapter.this.pdfList.remove(DownloadPdfAdapter.DownloadPDFHolder.this.model);
              DownloadPdfAdapter.this.notifyDataSetChanged();
              if (DownloadPdfAdapter.this.pdfList.isEmpty()) {
                DownloadPDFsFragment.noDownloads.setVisibility(View.VISIBLE);
                DownloadPDFsFragment.recyclerView.setVisibility(View.GONE);
              } 
            }
          });
    }
    
    /**
     * Acts as a toggle. An existing download is resumed, paused or removed according to its
     * status. Otherwise a new download is created for the row's link.
     */
    private void downloadPdf(DownloadModel data) {
      if (DownloadPdfAdapter.this.downloadManager == null)
        DownloadPdfAdapter.this.downloadManager = DownloadService.getDownloadManager(DownloadPdfAdapter.this.mContext);
      if (this.downloadInfo != null) {
        Timber.e("PDF Info : " + this.downloadInfo.getId() + "\n " + this.downloadInfo.getStatus());
        // The case labels fall through on purpose. STATUS_NONE and STATUS_PAUSED run on into
        // STATUS_ERROR, so a new or paused download is reset to progress 0 and resumed the same way
        // an error is. STATUS_DOWNLOADING and STATUS_PREPARE_DOWNLOAD run on into STATUS_WAIT, so
        // any active or queued download is paused by the same tap.
        switch (this.downloadInfo.getStatus()) {
          case DownloadInfo.STATUS_NONE:
            Timber.e("STATUS_NONE");
          case DownloadInfo.STATUS_PAUSED:
            Timber.e("STATUS_PAUSED");
            // none and paused restart like an error
          case DownloadInfo.STATUS_ERROR:
            Timber.e("STATUS_ERROR");
            this.downloadInfo.setProgress(0L);
            DownloadPdfAdapter.this.downloadManager.resume(this.downloadInfo);
            break;
          case DownloadInfo.STATUS_DOWNLOADING:
            Timber.e("STATUS_DOWNLOADING");
          case DownloadInfo.STATUS_PREPARE_DOWNLOAD:
            Timber.e("STATUS_PREPARE_DOWNLOAD");
          case DownloadInfo.STATUS_WAIT:
            Timber.e("STATUS_WAIT");
            DownloadPdfAdapter.this.downloadManager.pause(this.downloadInfo);
            break;
          case DownloadInfo.STATUS_COMPLETED:
            Timber.e("STATUS_COMPLETED");
            DownloadPdfAdapter.this.downloadManager.remove(this.downloadInfo);
            break;
        } 
      } else {
        // A row with no link has nothing to fetch, so the tap does nothing.
        if (data.getDOWNLOAD_LINK() == null || data.getDOWNLOAD_LINK().isEmpty())
          return; 
        // The target folder "d" sits under the external storage root and is created on first use.
        File fileDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "d");
        if (!fileDir.exists())
          fileDir.mkdirs(); 
        // The name is whole seconds since the epoch, because integer division drops the remainder.
        // For example, 5999 ms gives "5".
        String fileName = Long.valueOf(System.currentTimeMillis() / 1000L).toString();
        // Only testers get the ".pdf" extension. For other users the file keeps a bare name and is
        // passed to doEncrypt once it completes (see refresh, STATUS_COMPLETED).
        if (!DownloadPdfAdapter.this.loginManager.getIsTester()) {
          DownloadPdfAdapter.this.path = fileDir.getAbsolutePath().concat("/").concat(fileName);
        } else {
          DownloadPdfAdapter.this.path = fileDir.getAbsolutePath().concat("/").concat(fileName).concat(".pdf");
        } 
        Timber.e("Downloading Pdf : " + DownloadPdfAdapter.this.path);
        // The path comes from the adapter field set just above. The new DownloadInfo is kept in
        // this holder, so the next tap takes the switch branch instead of creating another
        // download.
        this.downloadInfo = (new DownloadInfo.Builder()).setUrl(data.getDOWNLOAD_LINK()).setPath(DownloadPdfAdapter.this.path).build();
        Timber.e("PDF Id :" + this.downloadInfo.getId() + "\n Status :" + this.downloadInfo.getStatus());
        // Unlike the listener attached in bindData, this one calls notifyDownloadStatus before
        // redrawing the row.
        this.downloadInfo.setDownloadListener(new MyDownloadListener(new SoftReference<Object>(this)) {
              public void onRefresh() {
                DownloadPdfAdapter.DownloadPDFHolder.this.notifyDownloadStatus();
                if (getUserTag() != null && getUserTag().get() != null)
                  ((DownloadPdfAdapter.DownloadPDFHolder)getUserTag().get()).refresh();
              }
            });
        // Hands the new download to the manager, whose updates then arrive through the listener
        // set above.
        DownloadPdfAdapter.this.downloadManager.download(this.downloadInfo);
      } 
    }
    
    private void notifyDownloadStatus() {
      // A removed download's file and TinyDb record are deleted, but the row stays in pdfList.
      if (this.downloadInfo.getStatus() == DownloadInfo.STATUS_REMOVED) {
        File file = new File(this.downloadInfo.getPath());
        if (file.exists())
          file.delete(); 
        DownloadPdfAdapter.this.tinyDb.deleteData(this.model.getDOWNLOAD_LINK());
        if (DownloadPdfAdapter.this.pdfList.isEmpty()) {
          DownloadPDFsFragment.noDownloads.setVisibility(View.VISIBLE);
          DownloadPDFsFragment.recyclerView.setVisibility(View.GONE);
        } 
        Timber.e("Delete from table" + DownloadPdfAdapter.this.tinyDb.deleteData(this.model.getDOWNLOAD_LINK()));
      } 
    }
    
    /**
     * Draws the row from downloadInfo's current status. Each case sets the action label and the
     * visibility of the remove and info buttons, so the row's look follows the same statuses that
     * downloadPdf switches on.
     */
    private void refresh() {
      if (this.downloadInfo == null) {
        defaultStatusUI();
      } else {
        // The statuses handled here match the ones in downloadPdf.
        switch (this.downloadInfo.getStatus()) {
          case DownloadInfo.STATUS_ERROR:
            Timber.e("refresh STATUS_ERROR");
            // An errored download is paused so that the next tap on action takes the resume path
            // in downloadPdf.
            DownloadPdfAdapter.this.downloadManager.pause(this.downloadInfo);
            this.action.setText(DownloadPdfAdapter.this.mContext.getResources().getString(R.string.continue_));
            this.remove.setVisibility(View.VISIBLE);
            this.infoButton.setVisibility(View.GONE);
            return;
          case DownloadInfo.STATUS_NONE:
            this.action.setText(DownloadPdfAdapter.this.mContext.getResources().getString(R.string.download));
            this.remove.setVisibility(View.GONE);
            this.infoButton.setVisibility(View.VISIBLE);
            Timber.e("refresh STATUS_NONE");
            return;
          case DownloadInfo.STATUS_DOWNLOADING:
            Timber.e(this.downloadInfo.toString());
            Timber.e("refresh STATUS_DOWNLOADING");
            this.remove.setVisibility(View.GONE);
            this.infoButton.setVisibility(View.VISIBLE);
            // downloading shows the same progress UI as prepare
          case DownloadInfo.STATUS_PREPARE_DOWNLOAD:
            Timber.e(this.downloadInfo.toString());
            Timber.e("refresh STATUS_PREPARE_DOWNLOAD");
            Timber.e("downloadInfo.getSize() : " + this.downloadInfo.getSize() + ", downloadInfo.getProgress() :" + this.downloadInfo.getProgress());
            // A progress value larger than the reported size resets the download to 0 and resumes
            // it. For example, a size of 1000 and progress of 1200 restarts it.
            if (this.downloadInfo.getSize() < this.downloadInfo.getProgress()) {
              Timber.e("refresh STATUS_PREPARE_DOWNLOAD Restarted");
              this.downloadInfo.setProgress(0L);
              DownloadPdfAdapter.this.downloadManager.resume(this.downloadInfo);
            } 
            this.action.setText(DownloadPdfAdapter.this.mContext.getResources().getString(R.string.pause_));
            this.infoButton.setVisibility(View.VISIBLE);
            this.remove.setVisibility(View.GONE);
            break;
          // Only the info button's click target changes. Its text and the visibility of the
          // buttons are left as they were.
          case DownloadInfo.STATUS_REMOVED:
            Timber.e("refresh STATUS_REMOVED");
            this.infoButton.setOnClickListener(new View.OnClickListener() {

                  public void onClick(View view) {
                    DownloadPdfAdapter.this.viewPdf(DownloadPdfAdapter.DownloadPDFHolder.this.model);
                    Timber.e("Remove Clicked");
                  }
                });
            return;
          case DownloadInfo.STATUS_COMPLETED:
            this.infoButton.setVisibility(View.VISIBLE);
            Timber.e("refresh STATUS_COMPLETED");
            this.infoText.setText(DownloadPdfAdapter.this.mContext.getResources().getString(R.string.view_pdf));
            this.infoText.setTextColor(DownloadPdfAdapter.this.mContext.getResources().getColor(R.color.white));
            // The cast requires infoButton to sit inside a LinearLayout. Height 125 and width 275
            // are raw pixel values, not dp.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.infoButton.getLayoutParams();
            params.height = 125;
            params.width = 275;
            this.infoButton.setLayoutParams(params);
            this.infoButton.setBackground(DownloadPdfAdapter.this.mContext.getResources().getDrawable(R.drawable.blue_curved_button_normal));
            this.remove.setVisibility(View.GONE);
            // Only non-testers get the file encrypted in place, which matches the extensionless
            // path chosen in downloadPdf.
            if (!DownloadPdfAdapter.this.loginManager.getIsTester())
              Timber.e("Encrypted = " + FileEnDecryptManager.getInstance().doEncrypt(this.downloadInfo.getPath())); 
            // The row's model came from the table before the file was saved: it takes the saved path that viewing and
            // deleting read.
            this.model.SAVED_PATH = this.downloadInfo.getPath();
            this.infoButton.setOnClickListener(new View.OnClickListener() {

                  public void onClick(View view) {
                    DownloadPdfAdapter.this.viewPdf(DownloadPdfAdapter.DownloadPDFHolder.this.model);
                    Timber.e("View PDF Clicked");
                  }
                });
            this.action.setText(DownloadPdfAdapter.this.mContext.getResources().getString(R.string.delete));
            // TinyDb is updated with the saved path only while its status for this link reads "0".
            if (DownloadPdfAdapter.this.tinyDb.getDownloadStatus(this.link).equals("0"))
              DownloadPdfAdapter.this.tinyDb.updateDownloadStatus(this.downloadInfo.getPath(), this.link); 
            // This delete listener takes the place of the downloadPdf toggle on the action button,
            // until bindData sets the toggle again.
            this.action.setOnClickListener(new View.OnClickListener() {

                  public void onClick(View v) {
                    File file = new File(DownloadPdfAdapter.DownloadPDFHolder.this.model.getSAVED_PATH());
                    if (file.exists())
                      file.delete(); 
                    DownloadPdfAdapter.this.tinyDb.deleteData(DownloadPdfAdapter.DownloadPDFHolder.this.model.getDOWNLOAD_LINK());
                    Timber.e("Delete from table" + DownloadPdfAdapter.this.tinyDb.deleteData(DownloadPdfAdapter.DownloadPDFHolder.this.model.getDOWNLOAD_LINK()));
                    DownloadPdfAdapter.this.pdfList.remove(DownloadPdfAdapter.DownloadPDFHolder.this.model);
                    DownloadPdfAdapter.this.notifyDataSetChanged();
                    if (DownloadPdfAdapter.this.pdfList.isEmpty()) {
                      DownloadPDFsFragment.noDownloads.setVisibility(View.VISIBLE);
                      DownloadPDFsFragment.recyclerView.setVisibility(View.GONE);
                    } 
                  }
                });
            // The manager drops this download once the completed row has been drawn.
            DownloadPdfAdapter.this.downloadManager.remove(this.downloadInfo);
            return;
          // A queued download is shown as waiting, and its action reads pause to match the pause
          // branch in downloadPdf.
          case DownloadInfo.STATUS_WAIT:
            this.infoButton.setVisibility(View.VISIBLE);
            Timber.e("refresh STATUS_WAIT");
            this.infoText.setText(DownloadPdfAdapter.this.mContext.getResources().getString(R.string.waiting));
            this.remove.setVisibility(View.GONE);
            this.action.setText(DownloadPdfAdapter.this.mContext.getResources().getString(R.string.pause_));
            return;
          // A paused row shows continue and exposes the remove button, matching the resume path in
          // downloadPdf.
          case DownloadInfo.STATUS_PAUSED:
            this.action.setText(DownloadPdfAdapter.this.mContext.getResources().getString(R.string.continue_));
            this.remove.setVisibility(View.VISIBLE);
            this.infoButton.setVisibility(View.GONE);
            Timber.e("refresh STATUS_PAUSED");
            return;
          // Any status not listed leaves the row as it was.
          default:
            return;
        } 
        // Reached only for STATUS_PREPARE_DOWNLOAD and STATUS_DOWNLOADING, through the break above.
        long downloadSize = this.downloadInfo.getProgress();
        Timber.e("Progress : " + downloadSize);
        // The text shows bytes received over the total size, both passed through
        // FileUtil.formatFileSize.
        this.infoText.setText(DownloadPdfAdapter.this.mContext.getResources().getString(R.string.downloading_) + " " + FileUtil.formatFileSize(downloadSize) + "/" + FileUtil.formatFileSize(this.downloadInfo.getSize()));
      } 
    }
    
    /**
     * Only the info text and the action label are reset. Button visibility and layout params keep
     * whatever the previous bind on this reused holder set.
     */
    private void defaultStatusUI() {
      this.infoText.setText(DownloadPdfAdapter.this.mContext.getResources().getString(R.string.getting_info));
      this.action.setText(DownloadPdfAdapter.this.mContext.getResources().getString(R.string.download_));
    }
  }
}
