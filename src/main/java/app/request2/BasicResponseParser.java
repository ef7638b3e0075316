/*
 * Turns a raw response string into a typed result object, with the result class and the extraction
 * chosen by the kind fixed at construction. Each branch first calls the inherited parseResponse
 * and then reads the inherited json and result fields, which it expects that call to have filled,
 * so the call must come first. Kind 1 and any unlisted kind return the bare parsed result. The
 * others add a success flag, a list, a folder or level data, and some lower success when their
 * payload is unusable.
 */
package app.request2;

import app.answers.ResultList;
import app.contents.ResultListTags;
import app.documents.DocumentResult;
import app.welretia.JsonParsers;
import app.levels.LevelData;
import app.model.Answer2;
import app.model.ContentItem;
import app.model.Folder;
import app.model.Level2;
import app.network.ResponseParser;
import app.network.ServiceResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BasicResponseParser extends ResponseParser
{
    /**
     * Selects the branch in convert. It is final, so one parser instance always yields the same
     * result type.
     */
    public final int kind;

    public BasicResponseParser(int kind)
    {
        super();
        this.kind = kind;
    }

    @Override
    public final Object convert(String response)
    {
        switch (kind)
        {
            case 0:
            {
                // Unlike kind 1, success is overwritten from the top-level success field.
                // optBoolean gives false when that field is missing.
                final ServiceResult result = new SimpleResult();
                parseResponse(result, response);
                try
                {
                    // Success is the parsed "success" field. A null response leaves json unset, so
                    // reading it throws, which is caught and turns into failure.
                    result.success = json.optBoolean("success");
                } catch (Exception e)
                {
                    e.printStackTrace();
                    result.success = false;
                }
                return result;
            }
            case 1:
            {
                final SimpleResult result = new SimpleResult();
                parseResponse(result, response);
                return result;
            }
            case 2:
            {
                ResultList result = new ResultList();
                parseResponse(result, response);
                // Unlike kinds 4 and 5, the list is read from the top-level json under "result"
                // and not from the inherited result object.
                JSONArray jsonAnswers = json.optJSONArray("result");
                // When "result" is missing or not an array, items stays unset and success is left
                // as parseResponse set it.
                if (jsonAnswers != null)
                {
                    ArrayList<Answer2> answers = new ArrayList<Answer2>();
                    // An element that is not an object throws JSONException and is skipped, so the
                    // list can be shorter than the array. For example, three entries with one
                    // string among them give two answers, and success is unchanged.
                    for (int i = 0; i < jsonAnswers.length(); i++)
                    {
                        try
                        {
                            JSONObject jsonAnswer = jsonAnswers.getJSONObject(i);
                            if (jsonAnswer != null)
                            {
                                answers.add(new Answer2(jsonAnswer));
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    result.items = answers;
                }
                return result;
            }
            case 3:
            {
                ResultListTags result = new ResultListTags();
                parseResponse(result, response);
                JSONArray jsonArray = json.optJSONArray("result");
                if (jsonArray != null)
                {
                    ArrayList<ContentItem> items = new ArrayList<>();
                    // JsonParsers.parseContentItems fills items in place before the list is stored
                    // as data.
                    JsonParsers.parseContentItems(items, jsonArray);
                    result.data = items;
                }
                return result;
            }
            case 4:
            {
                DocumentResult result = new DocumentResult();
                parseResponse(result, response);
                // A null inherited result leaves folder unset and success as parseResponse set it.
                if (this.result != null)
                {
                    try
                    {
                        // If Folder construction throws, the response is still returned, marked
                        // failed with no folder.
                        result.folder = new Folder(this.result, true, "");
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        result.success = false;
                    }
                }
                return result;
            }
            case 5:
            {
                LevelData result = new LevelData();
                parseResponse(result, response);
                if (this.result != null)
                {
                    // A missing "levels" array marks failure, while bad single entries are skipped
                    // as in kind 2. A null inherited result skips all of this.
                    JSONArray jsonLevels = this.result.optJSONArray("levels");
                    if (jsonLevels != null)
                    {
                        ArrayList<Level2> levels = new ArrayList<Level2>();
                        for (int i = 0; i < jsonLevels.length(); i++)
                        {

                            try
                            {
                                JSONObject jsonLevel = jsonLevels.getJSONObject(i);
                                if (jsonLevel != null)
                                {
                                    final Level2 level = new Level2();
                                    JsonParsers.parseLevel(level, jsonLevel);
                                    levels.add(level);
                                }
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        result.levels = levels;
                    }
                    else
                    {
                        result.success = false;
                    }
                }
                return result;
            }
            default:
            {
                final SimpleResult result = new SimpleResult();
                parseResponse(result, response);
                return result;
            }
        }
    }
}
