/*
 * Lets the signed-in user edit the name and phone number that LoginManager stores locally, and
 * sends the changes to the server. The fields are prefilled from LoginManager. On submit the code
 * first checks for a network and then rejects a blank name or number with a toast. It then calls
 * updateProfile with the stored user id, the two fields and the stored photo while a progress
 * dialog shows. A successful reply with a body writes the new values back to LoginManager, pops
 * the back stack and shows GeneralFragment in the settings container; without a network only an
 * alert appears.
 */
package com.tornevo.core.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornevo.core.R;
import com.tornevo.core.model.StatusResponseModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.LoginManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment {

    EditText name, number;
    Activity activity;
    Button submit;
    LoginManager loginManager;
    SwipeRefreshLayout gRefresh;
    LinearLayout layout;
    RelativeLayout noInternet;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_profile, container, false);
        // Captured once when the view is created; the toasts and dialogs use it later, including
        // inside the network callbacks.
        activity = getActivity();
        loginManager = new LoginManager(activity);
        name = v.findViewById(R.id.general_name);
        number = v.findViewById(R.id.general_mobile_no);
        submit = v.findViewById(R.id.submit);

        gRefresh = v.findViewById(R.id.general_refresh);
        layout = v.findViewById(R.id.layout);
        noInternet = v.findViewById(R.id.general_no_internet);

        name.setText(loginManager.getName());
        number.setText(loginManager.getNumber());

        submit.setOnClickListener(v12 -> {
            if (isInternet()) {
                // The request and the success callback use this LoginManager, built from
                // getContext, rather than the field.
                LoginManager loginManager = new LoginManager(getContext());
                if (name.getText().toString().isEmpty()) {
                    Toast.makeText(activity, "Your Name cannot be blank", Toast.LENGTH_SHORT).show();
                } else if (number.getText().toString().isEmpty()) {
                    Toast.makeText(activity, "Your Phone Number cannot be blank", Toast.LENGTH_SHORT).show();
                } else {
                    final ProgressDialog progressDialog = new ProgressDialog(activity);
                    progressDialog.setTitle("Updating Profile");
                    progressDialog.setMessage("Please wait...");
                    progressDialog.show();

                    // The photo is resent unchanged from local storage along with the two edited
                    // fields.
                    RetrofitClient.getInstance().getApi().updateProfile(loginManager.getUserId(), name.getText().toString(),
                            number.getText().toString(), loginManager.getPhoto()).enqueue(new Callback<StatusResponseModel>() {
                        @Override
                        public void onResponse(retrofit2.Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                            // Local name and number change only when the reply is successful and
                            // has a body. An unsuccessful reply shows its error body and leaves
                            // the stored values as they were.
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    loginManager.setName(name.getText().toString());
                                    loginManager.setNumber(number.getText().toString());
                                    Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();

                                    // The reply can arrive after the fragment is detached, when
                                    // getActivity returns null. In that case the pop and the
                                    // GeneralFragment swap are skipped, although the new values
                                    // are already saved.
                                    if (getActivity() != null) {
                                        getActivity().getSupportFragmentManager().popBackStack();
                                        getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("GeneralFragment").replace(R.id.setting_fragment_container, new GeneralFragment()).commitAllowingStateLoss();
                                    }
                                }
                            } else {
                                Toast.makeText(activity, "error " + response.errorBody().toString(), Toast.LENGTH_SHORT).show();
                            }
                            // Runs on both the success and error reply paths, after the other
                            // steps; onFailure dismisses the dialog separately.
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                            progressDialog.dismiss();
                            Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    });
                }

            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setMessage("No Internet Connection");
                dialog.setCancelable(true).setPositiveButton("Ok", (dialog12, id) -> dialog12.dismiss())
                        .create().show();
            }
        });

        return v;
    }

    /**
     * Treats the device as online when any active network exists; it does not test whether the
     * server is reachable.
     */
    private Boolean isInternet() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
}
