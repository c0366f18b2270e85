package oracle.security.am.common.policy.runtime.provider.common;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import oracle.security.am.admin.config.model.TimeInterval;

/**
 * The resource-matching cache: a map that holds at most "ResourceMatchingCacheMaxSize" entries,
 * dropping the least recently used one beyond that, and forgets each entry
 * "ResourceMatchingCacheTTL" seconds (a Number or a TimeInterval) after it was put. Missing
 * settings take AggregatePolicyMap's defaults. Safe for use by several threads.
 */
public class Cache extends AbstractMap<Object, Object> {

	/**
	 * Read from config as a long. A value of 0 or less makes every put evict the entry it just
	 * added.
	 */
	private final long maxSize;
	private final long ttlMillis;
	// Values with the time they expire at, in access order, so the eldest is the least recently used.
	private final LinkedHashMap<Object, Timed> entries = new LinkedHashMap<Object, Timed>(16, 0.75f, true) {
		protected boolean removeEldestEntry(Map.Entry<Object, Timed> eldest) {
			return size() > maxSize;
		}
	};

	public Cache(Map config) {
		Object size = config == null ? null : config.get(AggregatePolicyMap.RES_MATCHER_CACHE_SIZE_PROPERTY);
		// A size setting that is not a Number fails with ClassCastException, and the cache is not
		// built.
		maxSize = size != null ? ((Number) size).longValue() : AggregatePolicyMap.RES_MATCHER_CACHE_SIZE_DEFAULT;
		Object ttl = config == null ? null : config.get(AggregatePolicyMap.RES_MATCHER_CACHE_TTL_PROPERTY);
		long ttlSeconds = AggregatePolicyMap.RES_MATCHER_CACHE_TTL_DEFAULT;
		// A TTL of any other type, a String for instance, keeps the default without notice.
		if (ttl instanceof Number) {
			ttlSeconds = ((Number) ttl).longValue();
		} else if (ttl instanceof TimeInterval) {
			ttlSeconds = ((TimeInterval) ttl).getInterval();
		}
		// Seconds to milliseconds: 300 gives 300000.
		ttlMillis = ttlSeconds * 1000L;
	}

	public synchronized Object get(Object key) {
		Timed entry = entries.get(key);
		if (entry == null) {
			return null;
		}
		// Expired entries go only when touched by get, remove or entrySet. Until then they count
		// toward maxSize.
		if (expired(entry)) {
			entries.remove(key);
			return null;
		}
		return entry.value;
	}

	public synchronized Object put(Object key, Object value) {
		// A put always restarts the entry's TTL. An expired previous value is reported as null.
		Timed previous = entries.put(key, new Timed(value, System.currentTimeMillis() + ttlMillis));
		return previous == null || expired(previous) ? null : previous.value;
	}

	public synchronized Object remove(Object key) {
		Timed previous = entries.remove(key);
		return previous == null || expired(previous) ? null : previous.value;
	}

	public synchronized void clear() {
		entries.clear();
	}

	/**
	 * A copy of the entries that have not expired; expired ones are dropped on the way.
	 */
	public synchronized Set<Map.Entry<Object, Object>> entrySet() {
		// A copy, so changes to the returned set never reach the cache. AbstractMap's size,
		// containsKey and iteration all go through this method, so each call copies and prunes.
		Map<Object, Object> live = new HashMap<Object, Object>();
		for (Iterator<Map.Entry<Object, Timed>> i = entries.entrySet().iterator(); i.hasNext();) {
			Map.Entry<Object, Timed> entry = i.next();
			if (expired(entry.getValue())) {
				i.remove();
			} else {
				live.put(entry.getKey(), entry.getValue().value);
			}
		}
		return live.entrySet();
	}

	private static boolean expired(Timed entry) {
		// An entry expires at expiresAt itself, so a TTL of 0 expires every entry at once.
		return System.currentTimeMillis() >= entry.expiresAt;
	}

	private static class Timed {
		final Object value;
		final long expiresAt;

		Timed(Object value, long expiresAt) {
			this.value = value;
			this.expiresAt = expiresAt;
		}
	}
}
