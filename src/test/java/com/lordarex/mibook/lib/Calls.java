/*
 * Test helper that collects callback calls from any thread into a concurrent map and lets the test
 * block until a named call arrives. of() builds a dynamic proxy for a listener interface, and
 * every call on that proxy lands in on(). await() polls the map while running the main looper.
 */
package com.lordarex.mibook.lib;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Records the callbacks a task makes (name to first argument) and waits for them, running the
 * main looper meanwhile so that AsyncTask results arrive.
 */
public class Calls {

  public final Map<String, Object> seen = new ConcurrentHashMap<>();

  public void on(String name, Object arg) {
    // ConcurrentHashMap rejects null values, so a null argument is stored as the string "null";
    // the key being present still proves the call came.
    seen.put(name, arg == null ? "null" : arg);
  }

  /** A callback of this interface whose every call is recorded. */
  @SuppressWarnings("unchecked")
  public <T> T of(Class<T> type) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> {
          // equals, hashCode and toString also reach this handler; they get identity answers so
          // the proxy can be compared or printed, and they are not recorded.
          if (method.getDeclaringClass() == Object.class) {
            return method.getName().equals("equals") ? proxy == args[0]
                : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "calls";
          }
          // Only the first argument is kept, and a repeated callback name overwrites the earlier
          // value.
          on(method.getName(), args == null ? null : args[0]);
          return null;
        });
  }

  public Object await(String name) {
    // Up to 500 rounds of 10 ms, about five seconds; each round runs the queued main-looper tasks
    // before sleeping.
    for (int i = 0; i < 500 && !seen.containsKey(name); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        // An interrupt ends the wait early; the check below then fails if the call is still
        // missing.
        break;
      }
    }
    if (!seen.containsKey(name)) {
      fail("no " + name + ", only " + seen);
    }
    return seen.get(name);
  }
}
