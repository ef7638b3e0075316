package app.response;

import java.util.ArrayList;

import app.model.ContentItem;
import app.network.ServiceResult;

/** A list of the user's contents (GET_DRAFTS, GET_PUBLICATIONS). */
public class ContentListResult extends ServiceResult {
    public ArrayList<ContentItem> items = new ArrayList<>();
}
