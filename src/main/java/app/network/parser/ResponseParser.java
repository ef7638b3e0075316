/*
 * Turns raw server response text into one of fifteen typed response objects, choosing which by the
 * integer type fixed when the parser is built. Each branch creates its response object and passes
 * it with the raw text to the inherited parseResponse first. It then reads the inherited result or
 * json objects to fill its own fields, and clears success when a needed part is missing or a
 * strict read throws. The login-config and icons branches also write into the Preferences
 * singleton, and the directory branch reads from it, so parsing has effects beyond the returned
 * object. Any type outside 0 to 14 falls through to statistics parsing.
 */
package app.network.parser;

import app.achievements.AchievementResponse;
import app.category.CategoryInfo;
import app.network.GamesResponse;
import app.chat.MessagesResponse;
import app.directory.DirectoryResponse;
import app.data.ReferenceTriple;
import app.welretia.JsonParsers;
import app.game.GameResponse;
import app.icons.IconsResponse;
import app.levels.LevelResponse;
import app.links.UrlResponse;
import app.login.LoginConfigResponse;
import app.model.Achievement;
import app.model.AppSettings;
import app.model.Category;
import app.model.Challenge;
import app.model.ChatMessage;
import app.model.ContentItem;
import app.model.NamedCategory;
import app.model.ProfileField;
import app.model.Question;
import app.model.StringPair;
import app.model.UserProfile;
import app.model.UserSession;
import app.model.VisibleFilter;
import app.network.ServerUrls;
import app.progress.ProgressResponse;
import app.questions.QuestionsResponse;
import app.ranking.LevelCategory;
import app.ranking.LevelInfo;
import app.segments.SegmentsResponse;
import app.stats.StatsResponse;
import app.prefs.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser extends app.network.ResponseParser {
    /**
     * Selects the branch convert takes. It is final, so one parser instance always yields the same
     * response class; values 0 to 14 have their own case, and every other value reaches the
     * statistics code after the switch.
     */
    public final int type;

    public ResponseParser(int type) {
        super();
        this.type = type;
    }

    /**
     * Each case returns from inside the switch, so the code after it runs only for the default
     * case. parseResponse is always called before result or json are read, because the branches
     * depend on the state it leaves in those inherited fields.
     */
    @Override
    public final Object convert(String raw) {
        switch (type) {
            // Type 0 needs nothing beyond what parseResponse fills in, so the bare base response
            // is returned.
            case 0: {
                BaseResponse base = new BaseResponse();
                parseResponse(base, raw);
                return base;
            }
            case 1: {
                GamesResponse games = new GamesResponse();
                parseResponse(games, raw);
                // When result is null the branch leaves success as parseResponse set it. Only a
                // present result that has no games array is marked as failed here.
                if (result != null) {
                    JSONArray arr = result.optJSONArray("games");
                    if (arr != null) {
                        ArrayList<Challenge> list = new ArrayList<>();
                        JsonParsers.parseChallenges(list, arr);
                        games.challenges = list;
                    } else {
                        games.success = false;
                    }
                }
                return games;
            }
            case 2: {
                MessagesResponse messages = new MessagesResponse();
                parseResponse(messages, raw);
                // Messages are read from the top-level json rather than from result, and a missing
                // array leaves messages as constructed without touching success.
                JSONArray arr = json.optJSONArray("messages");
                if (arr != null) {
                    ArrayList<ChatMessage> list = new ArrayList<>();
                    // Each entry is parsed on its own. An entry that is not an object throws
                    // JSONException, is logged and skipped, so the list can be shorter than the
                    // array.
                    for (int index = 0; index < arr.length(); index++) {
                        try {
                            JSONObject item = arr.getJSONObject(index);
                            if (item != null) {
                                list.add(new ChatMessage(item));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    messages.messages = list;
                }
                return messages;
            }
            case 3: {
                ProgressResponse progress = new ProgressResponse();
                parseResponse(progress, raw);
                if (result != null) {
                    // optInt yields 0 for an absent key, so missing counters read as zero rather
                    // than failing. For example, a result with only progress 40 gives
                    // progressPercent 40 and every count 0.
                    progress.errorCount = result.optInt("incorrect_answers");
                    progress.correctCount = result.optInt("correct_answers");
                    progress.progressPercent = result.optInt("progress");
                    progress.answeredCount = result.optInt("total_answers");
                    progress.totalCount = result.optInt("total_questions");
                    JSONArray arr = result.optJSONArray("categories");
                    if (arr != null) {
                        ArrayList<CategoryInfo> list = new ArrayList<>();
                        for (int i = 0; i < arr.length(); i++) {
                            try {
                                JSONObject item = arr.getJSONObject(i);
                                if (item != null) {
                                    list.add(new CategoryInfo(item));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        progress.categories = list;
                    }
                }
                return progress;
            }
            case 4: {
                app.content.ContentItem contentItem = new app.content.ContentItem();
                parseResponse(contentItem, raw);
                try {
                    if (result != null) {
                        contentItem.title = result.optString("title");
                        contentItem.subtitle = result.optString("description");
                        // isNull is true both for a missing key and for an explicit JSON null. Any
                        // other value locks the item, but only the exact string Mandatory also
                        // hides it. For example, Optional gives locked true and hidden false.
                        if (!result.isNull("mandatory")) {
                            contentItem.locked = true;
                            contentItem.hidden = result.optString("mandatory").equals("Mandatory");
                        } else {
                            contentItem.hidden = false;
                            contentItem.locked = false;
                        }
                    } else {
                        contentItem.success = false;
                    }
                } catch (Exception e) {
                    contentItem.success = false;
                }
                return contentItem;
            }
            case 5: {
                AchievementResponse achievementResponse = new AchievementResponse();
                parseResponse(achievementResponse, raw);
                if (result != null) {
                    // An absent achievement object clears success, and a null result leaves both
                    // fields untouched.
                    JSONObject obj = result.optJSONObject("achievement");
                    if (obj != null) {
                        Achievement achievement = new Achievement();
                        JsonParsers.parseAchievement(achievement, obj);
                        achievementResponse.achievement = achievement;
                    } else {
                        achievementResponse.success = false;
                    }
                }
                return achievementResponse;
            }
            case 6: {
                LoginConfigResponse config = new LoginConfigResponse();
                parseResponse(config, raw);
                // Unlike most branches, this one resets expiredPassword before parsing. Everything
                // below runs inside one try, so a strict getter that throws anywhere marks the
                // whole config as failed.
                config.expiredPassword = false;
                try {
                    if (result != null) {
                        // The flag is only ever raised here and never lowered, so an invalid or
                        // missing language keeps whatever value the response already had.
                        if (JsonParsers.isValid(result.optString("preferred_language"))) {
                            config.hasPreferredLanguage = true;
                        }
                        // A missing theme clears success but parsing continues, so later fields
                        // are still filled.
                        JSONObject theme = result.optJSONObject("theme");
                        if (theme != null) {
                            AppSettings appSettings = new AppSettings();
                            JsonParsers.parseTheme(appSettings, theme);
                            config.appSettings = appSettings;
                        } else {
                            config.success = false;
                        }
                        // countries is assigned only when country login is on and the object
                        // has at least one key. Otherwise the field is left untouched.
                        if (result.optBoolean("login_with_country")) {
                            JSONObject nations = result.optJSONObject("user_countries");
                            HashMap<String, String> countryMap = new HashMap<>();
                            if (nations != null && nations.length() > 0) {
                                // The loop runs once per key, driven by the length rather than by
                                // hasNext. With two keys, exactly two next calls are made, pairing
                                // each country key with its string value.
                                Iterator it = nations.keys();
                                for (int i = 0; i < nations.length(); i++) {
                                    String key = (String)it.next();
                                    countryMap.put(key, nations.getString(key));
                                }
                                config.countries = countryMap;
                            }
                        }
                        // The session, its categories, profile fields and third-party settings are
                        // built only when a world object exists. Without one, success is cleared
                        // and the getJSONObject call for world_token further down throws into the
                        // catch.
                        JSONObject worldObj = result.optJSONObject("world");
                        if (worldObj != null) {
                            UserSession configRow = new UserSession();
                            JsonParsers.parseWorld(configRow, worldObj);
                            JSONObject catObj = result.optJSONObject("categories");
                            if (catObj != null && catObj.length() > 0) {
                                Iterator keys = catObj.keys();
                                ArrayList<NamedCategory> namedList = new ArrayList<>();
                                for (int i = 0; i < catObj.length(); i++) {
                                    String key2 = (String)keys.next();
                                    JSONObject item = catObj.getJSONObject(key2);
                                    namedList.add(new NamedCategory(key2, item));
                                }
                                configRow.namedCategories = namedList;
                            }
                            // The profile fields the sign-up form asks for.
                            JSONArray fieldsArray = result.optJSONArray("profile_fields");
                            // getJSONObject throws for a non-object entry, which aborts the whole
                            // config through the outer catch rather than skipping that field.
                            if (fieldsArray != null) {
                                configRow.profileFields = new ArrayList<>();
                                for (int i = 0; i < fieldsArray.length(); i++) {
                                    configRow.profileFields.add(new ProfileField(fieldsArray.getJSONObject(i)));
                                }
                            }
                            JSONObject authObj = result.optJSONObject("third_party_authentication");
                            if (authObj != null) {
                                configRow.setThirdPartyAuthentication(Boolean.TRUE);
                                String baseUrl = authObj.optString("base_url");
                                // optString returns an empty string for an absent base_url, so a
                                // missing or empty value falls back to the app-wide root. A value
                                // B gives B followed by /login/third_party.
                                if (!baseUrl.equals("")) {
                                    configRow.setThirdPartyAuthenticationUrl(baseUrl + "/login/third_party");
                                } else {
                                    configRow.setThirdPartyAuthenticationUrl(ServerUrls.rootUrl + "/login/third_party");
                                }
                            } else {
                                configRow.setThirdPartyAuthentication(Boolean.FALSE);
                            }
                            // The Google login flag is written as the string true or false. The
                            // brand object missing stores false, but a brand without
                            // google_client_id leaves the previously stored value in place.
                            JSONObject onboardingObj = result.optJSONObject("brand");
                            if (onboardingObj != null) {
                                JSONObject googleObj = onboardingObj.optJSONObject("google_client_id");
                                if (googleObj != null) {
                                    // The flag defaults to false when active is absent. The client
                                    // id is stored only when platforms exists, and it is an empty
                                    // string if android is missing.
                                    boolean hasGoogle = googleObj.optBoolean("active", false);
                                    Preferences pref = Preferences.getInstance();
                                    pref.putString("KEY_HAS_GOOGLE_LOGIN", Boolean.toString(hasGoogle));
                                    JSONObject platformObj = googleObj.optJSONObject("platforms");
                                    if (platformObj != null) {
                                        String webClientId = platformObj.optString("android");
                                        Preferences.getInstance().putString("KEY_GOOGLE_CLIENT_ID", webClientId);
                                    }
                                }
                            } else {
                                Preferences.getInstance().putString("KEY_HAS_GOOGLE_LOGIN", Boolean.toString(false));
                            }
                            config.userSession = configRow;
                        } else {
                            config.success = false;
                        }
                        // These two reads default to an empty string and never throw.
                        config.loginEmail = result.optString("login_email", "");
                        config.loginUsername = result.optString("login_username", "");
                        // The two getters below throw on a missing world, world_token or
                        // reset_password_url. The catch then clears success, but the Preferences
                        // writes made above have already happened and are not rolled back.
                        config.worldToken = result.getJSONObject("world").getString("world_token");
                        String link = result.getString("reset_password_url");
                        Preferences.getInstance().putString("KEY_WEB_RETRIEVE_PASSWORD_LINK", link);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    config.success = false;
                }
                return config;
            }
            case 7: {
                IconsResponse icons = new IconsResponse();
                parseResponse(icons, raw);
                icons.expiredPassword = false;
                try {
                    // Icons are read from the top-level json, not from result. This branch never
                    // changes success, even when an exception is caught.
                    if (json != null) {
                        icons.iconsVersion = json.optLong("icons_version");
                        JSONObject iconsObj = json.optJSONObject("icons");
                        if (iconsObj != null) {
                            // Every key is a file name whose string value is stored through
                            // putIcon. If one value is not a string, getString throws, icons
                            // stored so far stay stored, and the loop stops.
                            Iterator it = iconsObj.keys();
                            while (it.hasNext()) {
                                String fileName = (String)it.next();
                                String iconValue = iconsObj.getString(fileName);
                                Preferences.instance.putIcon(fileName, iconValue);
                            }
                        }
                        // The version is written only after all icons were stored, so a failure in
                        // the loop leaves the old version in Preferences. optLong gives 0 when
                        // icons_version is absent.
                        Preferences.getInstance().putLong(
                            icons.iconsVersion, "KEY_ICONS_VERSION");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return icons;
            }
            case 8: {
                LevelResponse levelResponse = new LevelResponse();
                parseResponse(levelResponse, raw);
                try {
                    if (result != null) {
                        // user_progress and level are required. getDouble and getJSONObject throw
                        // when they are missing, which the outer catch turns into success false.
                        // next_level is optional and checked with has.
                        levelResponse.userProgress = result.getDouble("user_progress");
                        levelResponse.level = new LevelInfo(
                            result.getJSONObject("level"));
                        if (result.has("next_level")) {
                            levelResponse.nextLevel = new LevelInfo(
                                result.getJSONObject("next_level"));
                        }
                        JSONArray arr = result.optJSONArray("categories");
                        if (arr != null) {
                            ArrayList<LevelCategory> list = new ArrayList<>();
                            for (int i = 0; i < arr.length(); i++) {
                                try {
                                    // Each array entry must wrap its data in a category object. An
                                    // entry without one throws here, is logged and skipped, and
                                    // the remaining entries are still read.
                                    JSONObject item = arr.getJSONObject(i).getJSONObject("category");
                                    if (item != null) {
                                        list.add(new LevelCategory(item));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            levelResponse.categories = list;
                        } else {
                            levelResponse.success = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    levelResponse.success = false;
                }
                return levelResponse;
            }
            case 9: {
                GameResponse game = new GameResponse();
                parseResponse(game, raw);
                try {
                    if (result != null) {
                        JSONObject obj = result.optJSONObject("game");
                        if (obj != null) {
                            // getLong throws when game_id is missing or not numeric, which ends
                            // parsing of this response with success false.
                            game.gameId =
                                obj.getLong("game_id");
                            JSONObject categoryObj = obj.optJSONObject("category");
                            if (categoryObj != null) {
                                Category category = new Category();
                                JsonParsers.parseCategory(
                                    category, categoryObj);
                            } else {
                                game.success = false;
                            }
                            // getJSONArray throws rather than returning null when questions is
                            // missing, so that case ends in the catch with success false.
                            JSONArray questionList = obj.getJSONArray("questions");
                            if (questionList != null) {
                                ArrayList<Question> questions = new ArrayList<>();
                                JsonParsers.parseQuestions(
                                    questions, questionList);
                                game.questions = questions;
                            } else {
                                game.success = false;
                            }
                        } else {
                            game.success = false;
                        }
                        // Wildcards are read from result, beside the game object rather than
                        // inside it. Their absence also clears success.
                        JSONObject wildcardObj =
                            result.optJSONObject("wildcards");
                        if (wildcardObj != null) {
                            HashMap<String, Integer> wildcards = new HashMap<>();
                            JsonParsers.parseWildcards(
                                wildcards, wildcardObj);
                            game.wildcards = wildcards;
                        } else {
                            game.success = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    game.success = false;
                }
                return game;
            }
            case 10: {
                // Fills up to three slots, the current document, the next one and the previous
                // one. An absent key just leaves its slot as constructed. Only an exception clears
                // success, and a null result leaves everything untouched.
                ReferenceTriple refs = new ReferenceTriple();
                parseResponse(refs, raw);
                try {
                    if (result != null) {
                        // The current document uses the two-argument constructor with false, while
                        // its neighbours use the one-argument form.
                        JSONObject docObj = result.optJSONObject("document");
                        if (docObj != null) {
                            refs.first = new ContentItem(docObj, false);
                        }
                        JSONObject nextObj = result.optJSONObject("next");
                        if (nextObj != null) {
                            refs.second = new ContentItem(nextObj);
                            // A neighbour opens as an item of the path too, by its own id.
                            refs.second.pathItemId = refs.second.externalId;
                            refs.second.hasKeepTheLoop = true;
                        }
                        JSONObject prevObj = result.optJSONObject("previous");
                        if (prevObj != null) {
                            refs.third = new ContentItem(prevObj);
                            refs.third.pathItemId = refs.third.externalId;
                            refs.third.hasKeepTheLoop = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    refs.success = false;
                }
                return refs;
            }
            case 11: {
                SegmentsResponse segments = new SegmentsResponse();
                parseResponse(segments, raw);
                try {
                    // This branch ignores result and parses the raw text itself, setting success
                    // to true first. It overwrites the inherited json field with a fresh parse of
                    // the same text.
                    if (raw != null) {
                        segments.success = true;
                        json = new JSONObject(raw);
                        UserProfile profile = new UserProfile();
                        JsonParsers.parseUserProfile(
                            profile, json);
                        profile.categoryTitle = json.optString("position");
                        segments.profile = profile;
                        // The profile is assigned before segments is read, so a missing segments
                        // array still leaves the profile on the response while success ends false.
                        JSONArray arr = json.getJSONArray("segments");
                        for (int index = 0; index < arr.length(); index++) {
                            JSONObject entry = arr.getJSONObject(index);
                            // Every segment needs string title and value keys. The first entry
                            // lacking one throws, keeps the pairs already added, and marks the
                            // response failed.
                            String title = entry.getString("title");
                            String value = entry.getString("value");
                            segments.segments.add(new StringPair(title, value));
                        }
                    } else {
                        segments.success = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    segments.success = false;
                }
                return segments;
            }
            case 12: {
                DirectoryResponse directory = new DirectoryResponse();
                parseResponse(directory, raw);
                // Reads the nested configuration step by step, so any missing level yields a null
                // array and skips filtering. The json field itself is used without a check.
                JSONObject result = json.optJSONObject("result");
                JSONObject dirConfig = result != null ? result.optJSONObject("user_directory_configuration") : null;
                JSONArray arr = dirConfig != null ? dirConfig.optJSONArray("visible_category_filters") : null;
                // items is assigned only for a non-empty array, so an empty or absent list
                // leaves the field as constructed.
                if (arr != null && arr.length() > 0) {
                    ArrayList<VisibleFilter> filters = new ArrayList<>();
                    // The stored preference is a comma-separated list of category ids. A stored
                    // value of 3,,7 gives ids 3 and 7, since empty parts are skipped.
                    String raw2 = Preferences.getInstance().getString("KEY_USER_PRIVACY_VISIBLE_CATEGORIES");
                    ArrayList<Integer> ids = null;
                    // A stored empty string gives an empty id list, while no stored value leaves
                    // ids null. In both cases no filter passes the check below, and items becomes
                    // an empty list.
                    if (raw2 != null) {
                        ids = new ArrayList<>();
                        if (raw2.length() > 0) {
                            // Integer.parseInt throws NumberFormatException for a part that is not
                            // a whole number. That happens outside any try here, so it propagates
                            // out of convert.
                            String[] parts = raw2.split(",");
                            for (String part : parts) {
                                if (part.length() != 0) {
                                    ids.add(Integer.parseInt(part));
                                }
                            }
                        }
                    }
                    // only filters whose id is among the stored visible categories are kept
                    for (int i = 0; i < arr.length(); i++) {
                        try {
                            JSONObject item = arr.getJSONObject(i);
                            if (item != null) {
                                VisibleFilter filter = new VisibleFilter();
                                filter.id = item.optInt("id");
                                filter.title = item.optString("title");
                                filter.usersCount = item.optInt("users_count");
                                // contains boxes filter.id to an Integer and compares by equals.
                                // With stored ids 3 and 7, a filter with id 7 is kept and one with
                                // id 5 is dropped.
                                if (ids != null && ids.contains(filter.id)) {
                                    filters.add(filter);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    directory.items = filters;
                }
                return directory;
            }
            case 13: {
                UrlResponse urlResponse = new UrlResponse();
                parseResponse(urlResponse, raw);
                if (result != null) {
                    // optString yields an empty string when url is absent, and success is left as
                    // parseResponse set it.
                    urlResponse.url = result.optString("url");
                }
                return urlResponse;
            }
            case 14: {
                QuestionsResponse questions = new QuestionsResponse();
                parseResponse(questions, raw);
                if (result != null) {
                    JSONArray arr =
                        result.optJSONArray("questions");
                    // A result without a questions array clears success. A null result leaves the
                    // response as parseResponse filled it.
                    if (arr != null) {
                        ArrayList<Question> list = new ArrayList<>();
                        JsonParsers.parseQuestions(list, arr);
                        questions.questions = list;
                    } else {
                        questions.success = false;
                    }
                }
                return questions;
            }
            default:
                break;
        }

        // Reached for every type not matched above, so an unexpected type value is parsed as
        // statistics rather than rejected.
        StatsResponse stats = new StatsResponse();
        parseResponse(stats, raw);
        if (result != null) {
            // Integer.MIN_VALUE is the default for each absent total, so a missing key can be told
            // apart from a real zero. For example, a result with only total_question_points 12
            // leaves the other two totals at MIN_VALUE.
            stats.totalQuestionPoints = result.optInt(
                "total_question_points", Integer.MIN_VALUE);
            stats.totalQuestionsAdded = result.optInt(
                "total_questions_added", Integer.MIN_VALUE);
            stats.totalQuestionReviews = result.optInt(
                "total_question_reviews", Integer.MIN_VALUE);
            JSONObject question =
                result.optJSONObject("question");
            // A missing question object clears success, and so does a null result, in the else
            // branch below.
            if (question != null) {
                Question createdQuestion = new Question();
                JsonParsers.parseQuestion(createdQuestion, question);
            } else {
                stats.success = false;
            }
        } else {
            stats.success = false;
        }
        return stats;
    }
}
