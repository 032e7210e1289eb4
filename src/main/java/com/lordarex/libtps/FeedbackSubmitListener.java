/*
 * Submit handler for the feedback screen, reaching the symetorConversation activity through its
 * FeedbackTextWatcher. A trimmed reply of at least 10 characters is added to the conversation and
 * synced. The contact field is then stored under the plain key in the FeedbackManager's user info
 * before the activity finishes.
 */
package com.lordarex.libtps;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.symetor.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

class FeedbackSubmitListener implements View.OnClickListener {
  final FeedbackTextWatcher owner;

  FeedbackSubmitListener(FeedbackTextWatcher owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    String reply = this.owner.activity.replyContent.getEditableText().toString().trim();
    // Empty or whitespace-only input does nothing, not even a toast; 1 to 9 characters only show
    // the length hint and keep the text.
    if (TextUtils.isEmpty(reply)) {
      return;
    } else {
      if (reply.length() < 10) {
        Toast.makeText(
            this.owner.activity.getApplicationContext(),
            "请填写10-500个字哟", Toast.LENGTH_SHORT).show();
        return;
      }
      Toast.makeText(this.owner.activity, "感谢您的反馈！", Toast.LENGTH_SHORT).show();
      this.owner.activity.setResult(Activity.RESULT_OK);
      this.owner.activity.replyContent.getEditableText().clear();

      this.owner.activity.conversationHandler.addUserReply(reply);
      this.owner.activity.initConversation();

      InputMethodManager im =
          (InputMethodManager) this.owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (im != null)
        im.hideSoftInputFromWindow(this.owner.activity.replyContent.getWindowToken(), 0);


      // User info and its contact map are created when absent, so the contact text is always
      // stored; an existing map keeps its other entries.
      UserInfo userInfo = this.owner.activity.feedbackManager.getUserInfo();
      if (userInfo == null) {
        userInfo = new UserInfo();
      }
      Map<String, String> contact = userInfo.getContact();
      if (contact == null) {
        contact = new HashMap<String, String>();
      }
      contact.put(symetorConversation.PLAIN_KEY, this.owner.activity.contactInfo.getEditableText().toString());
      userInfo.setContact(contact);
      this.owner.activity.feedbackManager.setUserInfo(userInfo);

      this.owner.activity.contactInfo.getEditableText().clear();
      this.owner.activity.finish();
    }
  }

}
