/*
 * Wires LibraryViewModel into Dagger's object graph. attach looks up one binding per dependency
 * key. getDependencies reports which bindings construction needs and which field injection needs.
 * get builds the instance from the first two bindings and then fills its five annotated fields
 * from the rest. attach must run before get or injectMembers, because both read the bindings it
 * stores.
 */
package com.melrilio.td.library.model;

import com.melrilio.td.configuration.SettingsService;
import com.melrilio.td.library.operation.OperationManager;
import com.melrilio.td.signal.SignalFactory;
import com.melrilio.td.utils.RenditionUtils;
import com.melrilio.td.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<LibraryViewModel>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Constructing the instance through its injectable constructor.</li>
 * <li>Injecting the annotated fields.</li>
 * </ul>
 */
public final class LibraryViewModel$$InjectAdapter extends Binding<LibraryViewModel> implements MembersInjector<LibraryViewModel>, Provider<LibraryViewModel> {

  // Dependency Key Bindings.
  private Binding<SignalFactory> signalFactoryBinding;
  /**
   * LibraryModel is requested twice under the same key: once for the constructor argument and once
   * for the _libraryModel field, so each role keeps its own binding.
   */
  private Binding<LibraryModel> constructorLibraryModelBinding;

  // Field Property Bindings.
  private Binding<LibraryModel> libraryModelBinding;
  private Binding<BackgroundExecutor> executorBinding;
  private Binding<RenditionUtils> renditionUtilsBinding;
  private Binding<SettingsService> settingsServiceBinding;
  private Binding<OperationManager> operationManagerBinding;

  public LibraryViewModel$$InjectAdapter() {
    // The provide key and the members key name the same class, so the object can be both
    // constructed and member-injected; the true flag marks it as a singleton, matching the
    // @Singleton annotation on LibraryViewModel.
    super("com.melrilio.td.library.model.LibraryViewModel", "members/com.melrilio.td.library.model.LibraryViewModel", true, LibraryViewModel.class);
  }

  /** Used internally infer bindings. */
  @Override
  public void attach(Linker linker) {
    signalFactoryBinding = (Binding<SignalFactory>) linker.requestBinding("com.melrilio.td.signal.SignalFactory", LibraryViewModel.class);
    constructorLibraryModelBinding = (Binding<LibraryModel>) linker.requestBinding("com.melrilio.td.library.model.LibraryModel", LibraryViewModel.class);
    libraryModelBinding = (Binding<LibraryModel>) linker.requestBinding("com.melrilio.td.library.model.LibraryModel", LibraryViewModel.class);
    executorBinding = (Binding<BackgroundExecutor>) linker.requestBinding("com.melrilio.td.utils.concurrent.BackgroundExecutor", LibraryViewModel.class);
    renditionUtilsBinding = (Binding<RenditionUtils>) linker.requestBinding("com.melrilio.td.utils.RenditionUtils", LibraryViewModel.class);
    settingsServiceBinding = (Binding<SettingsService>) linker.requestBinding("com.melrilio.td.configuration.SettingsService", LibraryViewModel.class);
    operationManagerBinding = (Binding<OperationManager>) linker.requestBinding("com.melrilio.td.library.operation.OperationManager", LibraryViewModel.class);
  }

  /** Used internally infer bindings. */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the two constructor arguments are needed to call get; the five field bindings are
    // listed separately as the dependencies of injectMembers.
    getBindings.add(signalFactoryBinding);
    getBindings.add(constructorLibraryModelBinding);
    injectMembersBindings.add(libraryModelBinding);
    injectMembersBindings.add(executorBinding);
    injectMembersBindings.add(renditionUtilsBinding);
    injectMembersBindings.add(settingsServiceBinding);
    injectMembersBindings.add(operationManagerBinding);
  }

  /** Returns the binding for {@code LibraryViewModel}. */
  @Override
  public LibraryViewModel get() {
    // LibraryViewModel's constructor already injects itself through the application graph before
    // it uses its fields, so injectMembers here assigns the five fields a second time on the
    // finished object.
    LibraryViewModel result = new LibraryViewModel(signalFactoryBinding.get(), constructorLibraryModelBinding.get());
    injectMembers(result);
    return result;
  }

  /** Injects any member fields on the given instance. */
  @Override
  public void injectMembers(LibraryViewModel object) {
    // The fields are package-private and written directly, so this adapter has to stay in the same
    // package as LibraryViewModel.
    object._libraryModel = libraryModelBinding.get();
    object._executor = executorBinding.get();
    object._renditionUtils = renditionUtilsBinding.get();
    object._settingsService = settingsServiceBinding.get();
    object._operationManager = operationManagerBinding.get();
  }

}
