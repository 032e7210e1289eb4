/*
 * Feedback activity: onCreate builds a FeedbackManager, takes its Conversation and starts a sync,
 * then finds the reply and contact fields and wires the buttons. Listener classes in this package
 * read its package-private fields directly, so setup must complete before they run. Any exception
 * during setup is printed and closes the activity.
 */
package com.lordarex.libtps;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.lordarex.mibook.R;
import com.symetor.fb.FeedbackManager;
import com.symetor.fb.model.Conversation;

public class symetorConversation extends Activity {
  static final String PLAIN_KEY = "plain";

  EditText replyContent, contactInfo;

  Button submitButton;
  private ImageButton backButton;

  /**
   * Built with this instance at construction, before onCreate runs, and attached to the reply
   * field in onCreate.
   */
  private TextWatcher textWatcher = new FeedbackTextWatcher(this);

  FeedbackManager feedbackManager;
  Conversation conversationHandler;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.symetor_fb_for_rentassist);

    try {
      this.feedbackManager = new FeedbackManager(this);

      this.conversationHandler = this.feedbackManager.getConversation();
      initConversation();

      this.replyContent = (EditText) findViewById(R.id.symetor_fb_replyContent);
      this.contactInfo = (EditText) findViewById(R.id.symetor_fb_contactInfo);
      this.replyContent.addTextChangedListener(this.textWatcher);

      bindButtons();
    } catch (Exception e) {
      e.printStackTrace();
      finish();
    }
  }

  protected void onStart() {
    super.onStart();
  }

  private void bindButtons() {
    this.submitButton = (Button) findViewById(R.id.edit_imbt);
    this.submitButton.setOnClickListener(new EmptyContentClickListener(this));

    this.backButton = (ImageButton) findViewById(R.id.back_imbt);
    this.backButton.setOnClickListener(new BackClickListener(this));
  }

  /**
   * Each call runs a fresh sync with a new listener; FeedbackSubmitListener calls it again after
   * adding a reply.
   */
  void initConversation() {
    this.conversationHandler.sync(new ConversationListener(this));
  }
}
