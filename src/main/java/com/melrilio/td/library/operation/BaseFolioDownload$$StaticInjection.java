/*
 * Gives Dagger's static-injection hook for BaseFolioDownload empty bodies: attach links nothing,
 * and inject sets nothing.
 */
package com.melrilio.td.library.operation;

import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * The static injection of {@link BaseFolioDownload}, which ApplicationModule lists but which has no static
 * fields to inject.
 */
public final class BaseFolioDownload$$StaticInjection extends StaticInjection {
  @Override
  public void attach(Linker linker) {
  }

  @Override
  public void inject() {
  }
}
