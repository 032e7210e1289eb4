/*
 * Asks SocialAction for a status code off the main thread and reports it to a
 * SocializeClientListener together with the owner's session. onPreExecute signals start,
 * doInBackground calls getStatusCode, and onPostExecute casts the boxed code to Integer for
 * handleResult. Any code other than 200 is also passed to ErrorReporter before the listener is
 * notified.
 */
package com.symetor.socialize.controller.action;

import android.content.Context;

import com.symetor.socialize.common.BaseTask;
import com.symetor.socialize.controller.listener.SocializeListeners;
import com.symetor.socialize.utils.ErrorReporter;

class StatusTask extends BaseTask {

    final ShareRegistry owner;
    private final SocializeListeners.SocializeClientListener listener;
    private final Context context;
    private final SocialAction action;

    StatusTask(ShareRegistry shareRegistry, SocializeListeners.SocializeClientListener listener,
               SocialAction action, Context context) {
        super();
        this.owner = shareRegistry;
        this.listener = listener;
        this.action = action;
        this.context = context;
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleResult((Integer) result);
    }

    @Override
    protected Object doInBackground() {
        return this.requestStatus();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

		/*
         * notify listener that the task has started
		 */
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * The boxed Integer from getStatusCode becomes the task's background result.
     */
    protected Integer requestStatus() {
        return action.getStatusCode(context);
    }

    protected void handleResult(Integer result) {
        // notify user of the result
        super.onPostExecute(result);

        // The comparison unboxes the result, so the flow relies on getStatusCode returning a
        // value.
        if (200 != result) {
            // report any errors
            ErrorReporter.report(this.context, null, result);
        }

        if (listener != null) {
            // The listener receives the raw code even when it was reported as an error, so it must
            // check for 200 itself.
            listener.onComplete(result, this.owner.session);
        }
    }
}
