package app.game;

import app.model.Question;
import app.network.ServiceResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A new game: its id, its questions and the wildcards (name to count) the user holds.
 */
public final class GameResponse extends ServiceResult {
    public long gameId;
    public ArrayList<Question> questions;
    public HashMap<String, Integer> wildcards;
}
