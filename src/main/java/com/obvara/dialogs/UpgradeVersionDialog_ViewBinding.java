/*
 * Binds UpgradeVersionDialog's progress bar and install button and routes install clicks to its
 * install method. unbind clears both fields and detaches the listener. The default root is the
 * dialog window's decor view, and each lookup fails with its description if the view is absent or
 * of the wrong type.
 */
package com.obvara.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.module.selectors.RadiusTextView;
import com.zennovik.reader.R;

public class UpgradeVersionDialog_ViewBinding implements Unbinder {
  private UpgradeVersionDialog target;

  private View installView;

  @UiThread
  public UpgradeVersionDialog_ViewBinding(UpgradeVersionDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeVersionDialog_ViewBinding(final UpgradeVersionDialog target, View source) {
    this.target = target;

    View view;
    // Required view, cast to NumberProgressBar, which the download callbacks update.
    target.mNumberProgressBar = Utils.findRequiredViewAsType(source, R.id.number_progress_bar, "field 'mNumberProgressBar'", NumberProgressBar.class);
    view = Utils.findRequiredView(source, R.id.install, "field 'mInstall' and method 'install'");
    target.mInstall = Utils.castView(view, R.id.install, "field 'mInstall'", RadiusTextView.class);
    installView = view;
    // Debounced, so a rapid double tap starts a single install intent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.install();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeVersionDialog target = this.target;
    // Throws when unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumberProgressBar = null;
    target.mInstall = null;

    // Detaching the listener drops its reference to the dialog.
    installView.setOnClickListener(null);
    installView = null;
  }
}
