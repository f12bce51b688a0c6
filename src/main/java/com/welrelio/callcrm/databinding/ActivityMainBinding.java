package com.welrelio.callcrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrelio.callcrm.R;

/**
 * View binding for activity_main.xml — layout resolves via R.layout.*
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The root is a ScrollView and bind casts rootView to it, so changing the layout's top element
   * breaks binding.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final EditText etCompany;

  @NonNull
  public final EditText etConnect;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etName;

  @NonNull
  public final Spinner spinnerSim;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private; bind is the only path here, and it gets this far only after all seven views were
   * found.
   */
  private ActivityMainBinding(@NonNull ScrollView rootView, @NonNull Button btnConnect,
      @NonNull EditText etCompany, @NonNull EditText etConnect, @NonNull EditText etMobile,
      @NonNull EditText etName, @NonNull Spinner spinnerSim, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.etCompany = etCompany;
    this.etConnect = etConnect;
    this.etMobile = etMobile;
    this.etName = etName;
    this.spinnerSim = spinnerSim;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; addView below attaches, and throws when attachToParent is true
    // but parent is null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body below uses {@code R.id.*} (aapt-generated).
    int id;
    // id tracks the current lookup so the break path reports the first missing view, checked from
    // btnConnect through tvStatus.
    missingId: {
      id = R.id.btnConnect;
      Button btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.etCompany;
      EditText etCompany = ViewBindings.findChildViewById(rootView, id);
      if (etCompany == null) {
        break missingId;
      }

      id = R.id.etConnect;
      EditText etConnect = ViewBindings.findChildViewById(rootView, id);
      if (etConnect == null) {
        break missingId;
      }

      id = R.id.etMobile;
      EditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.spinnerSim;
      Spinner spinnerSim = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSim == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ActivityMainBinding((ScrollView) rootView, btnConnect, etCompany, etConnect,
          etMobile, etName, spinnerSim, tvStatus);
    }
    // The missing view is reported as a NullPointerException that names its resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
