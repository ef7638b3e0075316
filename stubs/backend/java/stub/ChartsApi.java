package stub;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chart pages of the app's web views (TestFragment.buildUrl): GET /charts/{token}?scope=..,
 * opened with a token that GET /user/web_token (CHART_TOKEN, ProfileApi) gave a user, kept in the
 * state's "chart_tokens". Each is a plain page of the figures of its scope, computed from the data:
 * "full", the points of the user of user_id (of the token without one) and his progress, the play's
 * questions whose last answer of his was right; "document", the sent games of the document of
 * document_id, its plays, and their players; "compact", the token user's right and wrong answers
 * in each category of the play.
 */
final class ChartsApi implements Api.Area {

    private static final Pattern PAGE = Pattern.compile("/charts/([^/]+)");

    private final State state;

    ChartsApi(State state) {
        this.state = state;
    }

    /** A new token of the user for the chart pages. */
    static String token(State state, Map<String, Object> user) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("user_id", State.number(user, "id"));
        entry.put("token", Api.hex("SHA-1", State.string(user, "login_username") + State.string(user, "password") + System.nanoTime()));
        synchronized (state) {
            State.list(state.root, "chart_tokens").add(entry);
        }
        return State.string(entry, "token");
    }

    @Override
    public Backend.Answer answer(Backend.Call call) {
        Matcher page = PAGE.matcher(call.path);
        if (!"GET".equals(call.method) || !page.matches()) {
            return null;
        }
        synchronized (state) {
            Map<String, Object> me = null;
            for (Map<String, Object> entry : State.list(state.root, "chart_tokens")) {
                me = page.group(1).equals(State.string(entry, "token")) ? state.userById(State.number(entry, "user_id")) : me;
            }
            if (me == null) {
                return html(403, "<p>This page opens with a token of yours.</p>");
            }
            Map<String, Object> play = State.map(state.root, "play");
            switch (String.valueOf(call.query.get("scope"))) {
                case "full": {
                    Map<String, Object> user = call.query.containsKey("user_id") ? state.userById(Api.parseLong(call.query.get("user_id"))) : me;
                    if (user == null || State.number(user, "world_id") != State.number(me, "world_id")) {
                        return html(404, "<p>There is no such user.</p>");
                    }
                    Map<Long, Boolean> last = new HashMap<>();
                    for (Map<String, Object> answer : State.list(State.map(state.root, "profile"), "answers")) {
                        if (State.number(answer, "user_id") == State.number(user, "id")) {
                            last.put(State.number(answer, "question_id"), Boolean.TRUE.equals(answer.get("correct")));
                        }
                    }
                    int right = (int) last.values().stream().filter(Boolean::booleanValue).count();
                    int total = State.list(play, "questions").size();
                    return html(200, "<h1>" + escape(State.string(user, "name") + " " + State.string(user, "last_name")) + "</h1>"
                            + "<p>Points: " + State.number(user, "points") + "</p><p>Progress: " + (total == 0 ? 0 : right * 100 / total)
                            + "% (" + right + " of " + total + " questions right)</p>");
                }
                case "document": {
                    int plays = 0;
                    Set<Long> players = new HashSet<>();
                    for (Map<String, Object> game : State.list(play, "games")) {
                        if (State.number(game, "document_id") == Api.parseLong(call.query.get("document_id")) && game.containsKey("answers")) {
                            plays++;
                            players.add(State.number(game, "user_id"));
                        }
                    }
                    return html(200, "<p>Plays: " + plays + "</p><p>Players: " + players.size() + "</p>");
                }
                case "compact": {
                    Map<Long, Long> categories = new HashMap<>();
                    for (Map<String, Object> question : State.list(play, "questions")) {
                        categories.put(State.number(question, "id"), State.number(question, "category_id"));
                    }
                    StringBuilder text = new StringBuilder();
                    for (Map<String, Object> category : State.list(play, "categories")) {
                        int right = 0;
                        int wrong = 0;
                        for (Map<String, Object> answer : State.list(State.map(state.root, "profile"), "answers")) {
                            if (State.number(answer, "user_id") == State.number(me, "id")
                                    && Long.valueOf(State.number(category, "id")).equals(categories.get(State.number(answer, "question_id")))) {
                                right += Boolean.TRUE.equals(answer.get("correct")) ? 1 : 0;
                                wrong += Boolean.TRUE.equals(answer.get("correct")) ? 0 : 1;
                            }
                        }
                        text.append("<p>").append(escape(State.string(category, "name"))).append(": ").append(right)
                                .append(" right, ").append(wrong).append(" wrong</p>");
                    }
                    return html(200, text.toString());
                }
                default:
                    return html(404, "<p>There is no such chart.</p>");
            }
        }
    }

    private static Backend.Answer html(int status, String body) {
        return new Backend.Answer(status, ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;");
    }
}
