/*
 * Binds DpsWebViewClient for Dagger: attach looks up the NetworkUtils and NavigationController
 * bindings by key, getDependencies reports them for graph validation, and get or injectMembers
 * copy their values into the client's package-visible fields. attach must run before get or
 * injectMembers, because the two binding fields stay null until then.
 */
package com.melrilio.td.webview;

import com.melrilio.td.folioview.controller.NavigationController;
import com.melrilio.td.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides and injects {@link DpsWebViewClient} instances.
 *
 * @see DpsWebViewClient
 */
public final class DpsWebViewClient$$InjectAdapter extends Binding<DpsWebViewClient>
implements MembersInjector<DpsWebViewClient>, Provider<DpsWebViewClient> {
  private Binding<NetworkUtils> _networkUtils;
  private Binding<NavigationController> _navigationController;
  public DpsWebViewClient$$InjectAdapter() 
    {
    // The false flag means each get builds a fresh client rather than returning a cached one.
    super("com.melrilio.td.webview.DpsWebViewClient", "members/com.melrilio.td.webview.DpsWebViewClient", false, DpsWebViewClient.class);
  }
  @Override
  public void attach(Linker linker)
  {
    _networkUtils=(Binding<NetworkUtils>)linker.requestBinding("com.melrilio.td.utils.NetworkUtils", DpsWebViewClient.class);
    _navigationController=(Binding<NavigationController>)linker.requestBinding("com.melrilio.td.folioview.controller.NavigationController", DpsWebViewClient.class);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(_networkUtils);
    injectMembersBindings.add(_navigationController);
  }
  @Override
  public DpsWebViewClient get()
  {
    DpsWebViewClient result = new DpsWebViewClient();
    // The client is constructed first so injection has an object to fill; its two fields are then
    // set from the bindings.
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(DpsWebViewClient object)
  {
    object._networkUtils=_networkUtils.get();
    object._navigationController=_navigationController.get();
  }
}
