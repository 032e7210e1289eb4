package com.lorlanix.bean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Holds an overall status and detail plus per-platform and per-key codes. Both maps are created in
 * the constructor, start empty and are never reassigned.
 */
public class ShareStatus {

	private int status;
	private String detail = "";
	private Map<SnsPlatform, Integer> platformStatuses;
	private Map<String, Integer> extraStatuses;

	/**
	 * Constructor with parameters.
	 * 
	 * @param status
	 *            ShareStatus's status
	 * @param detail
	 *            ShareStatus's detail
	 */
	public ShareStatus(int status, String detail) {
		this.status = status;
		this.detail = detail;
		platformStatuses = new HashMap<SnsPlatform, Integer>();
		extraStatuses = new HashMap<String, Integer>();
	}

	public ShareStatus(int status) {
		this(status, "");
	}

	/**
	 * Get the status code.
	 * 
	 * @return error or status code
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Set your own state code
	 * 
	 * @param status
	 *            the status code
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Get the error detail
	 * 
	 * @return the detail message
	 */
	public String getDetail() {
		return detail;
	}

	/**
	 * Set your own detail message.
	 * 
	 * @param detail
	 *            the detail message
	 */
	public void setDetail(String detail) {
		this.detail = detail;
	}

	/**
	 * Merges rather than replaces: keys already present take the values from ps.
	 */
	public void addPlatformStatuses(Map<SnsPlatform, Integer> ps) {
		platformStatuses.putAll(ps);
	}

	public void addExtraStatuses(Map<String, Integer> es) {
		extraStatuses.putAll(es);
	}

	/**
	 * Returns the live map, so changes by the caller alter this status.
	 */
	public Map<SnsPlatform, Integer> getPlatformStatuses() {
		return platformStatuses;
	}

	/**
	 * Get the status code of a platform.
	 * 
	 * @param platform
	 *            The platform you want to search.
	 * @return The status code of the platform, or -102 if there is none.
	 */
	public int getPlatformStatus(SnsPlatform platform) {

		// -102 means the platform has no entry. Unlike getExtraStatus, there is no lookup by
		// string key here.
		return platformStatuses.containsKey(platform) ? platformStatuses
				.get(platform) : -102;
	}

	/**
	 * Lookup order is the extra map first, then the platform that fromKey maps this key to. Only
	 * if neither has an entry does it return -103.
	 */
	public int getExtraStatus(String extra) {

		if (extraStatuses.containsKey(extra)) {
			return extraStatuses.get(extra);
		} else {
			SnsPlatform platform = SnsPlatform.fromKey(extra);
			if (platform != null && platformStatuses.containsKey(platform)) {
				return platformStatuses.get(platform);
			}
			return -103;
		}
	}

	/**
	 * Convert the response to map<String,Integer>.
	 * 
	 * @return Response map<String,Integer>.
	 */
	public Map<String, Integer> toStringMap() {
		// Extras go in first, so a platform whose toString equals an extra key overwrites that
		// extra's value in the result.
		Map<String, Integer> maps = new HashMap<String, Integer>();
		maps.putAll(extraStatuses);

		Set<SnsPlatform> platformSet = platformStatuses.keySet();
		if (platformSet != null) {
			Iterator<SnsPlatform> iterator = platformSet.iterator();
			while (iterator.hasNext()) {
				SnsPlatform p = iterator.next();
				Integer state = platformStatuses.get(p);
				maps.put(p.toString(), state);
			}
			return maps;
		} else {
			return maps;
		}
	}

	/**
	 * Convert the ShareStatus to a string message.
	 * 
	 * @return The status and the platform status codes as a string.
	 */
	@Override
	public String toString() {
		// With status 200 and no platform entries this gives "status=200{}". Each entry adds
		// "[platform=code]" inside the braces.
		StringBuilder buffer = new StringBuilder("status=" + status + "{");

		if (null != this.platformStatuses
				&& null != this.platformStatuses.keySet()) {
			Iterator<SnsPlatform> it = this.platformStatuses.keySet()
					.iterator();
			while (it.hasNext()) {
				SnsPlatform p = it.next();
				Integer state = this.platformStatuses.get(p);

				buffer.append("[" + p.toString() + "=" + state + "]");
			}
			buffer.append("}");
		}
		return buffer.toString();
	}

}
