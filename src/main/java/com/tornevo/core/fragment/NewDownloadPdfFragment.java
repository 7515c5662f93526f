/*
 * Lists and drives PDF downloads run by a shared Fetch instance. When the view is created, it
 * takes the pending download model held by NewDownloadViewModel, records it under the
 * PDF_DOWNLOAD_LIST key and enqueues a Fetch request tagged with a fixed group id. While the
 * fragment is resumed, it loads that group's downloads into the adapter and registers a listener
 * whose callbacks refresh rows for URLs still in the stored list; onPause unregisters it. The
 * adapter calls back into the pause, resume, retry, remove, lookup and encrypt methods, and
 * setLayout switches between the list and an empty view after changes to the stored list.
 */
package com.tornevo.core.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tornevo.core.Appx;
import com.tornevo.core.R;
import com.tornevo.core.adapter.NewDownloadPdfAdapter;
import com.tornevo.core.databinding.FragmentNewDownloadPdfBinding;
import com.tornevo.core.listener.ActionListener;
import com.tornevo.core.listener.NewDownloadItemListener;
import com.tornevo.core.listener.NewDownloadListener;
import com.tornevo.core.model.NewDownloadModel;
import com.tornevo.core.utils.FileEnDecryptManager;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.viewmodel.NewDownloadViewModel;
import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Request;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import timber.log.Timber;

public class NewDownloadPdfFragment extends CustomFragment implements ActionListener, NewDownloadItemListener {

    /**
     * Group id set on every request enqueued here; onResume uses it to load only this screen's
     * downloads.
     */
    private static final int GROUP_PDF_ID = 1590154417;
    /**
     * Request code that onRequestPermissionsResult matches against.
     */
    private static final int STORAGE_PERMISSION_CODE = 200;
    /**
     * Placeholder eta and speed values passed to the adapter by callbacks that carry no progress
     * figures.
     */
    private static final long UNKNOWN_REMAINING_TIME = -1;
    private static final long UNKNOWN_DOWNLOADED_BYTES_PER_SECOND = 0;
    
    private FragmentNewDownloadPdfBinding binding;

    private NewDownloadViewModel newDownloadViewModel;

    private Fetch fetch;

    private NewDownloadListener newDownloadListener;
    private NewDownloadPdfAdapter fileAdapter;
    private Activity mainActivity;
    private LoginManager loginManager;

    /**
     * A public no-argument constructor lets the framework recreate the fragment; in that case
     * newDownloadListener stays null.
     */
    public NewDownloadPdfFragment() {
    }

    public NewDownloadPdfFragment(NewDownloadListener newDownloadListener) {
        this.newDownloadListener = newDownloadListener;
    }

    /**
     * Reference to this instance, passed to the adapter as its third argument; onViewCreated
     * assigns it before setUpViews reads it.
     */
    private NewDownloadPdfFragment newDownloadPdfFragment;
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNewDownloadPdfBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mainActivity and newDownloadPdfFragment must be set before setUpViews, and the view
        // model and fetch before enqueueDownloads, which uses both.
        this.mainActivity = requireActivity();
        this.loginManager = new LoginManager(requireContext());
        this.newDownloadPdfFragment = this;

        newDownloadViewModel = ViewModelProviders.of(this).get(NewDownloadViewModel.class);
        fetch = Appx.fetch;
        setUpViews();
        enqueueDownloads();
        Timber.e("GROUP_PDF_ID : %s",GROUP_PDF_ID);
        Timber.e("onViewCreated");
    }

    private void setUpViews() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));
        // Turning the switch on limits every download of the shared Fetch instance to Wi-Fi, not
        // just this group's; turning it off allows any network.
        binding.networkSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                fetch.setGlobalNetworkType(NetworkType.WIFI_ONLY);
            } else {
                fetch.setGlobalNetworkType(NetworkType.ALL);
            }
        });
        // The second and third arguments are both this fragment, which implements the adapter's
        // action and item listener interfaces.
        fileAdapter = new NewDownloadPdfAdapter(mainActivity, this, newDownloadPdfFragment);
        binding.recyclerView.setAdapter(fileAdapter);
    }

    private void checkStoragePermissions() {
        // Runtime checks apply from Android 6.0 on; below that, permissions are granted at install
        // and enqueueing goes ahead directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                enqueueDownloads();
            } else {
                // If a rationale should be shown, only a toast appears and no request is made.
                // Otherwise both permissions are requested and the answer arrives in
                // onRequestPermissionsResult.
                if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.storage_permission), Toast.LENGTH_LONG).show();
                } else {
                    ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
                }
            }
        } else {
            enqueueDownloads();
        }
    }

    @Override
    public void logDownloadList() {
        for (NewDownloadModel newDownloadModel : newDownloadViewModel.getNewDownloadModelList("PDF_DOWNLOAD_LIST")) {
            Timber.e("enqueueDownloads : %s", newDownloadModel.toString());
        }
    }

    private void enqueueDownloads() {
        // The view model holds at most one pending model; null means nothing is waiting to be
        // downloaded.
        NewDownloadModel newDownloadModel = newDownloadViewModel.getLatestPdfDownloadModel();
        if (newDownloadModel != null) {
            Timber.e(newDownloadModel.toString());
            Timber.e("GROUP_PDF_ID : %s",GROUP_PDF_ID);
            // A link already in the stored list only produces a toast and is not enqueued again.
            if (newDownloadViewModel.isDownloadAlreadyPresent(newDownloadModel.getDownloadLink(),  "PDF_DOWNLOAD_LIST")) {
                Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.already_in_downloads), Toast.LENGTH_SHORT).show();
            } else {
                // The entry is stored before enqueueing, so the listener, which ignores URLs
                // missing from the list, accepts this download's callbacks.
                newDownloadViewModel.addToDownloadList(newDownloadModel, "PDF_DOWNLOAD_LIST");
                setLayout();

                final Request request = new Request(newDownloadModel.getDownloadLink(), newDownloadModel.getSavedPath());
                request.setGroupId(GROUP_PDF_ID);

                // Success needs no action here because listener callbacks update the row. On an
                // enqueue error the entry is dropped again and the empty view may reappear.
                fetch.enqueue(request, updatedRequest -> { }, error -> {
                    Timber.e(error.toString());
                    newDownloadViewModel.deleteFileFromDownloadList(newDownloadModel.getDownloadLink(), "PDF_DOWNLOAD_LIST");
                    setLayout();
                    Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.error_downloading), Toast.LENGTH_SHORT).show();
                });
            }
            // Clearing the pending model in both branches means a later call, such as after a
            // permission grant, does not add the same download twice.
            newDownloadViewModel.setLatestPdfDownloadModel(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result decides, which is the write permission in the order requested. An
        // empty result array goes to the denied branch.
        if (requestCode == STORAGE_PERMISSION_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            enqueueDownloads();
        } else {
            Timber.e("onRequestPermissionsResult");
            Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.permission_not_enabled), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPauseDownload(int id) {
        Timber.e("onPauseDownload : %s", id);
        fetch.pause(id);
    }

    @Override
    public void onResumeDownload(int id) {
        Timber.e("onResumeDownload : %s", id);
        fetch.resume(id);
    }

    @Override
    public void onRemoveDownload(Download download) {
        // Only downloads tracked in the stored list are removed, while the layout is refreshed
        // either way. Removal drops the Fetch record, deletes the file on disk if present and
        // deletes the list entry.
        if (getNewDownloadModel(download.getUrl()) != null) {
            Timber.e(download.toString());
            fetch.remove(download.getId());
            File file = new File(download.getFile());
            if (file.exists()) {
                file.delete();
            }
            newDownloadViewModel.deleteFileFromDownloadList(download.getUrl(), "PDF_DOWNLOAD_LIST");
        }
        setLayout();
    }

    @Override
    public void onRetryDownload(int id) {
        Timber.e("onRetryDownload : %s", id);
        fetch.retry(id);
    }

    public void callUpdate(Download download) {
        // Used by callbacks that carry no progress data, so the adapter receives the unknown eta
        // and speed values.
        if (getNewDownloadModel(download.getUrl()) != null) {
            Timber.e(download.toString());
            fileAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
        }
    }

    /**
     * Registered only between onResume and onPause. Each callback that checks the URL ignores
     * downloads not in PDF_DOWNLOAD_LIST.
     */
    private final FetchListener fetchPdfListener = new AbstractFetchListener() {

        @Override
        public void onAdded(Download download) {
            if (getNewDownloadModel(download.getUrl()) != null) {
                Timber.e(download.toString());
                // A Fetch record whose file is missing is purged from both Fetch and the stored
                // list instead of being shown.
                if (new File(download.getFile()).exists()) {
                    fileAdapter.addDownload(download);
                } else {
                    fetch.remove(download.getId());
                    newDownloadViewModel.deleteFileFromDownloadList(download.getUrl(), "PDF_DOWNLOAD_LIST");
                }
            }
        }

        @Override
        public void onQueued(@NotNull Download download, boolean waitingOnNetwork) {
            callUpdate(download);
        }

        @Override
        public void onCompleted(Download download) {
            Timber.e("onCompleted : %s", download.getId());
            if (getNewDownloadModel(download.getUrl()) != null) {
                Timber.e(download.toString());
                fileAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
                // A completed download under 1024 bytes counts as a failure: a toast is shown and
                // onRemoveDownload deletes it. For example, a 300-byte result is removed, while a
                // 2048-byte one stays listed as completed.
                if (download.getDownloaded() < 1024) {
                    Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.error_downloading), Toast.LENGTH_SHORT).show();
                    onRemoveDownload(download);
                }
            }
        }

        @Override
        public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
            super.onError(download, error, throwable);
            callUpdate(download);
        }

        @Override
        public void onProgress(Download download, long etaInMillis, long downloadedBytesPerSecond) {
           if (getNewDownloadModel(download.getUrl()) != null) {
                fileAdapter.update(download, etaInMillis, downloadedBytesPerSecond);
            }
        }

        @Override
        public void onPaused(@NotNull Download download) {
            callUpdate(download);
        }

        @Override
        public void onResumed(@NotNull Download download) {
            callUpdate(download);
        }

        @Override
        public void onCancelled(@NotNull Download download) {
            callUpdate(download);
        }

        @Override
        public void onRemoved(Download download) {
            // There is no URL check here, because onRemoveDownload may already have deleted the
            // list entry by the time this fires.
            fileAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
        }

        @Override
        public void onDeleted(Download download) {
            fileAdapter.update(download, UNKNOWN_REMAINING_TIME, UNKNOWN_DOWNLOADED_BYTES_PER_SECOND);
        }
    };

    public void setLayout() {
        // Visibility follows the stored list, not the adapter's rows.
        if (newDownloadViewModel.getNewDownloadModelList("PDF_DOWNLOAD_LIST").size() > 0) {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.noItemLayout.setVisibility(View.GONE);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
            binding.noItemLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.e("onResume");
        // Downloads are sorted by creation time, oldest first, so rows appear in the order they
        // were queued; records with missing files are purged as in onAdded. getDownloadsInGroup
        // returns the Fetch instance, so the listener is registered in the same chain.
        fetch.getDownloadsInGroup(GROUP_PDF_ID, downloads -> {
            ArrayList<Download> downloadArrayList = new ArrayList<>(downloads);
            Collections.sort(downloadArrayList, Comparator.comparingLong(Download::getCreated));
            for (Download download : downloadArrayList) {
                Timber.e(download.toString());
                if (new File(download.getFile()).exists()) {
                    fileAdapter.addDownload(download);
                } else {
                    fetch.remove(download.getId());
                    newDownloadViewModel.deleteFileFromDownloadList(download.getUrl(), "PDF_DOWNLOAD_LIST");
                }
            }
        }).addListener(fetchPdfListener);
        setLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here stops callbacks from reaching the adapter and views while the
        // fragment is not resumed.
        fetch.removeListener(fetchPdfListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public NewDownloadModel getNewDownloadModel(String downloadLink) {
        return newDownloadViewModel.getNewDownloadModelByUrl(downloadLink, "PDF_DOWNLOAD_LIST");
    }

    @Override
    public void encryptFile(Download download) {
        Timber.e("Encrypted : Called");
        NewDownloadModel newDownloadModel = newDownloadViewModel.getNewDownloadModelByUrl(download.getUrl(), "PDF_DOWNLOAD_LIST");
        // Encryption runs only for non-tester users and only when the model's encryption field is
        // "0". After the file is encrypted, setEncryptFile is called for the same URL.
        if (!loginManager.getIsTester() && newDownloadModel != null && "0".equals(newDownloadModel.getEncryption())) {
            FileEnDecryptManager.getInstance().doEncrypt(download.getFile());
            newDownloadViewModel.setEncryptFile(download.getUrl(), "PDF_DOWNLOAD_LIST");
            Timber.e("Encrypted : %s", download.getFile());
        }
    }
}
