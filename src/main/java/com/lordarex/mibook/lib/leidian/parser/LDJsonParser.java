/*
 * Parses a whole JSON response body into one object of the given Response subclass and wraps it in
 * a DataResult. Any exception becomes an ErrorResult with the default error code and a message of
 * the form ExceptionName -> message, so parseBody never throws.
 */
package com.lordarex.mibook.lib.leidian.parser;

import com.lordarex.libcomm.result.DataResult;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libcomm.result.ResultParser;
import com.lordarex.libcomm.utils.JsonHelper;
import com.lordarex.mibook.lib.model.data.abs.Response;

public class LDJsonParser<Data extends Response> extends ResultParser {

    private static String TAG = "LDJsonParser";

    Class<Data> dataClass;

    public LDJsonParser(Class<Data> dataClass) {
        this.dataClass = dataClass;
    }

    @Override
    protected Result parseBody(String bodyString) {
        Result result = null;
        try {
            Response jsonResponse = JsonHelper.parser().parse(bodyString, dataClass);
            result = new DataResult<>(jsonResponse);

        } catch (Exception e) {
            result = new ErrorResult(ErrorResult.DEFAULT_ERROR_CODE, e.getClass().getSimpleName() + " -> " + e.getMessage());
        }
        return result;
    }
}
