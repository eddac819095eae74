package org.ixmerel.android.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

/**
 * An AutoCompleteTextView that shows a clear button at its end while it holds text. Tapping the
 * button empties the field.
 */
public class ClearableAutoCompleteTextView extends AutoCompleteTextView {

    private Drawable mClearButton;

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClearButton(Drawable clearButton) {
        mClearButton = clearButton;
        mClearButton.setBounds(0, 0, mClearButton.getIntrinsicWidth(), mClearButton.getIntrinsicHeight());
        updateClearButton();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearButton();
    }

    /**
     * The super constructor sets the text before mClearButton exists, so this runs with it null
     * then.
     */
    private void updateClearButton() {
        if (mClearButton == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? mClearButton : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && mClearButton != null
                && getCompoundDrawables()[2] == mClearButton
                && event.getX() >= getWidth() - getPaddingRight() - mClearButton.getIntrinsicWidth()) {
            getEditableText().clear();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
