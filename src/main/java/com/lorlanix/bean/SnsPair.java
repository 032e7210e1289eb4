/*
 * Key and value pair that formats itself as "{key:value}".
 */
package com.lorlanix.bean;

import com.symetor.socialize.exception.SocializeException;

public class SnsPair {
	public SnsPair(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String key;
	public String value;

	public String format() throws SocializeException {
		if (null == key) {
			throw new SocializeException("can`t format snspair string.");
		} else {
			// A null value is replaced by "" in the field itself, so the pair stays changed after
			// formatting.
			if (null == value) {
				value = "";
			}
			return "{" + key.toString() + ":" + value + "}";
		}
	}
}
