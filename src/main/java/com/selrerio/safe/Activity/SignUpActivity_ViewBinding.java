/*
 * Connects SignUpActivity's four text fields and sign-up button to the views with matching IDs and
 * nulls them again in unbind. The one-argument constructor searches the activity's whole decor
 * view, so IDs like id_login that other screens also use resolve within this window only.
 */
package com.selrerio.safe.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerio.safe.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  public SignUpActivity_ViewBinding(SignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the ID is missing or the view is not of the
    // given class.
    target.editId = Utils.findRequiredViewAsType(source, R.id.id_login, "field 'editId'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.password_login, "field 'editPassword'", EditText.class);
    target.editConfirmPass = Utils.findRequiredViewAsType(source, R.id.edit_confirm_password, "field 'editConfirmPass'", EditText.class);
    target.editPin = Utils.findRequiredViewAsType(source, R.id.pin_number, "field 'editPin'", EditText.class);
    target.btnSignUp = Utils.findRequiredViewAsType(source, R.id.btn_signup, "field 'btnSignUp'", Button.class);
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the fields, a second unbind always throws.
    this.target = null;

    target.editId = null;
    target.editPassword = null;
    target.editConfirmPass = null;
    target.editPin = null;
    target.btnSignUp = null;
  }
}
