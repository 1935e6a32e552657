/*
 * Lets the Dagger runtime create and fill a ContentFactory. attach resolves one Binding per
 * dependency from the Linker, and getDependencies reports those seven as members-injection
 * dependencies. get then builds a ContentFactory with its no-argument constructor, and
 * injectMembers copies each binding's value into the matching field. attach must run before get or
 * injectMembers, because the binding fields stay null until it does.
 */
package com.melrilio.td.content;

import com.melrilio.td.folioview.controller.FolioViewUtils;
import com.melrilio.td.folioview.model.FolioViewModel;
import com.melrilio.td.image.BitmapFactory;
import com.melrilio.td.pdf.PdfManager;
import com.melrilio.td.signal.SignalFactory;
import com.melrilio.td.utils.ActivityLifecycleService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injector class to enable ContentFactory to be used by dagger.
 */
public final class ContentFactory$$InjectAdapter extends Binding<ContentFactory> implements MembersInjector<ContentFactory>, Provider<ContentFactory> {

    private Binding<RendererFactory> _rendererFactory;
    private Binding<FolioViewUtils> _folioViewUtils;
    private Binding<BitmapFactory> _bitmapFactory;
    private Binding<PdfManager> _pdfManager;
    private Binding<FolioViewModel> _folioViewModel;
    private Binding<SignalFactory> _signalFactory;
    private Binding<ActivityLifecycleService> _activityLifecycleService;

    public ContentFactory$$InjectAdapter() {
        // The first two strings are the provider and members keys for ContentFactory, and the true
        // flag matches the @Singleton annotation on the class.
        super("com.melrilio.td.content.ContentFactory", "members/com.melrilio.td.content.ContentFactory", true, ContentFactory.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Each key is a fully qualified class name and must equal the key the dependency is bound
        // under, or linking cannot resolve it; the cast is unchecked because requestBinding
        // returns an untyped Binding.
        _rendererFactory = (Binding<RendererFactory>)linker.requestBinding("com.melrilio.td.content.RendererFactory", ContentFactory.class);
        _folioViewUtils = (Binding<FolioViewUtils>)linker.requestBinding("com.melrilio.td.folioview.controller.FolioViewUtils", ContentFactory.class);
        _bitmapFactory = (Binding<BitmapFactory>)linker.requestBinding("com.melrilio.td.image.BitmapFactory", ContentFactory.class);
        _pdfManager = (Binding<PdfManager>)linker.requestBinding("com.melrilio.td.pdf.PdfManager", ContentFactory.class);
        _folioViewModel = (Binding<FolioViewModel>)linker.requestBinding("com.melrilio.td.folioview.model.FolioViewModel", ContentFactory.class);
        _signalFactory = (Binding<SignalFactory>)linker.requestBinding("com.melrilio.td.signal.SignalFactory", ContentFactory.class);
        _activityLifecycleService = (Binding<ActivityLifecycleService>)linker.requestBinding("com.melrilio.td.utils.ActivityLifecycleService", ContentFactory.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All seven bindings go into the members set and none into getBindings, because the
        // constructor takes no arguments and every dependency arrives by field injection.
        injectMembersBindings.add(_rendererFactory);
        injectMembersBindings.add(_folioViewUtils);
        injectMembersBindings.add(_bitmapFactory);
        injectMembersBindings.add(_pdfManager);
        injectMembersBindings.add(_folioViewModel);
        injectMembersBindings.add(_signalFactory);
        injectMembersBindings.add(_activityLifecycleService);
    }

    @Override
    public ContentFactory get() {
        // A fresh object has null dependency fields until injectMembers runs on the next line.
        ContentFactory result = new ContentFactory();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ContentFactory object) {
        // These assignments reach ContentFactory's package-private fields directly, so this
        // adapter must stay in the same package and follow any field renames.
        object._rendererFactory = _rendererFactory.get();
        object._folioViewUtils = _folioViewUtils.get();
        object._bitmapFactory = _bitmapFactory.get();
        object._pdfManager = _pdfManager.get();
        object._folioViewModel = _folioViewModel.get();
        object._signalFactory = _signalFactory.get();
        object._activityLifecycleService = _activityLifecycleService.get();
    }
}
