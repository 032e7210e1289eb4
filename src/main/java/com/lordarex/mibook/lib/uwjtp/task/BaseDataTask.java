/*
 * Base for the single-object HTTP tasks. A TypedRequest built from the data class and the response
 * keys parses each reply. The inherited task then calls onSuccess or onError, which forward to the
 * overridable deliverContent and deliverError. Subclasses choose what they handle by overriding
 * those two sinks.
 */
package com.lordarex.mibook.lib.uwjtp.task;

import com.lordarex.libcomm.request.Request;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.task.BasicHttpTask;
import com.lordarex.libmars.app.MarsApplication;
import com.lordarex.mibook.lib.model.data.abs.Response;
import com.lordarex.mibook.lib.uwjtp.bookshelf.TypedRequest;

public abstract class BaseDataTask<Params extends Request, Data extends Response>
        extends BasicHttpTask<Params, Data, TypedRequest<Data>> {

    /**
     * Default response layout: status key status, message key errmsg, data key data, with success
     * value 1.
     */
    public BaseDataTask(Class<Params> pClazz, Class<Data> dataClazz) {
        this(pClazz, dataClazz, "status", "errmsg", "data", 1);
    }

    public BaseDataTask(Class<Params> pClazz, Class<Data> dataClazz,
                        String statusKey, String messageKey, String dataKey, int successValue) {
        super(pClazz, MarsApplication.getInstance(), new TypedRequest<Data>(dataClazz, statusKey, messageKey, dataKey, successValue));
    }

    @Override
    public void onSuccess(Data data) {
        deliverContent(data);
    }

    @Override
    public void onError(ErrorResult error) {
        deliverError(error);
    }

    /**
     * Success and error sinks of the uwjtp tasks; by default they do nothing.
     */
    public void deliverContent(Data data) {
    }

    public void deliverError(ErrorResult error) {
    }


}
