/*
 * Camera screen that shows a live back-camera preview and takes a picture. onCreate binds its
 * views and starts the camera when the CAMERA permission is held; otherwise it asks for it and
 * continues in onRequestPermissionsResult. initCameraProvider gets or initializes the process-wide
 * CameraX instance under its lock and then, on the main thread, turns it into a
 * ProcessCameraProvider for bindCameraUseCases. That method builds preview, analysis and capture
 * use cases, binds them to this activity's lifecycle and only then attaches the button listeners,
 * handing the capture use case to the capture button. The views and photoFile are public because
 * ActivityHolder updates them after a save.
 */
package com.zenmeren.wikiquiz.components;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraX;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.view.PreviewView;
import androidx.camera.extensions.HdrImageCaptureExtender;
import androidx.camera.extensions.ImageCaptureExtender;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;

import app.ui.tasks.BaseActivity;
import app.ui2.ActionClickListener;
import app.ui2.ActionClickListener2;
import app.ui2.ClickHandler;
import app.ui2.DispatchClickListener;

import com.iseazy.capcalm.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.camera.core.CameraFilter;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ImageAnalysisConfig;
import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.ImageInputConfig;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.LensFacingCameraFilter;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.PreviewConfig;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.extensions.ExtensionVersion;

public class TakePictureActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    public ImageView takenPictureView;
    public ImageView captureButton;
    public ImageView acceptButton;
    public ImageView cancelButton;
    public ImageView returnButton;
    /**
     * ActivityHolder loads this file into takenPictureView once a capture is saved, so it must
     * point at the saved image by then.
     */
    public File photoFile;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public PreviewView previewView;
    public View previewOverlay;
    /**
     * Identifies this activity's permission request, so onRequestPermissionsResult reacts only to
     * it.
     */
    public final int requestCode = 1001;
    /**
     * allPermissionsGranted checks every entry, so adding a permission here makes the camera wait
     * for it too.
     */
    public final String[] requiredPermissions = new String[]{"android.permission.CAMERA" };

    @Override
    public final int getContentLayoutId() {
        return R.layout.take_picture_activity;
    }

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        // The layout must be set before the findViewById calls below, which otherwise return null.
        setContentView(R.layout.take_picture_activity);

        previewView = this.findViewById(R.id.camera_preview);
        captureButton = this.findViewById(R.id.captureImg);
        takenPictureView = this.findViewById(R.id.img_taken_picture);
        acceptButton = this.findViewById(R.id.button_accept);
        cancelButton = this.findViewById(R.id.button_cancel);
        returnButton = this.findViewById(R.id.button_return);
        previewOverlay = this.findViewById(R.id.preview_overlay);


        returnButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        cancelButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        acceptButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);


        // Request camera permission
        if (allPermissionsGranted()) {
            initCameraProvider();
        } else {
            ActivityCompat.requestPermissions(this, requiredPermissions, requestCode);
        }
    }

    public final void initCameraProvider() {
        ListenableFuture<CameraX> cameraXFuture;
        // Holding CameraX.INSTANCE_LOCK keeps the check, shutdown and re-initialization below
        // atomic with respect to other users of the shared instance.
        synchronized (CameraX.INSTANCE_LOCK) {
            cameraXFuture = CameraX.getInstanceLocked();
            CameraXConfig.Provider configProvider = null;
            // Only a finished future is inspected; one still pending is reused as it is.
            if (cameraXFuture.isDone()) {
                try {
                    cameraXFuture.get();
                } catch (InterruptedException e) {
                    // get() cannot block here because the future is already done, so an interrupt
                    // is treated as impossible.
                    throw new RuntimeException("Unexpected thread interrupt. Should not be possible since future is already complete.",
                            e);
                } catch (ExecutionException e) {
                    // a failed initialization is discarded and started again
                    CameraX.shutdownLocked();
                    cameraXFuture = null;
                }
            }
            // Initialization happens only when there was no instance or the previous one failed.
            if (cameraXFuture == null) {
                Application application = (Application) getApplicationContext();
                // The Application may supply the config itself.
                if (application instanceof CameraXConfig.Provider) {
                    configProvider = (CameraXConfig.Provider) application;
                }
                // Without a config supplied by the Application, startup fails with this exception
                // instead of binding.
                if (configProvider == null) {
                    throw new IllegalStateException("CameraX is not initialized properly. Either the CameraXConfig.Provider interface must be implemented by your Application class or a CameraXConfig must be explicitly provided for initialization.");
                }
                CameraX.initializeLocked(application, configProvider.getCameraXConfig());
                cameraXFuture = CameraX.getInstanceLocked();
            }
        }

        // The CameraX value itself is ignored; once it is ready the shared provider instance is
        // returned, mapped on the completing thread.
        ListenableFuture<ProcessCameraProvider> providerFuture = Futures.transform(cameraXFuture, cameraX -> ProcessCameraProvider.sAppInstance, CameraXExecutors.directExecutor());
        // If building the provider fails, no use case is bound; the error is logged, the user is
        // told and the activity closes.
        providerFuture.addListener(new Runnable() {
            // Runs on the main executor, so binding, the toast and finish() all happen on the UI
            // thread.
            @Override
            public final void run() {
                try {
                    ProcessCameraProvider cameraProvider = providerFuture.get();
                    bindCameraUseCases(cameraProvider);
                } catch (ExecutionException | InterruptedException ex) {
                    Log.e("TakePictureActivity", "Camera provider could not be created.", ex);
                    Toast.makeText(TakePictureActivity.this, "Camera could not be started.", Toast.LENGTH_SHORT).show();
                    TakePictureActivity.this.finish();
                }
            }
        }, ContextCompat.getMainExecutor(this));
    }

    // Reads an option of the config, or null when it is not set
    private static Object retrieveOption(MutableOptionsBundle options, Config.Option<?> option) {
        // Absent options make retrieveOption throw IllegalArgumentException; mapping that to null
        // lets callers test presence with != null.
        try {
            return options.retrieveOption(option);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Each builder is checked for a target aspect ratio and a target resolution set together
     * before its use case is built. Default builders, as used here, set neither, so the checks
     * pass.
     */
    public final void bindCameraUseCases(ProcessCameraProvider cameraProvider) {
        // Preview use case
        Preview.Builder previewBuilder = new Preview.Builder();
        MutableOptionsBundle previewOptions = previewBuilder.getMutableConfig();
        if (retrieveOption(previewOptions, ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO) != null && retrieveOption(previewOptions, ImageOutputConfig.OPTION_TARGET_RESOLUTION) != null) {
            throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        }
        // Which input format is recorded depends on whether a preview capture processor is
        // configured.
        if (retrieveOption(previewOptions, PreviewConfig.OPTION_PREVIEW_CAPTURE_PROCESSOR) != null) {
            previewOptions.insertOption(ImageInputConfig.OPTION_INPUT_FORMAT, 35);
        } else {
            previewOptions.insertOption(ImageInputConfig.OPTION_INPUT_FORMAT, 34);
        }
        Preview preview = new Preview(previewBuilder.getUseCaseConfig());

        // Select back camera
        LinkedHashSet<CameraFilter> cameraFilters = new LinkedHashSet<>();
        // Only back-facing cameras pass this filter.
        cameraFilters.add(new LensFacingCameraFilter(CameraSelector.LENS_FACING_BACK));
        CameraSelector cameraSelector = new CameraSelector(cameraFilters);

        // Image analysis use case
        ImageAnalysis.Builder analysisBuilder = new ImageAnalysis.Builder();
        MutableOptionsBundle analysisOptions = analysisBuilder.getMutableConfig();
        if (retrieveOption(analysisOptions, ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO) != null && retrieveOption(analysisOptions, ImageOutputConfig.OPTION_TARGET_RESOLUTION) != null) {
            throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        }
        ImageAnalysis imageAnalysis = new ImageAnalysis(new ImageAnalysisConfig(OptionsBundle.from(analysisOptions)));

        // Image capture use case, with HDR when the extension is available
        ImageCapture.Builder imageCaptureBuilder = new ImageCapture.Builder();
        ImageCaptureExtender hdrExtender = null;
        // The vendor HDR extender is tried only when an extensions runtime reports a version;
        // missing vendor classes raise NoClassDefFoundError and the default extender is used
        // instead.
        if (ExtensionVersion.getRuntimeVersion() != null) {
            try {
                hdrExtender = new HdrImageCaptureExtender.VendorHdrImageCaptureExtender(imageCaptureBuilder);
            } catch (NoClassDefFoundError e) {
                Log.d("HdrImageCaptureExtender",
                        "No HDR image capture extender found. Falling back to default.");
            }
        }
        if (hdrExtender == null) {
            hdrExtender = new HdrImageCaptureExtender.DefaultHdrImageCaptureExtender();
        }
        // HDR is enabled only where the selected camera supports it; otherwise capture is left
        // unchanged.
        if (hdrExtender.isExtensionAvailable(cameraSelector)) {
            hdrExtender.enableExtension(cameraSelector);
        }

        // The display rotation is read once here, so the capture's target rotation reflects the
        // orientation at bind time.
        Integer rotation = getWindowManager().getDefaultDisplay().getRotation();
        MutableOptionsBundle captureOptions = imageCaptureBuilder.getMutableConfig();
        captureOptions.insertOption(ImageOutputConfig.OPTION_TARGET_ROTATION, rotation);
        if (retrieveOption(captureOptions, ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO) != null && retrieveOption(captureOptions, ImageOutputConfig.OPTION_TARGET_RESOLUTION) != null) {
            throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        }
        // Precedence: an explicit buffer format wins and forbids a capture processor; otherwise
        // the format depends on whether a capture processor is set.
        Integer bufferFormat = (Integer) retrieveOption(captureOptions, ImageCaptureConfig.OPTION_BUFFER_FORMAT);
        if (bufferFormat != null) {
            Preconditions.checkArgument(retrieveOption(captureOptions, ImageCaptureConfig.OPTION_CAPTURE_PROCESSOR) == null, "Cannot set buffer format with CaptureProcessor defined.");
            captureOptions.insertOption(ImageInputConfig.OPTION_INPUT_FORMAT, bufferFormat);
        } else if (retrieveOption(captureOptions, ImageCaptureConfig.OPTION_CAPTURE_PROCESSOR) != null) {
            captureOptions.insertOption(ImageInputConfig.OPTION_INPUT_FORMAT, 35);
        } else {
            captureOptions.insertOption(ImageInputConfig.OPTION_INPUT_FORMAT, 256);
        }
        ImageCapture imageCapture = new ImageCapture(imageCaptureBuilder.getUseCaseConfig());

        // Show the preview in the preview view
        PreviewView view = previewView;
        // Old children are cleared before a new surface provider is created, so rebinding does not
        // stack surfaces.
        view.removeAllViews();
        Preview.SurfaceProvider surfaceProvider = view.createSurfaceProvider();
        preview.setSurfaceProvider(surfaceProvider);

        // Use case -> Life cycle ( camera device)
        UseCase[] useCases = new UseCase[]{ preview, imageAnalysis, imageCapture };

        // The camera opens and closes with this activity's lifecycle; the listeners below are
        // attached only after binding succeeds.
        cameraProvider.bindToLifecycle(this, cameraSelector, useCases);

        captureButton.setOnClickListener(new ClickHandler(this, 0, imageCapture));
        acceptButton.setOnClickListener(new ActionClickListener(0, this));
        cancelButton.setOnClickListener(new ActionClickListener2(0, this));
        returnButton.setOnClickListener(new DispatchClickListener(0, this));
    }

    /**
     * Returns the app-specific pictures folder when external storage is mounted and creates the
     * folder if it does not exist.
     */
    public final String getPictureDirectory() {
        String picturesFolder = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            picturesFolder = getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString();
        }

        File f = new File(picturesFolder);
        if (!f.exists())
            f.mkdirs();
        return picturesFolder;
    }

    @Override
    public final void onRequestPermissionsResult(
            int code, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(code, permissions, grantResults);

        // Results for other request codes are ignored here and handled only by the base class.
        if (code == this.requestCode ) {
            // Rechecks the live permission state instead of reading grantResults; a refusal shows
            // a toast and closes the screen.
            if (allPermissionsGranted()) {
                initCameraProvider();
            } else {
                Toast.makeText(this,"Permissions not granted by the user.",Toast.LENGTH_SHORT).show();
                this.finish();
            }
        }
    }

    /**
     * Returns false at the first permission not granted (PERMISSION_GRANTED is 0) and true when
     * all pass, including for an empty array.
     */
    private boolean allPermissionsGranted() {
        String[] permissions = this.requiredPermissions;
        int count = permissions.length;

        for(int index = 0; index < count; ++index) {
            String permission = permissions[index];
            if (ContextCompat.checkSelfPermission(this,permission) != 0) {
                return false;
            }
        }

        return true;
    }
}
