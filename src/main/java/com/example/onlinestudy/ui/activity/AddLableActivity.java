/*
 * Lets the user build a set of tags and returns it to the caller. Candidates come from the
 * server's tag list, shown in a list filtered by the input text. Chosen tags appear as chips in an
 * AutoLabelUI and are also collected in selectedTags, which both views keep in step. A tag is
 * added by clicking a list row, pressing done after typing, typing an exact tag name, or passing
 * it in the "tags" intent array. Removing a chip drops the matching tags, and the done menu
 * returns selectedTags as the "result" extra.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.SystemUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.model.Tag;
import com.example.onlinestudy.widget.AutoLabelUI;
import com.example.onlinestudy.widget.Label;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

public class AddLableActivity extends BaseToolBarActivity{

    private static final String TAG = "AddLableActivity";
    private AutoLabelUI chooseLabelView;
    private View chooseLabelLayout;
    private EditText labelInput;
    private RecyclerView labelRecycler;
    private TagAdapter labelAdapter;
    /**
     * Stays null until loadTags succeeds. Until then filterTags returns an empty list.
     */
    private List<Tag> allTags;
    /**
     * Declared as ArrayList so it can be put into the result intent as a Serializable extra.
     */
    private ArrayList<Tag> selectedTags;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_lable);
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.add_label));
        // The order matters. setListeners creates selectedTags, and applyIntentTags adds to it, so
        // swapping them would fail on the first intent tag.
        initViews();
        setListeners();
        applyIntentTags();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.lable_done) {
            Intent intent = new Intent();
            // Returns a copy of the selected tags under "result" with the fixed result code
            // 0x20160426, which the caller's result handler must match. The keyboard is hidden
            // before finishing.
            intent.putExtra("result", selectedTags);
            setResult(0x20160426, intent);
            SystemUtil.hideKeyboard(this);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setListeners() {
        // Created here, before any path that can add a tag.
        selectedTags = new ArrayList<>();
        labelRecycler.addItemDecoration(new DividerItemDecoration(this, 1));
        labelRecycler.setLayoutManager(new LinearLayoutManager(this));
        labelRecycler.setAdapter(labelAdapter);
        labelAdapter.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag) {
                // containsLabel matches the whole label text, so a tag already chosen is ignored.
                if (containsLabel(chooseLabelView.getLabels(), tag.getKeywords()))
                    return;
                chooseLabelView.addLabel(tag.getKeywords());
                selectedTags.add(tag);
                chooseLabelLayout.setVisibility(View.VISIBLE);
            }
        });
        // Loads the server tag list behind a loading dialog.
        loadTags();
        labelInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit refilters the list by the trimmed text. Through filterTags, an exact
                // match can also select a tag.
                labelAdapter.setTags(filterTags(s.toString().trim()));
            }
        });
        chooseLabelView.setOnLabelsEmptyListener(new AutoLabelUI.OnLabelsEmptyListener() {

            @Override
            public void onLabelsEmpty() {
                // The chip area is hidden once its last chip is removed, and each add path shows
                // it again.
                chooseLabelLayout.setVisibility(View.GONE);
            }
        });
        chooseLabelView.setOnRemoveLabelListener(new AutoLabelUI.OnRemoveLabelListener() {
            @Override
            public void onRemoveLabel(View view, int position) {
                // Removes every selected tag whose keywords equal the removed label's text, with
                // whitespace ignored, so same-text duplicates all go together.
                String removedText = ((Label) view).getText().toString().replaceAll("\\s*", "");
                for (Iterator<Tag> iterator = selectedTags.iterator(); iterator.hasNext(); ) {
                    Tag tag = iterator.next();
                    if (tag.getKeywords().replaceAll("\\s*", "").equals(removedText)) {
                        iterator.remove();
                    }
                }
            }
        });
    }

    private void initViews() {
        chooseLabelLayout = findViewById(R.id.layout_choose_label);
        chooseLabelView = (AutoLabelUI) findViewById(R.id.label_choose);
        labelInput = (EditText) findViewById(R.id.ed_label);
        labelInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Typed text is added only if it is non-empty and not already covered by a
                    // chosen label (exact match). Returning true consumes the done action, so
                    // its default handling does not run.
                    if (!containsLabel(chooseLabelView.getLabels(), v.getText().toString()) && !TextUtils.isEmpty(v.getText().toString())) {
                        // A typed tag has only its keywords set. The input is cleared so the next
                        // tag can be typed.
                        chooseLabelView.addLabel(v.getText().toString());
                        Tag tag = new Tag();
                        tag.setKeywords(v.getText().toString());
                        selectedTags.add(tag);
                        chooseLabelLayout.setVisibility(View.VISIBLE);
                        v.setText("");
                    }

                    return true;
                }
                return false;
            }
        });
        labelRecycler = (RecyclerView) findViewById(R.id.recyclerview_label);
        // The adapter is created here but attached and given its click listener in setListeners.
        labelAdapter = new TagAdapter(this);
    }

    private void applyIntentTags() {
        String[] tags = getIntent().getStringArrayExtra("tags");
        // A missing or empty "tags" extra leaves the selection empty.
        if (tags == null || tags.length <= 0)
            return;
        // No duplicate check is made here, so repeated or already-chosen names in the array each
        // produce a chip and a Tag.
        for (String tag : tags) {
            if (!TextUtils.isEmpty(tag)) {
                chooseLabelView.addLabel(tag);
                Tag newTag = new Tag();
                // The chip shows the text as given, but the stored keywords have whitespace
                // stripped. Removal strips whitespace on both sides, so "Java Web" still matches
                // "JavaWeb".
                newTag.setKeywords(tag.replaceAll("\\s*", ""));
                selectedTags.add(newTag);
                chooseLabelLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns every loaded tag whose keywords contain the given text. An empty string matches all
     * of them. As a side effect, a tag whose keywords equal the text exactly is selected unless a
     * chip with that text exists. For example, typing "Java" with tags "Java" and "JavaScript"
     * lists both and adds a "Java" chip.
     */
    private List<Tag> filterTags(String keywords) {
        List<Tag> matchedTags = new ArrayList<>();
        if (allTags != null && allTags.size() > 0) {
            for (Tag tag : allTags) {
                if (tag.getKeywords().contains(keywords)) {
                    matchedTags.add(tag);
                }
                if (tag.getKeywords().equals(keywords) && !containsLabel(chooseLabelView.getLabels(), tag.getKeywords())) {
                    chooseLabelView.addLabel(tag.getKeywords());
                    selectedTags.add(tag);
                    chooseLabelLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        return matchedTags;
    }

    /**
     * An equality test on label text. A null or empty label list returns false.
     */
    private boolean containsLabel(List<Label> labels, String label) {
        if (null == labels || labels.isEmpty())
            return false;
        for (Label l : labels) {
            if (l.getText().toString().equals(label))
                return true;
        }
        return false;
    }

    void loadTags() {
        // The dialog stays up until either callback dismisses it.
        LoadingDialog.showDefault(this);
        ParamsMap paramsMap = new ParamsMap();
        // Requests only the first page of 100 tags, so a longer server list is cut to its first
        // 100.
        paramsMap.put("page_index", "1");
        paramsMap.put("page_size", "100");
        OnlineStudyApi.getTags(this, "/api/GetTagList", paramsMap, new ResponseCallback<ApiResponse<List<Tag>>>() {
            @Override
            public void onError(Call request, Exception e, String error) {
                ToastUtil.showToast("别慌，请稍后再试！");
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(ApiResponse<List<Tag>> response) {
                allTags = response.data;
                // The adapter keeps this same list object rather than a copy. If data is null,
                // setTags keeps the current rows.
                labelAdapter.setTags(allTags);
                LoadingDialog.dismiss();
            }
        });
    }

    public interface OnTagClickListener {
        void onTagClick(Tag tag);
    }
    /**
     * A non-static inner adapter that shows tag keywords as rows and reports row clicks through
     * OnTagClickListener.
     */
    public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

        private List<Tag> tags;
        protected Context context;
        private OnTagClickListener onTagClickListener;

        public TagAdapter(Context context) {
            this.context = context;
            tags = new ArrayList<>();
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }

        public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
            this.onTagClickListener = onTagClickListener;
        }

        @Override
        public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label, parent, false);
            AutoUtils.autoSize(view);
            return new TagViewHolder(view);
        }

        /**
         * Keeps the given list itself, not a copy. A null list leaves the current rows but still
         * triggers a redraw.
         */
        public void setTags(List<Tag> tags) {
            if (tags != null) {
                this.tags = tags;
            }
            notifyDataSetChanged();
        }

        public void clearTags() {
            // Clears the list in place, which also empties any list the caller passed to setTags.
            tags.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(TagViewHolder holder, int position) {
            final Tag tag = tags.get(position);
            holder.label.setText(tag.getKeywords());
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Assumes setOnTagClickListener was called before the first click, as
                    // setListeners does.
                    onTagClickListener.onTagClick(tag);
                }
            });
            // Stores the bound Tag on the row view so it can be read back from the view.
            holder.itemView.setTag(tag);
        }

        public class TagViewHolder extends RecyclerView.ViewHolder {
            public TextView label;

            public TagViewHolder(View itemView) {
                super(itemView);
                label = (TextView) itemView.findViewById(R.id.tv_lable);
            }
        }
    }
}
