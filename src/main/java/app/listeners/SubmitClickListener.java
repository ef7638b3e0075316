/*
 * Handles the send button of AddQuestionActivity. It reads the question and the four answer fields
 * and requires the question and the first two answers to be non-blank; if any are blank, it shows
 * one toast joining every missing-field message. When the input is valid, it locks the button and
 * fields, packs the texts and category into a Question, and starts a spinning progress overlay. It
 * then hands a CommentRequest and a ResponseParser to the activity's connection check, and the
 * overlay stays until a result handler such as QuestionSentRunnable changes it.
 */
package app.listeners;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;
import com.iseazy.capcalm.R;

import app.welretia.SessionManager;
import app.welretia.DrawableFactory;
import app.welretia.TranslatedStrings;
import app.model.Question;
import app.network.parser.CommentRequest;
import app.network.parser.ResponseParser;
import app.text.StringUtils;

public final class SubmitClickListener implements View.OnClickListener {
    
    public final AddQuestionActivity activity;
    
    public SubmitClickListener(AddQuestionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        String tx1 = activity.titleInput.getText().toString();
        String tx2 = activity.answer1Input.getText().toString();
        String tx3 = activity.answer2Input.getText().toString();
        String tx4 = activity.answer3Input.getText().toString();
        String tx5 = activity.answer4Input.getText().toString();;
        StringBuilder sb = new StringBuilder();
        // Only these three fields are checked; answers three and four may be blank and are still
        // sent as they are.
        if(StringUtils.isBlank(tx1)) {
            sb.append(TranslatedStrings.getTranslatedString(R.string.TR_ERROR_PREGUNTA_VACIA)).append(" ");
        }
        if(StringUtils.isBlank(tx2)) {
            sb.append(TranslatedStrings.getTranslatedString(R.string.TR_ERROR_RESPUESTA_CORRECTA_VACIA)).append(" ");
        }
        if(StringUtils.isBlank(tx3)) {
            sb.append(TranslatedStrings.getTranslatedString(R.string.TR_ERROR_RESPUESTA_INCORRECTA_VACIA)).append(" ");
        }
        // Example: a blank question and a blank second answer give one toast with both messages,
        // each followed by a space.
        if(sb.length() > 0) {
            activity.showToast(sb.toString());
        }
        else {
            
            // Clickable false
            activity.sendButton.setClickable(false);
            
            // Deshabilitar views
            activity.titleInput.setEnabled(false);
            activity.answer1Input.setEnabled(false);
            activity.answer2Input.setEnabled(false);
            activity.answer3Input.setEnabled(false);
            activity.answer4Input.setEnabled(false);
            
            // The texts go into the Question's values map under its schema keys, together with the
            // activity's categoryId.
            Question q = new Question();
            q.values.put(q.schema.questionTextKey, tx1);
            q.values.put(q.schema.answer1Key, tx2);
            q.values.put(q.schema.answer2Key, tx3);
            q.values.put(q.schema.answer3Key, tx4);
            q.values.put(q.schema.answer4Key, tx5);
            q.values.put(q.schema.categoryIdKey, activity.categoryId);
            
            // Mostrar progress
            RotateAnimation animation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            // The rotation is linear and endless, turning about the image's centre once every 1.5
            // seconds.
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(RotateAnimation.INFINITE);
            animation.setDuration(1500);
            
            activity.progressImage.startAnimation(animation);
            activity.progressTitle.setText(TranslatedStrings.getTranslatedString(R.string.TR_ENVIANDO));
            // The overlay is tinted with DrawableFactory.withAlpha(activity, 230) before being
            // made visible.
            activity.progressContainer.setBackgroundColor(DrawableFactory.withAlpha(activity, 230));
            activity.progressContainer.setVisibility(View.VISIBLE);
            
            // Enviar petition
            CommentRequest cr = new CommentRequest(androidx.activity.l_2.getAppToken(), SessionManager.getUserId(), q);
            ResponseParser cp = new ResponseParser(15);
            activity.checkConnectionAndRun(cr, cp, activity);
        }
    }
}
