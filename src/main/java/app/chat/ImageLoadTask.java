/*
 * Loads a content item's thumbnail into a chat row's document icon with Glide. The image is
 * center-cropped, shows a placeholder while loading and gets a shape transformation chosen from
 * the message and a flag.
 */
package app.chat;

import com.iseazy.capcalm.R;

import app.model.ChatMessage;
import app.model.ContentItem;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import app.transform.ShapeTransformation;

public final class ImageLoadTask implements Runnable
{
    public final MessageListAdapter             adapter;
    public final ContentItem                    contentItem;
    public final ChatMessage                    message;
    public final boolean                        onlyForCurrentResource;
    public final MessageListAdapter.ViewHolder listener;

    public ImageLoadTask(MessageListAdapter messageListAdapter, ContentItem contentItem, ChatMessage message, boolean onlyForCurrentResource, MessageListAdapter.ViewHolder listener)
    {
        this.adapter = messageListAdapter;
        this.contentItem = contentItem;
        this.message = message;
        this.onlyForCurrentResource = onlyForCurrentResource;
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        DrawableRequestBuilder<String> imageRequestCreator = Glide.with(this.adapter.context).load(this.contentItem.getThumbnailUrl());
        imageRequestCreator.centerCrop();
        imageRequestCreator.placeholder(R.drawable.ico_placeholder_img);
        // Own messages always get shape 4 and ignore the flag. For another user's message,
        // onlyForCurrentResource false gives 7 and true gives 5.
        imageRequestCreator.transform(new ShapeTransformation(this.message.isOwnMessage() ? 4 : !this.onlyForCurrentResource ? 7 : 5));
        imageRequestCreator.into(this.listener.documentIcon);
    }
}
