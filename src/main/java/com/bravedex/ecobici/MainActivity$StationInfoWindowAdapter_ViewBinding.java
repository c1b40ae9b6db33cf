/*
 * Connects a StationInfoWindowAdapter's view fields to the views of an inflated info window, then
 * releases them. The constructor looks up each field by id in the source view and fails if a view
 * is absent or has another type. Unbind clears the target and every field.
 */
package com.bravedex.ecobici;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Enlaza las vistas de la ventanilla de informacion de los markers
 */
public class MainActivity$StationInfoWindowAdapter_ViewBinding implements Unbinder {
  private MainActivity.StationInfoWindowAdapter target;

  @UiThread
  public MainActivity$StationInfoWindowAdapter_ViewBinding(MainActivity.StationInfoWindowAdapter target, View source) {
    this.target = target;

    target.tvStationBikes = Utils.findRequiredViewAsType(source, R.id.station_bikes, "field 'tvStationBikes'", TextView.class);
    target.tvStationSlots = Utils.findRequiredViewAsType(source, R.id.station_slots, "field 'tvStationSlots'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinner'", ProgressBar.class);
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.station_name, "field 'tvStationName'", TextView.class);
    target.wrapper = Utils.findRequiredView(source, R.id.info_window_wrapper, "field 'wrapper'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity.StationInfoWindowAdapter target = this.target;
    // A second unbind on the same binding throws, because the target was already nulled the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields, so this binding holds no reference to the adapter
    // after unbinding.
    this.target = null;

    target.tvStationBikes = null;
    target.tvStationSlots = null;
    target.spinner = null;
    target.tvStationName = null;
    target.wrapper = null;
  }
}
