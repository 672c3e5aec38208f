/*
 * Date field that looks like a text input but acts as a single tappable control. It inflates an
 * EditText inside a TextInputLayout and sets the floating hint from XML. It then intercepts every
 * touch at the container, so the EditText never takes focus or opens a keyboard, and taps reach
 * this view's own click handling. Text is read and written through the inner EditText.
 */
package in.itas.haazriuser.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.itas.haazriuser.R;

public class DateLayoutSpinner extends FrameLayout {

    public EditText dateEdit;
    public TextInputLayout inputLayout;

    public DateLayoutSpinner(Context context) {
        super(context);
        setupViews(context, null);
    }

    public DateLayoutSpinner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews(context, attrs);
    }

    public DateLayoutSpinner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context, attrs);
    }

    public final void setupViews(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Inflated without a parent, as in DateLayout, then attached by addView with FrameLayout's
        // default params.
        View view = LayoutInflater.from(context).inflate(R.layout.date_picker_layout_spinner, null);
        dateEdit = (EditText) view.findViewById(R.id.edtDate);
        inputLayout = (TextInputLayout) view.findViewById(R.id.txtInputLayout);

        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DateLayoutSpinner, 0, 0);
            try {
                // Index 0 of the DateLayoutSpinner styleable becomes the TextInputLayout hint.
                String title = typedArray.getString(0);
                inputLayout.setHint(title);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            } finally {
                typedArray.recycle();
            }
        }
        addView(view);
    }

    public void setText(CharSequence text) {
        dateEdit.setText(text);

    }

    /**
     * Returns the EditText's live Editable, so edits made to it show in the field.
     */
    public Editable getText() {
        return dateEdit.getText();
    }

    @Override
    public final boolean performClick() {
        return super.performClick();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // True for every event routes all touches to this view's onTouchEvent, so the child
        // EditText never receives them and a click listener set on this view fires on tap.
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
