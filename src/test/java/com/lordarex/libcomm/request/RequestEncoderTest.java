/*
 * Checks the URLs that toHttpUrl builds from real params classes. Annotated fields are URL-encoded
 * in UTF-8 and joined in name order after the base path. A null field is dropped, and a field
 * without those annotations goes into the path instead.
 */
package com.lordarex.libcomm.request;

import static org.junit.Assert.assertEquals;

import com.lordarex.mibook.lib.sogou.request.params.SGGetSerRsParams;
import com.lordarex.mibook.lib.zhuishu.request.param.ZSChapterListParams;
import com.lordarex.mibook.lib.zhuishu.request.param.ZSCheckUpdateParams;
import com.lordarex.mibook.lib.zhuishu.request.param.ZSCollectorListParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The params classes' QueryParam and GetParam fields become the query the servers read. */
@RunWith(RobolectricTestRunner.class)
public class RequestEncoderTest {

  @Test
  public void annotatedFieldsFormASortedEncodedQuery() {
    ZSCheckUpdateParams update = new ZSCheckUpdateParams();
    update.addId("a b");
    update.addId("c");
    // Both ids are joined by a comma, encoded as %2C, and the space becomes a plus sign. id sorts
    // before view.
    assertEquals("http://api.zhuishushenqi.com/book?id=a+b%2Cc&view=updated",
        update.toHttpUrl("UTF-8"));

    SGGetSerRsParams search = new SGGetSerRsParams();
    search.setKeyword("完美");
    // keyword sorts before p, so the field set here comes first and p follows with its value of 1.
    assertEquals("http://novel.mse.sogou.com/http_interface/getSerRs.php?keyword=%E5%AE%8C%E7%BE%8E&p=1",
        search.toHttpUrl("UTF-8"));

    // duration is still null and is left out
    assertEquals("http://api.zhuishushenqi.com/book-list?sort=collectorCount&start=0",
        new ZSCollectorListParams().toHttpUrl("UTF-8"));
  }

  @Test
  public void aFieldWithoutAnnotationStaysInThePath() {
    ZSChapterListParams list = new ZSChapterListParams();
    list.setZsId("b1");
    // The id is appended as a path segment, and the URL has no query at all.
    assertEquals("http://api.zhuishushenqi.com/mix-toc/b1", list.toHttpUrl("UTF-8"));
  }
}
