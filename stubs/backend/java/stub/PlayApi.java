package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The individual game, from the "play" key of the data: the categories one can play; the user's
 * standing in an assessment; a new game
 * of a category (its first game_questions questions) or of a document (its questions); the
 * answers of a game, checked against the game's questions and the wildcards the user holds (which
 * they spend), scored and added to the user's points;
 * for a document's test its tries (used) and attempt, for a poll its votes. A user's sent games of a
 * document are his plays of it, which the documentation's own records of the test, poll or game
 * show (DocumentsApi).
 *
 * <p>Points of an answer (as the app reckons them): right, question_points plus question_points
 * times the share of question_response_max_time (ms) left; wrong or out of time, minus
 * question_points divided by the wrong options (options - 1; a free text or a one-area hotspot
 * counts 4 options). A poll's answers are votes, which score nothing. A test whose grade (ten
 * times the share of right answers) reaches the document's minimum_qualification (5 when unset)
 * also earns its test_points.
 */
final class PlayApi implements Api.Area {

    private static final Pattern CATEGORIES = Pattern.compile(Api.API + "/world/([^/]+)/play/categories");
    private static final Pattern STATUS = Pattern.compile(Api.API + "/world/([^/]+)/play/status");
    private static final Pattern NEW_GAME = Pattern.compile(Api.API + "/world/([^/]+)/game");
    private static final Pattern ANSWERS = Pattern.compile(Api.API + "/world/([^/]+)/game/(\\d+)/answers");

    private final State state;
    private final Api api;

    PlayApi(State state, Api api) {
        this.state = state;
        this.api = api;
    }

    @Override
    public Backend.Answer answer(Backend.Call call) throws JSONException {
        Matcher categories = CATEGORIES.matcher(call.path);
        Matcher newGame = NEW_GAME.matcher(call.path);
        Matcher answers = ANSWERS.matcher(call.path);
        Matcher status = STATUS.matcher(call.path);
        if (!((categories.matches() || status.matches()) && "GET".equals(call.method)) && !(newGame.matches() && "POST".equals(call.method))
                && !(answers.matches() && "POST".equals(call.method))) {
            return null;
        }
        Map<String, Object> user = api.signedUser(call, Api.wsse(call));
        if (user == null) {
            return Api.refused(401, "The request is not signed by a user.");
        }
        synchronized (state) {
            if (categories.matches()) {
                JSONObject result = new JSONObject();
                result.put("categories", State.toJson(State.list(play(), "categories")));
                return Api.ok(result);
            }
            if (status.matches()) {
                return status(user);
            }
            if (newGame.matches()) {
                return newGame(call, user);
            }
            return answers(call, user, Long.parseLong(answers.group(2)));
        }
    }

    private Map<String, Object> play() {
        return State.map(state.root, "play");
    }

    /** result {game: {game_id, category, questions}, wildcards}; a spent test is refused. */
    private Backend.Answer newGame(Backend.Call call, Map<String, Object> user) throws JSONException {
        List<Map<String, Object>> questions = new ArrayList<>();
        Map<String, Object> category = null;
        long documentId = call.body.optLong("document_id");
        if (documentId != 0) {
            Map<String, Object> document = document(documentId);
            if (document == null) {
                return Api.refused(404, "There is no game in the document " + documentId + ".");
            }
            if (document.containsKey("tries") && State.number(document, "tries")
                    <= plays(state, State.number(user, "id"), documentId).length()) {
                return Api.refused(403, "You have no tries left for this test.");
            }
            for (Object id : (List<?>) document.get("question_ids")) {
                questions.add(question(((Number) id).longValue()));
            }
        } else {
            long categoryId = call.body.optLong("category_id");
            for (Map<String, Object> item : State.list(play(), "categories")) {
                if (State.number(item, "id") == categoryId) {
                    category = item;
                }
            }
            if (category == null) {
                return Api.refused(404, "There is no category " + categoryId + ".");
            }
            for (Map<String, Object> question : State.list(play(), "questions")) {
                if (State.number(question, "category_id") == categoryId && questions.size() < State.number(play(), "game_questions")) {
                    questions.add(question);
                }
            }
        }
        if (category == null && !questions.isEmpty()) {
            category = categoryOf(questions.get(0));
        }
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> question : questions) {
            ids.add(question.get("id"));
        }
        Map<String, Object> game = new LinkedHashMap<>();
        game.put("id", (long) State.list(play(), "games").size() + 1);
        game.put("user_id", user.get("id"));
        game.put("document_id", documentId);
        game.put("question_ids", ids);
        game.put("start_date", System.currentTimeMillis());
        State.list(play(), "games").add(game);

        JSONObject json = new JSONObject();
        json.put("game_id", game.get("id"));
        json.put("document_id", documentId);
        json.put("category", State.toJson(category));
        JSONArray list = new JSONArray();
        for (Map<String, Object> question : questions) {
            list.put(questionJson(call, question));
        }
        json.put("questions", list);
        JSONObject result = new JSONObject();
        result.put("game", json);
        result.put("wildcards", State.toJson(wildcards(user)));
        return Api.ok(result);
    }

    /**
     * Checks and keeps the answers of one of the user's games, sent once: each a question of the
     * game, once, with a result 1 (right) to 5 (out of time). result {awarded_points, points,
     * correct}, and for a document's also game (the attempt) and, for a test, tries (used).
     */
    private Backend.Answer answers(Backend.Call call, Map<String, Object> user, long gameId) throws JSONException {
        Map<String, Object> game = null;
        for (Map<String, Object> item : State.list(play(), "games")) {
            if (State.number(item, "id") == gameId && State.number(item, "user_id") == State.number(user, "id")) {
                game = item;
            }
        }
        if (game == null) {
            return Api.refused(404, "There is no game " + gameId + " of yours.");
        }
        if (game.containsKey("answers")) {
            return Api.refused(409, "The answers of this game were already sent.");
        }
        Map<String, Object> settings = State.map(state.worldById(State.number(user, "world_id")), "settings");
        long base = State.number(settings, "question_points");
        long total = State.number(settings, "question_response_max_time");
        JSONArray sent = call.body.optJSONArray("answers");
        Set<Long> seen = new HashSet<>();
        int points = 0;
        int correct = 0;
        for (int i = 0; sent != null && i < sent.length(); i++) {
            JSONObject answer = sent.getJSONObject(i);
            long questionId = answer.optLong("game_question_id");
            int result = answer.optInt("answer_type_id");
            if (!inGame(game, questionId) || !seen.add(questionId) || result < 1 || result > 5) {
                return Api.refused(400, "The answer to question " + questionId + " is not one of this game.");
            }
            Map<String, Object> question = question(questionId);
            if (isPoll(game)) {
                vote(question, result);
            } else if (result == 1) {
                long left = Math.max(0, total - answer.optLong("response_time", total));
                points += (int) (base + base * left / Math.max(total, 1));
                correct++;
            } else {
                points += (int) -(base / Math.max(options(question) - 1, 1));
            }
        }
        JSONObject used = call.body.optJSONObject("wildcards");
        Map<String, Object> stock = wildcards(user);
        for (String name : used == null ? new HashSet<String>() : State.toMap(used).keySet()) {
            if (used.optInt(name) > State.number(stock, name)) {
                return Api.refused(400, "You hold no wildcard " + name + ".");
            }
        }
        for (String name : used == null ? new HashSet<String>() : State.toMap(used).keySet()) {
            stock.put(name, State.number(stock, name) - used.optInt(name));
        }
        game.put("answers", State.toMap(new JSONObject().put("list", sent)).get("list"));
        // The profile's achievements and completeness count these answers (ProfileApi).
        List<Map<String, Object>> answered = State.list(State.map(state.root, "profile"), "answers");
        for (int i = 0; sent != null && !isPoll(game) && i < sent.length(); i++) {
            Map<String, Object> kept = new java.util.LinkedHashMap<>();
            kept.put("user_id", State.number(user, "id"));
            kept.put("question_id", sent.getJSONObject(i).optLong("game_question_id"));
            kept.put("correct", sent.getJSONObject(i).optInt("answer_type_id") == 1);
            answered.add(kept);
        }
        Map<String, Object> document = document(State.number(game, "document_id"));
        Map<String, Object> shown = shown(State.number(game, "document_id"));
        if (document != null && "TEST".equals(document.get("type")) && shown != null
                && 10.0 * correct / ((List<?>) game.get("question_ids")).size() >= (shown.containsKey("minimum_qualification")
                ? ((Number) shown.get("minimum_qualification")).doubleValue() : 5.0)) {
            points += (int) State.number(shown, "test_points");
        }
        game.put("points", points);
        game.put("correct", correct);
        game.put("end_date", System.currentTimeMillis());
        user.put("points", State.number(user, "points") + points);

        JSONObject result = new JSONObject();
        result.put("awarded_points", points);
        result.put("points", user.get("points"));
        result.put("correct", correct);
        if (document != null) {
            if (document.containsKey("tries")) {
                result.put("tries", plays(state, State.number(user, "id"), State.number(document, "document_id")).length());
            }
            result.put("game", attempt(game));
        }
        return Api.ok(result);
    }

    /** The user's sent games of a document, the latest first, each as the app reads an attempt (ExamResult). */
    static JSONArray plays(State state, long userId, long documentId) throws JSONException {
        JSONArray plays = new JSONArray();
        synchronized (state) {
            List<Map<String, Object>> games = State.list(State.map(state.root, "play"), "games");
            for (int i = games.size() - 1; i >= 0; i--) {
                Map<String, Object> game = games.get(i);
                if (State.number(game, "document_id") == documentId && State.number(game, "user_id") == userId
                        && game.containsKey("answers")) {
                    plays.put(attempt(game));
                }
            }
        }
        return plays;
    }

    /** A sent game as an attempt: its questions, right answers, grade (out of 10), points and dates. */
    private static JSONObject attempt(Map<String, Object> game) throws JSONException {
        int total = ((List<?>) game.get("question_ids")).size();
        JSONObject attempt = new JSONObject();
        attempt.put("id", game.get("id"));
        attempt.put("total_questions", total);
        attempt.put("answered_correctly", State.number(game, "correct"));
        attempt.put("qualification", 10.0 * State.number(game, "correct") / Math.max(total, 1));
        attempt.put("total_points", State.number(game, "points"));
        attempt.put("start_date", game.get("start_date"));
        attempt.put("end_date", game.get("end_date"));
        return attempt;
    }

    private static boolean inGame(Map<String, Object> game, long questionId) {
        for (Object id : (List<?>) game.get("question_ids")) {
            if (((Number) id).longValue() == questionId) {
                return true;
            }
        }
        return false;
    }

    /**
     * The user's standing in the assessment: attempts, the category games he finished; completed,
     * whether one of them had at least half of its answers right.
     */
    private Backend.Answer status(Map<String, Object> user) throws JSONException {
        int attempts = 0;
        boolean completed = false;
        for (Map<String, Object> game : State.list(play(), "games")) {
            if (State.number(game, "user_id") == State.number(user, "id") && State.number(game, "document_id") == 0
                    && game.containsKey("answers")) {
                attempts++;
                completed |= 2 * State.number(game, "correct") >= ((List<?>) game.get("question_ids")).size();
            }
        }
        JSONObject result = new JSONObject();
        result.put("attempts", attempts);
        result.put("completed", completed);
        return Api.ok(result);
    }

    /** The wildcards the user holds (name to count): at first the stock of the data's "wildcards". */
    Map<String, Object> wildcards(Map<String, Object> user) {
        Map<String, Object> held = State.map(play(), "user_wildcards");
        String key = String.valueOf(State.number(user, "id"));
        if (!held.containsKey(key)) {
            held.put(key, new LinkedHashMap<>(State.map(play(), "wildcards")));
        }
        return State.map(held, key);
    }

    private boolean isPoll(Map<String, Object> game) {
        Map<String, Object> document = document(State.number(game, "document_id"));
        return document != null && "POLL".equals(document.get("type"));
    }

    /** A poll's vote: the option's count (votes, one per answer) goes up by one. */
    @SuppressWarnings("unchecked")
    private void vote(Map<String, Object> question, int option) {
        List<Object> votes = (List<Object>) question.get("votes");
        if (votes != null && option >= 1 && option <= votes.size()) {
            votes.set(option - 1, ((Number) votes.get(option - 1)).longValue() + 1);
        }
    }

    /** A question as the app reads it: its image, media and image answers as URLs of this server. */
    static JSONObject questionJson(Backend.Call call, Map<String, Object> question) throws JSONException {
        JSONObject json = (JSONObject) State.toJson(question);
        for (String key : new String[]{"image", "media", "answer1", "answer2", "answer3", "answer4"}) {
            boolean file = !key.startsWith("answer") || (question.containsKey(key + "_type") && State.number(question, key + "_type") == 0);
            if (json.has(key) && file) {
                json.put(key, Api.url(call, json.getString(key)));
            }
        }
        return json;
    }

    static int options(Map<String, Object> question) {
        int count = 0;
        for (String key : new String[]{"answer1", "answer2", "answer3", "answer4"}) {
            if (State.string(question, key) != null && !State.string(question, key).isEmpty()) {
                count++;
            }
        }
        long type = State.number(question, "type");
        return type == 5 || (type == 7 && count == 1) ? 4 : count;
    }

    private Map<String, Object> document(long id) {
        for (Map<String, Object> document : State.list(play(), "documents")) {
            if (State.number(document, "document_id") == id) {
                return document;
            }
        }
        return null;
    }

    /** The documentation's document of the id (its minimum grade and test points), or null. */
    private Map<String, Object> shown(long id) {
        for (Map<String, Object> document : State.list(State.map(state.root, "documentation"), "documents")) {
            if (State.number(document, "id") == id) {
                return document;
            }
        }
        return null;
    }

    private Map<String, Object> question(long id) {
        for (Map<String, Object> question : State.list(play(), "questions")) {
            if (State.number(question, "id") == id) {
                return question;
            }
        }
        return null;
    }

    private Map<String, Object> categoryOf(Map<String, Object> question) {
        for (Map<String, Object> category : State.list(play(), "categories")) {
            if (State.number(category, "id") == State.number(question, "category_id")) {
                return category;
            }
        }
        return null;
    }
}
