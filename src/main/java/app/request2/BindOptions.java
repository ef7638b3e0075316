/*
 * Turns the raw text of a reply into the holder for one request, with the branch chosen by the
 * kind fixed at construction. Each branch creates its holder, lets parseResponse fill the shared
 * fields from raw, and then reads its own fields from the inherited result object. When result is
 * null, the holder keeps only what parseResponse and its constructor set. Kind 18 is the parser
 * that SubmitEmailClickListener pairs with its user update. A JSONException in any branch discards
 * the partial holder and returns a failed BaseResponse instead.
 */
package app.request2;

import app.chatrooms.ChatRoomsResponse;
import app.model.Achievement;
import app.model.ContentItem;
import app.model.Conversation;
import app.model.Folder;
import app.model.UserProfile;
import app.model.UserSummary;
import app.network.ResponseParser;
import app.network.parser.BaseResponse;
import app.ranking.RankingResponse;
import app.response.ContentListResult;
import app.search.SearchResponse;
import app.stats.UserStats;
import app.welretia.JsonParsers;
import background.GlobalBackgroundResponse;
import responses.AchievementsResponse;
import responses.ContentModel;
import profileresponses.UserBaseDataResponse;
import responses.UserResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsers told apart by kind: each kind reads the reply of one request and returns its holder.
 * Every branch calls parseResponse first, so the envelope and the inherited result are read.
 */
public final class BindOptions extends ResponseParser {
    /**
     * convert switches on this value on each call; a kind without a case falls to the
     * envelope-only default.
     */
    public final int kind;

    public BindOptions(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object convert(String raw) {
        try {
            // result is the inherited field that parseResponse sets, so each branch must call
            // parseResponse before reading result.
            switch (kind) {
                case 3:
                case 7:
                case 19: {
                    // The user's chat rooms (3), or the one room asked for (7, 19) as a one-element list.
                    ChatRoomsResponse rooms = new ChatRoomsResponse();
                    parseResponse(rooms, raw);
                    if (result != null) {
                        JSONArray arr = result.optJSONArray("rooms");
                        if (arr != null) {
                            for (int i = 0; i < arr.length(); i++) {
                                rooms.rooms.add(new Conversation(arr.getJSONObject(i)));
                            }
                        }
                        // A reply with both rooms and room gives the list entries first and then
                        // the single room, so for example 2 rooms plus a room yield 3
                        // conversations.
                        JSONObject room = result.optJSONObject("room");
                        if (room != null) {
                            rooms.rooms.add(new Conversation(room));
                        }
                        JSONArray excluded = result.optJSONArray("excluded");
                        if (excluded != null) {
                            for (int i = 0; i < excluded.length(); i++) {
                                // getLong throws on a non-numeric entry, which ends the whole
                                // parse in the failed BaseResponse and drops the rooms read so
                                // far.
                                rooms.excluded.add(excluded.getLong(i));
                            }
                        }
                        JSONArray unread = result.optJSONArray("unread_ids");
                        if (unread != null) {
                            for (int i = 0; i < unread.length(); i++) {
                                rooms.unreadIds.add(unread.getLong(i));
                            }
                        }
                        // A missing counter reads 0.
                        rooms.agentUnread = result.optInt("agent_unread");
                        rooms.userUnread = result.optInt("user_unread");
                    }
                    return rooms;
                }
                case 4: {
                    // The filtered documents of a folder.
                    SearchResponse search = new SearchResponse();
                    parseResponse(search, raw);
                    if (result != null) {
                        // Folder reads its documents from result itself; search.documents is
                        // replaced only when the folder found some, and otherwise keeps what
                        // SearchResponse set.
                        search.folder = new Folder(result, true, "");
                        if (search.folder.documents != null) {
                            search.documents = search.folder.documents;
                        }
                        // total counts the documents in this reply, so 12 documents give a total
                        // of 12.
                        search.total = search.documents.size();
                    }
                    return search;
                }
                case 5: {
                    // The user's own contents.
                    ContentListResult contents = new ContentListResult();
                    parseResponse(contents, raw);
                    // A fresh list is set before result is checked, so callers get an empty list
                    // rather than null when documents are absent.
                    contents.items = new ArrayList<>();
                    if (result != null && result.optJSONArray("documents") != null) {
                        JsonParsers.parseContentItems(contents.items, result.optJSONArray("documents"));
                    }
                    return contents;
                }
                case 8: {
                    AchievementsResponse achievements = new AchievementsResponse();
                    parseResponse(achievements, raw);
                    if (result != null) {
                        JSONArray arr = result.optJSONArray("achievements");
                        if (arr != null) {
                            for (int i = 0; i < arr.length(); i++) {
                                Achievement achievement = new Achievement();
                                // Each entry gets a new Achievement filled by
                                // JsonParsers.parseAchievement, and entries are added in the order
                                // the server sends them.
                                JsonParsers.parseAchievement(achievement, arr.getJSONObject(i));
                                achievements.achievements.add(achievement);
                            }
                        }
                    }
                    return achievements;
                }
                case 9: {
                    GlobalBackgroundResponse background = new GlobalBackgroundResponse();
                    parseResponse(background, raw);
                    // Only parseResponse fills this holder; this branch reads no fields of its
                    // own.
                    return background;
                }
                case 12: {
                    // A learning path (GET_PATH) with its sections, materials and the user's progress.
                    app.data.SingleReference path = new app.data.SingleReference();
                    parseResponse(path, raw);
                    if (result != null) {
                        // reference stays unset when result is null.
                        path.reference = new app.model.CourseUnit(result);
                    }
                    return path;
                }
                case 14: {
                    // The top ranking of a document and the user's position in it.
                    RankingResponse ranking = new RankingResponse();
                    parseResponse(ranking, raw);
                    if (result != null) {
                        JSONArray arr = result.optJSONArray("users");
                        if (arr != null) {
                            for (int i = 0; i < arr.length(); i++) {
                                ranking.items.add(new UserSummary(arr.getJSONObject(i)));
                            }
                        }
                        // A missing position gives rank 0.
                        ranking.rank = result.optInt("position");
                    }
                    return ranking;
                }
                case 17: {
                    // The answer to sending content (a comment, a file, a task done).
                    ContentModel content = new ContentModel();
                    parseResponse(content, raw);
                    if (result != null) {
                        // The null fallback leaves text null when the key is absent.
                        content.text = result.optString("text", null);
                    }
                    return content;
                }
                case 18: {
                    UserResponse user = new UserResponse();
                    parseResponse(user, raw);
                    // user.user is built only when result holds a user object; otherwise it keeps
                    // its default.
                    if (result != null && result.optJSONObject("user") != null) {
                        user.user = new UserProfile(result.optJSONObject("user"));
                    }
                    return user;
                }
                case 21: {
                    // The user's wikiquiz statistics (STATISTICS).
                    UserStats stats = new UserStats();
                    parseResponse(stats, raw);
                    if (result != null) {
                        stats.rated = result.optInt("rated_questions");
                        stats.accepted = result.optInt("accepted_questions");
                        stats.pending = result.optInt("pending_questions");
                        stats.refused = result.optInt("refused_questions");
                        stats.points = result.optInt("question_points");
                        stats.totalPoints = result.optInt("total_points");
                        // The average is the only counter read as a double; every counter here,
                        // including this one, defaults to 0.
                        stats.averageRating = result.optDouble("average_rating", 0);
                        stats.toRate = result.optInt("questions_to_rate");
                    }
                    return stats;
                }
                case 24: {
                    // The activity on a document, newest first.
                    app.feed2.ActivityResponse activity = new app.feed2.ActivityResponse();
                    parseResponse(activity, raw);
                    // With result null, arr is null and the loop condition fails on its first
                    // check, so activity.items stays as constructed.
                    JSONArray arr = result == null ? null : result.optJSONArray("activities");
                    for (int i = 0; arr != null && i < arr.length(); i++) {
                        activity.items.add(new app.model.ActivityItem(arr.getJSONObject(i)));
                    }
                    return activity;
                }
                case 13: {
                    // PROFILE_USER_BASE_DATA: the user's rankings, each {title, position, points}.
                    UserBaseDataResponse base = new UserBaseDataResponse();
                    parseResponse(base, raw);
                    JSONArray arr = result == null ? null : result.optJSONArray("rankings");
                    for (int i = 0; arr != null && i < arr.length(); i++) {
                        // Entries without a ranking object are skipped, so rankings can be shorter
                        // than the array; 3 entries with one lacking ranking give 2.
                        JSONObject ranking = arr.getJSONObject(i).optJSONObject("ranking");
                        if (ranking != null) {
                            base.rankings.add(ranking);
                        }
                    }
                    return base;
                }
                default: {
                    // 0 (gallery): the envelope only.
                    BaseResponse base = new BaseResponse();
                    parseResponse(base, raw);
                    return base;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The failure holder is a BaseResponse with success false whatever the kind, so
            // callers get this type instead of the kind's own holder.
            BaseResponse failed = new BaseResponse();
            failed.success = false;
            return failed;
        }
    }
}
