/*
 * Holds the folio view's shared state in an app-wide singleton: the folio shown, whose every
 * change is broadcast through a signal, and the orientation, which is stored without any notice.
 * Both fields are volatile, so readers on other threads see the latest value without locking.
 */
package com.melrilio.td.folioview.model;

import com.melrilio.td.foliomodel.SupportedOrientations;
import com.melrilio.td.model.Folio;
import com.melrilio.td.model.Orientation;
import com.melrilio.td.signal.ChangeSignalMessage;
import com.melrilio.td.signal.Signal;
import com.melrilio.td.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The state of the folio view: the folio shown and the orientation it is shown in.
 */
@Singleton
public class FolioViewModel {

    private final SignalFactory.SignalImpl<ChangeSignalMessage<Folio>> _currentFolioChangedSignal;
    private volatile Folio _currentFolio;
    private volatile Orientation _currentOrientation;

    @Inject
    public FolioViewModel(SignalFactory signalFactory) {
        _currentFolioChangedSignal = signalFactory.createSignal();
    }

    public Folio getCurrentFolio() {
        return _currentFolio;
    }

    /** Sets the folio shown and dispatches the change. */
    public void setCurrentFolio(Folio folio) {
        // The old value goes into the message along with the new one, and the signal fires even
        // when the same folio is set again.
        Folio old = _currentFolio;
        _currentFolio = folio;
        _currentFolioChangedSignal.dispatch(new ChangeSignalMessage<Folio>(old, folio));
    }

    public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal() {
        return _currentFolioChangedSignal;
    }

    public Orientation getCurrentOrientation() {
        return _currentOrientation;
    }

    public void setCurrentOrientation(Orientation orientation) {
        _currentOrientation = orientation;
    }

    /** The orientations the current folio supports; NONE when it names none, or there is no folio. */
    public SupportedOrientations getOrientationToRequest() {
        // Reads the volatile field once, so a concurrent setCurrentFolio cannot swap the folio
        // between the null check and its use.
        Folio folio = _currentFolio;
        return folio == null || folio.getSupportedOrientations() == null ? SupportedOrientations.NONE : folio.getSupportedOrientations();
    }
}
