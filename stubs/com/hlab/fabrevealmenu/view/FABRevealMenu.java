package com.hlab.fabrevealmenu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Small working replacement for FABRevealMenu (not available here), without its reveal animation:
 * a box holding the custom view. A click on the bound anchor opens it and hides the anchor;
 * closeMenu closes it and shows the anchor again.
 */
public class FABRevealMenu extends FrameLayout {
    private View anchor;

    public FABRevealMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setCustomView(View view) {
        removeAllViews();
        addView(view);
    }

    public void bindAnchorView(View anchorView) {
        anchor = anchorView;
        anchor.setOnClickListener(v -> {
            setVisibility(VISIBLE);
            anchor.setVisibility(INVISIBLE);
        });
    }

    public void closeMenu() {
        setVisibility(GONE);
        anchor.setVisibility(VISIBLE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }
}
