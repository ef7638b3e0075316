package com.zenmeren.wikiquiz.components;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;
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

import t.e0_2;
import t.f0_2;
import t.h0_2;
import t.i0_2;
import t.l_2;
import t.m0_2;
import t.t0_2;
import t.w0_2;
import t.x0_2;
import t.x_2;

import yc.c0_2;

import z.f_2;
import z.i_2;

public class TakePictureActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    public ImageView takenPictureView;
    public ImageView captureButton;
    public ImageView acceptButton;
    public ImageView cancelButton;
    public ImageView returnButton;
    public File photoFile;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public PreviewView previewView;
    public final int requestCode = 1001;
    public final String[] requiredPermissions = new String[]{"android.permission.CAMERA" };

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.take_picture_activity);

        previewView = this.findViewById(R.id.camera_preview);
        captureButton = this.findViewById(R.id.captureImg);
        takenPictureView = this.findViewById(R.id.img_taken_picture);
        acceptButton = this.findViewById(R.id.button_accept);
        cancelButton = this.findViewById(R.id.button_cancel);
        returnButton = this.findViewById(R.id.button_return);


        returnButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        cancelButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        acceptButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);


        // Request camera permission
        if (allPermissionsGranted()) {
            initCameraProvider();
        } else {
            q0.a_2.e(this, requiredPermissions, requestCode);
        }
    }

    public final void initCameraProvider() {
        gh.a_2<CameraX> cameraXFuture;
        // Initialisation runs under CameraX's own lock so another caller cannot start or tear it
        // down at the same time.
        synchronized (CameraX.m) {
            cameraXFuture = CameraX.g();
            CameraXConfig.b_2 configProvider = null;
            if (cameraXFuture.isDone()) {
                try {
                    cameraXFuture.get();
                } catch (InterruptedException e) {
                    throw new RuntimeException("Unexpected thread interrupt. Should not be possible since future is already complete.",
                            e);
                } catch (ExecutionException e) {
                    // a failed initialization is discarded and started again
                    CameraX.l();
                    cameraXFuture = null;
                }
            }
            if (cameraXFuture == null) {
                Application application = (Application) getApplicationContext();
                // The Application may supply the config itself. Otherwise a class named in a
                // string resource is created by reflection, and that class needs a no-argument
                // constructor.
                if (application instanceof CameraXConfig.b_2) {
                    configProvider = (CameraXConfig.b_2) application;
                } else {
                    try {
                        configProvider = (CameraXConfig.b_2) Class.forName(application.getResources()
                                .getString(R.string.androidx_camera_default_config_provider))
                                .getDeclaredConstructor().newInstance();
                    } catch (Resources.NotFoundException | ClassNotFoundException | InstantiationException
                            | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
                        Log.e("CameraX", "Failed to retrieve default CameraXConfig.Provider from resources", e);
                    }
                }
                // Without any provider, initialisation cannot continue, so this fails loudly
                // rather than binding nothing.
                if (configProvider == null) {
                    throw new IllegalStateException("CameraX is not initialized properly. Either the CameraXConfig.Provider interface must be implemented by your Application class or a CameraXConfig must be explicitly provided for initialization.");
                }
                CameraX.i(application, configProvider.getCameraXConfig());
                cameraXFuture = CameraX.g();
            }
        }

        w.b_2 providerFuture = w.f_2.g(cameraXFuture, new a0.a_2(0), gf.a_2.h());
        // If building the provider fails, the exception is swallowed: no use case is bound and the
        // preview stays empty with no message.
        providerFuture.d(new Runnable() {
            @Override
            public final void run() {
                try {
                    a0.b_2 cameraProvider = (a0.b_2) ((gh.a_2) providerFuture).get();
                    bindCameraUseCases(cameraProvider);
                } catch (ExecutionException | InterruptedException ex) {

                }
            }
        }, r0.a_2.d(this));
    }

    // Reads an option of the config, or null when it is not set
    private static Object retrieveOption(t0_2 options, t.b_2 option) {
        try {
            return options.e(option);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public final void bindCameraUseCases(a0.b_2 cameraProvider) {
        // Preview use case
        Preview.c_2 previewBuilder = new Preview.c_2();
        t0_2 previewOptions = previewBuilder.a;
        // Target resolution and target aspect ratio are mutually exclusive on every use case
        // config.
        if (retrieveOption(previewOptions, i0_2.e) != null && retrieveOption(previewOptions, i0_2.g) != null) {
            throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        }
        if (retrieveOption(previewOptions, x0_2.x_3) != null) {
            previewOptions.B(h0_2.a, 35);
        } else {
            previewOptions.B(h0_2.a, 34);
        }
        Preview preview = new Preview(previewBuilder.b());

        // Select back camera
        LinkedHashSet<l_2> cameraFilters = new LinkedHashSet<>();
        cameraFilters.add(new m0_2(1));
        CameraSelector cameraSelector = new CameraSelector(cameraFilters);

        // Image analysis use case
        ImageAnalysis.b_2 analysisBuilder = new ImageAnalysis.b_2();
        t0_2 analysisOptions = analysisBuilder.a;
        if (retrieveOption(analysisOptions, i0_2.e) != null && retrieveOption(analysisOptions, i0_2.g) != null) {
            throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        }
        ImageAnalysis imageAnalysis = new ImageAnalysis(new e0_2(w0_2.y(analysisOptions)));

        // Image capture use case, with HDR when the extension is available
        ImageCapture.e_2 imageCaptureBuilder = new ImageCapture.e_2();
        i_2 hdrExtender = null;
        // HDR is used only when the extension classes load. A missing class falls back to the
        // default extender, which is applied only if it reports support for the selector.
        if (f_2.a().c() != null) {
            try {
                hdrExtender = new z.h_2.b_2(imageCaptureBuilder);
            } catch (NoClassDefFoundError e) {
                Log.d("HdrImageCaptureExtender",
                        "No HDR image capture extender found. Falling back to default.");
            }
        }
        if (hdrExtender == null) {
            hdrExtender = new z.h_2.a_2();
        }
        if (hdrExtender.d(cameraSelector)) {
            hdrExtender.a(cameraSelector);
        }

        // Rotation is read once at bind time; later display rotation is not applied to the capture
        // config here.
        Integer rotation = getWindowManager().getDefaultDisplay().getRotation();
        t0_2 captureOptions = imageCaptureBuilder.a;
        captureOptions.B(i0_2.f, rotation);
        if (retrieveOption(captureOptions, i0_2.e) != null && retrieveOption(captureOptions, i0_2.g) != null) {
            throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        }
        Integer bufferFormat = (Integer) retrieveOption(captureOptions, f0_2.A);
        if (bufferFormat != null) {
            // An explicit buffer format may not be combined with a capture processor; this check
            // throws when both are set.
            if_.b_2.g("Cannot set buffer format with CaptureProcessor defined.", retrieveOption(captureOptions, f0_2.z) == null);
            captureOptions.B(h0_2.a, bufferFormat);
        } else if (retrieveOption(captureOptions, f0_2.z) != null) {
            captureOptions.B(h0_2.a, 35);
        } else {
            captureOptions.B(h0_2.a, 256);
        }
        ImageCapture imageCapture = new ImageCapture(imageCaptureBuilder.b());

        // Show the preview in the preview view
        PreviewView view = previewView;
        c0_2.q();
        view.removeAllViews();
        androidx.camera.view.f_2 surfaceProvider = new androidx.camera.view.f_2(view);
        c0_2.q();
        preview.j = surfaceProvider;
        preview.k = Preview.p;
        preview.d_3 = 1;
        preview.k();
        g0.b_2.a_2 pendingCompleter = preview.l;
        // A consumer waiting for the surface provider gets it once, and the pending completer is
        // then cleared.
        if (pendingCompleter != null) {
            pendingCompleter.a(new Pair<>(preview.j, preview.k));
            preview.l = null;
        } else if (preview.m != null) {
            preview.b = preview.r(preview.e(), (x0_2) preview.e, preview.m).b();
        }
        x_2 currentSurface = preview.n;
        if (currentSurface != null) {
            currentSurface.a();
        }
        preview.j();

        // Use case -> Life cycle ( camera device)
        UseCase[] useCases = new UseCase[]{ preview, imageAnalysis, imageCapture };

        // The use cases are bound to this activity's lifecycle, so the camera opens and closes
        // with it.
        CameraX.a(this, cameraSelector, useCases);

        // Button listeners are attached only after a successful bind, so they are never active
        // without a camera.
        captureButton.setOnClickListener(new ClickHandler(this, 0, imageCapture));
        acceptButton.setOnClickListener(new ActionClickListener(0, this));
        cancelButton.setOnClickListener(new ActionClickListener2(0, this));
        returnButton.setOnClickListener(new DispatchClickListener(0, this));
    }

    public final String getPictureDirectory() {
        // Stays an empty string when external storage is not mounted.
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

        if (code == this.requestCode ) {
            // The permission state is checked again instead of reading grantResults. On denial the
            // activity closes, since it cannot work without the camera.
            if (allPermissionsGranted()) {
                initCameraProvider();
            } else {
                Toast.makeText(this,"Permissions not granted by the user.",Toast.LENGTH_SHORT).show();
                this.finish();
            }
        }
    }

    private boolean allPermissionsGranted() {
        String[] permissions = this.requiredPermissions;
        int count = permissions.length;

        for(int index = 0; index < count; ++index) {
            String permission = permissions[index];
            // Any result other than 0 counts as not granted; the first missing permission ends the
            // check.
            if (r0.a_2.a(this,permission) != 0) {
                return false;
            }
        }

        return true;
    }
}
