/*
 * Shows a grid of topic labels fetched from the server and opens a theme screen for the label that
 * is tapped. onCreate sets up the header, shows a progress view, registers a broadcast receiver
 * under ActionConfig.Find_Activity_TopicLabel_Action and requests the list through CMDs_Find with
 * that same action. showTopicLabelListDataView then hides the progress view and binds the list to
 * the grid through the inner adapter, whose rows pass the label name on to Find_Activity_Theme.
 * The receiver is unregistered in onDestroy.
 */
package com.velvemex.maiba.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvemex.maiba.BaseMainActivity;
import com.velvemex.maiba.R;
import com.velvemex.maiba.bitmap.ScaleImageView;
import com.velvemex.maiba.body.HCFindTopTheme;
import com.velvemex.maiba.core.ActionConfig;
import com.velvemex.maiba.dal.CMDs_Find;
import com.velvemex.maiba.receiver.Receiver_Find_Activity_TopicLabel;

import java.util.List;

public class Find_Activity_TopicLabel extends BaseMainActivity {
    private ImageView topBackImageView, topRightImageView;
    private TextView topTitleTextView;

    private GridView topicLabelGridView;

    private Receiver_Find_Activity_TopicLabel receiver;
    private CMDs_Find cmDs_find = CMDs_Find.getInstance(this);
    private Find_Activity_TopicLabel_Adapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_activity_topiclabel);

        topBackImageView = (ImageView) findViewById(R.id.color_top_back_view);
        topTitleTextView = (TextView) findViewById(R.id.color_top_title_view);
        topRightImageView = (ImageView) findViewById(R.id.color_top_right_image_view);

        // The right header icon is hidden, so only the back arrow and the title show.
        topTitleTextView.setText(getResources().getString(R.string.str058));
        topRightImageView.setVisibility(View.GONE);

        topBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Find_Activity_TopicLabel.this.finish();
            }
        });

        topicLabelGridView = (GridView) findViewById(R.id.find_activity_topiclabel_gridview);
        // The progress view stays up until showTopicLabelListDataView hides it.
        showProgressView();

        // The null check registers the receiver at most once per instance, and onDestroy
        // unregisters the same object.
        if (receiver == null) {
            receiver = new Receiver_Find_Activity_TopicLabel();
            RegisterBroadCast(Find_Activity_TopicLabel.this, receiver, ActionConfig.Find_Activity_TopicLabel_Action);
        }

        try {
            // The request is tagged with the same action the receiver was registered for, followed
            // by the user id, the numbers 1, 20 and 0, and a view tag string.
            cmDs_find.getFindTopThemeList(ActionConfig.Find_Activity_TopicLabel_Action, Me.getUserid(), 1, 20, 0, "find_topiclabel_view");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and attaches the adapter only on the first call; later calls hide the progress view
     * but keep the grid's existing adapter and list.
     */
    public void showTopicLabelListDataView(List<HCFindTopTheme> themelistData) {
        hideProgressView();

        if (adapter == null) {
            adapter = new Find_Activity_TopicLabel_Adapter(Find_Activity_TopicLabel.this, themelistData);
            topicLabelGridView.setAdapter(adapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UnRegisterBroadCast(Find_Activity_TopicLabel.this, receiver);
    }

    /**
     * Adapts the theme list to grid cells, and each cell shows a cover image and a label name.
     */
    public class Find_Activity_TopicLabel_Adapter extends BaseAdapter {
        private Context mContext;
        private List<HCFindTopTheme> listDataList;
        private LayoutInflater layoutInflater = null;

        public Find_Activity_TopicLabel_Adapter(Context context, List<HCFindTopTheme> listdata) {
            this.mContext = context;
            this.listDataList = listdata;
            layoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the grid shows no cells instead of throwing.
            return listDataList != null ? listDataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return listDataList != null ? listDataList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, or 0 when there is no list.
            return listDataList != null ? position : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holderView;
            // New cells are inflated once and their child views cached in a HolderView tag, so
            // recycled cells skip the findViewById lookups.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.find_activity_topiclabel_item, null);

                holderView = new HolderView();
                holderView.scaleImageView = (ScaleImageView) convertView.findViewById(R.id.find_activity_topiclabel_item_image);
                holderView.textView = (TextView) convertView.findViewById(R.id.find_activity_topiclabel_item_text);

                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }
            HCFindTopTheme hcFindTopTheme = listDataList.get(position);
            if (hcFindTopTheme != null) {
                String PageTagCover = hcFindTopTheme.getPagetagcover();
                holderView.scaleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Trimming sends a null, empty or whitespace-only cover such as "  " to the
                // bundled default image instead of a load request.
                if (PageTagCover != null && PageTagCover.trim().length() > 0) {
                    IMWork.loadImage(PageTagCover, holderView.scaleImageView);
                } else {
                    holderView.scaleImageView.setImageResource(R.mipmap.find_toptheme);
                }

                final String PageTagName = hcFindTopTheme.getPagetagname();
                holderView.textView.setText(hcFindTopTheme.getPagetagname());

                // The listener is set again on each bind, so a recycled cell opens the theme for
                // the item it now shows and not for an earlier one.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Find_Activity_Theme receives the label name under the key "PageTagName".
                        bundle.putString("PageTagName", PageTagName);
                        RedirectActivity(Find_Activity_TopicLabel.this, Find_Activity_Theme.class, bundle);
                    }
                });
            }

            return convertView;
        }

        public class HolderView {
            ScaleImageView scaleImageView;
            TextView textView;
        }
    }
}
