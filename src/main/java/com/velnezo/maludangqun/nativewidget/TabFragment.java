/*
 * Builds a vertical layout with a row of equal-width text tabs above a content frame, and shows
 * the fragment registered for the selected tab in that frame. addTab needs the tab row, which
 * exists only once onCreateView has made it, so subclasses add their tabs from addTabs, which
 * onCreateView calls. Each tab's label is also its view tag, its map key and its fragment-manager
 * tag. The first tab is shown when the view is built, and a click on a different tab replaces the
 * content and then calls onTabChanged.
 */
package com.velnezo.maludangqun.nativewidget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnezo.maludangqun.R;

import java.util.HashMap;

/**
 * 顶部一排标签，下面是选中标签的 fragment
 */
public abstract class TabFragment extends Fragment implements View.OnClickListener {

    private LinearLayout mTabs;
    private FrameLayout mContent;
    private String mCurrentTag;
    /**
     * Keyed by label: a second tab with the same label overwrites the class and args, while both
     * TextViews stay in the row.
     */
    private final HashMap<String, Class<?>> mTabClasses = new HashMap<String, Class<?>>();
    private final HashMap<String, Bundle> mTabArgs = new HashMap<String, Bundle>();

    public abstract void addTabs();

    public abstract void onTabChanged(String tag);

    public void addTab(String label, Class<?> fragment, Bundle args) {
        TextView tab = new TextView(getActivity());
        tab.setText(label);
        tab.setTag(label);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, 24, 0, 24);
        tab.setOnClickListener(this);
        // Width 0 with weight 1 gives each tab an equal share of the row's width.
        mTabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mTabClasses.put(label, fragment);
        mTabArgs.put(label, args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        mTabs = new LinearLayout(getActivity());
        root.addView(mTabs);
        mContent = new FrameLayout(getActivity());
        mContent.setId(R.id.tab_content);
        root.addView(mContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Cleared on each rebuild of the view. The first tab is then shown directly, without
        // onTabChanged, and later clicks are compared against it.
        mCurrentTag = null;
        addTabs();
        if (mTabs.getChildCount() > 0) {
            showTab((String) mTabs.getChildAt(0).getTag());
        }
        return root;
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (!tag.equals(mCurrentTag)) {
            showTab(tag);
            onTabChanged(tag);
        }
    }

    private void showTab(String tag) {
        mCurrentTag = tag;
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            View tab = mTabs.getChildAt(i);
            tab.setSelected(tag.equals(tab.getTag()));
        }
        // Each switch creates a new fragment. replace under the label tag drops the previous one,
        // and commitAllowingStateLoss lets the switch go ahead even after the state has been
        // saved.
        Fragment fragment = Fragment.instantiate(getActivity(), mTabClasses.get(tag).getName(), mTabArgs.get(tag));
        getFragmentManager().beginTransaction()
                .replace(mContent.getId(), fragment, tag)
                .commitAllowingStateLoss();
    }
}
