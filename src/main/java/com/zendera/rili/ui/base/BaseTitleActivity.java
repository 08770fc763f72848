/*
 * Activity base with a title bar whose back button finishes the activity unless the subclass
 * intercepts it. The title text is the string resource from getTitleRes.
 */
package com.zendera.rili.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendera.rili.R;

public abstract class BaseTitleActivity extends BaseActivity {
    private ImageView title_back;
    private TextView title_name;

    @Override
    public void initView(View parentView) {
        title_back = parentView.findViewById(R.id.title_back);
        title_name = parentView.findViewById(R.id.title_name);
        // The null checks let layouts without these ids use this base.
        if (title_back != null) title_back.setOnClickListener(this);
        if (title_name != null) title_name.setText(getTitleRes());
    }

    @Override
    public void widgetClick(View v) {
        // true once the back button has finished the activity; then no click event is passed on
        boolean doClickEvent = false;
        int viewId = v.getId();
        if (viewId == R.id.title_back) {
            // When back is intercepted, clickBack runs and clickEvent still receives the back
            // view. When it is not intercepted, the activity finishes and clickEvent is skipped.
            if (!isInterceptBack()) {
                finish();
                doClickEvent = true;
            } else {
                clickBack();
            }
        }

        if (!doClickEvent) {
            clickEvent(v);
        }
    }

    public abstract boolean isInterceptBack();

    public abstract void clickBack();

    public abstract void clickEvent(View v);

    public abstract int getTitleRes();


}
