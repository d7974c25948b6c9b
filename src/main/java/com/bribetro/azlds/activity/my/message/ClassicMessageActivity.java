/*
 * Lists messages of one type, taken from the "type" extra, in a pull-to-refresh list loaded page
 * by page from app/notice/detaillist. pageIndex counts the pages loaded. Pull-down resets it to 0,
 * so the next response replaces the list; pull-up requests the next page and appends it. The
 * response handler uses whether a page came back full to decide if pull-up stays enabled and if
 * the list has reached its last page. Tapping a type 1 or 2 item adds its notice id to the set
 * from getUserStringSet and opens its URL in a web view; the adapter reads the same set to color
 * each row's check text.
 */
package com.bribetro.azlds.activity.my.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.activity.common.webview.XSDWebViewActivity;
import com.bribetro.azlds.common.constant.Constant;
import com.bribetro.azlds.common.utils.ToastUtil;
import com.bribetro.azlds.volley.IRequestResultXSDCb;
import com.bribetro.azlds.volley.VolleyManager;
import com.bribetro.azlds.volley.entity.xsdborrow.MessageBannerInfo;
import com.bribetro.azlds.volley.response.ClassicMessageResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClassicMessageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnPullEventListener<ListView>, PullToRefreshBase.OnRefreshListener2<ListView>, IRequestResultXSDCb {
    Button leftButton;
    PullToRefreshListView listView;
    MessageAdapter adapter;
    /**
     * Shared with the adapter from initViews onward. Responses clear and refill this list in place
     * instead of replacing it.
     */
    List<MessageBannerInfo> messageList;
    /**
     * Zero-based index of the page to request next. It rises by one after each successful response
     * that has a body; for example, after the first page loads it becomes 1.
     */
    int pageIndex = 0;
    /**
     * Page size sent to the server. A page whose item count differs from it is taken as the last
     * page.
     */
    int pageSize = 20;
    /**
     * Read by the adapter for type 2, to show the end-of-list note under the final item.
     */
    boolean isLastPage = false;
    RelativeLayout noDataLayout;
    /**
     * Taken from the "type" extra, defaulting to 0. It decides the title, which items can be
     * opened, and which parts of each row are shown.
     */
    private int messageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addContentLayout(R.layout.activity_classic_message);
        initViews();
        loadMessages();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_bar_left_btn) {
            goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebinding redraws the rows, so check-text colors pick up notices marked read before the
        // web page opened.
        if (messageList != null) {
            adapter.setMessages(messageList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (messageList != null) {
            adapter.setMessages(messageList);
        }
    }

    private void initViews() {
        messageType = getIntent().getIntExtra("type", 0);
        // Type 0 or any other value leaves the title unset by this method.
        if (messageType == 1) {
            this.setTitleText(getResources().getString(R.string.message_notice));
        } else if (messageType == 2) {
            this.setTitleText(getResources().getString(R.string.message_action));
        } else if (messageType == 3) {
            this.setTitleText(getResources().getString(R.string.message_notification));
        }
        leftButton = (Button) findViewById(R.id.top_bar_left_btn);
        leftButton.setOnClickListener(this);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_date_layout);

        listView = (PullToRefreshListView) findViewById(R.id.lv_message_list);
        listView.setOnRefreshListener(this);
        listView.setOnPullEventListener(this);
        listView.setOnItemClickListener(this);
        messageList = new ArrayList<>();
        adapter = new MessageAdapter(this, messageList);
        listView.setAdapter(adapter);
    }

    private void loadMessages() {
        Map<String, String> params = new HashMap<>();
        // Page numbers are sent as strings; a pull-up after the first page has loaded sends page
        // "1" with pageSize "20". loginInfoId is added only for a logged-in user.
        params.put("page", pageIndex + "");
        params.put("pageSize", pageSize + "");
        if (this!=null&&isUserLoggedIn()) {
            params.put("loginInfoId", this.getLoginInfoId());
        }
        params.put("type", messageType + "");
        VolleyManager
                .getInstance(this)
                .sendPostRequestToXSD(
                        Constant.getInstance().dataUrl+"app/notice/detaillist",
                        params, true, false, ClassicMessageResponse.class,
                        this);
    }

    public String formatDate(String dateTime) {
        // A null or empty input gives "". Otherwise the value is reformatted without seconds, and
        // input that cannot be parsed is returned unchanged after its stack trace is printed.
        if (dateTime == null || dateTime.equals("")) {
            return "";
        }
        SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat SDFT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = SDF.parse(dateTime);
            return SDFT.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reset before loading, so the response handler takes the first-page branch and replaces
        // the list.
        pageIndex = 0;
        loadMessages();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Uses the current pageIndex, which already points one past the last loaded page.
        loadMessages();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageBannerInfo info = (MessageBannerInfo) parent.getItemAtPosition(position);
        // Only types 1 and 2 open a page; tapping a type 3 item does nothing. The id is saved as a
        // string before the web page starts, so the row shows as read once this screen resumes.
        if (messageType == 1 || messageType == 2) {
            Set<String> set = getUserStringSet();
            if (set == null) {
                set = new HashSet<String>();
            }
            set.add(info.getNoticeId() + "");
            saveUserStringSet(set);

            Intent intent = new Intent(this, XSDWebViewActivity.class);
            intent.putExtra("url", info.getUrl());
            intent.putExtra("title", info.getTitle());
            startActivity(intent);
        }
    }

    @Override
    public <T> void onXSDRequestSuccess(T resp) {

        // Stops the refresh indicator first, for every response type and result code.
        listView.onRefreshComplete();

        if (resp instanceof ClassicMessageResponse) {
            ClassicMessageResponse response = (ClassicMessageResponse) resp;
            if (response.getResultCode() == 1) {
                if (response.getBody() != null) {
                    // Both branches append the data and advance pageIndex; only the first page
                    // clears the list beforehand. A null body leaves both the list and pageIndex
                    // unchanged.
                    if (pageIndex == 0) {//第一页
                        messageList.clear();
                        if (response.getBody().getData() != null) {
                            messageList.addAll(response.getBody().getData());
                        }
                        pageIndex++;
                    } else {//其他页
                        if (response.getBody().getData() != null) {
                            messageList.addAll(response.getBody().getData());
                        }
                        pageIndex++;
                    }
                }

                adapter.setMessages(messageList);
                // The empty view is attached only when the list ends up empty, and nothing here
                // detaches it.
                if (messageList != null && messageList.size() == 0) {
                    listView.setEmptyView(noDataLayout);
                }
                // A page whose size differs from pageSize, such as 7 of 20, disables pull-up and
                // marks the last page. A full page of 20 keeps both directions, so a later pull-up
                // that returns 0 items ends paging then. A null data list disables pull-up but
                // leaves isLastPage false.
                isLastPage = false;
                if (response.getBody() != null) {
                    if (response.getBody().getData() != null) {
                        if (response.getBody().getData().size() != pageSize) {
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            isLastPage = true;
                        } else {
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                            isLastPage = false;
                        }
                    } else {//数据为空
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                }

            } else {
                // A non-1 result code shows the server message and leaves the list, pageIndex and
                // pull mode unchanged.
                ToastUtil.showErrorToast(this, response.getMessage());
            }
        }
    }

    @Override
    public void onXSDRequestError(Object error) {
        listView.onRefreshComplete();
        // Attached on every failure, but the list only displays it while the adapter has no items.
        listView.setEmptyView(noDataLayout);
    }

    /**
     * Binds MessageBannerInfo rows through a ViewHolder cached in each row's tag. It reads the
     * outer messageType and isLastPage to choose which parts of a row are visible.
     */
    private class MessageAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        List<MessageBannerInfo> messages;

        public MessageAdapter(Context context, List<MessageBannerInfo> messages) {
            this.context = context;
            this.messages = messages;
            inflater = LayoutInflater.from(context);
        }

        public void setMessages(List<MessageBannerInfo> messages) {
            // Keeps the reference it is given, which is the activity's messageList, and then asks
            // the list to redraw.
            this.messages = messages;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages == null ? 0 : messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            MessageBannerInfo info = messages.get(position);
            // Rows are reused through the tag, so each visibility below is set in both branches;
            // otherwise a recycled row would keep an earlier row's state.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_mesage, null);
                holder = new ViewHolder();
                holder.emptyView = convertView.findViewById(R.id.v_empty);
                holder.contentText = (TextView) convertView.findViewById(R.id.tv_msg_content);
                holder.dateText = (TextView) convertView.findViewById(R.id.tv_msg_date);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_msg_title);
                holder.checkText = (TextView) convertView.findViewById(R.id.tv_check);
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
                holder.lineView = convertView.findViewById(R.id.v_line);
                holder.detailLayout = (RelativeLayout) convertView.findViewById(R.id.rel_detail);
                holder.noActionText = (TextView) convertView.findViewById(R.id.tv_no_action);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (info != null) {
                holder.titleText.setText(info.getTitle());
                holder.dateText.setText(info.getTime());
                holder.contentText.setText(info.getContent());
                // Type 2 shows the picture, with activity_detail as the placeholder. noActionText
                // appears only under the final item once the last page has loaded.
                if (messageType == 2) {//活动
                    holder.imageView.setVisibility(View.VISIBLE);
                    displayImage(holder.imageView, info.getPictureUrl(), R.drawable.activity_detail);
                    if (isLastPage) {//最后一页如果最后一个显示没有更多优惠活动了
                        if (position == messages.size() - 1) {
                            holder.noActionText.setVisibility(View.VISIBLE);
                        } else {
                            holder.noActionText.setVisibility(View.GONE);
                        }
                    } else {
                        holder.noActionText.setVisibility(View.GONE);
                    }
                } else {//通知
                    holder.imageView.setVisibility(View.GONE);
                }
                // Types other than 3 clip the content to two lines with an ellipsis. Type 3 shows
                // the full text, since its detail row is hidden and tapping it opens nothing.
                if (messageType != 3) {
                    holder.contentText.setMaxLines(2);
                    holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
                }
            }

            // The final row shows an extra spacer view.
            if (position == messages.size() - 1) {
                holder.emptyView.setVisibility(View.VISIBLE);
            } else {
                holder.emptyView.setVisibility(View.GONE);
            }

            if (messageType == 3) {
                holder.lineView.setVisibility(View.GONE);
                holder.checkText.setVisibility(View.GONE);
                holder.detailLayout.setVisibility(View.GONE);
                holder.checkText.setEnabled(false);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
                holder.checkText.setVisibility(View.VISIBLE);
                holder.detailLayout.setVisibility(View.VISIBLE);
                holder.checkText.setEnabled(true);
            }

            // The read set is fetched for every row. A null set is replaced by an empty one, so
            // every row shows as unread.
            Set<String> set = getUserStringSet();
            if (set == null) {
                set = new HashSet<String>();
            }

            // Read notices get grey check text; unread ones get the main color.
            if (isRead(set, info)) {
                holder.checkText.setTextColor(context.getResources().getColor(R.color.auxiliary_grey_color));
            } else {
                holder.checkText.setTextColor(context.getResources().getColor(R.color.main_color));
            }
            return convertView;
        }

        private boolean isRead(Set<String> set, MessageBannerInfo info) {
            // Scans the stored strings one by one and returns true on the first one that equals
            // the notice id.
            Iterator<String> it = set.iterator();
            while (it.hasNext()) {
                if (it.next().equals(info.getNoticeId())) {
                    return true;
                }
            }
            return false;
        }

        private class ViewHolder {
            View emptyView, lineView;
            TextView titleText, dateText, contentText, checkText, noActionText;
            ImageView imageView;
            RelativeLayout detailLayout;
        }
    }
}
