/*
 * Wraps the analytics fragment layout, whose root is a ScrollView. It exposes an analysis table,
 * four text-view buttons, a GridLayout, a Material TabLayout and a range text. inflate creates the
 * tree and hands it to bind, which looks up eight IDs in a fixed order and throws at the first one
 * absent. A returned binding is therefore fully populated, and getRoot returns the ScrollView
 * itself.
 */
package com.welrelio.callcrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrelio.callcrm.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentAnalyticsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout analysisTable;

  @NonNull
  public final TextView btnCallMethod;

  @NonNull
  public final TextView btnExNo;

  @NonNull
  public final TextView btnFilter;

  @NonNull
  public final TextView btnRange;

  /**
   * The grid is android.widget.GridLayout, not the androidx version, so a layout that uses the
   * other class under this ID fails the cast in bind.
   */
  @NonNull
  public final GridLayout grid;

  /**
   * TabLayout comes from the Material Components library, so that library must be on the classpath
   * for this class to load.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView tvRange;

  private FragmentAnalyticsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout analysisTable, @NonNull TextView btnCallMethod,
      @NonNull TextView btnExNo, @NonNull TextView btnFilter, @NonNull TextView btnRange,
      @NonNull GridLayout grid, @NonNull TabLayout tabs, @NonNull TextView tvRange) {
    this.rootView = rootView;
    this.analysisTable = analysisTable;
    this.btnCallMethod = btnCallMethod;
    this.btnExNo = btnExNo;
    this.btnFilter = btnFilter;
    this.btnRange = btnRange;
    this.grid = grid;
    this.tabs = tabs;
    this.tvRange = tvRange;
  }

  /**
   * The return type narrows ViewBinding's View to ScrollView, so callers get scroll methods
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnalyticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the ScrollView root while letting parent
    // resolve its layout parameters.
    View root = inflater.inflate(R.layout.fragment_analytics, parent, false);
    // attachToParent true with a null parent fails at addView. The one-argument overload passes
    // false to avoid this.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnalyticsBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and is reported below.
    int id;
    missingId: {
      id = R.id.analysisTable;
      LinearLayout analysisTable = ViewBindings.findChildViewById(rootView, id);
      if (analysisTable == null) {
        break missingId;
      }

      id = R.id.btnCallMethod;
      TextView btnCallMethod = ViewBindings.findChildViewById(rootView, id);
      if (btnCallMethod == null) {
        break missingId;
      }

      id = R.id.btnExNo;
      TextView btnExNo = ViewBindings.findChildViewById(rootView, id);
      if (btnExNo == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      TextView btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnRange;
      TextView btnRange = ViewBindings.findChildViewById(rootView, id);
      if (btnRange == null) {
        break missingId;
      }

      id = R.id.grid;
      GridLayout grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.tabs;
      // The generic lookup takes its return type from the variable, so a view with this ID that is
      // not a TabLayout throws ClassCastException rather than returning null.
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tvRange;
      TextView tvRange = ViewBindings.findChildViewById(rootView, id);
      if (tvRange == null) {
        break missingId;
      }

      // This line is reached only after all eight views are found. The cast throws
      // ClassCastException unless the layout's root is a ScrollView.
      return new FragmentAnalyticsBinding((ScrollView) rootView, analysisTable, btnCallMethod,
          btnExNo, btnFilter, btnRange, grid, tabs, tvRange);
    }
    // The name comes from the first failed lookup. For example, if btnExNo and tvRange are both
    // missing, only btnExNo is reported, as the third of the eight checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
