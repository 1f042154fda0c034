/*
 * Connects HomeActivity's @BindView fields to views in its layout and clears them again. The
 * one-argument constructor uses the window's decor view as the lookup root. Every lookup is
 * required, so a missing id or a wrong type fails at bind time, and the quoted field name appears
 * in the message. unbind nulls every field and may run only once.
 */
package com.selrerio.safe.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerio.safe.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.btnSend = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnReceive = Utils.findRequiredView(source, R.id.btn_receive, "field 'btnReceive'");
    // The AsType lookups also check the view's class; fields declared as plain View use
    // findRequiredView and need no cast.
    target.imBg = Utils.findRequiredViewAsType(source, R.id.im_bg, "field 'imBg'", ImageView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.imNavigation = Utils.findRequiredViewAsType(source, R.id.im_navigation, "field 'imNavigation'", ImageView.class);
    target.balanceCoin = Utils.findRequiredViewAsType(source, R.id.balance_coin, "field 'balanceCoin'", TextView.class);
    target.btnShare = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare'");
    target.btnHistory = Utils.findRequiredView(source, R.id.btn_history, "field 'btnHistory'");
    target.btnChangePass = Utils.findRequiredViewAsType(source, R.id.btn_change_password, "field 'btnChangePass'", Button.class);
    target.findPIN = Utils.findRequiredViewAsType(source, R.id.btn_find_pin, "field 'findPIN'", Button.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.log_out, "field 'btnLogout'", Button.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSend = null;
    target.btnReceive = null;
    target.imBg = null;
    target.drawerLayout = null;
    target.imNavigation = null;
    target.balanceCoin = null;
    target.btnShare = null;
    target.btnHistory = null;
    target.btnChangePass = null;
    target.findPIN = null;
    target.btnLogout = null;
  }
}
