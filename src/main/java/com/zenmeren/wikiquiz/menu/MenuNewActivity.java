/*
 * Shows a full-screen menu built from DocumentBase.pendingCallbacks: each MenuCategory adds a
 * heading followed by one row per item, with the item titles capitalised word by word. Items of
 * type 10 show a QuizFragment in an inner quiz panel. Any other item opens its screen through
 * MenuActivity.lastInstance, trying a registered screen first, then the pager, then openSection,
 * and then closes this menu. The close button and the back key share one rule: while the quiz
 * panel is visible they animate it out, and otherwise they finish with a slide to the right.
 */
package com.zenmeren.wikiquiz.menu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.iseazy.capcalm.R;

import androidx.appcompat.app.AppCompatActivity;

import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;

import com.bumptech.glide.Glide;

import app.model.MenuCategory;
import app.model.DocumentBase;
import app.model.ScreenFactory;
import app.model.UserSession;

import quiz.QuizFragment;

import androidx.core.content.ContextCompat;

import app.ui.MenuAnimationListener;

import java.util.ArrayList;
import java.util.Iterator;

public class MenuNewActivity extends AppCompatActivity {
    public static final int NO_MENU_ID = 0;
    /**
     * A raw list whose elements are cast to MenuCategory one by one when the rows are built.
     */
    public ArrayList categories;
    public View menuView;
    /**
     * Checked by both the close button and the back key before the activity is allowed to finish.
     */
    public View quizView;
    public ImageView closeButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_new_menu);

        Window window = getWindow();

        window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));

        View decorView = getWindow().getDecorView();

        decorView.setSystemUiVisibility(8192);
        UserSession.getInstance();
        // The category list is taken as it stands at creation; later changes to it do not rebuild
        // the rows.
        this.categories = DocumentBase.pendingCallbacks;
        this.quizView = findViewById(R.id.rv_quiz);
        this.menuView = findViewById(R.id.rv_menu);
        this.closeButton = (ImageView) findViewById(R.id.close_button);

        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                // A visible quiz panel is animated away instead of closing the menu;
                // MenuAnimationListener is told when that animation ends.
                if (quizView.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(MenuNewActivity.this, R.anim.new_exit_to_right);
                    animation.setAnimationListener(new MenuAnimationListener(MenuNewActivity.this));
                    quizView.startAnimation(animation);
                    return;
                }
                finish();
            }
        });
        findViewById(R.id.footer).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                // The footer row logs the session out, using this activity as the context.
                SessionManager.getInstance().logout(MenuNewActivity.this);
            }
        });

        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        LayoutInflater from = LayoutInflater.from(this);

        // The text is looked up from the root view, so it may sit outside the container.
        TextView disconnectText = (TextView) container.getRootView().findViewById(R.id.disconnect_text);
        disconnectText.setText(TranslatedStrings.getTranslatedString(R.string.TR_DESCONECTAR));


        // Headings and item rows are appended in list order, each category directly followed by
        // its own items.
        Iterator categoryIt = this.categories.iterator();
        while (categoryIt.hasNext()) {
            MenuCategory category = (MenuCategory) categoryIt.next();

            View categoryView = from.inflate(R.layout.menu_item_category, container, false);
            TextView categoryTitle = (TextView) categoryView.findViewById(R.id.category_title);
            categoryTitle.setText(category.title);
            container.addView(categoryView);

            Iterator optionIt = category.items.iterator();
            while (optionIt.hasNext()) {
                MenuCategory.MenuItem2 options = (MenuCategory.MenuItem2) optionIt.next();

                // This local menuView shadows the field of the same name, which this loop leaves
                // untouched.
                View menuView = from.inflate(R.layout.menu_item_page, container, false);

                final ImageView icon = (ImageView) menuView.findViewById(R.id.page_icon);
                final TextView title = (TextView) menuView.findViewById(R.id.page_title);

                // Glide loads the icon asynchronously, so it may appear after the row is shown.
                Glide.with(this).load(options.iconUrl).into(icon);
                String pageTitle = options.title;

                // Capitalize the first letter of each word
                if (pageTitle != null && !pageTitle.isEmpty()) {
                    // Splitting on runs of whitespace can leave an empty first token, which the
                    // length check skips, and trim drops the trailing space. For example, " wiki
                    // QUIZ tips" becomes "Wiki Quiz Tips".
                    String[] words = pageTitle.split("\\s+");
                    StringBuilder capital = new StringBuilder();

                    for (String word : words) {
                        if (word.length() > 0) {
                            capital.append(Character.toUpperCase(word.charAt(0)));

                            if (word.length() > 1) {
                                capital.append(word.substring(1).toLowerCase());
                            }
                            capital.append(" ");
                        }
                    }
                    pageTitle = capital.toString().trim();
                }
                title.setText(pageTitle);
                // The quiz fragment is placed while the rows are being built, before any click.
                // With several type-10 items, each replaces the previous one and the last one
                // stays.
                if (options.type == 10) {
                    QuizFragment quizFragment = new QuizFragment(options.title);

                    FragmentManager manager = getSupportFragmentManager();
                    manager.getClass();
                    FragmentTransaction ft = manager.beginTransaction();

                    ft.replace(R.id.container_quiz, quizFragment);
                    ft.commit();

                }

                menuView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // A registered screen whose parent equals the item id is tried first, then
                        // a pager page with that parent, and finally openSection. The first match
                        // found wins.
                        if (options.type != 10) {
                            UserSession.getInstance();
                            Iterator it = UserSession.getScreens().iterator();
                            ScreenFactory screen = null;
                            boolean hasDirectScreen = false;
                            while (it.hasNext()) {
                                ScreenFactory screenFactory = (ScreenFactory) it.next();
                                if (screenFactory.getParent().intValue() == options.id) {
                                    screen = screenFactory;
                                    hasDirectScreen = true;
                                    break;
                                }
                            }
                            boolean inPager = false;
                            if (!hasDirectScreen) {
                                // The pager is scanned only when no registered screen matched.
                                MenuActivity menuActivity = MenuActivity.lastInstance;
                                for (int i = 0; i < menuActivity.pagerAdapter.getCount(); i++) {
                                    if (menuActivity.pagerAdapter.screens.get(i).getParent().longValue() == options.id) {
                                        inPager = true;
                                        break;
                                    }
                                }
                            }
                            if (hasDirectScreen) {

                                final MenuActivity menuActivity = MenuActivity.lastInstance;
                                new Handler(Looper.getMainLooper()).post(new OpenScreenTask(menuActivity, screen));
                            } else if (inPager) {

                                // The pager already holds a page for this id, so only the index is
                                // selected.
                                MenuActivity.lastInstance.onIndexSelected(options.id);
                            } else {

                                final MenuActivity menuActivity2 = MenuActivity.lastInstance;
                                int type = options.type;
                                // Types of 60 and above are opened as type 6 and lower types pass
                                // through unchanged; for example, 63 opens section 6, while 12
                                // stays 12.
                                menuActivity2.openSection(type >= 60 ? 6 : type, options.id);
                            }
                            // The menu closes after any non-quiz choice, whichever of the three
                            // paths ran.
                            MenuNewActivity.this.finish();
                            return;
                        }
                        getSupportFragmentManager().beginTransaction().replace(R.id.container_quiz, new QuizFragment(options.title)).commit();
                        // A quiz item replaces the panel's fragment with one for its own title,
                        // then queues CloseQuizTask on the quiz view instead of running it inside
                        // the click.
                        quizView.post(new CloseQuizTask(MenuNewActivity.this));
                    }
                });

                container.addView(menuView);
            }
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // Every finish, including those from item clicks, slides the menu out to the right with no
        // entry animation for the screen below.
        overridePendingTransition(R.anim.animation_none, R.anim.new_exit_to_right);

    }

    @Override
    public final void onBackPressed() {
        // The same rule as the close button: a visible quiz panel is animated away first.
        if (this.quizView.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.new_exit_to_right);
            animation.setAnimationListener(new MenuAnimationListener(this));
            this.quizView.startAnimation(animation);
            return;
        }
        super.onBackPressed();
    }
}
