/*
 * Wraps the note dialog layout and exposes a Material ChipGroup, the note EditText and a templates
 * label. inflate builds the tree and passes it to bind, which looks up chipGroup, noteText and
 * tvTemplatesLabel in that order and throws on the first one absent. A returned binding therefore
 * holds all three views.
 */
package com.welrelio.callcrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrelio.callcrm.R;
import com.google.android.material.chip.ChipGroup;

public final class DialogNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final EditText noteText;

  @NonNull
  public final TextView tvTemplatesLabel;

  private DialogNoteBinding(@NonNull LinearLayout rootView, @NonNull ChipGroup chipGroup,
      @NonNull EditText noteText, @NonNull TextView tvTemplatesLabel) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.noteText = noteText;
    this.tvTemplatesLabel = tvTemplatesLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root are not resolved against any
    // container. The dialog or window that later hosts getRoot supplies its own sizing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when parent is given, so the inflated root comes back rather than
    // parent.
    View root = inflater.inflate(R.layout.dialog_note, parent, false);
    // A true attachToParent needs a non-null parent, or the addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and is reported below.
    int id;
    missingId: {
      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.noteText;
      EditText noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.tvTemplatesLabel;
      TextView tvTemplatesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplatesLabel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogNoteBinding((LinearLayout) rootView, chipGroup, noteText, tvTemplatesLabel);
    }
    // For example, if noteText is missing but chipGroup is present, the second lookup breaks out
    // of the block and this resolves the name of noteText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
