/*
 * Injects the NavigationController, ExternalIntentHandler and ThreadUtils fields of
 * DpsWebViewJavascriptInterface. The provide key is null because the interface is only constructed
 * by hand with a handler and an overlay id, so Dagger fills its members but never builds it.
 * attach must run first to resolve the three bindings; getDependencies then reports them for graph
 * validation, and injectMembers copies each binding's value into the matching field.
 */
package com.melrilio.td.webview;

import com.melrilio.td.folioview.controller.NavigationController;
import com.melrilio.td.utils.ExternalIntentHandler;
import com.melrilio.td.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that injects {@link DpsWebViewJavascriptInterface} members.
 *
 * @see DpsWebViewJavascriptInterface
 */
public final class DpsWebViewJavascriptInterface$$InjectAdapter extends Binding<DpsWebViewJavascriptInterface>
implements MembersInjector<DpsWebViewJavascriptInterface> {
  private Binding<NavigationController> _navigationController;
  private Binding<ExternalIntentHandler> _externalIntentHandler;
  private Binding<ThreadUtils> _threadUtils;
  public DpsWebViewJavascriptInterface$$InjectAdapter() 
    {
    super(null, "members/com.melrilio.td.webview.DpsWebViewJavascriptInterface", false, DpsWebViewJavascriptInterface.class);
  }
  @Override
  public void attach(Linker linker)
  {
    _navigationController=(Binding<NavigationController>)linker.requestBinding("com.melrilio.td.folioview.controller.NavigationController", DpsWebViewJavascriptInterface.class);
    _externalIntentHandler=(Binding<ExternalIntentHandler>)linker.requestBinding("com.melrilio.td.utils.ExternalIntentHandler", DpsWebViewJavascriptInterface.class);
    _threadUtils=(Binding<ThreadUtils>)linker.requestBinding("com.melrilio.td.utils.concurrent.ThreadUtils", DpsWebViewJavascriptInterface.class);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(_navigationController);
    injectMembersBindings.add(_externalIntentHandler);
    injectMembersBindings.add(_threadUtils);
  }
  @Override
  public void injectMembers(DpsWebViewJavascriptInterface object)
  {
    object._navigationController=_navigationController.get();
    object._externalIntentHandler=_externalIntentHandler.get();
    // The target fields are package-visible, which lets this adapter in the same package assign
    // them directly.
    object._threadUtils=_threadUtils.get();
  }
}
