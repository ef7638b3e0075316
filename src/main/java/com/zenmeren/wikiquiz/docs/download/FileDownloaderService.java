/*
 * Downloads a set of content items and their images in the background, then reports the outcome.
 * start packs the items, parent folder, total size and mode flags into an intent, then binds and
 * starts the service. onHandleIntent runs on the IntentService worker thread: it takes the item
 * list from the intent or from the folder structure saved in Preferences, and builds one
 * DownloadRequest per missing image, gallery stage or document. It hands these to a
 * DownloadManager2, which reports back through the DownloadListener methods. On completion, zip
 * documents are extracted beside their archive, and notifyResult posts either a local countdown
 * broadcast or a CameraLauncher notification to the main thread.
 */
package com.zenmeren.wikiquiz.docs.download;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.listeners.BaseApplication;


import app.camera.CameraLauncher;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.documents.DocumentRepository;

import app.docs.DownloadCompleteBroadcast;

import download.DownloadListener;
import download.DownloadManager2;
import download.DownloadRequest;

import intents.IntentFactory;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.logging.Logger2;

import app.model.CacheKey;
import app.model.ContentItem;
import app.model.Document;
import app.model.Folder;
import app.model.Stage;
import app.model.UserSession;

import network.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.Preferences;

import app.text.StringUtils;

import types.DocumentType;

import static app.docs.FileNameUtils.getFolderName;
import static app.docs.FileNameUtils.getFileName;

public class FileDownloaderService extends IntentService implements DownloadListener {
    /**
     * Bundle keys of the countdown broadcast sent by notifyResult: a boolean error flag and a
     * float percentage.
     */
    public static final String KEY_ERROR = "ERROR";
    public static final String KEY_PROGRESS = "PROGRESS";

    private static final String TAG = "[FileDownloadService]";

	/**
	 * Items of the current intent. onHandleIntent replaces or refills it, and the listener
	 * callbacks and notifyResult read it after the downloads end.
	 */
	public ArrayList<ContentItem> documents;

    /**
     * True for mandatory downloads, taken from the BROADCASTPROGRESS extra. It chooses between the
     * local broadcast and the CameraLauncher report, the download and temp directories, and
     * whether urlSuffix may add a query.
     */
    public boolean broadcastProgress = true;
	public boolean userDocument;
	/**
	 * Static so that notifyResult can hand the context given to start to CameraLauncher.
	 */
	public static Context appContext;
	/**
	 * Expected byte total for this intent; onProgress divides by it to get a percentage.
	 */
	public float totalSize;
	
	/* Parent folder of the downloaded file*/
    private static final String FOLDER_PARENT = "FOLDER_PARENT";
    public Folder parentFolder;
	public DownloadManager2 downloader;

	/**
	 * Cache keys, with their key and size, whose file is not yet in the images directory.
	 */
	public ArrayList<CacheKey> pendingFiles;
	
	public FileDownloaderService() {
		super("FileDownloaderService");
		
		Logger2.info(TAG,"clear list of files");
		// Created once per service instance and cleared before each intent, so one list object is
		// reused for every download run.
		downloadRequests = new ArrayList<DownloadRequest>();
	}

    /**
     * Created while the service is constructed, so it uses that thread's looper; Android builds
     * services on the main thread, so every posted runnable runs there and not on the worker
     * thread.
     */
    public final Handler handler = new Handler();

    /**
     * Byte count last published by onProgress. It is reset to zero before each run so that the
     * first callback always publishes.
     */
    public float progress = 0.0F;

    public final ArrayList<DownloadRequest> downloadRequests;
	
	/* Starts the downloader with the documents, the optional parent folder, the total size
	 * and the flags for progress broadcasting and individual download */

    public static void start(Context appCtx,
                             ArrayList<ContentItem> documents,
                             float totalSize,
                             boolean mandatoryDownload,
                             Folder parentFolder,
                             boolean isUserDocument) {
        // The same intent both binds and starts the service: binding keeps it alive through the
        // shared connection, and startService delivers the intent to onHandleIntent.
        Intent intent = new Intent(appCtx, FileDownloaderService.class);
        appContext = appCtx;
        // mandatoryDownload becomes BROADCASTPROGRESS below, and isUserDocument becomes
        // INDIVIDUAL_DOWNLOAD.
        if (mandatoryDownload && !isUserDocument) {
            /* Mandatory downloads do not send the documents: the list is loaded from the stored folder structure */
        } else {
            intent.putParcelableArrayListExtra("EXTRA_DOCS", documents);
        }

        /* If we have a parent folder, we include it as an extra of the intent */
		if (parentFolder != null) {
			intent.putExtra(FOLDER_PARENT, parentFolder);
		}
		
		//We need to jump over the whole folder structure
		intent.putExtra("INDIVIDUAL_DOWNLOAD", isUserDocument);

		// Total size used to compute the progress
		intent.putExtra("DOWNLOADSIZE", totalSize);
        intent.putExtra("BROADCASTPROGRESS", mandatoryDownload);

        Logger2.info("FileDownloaderService - number of documents", Integer.toString(documents.size()));

		appCtx.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		appCtx.startService(intent);
	}
	

	/**
	 * Reports the end of a run. An item counts as missing when it is not stored and its size is
	 * above zero; items of size zero are only logged. Stored items have their ids added to the
	 * downloaded-id list in Preferences, skipping ids already present. For mandatory runs the
	 * broadcast carries error = any item missing and ignores downloadSuccess; otherwise
	 * downloadSuccess is passed to CameraLauncher.
	 */
	public void notifyResult(final boolean downloadSuccess) {
		if (downloadSuccess) {
			Logger2.debug(TAG+" Success download");
		} else {
			Logger2.debug(TAG+" error download");
		}
		
		boolean allDownloaded = true;
		
		if (documents != null) {
	    	for (ContentItem doc : documents) {
	    		if (!doc.isStored() && doc.getSize() > 0) {
					Logger2.debug(TAG + "  doc_no_bajado: " + doc.getName());
					allDownloaded = false;
				} else if (doc.isStored()) {
		    		// The list is written back only when a new id is appended, so calling this
		    		// twice for the same items leaves one entry per id.
		    		Preferences cache = Preferences.getInstance();
		    		long id = doc.getId();
		    		ArrayList<Long> ids = cache.getDownloadedIds();
		    		if (ids == null) {
		    			ids = new ArrayList<Long>();
		    		}
		    		if (!ids.contains(id)) {
		    			ids.add(Long.valueOf(id));
		    			cache.setDownloadedIds(ids);
		    		}
		    	}
                if (!doc.isStored() && doc.getSize() == 0) {
	    			Logger2.debug(TAG + "  doc_no_bajado, peso 0 " + doc.getName());
	    		}
	    	}
        }

        if (broadcastProgress) {
	    	// Copied to a final local so the posted Runnable can read it after this method
	    	// returns.
	    	final boolean error = !allDownloaded;
	    	
	    	handler.post(new Runnable() {
	    		public void run() {
	    			Intent broadcastIntent = IntentFactory.create("countdown_broadcast");
	    			
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(KEY_ERROR, error);
                    // Always reports 100 percent, because this call marks the end of the run
                    // whatever the outcome.
                    bundle.putFloat(KEY_PROGRESS, 100.0f);

                    broadcastIntent.putExtras(bundle);
	    			
	    			LocalBroadcastManager.getInstance(FileDownloaderService.this).sendBroadcast(broadcastIntent);
	    		}
	    	});
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					CameraLauncher.notifyFinished(appContext, downloadSuccess, documents, parentFolder);
				}
			});
		
		}
	}

    @Override
    public void onProgress(final long progress) {
        // Throttles updates: one is posted when nothing has been published yet, when the last
        // published value has reached totalSize, or when more than 1048576 bytes (1 MiB) have
        // arrived since the last one. Example: with totalSize 10,000,000, last value 2,000,000 and
        // new value 3,100,000, the gap is 1,100,000, so an update is posted.
        if (this.progress == 0 ||
                this.progress >= totalSize ||
                progress - this.progress > 1048576){

            // The percentage is taken from the previously stored value before it is replaced. In
            // the example above it is 2,000,000 / 10,000,000 * 100 = 20, while the raw progress
            // passed along is 3,100,000.
            final float total_progress = (this.progress * 1.0f / totalSize * 1.0f) * 100.0f;
            this.progress = progress;
            handler.post(new DownloadCompleteBroadcast(this, progress, total_progress, this.progress));

        }
    }

    @Override
    public void onItemDone() {
    }

    @Override
    public void onFinishedWithErrors(int errors) {
        Logger2.debug(TAG+" downloadFinishedWithErrors");
        Logger2.info("number of errors: ", Integer.toString(errors));

        // one of the files downloaded wrong, unzip the zip documents anyway
        for (ContentItem item: documents) {
            if (!StringUtils.isEmpty(item.getUrl()) && item.getUrl().endsWith(".zip")) {
                try {
                    unzipDocument(item);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reports true even though some files failed; for mandatory runs the error flag still
        // comes from each item's stored state inside notifyResult.
        notifyResult(true);
    }

    @Override
    public void onError(String url) {
        Logger2.debug(TAG+" downloadError: "+url);
        notifyResult(false);
    }

    @Override
    public void onItemFailed(DownloadRequest request) {
        Logger2.debug(TAG+" downloadItemError: "+request.url);
    }

    @Override
    public void onItemSucceeded(DownloadRequest request) {
        Logger2.debug(TAG+" downloadItemSuccess: "+request.file);
    }

    @Override
    public void onAllSucceeded() {
        Logger2.debug(TAG+" downloadFinished");

        // all the files download successful, unzip the documents in the queue
        for (ContentItem item: documents) {
            if (!StringUtils.isEmpty(item.getUrl()) && item.getUrl().endsWith(".zip")) {
                try {
                    unzipDocument(item);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
        notifyResult(true);
    }

    /**
     * Returns "?download=true" only for mandatory runs where a current session exists, that
     * session asks for originals, and the item is a media type; in every other case it returns an
     * empty suffix.
     */
    public String urlSuffix(ContentItem item) {
        if (broadcastProgress
                && UserSession.getCurrent() != null
                && UserSession.getCurrent().getDownloadOriginal()
                && item.isMediaType())
            return "?download=true";
        return "";
    }

    /**
     * Extracts the archive stored at downloadDir/folderName/fileName of the item's URL, the same
     * layout the HTML branch of onHandleIntent writes to. Entries are written relative to that
     * folder and overwrite existing files. An IOException stops extraction, logs an error and
     * returns; entries already written stay on disk.
     */
    public static void unzipDocument(ContentItem item) {
        String dirName = ((WikiQuizApplication) BaseApplication.instance).getDownloadDir() + File.separator + getFolderName(item.getUrl());
        String parentDir = new File(dirName).getAbsolutePath()+File.separator;
        String wholeFile = parentDir + getFileName(item.getUrl());

        ZipInputStream zis = null;
        FileOutputStream fout = null;
        try {
            FileInputStream fis = new FileInputStream(wholeFile);
            BufferedInputStream fic = new BufferedInputStream(fis);
            zis = new ZipInputStream(fic);
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            while ((ze = zis.getNextEntry()) != null) {
                String name = ze.getName();
                String path = parentDir + name;
                File unzipFile = new File(path);
                // verify no attack by zip files
                String canonicalPath = unzipFile.getCanonicalPath();
                // parentDir ends with a separator, so a sibling folder whose name merely starts
                // with the same text does not pass this prefix check.
                if (!canonicalPath.startsWith(parentDir)) {
                    throw new SecurityException();
                }
                if (ze.isDirectory()) {
                    unzipFile.mkdirs();
                    continue;
                }
                // Archives can list files without their directory entries, so the parent
                // directories are created here as well.
                File parentFile = unzipFile.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                String f = parentDir + name;
                fout = new FileOutputStream(f);
                while (true) {

                    int rd = zis.read(buffer);
                    if (rd == -1) {
                        break;
                    }
                    fout.write(buffer, 0, rd);
                }
                // Closed per entry because fout is reassigned for each one. The finally block only
                // covers the stream open when an exception occurred.
                fout.close();
                zis.closeEntry();
            }
            zis.close();
        } catch (IOException e) {
            e.printStackTrace();
            Logger2.debug("FileDownloaderService [UNZIP] ERROR");
            return;
        } finally {
            closeQuietly(fout);
            closeQuietly(zis);
        }
        Logger2.debug("FileDownloaderService [UNZIP] SUCCESS");

    }

    /**
     * Close errors are printed and dropped, so a failure here cannot replace the exception or the
     * return path that reached the finally block.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

	@Override
	public IBinder onBind(Intent intent) {
		Logger2.debug(TAG+" onBind");
		return super.onBind(intent);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// shutdownNow interrupts running download tasks and drops queued ones when the service is
		// destroyed, so they do not keep running after it.
		if ( this.downloader != null ) {
            ExecutorService executor = this.downloader.executor;
            if (executor != null) {
                executor.shutdownNow();
            }
        }
	}
	
	/**
	 * Runs on the IntentService worker thread, handling one intent at a time. It resets per-run
	 * state, resolves the items and the image keys, removes duplicate and existing files, builds
	 * the requests and starts DownloadManager2. The run then finishes through the listener
	 * callbacks, or through notifyResult(false) when there is no network or request setup throws.
	 */
	@Override
	public void onHandleIntent(Intent intent) {
		Logger2.debug(TAG+" onHandleIntent");

        // Clear the lists left from a previous download
		if (documents != null) {
			documents.clear();
		}
		
		if (pendingFiles != null) {
			pendingFiles.clear();
		}
		
		// Without the extra, parentFolder is null for this intent.
		parentFolder = intent.getParcelableExtra(FOLDER_PARENT);

        final boolean download_indiv = intent.getBooleanExtra("INDIVIDUAL_DOWNLOAD", false);
		totalSize = intent.getFloatExtra("DOWNLOADSIZE", 0);
        broadcastProgress = intent.getBooleanExtra("BROADCASTPROGRESS", true);
        // The flag comes from its own extra, IS_USER_DOCUMENT, with a default of false.
        userDocument = intent.getBooleanExtra("IS_USER_DOCUMENT", false);

        // Individual downloads take the documents from the intent
        if (!broadcastProgress || download_indiv){
            this.documents =  intent.getParcelableArrayListExtra("EXTRA_DOCS");
            // Reload the gallery document and recompute its size from its stages
            if (!userDocument && download_indiv
                    && (this.documents.get(0).getType().equals(DocumentType.GALLERY))) {
                ContentItem test = DocumentRepository.getInstance().getTest(this.documents.get(0).getId());
                // The reloaded gallery's size becomes the sum of its stage sizes, for example
                // stages of 100 and 250 give 350; with no stages it becomes 0. It then replaces
                // the first item of the list.
                if (test.getStages().size() > 0) {
                    int tamTest = 0;
                    for (Stage stage : test.getStages()) {
                        tamTest += (Long) stage.entity.get(stage.keys.stageSize);
                    }
                    test.entity.put(test.schema.sizeColumn, tamTest);
                } else {
                    test.entity.put(test.schema.sizeColumn, 0);
                }
                this.documents.set(0, test);
            }
        }
	
		// If the preference is absent or its JSON fails to parse, this empty Folder is kept, so
		// the structure branch below finds no documents.
		Folder folderStruct = new Folder();
		
        // Getting the folder structure
		try {
			if (Preferences.getInstance().getString("KEY_DOWNLOAD_DOCUMENTS_STRUCTURE") != null) {
                String foldersStr = Preferences.getInstance().getString("KEY_DOWNLOAD_DOCUMENTS_STRUCTURE");
                JSONObject folders = new JSONObject(foldersStr);
				folderStruct = new Folder(folders, false, "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

        List<CacheKey> data = null;
		
        // Download a complete structure of folders or a single document
		if (!broadcastProgress || download_indiv) {
            // Only the first item's image and type image are queued here. The size is stored in
            // timestamp, which later becomes the request's expectedLength, and keys with a missing
            // or zero size are logged and skipped.
            Document documentUnique = documents.get(0);
            data = new ArrayList<CacheKey>();
            CacheKey image = new CacheKey();
            image.key = documentUnique.getImageUrl();
            if (documentUnique.getImageSize() != null && documentUnique.getImageSize().intValue() != 0) {
                image.timestamp = documentUnique.getImageSize().intValue();
                data.add(image);
            } else {
                Logger2.debug("size 0 : " + documentUnique.getImageUrl() + documentUnique.getTitle());
            }
            CacheKey typeImage = new CacheKey();
            typeImage.key = documentUnique.getTypeImageUrl();
            if (documentUnique.getTypeImageSize() != null && documentUnique.getTypeImageSize().intValue() != 0) {
                typeImage.timestamp = documentUnique.getTypeImageSize().intValue();
                data.add(typeImage);
            } else {
                Logger2.debug("size 0 type: " + documentUnique.getTypeImageUrl() + documentUnique.getTitle());
            }
		} else {
            List<ContentItem> files = folderStruct.getAllDocuments();
			this.documents = new ArrayList<ContentItem>();
			long nfiles = 0;
	    	for (ContentItem doc : files) {
	    		nfiles++;
                    // no se descargan files de ese tipo
	    		if (!doc.getType().equals(DocumentType.URL)){
                    if (!doc.isStored() && doc.getSize() > 0) {
                        this.documents.add(doc);
                    } else if (doc.getSize() == 0) {
                        Logger2.debug(doc.getTitle()+"size 0");
                    }
	    		}
                }
            Logger2.info("FileDownloaderService, número de documentos: ", Long.toString(nfiles));
	    	// Image keys for the whole structure come from the folder, not from the filtered
	    	// document list.
	    	data = folderStruct.getSizeEntries();
		}
		
		//Delete potencial repetitions
    	HashSet<String> elements = new HashSet<String>();
        // Keeps the first occurrence of each key. After a removal, i is decremented so the element
        // that shifted into slot i is checked too. Example: [a, b, a] finds the repeat at i = 2,
        // removes it and ends as [a, b].
        for (int i = 0; i < data.size(); i++) {
            String code = data.get(i).key;

            if (!elements.contains(code)) {
                elements.add(code);
            } else {
                data.remove(data.get(i));
                i--;
            }
        }

        // Skip the files that already exist
        pendingFiles = new ArrayList<CacheKey>();
        for (CacheKey key : data) {
            String code = key.key;
            // Null or empty keys are dropped, as are keys whose file already exists in the images
            // directory under the name that getFileName gives.
            if (code != null && !code.equals("")) {
                String filePath = ((WikiQuizApplication) BaseApplication.instance).getImagesDir()+File.separator+ getFileName(code);
                File file = new File(filePath);
                if (!file.exists()){
                    pendingFiles.add(key);
                }
            }
        }

    	if (NetworkUtils.isConnected(this)) {
            final ArrayList<DownloadRequest> requests = downloadRequests;
            // The shared list is cleared so requests from an earlier intent are not sent again.
            requests.clear();

            // some fails with the preparation of folder
    		if (pendingFiles == null && documents == null) {
				notifyResult(false);				
			}

            // creates DownloadRequest for the files
            if (pendingFiles != null) {

                for (CacheKey key : pendingFiles) {
                    WikiQuizApplication application = (WikiQuizApplication) BaseApplication.instance;
                    String targetPath = application.getImagesDir() + File.separator + getFileName(key.key);
                    File file = new File(targetPath);
                    File fileTemp = new File(application.getImagesDir() + File.separator + getFileName(key.key).concat("_downloadtmp"));
                    DownloadRequest request = new DownloadRequest(key.key, file, fileTemp);
                    request.expectedLength = key.timestamp;
                    requests.add(request);
                }
            }

            // creates DownloadRequest for the documents
            if (documents != null) {
                for (ContentItem doc : documents) {
                    // User documents are downloaded whatever their type. For other items, URL
                    // types are skipped, HTML goes to a per-folder path, galleries with stages
                    // give one request per stage, and everything else falls through to the final
                    // branch.
                    if ((userDocument || !doc.getType().equals(DocumentType.URL))) {
                        if ((!userDocument && doc.getType().equals(DocumentType.HTML))) {
                            WikiQuizApplication application = (WikiQuizApplication) BaseApplication.instance;
                            // Uses downloadDir/folderName/fileName, the path unzipDocument later
                            // reads when the URL ends in .zip.
                            String targetPath = application.getDownloadDir() + File.separator
                                    + getFolderName(doc.getUrl()) + File.separator
                                    + getFileName(doc.getUrl());
                            File file = new File(targetPath);
                            File fileTemp = new File(application.getDownloadDir() + File.separator
                                    + getFolderName(doc.getUrl()) + File.separator
                                    + getFileName(doc.getUrl()).concat("_downloadtmp"));
                            DownloadRequest request = new DownloadRequest(doc.getUrl() + urlSuffix(doc), file, fileTemp);
                            request.expectedLength = doc.getSize().longValue();
                            Logger2.info("FileDownloaderService, filemanager doc_url ", doc.getName());
                            requests.add(request);
                        } else if ((!userDocument && doc.getType().equals(DocumentType.GALLERY))
                                && (doc.getStages() != null && doc.getStages().size() != 0)) {
                            // Stage files go straight into the download directory, without a
                            // per-folder subdirectory, and each stage's expected length is read
                            // from its own size key.
                            for (Stage mStage : doc.getStages()) {
                                WikiQuizApplication application = (WikiQuizApplication) BaseApplication.instance;
                                File file = new File(application.getDownloadDir() + File.separator + getFileName(mStage.getUrl()));
                                File fileTemp = new File(application.getDownloadDir() + File.separator
                                        + getFileName(mStage.getUrl()).concat("_downloadtmp"));
                                DownloadRequest request = new DownloadRequest(mStage.getUrl() + urlSuffix(doc), file, fileTemp);
                                request.expectedLength = (Long) mStage.entity.get(mStage.keys.stageSize);
                                requests.add(request);
                                Logger2.info("FileDownloaderService, filemanager im_gallery_url: ",mStage.getUrl());
                                file.setReadable(true, false);
                            }
                        } else {
                            WikiQuizApplication application = (WikiQuizApplication) BaseApplication.instance;
                            File file;
                            File fileTemp;

                            // Mandatory downloads go to the download dir and the rest to the temp
                            // dir. The request address is the item's url plus the suffix.
                            if (broadcastProgress) {
                                file = new File(application.getDownloadDir() + File.separator + getFileName(doc.getUrl()));
                                fileTemp = new File(application.getDownloadDir() + File.separator
                                        + getFileName(doc.getUrl()).concat("_downloadtmp"));
                            } else {
                                file = new File(application.getTempDir() + File.separator + getFileName(doc.getUrl()));
                                fileTemp = new File(application.getTempDir() + File.separator
                                        + getFileName(doc.getUrl()).concat("_downloadtmp"));
                            }

                            DownloadRequest request = new DownloadRequest(doc.getUrl() + urlSuffix(doc), file, fileTemp);
                            // User documents carry no size, so their expected length is set to 0.
                            if(!userDocument) {
                                request.expectedLength = doc.getSize().longValue();
                            } else {
                                request.expectedLength = 0L;
                            }
                            requests.add(request);
                            Logger2.info("FileDownloaderService, filemanager doc_url: ", doc.getName());
                            // setReadable(true, false) grants read access to all users, not only
                            // the owner.
                            file.setReadable(true, false);
                        }
                    }
                }
            }

            // The service is passed as the DownloadListener, so DownloadManager2 reports progress
            // and results to the callbacks above.
            downloader = new DownloadManager2(this);
            progress = 0.0F;

            if (requests != null) {
                try {
                    // prepares and exectute file requests
                    for(int i=0; i < requests.size(); i++) {
                        downloader.requests.add(requests.get(i));
                        Logger2.info(TAG + " ", requests.get(i).toString());
                    }
                    // Every request is queued before execute is called, so the manager starts with
                    // the complete list. Any exception while queuing or starting is reported as a
                    // failed run.
                    downloader.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    // fail when create request
                    notifyResult(false);
                }
            }
		} else {
    		// Without a network connection nothing is queued, and the failure is reported at once.
    		Logger2.debug(TAG+" Error en OnHandleIntent");
    		notifyResult(false);
		}

	}

	@Override
	public boolean stopService(Intent name) {
		Logger2.debug(TAG+" stop service");
		return super.stopService(name);
	}

    /**
     * Static, so every call to start binds with this same connection object.
     */
    public static final FileDownloaderConnection connection = new FileDownloaderConnection() ;
}
