package app.documents;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;

import app.chat.ClickDispatcher;
import app.dialogs.BaseDialog2;
import app.dialogs.DialogTask;
import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.ScreenUtils;
import app.welretia.TranslatedStrings;
import app.model.AppSettings;
import app.model.Comment;
import app.model.UserProfile;
import app.network.ServiceResult;
import app.ui2.ActionClickListener2;
import mentions.MentionSuggestionsAdapter;
import app.mentions.MentionSuggestionListener;
import app.network.parser.ResponseParser;
import app.network.parser.CommentRequest;
import app.util.Formats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EditCommentDialog extends BaseDialog2 implements SuggestionsVisibilityManager, QueryTokenReceiver, MentionSuggestionListener
{

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public final MentionsEditText commentEditText;
    public RecyclerView mentionsList;
    public PopupWindow suggestionsPopup;
    public View suggestionsContainer;


    public EditCommentDialog(Context hostContext, Comment comment)
    {
        super(hostContext, null, Integer.valueOf(80), true);


        TextView title = contentView.findViewById(R.id.tv_title);
        title.setTypeface(FontManager.getInstance().black);
        title.setText(TranslatedStrings.getTranslatedString(R.string.TR_EDITAR_COMENTARIO));

        commentEditText = contentView.findViewById(R.id.edit_comment);

        Button okButton = contentView.findViewById(R.id.btn_edit_save);
        okButton.setTypeface(FontManager.getInstance().getBold());
        okButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_GUARDAR));
        int textColor = AppSettings.getInstance().getButtonTextColor();
        okButton.setTextColor(textColor);
        okButton.setOnClickListener(new ClickDispatcher(this, 2, comment));

        Drawable backgroundColorStateList2 = DrawableFactory.createRoundedDrawable(AppSettings.getInstance().getPrimaryColor(), 0, 300);
        okButton.setBackground(backgroundColorStateList2);

        commentEditText.setTypeface(FontManager.getInstance().regular);

        commentEditText.addTextChangedListener(new ButtonStateWatcher(okButton));

        Button cancelButton = contentView.findViewById(R.id.btn_edit_cancel);
        cancelButton.setTypeface(FontManager.getInstance().getBold());

        int grayColor = hostContext.getResources().getColor(R.color.colorAnotherGray);
        Drawable backgroundColorStateList = DrawableFactory.createOutlinedDrawable(0, grayColor, 5, 300);
        cancelButton.setBackground(backgroundColorStateList);

        cancelButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_DESCARTAR_CAMBIOS));
        cancelButton.setOnClickListener(new ActionClickListener2(13, this));

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customList = inflater.inflate(R.layout.item_pop_up_user_suggestion, null);
        int width = ScreenUtils.getScreenWidth(context) - Formats.dp(132);
        suggestionsPopup = new PopupWindow(customList, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        suggestionsPopup.setContentView(customList);
        suggestionsPopup.setElevation(10);
        suggestionsPopup.setOutsideTouchable(true);
        suggestionsPopup.setFocusable(false);
        suggestionsPopup.setTouchable(true);
        suggestionsPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        TextView mentionTittleDialog = customList.findViewById(R.id.tv_suggestions);
        mentionTittleDialog.setText(TranslatedStrings.getTranslatedString(R.string.TR_SUGERENCIAS));
        mentionTittleDialog.setTypeface(FontManager.getInstance().medium);

        mentionsList = customList.findViewById(R.id.rv_mentions);
        suggestionsContainer = customList.findViewById(R.id.container_suggestions);
        mentionsList.setLayoutManager(new LinearLayoutManager(context));
        mentionsList.setAdapter(new MentionSuggestionsAdapter(context, new ArrayList(), this));

        commentEditText.setTokenizer(new WordTokenizer(DocumentPanel.mentionTokenizerConfig));
        commentEditText.setMentionSpanConfig(DocumentPanel.mentionSpanStyle);
        commentEditText.setQueryTokenReceiver(this);
        commentEditText.setSuggestionsVisibilityManager(this);


        String input = comment.getText();

        final String regex = "@\\{[0-9]+\\}";

        // Compile the regular expression
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        int position=0;
        int offset=0;

        String modifiedString = input;

        commentEditText.setText(input);
        // Turn each @{id} token into a mention of that user
        while (matcher.find()) {

            String mentionId = matcher.group().substring(2,matcher.group().length()-1);

            String mentionUsername = comment.mentions.get(Long.valueOf(mentionId));
            int currentPosition = modifiedString.indexOf(matcher.group(),position);

            modifiedString = modifiedString.replaceFirst("@\\{"+mentionId+"\\}","");


            position = currentPosition;



            UserProfile mentionedUser =new UserProfile();
            mentionedUser.setId(Long.valueOf(mentionId));
            mentionedUser.setUsername(mentionUsername);
            commentEditText.setSelection(currentPosition+offset);
            commentEditText.insertMention(mentionedUser);

            offset+=(mentionUsername == null)? 0 : mentionUsername.length();

        }

        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimationBottom;
        }



        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }


    @Override
    public final boolean isDisplayingSuggestions() {
        return this.suggestionsContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public final List<String> onQueryReceived(QueryToken queryToken) {
        List buckets = Collections.singletonList("people-network");

        char explicitChar = queryToken.getExplicitChar();
        String query = queryToken.getTokenString();
        if (explicitChar != '\u0000') {
            query = query.substring(1);
        }


        query = query.toLowerCase();

        if(query.startsWith("@")){

            query = query.substring(1);
            CommentRequest request =  new CommentRequest(query, 6, 0);

            ResponseParser implementation = new ResponseParser(4);
            sendRequest(request, implementation,this);
        }

        return buckets;
    }

    @Override
    public final void displaySuggestions(boolean b) {
        if (b) {


            this.suggestionsPopup.showAsDropDown(this.commentEditText, 0, -this.commentEditText.getHeight() - Formats.dp(this.mentionsList.getAdapter().getItemCount() * 93 + 10 + 68), Gravity.BOTTOM);
            this.suggestionsContainer.setVisibility(View.VISIBLE);
        } else {
            this.suggestionsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getLayoutResId() {
        return  R.layout.dialog_edit_comment;
    }

    @Override
    public final void resetMentions(UserProfile user) {
        commentEditText.insertMention(user);
        RecyclerView mentionsList = this.mentionsList;
        List listnativo = new ArrayList();
        mentionsList.setAdapter(new MentionSuggestionsAdapter(context,listnativo, (MentionSuggestionListener) context));
        displaySuggestions(false);
        commentEditText.clearFocus();
        commentEditText.requestFocus();

    }

    @Override
    public final void onResponse(ServiceResult response, String tag) {
        try {
            super.onResponse(response, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DialogTask dialogTask = new DialogTask(this, response, tag, 3);
        this.handler.post(dialogTask);
    }



}
