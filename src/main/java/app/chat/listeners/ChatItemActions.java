/*
 * Handles per-row actions on the chat fragment's filtered room list, each taking a row position
 * and acting on the UserProfile stored as that room's first sub-item. The methods dial the
 * profile's phone, start a challenge against it, start an email with its title, toggle following
 * it, or open the user screen for it.
 */
package app.chat.listeners;

import android.app.Activity;

import androidx.fragment.app.w_2;

import app.welretia.Navigator;
import app.model.ParcelableEntityBase;
import app.model.UserProfile;
import app.request2.ErrorReport;
import app.request2.GameResponseParser;

import com.zenmeren.wikiquiz.chat.ChatFragment;

import java.util.ArrayList;

import app.challenge.ChallengeDraft;

public final class ChatItemActions extends w_2 {
    public final ChatFragment fragment;

    public ChatItemActions(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void B(int position) {
        ChatFragment fragment = this.fragment;
        // Each method needs position to be valid in filteredRooms and the room's first sub-item to
        // be a UserProfile, otherwise it throws.
        ParcelableEntityBase entity = (UserProfile) fragment.filteredRooms.get(position).getSubItems().get(0);
        Navigator.dialPhone(fragment.getContext(), entity.getPhone());
    }

    @Override
    public final void h(int position) {
        ChatFragment fragment = this.fragment;
        UserProfile profile = (UserProfile) fragment.filteredRooms.get(position).getSubItems().get(0);
        // The opponent is stored on a new ChallengeDraft.current before navigating.
        ChallengeDraft.reset();
        ChallengeDraft.current.opponent = profile;
        Navigator.startChallenge((Activity) fragment.getContext());
    }

    @Override
    public final void i(int position) {
        ChatFragment fragment = this.fragment;
        ParcelableEntityBase entity = (UserProfile) fragment.filteredRooms.get(position).getSubItems().get(0);
        Navigator.sendEmail(fragment.getContext(), entity.getTitle(), null);
    }

    @Override
    public final void m(int position) {
        ChatFragment fragment = this.fragment;
        UserProfile profile = (UserProfile) fragment.filteredRooms.get(position).getSubItems().get(0);
        // The request carries the negated follow flag and the user id; the local flag is then
        // flipped and the whole list redrawn here, without checking the request's result.
        fragment.checkConnectionAndRun(new ErrorReport(!profile.isFollowing().booleanValue(), profile.getUserId().longValue()), new GameResponseParser(5), fragment);
        profile.setFollowing(!profile.isFollowing());
        fragment.chatAdapter.notifyDataSetChanged();
    }

    @Override
    public final void y(int position) {
        ArrayList users = new ArrayList<>();
        ChatFragment fragment = this.fragment;
        users.add((UserProfile) fragment.filteredRooms.get(position).getSubItems().get(0));
        // openUsers gets a one-element list holding just this profile, with false as its flag.
        Navigator.openUsers(fragment.getContext(), users, false);
    }
}
