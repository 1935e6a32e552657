/*
 * Model object for one article. Its identity, title and folder are fixed; its tiles and trust flag
 * are filled in by updateWith once its manifest is parsed. It also holds an anchor for opening its
 * HTML content, which is handed out once.
 */
package com.melrilio.td.model;

import com.melrilio.td.foliomodel.Tile;
import com.melrilio.td.model.vo.ArticleDescriptor;
import com.melrilio.td.utils.ModificationKey;

import java.io.File;
import java.util.List;

/**
 * An article of a folio. Its tiles are known once its manifest has been parsed.
 */
public class Article extends FolioPart {

    private final Folio _folio;
    private final String _id;
    private final String _title;
    private final File _root;
    /**
     * Volatile so tiles written by updateWith on a parsing thread are seen by readers on other
     * threads.
     */
    private volatile List<Tile> _tiles;
    private boolean _trustedContent;
    private String _namedAnchor;

    public Article(Folio folio, String id, String title, File root) {
        _folio = folio;
        _id = id;
        _title = title;
        _root = root;
    }

    public String getId() {
        return _id;
    }

    public String getLocalStorageId() {
        return _id;
    }

    public String getTitle() {
        return _title;
    }

    public Folio getFolio() {
        return _folio;
    }

    /** The article's folder, which holds its manifest and assets. */
    public File getRoot() {
        return _root;
    }

    /** The tiles in reading order, or null before the manifest is parsed. */
    public List<Tile> getTiles() {
        return _tiles;
    }

    public boolean isTrustedContent() {
        return _trustedContent;
    }

    /** Sets the anchor that the next HTML content of this article opens at. */
    public synchronized void setNamedAnchor(ModificationKey key, String namedAnchor) {
        _namedAnchor = namedAnchor;
    }

    public synchronized String getAndResetNamedAnchor() {
        // Reading and clearing happen under the same lock as setNamedAnchor, so an anchor is
        // returned only once and an anchor set in between is not lost.
        String anchor = _namedAnchor;
        _namedAnchor = null;
        return anchor;
    }

    /**
     * Takes the parsed tiles and trust of the manifest and dispatches the "tiles" change.
     */
    public void updateWith(ModificationKey key, ArticleDescriptor descriptor) {
        // Trust is written before the volatile tiles, so a thread that sees the new tiles also
        // sees the matching trust flag. The change is signaled whenever the new tiles are
        // non-null, because the old value passed is null.
        _trustedContent = descriptor.trusted;
        _tiles = descriptor.tiles;
        changed("tiles", null, _tiles);
    }
}
