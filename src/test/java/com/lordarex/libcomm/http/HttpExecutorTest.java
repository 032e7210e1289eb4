/*
 * Sends requests to a local HttpServer that echoes back the method, raw query, body and
 * Accept-Language header, joined by spaces. It answers 500 for any path containing fail and 200
 * otherwise. EchoParams supplies one GET field, one POST field and a base URL that points at that
 * server. EchoTask keeps either the parsed body or the error from a synchronous run, and the tests
 * compare the echoed line with what the task or HttpHelper.post sent.
 */
package com.lordarex.libcomm.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lordarex.libcomm.http.request.RequestParams;
import com.lordarex.libcomm.http.request.annotation.GetParam;
import com.lordarex.libcomm.request.UrlProvider;
import com.lordarex.libcomm.request.annotation.PostParam;
import com.lordarex.libcomm.response.HttpResponse;
import com.lordarex.libcomm.result.DataResult;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libcomm.result.ResultParser;
import com.lordarex.libcomm.task.BasicHttpTask;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Requests reach the server as the tasks build them, and failures end in onError. */
@RunWith(RobolectricTestRunner.class)
public class HttpExecutorTest {

  private HttpServer server;

  public static class EchoParams extends RequestParams {
    /**
     * The task is given EchoParams.class rather than an instance, so the server's port has to sit
     * in a static field that every new instance reads. start() rewrites it before each test.
     */
    static String base;
    /**
     * The space must reach the server encoded as a plus sign.
     */
    @GetParam String q = "a b";
    /**
     * Sent only by the POST helper. The task's GET request arrives with an empty body.
     */
    @PostParam String word = "书";

    public EchoParams() {
      super(new UrlProvider() {
        @Override
        public String getBaseUrl() {
          return base;
        }
      });
    }

    @Override
    public String getRequestMethod() {
      return "echo";
    }
  }

  static class EchoTask extends BasicHttpTask<EchoParams, String, ResultParser> {
    String data;
    ErrorResult error;

    EchoTask() {
      // The parser wraps the whole body as data, so onSuccess receives the echoed line unchanged.
      super(EchoParams.class, RuntimeEnvironment.getApplication(), new ResultParser() {
        @Override
        protected Result parseBody(String body) {
          return new DataResult<String>(body);
        }
      });
    }

    @Override
    public void onSuccess(String data) {
      this.data = data;
    }

    @Override
    public void onError(ErrorResult error) {
      this.error = error;
    }

    @Override
    protected void showLoading(boolean show) {
    }
  }

  @Before
  public void start() throws Exception {
    // Port 0 lets the system pick a free port, which is read back below when base is built.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", new HttpHandler() {
      @Override
      public void handle(HttpExchange exchange) throws java.io.IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery()
            + " " + body + " " + exchange.getRequestHeaders().getFirst("Accept-Language"))
            .getBytes(StandardCharsets.UTF_8);
        // Headers have to be sent before the body is written. The length is the byte count of
        // reply, which differs from the character count for non-ASCII text.
        exchange.sendResponseHeaders(exchange.getRequestURI().getPath().contains("fail") ? 500 : 200,
            reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
      }
    });
    server.start();
    EchoParams.base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  @After
  public void stop() {
    server.stop(0);
  }

  @Test
  public void aTaskGetsWithTheQueryAndTheLocale() {
    EchoTask task = new EchoTask();
    task.executeSync();
    // The line holds GET, the encoded query, an empty body (hence the double space), and the en-US
    // language tag of Robolectric's default locale.
    assertEquals("GET q=a+b  en-US", task.data);
  }

  @Test
  public void thePostHelperSendsThePostFieldsAsAForm() {
    HttpResponse response = HttpHelper.post(new EchoParams(), RuntimeEnvironment.getApplication(), null);
    assertEquals(200, response.getCode());
    // The POST field arrives as a form body with its UTF-8 bytes percent-encoded, while the GET
    // field stays in the query.
    assertEquals("POST q=a+b word=%E4%B9%A6 en-US", response.getMessage());
  }

  @Test
  public void aServerErrorAndAMissingServerEndInOnError() {
    // Appending fail/ makes the server answer 500 for every request in this test. start() resets
    // base for the next test.
    EchoParams.base += "fail/";
    EchoTask task = new EchoTask();
    task.executeSync();
    assertEquals(500, task.error.getCode());
    // data stays null because onSuccess was never called.
    assertNull(task.data);

    // With the server stopped the connection fails, and the task reports this as code -1.
    server.stop(0);
    task = new EchoTask();
    task.executeSync();
    assertEquals(-1, task.error.getCode());
  }
}
