/*
 * loadMessages fetches the current user's news items, keeps them in the messages field and hands
 * them to the view. openMessage then opens the detail screen for an entry by its index in that
 * same list.
 */
package com.example.onlinestudy.presenter;

import android.content.Context;

import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BasePresenter;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.model.JsonMessageList;
import com.example.onlinestudy.model.MyMessage;
import com.example.onlinestudy.contract.MessageContract;
import com.example.onlinestudy.ui.activity.MyMessageActivity;
import com.example.onlinestudy.util.ToastUtil;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MessageListPresenter extends BasePresenter<MessageContract.MessageView>
        implements MessageContract.MessagePresenterContract {

    private Context context;
    /**
     * Starts empty and is replaced wholesale on each successful load; openMessage indexes into it.
     */
    private List<MyMessage> messages;

    public MessageListPresenter(Context context, MessageContract.MessageView messageView) {
        this.context = context;
        this.view = messageView;
        messages = new ArrayList<>();
    }

    @Override
    public void openMessage(int index) {

        // index must be valid for the last loaded list. Before any load the list is empty, and get
        // throws IndexOutOfBoundsException.
        MyMessageActivity.start(context, messages.get(index).getIsSysWarn(), messages.get(index).getMeetID());

    }

    @Override
    public void loadMessages() {

        OnlineStudyApi.getMessageList(context, "/api/GetMyNewsList", PrefsProvider.getUserInfoPrefs().getUserId(), new ResponseCallback<ApiResponse<JsonMessageList>>() {
            @Override
            public void onFailure(Call call, Exception exception, String errMsg) {
                // errMsg is shown as is, even when blank.
                ToastUtil.showToast(errMsg);
                view.showError();
            }

            @Override
            public void onSuccess(ApiResponse<JsonMessageList> response) {
                JsonMessageList result = response.data;
                // Null data or a null news list both become an empty list, so showMessages always
                // gets a non-null list.
                List<MyMessage> newsList = result == null ? null : result.getNewsList();
                messages = newsList != null ? newsList : new ArrayList<MyMessage>();
                view.showMessages(messages, 1);
            }
        });
    }
}
