/*
 * Builds the settings screen from ActivitySettingBinding: a toolbar with Back, the app version,
 * and GeneralFragment in the container on first creation. The toolbar's only menu item switches
 * the stored language between "hi" and "en" through SettingViewModel, then recreates the activity.
 * Recreation runs onCreate and onCreateOptionsMenu again, so the item's label follows the new
 * language.
 */
package com.tornevo.core.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelProvider;

import com.tornevo.core.R;
import com.tornevo.core.databinding.ActivitySettingBinding;
import com.tornevo.core.fragment.GeneralFragment;
import com.tornevo.core.viewmodel.SettingViewModel;

/**
 * The settings screen (the drawer's "settings"): the account page (GeneralFragment, from which
 * ProfileFragment edits the profile) in its fragment container, the app's language in the toolbar
 * (English or Hindi, through SettingViewModel) and the app's version.
 */
public class SettingActivity extends CustomAppCompatActivity {

    /**
     * Id of the language item, which is added in code; onOptionsItemSelected matches it as well as
     * home.
     */
    private static final int MENU_LANGUAGE = 1;

    private SettingViewModel settingViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySettingBinding binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar.maintoolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.settings_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        }
        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);

        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // The versionName from the package info is formatted into the settings_version label.
            binding.versionCode.setText(getString(R.string.settings_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only when the app's own package info cannot be found; the label is left
            // empty.
            binding.versionCode.setText("");
        }

        // Skipped after a recreation, such as the language switch, since the fragment manager
        // restores GeneralFragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.setting_fragment_container, new GeneralFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item names the language it switches to.
        menu.add(Menu.NONE, MENU_LANGUAGE, Menu.NONE, "hi".equals(settingViewModel.getLanguage())
                ? R.string.settings_language_english : R.string.settings_language_hindi)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == MENU_LANGUAGE) {
            // Any language other than "hi", including none stored, switches to "hi"; "hi" switches
            // to "en".
            settingViewModel.setLanguage("hi".equals(settingViewModel.getLanguage()) ? "en" : "hi");
            // recreate runs onCreate and onCreateOptionsMenu again, so the item is relabelled for
            // the new language.
            recreate();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
