package profileresponses;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Answer to PROFILE_USER_BASE_DATA: the user's base data, one section of the profile the screen's
 * tabs show when they refresh: his rankings, each {title, position, points}.
 */
public class UserBaseDataResponse extends ProfileResponse {
    public final ArrayList<JSONObject> rankings = new ArrayList<>();
}
