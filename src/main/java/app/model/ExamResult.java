package app.model;

import app.documents.DocumentNavigator;
import app.sync.RecordId;
import app.util.JsonChecks;
import java.util.Date;
import org.json.JSONException;
import org.json.JSONObject;

public final class ExamResult extends PaymentRecordBase {

	/**
	 * Passes the difference between the creation date and the start date to formatDuration; throws
	 * NullPointerException if either date is unset.
	 */
	public String getElapsedTime() {
		Long seconds = getCreatedAt().getTime();
		Long secondsStart = ((Date)values.get(columns.startDate)).getTime();
		return DocumentNavigator.formatDuration(seconds - secondsStart);
	}

	public ExamResult() {}

	public ExamResult(JSONObject srcJson) throws JSONException {
		if (srcJson == null) {
			JsonChecks.throwNotExist(ExamResult.class);
			throw null;
		}
		// Every numeric field defaults to 0 when its key is missing.
		Long idLong = srcJson.optLong("id");
		values.put(columns.recordId
			, idLong == null ? null : new RecordId(idLong, ConfigHolder2.instance));
		setRelated(columns.userRelation, null);
		Long longValue = srcJson.optLong("total_questions");
		values.put(columns.totalQuestions, longValue);
		longValue = srcJson.optLong("answered_correctly");
		values.put(columns.answeredCorrectly, longValue);
		// A missing "qualification" leaves the amount unset.
		setAmount(srcJson.isNull("qualification") ? null : srcJson.optDouble("qualification"));
		longValue = srcJson.optLong("total_points");
		values.put(columns.totalPoints, longValue);
		// A missing date is left null.
		Date dateTime = srcJson.isNull("end_date") ? null : new Date(srcJson.optLong("end_date"));
		values.put(columns.endDate, dateTime);
		dateTime = srcJson.isNull("start_date") ? null : new Date(srcJson.optLong("start_date"));
		values.put(columns.startDate, dateTime);
	}

	/** When the attempt ended (end_date). */
	public Date getDate() {
		return (Date) values.get(columns.endDate);
	}

	/** The same table under the name the detail screens read it by. */
	public final PaymentTable schema = columns;

	/** The qualification of the attempt. */
	public Double getScore() {
		return getAmount();
	}

	public void setScore(Double score) {
		setAmount(score);
	}

	public Double getTarget() {
		return getAmount();
	}

	public void setTarget(Double target) {
		setAmount(target);
	}

	public void setElapsedTime(Double qualification) {
		setAmount(qualification);
	}

	/** The qualification as a grade; 0 when unset. */
	public double getGrade() {
		return getAmount() == null ? 0 : getAmount();
	}

	/** How long the attempt took, in milliseconds; 0 when a date is unset. */
	public long getElapsedMillis() {
		Date end = (Date) values.get(columns.endDate);
		Date start = (Date) values.get(columns.startDate);
		return end == null || start == null ? 0 : end.getTime() - start.getTime();
	}

	public String getElapsedText() {
		return DocumentNavigator.formatDuration(getElapsedMillis());
	}
}
