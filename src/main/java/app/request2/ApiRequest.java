/*
 * Builds the requests sent to the backend, one constructor per endpoint, told apart only by
 * parameter types. Each constructor fills the inherited tag, method and url, then adds query
 * parameters with putParam or body fields with putBody. putBody takes the value first and the key
 * second. Some constructors set cacheable and the rest leave it as ServiceRequest set it. Several
 * constructors branch on an int argument to choose between endpoints.
 */
package app.request2;

import androidx.activity.l_2;

import app.welretia.SessionManager;
import app.model.LinkMetadata;
import app.model.ModelFields;
import app.model.Tag;
import app.network.ApiUrls;
import app.network.ServiceRequest;
import app.network.UpdateUrls;
import app.sync.FieldKey;
import app.text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiRequest extends ServiceRequest
{
    /**
     * Overload resolution separates this from the long constructor below: a boxed Long argument
     * selects this search, a primitive long selects the shared-links request.
     */
    public ApiRequest(Long idDocument)
    {
		tag = "SEARCH_DOCUMENT";
		method = "POST";
		url = String.format(ApiUrls.searchDocumentUrl, l_2.getAppToken());
		putBody(idDocument, "user_world_id");
    }
	// DOCUMENTATION ENDPOINTS
	public ApiRequest(int cycle, long folderId, boolean refresh)
	{
		tag = refresh ? "GET_DOCUMENTATION_BY_FOLDER_REFRESH" : "GET_DOCUMENTATION_BY_FOLDER";
		method = "GET";
		url = String.format(ApiUrls.documentationUrl, l_2.getAppToken());
		// A folderId of 0 leaves folder_id out of the query. The refresh flag changes only the
		// tag, not the URL or the parameters.
		if (folderId != 0)
		{
			putParam("folder_id", Long.toString(folderId));
		}
		// cycle is sent unchanged as the page number, e.g. cycle 3 gives page=3.
		putParam("page", Integer.toString(cycle));
		putParam("internal_links_redirected", String.valueOf(true));
	}
	public ApiRequest(long idDocument)
	{
		tag = "GET_SHARED_DOCUMENT_LINKS";
		method = "GET";
		// Built by concatenation: token, document id, then the fixed segments 0 and 100. For
		// example, token abc and document 42 give ".../abc/42/0/100".
		url = ApiUrls.sharedDocumentLinksUrl + "/" + SessionManager.getToken() + "/" + idDocument + "/0/100";
	}
	public ApiRequest(boolean isEdit, long sendId,Long folderId, String title,
					  String description,LinkMetadata link,String photoUrl,ArrayList arrayTags,
					  boolean fromDevice, boolean isShareMyFavorites, String fechaActualizada){
		// isEdit chooses PUT to the edit URL formatted with sendId, otherwise POST to the create
		// URL. The body built below is the same for both.
		if (isEdit)
		{
			tag = "EDIT_CONTENT_EXTERNAL";
			method = "PUT";
			url = String.format(ApiUrls.editDocumentUrl, sendId);
		}
		else
		{
			tag = "CREATE_CONTENT_EXTERNAL";
			method = "POST";
			url = ApiUrls.createDocumentUrl;
		}
		// link must be non-null. The field map values are cast, so duration must be stored as a
		// Long and the site and the document card as Strings, or a ClassCastException escapes.
		String remoteId = link.getUrl();
		final ModelFields fields = link.schema;
		HashMap<FieldKey, Object> values = link.values;
		putBody(remoteId, "url");
		final JSONObject jsonDocument = link.getDocument();
		putBody(jsonDocument, "document");
		// A failure while building the site object is only logged, and the request goes on without
		// a "site" body field.
		try {
			JSONObject site = new JSONObject();
			site.put("logo",link.getLogo());
			site.put("name", (String)values.get(fields.siteField));
			putBody(site, "site");
		}catch (Exception e){
			e.printStackTrace();
		}
		// rel and media are added together only for a non-empty media string, and rel wraps that
		// same value in a one-element array.
		if (!StringUtils.isEmpty(link.getMedia()))
		{
			JSONArray rel = new JSONArray();
			rel.put(link.getMedia());
			putBody(rel, "rel");
			putBody(link.getMedia(), "media");
		}
		final Long readingTime = (Long)values.get(fields.durationField);
		putBody(readingTime, "duration");
		final String metadata = (String)values.get(fields.htmlCardField);
		putBody(metadata, "document_card");
		String world = SessionManager.getToken();
		putBody(world, "world_token");
		putBody(folderId, "folder_id");
		// A photo picked on the device is sent as "icon", any other one as "icon_url"
		if (!(photoUrl == null || photoUrl.equals("")))
		{
			if (fromDevice)
			{
				putBody(photoUrl, "icon");
			}
			else
			{
				putBody(photoUrl, "icon_url");
			}
		}

		// is_published is added with no check, while scheduled_at is added only for a non-null,
		// non-empty fechaActualizada.
		putBody(isShareMyFavorites, "is_published");
		if (fechaActualizada!=null&&!fechaActualizada.equals("")){
			putBody(fechaActualizada,"scheduled_at");
		}
		// The raw ArrayList becomes the JSON tag array, its elements in list order.
		JSONArray tags = new JSONArray(arrayTags);
		putBody(tags, "tags");
		putBody(title, "title");
		putBody(description, "description");
		cacheable = false;
	}
	public ApiRequest(Tag searchTag)
	{
		tag = "SEARCH_DOCUMENTS";
		method = "POST";
		url = ApiUrls.searchDocumentsUrl;
		cacheable = false;
		String token = SessionManager.getToken();
		putBody(token,"world_token");
		putBody(false,"is_platform_search");
		putBody(null,"has_test");
		putBody(null,"has_question");
		putBody(null,"is_fav_to_user");
		putBody(null,"is_completed_by_user");
		putBody(null,"is_new_to_user");
		putBody(null,"is_shared_by_user");
		putBody(null,"min_rate");
		putBody(0,"offset");
		putBody(null,"limit");
		putBody(null,"doc_type");
		putBody(null,"min_date");
		putBody(null,"max_date");
		putBody(null,"tag_list");
		// searchTag.value must be non-null. It is lowercased before sending, and offset always
		// starts at 0.
		putBody(searchTag.value.toLowerCase(), "searched_text");
	}
	public ApiRequest(String token, int _api){
		// _api 0 selects the GDPR request and any other value the user-data one, whose URL ends
		// with the token itself. Both carry the token as world_token and are cacheable.
		cacheable = true;
		if (_api==0){
			method = "POST";
			tag = "LEGAL_GDPR";
			url = ApiUrls.legalGdprUrl;
			putBody(token,"world_token");
		}else{
			method = "POST";
			tag = "LEGAL_USER_DATA";
			url = ApiUrls.legalUserDataUrl + token;
			putBody(token,"world_token");
		}

	}
    public ApiRequest(String typeRemind, String appVersion){
        tag = "REMIND_ME_LATER";
        method = "POST";
        url = UpdateUrls.updateLaterUrl;
        putBody(typeRemind,"device");
        putBody(appVersion, "app_version");
        // platform is the fixed "ANDROID" string, while device and app_version come from the
        // caller.
        putBody("ANDROID", "platform");
        cacheable = false;
    }
	// api 9 sends the Google token, api 11 removes the SNS endpoint, any other value requests the levels
	public ApiRequest(String _token, int api, int _id){
		// For LEVELS the token is appended to the URL and no body is added, e.g. api 5 with token
		// t posts to levelsUrl + t.
		if (api != 9 && api != 11){
			method = "POST";
			tag = "LEVELS";
			url = ApiUrls.levelsUrl + _token;
		}
		else if (api==11){
			method = "POST";
			tag = "SNS_REMOVE_ENDPOINT";
			url = ApiUrls.snsRemoveEndpointUrl;
			putBody(_token, "token");
		}
		else{
			method = "POST";
			tag = "SEND_GOOGLE_TOKEN";
			url = ApiUrls.sendGoogleTokenUrl;
			putBody(_token,"token_id");
			String world = SessionManager.getToken();
			putBody(world, "world_token");
			putBody("android","platform_type");
		}
		cacheable = false;
	}
	// mode 2 deletes the document, any other value reports an opened banner
	public ApiRequest(long documentId, int mode)
	{
		// Only the DELETE branch marks the request non-cacheable. Its URL is formatted with the
		// app token first and the document id second.
		if (mode == 2)
		{
			tag = "DELETE_DOCUMENT";
			method = "DELETE";
			String token = l_2.getAppToken();
			url = String.format(ApiUrls.deleteDocumentUrl, token, documentId);
			cacheable = false;
		}
		else
		{
			tag = "BANNER_OPENED";
			method = "POST";
			url = String.format(ApiUrls.bannerOpenedUrl, documentId);
		}
	}
}
