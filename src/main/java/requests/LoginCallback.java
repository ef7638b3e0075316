package requests;

import app.categories.CategoryListResponse;
import app.categoryranking.CategoryRankingResponse;
import app.ranking.RankingSummary;
import app.ranking.SummaryEntry;
import app.model.AppSettings;
import app.model.Category;
import app.model.Folder;
import app.model.UserProfile;
import app.model.UserSession;
import app.network.ResponseParser;
import app.network.parser.BaseResponse;
import app.responses.StringListResponse;
import app.session.LoginResponse;
import app.welretia.JsonParsers;
import responses.UploadResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsers told apart by kind: each kind reads the reply of one request and returns its holder.
 * Every branch calls parseResponse first, so the envelope and the inherited result are read.
 */
public final class LoginCallback extends ResponseParser {
    public final int kind;

    public LoginCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object convert(String raw) {
        try {
            switch (kind) {
                case 1: {
                    // The categories a question can be written for.
                    CategoryListResponse categories = new CategoryListResponse();
                    parseResponse(categories, raw);
                    JSONArray arr = result != null ? result.optJSONArray("categories") : null;
                    if (arr != null) {
                        categories.categories.addAll(categories(arr));
                    }
                    return categories;
                }
                case 3: {
                    // The popular searches, as texts.
                    StringListResponse searches = new StringListResponse();
                    parseResponse(searches, raw);
                    JSONArray arr = result != null ? result.optJSONArray("searches") : null;
                    if (arr != null) {
                        for (int i = 0; i < arr.length(); i++) {
                            searches.items.add(arr.getString(i));
                        }
                    }
                    return searches;
                }
                case 5: {
                    // The folders the user may upload to replace Folder.all.
                    BaseResponse folders = new BaseResponse();
                    parseResponse(folders, raw);
                    JSONArray arr = result != null ? result.optJSONArray("folders") : null;
                    if (arr != null) {
                        ArrayList<Folder> all = new ArrayList<>();
                        for (int i = 0; i < arr.length(); i++) {
                            all.add(new Folder(arr.getJSONObject(i), false, ""));
                        }
                        Folder.all = all;
                    }
                    return folders;
                }
                case 7: {
                    // The url of an external asset once it is stored.
                    UploadResult upload = new UploadResult();
                    parseResponse(upload, raw);
                    if (result != null) {
                        upload.url = result.optString("url");
                    }
                    return upload;
                }
                case 8: {
                    // LOGIN: theme, user and world of the session (a Google sign-in's answer adds the
                    // token its LOGIN signs with). A missing one fails the reply.
                    LoginResponse login = new LoginResponse();
                    parseResponse(login, raw);
                    if (result != null) {
                        login.firstLogin = result.optBoolean("first_login");
                        login.restart = result.optBoolean("restart");
                        login.token = result.optString("token", null);
                        JSONObject theme = result.getJSONObject("theme");
                        login.settings = new AppSettings();
                        JsonParsers.parseTheme(login.settings, theme);
                        login.profile = new UserProfile();
                        JsonParsers.parseUser(login.profile, result.getJSONObject("user"));
                        login.session = new UserSession();
                        JsonParsers.parseWorld(login.session, result.getJSONObject("world"));
                    }
                    return login;
                }
                case 9: {
                    // A page of a scope's ranking: its users (name, points), best first.
                    CategoryRankingResponse ranking = new CategoryRankingResponse();
                    parseResponse(ranking, raw);
                    JSONArray arr = result != null ? result.optJSONArray("users") : null;
                    if (arr != null) {
                        ranking.category = new RankingSummary();
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject user = arr.getJSONObject(i);
                            ranking.category.entries.add(new SummaryEntry(user.optString("name", null), user.optDouble("points")));
                        }
                    }
                    return ranking;
                }
                case 10: {
                    // The sites whose links the world reads, by id.
                    contentresponses.ContentExternalProvidersResponse providers = new contentresponses.ContentExternalProvidersResponse();
                    parseResponse(providers, raw);
                    JSONArray arr = result != null ? result.optJSONArray("providers") : null;
                    if (arr != null) {
                        for (int i = 0; i < arr.length(); i++) {
                            app.model.ExternalItem provider = new app.model.ExternalItem();
                            provider.id = arr.getJSONObject(i).optString("id");
                            providers.externals.add(provider);
                        }
                    }
                    return providers;
                }
                case 11: {
                    // What the world read from a link.
                    contentresponses.ContentExternalResponse content = new contentresponses.ContentExternalResponse();
                    parseResponse(content, raw);
                    if (result != null && result.optJSONObject("content_external") != null) {
                        content.metadata = new app.model.LinkMetadata(result.optJSONObject("content_external"));
                    }
                    return content;
                }
                default: {
                    BaseResponse base = new BaseResponse();
                    parseResponse(base, raw);
                    return base;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            BaseResponse failed = new BaseResponse();
            failed.success = false;
            return failed;
        }
    }

    /**
     * The categories of the array with their subcategories (children, at any depth). Each one is
     * kept, updated when already kept, so that the questions find their category (category_id).
     */
    private static ArrayList<Category> categories(JSONArray arr) throws JSONException {
        ArrayList<Category> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            Category category = new Category();
            JsonParsers.parseCategory(category, arr.getJSONObject(i));
            JSONArray children = arr.getJSONObject(i).optJSONArray("children");
            if (children != null) {
                category.children = categories(children);
            }
            category.updateSavedState();
            category.save();
            list.add(category);
        }
        return list;
    }
}
