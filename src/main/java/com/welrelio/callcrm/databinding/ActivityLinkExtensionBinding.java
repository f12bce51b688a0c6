package com.welrelio.callcrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrelio.callcrm.R;

/**
 * View binding for activity_link_extension.xml — layout resolves via R.layout.*
 */
public final class ActivityLinkExtensionBinding implements ViewBinding {
  /**
   * bind casts rootView to LinearLayout, so a different root element in the layout fails at that
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so the layout's view under this id must be a TextView or a subclass, or
   * the lookup's cast fails.
   */
  @NonNull
  public final TextView btnScan;

  @NonNull
  public final TextView statusText;

  private ActivityLinkExtensionBinding(@NonNull LinearLayout rootView, @NonNull TextView btnScan,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkExtensionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkExtensionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true with a null parent throws
    // on addView.
    View root = inflater.inflate(R.layout.activity_link_extension, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkExtensionBinding bind(@NonNull View rootView) {
    // The body below uses {@code R.id.*} (aapt-generated).
    int id;
    // The lookup order decides which id is reported when several views are missing.
    missingId: {
      id = R.id.btnScan;
      TextView btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new ActivityLinkExtensionBinding((LinearLayout) rootView, btnScan, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
