// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.symetor.socialize.common.BaseTask): the task base; nothing runs the tasks.
package com.symetor.socialize.common;

public abstract class BaseTask {
    protected void onPreExecute() {
    }

    protected abstract Object doInBackground();

    protected void onPostExecute(Object result) {
    }
}
