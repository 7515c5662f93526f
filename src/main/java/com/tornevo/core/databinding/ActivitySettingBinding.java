/*
 * Binds the activity_setting layout, a LinearLayout root with a fragment container, an included
 * toolbar layout and a text view, to typed fields. inflate creates the tree and hands it to bind,
 * which validates the ids in order, wraps the include in a ToolbarLayoutBinding and throws for the
 * first missing view.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout settingFragmentContainer;

  /**
   * A nested binding rather than a view, giving access to the included toolbar layout's own
   * children.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView versionCode;

  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout settingFragmentContainer, @NonNull ToolbarLayoutBinding toolbar,
      @NonNull TextView versionCode) {
    this.rootView = rootView;
    this.settingFragmentContainer = settingFragmentContainer;
    this.toolbar = toolbar;
    this.versionCode = versionCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.setting_fragment_container;
      FrameLayout settingFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingFragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it is the root of an include; ToolbarLayoutBinding.bind
      // then checks it and may throw for its own missing views before version_code is checked.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      id = R.id.version_code;
      TextView versionCode = ViewBindings.findChildViewById(rootView, id);
      if (versionCode == null) {
        break missingId;
      }

      return new ActivitySettingBinding((LinearLayout) rootView, settingFragmentContainer,
          binding_toolbar, versionCode);
    }
    // id still holds the failing lookup's id, such as version_code when that text view is absent,
    // and getResourceName resolves it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
