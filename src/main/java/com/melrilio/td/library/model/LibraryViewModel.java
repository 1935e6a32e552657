/*
 * Keeps a filtered, sorted list of the library's folios for display and signals listeners when
 * that list changes. Rebuilds are driven by the library model: when its current state-changing
 * operation becomes a library update or sign-out, a one-shot handler waits for that operation's
 * work to finish and, on success, schedules a rebuild on the background executor. Each rebuild
 * reads the filter constraint once, drops folios that are hidden or don't match, sorts the rest
 * with _folioComparator, and dispatches the changed signal only if the result differs from the
 * previous list. The filter constraint is guarded by synchronized accessors, so it can be set from
 * another thread.
 */
package com.melrilio.td.library.model;

import com.melrilio.td.MainApplication;
import com.melrilio.td.configuration.SettingsService;
import com.melrilio.td.library.operation.FolioArchive;
import com.melrilio.td.library.operation.FolioDownload;
import com.melrilio.td.library.operation.FolioDownloadProgress;
import com.melrilio.td.library.operation.LibraryUpdate;
import com.melrilio.td.library.operation.Operation;
import com.melrilio.td.library.operation.OperationManager;
import com.melrilio.td.library.operation.SignOut;
import com.melrilio.td.model.Folio;
import com.melrilio.td.model.PropertyChange;
import com.melrilio.td.signal.Signal;
import com.melrilio.td.signal.Signal.Handler;
import com.melrilio.td.signal.SignalFactory;
import com.melrilio.td.utils.RenditionUtils;
import com.melrilio.td.utils.concurrent.BackgroundExecutor;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LibraryViewModel {
    @Inject LibraryModel _libraryModel;
    @Inject BackgroundExecutor _executor;
    @Inject RenditionUtils _renditionUtils;
    @Inject SettingsService _settingsService;
    @Inject OperationManager _operationManager;

    /**
     * Stays null until the first rebuild, so getDisplayableFolios returns null before then.
     */
    private List<Folio> _displayableFolios = null;
    private String _filterConstraint = null;
    private final SignalFactory.SignalImpl<Void> _changedSignal;

    /**
     * Scans every change in a batch and reacts only to the currentStateChangingOperation property;
     * addOnce makes the done handler fire for a single completion of that operation.
     */
    private final Handler<List<PropertyChange<LibraryModel>>> _changeHandler = new Handler<List<PropertyChange<LibraryModel>>>() {
        @Override
        public void onDispatch(List<PropertyChange<LibraryModel>> obj) {
            for (PropertyChange<LibraryModel> change : obj) {
                if (change.getPropertyName().equals("currentStateChangingOperation")) {
                    Operation current = _libraryModel.getCurrentStateChangingOperation();
                    if (current instanceof LibraryUpdate || current instanceof SignOut) {
                        current.getWorkDoneSignal().addOnce(_updateDoneHandler);
                    }
                }
            }
        }
    };

    /**
     * Rebuilds only when the operation finished without a throwable; after a failed update or
     * sign-out the displayed list is left as it was.
     */
    private final Handler<Operation<Void>> _updateDoneHandler = new Signal.Handler<Operation<Void>>() {
        @Override
        public void onDispatch(Operation<Void> operation) {
            if (operation.getThrowable() == null) {
                updateDisplayableFoliosAsync();
            }
        }
    };

    /**
     * Handler that is invoked when a {@link FolioDownload} is removed from the current operations.
     */
    private final Handler<Operation<FolioDownloadProgress>> _folioDownloadDoneHandler = new Handler<Operation<FolioDownloadProgress>>() {
        @Override
        public void onDispatch(Operation<FolioDownloadProgress> operation) {
        }
    };

    /**
     * Handler that is invoked when a {@link FolioArchive} is removed from the current operations.
     */
    private final Handler<Operation<Void>> _folioArchiveDoneHandler = new Handler<Operation<Void>>() {
        @Override
        public void onDispatch(Operation<Void> operation) {
        }
    };

    /**
     * Only the first operation in each added batch is examined; downloads and archives get their
     * removal handler attached with add, so it stays attached for every dispatch of that removal
     * signal.
     */
    private final Handler<List<Operation<?>>> _operationAddedHandler = new Handler<List<Operation<?>>>() {
        @Override public void onDispatch(List<Operation<?>> added) {
            Operation<?> operation = added.get(0);
            if (null != operation) {
                if (operation instanceof FolioDownload) {
                    ((FolioDownload)operation).getRemovedSignal().add(_folioDownloadDoneHandler);
                } else if (operation instanceof FolioArchive) {
                    ((FolioArchive)operation).getRemovedSignal().add(_folioArchiveDoneHandler);
                }
            }
        }
    };

    /**
     * Sorts folios by their publication date (most recent first), then by name, then by issue number,
     * then by stage (stage folios are sorted before live folios with the same name).
     */
    public final Comparator<Folio> _folioComparator = new Comparator<Folio>() {
        @Override
        public int compare(Folio leftFolio, Folio rightFolio) {
            // Ties cascade through four keys: date descending, title ascending, issue number
            // ascending, then stage before live. Each later key is consulted only while result is
            // still 0.
            int result = 0;

            Date leftDate = leftFolio.getDate();
            Date rightDate = rightFolio.getDate();

            if (leftDate == null && rightDate == null) {
                result = 0;
            } else if (leftDate == null) {
                // Folios without dates go to the start of the list
                result = -1;
            } else if (rightDate == null) {
                result = 1;
            } else {
                // Flip, so more recent folios appear before older folios
                result = -leftDate.compareTo(rightDate);
            }

            if (result == 0) {
                String leftFolioName = leftFolio.getMagazineTitle();
                String rightFolioName = rightFolio.getMagazineTitle();

                // If the dates are the same, then we fall back to comparing names
                if (leftFolioName == null && rightFolioName == null) {
                    result = 0;
                } else if (leftFolioName == null) {
                    result = -1;
                } else if (rightFolioName == null) {
                    result = 1;
                } else {
                    // Titles are compared without regard to case, so "march" and "March" tie and
                    // fall through to the issue number.
                    result = leftFolioName.compareToIgnoreCase(rightFolioName);
                }

                if (result == 0) {
                    String leftIssueNumber = leftFolio.getFolioNumber();
                    String rightIssueNumber = rightFolio.getFolioNumber();

                    if (leftIssueNumber == null && rightIssueNumber == null) {
                        result = 0;
                    } else if (leftIssueNumber == null) {
                        result = -1;
                    } else if (rightIssueNumber == null) {
                        result = 1;
                    } else {
                        // Don't flip, to keep issues in ascending order
                        result = leftIssueNumber.compareToIgnoreCase(rightIssueNumber);
                    }

                    if (result == 0) {
                        // Keep stage before live
                        Boolean lValue = leftFolio.isStage();
                        Boolean rValue = rightFolio.isStage();

                        // Arguments are swapped so stage comes first: with the left folio as stage
                        // (true) and the right as live (false), FALSE.compareTo(TRUE) is negative,
                        // so the left folio sorts first.
                        result = rValue.compareTo(lValue);
                    }
                }
            }

            return result;
        }
    };

    @Inject
    public LibraryViewModel(SignalFactory signalService, LibraryModel libraryModel) {
        // Self-injection fills the @Inject fields before they are used; without it,
        // _operationManager would still be null on the next line.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _operationManager.getCurrentOperations().getAddSignal().add(_operationAddedHandler);
        _changedSignal = signalService.createSignal();
        // Subscribes to the model passed as a parameter, while rebuilds read the injected
        // _libraryModel field.
        libraryModel.getChangedSignal().add(_changeHandler);
    }

    public SignalFactory.SignalImpl<Void> getChangedSignal() {
        return _changedSignal;
    }

    public void updateDisplayableFoliosAsync() {
        // The rebuild, including any changed-signal dispatch, runs on the executor's thread rather
        // than the caller's.
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                updateDisplayableFolios();
            }
        });
    }

    public void updateDisplayableFolios() {
        // The constraint is read once, so a concurrent setFilterConstraint affects only the next
        // rebuild.
        String filterConstraint = getFilterConstraint();
        // Copies the model's values into a new list, so removing entries below never touches the
        // model's own map.
        List<Folio> folios = new ArrayList<>(_libraryModel.getFolios().values());
        Iterator<Folio> foliosIt = folios.iterator();
        while (foliosIt.hasNext()) {
            Folio folio = foliosIt.next();
            // In content-viewer mode only free or viewable folios that match the filter are kept;
            // any other folio falls through to the remove call.
            if (_settingsService.isAdobeContentViewer()) {
                if ((folio.isFree() || folio.isViewable()) && folioMatchesConstraint(folio, filterConstraint)) {
                    continue;
                }
            }
            else {
                // Folios that can neither be viewed nor obtained are hidden
                boolean unavailable = ! folio.isViewable() && folio.getCurrentStateChangingOperation() == null &&
                        ! folio.isFree() &&
                        Strings.isNullOrEmpty(folio.getEntitlementType()) && Strings.isNullOrEmpty(folio.getPrice());
                // A folio stays visible if any route to it exists. For example, a non-viewable,
                // non-free folio with no pending operation and a price of "0.99" is kept, but it
                // is hidden if both price and entitlement type are null or empty.
                if (! unavailable && folioMatchesConstraint(folio, filterConstraint)) {
                    continue;
                }
            }
            foliosIt.remove();
        }

        Collections.sort(folios, _folioComparator);

        // List.equals compares elements in order, so a change in sort order also counts as a
        // change; on the first rebuild the stored list is null, so equals returns false and the
        // signal always fires.
        if (!folios.equals(_displayableFolios)) {
            _displayableFolios = folios;
            _changedSignal.dispatch(null);
        }
    }

    public List<Folio> getDisplayableFolios() {
        return _displayableFolios;
    }

    /**
     * Matches case-insensitively as a substring of the title, issue number or product id, so a
     * constraint of "mar" matches a title "March Issue"; a null or empty constraint matches every
     * folio.
     */
    private boolean folioMatchesConstraint(Folio folio, CharSequence constraint) {
        // If we don't have a constraint, everything matches
        if (constraint == null || constraint.length() == 0) {
            return true;
        }

        String upperConstraint = constraint.toString().toUpperCase();
        return (folio.getMagazineTitle() != null && folio.getMagazineTitle().toUpperCase().contains(upperConstraint)) ||
                (folio.getFolioNumber() != null && folio.getFolioNumber().toUpperCase().contains(upperConstraint)) ||
                (folio.getProductId() != null && folio.getProductId().toUpperCase().contains(upperConstraint));
    }

    public synchronized void setFilterConstraint(String filterConstraint) {
        this._filterConstraint = filterConstraint;
    }

    public synchronized String getFilterConstraint() {
        return this._filterConstraint;
    }
}
