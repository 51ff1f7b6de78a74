// Stand-in for the PDF engine's page calls (PdfPageNative), whose native library comes in the PDF
// plugin and can't be had: a Robolectric shadow over the documents ShadowPdfDocNative opened with
// PDFBox. A page is parsed as it is drawn, so parsing is done at once; its size is its crop box in
// points (turned with the page's rotation); the display matrix maps those points onto the caller's
// rectangle; rendering draws the page through PDFBox with that matrix into the caller's bitmap, at once.
package com.zaltero.general;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

@Implements(PdfPageNative.class)
public class ShadowPdfPageNative {
    /** The engine's error code for a page that can't be drawn. */
    static final int ERROR_RENDER = 1;

    static final Map<Integer, Page> PAGES = new ConcurrentHashMap<>();
    static final Map<Integer, Renderer> RENDERERS = new ConcurrentHashMap<>();
    static final AtomicInteger NEXT = new AtomicInteger(1);

    static final class Page {
        final PDDocument doc;
        final int index;

        Page(PDDocument doc, int index) {
            this.doc = doc;
            this.index = index;
        }
    }

    static final class Renderer {
        final Page page;
        final Bitmap bitmap;

        Renderer(Page page, Bitmap bitmap) {
            this.page = page;
            this.bitmap = bitmap;
        }
    }

    @Implementation
    protected static ObjectRef loadPage(ObjectRef doc, int pageIndex) {
        ObjectRef page = new ObjectRef();
        page.ref = NEXT.getAndIncrement();
        PAGES.put(page.ref, new Page(ShadowPdfDocNative.DOCS.get(doc.ref), pageIndex));
        return page;
    }

    @Implementation
    protected static int startParsingPage(ObjectRef page, boolean textOnly, int timeout) {
        return PAGES.containsKey(page.ref) ? 0 : ERROR_RENDER;
    }

    @Implementation
    protected static int continueParsingPage(ObjectRef page, int timeout) {
        return 0;
    }

    @Implementation
    protected static void getPageSize(ObjectRef page, PointF size) {
        Page held = PAGES.get(page.ref);
        PDPage pdPage = held.doc.getPage(held.index);
        PDRectangle box = pdPage.getCropBox();
        boolean turned = pdPage.getRotation() % 180 != 0;
        size.set(turned ? box.getHeight() : box.getWidth(), turned ? box.getWidth() : box.getHeight());
    }

    /** The reader asks for no turn of its own (rotate 0): the page's points scaled onto rect. */
    @Implementation
    protected static void getPageDisplayingMatrix(ObjectRef page, Rect rect, int rotate, Matrix matrix) {
        PointF size = new PointF();
        getPageSize(page, size);
        matrix.setScale(rect.width() / size.x, rect.height() / size.y);
        matrix.postTranslate(rect.left, rect.top);
    }

    @Implementation
    protected static void createPageRenderer(ObjectRef page, Bitmap bitmap, ObjectRef renderer) {
        renderer.ref = NEXT.getAndIncrement();
        RENDERERS.put(renderer.ref, new Renderer(PAGES.get(page.ref), bitmap));
    }

    /** Draws the whole page over what the bitmap holds (the reader's white), through matrix. */
    @Implementation
    protected static int startRenderingPage(ObjectRef renderer, Matrix matrix, int flags, Object pause, int timeout) {
        Renderer held = RENDERERS.get(renderer.ref);
        int width = held.bitmap.getWidth();
        int height = held.bitmap.getHeight();
        int[] pixels = new int[width * height];
        held.bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        float[] m = new float[9];
        matrix.getValues(m);
        Graphics2D graphics = image.createGraphics();
        try {
            // PDFBox clears the page's box in the background colour first: the paper's white
            graphics.setBackground(Color.WHITE);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            graphics.transform(new AffineTransform(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y], m[Matrix.MSKEW_X],
                    m[Matrix.MSCALE_Y], m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]));
            new PDFRenderer(held.page.doc).renderPageToGraphics(held.page.index, graphics, 1, 1);
        } catch (IOException e) {
            return ERROR_RENDER;
        } finally {
            graphics.dispose();
        }
        image.getRGB(0, 0, width, height, pixels, 0, width);
        held.bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return 0;
    }

    @Implementation
    protected static int continueRenderingPage(ObjectRef renderer, int timeout) {
        return 0;
    }

    @Implementation
    protected static void stopRenderingPage(ObjectRef renderer) {
        RENDERERS.remove(renderer.ref);
    }

    @Implementation
    protected static void closePage(ObjectRef page) {
        PAGES.remove(page.ref);
    }
}
