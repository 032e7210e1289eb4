/*
 * Feeds hand-written JSON bodies to the JSON list and object parsers inside a code-200
 * HttpResponse and checks what they return. The tests cover five cases: a list under a key cut to
 * a maximum count, a top-level array with a date field, a body without a list turning into an
 * ErrorResult, other keys around the wanted one being skipped, and an absolute cover address kept
 * as given. No server or Robolectric runner is involved.
 */
package com.lordarex.mibook.lib.zhuishu.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lordarex.libcomm.response.HttpResponse;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.ListResult;
import com.lordarex.libcomm.result.DataResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libcomm.result.ResultParser;
import com.lordarex.mibook.lib.leidian.parser.LDListParser;
import com.lordarex.mibook.lib.zhuishu.response.ZSBook;
import com.lordarex.mibook.lib.zhuishu.response.ZSChapterInfo;

import org.junit.Test;

import java.util.List;

public class JsonListParserTest {

  /**
   * Wraps the body in a response with code 200, with the JSON placed in the message field.
   */
  private static Result parse(ResultParser parser, String body) {
    HttpResponse response = new HttpResponse();
    response.setCode(200);
    response.setMessage(body);
    return parser.parseResponse(response);
  }

  @SuppressWarnings("unchecked")
  private static List<ZSChapterInfo> list(Result result) {
    // Unchecked cast: a result of another type, such as ErrorResult, fails here with
    // ClassCastException.
    return ((ListResult<ZSChapterInfo>) result).getData();
  }

  @Test
  public void aWrappedListIsCutAtTheCap() {
    // Trace: three items a, b and c under books, with 2 as the last argument, give a and b, so
    // index 1 is b. The _id field is read back through getZsId.
    Result result = parse(new JsonListParser<>(ZSChapterInfo.class, "books", true, 2),
        "{\"ok\":true,\"books\":[{\"_id\":\"a\"},{\"_id\":\"b\"},{\"_id\":\"c\"}]}");
    assertEquals(2, list(result).size());
    assertEquals("b", list(result).get(1).getZsId());
  }

  @Test
  public void aBareListIsReadWithItsDates() {
    // The body here is a bare top-level array. Its updated string in ISO 8601 form is expected to
    // become a non-null getLastUpdated.
    Result result = parse(new JsonListParser<>(ZSChapterInfo.class, "", false),
        "[{\"_id\":\"a\",\"lastChapter\":\"第二章\",\"updated\":\"2024-05-01T10:00:00.000Z\"}]");
    assertEquals("第二章", list(result).get(0).getLastChapter());
    assertNotNull(list(result).get(0).getLastUpdated());
  }

  @Test
  public void aBodyThatIsNoListIsAnError() {
    // An object with no list in it is expected to give an ErrorResult with DEFAULT_ERROR_CODE, not
    // an empty list.
    Result result = parse(new JsonListParser<>(ZSChapterInfo.class, "", false), "{\"ok\":false}");
    assertTrue(result instanceof ErrorResult);
    assertEquals(ErrorResult.DEFAULT_ERROR_CODE, ((ErrorResult) result).getCode());
  }

  @Test
  @SuppressWarnings("unchecked")
  public void otherKeysOfAWrappedReplyAreSkipped() {
    // total comes before books and ok comes after it, so the parsers must step over keys on both
    // sides of the one they want.
    String body = "{\"total\":1,\"books\":[{\"_id\":\"a\"}],\"ok\":true}";
    assertEquals("a", list(parse(new JsonListParser<>(ZSChapterInfo.class, "books"), body))
        .get(0).getZsId());
    // LDListParser is checked on the same body with the same two-argument form.
    assertEquals("a", list(parse(new LDListParser<>(ZSChapterInfo.class, "books"), body))
        .get(0).getZsId());
    // JsonObjectParser takes the key first and the class second, the other way round from the list
    // parsers.
    Result one = parse(new JsonObjectParser<>("book", ZSChapterInfo.class),
        "{\"total\":1,\"book\":{\"_id\":\"a\"}}");
    assertEquals("a", ((DataResult<ZSChapterInfo>) one).getData().getZsId());
  }

  @Test
  @SuppressWarnings("unchecked")
  public void coversOnTheirOwnHostKeepTheirAddress() {
    Result result = parse(new JsonObjectParser<>("book", ZSBook.class),
        "{\"book\":{\"cover\":\"https://img.example/1.jpg\"}}");
    // An absolute https cover address comes back unchanged.
    assertEquals("https://img.example/1.jpg", ((DataResult<ZSBook>) result).getData().getCover());
  }
}
