/*
 * Checks ResultParser.parseResponse on HttpResponses built by hand. Only code 200 is passed to
 * parseBody, and any other code, or no code at all, becomes an ErrorResult. The JSON object and
 * list parsers also return an error when the reply's code field reports failure, even though data
 * is present.
 */
package com.lordarex.libcomm.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordarex.libcomm.response.HttpResponse;

import org.junit.Test;

public class ResultParserTest {

  private final ResultParser parser = new ResultParser() {
    @Override
    protected Result parseBody(String body) {
      // Trimming shows that the data really went through parseBody.
      return new DataResult<String>(body.trim());
    }
  };

  private static HttpResponse response(int code, String message) {
    HttpResponse response = new HttpResponse();
    response.setCode(code);
    response.setMessage(message);
    return response;
  }

  @Test
  public void onlyCode200ReachesTheBodyParser() {
    Result ok = parser.parseResponse(response(200, " body "));
    assertTrue(ok instanceof DataResult);
    assertEquals("body", ((DataResult<?>) ok).getData());

    Result created = parser.parseResponse(response(201, "created"));
    assertTrue(created instanceof ErrorResult);
    // The HTTP code is carried on the error.
    assertEquals(201, ((ErrorResult) created).getCode());
  }

  @Test
  public void aResponseWithNoCodeIsAFailure() {
    assertTrue(parser.parseResponse(new HttpResponse()) instanceof ErrorResult);
  }

  @Test
  public void aFailingCodeBeforeTheDataIsTheCodeError() {
    HttpResponse response = response(200, "{\"code\":0,\"data\":[\"a\"],\"reason\":\"x\"}");
    Result object = new JsonObjectParser<String[]>(String[].class).parseResponse(response);
    // The code of 0 in the JSON makes both parsers return -1 without reading data.
    assertEquals(-1, ((ErrorResult) object).getCode());
    Result list = new JsonListParser<String>(String.class, "code").parseResponse(response);
    assertEquals(-1, ((ErrorResult) list).getCode());
  }
}
