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
 * View binding for activity_choose_sim.xml — layout resolves via R.layout.*
 */
public final class ActivityChooseSimBinding implements ViewBinding {
  /**
   * The root must remain a LinearLayout, because bind casts rootView to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout simList;

  @NonNull
  public final TextView statusText;

  private ActivityChooseSimBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout simList,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.simList = simList;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseSimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseSimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; attaching happens through addView, which throws when
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_choose_sim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseSimBinding bind(@NonNull View rootView) {
    // The body below uses {@code R.id.*} (aapt-generated).
    int id;
    // id is set before each lookup, so the exception names whichever of simList or statusText is
    // absent first.
    missingId: {
      id = R.id.simList;
      LinearLayout simList = ViewBindings.findChildViewById(rootView, id);
      if (simList == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new ActivityChooseSimBinding((LinearLayout) rootView, simList, statusText);
    }
    // Fails at once with the resource name rather than returning a partly bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
