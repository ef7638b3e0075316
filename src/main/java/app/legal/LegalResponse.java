package app.legal;

import app.model.LabelledRecord;
import app.network.ServiceResult;

/**
 * Legal texts: GDPR and user data.
 */
public final class LegalResponse extends ServiceResult {
    public LabelledRecord gdprContent;
    public LabelledRecord userDataContent;
}
