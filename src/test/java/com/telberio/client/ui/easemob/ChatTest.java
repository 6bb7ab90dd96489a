package com.telberio.client.ui.easemob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.ui.VideoCallActivity;
import com.ellelor.standin.Host;
import com.telberio.client.FreshApp;
import com.telberio.client.MyApplication;
import com.telberio.client.R;
import com.telberio.client.SignedIn;
import com.telberio.client.chat.ChatHelper;
import com.telberio.client.model.DoctorInfo;
import com.telberio.client.model.PatientInfo;
import com.telberio.client.profile.ProfileManager;
import com.telberio.client.ui.SplashActivity;
import com.telberio.client.ui.login.LoginActivity;
import com.telberio.client.ui.main.MainActivity;
import com.telberio.client.ui.me.MeActivity;
import com.telberio.client.ui.me.MyDoctorActivity;
import com.telberio.common.ConfirmDialogActivity;
import com.telberio.common.ContextMenuActivity;
import com.telberio.common.ViewIds;
import com.telberio.common.prefs.PreferenceHelper;
import com.telberio.server.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The doctor's chat id, which keys the conversation.
     */
    private static final String DOCTOR = "doctor0000001";
    private final EMChatManager chat = EMChatManager.getInstance();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by signInToChat; okEndsInLogin checks that the server signed this token out.
     */
    private String token;

    @After
    public void tearDown() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void aSentMessageAndTheDoctorsReplyAreInTheConversationAndTheirAvatarsOpenMeAndMyDoctor() throws Exception {
        ChatActivity chatActivity = openChat("13900000001");
        send(chatActivity, "Hello doctor");

        List<EMMessage> messages = chat.getConversation(DOCTOR).getAllMessages();
        // Exactly one, so sending neither copied nor dropped the message.
        assertEquals(1, messages.size());
        EMMessage sent = messages.get(0);
        assertEquals("Hello doctor", ((TextMessageBody) sent.getBody()).getMessage());
        PatientInfo patient = ProfileManager.getInstance(app).getPatient();
        assertEquals(Long.toString(patient.getId()), sent.getStringAttribute("from_id", null));
        assertEquals(patient.getName(), sent.getStringAttribute("from_name", null));
        assertEquals(patient.getAvatar_thumbnail(), sent.getStringAttribute("from_avatar", null));
        // The doctor's id and name match the attributes fromDoctor puts on the replies.
        assertEquals("1", sent.getStringAttribute("to_id", null));
        assertEquals("Dr. Lin", sent.getStringAttribute("to_name", null));
        // The delivery acknowledgement has to reach the sent message itself.
        assertTrue("the delivery acknowledgement reached the message", sent.isDelivered());

        chat.receiveMessage(fromDoctor("Take your pills"));
        idle();
        assertEquals(2, rows(chatActivity).getAdapter().getCount());
        // A reply that arrives while the chat is on screen counts as read at once.
        assertEquals("read on screen", 0, chat.getUnreadMsgsCount());

        // Row 0 is the patient's own message; its user view opens the Me screen without the exit
        // button.
        row(chatActivity, 0, com.easemob.easeui.R.id.tv_userid).performClick();
        Intent me = shadowOf(chatActivity).getNextStartedActivity();
        assertEquals(MeActivity.class.getName(), me.getComponent().getClassName());
        assertTrue(me.getBooleanExtra("hide_exit_button", false));
        // Row 1 is the doctor's reply; it opens My Doctor without the message button.
        row(chatActivity, 1, com.easemob.easeui.R.id.tv_userid).performClick();
        Intent doctor = shadowOf(chatActivity).getNextStartedActivity();
        assertEquals(MyDoctorActivity.class.getName(), doctor.getComponent().getClassName());
        assertFalse(doctor.getBooleanExtra("extra_is_show_message_button", true));
    }

    @Test
    public void theMenuCopiesAndDeletesAMessageAfterConfirming() throws Exception {
        ChatActivity chatActivity = openChat("13900000002");
        send(chatActivity, "Copy me");

        chooseFromMenu(chatActivity, ViewIds.copy_msg);
        // Copying leaves the message in place and starts no screen.
        assertEquals("Copy me", chatActivity.chatFragment.clipboard.getText().toString());
        assertEquals(1, chat.getConversation(DOCTOR).getAllMessages().size());
        assertNull(shadowOf(chatActivity).getNextStartedActivity());

        chooseFromMenu(chatActivity, ViewIds.del_msg);
        Intent confirm = shadowOf(chatActivity).getNextStartedActivity();
        ConfirmDialogActivity dialog = Robolectric.buildActivity(ConfirmDialogActivity.class, confirm).setup().get();
        assertEquals("Delete this message?", ((TextView) dialog.findViewById(ViewIds.title)).getText().toString());
        dialog.findViewById(ViewIds.btn_ok).performClick();
        // The confirm result is handed back by hand; Robolectric does not route it between
        // separately built activities.
        shadowOf(chatActivity).receiveResult(confirm, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        idle();
        assertTrue(chat.getConversation(DOCTOR).getAllMessages().isEmpty());
        assertEquals(0, rows(chatActivity).getAdapter().getCount());
    }

    @Test
    public void theBannerTellsTheConnectionErrorAndAFailedMessageIsResentAfterConfirming() throws Exception {
        ChatActivity chatActivity = openChat("13900000003");
        // The test requires this code to bring up the banner with the text below.
        chat.disconnect(-1003);
        idle();
        TextView banner = chatActivity.chatFragment.tv_error_item;
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Cannot connect to the chat server", banner.getText().toString());

        send(chatActivity, "Are you there?");
        EMMessage message = chat.getConversation(DOCTOR).getAllMessages().get(0);
        // A message sent while disconnected fails and shows its resend icon.
        assertEquals(EMMessage.Status.FAIL, message.status);
        View resend = row(chatActivity, 0, com.easemob.easeui.R.id.msg_status);
        assertEquals(View.VISIBLE, resend.getVisibility());

        // Reconnecting has to hide the banner before the resend is tried.
        chat.reconnect();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        resend.performClick();
        Intent confirm = shadowOf(chatActivity).getNextStartedActivity();
        ConfirmDialogActivity dialog = Robolectric.buildActivity(ConfirmDialogActivity.class, confirm).setup().get();
        assertEquals("Resend this message?", ((TextView) dialog.findViewById(ViewIds.title)).getText().toString());
        dialog.findViewById(ViewIds.btn_ok).performClick();
        shadowOf(chatActivity).receiveResult(confirm, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        idle();
        assertEquals(EMMessage.Status.SUCCESS, message.status);
        // After the resend there is still one message: it was sent again in place, not added a
        // second time.
        assertEquals(1, chat.getConversation(DOCTOR).getAllMessages().size());
    }

    @Test
    public void signingInElsewhereWhileAwayShowsTheConflictDialogOnReturnWhoseOkSignsOutToLogin() throws Exception {
        ActivityController<MainActivity> main = signInToChat("13900000004");
        main.pause();
        chat.disconnect(-1023);
        idle();
        // While the main screen is paused, the conflict dialog waits; it appears only on resume.
        assertNull(ShadowDialog.getLatestDialog());
        main.resume();
        okEndsInLogin("Your account signed in on another device");
    }

    @Test
    public void anotherDoctorShowsTheDoctorChangedDialogWhoseOkSignsOutToLogin() throws Exception {
        openChat("13900000005");
        // Id 1 is the current doctor's id (see to_id), so this notice must change nothing.
        chat.receiveMessage(doctorChanged(1));
        idle();
        assertNull("the same doctor changes nothing", ShadowDialog.getLatestDialog());

        chat.receiveMessage(doctorChanged(2));
        idle();
        okEndsInLogin("Your doctor has changed; please sign in again");
    }

    @Test
    public void anIncomingCallOpensTheVideoCallOnceWithTheDoctorsNameAndAvatar() throws Exception {
        openChat("13900000006");
        // Logging in to chat again must not add a second call receiver; the assertion below
        // expects exactly one call screen.
        ChatHelper.getInstance(MyApplication.instance).login(null); // as each reload of the profiles does
        chat.receiveCall(DOCTOR, "video");
        idle();

        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        assertNull("one receiver for all chat sign-ins", shadowOf(app).getNextStartedActivity());
        DoctorInfo doctor = ProfileManager.getInstance(app).getDoctor();
        assertEquals(doctor.getAvatar_thumbnail(), call.getStringExtra("avatar_url"));
        VideoCallActivity screen = Robolectric.buildActivity(VideoCallActivity.class, call).setup().get();
        assertEquals("Dr. Lin", ((TextView) screen.findViewById(com.easemob.easeui.R.id.tv_nick)).getText().toString());
    }

    @Test
    public void aNotificationTapAfterARestartOpensTheSplash() {
        Intent tap = new Intent(app, ChatActivity.class).putExtra("extra_from_notification", true)
                .putExtra("ease_userId", DOCTOR);
        // create() only: without a sign-in, the chat finishes itself during creation and sends the
        // user to the splash.
        ChatActivity chatActivity = Robolectric.buildActivity(ChatActivity.class, tap).create().get();
        assertTrue(chatActivity.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(chatActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReplyWhileAwayIsNotifiedAndRaisesTheBadgeAndTheTapOpensTheChatOrTheSplashWhenSignedOut() throws Exception {
        ActivityController<MainActivity> main = signInToChat("13900000007");
        View badge = main.get().findViewById(R.id.main_item_hint_view);
        chat.receiveMessage(fromDoctor("Hello"));
        idle();
        assertEquals("a reply while the main screen shows", View.VISIBLE, badge.getVisibility());

        // Once the main screen is stopped, a reply posts a notification.
        main.pause().stop();
        chat.receiveMessage(fromDoctor("Come tomorrow"));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Dr. Lin", shadowOf(notification).getContentTitle().toString());
        assertEquals("1 new messages", shadowOf(notification).getContentText().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), tap.getComponent().getClassName());

        ActivityController<ChatActivity> opened = Robolectric.buildActivity(ChatActivity.class, tap).setup();
        idle();
        assertEquals(DOCTOR, opened.get().chatUserId);
        assertEquals(2, rows(opened.get()).getAdapter().getCount());
        // Opening the chat from the notification clears it.
        assertTrue("the tap is answered", shadowOf(manager).getAllNotifications().isEmpty());
        opened.pause().stop().destroy();
        main.restart().resume();
        // After reading in the chat, the badge is hidden on return to the main screen.
        assertEquals("all read", View.GONE, badge.getVisibility());
        main.pause().stop();

        // Signed out, the notification's tap leads to the splash instead of the chat.
        PreferenceHelper.getInstance(app).putBoolean("key_is_login", false);
        chat.receiveMessage(fromDoctor("Are you well?"));
        notification = shadowOf(manager).getAllNotifications().get(0);
        tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void aNewSignInOnTheOpenMainScreenSignsInToChatOnceBothProfilesAreIn() throws Exception {
        ActivityController<MainActivity> main = signInToChat("13900000008");
        MyApplication.instance.logout(null);
        assertTrue(Host.await(() -> !EMChat.getInstance().isLoggedIn()));
        ShadowLog.clear();
        SignedIn.patient("13900000009");
        // A new sign-in reaches the main screen that is already open, as a new intent flagged
        // is_from_login.
        main.pause().newIntent(new Intent(app, MainActivity.class).putExtra("is_from_login", true)).resume();
        assertTrue(Host.await(() -> "patient13900000009".equals(chat.getCurrentUser())));
        // About a second of idling gives any late second chat sign-in time to run before the
        // check.
        for (int i = 0; i < 100; i++) {
            idle();
            Thread.sleep(10);
        }
        // No log under tag "my" is the sign that chat signed in only once.
        assertTrue("signed in once", ShadowLog.getLogsForTag("my").isEmpty());
    }

    /** Signs the patient in and starts the main screen, which loads the profiles and signs in to chat. */
    private ActivityController<MainActivity> signInToChat(String mobile) throws Exception {
        token = SignedIn.patient(mobile);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Chat sign-in finishes off the main thread, so it is polled.
        assertTrue(Host.await(() -> EMChat.getInstance().isLoggedIn()));
        assertEquals("patient" + mobile, chat.getCurrentUser());
        return main;
    }

    /** Signs in and opens the chat with the doctor from the main screen. */
    private ChatActivity openChat(String mobile) throws Exception {
        ActivityController<MainActivity> main = signInToChat(mobile);
        main.get().findViewById(R.id.chat_item).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Paused and stopped as Android does when the chat screen covers it.
        main.pause().stop();
        ChatActivity chatActivity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();
        return chatActivity;
    }

    private void send(ChatActivity chatActivity, String text) {
        ((TextView) chatActivity.findViewById(com.easemob.easeui.R.id.et_sendmessage)).setText(text);
        chatActivity.findViewById(com.easemob.easeui.R.id.btn_send).performClick();
        idle();
    }

    /** Long-presses the first message and picks an item of the menu; hands the result back to the chat. */
    private void chooseFromMenu(ChatActivity chatActivity, int item) {
        row(chatActivity, 0, com.easemob.easeui.R.id.tv_chatcontent).performLongClick();
        Intent open = shadowOf(chatActivity).getNextStartedActivity();
        assertEquals(ContextMenuActivity.class.getName(), open.getComponent().getClassName());
        ContextMenuActivity menu = Robolectric.buildActivity(ContextMenuActivity.class, open).setup().get();
        menu.findViewById(item).performClick();
        assertTrue(menu.isFinishing());
        shadowOf(chatActivity).receiveResult(open, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        idle();
    }

    private void okEndsInLogin(String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        assertEquals(1, withText(content, text).size());
        withText(content, "OK").get(0).performClick();
        Intent[] next = new Intent[1];
        assertTrue(Host.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // OK signs out on the server as well as from chat.
        assertFalse(StandInServer.start().accounts.isSignedIn(token));
        assertFalse(EMChat.getInstance().isLoggedIn());
    }

    private static List<View> withText(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static ListView rows(ChatActivity chatActivity) {
        return (ListView) chatActivity.findViewById(com.easemob.easeui.R.id.message_list);
    }

    private static View row(ChatActivity chatActivity, int position, int id) {
        ListView list = rows(chatActivity);
        // getChildAt counts only the rows on screen, so the first visible position is subtracted;
        // the row must be visible.
        return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id);
    }

    private static EMMessage fromDoctor(String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        message.setFrom(DOCTOR);
        // Addressed to the current chat user, so the reply goes into this patient's conversation.
        message.setReceipt(EMChatManager.getInstance().getCurrentUser());
        message.setAttribute("from_id", "1");
        message.setAttribute("from_name", "Dr. Lin");
        return message;
    }

    private static EMMessage doctorChanged(int doctorId) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        message.addBody(new CmdMessageBody("doctor_changed"));
        message.setFrom("admin");
        message.setReceipt(EMChatManager.getInstance().getCurrentUser());
        // The command's id is the new doctor's id, which the app compares with the current one.
        message.setAttribute("id", doctorId);
        return message;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, where the chat callbacks end up.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
