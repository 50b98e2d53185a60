/*
 * Finds the filter screen's three spinners and its toolbar in a root view and assigns them to the
 * activity's fields, and unbind clears them again. Unlike the sibling bindings, it implements
 * Unbinder directly, so there is no parent binding to run. It also attaches no click handlers.
 */
package com.elrania.android.view.activity;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrania.android.R;

public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  public FilterActivity_ViewBinding(FilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FilterActivity_ViewBinding(FilterActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails at binding time
    // instead of leaving a field null.
    target.distanceSpinner = Utils.findRequiredViewAsType(source, R.id.distance_spinner, "field 'distanceSpinner'", Spinner.class);
    target.postTypeSpinner = Utils.findRequiredViewAsType(source, R.id.post_type_spinner, "field 'postTypeSpinner'", Spinner.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.conditionSpinner = Utils.findRequiredViewAsType(source, R.id.condition_spinner, "field 'conditionSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    FilterActivity target = this.target;
    // Only one unbind is allowed; the second call sees a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.distanceSpinner = null;
    target.postTypeSpinner = null;
    target.toolbar = null;
    target.conditionSpinner = null;
  }
}
