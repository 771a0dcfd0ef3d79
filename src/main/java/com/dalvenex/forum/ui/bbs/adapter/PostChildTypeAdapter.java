/*
 * Binds each field bean of a classified-info tab to a row with a title, a value box and a unit,
 * and keeps the bean's value in step with what the user enters. convert decides per row whether
 * the value box opens a picker or takes typed text. Picker rows call pickSeveral or pickOne, which
 * write the chosen value to both bean and box. Typed rows get a TextWatcher, stored as a view tag,
 * so that a recycled row drops the previous bean's watcher before it is bound again.
 */
package com.dalvenex.forum.ui.bbs.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvenex.common.baserx.RxManager;
import com.dalvenex.forum.R;
import com.dalvenex.forum.bean.PostTypeChildBean;
import com.dalvenex.forum.utils.BaseUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import net.simonvt.numberpicker.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fields of the chosen classified-info tab: title (with * when required), value and unit.
 * Fields with choices are picked: "checkbox" fields from a list of several (the value joins them
 * with ","), the others from a wheel. The rest are typed, "number" ones as numbers. Every value
 * is written straight into its bean, where the post screen reads it.
 */
public class PostChildTypeAdapter extends BaseQuickAdapter<PostTypeChildBean, BaseViewHolder> {

    /**
     * The post screen's bus is taken as the editor passes it; the values travel in the beans.
     */
    public PostChildTypeAdapter(int layoutResId, List<PostTypeChildBean> data, RxManager rxManager) {
        // Only the layout and data reach the base adapter; the bus argument is not stored.
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PostTypeChildBean item) {
        // required is a String parsed by Boolean.parseBoolean, so only "true" (any case) adds "
        // *"; "1" or null do not.
        helper.setText(R.id.txt_child_title, (item.getTitle() == null ? "" : item.getTitle())
                + (Boolean.parseBoolean(item.getRequired()) ? " *" : ""));
        TextView unit = helper.getView(R.id.txt_child_unit);
        unit.setText(item.getUnit());
        // The unit is hidden when it is null or empty.
        unit.setVisibility(TextUtils.isEmpty(item.getUnit()) ? View.GONE : View.VISIBLE);

        final EditText value = helper.getView(R.id.edt_child_value);
        // The tag, keyed by the view's id, holds the watcher attached at the last bind, if any.
        Object oldWatcher = value.getTag(R.id.edt_child_value);
        if (oldWatcher instanceof TextWatcher) {
            // Removed before setText; otherwise setText would fire the old watcher and write this
            // item's value into the previously bound bean.
            value.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        value.setText(item.getValue());
        // A field is picked when it has a non-null, non-empty choices list; otherwise it is typed.
        boolean pick = item.getChoices() != null && !item.getChoices().isEmpty();
        // Not focusable, so no keyboard opens and a tap goes to the click listener.
        value.setFocusable(!pick);
        value.setFocusableInTouchMode(!pick);
        value.setCursorVisible(!pick);
        if (pick) {
            value.setHint("请选择");
            value.setInputType(InputType.TYPE_CLASS_TEXT);
            value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type "checkbox" gets the multi-choice list; any other type, null included,
                    // gets the single-choice wheel.
                    if ("checkbox".equals(item.getType())) {
                        pickSeveral(item, value);
                    } else {
                        pickOne(item, value);
                    }
                }
            });
            // Cleared because no watcher is attached in pick mode.
            value.setTag(R.id.edt_child_value, null);
        } else {
            value.setHint("请输入" + (item.getTitle() == null ? "" : item.getTitle()));
            // "number" fields accept decimals, for example "12.5"; all other types take plain
            // text.
            value.setInputType("number".equals(item.getType())
                    ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_TEXT);
            // Drops a picker listener left on a recycled row.
            value.setOnClickListener(null);
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit is written to the bean immediately; nothing is read back from the
                    // view later.
                    item.setValue(s.toString());
                }
            };
            value.addTextChangedListener(watcher);
            // Kept so that the next bind of this view can remove it.
            value.setTag(R.id.edt_child_value, watcher);
        }
    }

    private void pickSeveral(final PostTypeChildBean item, final EditText value) {
        final String[] choices = item.getChoices().toArray(new String[0]);
        final boolean[] checked = new boolean[choices.length];
        // The current value is split on ",". For example, value "A,C" with choices [A, B, C] gives
        // checked [true, false, true]; parts that are not among the choices are dropped on
        // confirm.
        List<String> current = TextUtils.isEmpty(item.getValue()) ? new ArrayList<String>() : Arrays.asList(item.getValue().split(","));
        for (int i = 0; i < choices.length; i++) {
            checked[i] = current.contains(choices[i]);
        }
        new AlertDialog.Builder(mContext)
                .setTitle(item.getTitle())
                .setMultiChoiceItems(choices, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Changes stay in the array, so 取消 leaves the bean unchanged.
                        checked[which] = isChecked;
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < choices.length; i++) {
                            if (checked[i]) {
                                // Values are joined in choice order, not tap order: ticking C and
                                // then A gives "A,C". With nothing ticked the value becomes "".
                                sb.append(sb.length() > 0 ? "," : "").append(choices[i]);
                            }
                        }
                        item.setValue(sb.toString());
                        // The box is set by hand because pick rows have no watcher.
                        value.setText(sb.toString());
                    }
                })
                .show();
    }

    /**
     * A wheel in a full-width dialog at the bottom, starting at the current value.
     */
    private void pickOne(final PostTypeChildBean item, final EditText value) {
        final String[] choices = item.getChoices().toArray(new String[0]);
        final Dialog dialog = new Dialog(mContext, R.style.pop_style);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_select_pop, null);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The window is anchored at the bottom-left, and its content is given the full screen
        // width below.
        attributes.gravity = Gravity.BOTTOM | Gravity.LEFT;
        dialog.onWindowAttributesChanged(attributes);
        dialog.addContentView(view, new ViewGroup.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        ((TextView) view.findViewById(R.id.poptitle)).setText(item.getTitle());
        view.findViewById(R.id.sure).setBackgroundDrawable(BaseUtil.createShape(0, 10, BaseUtil.getEndColor_int(), BaseUtil.getEndColor_int()));
        final NumberPicker picker = (NumberPicker) view.findViewById(R.id.np);
        picker.setDisplayedValues(choices);
        picker.setMinValue(0);
        // choices is non-empty here, because pickOne is only reached from rows that passed the
        // pick test, so the range is 0 to length-1.
        picker.setMaxValue(choices.length - 1);
        // indexOf returns -1 for an empty value or one that is not a choice, and Math.max turns
        // that into the first entry.
        picker.setValue(Math.max(0, Arrays.asList(choices).indexOf(item.getValue())));
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only 确定 writes the wheel's entry; cancelling or tapping outside the dialog
                // leaves the value as it was.
                item.setValue(choices[picker.getValue()]);
                value.setText(item.getValue());
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
