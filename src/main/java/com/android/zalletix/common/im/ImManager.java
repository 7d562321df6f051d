package com.android.zalletix.common.im;

import android.app.Activity;
import android.content.Context;

import app.zalletix.App;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.model.IMMessageModel;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The customer's chat with their guide over OpenIM: the IM accounts come from ContactInfoManager
 * (the customer, and the guide on the target app key), the chat screen is customised through
 * ChatAdviceBinder, and an UnreadCountListener shows the unread count of the guide's chat.
 * This build has no IM service: the OpenIM SDK is a stand-in without a kit or a login, so no
 * kit is made, the customer has no chat (unread 0, no latest message) and the chat cannot open.
 */
public class ImManager {

    private static ImManager instance;

    /**
     * Cleared by logout, so the next autoLogin binds the chat advices again.
     */
    private boolean initialised;
    private final List<UnreadCountListener> pushListeners = new ArrayList<UnreadCountListener>();

    /** Finds the customer's chats; without an IM service there are none. */
    private final IYWConversationService conversationService = new IYWConversationService() {
        @Override
        public YWConversation getConversationByUserId(String userId, String appKey) {
            return null;
        }
    };

    /**
     * Synchronized, so first calls from two threads still make a single instance.
     */
    public static synchronized ImManager getInstance() {
        if (instance == null) {
            instance = new ImManager();
        }
        return instance;
    }

    /** Binds the chat screen's customisations. */
    public void init(Context context) {
        ChatAdviceBinder.bindAdvices();
        initialised = true;
    }

    /** The IM kit of the logged-in account; null, as no IM service makes one here. */
    public Object getKit() {
        return null;
    }

    /** Sets up the customer's and the guide's IM accounts, then shows the unread count. */
    public void autoLogin(UnreadCountListener listener) {
        // Uses the application context when init has not run yet or logout has cleared it.
        if (!initialised) {
            init(App.getContext());
        }
        // Accounts are set up only for a bound customer. Otherwise they are left as they are.
        if (CustomerSession.isCustomerBound()) {
            ContactInfoManager.getInstance().initCustomerInfo();
            ContactInfoManager.getInstance().initGuiderInfo();
        }
        // The count is reported whether or not the customer is bound, so the badge is always set,
        // to 0 when there is no chat.
        reportUnreadCount(listener);
    }

    public void logout() {
        initialised = false;
    }

    /** The listener is told of new messages of the guide's chat. */
    public void addPushListener(UnreadCountListener listener) {
        // Null and repeated listeners are ignored, so a listener added twice is told once and one
        // remove takes it out.
        if (listener != null && !pushListeners.contains(listener)) {
            pushListeners.add(listener);
        }
    }

    public void removePushListener(UnreadCountListener listener) {
        pushListeners.remove(listener);
    }

    /** Shows the unread count of the guide's chat on the listener's badge. */
    public void reportUnreadCount(UnreadCountListener listener) {
        if (listener == null) {
            return;
        }
        YWConversation conversation = guiderConversation();
        listener.setUnreadCount(conversation != null ? conversation.getUnreadCount() : 0);
    }

    /**
     * "Contact the guide": logs in and opens the chat with the guide. With no IM service the
     * chat cannot open, and the customer is told the guide cannot be reached.
     */
    public void loginAsync(Activity activity, UnreadCountListener listener) {
        autoLogin(listener);
        // The offline toast shows on every call, after the accounts are set up.
        ToastUtil.show(activity, "您的专职导购正处于离线状态");
    }

    /** Same as loginAsync. */
    public void startChat(Activity activity, UnreadCountListener listener) {
        loginAsync(activity, listener);
    }

    /** Same as loginAsync. */
    public void openChatWithListener(Activity activity, UnreadCountListener listener) {
        loginAsync(activity, listener);
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    /** The card of a custom message (its content is the card's JSON); null for other messages. */
    public IMMessageModel parseMessage(YWMessage message) {
        // The body type is checked before the cast below; a null message gives null.
        if (message == null || !(message.getMessageBody() instanceof YWCustomMessageBody)) {
            return null;
        }
        String content = ((YWCustomMessageBody) message.getMessageBody()).getContent();
        return JsonListParser.getInstance().parseObject(content, IMMessageModel.class);
    }

    /** The text of the latest message with the guide; "" when there is none. */
    public String getLatestMessageContent() {
        YWConversation conversation = guiderConversation();
        return conversation != null && conversation.getLatestContent() != null ? conversation.getLatestContent() : "";
    }

    /** When the latest message with the guide came, "yyyy-MM-dd HH:mm:ss"; "" when there is none. */
    public String getLatestMessageTime() {
        YWConversation conversation = guiderConversation();
        // A time of 0 or below counts as no message, so no epoch time is shown.
        if (conversation == null || conversation.getLatestTimeInMillisecond() <= 0) {
            return "";
        }
        // A new formatter on each call, so none is shared between threads. It uses the device's
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(conversation.getLatestTimeInMillisecond()));
    }

    private YWConversation guiderConversation() {
        String guiderId = ContactInfoManager.getInstance().getGuiderInfo().getUserId();
        if (guiderId == null) {
            return null;
        }
        // The chat is looked up under the guide's id on the target app key.
        return conversationService.getConversationByUserId(guiderId, CustomerSession.openImTargetAppKey);
    }
}
