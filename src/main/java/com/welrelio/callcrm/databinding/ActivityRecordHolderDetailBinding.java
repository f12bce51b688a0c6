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
 * View binding for activity_record_holder_detail.xml — layout resolves via R.layout.*
 */
public final class ActivityRecordHolderDetailBinding implements ViewBinding {
  /**
   * The root must remain a ScrollView, because bind casts rootView to that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView avatarLetter;

  @NonNull
  public final LinearLayout avatarWrap;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout card;

  @NonNull
  public final TextView chipExNo;

  @NonNull
  public final TextView chipFilter;

  @NonNull
  public final TextView chipRange;

  @NonNull
  public final LinearLayout rows;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRange;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after all eleven child views resolved, so every public field is
   * non-null.
   */
  private ActivityRecordHolderDetailBinding(@NonNull ScrollView rootView,
      @NonNull TextView avatarLetter, @NonNull LinearLayout avatarWrap, @NonNull ImageButton btnBack,
      @NonNull LinearLayout card, @NonNull TextView chipExNo, @NonNull TextView chipFilter,
      @NonNull TextView chipRange, @NonNull LinearLayout rows, @NonNull TextView tvName,
      @NonNull TextView tvRange, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.avatarLetter = avatarLetter;
    this.avatarWrap = avatarWrap;
    this.btnBack = btnBack;
    this.card = card;
    this.chipExNo = chipExNo;
    this.chipFilter = chipFilter;
    this.chipRange = chipRange;
    this.rows = rows;
    this.tvName = tvName;
    this.tvRange = tvRange;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordHolderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordHolderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params; addView then attaches, and a
    // null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.activity_record_holder_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordHolderDetailBinding bind(@NonNull View rootView) {
    // The body below uses {@code R.id.*} (aapt-generated).
    int id;
    // Each step stores the id before its lookup, so a break leaves id at the first absent view,
    // checked from avatarLetter through tvTitle.
    missingId: {
      id = R.id.avatarLetter;
      TextView avatarLetter = ViewBindings.findChildViewById(rootView, id);
      if (avatarLetter == null) {
        break missingId;
      }

      id = R.id.avatarWrap;
      LinearLayout avatarWrap = ViewBindings.findChildViewById(rootView, id);
      if (avatarWrap == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.card;
      LinearLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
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

      // rows must be a LinearLayout; any other container type under this id fails the cast at this
      // assignment.
      id = R.id.rows;
      LinearLayout rows = ViewBindings.findChildViewById(rootView, id);
      if (rows == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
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

      // The cast throws ClassCastException if the layout's root is not a ScrollView.
      return new ActivityRecordHolderDetailBinding((ScrollView) rootView, avatarLetter, avatarWrap,
          btnBack, card, chipExNo, chipFilter, chipRange, rows, tvName, tvRange, tvTitle);
    }
    // One missing view aborts the whole bind; a partial binding is never returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
