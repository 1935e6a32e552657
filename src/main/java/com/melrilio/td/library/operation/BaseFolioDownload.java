/*
 * Ties a download to one folio for its whole life: the folio is fixed at construction and is set
 * as the operation's owner before any work starts.
 */
package com.melrilio.td.library.operation;

import com.melrilio.td.model.Folio;

/**
 * A download into a folio, which owns it.
 *
 * @param <T> the type of its progress
 */
public abstract class BaseFolioDownload<T extends DownloadProgress> extends Operation<T> {

    private final Folio _folio;

    protected BaseFolioDownload(Folio folio) {
        super(true);
        _folio = folio;
        setOwner(folio);
    }

    public Folio getFolio() {
        return _folio;
    }
}
