/*
 * Deletes the downloaded files of one ContentItem and removes its id from the saved list of
 * downloaded ids. Callers use start(), which saves the application context in a static field and
 * sends the item and a size through intent extras. It then both starts and binds the service with
 * the shared logging connection. onHandleIntent runs on the worker thread and picks the files to
 * delete by document type. It then deletes the item's image, updates preferences and posts an
 * EraseProgressBroadcast to the handler.
 */
package com.zenmeren.wikiquiz.docs.download;

import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import app.documents.DocumentRepository;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.docs.EraseProgressBroadcast;
import app.docs.FileNameUtils;

import app.listeners.BaseApplication;

import app.model.ContentItem;
import app.model.Stage;

import types.DocumentType;

import app.prefs.Preferences;


import app.logging.Logger2;

import java.io.File;
import java.util.ArrayList;

public class EraseDownloadsService extends IntentService {
	public final Handler handler = new Handler();
	public float eraseSize;
	public ContentItem document;

	public static Context context;

	public EraseDownloadsService() {
		super("EraseDownloaderService");
	}
	@Override
	public IBinder onBind(Intent intent) {
		Logger2.log("[EraseDownloadsService] onBind");

		return super.onBind(intent);
	}
	/**
	 * Starts the erase of one document's files and binds the shared connection, which
	 * StopEraseService unbinds.
	 */
	public static void start(Context ctx, ContentItem document, float eraseSize) {
		// The application context is kept rather than ctx, so the static field does not hold on to
		// an activity.
		context = ctx.getApplicationContext();
		Intent intent = new Intent(ctx, EraseDownloadsService.class);
		intent.putExtra("DOCUMENT", document);
		intent.putExtra("ERASE_SIZE", eraseSize);
		ctx.startService(intent);
		// Binding with BIND_AUTO_CREATE as well as starting keeps the service alive while it is
		// bound; the same static connection is used for every call.
		ctx.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Its callbacks only log; it exists so the service can be bound, and later unbound, through
	 * this one instance.
	 */
	public static final ServiceConnection connection = new ServiceConnection() {




		public void onServiceConnected(ComponentName className, IBinder service) {
			Logger2.log("EraseDownloadsService onServiceConnected");
		}


		public void onServiceDisconnected(ComponentName className) {
			Logger2.log("EraseDownloadsService onServiceDisconnected");
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Depth-first: children are deleted before their parent because File.delete does not remove a
	 * non-empty directory; listFiles returns null for plain files, which ends the recursion.
	 */
	private static void deleteRecursive(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursive(child);
			}
		}
		file.delete();
	}

	@Override
	public void onHandleIntent(final Intent intent) {
		// Reads the extras written by start(); a missing size defaults to 0.
		eraseSize = intent.getFloatExtra("ERASE_SIZE", 0f);
		document = intent.getParcelableExtra("DOCUMENT");

		if(document==null) return;

		// HTML items: deletes the index file, then the whole folder named after the URL; the
		// empty-name check keeps the recursive delete from reaching the download directory itself.
		if (document.getType().equals(DocumentType.HTML)) {
			String filePath = ((WikiQuizApplication) BaseApplication.instance).getDownloadDir() + File.separator + FileNameUtils.getFolderName(document.getUrl()) + File.separator + FileNameUtils.getIndexFileName(document.getHtmlFile());
			File fileToDelete = new File(filePath);
			fileToDelete.delete();
			String folderName = FileNameUtils.getFolderName(document.getUrl());
			if (!folderName.isEmpty()) {
				deleteRecursive(new File(((WikiQuizApplication) BaseApplication.instance).getDownloadDir() + File.separator + folderName));
			}
		}
		else if(document.getType().equals(DocumentType.GALLERY)) {
			DocumentRepository repository =DocumentRepository.getInstance();

			// Gallery items: deletes one file for each question of the stored test, named from
			// that Stage's URL.
			for(Stage qInfo:repository.getTest(document.getId()).getQuestions()) {
				String filePath = ((WikiQuizApplication) BaseApplication.instance).getDownloadDir() + File.separator + FileNameUtils.getFileName(qInfo.getUrl());
				File fileToDelete = new File(filePath);
				fileToDelete.delete();
			}
		}
		else {
			String filePath = ((WikiQuizApplication) BaseApplication.instance).getDownloadDir() + File.separator + FileNameUtils.getFileName(document.getUrl());
			File fileToDelete = new File(filePath);
			fileToDelete.delete();
		}

		// delete image
		File image = new File(
				((WikiQuizApplication) BaseApplication.instance).getImagesDir()
						+ File.separator
						+ FileNameUtils.getFileName(document.getImageUrl()));

		image.delete();
		Logger2.log("[EraseDownloadsService] Success download");
		Preferences preferences = Preferences.getInstance();

                // Update list of donwloaded docs:
		long documentId = document.getId();
		// Removes only the first entry equal to the id and saves the list at once; the Long cast
		// means the list must hold Long values.
		ArrayList list = preferences.getDownloadedIds();
		for (int i = 0; i < list.size(); i++) {
			if (((Long) list.get(i)).equals(documentId)) {
				list.remove(i);
				preferences.setDownloadedIds(list);
				break;
			}
		}
		// The handler was created on the thread that built the service, so the broadcast runs
		// there rather than on the worker thread.
		handler.post(new EraseProgressBroadcast(this));
	}
}
