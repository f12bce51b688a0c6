/*
 * Wraps the top-10 list layout: a back button, three chips, a list container, three tabs, and
 * range and title texts. Each tab has two fields, a LinearLayout and a separate TextView label,
 * and each is looked up on its own. inflate creates the tree and always ends in bind, which checks
 * thirteen IDs in declaration order and throws on the first one that is absent. A returned binding
 * therefore never holds a null field, and bind can also be called on a view tree inflated
 * elsewhere.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrelio.callcrm.R;

public final class ActivityTop10ListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView chipExNo;

  @NonNull
  public final TextView chipFilter;

  @NonNull
  public final TextView chipRange;

  /**
   * Here list is a plain LinearLayout, not a RecyclerView, so it has no adapter or recycling. Any
   * entries shown in it are its direct child views.
   */
  @NonNull
  public final LinearLayout list;

  /**
   * The three tab containers and their labels come in matching pairs: tabAll with tabAllLabel,
   * tabIncoming with tabIncomingLabel, and tabOutgoing with tabOutgoingLabel.
   */
  @NonNull
  public final LinearLayout tabAll;

  @NonNull
  public final TextView tabAllLabel;

  @NonNull
  public final LinearLayout tabIncoming;

  @NonNull
  public final TextView tabIncomingLabel;

  @NonNull
  public final LinearLayout tabOutgoing;

  @NonNull
  public final TextView tabOutgoingLabel;

  @NonNull
  public final TextView tvRange;

  @NonNull
  public final TextView tvTitle;

  private ActivityTop10ListBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull TextView chipExNo, @NonNull TextView chipFilter, @NonNull TextView chipRange,
      @NonNull LinearLayout list, @NonNull LinearLayout tabAll, @NonNull TextView tabAllLabel,
      @NonNull LinearLayout tabIncoming, @NonNull TextView tabIncomingLabel,
      @NonNull LinearLayout tabOutgoing, @NonNull TextView tabOutgoingLabel,
      @NonNull TextView tvRange, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.chipExNo = chipExNo;
    this.chipFilter = chipFilter;
    this.chipRange = chipRange;
    this.list = list;
    this.tabAll = tabAll;
    this.tabAllLabel = tabAllLabel;
    this.tabIncoming = tabIncoming;
    this.tabIncomingLabel = tabIncomingLabel;
    this.tabOutgoing = tabOutgoing;
    this.tabOutgoingLabel = tabOutgoingLabel;
    this.tvRange = tvRange;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTop10ListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTop10ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent resolve the root's layout parameters,
    // and still returns the inflated root itself.
    View root = inflater.inflate(R.layout.activity_top10_list, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTop10ListBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and is reported below.
    int id;
    // Because id is assigned before each lookup, it always names the view that broke out of this
    // block.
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

      id = R.id.list;
      // The generic lookup takes its return type from the variable, so a view under this ID that
      // is not a LinearLayout fails with ClassCastException instead of returning null.
      LinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tabAll;
      LinearLayout tabAll = ViewBindings.findChildViewById(rootView, id);
      if (tabAll == null) {
        break missingId;
      }

      id = R.id.tabAllLabel;
      TextView tabAllLabel = ViewBindings.findChildViewById(rootView, id);
      if (tabAllLabel == null) {
        break missingId;
      }

      id = R.id.tabIncoming;
      LinearLayout tabIncoming = ViewBindings.findChildViewById(rootView, id);
      if (tabIncoming == null) {
        break missingId;
      }

      id = R.id.tabIncomingLabel;
      TextView tabIncomingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tabIncomingLabel == null) {
        break missingId;
      }

      id = R.id.tabOutgoing;
      LinearLayout tabOutgoing = ViewBindings.findChildViewById(rootView, id);
      if (tabOutgoing == null) {
        break missingId;
      }

      id = R.id.tabOutgoingLabel;
      TextView tabOutgoingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tabOutgoingLabel == null) {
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

      // This line is reached only after all thirteen lookups succeed. The cast throws
      // ClassCastException unless rootView is a LinearLayout.
      return new ActivityTop10ListBinding((LinearLayout) rootView, btnBack, chipExNo, chipFilter,
          chipRange, list, tabAll, tabAllLabel, tabIncoming, tabIncomingLabel, tabOutgoing,
          tabOutgoingLabel, tvRange, tvTitle);
    }
    // The reported ID is the earliest missing one in lookup order. For example, if chipFilter and
    // tvTitle are both absent, the message names chipFilter, because it is the third check and
    // tvTitle is the thirteenth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
