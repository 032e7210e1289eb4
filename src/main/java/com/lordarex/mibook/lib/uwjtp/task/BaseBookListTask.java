/*
 * Book-list task that reads the response with errno as its status key, errmsg as its message key
 * and result as its data key, with success value 0.
 */
package com.lordarex.mibook.lib.uwjtp.task;

import com.lordarex.mibook.lib.uwjtp.request.param.BDBookListParams;
import com.lordarex.mibook.lib.uwjtp.response.BDBookList;

public abstract class BaseBookListTask extends BaseDataTask<BDBookListParams, BDBookList> {

    public BaseBookListTask() {
        super(BDBookListParams.class, BDBookList.class, "errno",
                "errmsg", "result",
                0);
    }


}
