package app.documents;

import android.content.Context;

import app.welretia.Navigator;

import com.github.barteksc.pdfviewer.PDFView;
import com.shockwave.pdfium.PdfDocument;

/**
 * Handles taps on PDF links. A non-empty URI opens through Navigator, otherwise a destination page
 * index is passed to pdfView.l, and a link with neither is ignored.
 */
public final class PdfLinkHandler extends kd.a_2 {
    public final Context context;
    public final PDFView pdfView;

    public PdfLinkHandler(Context context, PDFView pdfView) {
        super(pdfView);
        this.pdfView = pdfView;
        this.context = context;
    }

    @Override
    public void a(md.a_2 event) {
        PdfDocument.Link link = event.a;
        String uri = link.getUri();
        Integer page = link.getDestPageIdx();
        if (uri != null && !uri.isEmpty()) {
            Navigator.openUrl(context, uri);
        } else if (page != null) {
            pdfView.l(page);
        }
    }
}
