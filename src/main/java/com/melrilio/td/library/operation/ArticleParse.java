/*
 * Reads an article's Folio.xml manifest from its root directory and applies the parsed descriptor
 * to the article. doWork builds the manifest path, opens it through the stream factory, parses it
 * with the binding direction given at construction, and updates the article. A missing manifest or
 * a parse failure is reported as a viewer-article client event, logged, and rethrown.
 */
package com.melrilio.td.library.operation;

import com.melrilio.td.debug.log.DpsLog;
import com.melrilio.td.debug.log.DpsLogCategory;
import com.melrilio.td.foliomodel.parser.FolioReaderException;
import com.melrilio.td.foliomodel.parser.FolioXmlReader;
import com.melrilio.td.logging.LoggingService;
import com.melrilio.td.model.Article;
import com.melrilio.td.model.vo.ArticleDescriptor;
import com.melrilio.td.persistence.PersistenceManager;
import com.melrilio.td.utils.FileUtils;
import com.melrilio.td.utils.factories.StreamFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URISyntaxException;

import javax.inject.Inject;

/**
 * An operation that parses an article manifest and updates the provided article object.
 */
public class ArticleParse extends Operation<Void> {
    @Inject FolioXmlReader _folioXmlReader;
    @Inject FileUtils _fileUtils;
    @Inject PersistenceManager _persistenceManager;
    @Inject LoggingService _loggingService;
    @Inject StreamFactory _streamFactory;


    private Article _article;
    boolean _isRightBinding = false;

    public ArticleParse(Article article, boolean isRightBinding) {
        super(true);
        this._article = article;
        this._isRightBinding = isRightBinding;
        // The operation is registered as owned by the article it parses.
        this.setOwner(article);
    }

    @Override
    public void doWork() throws FileNotFoundException, URISyntaxException, FolioReaderException, Throwable {
        try {
            File articleDir = _article.getRoot();
            // The path is the root's absolute path, the platform separator and "Folio.xml"; for
            // example, a root of /data/a1 gives /data/a1/Folio.xml.
            File articleManifestFile = _fileUtils.createFile(articleDir.getAbsolutePath() + File.separatorChar + "Folio.xml");

            InputStream manifest = _streamFactory.createFileInputStream(articleManifestFile);

            // The right-binding flag from the constructor shapes how the manifest is read, and the
            // resulting descriptor is applied together with the operation's _key.
            ArticleDescriptor descriptor = _folioXmlReader.readArticleFolioXml(manifest, articleDir, this._isRightBinding);
            this._article.updateWith(_key, descriptor);
        } catch (FileNotFoundException e) {
            _loggingService.createLogBuilder()
                    .setIssueId(_article.getFolio().getId())
                    .setClientEvent(LoggingService.ClientEvent.VIEWER_ARTICLE_ERROR)
                    .setClientEventErrorType(LoggingService.ClientEventErrorType.MISSING_DATA)
                    .setArticleId(_article.getId())
                    .setClientEventUnderlyingReason(LoggingService.ClientEventUnderlyingReason.CANNOT_LOAD_ARTICLE)
                    .send();
            DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e, "Article manifest was not found %s", new Object[]{null});
            throw e;
        } catch (FolioReaderException e) {
            _loggingService.createLogBuilder()
                    .setIssueId(_article.getFolio().getId())
                    .setClientEvent(LoggingService.ClientEvent.VIEWER_ARTICLE_ERROR)
                    .setClientEventErrorType(LoggingService.ClientEventErrorType.XML_PARSE)
                    .setArticleId(_article.getId())
                    .setClientEventUnderlyingReason(LoggingService.ClientEventUnderlyingReason.CANNOT_LOAD_ARTICLE)
                    .send();
            DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e, "Exception thrown while reading folio.");
            throw e;
        }
    }
}
