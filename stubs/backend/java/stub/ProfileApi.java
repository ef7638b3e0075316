package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The profile's calls: a user's profile (main data, the full profile, rankings and progress), the
 * web token, the world's levels, the update of the signed user (alias, names, phone, notifications, avatar, password,
 * e-mail), his achievements and his completeness. The data under "profile" in data.json: the
 * world's questions by category, the answers the users gave in play, and the achievements with
 * the number of correct answers that earns each. Every answer is computed from those and the
 * users; a changed password is kept as its two digests (the app sends no clear one).
 */
final class ProfileApi implements Api.Area {

    private static final Pattern USER = Pattern.compile(Api.API + "/world/([^/]+)/user/(\\d+)(/full|/progress|/rankings)?");
    private static final Pattern WORLD = Pattern.compile(Api.API + "/world/([^/]+)/(achievements|wikiquiz/completeness)");
    static final String WRONG_PASSWORD = "Incorrect password. Please check and try again";

    private final State state;
    private final Api api;

    ProfileApi(State state, Api api) {
        this.state = state;
        this.api = api;
    }

    @Override
    public Backend.Answer answer(Backend.Call call) throws JSONException {
        Matcher user = USER.matcher(call.path);
        Matcher world = WORLD.matcher(call.path);
        boolean get = "GET".equals(call.method);
        boolean levels = "POST".equals(call.method) && call.path.startsWith(Api.API + "/levels/");
        if (!levels && !(get && (user.matches() || world.matches() || call.path.equals(Api.API + "/user/web_token")))
                && !("PUT".equals(call.method) && call.path.equals(Api.API + "/user"))) {
            return null;
        }
        Map<String, Object> me = api.signedUser(call, Api.wsse(call));
        if (me == null) {
            return Api.refused(401, "The request is not signed by a user.");
        }
        if ("PUT".equals(call.method)) {
            return update(call, me);
        }
        if (levels) {
            // LEVELS: the levels of the signed user's world, their icons made addresses of this server.
            JSONArray list = new JSONArray();
            for (Map<String, Object> level : State.list(State.map(state.root, "profile"), "levels")) {
                JSONObject json = (JSONObject) State.toJson(level);
                list.put(json.put("icon", Api.url(call, State.string(level, "icon"))));
            }
            return Api.ok(new JSONObject().put("levels", list));
        }
        if (world.matches()) {
            return world.group(2).equals("achievements") ? achievements(me) : completeness(me);
        }
        if (!user.matches()) {
            JSONObject answer = Api.envelope(true, "");
            answer.put("token", ChartsApi.token(state, me));
            return new Backend.Answer(200, answer.toString());
        }
        Map<String, Object> shown = shownUser(Long.parseLong(user.group(2)));
        if (shown == null) {
            return Api.refused(404, "There is no such user.");
        }
        String part = user.group(3) == null ? "" : user.group(3);
        switch (part) {
            case "/rankings": {
                JSONObject result = new JSONObject();
                result.put("rankings", rankings(shown));
                return Api.ok(result);
            }
            case "/progress": {
                // The progress through the world's pages: there are no pages in this world.
                JSONObject answer = Api.envelope(true, "");
                answer.put("progress", new JSONArray());
                return new Backend.Answer(200, answer.toString());
            }
            case "/full": {
                JSONObject result = new JSONObject();
                result.put("total_players", state.users.size());
                result.put("user", profileJson(call, shown));
                result.put("following", false);
                result.put("followers", 0);
                result.put("categories", new JSONArray());
                result.put("rankings", rankings(shown));
                result.put("groups", new JSONArray());
                return Api.ok(result);
            }
            default: {
                // The app reads this one's fields at the top, beside the envelope's.
                JSONObject answer = profileJson(call, shown);
                answer.put("success", true);
                answer.put("message", "");
                answer.put("position", State.number(shown, "rank"));
                answer.put("segments", new JSONArray());
                return new Backend.Answer(200, answer.toString());
            }
        }
    }

    /** The user of an id, or of a user world id. */
    private Map<String, Object> shownUser(long id) {
        Map<String, Object> user = state.userById(id);
        if (user == null) {
            for (Map<String, Object> other : state.users) {
                if (State.number(other, "user_world_id") == id) {
                    return other;
                }
            }
        }
        return user;
    }

    /** The user as the app reads him, his alias as his username once he has chosen one. */
    private JSONObject profileJson(Backend.Call call, Map<String, Object> user) throws JSONException {
        JSONObject json = api.userJson(call, user);
        if (user.get("alias") != null) {
            json.put("username", user.get("alias"));
        }
        if (!json.has("email_notifications")) {
            json.put("email_notifications", false);
        }
        return json;
    }

    /** The user's place in the world's ranking by points, with its title. */
    private JSONArray rankings(Map<String, Object> user) throws JSONException {
        int position = 1;
        for (Map<String, Object> other : state.users) {
            if (State.number(other, "world_id") == State.number(user, "world_id")
                    && State.number(other, "points") > State.number(user, "points")) {
                position++;
            }
        }
        JSONObject ranking = new JSONObject();
        for (Map<String, Object> kind : State.list(State.map(state.root, "challenges"), "rankings")) {
            if ("points".equals(State.string(kind, "kind"))) {
                ranking.put("title", State.string(kind, "title"));
            }
        }
        ranking.put("position", position);
        ranking.put("points", State.number(user, "points"));
        return new JSONArray().put(new JSONObject().put("ranking", ranking));
    }

    /**
     * UPDATE_USER: the body's user fields replace the signed user's. A new password or e-mail needs
     * the current password; a wrong one is refused with the message the app looks for. A new
     * username (the alias) or e-mail that another user of the world has is refused too.
     */
    private Backend.Answer update(Backend.Call call, Map<String, Object> me) throws JSONException {
        JSONObject body = call.body.optJSONObject("user");
        if (body == null) {
            return Api.refused(400, "The user is missing.");
        }
        if (Boolean.FALSE.equals(me.get("active"))) {
            // A call of an account turned off in the meantime is told to log out.
            JSONObject answer = Api.envelope(false, "The session has ended.");
            answer.put("logout", true);
            return new Backend.Answer(401, answer.toString());
        }
        // A forced change (the welcome screen) sends the new password alone, in clear.
        boolean forced = body.has("password") && !body.has("current_password") && Boolean.TRUE.equals(me.get("force_password_change"));
        boolean secret = body.has("password") || (body.has("email") && !body.optString("email").equals(State.string(me, "email")));
        if (secret && !forced && !currentPasswordIs(me, body.optString("current_password", ""))) {
            return Api.refused(400, WRONG_PASSWORD);
        }
        String alias = body.optString("username", null);
        String email = body.optString("email", null);
        for (Map<String, Object> other : state.users) {
            if (other != me && State.number(other, "world_id") == State.number(me, "world_id")) {
                if (email != null && email.equalsIgnoreCase(State.string(other, "email"))) {
                    return Api.refused(409, "EMAIL_ALREADY_ON_USE");
                }
                if (alias != null && (alias.equals(other.get("alias")) || alias.equals(State.string(other, "login_username")))) {
                    return Api.refused(409, "USERNAME_ALREADY_ON_USE");
                }
            }
        }
        synchronized (state) {
            if (forced) {
                me.put("password", body.getString("password"));
                me.put("force_password_change", false);
            } else if (body.has("password")) {
                me.put("md5_password", body.getString("password"));
                me.put("sha_password", body.optString("shaPassword"));
                me.put("force_password_change", false);
            }
            if (alias != null && !alias.isEmpty()) {
                me.put("alias", alias);
            }
            for (String key : new String[]{"name", "last_name", "phone", "email", "email_notifications", "language"}) {
                if (body.has(key) && !JSONObject.NULL.equals(body.get(key))) {
                    me.put(key, body.get(key));
                }
            }
            // An avatar of the world's, or an image of his own.
            String icon = body.optString("icon", "");
            for (Map<String, Object> avatar : State.list(State.map(state.worldById(State.number(me, "world_id")), "settings"), "avatars")) {
                if (!icon.isEmpty() && icon.endsWith(State.string(avatar, "icon"))) {
                    me.put("icon", State.string(avatar, "icon"));
                }
            }
            String image = call.body.optString("image", "");
            if (!image.isEmpty()) {
                String path = "/static/avatars/user-" + State.number(me, "id") + "-" + System.nanoTime() + ".png";
                ((Map<String, Object>) state.root.computeIfAbsent("files", k -> new java.util.LinkedHashMap<String, Object>())).put(path, image);
                me.put("icon", path);
            }
        }
        JSONObject result = new JSONObject();
        result.put("user", profileJson(call, me));
        return Api.ok(result);
    }

    /** The current password in clear against the stored one, or its digests once it was changed. */
    private static boolean currentPasswordIs(Map<String, Object> user, String password) {
        return Api.hex("SHA-1", password).equals(Api.secrets(user)[0]);
    }

    /** The user's answers in play: each {user_id, question_id, correct}. */
    private List<Map<String, Object>> answers(Map<String, Object> user) {
        List<Map<String, Object>> mine = new java.util.ArrayList<>();
        for (Map<String, Object> answer : State.list(State.map(state.root, "profile"), "answers")) {
            if (State.number(answer, "user_id") == State.number(user, "id")) {
                mine.add(answer);
            }
        }
        return mine;
    }

    private static int correct(List<Map<String, Object>> answers) {
        int correct = 0;
        for (Map<String, Object> answer : answers) {
            correct += Boolean.TRUE.equals(answer.get("correct")) ? 1 : 0;
        }
        return correct;
    }

    /**
     * GET_ACHIEVEMENTS: every achievement of the world, with the user's user_achievement when his
     * correct answers reach its goal.
     */
    private Backend.Answer achievements(Map<String, Object> me) throws JSONException {
        int correct = correct(answers(me));
        JSONArray list = new JSONArray();
        for (Map<String, Object> achievement : State.list(State.map(state.root, "profile"), "achievements")) {
            JSONObject json = (JSONObject) State.toJson(achievement);
            json.remove("correct_answers");
            if (correct >= State.number(achievement, "correct_answers")) {
                json.put("user_achievement", new JSONObject().put("achievement_id", State.number(achievement, "id"))
                        .put("user_id", State.number(me, "id")));
            }
            list.put(json);
        }
        JSONObject result = new JSONObject();
        result.put("achievements", list);
        return Api.ok(result);
    }

    /**
     * COMPLETENESS: of the world's questions, those the user answered right and wrong (his last
     * answer to each counts), in all and per category, and the percentage answered right.
     */
    private Backend.Answer completeness(Map<String, Object> me) throws JSONException {
        Map<String, Object> last = new java.util.HashMap<>();
        for (Map<String, Object> answer : answers(me)) {
            last.put(String.valueOf(State.number(answer, "question_id")), answer.get("correct"));
        }
        int right = 0;
        int wrong = 0;
        int total = 0;
        JSONArray categories = new JSONArray();
        // The play's categories, each with the questions of the play that name it.
        for (Map<String, Object> category : State.list(State.map(state.root, "play"), "categories")) {
            int categoryRight = 0;
            int categoryWrong = 0;
            int categoryTotal = 0;
            for (Map<String, Object> question : State.list(State.map(state.root, "play"), "questions")) {
                if (State.number(question, "category_id") != State.number(category, "id")) {
                    continue;
                }
                Object result = last.get(String.valueOf(State.number(question, "id")));
                categoryRight += Boolean.TRUE.equals(result) ? 1 : 0;
                categoryWrong += Boolean.FALSE.equals(result) ? 1 : 0;
                categoryTotal++;
            }
            right += categoryRight;
            wrong += categoryWrong;
            total += categoryTotal;
            JSONObject json = new JSONObject();
            json.put("id", State.number(category, "id"));
            json.put("title", State.string(category, "name"));
            json.put("color", State.string(category, "color"));
            json.put("correct_answers", categoryRight);
            json.put("incorrect_answers", categoryWrong);
            json.put("total_questions", categoryTotal);
            json.put("progress", categoryTotal == 0 ? 0 : categoryRight * 100 / categoryTotal);
            categories.put(json);
        }
        JSONObject result = new JSONObject();
        result.put("correct_answers", right);
        result.put("incorrect_answers", wrong);
        result.put("total_answers", right + wrong);
        result.put("total_questions", total);
        result.put("progress", total == 0 ? 0 : right * 100 / total);
        result.put("categories", categories);
        return Api.ok(result);
    }
}
