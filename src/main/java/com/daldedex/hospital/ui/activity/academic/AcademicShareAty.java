/*
 * Lets the user compose and publish either an academic post or, when the "type" extra is "0", a
 * reply, with a title, body text, removable labels and a list of described photos. Labels return
 * from SearchLabelAty on request 1. Photos return from the picture selector on request 188 and
 * pass through a description dialog before addPhoto inserts them ahead of the trailing placeholder
 * row. beforeContentView refills fields from the saved state, and initData then reads the "title"
 * and "from" extras only when those fields are still empty; addLabelViews replays the saved text
 * and labels into the views. Tapping the title bar's right text sends every photo except the
 * placeholder, plus the text and labels, to ArticlePublisher, and onResult returns RESULT_OK and
 * closes the screen.
 */
package com.daldedex.hospital.ui.activity.academic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.daldedex.hospital.R;
import com.daldedex.hospital.adapter.AcademicShareAddPhotoAdapter;
import com.daldedex.hospital.callback.ArticleCallbacks;
import com.daldedex.hospital.entities.AShareAddPhotoEntities;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.presenter.ArticlePublisher;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.widegt.FlowLayout;
import com.matesofts.matecommon.commondialog.CommonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the publisher callback, so ArticlePublisher reports the server reply through
 * onResult.
 */
public class AcademicShareAty extends BaseActivity implements ArticleCallbacks.ArticleCallback<Result> {

    @BindView(R.id.tv_addLabel)
    TextView mAddLabel;
    @BindView(R.id.flowLayout)
    FlowLayout mFlow;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.et_main)
    EditText mContent;
    @BindView(R.id.et_Title)
    EditText mTitle;
    @BindView(R.id.labelDivision)
    View mDivision;
    @BindView(R.id.labelLayout)
    LinearLayout mLabelLayout;
    @BindView(R.id.titleLayout)
    LinearLayout mTitleLayout;

    /**
     * Each description dialog button replaces this list with the picker result, and only its first
     * item is used.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Holds label texts in display order and doubles as the tag of each label chip; tapping a chip
     * removes the first equal string from this list and the chip from mFlow.
     */
    ArrayList<String> labels;
    /**
     * The adapter's rows. The last element is always the placeholder row. For example, with two
     * photos the list is [p1, p2, placeholder], and a third photo is inserted at index 2.
     */
    ArrayList<AShareAddPhotoEntities> photoEntities;
    ArrayList<AShareAddPhotoEntities> restoredPhotos;
    ViewGroup.MarginLayoutParams labelParams;
    LayoutInflater inflater;
    AcademicShareAddPhotoAdapter photoAdapter;
    ArticlePublisher<Result> publishPresenter;

    /**
     * These lists are handed to the adapter by reference, so its later refreshes and publishing
     * both see the same contents.
     */
    ArrayList<Bitmap> bitmaps;
    ArrayList<File> files;
    ArrayList<String> describes;
    String titleStr, contentStr, from, title;
    /**
     * Reply identifiers read from the intent and passed unchanged to publish.
     */
    String articleType, releasePeopleId, originalId, parentId;

    @Override
    public void beforeContentView(Bundle savedInstanceState) {
        super.beforeContentView(savedInstanceState);
        labels = new ArrayList<>();
        photoEntities = new ArrayList<>();
        restoredPhotos = new ArrayList<>();
        // Seeds the placeholder row so the list is never empty before any photo is added.
        photoEntities.add(new AShareAddPhotoEntities("添加图片"));
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("Title");
            titleStr = savedInstanceState.getString("TitleSTR");
            contentStr = savedInstanceState.getString("ContentSTR");
            from = savedInstanceState.getString("from");
            labels = savedInstanceState.getStringArrayList("labelList");
            restoredPhotos = savedInstanceState.getParcelableArrayList("data");
            // The saved list already ends with its own placeholder, so the fresh one is dropped to
            // avoid having two.
            photoEntities.clear();
            photoEntities.addAll(restoredPhotos);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("Title", title);
        // Saves the live editor text rather than the titleStr and contentStr fields, so typing
        // done after a restore also survives.
        outState.putString("TitleSTR", mTitle.getText().toString());
        outState.putString("ContentSTR", mContent.getText().toString());
        outState.putString("from", from);
        outState.putStringArrayList("labelList", labels);
        outState.putParcelableArrayList("data", photoEntities);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_academicshare;
    }

    @Override
    public void initData() {

        // A restored title takes priority; the intent extra is used only when nothing was
        // restored.
        if (title == null || title.equals("")) {
            title = getIntent().getStringExtra("title");
        }

        if (from == null || from.equals("")) {
            from = getIntent().getStringExtra("from");
        }

        // Type "0" gets the reply heading; otherwise the passed title is shown, or a default
        // heading when that is null.
        if ("0".equals(getIntent().getStringExtra("type"))) {
            setTitleBar("发表回复", true, true).showBackButton().showRightTextColor("发表", R.color.white);
        } else {
            setTitleBar(title == null ? "发表学术分享" : title, true, true).showBackButton().showRightTextColor("发表", R.color.white);
        }
        bitmaps = new ArrayList<>();
        files = new ArrayList<>();
        describes = new ArrayList<>();

        articleType = getIntent().getStringExtra("type");
        releasePeopleId = getIntent().getStringExtra("AReleasePeopleId");
        originalId = getIntent().getStringExtra("AOriginalId");
        parentId = getIntent().getStringExtra("AParentId");

        // Replies have no title or labels, so the title row, the label row and the divider between
        // them are hidden.
        if (articleType.equals("0")) {
            mLabelLayout.setVisibility(View.GONE);
            mTitleLayout.setVisibility(View.GONE);
            mDivision.setVisibility(View.GONE);
        }

        // The list and the layout params must exist before addLabelViews, because it uses inflater
        // and labelParams.
        initRecyclerView();
        initLayoutParams();
        addLabelViews();
    }

    /**
     * Restores the body and title text when they are non-empty and rebuilds one clickable chip per
     * saved label. Each chip removes itself from both the labels list and the flow layout.
     */
    private void addLabelViews() {
        if (contentStr != null && !contentStr.equals("")) {
            mContent.setText(contentStr);
        }

        if (titleStr != null && !titleStr.equals("")) {
            mTitle.setText(titleStr);
        }
        for (String item : labels) {
            TextView label = (TextView) inflater.inflate(R.layout.flow_layout_textview_share, null, false);
            label.setText(item);
            label.setTag(item);
            mFlow.addView(label, labelParams);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tag = (String) view.getTag();
                    labels.remove(tag);
                    mFlow.removeView(view);
                }
            });
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置智能测量
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRv.setLayoutManager(layoutManager);
        mRv.setHasFixedSize(true);
        mRv.setNestedScrollingEnabled(false);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter gets photoEntities, files and bitmaps themselves, not copies; addPhoto then
        // calls refresh with the same lists.
        photoAdapter = new AcademicShareAddPhotoAdapter(this, R.layout.apt_addphoto, photoEntities, files, bitmaps);
        mRv.setAdapter(photoAdapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Passes this activity as both context and callback, so publish results arrive in
        // onResult.
        publishPresenter = new ArticlePublisher<Result>(this, this);
    }

    @OnClick(R.id.tv_addLabel)
    public void clickAddLabel() {
        Intent addLabelIntent = new Intent(this, SearchLabelAty.class);
        // Request code 1 matches the label branch in onActivityResult.
        startActivityForResultWithAnim(addLabelIntent, 1);
    }

    InputMethodManager imm;

    @OnClick(R.id.ll_main)
    public void clickMain() {
        // Toggles the soft keyboard and moves focus to the body editor, so a tap on the page
        // background starts typing there.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        mContent.setFocusable(true);
        mContent.setFocusableInTouchMode(true);
        mContent.requestFocus();
        mContent.findFocus();
    }

    /**
     * Rebuilds files and describes on every tap so that repeated taps do not accumulate entries.
     * Index i of describes pairs with index i of files.
     */
    @Override
    public void onRightTextClick(TextView rightTv) {
        super.onRightTextClick(rightTv);
        files.clear();
        describes.clear();
        //最后一项是"添加图片"占位项，不上传
        for (int i = 0; i < photoEntities.size() - 1; i++) {
            describes.add(photoEntities.get(i).getDescribe());
            files.add(new File(photoEntities.get(i).getPath()));
        }
        // These locals shadow the fields and always read the live editor text.
        String titleStr = mTitle.getText().toString();
        String contentStr = mContent.getText().toString();
        // Type "3" always uses the addArticle endpoint. Other types use addSArticle only when
        // "from" is non-empty and fall back to addArticle when it is empty.
        if (articleType.equals("3")) {
            publishPresenter.publish("http://serv2.medshare.example/chief/addArticle.php", titleStr, contentStr, articleType, releasePeopleId, originalId, parentId, labels, describes, files);
        } else if (from != null && !from.equals("")) {
            publishPresenter.publish("http://serv2.medshare.example/chief/addSArticle.php", titleStr, contentStr, articleType, releasePeopleId, originalId, parentId, labels, describes, files);
        } else {
            publishPresenter.publish("http://serv2.medshare.example/chief/addArticle.php", titleStr, contentStr, articleType, releasePeopleId, originalId, parentId, labels, describes, files);
        }
    }

    private void initLayoutParams() {
        // One shared params object gives every label chip its size and its pixel margins.
        labelParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        labelParams.leftMargin = 15;
        labelParams.rightMargin = 15;
        labelParams.topMargin = 10;
        labelParams.bottomMargin = 10;
        inflater = LayoutInflater.from(this);
    }

    /**
     * Adds a photo row from the path and description only; the file argument is not read here.
     */
    private void addPhoto(String path, File file, String describeStr) {
        //组合entity并更新recyclerView
        AShareAddPhotoEntities entity = new AShareAddPhotoEntities();
        entity.setPath(path);
        // Prefixes the description with two ideographic spaces (U+3000), which are stored and
        // uploaded as part of the text.
        entity.setDescribe("\u3000\u3000" + describeStr);
        // Inserting at size - 1 keeps the placeholder last.
        photoEntities.add(photoEntities.size() - 1, entity);
        photoAdapter.refresh(bitmaps, files, photoEntities);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles every bitmap in the shared list when the screen is destroyed, so the adapter
        // must not draw them afterwards.
        for (int i = 0; i < bitmaps.size(); i++) {
            bitmaps.get(i).recycle();

        }
    }

    @Override
    public void onResult(Result obj) {
        // Any publish result closes the screen with RESULT_OK; the Result content is not
        // inspected.
        dismissProgressDialog();
        setResult(RESULT_OK);
        finishWithAnim();
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // On request 1, a label already in the list is ignored, which keeps labels unique. A
            // new label gets a chip that removes itself on tap.
            if (requestCode == 1 && !labels.contains(data.getStringExtra("label"))) {
                TextView tv = (TextView) inflater.inflate(R.layout.flow_layout_textview_share, null, false);
                tv.setText(data.getStringExtra("label"));
                tv.setTag(data.getStringExtra("label"));
                labels.add(data.getStringExtra("label"));
                mFlow.addView(tv, labelParams);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String tag = (String) view.getTag();
                        labels.remove(tag);
                        mFlow.removeView(view);
                    }
                });
            }
            if (requestCode == 188) {
                // Confirm takes the description from the static CommonDialog.inputText. Cancel
                // still adds the photo, with an empty description. Both use the compressed path of
                // the first picked item.
                new CommonDialog(this).builder().setTitle("图片描述").showEditText().setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedMedia.clear();

                        selectedMedia = PictureSelector.obtainMultipleResult(data);
                        addPhoto(selectedMedia.get(0).getCompressPath(), new File(selectedMedia.get(0).getCompressPath()), CommonDialog.inputText);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedMedia.clear();

                        selectedMedia = PictureSelector.obtainMultipleResult(data);
                        addPhoto(selectedMedia.get(0).getCompressPath(), new File(selectedMedia.get(0).getCompressPath()), "");
                    }
                }).show();
            }
            if (requestCode == 100) {
                new CommonDialog(this).builder().setTitle("图片描述").showEditText().setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).show();
            }
            if (requestCode == 200) {
                new CommonDialog(this).builder().setTitle("图片描述").showEditText().setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).show();
            }
        }
    }
}
