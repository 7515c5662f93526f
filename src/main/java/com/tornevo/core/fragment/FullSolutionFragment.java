/*
 * Declares only the tag under which a solution page goes on the back stack.
 */
package com.tornevo.core.fragment;

import androidx.fragment.app.Fragment;

/**
 * The full solution of a question; ResultFragment puts a question's solution page on the back stack
 * under this tag.
 */
public class FullSolutionFragment extends Fragment {
    public static final String TAG = "FullSolutionFragment";
}
