/*
 * Builds a bottom-anchored dialog that cannot be dismissed by back press or outside touch and asks
 * the user to choose a country from a spinner before continuing. The title, prompt and button
 * label come from translated strings. The continue button is colored from AppSettings and wired to
 * a DispatchClickListener with this dialog. The spinner lists country names in the order of their
 * keys, together with a placeholder entry under key "-1".
 */
package app.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.dialogs.BaseDialog2;
import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.TranslatedStrings;
import app.model.AppSettings;
import app.ui2.DispatchClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public final class CountrySelectDialog extends BaseDialog2 {

    /**
     * Keys are sorted as strings. Spinner position i is the i-th key in that order, so names and
     * keys line up by index.
     */
    public final TreeMap<String, String> countries;
    public final Spinner countrySpinner;

    public CountrySelectDialog(Context context, HashMap<String, String> countries) {
        super(context, null, Gravity.BOTTOM, true);

        dialog.setCancelable(false);

        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView tvSelectCountry = contentView.findViewById(R.id.tv_select_country);
        Button continueButton = contentView.findViewById(R.id.bt_continue);

        tvTitle.setTypeface(FontManager.getInstance().black);
        tvSelectCountry.setTypeface(FontManager.getInstance().regular);
        continueButton.setTypeface(FontManager.getInstance().getBold());

        tvTitle.setText(TranslatedStrings.getTranslatedString(R.string.TR_SELECCIONA_PAIS));
        tvSelectCountry.setText(TranslatedStrings.getTranslatedString(R.string.TR_SELECCIONA_PAIS_ANTES_DE_ACCEDER));
        continueButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_CONTINUAR));
        this.countries = new TreeMap<>();
        // '-' sorts before digits and letters, so this placeholder is position 0 when every
        // country key starts with one of those. An input entry keyed "-1" replaces it, because
        // putAll runs afterwards.
        this.countries.put("-1", TranslatedStrings.getTranslatedString(R.string.TR_SELECCIONA_PAIS));
        this.countries.putAll(countries);
        countrySpinner = contentView.findViewById(R.id.content_bs_spinner);

        // This tests the argument, not the merged map: an empty input leaves the spinner with no
        // adapter, so not even the placeholder shows.
        if (countries.size() > 0) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this.context, android.R.layout.simple_spinner_item, new ArrayList<>(this.countries.values()));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            countrySpinner.setAdapter(adapter);
        }

        //--- Actualizar boton de continuar
        continueButton.setTextColor(AppSettings.getInstance().getTextColor());
        continueButton.setBackground(DrawableFactory.createDrawable(AppSettings.getInstance().getColor5(), 5, 300));
        continueButton.setOnClickListener(new DispatchClickListener(14, this));
        // getWindow can return null, and in that case no slide animation style is set.
        if (dialog.getWindow() != null)
            dialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimationBottom;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.dialog_select_country;
    }
}
