/*
 * Connects an HttpTask to the application instance and to an LDJsonParser for the given data
 * class. The chapter-content, chapter-list and update-check requests extend it.
 */
package com.lordarex.mibook.lib.leidian.task;

import com.lordarex.libcomm.request.Request;
import com.lordarex.libcomm.task.HttpTask;
import com.lordarex.libmars.app.MarsApplication;
import com.lordarex.mibook.lib.leidian.parser.LDJsonParser;
import com.lordarex.mibook.lib.model.data.abs.Response;

/**
 * Single-object request parsed with LDJsonParser; it needs MarsApplication initialised.
 */
public abstract class LDRequest<Params extends Request, Data extends Response>
        extends HttpTask<Params, Data, LDJsonParser<Data>> {

    public LDRequest(Class<Params> paramsType, Class<Data> dataType) {
        super(paramsType, MarsApplication.getInstance(), new LDJsonParser<>(dataType));
    }

}
