/*
 * Binds a view tree rooted in a RelativeLayout to final, typed references for twenty-two
 * descendants, found once so callers read fields instead of searching. The views include text
 * fields, a TextInputEditText, a save button, a CircleImageView, a SwipeRefreshLayout, a nested
 * RelativeLayout, a content LinearLayout and five image icons. Either inflate overload inflates
 * the layout and passes the root to bind; bind can also wrap a root that is already inflated. bind
 * checks every child in a fixed order and builds the object only if all are present, otherwise it
 * throws naming the first gap.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;
import com.google.android.material.textfield.TextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileWithImageFragmentLayoutBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot returns the root without a cast; bind performs the cast
   * once at construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView formUser;

  @NonNull
  public final TextView formUser2;

  @NonNull
  public final TextView formUser3;

  @NonNull
  public final TextView formUser4;

  @NonNull
  public final TextView formUser5;

  @NonNull
  public final TextView generalEmailId;

  @NonNull
  public final TextView generalMobileNo;

  @NonNull
  public final TextView generalName;

  /**
   * A RelativeLayout found by id beneath the root, separate from the root itself even though both
   * have the same class.
   */
  @NonNull
  public final RelativeLayout generalNoInternet;

  /**
   * Typed as TextInputEditText, so bind fails with ClassCastException if the view with this id is
   * a plain EditText or another class.
   */
  @NonNull
  public final TextInputEditText generalPassword;

  @NonNull
  public final Button generalSave;

  @NonNull
  public final TextView generalUserName;

  /**
   * Comes from the de.hdodenhof circleimageview library; the view with this id must be that class,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView profileImage;

  /**
   * Found by id like the other children, so it is a descendant of the root and not the root
   * itself.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView updatePassword;

  @NonNull
  public final TextView updateProfile;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final ImageView userIcon2;

  @NonNull
  public final ImageView userIcon3;

  @NonNull
  public final ImageView userIcon4;

  @NonNull
  public final ImageView userIcon5;

  private ProfileWithImageFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView formUser, @NonNull TextView formUser2,
      @NonNull TextView formUser3, @NonNull TextView formUser4, @NonNull TextView formUser5,
      @NonNull TextView generalEmailId, @NonNull TextView generalMobileNo,
      @NonNull TextView generalName, @NonNull RelativeLayout generalNoInternet,
      @NonNull TextInputEditText generalPassword, @NonNull Button generalSave,
      @NonNull TextView generalUserName, @NonNull CircleImageView profileImage,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView updatePassword,
      @NonNull TextView updateProfile, @NonNull ImageView userIcon, @NonNull ImageView userIcon2,
      @NonNull ImageView userIcon3, @NonNull ImageView userIcon4, @NonNull ImageView userIcon5) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.formUser = formUser;
    this.formUser2 = formUser2;
    this.formUser3 = formUser3;
    this.formUser4 = formUser4;
    this.formUser5 = formUser5;
    this.generalEmailId = generalEmailId;
    this.generalMobileNo = generalMobileNo;
    this.generalName = generalName;
    this.generalNoInternet = generalNoInternet;
    this.generalPassword = generalPassword;
    this.generalSave = generalSave;
    this.generalUserName = generalUserName;
    this.profileImage = profileImage;
    this.swipeRefresh = swipeRefresh;
    this.updatePassword = updatePassword;
    this.updateProfile = updateProfile;
    this.userIcon = userIcon;
    this.userIcon2 = userIcon2;
    this.userIcon3 = userIcon3;
    this.userIcon4 = userIcon4;
    this.userIcon5 = userIcon5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileWithImageFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation: a null parent means no parent-derived layout params for the root and
    // no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileWithImageFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, parent is used only to build layout params for the root; attaching happens
    // in the addView call below, so attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.profile_with_image_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Cost grows with the tree, since each of the twenty-two lookups searches under rootView;
   * calling bind once and keeping the result avoids repeating that work.
   */
  @NonNull
  public static ProfileWithImageFragmentLayoutBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, after a break, it names the view whose lookup
    // returned null.
    int id;
    // Lookups follow a fixed order: content layout, formUser to formUser5, the general_ views,
    // profile image, swipe refresh, the two update texts, then userIcon to userIcon5. Only the
    // first missing view is reported, and lookups after it never run.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Ids in this layout mix camelCase and snake_case, for example formUser and
      // general_email_id; the R.id name must match the layout exactly as written.
      id = R.id.formUser;
      TextView formUser = ViewBindings.findChildViewById(rootView, id);
      if (formUser == null) {
        break missingId;
      }

      id = R.id.formUser2;
      TextView formUser2 = ViewBindings.findChildViewById(rootView, id);
      if (formUser2 == null) {
        break missingId;
      }

      id = R.id.formUser3;
      TextView formUser3 = ViewBindings.findChildViewById(rootView, id);
      if (formUser3 == null) {
        break missingId;
      }

      id = R.id.formUser4;
      TextView formUser4 = ViewBindings.findChildViewById(rootView, id);
      if (formUser4 == null) {
        break missingId;
      }

      id = R.id.formUser5;
      TextView formUser5 = ViewBindings.findChildViewById(rootView, id);
      if (formUser5 == null) {
        break missingId;
      }

      id = R.id.general_email_id;
      TextView generalEmailId = ViewBindings.findChildViewById(rootView, id);
      if (generalEmailId == null) {
        break missingId;
      }

      id = R.id.general_mobile_no;
      TextView generalMobileNo = ViewBindings.findChildViewById(rootView, id);
      if (generalMobileNo == null) {
        break missingId;
      }

      id = R.id.general_name;
      TextView generalName = ViewBindings.findChildViewById(rootView, id);
      if (generalName == null) {
        break missingId;
      }

      id = R.id.general_no_internet;
      RelativeLayout generalNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (generalNoInternet == null) {
        break missingId;
      }

      id = R.id.general_password;
      TextInputEditText generalPassword = ViewBindings.findChildViewById(rootView, id);
      if (generalPassword == null) {
        break missingId;
      }

      id = R.id.general_save;
      Button generalSave = ViewBindings.findChildViewById(rootView, id);
      if (generalSave == null) {
        break missingId;
      }

      id = R.id.general_user_name;
      TextView generalUserName = ViewBindings.findChildViewById(rootView, id);
      if (generalUserName == null) {
        break missingId;
      }

      id = R.id.profile_image;
      // A view with this id whose class is not CircleImageView throws ClassCastException here,
      // even though it is not null.
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      // Same rule for SwipeRefreshLayout: the wrong class throws here, not through the missing-id
      // path.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.updatePassword;
      TextView updatePassword = ViewBindings.findChildViewById(rootView, id);
      if (updatePassword == null) {
        break missingId;
      }

      id = R.id.update_profile;
      TextView updateProfile = ViewBindings.findChildViewById(rootView, id);
      if (updateProfile == null) {
        break missingId;
      }

      id = R.id.userIcon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.userIcon2;
      ImageView userIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (userIcon2 == null) {
        break missingId;
      }

      id = R.id.userIcon3;
      ImageView userIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (userIcon3 == null) {
        break missingId;
      }

      id = R.id.userIcon4;
      ImageView userIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (userIcon4 == null) {
        break missingId;
      }

      id = R.id.userIcon5;
      ImageView userIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (userIcon5 == null) {
        break missingId;
      }

      // Runs only when all twenty-two lookups returned non-null; the RelativeLayout cast on the
      // root happens here, so a wrong root type surfaces only after every child is found.
      return new ProfileWithImageFragmentLayoutBinding((RelativeLayout) rootView, contentLayout,
          formUser, formUser2, formUser3, formUser4, formUser5, generalEmailId, generalMobileNo,
          generalName, generalNoInternet, generalPassword, generalSave, generalUserName,
          profileImage, swipeRefresh, updatePassword, updateProfile, userIcon, userIcon2, userIcon3,
          userIcon4, userIcon5);
    }
    // For example, if formUser3 is absent, content_layout, formUser and formUser2 were found, id
    // is R.id.formUser3, and the message ends with its full package:id/entry resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
