/*
 * Bottom-docked dialog for editing a bubble's text, built in code without a layout file.
 * setBubbleTextView fills the field, and the keyboard's Done key or the button both call done().
 * done() hands the text to the callback only if both a callback and a bubble are set, then hides
 * the keyboard and dismisses. Set the bubble before show() so the field opens with its text.
 */
package com.talnovex.meitu.widget.view.stickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talnovex.meitu.utils.DimenUtil;
import com.talnovex.meitu.utils.JokerKeyboardUtil;

/** Edits a bubble's text: a field prefilled with the bubble's text and a done button. */
public class BubbleInputDialog extends Dialog {
    private final EditText editText;
    private BubbleTextView bubbleTextView;
    private CompleteCallBack completeCallBack;

    public BubbleInputDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 8 dp of padding on every side, converted to pixels for this screen's density.
        int pad = DimenUtil.dp2px(context, 8);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Returning true consumes the Done action; any other action returns false and gets the
        // editor's default handling.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                done();
                return true;
            }
            return false;
        });
        // Zero width with weight 1 lets the field take all the row's width the button leaves.
        layout.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        Button button = new Button(context);
        button.setText("完成");
        button.setOnClickListener(v -> done());
        layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            // STATE_VISIBLE asks for the keyboard when the dialog gains focus, and ADJUST_RESIZE
            // shrinks the window so the bottom bar stays above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /** Remembers the bubble the text goes to and prefills the field with its current text. */
    public void setBubbleTextView(BubbleTextView bubbleTextView) {
        this.bubbleTextView = bubbleTextView;
        // A null bubble clears the field instead of failing; done() will then skip the callback.
        String text = bubbleTextView == null ? "" : bubbleTextView.getText();
        editText.setText(text);
        // Puts the cursor after the last character so typing continues the existing text.
        editText.setSelection(editText.getText().length());
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        this.completeCallBack = completeCallBack;
    }

    @Override
    public void show() {
        super.show();
        editText.requestFocus();
        // Posting waits until the field is attached and laid out; asking for the keyboard on a
        // view not yet shown may have no effect.
        editText.post(() -> JokerKeyboardUtil.showSoftInput(editText));
    }

    private void done() {
        // Without a bubble or a callback the edited text is dropped, but the dialog still closes.
        // An empty field is passed on as "".
        if (completeCallBack != null && bubbleTextView != null) {
            completeCallBack.onComplete(bubbleTextView, editText.getText().toString());
        }
        // The keyboard is hidden through the field's window token before dismissing, so it does
        // not stay on screen after the dialog closes.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        dismiss();
    }

    public interface CompleteCallBack {
        /**
         * The bubble is passed back as a View, the same object that setBubbleTextView received.
         */
        void onComplete(View bubbleTextView, String text);
    }
}
