/*
 * Keeps named string lists in one process-wide map, so a list can be handed between screens by tag
 * instead of inside an intent or bundle. forTag, also reached through create, returns the store
 * for a tag and makes an empty one on first use. Later calls with the same tag get the same
 * instance.
 */
package com.miretix.app.picker.media;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TagStore {

	public static final Companion Companion = new Companion(null);
	/**
	 * The same companion under the name the picker activities use.
	 */
	public static final Companion factory = Companion;
	/**
	 * Lists longer than this go through a store instead of an intent or bundle.
	 */
	public static final int maxSize = Companion.getMaxSize();
	/**
	 * Shared by all callers. Entries are never removed here; only their items get cleared.
	 */
	private static final Map<String, TagStore> tags = new LinkedHashMap<>();

	private final List<String> items = new ArrayList<>();

	public void clear() {
		this.items.clear();
	}

	public void setItems(List<String> items) {
		Intrinsics.checkNotNullParameter(items, "list");
		this.items.clear();
		this.items.addAll(items);
	}

	public List<String> getItems() {
		// Returns a copy, so later setItems or clear calls don't change a list already handed out.
		return CollectionsKt.toList(this.items);
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		public final int getMaxSize() {
			return 100;
		}

		public final TagStore forTag(String tag) {
			Intrinsics.checkNotNullParameter(tag, "tag");
			if (!getTags().containsKey(tag)) {
				getTags().put(tag, new TagStore());
			}
			TagStore store = (TagStore) getTags().get(tag);
			// The put above makes this lookup non-null. The fresh store is only a fallback and
			// would not be kept in the map.
			return store != null ? store : new TagStore();
		}
	}

	public static TagStore create(String tag) {
		return Companion.forTag(tag);
	}

	public static int getLimitItemSize() {
		return Companion.getMaxSize();
	}

	public static final Map getTags() {
		return TagStore.tags;
	}
}
