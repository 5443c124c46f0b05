/*
 * Adapter for a paged list loaded with Volley. It asks for one page of PAGE_SIZE rows at a time
 * and appends the results to a DataSource. Whenever the trailing LOADING row is drawn, getView
 * requests the next page, so scrolling to the bottom drives the paging. The DataSource status
 * decides which extra row follows the data: loading, error, empty, or none once the end has been
 * reached. Subclasses supply the base URL and the view for each data row.
 */
package com.velnezo.maludangqun.nativewidget;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.velnezo.maludangqun.LxApp;
import com.velnezo.maludangqun.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支持网络查找列表类
 *
 */
public abstract class ListAdapter extends BasicAdapter implements DataSource.LoadDataHandler,
        DataSource.OnDataChangeListener, Response.ErrorListener,
        Response.Listener<JSONArray>{
    /**
     * Rows asked for per request, sent as per_page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Number of the next page to request: loadData sends it and then increments it, and a failed
     * request moves it back by one.
     */
    private int mPageIndex =1;
    protected DataSource mDataSource;
    private onLoadFinishListener mLoadFinishListener;
    private JsonArrayRequest request;
    /**
     * The same list object that DataSource holds, so rows added there show up here without
     * copying.
     */
    public List<JSONObject> datas;

    public ListAdapter(){
        mDataSource = new DataSource(this);
        mDataSource.addDataChangeListener(this);
        datas = mDataSource.getData();
    }

    /**
     * With 10 rows: LOADING or FAILED gives 11 (one spinner or error row at the end); SUCCESS
     * before the end also gives 11 (a trailing loading row that fetches more); SUCCESS at the end
     * gives 10. EMPTY always gives exactly one row.
     */
    @Override
    public int getCount() {
        int count;
        switch (mDataSource.status()){
            case DataSource.STATUS_LOADING:
            case DataSource.STATUS_FAILED:
                count = datas.size()+1;
                break;
            case DataSource.STATUS_EMPTY:
                count = 1;
                break;
            default:
                count= mDataSource.isEnd()?datas.size():datas.size()+1;
                break;
        }
        return count;
    }

    /**
     * The position that equals datas.size() maps to a sentinel chosen by the status, and every
     * lower position maps to its JSON row. In EMPTY state every position gives EMPTY.
     */
    @Override
    public Object getItem(int position) {
        Object item;
        switch (mDataSource.status()){
            case DataSource.STATUS_EMPTY:
                item = EMPTY;
                break;
            case DataSource.STATUS_LOADING:
                item = position<datas.size()?datas.get(position):LOADING;
                break;
            case DataSource.STATUS_FAILED:
                item = position<datas.size()?datas.get(position):ERROR;
                break;
            default:
                if(mDataSource.isEnd()) {
                    item = position<datas.size()?datas.get(position):datas.size()!=0?LAST_EXTRA:EMPTY;
                }else {
                    item = position < datas.size() ? datas.get(position) : LOADING;
                }
                break;
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Drawing the LOADING row is what starts the next page load; the request guard in loadData
     * stops repeated draws from sending duplicates.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        Object obj = getItem(position);
        View view;
        if (obj == LOADING) {
            loadingmore();
            view = getLoadingView(parent, convertView);
        }else if(obj == EMPTY){
            view = getEmptyView(parent,convertView);
        }else if(obj == ERROR){
            view = getErrorView(parent,convertView);
        } else if(obj instanceof JSONObject) {
            view = createListItemView((JSONObject)obj, convertView, parent);
        } else {
            view = null;
        }
        return view;
    }

    protected void loadingmore() {
        mDataSource.loadData();
    }

    /**
     * 创建列表项视图
     */
    protected abstract View createListItemView(JSONObject obj, View convertView, ViewGroup parent);

    /**
     * Called by DataSource after rows are added; this refreshes the reference and redraws the
     * list.
     */
    @Override
    public void onDataChanged() {
        datas = mDataSource.getData();
        notifyDataSetChanged();
    }

    /**
     * Falls back to the layout's own text when no empty message has been set, which is the case
     * when setEmpty below passes null.
     */
    @Override
    protected View getEmptyView(ViewGroup parent, View convertView) {
        View v = super.getEmptyView(parent, convertView);
        TextView tv = (TextView) v.findViewById(R.id.tv_empty);
        if(!TextUtils.isEmpty(mDataSource.emptyMsg())) {
            tv.setText(mDataSource.emptyMsg());
        }
        return v;
    }

    public void setEmpty(){
        mDataSource.setEmpty(null);
    }


    /**
     * net
     */
    public abstract String getUrl();
    /**
     * Only one request is in flight at a time; the response or error handler clears request so the
     * next page can go out. For example, the first call sends page=1&per_page=10 and leaves
     * mPageIndex at 2.
     */
    @Override
    public void loadData() {
        if (request != null) {
            return; // the page before is still loading
        }
        HttpURL httpURL = new HttpURL(getUrl());
        httpURL.addQueryParam("page",String.valueOf(mPageIndex++));
        httpURL.addQueryParam("per_page",String.valueOf(PAGE_SIZE));
        request = new JsonArrayRequest(httpURL.toString(),this,this);
        LxApp.get().getRequestQueue().add(request);
    }

    /**
     * reset
     */
    public void reset(){
        mDataSource.clearData();
        mDataSource.changeStatus(DataSource.STATUS_LOADING);
        mDataSource.setEnd(false);
        mPageIndex = 1;
        if(request !=null){
            request.cancel();
            request = null;
        }
        notifyDataSetChanged();
    }

    /**
     * onLoadFinishListener
     */
    public interface onLoadFinishListener{
        void onRequestCompleted();
    }

    public void setLoadFinishListener(onLoadFinishListener listener){
        this.mLoadFinishListener = listener;
    }

    /**
     * Moving the index back means the retry asks for the same page. FAILED turns the trailing row
     * into the ERROR row. notifyDataSetChanged is called here because changeStatus does not notify
     * the adapter.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        request = null;
        mPageIndex--; // the failed page is asked for again
        if(mLoadFinishListener !=null){
            mLoadFinishListener.onRequestCompleted();
        }
        mDataSource.changeStatus(DataSource.STATUS_FAILED);
        notifyDataSetChanged();
    }

    /**
     * Status becomes SUCCESS before rows are added, so the redraw triggered by addData already
     * counts the rows under SUCCESS. Entries that are not JSON objects are skipped.
     */
    @Override
    public void onResponse(JSONArray response) {
        request = null;
        if(mLoadFinishListener !=null){
            mLoadFinishListener.onRequestCompleted();
        }
        if (response == null || response.length() == 0){
            mDataSource.setEnd(true);
        }
        mDataSource.changeStatus(DataSource.STATUS_SUCCESS);
        if(response !=null && response.length()!=0){
            List<JSONObject> added = new ArrayList<>();
            for(int i = 0;i<response.length();i++){
                JSONObject obj = response.optJSONObject(i);
                if(obj!=null){
                    added.add(obj);
                }
            }
            mDataSource.addData(added);
        }else {
            if(mPageIndex == 2){
                setEmpty();
            }
            notifyDataSetChanged();
        }
    }
}
