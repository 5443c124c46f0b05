/*
 * Base for list adapters whose rows can be placeholders as well as data: shared sentinel objects
 * mark the kind of a row, and helper methods build or reuse the loading, error and empty rows.
 * Each helper inflates its layout once and tags the view with the matching sentinel, so a recycled
 * view is only reused for a row of the same kind.
 */
package com.velnezo.maludangqun.nativewidget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velnezo.maludangqun.R;

/**
 * 抽象的适配器
 */
public abstract class BasicAdapter extends BaseAdapter {

    /**
     * Marker objects compared by identity (==), never by equals; getItem returns them in place of
     * data, and they also serve as view tags.
     */
    public static final Object LOADING = new Object();
    public static final Object ERROR = new Object();
    public static final Object HEAD = new Object();
    public static final Object FOOT = new Object();
    public static final Object EMPTY = new Object();
    public static final Object LAST_EXTRA = new Object();

    /**
     * Reuses convertView only when its tag is the ERROR marker; otherwise it inflates
     * list_error_item. A recycled data or loading row is never repainted as an error row. The
     * loading and empty helpers below follow the same rule with their own marker.
     */
    protected View getErrorView(ViewGroup parent, View convertView) {
        View view = null;
        if (convertView != null && convertView.getTag() == ERROR) {
            view = convertView;
        }
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_error_item, parent, false);
            view.setTag(ERROR);
        }
        return view;
    }

    protected View getLoadingView(ViewGroup parent, View convertView) {
        View view = null;
        if (convertView != null && convertView.getTag() == LOADING) {
            view = convertView;
        }
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_loading_item, parent, false);
            view.setTag(LOADING);
        }
        return view;
    }

    protected View getEmptyView(ViewGroup parent, View convertView) {
        View view = null;
        if (convertView != null && convertView.getTag() == EMPTY) {
            view = convertView;
        }
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_empty_item, parent, false);
            view.setTag(EMPTY);
        }
        return view;
    }
}
