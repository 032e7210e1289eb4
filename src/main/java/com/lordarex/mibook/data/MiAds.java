/*
 * Holds advertisement settings and turns relative paths into full URLs by putting baseUrl in front
 * of any value that does not start with "http". isValid requires the enabled flag, a non-empty
 * banner list and non-empty homepage, download URL and download pattern.
 */
package com.lordarex.mibook.data;

import android.text.TextUtils;

import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

public class MiAds {

  public boolean enabled;
  public String baseUrl;
  public String homepageUrl;
  public String downloadUrl;
  public List<String> bannerUrls;
  public String downloadPattern;

  /**
   * Picks one banner uniformly at random; nextInt(0) throws on an empty list, which is a case
   * isValid rejects.
   */
  public String getRandomBannerUrl() {
    String bannerUrl =
        bannerUrls.get(new Random().nextInt(bannerUrls.size()));
    if (!bannerUrl.startsWith("http")) {
      bannerUrl = baseUrl + bannerUrl;
    }
    return bannerUrl;
  }

  public String getHomepageUrl() {
    return getRealUrl(homepageUrl);
  }

  private String getRealUrl(String url) {
    // A relative "img/1.png" becomes baseUrl + "img/1.png", while anything beginning with "http",
    // including "https", is returned unchanged.
    return (!url.startsWith("http") ? baseUrl + url : url);
  }

  public boolean matchDownloadPattern(String link) {
    // matches() requires the whole link to fit the pattern, not just a part of it, and the pattern
    // is compiled again on every call.
    return Pattern.compile(
        downloadPattern).matcher(link).matches();
  }

  public boolean isValid() {
    return bannerUrls != null && enabled &&
        bannerUrls.size() != 0 && !TextUtils.isEmpty(homepageUrl)
        && !TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(downloadPattern);
  }

  public String getDownloadUrl() {
    return getRealUrl(downloadUrl);
  }

}
