/*
 * Hosts a two-page tab strip of downloaded videos and PDFs. Once the view exists, it links the tab
 * bar to the pager and copies url, title and type from its arguments. It then builds the pager and
 * passes the same arguments to both pages. A non-null type makes the second tab open first.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tornevo.core.R;
import com.tornevo.core.adapter.CustomPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class DownloadsTabFragment extends Fragment {

    public static final String TAG = "DownloadsTabFragment";
    private TabLayout tabLayout;
    private ViewPager pager;
    public String title, url;
    /**
     * Stays null unless the arguments carry a "type" key. Any non-null value, even an empty
     * string, selects the PDFs tab in SetUpPager.
     */
    public String type = null;

    public DownloadsTabFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_downloads_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pager = view.findViewById(R.id.download_pager);
        tabLayout = view.findViewById(R.id.download_tabs);
        // Linking before the adapter exists is fine, because the tabs are filled in when
        // SetUpPager later sets the adapter.
        tabLayout.setupWithViewPager(pager);

        // FetchDataFromBundle must run before SetUpPager, because the tab choice there reads type.
        FetchDataFromBundle(getArguments());
        SetUpPager();
    }

    void SetUpPager() {
        // Uses the child fragment manager, so the pages live within this fragment.
        CustomPagerAdapter adapter = new CustomPagerAdapter(getChildFragmentManager());
        DownloadsClassesFragment downloadsClassesFragment = new DownloadsClassesFragment();
        // Both pages get this fragment's arguments, so they see the same url, title and type keys.
        downloadsClassesFragment.setArguments(getArguments());
        DownloadPDFsFragment downloadPDFsFragment = new DownloadPDFsFragment();
        downloadPDFsFragment.setArguments(getArguments());
        adapter.addFragment(downloadsClassesFragment, getActivity().getResources().getString(R.string.videos));
        adapter.addFragment(downloadPDFsFragment, getActivity().getResources().getString(R.string.pdfs));

        // With only two pages, a limit of 2 keeps both alive, so swiping never recreates either.
        pager.setOffscreenPageLimit(2);

        pager.setAdapter(adapter);
        if(type != null) {
            // Index 1 is the PDFs page, the second one added.
            tabLayout.selectTab(tabLayout.getTabAt(1));
        }
    }

    void FetchDataFromBundle(Bundle bundle) {
        // Without arguments, all three fields keep their defaults and the videos tab is shown
        // first.
        if(bundle == null)
            return;
        if(bundle.containsKey("url"))
            url = bundle.getString("url");
        if(bundle.containsKey("title"))
            title = bundle.getString("title");
        if(bundle.containsKey("type"))
            type = bundle.getString("type");
    }

}
