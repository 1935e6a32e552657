/*
 * Injects the fields of DpsWebViewGestureListener for Dagger without ever constructing it, since
 * the listener is built by hand around a web view; the null provide key marks this members-only
 * binding. After attach resolves the bindings, injectMembers sets the TrackerService and then lets
 * the superclass's members binding fill any fields inherited from SimpleOnGestureListener.
 */
package com.melrilio.td.webview;

import com.melrilio.td.analytics.TrackerService;
import com.melrilio.td.folioview.gesture.OnGestureListener;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that injects {@link DpsWebViewGestureListener} members.
 *
 * @see DpsWebViewGestureListener
 */
public final class DpsWebViewGestureListener$$InjectAdapter extends Binding<DpsWebViewGestureListener>
implements MembersInjector<DpsWebViewGestureListener> {
  private Binding<TrackerService> _trackerService;
  private Binding<OnGestureListener.SimpleOnGestureListener> supertype;
  public DpsWebViewGestureListener$$InjectAdapter() 
    {
    super(null, "members/com.melrilio.td.webview.DpsWebViewGestureListener", false, DpsWebViewGestureListener.class);
  }
  @Override
  public void attach(Linker linker)
  {
    _trackerService=(Binding<TrackerService>)linker.requestBinding("com.melrilio.td.analytics.TrackerService", DpsWebViewGestureListener.class);
    // Requested under a members key, so the superclass's own injected fields are handled by its
    // own binding rather than here.
    supertype=(Binding<OnGestureListener.SimpleOnGestureListener>)linker.requestBinding("members/com.melrilio.td.folioview.gesture.OnGestureListener$SimpleOnGestureListener", DpsWebViewGestureListener.class, false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(_trackerService);
    injectMembersBindings.add(supertype);
  }
  @Override
  public void injectMembers(DpsWebViewGestureListener object)
  {
    object._trackerService=_trackerService.get();
    supertype.injectMembers(object);
  }
}
