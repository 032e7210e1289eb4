/*
 * Base for list requests: each constructor ends in the five-argument one, which builds an
 * LDListParser from the item type, item field name, sub-data flag and maximum item count.
 */
package com.lordarex.mibook.lib.leidian.task;

import com.lordarex.libcomm.request.Request;
import com.lordarex.libcomm.task.ListHttpTask;
import com.lordarex.libmars.app.MarsApplication;
import com.lordarex.mibook.lib.leidian.parser.LDListParser;
import com.lordarex.mibook.lib.model.data.abs.Response;

public abstract class LDPagedRequest<Params extends Request, E extends Response>
        extends ListHttpTask<Params, E, LDListParser<E>> {

    public LDPagedRequest(Class<Params> paramsType, Class<E> dataType,
                          String dataItemName) {
        // Defaults hasSubData to true.
        this(paramsType, dataType, dataItemName, true);
    }

    public LDPagedRequest(Class<Params> paramsType, Class<E> dataType,
                          String dataItemName, boolean hasSubData) {
        // Defaults maxNumber to Integer.MAX_VALUE, the largest value an int can hold.
        this(paramsType, dataType, dataItemName, hasSubData, Integer.MAX_VALUE);
    }

    public LDPagedRequest(Class<Params> paramsType, Class<E> dataType,
                          String dataItemName, boolean hasSubData, int maxNumber) {
        // MarsApplication must already be initialised before any request is built.
        super(paramsType, MarsApplication.getInstance(), new LDListParser<>(dataType, dataItemName, hasSubData, maxNumber));
    }

}
