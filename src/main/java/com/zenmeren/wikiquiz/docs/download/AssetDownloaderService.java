/*
 * Downloads the files listed in a document structure saved in preferences into the app's images
 * directory, skipping any that are already there. Each start intent runs onHandleIntent on the
 * IntentService worker thread. It parses the saved JSON into a Folder and keeps the entries whose
 * key is non-empty and whose target file is absent. It turns those entries into DownloadRequests
 * and hands them to a DownloadManager2. The callbacks onAllSucceeded, onFinishedWithErrors and
 * onError lead into finishDownload, and onDestroy shuts down the manager's executor.
 */
package com.zenmeren.wikiquiz.docs.download;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import download.DownloadListener;
import download.DownloadManager2;
import download.DownloadRequest;

import app.docs.FileNameUtils;

import app.model.CacheKey;
import app.model.Folder;

import network.NetworkUtils;

import app.listeners.BaseApplication;

import app.prefs.Preferences;

import app.logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public class AssetDownloaderService extends IntentService implements DownloadListener {
	/**
	 * Entries from the saved structure that still need downloading; rebuilt on every intent.
	 */
	public ArrayList<CacheKey> missingDocuments;
	public DownloadManager2 downloader;
	private Handler handler = new Handler();

	/**
	 * Untyped list of DownloadRequest objects built from missingDocuments; it is cleared at the
	 * start of each connected run and then copied into the downloader's request list.
	 */
	public final ArrayList downloadQueue = new ArrayList();

	public AssetDownloaderService()  {
		super("AssetDownloaderService");
		Logger2.info("[AssetDownloadService]", "clear list of files");
	}


	@Override
	public void onItemDone()  {
	}

	@Override
	public void onFinishedWithErrors(int count)  {
		Logger2.log("[AssetDownloadService] downloadFinishedWithErrors");
		finishDownload(false);
	}

	@Override
	public void onError(String message)  {
		Logger2.log("[AssetDownloadService] downloadError: " + message);
		finishDownload(false);
	}

	@Override
	public void onItemFailed(DownloadRequest request) {
		Logger2.log("[AssetDownloadService] downloadItemError: " + request.url);
	}

	@Override
	public void onItemSucceeded(DownloadRequest request)  {
	}

	@Override
	public void onAllSucceeded() {
		Logger2.log("[AssetDownloadService] downloadFinished");
		finishDownload(true);
	}

	@Override
	public void onProgress(long totalKbDownload)  {

	}

	/**
	 * Only logs the outcome: success is true solely when onAllSucceeded is reported, and every
	 * error path in onHandleIntent passes false.
	 */
	public void finishDownload(boolean success) {

		if(success) {
			Logger2.log("[AssetDownloadService] Success download");

		}
		else {
			Logger2.log("[AssetDownloadService] error download");


		}
	}



	@Override
	public IBinder onBind(Intent intent) {
		Logger2.log("[AssetDownloadService] onBind");

		return super.onBind(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(downloader!=null) {
			// Acts on the executor of the most recent DownloadManager2, if one was created;
			// shutdownNow interrupts running tasks and drops queued ones, so downloads stop with
			// the service.
			ExecutorService executor = downloader.executor;
			if (executor != null) {
				executor.shutdownNow();
			}
		}
	}

	@Override
	public void onHandleIntent(Intent intent) {
		Logger2.log("[AssetDownloaderService] onHandleIntent");
		Folder root = new Folder();

		try {
			// On a JSONException the default-constructed Folder from the line above is kept, and
			// its entries are used instead.
			root = new Folder(new JSONObject(Preferences.getInstance().getString("KEY_DOWNLOAD_DOCUMENTS_STRUCTURE")), false, "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ArrayList<CacheKey> mImages = root.getSizeEntries();

		ArrayList<CacheKey> tempList = new ArrayList<CacheKey>();
		// Example: a key whose file name already exists in the images directory is skipped, so
		// running the service again only fetches files that are still absent.
		for(CacheKey cacheKey:mImages) {
			// Si la url es invalida se omite:
			if(cacheKey.key==null||cacheKey.key.isEmpty()) continue;

			// Si el fichero ya existe se omite:
			if(new File(((WikiQuizApplication) BaseApplication.instance).getImagesDir()+File.separator+ FileNameUtils.getFileName(cacheKey.key)).exists()) continue;

			// añadida a la cola de descarga:
			tempList.add(cacheKey);
		}

		missingDocuments =  tempList;


		if (NetworkUtils.isConnected(this)) {
			// Download missing images:
			downloadQueue.clear(); // Clear the download queue

			if (missingDocuments != null) {
							for (CacheKey cacheKey : missingDocuments) {
								// The final path and a sibling path ending in _downloadtmp use the
								// same FileNameUtils name as the existence check above, so a
								// finished download is skipped next time.
								DownloadRequest request = new DownloadRequest(
										cacheKey.key,
										// Download destination
										new File(((WikiQuizApplication) BaseApplication.instance).getImagesDir() + File.separator
												+ FileNameUtils.getFileName(cacheKey.key)),
										// Download destination temp
										new File(((WikiQuizApplication) BaseApplication.instance).getImagesDir() + File.separator
												+ FileNameUtils.getFileName(cacheKey.key)+ "_downloadtmp"));
								request.expectedLength = 0L;
								downloadQueue.add(request);
							}

			}else {
				finishDownload(false);
			}

			// Created fresh for each intent with this service, which implements DownloadListener;
			// onDestroy reaches it through this field.
			downloader = new DownloadManager2(this);

			 if(downloadQueue!=null) {
				 try{
			for(int i=0; i<downloadQueue.size(); i++) {
					downloader.requests.add((DownloadRequest) downloadQueue.get(i));
			}
					 // Runs only after every queued request has been added; any exception from
					 // adding or starting is logged and reported as a failure.
					 downloader.execute();
				 }catch (Exception e) {
					 e.printStackTrace();
					 finishDownload(false);
				 }

			 }

		} else {
			// With no network nothing is queued, and the run ends as failed.
			Logger2.log("[AssetDownloadService] Error en OnHandleIntent");
			finishDownload(false);
		}


	}

	@Override
	public boolean stopService(Intent name) {
		Logger2.log("[AssetDownloadService] stop service");
		return super.stopService(name);
	}
}
