/*
 * Connects FindPinActivity's password field, PIN field and Done button to the views with matching
 * IDs, searching the activity's decor view when no source view is given, and nulls them again in
 * unbind.
 */
package com.selrerio.safe.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerio.safe.R;

public class FindPinActivity_ViewBinding implements Unbinder {
  private FindPinActivity target;

  public FindPinActivity_ViewBinding(FindPinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindPinActivity_ViewBinding(FindPinActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the ID is missing or the view is
    // not the given class.
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.password_login, "field 'editPassword'", EditText.class);
    target.editPin = Utils.findRequiredViewAsType(source, R.id.pin_number, "field 'editPin'", EditText.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
  }

  @Override
  public void unbind() {
    FindPinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPassword = null;
    target.editPin = null;
    target.btnDone = null;
  }
}
