/*
 * Hosts the live-class list as a child fragment inside its own container.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tornevo.core.R;

/**
 * The page LiveClassFragment starts with: the live-class lists (FragmentLiveClassesList and its
 * tabs).
 */
public class LiveClassesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_classes, container, false);
        // On re-creation the child fragment manager restores the list itself; replacing it again
        // would build a fresh copy and drop the restored one.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.live_classes_container, new FragmentLiveClassesList()).commit();
        }
        return view;
    }
}
