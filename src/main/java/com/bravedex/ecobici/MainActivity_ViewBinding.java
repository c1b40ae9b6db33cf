/*
 * Butter Knife binding for MainActivity. The constructor assigns fab and fabMenu from the inflated
 * layout and throws if either id is missing or holds a view of another class. unbind clears both
 * fields.
 */
package com.bravedex.ecobici;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hlab.fabrevealmenu.view.FABRevealMenu;

/**
 * Enlaza el boton flotante y su menu de la pantalla del mapa
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fabMenu, "field 'fabMenu'", FABRevealMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, a second unbind throws above instead of clearing an activity that is
    // already unbound.
    this.target = null;

    target.fab = null;
    target.fabMenu = null;
  }
}
