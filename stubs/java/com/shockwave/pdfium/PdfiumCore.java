// Stand-in for the Java side of pdfium-android, whose native renderer has no JVM build: only the members that
// the PDF viewer calls. It reads a PDF's page objects plainly (their MediaBox and their link annotations with a
// URI), and renders each page as a plain white sheet.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+0\\s+obj(.*?)endobj", Pattern.DOTALL);
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern BOX = Pattern.compile("/(?:MediaBox|Rect)\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*]");
    private static final Pattern ANNOTS = Pattern.compile("/Annots\\s*\\[([^]]*)]");
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+0\\s+R");
    private static final Pattern URI = Pattern.compile("/URI\\s*\\(([^)]*)\\)");

    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        try (InputStream in = new FileInputStream(fd.getFileDescriptor())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return newDocument(out.toByteArray(), password);
        }
    }

    /**
     * The password is ignored and only uncompressed objects of generation 0 are read;
     * pdfium-android parses the file natively and checks the password.
     */
    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("File is not a PDF");
        }
        Map<String, String> objects = new HashMap<>();
        List<String> pages = new ArrayList<>();
        Matcher m = OBJECT.matcher(text);
        while (m.find()) {
            objects.put(m.group(1), m.group(2));
            if (PAGE.matcher(m.group(2)).find()) {
                pages.add(m.group(2));
            }
        }
        if (pages.isEmpty()) {
            throw new IOException("PDF has no pages");
        }
        PdfDocument document = new PdfDocument();
        for (String page : pages) {
            RectF box = box(page);
            document.sizes.add(box == null ? new Size(612, 792) : new Size((int) box.width(), (int) box.height()));
            List<PdfDocument.Link> links = new ArrayList<>();
            Matcher annots = ANNOTS.matcher(page);
            if (annots.find()) {
                Matcher ref = REF.matcher(annots.group(1));
                while (ref.find()) {
                    String annot = objects.get(ref.group(1));
                    Matcher uri = annot == null ? null : URI.matcher(annot);
                    RectF rect = annot == null ? null : box(annot);
                    if (uri != null && uri.find() && rect != null) {
                        links.add(new PdfDocument.Link(rect, null, uri.group(1)));
                    }
                }
            }
            document.links.add(links);
        }
        return document;
    }

    private static RectF box(String object) {
        Matcher m = BOX.matcher(object);
        if (!m.find()) {
            return null;
        }
        float x1 = Float.parseFloat(m.group(1)), y1 = Float.parseFloat(m.group(2));
        float x2 = Float.parseFloat(m.group(3)), y2 = Float.parseFloat(m.group(4));
        return new RectF(Math.min(x1, x2), Math.max(y1, y2), Math.max(x1, x2), Math.min(y1, y2));
    }

    public int getPageCount(PdfDocument doc) {
        return doc.sizes.size();
    }

    /**
     * Returns the page index; the library returns a native page handle.
     */
    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex;
    }

    /**
     * Sizes are in PDF points here; pdfium-android gives them in pixels at the display's dpi.
     */
    public Size getPageSize(PdfDocument doc, int index) {
        return doc.sizes.get(index);
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        // Only paints the bitmap white; the library draws the page into it.
        bitmap.eraseColor(Color.WHITE);
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return Collections.emptyList();
    }

    /**
     * Holds only links with a URI and no target page; the library also returns links to other
     * pages.
     */
    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return doc.links.get(pageIndex);
    }

    /** Page points (origin bottom left) to the device rectangle the page is drawn in (origin top left). */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        // The rotate argument is ignored here.
        Size page = doc.sizes.get(pageIndex);
        float sx = (float) sizeX / page.getWidth(), sy = (float) sizeY / page.getHeight();
        return new RectF(startX + coords.left * sx, startY + (page.getHeight() - coords.top) * sy,
                startX + coords.right * sx, startY + (page.getHeight() - coords.bottom) * sy);
    }

    public void closeDocument(PdfDocument doc) {
    }
}
