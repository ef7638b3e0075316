/*
 * Converts a response string into one of many response types, chosen by the kind fixed at
 * construction: game, comment, photo, tag, help, profile, ranking, progress, translation, upload,
 * correction or score data. Each branch creates its response, calls the inherited parseResponse,
 * then reads the inherited json (whole document) or result (payload object) to fill typed fields.
 * Branches usually lower success when an expected section is missing. Kind 9 also saves the game's
 * category, and kind 17 also stores translations in application settings and preferences.
 */
package app.request2;

import android.content.SharedPreferences;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import core.AppContext;

import app.answers.EmptyResponse;
import app.chart.ChartResponse;
import app.basic.PlainResponse;
import app.comments.CommentsResponse;
import app.data.ItemList;
import app.welretia.JsonParsers;
import corrections.CorrectionResponse;
import app.model.Challenge;
import app.gamedetail.GameDetailResponse;
import app.gameplay.GameResponse;
import app.help.HelpScreensResponse;
import app.model.Category;
import app.model.Comment;
import app.model.DocumentLinkInfo;
import app.model.HelpScreen;
import app.model.Photo;
import app.model.Question;
import app.model.Ranking;
import app.model.ScoreComparator;
import app.model.UserProfile;
import app.model.WorldRecordBase;
import app.network.ResponseParser;
import app.network.ServiceResult;
import app.photos.PhotosResponse;
import app.prefs.Preferences;
import app.profile.PageProgress;
import app.profile.ProgressResponse;
import app.profile.UserProfileResponse;
import app.quiz.GameDataResponse;
import app.play.GameResultResponse;
import app.status.ActivityStatus;
import app.model.ExamResult;
import app.ranking.RankingItem;
import app.rankings.RankingsResponse;
import app.social.GroupItem;
import app.stats.ScoreSummaryResponse;
import app.status.SuccessResponse;
import app.tags.TagsResponse;
import app.translations.TranslationsResponse;
import app.upload.UploadResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameResponseParser extends ResponseParser
{
	/**
	 * Selects the branch in convert. Kinds with no case of their own fall to the score-summary
	 * default.
	 */
	public final int kind;

	public GameResponseParser(int kind)
	{
		super();
		this.kind = kind;
	}
	/**
	 * Copies each key whose getString call succeeds into a string map. A key that throws is logged
	 * and left out, so the map can hold fewer keys than the object. Key order follows HashMap, not
	 * the JSON text.
	 */
	public static HashMap<String, String> toStringMap(JSONObject object)
	{
		HashMap<String,String> map = new HashMap<>();
		Iterator<String> keysItr = object.keys();
		while (keysItr.hasNext()) {
			String key = keysItr.next();
			Object value = null;
			try
			{
				value = object.getString(key);
				map.put(key, (String) value);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return map;
	}

	@Override
	public final Object convert(String response)
	{
		switch (kind)
		{
			case 0:
			{
				// success becomes false when json is null, or when the success field is missing or
				// not a Boolean and the read throws. Otherwise it keeps the value parseResponse
				// set.
				final ServiceResult result = new SuccessResponse();
				parseResponse(result, response);
				try
				{
					if (json != null)
					{
						((Boolean)json.get("success")).booleanValue();
					}
					else
					{
						result.success = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					result.success = false;
				}
				return result;
			}
			case 1:
			{
				final GameResponse result = new GameResponse();
				parseResponse(result, response);
				try
				{
					// A null inherited result skips parsing and leaves success as parsed, while a
					// missing "game" object marks failure. Any exception in this block, including
					// a failed cast, is caught and marks failure.
					if (this.result != null)
					{
						final JSONObject jsonGame = this.result.optJSONObject("game");
						if (jsonGame != null)
						{
							final Challenge game = new Challenge();
							JsonParsers.parseGame(game, jsonGame);
							result.data = game;
							((app.challengeresume.ChallengeResumeResponse) result).data = new app.challengedata.ChallengeData(jsonGame);
						}
						else
						{
							result.success = false;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					result.success = false;
				}
				return result;
			}
			case 2:
			{
				ChartResponse result = new ChartResponse();
				parseResponse(result, response);

				// chartId is read from the top-level "token" only when parseResponse reported
				// success, and otherwise stays unset.
				if (result.success)
				{
					result.chartId = json.optString("token");
				}
				return result;
			}
			case 3:
			{
				CommentsResponse result = new CommentsResponse();
				parseResponse(result, response);
				if (this.result != null)
				{
					JSONArray jsonComments = this.result.optJSONArray("comments");
					if (jsonComments != null)
					{
						ArrayList<WorldRecordBase> comments = new ArrayList<WorldRecordBase>();
						for (int i = 0; i < jsonComments.length(); i++)
						{
							try
							{
								JSONObject jsonComment = jsonComments.getJSONObject(i);
								if (jsonComment != null)
								{
									Comment comment = new Comment(jsonComment);
									// Each comment's world id comes from its "comment_id" field, 0
									// when that field is missing.
									comment.setWorldId(jsonComment.optLong("comment_id"));
									comments.add(comment);
								}
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
						result.comments = comments;
					}
					else
					{
						result.success = false;
					}
				}
				return result;
			}
			// Kinds 4, 15 and 16 behave the same: an EmptyResponse carrying only what
			// parseResponse set.
			case 4:
			{
				final EmptyResponse result = new EmptyResponse();
				parseResponse(result, response);
				return result;
			}
			case 5:
			{
				final PlainResponse result = new PlainResponse();
				parseResponse(result, response);
				return result;
			}
			case 6:
			{
				PhotosResponse result = new PhotosResponse();
				parseResponse(result, response);
				if (this.result != null)
				{
					JSONArray jsonPhotos = this.result.optJSONArray("photos");
					if (jsonPhotos != null)
					{
						ArrayList<Photo> photos = new ArrayList<Photo>();
						for (int i = 0; i < jsonPhotos.length(); i++)
						{
							try
							{
								// A non-object element throws and is skipped. A null result marks
								// failure here, while in kinds 3 and 7 it leaves success
								// unchanged.
								photos.add(new Photo(jsonPhotos.getJSONObject(i)));
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
						result.data = photos;
					}
					this.result.optInt("total");
					this.result.optInt("remaining");
				}
				else
				{
					result.success = false;
				}
				return result;
			}
			case 7:
			{
				TagsResponse result = new TagsResponse();
				parseResponse(result, response);
				if (this.result != null)
				{
					JSONArray jsonTags = this.result.optJSONArray("tags");
					if (jsonTags != null)
					{
						ArrayList<String> tags = new ArrayList<String>();
						for (int i = 0; i < jsonTags.length(); i++)
						{
							try
							{
								String jsonTag = jsonTags.getString(i);
								if (jsonTag != null)
								{
									tags.add(jsonTag);
								}
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
						result.data = tags;
					}
					else
					{
						result.success = false;
					}
				}
				return result;
			}
			case 8:
			{
				HelpScreensResponse result = new HelpScreensResponse();
				parseResponse(result, response);
				// Set after parseResponse, so help screens are never cached whatever it decided.
				result.cacheable = false;
				if (this.result != null)
				{
					JSONArray jsonHelpScreens = this.result.optJSONArray("world_help_screens");
					if (jsonHelpScreens != null)
					{
						ArrayList<HelpScreen> categories = new ArrayList<HelpScreen>();
						for (int i = 0; i < jsonHelpScreens.length(); i++)
						{
							try
							{
								JSONObject jsonHelpScreen = jsonHelpScreens.getJSONObject(i);
								if (jsonHelpScreen != null)
								{
									categories.add(new HelpScreen(jsonHelpScreen));
								}
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
						result.data = categories;
					}
					else
					{
						result.success = false;
					}
				}
				return result;
			}
			case 9:
			{
				GameDataResponse result = new GameDataResponse();
				parseResponse(result, response);
				try
				{
					if (this.result != null)
					{
						// game_id is read with getLong, so a game without it throws and the catch
						// marks failure. A missing category, questions or wildcards section marks
						// failure, but the other sections are still parsed. For example, a game
						// with questions and no wildcards returns its questions with success
						// false.
						JSONObject jsonGame = this.result.optJSONObject("game");
						this.result.optLong("document_id");
						if (jsonGame != null)
						{
							result.data = jsonGame.getLong("game_id");
							JSONObject jsonCategory = jsonGame.optJSONObject("category");
							if (jsonCategory != null)
							{
								final Category category = new Category();
								JsonParsers.parseCategory(category, jsonCategory);
								// Kept (updated when already kept), so that the questions find their
								// category (category_id).
								category.updateSavedState();
								category.save();
							}
							else
							{
								result.success = false;
							}
							JSONArray jsonQuestions = jsonGame.getJSONArray("questions");
							if (jsonQuestions != null)
							{
								ArrayList<Question> questions = new ArrayList<>();
								JsonParsers.parseQuestions(questions, jsonQuestions);
								result.questions = questions;
							}
							else
							{
								result.success = false;
							}
						}
						else
						{
							result.success = false;
						}
						JSONObject jsonWildcards = this.result.optJSONObject("wildcards");
						if (jsonWildcards != null)
						{
							HashMap<String, Integer> wildcards = new HashMap<>();
							JsonParsers.parseWildcards(wildcards, jsonWildcards);
							result.wildcards = wildcards;
						}
						else
						{
							result.success = false;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					result.success = false;
				}
				return result;
			}
			case 10:
			{
				ItemList result = new ItemList();
				parseResponse(result, response);
				if (this.result != null)
				{
					// Each user keeps only its id and avatar, and the avatar is stored as the
					// subtitle. A non-object entry makes optJSONObject return null and throw,
					// which skips it and marks the whole response failed while later users are
					// still added. count comes from "total", 0 when absent.
					JSONArray jsonUsers = this.result.optJSONArray("users");
					if (jsonUsers != null)
					{
						ArrayList<UserProfile> items = new ArrayList<UserProfile>();
						for (int i = 0; i < jsonUsers.length(); i++)
						{
							try
							{

								UserProfile bean = new UserProfile();
								bean.setOwnerId( jsonUsers.optJSONObject(i).optLong("id"));
								bean.setSubtitle(jsonUsers.optJSONObject(i).optString("avatar"));
								items.add(bean);
							}
							catch (Exception e)
							{
								e.printStackTrace();
								result.success = false;
							}
						}
						result.items = items;
					}
					result.count = this.result.optInt("total");
				}
				return result;
			}
			case 11:
			{
				UserProfileResponse result = new UserProfileResponse();
				parseResponse(result, response);
				try
				{
					if (this.result != null)
					{
						// getInt throws when total_players is missing or not numeric, so the
						// profile fails through the catch before the user is read. The top-level
						// following and followers values are then copied onto the user as its
						// active flag and rank. A missing categories, rankings or groups array
						// each marks failure.
						this.result.getInt("total_players");
						final JSONObject jsonUser = this.result.optJSONObject("user");
						if (jsonUser != null)
						{
							final UserProfile user = new UserProfile();
							JsonParsers.parseUser(user, jsonUser);
							result.data = user;
							user.setActive(this.result.optBoolean("following"));
							user.setRank(this.result.optInt("followers"));
						}
						else
						{
							result.success = false;
						}
						JSONArray jsonCategories = this.result.optJSONArray("categories");
						if (jsonCategories != null)
						{
							ArrayList<Category> categories = new ArrayList<Category>();
							for (int i = 0; i < jsonCategories.length(); i++)
							{
								try
								{
									JSONObject jsonCategory = jsonCategories.getJSONObject(i);
									if (jsonCategory != null)
									{
										Category bean = new Category();
										JsonParsers.parseCategory(bean, jsonCategory);
										categories.add(bean);
									}
								}
								catch (JSONException e)
								{
									e.printStackTrace();
								}
							}
							Collections.sort(categories, new ScoreComparator());
						}
						else
						{
							result.success = false;
						}
						JSONArray jsonRankings = this.result.optJSONArray("rankings");
						if (jsonRankings != null)
						{
							ArrayList<Ranking> rankings = new ArrayList<Ranking>();
							for (int i = 0; i < jsonRankings.length(); i++)
							{
								try
								{
									JSONObject jsonRankingObj = jsonRankings.getJSONObject(i);
									JSONObject jsonRanking = jsonRankingObj.optJSONObject("ranking");
									if (jsonRanking != null)
									{
										Ranking bean = new Ranking();
										JsonParsers.parseRanking(bean, jsonRanking);
										rankings.add(bean);
									}
								}
								catch (JSONException e)
								{
									e.printStackTrace();
								}
							}
						}
						else
						{
							result.success = false;
						}
						JSONArray jsonGroupItems = this.result.optJSONArray("groups");
						if (jsonGroupItems != null)
						{
							ArrayList<GroupItem> groupItems = new ArrayList<GroupItem>();
							for (int i = 0; i < jsonGroupItems.length(); i++)
							{
								try
								{
									JSONObject jsonGroupItemObj = jsonGroupItems.getJSONObject(i);
									JSONObject jsonGroupItem = jsonGroupItemObj.optJSONObject("group");
									if (jsonGroupItem != null)
									{
										final GroupItem bean = new GroupItem(jsonGroupItem);
										groupItems.add(bean);
									}
								}
								catch (JSONException e)
								{
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						else
						{
							result.success = false;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					result.success = false;
				}
				return result;
			}
			case 12:
			{
				ProgressResponse result = new ProgressResponse();
				parseResponse(result, response);
				try
				{
					// This case tests the raw response and not the inherited result, and forces
					// success true before reading "progress" from the top-level json. A bad
					// element throws out of the loop, marking failure but keeping the pages added
					// before it. Missing counters default to 0.
					if (response != null)
					{
						result.success = true;
						JSONArray jsonProgress = json.optJSONArray("progress");
						if (jsonProgress != null)
						{
							for (int i = 0; i < jsonProgress.length(); i++)
							{
								final JSONObject jsonProgressItem = jsonProgress.getJSONObject(i);
								final PageProgress page = new PageProgress();
								page.pageId = jsonProgressItem.optInt("page_id");
								page.notStarted = jsonProgressItem.optInt("not_started");
								page.inProgress = jsonProgressItem.optInt("in_progress");
								page.completed = jsonProgressItem.optInt("completed");
								result.data.add(page);
							}
						}
						else
						{
							result.success = false;
						}
					}
					else
					{
						result.success = false;
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					result.success = false;
				}
				return result;
			}
			case 13:
			{
				RankingsResponse result = new RankingsResponse();
				parseResponse(result, response);
				try
				{
					if (this.result != null)
					{
						// Non-object entries are skipped silently. An entry without a "ranking"
						// object is still passed to RankingItem, as null.
						JSONArray rankings = this.result.optJSONArray("rankings");
						if (rankings != null)
						{
							ArrayList<RankingItem> items = new ArrayList<>();
							for (int i = 0; i < rankings.length(); i++)
							{
								JSONObject rankingJSONObject = rankings.optJSONObject(i);
								if (rankingJSONObject != null)
								{
									items.add(new RankingItem(rankingJSONObject.optJSONObject("ranking")));
								}
							}
							result.data = items;
						}
						else
						{
							result.success = false;
						}
					}
					else
					{
						result.success = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					result.success = false;
				}
				return result;
			}
			case 14:
			{
				GameDetailResponse result = new GameDetailResponse();
				parseResponse(result, response);
				try
				{
					if (this.result != null)
					{
						// Uses the same game parsing as kind 1, but a null inherited result also
						// marks failure here.
						JSONObject jsonGame = this.result.optJSONObject("game");
						if (jsonGame != null) {
							final Challenge game = new Challenge();
							JsonParsers.parseGame(game, jsonGame);
							result.data = game;
						}
						else
						{
							result.success = false;
						}
					}
					else
					{
						result.success = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					result.success = false;
				}
				return result;
			}
			case 15:
			{
				final EmptyResponse result = new EmptyResponse();
				parseResponse(result, response);
				return result;
			}
			case 16:
			{
				final EmptyResponse result = new EmptyResponse();
				parseResponse(result, response);
				return result;
			}
			case 17:
			{
				TranslationsResponse result = new TranslationsResponse();
				parseResponse(result, response);
				// Translations are never cached. The version comes from the top-level json, 0 if
				// absent. When a translations object exists it goes into the application settings
				// as a string map, then the version and the raw JSON text are stored in
				// preferences with a synchronous commit. Failures are only logged and leave
				// success unchanged.
				result.cacheable = false;
				try
				{
					if (json != null)
					{
						result.data = json.optLong("translation_version");
						JSONObject jsonTranslations = json.optJSONObject("translations");
						if (jsonTranslations != null) {
							((WikiQuizApplication) AppContext.application).putAllSettings(toStringMap(jsonTranslations));
							Preferences.getInstance().putLong(result.data, "KEY_TRANSLATIONS_VERSION");
							final Preferences store = Preferences.getInstance();
							final String translations = jsonTranslations.toString();
							SharedPreferences.Editor editor = store.preferences.edit();
							editor.putString("TRANSLATIONS", translations);
							editor.commit();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}
			case 20:
			{
				// A finished game: awarded_points, points, correct; tries and game for a document's.
				GameResultResponse result = new GameResultResponse();
				parseResponse(result, response);
				if (this.result != null)
				{
					result.awardedPoints = this.result.optInt("awarded_points");
					result.points = this.result.optLong("points");
					result.correct = this.result.optInt("correct");
					// tries alone defaults to -1 when absent, while the other counters give 0.
					result.tries = this.result.optLong("tries", -1L);
					try
					{
						// A failing ExamResult construction is logged and leaves game unset,
						// keeping the counters already read.
						if (this.result.optJSONObject("game") != null)
							result.game = new ExamResult(this.result.optJSONObject("game"));
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				return result;
			}
			case 21:
			{
				// The pending assessment: attempts used and whether it is complete.
				ActivityStatus result = new ActivityStatus();
				parseResponse(result, response);
				if (this.result != null)
				{
					// Missing fields give 0 attempts and false. A null result leaves both fields
					// untouched.
					result.attempts = this.result.optInt("attempts");
					result.completed = this.result.optBoolean("completed");
				}
				return result;
			}
			case 18:
			{
				UploadResponse result = new UploadResponse();
				parseResponse(result, response);

				if (this.result != null)
				{
					// awarded_points becomes data, and the whole result object is passed to
					// DocumentLinkInfo.
					result.data = this.result.optInt("awarded_points");
					result.documentLink = new DocumentLinkInfo(this.result);
				}
				return result;
			}
			case 19:
			{
				// The correction of the answered questions. A missing field yields
				// Integer.MIN_VALUE, which the caller takes as an incomplete correction.
				CorrectionResponse result = new CorrectionResponse();
				parseResponse(result, response);
				// A null result is replaced by an empty JSONObject, so each id below takes its
				// fallback instead of throwing. The fallback widens to the long -2147483648, not
				// Long.MIN_VALUE.
				JSONObject json = this.result != null ? this.result : new JSONObject();
				result.questionId = json.optLong("question_id", Integer.MIN_VALUE);
				result.answerId = json.optLong("answer_id", Integer.MIN_VALUE);
				result.categoryId = json.optLong("category_id", Integer.MIN_VALUE);
				result.userId = json.optLong("user_id", Integer.MIN_VALUE);
				result.correctionId = json.optLong("correction_id", Integer.MIN_VALUE);
				result.timestamp = json.optLong("timestamp", Integer.MIN_VALUE);
				return result;
			}
			default:
			{
				// Any kind without its own case, e.g. 22 or -1, gives a score summary. Each
				// missing counter becomes Integer.MIN_VALUE (-2147483648) instead of 0, and a null
				// result marks failure.
				final ScoreSummaryResponse result = new ScoreSummaryResponse();
				parseResponse(result, response);
				if (this.result != null)
				{
					result.data = this.result.optInt("total_question_points", Integer.MIN_VALUE);
					result.totalQuestionsAdded = this.result.optInt("total_questions_added", Integer.MIN_VALUE);
					result.totalQuestionReviews = this.result.optInt("total_question_reviews", Integer.MIN_VALUE);
					result.userPoints = this.result.optInt("user_points", Integer.MIN_VALUE);
					result.correctQuestions = this.result.optInt("correct_questions", Integer.MIN_VALUE);
					result.incorrectQuestions = this.result.optInt("incorrect_questions", Integer.MIN_VALUE);
				}
				else
				{
					result.success = false;
				}
				return result;
			}
		}
	}
}
