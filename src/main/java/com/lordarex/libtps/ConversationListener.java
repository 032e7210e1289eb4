/*
 * Sync callback that symetorConversation passes to Conversation.sync; it receives both replies and
 * messages and ignores them, so a sync's results change nothing here.
 */
package com.lordarex.libtps;

import com.symetor.fb.model.Conversation;
import com.symetor.fb.model.Message;
import com.symetor.fb.model.Reply;

import java.util.List;

class ConversationListener implements Conversation.SyncListener {
  final symetorConversation activity;
  ConversationListener(symetorConversation activity) {
    this.activity = activity;
  }
  
  public void onReplies(List<Reply> replies) {
  }

  public void onMessages(List<Message> messages) {
  }

}
