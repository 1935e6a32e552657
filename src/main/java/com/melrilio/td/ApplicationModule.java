/*
 * Declares which objects the Dagger 1 graph can inject and supplies the application-wide services
 * the rest of the viewer receives from it. A MainApplication passed to the constructor is the root
 * of most providers: it is returned as Application, MainApplication and Context, and it supplies
 * the graph and Resources. The singleton providers set up shared infrastructure once per graph: an
 * ORMLite database helper, a download manager, an image loader with a disk cache, a scheduled
 * thread pool, and an authentication provider chosen from settings. Several providers call back
 * into the application's graph, so that graph must already be reachable from the application
 * before they are first requested.
 */
package com.melrilio.td;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.dps.sdk.ViewerSdkService;
import com.adobe.reader.ARApp;
import com.melrilio.td.analytics.AnalyticsAppStartCloseMonitor;
import com.melrilio.td.analytics.AnalyticsFolioController;
import com.melrilio.td.analytics.AnalyticsOverlayTrackingMonitor;
import com.melrilio.td.analytics.OmnitureTracker;
import com.melrilio.td.analytics.TrackerService;
import com.melrilio.td.analytics.TrackerServiceUtils;
import com.melrilio.td.analytics.overlays.OverlayStartTracker;
import com.melrilio.td.analytics.overlays.OverlayTracker;
import com.melrilio.td.analytics.overlays.VideoOverlayTracker;
import com.melrilio.td.auth.AuthProgressDialogFactory;
import com.melrilio.td.auth.AuthenticationFragment;
import com.melrilio.td.auth.AuthenticationHandler;
import com.melrilio.td.auth.AuthenticationHandlerFactory;
import com.melrilio.td.auth.AuthenticationProvider;
import com.melrilio.td.configuration.SettingsService;
import com.melrilio.td.content.AssetView;
import com.melrilio.td.content.ContentFactory;
import com.melrilio.td.content.CrossfadeView;
import com.melrilio.td.content.HtmlAssetView;
import com.melrilio.td.content.MediaPlaybackManager;
import com.melrilio.td.content.MemoryManager;
import com.melrilio.td.content.RendererFactory;
import com.melrilio.td.content.delegates.ContentLifecycleDelegateFactory;
import com.melrilio.td.content.overlays.AnimatorSetFactory;
import com.melrilio.td.content.overlays.BackgroundAudioService;
import com.melrilio.td.content.overlays.ButtonOverlayView;
import com.melrilio.td.content.overlays.CrossfadeOverlayView;
import com.melrilio.td.content.overlays.CustomVideoControls;
import com.melrilio.td.content.overlays.CustomVideoView;
import com.melrilio.td.content.overlays.FullscreenVideoActivity;
import com.melrilio.td.content.overlays.ImageOverlayView;
import com.melrilio.td.content.overlays.ImagePanOverlayView;
import com.melrilio.td.content.overlays.ImageSequenceOverlayView;
import com.melrilio.td.content.overlays.MultiStateOverlayView;
import com.melrilio.td.content.overlays.ScrollableFrameOverlayView;
import com.melrilio.td.content.overlays.SlideshowAnimator;
import com.melrilio.td.content.overlays.VideoOverlayView;
import com.melrilio.td.content.overlays.binding.OverlayActionTasks;
import com.melrilio.td.content.overlays.binding.OverlayBindingActionService;
import com.melrilio.td.content.overlays.web.WebOverlayView;
import com.melrilio.td.distribution.DistributionService;
import com.melrilio.td.entitlement.DirectEntitlementParser;
import com.melrilio.td.entitlement.DirectEntitlementService;
import com.melrilio.td.entitlement.EntitlementService;
import com.melrilio.td.entitlement.EntitlementXmlParser;
import com.melrilio.td.foliomodel.parser.FolioXmlReader;
import com.melrilio.td.folioview.FolioActivity;
import com.melrilio.td.folioview.cache.ArticleCacheUtilities;
import com.melrilio.td.folioview.controller.ArticleContentViewController;
import com.melrilio.td.folioview.controller.ArticleViewController;
import com.melrilio.td.folioview.controller.FolioViewController;
import com.melrilio.td.folioview.controller.FolioViewUtils;
import com.melrilio.td.folioview.controller.NavigationController;
import com.melrilio.td.folioview.controller.ViewControllerFactory;
import com.melrilio.td.folioview.model.ContentViewModel;
import com.melrilio.td.folioview.model.FolioViewModel;
import com.melrilio.td.folioview.model.VideoOverlayViewModel;
import com.melrilio.td.folioview.toc.TocListAdapter;
import com.melrilio.td.folioview.toc.TocListItemView;
import com.melrilio.td.folioview.toc.TocListView;
import com.melrilio.td.folioview.view.ArticleInfoView;
import com.melrilio.td.folioview.view.ScrollView2D;
import com.melrilio.td.image.BitmapFactory;
import com.melrilio.td.image.BitmapPool;
import com.melrilio.td.instantviewing.InstantDownloadUtils;
import com.melrilio.td.instantviewing.InstantViewingUtils;
import com.melrilio.td.jsapi.AnalyticsApi;
import com.melrilio.td.jsapi.ConfigurationApi;
import com.melrilio.td.jsapi.DeviceApi;
import com.melrilio.td.jsapi.DialogApi;
import com.melrilio.td.jsapi.FolioDataApi;
import com.melrilio.td.jsapi.JsApiMediator;
import com.melrilio.td.jsapi.LibraryApi;
import com.melrilio.td.jsapi.LibraryApiMediator;
import com.melrilio.td.jsapi.ReadingApi;
import com.melrilio.td.jsapi.ReadingApiMediator;
import com.melrilio.td.jsapi.SettingsApi;
import com.melrilio.td.jsapi.TransactionApi;
import com.melrilio.td.library.CoverGridView;
import com.melrilio.td.library.CoverView;
import com.melrilio.td.library.EntitlementBannerView;
import com.melrilio.td.library.FolioOpenController;
import com.melrilio.td.library.HtmlLibraryView;
import com.melrilio.td.library.PreviewCachingStrategyFactory;
import com.melrilio.td.library.model.LibraryModel;
import com.melrilio.td.library.model.LibraryViewModel;
import com.melrilio.td.library.operation.ArticleParse;
import com.melrilio.td.library.operation.BaseFolioDownload;
import com.melrilio.td.library.operation.BaseSectionDownload;
import com.melrilio.td.library.operation.DownloadManager;
import com.melrilio.td.library.operation.FolioArchive;
import com.melrilio.td.library.operation.FolioDownload;
import com.melrilio.td.library.operation.FolioParse;
import com.melrilio.td.library.operation.FolioPurchase;
import com.melrilio.td.library.operation.FolioUpdate;
import com.melrilio.td.library.operation.GetFolioInfo;
import com.melrilio.td.library.operation.LibraryUpdate;
import com.melrilio.td.library.operation.LoadPreview;
import com.melrilio.td.library.operation.OperationFactory;
import com.melrilio.td.library.operation.OperationManager;
import com.melrilio.td.library.operation.PartDownload;
import com.melrilio.td.library.operation.PersistenceUtils;
import com.melrilio.td.library.operation.RegisterReceipt;
import com.melrilio.td.library.operation.SectionDownload;
import com.melrilio.td.library.operation.SectionUpdate;
import com.melrilio.td.library.operation.SignIn;
import com.melrilio.td.library.operation.SignOut;
import com.melrilio.td.library.operation.StackDownloadManager;
import com.melrilio.td.library.operation.Subscribe;
import com.melrilio.td.library.operation.ViewFolio;
import com.melrilio.td.library.preview.FolioPreviewProvider;
import com.melrilio.td.library.preview.FolioPreviewProviderDependencyFactory;
import com.melrilio.td.library.settings.SettingsActivity;
import com.melrilio.td.library.settings.SettingsFragment;
import com.melrilio.td.library.settings.StorageSelectorFragment;
import com.melrilio.td.logging.LoggingService;
import com.melrilio.td.model.Article;
import com.melrilio.td.model.Folio;
import com.melrilio.td.model.FolioFactory;
import com.melrilio.td.model.OtherFolioPart;
import com.melrilio.td.model.Section;
import com.melrilio.td.model.Subscription;
import com.melrilio.td.net.HttpUrlConnectionFactory;
import com.melrilio.td.pdf.MuPdfLibrary;
import com.melrilio.td.pdf.PdfManager;
import com.melrilio.td.persistence.ApplicationOpenHelper;
import com.melrilio.td.persistence.ModelObjectCache;
import com.melrilio.td.persistence.PersistenceManager;
import com.melrilio.td.persistence.UpgradeHelper;
import com.melrilio.td.placeholder.SdcardBrowserActivity;
import com.melrilio.td.purchasing.PurchasingServiceFactory;
import com.melrilio.td.signal.SignalFactory;
import com.melrilio.td.signal.collection.SignalingArrayList;
import com.melrilio.td.signal.collection.SignalingHashMap;
import com.melrilio.td.utils.ActivityLifecycleService;
import com.melrilio.td.utils.AlertUtils;
import com.melrilio.td.utils.BitmapUtils;
import com.melrilio.td.utils.ConnectivityBroadcastReceiver;
import com.melrilio.td.utils.DeviceUtils;
import com.melrilio.td.utils.ExternalIntentHandler;
import com.melrilio.td.utils.FileUtils;
import com.melrilio.td.utils.FolioDescriptorUtils;
import com.melrilio.td.utils.HttpUtils;
import com.melrilio.td.utils.JsonUtils;
import com.melrilio.td.utils.MediaUtils;
import com.melrilio.td.utils.NetworkUtils;
import com.melrilio.td.utils.NotificationHelper;
import com.melrilio.td.utils.PreferencesService;
import com.melrilio.td.utils.RenditionUtils;
import com.melrilio.td.utils.SharedPreferencesFactory;
import com.melrilio.td.utils.StorageLocation;
import com.melrilio.td.utils.StorageLocationFactory;
import com.melrilio.td.utils.concurrent.BackgroundExecutor;
import com.melrilio.td.utils.concurrent.ThreadUtils;
import com.melrilio.td.utils.factories.ScrollerFactory;
import com.melrilio.td.utils.factories.StreamFactory;
import com.melrilio.td.utils.factories.ViewFactory;
import com.melrilio.td.web.WebViewUtils;
import com.melrilio.td.webview.DpsAbstractWebView;
import com.melrilio.td.webview.DpsWebViewClient;
import com.melrilio.td.webview.DpsWebViewGestureListener;
import com.melrilio.td.webview.DpsWebViewJavascriptInterface;
import com.melrilio.td.webview.InAppBrowserFragment;
import com.melrilio.td.webview.JavascriptEventToViewerGesture;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import dagger.ObjectGraph;
import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

/**
 * library = true lets bindings go unused without failing validation; staticInjections names
 * classes whose static fields the graph fills on injectStatics(); injects lists every type the
 * graph may create or members-inject, and requesting any other type from a graph built on this
 * module fails.
 */
@dagger.Module(
        library = true,
        staticInjections = {
                BitmapFactory.class,
                FolioViewUtils.class,
                BaseFolioDownload.class,
                BaseSectionDownload.class,
                FolioArchive.class,
                Article.class,
                Folio.class,
                MuPdfLibrary.class,
                OtherFolioPart.class,
                Section.class,
                SignalingHashMap.class,
                SignalingArrayList.class,
                Subscription.class,
                ARApp.class,
                },
        injects = {
                ActivityLifecycleService.class,
                AlertUtils.class,
                AnalyticsAppStartCloseMonitor.class,
                AnalyticsApi.class,
                AnalyticsFolioController.class,
                AnalyticsOverlayTrackingMonitor.class,
                ApplicationOpenHelper.class,
                Article.class,
                ArticleCacheUtilities.class,
                ArticleContentViewController.class,
                ArticleInfoView.class,
                ArticleParse.class,
                ArticleViewController.class,
                AssetView.class,
                AuthenticationFragment.class,
                AuthenticationHandler.class,
                AuthenticationHandlerFactory.class,
                AuthProgressDialogFactory.class,
                BackgroundAudioService.class,
                BackgroundExecutor.class,
                BitmapFactory.class,
                BitmapPool.class,
                BitmapUtils.class,
                ButtonOverlayView.class,
                SettingsService.class,
                ConnectivityBroadcastReceiver.class,
                ContentFactory.class,
                ContentLifecycleDelegateFactory.class,
                ContentViewModel.class,
                CoverGridView.class,
                CoverView.class,
                CrossfadeOverlayView.class,
                CrossfadeView.class,
                CustomVideoControls.class,
                CustomVideoView.class,
                DeviceApi.class,
                ConfigurationApi.class,
                DeviceUtils.class,
                DialogApi.class,
                DirectEntitlementParser.class,
                DirectEntitlementService.class,
                DistributionService.class,
                DpsAbstractWebView.class,
                DpsWebViewClient.class,
                DpsWebViewGestureListener.class,
                DpsWebViewJavascriptInterface.class,
                EntitlementBannerView.class,
                EntitlementService.class,
                EntitlementXmlParser.class,
                ExternalIntentHandler.class,
                FileUtils.class,
                Folio.class,
                FolioActivity.class,
                FolioArchive.class,
                FolioDescriptorUtils.class,
                FolioFactory.class,
                FolioDataApi.class,
                FolioDownload.class,
                FolioOpenController.class,
                FolioParse.class,
                FolioPreviewProvider.class,
                FolioPreviewProviderDependencyFactory.class,
                FolioPurchase.class,
                FolioUpdate.class,
                FolioViewController.class,
                FolioViewModel.class,
                FolioViewUtils.class,
                FolioXmlReader.class,
                GetFolioInfo.class,
                FullscreenVideoActivity.class,
                HtmlLibraryFragment.class,
                HtmlLibraryView.class,
                HtmlAssetView.class,
                HttpUrlConnectionFactory.class,
                HttpUtils.class,
                ImageOverlayView.class,
                ImagePanOverlayView.class,
                ImageSequenceOverlayView.class,
                JavascriptEventToViewerGesture.class,
                JsApiMediator.class,
                JsonUtils.class,
                LibraryActivity.class,
                LibraryApi.class,
                LibraryApiMediator.class,
                LibraryModel.class,
                LibraryUpdate.class,
                LibraryViewModel.class,
                LoadPreview.class,
                LoggingService.class,
                MediaPlaybackManager.class,
                MediaUtils.class,
                MemoryManager.class,
                ModelObjectCache.class,
                MultiStateOverlayView.class,
                NativeLibraryFragment.class,
                NavigationController.class,
                NetworkUtils.class,
                NotificationHelper.class,
                OmnitureTracker.class,
                OperationFactory.class,
                OperationManager.class,
                OtherFolioPart.class,
                OverlayActionTasks.OpenLinkActionTask.class,
                OverlayActionTasks.ParallelActionTask.class,
                OverlayBindingActionService.class,
                OverlayStartTracker.class,
                OverlayTracker.class,
                PartDownload.class,
                PdfManager.class,
                PersistenceManager.class,
                PersistenceUtils.class,
                PreviewCachingStrategyFactory.class,
                PreferencesService.class,
                PurchasingServiceFactory.class,
                ReadingApi.class,
                ReadingApiMediator.class,
                RegisterReceipt.class,
                RendererFactory.class,
                RenditionUtils.class,
                ScrollableFrameOverlayView.class,
                ScrollerFactory.class,
                ScrollView2D.class,
                SdcardBrowserActivity.class,
                ViewerSdkService.SdkBinder.class,
                Section.class,
                SectionDownload.class,
                SectionUpdate.class,
                SettingsActivity.class,
                SettingsApi.class,
                SettingsFragment.class,
                SharedPreferencesFactory.class,
                SignalFactory.class,
                SignIn.class,
                SignOut.class,
                StorageLocation.class,
                StorageLocationFactory.class,
                StorageSelectorFragment.class,
                StorageUtils.class,
                InAppBrowserFragment.class,
                InstantDownloadUtils.class,
                InstantViewingUtils.class,
                SlideshowAnimator.class,
                StackDownloadManager.class,
                StreamFactory.class,
                Subscription.class,
                Subscribe.class,
                TransactionApi.class,
                ThreadUtils.class,
                TocListAdapter.class,
                TocListView.class,
                TocListItemView.class,
                TrackerService.class,
                TrackerServiceUtils.class,
                UpgradeHelper.class,
                VideoOverlayTracker.class,
                VideoOverlayView.class,
                VideoOverlayViewModel.class,
                ViewControllerFactory.class,
                ViewerSdkService.class,
                ViewFactory.class,
                ViewFolio.class,
                WebOverlayView.class,
                WebViewActivity.class,
                WebViewUtils.class
        }
)
public class ApplicationModule {

    // The only state of the module; every provider that returns the application or reads its graph
    // or resources depends on it being set.
    private MainApplication _app;

    // The constructor to use when building the application graph, since it gives the providers
    // their application object.
    public ApplicationModule(MainApplication application) {
        this._app = application;
    }

    // Leaves _app null; with this constructor, the providers that return or dereference _app
    // return null or fail.
    public ApplicationModule() {
        // intentionally left empty
    }

    // The same object is returned for Application, MainApplication and Context, so all three keys
    // resolve to one instance.
    @Provides Application provideApplication() {
        return _app;
    }

    @Provides MainApplication provideMainApplication() {
        return _app;
    }

    @Provides Context provideContext() {
        return _app;
    }

    // Reads the graph back from the application, so objects can inject the graph they live in;
    // this works only once the application holds it.
    @Provides ObjectGraph provideGraph() {
        return _app.getApplicationGraph();
    }

    // Not scoped, so each request queries the application again instead of keeping one Resources
    // object.
    @Provides Resources provideResources() {
        return _app.getResources();
    }

    // Scoped as a singleton so the ORMLite helper is opened once and shared by every consumer in
    // the graph.
    @Provides @Singleton ApplicationOpenHelper providesApplicationOpenHelper(Context appContext) {
        // Must run before getHelper so ORMLite knows which helper class to construct.
        OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);
        // ORMLite creates or reuses the helper itself, so Dagger never constructs it and cannot
        // inject its fields on its own.
        ApplicationOpenHelper openHelper = OpenHelperManager.getHelper(appContext,
                ApplicationOpenHelper.class);
        // Fills the helper's @Inject fields by hand, which is why ApplicationOpenHelper appears in
        // the injects list.
        _app.getApplicationGraph().inject(openHelper);
        return openHelper;
    }

    // Binds the DownloadManager interface to the stack-based implementation, built with the
    // application object.
    @Provides @Singleton DownloadManager provideDownloadManager() {
        return new StackDownloadManager(_app);
    }

    @Provides @Singleton AnimatorSetFactory provideAnimatorSetFactory() {
        return new AnimatorSetFactory();
    }

    // Singleton, so the system service is looked up once per graph.
    @Provides @Singleton ConnectivityManager provideConnectivityManager() {
        // Takes the context from MainApplication's static accessor instead of the _app field.
        Context context = MainApplication.getAppContext();
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    // Singleton, so the choice between the two providers is made once per graph; a later change to
    // the setting does not switch the provider already handed out.
    @Provides @Singleton AuthenticationProvider provideAuthenticationProvider(SettingsService settingsService) {
        // When the flag is set, the distribution service is used; otherwise the entitlement
        // service; both are taken from the application graph, so they are built and injected
        // there.
        if (settingsService.isAdobeContentViewer())
            return _app.getApplicationGraph().get(DistributionService.class);
        return _app.getApplicationGraph().get(EntitlementService.class);
    }

    // Singleton, so the global ImageLoader is configured and initialized once per graph.
    @Provides @Singleton ImageLoader provideImageLoader() {
        Context appContext = MainApplication.getAppContext();
        // Images are cached on disk but not in memory, so repeated displays reread the disk cache
        // instead of holding bitmaps.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .cacheInMemory(false)
                .build();
        // Loader threads run at Thread.NORM_PRIORITY - 2, which is 5 - 2 = 3, below normal; LIFO
        // order starts the most recently queued request first, so images just requested load
        // before older pending ones.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(appContext)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .defaultDisplayImageOptions(options)
                .discCache(new UnlimitedDiscCache(StorageUtils.getIndividualCacheDirectory(appContext), new Md5FileNameGenerator() {
                    // the cache file name ignores the query string
                    @Override public String generate(String imageUri) {
                        int index = imageUri.indexOf("?");
                        return super.generate(index >= 0 ? imageUri.substring(0, index) : imageUri);
                    }
                }))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Configures the process-wide loader instance; the same instance is returned below, so
        // every consumer and any direct getInstance() caller share it.
        ImageLoader.getInstance().init(configuration);
        return ImageLoader.getInstance();
    }

    @Provides @Singleton ScheduledExecutorService provideScheduledExecutor() {
        // A pool of 6 core threads, named through the ThreadUtils factory, shared by every
        // consumer since the binding is a singleton.
        return Executors.newScheduledThreadPool(6, ThreadUtils.getNamedThreadFactory("ScheduledExecutor"));
    }
}
