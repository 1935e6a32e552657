/*
 * Dagger binding adapter that fills the injected fields of FolioActivity. attach looks up one
 * binding per field by its type-name key, plus a members-only binding for the DpsActivity
 * superclass. getDependencies reports all of them as members-injection dependencies. injectMembers
 * copies a value from each binding into the matching package-private field of the activity, then
 * lets the superclass binding inject its own members. get builds an activity with the no-argument
 * constructor and runs the same injection. attach must run before get or injectMembers, because
 * the binding fields stay null until then.
 */
package com.melrilio.td.folioview;

import com.melrilio.td.content.ContentFactory;
import com.melrilio.td.content.MediaPlaybackManager;
import com.melrilio.td.content.RendererFactory;
import com.melrilio.td.foliomodel.parser.FolioXmlReader;
import com.melrilio.td.folioview.controller.NavigationController;
import com.melrilio.td.folioview.controller.ViewControllerFactory;
import com.melrilio.td.folioview.gesture.FolioViewGestureDetector;
import com.melrilio.td.folioview.gesture.FolioViewGestureListener;
import com.melrilio.td.folioview.model.FolioViewModel;
import com.melrilio.td.image.BitmapFactory;
import com.melrilio.td.image.BitmapPool;
import com.melrilio.td.library.model.LibraryModel;
import com.melrilio.td.library.operation.OperationFactory;
import com.melrilio.td.pdf.PdfManager;
import com.melrilio.td.persistence.PersistenceManager;
import com.melrilio.td.utils.DeviceUtils;
import com.melrilio.td.utils.DpsActivity;
import com.melrilio.td.utils.StorageUtils;
import com.melrilio.td.utils.concurrent.BackgroundExecutor;
import com.melrilio.td.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Per-type adapter for {@link FolioActivity}
 *
 */
public final class FolioActivity$$InjectAdapter extends Binding<FolioActivity>
implements MembersInjector<FolioActivity>, Provider<FolioActivity> {
	/**
	 * Each field holds the binding for one injected field of FolioActivity. It is null until
	 * attach runs, and it is read on every injectMembers call.
	 */
	private Binding<DeviceUtils> _deviceUtils;
	private Binding<NavigationController> _navigationController;
	private Binding<ContentFactory> _contentFactory;
	private Binding<FolioXmlReader> _folioXmlReader;
	private Binding<ViewControllerFactory> _controllerFactory;
	private Binding<LibraryModel> _libraryModel;
	private Binding<OperationFactory> _operationFactory;
	private Binding<BackgroundExecutor> _executor;
	private Binding<FolioViewModel> _viewModel;
	private Binding<RendererFactory> _rendererFactory;
	private Binding<BitmapFactory> _bitmapFactory;
	private Binding<BitmapPool> _bitmapPool;
	private Binding<PdfManager> _pdfManager;
	private Binding<MediaPlaybackManager> _mediaPlaybackManager;
	private Binding<PersistenceManager> _persistenceManager;
	private Binding<ThreadUtils> _threadUtils;
	private Binding<StorageUtils> _storageUtils;
	private Binding<FolioViewGestureDetector> _gestureDetector;
	private Binding<FolioViewGestureListener> _gestureListener;
	/**
	 * Binding that injects only the members declared by DpsActivity. It is requested under a
	 * "members/" key, so it is never used to construct a DpsActivity.
	 */
	private Binding<DpsActivity> supertype;

	public FolioActivity$$InjectAdapter() {
		// The arguments are the provide key, the members-injection key, the singleton flag and the
		// object reported in errors. Because the flag is false, each get call returns a new
		// activity instead of a cached one.
		super("com.melrilio.td.folioview.FolioActivity", "members/com.melrilio.td.folioview.FolioActivity", false, FolioActivity.class);
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override public void attach(Linker linker) {
		// Keys are fully qualified class names with no qualifier annotation. FolioActivity.class
		// is passed as the requester, so a missing binding is reported against it. The returned
		// binding may not be linked yet; the linker resolves it later.
		_deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.melrilio.td.utils.DeviceUtils", FolioActivity.class);
		_navigationController = (Binding<NavigationController>) linker.requestBinding("com.melrilio.td.folioview.controller.NavigationController", FolioActivity.class);
		_contentFactory = (Binding<ContentFactory>) linker.requestBinding("com.melrilio.td.content.ContentFactory", FolioActivity.class);
		_folioXmlReader = (Binding<FolioXmlReader>) linker.requestBinding("com.melrilio.td.foliomodel.parser.FolioXmlReader", FolioActivity.class);
		_controllerFactory = (Binding<ViewControllerFactory>) linker.requestBinding("com.melrilio.td.folioview.controller.ViewControllerFactory", FolioActivity.class);
		_libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.melrilio.td.library.model.LibraryModel", FolioActivity.class);
		_operationFactory = (Binding<OperationFactory>) linker.requestBinding("com.melrilio.td.library.operation.OperationFactory", FolioActivity.class);
		_executor = (Binding<BackgroundExecutor>) linker.requestBinding("com.melrilio.td.utils.concurrent.BackgroundExecutor", FolioActivity.class);
		_viewModel = (Binding<FolioViewModel>) linker.requestBinding("com.melrilio.td.folioview.model.FolioViewModel", FolioActivity.class);
		_rendererFactory = (Binding<RendererFactory>) linker.requestBinding("com.melrilio.td.content.RendererFactory", FolioActivity.class);
		_bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("com.melrilio.td.image.BitmapFactory", FolioActivity.class);
		_bitmapPool = (Binding<BitmapPool>) linker.requestBinding("com.melrilio.td.image.BitmapPool", FolioActivity.class);
		_pdfManager = (Binding<PdfManager>) linker.requestBinding("com.melrilio.td.pdf.PdfManager", FolioActivity.class);
		_mediaPlaybackManager = (Binding<MediaPlaybackManager>) linker.requestBinding("com.melrilio.td.content.MediaPlaybackManager", FolioActivity.class);
		_persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("com.melrilio.td.persistence.PersistenceManager", FolioActivity.class);
		_threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.melrilio.td.utils.concurrent.ThreadUtils", FolioActivity.class);
		_storageUtils = (Binding<StorageUtils>) linker.requestBinding("com.melrilio.td.utils.StorageUtils", FolioActivity.class);
		_gestureDetector = (Binding<FolioViewGestureDetector>) linker.requestBinding("com.melrilio.td.folioview.gesture.FolioViewGestureDetector", FolioActivity.class);
		_gestureListener = (Binding<FolioViewGestureListener>) linker.requestBinding("com.melrilio.td.folioview.gesture.FolioViewGestureListener", FolioActivity.class);
		// The members key asks only for field injection of the superclass. The two flags say that
		// DpsActivity need not declare injectable members and that the binding counts as library
		// use.
		supertype = (Binding<DpsActivity>) linker.requestBinding("members/com.melrilio.td.utils.DpsActivity", FolioActivity.class, false, true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Every binding is a members-injection dependency, and getBindings is left empty. The
		// activity is built through its no-argument constructor, so no binding supplies
		// constructor arguments.
		injectMembersBindings.add(_deviceUtils);
		injectMembersBindings.add(_navigationController);
		injectMembersBindings.add(_contentFactory);
		injectMembersBindings.add(_folioXmlReader);
		injectMembersBindings.add(_controllerFactory);
		injectMembersBindings.add(_libraryModel);
		injectMembersBindings.add(_operationFactory);
		injectMembersBindings.add(_executor);
		injectMembersBindings.add(_viewModel);
		injectMembersBindings.add(_rendererFactory);
		injectMembersBindings.add(_bitmapFactory);
		injectMembersBindings.add(_bitmapPool);
		injectMembersBindings.add(_pdfManager);
		injectMembersBindings.add(_mediaPlaybackManager);
		injectMembersBindings.add(_persistenceManager);
		injectMembersBindings.add(_threadUtils);
		injectMembersBindings.add(_storageUtils);
		injectMembersBindings.add(_gestureDetector);
		injectMembersBindings.add(_gestureListener);
		// The superclass binding is added too, so its dependencies are linked and checked along
		// with this class's own.
		injectMembersBindings.add(supertype);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override public FolioActivity get() {
		// The no-argument constructor is used, and fields are filled only afterwards by
		// injectMembers. Any field read during construction therefore still holds its default
		// value.
		FolioActivity result = new FolioActivity();
		injectMembers(result);
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override public void injectMembers(FolioActivity object) {
		// Each get call asks its binding for a value; a non-singleton binding creates a new object
		// on every call. The fields are package-private in FolioActivity, so this direct
		// assignment only compiles because the adapter is in the same package.
		object._deviceUtils = _deviceUtils.get();
		object._navigationController = _navigationController.get();
		object._contentFactory = _contentFactory.get();
		object._folioXmlReader = _folioXmlReader.get();
		object._controllerFactory = _controllerFactory.get();
		object._libraryModel = _libraryModel.get();
		object._operationFactory = _operationFactory.get();
		object._executor = _executor.get();
		object._viewModel = _viewModel.get();
		object._rendererFactory = _rendererFactory.get();
		object._bitmapFactory = _bitmapFactory.get();
		object._bitmapPool = _bitmapPool.get();
		object._pdfManager = _pdfManager.get();
		object._mediaPlaybackManager = _mediaPlaybackManager.get();
		object._persistenceManager = _persistenceManager.get();
		object._threadUtils = _threadUtils.get();
		object._storageUtils = _storageUtils.get();
		object._gestureDetector = _gestureDetector.get();
		object._gestureListener = _gestureListener.get();
		// The superclass members are injected after the subclass fields.
		supertype.injectMembers(object);
	}

}
