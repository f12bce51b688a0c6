/*
 * Wraps the mic test layout and exposes its btnRecord, btnShare and statusText views. All three
 * are typed TextView, so only TextView methods are reachable through these fields. Inflating
 * passes the new tree to bind, which finds each view by ID in turn and throws on the first one
 * missing, so no field of a returned binding is null.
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

public final class ActivityTestMicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRecord;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final TextView statusText;

  private ActivityTestMicBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRecord,
      @NonNull TextView btnShare, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.btnRecord = btnRecord;
    this.btnShare = btnShare;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestMicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's root, while a non-null parent
    // still supplies its layout parameters.
    View root = inflater.inflate(R.layout.activity_test_mic, parent, false);
    // A true flag with a null parent fails at addView. The one-argument overload avoids this by
    // passing null and false together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestMicBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and is reported below.
    int id;
    missingId: {
      id = R.id.btnRecord;
      TextView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btnShare;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityTestMicBinding((LinearLayout) rootView, btnRecord, btnShare, statusText);
    }
    // getResourceName gives the readable name of the failing ID. It is the first absent view in
    // the order btnRecord, btnShare, statusText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
