/*
 * Data holder for one recommended app, whose image choice resolves relative paths against baseUrl.
 */
package com.lordarex.mibook.data;

import java.util.List;
import java.util.Random;

/**
 * A recommended app or game, read from the online app lists.
 */
public class MiApp {
  public String baseUrl;
  public String homepageUrl;
  public String downloadUrl;
  public List<String> downloadImageUrls;

  /**
   * One of the download images at random; a relative one is prefixed with baseUrl.
   */
  public String getRandomDownloadImageUrl() {
    // A new Random is made on each call; the list must be non-empty, as nextInt(0) throws
    // IllegalArgumentException.
    String imageUrl = downloadImageUrls.get(new Random().nextInt(downloadImageUrls.size()));
    // Only a prefix test, so both http and https addresses pass unchanged.
    return imageUrl.startsWith("http") ? imageUrl : baseUrl + imageUrl;
  }
}
