/*
 * Holds the app's single library, a singleton, as a SignalingHashMap from folio id to Folio;
 * getFolios hands out the live map itself, so callers change the library through it.
 */
package com.melrilio.td.library.model;

import com.melrilio.td.model.ContentImpl;
import com.melrilio.td.model.Folio;
import com.melrilio.td.signal.collection.SignalingHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The library: the folios by id. It owns the operations that change the whole library.
 */
@Singleton
public class LibraryModel extends ContentImpl<LibraryModel> {

    private final SignalingHashMap<String, Folio> _folios = new SignalingHashMap<String, Folio>();

    @Inject
    public LibraryModel() {
    }

    public SignalingHashMap<String, Folio> getFolios() {
        return _folios;
    }
}
