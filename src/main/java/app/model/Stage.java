package app.model;

import app.docs.FileNameUtils;
import app.listeners.BaseApplication;
import app.state.AppState;
import app.sync.RecordId;
import app.text.StringUtils;
import app.util.JsonChecks;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import java.io.File;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public final class Stage extends Section {

	public String getFileUri() {
		if (hasLocalFile() == true) {
			StringBuilder sb = new StringBuilder();
			sb.append("file:///");
			AppState state = WikiQuizApplication.component;
			String str = ((WikiQuizApplication)BaseApplication.instance).getDownloadDir()
				+ Character.toString(File.separatorChar) + FileNameUtils.getFileName(getBody());
			File file = new File(str);
			String str2 = file.exists() ? file.getPath() : "";
			sb.append(str2);
			return sb.toString();
		}
		return getBody();
	}

	/**
	 * Same lookup on the summary value. Once the first check succeeds, the path is rebuilt and
	 * checked again before use.
	 */
	public String getImageUri() {
		AppState state = WikiQuizApplication.component;
		String str = ((WikiQuizApplication)BaseApplication.instance).getDownloadDir()
			+ Character.toString(File.separatorChar) + FileNameUtils.getFileName(getSummary());
		File file = new File(str);

		if (file.exists() == true) {
			StringBuilder sb = new StringBuilder();
			sb.append("file:///");
			String str2 = ((WikiQuizApplication)BaseApplication.instance).getDownloadDir()
				+ Character.toString(File.separatorChar) + FileNameUtils.getFileName(getSummary());
			File file2 = new File(str2);
			String str3 = file2.exists() ? file2.getPath() : "";
			sb.append(str3);
			return sb.toString();
		}
		return getSummary();
	}

	/**
	 * Same lookup on the completed image column, falling back to the raw column value, which may
	 * be null.
	 */
	public String getCompletedImageUri() {
		AppState state = WikiQuizApplication.component;
		String str = ((WikiQuizApplication)BaseApplication.instance).getDownloadDir()
			+ Character.toString(File.separatorChar) + FileNameUtils.getFileName((String)values.get(columns.completedImageColumn));
		File file = new File(str);

		if (file.exists() == true) {
			StringBuilder sb = new StringBuilder();
			sb.append("file:///");
			String str2 = ((WikiQuizApplication)BaseApplication.instance).getDownloadDir()
				+ Character.toString(File.separatorChar) + FileNameUtils.getFileName((String)values.get(columns.completedImageColumn));
			File file2 = new File(str2);
			String str3 = file2.exists() ? file2.getPath() : "";
			sb.append(str3);
			return sb.toString();
		}
		return (String)values.get(columns.completedImageColumn);
	}

	/**
	 * Same lookup on the default image column.
	 */
	public String getDefaultImageUri() {
		AppState state = WikiQuizApplication.component;
		String str = ((WikiQuizApplication)BaseApplication.instance).getDownloadDir()
			+ Character.toString(File.separatorChar) + FileNameUtils.getFileName((String)values.get(columns.defaultImageColumn));
		File file = new File(str);

		if (file.exists() == true) {
			StringBuilder sb = new StringBuilder();
			sb.append("file:///");
			String str2 = ((WikiQuizApplication)BaseApplication.instance).getDownloadDir()
				+ Character.toString(File.separatorChar) + FileNameUtils.getFileName((String)values.get(columns.defaultImageColumn));
			File file2 = new File(str2);
			String str3 = file2.exists() ? file2.getPath() : "";
			sb.append(str3);
			return sb.toString();
		}
		return (String)values.get(columns.defaultImageColumn);
	}

	/**
	 * Same lookup on the progress image column.
	 */
	public String getProgressImageUri() {
		AppState state = WikiQuizApplication.component;
		String str = ((WikiQuizApplication)BaseApplication.instance).getDownloadDir()
			+ Character.toString(File.separatorChar) + FileNameUtils.getFileName((String)values.get(columns.progressImageColumn));
		File file = new File(str);

		if (file.exists() == true) {
			StringBuilder sb = new StringBuilder();
			sb.append("file:///");
			String str2 = ((WikiQuizApplication)BaseApplication.instance).getDownloadDir()
				+ Character.toString(File.separatorChar) + FileNameUtils.getFileName((String)values.get(columns.progressImageColumn));
			File file2 = new File(str2);
			String str3 = file2.exists() ? file2.getPath() : "";
			sb.append(str3);
			return sb.toString();
		}
		return (String)values.get(columns.progressImageColumn);
	}

	/**
	 * True only when a file with the body's extracted name exists in the download directory; a
	 * missing directory also gives false.
	 */
	public boolean hasLocalFile() {
		AppState state = WikiQuizApplication.component;
		String str = ((WikiQuizApplication)BaseApplication.instance).getDownloadDir()
			+ Character.toString(File.separatorChar) + FileNameUtils.getFileName(getBody());
		File file = new File(str);
		return file.exists();
	}

	/**
	 * Null until set; a JSON object without "total" stores 0.
	 */
	public Integer getTotal() {
		return (Integer) values.get(columns.totalColumn);
	}

	public Integer getCompleted() {
		return (Integer) values.get(columns.completedColumn);
	}

	public Stage() {}

	public Stage(JSONObject srcJson) throws JSONException {
		if (srcJson == null) {
			JsonChecks.throwNotExist(Stage.class);
			throw null;
		}
		// optLong defaults to 0, so a missing id is stored as a RecordId of 0.
		Long recordId = srcJson.optLong("id");
		values.put(columns.idColumn
			, recordId == null ? null : new RecordId(recordId, ConfigHolder2.instance));
		// Sets the section relation to null, so a stage built from JSON starts with no section.
		setRelated(columns.sectionRelation, null);
		Integer orderValue = srcJson.optInt("order");
		values.put(columns.orderColumn, orderValue);
		String fileStr = srcJson.optString("file");
		values.put(columns.fileColumn, fileStr);
		Long sizeValue = srcJson.optLong("size");
		values.put(columns.sizeColumn, sizeValue);
		String defImgStr = srcJson.optString("default_image");
		values.put(columns.defaultImageColumn, defImgStr);
		String progImgStr = srcJson.optString("progress_image");
		values.put(columns.progressImageColumn, progImgStr);
		String compImgStr = srcJson.optString("completed_image");
		values.put(columns.completedImageColumn, compImgStr);
		String blockImgStr = srcJson.optString("blocked_image");
		values.put(columns.blockedImageColumn, blockImgStr);
		// Width and height are stored only when a dimensions object exists; inside it, each
		// defaults to 0.
		JSONObject jsonObj = srcJson.optJSONObject("dimensions");
		if (jsonObj != null) {
			Long length = jsonObj.optLong("width", 0L);
			values.put(columns.widthColumn, length);
			length = jsonObj.optLong("height", 0L);
			values.put(columns.heightColumn, length);
		}
		// The progress counts of the stage: questions in it and questions completed.
		values.put(columns.totalColumn, srcJson.optInt("total"));
		values.put(columns.completedColumn, srcJson.optInt("completed"));
		String resourceStr = srcJson.optString("resource");
		// A non-empty resource makes a Shortcut from the same JSON object and appends it to the
		// shortcuts relation, creating the list the first time.
		if (StringUtils.isEmpty(resourceStr) == false) {
			Shortcut shortcut = new Shortcut(srcJson);
			ArrayList relList = getRelatedList(columns.shortcutsRelation);
			if (relList == null) {
				relList = new ArrayList<Shortcut>();
				setRelated(columns.shortcutsRelation, relList);
			}
			relList.add(shortcut);
			// putRelation runs only when transactional is set; otherwise the shortcut lives only
			// in the related list.
			if (transactional == true) {
				putRelation(relList, "has_shortcut");
			}
		}
	}

	/**
	 * Unwraps the RecordId; returns null when no id is set.
	 */
	public Long getId() {
		RecordId key = (RecordId) values.get(columns.idColumn);
		return key == null ? null : key.getValue();
	}

	/** The shortcuts this stage opens. */
	public ArrayList<Shortcut> getShortcuts() {
		return getChildren();
	}

	/** The same table and values under the names the download code reads them by. */
	public final RankingFragment keys = columns;
	/**
	 * The same map object as values, so a write through either name shows through the other.
	 */
	public final java.util.HashMap<app.sync.FieldKey, Object> entity = values;
}
