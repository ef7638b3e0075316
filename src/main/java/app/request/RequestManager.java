/*
 * Ties image requests to a Lifecycle: it registers itself and a connectivity monitor, and all of
 * its work goes through one RequestTracker. On stop it pauses running requests, on start it begins
 * unfinished ones, and on destroy it clears them all. The load methods build PollAnswer requests
 * for a model type and fail when that type has no model loader. loadResource also attaches a
 * signature based on the app's version code, cached per package.
 */
package app.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import loader.ModelLoader;
import manager.ConnectivityObserver;
import manager.EmptyConnectivityMonitor;
import manager.Lifecycle;
import manager.LifecycleListener;
import manager.NetworkConnectivityMonitor;
import manager.RequestTracker;
import app.signature.SignatureCache;
import app.signature.StringSignature;
import app.request.ImageRequest;
import transform.Key;
import util.Util;

public final class RequestManager implements LifecycleListener {

    public final Context appContext;
    public final Lifecycle requestListener;
    /**
     * Shared with every PollAnswer built here and with the connectivity listener, so the lifecycle
     * methods reach the requests tracked through these builders.
     */
    public final RequestTracker tracker;
    public final ImageLoader registry;
    public final RequestBuilderFactory factory;

    public RequestManager(Context context, Lifecycle requestListener) {
        RequestTracker requestTracker = new RequestTracker();
        appContext = context.getApplicationContext();
        this.requestListener = requestListener;
        tracker = requestTracker;
        registry = ImageLoader.get(context);
        factory = new RequestBuilderFactory();

        ConnectivityListener connectivityListener = new ConnectivityListener(tracker);
        // Only when ACCESS_NETWORK_STATE is granted is a NetworkConnectivityMonitor wired to the
        // tracker's listener; otherwise an EmptyConnectivityMonitor is used.
        LifecycleListener connectivityMonitor =
                context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE")
                        == PackageManager.PERMISSION_GRANTED
                        ? new NetworkConnectivityMonitor(context, connectivityListener)
                        : new EmptyConnectivityMonitor();

        // Registration of this manager happens on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // From a background thread, the add is posted to the main looper, so onStart and
            // onStop are not delivered until that post runs. The connectivity monitor below is
            // added on the calling thread in either case.
            new Handler(Looper.getMainLooper()).post(new LifecycleAttachRunnable(this, requestListener));
        } else {
            requestListener.addListener(this);
        }
        requestListener.addListener(connectivityMonitor);
    }

    /**
     * Marks the tracker paused, then pauses each running request and records it as pending. It
     * iterates Util.getSnapshot of the requests rather than the live collection.
     */
    @Override
    public void onStop() {
        Util.assertMainThread();
        tracker.isPaused = true;
        for (ImageRequest request : Util.getSnapshot(tracker.requests)) {
            if (request.isRunning()) {
                request.pause();
                tracker.pendingRequests.add(request);
            }
        }
    }

    /**
     * Unpauses the tracker and begins every request that is not complete, not cancelled and not
     * already running, then empties the pending list.
     */
    @Override
    public void onStart() {
        Util.assertMainThread();
        tracker.isPaused = false;
        for (ImageRequest request : Util.getSnapshot(tracker.requests)) {
            if (!request.isComplete() && !request.isCancelled() && !request.isRunning()) {
                request.begin();
            }
        }
        tracker.pendingRequests.clear();
    }

    /**
     * Clears every tracked request and the pending list. Unlike onStop and onStart, it neither
     * asserts the main thread nor changes the paused flag.
     */
    @Override
    public void onDestroy() {
        for (ImageRequest request : Util.getSnapshot(tracker.requests)) {
            request.clear();
        }
        tracker.pendingRequests.clear();
    }

    /**
     * Builds an Integer-model request for a resource ID and attaches a signature derived from the
     * app's version code, so a new version code gives resource loads a different signature.
     */
    public final PollAnswer<Integer> loadResource(Integer resourceId) {
        PollAnswer<Integer> request = loadGeneric(Integer.class);
        String packageName = appContext.getPackageName();
        ConcurrentHashMap<String, Key> cache = SignatureCache.signatureCache;
        Key key = cache.get(packageName);
        if (key == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                packageInfo = null;
            }
            // Without a version code a random key is used
            String version = packageInfo != null
                    ? String.valueOf(packageInfo.versionCode)
                    : UUID.randomUUID().toString();
            key = new StringSignature(version);
            // putIfAbsent settles a race: if another thread stored a key for this package first,
            // that key is used, and later calls find it in the cache.
            Key previous = cache.putIfAbsent(packageName, key);
            if (previous != null) {
                key = previous;
            }
        }
        request.signature = key;
        request.model = resourceId;
        request.isModelSet = true;
        return request;
    }

    public final PollAnswer<String> loadString(String string) {
        PollAnswer<String> request = loadGeneric(String.class);
        request.model = string;
        request.isModelSet = true;
        return request;
    }

    /**
     * Looks up stream and file-descriptor model loaders for the type. Either may be null, but if
     * both are, no loader is registered and an IllegalArgumentException is thrown. Otherwise the
     * builder gets both loaders plus this manager's context, registry, tracker, lifecycle and
     * factory.
     */
    public final <T> PollAnswer<T> loadGeneric(Class<T> resourceClass) {
        ModelLoader streamModelLoader = ImageLoader.buildModelLoader(resourceClass, InputStream.class, appContext);
        ModelLoader fileDescriptorModelLoader =
                ImageLoader.buildModelLoader(resourceClass, ParcelFileDescriptor.class, appContext);
        if (streamModelLoader == null && fileDescriptorModelLoader == null) {
            throw new IllegalArgumentException("Unknown type " + resourceClass
                    + ". You must provide a Model of a type for which there is a registered ModelLoader, if"
                    + " you are using a custom model, you must first call"
                    + " Glide#register with a ModelLoaderFactory for your custom model"
                    + " class");
        }

        return new PollAnswer<>(resourceClass, streamModelLoader, fileDescriptorModelLoader, appContext,
                registry, tracker, requestListener, factory);
    }

    public final class RequestBuilderFactory {
    }

    public static final class ConnectivityListener implements ConnectivityObserver {

        public final RequestTracker tracker;

        public ConnectivityListener(RequestTracker tracker) {
            this.tracker = tracker;
        }
    }
}
