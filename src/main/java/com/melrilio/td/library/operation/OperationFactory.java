/*
 * Builds each kind of operation and passes it through the Dagger object graph, whose inject
 * returns the same instance with its @Inject fields filled. An operation created with new alone
 * would have a null OperationManager and fail in start. Operations over the whole library receive
 * the singleton LibraryModel held here, so they all share one model.
 */
package com.melrilio.td.library.operation;

import android.net.Uri;

import com.melrilio.td.library.model.LibraryModel;
import com.melrilio.td.model.Article;
import com.melrilio.td.model.Folio;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates operations and injects them through the graph.
 */
@Singleton
public class OperationFactory {

    private final ObjectGraph _graph;
    private final LibraryModel _libraryModel;

    @Inject
    public OperationFactory(ObjectGraph graph, LibraryModel libraryModel) {
        _graph = graph;
        _libraryModel = libraryModel;
    }

    /** Parses every article of the folio, the one at the index first. */
    public FolioParse createFolioParse(Folio folio, int firstArticleIndex) {
        return _graph.inject(new FolioParse(folio, firstArticleIndex));
    }

    /**
     * rightBinding comes from the folio; FolioParse passes Folio.isRightBinding.
     */
    public ArticleParse createArticleParse(Article article, boolean rightBinding) {
        return _graph.inject(new ArticleParse(article, rightBinding));
    }

    /** Reads the library folder into the library model. */
    public LibraryUpdate createLibraryUpdate() {
        return _graph.inject(new LibraryUpdate(_libraryModel));
    }

    public SignOut createSignOut() {
        return _graph.inject(new SignOut(_libraryModel));
    }

    /** Installs the library folio again from the zip archive at the URI. */
    public FolioDownload createFolioDownload(Folio folio, Uri source) {
        return _graph.inject(new FolioDownload(folio, source));
    }

    public FolioArchive createFolioArchive(Folio folio) {
        return _graph.inject(new FolioArchive(folio));
    }
}
