/*
 * Builds the document-information bottom sheet. One argument bundle carrying the document, its
 * parent path, folder and author is given to info, comments and activity fragments in a tab pager,
 * and the comments tab is added only for logged-in users. Each tab gets a custom title view.
 * Selecting a tab shows the host panel's comment controls and locks dragging on the activity tab.
 * Finally the LockableBottomSheetBehavior on the container is collapsed, the peek and close views
 * are wired, and SheetStateListener is installed to drive the shared host and sheet views on later
 * state changes.
 */
package app.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import app.documents.DocumentPanel;
import app.welretia.FontManager;
import app.welretia.TranslatedStrings;
import app.feed2.ActivityFragment;
import app.feed2.CommentsFragment;
import app.feed2.InfoFragment;
import app.feed2.SectionFragment;
import app.chat.listeners.ActionClickListener;
import app.model.AppSettings;
import app.model.ContentItem;
import app.model.DocumentAuthor;
import app.model.Folder;
import app.model.UserSession;
import app.ui.TabsPagerAdapter;
import app.ui.tasks.BaseActivity;

import com.zenmeren.wikiquiz.custom.LockableBottomSheetBehavior;
import com.zenmeren.wikiquiz.utils.list.MenuViewPager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.iseazy.capcalm.R;

public final class DocInfoSheet {
    public final DocumentDetailView host;
    public final View sheetView;
    public final View containerView;
    public final Context context;
    public final DocumentDetailView listener;
    /**
     * When true, every collapse of the sheet finishes the hosting activity; see
     * SheetStateListener.
     */
    public final boolean finishOnHide;

    public InfoFragment infoFragment;
    public MenuViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Assigned near the end of setupDocumentInfo, after the tab listener is registered, and that
     * listener dereferences it whenever a tab is selected.
     */
    public LockableBottomSheetBehavior<View> sheetBehavior;

    /**
     * host and dl are both DocumentDetailView. The tab listener reaches the panel through dl
     * (listener), while the sheet listener uses host.
     */
    public DocInfoSheet(DocumentDetailView host, Context context, View sheetView, View view, DocumentDetailView dl, boolean finishOnHide) {
        this.host = host;
        this.sheetView = sheetView;
        containerView = view;
        this.context = context;
        listener = dl;
        this.finishOnHide = finishOnHide;
    }

    /**
     * context must be a BaseActivity, and containerView must be a child of a CoordinatorLayout
     * whose behavior is a LockableBottomSheetBehavior. Otherwise an IllegalArgumentException is
     * thrown after the tabs have already been built.
     */
    public void setupDocumentInfo(ContentItem doc, Folder parent, DocumentAuthor documentAuthor) {
        // One bundle instance is shared by every fragment, so all of them read the same keys,
        // including DOCUMENT_ID.
        Bundle args = new Bundle();
        args.putParcelable("ARGS_DOCUMENT", doc);
        args.putParcelable("ARGS_PATH", doc.getParentItem());
        args.putParcelable("ARGS_FOLDER_PARENT", parent);
        args.putParcelable("DOCUMENT_AUTHOR", documentAuthor);
        args.putLong("DOCUMENT_ID", doc.getId());

        final BaseActivity activity = (BaseActivity) context;
        FragmentManager fm = activity.getSupportFragmentManager();

        TabsPagerAdapter adapter = new TabsPagerAdapter(fm);
        viewPager = containerView.findViewById(R.id.viewpager_doc_info);
        viewPager.setAdapter(adapter);

        tabLayout = containerView.findViewById(R.id.tablayout_doc_info);
        infoFragment = new InfoFragment();

// pasamos los argumentes al fragment
        infoFragment.setArguments(args);

        adapter.fragments.add(infoFragment);
        // The comments tab exists only for logged-in users, so for guests the activity tab sits at
        // position 1 instead of 2. That is why the position-1 checks below also test login.
        if (UserSession.getInstance().isLoggedIn()) {
            CommentsFragment commentsFragment = new CommentsFragment();
// pasamos los argumentes al fragment
            commentsFragment.setArguments(args);

            adapter.fragments.add(commentsFragment);
        }

        ActivityFragment activityFragment = new ActivityFragment();
        activityFragment.setArguments(args);

        adapter.fragments.add(activityFragment);
        // The adapter was attached while still empty. Notifying here makes the pager see the added
        // fragments before the tab layout builds its tabs from it.
        adapter.notifyDataSetChanged();

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(AppSettings.getInstance().getAccentColor());

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        tab.setCustomView(tab.getCustomView());
                        ((SectionFragment) adapter.getItem(tab.getPosition())).onSelected();
                        // Position 1 is the comments tab only when logged in, so only then are the
                        // comment input and button revealed.
                        if (tab.getPosition() == 1 && UserSession.getInstance().isLoggedIn()) {
                            final DocumentDetailView dl = (DocumentDetailView) listener;
                            DocumentPanel detailView = dl.detailView;
                            detailView.commentLayout.setVisibility(View.VISIBLE);
                            detailView.commentButton.setVisibility(View.VISIBLE);
                        }
                        // Dragging is locked on the tab whose view's content description equals
                        // the translated activity label, and unlocked on every other tab.
                        CharSequence descriptionTabSelected = tab.view == null ? null : tab.view.getContentDescription();
                        if (descriptionTabSelected != null && descriptionTabSelected.equals(TranslatedStrings.getTranslatedString(R.string.TR_ACTIVIDAD))) {
                            sheetBehavior.draggable = false;
                        } else {
                            sheetBehavior.draggable = true;
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        tab.setCustomView(tab.getCustomView());
                        // When leaving the comments tab while its comment layout is still showing,
                        // this fires the comment button's click handler as if the user tapped it.
                        if (tab.getPosition() == 1 && UserSession.getInstance().isLoggedIn()) {
                            final DocumentDetailView dl = (DocumentDetailView) listener;
                            DocumentPanel detailView = dl.detailView;
                            if (detailView.commentLayout.getVisibility() == View.VISIBLE)
                                detailView.commentButton.callOnClick();
                        }
                    }
                }
        );
        // Replaces each tab's default view with an inflated layout showing the page title in the
        // medium font. getTabAt returns a tab here because the tabs were just created from this
        // same adapter.
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabItem = activity.getLayoutInflater().inflate(R.layout.item_tablayout_doc_details, null);
            TextView textView = tabItem.findViewById(R.id.tv_item_tablayout_title);
            textView.setText(adapter.getPageTitle(i));
            textView.setTypeface(FontManager.getInstance().medium);
            textView.setTextColor(context.getResources().getColor(R.color.colorTextBlack2));
            tabLayout.getTabAt(i).setCustomView(tabItem);
        }

        TextView additionalDataFragmentTitle = containerView.findViewById(R.id.tv_additional_data_fragment_title);
        additionalDataFragmentTitle.setTypeface(FontManager.getInstance().medium);
        additionalDataFragmentTitle.setText(doc.getTitle());

        ImageView closeSheet = containerView.findViewById(R.id.iv_additional_data_close_sheet);
        // The numeric codes passed to the two ActionClickListener classes select which action they
        // run against this sheet.
        closeSheet.setOnClickListener(new ActionClickListener(10, this));

        ViewGroup.LayoutParams params = containerView.getLayoutParams();

        // Both checks throw rather than leave sheetBehavior null, which the tab listener relies
        // on.
        if (params instanceof CoordinatorLayout.LayoutParams) {
            final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) params;
            final CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

            if (behavior instanceof LockableBottomSheetBehavior) {
                sheetBehavior = (LockableBottomSheetBehavior<View>) behavior;

                // Not hideable, so the sheet can collapse but never reach the hidden state; it
                // starts collapsed.
                sheetBehavior.setHideable(false);
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                View peek = containerView.findViewById(R.id.view_peek);
                peek.setOnClickListener(new app.dialogs.ActionClickListener(3, this));

                // Asks the host to schedule its hide step. SheetStateListener later removes
                // host.hideRunnable from host.handler when the sheet is dragged, settles or
                // expands.
                host.scheduleHide();

                sheetBehavior.setBottomSheetCallback(new SheetStateListener(this));
            } else
                throw new IllegalArgumentException("The view is not associated with LockableBottomSheetBehavior");
        } else
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
    }
}
