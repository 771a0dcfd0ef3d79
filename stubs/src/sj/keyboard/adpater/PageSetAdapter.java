// Stand-in for the XhsEmoticonsKeyboard library: the emoticon sets of the panel, and the panel view built from them.
package sj.keyboard.adpater;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sj.emoji.EmojiBean;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;

/**
 * Plain lists with a title and listener each; the library's PageSetAdapter is a PagerAdapter of
 * PageSetEntity pages, shown with an indicator and toolbar, where this panel puts a whole set in
 * one grid.
 */
public class PageSetAdapter {
    public static final int ACTION_TYPE = 0;
    private static final String DELETE_KEY = "\u232B";

    private final List<List<?>> sets = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<EmoticonClickListener> listeners = new ArrayList<>();

    /** Adds one set (EmojiBean or EmoticonEntity items) under a tab title. */
    public void add(String title, List<?> emoticons, EmoticonClickListener listener) {
        titles.add(title);
        sets.add(emoticons);
        listeners.add(listener);
    }

    public int getCount() {
        return sets.size();
    }

    /** The panel: a grid of the current set with a delete key, and a tab row when there are several sets. */
    public View createView(Context context) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.parseColor("#F4F4F4"));
        final GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        panel.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        showSet(grid, 0);
        if (sets.size() > 1) {
            LinearLayout tabs = new LinearLayout(context);
            for (int i = 0; i < sets.size(); i++) {
                Button tab = new Button(context);
                tab.setText(titles.get(i));
                final int index = i;
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSet(grid, index);
                    }
                });
                tabs.addView(tab);
            }
            panel.addView(tabs);
        }
        return panel;
    }

    private void showSet(GridView grid, int index) {
        if (index >= sets.size()) {
            return;
        }
        final List<?> items = sets.get(index);
        final EmoticonClickListener listener = listeners.get(index);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                return position < items.size() ? items.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                Object item = getItem(position);
                cell.setText(item == null ? DELETE_KEY : label(item));
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener == null) {
                    return;
                }
                boolean delete = position >= items.size();
                listener.onEmoticonClick(delete ? null : items.get(position), ACTION_TYPE, delete);
            }
        });
    }

    private static String label(Object item) {
        if (item instanceof EmojiBean) {
            return ((EmojiBean) item).emoji;
        }
        // A custom emoticon shows its text code here, not the picture the library draws from its
        // icon.
        if (item instanceof EmoticonEntity) {
            return ((EmoticonEntity) item).getContent();
        }
        return String.valueOf(item);
    }
}
