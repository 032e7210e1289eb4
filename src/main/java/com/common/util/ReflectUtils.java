/*
 * Collects fields by walking up from the class until Object or null, each class's own fields
 * before its superclass's, with static and private fields included.
 */
package com.common.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReflectUtils {

  /**
   * The declared fields of the class and all its superclasses, made accessible.
   */
  public static List<Field> getAllFields(Class<?> clazz) {
    List<Field> fields = new ArrayList<Field>();
    for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
      Collections.addAll(fields, c.getDeclaredFields());
    }
    for (Field f : fields) {
      f.setAccessible(true);
    }
    return fields;
  }
}
