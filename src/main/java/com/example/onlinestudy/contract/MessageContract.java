/*
 * Ties a message list screen to its presenter. loadMessages is answered by showMessages with a
 * page count or by showError, and openMessage acts on a position in that list.
 */
package com.example.onlinestudy.contract;

import com.example.onlinestudy.base.BaseView;
import com.example.onlinestudy.base.Presenter;
import com.example.onlinestudy.model.MyMessage;

import java.util.List;

public interface MessageContract {
    public interface MessageView extends BaseView {
        void showMessages(List<MyMessage> messageList, int pageCount);

        void showError();
    }

    public interface MessagePresenterContract extends Presenter<MessageView> {
        void loadMessages();
        /**
         * Messages are opened by their int position in the list.
         */
        void openMessage(int index);
    }
}
