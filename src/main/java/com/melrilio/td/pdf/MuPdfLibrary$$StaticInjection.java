/*
 * Both methods are empty: attach links no bindings and inject sets no fields, so the listing has
 * no effect.
 */
package com.melrilio.td.pdf;

import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * The static injection of {@link MuPdfLibrary}, which ApplicationModule lists but which has no static
 * fields to inject.
 */
public final class MuPdfLibrary$$StaticInjection extends StaticInjection {
  @Override
  public void attach(Linker linker) {
  }

  @Override
  public void inject() {
  }
}
