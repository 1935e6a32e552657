/*
 * Builds the folio screen as a drawer layout. Its content is a scroll view of tile views with a
 * centred progress bar over it, and its drawer is a table-of-contents list. Position changes from
 * NavigationController choose the article, subscribe to its change signal, build its tiles and
 * scroll to the tile. A "tiles" change rebuilds the views once parsing finishes, and a
 * ContentReadyHandler hides the progress bar and scrolls again when all tile contents are ready.
 * Signal callbacks are moved to the UI thread. onDestroy must be called to drop the subscriptions
 * this controller adds.
 */
package com.melrilio.td.folioview.controller;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.melrilio.td.MainApplication;
import com.melrilio.td.content.ContentFactory;
import com.melrilio.td.content.ContentReadyHandler;
import com.melrilio.td.content.IContent;
import com.melrilio.td.content.delegates.IContentLifecycle;
import com.melrilio.td.content.overlays.web.WebOverlayView;
import com.melrilio.td.foliomodel.Tile;
import com.melrilio.td.foliomodel.WebviewOverlay;
import com.melrilio.td.folioview.view.FolioDrawerLayout;
import com.melrilio.td.model.Article;
import com.melrilio.td.model.Folio;
import com.melrilio.td.model.FolioPart;
import com.melrilio.td.model.PropertyChange;
import com.melrilio.td.model.ScrollPosition;
import com.melrilio.td.signal.Signal;
import com.melrilio.td.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Controls the folio view: the article at the reading position, its tiles once it is parsed (with
 * a progress indicator until they are ready), and the table of contents in the left drawer.
 */
public class FolioViewController {

    /**
     * These fields stay null until the inject call at the top of the constructor, which is why
     * that call must run first.
     */
    @Inject ContentFactory _contentFactory;
    @Inject NavigationController _navigationController;
    @Inject ThreadUtils _threadUtils;

    private final Folio _folio;
    private final Activity _activity;
    private final FolioDrawerLayout _view;
    private final ScrollView _scrollView;
    private final LinearLayout _tileViews;
    private final ProgressBar _progress;
    private Article _article;
    /** The tile of the position shown, scrolled to again once the article's tiles are shown. */
    private int _tileIndex;
    /**
     * Watches the readiness of the current tiles' contents; it is disabled and replaced every time
     * the tiles are rebuilt.
     */
    private ContentReadyHandler _readyHandler;

    /**
     * Dispatch can arrive on any thread, so showing the position is posted to the UI thread.
     */
    private final Signal.Handler<ScrollPosition> _positionHandler = new Signal.Handler<ScrollPosition>() {
        @Override
        public void onDispatch(final ScrollPosition position) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPosition(position);
                }
            });
        }
    };

    private final Signal.Handler<List<PropertyChange<FolioPart>>> _articleHandler = new Signal.Handler<List<PropertyChange<FolioPart>>>() {
        @Override
        public void onDispatch(List<PropertyChange<FolioPart>> changes) {
            // Only a "tiles" change triggers a rebuild. Each matching entry posts its own rebuild,
            // so a list with two such entries rebuilds twice.
            for (PropertyChange<FolioPart> change : changes) {
                if (change.getPropertyName().equals("tiles")) {
                    _threadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showTiles();
                        }
                    });
                }
            }
        }
    };

    private final ContentReadyHandler.ContentReadyListener _readyListener = new ContentReadyHandler.ContentReadyListener() {
        @Override
        public void onShowContent(Object key) {
            // When the contents are ready the progress bar goes away, and the scroll is retried
            // because scrollToTile waits for any pending layout.
            _progress.setVisibility(View.GONE);
            scrollToTile();
        }

        @Override
        public void onHideContent(Object key) {
            _progress.setVisibility(View.VISIBLE);
        }
    };

    public FolioViewController(Folio folio, final Activity activity) {
        // Must come before any use of the injected fields, including the navigation controller
        // used later in this constructor.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _folio = folio;
        _activity = activity;
        _view = new FolioDrawerLayout(activity);
        // Touches seen by the drawer layout go to the activity's onTouchEvent, and the activity's
        // answer is returned.
        _view.setTouchObserver(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return activity.onTouchEvent(event);
            }
        });

        FrameLayout content = new FrameLayout(activity);
        _scrollView = new ScrollView(activity);
        _tileViews = new LinearLayout(activity);
        _tileViews.setOrientation(LinearLayout.VERTICAL);
        _scrollView.addView(_tileViews);
        content.addView(_scrollView);
        _progress = new ProgressBar(activity);
        // Added after the scroll view, so the progress bar is drawn on top of it, centred.
        content.addView(_progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        _view.setContent(content);

        List<String> titles = new ArrayList<String>();
        for (Article article : folio.getArticles()) {
            // An article without a title is listed by its id.
            titles.add(article.getTitle() == null ? article.getId() : article.getTitle());
        }
        ListView toc = new ListView(activity);
        toc.setBackgroundColor(Color.WHITE);
        toc.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, titles));
        toc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position equals the article index because the titles were built in
                // getArticles() order; the jump always lands on tile 0.
                _navigationController.goToArticle(position, 0);
                _view.closeDrawer(Gravity.LEFT);
            }
        });
        // The drawer is 280 dp wide in pixels; at density 2.0 that is 560 px.
        _view.setDrawer(toc, (int) (280 * activity.getResources().getDisplayMetrics().density));

        // The controller subscribes before the first position is shown, so later moves reach it as
        // well.
        _navigationController.getPositionChangedSignal().add(_positionHandler);
        ScrollPosition position = folio.getScrollPosition();
        // A right-bound folio still at the beginning opens on its last article; with 5 articles
        // the start becomes (4, 0), which matches NavigationController.shownIndex.
        if (position.equals(ScrollPosition.BEGINNING) && folio.isRightBinding()) {
            position = new ScrollPosition(folio.getArticles().size() - 1, 0);
        }
        showPosition(position);
    }

    public FolioDrawerLayout getView() {
        return _view;
    }

    /** The article shown. */
    public Article getArticle() {
        return _article;
    }

    public void onDestroy() {
        // Every subscription this controller added is removed, and the ready handler is disabled
        // so its listener no longer toggles the views.
        _navigationController.getPositionChangedSignal().remove(_positionHandler);
        if (_article != null) {
            _article.getChangedSignal().remove(_articleHandler);
        }
        if (_readyHandler != null) {
            _readyHandler.setEnabled(false);
        }
    }

    private void showPosition(ScrollPosition position) {
        List<Article> articles = _folio.getArticles();
        // With no articles nothing is shown and _article stays null.
        if (articles.isEmpty()) {
            return;
        }
        // Stored before showTiles and scrollToTile, both of which read it.
        _tileIndex = position.getTileIndex();
        // The focus index is clamped into range; focus 7 with 3 articles gives index 2, and -1
        // gives 0.
        Article article = articles.get(Math.max(0, Math.min(position.getFocusIndex(), articles.size() - 1)));
        // Staying on the same article only scrolls; the tiles are not rebuilt.
        if (article != _article) {
            if (_article != null) {
                _article.getChangedSignal().remove(_articleHandler);
            }
            _article = article;
            article.getChangedSignal().add(_articleHandler);
            showTiles();
        }
        scrollToTile();
    }

    /** Scrolls to the position's tile once the tiles are laid out; a negative tile is the top. */
    private void scrollToTile() {
        // While a layout is pending, child tops are stale, so a one-shot listener removes itself
        // after the next layout and tries again.
        if (_tileViews.isLayoutRequested()) {
            _tileViews.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    _tileViews.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    scrollToTile();
                }
            });
            return;
        }
        int tile = _tileIndex;
        // Tile 0 or any index out of range scrolls to the top; tile 2 with 5 tile views scrolls to
        // the top of the third view.
        _scrollView.scrollTo(0, tile > 0 && tile < _tileViews.getChildCount() ? _tileViews.getChildAt(tile).getTop() : 0);
    }

    /** Builds the views of the shown article's tiles, once they are known. */
    private void showTiles() {
        // The old handler is disabled before its views are removed, so those contents can no
        // longer show or hide the progress bar.
        if (_readyHandler != null) {
            _readyHandler.setEnabled(false);
            _readyHandler = null;
        }
        _tileViews.removeAllViews();
        List<Tile> tiles = _article.getTiles();
        // Null tiles mean the article is not parsed yet. The progress bar shows, and the later
        // "tiles" change calls this method again.
        if (tiles == null) {
            _progress.setVisibility(View.VISIBLE);
            return;
        }
        List<IContent> contents = new ArrayList<IContent>();
        for (Tile tile : tiles) {
            FrameLayout tileView = new FrameLayout(_activity);
            IContent content = _contentFactory.contentForTile(_article, tile, _activity);
            // A tile whose factory result is null gets only its overlays. Any non-null result is
            // added as a View.
            if (content != null) {
                contents.add(content);
                tileView.addView((View) content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Overlays are added after the content, so they stack above it and fill the tile.
            for (WebviewOverlay overlay : tile.overlays) {
                tileView.addView(new WebOverlayView(_activity, overlay), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            _tileViews.addView(tileView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Watches every content created for this article until all of them reach READY_TO_DISPLAY.
        _readyHandler = new ContentReadyHandler(_article, contents, _readyListener,
                IContentLifecycle.ReadyState.READY_TO_DISPLAY, _threadUtils);
    }
}
