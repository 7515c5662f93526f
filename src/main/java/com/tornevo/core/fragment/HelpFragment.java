/*
 * Runs a help form: the user picks an issue type, fills in name, email, phone and a description,
 * can attach one photo, and submits it all through HelpViewModel.callHelp. The photo flow goes
 * from the upload button's permission check to a camera/gallery dialog, then to an activity
 * result. onActivityResult decodes that image, rotates camera shots by their EXIF tag, shows it,
 * and keeps it as a Base64 JPEG in encodedImage for the next submit. The fragment passes itself to
 * callHelp, and its onSuccess and onFailure overrides close the progress dialog. With the
 * "paymentFailed" argument set, the first real issue is preselected and the host activity is
 * finished after either result.
 */
package com.tornevo.core.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.activity.AppTutorialActivity;
import com.tornevo.core.databinding.DialogChooseImageBinding;
import com.tornevo.core.databinding.FragmentHelpBinding;
import com.tornevo.core.listener.HelpListener;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.HelpViewModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import timber.log.Timber;

/**
 * State is shared across callbacks: imageToUploadUri and rotate are set when a picker is launched
 * and read in onActivityResult, which writes encodedImage for the submit click to send.
 */
public class HelpFragment extends CustomFragment implements HelpListener {


    /**
     * A new dialog is built on each openChooseImageDialog call; each option's listener dismisses
     * it.
     */
    Dialog chooseImage;
    /**
     * Gallery request code; onActivityResult ignores any result whose code is neither this nor
     * CAMERA_REQUEST.
     */
    public static final int RESULT_LOAD_IMAGE = 1;
    private static final int CAMERA_REQUEST = 1888;

    private HelpViewModel helpViewModel;
    private ProgressDialog pDialog;
    /**
     * Index 0 holds the "select issue" prompt, so real issues start at 1; the adapter disables 0
     * and submit rejects it.
     */
    private ArrayList<String> issueList = new ArrayList<>();
    private ArrayAdapter<String> issueAdapter;
    /**
     * Set to this in onCreateView and handed to callHelp as the listener.
     */
    private HelpFragment helpFragment;
    private FragmentHelpBinding binding;
    DialogChooseImageBinding dialogBinding;
    public static final String TAG = "HelpFragment";
    /**
     * Base64 (NO_WRAP) text of the attached JPEG; it stays empty until a photo is encoded, and
     * resetView empties it again.
     */
    String encodedImage = "";
    byte[] byteArray;
    /**
     * Separate request codes let onRequestPermissionsResult tell the upload button (reopen the
     * dialog) from the camera option (launch the camera).
     */
    private int PERMISSION_REQUEST = 10011;
    private int CAMERA_PERMISSION_REQUEST = 10012;
    /**
     * Degrees applied to the decoded bitmap: 0, 90, 180 or 270, set from EXIF only for camera
     * captures.
     */
    int rotate = 0;
    Bundle args;
    /**
     * Read from the "paymentFailed" argument; it preselects issue 1 and makes both request
     * outcomes finish the activity.
     */
    boolean isPaymentFailed;
    private String imageUrl = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHelpBinding.inflate(getLayoutInflater(), container, false);
        helpViewModel = ViewModelProviders.of(this).get(HelpViewModel.class);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        helpFragment = this;

        args = this.getArguments();

        // With no arguments the flag keeps its default false; getBoolean also falls back to false
        // when the key is absent.
        if (args != null) {
            try {
                isPaymentFailed = getArguments().getBoolean("paymentFailed", false);
            } catch (Exception e) {
                e.printStackTrace();
                isPaymentFailed = false;
            }
        }

        binding.image.setVisibility(View.GONE);
        binding.newImage.setVisibility(View.GONE);
        pDialog = new ProgressDialog(getLifecycleActivity());
        // The prompt is added before the array so that it lands at index 0.
        issueList.add(getLifecycleActivity().getResources().getString(R.string.select_issue));
        issueList.addAll(Arrays.asList(getResources().getStringArray(R.array.issue_list)));
        issueAdapter = new ArrayAdapter<String>(getLifecycleActivity(), R.layout.spinner_item, issueList) {

            // Position 0 returns false, so the prompt shows in the dropdown but cannot be picked
            // there.
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                // The prompt row is drawn in the hint colour and real issues in dark blue, marking
                // the placeholder.
                if (position == 0) {
                    tv.setTextColor(getLifecycleActivity().getResources().getColor(R.color.hint_color));
                } else {
                    tv.setTextColor(getLifecycleActivity().getResources().getColor(R.color.dark_blue));
                }
                return view;
            }
        };
        issueAdapter.setDropDownViewResource(R.layout.spinner_item);
        binding.issueSpinner.setAdapter(issueAdapter);

        if (isPaymentFailed) {
            // Index 1 is the first entry of the issue_list array, the preset for a failed payment.
            binding.issueSpinner.setSelection(1);
        }

        binding.submitIssue.setOnClickListener(view -> {
            // Checks run in order and stop at the first failure: an empty field or the prompt
            // selected, then the email pattern, then the phone pattern. A blank phone with a
            // malformed email therefore shows only the mandatory-fields toast.
            if (binding.name.getText().toString().length() == 0 || binding.email.getText().toString().length() == 0 || binding.phone.getText().toString().length() == 0 || binding.problem.getText().toString().length() == 0 || binding.issueSpinner.getSelectedItemPosition() == 0) {
                Toast.makeText(getLifecycleActivity(), getLifecycleActivity().getResources().getString(R.string.all_fields_are_mandatory), Toast.LENGTH_SHORT).show();
            } else if (!isEmailValid(binding.email.getText().toString())) {
                    Toast.makeText(getLifecycleActivity(), getLifecycleActivity().getResources().getString(R.string.invalid_email_address), Toast.LENGTH_SHORT).show();
            } else if (!isPhoneNumberValid(binding.phone.getText().toString())) {
                Toast.makeText(getLifecycleActivity(), getLifecycleActivity().getResources().getString(R.string.invalid_phone_number), Toast.LENGTH_SHORT).show();
            } else {
                // The dialog is made non-cancelable, so it stays up until onSuccess or onFailure
                // dismisses it.
                pDialog.show();
                pDialog.setMessage(getLifecycleActivity().getResources().getString(R.string.submit_issue));
                pDialog.setCancelable(false);
                // encodedImage is passed even when empty, which is the case when no photo was
                // attached.
                helpViewModel.callHelp(helpFragment, binding.email.getText().toString(), binding.problem.getText().toString(), binding.phone.getText().toString(), binding.issueSpinner.getSelectedItem().toString(), binding.name.getText().toString(), encodedImage);
            }
        });
        binding.uploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If all three permissions are held, the chooser opens. If any would need a
                // rationale, only a settings toast is shown and nothing is requested. Otherwise
                // all three are requested, and the result comes back under PERMISSION_REQUEST.
                if (ContextCompat.checkSelfPermission(getLifecycleActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getLifecycleActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getLifecycleActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openChooseImageDialog();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(getLifecycleActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(getLifecycleActivity(), Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(getLifecycleActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Toast.makeText(getLifecycleActivity(), getResources().getString(R.string.storage_setting_alert), Toast.LENGTH_SHORT).show();
                } else {
                    ActivityCompat.requestPermissions(getLifecycleActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PERMISSION_REQUEST);
                }
            }
        });

        // Both buttons start hidden, so their click handlers act only once the views are made
        // visible.
        binding.whatsappSupport.setVisibility(View.GONE);
        binding.whatsappSupport.setOnClickListener(view -> AppUtil.openWhatsApp("",getLifecycleActivity()));

        binding.appTutorial.setVisibility(View.GONE);
        binding.appTutorial.setOnClickListener(view -> startActivity(new Intent(getLifecycleActivity(), AppTutorialActivity.class)));

        return binding.getRoot();
    }

    private boolean isEmailValid(String email) {
        // Empty text fails; otherwise the whole string must match the platform email pattern.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private boolean isPhoneNumberValid(String email) {
        // Same test as isEmailValid but against Patterns.PHONE; the parameter holds the phone
        // text.
        return !TextUtils.isEmpty(email) && Patterns.PHONE.matcher(email).matches();
    }

    @Override
    public void onSuccess() {
        // The form is cleared only on success, so a later submit starts fresh without the old
        // photo.
        pDialog.dismiss();
        resetView();
        if(isPaymentFailed)
            getLifecycleActivity().finish();
    }

    public void resetView() {
        // Returns the form to its start state: empty fields, the prompt selected and both previews
        // hidden. Clearing encodedImage stops the old photo from being sent again.
        binding.name.setText("");
        binding.email.setText("");
        binding.phone.setText("");
        binding.problem.setText("");
        binding.issueSpinner.setSelection(0);
        binding.image.setVisibility(View.GONE);
        binding.newImage.setVisibility(View.GONE);
        encodedImage = "";
    }

    @Override
    public void onFailure() {
        // Fields are left as entered so the user can resubmit; in payment-failed mode the activity
        // is closed anyway.
        pDialog.dismiss();
        if(isPaymentFailed)
            getLifecycleActivity().finish();
    }


    void openChooseImageDialog() {
        dialogBinding = DialogChooseImageBinding.inflate(LayoutInflater.from(getContext()));

        chooseImage = new Dialog(getLifecycleActivity());
        chooseImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the inflated layout supply the dialog's visible
        // shape.
        chooseImage.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        chooseImage.setContentView(dialogBinding.getRoot());
        chooseImage.show();

        dialogBinding.chooseImageCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same three-way check as the upload button, but it uses CAMERA_PERMISSION_REQUEST
                // so that a grant launches the camera directly.
                if (ContextCompat.checkSelfPermission(getLifecycleActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getLifecycleActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getLifecycleActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    ChooseImageFromCamera();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(getLifecycleActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(getLifecycleActivity(), Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(getLifecycleActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Toast.makeText(getLifecycleActivity(), getResources().getString(R.string.storage_setting_alert), Toast.LENGTH_SHORT).show();
                } else {
                    ActivityCompat.requestPermissions(getLifecycleActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
                }

                // The dialog is dismissed after any of the three branches.
                chooseImage.dismiss();
            }
        });

        dialogBinding.chooseImageGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery path launches without a permission check of its own.
                ChooseImageFromGallery();
                chooseImage.dismiss();
            }
        });

    }

    private Uri imageToUploadUri;

    private void ChooseImageFromCamera() {
        // Cleared first so that a launch that never happens leaves no stale camera Uri for
        // onActivityResult.
        imageToUploadUri = null;
        //checking sd card
        boolean image;
        String state = Environment.getExternalStorageState();

        // The camera launches only when the external storage state is MEDIA_MOUNTED.
        if (!Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_CHECKING.equals(state)) {
            Toast.makeText(getLifecycleActivity(), getResources().getString(R.string.no_activity_found), Toast.LENGTH_SHORT).show();
            image = false;
        } else {
            image = true;
        }

        if (image) {
            Intent cameraImageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // A fixed name at the storage root, so each capture overwrites the previous one.
            File cameraImageFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "issue.jpg");

            rotate = 0;

            cameraImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
            cameraImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The camera writes to this file through EXTRA_OUTPUT, and onActivityResult reads the
            // image back from this same Uri.
            imageToUploadUri = Uri.fromFile(cameraImageFile);
            try {
                startActivityForResult(cameraImageIntent, CAMERA_REQUEST);
            } catch (SecurityException e) {
                // A declared but denied CAMERA permission blocks the capture intent.
                Toast.makeText(getLifecycleActivity(), getResources().getString(R.string.allow_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void ChooseImageFromGallery() {
        // Clearing this makes onActivityResult use the picked data Uri instead of a file from an
        // earlier camera shot.
        imageToUploadUri = null;
        rotate = 0;
        String state = Environment.getExternalStorageState();

        if (!Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_CHECKING.equals(state)) {
            Toast.makeText(getLifecycleActivity(), getResources().getString(R.string.no_activity_found), Toast.LENGTH_SHORT).show();
        } else {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            galleryIntent.setType("image/*");
            startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Uri uri = null;
        binding.image.setVisibility(View.GONE);
        // newImage is shown on every result, even a cancelled one; image stays hidden and serves
        // as the bitmap source for encoding.
        binding.newImage.setVisibility(View.VISIBLE);
        Timber.e("onActivityResult");
        // Only RESULT_OK for the gallery or camera code goes on to load an image.
        if (resultCode != Activity.RESULT_OK || (requestCode != CAMERA_REQUEST && requestCode != RESULT_LOAD_IMAGE)) {
            Timber.e("ErrorOccurredActivityResult");
        } else {
            if (data != null && requestCode == RESULT_LOAD_IMAGE) {
                uri = data.getData();
            } else {
                Timber.e("Image Null");
            }
            // A non-null imageToUploadUri means the last launch was the camera, so its file
            // replaces any data Uri.
            if (imageToUploadUri != null) {
                uri = imageToUploadUri;
                rotate = 0;
                try {
                    // The orientation is read from the file the camera has just written.
                    ExifInterface exif = new ExifInterface(imageToUploadUri.getPath());
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                    // Other EXIF values, such as flips, transposes or undefined, leave rotate at
                    // 0.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotate = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotate = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotate = 270;
                            break;
                    }
                    Timber.e("Rotate Choose  : " + rotate);
                } catch (IOException e) {
                    Timber.e("Rotation Error :" + e.getMessage());
                    e.printStackTrace();
                }
            } else {
                Timber.e("Image Null 2");
            }

            Bitmap selectedImage = null;
            try {
                // If uri is still null here, or decodeStream returns null, createBitmap below
                // throws an unchecked exception, which is caught and leaves selectedImage null.
                selectedImage = BitmapFactory.decodeStream(getLifecycleActivity().getContentResolver().openInputStream(uri));
                Matrix matrix = new Matrix();
                // Example: a 4000x3000 capture tagged ORIENTATION_ROTATE_90 sets rotate to 90, and
                // createBitmap returns an upright 3000x4000 bitmap with filtering on.
                matrix.postRotate(rotate);
                Timber.e("Rotate : " + rotate);
                selectedImage = Bitmap.createBitmap(selectedImage, 0, 0, selectedImage.getWidth(), selectedImage.getHeight(), matrix, true);
            } catch (FileNotFoundException | RuntimeException e) {
                selectedImage = null;
                Timber.e("CatchActivityResult" + e.getMessage());
            }
            if (selectedImage != null) {
                binding.image.setImageBitmap(selectedImage);
                binding.newImage.setImageBitmap(selectedImage);
                Timber.e("ImageLoadedDone Loading Image");
                try {
                    // Reads the bitmap back from binding.image so the bytes sent are the
                    // displayed, rotated image. If compression throws, encodedImage keeps its
                    // earlier value.
                    BitmapDrawable drawable = (BitmapDrawable) binding.image.getDrawable();
                    Bitmap bitmap = drawable.getBitmap();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // JPEG at quality 100; NO_WRAP gives one Base64 line with no newlines.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byteArray = baos.toByteArray();
                    encodedImage = Base64.encodeToString(byteArray, Base64.NO_WRAP);
                    Timber.e(encodedImage);
                } catch (Exception e) {
                    Timber.e("OnActivityResultException : " + e.toString());
                }
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST) {
            // Only the first result is checked; per the request order it is
            // WRITE_EXTERNAL_STORAGE. An empty array, as from an interrupted request, takes the
            // toast branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openChooseImageDialog();
            } else {
                Toast.makeText(getLifecycleActivity(), getResources().getString(R.string.allow_permission), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == CAMERA_PERMISSION_REQUEST) {
            // The camera is launched only when the storage permissions were granted. CAMERA is not
            // declared in the manifest, so its result reads denied; the capture intent needs it
            // only when it is declared.
            boolean granted = grantResults.length > 0;
            // Example: WRITE granted, READ granted and CAMERA denied skips the CAMERA entry,
            // leaves granted true, and launches the camera.
            for (int i = 0; i < grantResults.length; i++) {
                if (!Manifest.permission.CAMERA.equals(permissions[i]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                ChooseImageFromCamera();
            } else {
                Toast.makeText(getLifecycleActivity(), getResources().getString(R.string.allow_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
