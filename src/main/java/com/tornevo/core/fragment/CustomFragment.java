package com.tornevo.core.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import androidx.fragment.app.Fragment;

import com.tornevo.core.activity.CustomAppCompatActivity;
import com.tornevo.core.listener.CommonListener;
import com.tornevo.core.utils.AppUtil;

/**
 * The base of the app's fragments: the host screen's please-wait dialog, and what the server
 * tells every listener (maintenance or update notice, logout) handed on to the host screen.
 */
public class CustomFragment extends Fragment implements CommonListener {

    /** The app's preferences (AppUtil.getAppPreferences), from attach on. */
    protected SharedPreferences sharedPreferences;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        sharedPreferences = AppUtil.getAppPreferences(context);
    }

    /**
     * @return the activity this fragment is attached to
     */
    public Activity getLifecycleActivity() {
        return getActivity();
    }

    public void showPleaseWaitDialog() {
        if (getActivity() instanceof CustomAppCompatActivity) {
            ((CustomAppCompatActivity) getActivity()).showPleaseWaitDialog();
        }
    }

    public void dismissPleaseWaitDialog() {
        if (getActivity() instanceof CustomAppCompatActivity) {
            ((CustomAppCompatActivity) getActivity()).dismissPleaseWaitDialog();
        }
    }

    @Override
    public void checkResult(String title, String message, int type) {
        if (getActivity() instanceof CommonListener) {
            ((CommonListener) getActivity()).checkResult(title, message, type);
        }
    }

    @Override
    public void logout() {
        if (getActivity() instanceof CommonListener) {
            ((CommonListener) getActivity()).logout();
        }
    }

    @Override
    public void setLayoutForNoResult(String message) {
        dismissPleaseWaitDialog();
    }
}
