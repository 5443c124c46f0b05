/*
 * Holds the JSON rows of a paged list, together with a load status, an end-of-data flag and
 * messages for the failed and empty states. Data listeners hear about added rows, and the one
 * status listener hears about real status changes. Loading itself is passed to a LoadDataHandler,
 * which is expected to call back into addData, changeStatus, setError or setEmpty.
 */
package com.velnezo.maludangqun.nativewidget;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DataSource {
    public interface OnDataChangeListener {
        void onDataChanged();
    }

    public interface OnDataSourceStatusChangeListener {
        void onDataSourceStatusChange(int status);
    }

    public interface LoadDataHandler {
        void loadData();
    }

    public static final int STATUS_NONE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_EMPTY = 4;
    /**
     * Starts as LOADING rather than NONE, so a new list first shows one loading row, and drawing
     * that row triggers the first fetch.
     */
    private int mStatus = STATUS_LOADING;
    private OnDataSourceStatusChangeListener mStatusChangeListener;
    /**
     * Any number of data listeners may be registered, but there is only one status listener, and
     * setting it replaces the previous one.
     */
    private ArrayList<OnDataChangeListener> mDataListeners = new ArrayList<OnDataChangeListener>();
    private List<JSONObject> datas = new ArrayList<JSONObject>();
    private String errorMsg;
    private String emptyMsg;
    private boolean isEnd;
    private LoadDataHandler mLoadDataHandler;

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setStatusChangeListener(OnDataSourceStatusChangeListener statusChangeListener) {
        this.mStatusChangeListener = statusChangeListener;
    }

    public void addDataChangeListener(OnDataChangeListener l) {
        // Adding a listener that is already registered does nothing, so it is never called twice
        // for one change.
        if (!mDataListeners.contains(l)) {
            mDataListeners.add(l);
        }
    }

    public void removeDataChangeListener(OnDataChangeListener l) {
        mDataListeners.remove(l);
    }

    protected void publishDataChange() {
        for (OnDataChangeListener l : mDataListeners) {
            l.onDataChanged();
        }
    }

    /**
     * Only a real change is reported: setting the current status again does not call the status
     * listener. Data listeners are not told about status changes at all.
     */
    public void changeStatus(int status) {
        if (status != mStatus) {
            mStatus = status;
            if (mStatusChangeListener != null) {
                mStatusChangeListener.onDataSourceStatusChange(status);
            }
        }
    }

    public DataSource(LoadDataHandler handler) {
        this.mLoadDataHandler = handler;
    }

    public void loadData() {
        if (mLoadDataHandler != null) {
            mLoadDataHandler.loadData();
        }
    }

    public int status() {
        return mStatus;
    }

    /**
     * A null or empty list is ignored and fires no notification. Otherwise all rows are appended,
     * and listeners are told once for the whole batch.
     */
    public void addData(List<JSONObject> added) {
        if (added == null || added.size() == 0) {
            return;
        }
        for (JSONObject object : added) {
            this.datas.add(object);
        }
        publishDataChange();
    }

    public void addData(JSONObject added) {
        if (added == null) {
            return;
        }
        datas.add(added);
        publishDataChange();
    }

    /**
     * Returns the live backing list, not a copy; ListAdapter keeps this same list as its datas
     * field.
     */
    public List<JSONObject> getData() {
        return this.datas;
    }

    /**
     * Empties the list without telling data listeners, so the caller has to refresh its own view,
     * as ListAdapter.reset does.
     */
    public void clearData() {
        datas.clear();
    }

    public String errorMsg() {
        return errorMsg;
    }

    /**
     * The message is stored before the status changes, so a status listener that reads errorMsg
     * sees the new text. setEmpty below uses the same order.
     */
    public void setError(String msg) {
        errorMsg = msg;
        changeStatus(STATUS_FAILED);
    }

    public String emptyMsg() {
        return emptyMsg;
    }

    public void setEmpty(String empty) {
        emptyMsg = empty;
        changeStatus(STATUS_EMPTY);
    }

    public void setLoadDataHandler(LoadDataHandler mLoadDataHandler) {
        this.mLoadDataHandler = mLoadDataHandler;
    }
}
