package app.links;

import app.network.ServiceResult;

/**
 * Reply of a share-link creation (OBTAIN_LINK): the link to share.
 */
public class ResultEntry extends ServiceResult {
    public String link;
}
