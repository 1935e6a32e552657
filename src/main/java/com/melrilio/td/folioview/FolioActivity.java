package com.melrilio.td.folioview;

import static com.melrilio.td.debug.log.DpsLogCategory.ACTIVITY;
import static com.melrilio.td.debug.log.DpsLogCategory.DATABASE;
import static com.melrilio.td.debug.log.DpsLogCategory.FOLIO_CONTROLLER;
import static com.melrilio.td.debug.log.DpsLogCategory.FOLIO_VIEW;
import static com.melrilio.td.debug.log.DpsLogCategory.FOLIO_VIEWMODEL;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.melrilio.td.MainApplication;
import com.melrilio.td.R;
import com.melrilio.td.content.ContentFactory;
import com.melrilio.td.content.MediaPlaybackManager;
import com.melrilio.td.content.RendererFactory;
import com.melrilio.td.debug.log.DpsLog;
import com.melrilio.td.foliomodel.SupportedOrientations;
import com.melrilio.td.foliomodel.parser.FolioReaderException;
import com.melrilio.td.foliomodel.parser.FolioXmlReader;
import com.melrilio.td.folioview.controller.FolioViewController;
import com.melrilio.td.folioview.controller.HudViewController;
import com.melrilio.td.folioview.controller.NavigationController;
import com.melrilio.td.folioview.controller.ViewControllerFactory;
import com.melrilio.td.folioview.gesture.FolioViewGestureDetector;
import com.melrilio.td.folioview.gesture.FolioViewGestureListener;
import com.melrilio.td.folioview.model.FolioViewModel;
import com.melrilio.td.folioview.view.FolioDrawerLayout;
import com.melrilio.td.image.BitmapFactory;
import com.melrilio.td.image.BitmapPool;
import com.melrilio.td.library.model.LibraryModel;
import com.melrilio.td.library.operation.FolioParse;
import com.melrilio.td.library.operation.Operation;
import com.melrilio.td.library.operation.OperationFactory;
import com.melrilio.td.model.Article;
import com.melrilio.td.model.ContentImpl;
import com.melrilio.td.model.Folio;
import com.melrilio.td.model.Orientation;
import com.melrilio.td.model.ScrollPosition;
import com.melrilio.td.pdf.PdfManager;
import com.melrilio.td.persistence.PersistenceManager;
import com.melrilio.td.signal.Signal;
import com.melrilio.td.utils.DeviceUtils;
import com.melrilio.td.utils.DpsActivity;
import com.melrilio.td.utils.ModificationKey;
import com.melrilio.td.utils.StorageLocation;
import com.melrilio.td.utils.StorageUtils;
import com.melrilio.td.utils.concurrent.BackgroundExecutor;
import com.melrilio.td.utils.concurrent.ThreadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.SQLException;

import javax.inject.Inject;

/**
 * A projection of the {@link Folio} model. This class dictates which views are shown as well as listening to all of the
 * view based events that the controllers should be aware of, such as:
 * <ul>
 * <li>Creating the initial folio view based on the folio's last known user state</li>
 * <li>Receiving user gesture and navigation input</li>
 * </ul>
 * 
 */
public class FolioActivity extends DpsActivity {

	public FolioActivity() {
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	// ***************Injections***************
	/**
	 * Injection. BackgroundExecutor
	 */
	@Inject
	BackgroundExecutor _executor;

	/**
	 * Injection. OperationFactory
	 */
	@Inject
	OperationFactory _operationFactory;

	/**
	 * Injection. RendererFactory
	 */
	@Inject
	RendererFactory _rendererFactory;

	/**
	 * Injection. BitmapFactory
	 */
	@Inject
	BitmapFactory _bitmapFactory;

	/**
	 * Injection. BitmapPool
	 */
	@Inject
	BitmapPool _bitmapPool;

	/**
	 * Injection. PdfManager
	 */
	@Inject
	PdfManager _pdfManager;

	/**
	 * Injection. MediaPlaybackManager
	 */
	@Inject
	MediaPlaybackManager _mediaPlaybackManager;

	/**
	 * Injection. NavigationController
	 */
	@Inject
	NavigationController _navigationController;

	/**
	 * Injection. PersistenceManager
	 */
	@Inject
	PersistenceManager _persistenceManager;

	/**
	 * Injection. FolioXmlReader
	 */
	@Inject
	FolioXmlReader _folioXmlReader;

	/**
	 * Injection. ViewControllerFactory
	 */
	@Inject
	ViewControllerFactory _controllerFactory;

	/**
	 * Injection. FolioViewModel
	 */
	@Inject
	FolioViewModel _viewModel;

	/**
	 * Injection. LibraryModel
	 */
	@Inject
	LibraryModel _libraryModel;

	/**
	 * Injection. ContentFactory
	 */
	@Inject
	ContentFactory _contentFactory;

	/**
	 * Injection. DeviceUtils
	 */
	@Inject
	DeviceUtils _deviceUtils;

	/**
	 * Injection. ThreadUtils
	 */
	@Inject
	ThreadUtils _threadUtils;

	/**
	 * Injection. StorageUtils
	 */
	@Inject
	StorageUtils _storageUtils;

	/**
	 * Injection. FolioViewGestureDetector
	 */
	@Inject
	FolioViewGestureDetector _gestureDetector;

	/**
	 * Injection. FolioViewGestureListener
	 */
	@Inject
	FolioViewGestureListener _gestureListener;

	// ***************Finished Injections***************

	// ***************Folio Parse Operation***************
	/**
	 * Lazy parsing of the folio document occurs in a background thread. All access to this member is guarded by
	 * _folioParseOperationLock.
	 */
	private FolioParse _folioParseOperation;

	/** Guards access to FolioActivity._folioParseOperation. */
	private final Object _folioParseOperationLock = new Object();

	/** Controller of the folio content view. */
	private FolioViewController _folioViewController;

	/**
	 * Handles completion of a folio parsing operation.
	 */
	private final Signal.Handler<Operation<FolioParse.Progress>> _folioParseHandler = new Signal.Handler<Operation<FolioParse.Progress>>() {
		@Override
		public void onDispatch(Operation<FolioParse.Progress> operation) {
			// folioId stays null when onDestroy has already cleared the operation, and the log
			// then prints "<unknown>".
			String folioId = null;
			// The field is read and cleared under the same lock that onCreate and onDestroy use
			// when they cancel or replace it.
			synchronized (_folioParseOperationLock) {
				if (_folioParseOperation != null) {
					folioId = _folioParseOperation.getFolioId();
				}
				// Cleared unconditionally, so onDestroy finds nothing left to cancel once a parse
				// has completed.
				_folioParseOperation = null;
			}
			DpsLog.d(FOLIO_VIEW, "Lazy parse of %s completed!", folioId == null ? "<unknown>" : folioId);
			final Throwable throwable = operation.getThrowable();
			// Only a failed parse closes the activity; a successful one needs no further action
			// here.
			if (throwable != null) {
				postParseError(throwable);
			}
		}
	};

	/**
	 * Controls the HUD shown over the folio.
	 */
	private HudViewController _hudController;

	/**
	 * Represents a button click in the action bar. Created by onCreateOptionsMenu. Used by _backStackSavedHandler and
	 * _navigatedBackHandler.
	 */
	private MenuItem _backButton = null;

	/**
	 * A rotation event occurred before onCreate was run. We will recreate the activity from the intent, but the fast
	 * and dirty solution is to avoid doing anything until then.
	 */
	private boolean _activityNeedsRotation = false;

	/**
	 * A reference to the content view of this Activity.
	 */
	private FolioDrawerLayout _contentView = null;

	/**
	 * Shows the Back button in the action bar when a new reading position is saved.
	 */
	private final Signal.Handler<Void> _backStackSavedHandler = new Signal.Handler<Void>() {
		@Override
		public void onDispatch(Void result) {
			// Menu items are changed only on the UI thread. _backButton is null until
			// onCreateOptionsMenu runs, so a save before that changes nothing.
			_threadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (_backButton != null && !_backButton.isVisible()) {
						_backButton.setVisible(true);
					}
				}
			});
		}
	};

	/**
	 * A handler for back navigation events.
	 */
	private final Signal.Handler<Void> _navigatedBackHandler = new Signal.Handler<Void>() {
		@Override
		public void onDispatch(Void result) {
			_threadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Hides the Back button once no earlier reading position is left to return to.
					if (!_navigationController.canGoToPreviousReadingPosition()) {
						_backButton.setVisible(false);
					}
					_hudController.startHudTimer();
				}
			});
		}
	};

	/**
	 * This handler gets invoked if the storage location is removed. If it is removed, we want the folio to shut down
	 * and go back to the library view.
	 */
	private Signal.Handler<Void> _storageChangedHandler = null;

	/**
	 * Activity lifecycle method.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Load the Folio
		final Folio folio = getFolioFromExtras(getIntent().getExtras());
		// A missing or non-viewable folio ends the activity before any handler, controller or
		// content view is set up; finishing inside onCreate means onResume is not called.
		if (folio == null || !folio.isViewable()) {
			DpsLog.e(FOLIO_VIEW, "Failed to load a folio from the Activity extras");
			finish();
			return;
		}
		// Set first, because the storage handler below and onPause read the folio back from the
		// view model.
		_viewModel.setCurrentFolio(folio);
		// Closes the folio when its volume is gone or not writable. It re-reads the view model on
		// each dispatch, so once onDestroy clears the folio it does nothing.
		_storageChangedHandler = new Signal.Handler<Void>() {
			@Override
			public void onDispatch(Void object) {
				Folio currentFolio = _viewModel.getCurrentFolio();
				if (currentFolio != null) {
					StorageLocation location = _storageUtils.getLocation(currentFolio.getVolumeId());
					if (location == null || !location.canWrite()) {
						DpsLog.e(FOLIO_VIEW, "Storage location removed");
						finish();
					}
				}
			}
		};
		_storageUtils.getStorageChangedSignal().add(_storageChangedHandler);

		// Create the HUD controller for the folio
		_hudController = _controllerFactory.createHudViewController(this, folio);
		_hudController.hideHud();

		final SupportedOrientations orientationToRequest = _viewModel.getOrientationToRequest();

		// NONE leaves no orientation to display in; the activity finishes without a content view.
		if (orientationToRequest == SupportedOrientations.NONE) {
			DpsLog.toast(FOLIO_VIEW, getString(R.string.cannot_display_media_in_orientation));
			finish();
		} else {
			final Orientation deviceOrientation = _deviceUtils.getCurrentOrientation();
			if (orientationToRequest == SupportedOrientations.PORTRAIT_ONLY) {
				// The flag is set only when the folio is locked to the orientation opposite to the
				// device's; for any other value it stays false.
				_activityNeedsRotation = deviceOrientation == Orientation.LANDSCAPE;
			} else if (orientationToRequest == SupportedOrientations.LANDSCAPE_ONLY) {
				_activityNeedsRotation = deviceOrientation == Orientation.PORTRAIT;
			}

			// When a rotation is pending, this request is the only setup done; the rest waits for
			// the recreated activity.
			_deviceUtils.setRequestedOrientation(this, orientationToRequest, true);

			if (!_activityNeedsRotation) {
				// Volume keys adjust the media stream while the folio is shown.
				setVolumeControlStream(AudioManager.STREAM_MUSIC);
				_navigationController.setCurrentFolio(folio);
				// These two handlers are added only in this branch, which is why onDestroy removes
				// them only when _activityNeedsRotation is false.
				_navigationController.getNewPositionSavedSignal().add(_backStackSavedHandler);
				_navigationController.getNavigatedBackSignal().add(_navigatedBackHandler);
				_folioViewController = _controllerFactory.createFolioController(folio, this);
				// The folio controller's view must be a FolioDrawerLayout; toggleToc uses its left
				// drawer as the table of contents.
				_contentView = (FolioDrawerLayout)_folioViewController.getView();
				setContentView(_contentView);
			
				// Record the orientation the folio is displayed in.
				_viewModel.setCurrentOrientation(deviceOrientation);

				// Potentially handled by the folio view controller
				_gestureListener.setRoot(_contentView);
				// Taps the folio views leave unhandled land here: a confirmed single tap dismisses
				// the soft keyboard and toggles the HUD, while double taps are left unconsumed.
				_gestureListener.setUnhandledOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						final View focus = getCurrentFocus();
						// With no focused view there is no window token to pass, so the keyboard
						// step is skipped.
						if (focus != null) {
							imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
							focus.clearFocus();
						}
						boolean handled = false;
						if (_hudController != null) {
							if (_hudController.hudIsVisible()) {
								_hudController.hideHud();
							} else {
								_hudController.showHud();
							}
							handled = true;
						}
						return handled;
					}
					
					@Override
					public boolean onDoubleTapEvent(MotionEvent e) {
						return false;
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						return false;
					}
				});

				final String folioId = folio.getId();
				// The starting article is 0 for a folio opened at the beginning, or the last index
				// for right binding (12 articles give index 11); otherwise the saved focus index
				// is used.
				int articleIndex = 0;
				if (folio.getScrollPosition().equals(ScrollPosition.BEGINNING)) {
					if (folio.isRightBinding()) {
						articleIndex = folio.getArticles().size() - 1;
					}
				} else {
					articleIndex = folio.getScrollPosition().getFocusIndex();
				}
				// Any earlier parse is cancelled before a new one is stored, so only one parse is
				// tracked at a time. addOnce means the handler runs for a single completion.
				synchronized (_folioParseOperationLock) {
					if (_folioParseOperation != null) {
						_folioParseOperation.cancel();
						_folioParseOperation = null;
					}

					_folioParseOperation = _operationFactory.createFolioParse(folio, articleIndex);
					_folioParseOperation.getWorkDoneSignal().addOnce(_folioParseHandler);
					DpsLog.d(FOLIO_VIEW, "Kicking off lazy parse of %s...", folioId);
					try {
						// A DoubleStartException is only logged; the operation stays stored, so
						// onDestroy still cancels it.
						_folioParseOperation.start(_executor);
					} catch (Operation.DoubleStartException e) {
						DpsLog.e(FOLIO_VIEW, e);
					}
				}

			}
		}
	}

	/**
	 * Activity Lifecycle method.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		_hudController.hideHud();
		// Recreates only when the recorded folio orientation no longer matches the device, for
		// example after a rotation while paused.
		if (shouldRecreate()) {
			recreateActivity();
		}
	}

	/**
	 * Activity lifecycle method.
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * Delegates touch events to the currently active gesture listener for that view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// All activity-level touches go to the injected detector, and its result decides whether
		// the event counts as consumed.
		return _gestureDetector.onTouchEvent(event);
	}

	/**
	 * Loads a {@link Folio} from the Bundle extras.
	 * 
	 * @param extras
	 *            the Activity extras
	 * @return the viewable {@link Folio} or null if it could not be loaded
	 */
	private Folio getFolioFromExtras(Bundle extras) {
		Folio folio = null;
		if (extras == null) {
			DpsLog.e(FOLIO_CONTROLLER, "Bundle extras are null. Arguments are required to start the folio activity");
		} else {
			String folioId = extras.getString("folioId");
			if (folioId != null) {
				folio = _libraryModel.getFolios().get(folioId);
			} else {
				Object dir = extras.get("folio_dir");
				if (dir == null) {
					DpsLog.e(FOLIO_CONTROLLER, "Folio root directory was null");
				} else {
					Object scheme = extras.get("folio_scheme");
					// A missing or non-String value falls back to its default, so the String casts
					// below cannot fail.
					if (scheme == null || !(scheme instanceof String)) {
						scheme = ContentResolver.SCHEME_FILE;
					}
					Object manifest = extras.get("folio_manifest");
					if (manifest == null || !(manifest instanceof String)) {
						manifest = "Folio.xml";
					}

					Uri root = null;
					// A Uri extra is used as given; any other value is appended by its string
					// form.
					if (dir instanceof Uri) {
						root = (Uri)dir;
					} else {
						// Build the root URI from the scheme and the directory.
						root = Uri.parse((String)scheme + "://" + dir);
					}
					Uri manifestPath = Uri.withAppendedPath(root, (String)manifest);

					Context context = getApplicationContext();
					ContentResolver resolver = context.getContentResolver();
					try (InputStream is = resolver.openInputStream(manifestPath)) {
						folio = _folioXmlReader.readTopLevelFolioXml(is, root);
						
						// A folio loaded directly from a directory is flagged as installed and viewable, along with its parts
						try {
							// The setters below require the folio's modificationKey, which is read
							// from ContentImpl by reflection. Any failure in this block yields a
							// null folio.
							Field modKeyField = ContentImpl.class.getDeclaredField("modificationKey");
							modKeyField.setAccessible(true);
							ModificationKey modKey = (ModificationKey)modKeyField.get(folio);
							folio.setInstalled(modKey, true);
							folio.setViewable(modKey, true);
							// This volume id is what the storage handler passes to getLocation for
							// this folio.
							folio.setVolumeId(modKey, "internal");
							for (String id : folio.getPartsMap().keySet()) {
								folio.getPartsMap().get(id).setInstalled(modKey, true);
							}
						} catch (Exception e) {
							DpsLog.e(FOLIO_VIEW, e);
							folio = null;
						}
					} catch (FolioReaderException e) {
						// The manifest could not be parsed; no folio is returned.
					} catch (IOException e) {
						// A missing or unreadable manifest is logged and null is returned; a
						// FolioReaderException also returns null, without logging.
						DpsLog.e(FOLIO_VIEW, e);
					}
				}
			}
		}

		return folio;
	}

	/**
	 * The callback from the window manager. Switches the window to fullscreen when it gains focus while the HUD is
	 * hidden.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// This method only adds the fullscreen flag; it never removes it.
		if (hasFocus && !_hudController.hudIsVisible()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * Persist the model to disk when the view in no longer the front-most activity.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// The folio is captured here and persisted off the UI thread. SQL failures are only
		// logged.
		final Folio folio = _viewModel.getCurrentFolio();
		if (folio != null) {
			_executor.execute(new Runnable() {
				@Override
				public void run() {
					DpsLog.d(FOLIO_VIEWMODEL,
							"Persisting folio model for folio view: id = %s",
							folio.getId());
					try {
						folio.persist();
					} catch (SQLException e) {
						DpsLog.e(DATABASE, e);
					}
				}
			});
		}
	}

	/**
	 * Activity lifecycle method.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Teardown runs only when the activity is finishing or being recreated for a configuration
		// change.
		if (isFinishing() || isChangingConfigurations()) {
			synchronized (_folioParseOperationLock) {
				if (_folioParseOperation != null) {
					_folioParseOperation.cancel();
					_folioParseOperation = null;
				}
			}
			if (_folioViewController != null) {
				_folioViewController.onDestroy();
				_folioViewController = null;
			}
			_rendererFactory.releaseResources();
			_bitmapFactory.releaseResources(false);
			// A null folio disarms the storage handler, and a null orientation makes the next
			// activity's shouldRecreate compare against nothing recorded.
			_viewModel.setCurrentFolio(null);
			_viewModel.setCurrentOrientation(null);
			// Mirrors onCreate, which registers these handlers only when no rotation is pending.
			if (!_activityNeedsRotation) {
				_navigationController.getNewPositionSavedSignal().remove(_backStackSavedHandler);
				_navigationController.getNavigatedBackSignal().remove(_navigatedBackHandler);
			}
			_storageUtils.getStorageChangedSignal().remove(_storageChangedHandler);
		}
	}

	// ***************Interface Menu Methods***************
	/**
	 * Create the menu items shown in the action bar.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Without a folio controller, for example when a rotation is pending, the menu stays empty
		// and _backButton stays null.
		if(_folioViewController != null){
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.menu, menu);
			// remove the "Book Info" option
			menu.removeItem(R.id.info_button);
	
			_backButton = menu.findItem(R.id.back_button);
	
			// The initial visibility follows the back stack; the two signal handlers update it
			// afterwards.
			_backButton.setVisible(_navigationController.canGoToPreviousReadingPosition());
		}

		return true;
	}

	/**
	 * Handles the action bar items, including toggling the TOC when the TOC button is pressed.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.info_button:
			showAboutDialog();
			break;
		case R.id.back_button:
			_navigationController.goToLastSavedPosition();
			break;
		case R.id.legacy_toc_button:
			toggleToc();
			break;
		case android.R.id.home:
			_navigationController.gotoLibrary();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	/**
	 * Recreates this activity when the new intent carries a different folio or asks for a reset.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		DpsLog.d(ACTIVITY, "%s@%s - onNewIntent()", this.getClass().getSimpleName(), Integer.toHexString(hashCode()));
		final Bundle extras = intent.getExtras();
		final Folio folio = getFolioFromExtras(extras);
		boolean isResetActivity = extras != null && extras.getBoolean("isResetActivity");
		// Recreates only for a different folio object or when isResetActivity is set. An intent
		// whose folio cannot be loaded keeps the current view.
		if ((folio != null && folio != _viewModel.getCurrentFolio()) || isResetActivity) {
			// The new intent is stored first so that the recreated activity's onCreate reads its
			// extras.
			setIntent(intent);
			this.recreate();
		}
	}

	/**
	 * Closes the view if the parse operation has failed and we are unable to load a model from the xml.
	 * 
	 * @param e
	 *            the {@link Throwable} that describes the parse error.
	 */
	private void postParseError(Throwable e) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DpsLog.toast(FOLIO_VIEW, getString(R.string.cannot_display_media_in_orientation));
				finish();
			}
		});
	}

	/**
	 * Handles configuration changes. The activity is recreated when the displayed folio orientation no longer matches
	 * the device orientation.
	 */
	@Override
	public void onConfigurationChanged(Configuration configuration) {
		DpsLog.d(ACTIVITY, "%s@%s - onConfigurationChanged()", this.getClass().getSimpleName(), Integer.toHexString(hashCode()));
		super.onConfigurationChanged(configuration);
		if (shouldRecreate()) {
			recreateActivity();
		}
	}

	/**
	 * Toggles the table of contents when the menu key is pressed instead of showing the menu.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The menu key is consumed here, so it opens the table of contents instead of the options
		// menu.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			toggleToc();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Toggles the table of contents. We currently do not take into consideration if the menu was even visible to begin
	 * with.
	 */
	private void toggleToc() {
		if (_contentView != null) {
			if (_contentView.isDrawerOpen(Gravity.LEFT)) {
				_contentView.closeDrawer(Gravity.LEFT);
			} else {
				_contentView.openDrawer(Gravity.LEFT);
			}
		}
		// The HUD is hidden even when there is no content view to toggle.
		_hudController.hideHud();
	}

	/**
	 * Displays information about the Book, including the IDs of the folio and the current article.
	 */
	private void showAboutDialog() {
		final Folio folio = _viewModel.getCurrentFolio();
		if (folio != null) {
			final String lsid = folio.getLocalStorageId();
			String message = "Folio ID: " + lsid + "\n";
			final Article[] articles = folio.getArticles().toArray(new Article[0]);
			final int vmPos = folio.getScrollPosition().getFocusIndex();
			message += "Article ID: " + articles[vmPos].getLocalStorageId();

			Activity activity = MainApplication.getCurrentActivity();
			if (activity != null) {
				new AlertDialog.Builder(activity) //
						.setMessage(message) //
						.setPositiveButton(R.string.ok, null) //
						.show();
			} else {
				DpsLog.e(ACTIVITY, "Cannot show about dialog because the currentActivity is null");
			}
		}
	}

	// ***************Rotation Handling Methods***************
	/**
	 * @return true if the orientation of the displayed folio matches device's current orientation.
	 */
	private boolean isDisplayedFolioOrientationMatchDeviceOrientation() {
		final Orientation folioOrientation = _viewModel.getCurrentOrientation();
		final Orientation deviceOrientation = _deviceUtils.getCurrentOrientation();
		return (deviceOrientation == folioOrientation);
	}

	/**
	 * @return true if we should recreate the Activity this event
	 */
	private boolean shouldRecreate() {
		final PowerManager powerManager = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
		// Recreates only when the keyguard allows input, the screen is on, and the orientations
		// differ. For example, a folio recorded as LANDSCAPE on a device now in PORTRAIT,
		// unlocked, is recreated.
		return !isActivityPaused() && powerManager.isScreenOn() && !isDisplayedFolioOrientationMatchDeviceOrientation();
	}

	/**
	 * Recreates the Activity shortly afterwards on the UI thread.
	 */
	private void recreateActivity() {
		// Recreate the activity
		_threadUtils.postOnUiThread(new Runnable() {
			@Override
			public void run() {
				recreate();
			}
		}, 1, false);
	}

	/**
	 * @return true if the keyguard is restricting input.
	 */
	private boolean isActivityPaused() {
		// "Paused" here means the lock screen restricts input; the activity's own lifecycle state
		// is not consulted.
		final KeyguardManager keyguardManager = (KeyguardManager)MainApplication.getAppContext().getSystemService(Activity.KEYGUARD_SERVICE);
		return keyguardManager.inKeyguardRestrictedInputMode();
	}

}
