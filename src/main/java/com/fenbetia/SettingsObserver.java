/*
 * Forwards every content change notification to its host, calling refresh before update, on the
 * thread of the given Handler.
 */
package com.fenbetia;

import android.database.ContentObserver;
import android.os.Handler;

public class SettingsObserver extends ContentObserver {

  final SettingsHost host;

  public SettingsObserver(final SettingsHost host, final Handler handler) {
    super(handler);
    this.host = host;
  }

  @Override
  public void onChange(final boolean selfChange) {
    this.host.refresh();
    this.host.update();
  }
}
