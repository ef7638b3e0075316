/*
 * Builds a quiz result from server JSON, copying six values into its column map through
 * typedTable.
 */
package app.model;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class QuizResult extends QuizResultBase {
   public QuizResult() {
   }

   public QuizResult(JSONObject json) throws JSONException {
      // A missing numeric key stores 0, and a missing qualification stores NaN, because optLong
      // and optDouble fall back to those values.
      Long tries = json.optLong("tries");
      this.values.put(this.typedTable.triesField, tries);
      Double qualification = json.optDouble("qualification");
      this.values.put(this.typedTable.qualificationField, qualification);
      Long totalPoints = json.optLong("total_points");
      this.values.put(this.typedTable.totalPointsField, totalPoints);
      Long correctAnswers = json.optLong("correct_answers");
      this.values.put(this.typedTable.correctAnswersField, correctAnswers);
      Long incorrectAnswers = json.optLong("incorrect_answers");
      this.values.put(this.typedTable.incorrectAnswersField, incorrectAnswers);
      // end_date goes into Date unscaled, so it is read as milliseconds; a missing key gives
      // Date(0).
      Date endDate = new Date(json.optLong("end_date", 0L));
      this.values.put(this.typedTable.endDateField, endDate);
   }
}
