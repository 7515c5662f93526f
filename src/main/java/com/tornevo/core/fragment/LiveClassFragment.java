/*
 * Hosts LiveClassesFragment in its own container through the child fragment manager. loadFragment
 * uses the fragment's class name as the back-stack entry name. If an entry with that name exists,
 * it pops back to it instead of adding another; otherwise it replaces the container's content and
 * records a new entry.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tornevo.core.R;

public class LiveClassFragment extends Fragment {
    private View fragmentView;
    public static final String TAG = "LiveClassFragment";

    public LiveClassFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.liveclassfragment, container, false);
        // A new instance is built on each view creation but is discarded if an existing entry is
        // popped instead.
        loadFragment(new LiveClassesFragment());
        return fragmentView;
    }

    public void loadFragment(Fragment fragment) {
        String backStateName = fragment.getClass().getName();
        FragmentManager fragmentManager = getChildFragmentManager();
        // Flag 0 pops down to the named entry and keeps that entry itself on the stack.
        boolean fragmentPopped = fragmentManager.popBackStackImmediate(backStateName, 0);
        // fragment not in back stack, create it
        if (!fragmentPopped) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.frameContainer, fragment);
            ft.addToBackStack(backStateName);
            // Allowing state loss avoids an exception when the transaction runs after state has
            // been saved.
            ft.commitAllowingStateLoss();
        }
    }
}
