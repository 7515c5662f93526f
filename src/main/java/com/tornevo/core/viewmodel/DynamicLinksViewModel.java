/*
 * Builds a Firebase short dynamic link for a content item and opens a system share sheet carrying
 * that link, a localized message and the app logo as an image. The long link is a fixed base
 * followed by the module and id as path segments. The short link is requested asynchronously, and
 * all sharing happens in the completion listener. The logo is written once to a PNG in the app's
 * save directory and shared through a FileProvider URI. The Application context is kept so the
 * chooser can be started without an activity.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.lifecycle.AndroidViewModel;

import com.tornevo.core.R;
import com.tornevo.core.utils.AppUtil;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import timber.log.Timber;

public class DynamicLinksViewModel extends AndroidViewModel {

    Application application;

    public DynamicLinksViewModel(Application application) {
        super(application);
        this.application = application;

    }

    /**
     * The module selects the message text: test-series, courses or books, matched ignoring case.
     * Any other value leaves the text empty, so the link itself is not in the share.
     */
    public void generateDynamicLink(String id, String name, String module) {
        String finalName = name;
        // For module courses and id 7, the path ends in /courses/7.
        String baseUrl = "http://app.example/" + module + "/" + id;
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(baseUrl))
                .setDomainUriPrefix("https://links.example")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.example.academyapp")
                        .setMinimumVersion(1)
                        .build())
                .buildShortDynamicLink()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // Short link created
                        Uri shortLink = task.getResult().getShortLink();
                        Log.d("Link", shortLink.toString());

                        // Replaces the process VM policy with an empty one, so no VM-level
                        // StrictMode checks stay active after a share.
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());
                        final String[] yourMessage = {""};
                        Bitmap icon = BitmapFactory.decodeResource(application.getResources(),
                                R.drawable.app_logo);
                        OutputStream out = null;
                        String newSaveDir = AppUtil.getNewSaveDir(application);
                        // The file name is fixed, so the logo PNG is written on the first share
                        // and reused afterwards.
                        File file = new File(newSaveDir, String.format("%s_share.png", "sample_academy"));

                        // If opening the stream fails, out stays null and nothing is flushed or
                        // closed.
                        if (!file.exists()) {
                            try {
                                out = new FileOutputStream(file);
                                icon.compress(Bitmap.CompressFormat.PNG, 100, out);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (out != null) {
                                try {
                                    out.flush();
                                    out.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The authority is the package name plus .provider, which must match a
                        // FileProvider declared for the app.
                        Uri uriToImage = FileProvider.getUriForFile(application, application.getApplicationContext().getPackageName() + ".provider", file);
                        Timber.e(uriToImage.toString());

                        if(module.equalsIgnoreCase("test-series")){
                            // This check is case-sensitive, unlike the module checks around it.
                            if (name.contains("PREVIOUS")) {
                                yourMessage[0] = application.getResources().getString(R.string.test_series_get) + " \"" + finalName + "\" "
                                        + application.getResources().getString(R.string.prev_paper_from) + "\n"
                                        + shortLink.toString();
                            } else {
                                yourMessage[0] = application.getResources().getString(R.string.test_series_get) + " \"" + finalName + "\" "
                                        + application.getResources().getString(R.string.test_series_from) + "\n"
                                        + shortLink.toString();
                            }
                        }else if(module.equalsIgnoreCase("courses")) {
                            yourMessage[0] = application.getResources().getString(R.string.course_get) + " \"" + finalName + "\" "
                                    + application.getResources().getString(R.string.course_get_from) + "\n"
                                    + shortLink.toString();
                        }else if(module.equalsIgnoreCase("books")){
                            yourMessage[0] = application.getResources().getString(R.string.get) + " \"" + finalName + "\" "
                                    + application.getResources().getString(R.string.book_get_from) + "\n"
                                    + shortLink.toString();
                        }

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        // Starting an activity from an Application context needs
                        // FLAG_ACTIVITY_NEW_TASK, so both the share intent and its chooser carry
                        // it.
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, yourMessage[0]);
                        shareIntent.setType("image/*");
                        Intent chooser = Intent.createChooser(shareIntent, "Share with");
                        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        (application).startActivity(chooser);

                    } else {
                        // On failure the exception is logged and a short toast is shown; nothing
                        // is shared.
                        Log.d("Fail", task.getException().toString());
                        Toast.makeText(application, "Couldn't generate link..", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
