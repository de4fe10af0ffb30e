/*
 * Builds its two children in code: a single-line EditText whose keyboard action is search, then a
 * ListView fed by an ArrayAdapter. showResults replaces the adapter's items, and
 * setOnSearchListener wires both the keyboard action and item taps to one listener.
 * setOnSearchListener and setSearchBarListener both set the same EditText's editor action
 * listener, so whichever is called last handles the search key.
 */
package com.cynorix.cloundlibrary.manager.widget.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

/**
 * A search box over its results: the text searched with the keyboard's search key goes to the
 * search listener, a tapped result to the result listener by position.
 */
public class CustomAnimationSearchView extends LinearLayout {

    /**
     * onSearch gets the trimmed text; onResultClicked gets the tapped row's position, which is the
     * index in the list last passed to showResults.
     */
    public interface OnSearchListener {
        void onSearch(String text);

        void onResultClicked(int position);
    }

    /** The search bar's listener of the older screens: the text searched with the keyboard's search key. */
    public interface CallbackOnTouchDismissSearchBar {
        void callbackActionSearch(String content);

        void callbackShowSearchBar();

        void callbackDismissSearchBar();

        void hasText(boolean hasText, String content);

        void onEditTextClick();
    }

    private final EditText searchText;
    private final ArrayAdapter<String> results;

    public CustomAnimationSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        searchText = new EditText(context);
        searchText.setHint("搜索");
        searchText.setSingleLine(true);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(searchText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ListView list = new ListView(context);
        results = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(results);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public EditText getEditText() {
        return searchText;
    }

    /**
     * Relies on the ListView being the second child added by the constructor; a view added before
     * it would break this cast.
     */
    public ListView getResultList() {
        return (ListView) getChildAt(1);
    }

    public void setOnSearchListener(final OnSearchListener listener) {
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            boolean enterKey = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            // A key counts when it is a hardware Enter or the keyboard's search action; anything
            // else returns false so the EditText handles it as usual.
            if (!enterKey && actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            // A hardware Enter arrives as down and up events, so searching only on ACTION_DOWN
            // sends one search per press, while a keyboard action without an event always
            // searches; returning true for the up event keeps it from default handling.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                listener.onSearch(searchText.getText().toString().trim());
            }
            return true;
        });
        getResultList().setOnItemClickListener((parent, view, position, id) -> listener.onResultClicked(position));
    }

    public void setSearchBarListener(final CallbackOnTouchDismissSearchBar listener) {
        // Unlike setOnSearchListener, this answers every editor action and key event with a search
        // of the trimmed text.
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            listener.callbackActionSearch(getEditContent());
            return true;
        });
    }

    public String getEditContent() {
        return searchText.getText().toString().trim();
    }

    /**
     * The adapter notifies the list on clear and addAll by default, so the rows update at once.
     */
    public void showResults(List<String> items) {
        results.clear();
        results.addAll(items);
    }
}
