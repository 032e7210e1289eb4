package com.lordarex.libcomm.result;

/**
 * Container for holding data or error. You must check whether the result is an
 * instance of ErrorResult or DataResult then cast it before using it.
 */
public class Result {

}
