/*
 * Turns each character typed into a BannerViewHolder's hidden code field into the next empty digit
 * box. A box counts as empty while it shows "-". Filling the fourth box sends the whole typed code
 * with the item id over HttpService, and the reply goes to the holder's onResponse.
 */
package app.document.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.model.ContentItem;
import app.request2.ErrorReport;
import app.request2.GameResponseParser;
import app.network.HttpService;

public final class CodeInputWatcher implements TextWatcher {

    public final BannerViewHolder holder;

    public CodeInputWatcher(BannerViewHolder holder) {

        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        if (charSequence.length() > 0) {

            // Only the last character of the whole text is used. For example, typing 7 after "12"
            // gives "127", and "7" goes into the first box still showing "-".
            String charInput = String.valueOf(charSequence.charAt(charSequence.length() - 1));

            // Boxes are tried in order. If all four are already filled, no branch matches and
            // nothing is sent.
            if (holder.codeDigit1.getText().equals("-")) {

                holder.codeDigit1.setText(charInput);

            } else if (holder.codeDigit2.getText().equals("-")) {

                holder.codeDigit2.setText(charInput);

            } else if (holder.codeDigit3.getText().equals("-")) {

                holder.codeDigit3.setText(charInput);
            }
            else if (holder.codeDigit4.getText().equals("-")) {

                holder.codeDigit4.setText(charInput);

                ContentItem document = holder.item;
                // Without a bound item there is no id to send, so the fourth digit is shown but no
                // request is made.
                if(document != null){

                    ErrorReport request = new ErrorReport(document.getId(), holder.codeInput.getText().toString());
                    final GameResponseParser service = new GameResponseParser(0);
                    new HttpService(service).enqueue(request, holder);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
