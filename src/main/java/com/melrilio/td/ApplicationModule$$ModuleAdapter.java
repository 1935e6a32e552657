/*
 * Registers the providers of ApplicationModule with the Dagger 1 runtime so that an ObjectGraph
 * can look up each provided type by its fully qualified name. The constructor passes the module's
 * declared injection targets, static injection classes and flags to ModuleAdapter. getBindings
 * then fills the graph's key map with one nested binding per provider method. Each nested binding
 * keeps the shared module instance and, when linked, forwards get() to the matching module method.
 * The two bindings with parameters, for AuthenticationProvider and ApplicationOpenHelper, first
 * ask the Linker for their dependency during attach and only call it in get(), so attach must run
 * before the first get().
 */
package com.melrilio.td;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.reader.ARApp;
import com.melrilio.td.auth.AuthenticationProvider;
import com.melrilio.td.configuration.SettingsService;
import com.melrilio.td.content.overlays.AnimatorSetFactory;
import com.melrilio.td.folioview.controller.FolioViewUtils;
import com.melrilio.td.image.BitmapFactory;
import com.melrilio.td.library.operation.BaseFolioDownload;
import com.melrilio.td.library.operation.BaseSectionDownload;
import com.melrilio.td.library.operation.DownloadManager;
import com.melrilio.td.library.operation.FolioArchive;
import com.melrilio.td.model.Article;
import com.melrilio.td.model.Folio;
import com.melrilio.td.model.OtherFolioPart;
import com.melrilio.td.model.Section;
import com.melrilio.td.model.Subscription;
import com.melrilio.td.pdf.MuPdfLibrary;
import com.melrilio.td.persistence.ApplicationOpenHelper;
import com.melrilio.td.signal.collection.SignalingArrayList;
import com.melrilio.td.signal.collection.SignalingHashMap;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.ModuleAdapter} for {@link ApplicationModule}.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  /**
   * Keys the graph accepts for members injection, one per class in the module's injects list; the
   * "members/" prefix separates a members injection key from a plain provision key for the same
   * type, and a graph built from this module allows inject() only on these types.
   */
  private static final String[] INJECTS = { "members/com.melrilio.td.utils.ActivityLifecycleService", "members/com.melrilio.td.utils.AlertUtils", "members/com.melrilio.td.analytics.AnalyticsAppStartCloseMonitor", "members/com.melrilio.td.jsapi.AnalyticsApi", "members/com.melrilio.td.analytics.AnalyticsFolioController", "members/com.melrilio.td.analytics.AnalyticsOverlayTrackingMonitor", "members/com.melrilio.td.persistence.ApplicationOpenHelper", "members/com.melrilio.td.model.Article", "members/com.melrilio.td.folioview.cache.ArticleCacheUtilities", "members/com.melrilio.td.folioview.controller.ArticleContentViewController", "members/com.melrilio.td.folioview.view.ArticleInfoView", "members/com.melrilio.td.library.operation.ArticleParse", "members/com.melrilio.td.folioview.controller.ArticleViewController", "members/com.melrilio.td.content.AssetView", "members/com.melrilio.td.auth.AuthenticationFragment", "members/com.melrilio.td.auth.AuthenticationHandler", "members/com.melrilio.td.auth.AuthenticationHandlerFactory", "members/com.melrilio.td.auth.AuthProgressDialogFactory", "members/com.melrilio.td.content.overlays.BackgroundAudioService", "members/com.melrilio.td.utils.concurrent.BackgroundExecutor", "members/com.melrilio.td.image.BitmapFactory", "members/com.melrilio.td.image.BitmapPool", "members/com.melrilio.td.utils.BitmapUtils", "members/com.melrilio.td.content.overlays.ButtonOverlayView", "members/com.melrilio.td.configuration.SettingsService", "members/com.melrilio.td.utils.ConnectivityBroadcastReceiver", "members/com.melrilio.td.content.ContentFactory", "members/com.melrilio.td.content.delegates.ContentLifecycleDelegateFactory", "members/com.melrilio.td.folioview.model.ContentViewModel", "members/com.melrilio.td.library.CoverGridView", "members/com.melrilio.td.library.CoverView", "members/com.melrilio.td.content.overlays.CrossfadeOverlayView", "members/com.melrilio.td.content.CrossfadeView", "members/com.melrilio.td.content.overlays.CustomVideoControls", "members/com.melrilio.td.content.overlays.CustomVideoView", "members/com.melrilio.td.jsapi.DeviceApi", "members/com.melrilio.td.jsapi.ConfigurationApi", "members/com.melrilio.td.utils.DeviceUtils", "members/com.melrilio.td.jsapi.DialogApi", "members/com.melrilio.td.entitlement.DirectEntitlementParser", "members/com.melrilio.td.entitlement.DirectEntitlementService", "members/com.melrilio.td.distribution.DistributionService", "members/com.melrilio.td.webview.DpsAbstractWebView", "members/com.melrilio.td.webview.DpsWebViewClient", "members/com.melrilio.td.webview.DpsWebViewGestureListener", "members/com.melrilio.td.webview.DpsWebViewJavascriptInterface", "members/com.melrilio.td.library.EntitlementBannerView", "members/com.melrilio.td.entitlement.EntitlementService", "members/com.melrilio.td.entitlement.EntitlementXmlParser", "members/com.melrilio.td.utils.ExternalIntentHandler", "members/com.melrilio.td.utils.FileUtils", "members/com.melrilio.td.model.Folio", "members/com.melrilio.td.folioview.FolioActivity", "members/com.melrilio.td.library.operation.FolioArchive", "members/com.melrilio.td.utils.FolioDescriptorUtils", "members/com.melrilio.td.model.FolioFactory", "members/com.melrilio.td.jsapi.FolioDataApi", "members/com.melrilio.td.library.operation.FolioDownload", "members/com.melrilio.td.library.FolioOpenController", "members/com.melrilio.td.library.operation.FolioParse", "members/com.melrilio.td.library.preview.FolioPreviewProvider", "members/com.melrilio.td.library.preview.FolioPreviewProviderDependencyFactory", "members/com.melrilio.td.library.operation.FolioPurchase", "members/com.melrilio.td.library.operation.FolioUpdate", "members/com.melrilio.td.folioview.controller.FolioViewController", "members/com.melrilio.td.folioview.model.FolioViewModel", "members/com.melrilio.td.folioview.controller.FolioViewUtils", "members/com.melrilio.td.foliomodel.parser.FolioXmlReader", "members/com.melrilio.td.library.operation.GetFolioInfo", "members/com.melrilio.td.content.overlays.FullscreenVideoActivity", "members/com.melrilio.td.HtmlLibraryFragment", "members/com.melrilio.td.library.HtmlLibraryView", "members/com.melrilio.td.content.HtmlAssetView", "members/com.melrilio.td.net.HttpUrlConnectionFactory", "members/com.melrilio.td.utils.HttpUtils", "members/com.melrilio.td.content.overlays.ImageOverlayView", "members/com.melrilio.td.content.overlays.ImagePanOverlayView", "members/com.melrilio.td.content.overlays.ImageSequenceOverlayView", "members/com.melrilio.td.webview.JavascriptEventToViewerGesture", "members/com.melrilio.td.jsapi.JsApiMediator", "members/com.melrilio.td.utils.JsonUtils", "members/com.melrilio.td.LibraryActivity", "members/com.melrilio.td.jsapi.LibraryApi", "members/com.melrilio.td.jsapi.LibraryApiMediator", "members/com.melrilio.td.library.model.LibraryModel", "members/com.melrilio.td.library.operation.LibraryUpdate", "members/com.melrilio.td.library.model.LibraryViewModel", "members/com.melrilio.td.library.operation.LoadPreview", "members/com.melrilio.td.logging.LoggingService", "members/com.melrilio.td.content.MediaPlaybackManager", "members/com.melrilio.td.utils.MediaUtils", "members/com.melrilio.td.content.MemoryManager", "members/com.melrilio.td.persistence.ModelObjectCache", "members/com.melrilio.td.content.overlays.MultiStateOverlayView", "members/com.melrilio.td.NativeLibraryFragment", "members/com.melrilio.td.folioview.controller.NavigationController", "members/com.melrilio.td.utils.NetworkUtils", "members/com.melrilio.td.utils.NotificationHelper", "members/com.melrilio.td.analytics.OmnitureTracker", "members/com.melrilio.td.library.operation.OperationFactory", "members/com.melrilio.td.library.operation.OperationManager", "members/com.melrilio.td.model.OtherFolioPart", "members/com.melrilio.td.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask", "members/com.melrilio.td.content.overlays.binding.OverlayActionTasks$ParallelActionTask", "members/com.melrilio.td.content.overlays.binding.OverlayBindingActionService", "members/com.melrilio.td.analytics.overlays.OverlayStartTracker", "members/com.melrilio.td.analytics.overlays.OverlayTracker", "members/com.melrilio.td.library.operation.PartDownload", "members/com.melrilio.td.pdf.PdfManager", "members/com.melrilio.td.persistence.PersistenceManager", "members/com.melrilio.td.library.operation.PersistenceUtils", "members/com.melrilio.td.library.PreviewCachingStrategyFactory", "members/com.melrilio.td.utils.PreferencesService", "members/com.melrilio.td.purchasing.PurchasingServiceFactory", "members/com.melrilio.td.jsapi.ReadingApi", "members/com.melrilio.td.jsapi.ReadingApiMediator", "members/com.melrilio.td.library.operation.RegisterReceipt", "members/com.melrilio.td.content.RendererFactory", "members/com.melrilio.td.utils.RenditionUtils", "members/com.melrilio.td.content.overlays.ScrollableFrameOverlayView", "members/com.melrilio.td.utils.factories.ScrollerFactory", "members/com.melrilio.td.folioview.view.ScrollView2D", "members/com.melrilio.td.placeholder.SdcardBrowserActivity", "members/com.adobe.dps.sdk.ViewerSdkService$SdkBinder", "members/com.melrilio.td.model.Section", "members/com.melrilio.td.library.operation.SectionDownload", "members/com.melrilio.td.library.operation.SectionUpdate", "members/com.melrilio.td.library.settings.SettingsActivity", "members/com.melrilio.td.jsapi.SettingsApi", "members/com.melrilio.td.library.settings.SettingsFragment", "members/com.melrilio.td.utils.SharedPreferencesFactory", "members/com.melrilio.td.signal.SignalFactory", "members/com.melrilio.td.library.operation.SignIn", "members/com.melrilio.td.library.operation.SignOut", "members/com.melrilio.td.utils.StorageLocation", "members/com.melrilio.td.utils.StorageLocationFactory", "members/com.melrilio.td.library.settings.StorageSelectorFragment", "members/com.nostra13.universalimageloader.utils.StorageUtils", "members/com.melrilio.td.webview.InAppBrowserFragment", "members/com.melrilio.td.instantviewing.InstantDownloadUtils", "members/com.melrilio.td.instantviewing.InstantViewingUtils", "members/com.melrilio.td.content.overlays.SlideshowAnimator", "members/com.melrilio.td.library.operation.StackDownloadManager", "members/com.melrilio.td.utils.factories.StreamFactory", "members/com.melrilio.td.model.Subscription", "members/com.melrilio.td.library.operation.Subscribe", "members/com.melrilio.td.jsapi.TransactionApi", "members/com.melrilio.td.utils.concurrent.ThreadUtils", "members/com.melrilio.td.folioview.toc.TocListAdapter", "members/com.melrilio.td.folioview.toc.TocListView", "members/com.melrilio.td.folioview.toc.TocListItemView", "members/com.melrilio.td.analytics.TrackerService", "members/com.melrilio.td.analytics.TrackerServiceUtils", "members/android.support.v4.util.TimeUtils", "members/com.melrilio.td.persistence.UpgradeHelper", "members/com.melrilio.td.analytics.overlays.VideoOverlayTracker", "members/com.melrilio.td.content.overlays.VideoOverlayView", "members/com.melrilio.td.folioview.model.VideoOverlayViewModel", "members/com.melrilio.td.folioview.controller.ViewControllerFactory", "members/com.adobe.dps.sdk.ViewerSdkService", "members/com.melrilio.td.utils.factories.ViewFactory", "members/com.melrilio.td.library.operation.ViewFolio", "members/com.melrilio.td.content.overlays.web.WebOverlayView", "members/com.melrilio.td.WebViewActivity", "members/com.melrilio.td.web.WebViewUtils" };
  /**
   * Classes whose static fields the graph fills when injectStatics() is called on it; this matches
   * the staticInjections list on the module annotation.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { BitmapFactory.class, FolioViewUtils.class, BaseFolioDownload.class, BaseSectionDownload.class, FolioArchive.class, Article.class, Folio.class, MuPdfLibrary.class, OtherFolioPart.class, Section.class, SignalingHashMap.class, SignalingArrayList.class, Subscription.class, ARApp.class };
  /**
   * Empty because the module pulls in no other modules, so every binding it needs must come from
   * here or from another module given to the same graph.
   */
  private static final Class<?>[] INCLUDES = { };

  public ApplicationModule$$ModuleAdapter() {
    // complete is true, so the graph checks at validation that every requested key has a binding;
    // library is true, so bindings that nothing consumes are not reported as errors; overrides is
    // false, so these bindings may not replace others under the same key.
    super(INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, /*complete*/ true, /*library*/ true);
  }

  /**
   * Used when the graph is given the module class instead of an instance; the no-argument
   * constructor leaves the module's application field unset.
   */
  @Override
  protected ApplicationModule newModule() {
    return new ApplicationModule();
  }

  /**
   * Fills the graph's key map; each key string must match the string a consumer passes to
   * requestBinding, as in the attach methods below, or the lookup will not find the binding.
   */
  @Override
  public void getBindings(Map<String, Binding<?>> map) {
    // Application, MainApplication and Context are three keys whose module methods each return the
    // same stored application object.
    map.put("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    map.put("com.melrilio.td.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
    map.put("android.content.Context", new ProvideContextProvidesAdapter(module));
    // Lets objects in the graph ask for the graph itself; the module method reads it from the
    // application rather than from this adapter.
    map.put("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
    map.put("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    // The provision key name is the type name even though the module method is named
    // providesApplicationOpenHelper; only the key matters for lookup.
    map.put("com.melrilio.td.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(module));
    map.put("com.melrilio.td.library.operation.DownloadManager", new ProvideDownloadManagerProvidesAdapter(module));
    map.put("com.melrilio.td.content.overlays.AnimatorSetFactory", new ProvideAnimatorSetFactoryProvidesAdapter(module));
    map.put("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    map.put("com.melrilio.td.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
    map.put("com.nostra13.universalimageloader.core.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
    // A single map entry per key, so a second put under the same key would silently replace the
    // earlier binding.
    map.put("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(module));
  }

  /**
   * A {@link Binding} with no dependencies for
   * {@link ApplicationModule#provideScheduledExecutor()}.
   */
  public static final class ProvideScheduledExecutorProvidesAdapter extends Binding<ScheduledExecutorService> implements Provider<ScheduledExecutorService> {
    /**
     * The same module instance is given to every binding built in getBindings, so all of them read
     * the one application field it holds.
     */
    private final ApplicationModule module;

    public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
      // Arguments are the provision key, no members key, true for singleton scope and the method
      // name used in error messages; singleton matches the @Singleton annotation on the module
      // method.
      super("java.util.concurrent.ScheduledExecutorService", null, true, "com.melrilio.td.ApplicationModule.provideScheduledExecutor()");
      this.module = module;
      // Marks the binding as library so an unused ScheduledExecutorService binding does not fail
      // full graph validation.
      setLibrary(true);
    }

    @Override
    public ScheduledExecutorService get() {
      // Calls the module method each time; the single instance comes from the Linker wrapping
      // singleton bindings in a caching binding, not from this method.
      return module.provideScheduledExecutor();
    }
  }

  /**
   * A {@link Binding} with no dependencies for
   * {@link ApplicationModule#provideImageLoader()}.
   */
  public static final class ProvideImageLoaderProvidesAdapter extends Binding<ImageLoader> implements Provider<ImageLoader> {
    private final ApplicationModule module;

    public ProvideImageLoaderProvidesAdapter(ApplicationModule module) {
      // Singleton here means provideImageLoader, which initializes the global loader, runs once
      // per graph through the caching wrapper.
      super("com.nostra13.universalimageloader.core.ImageLoader", null, true, "com.melrilio.td.ApplicationModule.provideImageLoader()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ImageLoader get() {
      return module.provideImageLoader();
    }
  }

  /**
   * A {@link Binding} with 1 dependency for
   * {@link ApplicationModule#provideAuthenticationProvider(SettingsService)}.
   */
  public static final class ProvideAuthenticationProviderProvidesAdapter extends Binding<AuthenticationProvider> implements Provider<AuthenticationProvider> {
    private final ApplicationModule module;
    /**
     * Null until attach runs; get() and getDependencies both rely on it having been set.
     */
    private Binding<SettingsService> settingsService;

    public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
      super("com.melrilio.td.auth.AuthenticationProvider", null, true, "com.melrilio.td.ApplicationModule.provideAuthenticationProvider()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Returns a binding for SettingsService that the Linker may link later; passing
      // ApplicationModule.class records who required it for error reports.
      settingsService = (Binding<SettingsService>) linker.requestBinding("com.melrilio.td.configuration.SettingsService", ApplicationModule.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports the one provision dependency so graph validation can check that SettingsService is
      // bound; nothing is added to the members injection set because this binding injects no
      // fields.
      getBindings.add(settingsService);
    }

    @Override
    public AuthenticationProvider get() {
      // Resolves SettingsService at call time, so the flag the module reads is whatever that
      // service returns when the provider is first created.
      return module.provideAuthenticationProvider(settingsService.get());
    }
  }

  /**
   * A {@link Binding} with no dependencies for
   * {@link ApplicationModule#provideConnectivityManager()}.
   */
  public static final class ProvideConnectivityManagerProvidesAdapter extends Binding<ConnectivityManager> implements Provider<ConnectivityManager> {
    private final ApplicationModule module;

    public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
      // Singleton scope, so the system service lookup in the module runs once per graph.
      super("android.net.ConnectivityManager", null, true, "com.melrilio.td.ApplicationModule.provideConnectivityManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ConnectivityManager get() {
      return module.provideConnectivityManager();
    }
  }

  /**
   * A {@link Binding} with no dependencies for
   * {@link ApplicationModule#provideAnimatorSetFactory()}.
   */
  public static final class ProvideAnimatorSetFactoryProvidesAdapter extends Binding<AnimatorSetFactory> implements Provider<AnimatorSetFactory> {
    private final ApplicationModule module;

    public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module) {
      // Singleton scope, so every consumer shares one AnimatorSetFactory.
      super("com.melrilio.td.content.overlays.AnimatorSetFactory", null, true, "com.melrilio.td.ApplicationModule.provideAnimatorSetFactory()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public AnimatorSetFactory get() {
      return module.provideAnimatorSetFactory();
    }
  }

  /**
   * A {@link Binding} with no dependencies for
   * {@link ApplicationModule#provideDownloadManager()}.
   */
  public static final class ProvideDownloadManagerProvidesAdapter extends Binding<DownloadManager> implements Provider<DownloadManager> {
    private final ApplicationModule module;

    public ProvideDownloadManagerProvidesAdapter(ApplicationModule module) {
      // Singleton scope, so all consumers share the one StackDownloadManager the module builds.
      super("com.melrilio.td.library.operation.DownloadManager", null, true, "com.melrilio.td.ApplicationModule.provideDownloadManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public DownloadManager get() {
      return module.provideDownloadManager();
    }
  }

  /**
   * A {@link Binding} with 1 dependency for
   * {@link ApplicationModule#providesApplicationOpenHelper(Context)}.
   */
  public static final class ProvidesApplicationOpenHelperProvidesAdapter extends Binding<ApplicationOpenHelper> implements Provider<ApplicationOpenHelper> {
    private final ApplicationModule module;
    /**
     * Null until attach runs; requested under the Context key, which this same adapter binds to
     * the application object.
     */
    private Binding<Context> appContext;

    public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
      super("com.melrilio.td.persistence.ApplicationOpenHelper", null, true, "com.melrilio.td.ApplicationModule.providesApplicationOpenHelper()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // The Context binding comes from this module, so the helper is opened with the application
      // object rather than an activity.
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Lets validation see that this binding depends on the Context key.
      getBindings.add(appContext);
    }

    @Override
    public ApplicationOpenHelper get() {
      // Called once per graph through the singleton wrapper, so the ORMLite helper is obtained and
      // injected once.
      return module.providesApplicationOpenHelper(appContext.get());
    }
  }

  /**
   * A {@link Binding} with no dependencies for
   * {@link ApplicationModule#provideResources()}.
   */
  public static final class ProvideResourcesProvidesAdapter extends Binding<Resources> implements Provider<Resources> {
    private final ApplicationModule module;

    public ProvideResourcesProvidesAdapter(ApplicationModule module) {
      // Not a singleton: each request calls provideResources again and returns whatever the
      // application reports at that moment.
      super("android.content.res.Resources", null, false, "com.melrilio.td.ApplicationModule.provideResources()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Resources get() {
      return module.provideResources();
    }
  }

  /**
   * A {@link Binding} with no dependencies for
   * {@link ApplicationModule#provideGraph()}.
   */
  public static final class ProvideGraphProvidesAdapter extends Binding<ObjectGraph> implements Provider<ObjectGraph> {
    private final ApplicationModule module;

    public ProvideGraphProvidesAdapter(ApplicationModule module) {
      // Not a singleton; each request reads the graph from the application again.
      super("dagger.ObjectGraph", null, false, "com.melrilio.td.ApplicationModule.provideGraph()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ObjectGraph get() {
      return module.provideGraph();
    }
  }

  /**
   * A {@link Binding} with no dependencies for
   * {@link ApplicationModule#provideContext()}.
   */
  public static final class ProvideContextProvidesAdapter extends Binding<Context> implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideContextProvidesAdapter(ApplicationModule module) {
      // Not a singleton, but the module returns the same stored application object each time, so
      // every consumer gets one instance anyway.
      super("android.content.Context", null, false, "com.melrilio.td.ApplicationModule.provideContext()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      return module.provideContext();
    }
  }

  /**
   * A {@link Binding} with no dependencies for
   * {@link ApplicationModule#provideMainApplication()}.
   */
  public static final class ProvideMainApplicationProvidesAdapter extends Binding<MainApplication> implements Provider<MainApplication> {
    private final ApplicationModule module;

    public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
      // Not a singleton; returns the same stored application as the Context and Application keys.
      super("com.melrilio.td.MainApplication", null, false, "com.melrilio.td.ApplicationModule.provideMainApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public MainApplication get() {
      return module.provideMainApplication();
    }
  }

  /**
   * A {@link Binding} with no dependencies for
   * {@link ApplicationModule#provideApplication()}.
   */
  public static final class ProvideApplicationProvidesAdapter extends Binding<Application> implements Provider<Application> {
    private final ApplicationModule module;

    public ProvideApplicationProvidesAdapter(ApplicationModule module) {
      // Not a singleton; the Application key and the MainApplication key resolve to one object
      // because both methods return the same field.
      super("android.app.Application", null, false, "com.melrilio.td.ApplicationModule.provideApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Application get() {
      return module.provideApplication();
    }
  }
}
