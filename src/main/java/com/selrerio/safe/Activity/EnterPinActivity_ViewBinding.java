/*
 * Finds EnterPinActivity's three views by id under a root view and assigns them to its fields;
 * unbind sets them back to null.
 */
package com.selrerio.safe.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerio.safe.R;

public class EnterPinActivity_ViewBinding implements Unbinder {
  private EnterPinActivity target;

  public EnterPinActivity_ViewBinding(EnterPinActivity target) {
    // The decor view is used as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EnterPinActivity_ViewBinding(EnterPinActivity target, View source) {
    this.target = target;

    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
    target.editPin = Utils.findRequiredViewAsType(source, R.id.pin_number, "field 'editPin'", EditText.class);
    target.imBg = Utils.findRequiredViewAsType(source, R.id.im_bg, "field 'imBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    EnterPinActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDone = null;
    target.editPin = null;
    target.imBg = null;
  }
}
