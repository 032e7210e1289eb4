/*
 * Share record that holds one item's text, media objects and counters for a request key and share
 * type. Each constructed record registers itself in ShareRegistry.records under the key produced
 * by buildRecordKey. Media objects are stored per platform, and lookups resolve the platform
 * through PlatformSelector.current(). The persistence helpers forward to ShareStore and swallow
 * any exception, so a storage failure never reaches the caller. Platform labels and defaultText
 * are static, so every record shares them.
 */
package com.lorlanix.bean;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.symetor.socialize.controller.action.ShareRegistry;
import com.symetor.socialize.media.BaseMediaObject;
import com.symetor.socialize.media.SimpleShareContent;
import com.symetor.socialize.media.UMediaObject;
import com.symetor.socialize.utils.ShareStore;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享内容，记录分享结果
 */
public class ShareRecord {

	public String contentTitle;

	/** 默认分享内容描述 */
	public static String defaultText = "";
	/**
	 * Combined with shareType to build the registry key, so changing it after construction does
	 * not re-register the record.
	 */
	public String recordKey;
	private ShareType shareType;
	/** 分享id*/
	public String shareId = "-1";
	/** 分享描述 */
	public String summary = "";
	/** 点赞数量 */
	private int likeCount;
	/** 积分 */
	private int score;
	/** 分享数量 */
	private int shareCount;
	/** 浏览数量 */
	private int viewCount;
	/** 副标题 */
	private String subtitle;
	private boolean published;
	private LikeState likeState;

	private String fallbackText;

	/** 隐藏开关 */
	public boolean hidden = false;
	private UMShareMsg shareMessage = null;

	/**
	 * 发布平台/发布类型 媒体对象 key:发布平台、发布类型 value:媒体对象
	 */
	private Map<SnsPlatform, UMediaObject> mediaObjects = new HashMap<SnsPlatform, UMediaObject>();

	private PlatformSelector selector = null;

	private PostType postType = PostType.NORMAL;

	/**
	 * 当前平台账号
	 */
	public SnsAccount account = null;

	private Bundle extras = new Bundle();

	private boolean autoSync = false;

	private String extraName = "";

	private String extraValue = "";

	/**
	 * 清除记录, 计数
	 */
	public void resetStore(Context context) {
		// Any exception from the reset is discarded, so the caller cannot tell whether the store
		// was cleared.
		try {
			ShareStore.reset(context);
		} catch (Exception e) {
			return;
		}

	}

	public Map<SnsPlatform, StringBuilder> loadPlatformBuffers() {
		Map<SnsPlatform, StringBuilder> ret;
		// If ShareStore throws, the stack trace is printed and a fresh empty map is returned
		// instead of propagating the error.
		try {
			ret = ShareStore.getPlatformBuffers();
		} catch (Exception e) {
			e.printStackTrace();
			ret = new HashMap<SnsPlatform, StringBuilder>();
		}

		return ret;
	}

	/**
	 * 获取全局计数
	 */
	public Map<String, Integer> loadGlobalCounters() {
		Map<String, Integer> ret;
		try {
			ret = ShareStore.getGlobalCounters();
		} catch (Exception e) {
			e.printStackTrace();
			ret = new HashMap<String, Integer>();
		}

		return ret;
	}

	public Map<String, Integer> loadCountersFor(Context context) {
		Map<String, Integer> ret;
		try {
			ret = ShareStore.getCounters(context);
		} catch (Exception e) {
			e.printStackTrace();
			ret = new HashMap<String, Integer>();
		}
		return ret;
	}

	/**
	 * 记录平台计数
	 */
	public void saveCount(Context context, SnsPlatform platform, int len) {
		try {
			// Failures are ignored silently here and in removeCount and saveFlag, so counts may
			// not be persisted without any sign of it.
			ShareStore.saveCount(context, platform, len);
		} catch (Exception e) {
		}

	}

	/**
	 * 减少平台计数
	 */
	public void removeCount(Context context, SnsPlatform platform, int len) {
		try {
			ShareStore.removeCount(context, platform, len);
		} catch (Exception e) {
		}
	}

	/**
	 * 记录标志位
	 */
	public void saveFlag(Context context, boolean flag) {
		try {
			ShareStore.saveFlag(context, flag);
		} catch (Exception e) {
		}
	}

	public ShareRecord(String recordKey, ShareType shareType) {
		this.recordKey = recordKey;
		this.shareType = shareType;
		// The registry key is String.valueOf(recordKey) followed by the share type, e.g. "abc" and
		// type X give "abcX", and a null key yields "null" followed by the type.
		ShareRegistry.records.put(new StringBuilder(String.valueOf(recordKey))
				.append(shareType).toString(), this);
	}

	public UMediaObject getMediaObject() {
		return getMediaObjectFor(getCurrentPlatform());
	}

	/**
	 * Returns the entry for the given platform, otherwise the GENERIC entry, otherwise null.
	 */
	public UMediaObject getMediaObjectFor(SnsPlatform platform) {
		UMediaObject ho = mediaObjects.get(platform);

		if (ho == null) {
			ho = mediaObjects.get(SnsPlatform.GENERIC);
		}
		return ho;
	}

	public <T extends BaseMediaObject> T getMediaObjectOf(Class<T> clazz) {
		SnsPlatform p = getCurrentPlatform();
		UMediaObject ho = mediaObjects.get(p);
		// Needs an exact class match, so a subclass of clazz yields null, and unlike
		// getMediaObjectFor it never falls back to GENERIC.
		if (ho != null && clazz != null && ho.getClass().equals(clazz)) {
			return (T) ho;
		}
		return null;
	}

	public void setMediaObject(UMediaObject mediaObject) {
		// A null object is stored under GENERIC, which makes getMediaObjectFor fall back to null
		// for every platform without its own entry.
		SnsPlatform key = SnsPlatform.GENERIC;
		if (mediaObject != null) {
			key = mediaObject.getPlatform();
		}

		if (mediaObjects.containsKey(key)) {
			mediaObjects.remove(key);
		}

		mediaObjects.put(key, mediaObject);
	}

	public String getSubtitle() {
		return subtitle;
	}

	public boolean isPublished() {
		return published;
	}

	public void setPublished(boolean published) {
		this.published = published;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getDisplayText() {
		SnsPlatform p = getCurrentPlatform();
		// Looks only at the current platform's entry, with no GENERIC fallback, so a shared
		// generic object still leads to fallbackText.
		UMediaObject ho = mediaObjects.get(p);

		String text;
		if (ho instanceof SimpleShareContent) {
			text = ((SimpleShareContent) ho).getText();
			// A null or empty text from the media object becomes "", while the fallbackText branch
			// below can return null if it was never set.
			text = TextUtils.isEmpty(text) ? "" : text;
		} else {
			text = fallbackText;
		}

		return text;
	}

	public void setFallbackText(String text) {
		this.fallbackText = text;
	}

	public String getExtra(String key) {
		// A missing key gives "" instead of null, but a key stored with a null value still returns
		// null.
		return extras.containsKey(key) ? extras.getString(key) : "";
	}

	public void putExtra(String key, String value) {
		extras.putString(key, value);
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public LikeState getLikeState() {
		return likeState;
	}

	public void setLikeState(LikeState likeState) {
		this.likeState = likeState;
	}

	/**
	 * 切换点赞状态
	 */
	public synchronized void toggleLike() {
		// Any state other than LIKE, including null, counts as not liked: count 5 and LIKE gives 4
		// and UNLIKE, while count 5 and null gives 6 and LIKE.
		if (likeState == LikeState.LIKE) {
			likeCount--;
			likeState = LikeState.UNLIKE;
		} else {
			likeCount++;
			likeState = LikeState.LIKE;
		}
	}

	/**
	 * 增加分享数
	 */
	public synchronized void incrementShareCount() {
		// Synchronized on this record; the plain setters are not, so mixing them with these
		// increments from several threads can lose updates.
		shareCount++;
	}

	/**
	 * 增加浏览量
	 */
	public synchronized void incrementViewCount() {
		viewCount++;
	}

	public void setSelector(PlatformSelector selector) {
		this.selector = selector;
	}

	public PlatformSelector getSelector() {
		return this.selector;
	}

	public ShareType getShareType() {
		return shareType;
	}

	public PostType getPostType() {
		return postType;
	}

	public void setPostType(PostType postType) {
		this.postType = postType;
	}

	public UMShareMsg getShareMessage() {
		return shareMessage;
	}

	public void setShareMessage(UMShareMsg message) {
		this.shareMessage = message;
	}

	/** 获取当前平台 */
	private SnsPlatform getCurrentPlatform() {
		return PlatformSelector.current();
	}

	public static String buildRecordKey(String requestKey, ShareType shareType) {
		// Gives the same string as the constructor's registry key, but calls toString explicitly,
		// so a null shareType throws instead of appending "null".
		return new StringBuilder(String.valueOf(requestKey)).append(shareType.toString())
				.toString();
	}

	public static ShareRecord copyFor(ShareRecord origin, ShareType shareType) {
		// The copy registers itself under the original key with the new type and copies only the
		// identity, counter, flag and subtitle fields. Media objects, extras, selector, post type,
		// account, share message, fallback text and autoSync start at their defaults.
		ShareRecord result = new ShareRecord(origin.recordKey, shareType);
		result.shareId = origin.shareId;
		result.summary = origin.summary;
		result.contentTitle = origin.contentTitle;
		result.score = origin.score;
		result.viewCount = origin.viewCount;
		result.likeCount = origin.likeCount;
		result.shareCount = origin.shareCount;
		result.published = origin.published;
		result.subtitle = origin.subtitle;
		result.likeState = origin.likeState;
		result.hidden = origin.hidden;
		return result;
	}

	/**
	 * Static, so a label set from any record applies to all records.
	 */
	private static Map<SnsPlatform, String> platformLabels = new HashMap<SnsPlatform, String>();

	public static String getPlatformLabel(SnsPlatform platform) {
		String label = platformLabels.get(platform);

		// A missing or empty label falls back to the GENERIC label, which may itself be null.
		if (TextUtils.isEmpty(label)) {
			label = platformLabels.get(SnsPlatform.GENERIC);
		}

		return label;
	}

	public static void setPlatformLabel(SnsPlatform platform, String label) {
		platformLabels.put(platform, label);
	}

	public boolean isAutoSync() {
		return autoSync;
	}

	public void setAutoSync(boolean autoSync) {
		this.autoSync = autoSync;
	}

	public String getExtraValue() {
		return extraValue;
	}

	public String getExtraName() {
		return extraName;
	}

	/**
	 * Stores a single name and value pair kept apart from the Bundle used by putExtra and
	 * getExtra.
	 */
	public void setExtras(String name, String extraValue) {
		this.extraName = name;
		this.extraValue = extraValue;
	}
}
