/*
 * Wires the app's object graph: Builder.build creates the component, and its initialize builds
 * chains of app-wide providers for the Context, database, MediaService and ApiRepository,
 * preferences and local cache; the ones wrapped in DoubleCheck are created once and then reused.
 * Six factory methods each return a new inner subcomponent for one screen or service. Each
 * subcomponent reuses the outer cached providers through DaggerAppComponent.this and adds view and
 * presenter providers built from the module passed in. Callers build the component, create a
 * subcomponent, then call its attach or inject method, which sets fields on the given activity,
 * dialog or service.
 */
package com.dorsavo.grabit.component;

import android.content.Context;

import com.dorsavo.grabit.data.AppModule;
import com.dorsavo.grabit.data.DatabaseFactory;
import com.dorsavo.grabit.data.DbHelperFactory;
import com.dorsavo.grabit.data.FileStoreFactory;
import com.dorsavo.grabit.data.LocalCacheFactory;
import com.dorsavo.grabit.data.MediaFileStoreFactory;
import com.dorsavo.grabit.data.MediaRepository;
import com.dorsavo.grabit.data.PreferencesFactory;
import com.dorsavo.grabit.data.MediaRepositoryFactory;
import com.dorsavo.grabit.data.ResourceLoaderFactory;
import com.dorsavo.grabit.data.local.storage.LocalCache;
import com.dorsavo.grabit.data.local.storage.MediaStorageFactory;
import com.dorsavo.grabit.data.local.database.AppDatabase;
import com.dorsavo.grabit.data.local.database.MediaDaoFactory;
import com.dorsavo.grabit.data.local.database.helper.RoomDbHelper;
import com.dorsavo.grabit.data.local.prefs.PreferenceStore;
import com.dorsavo.grabit.data.local.prefs.PreferenceDao;
import com.dorsavo.grabit.data.local.prefs.PreferenceStoreFactory;
import com.dorsavo.grabit.data.network.ApiRepository;
import com.dorsavo.grabit.data.network.ApiServiceFactory;
import com.dorsavo.grabit.data.network.MediaService;
import com.dorsavo.grabit.di.context.ContextModule;
import com.dorsavo.grabit.di.context.ContextModule_ProvideContextFactory;
import com.dorsavo.grabit.mvp.media.MediaActivity;
import com.dorsavo.grabit.mvp.media.MediaActivityCallback;
import com.dorsavo.grabit.mvp.media.MediaActivityInjector;
import com.dorsavo.grabit.mvp.media.MediaContract;
import com.dorsavo.grabit.mvp.media.MediaModulePresenterFactory;
import com.dorsavo.grabit.mvp.media.MediaModuleUrlMonitorFactory;
import com.dorsavo.grabit.mvp.media.MediaModuleViewFactory;
import com.dorsavo.grabit.mvp.media.MediaPresenterImpl_Factory;
import com.dorsavo.grabit.mvp.media.MediaViewModule;
import com.dorsavo.grabit.mvp.service.background.BackgroundContract;
import com.dorsavo.grabit.mvp.service.background.BackgroundModule;
import com.dorsavo.grabit.mvp.service.background.BackgroundPresenterImplFactory;
import com.dorsavo.grabit.mvp.service.background.GrabItService;
import com.dorsavo.grabit.mvp.service.background.GrabItServiceInjections;
import com.dorsavo.grabit.mvp.service.background.GrabItServiceInjector;
import com.dorsavo.grabit.mvp.service.background.InteractorFactory;
import com.dorsavo.grabit.mvp.service.background.PresenterFactory;
import com.dorsavo.grabit.mvp.service.background.ViewFactory;
import com.dorsavo.grabit.mvp.service.download.DownloadContract;
import com.dorsavo.grabit.mvp.service.download.DownloadFileService;
import com.dorsavo.grabit.mvp.service.download.DownloadFileServiceInjector;
import com.dorsavo.grabit.mvp.service.download.DownloadInteractorFactory;
import com.dorsavo.grabit.mvp.service.download.DownloadModule;
import com.dorsavo.grabit.mvp.service.download.DownloadPresenterFactory;
import com.dorsavo.grabit.mvp.service.download.DownloadServiceInjections;
import com.dorsavo.grabit.mvp.service.download.DownloadViewFactory;
import com.dorsavo.grabit.mvp.setting.SettingActivity;
import com.dorsavo.grabit.mvp.setting.SettingActivityInjections;
import com.dorsavo.grabit.mvp.setting.SettingActivityInjector;
import com.dorsavo.grabit.mvp.setting.SettingContract;
import com.dorsavo.grabit.mvp.setting.SettingModule;
import com.dorsavo.grabit.mvp.setting.SettingPresenterFactory;
import com.dorsavo.grabit.mvp.setting.SettingPresenterImplFactory;
import com.dorsavo.grabit.mvp.setting.SettingViewFactory;
import com.dorsavo.grabit.mvp.splash.SplashActivity;
import com.dorsavo.grabit.mvp.splash.SplashComponent;
import com.dorsavo.grabit.mvp.splash.SplashInjector;
import com.dorsavo.grabit.mvp.splash.SplashModule;
import com.dorsavo.grabit.mvp.splash.SplashPresenter;
import com.dorsavo.grabit.mvp.splash.SplashPresenterModule;
import com.dorsavo.grabit.mvp.video.VideoAttacher;
import com.dorsavo.grabit.mvp.video.VideoContract;
import com.dorsavo.grabit.mvp.video.VideoModule;
import com.dorsavo.grabit.mvp.video.VideoPlayerDialog;
import com.dorsavo.grabit.mvp.video.VideoPlayerDialogInjector;
import com.dorsavo.grabit.mvp.video.VideoPresenter;
import com.dorsavo.grabit.mvp.video.VideoViewFactory;
import com.dorsavo.grabit.clipboard.ClipboardWatcher;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * One instance owns the app-wide cached objects. Every subcomponent made from the same instance
 * shares them, while a second component instance would build its own database, services,
 * preferences and cache.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Cached once per component and read by the database-helper, preference-store and media-storage
   * factories, so they all receive the same Context.
   */
  private Provider<Context> provideContextProvider;

  private Provider<RoomDbHelper> createDbHelperProvider;

  /**
   * Left unwrapped. Caching happens one level up in createDatabaseProvider, which only asks this
   * factory for an object when no AppDatabase has been stored yet.
   */
  private MediaDaoFactory mediaDaoFactoryProvider;

  private Provider<AppDatabase> createDatabaseProvider;

  /**
   * Holds the cached MediaService, built from the app module alone, with no other dependencies.
   */
  private Provider<MediaService> createResourceLoaderProvider;

  /**
   * Unwrapped factory that turns the cached MediaService into whatever the ApiRepository factory
   * needs.
   */
  private ApiServiceFactory providesApiServiceProvider;

  /**
   * Holds the cached ApiRepository, built from the app module and providesApiServiceProvider.
   */
  private Provider<ApiRepository> createMediaFileStoreProvider;

  /**
   * Holds the cached PreferenceStore, built from the app module and the shared Context.
   */
  private Provider<PreferenceStore> createFileStoreProvider;

  private PreferenceStoreFactory preferenceStoreFactoryProvider;

  /**
   * Holds the cached PreferenceDao, built through preferenceStoreFactoryProvider from the
   * PreferenceStore above.
   */
  private Provider<PreferenceDao> createPreferencesProvider;

  private MediaStorageFactory mediaStorageFactoryProvider;

  /**
   * Holds the cached LocalCache, built through mediaStorageFactoryProvider from the shared
   * Context.
   */
  private Provider<LocalCache> createLocalCacheProvider;

  /**
   * Only Builder.build reaches this, after it has checked contextModule and defaulted appModule, so
   * initialize never gets a null module from the builder.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each factory keeps the field values handed to it at creation, so a
   * provider must be assigned before any later line passes it on. For example, moving the
   * createDbHelperProvider assignment below the mediaDaoFactoryProvider line would pass null into
   * MediaDaoFactory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck.provider stores the first result and returns it on every later get. It locks, so
    // concurrent first calls still produce a single instance.
    this.provideContextProvider =
        DoubleCheck.provider(ContextModule_ProvideContextFactory.create(builder.contextModule));

    // Database chain: the Context feeds a cached RoomDbHelper, that feeds the unwrapped
    // MediaDaoFactory, and that feeds a cached AppDatabase.
    this.createDbHelperProvider =
        DoubleCheck.provider(DbHelperFactory.create(builder.appModule, provideContextProvider));

    this.mediaDaoFactoryProvider = MediaDaoFactory.create(createDbHelperProvider);

    this.createDatabaseProvider =
        DoubleCheck.provider(
            DatabaseFactory.create(builder.appModule, mediaDaoFactoryProvider));

    // Network chain: a cached MediaService, then ApiServiceFactory around it, then a cached
    // ApiRepository.
    this.createResourceLoaderProvider =
        DoubleCheck.provider(ResourceLoaderFactory.create(builder.appModule));

    this.providesApiServiceProvider =
        ApiServiceFactory.create(createResourceLoaderProvider);

    this.createMediaFileStoreProvider =
        DoubleCheck.provider(
            MediaFileStoreFactory.create(builder.appModule, providesApiServiceProvider));

    // Preference chain: the Context feeds a cached PreferenceStore, that feeds
    // PreferenceStoreFactory, and that feeds a cached PreferenceDao.
    this.createFileStoreProvider =
        DoubleCheck.provider(FileStoreFactory.create(builder.appModule, provideContextProvider));

    this.preferenceStoreFactoryProvider = PreferenceStoreFactory.create(createFileStoreProvider);

    this.createPreferencesProvider =
        DoubleCheck.provider(PreferencesFactory.create(builder.appModule, preferenceStoreFactoryProvider));

    // Storage chain: the Context feeds MediaStorageFactory, and that feeds a cached LocalCache.
    this.mediaStorageFactoryProvider = MediaStorageFactory.create(provideContextProvider);

    this.createLocalCacheProvider =
        DoubleCheck.provider(LocalCacheFactory.create(builder.appModule, mediaStorageFactoryProvider));
  }

  /**
   * Each factory method returns a fresh subcomponent, so its view and presenter caches start empty
   * and only the outer singletons carry over.
   */
  @Override
  public GrabItServiceInjector newBackgroundServiceSubcomponent(BackgroundModule backgroundModule) {
    return new BackgroundServiceSubcomponent(backgroundModule);
  }

  @Override
  public DownloadFileServiceInjector newDownloadServiceSubcomponent(DownloadModule downloadModule) {
    return new DownloadServiceSubcomponent(downloadModule);
  }

  @Override
  public SettingActivityInjector newSettingSubcomponent(SettingModule settingModule) {
    return new SettingSubcomponent(settingModule);
  }

  @Override
  public VideoAttacher newVideoSubcomponent(VideoModule videoModule) {
    return new VideoSubcomponent(videoModule);
  }

  @Override
  public SplashComponent newSplashSubcomponent(SplashModule splashModule) {
    return new SplashSubcomponent(splashModule);
  }

  @Override
  public MediaActivityCallback newMediaSubcomponent(MediaViewModule mediaViewModule) {
    return new MediaSubcomponent(mediaViewModule);
  }

  /**
   * Only builder() can create one, because the constructor is private. contextModule is required;
   * appModule may stay unset.
   */
  public static final class Builder {
    private ContextModule contextModule;
    private AppModule appModule;

    private Builder() {}

    /**
     * Throws IllegalStateException if contextModule was never set. Calling build twice yields two
     * independent components, each with its own singletons.
     */
    public AppComponent build() {
      if (contextModule == null) {
        throw new IllegalStateException(
            ContextModule.class.getCanonicalName() + " must be set");
      }
      // The app module is optional and falls back to a default instance.
      if (appModule == null) {
        appModule = new AppModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * checkNotNull throws NullPointerException at once, so a null never reaches build. A second
     * call replaces the module set earlier.
     */
    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }
  }

  /**
   * Injects MediaActivity with a presenter and a ClipboardWatcher. The view, presenter and watcher
   * are each cached per subcomponent, so attaching two activities to one instance hands both the
   * same objects.
   */
  private final class MediaSubcomponent implements MediaActivityCallback {
    private MediaViewModule mediaViewModule;

    private Provider<MediaContract.MediaView> providesViewProvider;

    private MediaRepositoryFactory mediaRepositoryFactoryProvider;

    private MediaPresenterImpl_Factory mediaPresenterImplProvider;

    private Provider<MediaContract.MediaPresenter> providesPresenterProvider;

    private Provider<ClipboardWatcher> providesInteractiorProvider;

    private MediaSubcomponent(MediaViewModule mediaViewModule) {
      initialize(mediaViewModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(
        @SuppressWarnings("hiding") MediaViewModule mediaViewModule) {

      // Throws during construction if the module is null, before any provider is built.
      this.mediaViewModule = Preconditions.checkNotNull(mediaViewModule);

      this.providesViewProvider =
          DoubleCheck.provider(MediaModuleViewFactory.create(mediaViewModule));

      // Reads the outer component's four cached providers, so any repository made here uses the
      // app-wide database, ApiRepository, preferences and cache. This factory itself is not
      // wrapped in DoubleCheck.
      this.mediaRepositoryFactoryProvider =
          MediaRepositoryFactory.create(
              DaggerAppComponent.this.createDatabaseProvider,
              DaggerAppComponent.this.createMediaFileStoreProvider,
              DaggerAppComponent.this.createPreferencesProvider,
              DaggerAppComponent.this.createLocalCacheProvider);

      // The presenter implementation's factory gets the view provider and the repository factory.
      // The next step passes it through the module's presenter factory and caches the result as
      // MediaContract.MediaPresenter.
      this.mediaPresenterImplProvider =
          MediaPresenterImpl_Factory.create(providesViewProvider, mediaRepositoryFactoryProvider);

      this.providesPresenterProvider =
          DoubleCheck.provider(
              MediaModulePresenterFactory.create(mediaViewModule, mediaPresenterImplProvider));

      // The watcher depends only on the module, so it stays separate from the presenter chain.
      this.providesInteractiorProvider =
          DoubleCheck.provider(MediaModuleUrlMonitorFactory.create(mediaViewModule));
    }

    @Override
    public void attachActivity(MediaActivity mediaActivity) {
      injectMediaActivity(mediaActivity);
    }

    /**
     * The presenter is set before the watcher. Each get builds its object on the first call and
     * returns the stored one afterwards.
     */
    private MediaActivity injectMediaActivity(MediaActivity instance) {
      MediaActivityInjector.injectPresenter(instance, providesPresenterProvider.get());

      MediaActivityInjector.injectUrlMonitor(instance, providesInteractiorProvider.get());
      return instance;
    }
  }

  /**
   * Gives SplashActivity a cached SplashPresenter, built from the splash module and a repository
   * factory over the outer singletons. It keeps no view provider of its own.
   */
  private final class SplashSubcomponent implements SplashComponent {
    private SplashModule splashModule;

    private MediaRepositoryFactory mediaRepositoryFactoryProvider;

    private Provider<SplashPresenter> providePresenterProvider;

    private SplashSubcomponent(SplashModule splashModule) {
      initialize(splashModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(
        @SuppressWarnings("hiding") SplashModule splashModule) {

      this.splashModule = Preconditions.checkNotNull(splashModule);

      // Same four outer providers as the other subcomponents, so the splash screen sees the same
      // stored data objects as later screens.
      this.mediaRepositoryFactoryProvider =
          MediaRepositoryFactory.create(
              DaggerAppComponent.this.createDatabaseProvider,
              DaggerAppComponent.this.createMediaFileStoreProvider,
              DaggerAppComponent.this.createPreferencesProvider,
              DaggerAppComponent.this.createLocalCacheProvider);

      this.providePresenterProvider =
          DoubleCheck.provider(SplashPresenterModule.create(splashModule, mediaRepositoryFactoryProvider));
    }

    @Override
    public void injectActivity(SplashActivity splashActivity) {
      injectSplashActivity(splashActivity);
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashInjector.injectPresenter(instance, providePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Unlike the other subcomponents, this caches only the view. Every attachView call builds a new
   * VideoPresenter and a new MediaRepository directly.
   */
  private final class VideoSubcomponent implements VideoAttacher {
    private VideoModule videoModule;

    private Provider<VideoContract.VideoView> providesViewProvider;

    private VideoSubcomponent(VideoModule videoModule) {
      initialize(videoModule);
    }

    /**
     * Calls get on each outer provider in turn: database, ApiRepository, preferences, cache. The
     * first get of each builds and stores it, so later repositories receive the same four objects.
     */
    private MediaRepository createDataManager() {
      return new MediaRepository(
          DaggerAppComponent.this.createDatabaseProvider.get(),
          DaggerAppComponent.this.createMediaFileStoreProvider.get(),
          DaggerAppComponent.this.createPreferencesProvider.get(),
          DaggerAppComponent.this.createLocalCacheProvider.get());
    }

    /**
     * The view comes from the cached provider, so two presenters made by one subcomponent share
     * the same view instance.
     */
    private VideoPresenter createVideoPresenter() {
      return new VideoPresenter(providesViewProvider.get(), createDataManager());
    }

    @SuppressWarnings("unchecked")
    private void initialize(
        @SuppressWarnings("hiding") VideoModule videoModule) {

      this.videoModule = Preconditions.checkNotNull(videoModule);

      // Set during construction, so providesViewProvider is ready before attachView can be called.
      this.providesViewProvider =
          DoubleCheck.provider(VideoViewFactory.create(videoModule));
    }

    @Override
    public void attachView(VideoPlayerDialog videoPlayerDialog) {
      injectVideoView(videoPlayerDialog);
    }

    /**
     * A new presenter is made per call, so injecting the same dialog twice replaces its presenter
     * with a second one.
     */
    private VideoPlayerDialog injectVideoView(VideoPlayerDialog instance) {
      VideoPlayerDialogInjector.injectPresenter(instance, createVideoPresenter());
      return instance;
    }
  }

  /**
   * Same shape as the media subcomponent without the watcher. The view and presenter are each
   * cached per instance, and the repository parts come from the outer singletons.
   */
  private final class SettingSubcomponent implements SettingActivityInjector {
    private SettingModule settingsModule;

    private Provider<SettingContract.SettingView> providesViewProvider;

    private MediaRepositoryFactory mediaRepositoryFactoryProvider;

    private SettingPresenterImplFactory settingPresenterImplProvider;

    private Provider<SettingContract.SettingPresenter> providesPresenterProvider;

    private SettingSubcomponent(SettingModule settingsModule) {
      initialize(settingsModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(
        @SuppressWarnings("hiding") SettingModule settingsModule) {

      this.settingsModule = Preconditions.checkNotNull(settingsModule);

      this.providesViewProvider =
          DoubleCheck.provider(SettingViewFactory.create(settingsModule));

      this.mediaRepositoryFactoryProvider =
          MediaRepositoryFactory.create(
              DaggerAppComponent.this.createDatabaseProvider,
              DaggerAppComponent.this.createMediaFileStoreProvider,
              DaggerAppComponent.this.createPreferencesProvider,
              DaggerAppComponent.this.createLocalCacheProvider);

      // The implementation's factory takes the cached view provider and the repository factory.
      // SettingPresenterFactory then runs it through the module, and DoubleCheck stores the
      // result.
      this.settingPresenterImplProvider =
          SettingPresenterImplFactory.create(
              providesViewProvider, mediaRepositoryFactoryProvider);

      this.providesPresenterProvider =
          DoubleCheck.provider(
              SettingPresenterFactory.create(settingsModule, settingPresenterImplProvider));
    }

    @Override
    public void injectMembers(SettingActivity settingActivity) {
      injectSettingActivity(settingActivity);
    }

    /**
     * Only the presenter is injected. Repeated calls on one subcomponent pass the same cached
     * presenter.
     */
    private SettingActivity injectSettingActivity(SettingActivity instance) {
      SettingActivityInjections.injectPresenter(instance, providesPresenterProvider.get());

      return instance;
    }
  }

  /**
   * Injects DownloadFileService with a presenter. The view and presenter are cached per
   * subcomponent instance.
   */
  private final class DownloadServiceSubcomponent implements DownloadFileServiceInjector {
    private DownloadModule downloadServiceModule;

    private Provider<DownloadContract.DownloadView> providesViewProvider;

    private MediaRepositoryFactory mediaRepositoryFactoryProvider;

    private DownloadInteractorFactory downloadPresenterImplProvider;

    private Provider<DownloadContract.DownloadPresenter> providesPresenterProvider;

    private DownloadServiceSubcomponent(DownloadModule downloadServiceModule) {
      initialize(downloadServiceModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(
        @SuppressWarnings("hiding") DownloadModule downloadServiceModule) {

      this.downloadServiceModule = Preconditions.checkNotNull(downloadServiceModule);

      this.providesViewProvider =
          DoubleCheck.provider(DownloadViewFactory.create(downloadServiceModule));

      this.mediaRepositoryFactoryProvider =
          MediaRepositoryFactory.create(
              DaggerAppComponent.this.createDatabaseProvider,
              DaggerAppComponent.this.createMediaFileStoreProvider,
              DaggerAppComponent.this.createPreferencesProvider,
              DaggerAppComponent.this.createLocalCacheProvider);

      // DownloadInteractorFactory builds the presenter implementation from the view provider and
      // the repository factory. DownloadPresenterFactory then combines it with the module, and the
      // result is cached.
      this.downloadPresenterImplProvider =
          DownloadInteractorFactory.create(
              providesViewProvider, mediaRepositoryFactoryProvider);

      this.providesPresenterProvider =
          DoubleCheck.provider(
              DownloadPresenterFactory.create(
                  downloadServiceModule, downloadPresenterImplProvider));
    }

    @Override
    public void injectMembers(DownloadFileService downloadService) {
      injectDownloadFileService(downloadService);
    }

    /**
     * The presenter's first get triggers the whole chain: view, repository and implementation,
     * plus any outer singletons not yet built.
     */
    private DownloadFileService injectDownloadFileService(DownloadFileService instance) {
      DownloadServiceInjections.injectPresenter(instance, providesPresenterProvider.get());

      return instance;
    }
  }

  /**
   * Injects GrabItService with a cached presenter and a cached ClipboardWatcher. A new
   * subcomponent produces new ones, but shares the outer data objects.
   */
  private final class BackgroundServiceSubcomponent implements GrabItServiceInjector {
    private BackgroundModule grabitServiceModule;

    private Provider<BackgroundContract.BackgroundView> providesViewProvider;

    private MediaRepositoryFactory mediaRepositoryFactoryProvider;

    private BackgroundPresenterImplFactory backgroundPresenterImplProvider;

    private Provider<BackgroundContract.BackgroundPresenter> providesPresenterProvider;

    private Provider<ClipboardWatcher> createPermissionsInteractiorProvider;

    private BackgroundServiceSubcomponent(BackgroundModule grabitServiceModule) {
      initialize(grabitServiceModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(
        @SuppressWarnings("hiding") BackgroundModule grabitServiceModule) {

      this.grabitServiceModule = Preconditions.checkNotNull(grabitServiceModule);

      // The view provider is assigned before backgroundPresenterImplProvider, which receives it a
      // few lines later.
      this.providesViewProvider = DoubleCheck.provider(ViewFactory.create(grabitServiceModule));

      this.mediaRepositoryFactoryProvider =
          MediaRepositoryFactory.create(
              DaggerAppComponent.this.createDatabaseProvider,
              DaggerAppComponent.this.createMediaFileStoreProvider,
              DaggerAppComponent.this.createPreferencesProvider,
              DaggerAppComponent.this.createLocalCacheProvider);

      this.backgroundPresenterImplProvider =
          BackgroundPresenterImplFactory.create(providesViewProvider, mediaRepositoryFactoryProvider);

      this.providesPresenterProvider =
          DoubleCheck.provider(PresenterFactory.create(grabitServiceModule, backgroundPresenterImplProvider));

      // Built from the module alone, so it does not depend on the repository or presenter.
      this.createPermissionsInteractiorProvider =
          DoubleCheck.provider(InteractorFactory.create(grabitServiceModule));
    }

    @Override
    public void injectMembers(GrabItService grabitService) {
      injectGrabItService(grabitService);
    }

    /**
     * The presenter is injected first, then the watcher. Both come from per-subcomponent caches,
     * so repeated injection passes the same objects.
     */
    private GrabItService injectGrabItService(GrabItService instance) {
      GrabItServiceInjections.injectPresenter(instance, providesPresenterProvider.get());
      GrabItServiceInjections.injectInteractor(instance, createPermissionsInteractiorProvider.get());

      return instance;
    }
  }
}
