package com.lordarex.mibook.lib.uwjtp.task;

import com.lordarex.libcomm.request.Request;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.task.ListHttpTask;
import com.lordarex.libmars.app.MarsApplication;
import com.lordarex.mibook.lib.model.data.abs.Response;
import com.lordarex.mibook.lib.uwjtp.bookshelf.ErrnoRequest;

/**
 * List task whose response is parsed by an ErrnoRequest built from the list key, wrapped flag and
 * size.
 */
public abstract class BaseListTask<Params extends Request, E extends Response>
        extends ListHttpTask<Params, E, ErrnoRequest<E>> {
    public BaseListTask(Class<Params> pClazz, Class<E> dataClazz, String listKey, boolean wrapped) {
        // When no size is given, Integer.MAX_VALUE is passed on as the size.
        this(pClazz, dataClazz, listKey, wrapped, Integer.MAX_VALUE);
    }

    public BaseListTask(Class<Params> pClazz, Class<E> dataClazz, String listKey, boolean wrapped,
                        int size) {
        super(pClazz, MarsApplication.getInstance(),
                new ErrnoRequest<E>(dataClazz, listKey, wrapped, size));
    }


    public BaseListTask(Class<Params> pClazz, Class<E> dataClazz, String listKey) {
        // When wrapped is not given, it defaults to true.
        this(pClazz, dataClazz, listKey, true);
    }

    @Override
    public void onError(ErrorResult error) {
        deliverError(error);
    }

    public abstract void deliverError(ErrorResult error);


}
