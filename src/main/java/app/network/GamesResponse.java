package app.network;

import app.model.Challenge;

import java.util.ArrayList;

/**
 * The challenges listed under result.games; null until a list arrives.
 */
public final class GamesResponse extends ServiceResult {
    public ArrayList<Challenge> challenges;
}
