/*
 * Gives the injection library a static-injection hook for FolioViewUtils; both its attach and
 * inject steps do nothing.
 */
package com.melrilio.td.folioview.controller;

import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * The static injection of {@link FolioViewUtils}, which ApplicationModule lists but which has no static
 * fields to inject.
 */
public final class FolioViewUtils$$StaticInjection extends StaticInjection {
  @Override
  public void attach(Linker linker) {
  }

  @Override
  public void inject() {
  }
}
