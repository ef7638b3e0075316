/*
 * Declares accessors for the widgets of one screen: images, text views, buttons, layouts, progress
 * and seek bars, a SurfaceView, a text field and several custom view types. It also declares two
 * actions, resetState and playAnimation. Code that drives the screen reaches every widget through
 * one implementing object instead of looking views up itself. Which widget each numbered getter
 * returns is fixed only by the implementation, so callers must keep to the pairing it sets up.
 */
package app.quiz.view;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.custom.RelativeScrollLayout;
import com.zenmeren.wikiquiz.custom.ZoomableImageView;
import com.zenmeren.wikiquiz.play.custom.CustomAnswersScrollView;

import java.util.ArrayList;

public interface PlayViews {
    LinearLayout getLinearLayout();

    ImageView getImageView();

    ImageView getImageView2();

    ImageView getImageView3();

    ImageView getImageView4();

    Button getButton();

    TextView getTextView();

    View getView();

    View getView2();

    View getView3();

    ImageView getImageView5();

    ViewGroup getViewGroup();

    ImageView getImageView6();

    ImageView getImageView7();

    View getView4();

    ImageView getImageView8();

    ImageView getImageView9();

    ViewGroup getViewGroup2();

    TextView getTextView2();

    /**
     * Returns the custom ZoomableImageView type rather than a plain ImageView, so callers can use
     * its own members without a cast.
     */
    ZoomableImageView getZoomableImageView();

    ImageView getImageView10();

    View getView5();

    ImageView getImageView11();

    ImageView getImageView12();

    TextView getTextView3();

    ViewGroup getViewGroup3();

    ImageView getImageView13();

    ImageView getImageView14();

    ProgressBar getProgressBar();

    /**
     * Returns a CircularProgressBar, a custom type, unlike the other progress accessors, which
     * return the platform ProgressBar.
     */
    CircularProgressBar getCircularProgressBar();

    /**
     * The only EditText accessor, and so the only widget here that takes typed text.
     */
    EditText getEditText();

    ImageView getImageView15();

    ImageView getImageView16();

    TextView getTextView4();

    ImageView getImageView17();

    ViewGroup getViewGroup4();

    ImageView getImageView18();

    ImageView getImageView19();

    LinearLayout getLinearLayout2();

    ImageView getImageView20();

    ImageView getImageView21();

    ImageView getImageView22();

    LinearLayout getLinearLayout3();

    ImageView getImageView23();

    ViewGroup getViewGroup5();

    /**
     * A PercentRelativeLayout positions children by percentages of its own size. A second one is
     * returned by getDetailHotspotLayout.
     */
    PercentRelativeLayout getHotspotLayout();

    LinearLayout getLinearLayout4();

    /**
     * Returns the custom CustomAnswersScrollView type rather than a plain ViewGroup.
     */
    CustomAnswersScrollView getCustomAnswersScrollView();

    ImageView getImageView24();

    ProgressBar getProgressBar2();

    ViewGroup getViewGroup6();

    TextView getTextView5();

    ImageView getImageView25();

    ImageView getImageView26();

    View getView6();

    ImageView getImageView27();

    View getView7();

    ImageView getImageView28();

    ViewGroup getViewGroup7();

    RelativeLayout getRelativeLayout();

    TextView getTextView6();

    ImageView getImageView29();

    ViewGroup getViewGroup8();

    ImageView getImageView30();

    RelativeLayout getRelativeLayout2();

    ImageView getImageView31();

    ViewGroup getViewGroup9();

    /**
     * The only accessor that returns a collection: a list of Button widgets instead of a single
     * view.
     */
    ArrayList<Button> getList();

    View getView8();

    ImageView getImageView32();

    ViewGroup getViewGroup10();

    TextView getTextView7();

    ImageView getImageView33();

    ProgressBar getProgressBar3();

    ViewGroup getViewGroup11();

    SeekBar getSeekBar();

    ProgressBar getProgressBar4();

    /**
     * The only SurfaceView here, a view that draws into its own separate surface.
     */
    SurfaceView getSurfaceView();

    ImageView getImageView34();

    ProgressBar getProgressBar5();

    ViewGroup getViewGroup12();

    ViewGroup getViewGroup13();

    ImageView getImageView35();

    ViewGroup getViewGroup14();

    ViewGroup getViewGroup15();

    ImageView getImageView36();

    ImageView getImageView37();

    ViewGroup getViewGroup16();

    View getView9();

    LinearLayout getLinearLayout5();

    TextView getTextView8();

    ImageView getImageView38();

    ImageView getImageView39();

    /**
     * resetState and playAnimation are the only members that return nothing. What they change is
     * left to the implementation.
     */
    void resetState();

    ImageView getImageView40();

    ImageView getImageView41();

    ViewGroup getViewGroup17();

    ViewGroup getViewGroup18();

    void playAnimation();

    PercentRelativeLayout getDetailHotspotLayout();

    /**
     * Returns the custom RelativeScrollLayout type rather than a plain layout class.
     */
    RelativeScrollLayout getRelativeScrollLayout();

    TextView getTextView9();

    ImageView getImageView42();

    ImageView getImageView43();

    ViewGroup getViewGroup19();

    ImageView getImageView44();

    LinearLayout getLinearLayout6();

    View getView10();

    ImageView getImageView45();

    TextView getTextView10();

    ImageView getImageView46();

    SeekBar getSeekBar2();

    /**
     * The accessors from here on have descriptive names. By prefix they cover audio, video,
     * hotspot, photo, timer, counter and result widgets.
     */
    View getAudioContainer();

    View getAudioControlsView();

    ImageView getAudioPlayButton();

    ProgressBar getAudioSecondaryProgressBar();

    SeekBar getAudioSeekBar();

    ImageView getAudioStateIcon();

    TextView getCharCounter();

    ImageView getCorrectAreaImageView();

    TextView getCounterText();

    ImageView getDetailHotspotImage();

    ImageView getExpandImageButton();

    TextView getFeedbackText();

    View getFullscreenOverlay();

    View getHeaderLayout();

    TextView getHintText();

    ImageView getHotspotImage();

    View getImagePanel();

    View getLoadingView();

    ImageView getMediaIcon();

    View getMediaLoadingView();

    View getPhotoContainer();

    ProgressBar getPhotoCountdownBar();

    ProgressBar getPhotoProgressBar();

    View getPlayerControls();

    TextView getPointsText();

    TextView getQuestionCounterText();

    ImageView getQuestionImage();

    View getResultContainer();

    TextView getResultText();

    ImageView getRotateImageButton();

    ProgressBar getSecondaryTimerProgressBar();

    TextView getStatusText();

    ProgressBar getTimerProgressBar();

    View getToolbarLayout();

    View getVideoContainer();

    View getVideoControlsView();

    ProgressBar getVideoProgressBar();

    ImageView getVideoStateIcon();

    View getZoomContainer();
}
