/*
 * Opens the feedback conversation screen from the intent that FeedbackHelper.openFeedback starts.
 * Text is sent by filling replyContent and clicking the send button, and what was kept is read
 * back by syncing the replies of a new FeedbackManager's conversation. The tests check the toasts
 * for empty and too-short text, and check that accepted messages finish the screen and are stored
 * in the order sent.
 */
package com.lordarex.libtps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lordarex.mibook.R;
import com.symetor.fb.FeedbackManager;
import com.symetor.fb.model.Conversation;
import com.symetor.fb.model.Message;
import com.symetor.fb.model.Reply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Feedback (job 71): what is sent through the conversation screen is kept and listed in order. */
@RunWith(RobolectricTestRunner.class)
public class symetorConversationTest {

  private symetorConversation open() {
    Activity settings = Robolectric.setupActivity(Activity.class);
    FeedbackHelper.openFeedback(settings);
    // The intent the helper started is used to build the screen, so whatever it carries reaches
    // the activity.
    Intent intent = shadowOf(settings).getNextStartedActivity();
    return Robolectric.buildActivity(symetorConversation.class, intent).setup().get();
  }

  private void send(symetorConversation screen, String text) {
    screen.replyContent.setText(text);
    screen.findViewById(R.id.edit_imbt).performClick();
  }

  private List<String> stored(Activity context) {
    final List<String> texts = new ArrayList<String>();
    // texts is returned as soon as sync returns, so the test relies on onReplies having run by
    // then.
    new FeedbackManager(context).getConversation().sync(new Conversation.SyncListener() {
      public void onReplies(List<Reply> replies) {
        for (Reply reply : replies) {
          texts.add(reply.content);
        }
      }

      public void onMessages(List<Message> messages) {
      }
    });
    return texts;
  }

  @Test
  public void twoMessagesAreSentAndListedInOrder() {
    symetorConversation screen = open();
    send(screen, "");
    assertEquals("内容不能为空哦！", ShadowToast.getTextOfLatestToast());
    assertFalse(screen.isFinishing());

    send(screen, "第一条反馈：书架封面加载太慢了");
    assertTrue(screen.isFinishing());
    // A screen opened fresh adds its message to the same stored conversation as the first one.
    send(open(), "第二条反馈：希望增加夜间模式的亮度调节");

    assertEquals(java.util.Arrays.asList("第一条反馈：书架封面加载太慢了", "第二条反馈：希望增加夜间模式的亮度调节"),
        stored(screen));
  }

  @Test
  public void aShortMessageIsRefusedAndNotStored() {
    symetorConversation screen = open();
    // This text is seven characters with the spaces and three without them, so it falls under the
    // minimum of ten the toast asks for either way.
    send(screen, "  太短了  ");
    assertEquals("请填写10-500个字哟", ShadowToast.getTextOfLatestToast());
    assertFalse(screen.isFinishing());
    // A refused message must not reach the stored replies at all.
    assertTrue(stored(screen).isEmpty());
  }
}
