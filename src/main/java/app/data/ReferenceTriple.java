/*
 * Service result carrying three content items in the fields first, second and third.
 */
package app.data;

import app.model.ContentItem;
import app.network.ServiceResult;

public final class ReferenceTriple extends ServiceResult {

    public ContentItem first;
    public ContentItem second;
    public ContentItem third;
}
