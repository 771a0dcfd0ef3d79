/*
 * Drives a post editor built on a RecyclerView list of ComplexTextBean rows, where each row's
 * getIsPic value picks its layout: an optional subject-type selector row, a title and text blocks,
 * image blocks, and an optional category row. Each MainContentViewHolder binds its row in setData
 * from the list and writes edits back to the same list through a TextWatcher, so the list always
 * holds the current content. The adapter keeps shared state that holders read while binding: row
 * height, the noPic flag and the selected type IDs. Long-pressing an image's move handle calls
 * setHeight with the small height, which compacts every row into a drag layout and then starts the
 * drag through the item touch helper.
 */
package com.dalvenex.forum.ui.bbs.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvenex.common.baserx.RxManager;
import com.dalvenex.forum.R;
import com.dalvenex.forum.bean.PostTypeChildBean;
import com.dalvenex.forum.bean.PostTypeResponseBean;
import com.dalvenex.forum.filter.XhsFilter;
import com.dalvenex.forum.ui.bbs.activity.PostActivity;
import com.dalvenex.forum.ui.bbs.bean.ComplexTextBean;
import com.dalvenex.forum.ui.bbs.itemtouch.DefaultItemTouchHelper;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.SimpleCommonUtils;
import com.dalvenex.forum.widget.EmojiLayout;
import com.dalvenex.forum.widget.HRecyclerView;
import com.dalvenex.forum.widget.RoundLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.sj.emoji.EmojiDisplay;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.simonvt.numberpicker.NumberPicker;

import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonsEditText;

/**
 * Row types are 0 for an image, 2 for the category picker, -2 for the subject-type selectors, and
 * any other value (1 in practice) for a text block.
 */
public class PostAdapter extends RecyclerView.Adapter<PostAdapter.MainContentViewHolder> {
    /**
     * Shared with the caller and changed in place here when blocks are deleted, so the caller sees
     * the removals too.
     */
    private List<ComplexTextBean> mComplexTextBeanList = null;
    private Context mContext;
    /**
     * Image row height in pixels; 0 keeps the layout's own height, and PostActivity.SMALL_HEIGHT
     * switches every row to the compact drag layout.
     */
    private int mHeight = 0;
    private DefaultItemTouchHelper itemTouchHelper;
    private OnItemClickListener mItemOnClickListener;
    private RxManager mRxManager;
    private EmojiLayout mEmojiLayout;
    private Drawable mDrawable;
    /**
     * Holders recorded by onBindViewHolder so setHeight can rebind them directly; a recycled
     * holder can appear more than once until setHeight clears the list.
     */
    private ArrayList<MainContentViewHolder> mMainContentViewHolderList;
    private List<PostTypeResponseBean.FronttypesEntity.TypesEntity> mPostParentTypeData;
    private List<PostTypeChildBean> mPostChildTypeData;
    private PostParentTypeAdapter mPostParentTypeAdapter;
    private PostChildTypeAdapter mPostChildTypeAdapter;
    /**
     * Index into mPostParentTypeData of the selected parent category, starting at the first entry.
     */
    private int mTagPostion = 0;
    private String mParentTypeID;
    /**
     * True while the post holds no images; the first body block then gets a taller minimum height.
     */
    private boolean noPic = true;
    private PostTypeResponseBean.ThreadtypesEntity mSubjectTypeData;
    /**
     * IDs chosen in the three subject-type selectors, filled by the picker dialog's confirm button
     * for positions 1, 2 and 3.
     */
    private String mSubjecttypeID, mSubjecttypeIDS, mSubjecttypeIDT;

    public PostAdapter(List<ComplexTextBean> mComplexTextBeanList, Context mContext, int mHeight, RxManager mRxManager, EmojiLayout mEmojiLayout) {
        this.mComplexTextBeanList = mComplexTextBeanList;
        this.mContext = mContext;
        this.mHeight = mHeight;
        this.mRxManager = mRxManager;
        this.mEmojiLayout = mEmojiLayout;
        this.mMainContentViewHolderList = new ArrayList<>();
        // Loads the default tag icon, so mDrawable is set before any text row binds and reads it.
        setEditTextDrawable(0);
    }

    public void setNoPic(boolean noPic) {
        this.noPic = noPic;
    }

    public void setItemTouchHelper(DefaultItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemOnClickListener = l;
    }

    /**
     * An iconID of 0 picks the default tag icon; the bounds are set to the intrinsic size because
     * setCompoundDrawables draws nothing without bounds.
     */
    public void setEditTextDrawable(int iconID) {
        mDrawable = mContext.getResources().getDrawable(iconID == 0 ? R.mipmap.icon_post_tag : iconID);
        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
    }

    public PostTypeResponseBean.ThreadtypesEntity getmSubjectTypeData() {
        return mSubjectTypeData;
    }

    public void setmSubjectTypeData(PostTypeResponseBean.ThreadtypesEntity mSubjectTypeData) {
        this.mSubjectTypeData = mSubjectTypeData;
    }

    /**
     * Null until the user confirms a choice in the first selector.
     */
    public String getmSubjecttypeID() {
        return mSubjecttypeID;
    }

    public String getmSubjecttypeIDS() {
        return mSubjecttypeIDS;
    }

    public String getmSubjecttypeIDT() {
        return mSubjecttypeIDT;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * Does nothing if the height is unchanged. A switch to the small height rebinds the recorded
     * holders in place, so the dragged view is not recreated mid-gesture; any other height rebinds
     * everything through notifyDataSetChanged.
     */
    public void setHeight(int mHeight, MainContentViewHolder mViewHolder) {
        if (this.mHeight != mHeight) {
            this.mHeight = mHeight;
            if (mHeight == PostActivity.SMALL_HEIGHT) {
                // Exceptions while rebinding are printed and ignored, so one bad holder cannot
                // stop the height change.
                try {
                    for (MainContentViewHolder mainContentViewHolder : mMainContentViewHolderList) {
                        mainContentViewHolder.setData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                this.notifyDataSetChanged();
            }
            // Cleared so that only holders bound after this change get recorded.
            mMainContentViewHolderList.clear();
            // A non-null holder means the change came from a long press, so the drag starts on
            // that row once its layout is compact.
            if (mViewHolder != null) {
                itemTouchHelper.startDrag(mViewHolder);
            }
        }
    }

    /**
     * Rebuilds the child list for the current parent position right away, so it is ready before
     * the category row binds.
     */
    public void setPostParentTypeData(List<PostTypeResponseBean.FronttypesEntity.TypesEntity> mPostParentTypeData) {
        this.mPostParentTypeData = mPostParentTypeData;
        notifyTypeData();
    }

    /**
     * Returns the same list instance the child adapter displays, not a copy.
     */
    public List<PostTypeChildBean> getmPostChildTypeData() {
        return mPostChildTypeData;
    }

    public String getmParentTypeID() {
        return mParentTypeID;
    }

    @Override
    public MainContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps view type 0 to the image layout, 2 to the category layout, -2 to the subject-type
        // layout and every other value to the text layout; the holder gets the same type to decide
        // which views to look up.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(viewType == 0 ? R.layout.item_post_img : viewType == 2 ? R.layout.item_post_type : viewType == -2 ? R.layout.item_post_subject_type : R.layout.item_post_text, parent, false);
        return new MainContentViewHolder(convertView, viewType);
    }

    @Override
    public void onViewAttachedToWindow(MainContentViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder != null && holder.edt_input != null) {
            holder.edt_input.setEnabled(false);
            holder.edt_input.setEnabled(true);
        }
    }

    @Override
    public void onBindViewHolder(MainContentViewHolder holder, int position) {
        holder.setData();
        mMainContentViewHolderList.add(holder);
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's getIsPic value is used directly as the view type, so it must be one of the
        // values onCreateViewHolder expects.
        return mComplexTextBeanList.get(position).getIsPic();
    }

    @Override
    public int getItemCount() {
        return mComplexTextBeanList == null ? 0 : mComplexTextBeanList.size();
    }

    /**
     * Returns null for a negative position, such as RecyclerView.NO_POSITION (-1) while a holder
     * is unbound, and for an index past the end, which is caught and printed.
     */
    public ComplexTextBean getData(int position) {
        ComplexTextBean complexTextBean = null;
        if (position >= 0) {
            try {
                complexTextBean = mComplexTextBeanList.get(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return complexTextBean;
    }

    /**
     * Rebuilds the child options first and then refreshes both category adapters, so they redraw
     * from the updated data.
     */
    public void notifyTypeItem() {
        notifyTypeData();
        if (mPostParentTypeAdapter != null) {
            mPostParentTypeAdapter.notifyDataSetChanged();
        }
        if (mPostChildTypeAdapter != null) {
            mPostChildTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The child list is cleared and refilled rather than replaced, because the child adapter holds
     * this same instance and would otherwise keep showing old data.
     */
    void notifyTypeData() {
        if (mPostChildTypeData == null) {
            mPostChildTypeData = new ArrayList<>();
        } else {
            mPostChildTypeData.clear();
        }
        // The parent ID and options change only if the selected parent exists and has an option
        // list; otherwise the child list stays empty and mParentTypeID keeps its previous value.
        if (mPostParentTypeData != null && mPostParentTypeData.size() > mTagPostion && mPostParentTypeData.get(mTagPostion) != null && mPostParentTypeData.get(mTagPostion).getOptionlist() != null) {
            mParentTypeID = mPostParentTypeData.get(mTagPostion).getSortid();
            mPostChildTypeData.addAll(mPostParentTypeData.get(mTagPostion).getOptionlist());
        }
    }

    /**
     * Handles clicks for the whole row and the delete button, and long presses for the move
     * handle. Only the view fields that match mViewType are set; the rest stay null.
     */
    public class MainContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private View itemView;
        private RelativeLayout rel_subject_select, rel_subject_select_s, rel_subject_select_t;
        private TextView txt_subject_select, txt_subject_select_s, txt_subject_select_t;
        private RelativeLayout rel_txt_parent;
        private RoundLayout rel_parent;
        private FrameLayout frl_move, frl_delete;
        private ImageButton imb_move;
        private EmoticonsEditText edt_input;
        private ImageView img_pic;
        private HRecyclerView hRec_req_type;
        private RecyclerView ryc_type;
        private int mViewType;
        /**
         * Parallel lists filled by ShowPop: entry i of names is the label shown in the picker and
         * entry i of ids is the ID saved for it.
         */
        private List<String> names, ids;
        /**
         * The picker's current choice; ShowPop resets it to the first entry and the value-change
         * listener updates it.
         */
        private String selectedValue;
        private String selectedID;

        public MainContentViewHolder(View itemView, int mViewType) {
            super(itemView);
            this.itemView = itemView;
            this.mViewType = mViewType;
            // Every row forwards whole-item clicks to onClick, whatever its type.
            itemView.setOnClickListener(this);
            switch (this.mViewType) {
                case -2:
                    txt_subject_select = (TextView) itemView.findViewById(R.id.txt_subject_select);
                    txt_subject_select_s = (TextView) itemView.findViewById(R.id.txt_subject_select_s);
                    txt_subject_select_t = (TextView) itemView.findViewById(R.id.txt_subject_select_t);
                    rel_subject_select = (RelativeLayout) itemView.findViewById(R.id.rel_subject_select);
                    rel_subject_select_s = (RelativeLayout) itemView.findViewById(R.id.rel_subject_select_s);
                    rel_subject_select_t = (RelativeLayout) itemView.findViewById(R.id.rel_subject_select_t);
                    break;
                case 0:
                    rel_parent = (RoundLayout) itemView.findViewById(R.id.rel_parent);
                    img_pic = (ImageView) itemView.findViewById(R.id.img_pic);
                    imb_move = (ImageButton) itemView.findViewById(R.id.imb_move);
                    frl_move = (FrameLayout) itemView.findViewById(R.id.frl_move);
                    frl_delete = (FrameLayout) itemView.findViewById(R.id.frl_delete);
                    // Only image rows have the delete and move controls, so only they receive
                    // these listeners.
                    frl_delete.setOnClickListener(this);
                    frl_move.setOnLongClickListener(this);
                    break;
                case 2:
                    hRec_req_type = (HRecyclerView) itemView.findViewById(R.id.hRec_req_type);
                    ryc_type = (RecyclerView) itemView.findViewById(R.id.ryc_type);
                    break;
                case 1:
                default:
                    rel_txt_parent = (RelativeLayout) itemView.findViewById(R.id.rel_txt_parent);
                    edt_input = (EmoticonsEditText) itemView.findViewById(R.id.edt_input);
                    // Each edit is stored both as a plain string and as the Editable. setData
                    // prefers the Editable, so emoticon spans survive a rebind without being
                    // parsed again from text.
                    edt_input.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // getAdapterPosition is read when the edit happens, so the bean that
                            // gets updated follows the row after earlier inserts or removals.
                            mComplexTextBeanList.get(getAdapterPosition()).setText(s.toString());
                            mComplexTextBeanList.get(getAdapterPosition()).setmEditable(s);
                        }
                    });
                    // Handles only the key-down of the delete key. Returning false afterwards lets
                    // the EditText still process the key normally.
                    edt_input.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_DEL) {
                                if (event.getAction() == KeyEvent.ACTION_DOWN && v instanceof EditText) {
                                    if (TextUtils.isEmpty(((EditText) v).getText().toString().trim()) && mComplexTextBeanList != null && mComplexTextBeanList.size() > 0) {
                                        // An empty text block next to another text block is removed on backspace
                                        int rPostion = -7;
                                        // headerCount is the position of the first body block: 1
                                        // without a subject row (title at 0), 2 with one (selector
                                        // at 0, title at 1).
                                        int headerCount = mSubjectTypeData == null ? 1 : 2;
                                        // For a middle block, the row is removed if either
                                        // neighbor is a text block. Example without a subject row:
                                        // rows are title, body, image, text, text; an empty block
                                        // at 3 is above 1 and below 4, and row 4 has getIsPic 1,
                                        // so it is removed.
                                        if (getAdapterPosition() > headerCount && getAdapterPosition() < mComplexTextBeanList.size() - 1 && mComplexTextBeanList.size() - 1 > getAdapterPosition() && (1 == mComplexTextBeanList.get(getAdapterPosition() - 1).getIsPic() || (mComplexTextBeanList.size() > getAdapterPosition() && 1 == mComplexTextBeanList.get(getAdapterPosition() + 1).getIsPic()))) {
                                            rPostion = getAdapterPosition();
                                        } else if (getAdapterPosition() == headerCount && mComplexTextBeanList.size() > headerCount + 1 && 1 == mComplexTextBeanList.get(getAdapterPosition() + 1).getIsPic()) {
                                            rPostion = getAdapterPosition();
                                        } else if (mComplexTextBeanList.size() - 1 == getAdapterPosition() && getAdapterPosition() > headerCount && mComplexTextBeanList.get(getAdapterPosition() - 1).getIsPic() == 1) {
                                            rPostion = getAdapterPosition();
                                        }
                                        if (rPostion != -7) {
                                            mComplexTextBeanList.remove(rPostion);
                                            notifyItemRemoved(rPostion);
                                            // When the first body block was removed, or when only
                                            // headers and the category row remain, the picture
                                            // state is recomputed and the first body row is
                                            // rebound so its minimum height matches.
                                            if (rPostion == headerCount || headerCount == mComplexTextBeanList.size() - (mPostParentTypeData == null || mPostParentTypeData.size() <= 0 ? 1 : 2)) {
                                                // Expected list size with no images: title and body
                                                // plus one each for the subject row and the category
                                                // row when those exist. Example: both present gives
                                                // 4.
                                                int size = 2 + (mSubjectTypeData == null ? 0 : 1) + (mPostParentTypeData == null || mPostParentTypeData.size() <= 0 ? 0 : 1);
                                                noPic = mComplexTextBeanList.size() != size ? false : true;
                                                notifyItemChanged(headerCount);
                                            }
                                        }
                                    } else {
                                        int mLength = ((EditText) v).getText().toString().length();
                                        ((EditText) v).getText().delete(mLength, mLength);
                                    }
                                }
                            }
                            return false;
                        }
                    });
                    // On any focus change the emoji panel is hidden. The tag icon shows only on an
                    // unfocused field whose text and hint are both blank.
                    edt_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            mEmojiLayout.setVisibility(View.GONE);
                            if (v instanceof EditText) {
                                boolean isEmpty = TextUtils.isEmpty(((EditText) v).getText().toString().trim()) && TextUtils.isEmpty(((EditText) v).getHint().toString().trim()) ? true : false;
                                ((EditText) v).setCompoundDrawables(null, null, hasFocus ? null : isEmpty ? mDrawable : null, null);
                                if (hasFocus) {
                                    // The emoji panel targets this field only for rows after the
                                    // title; focusing the title passes null, so emoticons cannot
                                    // go into it.
                                    mEmojiLayout.setmContentEdt(getAdapterPosition() > (mSubjectTypeData == null ? 0 : 1) ? edt_input : null);
                                    BaseUtil.showInput(mContext);
                                } else {
                                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                }
                            }
                        }
                    });
                    break;
            }
            // Scales the row's views with the AutoUtils layout library after they are found.
            AutoUtils.autoSize(itemView);
        }

        /**
         * Binds by the holder's current adapter position, so it can be called again from setHeight
         * without knowing the index. If getData returns null, nothing is changed.
         */
        public void setData() {
            ComplexTextBean mComplexTextBean = getData(getAdapterPosition());
            if (mComplexTextBean != null) {
                float px_12 = BaseUtil.AutoPX(12, mContext);
                switch (mViewType) {
                    case 0:
                        // In normal mode the image row keeps its layout height unless mHeight is
                        // set. In small mode it gets the fixed drag height with 60 scaled side
                        // margins, and the delete button is hidden.
                        int px_60 = (int) BaseUtil.AutoPX(60, mContext);
                        rel_parent.setRoundLayoutRadius(px_12);
                        if (mHeight != 0) {
                            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mHeight);
                            mLayoutParams.setMargins(px_60, 0, px_60, 0);
                            rel_parent.setLayoutParams(mLayoutParams);
                            frl_delete.setVisibility(mHeight == PostActivity.SMALL_HEIGHT ? View.GONE : View.VISIBLE);
                        }
                        imb_move.setBackgroundDrawable(mContext.getResources().getDrawable(mHeight == PostActivity.SMALL_HEIGHT ? R.mipmap.icon_post_move : R.mipmap.icon_move));
                        // The image path or URL is loaded as a bitmap and set directly on img_pic.
                        Glide.with(mContext).load(mComplexTextBean.getImage()).asBitmap().into(new BitmapImageViewTarget(img_pic) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                img_pic.setImageBitmap(resource);
                            }
                        });
                        break;
                    case 1:
                    default:
                        int px_40 = (int) BaseUtil.AutoPX(40, mContext);
                        // Focus is cleared before the text is replaced, so the focus listener runs
                        // for the old state and not in the middle of the rebind.
                        edt_input.clearFocus();
                        // A stored Editable is used as is. Plain saved text goes through the emoji
                        // filter and then XhsFilter to rebuild image spans sized to the field's
                        // font height.
                        if (mComplexTextBean.getmEditable() != null && !TextUtils.isEmpty(mComplexTextBean.getmEditable().toString())) {
                            edt_input.setText(mComplexTextBean.getmEditable());
                            edt_input.setSelection(mComplexTextBean.getmEditable().length());
                        } else if (!TextUtils.isEmpty(mComplexTextBean.getText())) {
                            String contentBodyStr = mComplexTextBean.getText();
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contentBodyStr);
                            Spannable spannable = EmojiDisplay.spannableFilter(mContext, spannableStringBuilder, contentBodyStr, EmoticonsKeyboardUtils.getFontHeight(edt_input));
                            spannable = XhsFilter.spannableFilter(edt_input.getContext(), spannable, contentBodyStr, EmoticonsKeyboardUtils.getFontHeight(edt_input), null);
                            edt_input.setText(spannable);
                        } else {
                            edt_input.setText("");
                        }
                        // index is the title's position: 0 without a subject row and 1 with one.
                        // The first body block is at index + 1.
                        int index = mSubjectTypeData == null ? 0 : 1;
                        // Only the title and first body rows get hint text; every later text block
                        // has an empty hint.
                        edt_input.setHint(index == getAdapterPosition() ? "标题(选填)" : index + 1 == getAdapterPosition() ? "请输入正文" : "");
                        // In small mode, non-empty rows other than the title become dashed cards.
                        // The view tag caches the style last applied (1 for card, 2 for plain), so
                        // re-binding skips the layout work when the style is unchanged.
                        if (mHeight == PostActivity.SMALL_HEIGHT && index != getAdapterPosition() && !TextUtils.isEmpty(edt_input.getText().toString().trim())) {
                            if (edt_input.getTag() == null || (edt_input.getTag() != null && 1 != Integer.parseInt(edt_input.getTag().toString()))) {
                                int padding = (int) BaseUtil.AutoPX(25, mContext);
                                edt_input.setPadding(padding, padding, padding, padding);
                                int marginTop = (int) BaseUtil.AutoPX(35, mContext);
                                int marginBottom = (int) BaseUtil.AutoPX(23, mContext);
                                RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) edt_input.getLayoutParams();
                                // The top margin is added only to the first body row, which
                                // separates it from the title above it.
                                mLayoutParams.setMargins(mLayoutParams.leftMargin, index + 1 != getAdapterPosition() ? 0 : marginTop, mLayoutParams.rightMargin, index != getAdapterPosition() ? 0 : marginBottom);
                                GradientDrawable mGradientDrawable = new GradientDrawable();
                                mGradientDrawable.setShape(GradientDrawable.RECTANGLE);
                                mGradientDrawable.setCornerRadius(px_12);
                                // A 3-pixel red stroke drawn as dashes 16 pixels long with
                                // 14-pixel gaps.
                                mGradientDrawable.setStroke(3, Color.RED, 16, 14);
                                edt_input.setBackgroundDrawable(mGradientDrawable);
                                edt_input.setTag(1);
                            }
                        } else {
                            // Plain style: 40 scaled units of padding above and below, and a
                            // transparent background.
                            if (edt_input.getTag() == null || (edt_input.getTag() != null && 2 != Integer.parseInt(edt_input.getTag().toString()))) {
                                edt_input.setPadding(0, px_40, 0, px_40);
                                edt_input.setBackgroundColor(Color.TRANSPARENT);
                                edt_input.setTag(2);
                            }
                        }
                        // The title row gets a bottom-line background and other rows are
                        // transparent, with the same tag caching on the parent layout.
                        if (index == getAdapterPosition()) {
                            if (rel_txt_parent.getTag() == null || (rel_txt_parent.getTag() != null && 1 != Integer.parseInt(rel_txt_parent.getTag().toString()))) {
                                rel_txt_parent.setBackgroundResource(R.drawable.shape_line_bottom);
                                rel_txt_parent.setTag(1);
                            }
                        } else {
                            if (rel_txt_parent.getTag() == null || (rel_txt_parent.getTag() != null && 2 != Integer.parseInt(rel_txt_parent.getTag().toString()))) {
                                rel_txt_parent.setBackgroundColor(Color.TRANSPARENT);
                                rel_txt_parent.setTag(2);
                            }
                        }
                        // Limits the title to 40 characters on a single line; body blocks have no
                        // length limit.
                        edt_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(index == getAdapterPosition() ? 40 : Integer.MAX_VALUE)});
                        edt_input.setSingleLine(index == getAdapterPosition());
                        // getLineCount is from the field's last layout, so in small mode a block
                        // already wider than two lines is cut to two; otherwise there is no cap.
                        edt_input.setMaxLines(edt_input.getLineCount() > 2 && mHeight == PostActivity.SMALL_HEIGHT ? 2 : Integer.MAX_VALUE);
                        // The tag icon shows only in normal mode when both text and hint are
                        // blank, which in practice means body blocks after the first.
                        edt_input.setCompoundDrawables(null, null, TextUtils.isEmpty(edt_input.getText().toString().trim() + edt_input.getHint().toString().trim()) && mHeight != PostActivity.SMALL_HEIGHT ? mDrawable : null, null);
                        // Empty non-title blocks are hidden in small mode, so the drag layout
                        // shows only the title, images and text that has content.
                        edt_input.setVisibility(TextUtils.isEmpty(edt_input.getText().toString().trim()) && mHeight == PostActivity.SMALL_HEIGHT && index != getAdapterPosition() ? View.GONE : View.VISIBLE);
                        if (edt_input.getVisibility() == View.VISIBLE) {
                            // Minimum lines: 3 for visible cards in small mode, 4 for the first
                            // body while the post has no images, and 1 otherwise.
                            edt_input.setMinLines(mHeight == PostActivity.SMALL_HEIGHT && index != getAdapterPosition() ? 3 : getAdapterPosition() == index + 1 && noPic ? 4 : 1);
                        }
                        // The emoticon filter is installed once per field, and only for rows after
                        // the title.
                        if (getAdapterPosition() > index && !edt_input.emoticonFilterNotNull()) {
                            SimpleCommonUtils.initEmoticonsEditText(edt_input);
                        }
                        break;
                    case 2:
                        // The layout manager and adapter are each set only once, on the first
                        // bind; later binds reuse the adapters held by PostAdapter.
                        if (hRec_req_type.getLayoutManager() == null) {
                            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                            hRec_req_type.setLayoutManager(mLinearLayoutManager);
                            hRec_req_type.setNestedScrollingEnabled(false);
                            hRec_req_type.setHasFixedSize(true);
                        }
                        if (mPostParentTypeAdapter == null) {
                            mPostParentTypeAdapter = new PostParentTypeAdapter(mContext, mPostParentTypeData);
                            mPostParentTypeAdapter.setmSelectPostion(mTagPostion);
                            mPostParentTypeAdapter.setOnMoreListener(new PostParentTypeAdapter.OnMoreListener() {
                                @Override
                                public void onMoreClick() {

                                }
                            });
                            // Picking a different parent category rebuilds the shared child list
                            // for it. mParentTypeID is cleared first, so a parent without options
                            // leaves it empty.
                            mPostParentTypeAdapter.setmOnSelectListener(new PostParentTypeAdapter.onSelectListener() {
                                @Override
                                public void onSelect(int mPostion) {
                                    if (mTagPostion != mPostion) {
                                        if (mPostChildTypeData == null) {
                                            mPostChildTypeData = new ArrayList<PostTypeChildBean>();
                                        } else {
                                            mPostChildTypeData.clear();
                                        }
                                        mParentTypeID = "";
                                        if (mPostParentTypeData.get(mPostion) != null && mPostParentTypeData.get(mPostion).getOptionlist() != null) {
                                            mParentTypeID = mPostParentTypeData.get(mPostion).getSortid();
                                            mPostChildTypeData.addAll(mPostParentTypeData.get(mPostion).getOptionlist());
                                        }
                                        mTagPostion = mPostion;
                                        // mPostChildTypeAdapter exists by the time a user can
                                        // select, because the same setData call creates it below.
                                        mPostChildTypeAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                        if (hRec_req_type.getAdapter() == null) {
                            hRec_req_type.setAdapter(mPostParentTypeAdapter);
                        }
                        // The child list is created here before the child adapter is built, so the
                        // adapter and notifyTypeData share one instance.
                        if (mPostChildTypeData == null) {
                            mPostChildTypeData = new ArrayList<PostTypeChildBean>();
                        }
                        if (mPostChildTypeAdapter == null) {
                            mPostChildTypeAdapter = new PostChildTypeAdapter(R.layout.item_post_type_child_item, mPostChildTypeData, mRxManager);
                        }
                        if (ryc_type.getLayoutManager() == null) {
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            ryc_type.setLayoutManager(linearLayoutManager);
                        }
                        if (ryc_type.getAdapter() == null) {
                            ryc_type.setAdapter(mPostChildTypeAdapter);
                        }
                        break;
                    case -2:
                        // getRequired is parsed with Boolean.parseBoolean, so only a
                        // case-insensitive "true" makes the selectors required.
                        boolean isMust = Boolean.parseBoolean(mSubjectTypeData.getRequired());
                        boolean isNotEmpty = mSubjectTypeData != null && mSubjectTypeData.getTypes() != null && !mSubjectTypeData.getTypes().isEmpty();
                        // The three selectors use the main types list and two typelists entries.
                        // Each is shown only if its list is non-empty, and the last argument (1, 2
                        // or 3) picks which ID field the choice fills.
                        initSubjectView(rel_subject_select, txt_subject_select, isNotEmpty ? mSubjectTypeData.getTypes() : null, "选择帖子类型", isMust, isNotEmpty, 1);
                        isNotEmpty = mSubjectTypeData.getTypelists() != null && mSubjectTypeData.getTypelists().getType1() != null && !mSubjectTypeData.getTypelists().getType1().isEmpty();
                        initSubjectView(rel_subject_select_s, txt_subject_select_s, isNotEmpty ? mSubjectTypeData.getTypelists().getType1() : null, "选择类别", isMust, isNotEmpty, 2);
                        isNotEmpty = mSubjectTypeData.getTypelists() != null && mSubjectTypeData.getTypelists().getType2() != null && !mSubjectTypeData.getTypelists().getType2().isEmpty();
                        initSubjectView(rel_subject_select_t, txt_subject_select_t, isNotEmpty ? mSubjectTypeData.getTypelists().getType2() : null, "选择单位", isMust, isNotEmpty, 3);
                        break;
                }
            }
        }

        @Override
        public void onClick(View view) {
            try {
                if (view == itemView && itemTouchHelper != null) {
                    mItemOnClickListener.onItemClick(view, getAdapterPosition());
                } else {
                    switch (view.getId()) {
                        case R.id.frl_delete:
                            // Runs only when the image sits between two text blocks. The empty one
                            // of those two is removed first so that two text blocks do not end up
                            // next to each other.
                            if (getAdapterPosition() + 1 < getItemCount() && PostAdapter.this.getItemViewType(getAdapterPosition() - 1) == 1 && PostAdapter.this.getItemViewType(getAdapterPosition() - 1) == PostAdapter.this.getItemViewType(getAdapterPosition() + 1)) {
                                int postion = -7;
                                // The block above is removed only when the image is past the first
                                // image slot, so the first body block is kept.
                                if (TextUtils.isEmpty(mComplexTextBeanList.get(getAdapterPosition() - 1).getText()) && getAdapterPosition() > (mSubjectTypeData == null ? 2 : 3)) {
                                    postion = getAdapterPosition() - 1;
                                } else if (TextUtils.isEmpty(mComplexTextBeanList.get(getAdapterPosition() + 1).getText())) {
                                    postion = getAdapterPosition() + 1;
                                }
                                if (postion != -7) {
                                    mComplexTextBeanList.remove(postion);
                                    notifyItemRemoved(postion);
                                }
                            }
                            // getAdapterPosition includes removals already notified, so after a
                            // neighbor is removed it still points at this image. The image's file
                            // is deleted from storage before its row is removed.
                            new File(mComplexTextBeanList.get(getAdapterPosition()).getImage()).delete();
                            mComplexTextBeanList.remove(getAdapterPosition());
                            notifyItemRemoved(getAdapterPosition());
                            // index here is the first body row (1 or 2). size is the item count
                            // expected when no images remain, computed as in the delete-key
                            // handler.
                            int index = mSubjectTypeData == null ? 1 : 2;
                            int size = 2 + (mSubjectTypeData == null ? 0 : 1) + (mPostParentTypeData == null || mPostParentTypeData.size() <= 0 ? 0 : 1);
                            noPic = mComplexTextBeanList.size() == size;
                            // Once the last image is gone, the first body row is rebound to get
                            // its taller no-image minimum height.
                            if (noPic) {
                                notifyItemChanged(index);
                            }
                            break;
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

        }

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.frl_move:
                    setHeight(PostActivity.SMALL_HEIGHT, this);
                    break;
            }
            return false;
        }

        /**
         * Hides a selector whose list is empty. When the field is required, the hint and its theme
         * color mark it as such; otherwise the current hint is kept and shown in gray. Tapping
         * opens the picker for the given list, title and slot.
         */
        void initSubjectView(RelativeLayout mRelativeLayout, TextView mTextView, List<PostTypeResponseBean.ThreadtypesEntity.TypesEntity> mTypesEnties, String title, boolean isMust, boolean isNotEmpty, int postion) {
            mRelativeLayout.setVisibility(isNotEmpty ? View.VISIBLE : View.GONE);
            mTextView.setHint(isMust ? "必选" : mTextView.getHint());
            mTextView.setHintTextColor(isMust ? Color.parseColor(BaseUtil.getEndColor()) : Color.GRAY);
            if (isNotEmpty) {
                mTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTypesEnties != null && !mTypesEnties.isEmpty()) {
                            ShowPop(mTypesEnties, title, mTextView, postion);
                        }
                    }
                });
            }
        }

        /**
         * Shows a full-width dialog at the bottom of the screen with a wheel picker over the
         * entries' names. The list must not be empty, since the first entry is read as the default
         * choice.
         */
        private void ShowPop(List<PostTypeResponseBean.ThreadtypesEntity.TypesEntity> list, String title, TextView tv, int postion) {
            tv.setClickable(true);
            final Dialog nDialog = new Dialog(mContext, R.style.pop_style);
            LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
            View mView = mLayoutInflater.inflate(R.layout.layout_select_pop, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = nDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            nDialog.onWindowAttributesChanged(localLayoutParams);
            nDialog.addContentView(mView, params);
            nDialog.setCanceledOnTouchOutside(true);
            // The dialog is shown before its buttons and picker are filled in; they are set up on
            // the views that were already added.
            nDialog.show();

            GradientDrawable mCancelDrawable = new GradientDrawable();
            int strokeWidth = 1;
            int roundRadius = 10;
            mCancelDrawable.setCornerRadius(roundRadius);
            mCancelDrawable.setStroke(strokeWidth, mContext.getResources().getColor(R.color.font_1));
            mView.findViewById(R.id.cancel).setBackgroundDrawable(mCancelDrawable);
            mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nDialog.dismiss();
                }
            });
            GradientDrawable mOKDrawable = new GradientDrawable();
            mOKDrawable.setCornerRadius(roundRadius);
            mOKDrawable.setColor(BaseUtil.getEndColor_int());
            mView.findViewById(R.id.sure).setBackgroundDrawable(mOKDrawable);
            mView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv.setText(selectedValue);
                    tv.setTag(selectedID);
                    nDialog.dismiss();
                    switch (postion) {
                        case 1:
                            mSubjecttypeID = selectedID;
                            break;
                        case 2:
                            mSubjecttypeIDS = selectedID;
                            break;
                        case 3:
                            mSubjecttypeIDT = selectedID;
                            break;
                    }
                }
            });
            ((TextView) mView.findViewById(R.id.poptitle)).setText(title);
            // str is sized to the list, so toArray fills it in place and the picker's maximum
            // value is the last index: for 3 entries, values 0 to 2.
            String[] str = new String[list.size()];
            names = new ArrayList<String>();
            ids = new ArrayList<String>();
            for (PostTypeResponseBean.ThreadtypesEntity.TypesEntity mTypesEntity : list) {
                names.add(mTypesEntity.getName());
                ids.add(mTypesEntity.getId());
            }
            names.toArray(str);
            selectedValue = names.get(0);
            selectedID = ids.get(0);
            NumberPicker numberPicker = (NumberPicker) mView.findViewById(R.id.np);
            numberPicker.setDisplayedValues(str);
            numberPicker.setMinValue(0);
            numberPicker.setMaxValue(str.length - 1);
            numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

                @Override
                public void onValueChange(NumberPicker picker, int oldVlue, int newVlue) {
                    // The picker's value is an index into the parallel names and ids lists.
                    selectedValue = names.get(newVlue);
                    selectedID = ids.get(newVlue);
                }
            });
        }
    }

    /**
     * Receives whole-row clicks with the row's current adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
