/*
 * Chooses which date field two messages are compared on from whether they share a sender and
 * whether either is the current SessionManager user. It then compares those dates and breaks ties
 * with getOrder.
 */
package app.chat.listeners;

import app.model.ChatMessage;

import java.util.Comparator;
import java.util.Date;

import app.welretia.SessionManager;

/**
 * Orders chat messages by date, then by order; messages without a date go last.
 */
public final class MessageDateComparator implements Comparator<Object> {
    @Override
    public int compare(final Object o1, final Object o2) {
        Date d1, d2;
        if (((ChatMessage) o1).getSenderId().equals(((ChatMessage) o2).getSenderId())) {
            d1 = ((ChatMessage) o1).getDate();
            d2 = ((ChatMessage) o2).getDate();
        } else {
            d1 = ((ChatMessage) o1).getDisplayDate();
            d2 = ((ChatMessage) o2).getDisplayDate();

            // Equal display dates from different senders fall back to getDate only when neither
            // sender is the current user; every other case keeps the display dates.
            if (d1 != null && d2 != null && d1.equals(d2)) {
                if (!((ChatMessage) o1).getSenderId().equals(SessionManager.getInstance().getUserId())) {
                    if (((ChatMessage) o2).getSenderId().equals(SessionManager.getInstance().getUserId())) {
                        d1 = ((ChatMessage) o1).getDisplayDate();
                        d2 = ((ChatMessage) o2).getDisplayDate();
                    } else {
                        d1 = ((ChatMessage) o1).getDate();
                        d2 = ((ChatMessage) o2).getDate();
                    }
                } else {
                    d1 = ((ChatMessage) o1).getDisplayDate();
                    d2 = ((ChatMessage) o2).getDisplayDate();
                }
            }
        }
        if (d1 == null && d2 == null) return 0;
        if (d1 == null) return 1;
        if (d2 == null) return -1;

        // Example: times 5000 and 5000 give 0, so orders 3 and 7 give -1 and the order-3 message
        // sorts first. Every element must be a ChatMessage for the casts to succeed.
        float dif = d1.getTime() - d2.getTime();
        if (dif < 0) return -1;
        if (dif == 0) {
            dif = ((ChatMessage) o1).getOrder() - ((ChatMessage) o2).getOrder();
            if (dif < 0) return -1;
            if (dif > 0) return 1;
            return 0;
        } else return 1;
    }
}
