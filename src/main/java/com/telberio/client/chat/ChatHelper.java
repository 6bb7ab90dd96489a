/*
 * Connects the app's stored patient to the chat SDK and adapts the EaseUI layer to the app's
 * profiles. init installs a profile provider and a notification provider, both of which read the
 * patient and doctor from ProfileManager on each call. login signs in with the patient's chat
 * credentials, and initChat then re-registers the message and connection listeners and the
 * incoming-call receiver. New messages either go to a registered ForegroundCallback or become
 * status-bar notifications. A doctor-change command and two disconnect codes set pending flags and
 * are posted as EventBus events, and logout removes the listeners once the SDK confirms.
 */
package com.telberio.client.chat;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.model.DoctorChangeEvent;
import com.easemob.easeui.model.EaseConflictEvent;
import com.easemob.easeui.model.EaseNotifier;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.telberio.client.MyApplication;
import com.telberio.client.R;
import com.telberio.client.profile.ProfileManager;
import com.telberio.client.model.DoctorInfo;
import com.telberio.client.model.PatientInfo;
import com.telberio.client.receiver.CallReceiver;
import com.telberio.client.ui.SplashActivity;
import com.telberio.client.ui.easemob.ChatActivity;
import com.galdarel.zkyutils.BaseApplication;
import com.galdarel.zkyutils.utils.DensityUtils;
import com.galdarel.zkyutils.utils.LogUtils;
import com.galdarel.zkyutils.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatHelper {
    public static final String TAG = ChatHelper.class
            .getSimpleName();
    /**
     * Created lazily by getInstance. Once it exists, the application passed on later calls is
     * ignored.
     */
    private static ChatHelper instance = null;


    private EMEventListener eventListener;
    private EMConnectionListener connectionListener;
    MyApplication application;
    /**
     * Set by whoever wants new-message signals. While it is null, notifyForeground does nothing.
     */
    private ForegroundCallback foregroundCallback;
    /**
     * Stays non-null once registered, so only one receiver is ever registered, even though
     * initChat runs on every login.
     */
    private CallReceiver callReceiver;

    private ChatHelper(MyApplication application){
        this.application = application;

    }
    public static ChatHelper getInstance(MyApplication application){
        if(instance == null){
            instance = new ChatHelper(application);
        }
        return instance;
    }
    public void setForegroundCallback(ForegroundCallback foregroundCallback){
        this.foregroundCallback = foregroundCallback;
    }
    /**
     * After this, notifyForeground becomes a no-op until a new callback is set.
     */
    public void clearForegroundCallback(){
        this.foregroundCallback = null;
    }
    public void notifyForeground(){
        if(foregroundCallback!=null){
            foregroundCallback.onForeground();
        }
    }
    /**
     * The providers are installed only when EaseUI's init returns true. Otherwise, whatever
     * providers EaseUI already holds are left in place.
     */
    public void init(){
        EaseUI easeUI = EaseUI.getInstance();

        //初始化easeui
        if (easeUI.init(application)) {
            setupEaseUI(easeUI);
        }

    }
    private void setupEaseUI(EaseUI easeUI) {


        // Resolves a chat username to display data. It checks the patient's chat username first,
        // then the doctor's, and any other name yields null.
        easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                EaseUser user = null;

                PatientInfo patientInfo = ProfileManager.getInstance(application).getPatient();
                // Each link is null-checked and the stored username must be non-empty, so a
                // profile without chat data never matches.
                if (patientInfo != null && patientInfo.getChat_profile()!=null && !TextUtils.isEmpty(patientInfo.getChat_profile().getUsername())
                        && patientInfo.getChat_profile().getUsername().equals(username)) {
                    user = new EaseUser(username);
                    user.setNick(patientInfo.getName());
                    user.setAvatar(patientInfo.getAvatar_thumbnail());
                } else {
                    DoctorInfo doctorInfo = ProfileManager.getInstance(application).getDoctor();
                    if (doctorInfo != null && doctorInfo.getChat_profile()!=null && !TextUtils.isEmpty(doctorInfo.getChat_profile().getUsername())
                            && doctorInfo.getChat_profile().getUsername().equals(username)) {
                        user = new EaseUser(username);
                        user.setNick(doctorInfo.getName());
                        user.setAvatar(doctorInfo.getAvatar_thumbnail());
                    }
                }

                //return a EaseUser object with username or userid
                return user;
            }
        });

        //设置通知选项
        easeUI.getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {
            @Override
            public String getTitle(EMMessage message) {
                // One-to-one messages are titled with the sender's name attribute and all other
                // chat types with the target's name attribute. Both fall back to "[N/A]" when the
                // attribute is missing.
                if (message.getChatType() == EMMessage.ChatType.Chat) {
                    return message.getStringAttribute("from_name","[N/A]");
                } else {
                    return message.getStringAttribute("to_name","[N/A]");
                }
            }

            @Override
            public int getSmallIcon(EMMessage message) {
                //设置小图标
                return R.drawable.ic_launcher;
            }

            @Override
            public String getDisplayedText(EMMessage message) {
                // 设置状态栏的消息提示，可以根据message的类型做相应提示
                String ticker = EaseCommonUtils.getMessageDigest(message, application);
                if(message.getType() == EMMessage.Type.TXT){
                    // Replaces each bracketed run of two or three characters with a fixed label.
                    // For example, "hi [ok]" has its "[ok]" replaced, while "[abcd]" is left
                    // alone.
                    ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                }
                if (message.getChatType() == EMMessage.ChatType.Chat) {
                    return ticker;
                } else {
                    // Chats other than one-to-one prefix the sender's name so that the ticker
                    // shows who spoke.
                    return message.getStringAttribute("from_name","[N/A]") + ": " + ticker;
                }
            }

            @Override
            public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                // 修改lastest message的展示文字
                return message.getChatType() == EMMessage.ChatType.Chat ? StringUtils.getFormattedString(application,R.string.notification_message_sum, messageNum) :
                        StringUtils.getFormattedString(application,R.string.notification_contact_sum, fromUsersNum, messageNum);
            }

            @Override
            public Intent getLaunchIntent(EMMessage message) {
                //设置点击通知栏跳转事件
                Intent intent = null;
                // Without a login, tapping the notification opens the splash screen and carries no
                // chat extras.
                if(!DensityUtils.isLoggedIn(application)){
                    intent = new Intent(application, SplashActivity.class);

                }else{
                    intent = new Intent(application, ChatActivity.class);
                    intent.putExtra("extra_from_notification",true);
                    if(message.getChatType() == EMMessage.ChatType.Chat){
                        // For a message this device sent, the peer is the recipient, so the to_
                        // attributes are read; for a received message, the from_ attributes are
                        // read. The id and name default to empty, and the avatar defaults to null.
                        boolean sent = message.direct == EMMessage.Direct.SEND;
                        String userId = message.getStringAttribute(sent? "to_id" : "from_id","");
                        String userName = message.getStringAttribute(sent?"to_name" : "from_name", "");
                        String userAvatar = message.getStringAttribute(sent? "to_avatar" : "from_avatar", null);
                        // ease_userId carries the SDK conversation name, kept separate from the
                        // app-level userId taken from the message attributes.
                        intent.putExtra("ease_userId",message.getUserName());
                        intent.putExtra("userId",userId);
                        intent.putExtra("userName",userName);
                        intent.putExtra("userAvatar",userAvatar);
                    }
                }


                return intent;
            }

            @Override
            public Bitmap getLargeIcon() {
                // 设置大图标
                return BitmapFactory.decodeResource(application.getResources(), R.drawable.ic_launcher_round);
            }
        });

    }

    protected void initChat() {
        // Old listeners are removed before new ones are added, so calling this on every login
        // leaves one listener of each kind registered.
        unregisterListeners();
        registerEventListener();
        registerConnectionListener();

        // 注册系统电话广播接收器
        registerCallReceiver();

        // Marks the app as inited only after the listeners and receiver are in place.
        EMChat.getInstance().setAppInited();

    }

    /**
     * 监听来电话（只注册一次：每次登录都会走到这里）
     */
    private void registerCallReceiver() {
        if (callReceiver != null) {
            return;
        }
        callReceiver = new CallReceiver();
        IntentFilter callFilter = new IntentFilter(
                EMChatManager.getInstance().getIncomingCallBroadcastAction());
        application.registerReceiver(callReceiver, callFilter);
    }


    protected void registerEventListener() {
        eventListener = new EMEventListener() {

            @Override
            public void onEvent(EMNotifierEvent event) {
                LogUtils.log(TAG, "event:" + event.getEvent());
                EMMessage message = null;
                // Only data that is an EMMessage is cast. For the offline batch the data is a
                // list, and message stays null.
                if (event.getData() instanceof EMMessage)
                    message = (EMMessage) event.getData();
                switch (event.getEvent()) {
                    case EventNewMessage: {
                        // When EaseUI reports a foreground activity, only the callback is told and
                        // no notification is posted.
                        if (EaseUI.getInstance().hasForegroundActivies()) {
                            notifyForeground();
                        } else {
                            EaseUI.getInstance().getNotifier().onNewMsg(message);
                        }
                        break;
                    }
                    case EventOfflineMessage: {
                        // Offline messages arrive as one list and are handed to the notifier
                        // together.
                        List<EMMessage> messages = (List<EMMessage>) event.getData();
                        if (EaseUI.getInstance().hasForegroundActivies()) {
                            notifyForeground();
                        } else {
                            EaseUI.getInstance().getNotifier().onNewMesg(messages);
                        }
                        break;
                    }
                    case EventNewCMDMessage: {
                        // The command's action string selects the handling; only "doctor_changed"
                        // is acted on.
                        String action = ((CmdMessageBody) message.getBody()).action; //获取自定义action
                        if(action.equals("doctor_changed")){
                            DoctorInfo doctorInfo = ProfileManager.getInstance(application).getDoctor();
                            // A change is recognised only when a stored doctor has a nonzero id
                            // that differs from the command's id attribute, which reads as -1 if
                            // missing. For example, a stored id of 12 against an attribute of 7
                            // triggers it, while a stored id of 0 never does.
                            if(doctorInfo!=null && doctorInfo.getId()!=0 && doctorInfo.getId()!=message.getIntAttribute("id",-1)){//切换医生
                                // The pending flag is set before the event is posted, so it is
                                // already true when subscribers run.
                                BaseApplication.instance.setDoctorChangePending(true);
                                EventBus.getDefault().post(new DoctorChangeEvent(application.getString(R.string.exit_for_doctor_changed)));
                            }
                        }
                        break;
                    }
                    case EventDeliveryAck: {
                        // Both ack cases mark the message object the event carries: here as
                        // delivered, and below as read.
                        message.setDelivered(true);
                        break;
                    }
                    case EventReadAck: {
                        message.setAcked(true);
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        EMChatManager.getInstance().registerEventListener(eventListener);
    }


    protected void registerConnectionListener() {
        connectionListener = new EMConnectionListener() {
            @Override
            public void onConnected() {

            }

            @Override
            public void onDisconnected(int error) {
                // Only these two disconnect codes are treated as a conflict; every other
                // disconnect is ignored here.
                if (error == -1023 || error == -1014) {
                    // The flag is set before posting the event, mirroring the doctor-change
                    // handling.
                    application.setConflictPending(true);
                    EventBus.getDefault().post(new EaseConflictEvent(application.getString(R.string.connect_conflict)));
                }

            }
        };
        EMChatManager.getInstance().addConnectionListener(connectionListener);
    }

    /**
     * Listeners are removed only after the SDK reports a successful logout, and on error they stay
     * registered. Each SDK callback is forwarded to back when back is non-null.
     */
    public void logout(final EMCallBack back){
        EMChatManager.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                unregisterListeners();
                if(back!=null){
                    back.onSuccess();
                }
            }

            @Override
            public void onError(int i, String s) {
                if(back!=null){
                    back.onError(i,s);
                }
            }

            @Override
            public void onProgress(int i, String s) {
                if(back!=null){
                    back.onProgress(i,s);
                }
            }
        });
    }
    /**
     * 移除注册的listener
     */
    final void unregisterListeners() {
        // Also nulls both fields so the next initChat creates fresh listeners. The call receiver
        // is not removed here.
        EMChatManager.getInstance().unregisterEventListener(eventListener);
        EMChatManager.getInstance().removeConnectionListener(connectionListener);
        eventListener = null;
        connectionListener = null;
    }

    public void login(final EMCallBack back) {

        // Login requires a stored patient with a non-empty chat username. Otherwise back receives
        // error 0 with "account is null".
        PatientInfo patientInfo = ProfileManager.getInstance(application).getPatient();
        if(patientInfo!=null && patientInfo.getChat_profile()!=null
                && !TextUtils.isEmpty(patientInfo.getChat_profile().getUsername())){
            // With an existing SDK session, the listeners are still re-initialised, but back gets
            // onError with code 0 instead of onSuccess.
            if (EMChat.getInstance().isLoggedIn()) {
                initChat();
                if (back != null)
                    back.onError(0, "you have login!");
            }else{
                String username = patientInfo.getChat_profile().getUsername();
                String password = patientInfo.getChat_profile().getPassword();
                // initChat runs only in onSuccess, so a failed login registers no listeners or
                // receiver.
                EMChatManager.getInstance().login(username, password, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        initChat();
                        if (back != null)
                            back.onSuccess();
                    }

                    @Override
                    public void onError(int i, String s) {

                        if (back != null)
                            back.onError(i, s);
                    }

                    @Override
                    public void onProgress(int i, String s) {
                        if (back != null)
                            back.onProgress(i, s);
                    }
                });
            }

        }else{

            if (back != null)
                back.onError(0, "account is null");
        }



    }

}
