/*
 * Connects LoginActivity's ten widget fields to views in its layout by ID and nulls them all again
 * in unbind. The one-argument constructor searches the activity's whole decor view, so lookups
 * only see this activity's window; other screens reuse IDs such as id_login and password_login
 * without clashing. unbind clears target first, so calling it twice throws.
 */
package com.selrerio.safe.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerio.safe.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Unlike the other lookups, this one has no type check: any view with btn_signup satisfies it,
    // and it throws only if the ID is missing.
    target.btnSignUp = Utils.findRequiredView(source, R.id.btn_signup, "field 'btnSignUp'");
    // The typed lookups throw, naming the quoted field, if the ID is missing or the view is not of
    // the given class.
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.imBg = Utils.findRequiredViewAsType(source, R.id.im_bg, "field 'imBg'", ImageView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.policy = Utils.findRequiredViewAsType(source, R.id.policy, "field 'policy'", TextView.class);
    target.forgetPassword = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    target.userID = Utils.findRequiredViewAsType(source, R.id.id_login, "field 'userID'", EditText.class);
    target.userPassword = Utils.findRequiredViewAsType(source, R.id.password_login, "field 'userPassword'", EditText.class);
    target.llCheckBox = Utils.findRequiredViewAsType(source, R.id.layout_checkbox, "field 'llCheckBox'", LinearLayout.class);
    target.checkBoxLogin = Utils.findRequiredViewAsType(source, R.id.checkbox_login, "field 'checkBoxLogin'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSignUp = null;
    target.btnLogin = null;
    target.imBg = null;
    target.spinner = null;
    target.policy = null;
    target.forgetPassword = null;
    target.userID = null;
    target.userPassword = null;
    target.llCheckBox = null;
    target.checkBoxLogin = null;
  }
}
