/*
 * Shows the account details on the settings screen and keeps them current. onCreateView first
 * fills the four fields from what LoginManager has stored, then asks UserProfileViewModel for the
 * server's copy. setProfile overwrites the fields with the first user in the answer, and noData
 * only stops the refresh spinner. The buttons open the profile editor inside the settings
 * container, or the password screen with the stored e-mail. binding is cleared in onDestroyView
 * and both callbacks check it, so an answer after the view is gone is ignored.
 */
package com.tornevo.core.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.tornevo.core.R;
import com.tornevo.core.activity.ChangePassword;
import com.tornevo.core.databinding.FragmentGeneralBinding;
import com.tornevo.core.listener.UserProfileListener;
import com.tornevo.core.model.ProfileData;
import com.tornevo.core.model.UserItem;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.viewmodel.UserProfileViewModel;

/**
 * The settings screen's account page: the user's name, e-mail, phone and user name as the server
 * has them (pull to refresh), with the ways to edit the profile (ProfileFragment) and to change the
 * password (ChangePassword).
 */
public class GeneralFragment extends CustomFragment implements UserProfileListener {

    private FragmentGeneralBinding binding;
    private UserProfileViewModel userProfileViewModel;
    private LoginManager loginManager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGeneralBinding.inflate(inflater, container, false);
        // Scoped to this fragment, so it is dropped with the fragment.
        userProfileViewModel = new ViewModelProvider(this).get(UserProfileViewModel.class);
        loginManager = new LoginManager(getActivity());

        // What this device knows is shown until the server answers.
        show(loginManager.getName(), loginManager.getEmailId(), loginManager.getNumber(), loginManager.getUserName());

        binding.generalRefresh.setOnRefreshListener(() -> userProfileViewModel.getUserDetails(this));
        // Added to the back stack, so back returns to this page; commitAllowingStateLoss lets the
        // switch happen even after the state is saved, in which case it is not restored.
        binding.updateProfile.setOnClickListener(v -> getParentFragmentManager().beginTransaction()
                .addToBackStack("ProfileFragment")
                .replace(R.id.setting_fragment_container, new ProfileFragment())
                .commitAllowingStateLoss());
        binding.updatePassword.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ChangePassword.class);
            // The e-mail comes from local storage, not from the latest server answer.
            intent.putExtra("userEmail", loginManager.getEmailId());
            startActivity(intent);
        });

        userProfileViewModel.getUserDetails(this);
        return binding.getRoot();
    }

    private void show(String name, String email, String phone, String userName) {
        binding.generalName.setText(name);
        binding.generalEmailId.setText(email);
        binding.generalMobileNo.setText(phone);
        binding.generalUserName.setText(userName);
    }

    @Override
    public void setProfile(ProfileData profileData) {
        if (binding == null) return;
        binding.generalRefresh.setRefreshing(false);
        // A null or empty user list leaves the stored values on screen; when there are several
        // users, only the first is shown.
        if (!AppUtil.isNullOrEmpty(profileData.getUser())) {
            UserItem user = profileData.getUser().get(0);
            show(user.getName(), user.getEmail(), user.getPhone(), user.getUsername());
        }
    }

    @Override
    public void noData() {
        if (binding == null) return;
        binding.generalRefresh.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views; callbacks that arrive later see null and return.
        binding = null;
    }
}
