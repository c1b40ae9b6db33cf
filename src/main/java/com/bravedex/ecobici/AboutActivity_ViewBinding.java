/*
 * Butter Knife binding for AboutActivity. The constructor fills the activity's two text fields
 * from the inflated view tree and sends close-button clicks to closeActivity. unbind undoes both
 * and may run only once per binding.
 */
package com.bravedex.ecobici;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Enlaza los textos de la pantalla Acerca de y el clic del boton para cerrarla
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same button.
   */
  private View viewBtnClose;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws at once, and the quoted field name appears in
    // the message.
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.txt_about, "field 'tvAbout'", TextView.class);
    target.tvAcks = Utils.findRequiredViewAsType(source, R.id.txt_acks, "field 'tvAcks'", TextView.class);
    viewBtnClose = Utils.findRequiredView(source, R.id.btn_close, "method 'closeActivity'");
    // Debouncing drops further clicks until the queued one is handled, so a fast double tap calls
    // closeActivity once.
    viewBtnClose.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, a second unbind fails at the check above.
    this.target = null;

    target.tvAbout = null;
    target.tvAcks = null;
    // Removing the listener drops the anonymous class's hold on the activity.
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
