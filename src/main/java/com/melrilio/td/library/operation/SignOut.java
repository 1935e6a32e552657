/*
 * Clears the entitlement type of every folio in the library model and saves each folio in turn. It
 * runs as a state-changing operation owned by the library.
 */
package com.melrilio.td.library.operation;

import com.melrilio.td.library.model.LibraryModel;
import com.melrilio.td.model.Folio;

/**
 * Signs the user out: every folio loses its entitlement, which is saved. The sign-in service is
 * not part of this program.
 */
public class SignOut extends Operation<Void> {

    private final LibraryModel _libraryModel;

    public SignOut(LibraryModel libraryModel) {
        super(true);
        _libraryModel = libraryModel;
        setOwner(libraryModel);
    }

    @Override
    protected void doWork() throws Throwable {
        for (Folio folio : _libraryModel.getFolios().values()) {
            // A failing persist ends the loop, so folios after it keep their entitlement, and
            // Operation records the exception.
            folio.setEntitlementType(_key, null);
            folio.persist();
        }
    }
}
