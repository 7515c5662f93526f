/*
 * Base activity for the app's screens. In onCreate it gives each screen a login manager, the app
 * preferences and a PaymentViewModel, so subclasses must call super.onCreate before using them. It
 * owns one lazily built, non-cancelable please-wait dialog, and it starts Razorpay checkout with
 * notes that identify the user and the item. It also posts a purchase notification, reports leads
 * and shows a payment-failed dialog. As the CommonListener it reacts to server verdicts:
 * checkResult replaces the screen with CheckActivity, and logout clears the session and restarts
 * at OpeningActivity in a new task.
 */
package com.tornevo.core.activity;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.razorpay.Checkout;
import com.tornevo.core.R;
import com.tornevo.core.listener.CommonListener;
import com.tornevo.core.model.PurchaseNotificationModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.PaymentFailedDialog;
import com.tornevo.core.viewmodel.LeadsViewModel;
import com.tornevo.core.viewmodel.PaymentViewModel;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.lifecycle.ViewModelProvider;

import timber.log.Timber;

/**
 * The base of the app's screens: the please-wait dialog, the Razorpay purchase, the lead and
 * notification a purchase leaves, and what every screen does when the server says so
 * (maintenance or update notice, logout).
 */
public class CustomAppCompatActivity extends AppCompatActivity implements CommonListener {

    /**
     * Notification channel id for purchase notices. Creating the channel again with the same id
     * doesn't add a second channel.
     */
    private static final String PURCHASE_CHANNEL = "purchases";
    /** The setting (a system property) that gives Razorpay's checkout the merchant's key. */
    public static final String RAZORPAY_KEY_SETTING = "tornevo.razorpay.key";

    protected LoginManager loginManager;
    protected PaymentViewModel paymentViewModel;
    protected SharedPreferences sharedpreferences;
    private ProgressDialog pleaseWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginManager = new LoginManager(this);
        sharedpreferences = AppUtil.getAppPreferences(this);
        paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
    }

    public void showPleaseWaitDialog() {
        // Built once per activity and reused; later calls only show it again.
        if (pleaseWaitDialog == null) {
            pleaseWaitDialog = new ProgressDialog(this);
            pleaseWaitDialog.setMessage(getString(R.string.please_wait));
            pleaseWaitDialog.setCancelable(false);
        }
        // Showing a dialog on a finishing activity can fail with a window token error, so it is
        // skipped then.
        if (!isFinishing()) {
            pleaseWaitDialog.show();
        }
    }

    public void dismissPleaseWaitDialog() {
        // Does nothing when the dialog was never built or is already hidden.
        if (pleaseWaitDialog != null && pleaseWaitDialog.isShowing()) {
            pleaseWaitDialog.dismiss();
        }
    }

    /**
     * Opens Razorpay's checkout for one item; the callers give the amount in paise.
     */
    public void startPayment(Activity activity, int itemId, int itemType, String title, Double amount,
                             int isStudyMaterialSelected, int isBookSelected) {
        // A new notes object and the logged-in user's stored email and number fill the buyer
        // fields of the longer overload.
        startPayment(activity, itemId, itemType, title, amount, new JSONObject(), loginManager.getEmailId(),
                loginManager.getNumber(), isStudyMaterialSelected, isBookSelected);
    }

    /**
     * Opens Razorpay's checkout with the buyer's own notes, email and phone (a book order's address), for the
     * Razorpay order the server made, with the merchant's key of the tornevo.razorpay.key setting.
     */
    public void startPayment(Activity activity, int itemId, int itemType, String title, Double amount, JSONObject notes,
                             String email, String phone, int isStudyMaterialSelected, int isBookSelected) {
        try {
            // Added on top of any notes from the caller; a caller key with the same name is
            // overwritten.
            notes.put("user_id", loginManager.getUserId());
            notes.put("item_id", itemId);
            notes.put("item_type", itemType);
            notes.put("amount", amount);
            notes.put("is_studymaterial_selected", isStudyMaterialSelected);
            notes.put("is_book_selected", isBookSelected);

            JSONObject options = new JSONObject();
            options.put("name", getString(R.string.app_name));
            options.put("description", title);
            options.put("currency", "INR");
            // The amount goes in as given, so callers must already pass paise: 499 rupees is
            // 49900.
            options.put("amount", amount);
            options.put("prefill.email", email);
            options.put("prefill.contact", phone);
            options.put("notes", notes);
            // The server's order (post/createorderv2) that the view models keep.
            String orderId = paymentViewModel.getRazorPayOrderId();
            // With no server order, the order_id option is left out.
            if (!orderId.isEmpty()) options.put("order_id", orderId);
            Checkout checkout = new Checkout();
            // The merchant's key comes from a setting; without it the checkout can't start.
            if (System.getProperty(RAZORPAY_KEY_SETTING) != null) checkout.setKeyID(System.getProperty(RAZORPAY_KEY_SETTING));
            checkout.setImage(R.drawable.app_logo);
            checkout.open(activity, options);
        } catch (JSONException | RuntimeException e) {
            Timber.e(e, "Error in starting Razorpay Checkout");
            Toast.makeText(this, getString(R.string.transaction_initiation_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tells the user, in the notification bar, that the purchase went through.
     */
    public void createPurchaseNotification(PurchaseNotificationModel model) {
        if (model == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O; on older versions NotificationCompat ignores the
            // channel id.
            manager.createNotificationChannel(new NotificationChannel(PURCHASE_CHANNEL,
                    getString(R.string.purchases), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_IMMUTABLE is required for pending intents on recent Android versions. Tapping the
        // notice opens MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // The hash of the model's id is the notification id, so a second notice for the same id
        // replaces the first.
        manager.notify(model.getId().hashCode(), new NotificationCompat.Builder(this, PURCHASE_CHANNEL)
                .setSmallIcon(R.drawable.app_logo)
                .setContentTitle(getString(R.string.transaction_successful))
                .setContentText(model.getTitle())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }

    /**
     * Reports to the server a purchase that did not end (the remark says where it stopped).
     */
    public void insertLead(String remark, int itemType, int itemId) {
        // The arguments are passed as item id, type, remark, which is the reverse of this method's
        // order.
        new ViewModelProvider(this).get(LeadsViewModel.class).insertLead(itemId, itemType, remark);
    }

    @Override
    public void setLayoutForNoResult(String message) {
        // The base reaction to a failed load only closes the please-wait dialog. AudioActivity
        // calls super to keep this.
        dismissPleaseWaitDialog();
    }

    public void showTransactionFailedDialog() {
        PaymentFailedDialog failedDialog = new PaymentFailedDialog(this, null);
        failedDialog.setCancelable(false);
        failedDialog.setCanceledOnTouchOutside(false);
        // Shown after 200 ms, and only if the activity is still alive, so the dialog isn't
        // attached to a finishing window.
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                failedDialog.show();
            }
        }, 200);
    }

    public void logoutFromFacebook() {
        if (AccessToken.getCurrentAccessToken() == null) {
            return;
        }
        // Revokes the app's permissions through the Graph API, then logs out of the Facebook SDK
        // in the callback. With no current token, nothing is done.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE,
                response -> com.facebook.login.LoginManager.getInstance().logOut()).executeAsync();
    }

    /**
     * Shows the maintenance (type 0) or update (type 1) notice on CheckActivity, in place of this
     * screen.
     */
    @Override
    public void checkResult(String title, String message, int type) {
        Intent intent = new Intent(this, CheckActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("type", type);
        startActivity(intent);
        // Finishing this screen means Back from the notice doesn't return to it.
        finish();
    }

    /**
     * Ends the session and goes back to the way in.
     */
    @Override
    public void logout() {
        // Stored session data is cleared first, before the Facebook logout and the task reset.
        loginManager.clearSharedPreferences();
        logoutFromFacebook();
        Intent intent = new Intent(this, OpeningActivity.class);
        // The new, cleared task drops every screen behind it, so Back can't return into the
        // signed-out session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
