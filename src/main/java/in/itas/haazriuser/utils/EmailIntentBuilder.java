/*
 * Collects to, cc and bcc addresses in insertion-ordered sets that keep each address once. Its
 * static helpers append these addresses to a string being built, as encoded query parameters.
 */
package in.itas.haazriuser.utils;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.LinkedHashSet;

public final class EmailIntentBuilder {
    @NonNull
    public final Context context;
    @NonNull
    public final LinkedHashSet<String> to = new LinkedHashSet<>();
    @NonNull
    public final LinkedHashSet<String> cc = new LinkedHashSet<>();
    @NonNull
    public final LinkedHashSet<String> bcc = new LinkedHashSet<>();

    public EmailIntentBuilder(@NonNull Context context) {
        this.context = context;
    }

    public static boolean appendParam(@NonNull StringBuilder sbuf, @NonNull String tag,
                                      @NonNull LinkedHashSet<String> items, boolean delimiterUsed) {
        final boolean added;

        if (items.isEmpty()) {
            added = delimiterUsed;
        } else {
            sbuf.append(delimiterUsed ? '&' : '?');
            sbuf.append(tag);
            sbuf.append('=');
            appendEmails(sbuf, items);
            added = true;
        }
        return added;
    }

    public static void appendEmails(@NonNull StringBuilder sbuf, @NonNull LinkedHashSet<String> items) {
        if (items.isEmpty()) {
            return;
        }

        for (final String item : items) {
            final int atIndex = item.lastIndexOf('@');
            final String user = item.substring(0, atIndex);
            final String host = item.substring(atIndex + 1);
            sbuf.append(Uri.encode(user) + "@" + Uri.encode(host));
            sbuf.append(',');
        }
        // drop the trailing separator
        sbuf.setLength(sbuf.length() - 1);
    }
}
