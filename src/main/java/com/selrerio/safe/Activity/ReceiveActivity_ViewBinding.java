/*
 * Connects ReceiveActivity's textAddress field to the text_address TextView, searching the
 * activity's decor view by default, and nulls it in unbind, which throws on a second call.
 */
package com.selrerio.safe.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerio.safe.R;

public class ReceiveActivity_ViewBinding implements Unbinder {
  private ReceiveActivity target;

  public ReceiveActivity_ViewBinding(ReceiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReceiveActivity_ViewBinding(ReceiveActivity target, View source) {
    this.target = target;

    // Throws, naming textAddress, if the ID is missing or the view is not a TextView.
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'textAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textAddress = null;
  }
}
