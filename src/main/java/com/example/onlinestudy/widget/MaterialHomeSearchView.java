/*
 * Builds a vertical layout that holds a bar (category spinner, weighted single-line query box,
 * close icon) above a suggestion list. Each text change filters the suggestion array into the list
 * and reports the text. The search action, or a tapped suggestion through setQuery, goes to
 * submitQuery, which hides the list and reports trimmed non-empty queries. showSearch and
 * closeSearch change this view's visibility and tell the SearchViewListener.
 */
package com.example.onlinestudy.widget;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.onlinestudy.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The search bar of the home search: a category spinner, the query box and a close button, with
 * the suggestions that contain the typed text listed below. The search key submits the query, a
 * tapped suggestion fills the box and submits it, the close button closes the bar.
 */
public class MaterialHomeSearchView extends FrameLayout {

    /**
     * This view never reads the boolean result of either method.
     */
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    private final Spinner mSpinner;
    private final EditText searchText;
    private final ListView suggestionsList;
    private final ArrayAdapter<String> suggestionsAdapter;
    /**
     * Starts empty so that filtering works before setSuggestions is called.
     */
    private String[] suggestions = new String[0];
    private OnQueryTextListener queryTextListener;
    private SearchViewListener searchViewListener;

    public MaterialHomeSearchView(Context context) {
        this(context, null);
    }

    public MaterialHomeSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);

        mSpinner = new Spinner(context);
        ArrayAdapter<CharSequence> categories = ArrayAdapter.createFromResource(context,
                R.array.search_category_array, android.R.layout.simple_spinner_item);
        categories.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(categories);
        bar.addView(mSpinner, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        searchText = new EditText(context);
        searchText.setSingleLine();
        searchText.setHint(R.string.search_view_hint);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Width 0 with weight 1 lets the query box take whatever width the spinner and close icon
        // leave.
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

        suggestionsAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        suggestionsList = new ListView(context);
        suggestionsList.setAdapter(suggestionsAdapter);
        suggestionsList.setVisibility(GONE);
        suggestionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setQuery sets the text, which filters the list again, and then submits; the
                // submit step hides the list.
                setQuery(suggestionsAdapter.getItem(position), true);
            }
        });
        root.addView(suggestionsList);
        addView(root);

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action submits, including an enter key event. Returning true consumes
                // it even when the query is empty.
                submitQuery();
                return true;
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including the empty text set by closeSearch, which leaves
                // the list hidden.
                filterSuggestions(s.toString());
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void submitQuery() {
        // Whitespace is trimmed, and a query of only spaces is dropped without hiding the list or
        // calling the listener.
        String query = searchText.getText().toString().trim();
        if (TextUtils.isEmpty(query)) {
            return;
        }
        suggestionsList.setVisibility(GONE);
        if (queryTextListener != null) {
            queryTextListener.onQueryTextSubmit(query);
        }
    }

    private void filterSuggestions(String text) {
        List<String> matches = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            for (String suggestion : suggestions) {
                // A case-sensitive substring match that leaves out the exact text. With
                // suggestions {"java", "javascript", "Java EE"} and text "java", only "javascript"
                // is listed. Empty text lists nothing and hides the list.
                if (suggestion.contains(text) && !suggestion.equals(text)) {
                    matches.add(suggestion);
                }
            }
        }
        suggestionsAdapter.clear();
        suggestionsAdapter.addAll(matches);
        suggestionsList.setVisibility(matches.isEmpty() ? GONE : VISIBLE);
    }

    public void setCursorDrawable(int drawable) {
        // From API 29 the cursor drawable can be set directly. Older versions write TextView's
        // private mCursorDrawableRes field by reflection, and any failure leaves the default
        // cursor.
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

    public void setSuggestions(String[] suggestions) {
        // null becomes an empty array. The array is kept as given, not copied, and the list only
        // changes on the next text change.
        this.suggestions = suggestions == null ? new String[0] : suggestions;
    }

    public void showSearch() {
        setVisibility(VISIBLE);
        // Focus moves to the query box before the listener is told.
        searchText.requestFocus();
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        // Clearing the text first makes the watcher filter with empty text and report "" to the
        // query listener before the bar hides.
        searchText.setText(null);
        suggestionsList.setVisibility(GONE);
        setVisibility(GONE);
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }

    public void setQuery(CharSequence query, boolean submit) {
        searchText.setText(query);
        // The cursor moves to the end of a non-null query; a null query just clears the box.
        if (query != null) {
            searchText.setSelection(searchText.length());
        }
        if (submit) {
            submitQuery();
        }
    }

    /**
     * Returns the category spinner itself, which is filled from search_category_array.
     */
    public Spinner getmSpinner() {
        return mSpinner;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.queryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        this.searchViewListener = listener;
    }
}
