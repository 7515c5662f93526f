/*
 * Drives a RecyclerView of video downloads and picks one of two row layouts for each item from its
 * IS_DOWNLOADED flag. Rows already marked downloaded get a simple holder that plays or deletes the
 * saved file. Other rows get a holder that finds or creates a DownloadInfo in the download
 * service, listens for its status changes and redraws its buttons and progress text on each
 * change. The adapter's fields are shared by every holder: the download manager, the database
 * helper, the pending URL from setToDownload, and the scratch link, flag and path values. Deleting
 * a row removes its file, its database row and its list entry, and once the list is empty the
 * fragment's static empty view replaces the list.
 */
package com.tornevo.core.adapter;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.tornevo.core.fragment.DownloadsClassesFragment.noDownloads;
import static com.tornevo.core.fragment.DownloadsClassesFragment.rv;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.ExoActivity;
import com.tornevo.core.db.sqlite.TinyDb;
import com.tornevo.core.downloader.DownloadService;
import com.tornevo.core.downloader.callback.DownloadManager;
import com.tornevo.core.downloader.domain.DownloadInfo;
import com.tornevo.core.fragment.DownloadsClassesFragment;
import com.tornevo.core.listener.MyDownloadListener;
import com.tornevo.core.model.DownloadModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.FileEnDecryptManager;
import com.tornevo.core.utils.FileUtil;
import com.tornevo.core.utils.LoginManager;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.List;

import timber.log.Timber;

public class DownloadVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public static final int ITEM_TYPE_DEFAULT = 0;
    public static final int ITEM_TYPE_DOWNLOADED = 1;
    private final Context context;
    /**
     * The list reference is stored as given, so the delete handlers below remove entries from the
     * caller's list too.
     */
    private List<DownloadModel> downloadModelList;
    private String titleToDownload;
    /**
     * Pending URL set by setToDownload. The first default row bound with an equal link starts its
     * download and clears it, so it fires at most once.
     */
    private String urlToDownload;
    private static final String TAG = "DownloadVideoAdapter";
    private DownloadsClassesFragment downloadsClassesFragment;
    TinyDb tinyDb ;
    SQLiteDatabase db ;
    LoginManager loginManager;
    /**
     * Scratch values overwritten by each ViewHolder bind or new download, so they hold the most
     * recent row's data rather than any one row's.
     */
    String link,downloadFlag,path;
    /**
     * Null when the adapter is built in the background. downloadVideo then fetches it from
     * DownloadService before starting a new download.
     */
    private DownloadManager downloadManager;

    /**
     * Opens the database helper for writing once, so all holders share one TinyDb and one
     * SQLiteDatabase handle.
     */
    public DownloadVideoAdapter(Context context, DownloadsClassesFragment downloadsClassesFragment, List<DownloadModel> downloadModelList) {
        this.context = context;
        this.downloadModelList = downloadModelList;
        this.downloadsClassesFragment = downloadsClassesFragment;
        // The manager is looked up only while the app is in the foreground. Without it, rows skip
        // the DownloadInfo lookup until downloadVideo fetches the manager.
        if(AppUtil.appInForeground(context)){
            Timber.e("Foreground");
            downloadManager = DownloadService.getDownloadManager(context);
        }else{
            Timber.e("Background");
        }
        tinyDb = new TinyDb(context);
        loginManager = new LoginManager(context);
        db = tinyDb.getWritableDatabase();
    }

    @Override
    public int getItemViewType(int position) {
        // The comparison ignores case. Only "1" selects the downloaded layout, and any other value
        // uses the default download row.
        if (downloadModelList.get(position).getIS_DOWNLOADED().equalsIgnoreCase("1")){
            return ITEM_TYPE_DOWNLOADED;
        }
        return ITEM_TYPE_DEFAULT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type inflates its own layout, and onBindViewHolder casts to the matching
        // holder, so the two methods must keep the same mapping.
        if (viewType == ITEM_TYPE_DOWNLOADED){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_download_video,parent,false);
            return new ExoPlayerViewHolder(v);
        }else{
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_download_video_info,parent,false);
            return new ViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final DownloadModel model = downloadModelList.get(position);
        int viewType = getItemViewType(position);
        if (viewType == ITEM_TYPE_DOWNLOADED){
            ((ExoPlayerViewHolder) holder).bindData(downloadModelList.get(position));
        }else if(viewType == ITEM_TYPE_DEFAULT){
            ((ViewHolder) holder).bindData(downloadModelList.get(position),position,context);
        }

        // Tapping the row itself does nothing; only the buttons wired by the holders act.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return downloadModelList.size();
    }

    /**
     * The URL is acted on only when a row with an equal link is next bound, so rebind the list
     * after calling this.
     */
    public void setToDownload(String title, String urlToDownload){
        Timber.e("setToDownload - URL :"+urlToDownload+" , title : "+title);
        this.titleToDownload = title;
        this.urlToDownload = urlToDownload;
    }

    protected String getSaltString() {
        StringBuilder sb = new StringBuilder();
        java.util.Random rnd = new java.util.Random();
        while (sb.length() < 18) {
            String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
            // nextFloat is in [0,1), so the index runs from 0 to 51 over the 52 letters. For
            // example, 0.5 gives index 26, the letter 'a'. The loop stops at 18 letters.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            sb.append(SALTCHARS.charAt(index));
        }
        return sb.toString();
    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is currently granted to the adapter's context.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Holder for rows that are not yet marked downloaded. It keeps the row's DownloadInfo and
     * redraws its buttons from that record's status.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private final ImageView icon, playIcon;
        private final TextView pdfName, remove;
        private final TextView action;
        private DownloadModel model;
        public LinearLayout infoButton;
        private final TextView infoText;
        /**
         * Null until it is found in the manager by link or created by downloadVideo; while it is
         * null, refresh shows the default texts.
         */
        private DownloadInfo downloadInfo;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);

            icon = itemView.findViewById(R.id.icon);
            playIcon = itemView.findViewById(R.id.play_icon);
            infoText = itemView.findViewById(R.id.info_text);
            infoButton = itemView.findViewById(R.id.info_button);
            pdfName = itemView.findViewById(R.id.name);
            action = itemView.findViewById(R.id.delete);
            remove = itemView.findViewById(R.id.remove);
        }

        /**
         * Binding order matters. The DownloadInfo lookup and any pending start run first, then the
         * listener is attached and refresh draws the status, and only then is the action click
         * set.
         */
        public void bindData(DownloadModel model, int pos, Context context){
            this.model = model;
            link = model.getDOWNLOAD_LINK();
            downloadFlag = model.getIS_DOWNLOADED();
            pdfName.setText(model.getNAME());
            // The manager keys downloads by their URL, so the model's link is the lookup id.
            if (downloadManager != null)
                downloadInfo = downloadManager.getDownloadById(model.getDOWNLOAD_LINK());
            if(urlToDownload != null){
                // A row that matches the pending URL starts or toggles its download during
                // binding. The pending URL is then cleared so later binds do not repeat it.
                if(link.equals(urlToDownload)) {
                    urlToDownload = null;
                    downloadVideo(model);
                }
            }
            // The listener reaches the holder through a SoftReference, so a holder the runtime has
            // reclaimed is skipped rather than kept alive by the download.
            if(downloadInfo != null){
                downloadInfo.setDownloadListener(new MyDownloadListener(new SoftReference<>(this)){
                    @Override
                    public void onRefresh() {
                        // Stops when the listener has no tag or its holder is gone.
                        if(getUserTag() == null || getUserTag().get() == null)
                            return;
                        ViewHolder viewHolder = (ViewHolder) getUserTag().get();
                        viewHolder.refresh();
                    }
                });
            }
            refresh();

            // This is set after refresh, so on every bind this toggle replaces any remove handler
            // that refresh attached for a completed download. That handler only stays when a later
            // status callback reruns refresh.
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadVideo(model);
                }
            });

            // Clears the file at the saved path, the database row keyed by the link and the list
            // entry. notifyDataSetChanged then rebinds every row, and an empty list swaps the
            // recycler for the fragment's empty view.
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File fdelete = new File(ViewHolder.this.model.getSAVED_PATH());
                    if (fdelete.exists()) {
                        fdelete.delete();
                    }
                    tinyDb.deleteData(ViewHolder.this.model.getDOWNLOAD_LINK());
                    // The logged count comes from a second deleteData call on the same link, made
                    // after the row was already deleted.
                    Log.e("Delete from table", tinyDb.deleteData(ViewHolder.this.model.getDOWNLOAD_LINK())+"");
                    downloadModelList.remove(ViewHolder.this.model);
                    notifyDataSetChanged();
                    if (downloadModelList.isEmpty()){
                        noDownloads.setVisibility(View.VISIBLE);
                        rv.setVisibility(View.GONE);
                    }
                }
            });
        }

        /**
         * Works as a toggle on the existing record's status. When the row has no record yet, it
         * creates one and queues it.
         */
        private void downloadVideo(DownloadModel model){
            if (downloadInfo!=null) {
                Timber.e(model.toString());
                // Cases fall through. NONE runs into the PAUSED branch, and DOWNLOADING and
                // PREPARE_DOWNLOAD run into the WAIT branch, so each group shares one action.
                switch (downloadInfo.getStatus()) {
                    case DownloadInfo.STATUS_NONE:
                        Timber.e("STATUS_NONE");
                    case DownloadInfo.STATUS_PAUSED:
                        Timber.e("STATUS_PAUSED");
                        // Resuming restarts from zero, the same way as after an error
                        Timber.e("STATUS_ERROR");
                        downloadInfo.setProgress(0);
                        downloadManager.resume(downloadInfo);
                        break;
                    // A second tap pauses any active or queued download.
                    case DownloadInfo.STATUS_DOWNLOADING:
                        Timber.e("STATUS_DOWNLOADING");
                    case DownloadInfo.STATUS_PREPARE_DOWNLOAD:
                        Timber.e("STATUS_PREPARE_DOWNLOAD");
                    case DownloadInfo.STATUS_WAIT:
                        Timber.e("STATUS_WAIT");
                        downloadManager.pause(downloadInfo);
                        break;
                    // Tapping a completed record hands it to the manager's remove.
                    case DownloadInfo.STATUS_COMPLETED:
                        Timber.e("STATUS_COMPLETED");
                        downloadManager.remove(downloadInfo);
                        break;
                    case DownloadInfo.STATUS_ERROR:
                        Timber.e("STATUS_ERROR");
                        downloadInfo.setProgress(0);
                        downloadManager.resume(downloadInfo);
                        break;
                }
            }else{
                // A null or empty link does nothing, since no record can be built without a URL.
                if (model.getDOWNLOAD_LINK() != null && !model.getDOWNLOAD_LINK().isEmpty()) {
                    Timber.e("Download Info - Null");
                    // Files go into a folder named d at the root of external storage, which is
                    // created with its parents if missing.
                    File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "d");
                    if (!folder.exists())
                        folder.mkdirs();
                    // The name is the current time in whole seconds. For example, 1,234,567 ms
                    // gives 1234 and the file .../d/1234.
                    Long tsLong = System.currentTimeMillis() / 1000;
                    path = tsLong.toString();
                    // With the tester flag the file gets an .mp4 extension. Without it the name
                    // has no extension, and refresh later passes the finished file to doEncrypt
                    // for these users.
                    if (loginManager.getIsTester()) {
                        path = folder.getAbsolutePath().concat("/").concat(path).concat(".mp4");
                    } else {
                        path = folder.getAbsolutePath().concat("/").concat(path);
                    }
                    downloadInfo = new DownloadInfo.Builder().setUrl(model.getDOWNLOAD_LINK())
                            .setPath(path)
                            .build();
                    // Unlike the bind-time listener, this one first checks for removal through
                    // notifyDownloadStatus before redrawing the holder.
                    downloadInfo.setDownloadListener(new MyDownloadListener(new SoftReference<>(this)) {
                        @Override
                        public void onRefresh() {
                            notifyDownloadStatus();
                            if (getUserTag() == null || getUserTag().get() == null)
                                return;
                            ViewHolder viewHolder = (ViewHolder) getUserTag().get();
                            viewHolder.refresh();
                        }
                    });
                    Timber.e(downloadInfo.toString());
                    // Covers an adapter created in the background, where the constructor left the
                    // manager null.
                    if (downloadManager == null)
                        downloadManager = DownloadService.getDownloadManager(context);
                    downloadManager.download(downloadInfo);
                }
            }

        }

        /**
         * Runs on every status callback of a new download but acts only on STATUS_REMOVED. It then
         * deletes the file at the record's path and the database row for the link.
         */
        private void notifyDownloadStatus() {
            Timber.e("notifyDownloadStatus");
            if (downloadInfo.getStatus()==DownloadInfo.STATUS_REMOVED){
                File fdelete = new File(downloadInfo.getPath());
                if (fdelete.exists()) {
                    fdelete.delete();
                }
                tinyDb.deleteData(model.getDOWNLOAD_LINK());
                // The list itself is not changed here, so the empty view appears only if the list
                // was already empty.
                if (downloadModelList.isEmpty()){
                    noDownloads.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                }
                Log.e("Delete from table", tinyDb.deleteData(ViewHolder.this.model.getDOWNLOAD_LINK())+"");
            }
        }

        /**
         * Maps the record's status onto the action text, the info and remove buttons and the info
         * text. It runs at bind time and from every status callback.
         */
        private void refresh() {
            if (downloadInfo == null){
                defaultStatusUI();
            }else{
                switch (downloadInfo.getStatus()){
                    case DownloadInfo.STATUS_NONE:
                        Timber.e("refresh STATUS_NONE");
                        action.setText(context.getResources().getString(R.string.download_));
                        infoButton.setVisibility(View.VISIBLE);
                        remove.setVisibility(View.GONE);
                        break;
                    // Falls into PREPARE_DOWNLOAD, which sets the pause label and the progress
                    // text for both states.
                    case DownloadInfo.STATUS_DOWNLOADING:
                        Timber.e(downloadInfo.toString());
                        Timber.e("refresh STATUS_DOWNLOADING");
                        remove.setVisibility(View.GONE);
                        infoButton.setVisibility(View.VISIBLE);
                    case DownloadInfo.STATUS_PREPARE_DOWNLOAD:
                        Timber.e(downloadInfo.toString());
                        Timber.e("refresh STATUS_PREPARE_DOWNLOAD");
                        Timber.e("downloadInfo.getSize() : "+downloadInfo.getSize()+", downloadInfo.getProgress() :"+downloadInfo.getProgress());
                        // Progress beyond the known size is treated as stale. With a size of 500
                        // and progress of 600, the progress is reset to 0 and the download
                        // resumed.
                        if (downloadInfo.getSize() < downloadInfo.getProgress()){
                            Timber.e("refresh STATUS_PREPARE_DOWNLOAD Restarted");
                            downloadInfo.setProgress(0);
                            downloadManager.resume(downloadInfo);
                        }
                        infoButton.setVisibility(View.VISIBLE);
                        remove.setVisibility(View.GONE);
                        action.setText(context.getResources().getString(R.string.pause_));
                        Timber.e("downloadInfo.getSize() : "+downloadInfo.getSize()+", downloadInfo.getProgress() :"+downloadInfo.getProgress());
                        // The text shows the downloading label followed by progress and total
                        // size, each formatted by FileUtil.formatFileSize.
                        long p = downloadInfo.getProgress();
                        infoText.setText(context.getResources().getString(R.string.downloading_) + " " + FileUtil.formatFileSize(p) + "/" + FileUtil.formatFileSize(downloadInfo.getSize()));
                        break;
                    case DownloadInfo.STATUS_WAIT:
                        Timber.e("refresh STATUS_WAIT");
                        infoButton.setVisibility(View.VISIBLE);
                        remove.setVisibility(View.GONE);
                        infoText.setText(context.getResources().getString(R.string.waiting));
                        action.setText(context.getResources().getString(R.string.pause_));
                        break;
                    case DownloadInfo.STATUS_PAUSED:
                        Timber.e("refresh STATUS_PAUSED");
                        action.setText(context.getResources().getString(R.string.continue_));
                        remove.setVisibility(View.VISIBLE);
                        infoButton.setVisibility(View.GONE);
                        break;
                    // Turns the row into a watch button, stores the finished path and replaces the
                    // action with a delete.
                    case DownloadInfo.STATUS_COMPLETED:
                        Timber.e("refresh STATUS_COMPLETED");
                        infoButton.setVisibility(View.VISIBLE);
                        remove.setVisibility(View.GONE);
                        infoText.setText(context.getResources().getString(R.string.watch));
                        infoText.setTextSize(10);
                        infoText.setTextColor(context.getResources().getColor(R.color.white));
                        playIcon.setVisibility(View.VISIBLE);

                        // Layout params are in pixels, so the button is 275 by 125 pixels on every
                        // screen density.
                        ViewGroup.LayoutParams layoutParams =  infoButton.getLayoutParams();
                        layoutParams.height = 125;
                        layoutParams.width = 275;
                        infoButton.setLayoutParams(layoutParams);
                        infoButton.setBackground(context.getResources().getDrawable(R.drawable.yellow_button_normal));
                        // Non-tester downloads are passed to doEncrypt each time this status is
                        // drawn.
                        if (!loginManager.getIsTester()){
                            FileEnDecryptManager.getInstance().doEncrypt(downloadInfo.getPath());
                        }
                        infoButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(context, ExoActivity.class);
                                i.putExtra("path", downloadInfo.getPath());
                                i.putExtra("title",pdfName.getText().toString().trim());
                                context.startActivity(i);
                            }
                        });
                        action.setText(context.getResources().getString(R.string.remove));

                        // Writes the path only while no path is stored for the link, so repeated
                        // refreshes update the row once.
                        if (tinyDb.getDownloadedPath(ViewHolder.this.model.getDOWNLOAD_LINK()).isEmpty()) {
                            Timber.e("Updating data " + ViewHolder.this.model.getDOWNLOAD_LINK());
                            tinyDb.updateDownloadStatus(downloadInfo.getPath(), ViewHolder.this.model.getDOWNLOAD_LINK());
                        }

                        // This delete handler lasts until the next bind, where bindData sets the
                        // download toggle again.
                        action.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                File fdelete = new File(ViewHolder.this.model.getSAVED_PATH());
                                if (fdelete.exists()) {
                                    fdelete.delete();
                                }
                                Log.e("Delete from table", tinyDb.deleteData(ViewHolder.this.model.getDOWNLOAD_LINK())+"");
                                downloadModelList.remove(ViewHolder.this.model);
                                notifyDataSetChanged();
                                if (downloadModelList.isEmpty()){
                                    rv.setVisibility(View.GONE);
                                    noDownloads.setVisibility(View.VISIBLE);}
                            }
                        });
                        // The manager's record is dropped only after the stored path has been
                        // checked and written above.
                        downloadManager.remove(downloadInfo);
                        break;
                    // An error pauses the record and offers continue and remove. Continue goes
                    // through downloadVideo, which resets progress to zero before resuming.
                    case DownloadInfo.STATUS_ERROR:
                        Timber.e("refresh STATUS_ERROR");
                        downloadManager.pause(downloadInfo);
                        action.setText(context.getResources().getString(R.string.continue_));
                        remove.setVisibility(View.VISIBLE);
                        infoButton.setVisibility(View.GONE);
                        break;
                    // A removed record keeps a play handler on the info button but changes no
                    // texts or visibility.
                    case DownloadInfo.STATUS_REMOVED:
                        Timber.e("refresh STATUS_REMOVED");
                        infoButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(context, ExoActivity.class);
                                    i.putExtra("path", downloadInfo.getPath());
                                    i.putExtra("title",pdfName.getText().toString().trim());
                                    context.startActivity(i);
                                }
                            });
                        break;
                        default:
                            break;
                }
            }
        }

        /**
         * Shown while no DownloadInfo exists for the row.
         */
        private void defaultStatusUI() {
            infoText.setText(context.getResources().getString(R.string.getting_info));
            action.setText(context.getResources().getString(R.string.download_));
        }
    }

    /**
     * Holder for rows already marked downloaded. It plays and deletes using the model's saved
     * path, not the download manager.
     */
    class ExoPlayerViewHolder extends RecyclerView.ViewHolder {

        private TextView titleLabel;
        private LinearLayout watchButton;
        private TextView deleteButton;

        public ExoPlayerViewHolder(View itemView) {
            super(itemView);
            titleLabel = itemView.findViewById(R.id.name);
            watchButton = itemView.findViewById(R.id.info_button);
            deleteButton = itemView.findViewById(R.id.delete);
        }

        public void bindData(DownloadModel model) {
            titleLabel.setText(model.getNAME());

            // Same cleanup as the default row's remove button: the file, the database row and the
            // list entry, then the empty view once nothing is left.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        File fdelete = new File(model.getSAVED_PATH());
                        if (fdelete.exists()) {
                            fdelete.delete();
                        }
                    tinyDb.deleteData(model.getDOWNLOAD_LINK());
                    Log.e("Delete from table", tinyDb.deleteData(model.getDOWNLOAD_LINK())+"");
                    downloadModelList.remove(model);
                    notifyDataSetChanged();
                    if(downloadModelList.isEmpty()){
                        noDownloads.setVisibility(View.VISIBLE);
                        rv.setVisibility(View.GONE);
                    }
                }
            });

            // Opens ExoActivity with the saved path and the name as its path and title extras.
            watchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        Intent i = new Intent(context, ExoActivity.class);
                        i.putExtra("path", model.getSAVED_PATH());
                        i.putExtra("title", model.getNAME());
                        context.startActivity(i);
                    }
            });
        }

    }
}
