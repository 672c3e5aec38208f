/*
 * Compound view with a title label and a date label. Every constructor funnels into setupViews,
 * which inflates the labels, fills them from XML attributes when the view comes from a layout, and
 * adds them as a child. This guarantees both labels exist before setTitle or setDate is called.
 * Later text changes go straight to the inner TextViews.
 */
package in.itas.haazriuser.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.itas.haazriuser.R;

public class DateLayout extends FrameLayout {

    public TextView titleView;
    public TextView dateView;

    public DateLayout(Context context) {
        super(context);
        setupViews(context, null);
    }

    public DateLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews(context, attrs);
    }

    public DateLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context, attrs);
    }

    public final void setupViews(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Inflated with a null parent, so the root's XML layout params are dropped; addView below
        // gives it FrameLayout's default params instead.
        View view = LayoutInflater.from(context).inflate(R.layout.date_picker_layout, null);
        titleView = (TextView) view.findViewById(R.id.txtTitle);
        dateView = (TextView) view.findViewById(R.id.txtDateSTr);

        if (attrs != null) {
            // Only reached for XML inflation; the code-only constructor passes null and leaves
            // both labels with the layout file's text.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DateLayout, 0, 0);
            try {
                // Index 1 of the DateLayout styleable is read as the title and index 0 as the
                // date, so reordering the styleable's attributes would swap them.
                String title = typedArray.getString(1);
                String date = typedArray.getString(0);
                titleView.setText(title);
                dateView.setText(date);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            } finally {
                // Recycled in finally so the TypedArray is released even if reading an attribute
                // throws.
                typedArray.recycle();
            }
        }
        addView(view);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDate(String date) {
        dateView.setText(date);
    }
}
