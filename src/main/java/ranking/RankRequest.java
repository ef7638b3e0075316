/*
 * Turns a raw reply string into the response holder for one request kind, chosen at construction.
 * Each branch reads the inherited result only after parseResponse has run. When result is null,
 * the holder carries only the envelope data.
 */
package ranking;

import app.follow.FollowResponse;
import app.friends.FriendsResponse;
import app.model.ContentItem;
import app.model.UserProfile;
import app.model.VisibleFilter;
import app.network.ResponseParser;
import app.network.parser.BaseResponse;
import app.ranking.RankingResponse;
import app.search.DocumentSearchResponse;
import app.search.SearchResponse;
import app.subsegments.SubsegmentsResponse;
import app.welretia.JsonParsers;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Parsers told apart by kind: each kind reads the reply of one request and returns its holder.
 * Every branch calls parseResponse first, so the envelope and the inherited result are read.
 */
public final class RankRequest extends ResponseParser {
    /**
     * Selects the branch in convert; values not listed, such as 1, 6, 7 or 8, fall to the
     * envelope-only default.
     */
    public final int kind;

    public RankRequest(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object convert(String raw) {
        try {
            switch (kind) {
                case 0: {
                    // The points and position of the current user.
                    RankingResponse ranking = new RankingResponse();
                    parseResponse(ranking, raw);
                    if (result != null) {
                        // optInt gives 0 when position is absent or not a number, so a missing
                        // rank reads as 0 instead of failing.
                        ranking.rank = result.optInt("position");
                    }
                    return ranking;
                }
                case 2: {
                    // OBTAIN_LINK: the link made or edited, to share.
                    app.links.ResultEntry entry = new app.links.ResultEntry();
                    parseResponse(entry, raw);
                    if (result != null) {
                        // optString never returns null here, so entry.link is always a string
                        // whenever result exists.
                        entry.link = result.optString("link");
                    }
                    return entry;
                }
                case 3: {
                    // Documents matching a text.
                    DocumentSearchResponse search = new DocumentSearchResponse();
                    parseResponse(search, raw);
                    JSONArray arr = result != null ? result.optJSONArray("documents") : null;
                    if (arr != null) {
                        JsonParsers.parseContentItems(search.results, arr);
                    }
                    return search;
                }
                case 4: {
                    // Users whose name matches (SEARCH_USERS; FRIENDS lists them as the directory's).
                    FriendsResponse users = new FriendsResponse();
                    parseResponse(users, raw);
                    JSONArray arr = result != null ? result.optJSONArray("users") : null;
                    if (arr != null) {
                        for (int i = 0; i < arr.length(); i++) {
                            // getJSONObject throws on an element that is not an object, which
                            // sends the whole reply into the catch.
                            UserProfile user = new UserProfile(arr.getJSONObject(i));
                            users.users.add(user);
                            users.friends.add(user);
                            // Both lists get every user, but the map keeps one per owner id: two
                            // users with id 7 give two-item lists and a one-entry map holding the
                            // later user.
                            users.usersById.put(user.getOwnerId(), user);
                        }
                    }
                    return users;
                }
                case 9: {
                    // SEARCH_DOCUMENT: the documents of a user.
                    SearchResponse search = new SearchResponse();
                    parseResponse(search, raw);
                    JSONArray arr = result != null ? result.optJSONArray("documents") : null;
                    if (arr != null) {
                        JsonParsers.parseContentItems(search.documents, arr);
                        // results repeats the documents, and total is the count parsed from this
                        // reply, so 3 documents give a total of 3.
                        search.results.addAll(search.documents);
                        search.total = search.documents.size();
                    }
                    return search;
                }
                case 11: {
                    // SUBSEGMENTS_INFO: a directory segment's subsegments (id, title, users_count).
                    SubsegmentsResponse subsegments = new SubsegmentsResponse();
                    parseResponse(subsegments, raw);
                    JSONArray arr = result != null ? result.optJSONArray("subsegments") : null;
                    // The null test sits in the loop condition, so a missing array simply yields
                    // no items.
                    for (int i = 0; arr != null && i < arr.length(); i++) {
                        VisibleFilter subsegment = new VisibleFilter();
                        // Each field uses an opt getter, so a subsegment missing id or users_count
                        // gets 0 instead of throwing.
                        subsegment.id = arr.getJSONObject(i).optInt("id");
                        subsegment.title = arr.getJSONObject(i).optString("title");
                        subsegment.usersCount = arr.getJSONObject(i).optInt("users_count");
                        subsegments.items.add(subsegment);
                    }
                    return subsegments;
                }
                case 10: {
                    // FOLLOW: the envelope only; the screen has flipped its row already.
                    FollowResponse follow = new FollowResponse();
                    parseResponse(follow, raw);
                    return follow;
                }
                default: {
                    // 5 (INCREMENT_LOGIN): the envelope only.
                    BaseResponse base = new BaseResponse();
                    parseResponse(base, raw);
                    return base;
                }
            }
        } catch (JSONException e) {
            // Any JSONException discards the partly filled holder, and callers get a plain
            // BaseResponse with success false instead of the kind's type, so they must check its
            // type before casting.
            e.printStackTrace();
            BaseResponse failed = new BaseResponse();
            failed.success = false;
            return failed;
        }
    }
}
