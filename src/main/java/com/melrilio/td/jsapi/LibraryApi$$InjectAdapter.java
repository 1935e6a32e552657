/*
 * Dagger binding that both provides LibraryApi and injects its members. attach() resolves the
 * LibraryModel needed by the constructor and the FolioApiService members binding. get() builds the
 * object with the model and then runs the superclass member injection on it.
 */
package com.melrilio.td.jsapi;

import com.melrilio.td.library.model.LibraryModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LibraryApi$$InjectAdapter extends Binding<LibraryApi>
        implements Provider<LibraryApi>, MembersInjector<LibraryApi> {
    private Binding<LibraryModel> libraryModel;
    private Binding<FolioApiService> supertype;

    public LibraryApi$$InjectAdapter() {
        // True marks the binding as a singleton, matching the class's @Singleton, so each request
        // gets the same LibraryApi.
        super("com.melrilio.td.jsapi.LibraryApi", "members/com.melrilio.td.jsapi.LibraryApi", true, LibraryApi.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.melrilio.td.library.model.LibraryModel", LibraryApi.class);
        // Requested as the superclass's members-only binding, so FolioApiService's injected fields
        // are filled on this object.
        supertype = (Binding<FolioApiService>) linker.requestBinding("members/com.melrilio.td.jsapi.FolioApiService", LibraryApi.class, false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(libraryModel);
        injectMembersBindings.add(supertype);
    }

    @Override
    public LibraryApi get() {
        // The object is constructed first and injected afterward, so superclass fields are still
        // unset inside the constructor.
        LibraryApi result = new LibraryApi(libraryModel.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LibraryApi object) {
        supertype.injectMembers(object);
    }
}
