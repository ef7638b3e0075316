/*
 * Process-wide singleton that fetches folders and test documents over HTTP and caches them by id.
 * fetchDocumentation and fetchTest store the caller's listener and enqueue a request with this
 * object as the response receiver. onResponse then caches the parsed result under its id and calls
 * a stored listener: directly for document data, and through a Handler post for a folder. The maps
 * are returned as they are, so callers see later additions.
 */
package app.documents;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.model.ContentItem;
import app.model.Document;
import app.model.Folder;
import app.network.HttpService;
import app.network.ServiceResult;
import requests.PointsRequest;
import app.request2.ApiRequest;
import app.request2.BasicResponseParser;
import app.result.DocumentDataResult;
import app.result.DocumentationParser;
import app.state.AppState;
import app.state.QuizListener;
import app.ui.tasks.BaseActivity;
import events.UpdateEvent;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public final class DocumentRepository extends BaseActivity implements QuizListener {

	public static DocumentRepository instance;

	public final HashMap<Long, Folder> documentationsById;

	public final HashMap<Long, ContentItem> testsById;

	public final Handler handler;

	public OnIdSelectedListener documentationCallback;

	public DocIdListener testCallback;

	public DocumentRepository() {
		super();
		AppState application = WikiQuizApplication.component;
		documentationsById = new HashMap<>();
		testsById = new HashMap<>();
		application.register(this);
		this.handler = new Handler();
	}

	/**
	 * Lazily creates the shared instance on the first call and returns that same object on every
	 * later call.
	 */
	public static DocumentRepository getInstance() {
		if(instance == null) {
			instance = new DocumentRepository();
		}
		return instance;
	}


	
	
	@Override
	public int getContentLayoutId() {
		return -1;
	}


	public ContentItem getTest(long id){
		return testsById.get(id);
	}

	public HashMap<Long, ContentItem> getTests() {
		return testsById;
	}

	public Folder getDocumentation(long id) {
		return documentationsById.get(id);
	}

	/**
	 * Overwrites the listener from any earlier call, so only the most recent caller is notified.
	 */
	public void fetchDocumentation(Long id, OnIdSelectedListener listener) {
		this.documentationCallback = listener;
		PointsRequest request = new PointsRequest(id, 4);
		DocumentationParser parser = new DocumentationParser();
		getBaseContext();
		HttpService<?> httpService = new HttpService<>(parser);
		httpService.enqueue(request, this);
	}

	public void fetchTest(Long id, DocIdListener listener) {
		this.testCallback = listener;
		ApiRequest request = new ApiRequest(0, id, false);
		HttpService<?> httpservice = new HttpService<>(new
				BasicResponseParser(4));
		httpservice.enqueue(request, this);
	}



	@Override
	public void onError(UpdateEvent e) {
		super.onError(e);
	}


	/**
	 * Expects the item to be cached in testsById already, since each lookup result is dereferenced
	 * without a null check; it is then marked completed and subscribed, with level 0.
	 */
	@Override
	public void onDocumentProgress(ContentItem ci, long percent) {
		testsById.get(ci.getId()).setCompleted(true);
		testsById.get(ci.getId()).setSubscribed(true);
		testsById.get(ci.getId()).setLevel(0);
	}


	/**
	 * Exceptions from the base handler are printed and swallowed so that caching still runs;
	 * failed responses and other tags only hide the loading indicator.
	 */
	@Override
	public void onResponse(ServiceResult response, String tag) throws Exception {
		try {
			super.onResponse(response, tag);
		} catch (Exception e) {
			e.printStackTrace();
		}

		hideLoading();

		if (response.success    && "GET_DOCUMENT_DATA".equals(tag)) {

			final Document test = ((DocumentDataResult) response).document;

			((HashMap) DocumentRepository.getInstance().testsById).put(test.getId(), test);
			// documentationCallback must have been set by an earlier fetchDocumentation call, or
			// this throws NullPointerException.
			documentationCallback.onIdSelected(test.getId());

		} else if (response.success && "GET_DOCUMENTATION_BY_FOLDER".equals(tag)) {

			final Folder documentation = ((DocumentResult) response).folder;

			DocumentRepository.getInstance().documentationsById.put(documentation.getId(), documentation);
			// The listener is called later, on the thread the handler was created on, not inside
			// onResponse.
			handler.post(new DocumentationLoadedTask(this, documentation));
		}


	}


}
