package com.melrilio.td.jsapi;

import com.melrilio.td.analytics.TrackerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} implementation that creates instances
 * of its type and injects their members.
 */
public final class SettingsApi$$InjectAdapter extends Binding<SettingsApi> implements Provider<SettingsApi>, MembersInjector<SettingsApi>
{
    private Binding<TrackerService> trackerService;
    private Binding<JsApiService> supertype;


    public SettingsApi$$InjectAdapter() {
        // Both the provide and members keys are set, so this binding can construct a SettingsApi
        // as well as inject into one.
        super("com.melrilio.td.jsapi.SettingsApi", "members/com.melrilio.td.jsapi.SettingsApi", false, SettingsApi.class);
    }


    /**
 * Used internally configure bindings for types' members.
 */
    @Override
    public void attach(Linker linker) {
        trackerService = (Binding<TrackerService>) linker.requestBinding("com.melrilio.td.analytics.TrackerService", SettingsApi.class);
        supertype = (Binding<JsApiService>) linker.requestBinding("members/com.melrilio.td.jsapi.JsApiService", SettingsApi.class, false, true);
    }


    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // TrackerService is a constructor argument, so it goes into getBindings. The
        // supertype only feeds member injection.
        getBindings.add(trackerService);
        injectMembersBindings.add(supertype);
    }


    @Override
    public SettingsApi get() {
        SettingsApi result = new SettingsApi(
            trackerService.get());
        // The constructor runs first, then members. SettingsApi declares no @Inject fields, so
        // only JsApiService's fields are set.
        injectMembers(result);
        return result;
    }


    /**
 * Injects the {@code members} of the supplied {@code object}.
 */
    @Override
    public void injectMembers(SettingsApi object) {
        supertype.injectMembers(object);
    }

}
