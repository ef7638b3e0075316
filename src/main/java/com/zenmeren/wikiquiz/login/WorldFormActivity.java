package com.zenmeren.wikiquiz.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.chat.listeners.ResponseDispatcher;
import app.dialogs.ActionClickListener;
import app.network.ServiceResult;
import app.network.parser.CommentRequest;
import app.network.parser.ResponseParser;
import app.ui.tasks.BaseActivity;
import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;

/**
 * Start screen of a build without a fixed world: the user types the code of his world
 * (organisation). The code is kept as the world token and the world's theme is asked for; the
 * answer (GET_THEME) and the login, translations and icons that follow it are handled by
 * ResponseDispatcher kind 4, which ends on the start screen or a login screen.
 */
public class WorldFormActivity extends BaseActivity {

    public Handler handler;
    /** The world code field; the accept button reads it. */
    public EditText codeInput;
    /** The same field read as the typed world when the theme arrives. */
    public EditText worldInput;
    /** The code last sent with startWorldRequest. */
    public String worldCode;
    /** User name and world name kept from GET_THEME for SessionManager.login after LOGIN. */
    public String subType;
    public String resource;

    @Override
    public final int getContentLayoutId() {
        return R.layout.activity_world_form;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        handler = new Handler();
        codeInput = (EditText) findViewById(R.id.edittext_world_form_code);
        codeInput.setHint(TranslatedStrings.getTranslatedString(R.string.TR_DEBE_INTRODUCIR_UN_CODIGO_DE_MUNDO));
        worldInput = codeInput;
        TextView accessButton = (TextView) findViewById(R.id.btn_world_form_access);
        accessButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACCEDER));
        accessButton.setOnClickListener(new ActionClickListener(8, this));
        findViewById(R.id.img_world_form_progress_loading).setVisibility(View.GONE);
    }

    /**
     * Keeps the code as the world token and asks for the world's theme with it.
     */
    public final void startWorldRequest(String code) {
        worldCode = code;
        SessionManager.setWorldToken(code);
        showProgress(TranslatedStrings.getTranslatedString(R.string.TR_TITULO_ALERTA_INFORMACION),
                TranslatedStrings.getTranslatedString(R.string.TR_ENVIANDO_INFORMACION));
        checkConnectionAndRun(new CommentRequest(code, 10, 0), new ResponseParser(6), this);
    }

    @Override
    public final void onResponse(ServiceResult result, String action) {
        dismissProgress();
        handler.post(new ResponseDispatcher(this, result, action, 4));
    }
}
