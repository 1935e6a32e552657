/*
 * Dagger binding that provides ReadingApi and injects its members. attach() resolves the
 * FolioViewModel binding for the constructor and the FolioApiService members binding. get()
 * constructs with the view model and then fills the superclass's injected fields.
 */
package com.melrilio.td.jsapi;

import com.melrilio.td.folioview.model.FolioViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ReadingApi$$InjectAdapter extends Binding<ReadingApi>
        implements Provider<ReadingApi>, MembersInjector<ReadingApi> {
    private Binding<FolioViewModel> folioViewModel;
    private Binding<FolioApiService> supertype;

    public ReadingApi$$InjectAdapter() {
        // Marked as a singleton binding, matching the class's @Singleton, so one ReadingApi serves
        // every request.
        super("com.melrilio.td.jsapi.ReadingApi", "members/com.melrilio.td.jsapi.ReadingApi", true, ReadingApi.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("com.melrilio.td.folioview.model.FolioViewModel", ReadingApi.class);
        supertype = (Binding<FolioApiService>) linker.requestBinding("members/com.melrilio.td.jsapi.FolioApiService", ReadingApi.class, false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(folioViewModel);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ReadingApi get() {
        // Construction comes before member injection, so superclass fields are unset inside the
        // constructor.
        ReadingApi result = new ReadingApi(folioViewModel.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ReadingApi object) {
        supertype.injectMembers(object);
    }
}
