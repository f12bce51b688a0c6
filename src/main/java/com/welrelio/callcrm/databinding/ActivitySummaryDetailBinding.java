/*
 * Wraps the summary detail layout so callers reach its back button, list, empty-state text, range
 * text and title through typed fields instead of repeated lookups. Either inflate builds the view
 * tree and hands it to bind, or bind is called directly on a tree that is already inflated. bind
 * looks up each child by ID in a fixed order and throws as soon as one is absent, so a binding
 * that is returned holds all five views.
 */
package com.welrelio.callcrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrelio.callcrm.R;

public final class ActivitySummaryDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvRange;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so instances come only from bind, and only after every lookup has
   * succeeded.
   */
  private ActivitySummaryDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull RecyclerView list, @NonNull TextView tvEmpty,
      @NonNull TextView tvRange, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.list = list;
    this.tvEmpty = tvEmpty;
    this.tvRange = tvRange;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySummaryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySummaryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent resolve the root's layout parameters,
    // but it returns the layout's own root instead of parent. Attaching is then done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_summary_detail, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it. The
    // one-argument overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySummaryDetailBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and is reported below.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvRange;
      TextView tvRange = ViewBindings.findChildViewById(rootView, id);
      if (tvRange == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This line is reached only when all five lookups return a view. The cast throws
      // ClassCastException if rootView is not a LinearLayout.
      return new ActivitySummaryDetailBinding((LinearLayout) rootView, btnBack, list, tvEmpty,
          tvRange, tvTitle);
    }
    // id still holds the first ID that failed. For example, if both tvRange and tvTitle are
    // absent, the message names tvRange, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
