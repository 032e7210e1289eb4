package server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Function;

/**
 * Replaces the online services the app talks to: the book sources api/chapter.zhuishushenqi.com,
 * novel.mse.sogou.com, m.uwjtp.com, tieba.uwjtp.com, m.leidian.com and api.app.m.so.com, and the
 * config host config.example:8081. A loopback HTTP server answers their endpoints from the
 * plain-text books in stubs/server/books (one file per book, named by its zhuishu id, headers then
 * "# " chapter titles), the forum threads in tieba.txt and the files in config/. A request for
 * http://host/path arrives as /host/path: the system property mibook.server, which start() sets,
 * makes the app's base URLs point here. Run main() to serve on a port of its own.
 */
public class BookServer implements HttpHandler {

  public static final String SETTING = "mibook.server";
  static final File DATA = new File("stubs/server");
  /** Books per page of the recommended and ranked lists. */
  static final int PAGE = 2;
  static final Gson GSON = new Gson();

  static class Book {
    String zsId, numId, title, author, category, intro;
    long updated;
    final List<String> titles = new ArrayList<>(), texts = new ArrayList<>();

    int count() {
      return titles.size();
    }

    String last() {
      return titles.get(count() - 1);
    }
  }

  private final HttpServer http;
  private final List<Book> books = new ArrayList<>();
  private final List<String[]> threads = new ArrayList<>();
  private volatile boolean failing;

  public BookServer(int port) throws IOException {
    for (File file : new File(DATA, "books").listFiles()) {
      books.add(read(file));
    }
    for (String line : Files.readAllLines(new File(DATA, "tieba.txt").toPath())) {
      threads.add(line.split("\\|"));
    }
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    http.createContext("/", this);
    http.start();
  }

  /** Starts on a free port and points the app's base URLs at this server. */
  public static BookServer start() throws IOException {
    BookServer server = new BookServer(0);
    System.setProperty(SETTING, server.getUrl());
    return server;
  }

  public static void main(String[] args) throws IOException {
    BookServer server = new BookServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println("Book server at " + server.getUrl() + " (run the app with -D" + SETTING
        + "=" + server.getUrl() + ")");
  }

  public String getUrl() {
    return "http://127.0.0.1:" + http.getAddress().getPort();
  }

  public void stop() {
    http.stop(0);
    System.clearProperty(SETTING);
  }

  /** While failing, every request is answered with status 500. */
  public void setFailing(boolean failing) {
    this.failing = failing;
  }

  /** Appends a chapter (paragraphs separated by "\n") to the book with this id; it is updated now. */
  public synchronized void addChapter(String bookId, String title, String text) {
    Book book = find(bookId);
    book.titles.add(title);
    book.texts.add(text + "\n");
    book.updated = System.currentTimeMillis();
  }

  private static Book read(File file) throws IOException {
    Book book = new Book();
    book.zsId = file.getName().replace(".txt", "");
    Map<String, String> head = new HashMap<>();
    for (String line : Files.readAllLines(file.toPath())) {
      int last = book.texts.size() - 1;
      if (line.startsWith("# ")) {
        book.titles.add(line.substring(2));
        book.texts.add("");
      } else if (last < 0) {
        head.put(line.split(": ", 2)[0], line.split(": ", 2)[1]);
      } else if (!line.isEmpty()) {
        book.texts.set(last, book.texts.get(last) + line + "\n");
      }
    }
    book.numId = head.get("numeric id");
    book.title = head.get("title");
    book.author = head.get("author");
    book.category = head.get("category");
    book.intro = head.get("intro");
    book.updated = LocalDate.parse(head.get("updated")).atStartOfDay(ZoneOffset.UTC).toInstant()
        .toEpochMilli();
    return book;
  }

  @Override
  public void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getRawPath().substring(1);
    Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
    query.putAll(params(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
    Object reply = null;
    try {
      int slash = path.indexOf('/');
      synchronized (this) {
        reply = failing ? null
            : answer(path.substring(0, slash), path.substring(slash + 1), query);
      }
    } catch (RuntimeException e) {
      // An unknown book or chapter, or a missing parameter, is answered as not found.
    }
    byte[] body = (reply == null ? "failure" : reply instanceof String ? (String) reply
        : GSON.toJson(reply)).getBytes(UTF_8);
    exchange.getResponseHeaders().set("Content-Type", (reply instanceof String ? "text/html"
        : "application/json") + "; charset=utf-8");
    exchange.sendResponseHeaders(failing ? 500 : reply == null ? 404 : 200, body.length);
    exchange.getResponseBody().write(body);
    exchange.close();
  }

  private Object answer(String host, String path, Map<String, String> q) throws IOException {
    switch (host) {
      case "api.zhuishushenqi.com":
        return zhuishu(path, q);
      case "chapter.zhuishushenqi.com":
        // The chapter link is one path segment, URL-encoded once.
        String link = URLDecoder.decode(path.substring("chapter/".length()), "UTF-8");
        Book book = find(link.split("/")[3]);
        int n = number(link);
        // The body goes out as Base64 of the UTF-8 text, which StringUtils.decode undoes.
        return obj("ok", true, "chapter", obj("title", book.titles.get(n - 1), "body",
            Base64.getEncoder().encodeToString(book.texts.get(n - 1).getBytes(UTF_8))));
      case "novel.mse.sogou.com":
        return sogou(path.substring("http_interface/".length()), q);
      case "m.uwjtp.com":
        return uwjtp(path, q);
      case "tieba.uwjtp.com":
        return tieba(q);
      case "m.leidian.com":
        return leidian(path, q);
      case "api.app.m.so.com":
        Book ld = find(q.get("bid"));
        return obj("errno", 0, "data",
            obj("chapter", List.of(ldContent(ld, Integer.parseInt(q.get("cidx")) + 1))));
      case "config.example:8081":
        return new String(Files.readAllBytes(new File(DATA, "config/"
            + path.substring(path.lastIndexOf('/') + 1)).toPath()), UTF_8);
      default:
        return null;
    }
  }

  private Object zhuishu(String path, Map<String, String> q) {
    if (path.equals("book")) {
      // The update check answers one entry per asked id, in the order asked.
      List<Object> infos = new ArrayList<>();
      for (String id : q.get("id").split(",")) {
        Book b = find(id);
        infos.add(b == null ? obj("_id", id) : obj("_id", id, "author", b.author,
            "referenceSource", "server", "chapterCount", b.count(), "lastChapter", b.last(),
            "updated", iso(b.updated), "latelyFollower", 0));
      }
      return infos;
    } else if (path.equals("book/fuzzy-search")) {
      return obj("ok", true, "books", search(q.get("query"), this::zsBook));
    } else if (path.startsWith("book/")) {
      return zsBook(find(path.substring("book/".length())));
    } else if (path.startsWith("mix-toc/")) {
      Book b = find(path.substring("mix-toc/".length()));
      List<Object> chapters = new ArrayList<>();
      for (int n = 1; n <= b.count(); n++) {
        chapters.add(obj("title", b.titles.get(n - 1), "link", link(b.zsId, n),
            "unreadble", false));
      }
      return obj("ok", true, "mixToc", obj("_id", b.zsId, "book", b.zsId,
          "chaptersUpdated", iso(b.updated), "chapters", chapters));
    } else if (path.equals("book-list")) {
      // With a sort order the collectors' lists are asked for, else the one list of all books.
      Map<String, Object> all = obj("_id", "all", "title", "全部", "books",
          search("", b -> obj("book", zsBook(b))));
      return q.containsKey("sort") ? obj("ok", true, "bookLists", List.of(all))
          : obj("ok", true, "bookList", all);
    } else if (path.equals("aggregation-source/by-book")) {
      return obj("ok", true, "sources", search(q.getOrDefault("book", ""), b -> obj(
          "_id", b.zsId, "name", "server", "lastChapter", b.last(), "updated", iso(b.updated))));
    }
    return null;
  }

  private Object sogou(String method, Map<String, String> q) {
    switch (method) {
      case "getContData.php":
        return obj("book", sgBook(find(q.get("md"))));
      case "getSerRs.php":
        return obj("books", search(q.get("keyword"), this::sgBook));
      case "getChapterList.php":
        Book b = find(q.get("md"));
        List<Object> chapters = new ArrayList<>();
        for (int n = 1; n <= b.count(); n++) {
          chapters.add(obj("cmd", b.zsId + "_" + n, "name", b.titles.get(n - 1),
              "url", link(b.zsId, n)));
        }
        return obj("book", sgBook(b), "chapter", chapters);
      case "getContent.php":
        // One block per paragraph, each led by the &bp; marker the client removes.
        String url = q.get("url");
        List<Object> blocks = new ArrayList<>();
        for (String p : find(q.get("md")).texts.get(number(url) - 1).split("\n")) {
          blocks.add(obj("block", "\n&bp;" + p, "url", url));
        }
        return obj("content", blocks);
      default:
        return null;
    }
  }

  private Object uwjtp(String path, Map<String, String> q) {
    if (path.equals("s")) {
      StringBuilder html = new StringBuilder("<html><body>");
      for (Book b : search(q.get("word"), b -> b)) {
        html.append("<div class=\"book_mybook_list\"><a href=\"/tc?appui=alaxs&amp;gid=")
            .append(b.numId).append("\"><img src=\"").append(cover(b))
            .append("\"><p class=\"book_mybook_list_title\">").append(esc(b.title))
            .append("</p><p class=\"book_mybook_list_author\">").append(esc(b.author))
            .append("</p><p class=\"book_mybook_list_progress\">新").append(esc(b.last()))
            .append("</p></a></div>");
      }
      return html.append("</body></html>").toString();
    } else if (path.equals("booklist")) {
      // "rank" orders by chapter count, "recommend" by the latest update; pages start at 1.
      String type = q.get("typeName");
      List<Book> sorted = new ArrayList<>(books);
      sorted.sort(type.equals("rank") ? Comparator.comparingInt(Book::count).reversed()
          : Comparator.comparingLong((Book b) -> b.updated).reversed());
      int from = Math.min((Integer.parseInt(q.get("pn")) - 1) * PAGE, sorted.size());
      List<Object> page = new ArrayList<>();
      List<String> gids = new ArrayList<>();
      for (Book b : sorted.subList(from, Math.min(from + PAGE, sorted.size()))) {
        page.add(bdBook(b));
        gids.add(b.numId);
      }
      return obj("errno", 0, "errmsg", "", "result", obj("gids", String.join(",", gids),
          "num", sorted.size(), type, page));
    } else if (path.equals("tc")) {
      Book b = find(q.get("gid"));
      if (q.containsKey("cid")) {
        return obj("status", 1, "errmsg", "", "data", obj("src", q.get("src"),
            "cid", q.get("cid"), "content", html(b.texts.get(Integer.parseInt(q.get("cid")) - 1))));
      }
      Map<String, Object> data = bdBook(b);
      List<Object> group = new ArrayList<>();
      for (int n = 1; n <= b.count(); n++) {
        group.add(obj("cid", "" + n, "title", b.titles.get(n - 1), "src", link(b.numId, n)));
      }
      data.put("group", group);
      return obj("status", 1, "errmsg", "", "data", data);
    }
    return null;
  }

  /** Forum threads whose title holds every word of the query (split at "+"), paged by pn/rn. */
  private Object tieba(Map<String, String> q) {
    String[] words = q.get("word").split("[+\\s]+");
    List<Object> posts = new ArrayList<>();
    for (int i = 0; i < threads.size(); i++) {
      String[] t = threads.get(i);
      String title = esc(t[3]);
      boolean all = true;
      for (String word : words) {
        all &= t[3].contains(word);
        // Matched words come highlighted, escaped, as the forum sends them.
        title = title.replace(word, esc("<em>" + word + "</em>"));
      }
      if (all) {
        posts.add(obj("tid", "" + (1000 + i), "title", title, "forum", t[0],
            "replay", Integer.parseInt(t[2]), "author", obj("name", t[1])));
      }
    }
    int rn = Integer.parseInt(q.get("rn"));
    int from = Math.min((Integer.parseInt(q.get("pn")) - 1) * rn, posts.size());
    List<Object> page = posts.subList(from, Math.min(from + rn, posts.size()));
    // A page without threads comes without a post list.
    return obj("data", obj("error", "", "data", obj("post", page.isEmpty() ? null : page)));
  }

  private Object leidian(String path, Map<String, String> q) {
    if (path.equals("s")) {
      StringBuilder html = new StringBuilder("<html><body><ul>");
      for (Book b : search(q.get("q"), b -> b)) {
        html.append("<li><a href=\"http://m.leidian.com/ebook/detail/").append(b.numId)
            .append("\"><img src=\"").append(cover(b)).append("\"><h3>").append(esc(b.title))
            .append("</h3><span>").append(esc(b.author)).append("著</span></a></li>");
      }
      return html.append("</ul></body></html>").toString();
    } else if (path.equals("ebook/detail/index.php")) {
      Book b = find(q.get("bid"));
      List<Object> chapters = new ArrayList<>();
      for (int n = 1; n <= b.count(); n++) {
        chapters.add(obj("cid", "" + n, "title", b.titles.get(n - 1)));
      }
      return obj("chapterList", chapters);
    } else if (path.equals("index.php")) {
      return ldContent(find(q.get("bid")), Integer.parseInt(q.get("idx")) + 1);
    } else if (path.startsWith("ebook/detail/")) {
      Book b = find(path.substring("ebook/detail/".length()).split("&")[0]);
      return "<html><body><div id=\"bookDetails\"><div class=\"pic\"><img src=\"" + cover(b)
          + "\"></div><h1 class=\"booktitlename\">" + esc(b.title) + "</h1><p class=\"tit\">作者："
          + esc(b.author) + "/" + esc(b.category) + "</p><p class=\"tit\">状态：连载中</p>"
          + "<p class=\"tip latestChap\">" + format("yyyy-MM-dd").format(new Date(b.updated))
          + "更新：" + esc(b.last()) + "</p><div class=\"bookCont_content\">" + esc(b.intro)
          + "</div></div></body></html>";
    }
    return null;
  }

  private Map<String, Object> zsBook(Book b) {
    return obj("_id", b.zsId, "title", b.title, "author", b.author, "cat", b.category,
        "shortIntro", b.intro, "longIntro", b.intro, "cover", cover(b), "lastChapter", b.last(),
        "updated", iso(b.updated), "isSerial", true);
  }

  private Map<String, Object> sgBook(Book b) {
    return obj("md", b.zsId, "book", b.title, "author", b.author, "desc", b.intro,
        "picurl", cover(b), "type", b.category, "status", 0, "chapter", b.last(),
        "chapterNum", b.count(), "date", format("yyyy-MM-dd").format(new Date(b.updated)),
        "id", b.numId);
  }

  private Map<String, Object> bdBook(Book b) {
    return obj("gid", b.numId, "title", b.title, "author", b.author, "summary", b.intro,
        "category", b.category, "status", "连载", "coverImage", cover(b),
        "chapter_count", b.count(), "last_chapter_title", b.last(),
        "last_chapter_cid", "" + b.count(), "last_chapter_index", b.count() - 1,
        "last_chapter_update_time", b.updated / 1000);
  }

  private Map<String, Object> ldContent(Book b, int n) {
    return obj("cid", "" + n, "title", b.titles.get(n - 1), "content", html(b.texts.get(n - 1)),
        "src", "" + n);
  }

  /** Books whose title or author holds the keyword, or whose id the keyword (a URL) holds. */
  private <T> List<T> search(String keyword, Function<Book, T> reply) {
    List<T> found = new ArrayList<>();
    for (Book b : books) {
      if (b.title.contains(keyword) || b.author.contains(keyword) || keyword.contains(b.numId)
          || keyword.contains(b.zsId)) {
        found.add(reply.apply(b));
      }
    }
    return found;
  }

  private Book find(String id) {
    for (Book b : books) {
      if (id.equals(b.zsId) || id.equals(b.numId)) {
        return b;
      }
    }
    return null;
  }

  /** Covers are asked of this server, which has none (404). */
  private String cover(Book b) {
    return getUrl() + "/covers/" + b.zsId + ".jpg";
  }

  private static String link(String id, int n) {
    return "http://book.example/" + id + "/" + n;
  }

  /** The chapter number at the end of a link made by link(). */
  private static int number(String link) {
    return Integer.parseInt(link.substring(link.lastIndexOf('/') + 1));
  }

  private static String html(String text) {
    return "<p>" + esc(text.trim()).replace("\n", "</p><p>") + "</p>";
  }

  private static String esc(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;");
  }

  private static String iso(long time) {
    return format("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(new Date(time));
  }

  private static SimpleDateFormat format(String pattern) {
    SimpleDateFormat format = new SimpleDateFormat(pattern);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format;
  }

  private static Map<String, String> params(String text) throws IOException {
    Map<String, String> map = new HashMap<>();
    if (text != null && !text.isEmpty()) {
      for (String pair : text.split("&")) {
        int eq = pair.indexOf('=');
        map.put(eq < 0 ? pair : pair.substring(0, eq),
            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      }
    }
    return map;
  }

  private static Map<String, Object> obj(Object... keysAndValues) {
    Map<String, Object> map = new LinkedHashMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      map.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    return map;
  }
}
