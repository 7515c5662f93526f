/*
 * Gives subclasses the host context, the app preferences and LoginManager once attached. It
 * forwards dialog and server-notice calls to the host activity when the host is of the right type,
 * and does nothing otherwise. Subclasses that override setLayoutForNoResult call super, so the
 * please-wait dialog is dismissed before their message appears.
 */
package com.tornevo.core.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tornevo.core.activity.CustomAppCompatActivity;
import com.tornevo.core.listener.CommonListener;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;

/**
 * The base of the app's fragments: the host screen's please-wait dialog, and what the server
 * tells every listener (maintenance or update notice, logout) handed on to the host screen.
 */
public class CustomFragment extends Fragment implements CommonListener {

    /**
     * The host's context while attached, the app's preferences and the signed-in user, from attachment on.
     */
    protected Context context;
    protected SharedPreferences sharedPreferences;
    protected LoginManager loginManager;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Filled here rather than in a constructor, because a fragment has no context until it is
        // attached.
        this.context = context;
        sharedPreferences = AppUtil.getAppPreferences(context);
        loginManager = LoginManager.getInstance();
    }

    @Override
    public void onDetach() {
        // Only context is cleared, so a detached fragment keeps no reference to the old activity;
        // the preferences and LoginManager stay set.
        context = null;
        super.onDetach();
    }

    /**
     * @return the activity this fragment is attached to
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public void showPleaseWaitDialog() {
        // Skipped silently when the fragment is detached (getActivity is null) or when the host is
        // a different activity type.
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
        // Passed on unchanged; if the host does not implement CommonListener, the notice is
        // dropped.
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
        // Only dismisses the dialog; showing the message is left to subclasses that override this
        // method.
        dismissPleaseWaitDialog();
    }
}
