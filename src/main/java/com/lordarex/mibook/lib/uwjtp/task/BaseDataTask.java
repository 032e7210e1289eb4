package com.lordarex.mibook.lib.uwjtp.task;

import com.lordarex.libcomm.request.Request;
import com.lordarex.libcomm.task.BasicHttpTask;
import com.lordarex.libmars.common.MarsApplication;
import com.lordarex.mibook.lib.model.data.abs.Response;
import com.lordarex.mibook.lib.uwjtp.bookshelf.TypedRequest;

public abstract class BaseDataTask<Params extends Request, Data extends Response>
        extends BasicHttpTask<Params, Data, TypedRequest<Data>> {

    /**
     * Defaults for responses whose status is under "status", where 1 means success. Error text is
     * read from "errmsg" and the payload from "data".
     */
    public BaseDataTask(Class<Params> pClazz, Class<Data> dataClazz) {
        this(pClazz, dataClazz, "status", "errmsg", "data", 1);
    }

    public BaseDataTask(Class<Params> pClazz, Class<Data> dataClazz,
                        String statusKey, String messageKey, String dataKey, int successValue) {
        super(pClazz, MarsApplication.getInstance(), new TypedRequest<Data>(dataClazz, statusKey, messageKey, dataKey, successValue));
    }


}
