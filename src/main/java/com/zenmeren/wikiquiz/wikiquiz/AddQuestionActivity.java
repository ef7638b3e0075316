/*
 * Lets a user write a new quiz question for one category. onCreate reads the category id, name,
 * color and icon from the launching intent and styles the toolbar and screen with them. It then
 * wires the question field and four answer fields with length limits, counters, text watchers and
 * focus listeners. The send button starts disabled, and updateSendButton enables it once the
 * question, the first answer and at least one other answer have text. onResponse posts
 * maintenance, version-error or question-sent runnables on the handler, while onError and failed
 * responses show an alert and close the screen.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.n_2;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.iseazy.capcalm.R;

import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.ImageLoadLogger;
import app.welretia.TranslatedStrings;
import app.listeners.CorrectAnswerFocusListener;
import app.listeners.FirstOptionCounterWatcher;
import app.listeners.FirstOptionFocusListener;
import app.listeners.FourthOptionCounterWatcher;
import app.listeners.MaintenanceRunnable;
import app.listeners.QuestionCounterWatcher;
import app.listeners.QuestionFocusListener;
import app.listeners.QuestionSentRunnable;
import app.listeners.SecondOptionCounterWatcher;
import app.listeners.SecondOptionFocusListener;
import app.listeners.SubmitClickListener;
import app.listeners.ThirdOptionCounterWatcher;
import app.listeners.ThirdOptionFocusListener;
import app.listeners.VersionErrorRunnable;
import app.model.AppSettings;
import app.model.UserSession;
import app.network.ServiceResult;
import app.ui.tasks.BaseActivity;

import app.text.StringUtils;

import app.stats.StatsResponse;

import events.UpdateEvent;

/**
 * Esta clase controla la acción de añadir una nueva pregunta a una categoría.
 * Se pide a los usuarios el enunciado de la pregunta, la respuesta correcta y al menos una de
 * las tres respuestas incorrectas. El nombre de la categoría se usa como título de la actividad.
 */
public class AddQuestionActivity extends BaseActivity {

     /**
      * Singleton taken in onCreate; its values map supplies the question length limit and it also
      * gives the answer length limit.
      */
     public  UserSession  userSession;
     /**
      * Long.MIN_VALUE marks that no category came in the intent, and onCreate treats that value as
      * missing and closes the screen.
      */
     public  long     categoryId    = Long.MIN_VALUE;
     public  String   categoryName;
     /**
      * The icon is read only if the id, name and color extras are present, and it may still be
      * null because no check requires it.
      */
     public  String   categoryIcon;
     public  int      categoryColor;
     /**
      * Created only when onCreate accepts the category, so it stays null on the error path;
      * onResponse posts its UI runnables through it.
      */
     public  Handler  handler;

    public RelativeLayout  progressContainer;
    public ImageView       progressImage;
    public TextView        progressTitle;

    public Button sendButton;

    public LinearLayout  titleContainer;
    public EditText      titleInput;
    public TextView      titleCounter;

    public LinearLayout  answer1Container;
    public EditText      answer1Input;
    public TextView      answer1Counter;


    public LinearLayout  answer2Container;
    public EditText      answer2Input;
    public TextView      answer2Counter;

    public LinearLayout  answer3Container;
    public EditText      answer3Input;
    public TextView      answer3Counter;

    public LinearLayout  answer4Container;
    public EditText      answer4Input;
    public TextView      answer4Counter;

    @Override
    public final int getContentLayoutId() {
        return R.layout.activity_add_question;
    }

    //region OVERRIDDEN METHODS

    /**
     * Obtenemos el id/color de la categoría a la que se va a añadir la nueva pregunta para poder
     * asignarlo a la actividad y modificar todos los elementos que tienen que ver con él.
     */

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Con esta intent nos llaman al activity
        Intent intent = getIntent();

        // None of the extras is read unless the id, name and color are all present. getLongExtra
        // falls back to Long.MIN_VALUE, so an id missing or equal to that sentinel leads to the
        // error branch below.
        if (intent.hasExtra("CATEGORY_ID") && intent.hasExtra("CATEGORY_NAME") && intent.hasExtra("CATEGORY_COLOR")) {
            categoryId = intent.getLongExtra("CATEGORY_ID", Long.MIN_VALUE);
            categoryName = intent.getStringExtra("CATEGORY_NAME");
            categoryColor = intent.getIntExtra("CATEGORY_COLOR", Integer.MIN_VALUE);
            categoryIcon = intent.getStringExtra("CATEGORY_ICON");
        }

        Toolbar toolbar = findViewById(R.id.toolbar_add_question);
        AppBarLayout appbarlayout = findViewById(R.id.appbarlayout_add_question);
        LayoutInflater inflater = getLayoutInflater();

        // The custom toolbar view is inflated without attaching and added by hand after the
        // default title is cleared, so only the two-line, ellipsized category title shows.
        View c = inflater.inflate(R.layout.toolbar, toolbar, false);
        TextView toolbarTitle = c.findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setMaxLines(2);
        toolbarTitle.setEllipsize(TextUtils.TruncateAt.END);
        toolbarTitle.setTypeface(FontManager.getInstance().medium);
        ImageView toolbarImage = c.findViewById(R.id.tv_toolbar_category);

        toolbar.setTitle("");
        toolbar.addView(c);
        toolbar.setNavigationIcon(2131231102);

        // The toolbar is set up before the category check, so it exists even when the screen
        // closes at once with an error.
        this.setupToolbar(toolbar, appbarlayout);
        this.showHomeButton();

        AppSettings appSettings = AppSettings.getInstance();
        userSession = UserSession.getInstance();

        // Si las clases principales no están inicializadas o falta la categoría, no se puede abrir la actividad
        if (appSettings != null && userSession != null && categoryId != Long.MIN_VALUE) {
            // The category color tints the toolbar, the whole content background and the send
            // button text, so they all follow the color passed in the intent.
            setToolbarColor(categoryColor);
            toolbarTitle.setText(categoryName);
            ImageLoadLogger.getInstance().loadIcon(toolbarImage, categoryIcon);
            // The no-argument Handler binds to the looper of the thread running onCreate, the main
            // thread, so runnables posted from onResponse touch views there.
            handler = new Handler();

            findViewById(android.R.id.content).setBackgroundColor(categoryColor);
            progressImage = findViewById(R.id.img_circular_progress);
            progressTitle = findViewById(R.id.tv_add_question_progress_title);
            progressTitle.setTypeface(FontManager.getInstance().medium);
            progressContainer = findViewById(R.id.container_add_question_progress);

            // Creamos el objeto de gestión visual para el input de la
            // pregunta y todos los campos relacionados
            titleContainer = findViewById(R.id.container_add_question_title);
            // Every field container, this one and the four answer containers, starts at half
            // opacity.
            titleContainer.setAlpha(0.5f);

            titleCounter = findViewById(R.id.tv_add_question_title_size);
            titleInput = findViewById(R.id.edittext_add_question_title);

            DrawableFactory.applyBorder(titleContainer, -1);
            titleCounter.setTypeface(FontManager.getInstance().condensedRegular);
            // The counter first shows the full limit from the session settings, and the
            // LengthFilter below uses the same value cast to int. For example, a limit of 150
            // shows "150" and stops input at 150 characters.
            titleCounter.setText(String.valueOf(userSession.values.get(userSession.keys.questionMaxCharactersColumn)));
            titleInput.setTypeface(FontManager.getInstance().condensedItalic);
            titleInput.setHint(TranslatedStrings.get(R.string.TR_FORMULA_TU_PREGUNTA));
            DrawableFactory.applyInputColor(titleInput, getResources().getColor(R.color.colorTextBlack));
            titleInput.addTextChangedListener(new QuestionCounterWatcher(this));
            titleInput.setOnFocusChangeListener(new QuestionFocusListener(this));
            titleInput.setFilters(new InputFilter[]{ new InputFilter.LengthFilter((int) userSession.values.get(userSession.keys.questionMaxCharactersColumn))});


            // Creamos el objeto de gestión visual para el nuevo
            // input de la primera respuesta
            answer1Container = findViewById(R.id.container_add_question_answer1);
            // The four answer blocks repeat the question setup, but they take their limit from
            // getAnswerMaxLength and use the regular font instead of italic and a white input
            // color instead of black.
            answer1Container.setAlpha(0.5f);
            answer1Counter = findViewById(R.id.tv_add_question_answer1_size);
            answer1Input = findViewById(R.id.edittext_add_question_answer1);

            DrawableFactory.applyBorder(answer1Container, -1);
            answer1Counter.setTypeface(FontManager.getInstance().condensedRegular);
            answer1Counter.setText(String.valueOf(userSession.getAnswerMaxLength()));
            answer1Input.setTypeface(FontManager.getInstance().condensedRegular);
            answer1Input.setHint(TranslatedStrings.get(R.string.TR_RESPUESTA_CORRECTA));
            DrawableFactory.applyInputColor(answer1Input, getResources().getColor(R.color.colorTextWhite));
            answer1Input.addTextChangedListener(new FirstOptionCounterWatcher(this));
            answer1Input.setOnFocusChangeListener(new FirstOptionFocusListener(this));
            answer1Input.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(userSession.getAnswerMaxLength() )});

            // Creamos el objeto de gestión visual para el nuevo
            // input de la segunda respuesta
            answer2Container = findViewById(R.id.container_add_question_answer2);
            answer2Container.setAlpha(0.5f);
            answer2Counter = findViewById(R.id.tv_add_question_answer2_size);
            answer2Input = findViewById(R.id.edittext_add_question_answer2);

            DrawableFactory.applyBorder(answer2Container, -1);
            answer2Counter.setTypeface(FontManager.getInstance().condensedRegular);
            answer2Counter.setText(String.valueOf(userSession.getAnswerMaxLength()));
            answer2Input.setTypeface(FontManager.getInstance().condensedRegular);
            answer2Input.setHint(TranslatedStrings.get(R.string.TR_RESPUESTA_INCORRECTA_1));
            DrawableFactory.applyInputColor(answer2Input, getResources().getColor(R.color.colorTextWhite));
            answer2Input.addTextChangedListener(new SecondOptionCounterWatcher(this));
            answer2Input.setOnFocusChangeListener(new SecondOptionFocusListener(this));
            answer2Input.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(userSession.getAnswerMaxLength() )});

            // Creamos el objeto de gestión visual para el nuevo
            // input de la tercera respuesta
            answer3Container = findViewById(R.id.container_add_question_answer3);
            answer3Container.setAlpha(0.5f);
            answer3Counter = findViewById(R.id.tv_add_question_answer3_size);
            answer3Input = findViewById(R.id.edittext_add_question_answer3);

            DrawableFactory.applyBorder(answer3Container, -1);
            answer3Counter.setTypeface(FontManager.getInstance().condensedRegular);
            answer3Counter.setText(String.valueOf(userSession.getAnswerMaxLength()));
            answer3Input.setTypeface(FontManager.getInstance().condensedRegular);
            answer3Input.setHint(TranslatedStrings.get(R.string.TR_RESPUESTA_INCORRECTA_2));
            DrawableFactory.applyInputColor(answer3Input, getResources().getColor(R.color.colorTextWhite));
            answer3Input.addTextChangedListener(new ThirdOptionCounterWatcher(this));
            answer3Input.setOnFocusChangeListener(new ThirdOptionFocusListener(this));
            answer3Input.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(userSession.getAnswerMaxLength() )});

            // Creamos el objeto de gestión visual para el nuevo
            // input de la cuarta respuesta
            answer4Container = findViewById(R.id.container_add_question_answer4);
            answer4Container.setAlpha(0.5f);
            answer4Counter = findViewById(R.id.tv_add_question_answer4_size);
            answer4Input = findViewById(R.id.edittext_add_question_answer4);

            DrawableFactory.applyBorder(answer4Container, -1);
            answer4Counter.setTypeface(FontManager.getInstance().condensedRegular);
            answer4Counter.setText(String.valueOf(userSession.getAnswerMaxLength()));
            answer4Input.setTypeface(FontManager.getInstance().condensedRegular);
            answer4Input.setHint(TranslatedStrings.get(R.string.TR_RESPUESTA_INCORRECTA_3));
            DrawableFactory.applyInputColor(answer4Input, getResources().getColor(R.color.colorTextWhite));
            answer4Input.addTextChangedListener(new FourthOptionCounterWatcher(this));
            answer4Input.setOnFocusChangeListener(new CorrectAnswerFocusListener(this));
            answer4Input.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(userSession.getAnswerMaxLength() )});

            sendButton = findViewById(R.id.btn_add_question_send);
            // Stays disabled until updateSendButton finds the required fields filled.
            sendButton.setEnabled(false);
            sendButton.setText(TranslatedStrings.get(R.string.TR_ENVIAR_PREGUNTA));
            sendButton.setTypeface(FontManager.getInstance().medium);
            sendButton.setTextColor(DrawableFactory.createTextColors(categoryColor));
            sendButton.setBackground(DrawableFactory.createBackground(-1, 10, 300));
            // SubmitClickListener receives the activity, so it can read the public inputs and
            // category fields.
            sendButton.setOnClickListener(new SubmitClickListener(this));
        }
        else {
            // Reached when the intent lacked the category or a singleton was null; the views and
            // handler stay unset.
            showAlertAndFinish(this, TranslatedStrings.get(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            return;
        }
    }

    /**
     * Muestra el mensaje del evento de error o, si no trae ninguno, un error genérico al añadir
     * la pregunta.
     *
     * @param event es el evento de error recibido
     *
     */
    @Override
    public final void onError(UpdateEvent event) {
        // event.message is cast to String, so a non-String payload throws here. A null event, or null
        // or empty message, falls back to the generic add-question error. Both branches end in
        // showAlertAndFinish.
        if (event != null && ! StringUtils.isEmpty((String) event.message)) {
            showAlertAndFinish(this, (String) event.message);
        }
        else {
            showAlertAndFinish(this, TranslatedStrings.get(R.string.TR_ERROR_ANADIENDO_PREGUNTA));
        }
    }

    @Override
    public final void onResponse(ServiceResult serviceResult, String suid) {

        try {
            // Any exception from the base handling is printed and ends this method, so none of the
            // result branches below runs for that result.
            super.onResponse(serviceResult, suid);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The checks run in order: maintenance wins over a version error, and both win over the
        // success flag, so a result flagged unavailable is never treated as a success.
        if (serviceResult.serviceUnavailable) {
            handler.post(new MaintenanceRunnable(this));
        } else if (serviceResult.versionError) {
            handler.post(new VersionErrorRunnable(this, serviceResult));
        }

        else {
            Boolean success = serviceResult.success;
            // Boolean.TRUE.equals counts a null success as failure instead of throwing on
            // unboxing.
            if (Boolean.TRUE.equals(success)) {

                // Successful results with any other suid are ignored here. For SEND_QUESTION the
                // result is cast to StatsResponse, so any other result type for this id throws a
                // ClassCastException.
                if ("SEND_QUESTION".equals(suid)) {
                    StatsResponse r = (StatsResponse) serviceResult;
                    handler.post(new QuestionSentRunnable(this, r));
                }
            }
            else {
                // Respuesta fallida: mensaje del servidor o, si no hay, uno genérico
                String message = !StringUtils.isEmpty(serviceResult.message) ?
                        serviceResult.message :
                        TranslatedStrings.get(R.string.TR_ERROR_ANADIENDO_PREGUNTA);

                // Unlike the runnables above, this alert is shown directly from onResponse instead
                // of being posted through the handler.
                showAlertAndFinish(this, message);
            }
        }
    }

    /**
     * Habilita el botón de envío cuando hay pregunta, respuesta correcta y al menos una
     * respuesta incorrecta.
     */
    public static void updateSendButton(final AddQuestionActivity activity) {
        // Each check needs a value above zero from n_2.textLength. Example: a filled question, a
        // first answer "Madrid", an empty second answer and a third answer "Lima" enable the
        // button. The question and first answer alone leave it disabled.
        boolean isTitlePresent       = n_2.textLength(activity.titleInput) > 0;
        boolean isAnswer1Present     = n_2.textLength(activity.answer1Input) > 0;
        // Despite its name, this flag covers answers two, three and four, and any one of them is
        // enough.
        boolean isAnswer2Present     = n_2.textLength(activity.answer2Input) > 0 ||
                                       n_2.textLength(activity.answer3Input) > 0 ||
                                       n_2.textLength(activity.answer4Input) > 0;

        activity.sendButton.setEnabled(isTitlePresent && isAnswer1Present && isAnswer2Present);
    }

    //endregion
}
