/*
 * Loads an attachment's icon into a chat row's document icon with Glide. The image is
 * center-cropped, shows a placeholder while loading and gets a shape transformation picked from
 * whose message it is and two flags.
 */
package app.chat;

import com.iseazy.capcalm.R;

import app.model.Attachment;
import app.model.ChatMessage;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import app.transform.ShapeTransformation;

public final class ThumbnailLoadTask implements Runnable
{
    public final MessageListAdapter               adapter;
    public final Attachment                       attachment;
    public final ChatMessage                      message;
    public final boolean                          flagLocal;
    public final boolean                          flagFull;
    public final MessageListAdapter.ViewHolder    listener;

    public ThumbnailLoadTask(MessageListAdapter messageListAdapter, Attachment attachment, ChatMessage message, boolean local, boolean full, MessageListAdapter.ViewHolder listener)
    {
        this.adapter = messageListAdapter;
        this.attachment = attachment;
        this.message = message;
        this.flagLocal = local;
        this.flagFull = full;
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        final Attachment item = this.attachment;
        int n;
        // Own messages check only flagLocal: own and not local gives 13, own and local gives 8.
        // Other messages check only flagFull: not full gives 10, full gives 9.
        if (this.message.isOwnMessage() && !this.flagLocal)
        {
            n = 13;
        }
        else if (this.message.isOwnMessage())
        {
            n = 8;
        }
        else if (!this.flagFull)
        {
            n = 10;
        }
        else
        {
            n = 9;
        }
        // The request loads the attachment's icon URL, and the chosen shape is applied before the
        // result goes into the holder's document icon.
        final DrawableRequestBuilder<String> imageRequestCreator = Glide.with(this.adapter.context).load(item.icon);
        imageRequestCreator.centerCrop();
        imageRequestCreator.placeholder(R.drawable.ico_placeholder_img);
        imageRequestCreator.transform(new ShapeTransformation(n));
        imageRequestCreator.into(this.listener.documentIcon);
    }
}
