package app.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

import app.detail.DocumentActivity;
import app.documents.DocumentFragment;
import app.documents.DocumentPanel;
import app.feed2.CommentsFragment;
import stub.State;

/** The comments of a document, from its detail screen (the Evacuation video, 202, opened from Safety). */
public class CommentsTest extends app.documents.DocumentationTestBase {

    private DocumentActivity detail;
    private CommentsFragment comments;

    @Before
    public void knowTheVideo() {
        // The device's part: its media player knows the video.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource("https://localhost:48443/static/docs/evacuation.mp4"),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** Logs the user in, opens the video from the Safety folder and waits for its comments. */
    private void open(String user, String password) {
        DocumentFragment safety = openFolder(user, password, 0, 2L, 1);
        safety.documentList.getChildAt(1).performClick();
        settle(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        try {
            detail = (DocumentActivity) Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        settle(() -> detail.document != null);
        comments = commentsTab();
        settle(() -> shown().contains("Watch the exits"));
    }

    /** The info sheet's comments tab; where the screen's layout holds no sheet, the tab as the sheet makes it, shown on the screen. */
    private CommentsFragment commentsTab() {
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommentsFragment) {
                return (CommentsFragment) fragment;
            }
        }
        Bundle args = new Bundle();
        args.putLong("DOCUMENT_ID", detail.document.getId());
        CommentsFragment tab = new CommentsFragment();
        tab.setArguments(args);
        detail.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    private DocumentPanel panel() {
        return detail.bottomSheet.detailView;
    }

    /** The comments listed, one "author: text" a line, newest first. */
    private String shown() {
        StringBuilder text = new StringBuilder();
        RecyclerView list = comments.listView;
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(i));
            app.feed2.ChatAdapter.ChatMessageHolder holder = (app.feed2.ChatAdapter.ChatMessageHolder) row;
            text.append(holder.authorView.getText()).append(": ").append(holder.textView.getText()).append('\n');
        }
        return text.toString();
    }

    private app.feed2.ChatAdapter.ChatMessageHolder row(int position) {
        return (app.feed2.ChatAdapter.ChatMessageHolder) comments.listView.getChildViewHolder(comments.listView.getChildAt(position));
    }

    /** Writes the text in the panel's comment box and sends it. */
    private void write(String text) {
        if (panel().commentLayout.getVisibility() != android.view.View.VISIBLE) {
            panel().commentButton.performClick();
        }
        panel().commentEditText.append(text);
        panel().sendButton.performClick();
    }

    private List<Map<String, Object>> stored() {
        return State.list(backend.state.root, "comments");
    }

    /** The info sheet's comments tab is titled with the number of the document's comments, and follows a comment added while it shows. */
    @Test
    public void theCommentsTabTellsHowManyThereAre() {
        open("ana", "ana-secret");
        android.widget.TextView title = detail.bottomSheet.bottomSheet.tabLayout.getTabAt(1).getCustomView().findViewById(com.iseazy.capcalm.R.id.tv_item_tablayout_title);
        assertEquals("View all 1 comments", title.getText().toString());
        write("Thanks, noted");
        settle(() -> shown().startsWith("Ana García: Thanks, noted\n"));
        assertEquals("View all 2 comments", title.getText().toString());
    }

    /** A comment of three lines shows them all. */
    @Test
    public void aLongCommentShowsWhole() {
        stored().get(0).put("comment", "Watch the exits\nat 1:20\nand at 2:05");
        open("ana", "ana-secret");
        assertTrue(row(0).textView.getHeight() >= 3 * row(0).textView.getLineHeight());
    }

    @Test
    public void commentsOnADocumentAndSeesItListed() {
        open("ana", "ana-secret");
        write("Thanks, noted");
        settle(() -> shown().startsWith("Ana García: Thanks, noted\n"));
        assertEquals("Ana García: Thanks, noted\nBen Miller: Watch the exits at 1:20\n", shown());
        Map<String, Object> comment = stored().get(stored().size() - 1);
        assertEquals(202L, State.number(comment, "document_id"));
        assertEquals(101L, State.number(comment, "user_id"));
    }

    /** By touch: the comment button opens the sheet at the comments and the box over it; reply, the box and send take the finger. */
    @Test
    public void repliesToAComment() {
        open("ana", "ana-secret");
        tap(panel().commentButton);
        app.detail.DocInfoSheet sheet = detail.bottomSheet.bottomSheet;
        // The display's frames slide the pager to the comments.
        settle(() -> {
            sheet.viewPager.computeScroll();
            return sheet.sheetBehavior.getState() == com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED && sheet.viewPager.getScrollX() == sheet.viewPager.getWidth();
        });
        tap(row(0).replyView);
        assertEquals(android.view.View.VISIBLE, panel().responseTitleContainer.getVisibility());
        panel().commentEditText.clearFocus();
        tap(panel().commentEditText);
        assertTrue(panel().commentEditText.isFocused());
        panel().commentEditText.append(" I will");
        tap(panel().sendButton);
        settle(() -> stored().size() == 2);
        Map<String, Object> reply = stored().get(1);
        assertEquals(1L, State.number(reply, "response_to_id"));
        // The reply names the author it answers.
        assertEquals("@{102} I will", State.string(reply, "comment"));
        settle(() -> shown().startsWith("Ana García: @Ben Miller I will\n"));
    }

    /** Each emoji over the box shows one, and a finger on it writes it into the box, which sends it. */
    @Test
    public void touchedEmojisGoIntoTheComment() {
        open("ana", "ana-secret");
        tap(panel().commentButton);
        StringBuilder written = new StringBuilder();
        for (int id : new int[] {com.iseazy.capcalm.R.id.emoji1, com.iseazy.capcalm.R.id.emoji2, com.iseazy.capcalm.R.id.emoji3, com.iseazy.capcalm.R.id.emoji4,
                com.iseazy.capcalm.R.id.emoji5, com.iseazy.capcalm.R.id.emoji6, com.iseazy.capcalm.R.id.emoji7}) {
            android.widget.TextView emoji = detail.findViewById(id);
            assertTrue(emoji.getText().length() > 0);
            tap(emoji);
            assertEquals(written.append(emoji.getText()).toString(), panel().commentEditText.getText().toString());
        }
        tap(panel().sendButton);
        settle(() -> stored().size() == 2);
        assertEquals(written.toString(), State.string(stored().get(1), "comment"));
    }

    @Test
    public void mentionsAUserFromTheSuggestions() {
        open("ana", "ana-secret");
        panel().commentButton.performClick();
        panel().commentEditText.append("Ask @be");
        settle(() -> panel().mentionsRecycler.getAdapter().getItemCount() == 1);
        RecyclerView suggestions = panel().mentionsRecycler;
        suggestions.measure(0, 0);
        suggestions.layout(0, 0, 1000, 1000);
        suggestions.getChildAt(0).performClick();
        panel().commentEditText.append(" about it");
        panel().sendButton.performClick();
        settle(() -> stored().size() == 2);
        assertEquals("be", lastCall("/users/search").query.get("name"));
        assertEquals("Ask @{102} about it", State.string(stored().get(1), "comment"));
        settle(() -> shown().startsWith("Ana García: Ask @Ben Miller about it\n"));
    }

    @Test
    public void editsAndDeletesOwnComment() {
        open("ben", "ben-secret");
        // Only the author's own comment offers edit and delete.
        assertEquals(android.view.View.VISIBLE, row(0).editView.getVisibility());
        row(0).editView.performClick();
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        com.linkedin.android.spyglass.ui.MentionsEditText box = shown.findViewById(com.iseazy.capcalm.R.id.edit_comment);
        box.setText("Watch the exits at 1:25");
        shown.findViewById(com.iseazy.capcalm.R.id.btn_edit_save).performClick();
        settle(() -> shown().equals("Ben Miller: Watch the exits at 1:25\n"));
        assertEquals("Watch the exits at 1:25", State.string(stored().get(0), "comment"));
        row(0).deleteView.performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> stored().isEmpty() && shown().isEmpty());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void likesAComment() {
        open("ana", "ana-secret");
        // Another user's comment cannot be edited or deleted.
        assertEquals(android.view.View.GONE, row(0).editView.getVisibility());
        row(0).likeIcon.performClick();
        settle(() -> ((List<?>) stored().get(0).get("likes")).size() == 1);
        assertEquals(101L, ((Number) ((List<?>) stored().get(0).get("likes")).get(0)).longValue());
        settle(() -> row(0).comment.isLikedByMe());
        row(0).likeIcon.performClick();
        settle(() -> ((List<?>) stored().get(0).get("likes")).isEmpty());
    }

    private boolean marked(String marks, long user, long document) {
        synchronized (backend.state) {
            return State.list(State.map(backend.state.root, "documentation"), marks).stream()
                    .anyMatch(m -> State.number(m, "user_id") == user && State.number(m, "document_id") == document);
        }
    }

    /** The panel's like and favourite of the document travel on the same socket. */
    @Test
    public void likesAndUnfavouritesTheDocument() {
        open("ana", "ana-secret");
        panel().likeButton.performClick();
        settle(() -> marked("likes", 101, 202));
        assertTrue(panel().contentItem.isLiked());
        // Ana's favourite from the seed is taken back.
        assertTrue(panel().contentItem.isFavourite());
        // The favourite takes the finger as the screen opens.
        tap(panel().favButton);
        settle(() -> !marked("favourites", 101, 202));
        assertTrue(!panel().contentItem.isFavourite());
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        open("ana", "ana-secret");
        write("   ");
        settle(() -> false);
        assertEquals(1, stored().size());
    }
}
