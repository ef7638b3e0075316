package com.zenmeren.wikiquiz.components;

import androidx.camera.core.ImageCapture;

/**
 * Keeps a reference to the capture activity; declares no members of its own.
 */
public final class ActivityHolder implements ImageCapture.m_2 {

    public final TakePictureActivity activity;

    public ActivityHolder(TakePictureActivity activity) {
        this.activity = activity;
    }
}
