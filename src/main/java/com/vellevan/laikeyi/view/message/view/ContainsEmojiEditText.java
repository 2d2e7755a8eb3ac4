/*
 * Text field that rejects an insertion of two or more characters, such as an emoji or a paste,
 * when it contains a character outside the allowed set. A text watcher records the text before
 * each change; when the inserted chunk fails hasInvalidChar it restores that text and puts the
 * cursor at the end. The suppressChange flag keeps the watcher from reacting to its own restore.
 */
package com.vellevan.laikeyi.view.message.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class ContainsEmojiEditText extends EditText {
	/**
	 * Set just before the watcher calls setText itself and cleared by the nested onTextChanged
	 * that call triggers, so the restore is neither recorded as the new previous text nor checked
	 * again.
	 */
	private boolean suppressChange;
    private int lastSelection;
    /**
     * Text as it was before the latest user change; this is what gets restored when an insertion
     * is rejected.
     */
    private String lastText;

    private Context context;

    public ContainsEmojiEditText(Context context) {
        super(context);
        this.context=context;
        addTextWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        addTextWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        addTextWatcher();
    }

    private void addTextWatcher() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                if (!suppressChange) {
                    lastSelection = getSelectionEnd();
                    lastText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!suppressChange) {
                    boolean beginCheck = false;
                    // 一次输入两个及以上字符时才检查
                    if (count >= 2) {
                        // The inserted text is read from the position where the change
                        // starts.
                        String substring = s.subSequence(start,
                                start + count).toString();
                        // An emoji outside the Basic Multilingual Plane is a surrogate pair, two
                        // chars, so it reaches this check, while a single typed char never does.
                        beginCheck = hasInvalidChar(substring);
                    }
                    // 含有非法字符时恢复之前的文本
                    if (beginCheck) {
                        suppressChange = true;
                        setText(lastText);
                        Editable editable = getText();
                        if (editable instanceof Spannable) {
                            // Cursor is placed after the last character of the restored text.
                            Selection.setSelection((Spannable) editable,
                                    editable.length());
                        }
                    }
                } else {
                    suppressChange = false; // 初始值已经恢复，不需要过滤
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private static boolean isValidChar(char ic) {
        // Accepts 0x0, tab, line feed, carriage return and the ranges 0x20–0xD7FF and
        // 0xE000–0xFFFD; other control chars, surrogate halves 0xD800–0xDFFF and 0xFFFE–0xFFFF are
        // rejected.
        return ic == 0x0 // Dec:0
                || ic == 0x9 // Dec:9
                || ic == 0xA // Dec:10:换行
                || ic == 0xD // Dec:13
                || (ic >= ' ' && ic <= 0xD7FF)
                || (ic >= 0xE000 && ic <= 0xFFFD)
                || (ic >= 0x10000 && ic <= 0x10FFFF);
    }

    public static boolean hasInvalidChar(String text) {
        // Stops at the first rejected char; an empty string yields false, and e.g. "ab" passes
        // while any string holding a surrogate pair fails on its high half.
        boolean result = false;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char ic = text.charAt(i);
            if (!isValidChar(ic)) {
                result = true;
                break;
            }
        }
        return result;
    }
}
