/*
 * A reply holder whose questions list stays null until a parser fills it.
 */
package app.questions;

import app.model.Question;
import app.network.ServiceResult;

import java.util.ArrayList;

/**
 * The questions under result.questions.
 */
public final class QuestionsResponse extends ServiceResult {
    public ArrayList<Question> questions;
}
