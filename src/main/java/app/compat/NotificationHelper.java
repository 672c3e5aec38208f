/*
 * Static helpers that forward flag and metadata settings to the notification builders, keeping no
 * state.
 */
package app.compat;

import android.app.Notification;

public final class NotificationHelper {

    // Action.Builder

    public static void setActionContextual(
            Notification.Action.Builder builder,
            boolean inContextual
    ) {
        builder.setContextual(inContextual);
    }

    // Builder

    public static void clearBubbleMetadata(Notification.Builder builder) {
        // Passing null removes any bubble metadata set earlier on this builder.
        builder.setBubbleMetadata(null);
    }

    public static void setSystemGeneratedActionsAllowed(
            Notification.Builder builder,
            boolean allowed
    ) {
        builder.setAllowSystemGeneratedContextualActions(allowed);
    }
}
