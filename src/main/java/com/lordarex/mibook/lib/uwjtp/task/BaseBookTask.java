/*
 * Fetches a BDBook using chapter-list parameters and the default response keys status, errmsg and
 * data, with success value 1.
 */
package com.lordarex.mibook.lib.uwjtp.task;

import com.lordarex.mibook.lib.uwjtp.request.param.BDChapterListParams;
import com.lordarex.mibook.lib.uwjtp.response.BDBook;

public abstract class BaseBookTask extends BaseDataTask<BDChapterListParams, BDBook> {

    public BaseBookTask() {
        super(BDChapterListParams.class, BDBook.class);
    }


}
