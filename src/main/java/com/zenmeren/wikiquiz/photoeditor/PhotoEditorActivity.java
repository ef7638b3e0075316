package com.zenmeren.wikiquiz.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.iseazy.capcalm.R;

import app.welretia.TranslatedStrings;

/**
 * Shows a taken photo before it is used and lets the user turn it a quarter at a time. Accept
 * saves the turned photo over its file and returns it (request code 7, extra "path"); cancel
 * returns nothing.
 */
public class PhotoEditorActivity extends AppCompatActivity {

    public String path;
    /** The photo as shown, with the user's turns. */
    public android.graphics.Bitmap photo;
    /** Quarter turns made, clockwise. */
    public int turns;

    /** Turns the photo a quarter clockwise and shows it. */
    public void rotate(ImageView image) {
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postRotate(90);
        photo = android.graphics.Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
        turns = (turns + 1) % 4;
        image.setImageBitmap(photo);
    }

    /** Writes the turned photo over its file. */
    public void save() throws java.io.IOException {
        try (java.io.OutputStream out = new java.io.FileOutputStream(path)) {
            photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Opens the photo at path for the activity, which gets the result under request code 7. */
    public static void start(Activity activity, String path) {
        Intent intent = new Intent(activity, PhotoEditorActivity.class);
        intent.putExtra("path", path);
        activity.startActivityForResult(intent, 7);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);
        path = getIntent().getStringExtra("path");
        final ImageView image = findViewById(R.id.img_photo_editor);
        if (path != null) {
            photo = BitmapFactory.decodeFile(path);
            image.setImageBitmap(photo);
        }
        findViewById(R.id.iv_photo_editor_rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photo != null) {
                    rotate(image);
                }
            }
        });
        TextView accept = findViewById(R.id.tv_photo_editor_accept);
        accept.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR));
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (turns != 0) {
                    try {
                        save();
                    } catch (java.io.IOException e) {
                        setResult(RESULT_CANCELED);
                        finish();
                        return;
                    }
                }
                Intent data = new Intent();
                data.putExtra("path", path);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        TextView cancel = findViewById(R.id.tv_photo_editor_cancel);
        cancel.setText(TranslatedStrings.getTranslatedString(R.string.TR_CANCELAR));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
