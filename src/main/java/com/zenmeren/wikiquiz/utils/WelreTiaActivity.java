package com.zenmeren.wikiquiz.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;

import app.adapter.AssetClickListener;
import app.adapter.WelreTiaAdapter;
import app.listing.TopicAdapter;
import app.model.Photo;
import app.network.ServiceRequest;
import app.network.ServiceResult;
import app.request2.GameResponseParser;
import app.ui.tasks.BaseActivity;
import app.welretia.AppStatusDialogs;
import app.welretia.AssetResultRunnable;
import app.welretia.ScrollEndListener;
import app.welretia.SearchEditorActionListener;
import app.welretia.TranslatedStrings;
import events.UpdateEvent;
import requests.ActionRequest;

import java.util.ArrayList;

/**
 * The external asset (stock photo) library: topic chips, a search box and a grid of photos that
 * loads further pages at the end of the scroll. A tapped photo is handed to WelreTiaUploader
 * through the UPLOAD_EXTERNAL_ASSET broadcast; leaving without one sends
 * CANCEL_UPLOAD_EXTERNAL_ASSET.
 * <p>
 * Extras: "documentName" (url of the current asset), "type" (id of the current asset) and
 * "isArticle" (told back to the uploader as IS_ARTICLE).
 */
public class WelreTiaActivity extends BaseActivity implements TopicAdapter.TopicListener,
        AssetClickListener {

    /** The mode the screen starts in: 0 lists photos, 1 pages a search, 2 pages a topic. */
    public static int DEFAULT_TYPE = 0;

    /** The source asked for in every request of this screen. */
    public static final String SOURCE = "unsplash";

    public String documentName;
    public String assetId;
    public boolean isArticle;
    public boolean assetChosen;

    public int mode;
    public int page;
    public String searchQuery;
    public String selectedTopic;
    public ArrayList<Photo> photos = new ArrayList<>();

    public EditText searchEditText;
    public ScrollView scrollView;
    public TopicAdapter topicAdapter;
    public WelreTiaAdapter photoAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_external_asset_library;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        documentName = intent.getStringExtra("documentName");
        assetId = intent.getStringExtra("type");
        isArticle = intent.getBooleanExtra("isArticle", false);
        mode = DEFAULT_TYPE;
        setToolbarTitle(TranslatedStrings.getTranslatedString(R.string.TR_CATALOGO));

        searchEditText = (EditText) findViewById(R.id.et_external_asset_search);
        searchEditText.setHint(TranslatedStrings.getTranslatedString(R.string.TR_BUSCAR));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));

        RecyclerView topicList = (RecyclerView) findViewById(R.id.rv_external_asset_topics);
        topicList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        topicAdapter = new TopicAdapter(this);
        topicList.setAdapter(topicAdapter);

        RecyclerView photoList = (RecyclerView) findViewById(R.id.rv_external_assets);
        photoList.setLayoutManager(new GridLayoutManager(this, 2));
        // The scroll view scrolls the list; the list itself does not.
        photoList.setNestedScrollingEnabled(false);
        photoAdapter = new WelreTiaAdapter(this, this);
        photoList.setAdapter(photoAdapter);

        scrollView = (ScrollView) findViewById(R.id.sv_external_assets);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollEndListener(this, scrollView));

        loadPhotos(0);
    }

    /** A page of the library's photos (mode 0). */
    public final void loadPhotos(int page) {
        mode = 0;
        request(page, "");
    }

    /** A page of the photos of a topic (mode 2). */
    public final void loadTopicPhotos(int page, String topic) {
        mode = 2;
        request(page, topic);
    }

    /** A page of the photos found for a query (mode 1). */
    public static void search(int page, WelreTiaActivity activity, String query) {
        activity.mode = 1;
        activity.request(page, query);
    }

    public final void request(int page, String keyword) {
        showLoading();
        ServiceRequest request = new ActionRequest(3, keyword, SOURCE);
        request.putParam("page", String.valueOf(page));
        checkConnectionAndRun(request, new GameResponseParser(6), this);
    }

    public final void showError(Context context, String message) {
        AppStatusDialogs.showError(context, message);
    }

    /** A chip tapped: its photos from the first page, or all photos again when it was deselected. */
    @Override
    public void onTopicSelected(String topic) {
        selectedTopic = topic;
        page = 0;
        if (topic == null) {
            loadPhotos(0);
        } else {
            loadTopicPhotos(0, topic);
        }
    }

    /** Hands the photo to WelreTiaUploader, which uploads it, and closes the library. */
    @Override
    public void onAssetClick(String imageId, String imageUrl) {
        assetChosen = true;
        Intent intent = new Intent("UPLOAD_EXTERNAL_ASSET");
        intent.putExtra("IS_ARTICLE", isArticle);
        intent.putExtra("EXTERNAL_ASSET_URL", imageUrl);
        intent.putExtra("EXTERNAL_ASSET_ID", imageId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    @Override
    public void onResponse(ServiceResult result, String action) throws Exception {
        super.onResponse(result, action);
        mainHandler.post(new AssetResultRunnable(this, result, action));
    }

    /** A failed request hides the loader and shows the generic error, as a null result does. */
    @Override
    public void onError(UpdateEvent updateEvent) {
        super.onError(updateEvent);
        mainHandler.post(new AssetResultRunnable(this, null, null));
    }

    @Override
    public void onDestroy() {
        // Leaving without a photo lets the uploader close its waiting UI.
        if (!assetChosen) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("CANCEL_UPLOAD_EXTERNAL_ASSET"));
        }
        super.onDestroy();
    }
}
