/*
 * Supplies Dagger's members-only injection for ArticleParse. attach looks up a binding for each of
 * the five injected services and for the Operation superclass's members. getDependencies reports
 * all of them as injection dependencies. injectMembers assigns the fields on an already
 * constructed instance. attach has to run before injectMembers, since injectMembers reads the
 * bindings it stores.
 */
package com.melrilio.td.library.operation;

import com.melrilio.td.foliomodel.parser.FolioXmlReader;
import com.melrilio.td.logging.LoggingService;
import com.melrilio.td.persistence.PersistenceManager;
import com.melrilio.td.utils.FileUtils;
import com.melrilio.td.utils.factories.StreamFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ArticleParse$$InjectAdapter extends Binding<ArticleParse> implements MembersInjector<ArticleParse> {
  private Binding<FolioXmlReader> _folioXmlReader;
  private Binding<StreamFactory> _streamFactory;
  private Binding<FileUtils> _fileUtils;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<LoggingService> _loggingService;
  private Binding<Operation> supertype;

  public ArticleParse$$InjectAdapter() {
    // No provide key is given, so this binding cannot construct ArticleParse; objects built
    // through the (Article, boolean) constructor only have their fields filled. The false flag
    // means the binding is not a singleton.
    super(null, "members/com.melrilio.td.library.operation.ArticleParse", false, ArticleParse.class);
  }

  @Override
  public void attach(Linker linker) {
    _folioXmlReader = (Binding<FolioXmlReader>) linker.requestBinding("com.melrilio.td.foliomodel.parser.FolioXmlReader", ArticleParse.class);
    _streamFactory = (Binding<StreamFactory>) linker.requestBinding("com.melrilio.td.utils.factories.StreamFactory", ArticleParse.class);
    _fileUtils = (Binding<FileUtils>) linker.requestBinding("com.melrilio.td.utils.FileUtils", ArticleParse.class);
    _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("com.melrilio.td.persistence.PersistenceManager", ArticleParse.class);
    _loggingService = (Binding<LoggingService>) linker.requestBinding("com.melrilio.td.logging.LoggingService", ArticleParse.class);
    // Requests the Operation superclass's members binding, so fields injected there are filled on
    // ArticleParse too.
    supertype = (Binding<Operation>) linker.requestBinding("members/com.melrilio.td.library.operation.Operation", ArticleParse.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // None of these are constructor dependencies; getBindings stays empty because nothing is
    // provided.
    injectMembersBindings.add(_folioXmlReader);
    injectMembersBindings.add(_streamFactory);
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(_persistenceManager);
    injectMembersBindings.add(_loggingService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ArticleParse object) {
    object._folioXmlReader = _folioXmlReader.get();
    object._streamFactory = _streamFactory.get();
    object._fileUtils = _fileUtils.get();
    object._persistenceManager = _persistenceManager.get();
    object._loggingService = _loggingService.get();
    // Superclass members are injected after ArticleParse's own five fields have been assigned.
    supertype.injectMembers(object);
  }

}
