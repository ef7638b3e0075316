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
 * Shows a taken photo before it is used. Accept returns it (request code 7, extra "path"); cancel
 * returns nothing.
 */
public class PhotoEditorActivity extends AppCompatActivity {

    public String path;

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
        ImageView image = findViewById(R.id.img_photo_editor);
        if (path != null) {
            image.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        TextView accept = findViewById(R.id.tv_photo_editor_accept);
        accept.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR));
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
