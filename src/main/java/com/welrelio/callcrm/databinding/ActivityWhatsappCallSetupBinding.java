/*
 * Wraps the call setup layout and exposes an open-settings text view and a status text. inflate
 * builds the tree and passes it to bind, which finds btnOpenSettings and then statusText by ID and
 * throws if either is absent. Every binding it returns therefore has both fields set.
 */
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

public final class ActivityWhatsappCallSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOpenSettings;

  @NonNull
  public final TextView statusText;

  private ActivityWhatsappCallSetupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnOpenSettings, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.btnOpenSettings = btnOpenSettings;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhatsappCallSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhatsappCallSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, not parent, even when
    // parent is given for its layout parameters.
    View root = inflater.inflate(R.layout.activity_whatsapp_call_setup, parent, false);
    // When this flag is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhatsappCallSetupBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and is reported below.
    int id;
    missingId: {
      id = R.id.btnOpenSettings;
      TextView btnOpenSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSettings == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, and fails with ClassCastException otherwise.
      return new ActivityWhatsappCallSetupBinding((LinearLayout) rootView, btnOpenSettings,
          statusText);
    }
    // If both views are absent, the message names btnOpenSettings, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
