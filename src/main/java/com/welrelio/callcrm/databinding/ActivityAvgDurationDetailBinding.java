package com.welrelio.callcrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrelio.callcrm.R;

/**
 * View binding for activity_avg_duration_detail.xml — layout resolves via R.layout.*
 */
public final class ActivityAvgDurationDetailBinding implements ViewBinding {
  /**
   * The root must stay a ScrollView, because bind casts rootView to that type and a different top
   * element fails there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView chipExNo;

  @NonNull
  public final TextView chipFilter;

  @NonNull
  public final TextView chipRange;

  @NonNull
  public final LinearLayout rowsPerCall;

  @NonNull
  public final LinearLayout rowsPerDay;

  @NonNull
  public final TextView tvPerCallBig;

  @NonNull
  public final TextView tvPerDayBig;

  @NonNull
  public final TextView tvRange;

  /**
   * Private so that instances come only from bind, which reaches this point only after every child
   * view was found.
   */
  private ActivityAvgDurationDetailBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnBack, @NonNull TextView chipExNo, @NonNull TextView chipFilter,
      @NonNull TextView chipRange, @NonNull LinearLayout rowsPerCall,
      @NonNull LinearLayout rowsPerDay, @NonNull TextView tvPerCallBig,
      @NonNull TextView tvPerDayBig, @NonNull TextView tvRange) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.chipExNo = chipExNo;
    this.chipFilter = chipFilter;
    this.chipRange = chipRange;
    this.rowsPerCall = rowsPerCall;
    this.rowsPerDay = rowsPerDay;
    this.tvPerCallBig = tvPerCallBig;
    this.tvPerDayBig = tvPerDayBig;
    this.tvRange = tvRange;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvgDurationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller has to put the returned root into a window or parent
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvgDurationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params and addView below
    // does the attaching; attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.activity_avg_duration_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvgDurationDetailBinding bind(@NonNull View rootView) {
    // The body below uses {@code R.id.*} (aapt-generated).
    int id;
    // Each step sets id before its lookup, so after a break id names the first missing view in
    // this order.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.chipExNo;
      TextView chipExNo = ViewBindings.findChildViewById(rootView, id);
      if (chipExNo == null) {
        break missingId;
      }

      id = R.id.chipFilter;
      TextView chipFilter = ViewBindings.findChildViewById(rootView, id);
      if (chipFilter == null) {
        break missingId;
      }

      id = R.id.chipRange;
      TextView chipRange = ViewBindings.findChildViewById(rootView, id);
      if (chipRange == null) {
        break missingId;
      }

      id = R.id.rowsPerCall;
      LinearLayout rowsPerCall = ViewBindings.findChildViewById(rootView, id);
      if (rowsPerCall == null) {
        break missingId;
      }

      id = R.id.rowsPerDay;
      LinearLayout rowsPerDay = ViewBindings.findChildViewById(rootView, id);
      if (rowsPerDay == null) {
        break missingId;
      }

      id = R.id.tvPerCallBig;
      TextView tvPerCallBig = ViewBindings.findChildViewById(rootView, id);
      if (tvPerCallBig == null) {
        break missingId;
      }

      id = R.id.tvPerDayBig;
      TextView tvPerDayBig = ViewBindings.findChildViewById(rootView, id);
      if (tvPerDayBig == null) {
        break missingId;
      }

      id = R.id.tvRange;
      TextView tvRange = ViewBindings.findChildViewById(rootView, id);
      if (tvRange == null) {
        break missingId;
      }

      return new ActivityAvgDurationDetailBinding((ScrollView) rootView, btnBack, chipExNo,
          chipFilter, chipRange, rowsPerCall, rowsPerDay, tvPerCallBig, tvPerDayBig, tvRange);
    }
    // A missing view surfaces as a NullPointerException carrying its resource name, never as a
    // null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
