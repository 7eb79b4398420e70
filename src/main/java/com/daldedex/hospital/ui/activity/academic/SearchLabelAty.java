/*
 * Screen for picking a single label. It suggests stored history, filters tag names from the server
 * as the user types, and shows popular tags as tappable chips. The presenter fills tagNames
 * through onResult and the chip row through onRecommendLoaded. The text watcher reads tagNames to
 * build matches for the shared SearchAdapter. Choosing a history row, a match or a chip records
 * the text in SearchHistoryStore, returns it under the 'label' extra with RESULT_OK and closes the
 * screen. Matching finds nothing until onResult has filled tagNames.
 */
package com.daldedex.hospital.ui.activity.academic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldedex.hospital.R;
import com.daldedex.hospital.callback.RecommendCallbacks;
import com.daldedex.hospital.adapter.SearchAdapter;
import com.daldedex.hospital.presenter.LabelPresenter;
import com.daldedex.hospital.entities.LabelEntities;
import com.daldedex.hospital.entities.RecommendEntities;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.utils.HospitalConstants;
import com.daldedex.hospital.utils.KeyboardUtils;
import com.daldedex.hospital.utils.SearchHistoryStore;
import com.daldedex.hospital.widegt.FlowLayout;

import java.util.ArrayList;

public class SearchLabelAty extends BaseActivity implements RecommendCallbacks.RecommendCallback<LabelEntities> {
    /**
     * Backs the list view. It starts with stored history and is later switched by updateList to
     * the full tag list or to filtered matches.
     */
    SearchAdapter adapter;
    /**
     * Holds every tag name delivered by onResult, in arrival order, and is the source the filter
     * searches; it is empty until the label request answers.
     */
    ArrayList<String> tagNames;
    /**
     * Created in initListeners with this activity as both context and callback.
     */
    LabelPresenter<LabelEntities> labelRequester;
    /**
     * Opened in initData and read in initListeners for the two department keys.
     */
    SharedPreferences prefs;

    /**
     * One params object shared by every chip added in onRecommendLoaded; the margins are plain
     * pixel values.
     */
    ViewGroup.MarginLayoutParams itemLayoutParams;
    @BindView(R.id.list_search)
    ListView mSearchListView;
    @BindView(R.id.txt_empty)
    TextView mEmptyText;
    @BindView(R.id.edt_tool_search)
    EditText mSearchEdit;
    @BindView(R.id.flowLayout)
    FlowLayout mFlowLayout;

    @Override
    public int getLayoutId() {
        return R.layout.aty_serchlabel;
    }

    @Override
    public void initData() {
        prefs=getSharedPreferences(HospitalConstants.infoPrefsName, Context.MODE_PRIVATE);
        // Null or empty history both fall back to a new empty list, so the adapter always gets a
        // non-null list.
        ArrayList<String> history = SearchHistoryStore.getList(this, "TAKEOFFANDROID", "Countries");
        if(history==null||history.size()<=0){
            history=new ArrayList<>();
        }
        adapter = new SearchAdapter(this, history, false);
        mSearchListView.setVisibility(View.VISIBLE);
        mSearchListView.setAdapter(adapter);
        mSearchListView.addFooterView(new ViewStub(this));
        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns whatever the adapter holds at that row, either a
                // history entry or a filtered match, and String.valueOf turns it into the label
                // text.
                String s= String.valueOf(parent.getItemAtPosition(position));
                // Recording the pick before finishing keeps it in the history shown next time.
                SearchHistoryStore.addToList(SearchLabelAty.this, "TAKEOFFANDROID", "Countries", s);
                mSearchEdit.setText(s);
                mSearchListView.setVisibility(View.GONE);
                // The caller reads the chosen text from the 'label' extra.
                setResult(RESULT_OK, new Intent().putExtra("label", s));
                finishWithAnim();
            }
        });
        tagNames=new ArrayList<>();
        // Returning false lets the EditText still handle the touch itself (focus, cursor) after
        // the list is shown and the keyboard hidden.
        mSearchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSearchListView.setVisibility(View.VISIBLE);
                KeyboardUtils.hideSoftInput(SearchLabelAty.this);
                return false;
            }
        });
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Before any edit the adapter switches from history to the full tagNames list, so
                // later filtering and row clicks work on tag names.
                mSearchListView.setVisibility(View.VISIBLE);
                adapter.updateList(tagNames, true);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // matches is rebuilt on every change, and flag records whether at least one tag
                // matched.
                ArrayList<String> matches = new ArrayList<String>();
                int flag=0;
                if (s.length() > 0) {
                    for(int i=0;i<tagNames.size();i++){
                        // Case-insensitive substring match on the trimmed query: ' car' becomes
                        // 'car' and matches 'Cardiology'. A query of only spaces has length above
                        // zero but trims to empty, and every tag contains the empty string, so all
                        // tags show.
                        if(tagNames.get(i).toLowerCase().contains(s.toString().trim().toLowerCase())){
                            matches.add(tagNames.get(i));
                            mSearchListView.setVisibility(View.VISIBLE);
                            mEmptyText.setVisibility(View.GONE);
                            adapter.updateList(matches, true);
                            flag=1;
                        }
                    }
                    // No tag matched, so the list is hidden and the empty-result message shown
                    // instead.
                    if(flag==0) {
                        mSearchListView.setVisibility(View.GONE);
                        mEmptyText.setVisibility(View.VISIBLE);
                        mEmptyText.setText("没有发现数据");
                    }
                } else {
                    // Cleared text hides both the list and the empty message.
                    mSearchListView.setVisibility(View.GONE);
                    mEmptyText.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Built once here and reused for every chip in onRecommendLoaded.
        itemLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.leftMargin = 15;
        itemLayoutParams.rightMargin = 15;
        itemLayoutParams.topMargin = 10;
        itemLayoutParams.bottomMargin = 10;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        labelRequester=new LabelPresenter<>(this, this);
        // The name argument is empty; the answer arrives in onResult and fills tagNames.
        labelRequester.loadLabels("http://server.example/chief/getTagByName.php", "");
        // Popular tags are requested for the two department values saved in prefs, defaulting to
        // empty. prefs is set in initData, so initData must have run first. The answer arrives in
        // onRecommendLoaded.
        labelRequester.loadRecommendations("http://server.example/chief/getPopularTagByName.php", prefs.getString(HospitalConstants.level1DepartmentKey, ""), prefs.getString(HospitalConstants.level2DepartmentKey, ""));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches no child view consumed, such as taps on empty space, which
        // close the suggestion list.
        mSearchListView.setVisibility(View.GONE);
        return super.onTouchEvent(event);
    }

    @Override
    @OnClick(R.id.img_tool_back)
    public void clickBack() {
        finishWithAnim();
    }

    @OnClick(R.id.img_tool_cancel)
    public void clickCancel() {
        // Clearing the text runs the watcher, which first shows the full tag list and then hides
        // it for the empty query; the list is also hidden here and the keyboard closed.
        mSearchEdit.setText("");
        mSearchListView.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void onResult(LabelEntities labels) {
        // Appends without clearing, so each response adds to tagNames; entries with a null tag
        // name are skipped.
        for(int i=0;i<labels.getData().size();i++){
            if(labels.getData().get(i).getTagName()!=null)
            tagNames.add(labels.getData().get(i).getTagName());
        }
    }

    @Override
    public void onRecommendLoaded(final RecommendEntities entities) {
        // Old chips are removed so that a repeated response replaces the row rather than adding to
        // it.
        mFlowLayout.removeAllViews();
        for (int i = 0; i < entities.getData().size(); i++) {
            // Each chip is one inflated TextView, labelled with the tag name and tagged with its
            // index.
            TextView itemView = (TextView) LayoutInflater.from(SearchLabelAty.this).inflate(R.layout.flow_layout_textview_label, null, false);
            itemView.setText(entities.getData().get(i).getTagName());
            itemView.setTag(Integer.valueOf(i));
            // The final copy of i lets each click listener read its own entry from entities.
            final int index = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchHistoryStore.addToList(SearchLabelAty.this, "TAKEOFFANDROID", "Countries", entities.getData().get(index).getTagName());
                    setResult(RESULT_OK, new Intent().putExtra("label", entities.getData().get(index).getTagName()));
                    finishWithAnim();
                }
            });
            mFlowLayout.addView(itemView, itemLayoutParams);
        }
    }
}
