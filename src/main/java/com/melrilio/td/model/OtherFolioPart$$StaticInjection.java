/*
 * Gives Dagger a static-injection class for OtherFolioPart whose attach and inject do nothing, as
 * that class declares no static @Inject fields.
 */
package com.melrilio.td.model;

import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * The static injection of {@link OtherFolioPart}, which ApplicationModule lists but which has no static
 * fields to inject.
 */
public final class OtherFolioPart$$StaticInjection extends StaticInjection {
  @Override
  public void attach(Linker linker) {
  }

  @Override
  public void inject() {
  }
}
