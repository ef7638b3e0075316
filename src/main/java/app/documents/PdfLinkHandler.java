package app.documents;

import android.content.Context;

import app.welretia.Navigator;

import com.github.barteksc.pdfviewer.PDFView;
import com.shockwave.pdfium.PdfDocument;

/**
 * Handles taps on PDF links. A non-empty URI opens through Navigator, otherwise a destination page
 * index is passed to pdfView.jumpTo, and a link with neither is ignored.
 */
public final class PdfLinkHandler extends com.github.barteksc.pdfviewer.link.DefaultLinkHandler {
    public final Context context;
    public final PDFView pdfView;

    public PdfLinkHandler(Context context, PDFView pdfView) {
        super(pdfView);
        this.pdfView = pdfView;
        this.context = context;
    }

    @Override
    public void handleLinkEvent(com.github.barteksc.pdfviewer.model.LinkTapEvent event) {
        PdfDocument.Link link = event.getLink();
        String uri = link.getUri();
        Integer page = link.getDestPageIdx();
        if (uri != null && !uri.isEmpty()) {
            Navigator.openUrl(context, uri);
        } else if (page != null) {
            pdfView.jumpTo(page);
        }
    }
}
