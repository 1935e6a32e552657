/*
 * Gives Dagger's static-injection hook for BaseSectionDownload empty bodies: attach links no
 * bindings, and inject sets nothing.
 */
package com.melrilio.td.library.operation;

import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * The static injection of {@link BaseSectionDownload}, which ApplicationModule lists but which has no static
 * fields to inject.
 */
public final class BaseSectionDownload$$StaticInjection extends StaticInjection {
  @Override
  public void attach(Linker linker) {
  }

  @Override
  public void inject() {
  }
}
