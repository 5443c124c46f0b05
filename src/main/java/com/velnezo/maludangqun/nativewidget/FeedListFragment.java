/*
 * Shows one tab of posts in a ListView that pages in data from the network through FeedAdapter.
 * The type and the optional group id from the fragment arguments become query parameters of the
 * request URL. Tapping a post opens it by its id through the host activity's scheme handler.
 * Tapping the error row resets the adapter, which clears the list and starts again from page 1.
 */
package com.velnezo.maludangqun.nativewidget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnezo.maludangqun.R;
import com.velnezo.maludangqun.base.BaseActivity;

import org.json.JSONObject;

/**
 * 列表
 */
public class FeedListFragment extends Fragment implements AdapterView.OnItemClickListener {

    private String mType;
    private String mGroupId;
    private ListView listView;
    private FeedAdapter mAdapter;

    /**
     * The ListView and adapter are built here, before onCreateView, so onCreateView hands back the
     * same view each time. The list's rows are driven entirely by the adapter's DataSource status.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(getActivity());
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Without arguments, mType stays null and no group filter is applied.
        if(getArguments() != null) {
            mType = getArguments().getString("type");
            mGroupId = getArguments().getString("group_id");
        }
        mAdapter = new FeedAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(parent.getItemAtPosition(position) == BasicAdapter.ERROR) {
            mAdapter.reset();
        }
        if(id >= 0) {
            ((BaseActivity)getActivity()).
                    openScheme("liangxin://post/" + String.valueOf(id));
        }
    }

    private class FeedAdapter extends ListAdapter {

        @Override
        public long getItemId(int position) {
            // Placeholder rows (loading, error, empty) get -1, which onItemClick uses to tell them
            // apart from posts. A post without an id gets optLong's default of 0, which still
            // counts as a post.
            return getItem(position) instanceof JSONObject ? ((JSONObject) getItem(position)).optLong("id") : -1;
        }

        @Override
        protected View createListItemView(JSONObject obj, View convertView, ViewGroup parent) {
            // Placeholder rows are tagged with sentinel objects rather than a ViewHolder, so the
            // instanceof check keeps them from being reused as post rows.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_feed, parent, false);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.mTvAuthor = (TextView) convertView.findViewById(R.id.tv_author);
                viewHolder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(viewHolder);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.mTvTitle.setText(obj.optString("title"));
            JSONObject jsonObject = obj.optJSONObject("author");
            if (jsonObject != null) {
                holder.mTvAuthor.setText(jsonObject.optString("name"));
            }
            holder.mTvTime.setText(obj.optString("created_at"));
            return convertView;
        }

        /**
         * The type parameter is always added, and group_id only when it was given;
         * ListAdapter.loadData then appends page and per_page. With type 公告 and no group, the
         * first request asks for type (URL-encoded), page=1 and per_page=10.
         */
        @Override
        public String getUrl() {
            HttpURL url = new HttpURL("https://feeds.example/api/v1/post");
            url.addQueryParam("type", mType);
            if (mGroupId != null) {
                url.addQueryParam("group_id", mGroupId);
            }
            return url.toString();
        }
    }

    private class ViewHolder {
        TextView mTvTitle;
        TextView mTvAuthor;
        TextView mTvTime;
    }


}
