/*
 * Parses every article of one folio in turn on the thread that runs it, moving one chosen article
 * to the front so it is ready first. Each article without tiles gets its own ArticleParse, run
 * inline through SAME_THREAD so its outcome is known before the next one begins. The first failure
 * fails the whole folio parse. Progress is replaced after every article, including articles whose
 * tiles were already known, so parsed climbs from 1 to the total unless the parse fails or is
 * cancelled.
 */
package com.melrilio.td.library.operation;

import com.melrilio.td.model.Article;
import com.melrilio.td.model.Folio;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Parses the manifests of a folio's articles, the given one first, then the others in order. It
 * fails when an article cannot be parsed.
 */
public class FolioParse extends Operation<FolioParse.Progress> {

    /**
     * How many of the folio's articles are parsed.
     */
    public static class Progress {
        public final int parsed;
        public final int total;

        public Progress(int parsed, int total) {
            this.parsed = parsed;
            this.total = total;
        }
    }

    /** Runs each article parse on this thread, within the folio parse. */
    private static final Executor SAME_THREAD = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            runnable.run();
        }
    };

    @Inject
    OperationFactory _operationFactory;

    private final Folio _folio;
    private final int _firstArticleIndex;

    public FolioParse(Folio folio, int firstArticleIndex) {
        // Not state-changing, so it never becomes the folio's current state-changing operation and
        // can run beside one.
        super(false);
        _folio = folio;
        _firstArticleIndex = firstArticleIndex;
        setOwner(folio);
    }

    public String getFolioId() {
        return _folio.getId();
    }

    @Override
    protected void doWork() throws Throwable {
        // The list is copied because getArticles returns a read-only view. Example: with five
        // articles and index 3, the order becomes 3, 0, 1, 2, 4. An index of 0, a negative index
        // or one past the end keeps folio order.
        List<Article> articles = new ArrayList<Article>(_folio.getArticles());
        if (_firstArticleIndex > 0 && _firstArticleIndex < articles.size()) {
            articles.add(0, articles.remove(_firstArticleIndex));
        }
        int parsed = 0;
        for (Article article : articles) {
            if (isCancelled()) {
                return;
            }
            if (article.getTiles() == null) {
                ArticleParse parse = _operationFactory.createArticleParse(article, _folio.isRightBinding());
                // The executor runs the task inside this call, so getThrowable already holds the
                // article parse's outcome on the next line.
                parse.start(SAME_THREAD);
                if (parse.getThrowable() != null) {
                    throw parse.getThrowable();
                }
            }
            setProgress(new Progress(++parsed, articles.size()));
        }
    }
}
