/*
 * Model for one folio. It holds immutable manifest data set in the constructor, a list and an id
 * map of articles filled by addArticle, and mutable app state whose setters signal changes through
 * ContentImpl. persist hands the whole folio to the statically injected PersistenceManager.
 * LibraryUpdate builds folios from manifests, marks new ones installed, viewable and on the
 * internal volume, then restores their saved state. SignOut clears entitlements and persists.
 */
package com.melrilio.td.model;

import android.net.Uri;

import com.melrilio.td.foliomodel.SupportedOrientations;
import com.melrilio.td.persistence.PersistenceManager;
import com.melrilio.td.utils.ModificationKey;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * A folio: its descriptive data from the folio manifest, its articles, and the state the app keeps
 * for it (installed, viewable, entitlement, reading position).
 */
public class Folio extends ContentImpl<Folio> {

    /**
     * Static, so it is set only once static injection for Folio has run; persist uses it on every
     * call.
     */
    @Inject
    static PersistenceManager _persistenceManager;

    private final String _id;
    private final String _magazineTitle;
    private final String _folioNumber;
    private final String _productId;
    private final Date _date;
    private final String _price;
    private final boolean _free;
    private final boolean _stage;
    private final boolean _rightBinding;
    private final SupportedOrientations _supportedOrientations;
    private final Uri _root;
    /**
     * The list keeps article order for reading. The map gives lookup by id and, being linked,
     * keeps insertion order too.
     */
    private final List<Article> _articles = new ArrayList<Article>();
    private final Map<String, FolioPart> _partsMap = new LinkedHashMap<String, FolioPart>();

    /**
     * Mutable state is volatile, so values set on an operation's thread are seen by other threads
     * without locks.
     */
    private volatile String _entitlementType;
    private volatile boolean _installed;
    private volatile boolean _viewable;
    private volatile String _volumeId;
    /**
     * Starts at BEGINNING until setScrollPosition changes it.
     */
    private volatile ScrollPosition _scrollPosition = ScrollPosition.BEGINNING;

    public Folio(String id, String magazineTitle, String folioNumber, String productId, Date date, String price,
            String entitlementType, boolean free, boolean stage, boolean rightBinding,
            SupportedOrientations supportedOrientations, Uri root) {
        _id = id;
        _magazineTitle = magazineTitle;
        _folioNumber = folioNumber;
        _productId = productId;
        _date = date;
        _price = price;
        // The entitlement is the only mutable field the constructor sets. The other flags start
        // false and the volume id starts null.
        _entitlementType = entitlementType;
        _free = free;
        _stage = stage;
        _rightBinding = rightBinding;
        _supportedOrientations = supportedOrientations;
        _root = root;
    }

    public String getId() {
        return _id;
    }

    public String getLocalStorageId() {
        return _id;
    }

    public String getMagazineTitle() {
        return _magazineTitle;
    }

    public String getFolioNumber() {
        return _folioNumber;
    }

    public String getProductId() {
        return _productId;
    }

    public Date getDate() {
        return _date;
    }

    public String getPrice() {
        return _price;
    }

    public boolean isFree() {
        return _free;
    }

    public boolean isStage() {
        return _stage;
    }

    public boolean isRightBinding() {
        return _rightBinding;
    }

    public SupportedOrientations getSupportedOrientations() {
        return _supportedOrientations;
    }

    /** The folio's folder, which holds its manifest and one folder per article. */
    public Uri getRoot() {
        return _root;
    }

    /** The articles in folio order. */
    public List<Article> getArticles() {
        // A read-only view, not a copy: articles added later appear in it, and callers that
        // reorder must copy it, as FolioParse does.
        return Collections.unmodifiableList(_articles);
    }

    /** The folio's parts by id. */
    public Map<String, FolioPart> getPartsMap() {
        return Collections.unmodifiableMap(_partsMap);
    }

    /**
     * Adds to both collections without signaling a change. An article whose id is already present
     * replaces the map entry, while the list keeps both.
     */
    public void addArticle(ModificationKey key, Article article) {
        _articles.add(article);
        _partsMap.put(article.getId(), article);
    }

    public String getEntitlementType() {
        return _entitlementType;
    }

    public void setEntitlementType(ModificationKey key, String entitlementType) {
        String old = _entitlementType;
        _entitlementType = entitlementType;
        changed("entitlementType", old, entitlementType);
    }

    public boolean isInstalled() {
        return _installed;
    }

    /**
     * Dispatches installed only when the value actually flips, for example false to true; setting
     * true again is silent.
     */
    public void setInstalled(ModificationKey key, boolean installed) {
        boolean old = _installed;
        _installed = installed;
        changed("installed", old, installed);
    }

    public boolean isViewable() {
        return _viewable;
    }

    public void setViewable(ModificationKey key, boolean viewable) {
        boolean old = _viewable;
        _viewable = viewable;
        changed("viewable", old, viewable);
    }

    /** The id of the storage volume the folio is on. */
    public String getVolumeId() {
        return _volumeId;
    }

    public void setVolumeId(ModificationKey key, String volumeId) {
        String old = _volumeId;
        _volumeId = volumeId;
        changed("volumeId", old, volumeId);
    }

    public ScrollPosition getScrollPosition() {
        return _scrollPosition;
    }

    public void setScrollPosition(ModificationKey key, ScrollPosition scrollPosition) {
        ScrollPosition old = _scrollPosition;
        _scrollPosition = scrollPosition;
        changed("scrollPosition", old, scrollPosition);
    }

    /**
     * Saves the folio's state to the database.
     */
    public void persist() throws SQLException {
        // Throws SQLException from the save; SignOut lets it fail the operation.
        _persistenceManager.saveFolio(this);
    }

    @Override
    public String toString() {
        // Returns the id, which is what appears when a folio is formatted into a log message.
        return _id;
    }
}
