/*
 * Fills a game document's detail screen: a header with the document's image, name and the user's
 * rank, and a pager with two fragments, a top ranking and a map, both given the document id. The
 * user's own game record is read from the intent in onCreate before the base class runs. The
 * header and tabs are built in setupBackButton, after the base back button is set up. The ranking
 * fragment gets this screen as its host, and tab selection goes to a GameTabListener given this
 * screen.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.iseazy.capcalm.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.detail.DocInfoPagerAdapter;
import app.detail.DocumentActivity;
import app.detail.GameTabListener;
import app.detail.MapFragment;
import app.detail.TopRankingFragment;
import app.model.ContentItem;
import app.model.CourseUnit;
import app.model.DocumentOwnGame;
import app.view.GameHost;
import app.welretia.FontManager;

/**
 * Detail screen of a game document: its image and title, the user's own rank, and two tabs, the
 * top ranking and the user's map. Opened by DocumentNavigator with the usual detail extras plus
 * DOCUMENT_OWN_GAME, the user's own game record.
 */
public class GameDetailActivity extends DocumentActivity implements GameHost {

    public DocumentOwnGame ownGame;
    public ImageView backgroundImage;
    public TextView rankText;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public DocInfoPagerAdapter pagerAdapter;

    @Override
    public final int getContentLayoutId() {
        return R.layout.activity_game_detail;
    }

    @Override
    public final int getBottomSheetId() {
        return R.id.activity_game_detail;
    }

    @Override
    public final View getTopBarView() {
        return backgroundImage;
    }

    @Override
    public final CourseUnit getPathDocument() {
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the field is already set for any overridden method the
        // base class calls while it creates the screen, such as setupBackButton, which reads it.
        ownGame = getIntent().getParcelableExtra("DOCUMENT_OWN_GAME");
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void setupBackButton() {
        super.setupBackButton();
        backgroundImage = findViewById(R.id.iv_background);
        ImageLoader.getInstance().displayImage(document.getUrl(), backgroundImage);
        ((TextView) findViewById(R.id.tv_title)).setText(document.getName());
        rankText = findViewById(R.id.tv_rank);
        // The rank is written only for an existing record with a positive rank. For example, rank
        // 3 shows "3º", while a rank of 0 or no record leaves the text as the layout has it.
        if (ownGame != null && ownGame.getRank() > 0) {
            rankText.setText(String.format("%sº", ownGame.getRank()));
        }

        // The ranking tab tells this screen the user's rank; the map tab shows the user's chart.
        Bundle args = new Bundle();
        // Both fragments receive this same bundle, which holds only the document id.
        args.putLong("DOCUMENT_ID", document.getId());
        TopRankingFragment rankingFragment = new TopRankingFragment();
        rankingFragment.setArguments(args);
        rankingFragment.host = this;
        MapFragment mapFragment = new MapFragment();
        mapFragment.setArguments(args);

        pagerAdapter = new DocInfoPagerAdapter(getSupportFragmentManager());
        // Page order sets tab order: index 0 is the ranking and index 1 is the map. The loop below
        // colours tab 0 as the selected one.
        pagerAdapter.pages.add(rankingFragment);
        pagerAdapter.pages.add(mapFragment);
        viewPager = findViewById(R.id.viewpager_game);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = findViewById(R.id.tablayout_game);
        // Creates one tab per adapter page, so getTabAt(i) in the loop below finds a tab for each
        // page.
        tabLayout.setupWithViewPager(viewPager);
        // Each tab gets a custom view with the adapter's page title in the medium font. The first
        // tab starts black and the others gray, matching the pager opening on page 0.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            View tabItem = getLayoutInflater().inflate(R.layout.item_tablayout_game_doc, null);
            TextView title = tabItem.findViewById(R.id.tv_item_tablayout_title);
            title.setText(pagerAdapter.getPageTitle(i));
            title.setTypeface(FontManager.getInstance().medium);
            title.setTextColor(getResources().getColor(i == 0 ? R.color.black : R.color.colorGray));
            tabLayout.getTabAt(i).setCustomView(tabItem);
        }
        tabLayout.addOnTabSelectedListener(new GameTabListener(this));
    }

    @Override
    public final void onLayoutReady() {
    }

    /**
     * Nothing is refreshed on reload; the header and tabs keep what they got at creation.
     */
    @Override
    public final void onDocumentReloaded() {
    }

    public final void onDocumentProgress(ContentItem section, long position) {
    }
}
