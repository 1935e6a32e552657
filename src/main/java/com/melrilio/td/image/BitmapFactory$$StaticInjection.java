/*
 * Gives Dagger's static-injection hook for BitmapFactory empty bodies: attach links no bindings,
 * and inject sets nothing.
 */
package com.melrilio.td.image;

import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * The static injection of {@link BitmapFactory}, which ApplicationModule lists but which has no static
 * fields to inject.
 */
public final class BitmapFactory$$StaticInjection extends StaticInjection {
  @Override
  public void attach(Linker linker) {
  }

  @Override
  public void inject() {
  }
}
