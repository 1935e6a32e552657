package com.adobe.reader;

import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * The static injection of {@link ARApp}, which ApplicationModule lists but which has no static
 * fields to inject.
 */
public final class ARApp$$StaticInjection extends StaticInjection {
  @Override
  public void attach(Linker linker) {
  }

  @Override
  public void inject() {
  }
}
