package app.request2;

import java.util.HashMap;

import app.network.ServiceResult;

/**
 * Reply of a banner-state call: for each document id, the state of its stages (for example
 * "blocked"), as stored in the banner cache.
 */
public class BannerStateEvent extends ServiceResult {
    public HashMap<String, Object> stateMap;
}
