/*
 * Builds a search bar in code: a single-line query box and a close button above a list of
 * organisations. Each text change runs filter, which matches the current text against the list
 * given by setSuggestions and shows the list only when something matches. The change also goes to
 * the query listener, and a keyboard action sends the trimmed text as a submit. closeSearch
 * empties the box, which hides the list through the same text watcher, then tells the show/close
 * listener.
 */
package com.example.onlinestudy.widget;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.model.Orgnazition;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The search bar of the organisation picker: the query box and a close button, with the
 * organisations whose name contains the typed text listed below. The item listener hears taps on
 * that list; getmAdapter().getItem(position) gives the organisation tapped.
 */
public class OrgSelectSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    private final EditText searchText;
    private final ListView suggestionsList;
    /**
     * Holds only the current matches, not all suggestions, so list positions index into the
     * matches.
     */
    private final SuggestionAdapter mAdapter = new SuggestionAdapter();
    /**
     * The full set of organisations that the filter searches; it starts empty, so filtering works
     * before setSuggestions is called.
     */
    private List<Orgnazition> suggestions = new ArrayList<>();
    private OnQueryTextListener queryTextListener;
    private SearchViewListener searchViewListener;

    public OrgSelectSearchView(Context context) {
        this(context, null);
    }

    public OrgSelectSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        searchText = new EditText(context);
        searchText.setSingleLine();
        searchText.setHint(R.string.search_view_hint);
        // Zero width with weight 1 lets the box take all the width that the close button leaves.
        bar.addView(searchText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        ImageView closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.cross);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
        bar.addView(closeButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        root.addView(bar);
        suggestionsList = new ListView(context);
        suggestionsList.setAdapter(mAdapter);
        // Hidden until filter finds at least one match.
        suggestionsList.setVisibility(GONE);
        root.addView(suggestionsList);
        addView(root);

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextSubmit(searchText.getText().toString().trim());
                }
                // Returns true for every editor action, so the action counts as handled whether or
                // not a listener is set.
                return true;
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering uses the trimmed text, while the listener below gets the text as
                // typed, spaces included.
                filter(s.toString().trim());
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void filter(String text) {
        List<Orgnazition> matches = new ArrayList<>();
        // Empty or all-space text matches nothing, so the list is hidden rather than showing every
        // organisation.
        if (!TextUtils.isEmpty(text)) {
            for (Orgnazition org : suggestions) {
                // contains is case-sensitive: "Math" matches "Math Centre" but not "math centre".
                // Organisations with a null name are skipped.
                if (org.getOrgName() != null && org.getOrgName().contains(text)) {
                    matches.add(org);
                }
            }
        }
        // A new list is made on each pass, so the adapter never holds the suggestions list itself.
        mAdapter.items = matches;
        mAdapter.notifyDataSetChanged();
        suggestionsList.setVisibility(matches.isEmpty() ? GONE : VISIBLE);
    }

    public void setCursorDrawable(int drawable) {
        // From Android Q the platform has a setter for the cursor drawable; older versions are
        // reached through a private TextView field by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            searchText.setTextCursorDrawable(drawable);
            return;
        }
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(searchText, drawable);
        } catch (Exception ignored) {
            // The platform keeps its own cursor.
        }
    }

    public void setSuggestions(List<Orgnazition> suggestions) {
        // The given list is kept as is, not copied, and null becomes an empty list. Filtering
        // again at once updates the shown matches for any text already typed.
        this.suggestions = suggestions == null ? new ArrayList<Orgnazition>() : suggestions;
        filter(searchText.getText().toString().trim());
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        suggestionsList.setOnItemClickListener(listener);
    }

    public BaseAdapter getmAdapter() {
        return mAdapter;
    }

    public void showSearch() {
        setVisibility(VISIBLE);
        searchText.requestFocus();
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        // Setting null text fires the text watcher, whose filter of an empty string clears the
        // matches and hides the list. This method does not change this view's own visibility.
        searchText.setText(null);
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.queryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        this.searchViewListener = listener;
    }

    private static class SuggestionAdapter extends BaseAdapter {
        List<Orgnazition> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions refer to the current matches, so after the text changes the same position
            // may give a different organisation.
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when it is a TextView; otherwise it inflates the platform's
            // one-line list item layout.
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) View.inflate(parent.getContext(), android.R.layout.simple_list_item_1, null);
            view.setText(items.get(position).getOrgName());
            return view;
        }
    }
}
