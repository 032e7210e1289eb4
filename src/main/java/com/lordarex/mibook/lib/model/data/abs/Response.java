package com.lordarex.mibook.lib.model.data.abs;

/**
 * Marks the payload classes that the source APIs answer with.
 */
public interface Response {
}
