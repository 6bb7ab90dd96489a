package com.ellelor.communication.manager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The callers' callbacks by id, each with optional filters: the device types and the addresses it
 * wants to hear of. An empty filter lets everything through.
 */
final class CallbackManager {
	/**
	 * Insertion order is kept, so callbacks are called in the order they registered.
	 */
	private final Map<Integer, iHealthDevicesCallback> callbacks = new LinkedHashMap<Integer, iHealthDevicesCallback>();
	private final Map<Integer, Set<String>> typeFilters = new LinkedHashMap<Integer, Set<String>>();
	private final Map<Integer, Set<String>> macFilters = new LinkedHashMap<Integer, Set<String>>();
	/**
	 * Ids start at 1 and are never reused.
	 */
	private int nextId = 1;

	synchronized int register(iHealthDevicesCallback callback) {
		int id = nextId++;
		callbacks.put(id, callback);
		typeFilters.put(id, new HashSet<String>());
		macFilters.put(id, new HashSet<String>());
		return id;
	}

	synchronized void unregister(int id) {
		callbacks.remove(id);
		typeFilters.remove(id);
		macFilters.remove(id);
	}

	synchronized void addTypeFilter(int id, String... types) {
		// Filters for an unknown or unregistered id are ignored.
		if (callbacks.containsKey(id)) {
			typeFilters.get(id).addAll(Arrays.asList(types));
		}
	}

	synchronized void addMacFilter(int id, String... macs) {
		if (callbacks.containsKey(id)) {
			macFilters.get(id).addAll(Arrays.asList(macs));
		}
	}

	synchronized List<iHealthDevicesCallback> getCallbacklist(String mac, String type) {
		// A new list is returned, so callers iterate it outside the lock.
		List<iHealthDevicesCallback> list = new ArrayList<iHealthDevicesCallback>();
		for (Map.Entry<Integer, iHealthDevicesCallback> e : callbacks.entrySet()) {
			Set<String> types = typeFilters.get(e.getKey());
			Set<String> macs = macFilters.get(e.getKey());
			// A callback needs both filters to pass; an empty filter passes everything.
			if ((types.isEmpty() || types.contains(type)) && (macs.isEmpty() || macs.contains(mac))) {
				list.add(e.getValue());
			}
		}
		return list;
	}

	synchronized List<iHealthDevicesCallback> getCallbacklist_All() {
		return new ArrayList<iHealthDevicesCallback>(callbacks.values());
	}
}
