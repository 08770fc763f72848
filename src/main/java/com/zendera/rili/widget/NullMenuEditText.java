/*
 * Both constructors run init, which installs one callback that refuses every action mode and turns
 * off long clicks.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/**
 * EditText without the copy/paste menu: long press does nothing and no selection or insertion
 * action mode opens, so only typed input gets in.
 */
public class NullMenuEditText extends EditText {

    public NullMenuEditText(Context context) {
        super(context);
        init();
    }

    public NullMenuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Returning false from onCreateActionMode cancels the mode, so the selection or insertion
        // toolbar never appears.
        ActionMode.Callback none = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        setCustomSelectionActionModeCallback(none);
        // setCustomInsertionActionModeCallback exists only from API 23, so on older versions only
        // the selection mode is refused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setCustomInsertionActionModeCallback(none);
        }
        // Turning off long click stops a long press from starting a selection in the first place.
        setLongClickable(false);
    }
}
