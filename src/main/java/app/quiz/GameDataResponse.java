package app.quiz;

import app.model.Question;
import app.network.ServiceResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A new game: data is its game_id, with its questions and the wildcards (name to count).
 */
public final class GameDataResponse extends ServiceResult {
    public long data;
    public ArrayList<Question> questions;
    public HashMap<String, Integer> wildcards;
}
