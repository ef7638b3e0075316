package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The wikiquiz: questions the users suggest and rate. The categories are the play's ("play" key)
 * with their subcategories ("suggestions" key, each naming its parent_id); the suggested questions
 * and their ratings are under "suggestions" too. A suggested question stays pending until it has
 * ratings_to_decide ratings from other users: then it is accepted when their average reaches
 * minimum_rating, else refused. A rating earns the rater the world's question_review_points; an
 * accepted question earns its author question_added_points.
 */
final class QuestionsApi implements Api.Area {

    private static final Pattern CATEGORIES = Pattern.compile(Api.API + "/world/([^/]+)/wikiquiz/categories");
    private static final Pattern SUMMARY = Pattern.compile(Api.API + "/world/([^/]+)/wikiquiz/summary");
    private static final Pattern QUESTION = Pattern.compile(Api.API + "/world/([^/]+)/wikiquiz/question");
    private static final Pattern PENDING = Pattern.compile(Api.API + "/world/([^/]+)/wikiquiz/category/(\\d+)/pending");
    private static final Pattern CORRECTIONS = Pattern.compile(Api.API + "/world/([^/]+)/wikiquiz/corrections");

    private final State state;
    private final Api api;

    QuestionsApi(State state, Api api) {
        this.state = state;
        this.api = api;
    }

    @Override
    public Backend.Answer answer(Backend.Call call) throws JSONException {
        boolean get = "GET".equals(call.method);
        boolean post = "POST".equals(call.method);
        Matcher pending = PENDING.matcher(call.path);
        boolean categories = get && CATEGORIES.matcher(call.path).matches();
        boolean summary = get && SUMMARY.matcher(call.path).matches();
        boolean question = post && QUESTION.matcher(call.path).matches();
        boolean corrections = post && CORRECTIONS.matcher(call.path).matches();
        if (!categories && !summary && !question && !corrections && !(get && pending.matches())) {
            return null;
        }
        Map<String, Object> user = api.signedUser(call, Api.wsse(call));
        if (user == null) {
            return Api.refused(401, "The request is not signed by a user.");
        }
        synchronized (state) {
            JSONObject result = new JSONObject();
            if (categories) {
                result.put("categories", categories(State.list(play(), "categories"), 0, user));
                return Api.ok(result);
            }
            if (summary) {
                return Api.ok(summary(user));
            }
            if (question) {
                return suggest(call, user);
            }
            if (corrections) {
                return rate(call, user);
            }
            JSONArray list = new JSONArray();
            for (Map<String, Object> item : toRate(user)) {
                if (State.number(item, "category_id") == Long.parseLong(pending.group(2))) {
                    list.put(State.toJson(item));
                }
            }
            result.put("questions", list);
            return Api.ok(result);
        }
    }

    private Map<String, Object> play() {
        return State.map(state.root, "play");
    }

    private Map<String, Object> suggestions() {
        return State.map(state.root, "suggestions");
    }

    /** The categories of the user's world among the items with the parent, each with has_children and children. */
    private JSONArray categories(List<Map<String, Object>> items, long parent, Map<String, Object> user) throws JSONException {
        JSONArray list = new JSONArray();
        for (Map<String, Object> item : items) {
            if (State.number(item, "parent_id") == parent && State.number(item, "world_id") == State.number(user, "world_id")) {
                JSONObject json = (JSONObject) State.toJson(item);
                JSONArray children = categories(State.list(suggestions(), "subcategories"), State.number(item, "id"), user);
                json.put("has_children", children.length() > 0);
                json.put("children", children);
                list.put(json);
            }
        }
        return list;
    }

    /** The leaf category of the user's world with the id, or null. */
    private Map<String, Object> leafCategory(long id, Map<String, Object> user) {
        List<Map<String, Object>> all = new ArrayList<>(State.list(play(), "categories"));
        all.addAll(State.list(suggestions(), "subcategories"));
        Map<String, Object> found = null;
        for (Map<String, Object> item : all) {
            if (State.number(item, "parent_id") == id) {
                return null;
            }
            if (State.number(item, "id") == id && State.number(item, "world_id") == State.number(user, "world_id")) {
                found = item;
            }
        }
        return found;
    }

    /**
     * Stores the signed user's question (question, answer1 the right answer, answer2..4 the wrong
     * ones) as pending in its category. The text, the right answer and the first wrong answer are
     * needed. result {total_question_points, total_questions_added, total_question_reviews}.
     */
    private Backend.Answer suggest(Backend.Call call, Map<String, Object> user) throws JSONException {
        if (call.body.optLong("user_id") != State.number(user, "id")) {
            return Api.refused(403, "A question is sent by its own author.");
        }
        if (leafCategory(call.body.optLong("category_id"), user) == null) {
            return Api.refused(404, "There is no category " + call.body.optLong("category_id") + " to suggest a question in.");
        }
        for (String key : new String[]{"question", "answer1", "answer2"}) {
            if (call.body.optString(key, "").trim().isEmpty()) {
                return Api.refused(400, "The question needs its text, its right answer and a wrong answer.");
            }
        }
        List<Map<String, Object>> questions = State.list(suggestions(), "questions");
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", 1000L + questions.size());
        item.put("user_id", State.number(user, "id"));
        item.put("category_id", call.body.optLong("category_id"));
        for (String key : new String[]{"question", "answer1", "answer2", "answer3", "answer4"}) {
            item.put(key, call.body.optString(key, "").trim());
        }
        item.put("weight", 1.0);
        item.put("level", 1L);
        item.put("state", "pending");
        questions.add(item);
        JSONObject summary = summary(user);
        JSONObject result = new JSONObject();
        result.put("total_question_points", summary.getInt("question_points"));
        result.put("total_questions_added", summary.getInt("accepted_questions") + summary.getInt("pending_questions")
                + summary.getInt("refused_questions"));
        result.put("total_question_reviews", summary.getInt("rated_questions"));
        return Api.ok(result);
    }

    /**
     * Keeps the signed user's ratings (answers: question_id, answer_id the rating 1 to 5, correct):
     * one per question, a rating sent again keeps the first. Only other users' pending questions
     * are rated. result: the last one's correction {correction_id, question_id, answer_id,
     * category_id, user_id, timestamp}.
     */
    private Backend.Answer rate(Backend.Call call, Map<String, Object> user) throws JSONException {
        JSONArray sent = call.body.optJSONArray("answers");
        if (sent == null || sent.length() == 0) {
            return Api.refused(400, "No rating was sent.");
        }
        Map<String, Object> kept = null;
        for (int i = 0; i < sent.length(); i++) {
            JSONObject answer = sent.getJSONObject(i);
            Map<String, Object> question = question(answer.optLong("question_id"));
            int value = answer.optInt("answer_id");
            kept = rating(user, State.number(question, "id"));
            if (kept != null) {
                continue;
            }
            if (question == null || !"pending".equals(question.get("state")) || value < 1 || value > 5
                    || State.number(question, "user_id") == State.number(user, "id")) {
                return Api.refused(400, "Question " + answer.optLong("question_id") + " is not one you can rate.");
            }
            List<Map<String, Object>> ratings = State.list(suggestions(), "ratings");
            kept = new LinkedHashMap<>();
            kept.put("id", (long) ratings.size() + 1);
            kept.put("user_id", State.number(user, "id"));
            kept.put("question_id", State.number(question, "id"));
            kept.put("rating", (long) value);
            kept.put("correct", answer.optBoolean("correct"));
            kept.put("timestamp", System.currentTimeMillis() / 1000);
            ratings.add(kept);
            user.put("points", State.number(user, "points") + setting(user, "question_review_points"));
            decide(question);
        }
        JSONObject result = new JSONObject();
        result.put("correction_id", kept.get("id"));
        result.put("question_id", kept.get("question_id"));
        result.put("answer_id", kept.get("rating"));
        result.put("category_id", question(State.number(kept, "question_id")).get("category_id"));
        result.put("user_id", kept.get("user_id"));
        result.put("timestamp", kept.get("timestamp"));
        return Api.ok(result);
    }

    /** With ratings_to_decide ratings, the question is accepted (its author earning points) or refused. */
    private void decide(Map<String, Object> question) {
        List<Long> ratings = ratingsOf(question);
        if (ratings.size() < State.number(suggestions(), "ratings_to_decide")) {
            return;
        }
        boolean accepted = average(ratings) >= State.number(suggestions(), "minimum_rating");
        question.put("state", accepted ? "accepted" : "refused");
        Map<String, Object> author = state.userById(State.number(question, "user_id"));
        if (accepted && author != null) {
            author.put("points", State.number(author, "points") + setting(author, "question_added_points"));
        }
    }

    /**
     * The user's statistics: his suggested questions by state, the ratings he gave, the average
     * rating of his questions, the points of his accepted questions and of his ratings, and the
     * pending questions he may still rate.
     */
    private JSONObject summary(Map<String, Object> user) throws JSONException {
        long id = State.number(user, "id");
        int accepted = 0, pending = 0, refused = 0, rated = 0;
        List<Long> received = new ArrayList<>();
        for (Map<String, Object> question : State.list(suggestions(), "questions")) {
            if (State.number(question, "user_id") == id) {
                accepted += "accepted".equals(question.get("state")) ? 1 : 0;
                pending += "pending".equals(question.get("state")) ? 1 : 0;
                refused += "refused".equals(question.get("state")) ? 1 : 0;
                received.addAll(ratingsOf(question));
            }
        }
        for (Map<String, Object> rating : State.list(suggestions(), "ratings")) {
            rated += State.number(rating, "user_id") == id ? 1 : 0;
        }
        JSONObject result = new JSONObject();
        result.put("accepted_questions", accepted);
        result.put("pending_questions", pending);
        result.put("refused_questions", refused);
        result.put("rated_questions", rated);
        result.put("average_rating", average(received));
        result.put("question_points", accepted * setting(user, "question_added_points"));
        result.put("total_points", rated * setting(user, "question_review_points"));
        result.put("questions_to_rate", toRate(user).size());
        return result;
    }

    /** Other users' pending questions, in categories of the user's world, that he has not rated. */
    private List<Map<String, Object>> toRate(Map<String, Object> user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> question : State.list(suggestions(), "questions")) {
            if ("pending".equals(question.get("state")) && State.number(question, "user_id") != State.number(user, "id")
                    && rating(user, State.number(question, "id")) == null
                    && leafCategory(State.number(question, "category_id"), user) != null) {
                list.add(question);
            }
        }
        return list;
    }

    private Map<String, Object> rating(Map<String, Object> user, long questionId) {
        for (Map<String, Object> rating : State.list(suggestions(), "ratings")) {
            if (State.number(rating, "user_id") == State.number(user, "id") && State.number(rating, "question_id") == questionId) {
                return rating;
            }
        }
        return null;
    }

    private List<Long> ratingsOf(Map<String, Object> question) {
        List<Long> list = new ArrayList<>();
        for (Map<String, Object> rating : State.list(suggestions(), "ratings")) {
            if (State.number(rating, "question_id") == State.number(question, "id")) {
                list.add(State.number(rating, "rating"));
            }
        }
        return list;
    }

    private static double average(List<Long> values) {
        double sum = 0;
        for (long value : values) {
            sum += value;
        }
        return values.isEmpty() ? 0 : sum / values.size();
    }

    private Map<String, Object> question(long id) {
        for (Map<String, Object> question : State.list(suggestions(), "questions")) {
            if (State.number(question, "id") == id) {
                return question;
            }
        }
        return null;
    }

    private long setting(Map<String, Object> user, String key) {
        return State.number(State.map(state.worldById(State.number(user, "world_id")), "settings"), key);
    }
}
