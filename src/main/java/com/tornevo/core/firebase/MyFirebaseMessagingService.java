/*
 * Receives FCM token updates and incoming pushes. Tokens arrive two ways: through the request made
 * in getToken, or through the platform calling onNewToken. Both paths go through saveToken, which
 * writes to LoginManager only when the token has changed but always posts to the shared LiveData.
 * onMessageReceived builds the SplashActivity intent from the data map first, and fills title,
 * body and image from the notification payload only where the data map lacked them. It then picks
 * an id and a display title and text, and hands everything to showNotification.
 */
package com.tornevo.core.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tornevo.core.R;
import com.tornevo.core.activity.SplashActivity;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;

import java.util.Map;

import timber.log.Timber;

/**
 * The app's push receiver. It keeps the device's FCM token in LoginManager, and shows each push as
 * a notification whose tap opens SplashActivity with the push's fields as extras (SplashActivity
 * routes on them).
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "notifications";

    /**
     * The push fields SplashActivity reads, passed on as string extras when the push has them.
     */
    private static final String[] STRING_EXTRAS = {
            "itemtype", "itemid", "url", "image", "title", "body", "textmsg", "notification_title"
    };

    /**
     * This is static so a token delivered later to onNewToken reaches observers of a LiveData that
     * getToken returned earlier. It holds no value until the first save.
     */
    private static final MutableLiveData<String> token = new MutableLiveData<>();

    /**
     * Asks FCM for the device's token; the returned LiveData gets it (and LoginManager keeps it)
     * once FCM answers.
     */
    public static LiveData<String> getToken() {
        try {
            // The listener runs later, so getToken usually returns the LiveData before any value
            // has been posted.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                // A failed task or an empty token leaves both LoginManager and the LiveData
                // untouched; getResult is never reached on failure because of short-circuiting.
                if (!task.isSuccessful() || AppUtil.isNullOrEmpty(task.getResult())) {
                    Timber.e(task.getException(), "Fetching the FCM token failed");
                    return;
                }
                // This static path has no Context, so it uses the shared LoginManager instance,
                // while onNewToken builds one from the service.
                saveToken(LoginManager.getInstance(), task.getResult());
            });
        } catch (RuntimeException e) {
            // No Firebase app, or no messaging component registered for it: the app goes on without
            // a push token.
            Timber.e(e, "FCM is not available; no token");
        }
        return token;
    }

    /**
     * Stores a token, marking it changed when it differs from the one stored before.
     */
    private static void saveToken(LoginManager loginManager, String newToken) {
        // newToken is never null here: getToken filters out empty results and onNewToken's
        // argument is @NonNull. The changed flag is only ever set to true in this class.
        if (!newToken.equals(loginManager.getFireBaseToken())) {
            loginManager.setFireBaseToken(newToken);
            loginManager.setIsTokenChanged(true);
        }
        // postValue works from any thread, including the background thread onNewToken runs on. It
        // posts even when the token is unchanged.
        token.postValue(newToken);
    }

    @Override
    public void onNewToken(@NonNull String newToken) {
        super.onNewToken(newToken);
        saveToken(new LoginManager(this), newToken);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Map<String, String> data = remoteMessage.getData();
        RemoteMessage.Notification notification = remoteMessage.getNotification();

        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK is needed to start an activity from a service context; CLEAR_TASK makes
        // SplashActivity start in a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Only the listed keys are copied; any other data key is dropped.
        for (String key : STRING_EXTRAS) {
            if (data.containsKey(key)) {
                intent.putExtra(key, data.get(key));
            }
        }
        // The notification payload only fills gaps, so data values win: data {title: A} with a
        // notification title of B keeps A.
        if (notification != null) {
            if (!intent.hasExtra("title") && notification.getTitle() != null) {
                intent.putExtra("title", notification.getTitle());
            }
            if (!intent.hasExtra("body") && notification.getBody() != null) {
                intent.putExtra("body", notification.getBody());
            }
            if (!intent.hasExtra("image") && notification.getImageUrl() != null) {
                intent.putExtra("image", notification.getImageUrl().toString());
            }
        }
        // The id is stored as an int extra, unlike the string fields, so SplashActivity gets one
        // even when the push sent none.
        int notificationId = notificationId(data.get("notification_id"));
        intent.putExtra("notification_id", notificationId);

        // notification_title wins over title. An empty notification_title does not fall back to
        // title; it falls through to the app name.
        String title = intent.hasExtra("notification_title") ? intent.getStringExtra("notification_title")
                : intent.getStringExtra("title");
        if (AppUtil.isNullOrEmpty(title)) {
            title = getString(R.string.app_name);
        }
        // SplashActivity shows "textmsg" over "body" when both are there; the notification does too.
        String text = intent.hasExtra("textmsg") ? intent.getStringExtra("textmsg") : intent.getStringExtra("body");
        showNotification(notificationId, title, text, intent);
    }

    /**
     * The push's own id when it is a number, otherwise one made from the time it came.
     */
    private static int notificationId(String id) {
        // A missing id is null, and parseInt(null) also throws NumberFormatException, so it takes
        // the fallback too.
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            // Masking with MAX_VALUE keeps the low 31 bits, so the id is never negative. For
            // example, 0x180000005 becomes 5.
            return (int) (System.currentTimeMillis() & Integer.MAX_VALUE);
        }
    }

    private void showNotification(int notificationId, String title, String text, Intent intent) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // When there is no notification manager, the push is dropped without being shown.
        if (manager == null) {
            return;
        }
        // Channels exist from Android O onward. Creating one with an id that already exists does
        // not make a second channel, so this runs on every push.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notifications), NotificationManager.IMPORTANCE_HIGH));
        }
        // The id as request code keeps each notification's extras apart.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Posting with an id already in use replaces that notification, so a push that repeats a
        // numeric notification_id overwrites the earlier one.
        manager.notify(notificationId, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_logo)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}
