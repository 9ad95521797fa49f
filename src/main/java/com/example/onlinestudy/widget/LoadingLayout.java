/*
 * Keeps the children inflated from XML as the content and adds a loading, an empty and an error
 * view above them, showing exactly one of the four at a time. ensureStateViews builds the three
 * views once, either after inflation or on the first show call. Every show method stores the state
 * and runs apply to set the visibilities.
 */
package com.example.onlinestudy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.onlinestudy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a page's content and shows one of four states over it: loading, empty, error or the
 * content itself. The children given in the layout are the content; the three other state views
 * are added here. A tap on the error view runs the retry listener, a tap on the empty view the
 * main listener. Until a show method is called the content is shown.
 */
public class LoadingLayout extends FrameLayout {

    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;

    /**
     * Filled once from the children present when ensureStateViews first runs. Views added later
     * are not hidden when the state changes.
     */
    private final List<View> contentViews = new ArrayList<>();
    private View loadingView;
    private TextView emptyView;
    private TextView errorView;
    private int state = STATE_CONTENT;
    private OnClickListener retryListener;
    private OnClickListener mainListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are attached, so those are the children captured as content.
        ensureStateViews();
    }

    private void ensureStateViews() {
        // loadingView doubles as the built-once flag, so repeated calls neither capture the
        // children again nor add the state views twice.
        if (loadingView != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
        Context context = getContext();

        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        loading.addView(new ProgressBar(context));
        TextView loadingText = new TextView(context);
        loadingText.setText(R.string.loading_layout_loading);
        loading.addView(loadingText);
        loadingView = loading;

        emptyView = stateText(context, R.string.loading_layout_empty);
        // Both click handlers read the listener fields at tap time, so the setters can be called
        // before or after these views exist.
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainListener != null) {
                    mainListener.onClick(v);
                }
            }
        });
        errorView = stateText(context, R.string.loading_layout_error);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
        // Added after the content, these match-parent views draw above it. Each one gets its own
        // copy of the params.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(loadingView, params);
        addView(emptyView, new LayoutParams(params));
        addView(errorView, new LayoutParams(params));
        apply();
    }

    private static TextView stateText(Context context, int text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    public void showLoading() {
        setState(STATE_LOADING);
    }

    public void showContent() {
        setState(STATE_CONTENT);
    }

    public void showEmpty() {
        setState(STATE_EMPTY);
    }

    public void showError() {
        setState(STATE_ERROR);
    }

    private void setState(int state) {
        // The state is stored before ensureStateViews runs. ensureStateViews itself calls apply
        // when it builds the views, so the first show call already applies the requested state.
        this.state = state;
        ensureStateViews();
        apply();
    }

    private void apply() {
        // Exactly one group is visible. For example, with STATE_EMPTY the content views and the
        // loading and error views are GONE, and only emptyView shows.
        for (View view : contentViews) {
            view.setVisibility(state == STATE_CONTENT ? VISIBLE : GONE);
        }
        loadingView.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        emptyView.setVisibility(state == STATE_EMPTY ? VISIBLE : GONE);
        errorView.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        this.retryListener = listener;
    }

    public void setOnMainClickListener(OnClickListener listener) {
        this.mainListener = listener;
    }
}
