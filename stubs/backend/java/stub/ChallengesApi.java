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
 * Challenges between the world's users and the world's rankings, from the "challenges" key of the
 * data and the play's data ("play": questions, categories and the games PlayApi scores).
 *
 * <p>A challenge: creator_id, opponent_id, category_id, bet_stars, start_date and the game each
 * player played of it (games, user id to a play game). The creator's game is made when he starts
 * it, the opponent's when he accepts it; the answers go to PlayApi, which scores them and keeps
 * the points (a challenge played before keeps each side's answers, answers). A side with no game of its own, once the other side has answered, is answered from
 * that user's stored play (his last answer to each question, "profile" answers): right earns the
 * question's points, wrong or never answered costs as a wrong answer. A challenge is finished when
 * both sides are answered; the winner then takes the bet (bet_stars times bet_points_per_star)
 * from the loser's points, once.
 *
 * <p>Rankings (the data's "rankings", each a kind with its title and subtitle), over the users of
 * the world, best first: points, the challenges' bets won and lost, right answers, accuracy (per
 * cent of right answers) and speed (seconds left on average in the right answers of play).
 */
@SuppressWarnings("unchecked")
final class ChallengesApi implements Api.Area {

    private static final Pattern PENDING = Pattern.compile(Api.API + "/world/([^/]+)/challenges/pending");
    private static final Pattern HISTORY = Pattern.compile(Api.API + "/world/([^/]+)/challenges/history");
    private static final Pattern ONE = Pattern.compile(Api.API + "/world/([^/]+)/challenge/(\\d+)");
    private static final Pattern NEW = Pattern.compile(Api.API + "/world/([^/]+)/challenge");
    private static final Pattern RANKING = Pattern.compile(Api.API + "/world/([^/]+)/ranking");

    private final State state;
    private final Api api;
    private final PlayApi play;

    ChallengesApi(State state, Api api) {
        this.state = state;
        this.api = api;
        this.play = new PlayApi(state, api);
    }

    @Override
    public Backend.Answer answer(Backend.Call call) throws JSONException {
        boolean get = "GET".equals(call.method);
        Matcher one = ONE.matcher(call.path);
        boolean served = get && (PENDING.matcher(call.path).matches() || HISTORY.matcher(call.path).matches()
                || one.matches() || RANKING.matcher(call.path).matches()) || !get && NEW.matcher(call.path).matches();
        if (!served) {
            return null;
        }
        Map<String, Object> user = api.signedUser(call, Api.wsse(call));
        if (user == null) {
            return Api.refused(401, "The request is not signed by a user.");
        }
        synchronized (state) {
            settle();
            if (NEW.matcher(call.path).matches()) {
                return start(call, user);
            }
            if (RANKING.matcher(call.path).matches()) {
                return rankings(call, user);
            }
            if (one.matches()) {
                Map<String, Object> challenge = challenge(Long.parseLong(one.group(2)));
                if (challenge == null || !playsIn(challenge, user)) {
                    return Api.refused(404, "There is no challenge " + one.group(2) + " of yours.");
                }
                if (finished(challenge)) {
                    ((List<Object>) (List<?>) State.list(challenge, "checked")).add(String.valueOf(user.get("id")));
                }
                return Api.ok(new JSONObject().put("game", json(call, challenge, user)));
            }
            boolean pending = PENDING.matcher(call.path).matches();
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map<String, Object> challenge : State.list(challenges(), "list")) {
                if (playsIn(challenge, user) && finished(challenge) != pending) {
                    shown.add(0, challenge);
                }
            }
            int offset = pending ? 0 : Integer.parseInt(call.query.getOrDefault("offset", "0"));
            int limit = pending ? shown.size() : Integer.parseInt(call.query.getOrDefault("limit", "20"));
            JSONArray games = new JSONArray();
            for (int i = offset; i < shown.size() && i < offset + limit; i++) {
                games.put(json(call, shown.get(i), user));
            }
            return Api.ok(new JSONObject().put("games", games));
        }
    }

    private Map<String, Object> challenges() {
        return State.map(state.root, "challenges");
    }

    private Map<String, Object> challenge(long id) {
        for (Map<String, Object> challenge : State.list(challenges(), "list")) {
            if (State.number(challenge, "id") == id) {
                return challenge;
            }
        }
        return null;
    }

    private static boolean playsIn(Map<String, Object> challenge, Map<String, Object> user) {
        return State.number(challenge, "creator_id") == State.number(user, "id")
                || State.number(challenge, "opponent_id") == State.number(user, "id");
    }

    private static long other(Map<String, Object> challenge, long userId) {
        return State.number(challenge, "creator_id") == userId ? State.number(challenge, "opponent_id") : State.number(challenge, "creator_id");
    }

    /**
     * A new challenge (category_id, opponent_id, bet_stars; rematch_of, a finished challenge whose
     * opponent, category and bet it takes again) or the acceptance of one pending for the user
     * (challenge_id), again while his game of it is unanswered: the user's game of it, as a new
     * game of the play is answered.
     */
    private Backend.Answer start(Backend.Call call, Map<String, Object> user) throws JSONException {
        long userId = State.number(user, "id");
        Map<String, Object> challenge;
        long accepted = call.body.optLong("challenge_id");
        if (accepted != 0) {
            challenge = challenge(accepted);
            if (challenge == null || State.number(challenge, "opponent_id") != userId || answered(challenge, userId) || finished(challenge)) {
                return Api.refused(409, "The challenge " + accepted + " is not waiting for you.");
            }
        } else {
            Map<String, Object> rematch = challenge(call.body.optLong("rematch_of"));
            long opponentId = rematch != null && playsIn(rematch, user) ? other(rematch, userId) : call.body.optLong("opponent_id");
            Map<String, Object> opponent = state.userById(opponentId);
            if (opponent == null || opponentId == userId || State.number(opponent, "world_id") != State.number(user, "world_id")) {
                return Api.refused(404, "There is no user " + opponentId + " to challenge.");
            }
            long categoryId = rematch != null ? State.number(rematch, "category_id") : call.body.optLong("category_id");
            if (category(categoryId) == null) {
                return Api.refused(404, "There is no category " + categoryId + ".");
            }
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> question : State.list(State.map(state.root, "play"), "questions")) {
                if (State.number(question, "category_id") == categoryId && ids.size() < State.number(State.map(state.root, "play"), "game_questions")) {
                    ids.add(question.get("id"));
                }
            }
            challenge = new LinkedHashMap<>();
            challenge.put("id", (long) State.list(challenges(), "list").size() + 1);
            challenge.put("creator_id", userId);
            challenge.put("opponent_id", opponentId);
            challenge.put("category_id", categoryId);
            challenge.put("bet_stars", rematch != null ? State.number(rematch, "bet_stars") : Math.max(1, Math.min(3, call.body.optLong("bet_stars", 1))));
            challenge.put("start_date", System.currentTimeMillis() / 1000);
            challenge.put("question_ids", ids);
            State.list(challenges(), "list").add(challenge);
        }
        Map<String, Object> game = new LinkedHashMap<>();
        game.put("id", (long) State.list(State.map(state.root, "play"), "games").size() + 1);
        game.put("user_id", userId);
        // Not a game of a document, nor an attempt at the assessment.
        game.put("document_id", -1L);
        game.put("question_ids", challenge.get("question_ids"));
        game.put("start_date", System.currentTimeMillis());
        State.list(State.map(state.root, "play"), "games").add(game);
        State.map(challenge, "games").put(String.valueOf(userId), game.get("id"));

        JSONObject json = new JSONObject();
        json.put("game_id", game.get("id"));
        json.put("challenge_id", challenge.get("id"));
        json.put("category", State.toJson(category(State.number(challenge, "category_id"))));
        JSONArray questions = new JSONArray();
        for (Object id : (List<?>) challenge.get("question_ids")) {
            questions.put(PlayApi.questionJson(call, question(((Number) id).longValue())));
        }
        json.put("questions", questions);
        return Api.ok(new JSONObject().put("game", json).put("wildcards", State.toJson(play.wildcards(user))));
    }

    /** The user's game of the challenge, or null. */
    private Map<String, Object> game(Map<String, Object> challenge, long userId) {
        Object id = State.map(challenge, "games").get(String.valueOf(userId));
        for (Map<String, Object> game : State.list(State.map(state.root, "play"), "games")) {
            if (id != null && State.number(game, "id") == ((Number) id).longValue()) {
                return game;
            }
        }
        return null;
    }

    /** The answers of the user's side: his game's, or those the challenge keeps (answers, user id to a list); null if none. */
    private List<?> answers(Map<String, Object> challenge, long userId) {
        Map<String, Object> game = game(challenge, userId);
        Object kept = State.map(challenge, "answers").get(String.valueOf(userId));
        return game != null ? (List<?>) game.get("answers") : (List<?>) kept;
    }

    private boolean answered(Map<String, Object> challenge, long userId) {
        return answers(challenge, userId) != null;
    }

    private boolean finished(Map<String, Object> challenge) {
        long creator = State.number(challenge, "creator_id");
        long opponent = State.number(challenge, "opponent_id");
        boolean creatorSide = answered(challenge, creator) || game(challenge, creator) == null && answered(challenge, opponent);
        boolean opponentSide = answered(challenge, opponent) || game(challenge, opponent) == null && answered(challenge, creator);
        // A side never played is answered from the user's stored play once the other side is.
        return creatorSide && opponentSide;
    }

    /** The points of each question for the user's side: his game's answers, else his stored play. */
    private List<Long> questionPoints(Map<String, Object> challenge, long userId) {
        Map<String, Object> settings = State.map(state.worldById(State.number(state.userById(userId), "world_id")), "settings");
        long base = State.number(settings, "question_points");
        long total = Math.max(State.number(settings, "question_response_max_time"), 1);
        List<?> answers = answers(challenge, userId);
        List<Long> points = new ArrayList<>();
        for (Object id : (List<?>) challenge.get("question_ids")) {
            long questionId = ((Number) id).longValue();
            Map<String, Object> question = question(questionId);
            Boolean right = null;
            long left = 0;
            if (answers != null) {
                for (Object item : answers) {
                    Map<String, Object> answer = (Map<String, Object>) item;
                    if (State.number(answer, "game_question_id") == questionId) {
                        right = State.number(answer, "answer_type_id") == 1;
                        left = Math.max(0, total - State.number(answer, "response_time"));
                    }
                }
            } else {
                for (Map<String, Object> answer : State.list(State.map(state.root, "profile"), "answers")) {
                    if (State.number(answer, "user_id") == userId && State.number(answer, "question_id") == questionId) {
                        right = Boolean.TRUE.equals(answer.get("correct"));
                    }
                }
            }
            // As the play reckons an answer (PlayApi).
            points.add(Boolean.TRUE.equals(right) ? base + base * left / total : -(base / Math.max(PlayApi.options(question) - 1, 1)));
        }
        return points;
    }

    private long sum(List<Long> points) {
        long total = 0;
        for (long point : points) {
            total += point;
        }
        return total;
    }

    /** 1 the user won, 2 a tie, 3 he lost; 0 while the challenge is not finished. */
    private int result(Map<String, Object> challenge, long userId) {
        if (!finished(challenge)) {
            return 0;
        }
        long mine = sum(questionPoints(challenge, userId));
        long theirs = sum(questionPoints(challenge, other(challenge, userId)));
        return mine > theirs ? 1 : mine == theirs ? 2 : 3;
    }

    private long bet(Map<String, Object> challenge) {
        return State.number(challenge, "bet_stars") * State.number(challenges(), "bet_points_per_star");
    }

    /** The bet of each challenge finished since goes from the loser's points to the winner's. */
    private void settle() {
        for (Map<String, Object> challenge : State.list(challenges(), "list")) {
            if (!Boolean.TRUE.equals(challenge.get("settled")) && finished(challenge)) {
                challenge.put("settled", true);
                int result = result(challenge, State.number(challenge, "creator_id"));
                if (result != 2) {
                    Map<String, Object> creator = state.userById(State.number(challenge, "creator_id"));
                    Map<String, Object> opponent = state.userById(State.number(challenge, "opponent_id"));
                    long bet = result == 1 ? bet(challenge) : -bet(challenge);
                    creator.put("points", State.number(creator, "points") + bet);
                    opponent.put("points", State.number(opponent, "points") - bet);
                }
            }
        }
    }

    /**
     * The challenge as the user sees it: the game's columns (the user's and the opponent's points,
     * result, bet and its outcome for him, whether he saw the result), the opponent and the
     * category; and for its resume the state (0 not played), creator, both players' totals and
     * points per question (the creator's first).
     */
    private JSONObject json(Backend.Call call, Map<String, Object> challenge, Map<String, Object> user) throws JSONException {
        long userId = State.number(user, "id");
        long otherId = other(challenge, userId);
        boolean finished = finished(challenge);
        int result = result(challenge, userId);
        JSONObject json = new JSONObject();
        json.put("id", challenge.get("id"));
        json.put("user_id", userId);
        json.put("opponent_id", otherId);
        json.put("creator_id", challenge.get("creator_id"));
        json.put("game_result", result);
        json.put("start_date", challenge.get("start_date"));
        json.put("num_questions", ((List<?>) challenge.get("question_ids")).size());
        json.put("bet_stars", challenge.get("bet_stars"));
        json.put("bet_points", bet(challenge));
        json.put("bet_points_result", result == 1 ? bet(challenge) : result == 3 ? -bet(challenge) : 0);
        json.put("is_accepted", game(challenge, State.number(challenge, "opponent_id")) != null);
        json.put("checked_resume", ((List<?>) State.list(challenge, "checked")).contains(String.valueOf(user.get("id"))));
        json.put("opponent", api.userJson(call, state.userById(otherId)));
        json.put("categories", new JSONArray().put(State.toJson(category(State.number(challenge, "category_id")))));
        long creatorId = State.number(challenge, "creator_id");
        long opponentId = State.number(challenge, "opponent_id");
        json.put("state", finished ? 2 : game(challenge, userId) != null ? 1 : 0);
        json.put("creator", api.userJson(call, state.userById(creatorId)));
        if (finished || answered(challenge, creatorId)) {
            json.put("creator_points", sum(questionPoints(challenge, creatorId)));
            json.put("creator_question_points", new JSONArray(questionPoints(challenge, creatorId)));
        }
        if (finished || answered(challenge, opponentId)) {
            json.put("opponent_points", sum(questionPoints(challenge, opponentId)));
            json.put("opponent_question_points", new JSONArray(questionPoints(challenge, opponentId)));
        }
        if (finished) {
            json.put("user_points", sum(questionPoints(challenge, userId)));
            json.put("other_points", sum(questionPoints(challenge, otherId)));
        }
        return json;
    }

    /** The world's rankings, each with every user of the world who has a score in it, best first. */
    private Backend.Answer rankings(Backend.Call call, Map<String, Object> user) throws JSONException {
        if (call.query.get("scope_id") != null) {
            return groupRanking(Long.parseLong(call.query.get("scope_id")));
        }
        JSONArray rankings = new JSONArray();
        for (Map<String, Object> kind : State.list(challenges(), "rankings")) {
            List<Object[]> scores = new ArrayList<>();
            for (Map<String, Object> member : state.users) {
                if (State.number(member, "world_id") == State.number(user, "world_id")) {
                    Double score = score(State.string(kind, "kind"), member);
                    if (score != null) {
                        scores.add(new Object[]{member, score});
                    }
                }
            }
            scores.sort((a, b) -> Double.compare((Double) b[1], (Double) a[1]));
            JSONArray entries = new JSONArray();
            for (Object[] score : scores) {
                Map<String, Object> member = (Map<String, Object>) score[0];
                JSONObject entry = new JSONObject();
                entry.put("name", State.string(member, "name") + " " + State.string(member, "last_name"));
                entry.put("nickname", State.string(member, "login_username"));
                entry.put("avatar_url", Api.url(call, State.string(member, "icon")));
                entry.put("points", score[1]);
                entries.put(entry);
            }
            JSONObject ranking = new JSONObject();
            ranking.put("title", State.string(kind, "title"));
            ranking.put("subtitle", State.string(kind, "subtitle"));
            ranking.put("entries", entries);
            rankings.put(new JSONObject().put("ranking", ranking));
        }
        return Api.ok(new JSONObject().put("rankings", rankings));
    }

    /** The ranking of a group of the data's (groups: id, user_ids): its users by points, best first. */
    private Backend.Answer groupRanking(long groupId) throws JSONException {
        List<Map<String, Object>> members = new ArrayList<>();
        for (Map<String, Object> group : State.list(challenges(), "groups")) {
            for (Object id : State.number(group, "id") == groupId ? (List<?>) group.get("user_ids") : new ArrayList<>()) {
                members.add(state.userById(((Number) id).longValue()));
            }
        }
        members.sort((a, b) -> Long.compare(State.number(b, "points"), State.number(a, "points")));
        JSONArray users = new JSONArray();
        for (Map<String, Object> member : members) {
            users.put(new JSONObject().put("name", State.string(member, "login_username")).put("points", State.number(member, "points")));
        }
        return Api.ok(new JSONObject().put("users", users));
    }

    /** The user's score in a ranking of the kind; null when he has none in it. */
    private Double score(String kind, Map<String, Object> member) {
        long id = State.number(member, "id");
        switch (kind) {
            case "points":
                return (double) State.number(member, "points");
            case "challenges": {
                Double won = null;
                for (Map<String, Object> challenge : State.list(challenges(), "list")) {
                    if (playsIn(challenge, member) && finished(challenge)) {
                        int result = result(challenge, id);
                        won = (won == null ? 0 : won) + (result == 1 ? bet(challenge) : result == 3 ? -bet(challenge) : 0);
                    }
                }
                return won;
            }
            default: {
                int right = 0;
                int answered = 0;
                for (Map<String, Object> answer : State.list(State.map(state.root, "profile"), "answers")) {
                    if (State.number(answer, "user_id") == id) {
                        answered++;
                        right += Boolean.TRUE.equals(answer.get("correct")) ? 1 : 0;
                    }
                }
                if ("right".equals(kind)) {
                    return answered == 0 ? null : (double) right;
                }
                if ("accuracy".equals(kind)) {
                    return answered == 0 ? null : Math.round(1000.0 * right / answered) / 10.0;
                }
                // speed: seconds left on average in the right answers of the user's games.
                long left = 0;
                int count = 0;
                long total = State.number(State.map(state.worldById(State.number(member, "world_id")), "settings"), "question_response_max_time");
                for (Map<String, Object> game : State.list(State.map(state.root, "play"), "games")) {
                    for (Object item : State.number(game, "user_id") == id && game.get("answers") != null ? (List<?>) game.get("answers") : new ArrayList<>()) {
                        Map<String, Object> answer = (Map<String, Object>) item;
                        if (State.number(answer, "answer_type_id") == 1) {
                            left += Math.max(0, total - State.number(answer, "response_time"));
                            count++;
                        }
                    }
                }
                return count == 0 ? null : Math.round(left / 100.0 / count) / 10.0;
            }
        }
    }

    private Map<String, Object> category(long id) {
        for (Map<String, Object> category : State.list(State.map(state.root, "play"), "categories")) {
            if (State.number(category, "id") == id) {
                return category;
            }
        }
        return null;
    }

    private Map<String, Object> question(long id) {
        for (Map<String, Object> question : State.list(State.map(state.root, "play"), "questions")) {
            if (State.number(question, "id") == id) {
                return question;
            }
        }
        return null;
    }
}
