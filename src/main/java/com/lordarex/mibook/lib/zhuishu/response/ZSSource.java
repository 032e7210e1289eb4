/*
 * Declares no fields or methods, so it carries nothing beyond being a Response.
 */
package com.lordarex.mibook.lib.zhuishu.response;

import com.lordarex.mibook.lib.model.data.abs.Response;

public class ZSSource implements Response {
}
