/*
 * Keeps one current folio, a back stack of positions and three signals. Every move goes through
 * setPosition, which writes the folio's scroll position with this controller's key and then
 * dispatches the new position. Link handlers call savePosition first, which pushes the current
 * position and dispatches "new position saved". goToLastSavedPosition pops that stack. Most
 * methods lock on the instance and dispatch while holding the lock; the "navigated back" dispatch
 * is made after the lock is released.
 */
package com.melrilio.td.folioview.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melrilio.td.LibraryActivity;
import com.melrilio.td.MainApplication;
import com.melrilio.td.WebViewActivity;
import com.melrilio.td.debug.log.DpsLog;
import com.melrilio.td.debug.log.DpsLogCategory;
import com.melrilio.td.folioview.FolioActivity;
import com.melrilio.td.library.model.LibraryModel;
import com.melrilio.td.model.Article;
import com.melrilio.td.model.Folio;
import com.melrilio.td.model.ScrollPosition;
import com.melrilio.td.signal.Signal;
import com.melrilio.td.signal.SignalFactory;
import com.melrilio.td.utils.ModificationKey;
import com.melrilio.td.utils.UriUtils;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Moves the reading position within the current folio, follows navto:// and goto:// links, and
 * keeps the back stack of positions that links left. The folio's scroll position is kept current.
 */
@Singleton
public class NavigationController {

    private final Context _context;
    private final LibraryModel _libraryModel;
    private final ModificationKey _key = new ModificationKey();
    /**
     * Used as a stack: push and pop work at the head, so the latest saved position comes back
     * first. No size limit is applied.
     */
    private final Deque<ScrollPosition> _backStack = new ArrayDeque<ScrollPosition>();
    private final SignalFactory.SignalImpl<Void> _newPositionSavedSignal;
    private final SignalFactory.SignalImpl<Void> _navigatedBackSignal;
    private final SignalFactory.SignalImpl<ScrollPosition> _positionChangedSignal;
    private Folio _folio;

    @Inject
    public NavigationController(Context context, LibraryModel libraryModel, SignalFactory signalFactory) {
        _context = context;
        _libraryModel = libraryModel;
        _newPositionSavedSignal = signalFactory.createSignal();
        _navigatedBackSignal = signalFactory.createSignal();
        _positionChangedSignal = signalFactory.createSignal();
    }

    /** Sets the folio being read; the back stack starts empty for another folio. */
    public synchronized void setCurrentFolio(Folio folio) {
        // Setting the same folio again keeps its stack; any other folio, or null, clears it.
        if (folio != _folio) {
            _backStack.clear();
        }
        _folio = folio;
    }

    /**
     * Goes to the tile of the article of the current folio.
     *
     * @return false when there is no such article
     */
    public synchronized boolean goToArticle(int articleIndex, int tileIndex) {
        // Only the article index is checked; the tile index passes through, and the folio view
        // treats an out-of-range tile as the top.
        if (_folio == null || articleIndex < 0 || articleIndex >= _folio.getArticles().size()) {
            return false;
        }
        setPosition(new ScrollPosition(articleIndex, tileIndex));
        return true;
    }

    public synchronized boolean goToNextArticle() {
        // On the last article this returns false. A right-bound folio at the beginning counts as
        // showing its last article, so "next" fails there and "previous" goes to size - 2.
        return _folio != null && goToArticle(shownIndex() + 1, 0);
    }

    public synchronized boolean goToPreviousArticle() {
        return _folio != null && goToArticle(shownIndex() - 1, 0);
    }

    /** The index of the article shown: a right-bound folio at its beginning shows its last article. */
    private int shownIndex() {
        ScrollPosition position = _folio.getScrollPosition();
        // With 5 articles, right binding and position BEGINNING this gives 4; in every other case
        // it is the focus index.
        return position.equals(ScrollPosition.BEGINNING) && _folio.isRightBinding() ? _folio.getArticles().size() - 1
                : position.getFocusIndex();
    }

    /**
     * Follows navto://articleId[#tileIndex] within the current folio, saving the position first. A
     * fragment that is not a tile index is the named anchor the article's HTML opens at.
     */
    public synchronized void handleNavToUri(Uri uri) {
        int index = _folio == null ? -1 : indexOfArticle(_folio, uri.getHost());
        if (index < 0) {
            DpsLog.w(DpsLogCategory.FOLIO_CONTROLLER, "No article for %s", uri);
            return;
        }
        int tileIndex = 0;
        String fragment = uri.getFragment();
        if (fragment != null) {
            try {
                tileIndex = Integer.parseInt(fragment);
            } catch (NumberFormatException e) {
                _folio.getArticles().get(index).setNamedAnchor(_key, fragment);
            }
        }
        // Nothing is saved for an unknown article, because that case returned above. The save
        // comes before the move, so going back returns to the spot the link left.
        savePosition();
        goToArticle(index, tileIndex);
    }

    /**
     * Follows goto://folioId[/articleId]: opens that folio of the library at the article, saving
     * the current position first. In the folio shown, it goes to the article as navto does.
     */
    public synchronized void handleGoToUri(Uri uri) {
        // The URI host is used as the folio id in the library's folio map.
        Folio folio = _libraryModel.getFolios().get(uri.getHost());
        if (folio == null) {
            DpsLog.w(DpsLogCategory.FOLIO_CONTROLLER, "No library folio for %s", uri);
            return;
        }
        List<String> segments = uri.getPathSegments();
        // The first path segment is the article id; a missing or unknown one gives -1.
        int index = segments.isEmpty() ? -1 : indexOfArticle(folio, segments.get(0));
        // In the folio already shown, nothing happens unless the article exists, and no position
        // is saved otherwise.
        if (folio == _folio) {
            if (index >= 0) {
                savePosition();
                goToArticle(index, 0);
            }
            return;
        }
        // For another folio, the current position is saved even when no article matched. A match
        // sets that folio's start position before its activity opens. NEW_TASK lets the start work
        // from a context that is not an activity.
        savePosition();
        if (index >= 0) {
            folio.setScrollPosition(_key, new ScrollPosition(index, 0));
        }
        _context.startActivity(new Intent(_context, FolioActivity.class).putExtra("folioId", folio.getId())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /**
     * Opens an http(s) or file URI in the in-app browser when inApp, else in another app.
     */
    public void handleUri(Uri uri, boolean inApp) {
        Intent intent;
        // Any other case, including in-app links with other schemes, goes to a generic ACTION_VIEW
        // intent.
        if (inApp && (UriUtils.isHttpUri(uri) || UriUtils.isFileUri(uri))) {
            intent = new Intent(_context, WebViewActivity.class).setData(uri);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        _context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public synchronized boolean canGoToPreviousReadingPosition() {
        return !_backStack.isEmpty();
    }

    /** Returns to the position the latest link left, and dispatches "navigated back". */
    public void goToLastSavedPosition() {
        synchronized (this) {
            if (_backStack.isEmpty()) {
                return;
            }
            // The pop is not pushed again, so going back shrinks the stack by one each time.
            setPosition(_backStack.pop());
        }
        // Dispatched outside the lock, and only after a position was actually restored.
        _navigatedBackSignal.dispatch(null);
    }

    /** Shows the library, closing the folio view. */
    public void gotoLibrary() {
        Activity current = MainApplication.getCurrentActivity();
        // CLEAR_TOP brings back an existing library activity. The current activity is finished
        // only when it is a FolioActivity.
        _context.startActivity(new Intent(_context, LibraryActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        if (current instanceof FolioActivity) {
            current.finish();
        }
    }

    public Signal<Void> getNewPositionSavedSignal() {
        return _newPositionSavedSignal;
    }

    public Signal<Void> getNavigatedBackSignal() {
        return _navigatedBackSignal;
    }

    /** Dispatches each new position of the current folio. */
    public Signal<ScrollPosition> getPositionChangedSignal() {
        return _positionChangedSignal;
    }

    private void savePosition() {
        if (_folio != null) {
            // Pushes the folio's current scroll position; with no folio, nothing is pushed or
            // dispatched.
            _backStack.push(_folio.getScrollPosition());
            _newPositionSavedSignal.dispatch(null);
        }
    }

    private void setPosition(ScrollPosition position) {
        // Callers make sure _folio is set before calling; the position is written first and then
        // dispatched.
        _folio.setScrollPosition(_key, position);
        _positionChangedSignal.dispatch(position);
    }

    private static int indexOfArticle(Folio folio, String articleId) {
        List<Article> articles = folio.getArticles();
        for (int i = 0; i < articles.size(); i++) {
            // The first article with a matching id wins, so a duplicate id resolves to the
            // earliest article.
            if (articles.get(i).getId().equals(articleId)) {
                return i;
            }
        }
        return -1;
    }
}
