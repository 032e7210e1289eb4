/*
 * Turns a request object's annotated fields into wire formats by reflection, walking every field
 * that ReflectUtils.getAllFields returns for the request's class. encodeFields builds a
 * form-encoded string from the fields that carry a given annotation, and it serves both the POST
 * body and the URL query. buildMultipart builds a browser-compatible multipart entity from
 * MultipartParam fields. Both leave out fields whose value is null.
 */
package com.lordarex.libcomm.request;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import com.common.util.ReflectUtils;
import com.lordarex.libcomm.http.request.annotation.GetParam;
import com.lordarex.libcomm.http.request.annotation.QueryParam;
import com.lordarex.libcomm.http.request.annotation.Standard;
import com.lordarex.libcomm.request.annotation.MultipartParam;
import com.lordarex.libcomm.request.annotation.PostParam;
import com.lordarex.libcomm.request.annotation.UrlParam;

public class RequestEncoder {

	public static String buildPostContent(Request request, String charset) {
		return encodeFields(request, PostParam.class, charset);
	}

	public static String buildUrlQuery(Request request, String charset) {
		return encodeFields(request, UrlParam.class, charset);
	}

	public static String encodeFields(Request request,
                                       Class<? extends Annotation> annotation, String charset) {

		// A TreeMap orders the pairs by field name, so the output is alphabetical whatever the
		// declaration order. If two fields share a name, the one that comes later in getAllFields'
		// order overwrites the earlier one.
		TreeMap<String, String> sorted = new TreeMap<String, String>();
		for (Field field : ReflectUtils.getAllFields(request.getClass())) {
			if (isMarked(field, annotation)) {
				try {
					field.setAccessible(true);
					if (field.get(request) != null) {
						// Integer and long values are written with String.valueOf and are not
						// URL-encoded. Only String values go through URLEncoder with the given
						// charset.
						if (field.getType() == Integer.class
								|| field.getType() == int.class) {
							sorted.put(field.getName(),
									String.valueOf(field.get(request)));
						} else if (field.getType() == Long.class
								|| field.getType() == long.class) {
							sorted.put(field.getName(),
									String.valueOf(field.get(request)));
						} else if (field.getType() == String.class) {
							sorted.put(field.getName(),
									URLEncoder.encode((String) field.get(request), charset));
						} else {
							// The catch below receives this exception, so a field of any other
							// type is left out and encoding goes on with the next field.
							throw new RuntimeException(
									"type must be String or Integer ");
						}
					}
				} catch (Exception e) {
					// fields that cannot be read or encoded are skipped
				}
			}
		}

		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> next : sorted.entrySet()) {
			sb.append(next.getKey()).append("=").append(next.getValue())
					.append("&");
		}
		// Returns null, not an empty string, when no field was written. Otherwise the trailing '&'
		// is cut: fields b=2 and a="x" give "a=x&b=2".
		return sb.length() == 0 ? null : sb.substring(0, sb.length() - 1);
	}

	/**
	 * The params classes mark their query fields with GetParam, QueryParam or Standard; all three
	 * count as UrlParam.
	 */
	private static boolean isMarked(Field field, Class<? extends Annotation> annotation) {
		// By operator precedence this reads as "carries the requested annotation, or, only when
		// the URL query is encoded, carries one of the three alternatives". For PostParam only the
		// exact annotation counts.
		return field.getAnnotation(annotation) != null || annotation == UrlParam.class
				&& (field.getAnnotation(GetParam.class) != null
				|| field.getAnnotation(QueryParam.class) != null
				|| field.getAnnotation(Standard.class) != null);
	}

	public static MultipartEntity buildMultipart(Request request,
			String contentType, String charset) {

		MultipartEntity multipart = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);

		for (Field field : ReflectUtils.getAllFields(request.getClass())) {
			if (field.getAnnotation(MultipartParam.class) != null) {
				try {
					field.setAccessible(true);
					if (field.get(request) != null) {
						if (field.getType() == Integer.class
								|| field.getType() == int.class) {
							multipart.addPart(field.getName(), new StringBody(
									String.valueOf(field.get(request))));
						} else if (field.getType() == String.class) {
							// String parts are URL-encoded with the charset before they are
							// wrapped, as in the form-encoded path. Unlike encodeFields, long
							// fields are not accepted here and fall into the throwing branch.
							multipart.addPart(
									field.getName(),
									new StringBody(URLEncoder.encode((String) field.get(request), charset)));
						} else if (field.getType() == File.class) {
							// Every File part is sent with the single content type passed in,
							// whatever the file.
							multipart.addPart(field.getName(), new FileBody(
									(File) field.get(request), contentType));
						} else {
							throw new RuntimeException(
									"type must be String File or Integer ");
						}
					}
				} catch (Exception e) {
					// fields that cannot be read or encoded are skipped
				}
			}
		}

		return multipart;
	}
}
