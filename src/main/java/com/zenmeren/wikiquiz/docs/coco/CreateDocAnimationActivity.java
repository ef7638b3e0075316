package com.zenmeren.wikiquiz.docs.coco;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.iseazy.capcalm.R;

/**
 * Shown once a document has been created: its title, description and file name (title,
 * DESCRIPTION, DOC_NAME as the managers pass them), then the screen closes by itself.
 */
public class CreateDocAnimationActivity extends AppCompatActivity {
    /** How long the confirmation stays, in milliseconds. */
    public static final long SHOW_TIME = 2000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_doc_animation);
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_create_doc_title)).setText(extras.getString("title"));
        ((TextView) findViewById(R.id.tv_create_doc_description)).setText(extras.getString("DESCRIPTION"));
        ((TextView) findViewById(R.id.tv_create_doc_name)).setText(extras.getString("DOC_NAME"));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }, SHOW_TIME);
    }
}
