/*
 * Connects FindPassword's three text fields and Done button to the views with the matching IDs,
 * and clears those fields again in unbind. The one-argument constructor searches the activity's
 * whole window decor view.
 */
package com.selrerio.safe.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerio.safe.R;

public class FindPassword_ViewBinding implements Unbinder {
  private FindPassword target;

  public FindPassword_ViewBinding(FindPassword target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindPassword_ViewBinding(FindPassword target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the ID is absent or the view has the wrong
    // type.
    target.editId = Utils.findRequiredViewAsType(source, R.id.id_login, "field 'editId'", EditText.class);
    target.editPin = Utils.findRequiredViewAsType(source, R.id.pin_number, "field 'editPin'", EditText.class);
    target.editNewPass = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'editNewPass'", EditText.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
  }

  @Override
  public void unbind() {
    FindPassword target = this.target;
    // Because target is nulled before the fields, a second unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editId = null;
    target.editPin = null;
    target.editNewPass = null;
    target.btnDone = null;
  }
}
