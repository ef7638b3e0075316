/*
 * Builds a non-cancelable summary shown before a documentation test, filled from one ContentItem:
 * its name and label, minimum score, points for passing and remaining tries, all styled with the
 * AppSettings accent and text colours. All the work happens in the constructor, which leaves the
 * built AlertDialog in dialog for the caller to show. Closing and accepting are handed to
 * DispatchClickListener and ActionClickListener with this object as owner. listener and callback
 * are not set here.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.iseazy.capcalm.R;

import app.chat.listeners.ActionClickListener;
import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.ImageLoader;
import app.welretia.TranslatedStrings;
import app.util.Formats;
import app.model.AppSettings;
import app.model.ContentItem;
import app.ui2.DispatchClickListener;
import app.util.Refreshable;

public final class DocumentationGameDialog {

    public Listener listener;
    public Refreshable callback;

    /**
     * Stays null when the constructor returns early, so callers must check it before showing.
     */
    public AlertDialog dialog;

    public DocumentationGameDialog(final Context context, final ContentItem module) {
        final AppSettings settings = AppSettings.getInstance();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_documentation_game, null);
        // Without AppSettings nothing is bound or built, since every colour below comes from it,
        // and the inflated view is discarded.
        if (settings == null) {
            return;
        }

        ImageView img_dialog_documentation_game_close = (ImageView) view.findViewById(R.id.img_dialog_documentation_game_close);
        // The close icon passes code 2 and this object to DispatchClickListener, which decides
        // what a tap does.
        img_dialog_documentation_game_close.setOnClickListener(new DispatchClickListener(2, this));

        ViewGroup container_dialog_documentation_game_header = (ViewGroup) view.findViewById(R.id.container_dialog_documentation_game_header);
        container_dialog_documentation_game_header.setBackgroundColor(settings.getAccentColor());

        final TextView tv_dialog_documentation_game_title = (TextView) view.findViewById(R.id.tv_dialog_documentation_game_title);
        tv_dialog_documentation_game_title.setTypeface(FontManager.getInstance().medium);
        tv_dialog_documentation_game_title.setTextColor(settings.getTextColor());

        final TextView tv_dialog_documentation_game_subtitle1 = (TextView) view.findViewById(R.id.tv_dialog_documentation_game_subtitle1);
        tv_dialog_documentation_game_subtitle1.setTypeface(FontManager.getInstance().light);
        tv_dialog_documentation_game_subtitle1.setTextColor(settings.getTextColor());

        final TextView tv_dialog_documentation_game_subtitle2 = (TextView) view.findViewById(R.id.tv_dialog_documentation_game_subtitle2);
        tv_dialog_documentation_game_subtitle2.setTypeface(FontManager.getInstance().light);
        tv_dialog_documentation_game_subtitle2.setTextColor(settings.getTextColor());

        TextView tv_dialog_documentation_game_minimum_qualification = (TextView) view.findViewById(R.id.tv_dialog_documentation_game_minimum_qualification);
        tv_dialog_documentation_game_minimum_qualification.setTypeface(FontManager.getInstance().condensedBoldItalic);
        tv_dialog_documentation_game_minimum_qualification.setTextColor(settings.getAccentColor());

        TextView tv_dialog_documentation_game_text_minimum_qualification = (TextView) view.findViewById(R.id.tv_dialog_documentation_game_text_minimum_qualification);
        tv_dialog_documentation_game_text_minimum_qualification.setTypeface(FontManager.getInstance().condensedBold);
        tv_dialog_documentation_game_text_minimum_qualification.setTextColor(settings.getAccentColor());

        TextView tv_dialog_documentation_game_awarded_points = (TextView) view.findViewById(R.id.tv_dialog_documentation_game_awarded_points);
        tv_dialog_documentation_game_awarded_points.setTypeface(FontManager.getInstance().condensedBold);
        tv_dialog_documentation_game_awarded_points.setTextColor(settings.getAccentColor());

        TextView tv_dialog_documentation_game_text_awarded_points = (TextView) view.findViewById(R.id.tv_dialog_documentation_game_text_awarded_points);
        tv_dialog_documentation_game_text_awarded_points.setTypeface(FontManager.getInstance().condensedBold);
        tv_dialog_documentation_game_text_awarded_points.setTextColor(settings.getAccentColor());

        TextView tv_dialog_documentation_game_left_tries = (TextView) view.findViewById(R.id.tv_dialog_documentation_game_left_tries);
        tv_dialog_documentation_game_left_tries.setTypeface(FontManager.getInstance().medium);
        tv_dialog_documentation_game_left_tries.setTextColor(settings.getAccentColor());

        CircularProgressBar circular_progress_dialog_documentation_game = (CircularProgressBar) view.findViewById(R.id.circular_progress_dialog_documentation_game);
        // These first ring colours come from resources. The accent and white calls further down
        // override the progress and background colours.
        circular_progress_dialog_documentation_game.setBackgroundProgressColor(context.getResources().getColor(R.color.colorError));
        circular_progress_dialog_documentation_game.setSecondaryProgress(context.getResources().getColor(R.color.colorTie));
        circular_progress_dialog_documentation_game.setProgressColor(context.getResources().getColor(R.color.colorOk));

        ViewGroup container_dialog_documentation_game_center = (ViewGroup) view.findViewById(R.id.container_dialog_documentation_game_center);

        ImageView img_dialog_documentation_game_category = (ImageView) view.findViewById(R.id.img_dialog_documentation_game_category);
        // The category icon is loaded by a fixed key, not from the module.
        ImageLoader.loadImage(img_dialog_documentation_game_category, "DOCUMENTATION_TEST_ICON");

        Button btn_dialog_individual_game_resume_accept = (Button) view.findViewById(R.id.btn_dialog_individual_game_resume_accept);
        btn_dialog_individual_game_resume_accept.setTypeface(FontManager.getInstance().medium);
        btn_dialog_individual_game_resume_accept.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR));
        btn_dialog_individual_game_resume_accept.setTextColor(settings.getTextColor());
        btn_dialog_individual_game_resume_accept.setBackground(DrawableFactory.createRoundedBackground(settings.getAccentColor(), 10, 300));
        // Code 4 and this object go to ActionClickListener, which owns the accept behaviour.
        btn_dialog_individual_game_resume_accept.setOnClickListener(new ActionClickListener(4, this));

        tv_dialog_documentation_game_title.setText(TranslatedStrings.getTranslatedString(R.string.TR_ATENCION));
        tv_dialog_documentation_game_subtitle1.setText(TranslatedStrings.getTranslatedString(R.string.TR_VAS_A_REALIZAR_EL_TEST));
        // Formats the subtitle as name followed by the label in brackets, e.g. "Safety (M1)".
        tv_dialog_documentation_game_subtitle2.setText(String.format("%s (%s)", module.getName(), module.getLabel()));
        // The minimum score is read from the module's values map under the key named by its schema
        // and cast to Double, so any other stored type throws ClassCastException here.
        tv_dialog_documentation_game_minimum_qualification.setText(Formats.formatNumber(context, (Double) module.values.get(module.schema.minimumScoreKey)));
        tv_dialog_documentation_game_text_minimum_qualification.setText(TranslatedStrings.getTranslatedString(R.string.TR_NOTA_MINIMA));
        tv_dialog_documentation_game_awarded_points.setText(Formats.formatNumber(context, module.getSortKey()));
        tv_dialog_documentation_game_text_awarded_points.setText(TranslatedStrings.getTranslatedString(R.string.TR_PUNTOS_POR_APROBAR));
        // Remaining tries are getStartTime minus getRefId, cast to long before formatting; 5 and 2
        // give 3. If the difference is floating point, the cast drops the fraction, so 4.0 minus
        // 1.5 gives 2.
        tv_dialog_documentation_game_left_tries.setText(String.format(TranslatedStrings.getTranslatedFormat(R.string.TR_X_INTENTOS_RESTANTES), (long) (module.getStartTime() - module.getRefId())));
        // With max and progress both at 100 the ring is always full. Its final colours are accent
        // progress on a white background, because the white call comes after the accent one.
        circular_progress_dialog_documentation_game.setMax(100);
        circular_progress_dialog_documentation_game.setBackgroundProgressColor(settings.getAccentColor());
        circular_progress_dialog_documentation_game.setProgressColor(settings.getAccentColor());
        circular_progress_dialog_documentation_game.setBackgroundProgressColor(Color.WHITE);
        circular_progress_dialog_documentation_game.setProgress(100);
        container_dialog_documentation_game_center.setBackground(DrawableFactory.createBorderedBackground(settings.getAccentColor(), Color.WHITE, 16, 300));

        // Generamos el diálogo
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setView(view);
        dialog = builder.create();
        // Back presses and outside taps do not close the dialog; the close icon and the accept
        // button are the ways out set up here.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Declares no methods; only the type is referenced, through the listener field.
     */
    public interface Listener {
    }
}
