/*
 * Turns manifest XML into model objects through a DOM parse. The folio reader builds one Folio
 * from the root's attributes and one Article per article element, each with a folder under the
 * folio root. The article reader later builds an ArticleDescriptor holding one Tile per tile
 * element. Both go through the same helpers: parse checks the root tag, attribute turns a missing
 * or empty value into null, and required turns that null into a FolioReaderException. The first
 * error aborts the whole read, so a caller gets either a complete result or the exception.
 */
package com.melrilio.td.foliomodel.parser;

import android.net.Uri;

import com.melrilio.td.foliomodel.Asset;
import com.melrilio.td.foliomodel.HtmlAsset;
import com.melrilio.td.foliomodel.PdfAsset;
import com.melrilio.td.foliomodel.RasterAsset;
import com.melrilio.td.foliomodel.SupportedOrientations;
import com.melrilio.td.foliomodel.Tile;
import com.melrilio.td.foliomodel.WebviewOverlay;
import com.melrilio.td.model.Article;
import com.melrilio.td.model.Folio;
import com.melrilio.td.model.vo.ArticleDescriptor;
import com.melrilio.td.utils.ModificationKey;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads folio and article manifests (Folio.xml).
 */
@Singleton
public class FolioXmlReader {

    /**
     * One key is created with each reader and passed to Folio.addArticle for every article this
     * reader adds.
     */
    private final ModificationKey _key = new ModificationKey();

    @Inject
    public FolioXmlReader() {
    }

    /**
     * Reads a folio manifest. Each article's folder is the folder of its id under the folio's
     * root; the articles' tiles are read later from their own manifests.
     */
    public Folio readTopLevelFolioXml(InputStream stream, Uri root) throws FolioReaderException {
        // Fails unless the root element is <folio>.
        Element element = parse(stream, "folio");
        // Only id is required; any other missing or empty attribute becomes null. The free and
        // stage flags are true only for the exact string "true", and binding counts as right only
        // for "right".
        Folio folio = new Folio(required(element, "id"), attribute(element, "title"), attribute(element, "number"),
                attribute(element, "productId"), date(attribute(element, "date")), attribute(element, "price"),
                attribute(element, "entitlementType"), "true".equals(attribute(element, "free")),
                "true".equals(attribute(element, "stage")), "right".equals(attribute(element, "binding")),
                orientations(attribute(element, "orientation")), root);
        // getElementsByTagName searches all descendants in document order, so article elements
        // count wherever they sit below the root.
        NodeList articles = element.getElementsByTagName("article");
        for (int i = 0; i < articles.getLength(); i++) {
            Element article = (Element) articles.item(i);
            String id = required(article, "id");
            // The article folder is the root's path joined with the id; for example, root path
            // /data/f and id a1 give /data/f/a1.
            folio.addArticle(_key, new Article(folio, id, attribute(article, "title"), new File(root.getPath(), id)));
        }
        return folio;
    }

    /**
     * Reads an article manifest. Asset paths are relative to the article's folder; with right
     * binding the tiles come in reverse order.
     */
    public ArticleDescriptor readArticleFolioXml(InputStream stream, File articleDir, boolean rightBinding) throws FolioReaderException {
        Element element = parse(stream, "article");
        ArticleDescriptor descriptor = new ArticleDescriptor();
        // Only the exact value "true" marks the article as trusted; a missing attribute gives
        // false.
        descriptor.trusted = "true".equals(attribute(element, "trusted"));
        // As with articles, tile elements are collected from every depth in document order.
        NodeList tiles = element.getElementsByTagName("tile");
        for (int i = 0; i < tiles.getLength(); i++) {
            Element tileElement = (Element) tiles.item(i);
            Tile tile = new Tile();
            String thumbnail = attribute(tileElement, "thumbnail");
            if (thumbnail != null) {
                // The thumbnail path is resolved against the article folder, just like the
                // content.
                tile.browseThumbnail = new RasterAsset(fileUri(articleDir, thumbnail));
            }
            // Only the tile's direct children are walked; text and comment nodes are skipped by
            // the Element check.
            for (Node node = tileElement.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node instanceof Element) {
                    Element child = (Element) node;
                    if ("webview".equals(child.getTagName())) {
                        // A webview src is parsed as a URI as it stands and is not resolved
                        // against the article folder; both id and src are required.
                        tile.overlays.add(new WebviewOverlay(required(child, "id"), Uri.parse(required(child, "src"))));
                    } else if (tile.content == null) {
                        tile.content = content(child, articleDir);
                    }
                }
            }
            // A single tile without content fails the whole article.
            if (tile.content == null) {
                throw new FolioReaderException("A tile has no raster, pdf or html content");
            }
            descriptor.tiles.add(tile);
        }
        // The list is reversed only after every tile is read, so the last tile in the file becomes
        // index 0.
        if (rightBinding) {
            Collections.reverse(descriptor.tiles);
        }
        return descriptor;
    }

    private Asset content(Element element, File articleDir) throws FolioReaderException {
        // Every content element needs a src, which resolves to a file: URI under the article
        // folder.
        Uri uri = fileUri(articleDir, required(element, "src"));
        String tag = element.getTagName();
        if ("raster".equals(tag)) {
            return new RasterAsset(uri);
        } else if ("html".equals(tag)) {
            return new HtmlAsset(uri);
        } else if ("pdf".equals(tag)) {
            String page = attribute(element, "page");
            try {
                // A missing page gives page 0, and page="3" gives index 3. A value such as "x"
                // becomes a FolioReaderException that keeps the NumberFormatException as its
                // cause.
                return new PdfAsset(uri, page == null ? 0 : Integer.parseInt(page));
            } catch (NumberFormatException e) {
                throw new FolioReaderException("Bad pdf page " + page, e);
            }
        }
        // An unknown tag yields null, so the calling loop keeps looking at later siblings.
        return null;
    }

    private static Element parse(InputStream stream, String rootName) throws FolioReaderException {
        Element element;
        try {
            // Every call builds its own factory. Any parser, I/O or configuration error is wrapped
            // in one exception type.
            element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
        } catch (Exception e) {
            throw new FolioReaderException("Cannot parse the manifest", e);
        }
        // A manifest of the wrong kind fails here; an article manifest passed to the folio reader,
        // for example, reports "Expected <folio> but found <article>".
        if (!rootName.equals(element.getTagName())) {
            throw new FolioReaderException("Expected <" + rootName + "> but found <" + element.getTagName() + ">");
        }
        return element;
    }

    private static String attribute(Element element, String name) {
        String value = element.getAttribute(name);
        // DOM getAttribute returns an empty string for an absent attribute, so absent and empty
        // values both become null here.
        return value == null || value.isEmpty() ? null : value;
    }

    private static String required(Element element, String name) throws FolioReaderException {
        String value = attribute(element, name);
        // Because attribute maps an empty value to null, an empty required attribute is rejected
        // just like a missing one.
        if (value == null) {
            throw new FolioReaderException("<" + element.getTagName() + "> has no " + name);
        }
        return value;
    }

    private static Date date(String value) throws FolioReaderException {
        try {
            // A fixed US locale keeps parsing independent of the device locale. A new formatter
            // per call means the non-thread-safe SimpleDateFormat is never shared.
            // DateFormat.parse(String) ignores text after a valid year-month-day prefix.
            return value == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value);
        } catch (ParseException e) {
            throw new FolioReaderException("Bad date " + value, e);
        }
    }

    private static SupportedOrientations orientations(String value) {
        // Matching is exact and case-sensitive, so "Portrait", null or any other value falls
        // through to NONE.
        if ("portrait".equals(value)) {
            return SupportedOrientations.PORTRAIT_ONLY;
        } else if ("landscape".equals(value)) {
            return SupportedOrientations.LANDSCAPE_ONLY;
        } else if ("both".equals(value)) {
            return SupportedOrientations.BOTH;
        }
        return SupportedOrientations.NONE;
    }

    private static Uri fileUri(File dir, String path) {
        // The path is joined under dir and turned into a file: URI.
        return Uri.fromFile(new File(dir, path));
    }
}
