package app.play.feedback;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.nfc.FormatException;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.percentlayout.widget.PercentLayoutHelper;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.custom.RelativeScrollLayout;
import com.iseazy.capcalm.R;

import app.model.AppSettings;
import app.model.Answer;
import app.model.ContentItem;
import app.model.PercentRect;
import app.model.Question;
import app.model.UserProfile;
import app.model.UserSession;
import app.model.WorldDetails;

import app.welretia.DrawableFactory;
import app.welretia.ImageLoader;
import app.welretia.ScreenUtils;
import app.welretia.TranslatedStrings;

import app.listeners.BaseApplication;
import app.quiz.view.PlayViews;
import app.quiz.view.ProgressListener;
import app.ui.tasks.BaseActivity;

import app.text.StringUtils;
import types.DocumentType;
import callbacks.AnswerListener;
import media.AudioPlayer;
import media.VideoPlayer;
import app.logging.Logger2;
import app.util.ColorUtils;
import app.scoring.CameraLauncher;
import imaging.BitmapCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class QuestionPresenter implements View.OnClickListener, AnswerListener {
    public final ContentItem config;
    public final Context context;
    public final Handler handler;
    public final PlayViews view;
    public final AppSettings session;

    public Question currentQuestion;

    public UserProfile settings;
    public boolean isInteractive;
    public boolean isInitialized;
    public boolean isOnlineMode;
    public boolean isTestMode;
    public boolean isPollMode;

    public boolean isGameMode;
    public boolean isClosed;

    public ProgressListener progressListener;

    // Used to spy the time of question
    public CountDownTimer answerTimer;
    public CountDownTimer pauseTimer;
    public int scoreBase;
    public int animDuration = 1000;

    public int hintTime = 4000;

    public boolean showHints;

    public boolean canUseExtraTime = true;
    public boolean canUseSimplify = true;
    public boolean canUseResolve = true;

    public boolean isTimeAllowed;
    public int questionIndex;
    public int pausedOffset;

    public long elapsedMillis;
    public long extraMillis;
    public int totalTime;
    public int extraTime;
    public final HashMap wildcardUsage;
    public final ArrayList questions;
    public int extraTimeLeft;
    public int simplifyLeft;
    public int resolveLeft;
    public final ArrayList answeredQuestions;
    public long startTime;

    public Map<String,Integer> wildcardCounts;
    public ArrayList optionOrder;
    public VideoPlayer videoPlayer;
    public AudioPlayer audioPlayer;
    public int visibleOptions;
    public boolean optionsHidden;


    public boolean isPaused;
    public boolean isMediaPrepared;
    public boolean isFinished;
    public final boolean isAssessment;
    public int correctCount;
    public int wrongCount;
    public int partialWrongCount;
    public int fullWrongCount;
    public boolean isAnswered;
    public boolean isLoading;
    public final boolean isNoScoring;


    public final int screenWidth;
    public final int screenHeight;
    public int imageHeight;
    public final AlphaAnimation fadeIn;

    public int animDelay;

    public boolean hasMultipleImages;

    public int displayMode;

    public abstract void onQuestionLoaded(boolean isOnlineMode, int index, int headerColor, int bodyColor, int total);
    public abstract void refreshUi();
    public abstract void onAnswerRecorded(boolean isCorrect, Answer answer, boolean showHints, boolean isOnline, boolean optionsHidden, boolean isFirst, boolean isLast);

    public QuestionPresenter(BaseActivity activity, Handler handler, PlayViews view, ContentItem document, boolean fromRemote) {

        if (document!=null) {
            isOnlineMode = document.isOnlineEnabled() && document.isOnlineActive() && UserSession.getInstance().isConnected();
            isGameMode = document.getDocumentType().equals(DocumentType.GAME);
            isTestMode=document.getDocumentType().equals(DocumentType.TEST);
            isPollMode=document.getDocumentType().equals(DocumentType.POLL);
        }
        isAssessment=document==null && !fromRemote && UserSession.getInstance().getMode().equals("ASSESSMENT");
        config = document;
        isNoScoring = isTestMode || isOnlineMode || isAssessment || isPollMode;
        this.context = activity;
        this.handler = handler;
        this.view = view;
        this.session = AppSettings.getInstance();

        // Initialize variables
        isInitialized = false;
        isTimeAllowed = false;
        questionIndex = 0;
        pausedOffset = 0;
        elapsedMillis = 0L;
        extraMillis = 0L;


        visibleOptions = 0;
        wildcardUsage = new HashMap<>();
        // List that will save every question
        questions= new ArrayList<>();

        // Remaining uses of every wildcard
        extraTimeLeft = 1;
        simplifyLeft = 1;
        resolveLeft = 1;

        // List of answered questions
        answeredQuestions = new ArrayList();

        // Listen to clicks on every answer button
        for (Button btn : view.getList()) {
            btn.setOnClickListener(this);
        }

        view.getLinearLayout6().setClickable(true);
        view.getLinearLayout6().setOnClickListener(this);

        view.getLinearLayout5().setClickable(true);
        view.getLinearLayout5().setOnClickListener(this);

        view.getLinearLayout4().setClickable(true);
        view.getLinearLayout4().setOnClickListener(this);
        ImageLoader.loadImage(view.getImageView5(),"QUIESTION_IMAGE_ZOOM");
        ImageLoader.loadImage(view.getImageView15(),"QUIESTION_IMAGE_ZOOM");
        ImageLoader.loadImage(view.getImageView36(),"QUIESTION_IMAGE_ZOOM");
        ImageLoader.loadImage(view.getImageView31(),"QUIESTION_IMAGE_ZOOM");
        ImageLoader.loadImage(view.getImageView30(),"QUIESTION_IMAGE_ZOOM");
        ImageLoader.loadImage(view.getImageView4(),"QUIESTION_IMAGE_ZOOM");
        ImageLoader.loadImage(view.getImageView14(),"QUIESTION_IMAGE_ZOOM");
        if (view.getImageView3()!=null) {
            ImageLoader.loadImage(view.getImageView3(),"EXTRA_TIME");
        }
        if (view.getImageView12()!=null) {
            ImageLoader.loadImage(view.getImageView12(),"SIMPLIFY");
        }
        if (view.getImageView27()!=null) {
            ImageLoader.loadImage(view.getImageView27(),"RESOLVE");
        }
        view.getImageView5().setVisibility(View.GONE);
        screenWidth= ScreenUtils.getScreenWidth(activity);
        screenHeight= ScreenUtils.getScreenHeight(activity);

        imageHeight=screenWidth*3/4;
        setHeaderOffset(false, null);

        if(this instanceof PollFeedbackScreen){
            animDelay=0;
        }

        fadeIn =  new AlphaAnimation(animDelay==0?0.3f:0, 1);
        fadeIn.setDuration(500);
        fadeIn.setStartOffset(animDelay);

        view.getCustomAnswersScrollView().setCallback(this);
    }

    /**
     * Method for setting some params from the user session
     * @param userSession
     */
    @SuppressWarnings("unchecked")
    public final void restoreState(UserSession userSession) {
        // ScoreBase
        scoreBase = (Integer) userSession.values.get(userSession.keys.questionPointsColumn);
        // Show Hint
        showHints = (Boolean) userSession.values.get(userSession.keys.questionShowAnswerColumn);

        animDuration = (Integer) userSession.values.get(userSession.keys.worldFeedbackDelayColumn);
        // Time Extra
        extraTime = (Integer) userSession.values.get(userSession.keys.questionExtraTimeColumn);
        hasMultipleImages = (Boolean) userSession.values.get(userSession.keys.multipleImages);
        // Show Hint Time
        hintTime = (Integer) userSession.values.get(userSession.keys.multimediaImageShowTimeColumn);
        // Question total time
        totalTime = (Integer) userSession.values.get(userSession.keys.questionResponseMaxTimeColumn);
        if(isNoScoring){
            if(isOnlineMode){

                totalTime =(int)(long) (Long) userSession.values.get(userSession.keys.documentationQuestionTimeColumn);
            }
            showHints = false;
            animDuration=500;
        }
    }

    public final void onLayoutReady(int orientation) {


        view.getSurfaceView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {


            @SuppressLint("NewApi")
			@Override
            public void onGlobalLayout() {
                setUserInterfaceReady(this);
            }
        });

        if(progressListener != null)
            progressListener.onProgressChanged(orientation);

        if(currentQuestion.getType().intValue()==7){
            this.displayMode=orientation;
            showImageQuestion();
        }
    }

    /**
     * Method called when UI is ready to populate
     */
    private void setUserInterfaceReady(ViewTreeObserver.OnGlobalLayoutListener listener){

        view.getSurfaceView().getViewTreeObserver().removeGlobalOnLayoutListener(listener);

        Logger2.debug("TREE_OBSERVER");

        if(videoPlayer != null)
            videoPlayer.prepare();
    }

    /**
     * Method for showing question image if it has one
     */
    public final void showImageQuestion() {
        view.getView7().setVisibility(View.VISIBLE);
        view.getView3().setVisibility(View.VISIBLE);

        ArrayList<String> options = currentQuestion.getAnswers();
        Collections.shuffle(options);
        hasMultipleImages=options.size()>1;
        view.getViewGroup13().setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = view.getViewGroup13().getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(context);
        params.height = (int) (0.55f * ScreenUtils.getScreenHeight(context));
        view.getViewGroup13().setLayoutParams(params);

        view.getImageView5().setVisibility(View.VISIBLE);
        view.getLinearLayout2().setVisibility(View.GONE);

        Drawable rectangle = context.getResources().getDrawable(R.drawable.bg_select_hostpot);
        int color=currentQuestion.getCategories().get(0).getBackgroundColor();
        if (rectangle != null) {
            rectangle.mutate();
            rectangle.setTint(color);
        }


        view.getView().setVisibility(View.VISIBLE);
        view.getView10().setVisibility(View.VISIBLE);



        applyImagePair(view.getImageView43(), view.getCorrectAreaImageView(), currentQuestion.getCorrectArea(),hasMultipleImages,rectangle);

        PercentRect area2;
        try {
            area2 = new PercentRect(currentQuestion.getWrongAnswer1());
        } catch (FormatException e) {
            e.printStackTrace();
            area2 = null;
        }
        applyImagePair(view.getImageView23(),view.getImageView19(), area2,hasMultipleImages,rectangle);

        PercentRect area3;
        try {
            area3 = new PercentRect(currentQuestion.getWrongAnswer2());
        } catch (FormatException e) {
            e.printStackTrace();
            area3 = null;
        }
        applyImagePair(view.getImageView38(),view.getImageView2(), area3,hasMultipleImages,rectangle);

        PercentRect area4 = null;
        try {
            area4 = new PercentRect(currentQuestion.getWrongAnswer3());
        } catch (FormatException e) {
            e.printStackTrace();
        }
        applyImagePair(view.getImageView37(),view.getImageView33(), area4,hasMultipleImages,rectangle);

        if (!hasMultipleImages){
            view.getImageView43().setBackgroundResource(0);
            view.getImageView16().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageAnswer(2);
                }
            });
            view.getImageView42().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageAnswer(2);
                }
            });

        }

        view.getImageView43().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageAnswer(1);
            }
        });
        view.getCorrectAreaImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageAnswer(1);
            }
        });

        view.getImageView23().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageAnswer(2);
            }
        });
        view.getImageView19().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageAnswer(2);
            }
        });

        view.getImageView38().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageAnswer(3);
            }
        });
        view.getImageView2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageAnswer(3);
            }
        });

        view.getImageView37().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageAnswer(4);
            }
        });
        view.getImageView33().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageAnswer(4);
            }
        });


        // Load image question

        ((WikiQuizApplication) BaseApplication.instance).imageLoader.loadImage(StringUtils.resolveUrl(currentQuestion.getImageUrl()), new ImageLayoutHolder() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCleared() {
                view.getImageView16().setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                nextQuestion();
            }

            @Override
            public void onBitmapLoaded(final Bitmap obj) {
                if (obj != null) {
                    view.getImageView16().setImageBitmap(obj);

                    view.getImageView16().setVisibility(View.VISIBLE);

                    view.getImageView5().setOnClickListener(new ShowPanelClickListener(this));
                    final PercentRelativeLayout.LayoutParams[] par = new PercentRelativeLayout.LayoutParams[1];
                    final PercentRelativeLayout.LayoutParams[] par2 = new PercentRelativeLayout.LayoutParams[1];
                    if(displayMode!=Configuration.ORIENTATION_LANDSCAPE) {

                        handler.post(new PlayHotspotLayoutRunnable(this, obj, par2));
                        handler.post(new DetailHotspotLayoutRunnable(this, obj, par));
                    }
                    else{

                        handler.post(new PlayHotspotLayoutDirectRunnable(this, obj, par2));
                        handler.post(new DetailLayoutRunnable(this, obj, par));
                    }
                    view.getImageView42().setImageBitmap(obj);

                } else{
                    view.getImageView16().setVisibility(View.INVISIBLE);
                    nextQuestion();
                }
            }
        });
        view.getImageView25().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ((BaseActivity) view).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                showImageQuestion();
                view.getViewGroup2().setVisibility(View.GONE);
            }
        });


    }

    public static void applyImagePair(ImageView topLeft, ImageView bottomRight, PercentRect coords,
                                       boolean hasMultipleImages, Drawable rectangle) {
        if (coords != null) {
            if(hasMultipleImages)
            {
                topLeft.setBackground(rectangle);
                bottomRight.setBackground(rectangle);
                topLeft.setVisibility(View.VISIBLE);
                bottomRight.setVisibility(View.VISIBLE);
            }else
            {
                topLeft.setImageResource(R.drawable.ic_trans);
                bottomRight.setImageResource(R.drawable.ic_trans);
                topLeft.setVisibility(View.VISIBLE);
                bottomRight.setVisibility(View.VISIBLE);
            }

            PercentLayoutHelper.PercentLayoutParams params = (PercentLayoutHelper.PercentLayoutParams) topLeft.getLayoutParams();
            float widthFraction = (coords.right - coords.left) / 100f;
            float heightFraction = (coords.bottom - coords.top) / 100f;
            params.getPercentLayoutInfo().widthPercent = widthFraction;
            params.getPercentLayoutInfo().heightPercent = heightFraction;
            params.getPercentLayoutInfo().topMarginPercent = coords.top / 100f;
            params.getPercentLayoutInfo().leftMarginPercent = coords.left / 100f;
            topLeft.requestLayout();

            PercentLayoutHelper.PercentLayoutParams params2 = (PercentLayoutHelper.PercentLayoutParams) bottomRight.getLayoutParams();
            params2.getPercentLayoutInfo().widthPercent = widthFraction;
            params2.getPercentLayoutInfo().heightPercent = heightFraction;
            params2.getPercentLayoutInfo().topMarginPercent = coords.top / 100f;
            params2.getPercentLayoutInfo().leftMarginPercent = coords.left / 100f;
            bottomRight.requestLayout();
        } else {
            topLeft.setVisibility(View.GONE);
            bottomRight.setVisibility(View.GONE);
        }
    }

    /**
     * Method for animating the text color of the answer buttons
     * @param presenter
     */
    public static void animateButtons(QuestionPresenter presenter) {
        for (Button button : presenter.view.getList()) {
            ObjectAnimator animator = ObjectAnimator.ofInt(button, new TextColorProperty(int.class),
                    0, presenter.context.getResources().getColor(R.color.colorTextWhite));
            animator.setDuration(500);
            animator.setEvaluator(new ArgbEvaluator());
            animator.setInterpolator(new DecelerateInterpolator(2.0f));
            animator.setStartDelay(presenter.animDelay);
            animator.start();
        }
    }

    public final void showQuestion(final int nQuestion) {
        ((BaseActivity) view).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if( videoPlayer != null) videoPlayer.stop();
        view.getCustomAnswersScrollView().scrollTo(0,0);
        view.getRelativeScrollLayout().setOnScrolledListener(null);
        view.getViewGroup2().setVisibility(View.GONE);
        animDelay=0;
        if(nQuestion<0 || nQuestion>=questions.size()) {
            finishQuestion();
            return;
        }
        imageHeight=screenWidth*3/4;
        setHeaderOffset(false, null);

        view.getRelativeLayout2().setVisibility(View.INVISIBLE);
        view.getViewGroup18().setVisibility(View.GONE);
        view.getImageView44().setVisibility(View.GONE);
        view.getViewGroup6().setVisibility(View.GONE);
        view.getViewGroup14().setVisibility(View.GONE);
        view.getViewGroup13().setVisibility(View.GONE);
        view.getLinearLayout2().setVisibility(View.VISIBLE);
        setElapsedMillis(totalTime);
        setExtraMillis(0L);

        updateProgress(getElapsedMillis(), totalTime, getExtraMillis());

        currentQuestion = (Question) questions.get(nQuestion);
        int headerColor;
        int bodyColor;
        isInteractive = true;

        if(!isPollMode) {
            headerColor=currentQuestion.getCategories().get(0).getBackgroundColor();
            bodyColor=currentQuestion.getCategories().get(0).getTextColor();
        }else{
           WorldDetails world = (WorldDetails) config.getWorlds().get(0);
           headerColor=world.getHeaderColor();
           bodyColor=ColorUtils.parseColor((String) world.values.get(world.keys.color));
        }
        onQuestionLoaded(isOnlineMode, nQuestion,headerColor, bodyColor, questions.size());

        view.getViewGroup11().setBackgroundColor(headerColor);

        view.getViewGroup19().setBackgroundColor(headerColor);
        view.getView9().setBackgroundColor(headerColor);
        view.getTextView10().setTextColor(headerColor);

        // Clean fields of question
        view.getEditText().setText("");
        view.getTextView3().setText("");
        view.getViewGroup7().setBackground(DrawableFactory.createRoundedBackground(Color.WHITE, 10, 5));

        view.getImageView35().setVisibility(View.GONE);
        view.getImageView10().setVisibility(View.GONE);
        view.getImageView11().setVisibility(View.GONE);
        view.getImageView9().setVisibility(View.GONE);

        view.getImageView40().setVisibility(View.GONE);
        view.getImageView34().setVisibility(View.GONE);

        view.getViewGroup13().setBackgroundColor(bodyColor);
        view.getImageView43().setVisibility(View.GONE);
        view.getCorrectAreaImageView().setVisibility(View.GONE);
        view.getImageView23().setVisibility(View.GONE);
        view.getImageView19().setVisibility(View.GONE);
        view.getImageView38().setVisibility(View.GONE);
        view.getImageView2().setVisibility(View.GONE);
        view.getImageView37().setVisibility(View.GONE);
        view.getImageView33().setVisibility(View.GONE);
        view.getView().setBackgroundColor(DrawableFactory.withAlpha(headerColor, 255));
        view.getView().setVisibility(View.GONE);
        view.getView10().setBackgroundColor(DrawableFactory.withAlpha(headerColor, 255));
        view.getView10().setVisibility(View.GONE);
        view.getView8().setBackgroundColor(DrawableFactory.withAlpha(headerColor, 255));
        view.getView8().setVisibility(View.GONE);
        view.getView2().setBackgroundColor(DrawableFactory.withAlpha(headerColor, 255));

        view.getView2().setVisibility(View.GONE);
        view.getView6().setBackgroundColor(DrawableFactory.withAlpha(headerColor, 255));
        view.getView6().setVisibility(View.GONE);
        view.getView7().setBackgroundColor(DrawableFactory.withAlpha(headerColor, 255));
        view.getView3().setBackgroundColor(DrawableFactory.withAlpha(headerColor, 255));
        view.getView7().setVisibility(View.GONE);
        view.getView3().setVisibility(View.GONE);

        // Show question
        view.getLinearLayout2().setBackgroundColor(isPollMode?((WorldDetails)config.getWorlds().get(0)).getHeaderColor():headerColor);
        view.getTextView6().setText((String) currentQuestion.data.get(currentQuestion.keys.text));

        // Set answers

        // Display or show every answer
        ArrayList<String> options;
        if(isPollMode){
            options = currentQuestion.getAnswers();
        }
        else{
            options = currentQuestion.getAnswers();
            Collections.shuffle(options);
        }

        // Sync button from the panel
        int i;
        for(i = 0; i < options.size(); i++) {
            Button button = (Button) view.getList().get(i);
            if(!optionsHidden) {
                button.setTextColor(Color.TRANSPARENT);
                button.setText(options.get(i));

                button.setBackground(DrawableFactory.createRoundedBackground(
                        isPollMode?ColorUtils.parseColor("#BF000000"):bodyColor
                                , Color.TRANSPARENT, 25));
                // Animation
                button.startAnimation(fadeIn);
                button.setVisibility(View.VISIBLE);
                button.setEnabled(true);
            }else{
                button.setText(options.get(i));
                button.setVisibility(View.INVISIBLE);
            }


        }

        visibleOptions = i; // 0,1,2,...,4

        // Hide button whenever options < 4
        while(i < 4) {
            Button button = view.getList().get(i);
            button.setVisibility(View.GONE);
            button.setClickable(false);
            i++;
        }

        // Hide the text buttons
        view.getTextView9().setVisibility(View.INVISIBLE);

        // Show everything
        view.getRelativeLayout2().setVisibility(View.VISIBLE);

        // Start animation
        view.getLinearLayout3().startAnimation(fadeIn);

        if(currentQuestion.hasActionButton()) {
            view.getLinearLayout2().setVisibility(View.GONE);
            view.getViewGroup6().setVisibility(View.VISIBLE);
            view.getButton().setBackground((DrawableFactory.createRoundedBackground(
                    headerColor
                    , 10, 300)));
            view.getButton().setText(TranslatedStrings.get(R.string.TR_ENVIAR));

        } else {
            view.getLinearLayout2().setVisibility(View.VISIBLE);
            view.getViewGroup6().setVisibility(View.GONE);
        }


        boolean multipleImages=currentQuestion.getType().intValue()==6;
        if(multipleImages){
            ViewGroup.LayoutParams params = view.getViewGroup14().getLayoutParams();
            params.width = ScreenUtils.getScreenWidth(context);
            params.height = (int) (0.55f * ScreenUtils.getScreenHeight(context));
            view.getViewGroup14().setLayoutParams(params);

            setImagesClickable(true);
            view.getViewGroup14().setVisibility(View.VISIBLE);
            view.getLinearLayout2().setVisibility(View.GONE);

            view.getViewGroup14().setBackgroundColor(currentQuestion.getCategories().get(0).getTextColor());

            view.getImageView31().setVisibility(View.VISIBLE);
            view.getImageView30().setVisibility(View.VISIBLE);
            view.getImageView4().setVisibility(View.VISIBLE);
            view.getImageView14().setVisibility(View.VISIBLE);
            view.getImageView15().setVisibility(View.VISIBLE);
            view.getImageView36().setVisibility(View.VISIBLE);


            final ArrayList<String> options2 = currentQuestion.getAnswers();
            final ArrayList<Integer> corrects = new ArrayList<>();
            corrects.add(currentQuestion.getAnswerImageType(1));
            corrects.add(currentQuestion.getAnswerImageType(2));
            corrects.add(currentQuestion.getAnswerImageType(3));
            corrects.add(currentQuestion.getAnswerImageType(4));
            optionOrder = new ArrayList();
            for(int o = 0; o < options2.size(); o++) {
                optionOrder.add(o);
            }

            if(!isPollMode)
                Collections.shuffle(optionOrder);
            view.getView().setVisibility(View.VISIBLE);
            view.getView8().setVisibility(View.VISIBLE);
            view.getView10().setVisibility(View.VISIBLE);

            if (options2.size()>2) {
                view.getView2().setVisibility(View.VISIBLE);
                loadOptionImage(view.getImageView41(), view.getImageView(),
                        options2.get((int) optionOrder.get(0)),
                        corrects.get((int)optionOrder.get(0))==0, view.getImageView31());

                loadOptionImage(view.getImageView22(), view.getImageView24(),
                        options2.get((int) optionOrder.get(2)),
                        corrects.get((int)optionOrder.get(2))==0, view.getImageView4());

                view.getViewGroup16().setVisibility(View.INVISIBLE);
                view.getViewGroup3().setVisibility(View.VISIBLE);
                view.getViewGroup12().setVisibility(View.VISIBLE);

            }else {
                loadOptionImage(view.getImageView45(), view.getImageView8(),
                        options2.get((int) optionOrder.get(0)),
                        corrects.get((int)optionOrder.get(0))==0, view.getImageView15());
                view.getViewGroup16().setVisibility(View.VISIBLE);
                view.getViewGroup3().setVisibility(View.INVISIBLE);
                view.getViewGroup12().setVisibility(View.INVISIBLE);
            }
            if(options2.size()>3) {
                view.getView2().setVisibility(View.VISIBLE);
                view.getView6().setVisibility(View.VISIBLE);

                loadOptionImage(view.getImageView29(), view.getImageView7(),
                        options2.get((int) optionOrder.get(1)),
                        corrects.get((int)optionOrder.get(1))==0, view.getImageView30());

                loadOptionImage(view.getImageView46(), view.getImageView13(),
                        options2.get((int) optionOrder.get(3)),
                        corrects.get((int)optionOrder.get(3))==0, view.getImageView14());
                view.getViewGroup5().setVisibility(View.INVISIBLE);
                view.getViewGroup8().setVisibility(View.VISIBLE);
                view.getViewGroup17().setVisibility(View.VISIBLE);
            }else {

                loadOptionImage(view.getImageView39(), view.getImageView6(),
                        options2.get((int) optionOrder.get(1)),
                        corrects.get((int)optionOrder.get(1))==0, view.getImageView36());
                view.getViewGroup5().setVisibility(View.VISIBLE);
                view.getViewGroup8().setVisibility(View.INVISIBLE);
                view.getViewGroup17().setVisibility(View.INVISIBLE);
            }
            view.getImageView32().setOnClickListener(new ExitFullscreenClickListener(this));
        }

        if(currentQuestion.getType().intValue()==7){
            showImageQuestion();
        }


        // Show the multimedia icon depending on the question type
        int type = currentQuestion.getType();
        QuestionLoader questionLoader = new QuestionLoader(this);
        collapseLayout(null);
        view.getViewGroup11().setVisibility(View.VISIBLE);

        String tag;
        int defaultImageRes;
        switch(type) {
            case 2:
                tag="QUESTION_MULTIMEDIA_IMAGE";
                defaultImageRes=R.drawable.ic_multimedia_image;
                break;
            case 3:
                tag="QUESTION_MULTIMEDIA_SOUND";
                defaultImageRes=R.drawable.ic_multimedia_sonido;
                break;
            case 4:
                tag="QUESTION_MULTIMEDIA_VIDEO";
                defaultImageRes=R.drawable.ic_multimedia_video;
                break;
            case 5:
                tag="QUESTION_MULTIMEDIA_ONLY_TEXT";
                defaultImageRes=R.drawable.ic_qtype_free_text;
                break;
            case 6:
                tag="QUESTION_MULTIMEDIA_ANSWER";
                defaultImageRes=R.drawable.ic_qtype_answer_images;
                break;
            case 7:
                tag="QUESTION_MULTIMEDIA_HOTSPOT";
                defaultImageRes=R.drawable.ic_qtype_hotspot;
                break;
            default:
                tag="QUESTION_MULTIMEDIA_TEXT";
                defaultImageRes=R.drawable.ic_qtype_question;
                break;
        }
        ImageLoader.loadImageWithPlaceholder(tag,view.getImageView17(),defaultImageRes);
        showOverlay(headerColor);
        handler.postDelayed(questionLoader, 1000);

        if(optionsHidden){
            Integer correctIndex = (Integer) currentQuestion.data.get(currentQuestion.keys.correctIndex);
            view.getList().get(correctIndex.intValue()-1).callOnClick();
        }
    }


    /**
     * Method for closing half panel mode
     * @param duration
     */
    public final void collapseLayout(Integer duration){
        if (duration==null) {
            duration = 300;
        }
        // The panel slides down by the picture's height, keeping a 48dp strip on screen where a drag brings the answers back.
        RelativeScrollLayout panel = view.getRelativeScrollLayout();
        panel.animate().translationY(Math.max(0, Math.min(imageHeight, panel.getHeight() - app.util.Formats.dp(48)))).setDuration(duration);
        view.getImageView44().animate().rotation(0).setDuration(duration);
        RelativeScrollLayout layout = view.getRelativeScrollLayout();
        layout.expanded = false;
        layout.dragOffset = 0.0f;
        view.getCustomAnswersScrollView().setEnableScroll(false);
    }

    /**
     * Method for openinf half panel mode
     */
    public final void expandLayout(){
        view.getRelativeScrollLayout().animate().translationY(0).setDuration(300);
        view.getImageView44().animate().rotation(180).setDuration(300);
        RelativeScrollLayout layout = view.getRelativeScrollLayout();
        layout.expanded = true;
        layout.dragOffset = 0.0f;
        view.getCustomAnswersScrollView().setEnableScroll(true);
    }

    /**
     * Method for showing side tab with multimedia for every question
     * @param multimedia
     * @param color
     */
    public final void showMultimedia(final int multimedia, int color) {
        view.getViewGroup11().setBackgroundColor(color);
        view.getViewGroup11().setVisibility(View.VISIBLE);
        int defaultImageRes=R.drawable.ic_multimedia_image;
        String tag=null;
        switch (multimedia) {
            case 2: {

                // Show image in panel
                tag="QUESTION_MULTIMEDIA_IMAGE";
                break;
            }

            case 3: {
                defaultImageRes=R.drawable.ic_multimedia_sonido;
                tag="QUESTION_MULTIMEDIA_SOUND";
                break;
            }

            case 4: {
                defaultImageRes=R.drawable.ic_multimedia_video;
                tag="QUESTION_MULTIMEDIA_VIDEO";
                break;
            }
        }
        ImageLoader.loadImageWithPlaceholder(tag,view.getImageView17(),defaultImageRes);
    }

    /**
     * Method for showing top en bottom overlay
     * @param color
     */
    public final void showOverlay(int color) {
        view.getViewGroup9().setBackgroundColor(DrawableFactory.withAlpha(color, 150));
        view.getViewGroup9().setVisibility(View.VISIBLE);
    }

    /**
     * Method for hiding top and bottom overlay
     */
    public final void hideOverlay() {
        view.getViewGroup9().setVisibility(View.GONE);
    }

    /**
     * Method that moves to the next question from the array list
     */
    public final void nextQuestion() {
        showQuestion(++questionIndex);
    }

    /**
     * Starts a game's round at the given question, once its countdown is over.
     */
    public final void startRound(int index) {
        showQuestion(index);
    }



    /**
     * This method calls to finish the current question
     */
    public final synchronized void finishQuestion() {
        if(isClosed) return;
        isClosed = true;
        isInitialized = false;

        disableWildcards();
        if(pauseTimer != null)
            pauseTimer.cancel();
        if(currentQuestion.getType().intValue()==7 && showHints){
            Drawable rectangle = context.getResources().getDrawable(R.drawable.bg_select_image_answer_correct);

            applyImagePair(view.getImageView43(), view.getCorrectAreaImageView(), currentQuestion.getCorrectArea(),true,rectangle);
            if(isNoScoring){
                view.getImageView43().setVisibility(View.GONE);
                view.getCorrectAreaImageView().setVisibility(View.GONE);
            }
        }
        // Pause panel media element, video or image
        if(videoPlayer != null) {
            Logger2.info("MEDIA_PLAYER", "Pause VideoPlayerFragment");
            videoPlayer.pause();
            System.gc();
        }
        if(audioPlayer != null) {
            Logger2.info("MEDIA_PLAYER", "Pause VideoPlayerFragment");
            audioPlayer.pause();
            System.gc();
        }
        releaseMedia();
        // Start ending animation
        view.playAnimation();
    }



    /**
     * Método que pinta la opción correcta
     */
    public final void markCorrectOption() {
        if (showHints) {

            for (Button btn : view.getList()) {
                if(currentQuestion.getCorrectAnswer().trim().equals(btn.getText().toString().trim())){
                    btn.setBackground(DrawableFactory.createRoundedBackground(context.getResources().getColor(R.color.colorOk), Color.TRANSPARENT, 25));
                    btn.setEnabled(true);
                }
            }
        }
    }

    public final synchronized void addPausedTime(int sec) {
        pausedOffset += sec;
    }

    public final synchronized void reduceElapsed(int sec) {
        pausedOffset -= sec;
    }

    /**
     * Método que añade una nueva respuesta
     *
     * @param answer Respuesta a añadir
     */
    public final synchronized void addAnswer(Answer answer) {
        for(Object item: answeredQuestions)
            if(((Answer) item).getQuestionId().equals(answer.getQuestionId()))
                return;
        answeredQuestions.add(answer);
    }

    // Get or Set the answer and elapsed time/millis
    public final synchronized long getElapsedMillis() { return elapsedMillis; }
    public final synchronized long getExtraMillis() { return extraMillis; }
    public final synchronized void setExtraMillis(long millis) { extraMillis = millis; }

    /**
     * Method for updating elapsed time
     *
     * @param millis Elapsed millis
     */
    public final synchronized void setElapsedMillis(long millis) {
        elapsedMillis = millis;
        updateProgress(millis, totalTime, getExtraMillis());
    }

    /**
     * Updates the circular progress bar
     * @param elapsedMillis Elapsed time in milliseconds
     * @param totalTime Total time allowed to answer
     * @param extraTime Extra time earn by the user
     */
    public final void updateProgress(long elapsedMillis, long totalTime, long extraTime) {
        if(view.getCircularProgressBar() != null) {
            if(elapsedMillis > 0) {
                view.getCircularProgressBar().setMax((int)totalTime);
                if(extraTime > 0) {
                    view.getCircularProgressBar().setSecondaryProgress((int)(elapsedMillis + extraTime));
                    view.getCircularProgressBar().setText(Long.toString((elapsedMillis + extraTime) / 1000));
                } else {
                    if(elapsedMillis > totalTime)
                        view.getCircularProgressBar().setProgress((int) totalTime);
                    else
                        view.getCircularProgressBar().setProgress((int) elapsedMillis);
                    view.getCircularProgressBar().setSecondaryProgress(0);
                    view.getCircularProgressBar().setText(Integer.toString((int) elapsedMillis / 1000));
                }
            } else {
                view.getCircularProgressBar().setProgress((int) elapsedMillis);
                view.getCircularProgressBar().setMax((int) totalTime);
                view.getCircularProgressBar().setSecondaryProgress(0);
                view.getCircularProgressBar().setText(Integer.toString((int)elapsedMillis));
            }
        }
    }

    /**
     * Method that listens for click on buttons
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {


        if(!isInteractive) return;
        // Skip current question
        if(v.getId() == R.id.tv_play_end) {
            this.view.getTextView8().setClickable(false);
            this.view.getTextView8().setOnClickListener(null);
            finishQuestion();
            return;
        }
        // Use extra time when available
        else if(v.getId() == R.id.container_play_option_extra_time) {
            if(isTimeAllowed && wildcardCounts.containsKey("wildcard_time_extra") && ((Integer)wildcardCounts.get("wildcard_time_extra")).intValue() > 0) {
                disableWildcards();

                if(getElapsedMillis() + (long)extraTime > (long)totalTime) {
                    setExtraMillis((long)totalTime - getElapsedMillis());
                    startTime = System.currentTimeMillis();
                } else {
                    setExtraMillis((long)extraTime);
                    startTime += (long)extraTime;
                }

               scheduleNext(false, false);
                // Actualizo la utilización del extra time
                int wildcardCount =  wildcardCounts.get("wildcard_time_extra").intValue() - 1;
                wildcardCounts.put("wildcard_time_extra", wildcardCount);

                if(wildcardUsage.containsKey("wildcard_time_extra"))
                    wildcardUsage.put("wildcard_time_extra", (Integer) wildcardUsage.get("wildcard_time_extra") + 1);
                else
                    wildcardUsage.put("wildcard_time_extra", 1);
                StringBuilder sb = new StringBuilder();
                sb.append(wildcardCount);
                sb.append(" x ");
                sb.append(TranslatedStrings.get(R.string.TR_TIEMPO_EXTRA));
                String strExtraTime= sb.toString();
                this.view.getTextView4().setText(strExtraTime);
                // El comodín se ha terminado
                extraTimeLeft--;
                if(wildcardCount == 0 || extraTimeLeft <= 0) {
                    this.view.getLinearLayout6().setAlpha(0.5F);
                    this.view.getLinearLayout6().setClickable(false);
                    canUseExtraTime = false;
                }
            }
        } else if(v.getId() == R.id.container_play_option_simply) {

            if (currentQuestion.getType().intValue()!=1 && currentQuestion.getType().intValue()!=2 &&
                    currentQuestion.getType().intValue()!=4 && currentQuestion.getType().intValue()!=3) {
                if(currentQuestion.getType().intValue()==7 && hasMultipleImages && currentQuestion.getAnswers().size()>2 && wildcardCounts.containsKey("wildcard_simplify")) {

                    view.getImageView38().setVisibility(View.GONE);
                    view.getImageView2().setVisibility(View.GONE);
                    view.getImageView37().setVisibility(View.GONE);
                    view.getImageView33().setVisibility(View.GONE);
                    useSimplifyWildcard();
                } else if(currentQuestion.getType().intValue()==6
                            &&  currentQuestion.getAnswers().size()>2 && wildcardCounts.containsKey("wildcard_simplify")) {
                    ArrayList imageList = new ArrayList<>();
                    imageList.add(view.getImageView());
                    imageList.add(view.getImageView41());
                    imageList.add(optionOrder.size() > 3 ? view.getImageView7() : view.getImageView6());
                    imageList.add(optionOrder.size() > 3 ? view.getImageView29() : view.getImageView39());
                    imageList.add(view.getImageView24());
                    imageList.add(view.getImageView22());
                    imageList.add(view.getImageView13());
                    imageList.add(view.getImageView46());
                    ArrayList referencesList = new ArrayList<>();
                    referencesList.add(view.getImageView31());
                    referencesList.add(optionOrder.size() > 3 ? view.getImageView30() : view.getImageView36());
                    referencesList.add(view.getImageView4());
                    referencesList.add(view.getImageView14());

                    if(optionOrder.size()>2) {
                        int slot = optionOrder.indexOf(2);
                        for (int k = 2 * slot; k <= 2 * slot + 1; k++) {
                            ((ImageView) imageList.get(k)).setOnClickListener(null);
                            ((ImageView)imageList.get(k)).setAlpha(0.5f);
                        }
                        ((ImageView)referencesList.get(slot)).setVisibility(View.GONE);
                    }
                    if(optionOrder.size()>3) {
                        int slot = optionOrder.indexOf(3);
                        for (int k = 2 * slot; k <= 2 * slot + 1; k++) {
                            ((ImageView) imageList.get(k)).setOnClickListener(null);
                            ((ImageView)imageList.get(k)).setAlpha(0.5f);
                        }
                        ((ImageView)referencesList.get(slot)).setVisibility(View.GONE);
                    }
                    useSimplifyWildcard();
                } else if(currentQuestion.getType().intValue()==5
                        || currentQuestion.getType().intValue()==7 && !hasMultipleImages) {
                    Toast.makeText(context, TranslatedStrings.get(R.string.TR_NO_ES_POSIBLE_UTILIZAR_ESTE_COMODIN_EN_ESTE_TIPO_DE_PREGUNTAS), Toast.LENGTH_SHORT).show();
                }
            } else if(isTimeAllowed && visibleOptions > 2 && wildcardCounts.containsKey("wildcard_simplify") && ((Integer)wildcardCounts.get("wildcard_simplify")).intValue() > 0) {
                // Leave at least two answers and remove the rest
                while(visibleOptions > 2) {
                    int index = (int)(Math.random() * 4.0D);

                    if(!((Button)this.view.getList().get(index)).isClickable() || this.currentQuestion.getCorrectAnswer().equals(StringUtils.resolveUrl(((Button)this.view.getList().get(index)).getText().toString()))) continue;
                    ((Button)this.view.getList().get(index)).setBackgroundColor(context.getResources().getColor(android.R.color.darker_gray));
                    ((Button)this.view.getList().get(index)).setClickable(false);
                    --visibleOptions;
                }
                useSimplifyWildcard();
            } else {
                Toast.makeText(context, TranslatedStrings.get(R.string.TR_NO_ES_POSIBLE_UTILIZAR_ESTE_COMODIN), Toast.LENGTH_SHORT).show();
            }
        } else if(v.getId() == R.id.container_play_option_solve) {
            if(currentQuestion.getType().intValue()==1 || currentQuestion.getType().intValue()==2 ||
                    currentQuestion.getType().intValue()==4 || currentQuestion.getType().intValue()==3){
                // Verify that we have enough wildcards left
                if(isTimeAllowed && wildcardCounts.containsKey("wildcard_resolve") && ((Integer)wildcardCounts.get("wildcard_resolve")).intValue() > 0) {
                    // Disable button and stop timer
                    setButtonsEnabled(false);
                    disableWildcards();
                    // Marcar en verde automaticamente la opción correcta.
                    markCorrectOption();

                    // Create answer

                    Answer answer = new Answer();
                    answer.values.put(answer.keys.gameQuestionId, currentQuestion.getId());
                    answer.values.put(answer.keys.responseTime, Long.valueOf(System.currentTimeMillis() - startTime));
                    answer.values.put(answer.keys.result, Integer.valueOf(1));

                    ArrayList<String> options = currentQuestion.getAnswers();//Shuffle answers
                    Collections.shuffle(options);
                    int optionCount=options.size();
                    if(currentQuestion.getType().intValue()==7 && optionCount==1){
                        optionCount=4;
                    }
                    if(!isAssessment){
                        answer.setScore(CameraLauncher.calculateScore(totalTime,answer.getResponseTime(),optionCount,answer.getResult().intValue() == 1,scoreBase));
                    }else {
                        Float score = CameraLauncher.calculateAssessmentScore(optionCount, 1);
                        answer.values.put(answer.keys.score, score);
                        answer.setScore(Math.round(score));
                        correctCount++;
                    }

                    // Save answer
                    addAnswer(answer);

                    onAnswerRecorded(true, answer, showHints, isOnlineMode,optionsHidden, questionIndex==0, questionIndex==questions.size()-1);

                    useResolveWildcard();
                }
            }else if(currentQuestion.getType().intValue()==7 && wildcardCounts.containsKey("wildcard_resolve")) {
                onImageAnswer(1);
                useResolveWildcard();
            }else if(currentQuestion.getType().intValue()==6 && wildcardCounts.containsKey("wildcard_resolve"))   {
                checkHotspotAnswer(currentQuestion.getCorrectAnswer());
                useResolveWildcard();
            }
            else if(currentQuestion.getType().intValue()==5){
                if(showHints){
                    view.getEditText().setText(currentQuestion.getCorrectAnswer());
                }
                checkAnswer(currentQuestion.getCorrectAnswer());
                useResolveWildcard();
            }


        } else {
            final Button button = (Button) v;

            // Deshabilito las respuestas de esta pregunta
            isInteractive = false;

            // Deshabilito el click en cada respuesta
            setButtonsEnabled(false);
            /// Detengo el timer de la pregunta
            disableWildcards();

            view.getRelativeScrollLayout().setOnScrolledListener(null);
            expandLayout();

            if(audioPlayer != null && audioPlayer.playing) {
                if(audioPlayer.mediaPlayer != null && audioPlayer.mediaPlayer.isPlaying()) {
                    audioPlayer.mediaPlayer.stop();
                    audioPlayer.playing = false;
                }
            }

            // Stop panel media element
            if(videoPlayer != null) {
                videoPlayer.stop();
            }

            // If is a poll - Color the answer selected
            if(isPollMode){
                for (Button btn : view.getList()) {
                    if(button.equals(btn)){
                        btn.setBackground(DrawableFactory.createRoundedBackground(ColorUtils.parseColor("#BF000000"), Color.TRANSPARENT, 25));
                    }else{
                        btn.setBackground(DrawableFactory.createRoundedBackground(ColorUtils.parseColor("#8C000000"), Color.TRANSPARENT, 25));
                    }
                }
            }

            // Check if the answer is the right one
            int answerResult = 1;
            String answer = button.getText().toString();

            if(currentQuestion.getCorrectAnswer().equals(answer)) {
                if(!isNoScoring) {
                    button.setBackground(DrawableFactory.createRoundedBackground(context.getResources().getColor(R.color.colorOk), Color.TRANSPARENT, 25));
                }
                answerResult = 1;
            } else {
                if(!isNoScoring){
                button.setBackground(DrawableFactory.createRoundedBackground(context.getResources().getColor(R.color.colorError), Color.TRANSPARENT, 25));
                }
                markCorrectOption();

                if(currentQuestion.getWrongAnswer1().equals(answer)) answerResult = 2;
                else if(currentQuestion.getWrongAnswer2().equals(answer)) answerResult = 3;
                else if(currentQuestion.getWrongAnswer3().equals(answer)) answerResult = 4;
            }

            button.setEnabled(true);
            submitAnswer(answerResult);
        }
    }

    /**
     * Method for checking imput by user
     * @param option
     */
    public final void checkAnswer(String option) {
        disableWildcards();
        Answer answer = new Answer();
        answer.values.put(answer.keys.gameQuestionId, currentQuestion.getId());
        answer.values.put(answer.keys.responseTime, Long.valueOf(System.currentTimeMillis() - startTime));
        Logger2.debug("Response time: " + answer.getResponseTime());
        boolean isCorrect=(option.trim().toLowerCase()).equals(currentQuestion.getCorrectAnswer().trim().toLowerCase());
        int correct=isCorrect?1:2;
        answer.values.put(answer.keys.result,correct);

        if(!isAssessment) {
            answer.setScore(CameraLauncher.calculateScore(totalTime,answer.getResponseTime(),4, isCorrect,scoreBase));
        }else {
            Float score = CameraLauncher.calculateAssessmentScore(2, correct);
            answer.values.put(answer.keys.score, score);
            answer.setScore(Math.round(score));
            if(isCorrect) {
                correctCount++;
            }else {
                wrongCount++;
            }

        }
        addAnswer(answer);

        // save answer
        onAnswerRecorded(correct==1, answer, showHints, isOnlineMode, optionsHidden, questionIndex==0, questionIndex==questions.size()-1);
    }

    /**
     * Method for checking the selected answer of a multiple image question
     * @param option
     */
    public final void checkHotspotAnswer(String option) {
        Integer first = 0;
        setImagesClickable(false);
        disableWildcards();
        view.getImageView31().setVisibility(View.GONE);
        view.getImageView30().setVisibility(View.GONE);
        view.getImageView15().setVisibility(View.GONE);
        view.getImageView36().setVisibility(View.GONE);
        view.getImageView4().setVisibility(View.GONE);
        view.getImageView14().setVisibility(View.GONE);

        // Aspas
        view.getImageView35().setVisibility(View.GONE);
        view.getImageView10().setVisibility(View.GONE);
        view.getImageView11().setVisibility(View.GONE);
        view.getImageView9().setVisibility(View.GONE);

        view.getImageView40().setVisibility(View.GONE);
        view.getImageView34().setVisibility(View.GONE);

        ArrayList imageList = new ArrayList<>();
        ArrayList<String> options2 = currentQuestion.getAnswers();
        int answerType=2;
        Integer third = 2;
        if(options2.size()>2) {
            imageList.add(view.getImageView35());
        }else {
            imageList.add(view.getImageView40());
        }
        if(options2.size()>3) {
            imageList.add(view.getImageView10());

        }else {
            imageList.add(view.getImageView34());
        }
        imageList.add(view.getImageView11());
        imageList.add(view.getImageView9());
        if(currentQuestion.getCorrectAnswer().equals(option)) {
            if(!isNoScoring) {
                ((ImageView) imageList.get((optionOrder.indexOf(first)))).setBackground(context.getResources().getDrawable(R.drawable.bg_select_image_answer_correct));
            } else {
                ((ImageView) imageList.get((optionOrder.indexOf(first)))).setBackground(context.getResources().getDrawable(R.drawable.bg_select_image_answer_selected));
            }
                ((ImageView) imageList.get((optionOrder.indexOf(first)))).setVisibility(View.VISIBLE);

            answerType=1;
        }else{
            if(showHints)
            {
                if(!isNoScoring) {
                    ((ImageView) imageList.get((optionOrder.indexOf(first)))).setBackground(context.getResources().getDrawable(R.drawable.bg_select_image_answer_correct));
                } else {
                    ((ImageView) imageList.get(optionOrder.indexOf(first))).setBackground(context.getResources().getDrawable(R.drawable.bg_select_image_answer_selected));
                }
                ((ImageView) imageList.get((optionOrder.indexOf(first)))).setVisibility(View.VISIBLE);
            }
            if(currentQuestion.getWrongAnswer1().equals(option)) {
                if(!isNoScoring) {
                    ((ImageView) imageList.get((optionOrder.indexOf(1)))).setBackground(context.getResources().getDrawable(R.drawable.bg_select_image_answer_incorrect));
                }else{
                    ((ImageView) imageList.get((optionOrder.indexOf(1)))).setBackground(context.getResources().getDrawable(R.drawable.bg_select_image_answer_selected));
                }
                ((ImageView) imageList.get((optionOrder.indexOf(1)))).setVisibility(View.VISIBLE);
                answerType=2;
            } else if(currentQuestion.getWrongAnswer2().equals(option)) {
                if(!isNoScoring) {
                    ((ImageView) imageList.get((optionOrder.indexOf(third)))).setBackground(context.getResources().getDrawable(R.drawable.bg_select_image_answer_incorrect));
                }else{
                    ((ImageView) imageList.get((optionOrder.indexOf(third)))).setBackground(context.getResources().getDrawable(R.drawable.bg_select_image_answer_selected));
                }
                ((ImageView) imageList.get((optionOrder.indexOf(third)))).setVisibility(View.VISIBLE);
                answerType=3;
            } else if(currentQuestion.getWrongAnswer3().equals(option)) {
                if(!isNoScoring) {
                    ((ImageView) imageList.get((optionOrder.indexOf(3)))).setBackground(context.getResources().getDrawable(R.drawable.bg_select_image_answer_incorrect));
                }else{
                    ((ImageView) imageList.get((optionOrder.indexOf(3)))).setBackground(context.getResources().getDrawable(R.drawable.bg_select_image_answer_selected));
                }
                ((ImageView) imageList.get((optionOrder.indexOf(3)))).setVisibility(View.VISIBLE);
                answerType=4;
            } else {
                answerType=1;
            }
        }
        submitAnswer(answerType);
    }

    /**
     * Method for setting clickable viewgroups an imageview in multiple image question
     * @param clickable
     */
    public final void setImagesClickable(boolean clickable) {
        view.getImageView().setClickable(clickable);
        view.getImageView41().setClickable(clickable);
        view.getImageView7().setClickable(clickable);
        view.getImageView29().setClickable(clickable);
        view.getImageView24().setClickable(clickable);
        view.getImageView22().setClickable(clickable);
        view.getImageView13().setClickable(clickable);
        view.getImageView46().setClickable(clickable);
        view.getImageView8().setClickable(clickable);
        view.getImageView45().setClickable(clickable);
        view.getImageView6().setClickable(clickable);
        view.getImageView39().setClickable(clickable);
    }

    /**
     * Method for building, scoring and recording the answer
     * @param answerValue
     */
    public final void submitAnswer(int answerValue) {
        // Format answer
        disableWildcards();
        Answer answer = new Answer();
        answer.values.put(answer.keys.gameQuestionId, currentQuestion.getId());
        answer.values.put(answer.keys.responseTime, Long.valueOf(System.currentTimeMillis() - startTime));
        Logger2.debug("Response time: " + answer.getResponseTime());

        answer.values.put(answer.keys.result,answerValue);

        // Calculate answer score depending on answer.
        // It depends on five parameters, total time, time used, answer count, correct answer and score base
        ArrayList<String> options = currentQuestion.getAnswers();
        Collections.shuffle(options);
        int optionCount=options.size();
        if(currentQuestion.getType().intValue()==7 && optionCount==1){
            optionCount=4;
        }
        if(!isAssessment) {
            answer.setScore(CameraLauncher.calculateScore(totalTime,answer.getResponseTime(),optionCount,answerValue == 1,scoreBase));
        }
        else{
            Float score=CameraLauncher.calculateAssessmentScore(optionCount,answerValue);
            answer.values.put(answer.keys.score,score);
            answer.setScore(Math.round(score));

            if(answerValue==1) {
                correctCount++;
            }else if (answerValue==2&&optionCount>2){
                partialWrongCount++;
            } else if (answerValue==3&&optionCount==4){
                fullWrongCount++;
            }else {
                wrongCount++;
            }

        }

        // Save answer
        addAnswer(answer);
        onAnswerRecorded(answerValue == 1, answer, showHints, isOnlineMode, optionsHidden, questionIndex==0, questionIndex==questions.size()-1);

    }

    /**
     * Method for showing the wildcard counts and starting the questions
     * @param btn
     */
    public final void applyWildcardState(boolean btn) {
        optionsHidden=btn;
        setButtonsEnabled(false);
        if(wildcardCounts != null && wildcardCounts.size() > 0) {
            if(wildcardCounts.containsKey("wildcard_time_extra")) {
                int extraTimeWildcardCount = wildcardCounts.get("wildcard_time_extra").intValue();
                this.view.getTextView4().setText(String.format("%s x %s",
                        new Object[]{extraTimeWildcardCount, TranslatedStrings.get(R.string.TR_TIEMPO_EXTRA)}));
                if(extraTimeWildcardCount == 0) {
                    this.view.getLinearLayout6().setAlpha(0.5F);
                    this.view.getLinearLayout6().setClickable(false);
                    canUseExtraTime = false;
                }
            } else {
                this.view.getTextView4().setText(String.format("%s x %s", new Object[]{Integer.valueOf(0), TranslatedStrings.get(R.string.TR_TIEMPO_EXTRA)}));
            }

            if(wildcardCounts.containsKey("wildcard_simplify")) {
                int simplifyWildcardCount = (wildcardCounts.get("wildcard_simplify")).intValue();
                this.view.getTextView().setText(String.format("%s x %s",
                        new Object[]{simplifyWildcardCount, TranslatedStrings.get(R.string.TR_SIMPLIFICAR)}));
                if(simplifyWildcardCount == 0) {
                    this.view.getLinearLayout5().setAlpha(0.5F);
                    this.view.getLinearLayout5().setClickable(false);
                    canUseSimplify = false;
                }
            } else {
                this.view.getTextView().setText(String.format("%s x %s", new Object[]{Integer.valueOf(0), TranslatedStrings.get(R.string.TR_SIMPLIFICAR)}));
            }

            if(wildcardCounts.containsKey("wildcard_resolve")) {
                int resolveWildcardCount = (wildcardCounts.get("wildcard_resolve")).intValue();
                this.view.getTextView7().setText(String.format("%s x %s",
                        new Object[]{resolveWildcardCount, TranslatedStrings.get(R.string.TR_RESOLVER)}));
                if(resolveWildcardCount == 0) {
                    this.view.getLinearLayout4().setAlpha(0.5F);
                    this.view.getLinearLayout4().setClickable(false);
                    canUseResolve = false;
                }
            } else {
                this.view.getTextView7().setText(String.format("%s x %s", new Object[]{Integer.valueOf(0), TranslatedStrings.get(R.string.TR_RESOLVER)}));
            }
        } else {
            view.getLinearLayout6().setAlpha(0.5F);
            view.getLinearLayout6().setClickable(false);
            view.getTextView4().setText(String.format("%s x %s", new Object[]{Integer.valueOf('\u0000'), TranslatedStrings.get(R.string.TR_TIEMPO_EXTRA)}));
            view.getLinearLayout5().setAlpha(0.5F);
            view.getLinearLayout5().setClickable(false);
            view.getTextView().setText(String.format("%s x %s", new Object[]{Integer.valueOf('\u0000'), TranslatedStrings.get(R.string.TR_SIMPLIFICAR)}));
            view.getLinearLayout4().setAlpha(0.5F);
            view.getLinearLayout4().setClickable(false);
            view.getTextView7().setText(String.format("%s x %s", new Object[]{Integer.valueOf('\u0000'), TranslatedStrings.get(R.string.TR_RESOLVER)}));
        }
        refreshUi();
        isInitialized = true;
        if(!isGameMode)
            showQuestion(questionIndex);
    }

    /**
     * Method for enabling the wildcards again and scheduling the timer
     * @param checked
     * @param isTimeUp
     */
    public final void scheduleNext(boolean checked, boolean isTimeUp) {
        if(canUseExtraTime) {
            view.getLinearLayout6().setAlpha(1.0F);
            view.getLinearLayout6().setClickable(true);
        }

        if(canUseSimplify) {
            view.getLinearLayout5().setAlpha(1.0F);
            view.getLinearLayout5().setClickable(true);
        }

        if(canUseResolve) {
            view.getLinearLayout4().setAlpha(1.0F);
            view.getLinearLayout4().setClickable(true);
        }

        // We check that there are enough answers to simplify
        if( currentQuestion.getType().intValue()==5
                || currentQuestion.getType().intValue()==7 && !hasMultipleImages
                || currentQuestion.getAnswers().size()<3) {
            view.getLinearLayout5().setAlpha(0.5F);
            view.getLinearLayout5().setClickable(false);

        }

        long timeToNext = checked?(long)animDelay:0L;
        Runnable timer= new TimerRunnable(this,isTimeUp);
        handler.postDelayed(timer,timeToNext);

    }

    /**
     * Method for disabling the wildcards and stopping the question timer
     */
    public final void disableWildcards() {
        view.getLinearLayout6().setAlpha(0.5F);
        view.getLinearLayout6().setClickable(false);
        view.getLinearLayout5().setAlpha(0.5F);
        view.getLinearLayout5().setClickable(false);
        view.getLinearLayout4().setAlpha(0.5F);
        view.getLinearLayout4().setClickable(false);
        if(answerTimer != null) {
            answerTimer.cancel();
        }

    }

    public final void setButtonsEnabled(boolean enabled) {
        Iterator iterator = view.getList().iterator();

        while(iterator.hasNext()) {
            Button btn = (Button)iterator.next();
            btn.setClickable(enabled);
            btn.setEnabled(enabled);
        }

    }

    public final void releaseMedia() {
        if(videoPlayer != null) {
            videoPlayer.playing = false;
            if(videoPlayer.mediaPlayer != null)
                videoPlayer.mediaPlayer.release();
            if(videoPlayer.surfaceView != null)
                videoPlayer.surfaceView.getHolder().getSurface().release();
        }

        if(audioPlayer != null) {
            audioPlayer.playing = false;
            if(audioPlayer.mediaPlayer != null)
                audioPlayer.mediaPlayer.release();
        }

    }


    /**
     * Method for decreasing times using simpliy wildcard
     */
    public final void useSimplifyWildcard() {
        int wildcardCount = (wildcardCounts.get("wildcard_simplify")) - 1;
        wildcardCounts.put("wildcard_simplify", wildcardCount);
        if(wildcardUsage.containsKey("wildcard_simplify"))
            wildcardUsage.put("wildcard_simplify", (Integer) wildcardUsage.get("wildcard_simplify") + 1);
        else
            wildcardUsage.put("wildcard_simplify", 1);
        view.getTextView().setText(String.format("%s x %s", new Object[]{wildcardCount, TranslatedStrings.get(R.string.TR_SIMPLIFICAR)}));
        // El comodín se ha terminado
        simplifyLeft--;
        if (wildcardCount == 0 || simplifyLeft <= 0) {
            view.getLinearLayout5().setAlpha(0.5f);
            view.getLinearLayout5().setClickable(false);
            canUseSimplify = false;
        }
    }

    /**
     * Method for decreasing times using Resolve wildcard button
     */
    public final void useResolveWildcard() {
        view.getButton().setEnabled(false);
        // Actualizo la utilización del resolver
        int wildcardCount =  (wildcardCounts.get("wildcard_resolve")) - 1;
        wildcardCounts.put("wildcard_resolve",wildcardCount );
        if(wildcardUsage.containsKey("wildcard_resolve"))
            wildcardUsage.put("wildcard_resolve", (Integer) wildcardUsage.get("wildcard_resolve") + 1);
        else
            wildcardUsage.put("wildcard_resolve", 1);
        String res=wildcardCount +
                " x " +
                TranslatedStrings.get(R.string.TR_RESOLVER);
        view.getTextView7().setText(res);
        // El comodín se ha terminado
        resolveLeft--;
        if(wildcardCount == 0 || resolveLeft <= 0){
            view.getLinearLayout4().setAlpha(0.5f);
            view.getLinearLayout4().setClickable(false);
            canUseResolve = false;
        }
    }

    public final void onImageAnswer(int answer) {
        view.getImageView43().setOnClickListener(null);
        view.getCorrectAreaImageView().setOnClickListener(null);
        view.getImageView23().setOnClickListener(null);
        view.getImageView19().setOnClickListener(null);
        view.getImageView38().setOnClickListener(null);
        view.getImageView2().setOnClickListener(null);
        view.getImageView37().setOnClickListener(null);
        view.getImageView33().setOnClickListener(null);
        view.getImageView16().setOnClickListener(null);
        view.getImageView42().setOnClickListener(null);

        view.getImageView5().setVisibility(View.GONE);
        Drawable correct = context.getResources().getDrawable(R.drawable.bg_select_image_answer_correct);
        Drawable incorrect = context.getResources().getDrawable(R.drawable.bg_select_image_answer_incorrect);
        Drawable selected = context.getResources().getDrawable(R.drawable.bg_select_image_answer_selected);

        if(showHints || !isNoScoring && answer == 1) {
            applyImagePair(view.getImageView43(), view.getCorrectAreaImageView(),
                    currentQuestion.getCorrectArea(),
                    true,
                    correct

            );
        }

        if(hasMultipleImages && !isNoScoring){
            switch(answer) {

                case 1:
                    break;

                case 2: {
                    PercentRect area;
                    try {
                        area = new PercentRect(currentQuestion.getWrongAnswer1());
                    } catch (FormatException e) {
                        e.printStackTrace();
                        area = null;
                    }
                    applyImagePair(view.getImageView23(), view.getImageView19(),
                            area,
                            true,
                            incorrect
                    );
                    break;
                }
                case 3: {
                    PercentRect area;
                    try {
                        area = new PercentRect(currentQuestion.getWrongAnswer2());
                    } catch (FormatException e) {
                        e.printStackTrace();
                        area = null;
                    }
                    applyImagePair(view.getImageView38(), view.getImageView2(),
                            area,
                            true,
                            incorrect
                    );
                    break;
                }
                case 4: {
                    PercentRect area;
                    try {
                        area = new PercentRect(currentQuestion.getWrongAnswer3());
                    } catch (FormatException e) {
                        e.printStackTrace();
                        area = null;
                    }
                    applyImagePair(view.getImageView37(), view.getImageView33(),
                            area,
                            true,
                            incorrect
                    );
                    break;
                }

            }
        }
        if(isNoScoring){
            view.getImageView43().setVisibility(View.GONE);
            view.getCorrectAreaImageView().setVisibility(View.GONE);
            view.getImageView23().setVisibility(View.GONE);
            view.getImageView19().setVisibility(View.GONE);
            view.getImageView38().setVisibility(View.GONE);
            view.getImageView2().setVisibility(View.GONE);
            view.getImageView37().setVisibility(View.GONE);
            view.getImageView33().setVisibility(View.GONE);

            switch(answer) {

                case 1:
                    applyImagePair(view.getImageView43(), view.getCorrectAreaImageView(),
                            currentQuestion.getCorrectArea(),
                            true,
                            selected

                    );
                    break;

                case 2: {
                    PercentRect area = null;
                    try {
                        area = new PercentRect(currentQuestion.getWrongAnswer1());
                    } catch (FormatException e) {
                        e.printStackTrace();
                    }
                    applyImagePair(view.getImageView23(), view.getImageView19(),
                            area,
                            true,
                            selected
                    );
                    break;
                }
                case 3: {
                    PercentRect area = null;
                    try {
                        area = new PercentRect(currentQuestion.getWrongAnswer2());
                    } catch (FormatException e) {
                        e.printStackTrace();
                    }
                    applyImagePair(view.getImageView38(), view.getImageView2(),
                            area,
                            true,
                            selected
                    );
                    break;
                }
                case 4: {
                    PercentRect area = null;
                    try {
                        area = new PercentRect(currentQuestion.getWrongAnswer3());
                    } catch (FormatException e) {
                        e.printStackTrace();
                    }
                    applyImagePair(view.getImageView37(), view.getImageView33(),
                            area,
                            true,
                            selected
                    );
                    break;
                }
                default:
            }
        }

        submitAnswer(answer);
    }

    /**
     * Method for loading an answer image of a multiple image question
     * @param item
     * @param imageHasAlphaChannel
     * @param imageView
     */
    public final void loadOptionImage(ImageView item, ImageView apha,final String url, boolean imageHasAlphaChannel, final ImageView imageView) {
        imageHeight=screenWidth*3/4;
        setHeaderOffset(false, null);
        if(imageHasAlphaChannel) {
            item.setVisibility(View.VISIBLE);
            apha.setVisibility(View.GONE);
        } else {
            item.setVisibility(View.GONE);
            apha.setVisibility(View.VISIBLE);
            item = apha;
        }
        ((WikiQuizApplication) BaseApplication.instance).imageLoader.loadImage(StringUtils.resolveUrl(url), new ImageLoadCallback(item,imageHasAlphaChannel));
        item.setAlpha(1f);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkHotspotAnswer(url);
            }
        });
        imageView.setOnClickListener(new ThumbnailClickListener(this,url));
    }

    /**
     * Method for setting classic question moving panel to top
     * @param fullLandscape
     * @param runnable
     */
    public final void setHeaderOffset(boolean fullLandscape,Runnable runnable) {
        if(fullLandscape){
            handler.post(new Runnable() {

                @Override
                public void run() {
                    view.getRelativeLayout().setVisibility(View.GONE);
                    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth);
                    params.addRule(RelativeLayout.BELOW, R.id.layout_header);
                    view.getViewGroup15().setLayoutParams(params);
                    view.getRelativeScrollLayout().animate().translationY(screenWidth).setDuration(10);
                    if(runnable!=null){
                        handler.post(runnable);
                    }
                }
            });

        }else{
            handler.post(new Runnable() {

                @Override
                public void run() {
                    view.getRelativeLayout().setVisibility(View.VISIBLE);
                    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
                    params.addRule(RelativeLayout.BELOW, R.id.layout_header);
                    view.getViewGroup15().setLayoutParams(params);
                    view.getRelativeScrollLayout().animate().translationY(imageHeight).setDuration(10);
                    if(runnable!=null){
                        handler.post(runnable);
                    }

                }
            });
        }
    }


    /** Image callback of a hotspot question: the layout runnables and the zoom panel reach the presenter through it. */
    public abstract class ImageLayoutHolder implements BitmapCallback {
        public final QuestionPresenter presenter = QuestionPresenter.this;
    }
}
